/*
 * Callback with one method that receives the saved PNG's file path.
 */
package unnamed;

/**
 * Told the path of the PNG the text dialog rendered.
 */
public interface TextSaveListener {
    void onTextSaved(String path);
}
