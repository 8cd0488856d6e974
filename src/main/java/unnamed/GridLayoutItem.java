/*
 * Plain holder of one image path for a collage cell; the path is null until it is set.
 */
package unnamed;

/**
 * The picture that goes into one collage cell.
 */
public class GridLayoutItem {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
