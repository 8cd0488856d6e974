/*
 * Lists the shapes in ShapeBlurActivity.shapeDrawables as 56 dp image cells built in code, and
 * highlights the one TouchImageView reports as selectedShape. A tap tells the image view to select
 * that position and then rebinds every cell, so the white highlight moves to the new shape.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity.ShapeBlurActivity;
import com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity.TouchImageView;

/**
 * The strip of shape thumbnails; a tap puts that shape on the picture.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.Holder> {
    private final ShapeBlurActivity activity;
    private final TouchImageView imageView;

    public ShapeAdapter(ShapeBlurActivity activity, RecyclerView recyclerView, TouchImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = TempData.dpToPx(activity, 56);
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding of an eighth of the size, 7 dp, leaves a white border visible around the
        // selected icon.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(ShapeBlurActivity.shapeDrawables[position]);
        view.setBackgroundColor(imageView.selectedShape == position ? Color.WHITE : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than relying on the position
                // captured at bind time.
                imageView.selectShape(holder.getAdapterPosition());
                // A full rebind is needed because both the old and the new selection change
                // background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ShapeBlurActivity.shapeDrawables.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
