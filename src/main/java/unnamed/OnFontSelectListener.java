/*
 * Single-method callback, so it can be supplied as a lambda.
 */
package unnamed;

/**
 * Told the index into TextureResources.fontFiles of a tapped font.
 */
public interface OnFontSelectListener {
    void onFontSelected(int position);
}
