// Stand-in for the ads SDK's holder of a screenshot report, guarded by its lock.
package unnamed;

public class dw0 {
    private final Object lock = new Object();
    public j73 i;

    public static Object i(dw0 owner) {
        return owner.lock;
    }

    public static dw0 j(dw0 owner) {
        return owner;
    }
}
