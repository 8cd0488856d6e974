/*
 * Builds, once at class load, a table that turns each InvokedMethod constant into a case number
 * from 1 to 7.
 */
package unnamed;

// Maps each invoked-method constant to its switch case number.
public final class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        // Sized by the count of InvokedMethod values and indexed by constant minus one. map and
        // ordinalMap are the same array, and any slot left unassigned stays 0, which matches none
        // of the seven cases.
        int[] map = new int[LiteProtoMessage.InvokedMethod.values().length];
        ordinalMap = map;
        // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0. For example, a constant valued 3 sets index 2.
        try {
            map[LiteProtoMessage.InvokedMethod.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteProtoMessage.InvokedMethod.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
