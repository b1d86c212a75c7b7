/*
 * Offers static audio controls on two paths. Short effects are delegated to the shared
 * SoundPoolManager, and background music runs on a MediaPlayer read from the app's assets. Every
 * pool call does nothing until initSoundPool has fetched the manager. Music must be prepared with
 * createBgmPlayer before startBgm, and bgmPlaying records whether it was started, so stop, pause
 * and resume act only then.
 */
package org.minolio.android.game.herogame.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.HashMap;

import game.AppContextHolder;
import game.SoundHandle;
import game.SoundPoolManager;

/**
 * 游戏音效播放工具
 */
public class EffectPlayer {



	/**
	 * Holds one MediaPlayer per asset path for playBgmOnce; entries are reused and never removed.
	 */
	private static HashMap playerCache = new HashMap();
	public static MediaPlayer bgmPlayer;
	private static SoundPoolManager soundPool;
	public static boolean bgmPlaying = false;

	/**
	 * 初始化音效池
	 */
	public static void initSoundPool(Activity a){
		// The Activity argument is not used; the manager singleton is fetched once and kept.
		if(soundPool == null){
			soundPool = SoundPoolManager.getInstance();
		}
	}
	private static SoundHandle loopPlayer;
	public static void playEffect(String path){
		if(soundPool != null){
			// Only the handle from the latest playEffect call is kept, so stopLoopSound stops that
			// one while earlier loops keep going.
			loopPlayer = soundPool.playEffect(path, true);
		}		
	}

	public static void playEffectLooped(String path, boolean loop){
		if(soundPool != null){
			soundPool.playEffect(path, loop);
		}		
	}
	
	public static void playEffectOnce(String path, boolean stopable){
		if(soundPool != null){
			soundPool.playEffectOnce(path, stopable);
		}		
	}

	public static MediaPlayer createBgmPlayer(String path){
		MediaPlayer player = null;
		try {
			player = new MediaPlayer();
			AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(path);   		    
			player.reset(); 
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset() , descriptor.getLength());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			descriptor.close();		
			player.setLooping(true);
			player.prepare();
			// The previous player is released only after the new one is prepared, so a failed load
			// returns null and leaves the old music in place.
			if(bgmPlayer != null){
				bgmPlayer.release();
			}
			bgmPlayer = player;
		} catch(Exception e){
			e.printStackTrace();
			if(player != null){
				player.release();
			}
			player = null;
		}
		return player;
	}
	
	public static void startBgm(){
		try {
			if(bgmPlayer != null){
				bgmPlayer.start();
				bgmPlaying = true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void stopBgm(){
		//如果有音乐在播放
		if(bgmPlayer != null && bgmPlaying){
			//停止播放
			bgmPlayer.stop();
			// With bgmPlaying false, pauseBgm and resumeBgm do nothing until startBgm runs again.
			bgmPlaying = false;				
		}
	}
	public static void pauseBgm(){
		//如果有音乐在播放
		if(bgmPlayer != null && bgmPlaying){
			//暂停播放
			bgmPlayer.pause();
		}
	}
	public static void resumeBgm(){
		if(bgmPlayer != null && bgmPlaying){
			//恢复播放
			bgmPlayer.start();
		}
	}
	public static void playBgmOnce(String path){		
		try {
			MediaPlayer player = (MediaPlayer)playerCache.get(path);
			if(player == null){
				player = new MediaPlayer();
				playerCache.put(path, player);
				player.setLooping(false);
				AssetFileDescriptor descriptor = AppContextHolder.getContext().getAssets().openFd(path);   		    
				player.reset(); 
				player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset() , descriptor.getLength());
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				descriptor.close();		
				
				player.prepare();

			} else {
				// A cached player is rewound so each call plays the whole sound from the
				// beginning.
				player.seekTo(0);
			}
			player.start();			

		} catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void pauseAllSounds(){
		if(soundPool != null){
			soundPool.pauseAll();
		}	
	}
	public static void resumeAllSounds() {
		if(soundPool != null){
			soundPool.resumeAll();
		}	
	}

	public static void stopAllSounds(){
		if(soundPool != null){
			soundPool.stopAll();
		}	
	}
	public static void playSound(int soundId) {
		if(soundPool != null){
			soundPool.playSound(soundId);
		}	
	}
	public static void stopSound(int soundId){
		if(soundPool != null){
			soundPool.stopSound(soundId);
		}	
	}
	public static void stopLoopSound() {
		if(loopPlayer != null){
			loopPlayer.stop();
		}		
	}
}
