/*
 * Implements Serializable so it can go into an Intent extra; it carries only the immutable file
 * path.
 */
package unnamed;

import java.io.Serializable;

/**
 * A picked photo, handed to the collage screen in the "bundle" extra.
 */
public class PhotoItem implements Serializable {
    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
