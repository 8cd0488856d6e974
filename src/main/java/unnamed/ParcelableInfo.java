/*
 * Binder interface exposing a count and a label string from its implementer.
 */
package unnamed;

import android.os.IInterface;

public interface ParcelableInfo extends IInterface {
    int getCount();

    String getLabel();
}
