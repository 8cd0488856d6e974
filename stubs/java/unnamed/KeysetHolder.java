// Stand-in for the crypto library's keyset handle (the library is not served): keys with their key data,
// status and id, and the primary key id.
package unnamed;

import java.util.List;

public final class KeysetHolder {
    public static final int ENABLED = 1;

    private final int primaryKeyId;
    private final List<Key> keys;

    public KeysetHolder(int primaryKeyId, List<Key> keys) {
        this.primaryKeyId = primaryKeyId;
        this.keys = keys;
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public static final class Key {
        private final KeyDataProto keyData;
        private final int status;
        private final int keyId;

        public Key(KeyDataProto keyData, int status, int keyId) {
            this.keyData = keyData;
            this.status = status;
            this.keyId = keyId;
        }

        public KeyDataProto getKeyData() {
            return keyData;
        }

        public int getStatus() {
            return status;
        }

        public int getKeyId() {
            return keyId;
        }
    }
}
