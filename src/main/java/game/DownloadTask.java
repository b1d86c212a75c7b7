/*
 * Downloads one URL on its own thread into an in-memory buffer, tracking total size, bytes
 * downloaded and a state code, and notifies observers on every state change and after each block
 * read. pause and cancel only change state, which the read loop checks before each block; resume
 * sets downloading again and starts a new thread that continues at offset downloaded. getData
 * returns what the buffer holds.
 */
package game;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Observable;

public class DownloadTask extends Observable implements Runnable {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_CANCELLED = 3;
    public static final int STATE_ERROR = 4;

    private static final int BUFFER_SIZE = 2048;

    /**
     * Indexed by the STATE_ constants, so the order must match their values 0 to 4.
     */
    public static final String[] STATE_NAMES = new String[] {
        "Downloading", "Paused", "Complete", "Cancelled", "Error"
    };

    /**
     * Created with four times BUFFER_SIZE, 8192; run writes into it at the downloaded offset via
     * seek.
     */
    public ByteBuffer buffer = new ByteBuffer(BUFFER_SIZE * 4);

    private DownloadRequest source;

    private int totalSize;
    private int downloaded;
    private int state;

    DownloadTask(DownloadRequest source) {
        this.source = source;
        this.totalSize = -1;
        this.downloaded = 0;
        this.state = STATE_DOWNLOADING;
    }

    private void setError() {
        this.state = STATE_ERROR;
        notifyChanged();
    }

    private void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public String getUrl() {
        return source.getUrl();
    }

    public int getTotalSize() {
        return totalSize;
    }

    public float getFraction() {
        // totalSize starts at -1 and reset sets it back to -1, so both ratios are meaningless until
        // run has read a content length.
        return ((float) downloaded) / ((float) totalSize);
    }

    public float getPercent() {
        return 100.0f * (((float) downloaded) / (float) totalSize);
    }

    public int getState() {
        return state;
    }

    public void pause() {
        state = STATE_PAUSED;
        notifyChanged();
    }

    public void resume() {
        state = STATE_DOWNLOADING;
        notifyChanged();
        startThread();
    }

    public void cancel() {
        state = STATE_CANCELLED;
        notifyChanged();
    }

    /**
     * Unlike cancel, also forgets size and progress and clears the buffer, so the next run starts
     * over at offset zero.
     */
    public void reset() {
        totalSize = -1;
        downloaded = 0;
        state = STATE_CANCELLED;
        notifyChanged();
        buffer.clear();
    }

    public void startThread() {
        Thread thread = new Thread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    public byte[] getData() {
        return buffer.toByteArray();
    }

    @Override
    public void run() {
        InputStream in = null;
        try {
            HttpURLConnection http = source.openConnection();
            http.connect();
            // Integer division by 100 keeps only 2xx codes, e.g. 206 gives 2 but 302 gives 3.
            if (http.getResponseCode() / 100 != 2) {

                setError();
            }
            int contentLength = http.getContentLength();
            if (contentLength < 1) {

                setError();
            }
            // Only the first run after creation or reset records the length, so resuming keeps the
            // original total.
            if (totalSize == -1) {
                totalSize = contentLength;
                notifyChanged();
            }
            // Writes continue where the previous run stopped, which is what lets resume append.
            buffer.seek(downloaded);
            in = http.getInputStream();
            byte[] chunk = null;
            while (state == STATE_DOWNLOADING && downloaded < totalSize) {
                // Never asks for more than the bytes left; e.g. totalSize 5000 and downloaded 4096
                // give a 904-byte chunk.
                if ((totalSize - downloaded) > BUFFER_SIZE) {
                    chunk = new byte[BUFFER_SIZE];
                } else {
                    chunk = new byte[totalSize - downloaded];
                }
                int read = in.read(chunk);
                if (read == -1) {
                    break;
                }
                buffer.write(chunk, 0, read);
                downloaded += read;

                notifyChanged();
            }
            // Only a loop that ended while still downloading counts as complete, so pause or
            // cancel keep their own state.
            if (state == STATE_DOWNLOADING) {
                state = STATE_COMPLETE;
                notifyChanged();
            }
            http.disconnect();
        } catch (Exception e) {

            setError();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {

                }
            }
        }
    }
}
