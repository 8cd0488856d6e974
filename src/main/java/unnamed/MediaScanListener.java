/*
 * MediaScannerConnection callback that scans one path once connected and disconnects when the scan
 * finishes. setConnection must be given the connection before it connects, because both callbacks
 * use that field.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one saved file into the media store, then disconnects.
 */
public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private MediaScannerConnection connection;

    public MediaScanListener(String path) {
        this.path = path;
    }

    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
