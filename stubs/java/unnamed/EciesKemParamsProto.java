// Stand-in for the crypto library's EciesHkdfKemParams proto (the library is not served).
package unnamed;

public final class EciesKemParamsProto {
    private final EcCurveType curveType;
    private final HashType hkdfHashType;
    private final ByteBlock hkdfSalt;

    public EciesKemParamsProto(EcCurveType curveType, HashType hkdfHashType, ByteBlock hkdfSalt) {
        this.curveType = curveType;
        this.hkdfHashType = hkdfHashType;
        this.hkdfSalt = hkdfSalt;
    }

    /**
     * Unset fields give null here, unlike proto getters' defaults.
     */
    public EcCurveType getCurveType() {
        return curveType;
    }

    public HashType getHkdfHashType() {
        return hkdfHashType;
    }

    public ByteBlock getHkdfSalt() {
        return hkdfSalt;
    }
}
