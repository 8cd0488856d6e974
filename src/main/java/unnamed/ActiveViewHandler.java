/*
 * Connects an ad web view to the tracking components. trackActiveView gives the web view client
 * all of its callbacks. It also installs touch and click listeners and hands the view to an
 * optional media tracker. It then registers event listeners on the shared executor, adds a
 * "/trackActiveViewUnit" handler and registers the view for impressions, and finally maps asset
 * views unless a flag disables that. loadUrlAsync returns a future that the load completion
 * listener completes. Both config flags are read from ConfigRegistry on every call rather than
 * cached.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ActiveViewHandler {
  public final AdRequestHandler adRequester;

  public final BridgeListener webViewBridge;

  public final AdLoadListener adLoadListener;

  public final ViewabilityChecker viewabilityChecker;

  public final ClickTracker clickTracker;

  public final Executor executor;

  public final AdEventManager assetLoader;

  public final ImpressionRecorder impressionRecorder;

  public final TimeProvider timeProvider;

  public final ActiveViewTracker activeViewTracker;

  public final WebViewBridge clickListener;

  public final MediaProvider mediaProvider;

  public final VisibilityTracker visibilityTracker;

  public ActiveViewHandler(AdRequestHandler adRequester, BridgeListener webViewBridge, AdLoadListener adLoadListener, ViewabilityChecker viewabilityChecker, ClickTracker clickTracker, Executor executor, AdEventManager assetLoader, ImpressionRecorder impressionRecorder, TimeProvider timeProvider, ActiveViewTracker activeViewTracker, WebViewBridge clickListener, MediaProvider mediaProvider, VisibilityTracker visibilityTracker) {
    this.adRequester = adRequester;
    this.webViewBridge = webViewBridge;
    this.adLoadListener = adLoadListener;
    this.viewabilityChecker = viewabilityChecker;
    this.clickTracker = clickTracker;
    this.executor = executor;
    this.assetLoader = assetLoader;
    this.impressionRecorder = impressionRecorder;
    this.timeProvider = timeProvider;
    this.activeViewTracker = activeViewTracker;
    this.clickListener = clickListener;
    this.mediaProvider = mediaProvider;
    this.visibilityTracker = visibilityTracker;
  }

  public final void trackActiveView(AdWebView webView, boolean enabled) {
    // The lambdas read the fields when the client fires them, so each event goes to the
    // collaborator this handler holds, and the click handler receives the whole handler.
    webView.getAdWebViewClient().setUpListeners(() -> this.adRequester.handleRequest(), this.adLoadListener, this.viewabilityChecker, (first, second) -> this.clickTracker.trackEvent(first, second), () -> this.webViewBridge.onBridgeEvent(), enabled, null, this.timeProvider, new ActiveViewClickHandler(this), this.clickListener);
    // Returning false leaves the touch unconsumed, so the view still processes it and the click
    // listener below can fire; touch and click both record an interaction and destroy
    // clickListener only when it is non-null.
    webView.setOnTouchListener((view, event) -> {
          this.timeProvider.recordInteraction();
          if (this.clickListener != null)
            this.clickListener.destroy(); 
          return false;
        });
    webView.setOnClickListener(view -> {
          this.timeProvider.recordInteraction();
          if (this.clickListener != null)
            this.clickListener.destroy(); 
        });
    // Only when the flag is on and the provider returns a tracker is the underlying view handed to
    // a ViewTracker; otherwise this step is skipped.
    if (ConfigRegistry.getInstance().getFlag(ConfigFlags.MEDIA_VIEW_TRACKING).booleanValue()) {
      ViewTracker viewTracker = this.mediaProvider.getTracker();
      if (viewTracker != null)
        viewTracker.trackView(webView.getView()); 
    } 
    // Registers two listeners with the same executor, the web view itself and a wrapper around it,
    // then gives the manager the underlying view.
    this.assetLoader.addListener(webView, this.executor);
    this.assetLoader.addListener(new WebViewAssetListener(webView), this.executor);
    this.assetLoader.setView(webView.getView());
    // Each message on this path records an active view for this same web view; the source and
    // params are not used.
    webView.registerHandler("/trackActiveViewUnit", (source, params) -> this.impressionRecorder.recordActiveView(webView));
    this.impressionRecorder.register(webView);
    // Asset view mapping runs by default and is skipped only when SKIP_ASSET_VIEW_MAP is true.
    if (!ConfigRegistry.getInstance().getFlag(ConfigFlags.SKIP_ASSET_VIEW_MAP).booleanValue()) {
      ActiveViewTracker tracker = this.activeViewTracker;
      tracker.trackAssetViews(AssetViewMapFactory.create(webView), this.executor);
    } 
  }

  /**
   * The completion listener is installed before loadContent, so even a load that finishes at once
   * still completes the returned future; the two strings pass to loadContent unchanged, with null
   * as the third argument.
   */
  public static FutureResult<?> loadUrlAsync(AdWebView webView, String paramString1, String paramString2) {
    SettableFutureResult result = new SettableFutureResult();
    webView.getAdWebViewClient().setLoadCompletionListener(new LoadCompletionListener(result));
    webView.loadContent(paramString1, paramString2, null);
    return result;
  }
}
