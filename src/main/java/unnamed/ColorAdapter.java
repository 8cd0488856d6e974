/*
 * Shows a fixed palette of 14 colours as swatch backgrounds and reports the tapped colour to an
 * optional listener. swatch builds the square padded ImageView that this adapter,
 * BackgroundAdapter and BrushAdapter all use, so the three strips share one item size and
 * BackgroundAdapter.Holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Strip of colour swatches; a tap reports the colour.
 */
public class ColorAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    /**
     * Positions index this array directly, so its length is the item count.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    private final Context context;
    /**
     * The listener is optional, and taps before it is set do nothing.
     */
    private OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context) {
        this.context = context;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** A square item view of the strips. */
    static ImageView swatch(Context context) {
        ImageView view = new ImageView(context);
        // At density 2 this is a 112 px square with an 8 px inset. The background colour fills the
        // padding, so it shows as a frame around any image.
        int size = TempData.dpToPx(context, 56), pad = TempData.dpToPx(context, 4);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(pad, pad, pad, pad);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public BackgroundAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundAdapter.Holder(swatch(context));
    }

    @Override
    public void onBindViewHolder(final BackgroundAdapter.Holder holder, int position) {
        holder.image.setBackgroundColor(COLORS[position]);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder reports the colour it
                // now shows.
                if (listener != null) listener.onColorSelected(COLORS[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
