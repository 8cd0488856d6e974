// Stand-in for an ads SDK configuration flag with its default value.
package unnamed;

public final class ConfigFlag<T> {
    public final String key;
    public final T defaultValue;

    public ConfigFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return ConfigRegistry.getInstance().getFlag(this);
    }
}
