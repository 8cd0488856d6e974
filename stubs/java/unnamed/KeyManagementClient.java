// Stand-in for the crypto library's KmsClient interface (the library is not served).
package unnamed;

public interface KeyManagementClient {
    boolean supports(String keyUri);
}
