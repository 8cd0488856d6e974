/*
 * Ignores its first argument and returns the second unchanged.
 */
package unnamed;

public final class IdentityNameTransformer extends StringTransformer {
    @Override
    public final String transform(String first, String second) {
        return second;
    }
}
