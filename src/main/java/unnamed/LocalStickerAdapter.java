/*
 * Shows each file path in the given list as an image in a RecyclerView cell, loaded with Glide.
 * The list is held by reference, so whoever owns it must call a notify method after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded stickers, one image per file path.
 */
public class LocalStickerAdapter extends RecyclerView.Adapter<LocalStickerAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> paths;

    public LocalStickerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item layout must be an ImageView, because it is cast here.
        return new Holder((ImageView) LayoutInflater.from(context)
                .inflate(R.layout.local_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide loads off the main thread and replaces any earlier load into the same recycled
        // view.
        Glide.with(context).load(new File(paths.get(position))).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
