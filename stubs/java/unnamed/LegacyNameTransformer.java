// Stand-in for the SDK's legacy name transformer (the SDK is not served): the prefix-qualified name.
package unnamed;

public final class LegacyNameTransformer extends StringTransformer {
    @Override
    public String transform(String first, String second) {
        return first != null && !first.isEmpty() ? first + second : second;
    }
}
