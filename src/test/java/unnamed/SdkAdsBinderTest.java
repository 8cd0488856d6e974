/*
 * Exercises binder proxies, stubs and parcelables entirely in process. client wraps a local Binder
 * whose onTransact checks the measurement service's interface token and passes each call to a Body
 * lambda that reads the request and writes the reply. Tasks run through MeasurementClient, and the
 * lambdas and stubs record what they saw in got for ordered array assertions. copy writes a
 * parcelable and reads it back with its CREATOR, also checking that the reader consumed every byte
 * written.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.pm.*;
import android.os.*;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.io.File;
import java.util.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SdkAdsBinderTest {
  /**
   * Receives the data parcel already positioned just past the interface token.
   */
  interface Body { void on(int code, Parcel data, Parcel reply) throws RemoteException; }
  /**
   * JUnit makes a new instance for each test, so every test starts with an empty list.
   */
  List<Object> got = new ArrayList<>();

  static MeasurementClient client(Body body) {
    return new MeasurementClient(new AppMeasurementDynamiteProxy(new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // enforceInterface throws a SecurityException when the caller's token differs, and it
        // consumes the token so the body reads the arguments that follow.
        data.enforceInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        body.on(code, data, reply);
        // Returning true marks every code as handled, including ones the body ignores.
        return true;
      }
    }));
  }

  @Test
  public void rewardItemProxyAndStub() throws Exception {
    // A one-element array lets the anonymous stub see the flag flipped later in the test.
    boolean[] broken = {false};
    RewardItemStub stub = new RewardItemStub() {
      public int getCount() { return 5; }
      public String getLabel() { if (broken[0]) throw new IllegalStateException(); return "coins"; }
    };
    RewardItemProxy proxy = new RewardItemProxy(stub);
    // Both values travel through the stub's transactions and come back as "coins" and 5.
    assertEquals("coins5", proxy.getType() + proxy.getAmount());
    // The test expects code 3 to be unknown to the stub, so transact returns false.
    assertFalse(stub.transact(3, proxy.obtainData(), Parcel.obtain(), 0));
    broken[0] = true;
    // The stub's IllegalStateException reaches the proxy's caller as the same type.
    try { proxy.getType(); fail(); } catch (IllegalStateException e) { }
    Parcel wrong = Parcel.obtain(), reply = Parcel.obtain();
    // With a wrong token, the stub writes a SecurityException into the reply instead of throwing.
    // Rewinding the reply and calling readException rethrows it.
    wrong.writeInterfaceToken("other");
    stub.transact(1, wrong, reply, 0);
    reply.setDataPosition(0);
    try { reply.readException(); fail(); } catch (SecurityException e) { }
  }

  @Test
  public void measurementTasksAndReceiver() {
    BundleReceiverStub receiver = new BundleReceiverStub() {
      public void onBundleReceived(Bundle b) { got.add(b.getString("id")); }
    };
    // Code 21 carries a receiver binder. The lambda calls it back on code 1 with a bundle whose
    // "id" is "app-1", written after the receiver's own token.
    MeasurementClient client = client((code, data, reply) -> {
      got.add(code);
      if (code == 21) {
        Parcel call = Parcel.obtain();
        IBinder to = data.readStrongBinder();
        call.writeInterfaceToken(to.getInterfaceDescriptor());
        Bundle b = new Bundle();
        b.putString("id", "app-1");
        ParcelWriter.writeParcelable(call, b);
        to.transact(1, call, Parcel.obtain(), 0);
      } else {
        // Only code 15 starts with a wrapped object, recorded as true when it unwraps to non-null
        // and followed by a string. Other codes record "". Every call then ends with a string and
        // a long.
        got.add(code == 15 ? (ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder())) != null) + data.readString() : "");
        got.add(data.readString() + data.readLong());
      }
      // Without this, the client would read the reply as holding no status.
      reply.writeNoException();
    });
    SetCurrentScreenTask screen = new SetCurrentScreenTask(client, new android.app.Activity(), "Home", "Main");
    EndAdUnitExposureTask exposure = new EndAdUnitExposureTask(client, "unit");
    client.execute(screen);
    client.execute(exposure);
    client.execute(new GetGmpAppIdTask(client, receiver));
    // The calls arrive in execute order: 15 with "trueHome" and "Main" plus the screen timestamp,
    // 24 with "" and "unit" plus its timestamp, then 21 followed by the receiver's "app-1".
    assertArrayEquals(new Object[]{15, "trueHome", "Main" + screen.timestamp, 24, "", "unit" + exposure.timestamp, 21, "app-1"}, got.toArray());
  }

  @Test
  public void failedOrMissingServiceGivesNull() {
    BundleReceiver receiver = new BundleReceiverStub() {
      public void onBundleReceived(Bundle b) { got.add(b); }
    };
    // Every call answers with an exception written into the reply.
    MeasurementClient broken = client((code, data, reply) -> reply.writeException(new IllegalStateException()));
    broken.execute(new GetGmpAppIdTask(broken, receiver));
    // A client with no service at all.
    MeasurementClient none = new MeasurementClient(null);
    none.execute(new GetGmpAppIdTask(none, receiver));
    // Both the failing service and the missing one end with the receiver getting a null bundle.
    assertArrayEquals(new Object[]{null, null}, got.toArray());
  }

  @Test
  public void rewardedListenerThroughProxy() {
    RewardedVideoAdListenerStub stub = new RewardedVideoAdListenerStub() {
      public void l6(IObjectWrapper a) { got.add(ObjectWrapper.unwrap(a)); }
      public void w2(IObjectWrapper a, int e) { } public void s1(IObjectWrapper a) { } public void v3(IObjectWrapper a) { }
      public void X4(IObjectWrapper a) { } public void W5(IObjectWrapper a) { } public void a1(IObjectWrapper a) { }
      public void onRewarded(IObjectWrapper a, RewardBalance r) { got.add(r); }
      public void g4(IObjectWrapper a, int e) { got.add(e); }
      public void Y2(IObjectWrapper a) { } public void t4(IObjectWrapper a) { }
      public void onAdMetadataChanged(Bundle b) { got.add(b.getInt("k")); }
    };
    assertNull(RewardedVideoAdListenerStub.asInterface(null));
    // asInterface returns the stub itself rather than a proxy when given a local stub.
    assertSame(stub, RewardedVideoAdListenerStub.asInterface(stub));
    RewardedVideoAdListener proxy = new RewardedVideoAdListenerProxy(stub);
    // Each proxy call goes through the stub's transact. The wrapped "ad" unwraps to the original
    // string because everything stays in one process.
    proxy.l6(ObjectWrapper.wrap("ad"));
    proxy.g4(null, 3);
    proxy.onRewarded(null, new RewardBalance("coins", 5));
    // A null balance arrives as null rather than as an empty RewardBalance.
    proxy.onRewarded(null, null);
    Bundle meta = new Bundle();
    meta.putInt("k", 9);
    proxy.onAdMetadataChanged(meta);
    // The RewardBalance entry is compared with equals, so a separately built instance with the
    // same values matches.
    assertArrayEquals(new Object[]{"ad", 3, new RewardBalance("coins", 5), null, 9}, got.toArray());
  }

  @Test
  public void streamingResponseStub() throws Exception {
    NonagonStreamingResponseStub stub = new NonagonStreamingResponseStub() {
      public void onResponseFileDescriptor(ParcelFileDescriptor pfd) { got.add(pfd != null); }
      public void onResponseParcel(ResponseParcel rp) { got.add(rp.errorCode + rp.message); }
    };
    // The proxy writes this descriptor as the interface token of each request parcel it creates.
    RemoteServiceProxy proxy = new RemoteServiceProxy(stub, "com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
    ParcelFileDescriptor pfd = ParcelFileDescriptor.open(File.createTempFile("res", null), ParcelFileDescriptor.MODE_READ_ONLY);
    Parcel data = proxy.newRequestParcel();
    ParcelWriter.writeParcelable(data, pfd);
    // Code 1 delivers the file descriptor and code 2 the ResponseParcel, as the expected order
    // shows.
    proxy.transact(1, data);
    pfd.close();
    data = proxy.newRequestParcel();
    ParcelWriter.writeParcelable(data, new ResponseParcel("timeout", 3));
    proxy.transact(2, data);
    assertArrayEquals(new Object[]{true, "3timeout"}, got.toArray());
  }

  static <T> T copy(Parcelable value, Parcelable.Creator<T> creator) {
    Parcel p = Parcel.obtain();
    value.writeToParcel(p, 0);
    p.setDataPosition(0);
    T read = creator.createFromParcel(p);
    // Every byte written must be read back, so a field the reader skips or over-reads fails here.
    assertEquals(p.dataSize(), p.dataPosition());
    return read;
  }

  @Test
  public void parcelablesRoundTrip() throws Exception {
    // A one-object JSON array yields coins 5, and an empty array yields null.
    RewardBalance coins = RewardBalance.fromJson(new JSONArray("[{\"rb_type\":\"coins\",\"rb_amount\":5}]"));
    assertEquals(new RewardBalance("coins", 5), copy(coins, RewardBalance.CREATOR));
    assertNull(RewardBalance.fromJson(new JSONArray()));
    BooleanFlagsParcel f = copy(new BooleanFlagsParcel(new FlagOptions(true, false, true)), BooleanFlagsParcel.CREATOR);
    assertTrue(f.firstFlag && !f.secondFlag && f.thirdFlag);
    // Null strings and lists come back as null, and list order is kept, as the concatenated string
    // shows.
    LabelList l = copy(new LabelList("a", null, true, false, Arrays.asList("x", "y"), false, true, null), LabelList.CREATOR);
    assertEquals("anulltruefalse[x, y]falsetruenull", l.firstLabel + l.secondLabel + l.firstFlag + l.secondFlag
        + l.firstList + l.thirdFlag + l.fourthFlag + l.secondList);
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    PackageRequest r = copy(new PackageRequest(extras, new RequestInfo("9", 21), new ApplicationInfo(), "p", Arrays.asList("NET"),
        new PackageInfo(), "c", true, "s", new ServiceRef("svc", 4), "id"), PackageRequest.CREATOR);
    assertEquals("v921p[NET]ctruessvc4id", r.extras.getString("k") + r.request.versionName + r.request.sdkVersion
        + r.packageName + r.permissions + r.callingPackage + r.enabled + r.signature + r.serviceRef.name + r.serviceRef.id + r.sessionId);
    assertTrue(r.applicationInfo != null && r.packageInfo != null);
    // With every nullable argument null, each of those fields must come back null.
    r = copy(new PackageRequest(null, null, null, null, null, null, null, false, null, null, null), PackageRequest.CREATOR);
    assertTrue(r.extras == null && r.request == null && r.applicationInfo == null && r.permissions == null
        && r.packageInfo == null && r.serviceRef == null && r.sessionId == null);
  }

  @Test
  public void intPairSkipsUnknownIdsAndBadHeaders() {
    Parcel p = Parcel.obtain();
    // startHeader returns the header position, and finishHeader later fills in the size measured
    // from it.
    int start = ParcelWriter.startHeader(p);
    // Fields 5 and 6 are unknown to IntPair and get skipped. Field 2 sets second to 4 while first
    // keeps 0, giving 0*10+4 = 4.
    ParcelWriter.writeString(p, 5, "extra", true);
    ParcelWriter.writeString(p, 6, null, true);
    ParcelWriter.writeInt(p, 2, 4);
    ParcelWriter.finishHeader(p, start);
    p.setDataPosition(0);
    IntPair pair = IntPair.CREATOR.createFromParcel(p);
    assertEquals(4, pair.first * 10 + pair.second);
    p.setDataPosition(0);
    // Overwriting the header with a plain 7 leaves no valid header, so the creator must throw
    // BadParcelableException.
    p.writeInt(7);
    p.setDataPosition(0);
    try { IntPair.CREATOR.createFromParcel(p); fail(); } catch (BadParcelableException e) { }
  }
}
