/*
 * Backs a grid of remote stickers with a list of StickerItem. Glide loads each cell's thumbnail
 * from the item's URL, and the downloaded flag shows or hides the cell's badge view. Position
 * doubles as the item id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnetix.photoeditor.photoeditorpro.R;

import java.util.ArrayList;

/**
 * The remote stickers of a category: a thumbnail each, with a download badge until downloaded.
 * Shows the caller's list itself, so changes to it show after notifyDataSetChanged.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<StickerItem> items;

    public StickerGridAdapter(Context context, ArrayList<StickerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell keeps its old image and badge until they are set below, so both are set
        // on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, parent, false);
        }
        StickerItem item = items.get(position);
        Glide.with(context).load(item.getUrl()).into((ImageView) view.findViewById(R.id.sticker_thumb));
        // GONE rather than INVISIBLE, so a downloaded item's badge takes no space in the cell.
        view.findViewById(R.id.sticker_badge).setVisibility(item.isDownloaded() ? View.GONE : View.VISIBLE);
        return view;
    }
}
