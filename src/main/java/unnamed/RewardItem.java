package unnamed;

import android.os.IInterface;

/**
 * Binder interface for a reward's amount and type.
 */
public interface RewardItem extends IInterface {
    int getAmount();

    String getType();
}
