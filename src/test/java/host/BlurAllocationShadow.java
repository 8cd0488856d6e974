// Host stand-in for RenderScript's Allocation, whose copies Robolectric leaves undone: an
// allocation made from a bitmap keeps that bitmap, and copyTo writes the pixels a script left.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.nio.ByteBuffer;

/**
 * Each Allocation gets its own instance of this shadow through Shadow.extract, so the bitmap and
 * pixels below belong to one allocation and are read or written by BlurScriptShadow.
 */
@Implements(Allocation.class)
public class BlurAllocationShadow {
    /**
     * Set only by createFromBitmap, so it stays null for allocations made any other way.
     * BlurScriptShadow reads it as the blur's source.
     */
    Bitmap bitmap;
    /**
     * Filled only when BlurScriptShadow.forEach names this allocation as its output. It holds the
     * same byte layout that copyPixelsToBuffer produced from the input bitmap.
     */
    byte[] pixels;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        // The Direct call runs the real Allocation.createFromBitmap instead of this shadow method
        // again, so a genuine allocation exists before its shadow is given the bitmap.
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap);
        ((BlurAllocationShadow) Shadow.extract(allocation)).bitmap = bitmap;
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap bitmap) {
        // If no blur has written here yet, copyTo leaves the target bitmap as it was.
        if (pixels != null) {
            // The array is sized from the input bitmap, so the target needs that bitmap's
            // dimensions and config for the bytes to line up.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        }
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap bitmap);
    }
}
