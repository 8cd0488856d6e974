package unnamed;

import android.view.MotionEvent;

public final class MediaViewListener
        implements MediaViewTouchListener
{
    public final NativeAd owner;

    public MediaViewListener(NativeAd owner)
    {
        this.owner = owner;
    }

    /**
     * Touch events are ignored. Only onClick() forwards, passing the tag "_videoMediaView".
     */
    @Override
    public final void onTouch(MotionEvent event) {}

    @Override
    public final void onClick()
    {
        this.owner.recordClick("_videoMediaView");
    }
}
