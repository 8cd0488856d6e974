/*
 * Singleton factory whose get always returns the boxed Integer 7; INSTANCE is created when the
 * class loads, and getInstance hands back that same object.
 */
package unnamed;

public final class ConstantSupplier implements InstanceFactory {
    public static final ConstantSupplier INSTANCE = new ConstantSupplier();

    public static ConstantSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Integer.valueOf(7);
    }
}
