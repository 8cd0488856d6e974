package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class PngCompressTask implements Runnable {
    public final CreativeImageHolder owner;
    public final Bitmap bitmap;

    public PngCompressTask(CreativeImageHolder owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encoding runs outside the lock so that holders of the lock are not blocked. PNG is
        // lossless, so the quality argument is ignored.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        // All four fields are set under one lock, so readers holding the same lock see a complete
        // CreativeImage.
        synchronized (this.owner.lock)
        {
            this.owner.image = new CreativeImage();
            this.owner.image.data = outputStream.toByteArray();
            this.owner.image.mimeType = "image/png";
            this.owner.image.type = CreativeImageType.TYPE_CREATIVE;
        }
    }
}
