/*
 * Fills a RecyclerView with StyleImageView previews, one per style mode in modes, each showing the
 * same thumbnail with that mode applied. Tapping a preview sets the same mode on the target view
 * and calls updateStyle on it. The thumbnail is made once in the constructor, so the previews keep
 * showing the picture the target held at that moment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.util.List;

import it.chengdazhi.styleimageview.StyleImageView;

/** PIP filter's style strip: a small preview per style; a tap gives the target that style. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    private final Context context;
    private final List<Integer> modes;
    private final StyleImageView target;
    private final Bitmap thumbnail;

    public FrameAdapter(Context context, List<Integer> modes, StyleImageView target, boolean foreground) {
        this.context = context;
        this.modes = modes;
        this.target = target;
        // The preview is the target's picture without its style (the drawable's own bitmap).
        Drawable shown = target.getDrawable();
        // The thumbnail is scaled through TempData.scaleBitmap with 120, 120. When the drawable is
        // not a BitmapDrawable, the thumbnail is null and every preview is given a null bitmap.
        thumbnail = shown instanceof BitmapDrawable ? TempData.scaleBitmap(((BitmapDrawable) shown).getBitmap(), 120, 120) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be a StyleImageView, because onBindViewHolder casts
        // itemView to it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pip_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        StyleImageView preview = (StyleImageView) holder.itemView;
        preview.setImageBitmap(thumbnail);
        preview.setMode(modes.get(position));
        preview.updateStyle();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the mode for the target.
                target.setMode(modes.get(position));
                target.updateStyle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
