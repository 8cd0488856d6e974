/*
 * Builds a RecyclerView of round colour swatches, one per entry of COLORS and in the same order.
 * onCreateViewHolder makes a bare square View, and onBindViewHolder paints it as a circle in that
 * position's colour and hooks its click. A tap passes that ARGB int to whichever
 * OnColorClickListener is set at the moment of the tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Round swatches of a fixed palette; a tap reports the colour. */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.SwatchHolder> {
    /**
     * ARGB values, all with full alpha. Adapter positions index straight into this array, so its
     * length is the item count.
     */
    public static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB,
            0xFF1E88E5, 0xFF00ACC1, 0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41, 0xFF757575};
    private final Context context;
    private OnColorClickListener onColorClickListener;

    public interface OnColorClickListener {
        void onColorClick(int colorCode);
    }

    public ColorPickerAdapter(Context context) {
        this.context = context;
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        onColorClickListener = listener;
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Side of the square swatch, from TempData.dpToPx(context, 40). Each margin is an eighth
        // of it, so a side of 80 px gives 10 px on every side.
        int size = TempData.dpToPx(context, 40);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        View swatch = new View(context);
        // The margin params are wrapped in RecyclerView.LayoutParams so that the list keeps the
        // margins.
        swatch.setLayoutParams(new RecyclerView.LayoutParams(params));
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull SwatchHolder holder, int position) {
        final int color = COLORS[position];
        // A fresh drawable is made on every bind, so a recycled view never keeps the previous
        // position's colour.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke(2, 0xFF9E9E9E);
        holder.itemView.setBackground(circle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets taps.
                // With none set, the tap does nothing.
                if (onColorClickListener != null) {
                    onColorClickListener.onColorClick(color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
