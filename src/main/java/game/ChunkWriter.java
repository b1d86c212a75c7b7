/*
 * Copies a buffered input stream into a file at a given offset, stopping at end of stream, on
 * cancel, or once the inclusive end position set by setEndPos is reached, and reports each written
 * block to the DownloadChunk. setEndPos must be called before writeStream, and getPosition reads
 * the file opened by the last writeStream.
 */
package game;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ChunkWriter {

	private long bytesWritten, endPos;
	private RandomAccessFile file;
	private static int bufferSize = 4096;
	private boolean cancelled = false;

	public ChunkWriter() {

	}

	public void cancel() {
		cancelled = true;
	}

	public void setEndPos(long end) {
		endPos = end;
	}

	public void writeStream(DownloadChunk dc, BufferedInputStream bis,
			long start, File fn, File state) {

		long pointer;
		byte buf[] = new byte[bufferSize];
		int rd = 0;
		bytesWritten = 0;
		try {
			file = new RandomAccessFile(fn, "rw");
			file.seek(start);

			while (true) {
				rd = bis.read(buf, 0, bufferSize);
				if (rd == -1 || cancelled)
					break;
				pointer = file.getFilePointer();
				bytesWritten += rd;
				// Clamps the last block so nothing past endPos is written; e.g. endPos 999,
				// pointer 900 and rd 200 give maxLen 100, covering bytes 900 to 999.
				if (rd + pointer > endPos + 1) {
					int maxLen = (int) (rd - (rd + pointer - (endPos + 1)));
					file.write(buf, 0, maxLen);
					dc.addBytes(maxLen);
					break;
				} else {
					file.write(buf, 0, rd);
					dc.addBytes(rd);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			IOUtils.closeQuietly(bis);
			IOUtils.closeQuietly(file);
		}
	}

	public long getBytesWritten() {
		return bytesWritten;
	}

	public long getPosition() {
		long pos = 0;
		try {
			pos = file.getFilePointer();
		} catch (IOException ex) {

		}
		return pos;
	}

}
