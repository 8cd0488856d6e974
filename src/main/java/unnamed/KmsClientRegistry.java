/*
 * Process-wide registry of key management clients looked up by key URI; the first registered
 * client whose supports check accepts the URI is returned.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
    /**
     * The copy-on-write list lets lookups iterate a snapshot without locking while other threads
     * add clients.
     */
    public static final CopyOnWriteArrayList<KeyManagementClient> clients = new CopyOnWriteArrayList<>();

    public static KeyManagementClient getClient(String keyUri) {
        try {
            for (KeyManagementClient client : clients) {
                if (client.supports(keyUri)) {
                    return client;
                }
            }
            // String.valueOf prints a null URI as the text null instead of throwing.
            String uriText = String.valueOf(keyUri);
            throw new GeneralSecurityException(uriText.length() != 0 ? "No KMS client does support: ".concat(uriText) : new String("No KMS client does support: "));
        } catch (Throwable thrown) {
            // The checked GeneralSecurityException, and anything a client's supports throws,
            // escapes unchanged even though getClient declares nothing.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
