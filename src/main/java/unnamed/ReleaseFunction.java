/*
 * Function that casts its argument to ReleaseItem, passes it to the owning handler's release and
 * returns that same item. Any other argument type throws ClassCastException before release runs.
 */
package unnamed;

public final class ReleaseFunction implements ValueFunction {

    public final ReleaseHandler owner;

    public ReleaseFunction(ReleaseHandler handler) {
        this.owner = handler;
    }

    @Override
    public final Object apply(Object object) {
        ReleaseItem item = (ReleaseItem)object;
        this.owner.release(item);
        return item;
    }
}
