/*
 * Record of one drawn path with its stroke width and colour; the Path is stored by reference and
 * stays mutable.
 */
package unnamed;

import android.graphics.Path;

/** A path with the width and colour it was marked with. */
public class PathStroke {
    public final Path path;
    public final int width;
    public final int color;

    public PathStroke(Path path, int width, int color) {
        this.path = path;
        this.width = width;
        this.color = color;
    }
}
