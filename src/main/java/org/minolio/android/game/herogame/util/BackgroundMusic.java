/*
 * Plays one looping background track plus short one-shot effects through Android MediaPlayer,
 * using a shared instance that init creates. The looping player is kept in a field so it can be
 * replaced or stopped, while each effect gets its own player that releases itself on completion.
 * The suppressed flag and the settings switches gate playback. lastLoopSound remembers the
 * requested track so that resumeBackground or unsuppress can restart it.
 */
package org.minolio.android.game.herogame.util;

import android.content.Context;
import android.media.MediaPlayer;

import org.minolio.android.game.herogame.R;

/**
 * 背景音乐与音效播放器
 */
public class BackgroundMusic implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private static BackgroundMusic instance;
	private Context appContext;
	private MediaPlayer player;
	private boolean paused;
	public boolean suppressed;
	private int lastLoopSound = -1;

	public BackgroundMusic(Context context){
		appContext = context;
		suppressed = false;
	}
	
	/**
	 * Returns null until init has been called.
	 */
	public static BackgroundMusic getInstance(){
		return instance;
	}
	public static void init(Context context){
		instance = new BackgroundMusic(context);
	}
	
	/**
	 * 播放音乐
	 * @param isLooping 是否循环播放
	 */
	private void playSound(MediaPlayer player, int sound, boolean isLooping) 
	{
		if (suppressed)
			return;
		if (GameSettings.getInstance().isEffectSound() == false)
			return;
		try {
			// The parameter shadows the field, so this player is never stored. A null argument
			// always creates a new player, which onCompletion releases after one play.
			if (player == null) {
				player = MediaPlayer.create(this.appContext, sound);
			}
			player.setOnCompletionListener(this);
			player.setLooping(isLooping);
			player.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 播放指定的音乐一次，播放完以后自动关闭
	 */
	public void playOnce(int soundId)
	{
		playSound(null, soundId, false);
	}

	/**
	 * 手动关闭MediaPlayer 资源
	 */
	public void releasePlayer(MediaPlayer player) {
		if (player != null)
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
			} catch (Exception e) {
			}
	}

	public void setPaused(boolean isPaused){
		this.paused = isPaused;
	}
	
	/**
	 * 恢复播放上一次播放的背景音乐
	 */
	public void resumeBackground(){
		if(lastLoopSound >= 0){
			playLoop(lastLoopSound);
		}
	}
	
	/**
	 * 以循环方式播放背景音乐
	 */
	public void playLoop(int sound) {
		try {
			// The sound is remembered before the suppression and settings checks, so a track
			// requested while muted can still be restarted later.
			lastLoopSound = sound;
			if (suppressed)
				return;
			if (GameSettings.getInstance().isBgSound() == false)
				return;
			// Releasing the old player first means starting a new track never leaves two loops
			// playing.
			releasePlayer(player);
			player = null;
			player = MediaPlayer.create(this.appContext, sound);
			player.setOnCompletionListener(this);
			player.setLooping(true);
			player.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 停止播放当前的音乐
	 * @param resumable 是否可以在程序恢复后继续播放
	 */
	public void stopLoop(boolean resumable) {
		if(resumable){
			// Setting suppressed blocks both loops and effects until unsuppress clears it.
			suppressed = true;
		}
		try {
			if ((player != null) && (player.isPlaying()))
				releasePlayer(player);
			return;
		} catch (Exception e) {
			return;
		} finally {
			// The finally block clears the field on every path, so afterwards isPlaying reports
			// false and unsuppress will create a new player.
			player = null;
		}
	}


	
	public MediaPlayer getPlayer() {
		return this.player;
	}
	public boolean isPlaying() {
		return (player != null) && (player.isPlaying());
	}
	
	/**
	 * Restarts the remembered loop only when no player exists; with lastLoopSound still -1 the
	 * create call fails and the exception is swallowed.
	 */
	public void unsuppress(){
		suppressed = false;
		if(player == null){
			try {
				playLoop(lastLoopSound);
			} catch(Exception e){
			}
		}
	}
	
	/**
	 * 播放音效20
	 */
	public void playRefusalSound(){
		playOnce(R.raw.sound20);
	}
	
	/**
	 * 播放音效19
	 */
	public void playTeleportSound(){
		playOnce(R.raw.sound19);
	}
	
	/**
	 * 播放音效11
	 */
	public void playDoorOpenSound(){
		playOnce(R.raw.sound11);
	}
	
	/**
	 * 播放音效17
	 */
	public void playPickUpSound(){
		playOnce(R.raw.sound17);
	}
	
	/**
	 * 播放音效13
	 */
	public void playHitSound(){
		playOnce(R.raw.sound13);
	}
	
	/**
	 * 播放音效21
	 */
	public void playFailSound(){
		playOnce(R.raw.sound21);
	}
	
	/**
	 * 当音乐播放完后的事件处理
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		releasePlayer(player);
	}

	/**
	 * 当发生播放错误事件的处理
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		releasePlayer(player);
		return false;
	}
}
