/*
 * Carries the details of a request about an app package: its application and package info,
 * permissions, caller, signature, extras, a service reference and a session id. It writes them to
 * a Parcel as tagged fields, and CREATOR turns a parcel back into an instance. All fields are
 * public, and only serviceRef and sessionId can be reassigned after construction.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PackageRequest extends AbstractSafeParcelable {
    /**
     * The platform uses this creator to rebuild instances from a parcel, so it must read the same
     * field ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<PackageRequest> CREATOR = new PackageRequestCreator();
    public final Bundle extras;
    public final RequestInfo request;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final List<String> permissions;
    public final PackageInfo packageInfo;
    public final String callingPackage;
    public final boolean enabled;
    public final String signature;
    /**
     * These two are not final, so they can be changed after construction, and writeToParcel writes
     * whatever they hold at that moment.
     */
    public ServiceRef serviceRef;
    public String sessionId;

    /**
     * Stores each argument reference exactly as passed, and the bundle argument becomes extras.
     * The bundle and permission list are not copied, so changes the caller makes to them
     * afterwards appear when the object is written.
     */
    public PackageRequest(
            Bundle bundle,
            RequestInfo request,
            ApplicationInfo applicationInfo,
            String packageName,
            List<String> permissions,
            PackageInfo packageInfo,
            String callingPackage,
            boolean enabled,
            String signature,
            ServiceRef serviceRef,
            String sessionId
    ) {
        this.extras = bundle;
        this.request = request;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.permissions = permissions;
        this.packageInfo = packageInfo;
        this.callingPackage = callingPackage;
        this.enabled = enabled;
        this.signature = signature;
        this.serviceRef = serviceRef;
        this.sessionId = sessionId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is tagged with a fixed id from 1 to 11, and a reader matching on these ids
        // needs them unchanged. Every write must sit between startHeader and finishHeader, which
        // takes the start position returned here.
        int headerStart = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeBundle(parcel, 1, extras, false);
        ParcelWriter.writeParcelable(parcel, 2, request, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, applicationInfo, flags, false);
        ParcelWriter.writeString(parcel, 4, packageName, false);
        ParcelWriter.writeStringList(parcel, 5, permissions, false);
        ParcelWriter.writeParcelable(parcel, 6, packageInfo, flags, false);
        ParcelWriter.writeString(parcel, 7, callingPackage, false);
        // A primitive boolean cannot be null, so this write takes no trailing flag, unlike the
        // other fields.
        ParcelWriter.writeBoolean(parcel, 8, enabled);
        ParcelWriter.writeString(parcel, 9, signature, false);
        ParcelWriter.writeParcelable(parcel, 10, serviceRef, flags, false);
        ParcelWriter.writeString(parcel, 11, sessionId, false);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
