// Host stand-in for a device's asset listing (Robolectric lists nested asset files wrongly).
package host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric's asset manager lists a folder's nested files ("Hearts/a.png") as entries of the
 * folder itself; a device lists only "Hearts". This shadow answers as a device does.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class StickerAssetListShadow extends ShadowArscAssetManager14 {
    /**
     * Takes the superclass's raw listing and reduces each entry to its first path segment.
     */
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // A LinkedHashSet drops repeats but keeps first-seen order. For example, "Hearts/a.png",
        // "Hearts/b.png" and "x.png" become "Hearts" and "x.png".
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
            // Entries without a slash are kept unchanged.
            names.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return names.toArray(new String[0]);
    }
}
