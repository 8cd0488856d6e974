// Stand-in for protobuf's GeneratedMessageLite (the crypto library's protobuf runtime is not served):
// base of the stand-in key protos, with a small reader and writer of the protobuf wire format.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LiteProtoMessage implements ProtoMessage {

    /** The generated-message method constants, numbered from 1 in protobuf's order. */
    public static final class InvokedMethod {
        public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
        public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
        public static final int BUILD_MESSAGE_INFO = 3;
        public static final int NEW_MUTABLE_INSTANCE = 4;
        public static final int NEW_BUILDER = 5;
        public static final int GET_DEFAULT_INSTANCE = 6;
        public static final int GET_PARSER = 7;

        public static int[] values() {
            return new int[] {1, 2, 3, 4, 5, 6, 7};
        }
    }

    /** Reads a serialized message: varint fields as Long, length-delimited ones as ByteBlock. */
    static Map<Integer, List<Object>> readFields(ByteBlock block) {
        byte[] b = block.toByteArray();
        Map<Integer, List<Object>> fields = new HashMap<>();
        int[] pos = {0};
        while (pos[0] < b.length) {
            long tag = readVarint(b, pos);
            Object value;
            if ((tag & 7) == 0) {
                value = readVarint(b, pos);
            } else if ((tag & 7) == 2) {
                long len = readVarint(b, pos);
                if (len < 0 || len > b.length - pos[0]) {
                    throw malformed();
                }
                value = ByteBlock.copyFrom(Arrays.copyOfRange(b, pos[0], pos[0] + (int) len));
                pos[0] += (int) len;
            } else {
                // Wire types other than 0 and 2 (fixed64, fixed32 and groups) throw here as
                // malformed, while protobuf's parser reads them and keeps them as unknown fields.
                throw malformed();
            }
            if (tag >>> 3 == 0) {
                throw malformed();
            }
            fields.computeIfAbsent((int) (tag >>> 3), k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    private static long readVarint(byte[] b, int[] pos) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= b.length) {
                throw malformed();
            }
            byte next = b[pos[0]++];
            result |= (long) (next & 0x7f) << shift;
            if (next >= 0) {
                return result;
            }
        }
        throw malformed();
    }

    private static RuntimeException malformed() {
        return KeyValidators.fail(new GeneralSecurityException("malformed protocol message"));
    }

    private static Object last(Map<Integer, List<Object>> fields, int number) {
        List<Object> values = fields.get(number);
        return values == null ? null : values.get(values.size() - 1);
    }

    static int intField(Map<Integer, List<Object>> fields, int number) {
        Object value = last(fields, number);
        return value instanceof Long ? (int) (long) (Long) value : 0;
    }

    static ByteBlock bytesField(Map<Integer, List<Object>> fields, int number) {
        Object value = last(fields, number);
        return value instanceof ByteBlock ? (ByteBlock) value : ByteBlock.copyFrom(new byte[0]);
    }

    /** Writes (field number, value) pairs; zero, empty and null values are left out as in proto3. */
    static ByteBlock writeFields(Object... pairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            int number = (Integer) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof ProtoMessage) {
                value = ((ProtoMessage) value).toByteString();
            }
            if (value instanceof Integer && (Integer) value != 0) {
                writeVarint(out, number << 3);
                writeVarint(out, (Integer) value);
            } else if (value instanceof ByteBlock && ((ByteBlock) value).size() > 0) {
                byte[] bytes = ((ByteBlock) value).toByteArray();
                writeVarint(out, number << 3 | 2);
                writeVarint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return ByteBlock.copyFrom(out.toByteArray());
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
