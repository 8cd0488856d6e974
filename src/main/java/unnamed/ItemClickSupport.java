/*
 * Gives every child of a RecyclerView one shared click listener as the child attaches, and turns a
 * click into that child's adapter position. The instance is stored under a view tag, so addTo
 * returns the existing one on later calls and only one attach-state listener is ever added.
 * setOnItemClickListener can be called before or after children appear, because the listener is
 * read at click time.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

/**
 * Item clicks for a RecyclerView: each attached child reports its adapter position. One instance
 * per RecyclerView, kept as its tag, so it survives a new adapter.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read at click time, so inserts and removals since binding are taken
            // into account; clicks at NO_POSITION are dropped.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Tagging happens in the constructor, so the next addTo finds every new instance.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces whatever click listener the item view had when it attached.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
