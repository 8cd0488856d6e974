/*
 * Shows drawables as square swatches and keeps one selected position, marked with a white
 * background. A click moves the selection, then tells the listener which old position lost it,
 * which new one gained it, and which background was picked, in that order. It then rebinds both
 * rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Strip of background thumbnails; a tap reports the position to the listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    private final Context context;
    private final ArrayList<Drawable> drawables;
    private final BackgroundSelectListener listener;
    /**
     * -1 means nothing is selected yet, so the first click has no old row to clear.
     */
    private int selected = -1;

    public BackgroundAdapter(Context context, ArrayList<Drawable> drawables, BackgroundSelectListener listener) {
        this.context = context;
        this.drawables = drawables;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ColorAdapter.swatch(context));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageDrawable(drawables.get(position));
        holder.image.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        // A new listener is set on every bind. It reads the holder's position at click time, not
        // the position bound here.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                int old = selected;
                selected = position;
                // Clicking the item that is already selected skips the clear, so it only
                // re-reports the selection and the background.
                if (old >= 0 && old != position) {
                    listener.onSelectionCleared(old);
                    // Rebinding the old row repaints its background transparent.
                    notifyItemChanged(old);
                }
                listener.onSelectionChanged(position, true);
                notifyItemChanged(position);
                listener.onBackgroundSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    /**
     * The holder is static and package-visible so that BrushAdapter and ColorAdapter reuse it for
     * their ImageView items.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
