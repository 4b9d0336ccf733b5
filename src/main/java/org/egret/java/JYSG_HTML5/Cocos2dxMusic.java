/*
 * Plays background music from assets through a single MediaPlayer. preloadBackgroundMusic builds
 * the player, or replaces it when the path changes. playBackgroundMusic reuses that player and
 * restarts it from zero. mPaused records whether pauseBackgroundMusic actually paused playback, so
 * resume restarts only music that pause stopped. stopBackgroundMusic releases the player and
 * forgets the path, so the next play builds a new one.
 */
package org.egret.java.JYSG_HTML5;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Background music from the app's assets, one track at a time.
 */
public class Cocos2dxMusic {

	private Context mContext;
	private MediaPlayer mBackgroundMediaPlayer = null;
	private String mCurrentPath = null;
	private boolean mPaused = false;

	public Cocos2dxMusic(Context context) {
		mContext = context;
	}

	public void preloadBackgroundMusic(String path) {
		// A null path throws here. A repeat of the current path keeps the existing player in
		// whatever state it is in.
		if (!path.equals(mCurrentPath)) {
			if (mBackgroundMediaPlayer != null) {
				mBackgroundMediaPlayer.release();
			}
			mBackgroundMediaPlayer = createMediaplayer(path);
			mCurrentPath = path;
		}
	}

	public void playBackgroundMusic(String path, boolean isLoop) {
		Log.d("aee", "playBackgroundMusic " + path);
		preloadBackgroundMusic(path);
		// Null when the asset could not be opened or prepared.
		if (mBackgroundMediaPlayer == null) {
			return;
		}
		mBackgroundMediaPlayer.setLooping(isLoop);
		// Rewinds the track, so playing the current path again starts it from the beginning.
		mBackgroundMediaPlayer.seekTo(0);
		mBackgroundMediaPlayer.start();
		mPaused = false;
	}

	public void stopBackgroundMusic() {
		Log.d("aee", "stopBackgroundMusic " + mCurrentPath);
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			mBackgroundMediaPlayer.release();
			mBackgroundMediaPlayer = null;
		}
		mCurrentPath = null;
		mPaused = false;
	}

	public void pauseBackgroundMusic() {
		Log.d("aee", "pauseBackgroundMusic " + mCurrentPath);
		// A player that is only prepared and was never started is not paused, so a later resume
		// will not start it.
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
			mBackgroundMediaPlayer.pause();
			mPaused = true;
		}
	}

	public void resumeBackgroundMusic() {
		Log.d("aee", "resumeBackgroundMusic " + mCurrentPath);
		if (mBackgroundMediaPlayer != null && mPaused) {
			mBackgroundMediaPlayer.start();
			mPaused = false;
		}
	}

	private MediaPlayer createMediaplayer(String path) {
		try {
			AssetFileDescriptor afd = mContext.getAssets().openFd(path);
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// Prepares synchronously. Any failure in these steps is logged and gives null instead
			// of throwing.
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (Exception e) {
			Log.d("aee", "music error: " + path + " " + e);
			return null;
		}
	}
}
