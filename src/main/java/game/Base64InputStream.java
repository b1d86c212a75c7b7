/*
 * Decodes Base64 from the wrapped stream on demand. fillBuffer reads up to 2048 encoded bytes and
 * runs them through a standard or URL-safe decoder chosen at construction. The decoded bytes then
 * sit in coder.output between bufferPos and bufferLength, where read, skip and available consume
 * them. Once the wrapped stream ends, the decoder gets one last empty call flagged as final, after
 * which no more input is read. Mark and reset are unsupported.
 */
package game;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 decoding input stream.
 */
public class Base64InputStream extends FilterInputStream {
    private static final int BUFFER_SIZE = 2048;
    private static byte[] EMPTY_BYTES = new byte[0];

    private boolean eof = false;
    private byte[] buffer = new byte[BUFFER_SIZE];
    private final Base64Coder coder;
    /**
     * Next unread byte in coder.output; bufferLength is the count decoded by the last fill.
     */
    private int bufferPos;
    private int bufferLength;

    /**
     * Create a new Base64 decoding input stream.
     *
     * @param in the input stream.
     * @param flags Base 64 encoder flags.
     */
    public Base64InputStream(InputStream in, int flags) {
        this(in, flags, false);
    }

    /**
     * Create a new Base64 decoding input stream.
     *
     * @param in the input stream.
     * @param flags Base 64 encoder flags.
     * @param urlSafe whether to use URL safe encoder.
     */
    public Base64InputStream(InputStream in, int flags, boolean urlSafe) {
        super(in);
        if (urlSafe) {
            coder = new UrlSafeBase64Decoder(flags, null);
        } else {
            coder = new Base64Decoder(flags, null);
        }
        // The output array is sized from maxOutputSize for a full 2048-byte chunk, the most one
        // fill passes to the decoder.
        coder.output = new byte[coder.maxOutputSize(BUFFER_SIZE)];
        bufferPos = 0;
        bufferLength = 0;
    }

    /**
     * Fill buffer by reading from input stream.
     */
    private void fillBuffer() throws IOException {
        // After eof is set this does nothing, so bufferPos stays at or past bufferLength and
        // callers see end of stream.
        if (!eof) {
            final int result = in.read(buffer);
            final boolean success;
            if (result == -1) {
                // end of input.
                eof = true;
                success = coder.process(EMPTY_BYTES, 0, 0, true);
            } else {
                success = coder.process(buffer, 0, result, false);
            }

            // A false result from the decoder surfaces as an IOException.
            if (!success) {
                throw new IOException("bad base-64");
            }
            bufferLength = coder.outputLength;
            bufferPos = 0;
        }
    }

    @Override
    public int available() {
        // Counts only bytes already decoded, not what the wrapped stream still holds.
        return bufferLength - bufferPos;
    }

    @Override
    public void close() throws IOException {
        in.close();
        buffer = null;
    }

    @Override
    public void mark(final int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        if (bufferPos >= bufferLength) {
            fillBuffer();
        }

        // Masking with 0xFF returns bytes as 0 to 255, so a decoded 0xFF byte reads as 255 rather
        // than -1, which would signal end of stream.
        return bufferPos >= bufferLength ? -1 : coder.output[bufferPos++] & 0xFF;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int count) throws IOException {
        if (bufferPos >= bufferLength) {
            fillBuffer();
        }

        if (bufferPos >= bufferLength) {
            return -1;
        }

        // One call returns at most what the current batch holds, so fewer than count bytes can
        // come back before the end.
        final int copied = Math.min(count, bufferLength - bufferPos);
        System.arraycopy(coder.output, bufferPos, buffer, offset, copied);
        bufferPos += copied;
        return copied;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException(); 
    }

    @Override
    public long skip(final long count) throws IOException {
        if (bufferPos >= bufferLength) {
            fillBuffer();
        }

        if (bufferPos >= bufferLength) {
            return 0L;
        }

        // Skipping stops at the end of the current decoded batch and reads no further than one
        // refill.
        final long skipped = Math.min(count, bufferLength - bufferPos);
        bufferPos += skipped;
        return skipped;
    }
}
