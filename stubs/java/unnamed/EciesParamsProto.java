// Stand-in for the crypto library's EciesAeadHkdfParams, DEM params and KeyTemplate protos (the
// library is not served).
package unnamed;

public final class EciesParamsProto {
    private final EciesKemParamsProto kemParams;
    private final DemParams demParams;
    private final EcPointFormat pointFormat;

    public EciesParamsProto(EciesKemParamsProto kemParams, DemParams demParams, EcPointFormat pointFormat) {
        this.kemParams = kemParams;
        this.demParams = demParams;
        this.pointFormat = pointFormat;
    }

    /**
     * These getters return the constructor's value, null included; generated proto getters never
     * return null but give a default instance for an unset field.
     */
    public EciesKemParamsProto getKemParams() {
        return kemParams;
    }

    public DemParams getDemParams() {
        return demParams;
    }

    public EcPointFormat getEcPointFormat() {
        return pointFormat;
    }

    public static final class DemParams {
        private final KeyTemplate aeadDem;

        public DemParams(KeyTemplate aeadDem) {
            this.aeadDem = aeadDem;
        }

        public KeyTemplate getAeadDem() {
            return aeadDem;
        }
    }

    /** A key type URL with its serialized key format. */
    public static final class KeyTemplate {
        private final String typeUrl;
        private final ByteBlock value;

        public KeyTemplate(String typeUrl, ByteBlock value) {
            this.typeUrl = typeUrl;
            this.value = value;
        }

        public String getTypeUrl() {
            return typeUrl;
        }

        public ByteBlock getValue() {
            return value;
        }
    }
}
