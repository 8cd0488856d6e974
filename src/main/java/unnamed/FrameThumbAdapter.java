/*
 * Shows each Drawable of frames in a square ImageView built in code and forwards taps to the
 * FrameListener's onFrameSelected. The list is held as given, so changes to it show only after the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Strip of frame thumbnails; a tap reports the frame's position to the listener.
 */
public class FrameThumbAdapter extends RecyclerView.Adapter<FrameThumbAdapter.Holder> {
    private final Context context;
    private final ArrayList<Drawable> frames;
    private final FrameListener listener;

    public FrameThumbAdapter(Context context, ArrayList<Drawable> frames, FrameListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The square side comes from TempData.dpToPx(context, 64). FIT_XY stretches each frame to
        // that square whatever its own proportions.
        int size = TempData.dpToPx(context, 64);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(frames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at tap time, so it follows moved
                // items. The listener is called without a null check, so the constructor needs a
                // non-null one.
                listener.onFrameSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
