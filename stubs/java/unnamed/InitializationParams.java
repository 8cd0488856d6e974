// Stand-in for the measurement SDK's initialization parameters parcel; AppMeasurementDynamiteProxy only
// passes one on as a parcelable, and nothing here builds one.
package unnamed;

public abstract class InitializationParams extends ParcelableBase {
}
