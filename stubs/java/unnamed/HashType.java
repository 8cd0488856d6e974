// Stand-in for the crypto library's HashType proto enum (the library is not served).
package unnamed;

public enum HashType {
    SHA1(1, 20), SHA384(2, 48), SHA256(3, 32), SHA512(4, 64), SHA224(5, 28);

    public final int number;
    public final int digestLength;

    HashType(int number, int digestLength) {
        this.number = number;
        this.digestLength = digestLength;
    }

    /** The hash of a wire number, or null for an unknown one. */
    public static HashType forNumber(int number) {
        for (HashType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
