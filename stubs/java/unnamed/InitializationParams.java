// Stand-in for the measurement SDK's initialization parameters parcel; AppMeasurementDynamiteProxy only
// passes one on as a parcelable, and nothing here builds one.
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class InitializationParams extends AbstractSafeParcelable {
}
