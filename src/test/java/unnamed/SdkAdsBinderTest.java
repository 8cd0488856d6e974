package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkAdsBinderTest {
    interface Body { void on(int code, Parcel data, Parcel reply) throws RemoteException; }

    /** A measurement service on the other end of AppMeasurementDynamiteProxy. */
    static class Service extends Binder {
        final Body body;
        Service(Body body) { this.body = body; }
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
            body.on(code, data, reply);
            return true;
        }
    }

    static class Item extends RewardItemStub {
        public int getCount() { return 5; }
        public String getLabel() { if (fail) throw new IllegalStateException("gone"); return "coins"; }
        boolean fail;
    }

    final List<Object> got = new ArrayList<>();

    @Test
    public void rewardItemProxyTalksToStubAndSeesErrors() throws Exception {
        Item stub = new Item();
        RewardItemProxy proxy = new RewardItemProxy(stub);
        assertEquals("coins", proxy.getType());
        assertEquals(5, proxy.getAmount());
        assertFalse(stub.transact(3, proxy.obtainData(), Parcel.obtain(), 0));
        stub.fail = true;
        try { proxy.getType(); fail(); } catch (IllegalStateException e) { assertEquals("gone", e.getMessage()); }
        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("other.Token");
        Parcel reply = Parcel.obtain();
        stub.transact(1, wrong, reply, 0);
        reply.setDataPosition(0);
        try { reply.readException(); fail(); } catch (SecurityException expected) { }
    }

    @Test
    public void measurementTasksReachServiceAndReceiverGetsBundle() {
        BundleReceiverStub receiver = new BundleReceiverStub() {
            public void onBundleReceived(Bundle bundle) { got.add(bundle == null ? null : bundle.getString("id")); }
        };
        MeasurementClient client = new MeasurementClient(new AppMeasurementDynamiteProxy(new Service((code, data, reply) -> {
            got.add(code);
            if (code == 15) {
                got.add(ObjectWrapper.unwrap(ObjectWrapper.asInterface(data.readStrongBinder())));
                got.add(data.readString() + "/" + data.readString() + "/" + data.readLong());
            } else if (code == 24) {
                got.add(data.readString() + "/" + data.readLong());
            } else {
                Parcel call = Parcel.obtain();
                call.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                Bundle b = new Bundle();
                b.putString("id", "app-1");
                ParcelWriter.writeParcelable(call, b);
                data.readStrongBinder().transact(1, call, Parcel.obtain(), 0);
            }
            reply.writeNoException();
        })));
        android.app.Activity activity = new android.app.Activity();
        ActivityCallback screen = new ActivityCallback(client, activity, "Home", "HomeActivity");
        MeasurementTask exposure = new MeasurementTask(client, "unit-1");
        client.execute(screen);
        client.execute(exposure);
        client.execute(new ResultCallbackStub(client, receiver));
        assertArrayEquals(new Object[]{15, activity, "Home/HomeActivity/" + screen.timestamp,
                24, "unit-1/" + exposure.timestamp, 21, "app-1"}, got.toArray());
    }

    @Test
    public void failedOrMissingServiceGivesReceiverOneNull() {
        BundleReceiver receiver = new BundleReceiverStub() {
            public void onBundleReceived(Bundle bundle) { got.add(bundle); }
        };
        MeasurementClient broken = new MeasurementClient(new AppMeasurementDynamiteProxy(new Service(
                (code, data, reply) -> reply.writeException(new IllegalArgumentException("no app id")))));
        broken.execute(new ResultCallbackStub(broken, receiver));
        MeasurementClient none = new MeasurementClient(null);
        none.execute(new ResultCallbackStub(none, receiver));
        assertEquals(2, got.size());
        assertNull(got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void rewardedListenerDecodesCallsThroughItsProxy() {
        RewardedVideoAdListenerStub stub = new RewardedVideoAdListenerStub() {
            public void l6(ObjectWrapper a) { got.add("l6:" + ObjectWrapper.unwrap(a)); }
            public void w2(ObjectWrapper a, int e) { }
            public void s1(ObjectWrapper a) { }
            public void v3(ObjectWrapper a) { }
            public void X4(ObjectWrapper a) { }
            public void W5(ObjectWrapper a) { }
            public void i6(ObjectWrapper a, RewardBalance r) { got.add(r); }
            public void a1(ObjectWrapper a) { }
            public void g4(ObjectWrapper a, int e) { got.add("g4:" + ObjectWrapper.unwrap(a) + e); }
            public void Y2(ObjectWrapper a) { }
            public void t4(ObjectWrapper a) { }
            public void B(Bundle b) { got.add(b.getInt("k")); }
        };
        assertNull(RewardedVideoAdListenerStub.asInterface(null));
        assertSame(stub, RewardedVideoAdListenerStub.asInterface(stub));
        fv0 proxy = new iv0(stub);
        proxy.l6(ObjectWrapper.wrap("ad"));
        proxy.g4(ObjectWrapper.wrap("ad"), 3);
        proxy.i6(null, new RewardBalance("coins", 5));
        proxy.i6(null, null);
        Bundle meta = new Bundle();
        meta.putInt("k", 9);
        proxy.B(meta);
        assertArrayEquals(new Object[]{"l6:ad", "g4:ad3", new RewardBalance("coins", 5), null, 9}, got.toArray());
    }

    @Test
    public void streamingResponseStubReceivesDescriptorAndParcel() throws Exception {
        NonagonStreamingResponseStub stub = new NonagonStreamingResponseStub() {
            public void onRewardedVideoAdClosed(ParcelFileDescriptor pfd) { got.add(pfd != null); }
            public void onResponseParcel(ResponseParcel rp) { got.add(rp.errorCode + rp.message); }
        };
        RemoteServiceProxy proxy = new RemoteServiceProxy(stub, "com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "response");
        file.createNewFile();
        Parcel data = proxy.newRequestParcel();
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        ParcelWriter.writeParcelable(data, pfd);
        proxy.transact(1, data);
        pfd.close();
        data = proxy.newRequestParcel();
        ParcelWriter.writeParcelable(data, new ResponseParcel("timeout", 3));
        proxy.transact(2, data);
        assertFalse(stub.transact(7, proxy.newRequestParcel(), Parcel.obtain(), 0));
        assertArrayEquals(new Object[]{true, "3timeout"}, got.toArray());
    }
}
