/*
 * A lazily made singleton owns at most one MediaPlayer; each playSound releases the current one
 * before opening the asset, and the stored volume is applied to the new player.
 */
package game;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one sound file from the assets at a time for the screens (the game's own music goes
 * through BackgroundMusic).
 */
public class SoundPoolManager {
	private static SoundPoolManager instance;
	private MediaPlayer player;
	private int volume = 100;

	public static synchronized SoundPoolManager getInstance() {
		if (instance == null) {
			instance = new SoundPoolManager();
		}
		return instance;
	}

	public synchronized void playSound(String filename, boolean looped) {
		// Stopping first means a second call replaces the running sound instead of playing over
		// it.
		stopMusic();
		try {
			AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(filename);
			player = new MediaPlayer();
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
			descriptor.close();
			player.setLooping(looped);
			player.prepare();
			setVolume(volume);
			player.start();
		} catch (Exception e) {
			// Any failure while opening or preparing leaves no player, so later startMusic and
			// setVolume calls do nothing.
			player = null;
		}
	}

	public synchronized void startMusic() {
		if (player != null) {
			player.start();
		}
	}

	public synchronized void stopMusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Volume in percent.
	 */
	public synchronized void setVolume(int volume) {
		this.volume = volume;
		if (player != null) {
			// MediaPlayer takes 0 to 1 per channel, so 50 percent becomes 0.5 on both.
			player.setVolume(volume / 100f, volume / 100f);
		}
	}
}
