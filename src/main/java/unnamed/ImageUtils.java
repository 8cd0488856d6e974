/*
 * Static helper that decodes photo files into bitmaps sized for a cell and turned upright by EXIF.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Picture loading for the collage.
 */
public class ImageUtils {

    /**
     * Decodes the file at the largest power-of-two reduction that keeps both sides at least the
     * requested size, turned upright by its EXIF orientation. An unreadable file gives a plain grey
     * picture of the requested size, never null.
     */
    public static Bitmap loadBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000 x 3000 file with a 900 x 700 request goes from 1 to 2 (2000, 1500) and
        // to 4 (1000, 750), then stops because 4000 / 8 = 500 < 900, so it decodes about 1000 x
        // 750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // The placeholder takes the requested size, so its dimensions match a successful load.
            bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the pure rotations are handled; mirrored orientations map to 0 and decode as
            // they are.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // no EXIF data: keep the picture as decoded
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new, filtered bitmap; a turn of 90 or 270 swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
