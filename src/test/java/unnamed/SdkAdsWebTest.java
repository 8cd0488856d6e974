/*
 * Exercises the ad web-view plumbing under Robolectric with native graphics. It covers how an
 * active-view tracker and handler hook click, app-event, left-app, touch and media callbacks onto
 * an AdWebView and its client, and how load futures complete or fail from client callbacks. It
 * also checks callbacks on a settable future, flag-gated lifecycle destruction, timed entry ticks,
 * flag-gated debug logging, regex config matching and several small factories. The tests share
 * three things: `got` records callback order, `ex` runs work inline, and the singleton flag
 * registry is reset after each test along with the clock.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.view.MotionEvent;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkAdsWebTest {
  /**
   * Every callback appends a token here in call order, and activeViewWiring compares the whole
   * list at the end. Adding or dropping any recorded call changes the expected sequence.
   */
  List<Object> got = new ArrayList<>();
  /**
   * Direct executor that runs each task on the calling thread, so callbacks reach `got` before the
   * next statement. A pooled executor would make the order assertions race.
   */
  Executor ex = Runnable::run;
  ConfigRegistry flags = ConfigRegistry.getInstance();

  AdWebView view() { return new AdWebView(RuntimeEnvironment.getApplication()); }

  /**
   * Undoes the flags and the fixed clocks set in the tests; without this, a flag or a frozen time
   * would leak into whichever test runs next.
   */
  @After public void tearDown() { flags.reset(); AppServices.setClock(System::currentTimeMillis); }

  @Test
  public void activeViewWiring() {
    AdEventManager m = new AdEventManager();
    ActiveViewListener l = new ActiveViewListener() {
      public void attachWebView(AdWebView w) { got.add("attach"); }
      public void track() { got.add("track"); }
      public void untrack() { got.add("untrack"); }
    };
    // The factory receives suppliers for the executor, the listener and the event manager, and its
    // product is cast to ActiveViewTracker.
    ActiveViewTracker t = (ActiveViewTracker) new ServiceFactory(() -> ex, () -> l, () -> m).get();
    AdWebView wv = view();
    // Attaching null does not reach the listener: the expected list holds a single "attach", which
    // comes from the real view on the next line.
    t.attach(null);
    t.attach(wv);
    // Messages sent through the web view reach the tracker's listener, recording "track" then
    // "untrack".
    wv.handleMessage("/trackActiveViewUnit", null);
    wv.handleMessage("/untrackActiveViewUnit", null);
    ImpressionRecorder rec = new ImpressionRecorder() {
      public void register(AdWebView w) { got.add("reg"); }
      public void recordActiveView(AdWebView w) { got.add("active"); }
    };
    AdEventManager assets = new AdEventManager();
    // The app-event lambda records name plus info concatenated, so the event ("a", "b") shows up
    // as "ab" in the expected list.
    ActiveViewHandler h = new ActiveViewHandler(() -> got.add("click"), () -> got.add("left"), null, null,
        (n, i) -> got.add(n + i), ex, assets, rec, () -> got.add("touch"), t, null, () -> v -> got.add("media"), null);
    // With both flags on, the tracked view gets media tracking (the "media" token precedes "reg")
    // and the asset manager is handed the view itself.
    flags.setFlag(ConfigFlags.MEDIA_VIEW_TRACKING, true);
    flags.setFlag(ConfigFlags.SKIP_ASSET_VIEW_MAP, true);
    AdWebView ad = view();
    h.trackActiveView(ad, true);
    ad.handleMessage("/trackActiveViewUnit", null);
    AdWebViewClient c = ad.getAdWebViewClient();
    c.onAdClick.run();
    c.appEventListener.onAppEvent("a", "b");
    c.onLeftApp.run();
    // The touch listener returns false, so the event is not consumed. Both it and performClick
    // fire the touch hook, which gives the two consecutive "touch" tokens.
    assertFalse(shadowOf(ad).getOnTouchListener().onTouch(ad, MotionEvent.obtain(0, 0, 0, 0, 0, 0)));
    ad.performClick();
    // This wiring adds three listeners to the tracker's manager and two to the asset manager. The
    // second trackActiveView call below brings the first count to four.
    assertEquals(3, m.getListeners().size());
    assertEquals(2, assets.getListeners().size());
    assertSame(ad, assets.getView());
    // With flags back at defaults the second call takes the plain path, adding only "reg" and no
    // "media".
    flags.reset();
    h.trackActiveView(view(), false);
    assertEquals(4, m.getListeners().size());
    assertEquals(Arrays.asList("attach", "track", "untrack", "media", "reg", "active", "click", "ab", "left",
        "touch", "touch", "reg"), got);
  }

  @Test
  public void futuresAndCallbacks() throws Exception {
    AdWebView wv = view();
    // The future resolves to the same web view once the client reports the page finished.
    Future<?> ok = ActiveViewHandler.loadUrlAsync(wv, "https://a/", "<p>");
    wv.getAdWebViewClient().onPageFinished(wv, "");
    assertSame(wv, ok.get());
    Future<?> bad = ActiveViewHandler.loadUrlAsync(wv, "https://a/", "<p>");
    // A received error (code -2 here) fails the pending load, so get throws ExecutionException.
    wv.getAdWebViewClient().onReceivedError(wv, -2, "", "");
    try { bad.get(); fail(); } catch (ExecutionException e) { }
    SettableFutureResult<AdWebView> f = new SettableFutureResult<>();
    // Callbacks run in registration order when the value is set. The first evaluates JavaScript
    // carrying the event name and the map as JSON, and the second destroys the view.
    f.addCallback(new MapSettingConsumer(null, "onShow", Collections.singletonMap("k", "v")), ex);
    f.addCallback(new AdDestroyCallback(null), ex);
    f.set(wv);
    assertTrue(shadowOf(wv).getLastEvaluatedJavascript().contains("\"onShow\",{\"k\":\"v\"}"));
    assertTrue(wv.isDestroyed());
    AdWebView off = view();
    // With the flag at its default the observer destroys its view on onDestroy; once the flag is
    // false, the `off` view survives.
    new AdViewLifecycleObserver(wv = view()).onDestroy(null);
    flags.setFlag(ConfigFlags.AD_VIEW_LIFECYCLE_ENABLED, false);
    new AdViewLifecycleObserver(off).onDestroy(null);
    assertTrue(wv.isDestroyed() && !off.isDestroyed());
  }

  @Test
  public void ticksLogAndPatterns() {
    // The entry is stamped at 100 and recorded at 130, so the tick reads "load.30", the label plus
    // 30 elapsed.
    AppServices.setClock(() -> 100);
    EntryTracker tr = new EntryTracker(true);
    TrackerEntry e = EntryTrackerHelper.getEntry(tr);
    AppServices.setClock(() -> 130);
    assertTrue(EntryTrackerHelper.record(tr, e, "load"));
    // A null tracker or null entry makes record return false without adding a tick.
    assertFalse(EntryTrackerHelper.record(tr, null) || EntryTrackerHelper.record(null, e));
    tr.enabled = false;
    // Once the tracker is disabled, records are refused, so ticks keep only the first entry.
    assertFalse(EntryTrackerHelper.record(tr, e, "late"));
    assertEquals(Arrays.asList("load.30"), tr.ticks);
    // Logging is off by default, so "quiet" never reaches the "Ads" tag and the first logged
    // message is "loud".
    DebugLogger.logDebug("quiet");
    flags.setFlag(DebugFlags.LOGGING_ENABLED, true);
    DebugLogger.logDebug("loud");
    assertEquals("loud", ShadowLog.getLogsForTag("Ads").get(0).msg);
    assertTrue(PatternMatchUtil.isPatternMatched("a.c", "abc"));
    // "b" occurs inside "abc" yet fails, so matching covers the whole string. The invalid regex
    // "[" returns false and leaves an error on the exception reporter.
    assertFalse(PatternMatchUtil.isPatternMatched("b", "abc") || PatternMatchUtil.isPatternMatched("[", "x"));
    assertNotNull(ExceptionReporter.getInstance().lastError);
    // With no pattern configured nothing matches; after "ab." is set, "abc" matches.
    assertFalse(PatternMatchUtil.matchesConfiguredPattern("abc"));
    flags.setFlag(ConfigFlags.NONAGON_PATTERN, "ab.");
    assertTrue(PatternMatchUtil.matchesConfiguredPattern("abc"));
  }

  @Test
  public void factoriesAndSmallJobs() {
    AdClock clock = () -> 1;
    AdComponent comp = (AdComponent) new ProviderFactory(() -> null, () -> null, () -> clock, () -> null).get();
    assertSame(clock, comp.clock);
    assertSame(ex, ((ExecutorBoundListener) TaskRunnerFactory.create(() -> null, () -> ex).get()).executor);
    assertSame(ex, ((ExecutorBoundListener) ExecutorProviderFactory.create(() -> null, () -> ex).get()).executor);
    assertSame(ex, ((ExecutorBoundListener) ExecutorBoundProvider.create(() -> null, () -> ex).get()).executor);
    ExecutorAndServiceFactory f = new ExecutorAndServiceFactory(() -> ex, () -> null);
    // Each get builds a fresh instance that carries the supplied executor.
    assertNotSame(f.get(), f.get());
    assertSame(ex, ((ExecutorAndService) f.get()).executor);
    assertEquals(7, ConstantSupplier.getInstance().get());
    CreativeImageHolder owner = new CreativeImageHolder();
    // The task encodes the 3x2 bitmap as PNG into the holder. Decoding it back gives width 3, with
    // mime type "image/png" and type "TYPE_CREATIVE".
    new PngCompressTask(owner, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)).run();
    assertEquals(3, BitmapFactory.decodeByteArray(owner.image.data, 0, owner.image.data.length).getWidth());
    assertEquals("image/pngTYPE_CREATIVE", owner.image.mimeType + owner.image.type);
    NativeAd ad = new NativeAd();
    new MediaViewListener(ad).onClick();
    assertEquals(Arrays.asList("_videoMediaView"), ad.reportedClicks);
    assertTrue(((ReleaseItem) new ReleaseFunction(new ReleaseHandler()).apply(new ReleaseItem())).released);
    EventStorage store = new EventStorage();
    EventTracker tracker = new EventTracker();
    // The dispatcher is built with a config of 1 and a limiter of 1, then fed two identical
    // requests. The product of 1 requires exactly one stored event, one sent and one dropped; any
    // count of 0 or 2 would fail.
    RequestDispatcher d = new RequestDispatcher(store, new DispatchConfig(1), new EventCache(), tracker, new DispatchLimiter(1));
    d.dispatch(new DispatchRequest("show", null));
    d.dispatch(new DispatchRequest("show", null));
    assertEquals(1, store.getEvents().size() * tracker.sent * tracker.dropped);
    AdWebView wv = view();
    // The two-argument constructor keeps the view, and the one-argument form leaves adView null.
    assertTrue(new SimpleAdapter(null, wv).adView == wv && new SimpleAdapter(null).adView == null);
    VideoQualityConfig v = new VideoQualityConfig.Builder().setResolution(720).build();
    // Only the resolution is set, so 3 audio channels and -1 duration are the builder's defaults.
    assertEquals("720 3 -1", v.getResolution() + " " + v.getAudioChannels() + " " + v.getDurationMillis());
  }
}
