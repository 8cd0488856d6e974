// Stand-in for the crypto library's marker type of the legacy primitive (the library is not served).
package unnamed;

public interface CryptoPrimitive {
}
