/*
 * Lists the category names as text rows and marks one through the view's selected state, which the
 * item layout can style. setSelectedPosition stores the index and rebinds every row, so the old
 * row loses the mark and the new one gains it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

/**
 * The sticker category names; the selected one is highlighted.
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.Holder> {
    private final Context context;
    private final String[] categories;
    /**
     * Starts on the first category. An index outside the array leaves every row unselected.
     */
    private int selectedPosition = 0;

    public StickerCategoryAdapter(Context context, String[] categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView.
        return new Holder((TextView) LayoutInflater.from(context)
                .inflate(R.layout.sticker_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(categories[position]);
        holder.name.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
