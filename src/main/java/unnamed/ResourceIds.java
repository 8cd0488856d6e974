/*
 * Holds static int arrays of resource ids, filled once when the class loads. Two arrays hold six
 * ids each, and the other four are empty.
 */
package unnamed;

public class ResourceIds {
    public static final int[] COORDINATOR_LAYOUT_LIST_ITEM_IDS;
    public static final int[] COORDINATOR_LAYOUT_ROOT_IDS;
    public static final int[] COORDINATOR_LAYOUT_VERTICAL_OFFSET_IDS;

    public static final int[] VIEW_BRING_POINT_OFFSET_IDS;
    public static final int[] VIEW_ROOT_IDS;
    public static final int[] VIEW_VERTICAL_OFFSET_IDS;

    static {
        // Elements are assigned by index, so their order is the order callers see.
        int arrayOfInt[] = new int[0x6];
        arrayOfInt[0x0] = 0x7f080108;
        arrayOfInt[0x1] = 0x7f080118;
        arrayOfInt[0x2] = 0x7f08011a;
        arrayOfInt[0x3] = 0x7f08011c;
        arrayOfInt[0x4] = 0x7f08011e;
        arrayOfInt[0x5] = 0x7f080120;
        COORDINATOR_LAYOUT_LIST_ITEM_IDS = arrayOfInt;
        // Empty arrays have length zero rather than being null, so loops over them simply run no
        // times.
        COORDINATOR_LAYOUT_ROOT_IDS = new int[0x0];
        COORDINATOR_LAYOUT_VERTICAL_OFFSET_IDS = new int[0x0];
        // A new array is allocated before reuse; writing into the old one would change
        // COORDINATOR_LAYOUT_LIST_ITEM_IDS, which holds that same reference.
        arrayOfInt = new int[0x6];
        arrayOfInt[0x0] = 0x7f080109;
        arrayOfInt[0x1] = 0x7f080119;
        arrayOfInt[0x2] = 0x7f08011b;
        arrayOfInt[0x3] = 0x7f08011d;
        arrayOfInt[0x4] = 0x7f08011f;
        arrayOfInt[0x5] = 0x7f080121;
        VIEW_BRING_POINT_OFFSET_IDS = arrayOfInt;
        VIEW_ROOT_IDS = new int[0x0];
        VIEW_VERTICAL_OFFSET_IDS = new int[0x0];
    }

    public ResourceIds() {
        super();
    }
}
