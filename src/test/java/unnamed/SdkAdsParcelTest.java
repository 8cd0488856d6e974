package unnamed;

import static org.junit.Assert.*;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkAdsParcelTest {
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        T read = creator.createFromParcel(p);
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();
        return read;
    }

    @Test
    public void rewardBalanceFromJsonAndParcel() throws Exception {
        RewardBalance coins = RewardBalance.fromJson(new JSONArray("[{\"rb_type\":\"coins\",\"rb_amount\":5}]"));
        assertEquals(new RewardBalance("coins", 5), coins);
        assertEquals(coins, roundTrip(coins, RewardBalance.CREATOR));
        assertNotEquals(new RewardBalance("coins", 6), coins);
        assertNull(RewardBalance.fromJson(new JSONArray()));
        assertEquals(new RewardBalance("", 0), RewardBalance.fromJson(new JSONArray("[{}]")));
    }

    @Test
    public void flagsAndLabelListsKeepTheirFields() {
        BooleanFlagsParcel flags = roundTrip(new BooleanFlagsParcel(new FlagOptions(true, false, true)), BooleanFlagsParcel.CREATOR);
        assertTrue(flags.firstFlag && !flags.secondFlag && flags.thirdFlag);
        LabelList full = roundTrip(new LabelList("a", "b", true, false, Arrays.asList("x", "y"), false, true, Arrays.asList("z")), LabelList.CREATOR);
        assertEquals("a,b,true,false,[x, y],false,true,[z]", full.firstLabel + "," + full.secondLabel + "," + full.firstFlag + ","
                + full.secondFlag + "," + full.firstList + "," + full.thirdFlag + "," + full.fourthFlag + "," + full.secondList);
        LabelList empty = roundTrip(new LabelList(null, null, false, false, null, false, false, null), LabelList.CREATOR);
        assertTrue(empty.firstLabel == null && empty.secondLabel == null && empty.firstList == null && empty.secondList == null);
    }

    @Test
    public void packageRequestKeepsAllFieldsAndNulls() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example";
        PackageInfo pkg = new PackageInfo();
        pkg.versionName = "1.2";
        PackageRequest read = roundTrip(new PackageRequest(extras, new RequestInfo("9.0", 21), app, "com.example",
                Arrays.asList("INTERNET"), pkg, "caller", true, "sig", new ServiceRef("svc", 4), "s1"), PackageRequest.CREATOR);
        assertEquals("v", read.extras.getString("k"));
        assertEquals("9.0/21/com.example/com.example/[INTERNET]/1.2/caller/true/sig/svc/4/s1",
                read.request.versionName + "/" + read.request.sdkVersion + "/" + read.applicationInfo.packageName + "/" + read.packageName
                + "/" + read.permissions + "/" + read.packageInfo.versionName + "/" + read.callingPackage + "/" + read.enabled
                + "/" + read.signature + "/" + read.serviceRef.name + "/" + read.serviceRef.id + "/" + read.sessionId);
        PackageRequest none = roundTrip(new PackageRequest(null, null, null, null, null, null, null, false, null, null, null), PackageRequest.CREATOR);
        assertTrue(none.extras == null && none.request == null && none.applicationInfo == null && none.permissions == null
                && none.packageInfo == null && none.serviceRef == null && none.sessionId == null && !none.enabled);
    }

    @Test
    public void intPairSkipsUnknownIdsAndRejectsBadHeaders() {
        ft3 pair = roundTrip(new ft3(3, 9), ft3.CREATOR);
        assertEquals(3, pair.first);
        assertEquals(9, pair.second);
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.startHeader(p);
        ParcelWriter.writeString(p, 5, "extra", true);
        ParcelWriter.writeString(p, 6, null, true);
        ParcelWriter.writeInt(p, 2, 4);
        ParcelWriter.finishHeader(p, start);
        p.setDataPosition(0);
        ft3 partial = ft3.CREATOR.createFromParcel(p);
        assertEquals(0, partial.first);
        assertEquals(4, partial.second);
        p.setDataPosition(0);
        p.writeInt(7);
        p.setDataPosition(0);
        try { ft3.CREATOR.createFromParcel(p); fail(); } catch (BadParcelableException expected) { }
    }
}
