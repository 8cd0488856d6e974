package unnamed;

import android.view.MotionEvent;

public final class MediaViewListener
        implements lf0
{
    public final bu1 owner;

    public MediaViewListener(bu1 owner)
    {
        this.owner = owner;
    }

    /**
     * Touch events are ignored. Only b() forwards, passing the tag "_videoMediaView".
     */
    @Override
    public final void a(MotionEvent event) {}

    @Override
    public final void b()
    {
        bu1.Q6(this.owner).A("_videoMediaView");
    }
}
