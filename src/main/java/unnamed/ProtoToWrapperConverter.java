/*
 * Turns a ProtoKey into a KeyPrimitive that wraps its key value bytes; any other input type throws
 * ClassCastException.
 */
package unnamed;

public final class ProtoToWrapperConverter extends KeyPrimitiveFactory {
    public ProtoToWrapperConverter(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object convert(Object obj) {
        ProtoKey protoKey = (ProtoKey) obj;
        return new KeyPrimitive(protoKey.getKeyValue().toByteArray());
    }
}
