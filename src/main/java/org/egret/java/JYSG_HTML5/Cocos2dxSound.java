/*
 * Plays sound effects from assets through one SoundPool, caching a sound id for each path.
 * playEffect loads a path on first use and then plays it. Every returned stream id is kept so
 * stopAllEffects can stop them all and clear the list.
 */
package org.egret.java.JYSG_HTML5;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sound effects from the app's assets through a SoundPool.
 */
public class Cocos2dxSound {

	private Context mContext;
	@SuppressWarnings("deprecation")
	private SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	private HashMap<String, Integer> mSoundIds = new HashMap<String, Integer>();
	private ArrayList<Integer> mStreamIds = new ArrayList<Integer>();

	public Cocos2dxSound(Context context) {
		mContext = context;
	}

	public int preloadEffect(String path) {
		Integer soundId = mSoundIds.get(path);
		if (soundId == null) {
			try {
				AssetFileDescriptor afd = mContext.getAssets().openFd(path);
				soundId = mSoundPool.load(afd, 1);
				afd.close();
			} catch (Exception e) {
				Log.d("aee", "effect error: " + path + " " + e);
				// The failure is cached as -1, so later calls neither reopen the asset nor load it
				// again.
				soundId = -1;
			}
			mSoundIds.put(path, soundId);
		}
		return soundId;
	}

	public void playEffect(String path, boolean isLoop, float pitch, float pan, float gain) {
		Log.d("aee", "playEffect " + path);
		// Pan splits the gain between the channels. With pan 0.5 and gain 1, left is 0.5 and right
		// is min(1, 1.5) = 1. With pan -1, left is 1 and right is 0.
		float left = gain * Math.min(1, 1 - pan);
		float right = gain * Math.min(1, 1 + pan);
		// Loop -1 repeats forever and 0 plays once, at priority 1.
		int streamId = mSoundPool.play(preloadEffect(path), left, right, 1, isLoop ? -1 : 0, pitch);
		mStreamIds.add(streamId);
	}

	public void stopAllEffects() {
		Log.d("aee", "stopAllEffects " + mStreamIds.size());
		for (int streamId : mStreamIds) {
			mSoundPool.stop(streamId);
		}
		mStreamIds.clear();
	}
}
