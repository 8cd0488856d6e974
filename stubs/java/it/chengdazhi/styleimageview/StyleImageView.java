// Stand-in for it.chengdazhi.styleimageview.StyleImageView (StyleImageView library, not on Maven
// Central): an ImageView drawing its picture through the colour matrix of the chosen style.
package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StyleImageView extends ImageView {
    /** Styler.Mode values -1 (none) .. 9, in the library's order. */
    private static final float[][] MATRICES = {
            null, // 0 SATURATION, built from saturation 1
            null, // 1 GREY_SCALE, built from saturation 0
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {1.5f, 1.5f, 1.5f, 0, -255, 1.5f, 1.5f, 1.5f, 0, -255, 1.5f, 1.5f, 1.5f, 0, -255, 0, 0, 0, 1, 0},
            {1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0},
            {0.628f, 0.320f, -0.040f, 0, 9.65f, 0.026f, 0.644f, 0.033f, 0, 7.46f, 0.047f, -0.085f, 0.524f, 0, 5.16f, 0, 0, 0, 1, 0},
            {1.129f, -0.397f, -0.040f, 0, 63.73f, -0.164f, 1.084f, -0.055f, 0, 24.73f, -0.168f, -0.560f, 1.601f, 0, 35.63f, 0, 0, 0, 1, 0},
            {1.913f, -0.855f, -0.092f, 0, 11.79f, -0.309f, 1.766f, -0.106f, 0, -70.35f, -0.231f, -0.750f, 1.848f, 0, 30.95f, 0, 0, 0, 1, 0},
    };

    private int mode = -1;

    public StyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleImageView setMode(int mode) {
        if (mode < -1 || mode > 9) {
            throw new IllegalArgumentException("mode " + mode);
        }
        this.mode = mode;
        return this;
    }

    /** Applies the chosen style to the picture shown. */
    public void updateStyle() {
        if (getDrawable() == null) {
            return;
        }
        if (mode == -1) {
            clearColorFilter();
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        if (mode <= 1) {
            matrix.setSaturation(mode == 0 ? 1f : 0f);
        } else {
            matrix.set(MATRICES[mode]);
        }
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** The picture at its own size with the current style, or null without a picture. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(out));
        drawable.setBounds(bounds);
        return out;
    }
}
