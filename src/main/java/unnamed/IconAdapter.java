/*
 * Binds an array of drawable ids to a RecyclerView of icon views and forwards taps to the
 * PIPActivity that owns the strip. The root of the item layout must be an ImageView, because
 * binding casts itemView to it. The item count is the length of the array.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.PIPActivity;

/** PIP's frame strip: one icon per frame; a tap applies that frame. */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.Holder> {
    private final PIPActivity activity;
    private final int[] iconIds;

    public IconAdapter(PIPActivity activity, int[] iconIds) {
        this.activity = activity;
        this.iconIds = iconIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(iconIds[position]);
        // The listener captures the bound position. Each rebind replaces it, so a recycled view
        // reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed on is the item's position in iconIds.
                activity.selectFrame(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
