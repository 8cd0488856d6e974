/*
 * Lists stamp drawables as swatches. A click records the position and passes it to the
 * DrawActivity that the context must be. It then rebinds every item, so only that one has a light
 * grey background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.activity.DrawActivity;

/**
 * Strip of stamp images of the brush screen; a tap selects the stamp there.
 */
public class BrushAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    private final Context context;
    private final int[] drawableIds;
    private int selected = -1;

    public BrushAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public BackgroundAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundAdapter.Holder(ColorAdapter.swatch(context));
    }

    @Override
    public void onBindViewHolder(final BackgroundAdapter.Holder holder, int position) {
        holder.image.setImageResource(drawableIds[position]);
        holder.image.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. The cast below throws unless the adapter was
                // built with a DrawActivity.
                selected = holder.getAdapterPosition();
                ((DrawActivity) context).setSelectedBrush(selected);
                // A full rebind repaints both the old and the new selection, since the old
                // position is not kept.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}
