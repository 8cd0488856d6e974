// Stand-in for the crypto library's keyset handle (the library is not served): keys with their key data
// and status.
package unnamed;

import java.util.List;

public final class KeysetHolder {
    public static final int ENABLED = 1;

    private final List<Key> keys;

    public KeysetHolder(List<Key> keys) {
        this.keys = keys;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public static final class Key {
        private final KeyDataProto keyData;
        private final int status;

        public Key(KeyDataProto keyData, int status) {
            this.keyData = keyData;
            this.status = status;
        }

        public KeyDataProto getKeyData() {
            return keyData;
        }

        public int getStatus() {
            return status;
        }
    }
}
