/*
 * Shows one 48dp icon per category, reading the icon arrays and the selected index from
 * ShapeBlurActivity's static fields. A click stores the new index there and scrolls the activity's
 * shape list to that category's first shape. It then rebinds every item, so only the selected one
 * shows its selected icon.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity.ShapeBlurActivity;
import com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity.TouchImageView;

/**
 * The two shape categories; a tap scrolls the shape strip to the category's first shape.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    /** First shape of each category, in the order of the reversed arrays: complex, simple. */
    private static final int[] FIRST_SHAPE = {0, 16};
    private final ShapeBlurActivity activity;

    public CategoryAdapter(ShapeBlurActivity activity, RecyclerView recyclerView, TouchImageView imageView) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48dp is converted to pixels, so icons keep the same physical size on any screen.
        int size = TempData.dpToPx(activity, 48);
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(ShapeBlurActivity.currentIndex == position
                ? ShapeBlurActivity.categorySelectedIcons[position] : ShapeBlurActivity.categoryIcons[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index lives in a static field, so it outlasts this adapter, and a new
                // adapter opens on the same category.
                ShapeBlurActivity.currentIndex = holder.getAdapterPosition();
                // FIRST_SHAPE is indexed by position, so it needs an entry for every category
                // icon.
                activity.shapesRecyclerView.scrollToPosition(FIRST_SHAPE[ShapeBlurActivity.currentIndex]);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows categoryIcons, so categorySelectedIcons and FIRST_SHAPE must be at
        // least as long.
        return ShapeBlurActivity.categoryIcons.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
