/*
 * Binder callback through which a result info and two string values are delivered.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void deliverResult(ParcelableInfo info, String firstValue, String secondValue);
}
