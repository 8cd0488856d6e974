// Stand-in for the crypto library's EC point format (the library is not served). The crunchy form is
// the uncompressed one without its 0x04 prefix.
package unnamed;

public enum EcPointFormat { UNCOMPRESSED, COMPRESSED, DO_NOT_USE_CRUNCHY_UNCOMPRESSED }
