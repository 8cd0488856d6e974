/*
 * Feeds the collage strip in one of two modes chosen by setTextureMode. In layout mode it counts
 * and loads layouts from GridFrameHelper under the shape "rectangle" and a category built from the
 * photo count; in texture mode it shows the fixed TextureResources.TEXTURES list. Every bind
 * either sets a texture resource or draws a new thumbnail from the layout's cells, and a tap goes
 * to the CollageAdapterListener. Counting, binding and the tap handler all read the same mode
 * flag, so switching it calls notifyDataSetChanged to rebuild every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.util.List;

/**
 * The collage strip: either the layouts for the photo count, each drawn as its cells, or the
 * background textures. A tap reports the position (and, for textures, the drawable id).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    /**
     * Width and height of each layout thumbnail, in pixels.
     */
    private static final int THUMB = 96;
    private final Context context;
    private final CollageAdapterListener listener;
    private final String category;
    private final GridFrameHelper helper = new GridFrameHelper();
    private final int layoutCount;
    private boolean textureMode;

    public StickerAdapter(Context context, CollageAdapterListener listener, int photoCount) {
        this.context = context;
        this.listener = listener;
        // For example, 3 photos give "category3". The layout count is read only here, so a
        // different photo count needs a new adapter.
        this.category = "category" + photoCount;
        this.layoutCount = helper.getLayoutCount(context, "rectangle", category);
    }

    public void setTextureMode(boolean textureMode) {
        this.textureMode = textureMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textureMode ? TextureResources.TEXTURES.length : layoutCount;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.collage_strip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (textureMode) {
            holder.image.setImageResource(TextureResources.TEXTURES[position]);
        } else {
            holder.image.setImageBitmap(layoutThumbnail(position));
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, but textureMode is read when the tap
                // happens. Layouts report 0 as the resource id.
                listener.onTextureChanged(position, textureMode ? TextureResources.TEXTURES[position] : 0);
            }
        });
    }

    /** The layout's cells as grey blocks on white. */
    private Bitmap layoutThumbnail(int position) {
        Bitmap thumb = Bitmap.createBitmap(THUMB, THUMB, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.WHITE);
        // A null layout leaves the thumbnail plain white.
        GridLayout layout = helper.loadGridLayout(context, "rectangle", category, position);
        if (layout != null) {
            helper.applyLayout(layout, THUMB, THUMB, 0, 0);
            Canvas canvas = new Canvas(thumb);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            for (List<ControlPoint> cell : layout.cells) {
                // Points 0 and 2 of each cell are taken as opposite corners, so every cell needs
                // at least three points.
                RectF rect = new RectF(cell.get(0).x, cell.get(0).y, cell.get(2).x, cell.get(2).y);
                // Shrinking each side by 3 px leaves a 6 px white gap between touching cells, and
                // a 3 px margin where a cell meets the thumbnail edge.
                rect.inset(3, 3);
                canvas.drawRect(rect, paint);
            }
        }
        return thumb;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // The inflated item's root must itself be an ImageView, or this cast throws.
            image = (ImageView) view;
        }
    }

    public interface CollageAdapterListener {
        void onTextureChanged(int position, int textureResId);
    }
}
