/*
 * Shows one asset folder of stickers as a grid and returns the tapped one to StickerActivity.
 * setCategory stores the folder name in the arguments, and onCreateView reads that name, lists the
 * folder and binds it through an inline BaseAdapter. Each cell and each tap decode their image
 * from assets through open. A tap puts the drawable in TempData.stickerDrawable, records the
 * position on the activity and as the "position" result extra, then finishes the activity with
 * RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.StickerActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * A grid of the images under assets/sticker/<category>. A tap hands the image back to the
 * caller of StickerActivity through TempData.stickerDrawable and the "position" extra.
 */
public class StickerFragment extends Fragment {
    /**
     * Set only by the one-argument constructor. It is null after the framework recreates the
     * fragment through the empty constructor, and then the tap falls back to the hosting activity.
     */
    private StickerActivity host;

    public StickerFragment() {
    }

    public StickerFragment(StickerActivity host) {
        this.host = host;
    }

    /**
     * Must be called before the view is created, because onCreateView calls requireArguments,
     * which throws when no arguments were set.
     */
    public void setCategory(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    /**
     * Returns null when the asset can't be opened, which leaves the cell's image cleared. The
     * stream is closed once decoding returns.
     */
    private Drawable open(String path) {
        try (InputStream in = requireContext().getAssets().open(path)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final String folder = "sticker/" + requireArguments().getString("category");
        String[] names;
        try {
            // A folder that can't be listed gives an empty grid rather than an error.
            names = requireContext().getAssets().list(folder);
        } catch (IOException e) {
            names = new String[0];
        }
        final String[] files = names;
        GridView grid = (GridView) inflater.inflate(R.layout.sticker_page, parent, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.length;
            }

            @Override
            public Object getItem(int position) {
                return files[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup group) {
                // Reuses the recycled cell when one is passed in. Either way, the image is decoded
                // again from assets for this position.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.local_sticker_item, group, false);
                }
                ((ImageView) view).setImageDrawable(open(folder + "/" + files[position]));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StickerActivity activity = host != null ? host : (StickerActivity) requireActivity();
                // Decodes a fresh drawable rather than reusing the one shown in the cell.
                TempData.stickerDrawable = open(folder + "/" + files[position]);
                activity.selectedPosition = position;
                // The index is kept both on the activity and in the result extra, so a caller can
                // read either.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
                activity.finish();
            }
        });
        return grid;
    }
}
