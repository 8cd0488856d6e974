// Stand-in for the crypto library's elliptic curve type (the library is not served).
package unnamed;

/**
 * Only P-256 is listed here, while Tink's curve type also has P-384 and P-521.
 */
public enum EcCurveType {
    NIST_P256("secp256r1");

    public final String standardName;

    EcCurveType(String standardName) {
        this.standardName = standardName;
    }
}
