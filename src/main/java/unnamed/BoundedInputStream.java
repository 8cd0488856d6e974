/*
 * Wraps an input stream and counts the bytes read, so callers can compare that count with a fixed
 * limit through remaining().
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream
        extends FilterInputStream
{
    public long bytesRead;
    public final long limit;

    public BoundedInputStream(InputStream in, long limit)
    {
        super(in);
        this.limit = limit;
    }

    public final long remaining()
    {
        return this.limit - this.bytesRead;
    }

    @Override
    public final int read()
            throws IOException
    {
        // End of stream (-1) is not counted. With limit 100, after 30 bytes remaining() returns
        // 70; reads are counted, not capped.
        int result = super.read();
        if (result != -1) {
            this.bytesRead += 1L;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len)
            throws IOException
    {
        int result = super.read(b, off, len);
        if (result != -1) {
            this.bytesRead += result;
        }
        return result;
    }
}
