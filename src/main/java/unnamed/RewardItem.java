/*
 * Binder interface for a reward's integer amount and string type, each fetched remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RewardItem extends IInterface {
    int getAmount() throws RemoteException;

    String getType() throws RemoteException;
}
