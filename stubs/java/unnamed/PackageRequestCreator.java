// Stand-in for the ads SDK's creator of the package request parcel (field ids 1 to 11).
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class PackageRequestCreator implements Parcelable.Creator<PackageRequest> {
    @Override
    public PackageRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        Bundle extras = null;
        RequestInfo request = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        List<String> permissions = null;
        String[] strings = new String[12];
        boolean enabled = false;
        ServiceRef serviceRef = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int id = ParcelReader.getFieldId(header);
            switch (id) {
                case 1:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    request = ParcelReader.createParcelable(parcel, header, RequestInfo.CREATOR);
                    break;
                case 3:
                    applicationInfo = ParcelReader.createParcelable(parcel, header, ApplicationInfo.CREATOR);
                    break;
                case 4:
                case 7:
                case 9:
                case 11:
                    strings[id] = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    permissions = ParcelReader.readStringList(parcel, header);
                    break;
                case 6:
                    packageInfo = ParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR);
                    break;
                case 8:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    serviceRef = ParcelReader.createParcelable(parcel, header, ServiceRef.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PackageRequest(extras, request, applicationInfo, strings[4], permissions, packageInfo,
                strings[7], enabled, strings[9], serviceRef, strings[11]);
    }

    @Override
    public PackageRequest[] newArray(int size) {
        return new PackageRequest[size];
    }
}
