package org.minolio.android.game.herogame.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.HashMap;

import game.AppContextHolder;

/**
 * Static MediaPlayer helpers keyed by asset path; players started here ignore later changes until
 * refreshSoundEnabled is called.
 */
public class SoundPlayer {
	public static final String SOUND_20_PATH = "sounds/sound20.mp3";
	public static final String SOUND_19_PATH = "sounds/sound19.mp3";
	public static final String SOUND_689_PATH = "sounds/sound689.mp3";
	public static MediaPlayer currentPlayer;
	
	private static HashMap players = new HashMap();
	public static boolean soundEnabled = true;
	public static boolean playing = false;
	/**
	 * Copies the stored sound flag; SettingsStore must be initialised first.
	 */
	public static void refreshSoundEnabled(){
		soundEnabled = SettingsStore.isSoundEnabled();
	}
	/**
	 * 循环播放指定的背景音乐
	 * @param path 音乐文件路径
	 */
	public static void playLooped(String path){
		if(!soundEnabled){
			return;
		}
		try {
			// The previous music is released, so switching tracks leaves only the new one playing.
			if(currentPlayer != null){
				currentPlayer.release();
				currentPlayer = null;
			}
			MediaPlayer player = new MediaPlayer();
			// A new player replaces any cached one for the same path; one that was not the music
			// is not released.
			players.put(path, player);
			AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(path);   		    
			player.reset(); 
			// Offset and length select the asset's slice of the shared package file descriptor,
			// which is why the descriptor is closed only after setDataSource.
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset() , descriptor.getLength());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			descriptor.close();		
			player.setLooping(true);
			player.prepare();
			currentPlayer = player;
			currentPlayer.start();
			playing = true;
		} catch(Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Like playLooped but does not start; returns null when sound is off or preparation fails,
	 * and after a failure currentPlayer is null, the previous music having been released.
	 */
	public static MediaPlayer createPlayer(String path){
		if(!soundEnabled){
			return null;
		}

		MediaPlayer player = null;
		try {
			if(currentPlayer != null){
				currentPlayer.release();
				currentPlayer = null;
			}
			player = new MediaPlayer();

			players.put(path, player);
			
			AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(path);   		    
			player.reset(); 
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset() , descriptor.getLength());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			descriptor.close();		
			player.setLooping(true);
			player.prepare();
			currentPlayer = player;
		} catch(Exception e){
			e.printStackTrace();
			player = null;
		}

		return player;
	}

	public static void startMusic(){
		if(!soundEnabled){
			return ;
		}
		try {
			if(currentPlayer != null){
				currentPlayer.start();
				playing = true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Stops even when sound has been turned off, and prepares the player again so that
	 * startMusic can restart it.
	 */
	public static void stopMusic(){
		//如果有音乐在播放
		if(currentPlayer != null && playing){
			//停止播放
			currentPlayer.stop();
			playing = false;				
			try {
				currentPlayer.prepare();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reuses the cached player per path and rewinds it with seekTo(0), so repeated calls restart
	 * the effect instead of creating another player.
	 */
	public static void playSoundEffect(String path){		
		try {
			MediaPlayer player = (MediaPlayer)players.get(path);
			if(player == null){
				player = new MediaPlayer();
				players.put(path, player);
				player.setLooping(false);
				AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(path);   		    
				player.reset(); 
				player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset() , descriptor.getLength());
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				descriptor.close();		
				
				player.prepare();

			} else {
				player.seekTo(0);
			}
			player.start();			

		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Pause leaves playing true, so resumeMusic can restart it; stopMusic is what clears the flag.
	 */
	public static void pauseMusic(){
		//如果有音乐在播放
		if(currentPlayer != null && playing){
			//暂停播放
			currentPlayer.pause();
		}
	}
	public static void resumeMusic(){
		if(!soundEnabled){
			return;
		}
		if(currentPlayer != null && playing){
			//恢复播放
			currentPlayer.start();
		}
	}

	public static void playSound20() {
		if(soundEnabled){
			playSoundEffect(SOUND_20_PATH);
		}		
	}


	public static void playSound19() {
		if(soundEnabled){
			playSoundEffect(SOUND_19_PATH);
		}		
	}
}
