// Stand-in for the ads SDK's lifecycle listener (E pause, c resume, J destroy).
package unnamed;

import android.content.Context;

public interface ri1 {
    void E(Context context);

    void c(Context context);

    void J(Context context);
}
