/*
 * Feeds a ViewPager with pages built in code. instantiateItem lays out up to FONTS_PER_PAGE sample
 * TextViews in one horizontal row and adds the row to the container; destroyItem removes it again.
 * Each sample's typeface is loaded from the asset path fonts/ plus the file name. The listener is
 * read when a sample is tapped, so it can be set after pages exist.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of font samples, FONTS_PER_PAGE a page, each in its own typeface from assets/fonts.
 * A tap reports the font's index into TextureResources.fontFiles.
 */
public class FontPagerAdapter extends PagerAdapter {
    private static final int FONTS_PER_PAGE = 8;
    private final Context context;
    private OnFontSelectListener listener;

    public FontPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnFontSelectListener(OnFontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 fonts give (17 + 7) / 8 = 3 pages, and no fonts give 0.
        return (TextureResources.fontFiles.length + FONTS_PER_PAGE - 1) / FONTS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the row itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        LinearLayout row = new LinearLayout(context);
        // A weight sum of 8 with weight 1 per sample keeps every cell an eighth of the row. A last
        // page with one font leaves the other cells empty instead of stretching that sample.
        row.setWeightSum(FONTS_PER_PAGE);
        int end = Math.min(TextureResources.fontFiles.length, (page + 1) * FONTS_PER_PAGE);
        // Covers indexes from page × 8 up to end; with 17 fonts, page 2 holds only index 16.
        for (int i = page * FONTS_PER_PAGE; i < end; i++) {
            final int index = i;
            TextView sample = new TextView(context);
            sample.setText("Aa");
            sample.setTextSize(20);
            sample.setTextColor(0xFFFFFFFF);
            sample.setGravity(Gravity.CENTER);
            // A new Typeface is created from assets for every sample each time a page is built.
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + TextureResources.fontFiles[i]));
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFontSelected(index);
                    }
                }
            });
            row.addView(sample, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        container.addView(row);
        return row;
    }

    @Override
    public void destroyItem(ViewGroup container, int page, Object object) {
        container.removeView((View) object);
    }
}
