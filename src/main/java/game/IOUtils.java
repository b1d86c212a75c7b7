package game;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Scanner;

public class IOUtils {
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Line breaks are dropped, so lines are joined with nothing between them. The Scanner decodes
	 * with the platform default charset.
	 */
	public static final String readAll(final InputStream is) {
		final StringBuilder sb = new StringBuilder();
		final Scanner s = new Scanner(is);
		while (s.hasNextLine()) {
			sb.append(s.nextLine());
		}

		return sb.toString();
	}

	/**
	 * Close failures are printed and not rethrown.
	 */
	public static void closeQuietly(final Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (final IOException t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Copies the content of an InputStream to an OutputStream. Note that the
	 * InputStream is not closed.
	 */
	public static void copy(final InputStream in, final OutputStream out)
			throws IOException {
		copy(in, out, -1);
	}

	/**
	 * Copies the content of an InputStream to an OutputStream. Note that the
	 * InputStream is not closed.
	 */
	public static void copy(final InputStream in, final OutputStream out,
			final long size) throws IOException {
		final byte[] buffer = new byte[BUFFER_SIZE];

		if (size < 0L) {
			int result;
			while ((result = in.read(buffer)) != -1) {
				out.write(buffer, 0, result);
			}
		} else {
			// Stops after size bytes but may read up to one buffer more from in than it writes.
			// For example, size 10000 writes 8192, then 1808 of the next chunk. Size 0 still
			// consumes one read.
			long remaining = size;
			int r;
			while ((r = in.read(buffer)) != -1) {
				if (remaining <= r) {
					out.write(buffer, 0, (int) remaining);
					break;
				} else {
					out.write(buffer, 0, r);
					remaining -= r;
				}
			}
		}

		out.flush();
	}

	/**
	 * The stream is closed even if flush throws.
	 */
	public static void flushAndClose(final OutputStream out) {
		if (out != null) {
			try {
				out.flush();
			} catch (final IOException t) {
				t.printStackTrace();
			} finally {
				closeQuietly(out);
			}
		}
	}

	public static void flushAndClose(final Writer writer) {
		if (writer != null) {
			try {
				writer.flush();
			} catch (final IOException t) {
				t.printStackTrace();
			} finally {
				closeQuietly(writer);
			}
		}
	}

	/**
	 * Read bytes from an InputStream into a byte[]: at most bufferSize bytes,
	 * or all of them when bufferSize is negative. The InputStream is not
	 * closed after reading.
	 */
	public static byte[] readBytes(final InputStream in, final int bufferSize)
			throws IOException {
		// The initial capacity is only a starting size, capped at 8192. The array grows as needed.
		final ByteArrayOutputStream out = new ByteArrayOutputStream(bufferSize < 0 ? BUFFER_SIZE : Math.min(
				bufferSize, BUFFER_SIZE));
		copy(in, out, bufferSize);
		return out.toByteArray();
	}
	
	/**
	 * Closes both streams in every case and returns false when copying threw.
	 */
	public static boolean copyQuietly(final InputStream in, final OutputStream out) {
		boolean success = false;
		try {
			copy(in, out, -1L);
			success = true;
		} catch (final IOException t) {
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}

		return success;
	}

	/**
	 * Read the entire content of the InputStream as a byte[].
	 */
	public static byte[] readAllBytes(final InputStream in) throws IOException {
		return readBytes(in, -1);
	}
	
}
