package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class PngCompressTask implements Runnable {
    public final dw0 owner;
    public final Bitmap bitmap;

    public PngCompressTask(dw0 owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encoding runs outside the lock so that holders of dw0.i are not blocked. PNG is
        // lossless, so the quality argument is ignored.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        // All four fields are set under one lock, so readers holding the same lock see a complete
        // j73.
        synchronized (dw0.i(this.owner))
        {
            dw0.j(this.owner).i = new j73();
            dw0.j(this.owner).i.e = outputStream.toByteArray();
            dw0.j(this.owner).i.d = "image/png";
            dw0.j(this.owner).i.c = b73.TYPE_CREATIVE;
            return;
        }
    }
}
