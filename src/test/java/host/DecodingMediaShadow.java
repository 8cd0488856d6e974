// Host stand-in for MediaStore.Images.Media.getBitmap, which Robolectric answers with a blank
// picture: this one decodes the picture behind the uri, as a device does.
package host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces only getBitmap on MediaStore.Images.Media. Other members of that class keep their
 * default shadow behaviour.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
        // The resolver must be able to open the uri. BitmapFactory.decodeStream returns null when
        // the bytes are not a decodable image.
        return BitmapFactory.decodeStream(resolver.openInputStream(uri));
    }
}
