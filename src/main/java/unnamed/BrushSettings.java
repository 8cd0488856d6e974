/*
 * A plain holder of five values with getters and setters. Its numbers start at zero, so an unset
 * instance reports brush 0, size 0, colour 0 and alpha 0.
 */
package unnamed;

/** The last confirmed brush, handed to the next BrushColorDialog. */
public class BrushSettings {
    private int brushId;
    private int size;
    private int color;
    private int alpha;
    private float sizeScale;

    public int getBrushId() { return brushId; }

    public void setBrushId(int brushId) { this.brushId = brushId; }

    public int getSize() { return size; }

    public void setSize(int size) { this.size = size; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getAlpha() { return alpha; }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    public float getSizeScale() { return sizeScale; }

    public void setSizeScale(float sizeScale) { this.sizeScale = sizeScale; }
}
