// Stand-in for protobuf's MessageLite (the crypto library's protobuf runtime is not served).
package unnamed;

public interface ProtoMessage {
    /**
     * Protobuf's MessageLite also declares toByteArray, writeTo and getSerializedSize; only
     * toByteString is declared here.
     */
    ByteBlock toByteString();
}
