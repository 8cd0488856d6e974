// Stand-in for part of an art-filter library that can't be had: fill pattern, a tiled texture added in.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import static unnamed.FilterKit.*;

public class FillPatternFilter implements ImageFilter {
    final Bitmap texture;

    public FillPatternFilter(Context context, int drawableRes) {
        texture = BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    public RgbImage apply(RgbImage im) {
        int tw = texture.getWidth(), th = texture.getHeight();
        int[] t = new int[tw * th], top = new int[im.px.length];
        texture.getPixels(t, 0, tw, 0, 0, tw, th);
        for (int i = 0; i < top.length; i++) top[i] = t[i / im.w % th * tw + i % im.w % tw];
        im.px = blend(im.px, top, ADD, 0.2f);
        return im;
    }
}
