package unnamed;

/**
 * Fixed paths and the web API prefix.
 */
public class Constants {
    /** Downloaded stickers, under the external storage root. */
    public static final String STICKER_FOLDER = "Android/data/com.ralnetix.photoeditor.photoeditorpro/.Sticker";

    /** Prefix of the photo set API; the system property photoeditor.flickr.rest overrides it. */
    public static String FLICKR_REST_URL = System.getProperty("photoeditor.flickr.rest",
            "https://api.flickr.com/services/rest/");
}
