// Stand-in for the SDK's alternate name transformer (the SDK is not served): the alternate name when given.
package unnamed;

public final class AlternateNameTransformer extends StringTransformer {
    @Override
    public String transform(String first, String second) {
        return first != null && !first.isEmpty() ? first : second;
    }
}
