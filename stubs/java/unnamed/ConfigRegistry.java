// Stand-in for the ads SDK's flag registry: answers each flag's default unless a value was set.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private final Map<ConfigFlag<?>, Object> values = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getFlag(ConfigFlag<T> flag) {
        return values.containsKey(flag) ? (T) values.get(flag) : flag.defaultValue;
    }

    public synchronized <T> void setFlag(ConfigFlag<T> flag, T value) {
        values.put(flag, value);
    }

    public synchronized void reset() {
        values.clear();
    }
}
