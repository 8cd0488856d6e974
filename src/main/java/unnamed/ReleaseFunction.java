package unnamed;

public final class ReleaseFunction implements ValueFunction {

    public final ReleaseHandler owner;

    public ReleaseFunction(ReleaseHandler handler) {
        this.owner = handler;
    }

    @Override
    public final Object apply(Object object) {
        ReleaseHandler handler = this.owner;
        ReleaseItem item = (ReleaseItem)object;
        handler.release(item);
        return item;
    }
}
