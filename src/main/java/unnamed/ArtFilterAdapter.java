/*
 * Feeds a RecyclerView one inflated item per FilterItem, showing its thumbnailRes image. Each
 * item's click forwards the holder's current adapter position to the listener given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.util.List;

/** Thumbnail strip of the art filters; a tap reports the item's position. */
public class ArtFilterAdapter extends RecyclerView.Adapter<ArtFilterAdapter.Holder> {
    private final Context context;
    private final List<FilterItem> items;
    private final OnFilterClickListener listener;

    public ArtFilterAdapter(Context context, List<FilterItem> items, OnFilterClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_art_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the image is rebound here. The click handler is set once in the holder and reads
        // the position when clicked.
        holder.thumb.setImageResource(items.get(position).thumbnailRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is non-static so its click lambda can reach the adapter's listener.
     */
    public class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.art_filter_thumb);
            // The position is read at click time, so a recycled holder reports the item it now
            // shows.
            view.setOnClickListener(v -> listener.onFilterClick(getAdapterPosition()));
        }
    }
}
