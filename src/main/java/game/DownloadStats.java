/*
 * Holds download figures: total bytes, speed, and progress as a whole percent.
 */
package game;

public class DownloadStats {
	long totalBytes;
	float speed;
	int progress;

	public DownloadStats() {

	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setProgress(int prog) {
		progress = prog;

	}

	public void setTotalBytes(long total) {
		totalBytes = total;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public float getProgressRatio() {
		// A percent of 45 gives a ratio of 0.45.
		return ((float) progress / (float) 100);
	}

	public int getProgressPercent() {
		return progress;
	}

}
