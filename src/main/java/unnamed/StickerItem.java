/*
 * Plain holder of one remote sticker's data, filled through its setters. A new item has a null
 * title and URL and counts as not downloaded until setDownloaded(true) is called.
 */
package unnamed;

/**
 * One remote sticker: its title, image URL and whether it is already in the sticker folder.
 */
public class StickerItem {
    private String title;
    private String url;
    private boolean downloaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
