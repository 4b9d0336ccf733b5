/*
 * Wraps a background-music player and a sound-effect player for the Egret engine passed in by the
 * activity. init must be called once after construction. It preloads two music tracks and a fixed
 * set of effect files from the sound folder, then registers six named runtime callbacks so the
 * game script can drive playback by name. The activity also calls the same public methods directly
 * on pause, resume, close and exit.
 */
package org.egret.java.JYSG_HTML5;

import android.content.Context;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class SoundMgr {

	private Cocos2dxSound mSound;
	private Cocos2dxMusic mMusic;
	private EgretGameEngine mGameEngine; 
	
	/**
	 * Creates both players from the context right away; nothing is registered with the engine
	 * until init runs.
	 */
	public SoundMgr(Context context, EgretGameEngine _GameEngine) {
		mSound = new Cocos2dxSound(context);
		mMusic = new Cocos2dxMusic(context);
		mGameEngine = _GameEngine;
	}

	/*
	 * 预加载音乐和音效，并注册声音接口
	 */
	public void init() {
		// Tracks and effects are preloaded by fixed path; a file name the script sends that is not
		// in these lists reaches the players without having been preloaded here.
		mMusic.preloadBackgroundMusic("sound/bg_fight.mp3");
		mMusic.preloadBackgroundMusic("sound/bgyingxiao.mp3");
		
		mSound.preloadEffect("sound/baowuhecheng.mp3");
		mSound.preloadEffect("sound/close_1.mp3");
		mSound.preloadEffect("sound/duanzao.mp3");
		mSound.preloadEffect("sound/effect1.mp3");
		mSound.preloadEffect("sound/effect10.mp3");
		mSound.preloadEffect("sound/effect11.mp3");
		mSound.preloadEffect("sound/effect12.mp3");
		mSound.preloadEffect("sound/effect13.mp3");
		mSound.preloadEffect("sound/effect14.mp3");
		mSound.preloadEffect("sound/effect15.mp3");
		mSound.preloadEffect("sound/effect16.mp3");
		mSound.preloadEffect("sound/effect17.mp3");
		mSound.preloadEffect("sound/effect18.mp3");
		mSound.preloadEffect("sound/effect19.mp3");
		mSound.preloadEffect("sound/effect2.mp3");
		mSound.preloadEffect("sound/effect20.mp3");
		mSound.preloadEffect("sound/effect21.mp3");
		mSound.preloadEffect("sound/effect22.mp3");
		mSound.preloadEffect("sound/effect23.mp3");
		mSound.preloadEffect("sound/effect24.mp3");
		mSound.preloadEffect("sound/effect25.mp3");
		mSound.preloadEffect("sound/effect26.mp3");
		mSound.preloadEffect("sound/effect27.mp3");
		mSound.preloadEffect("sound/effect28.mp3");
		mSound.preloadEffect("sound/effect29.mp3");
		mSound.preloadEffect("sound/effect3.mp3");
		mSound.preloadEffect("sound/effect30.mp3");
		mSound.preloadEffect("sound/effect31.mp3");
		mSound.preloadEffect("sound/effect32.mp3");
		mSound.preloadEffect("sound/effect33.mp3");
		mSound.preloadEffect("sound/effect34.mp3");
		mSound.preloadEffect("sound/effect35.mp3");
		mSound.preloadEffect("sound/effect36.mp3");
		mSound.preloadEffect("sound/effect37.mp3");
		mSound.preloadEffect("sound/effect4.mp3");
		mSound.preloadEffect("sound/effect5.mp3");
		mSound.preloadEffect("sound/effect6.mp3");
		mSound.preloadEffect("sound/effect7.mp3");
		mSound.preloadEffect("sound/effect8.mp3");
		mSound.preloadEffect("sound/effect9.mp3");
		mSound.preloadEffect("sound/expUp.mp3");
		mSound.preloadEffect("sound/failed.mp3");
		mSound.preloadEffect("sound/levUp.mp3");
		mSound.preloadEffect("sound/strong1.mp3");
		mSound.preloadEffect("sound/uiBtnHit.mp3");
		mSound.preloadEffect("sound/wakuang1.mp3");
		mSound.preloadEffect("sound/wakuang2.mp3");
		mSound.preloadEffect("sound/zhaomu1.mp3");
		mSound.preloadEffect("sound/zhaomu2.mp3");
		mSound.preloadEffect("sound/zhengzhan.mp3");
		
		
		// Each callback forwards to the method of the same name. Only playMusic and playEffect use
		// the message, as the file path; the other four ignore it.
		mGameEngine.setRuntimeInterface("playMusic", new IRuntimeInterface() {
			public void callback(String message) {
				playMusic(message);
			}
		});
		
		mGameEngine.setRuntimeInterface("stopMusic", new IRuntimeInterface() {
			public void callback(String message) {
				stopMusic();
			}
		});
		
		mGameEngine.setRuntimeInterface("pauseMusic", new IRuntimeInterface() {
			public void callback(String message) {
				pauseMusic();
			}
		});
		
		mGameEngine.setRuntimeInterface("resumeMusic", new IRuntimeInterface() {
			public void callback(String message) {
				resumeMusic();
			}
		});
		
		mGameEngine.setRuntimeInterface("playEffect", new IRuntimeInterface() {
			public void callback(String message) {
				playEffect(message);
			}
		});
		
		mGameEngine.setRuntimeInterface("stopAllEffect", new IRuntimeInterface() {
			public void callback(String message) {
				stopAllEffect();
			}
		});
	}

	/**
	 * Loops the given track, since the second argument is true.
	 */
	public void playMusic(String musicFile) {
		mMusic.playBackgroundMusic(musicFile, true);
	}

	public void stopMusic() {
		mMusic.stopBackgroundMusic();
	}

	public void resumeMusic() {
		mMusic.resumeBackgroundMusic();
	}

	public void pauseMusic() {
		mMusic.pauseBackgroundMusic();
	}

	public void playEffect(String effectFile) {
		// Every effect plays with the same fixed arguments; callers can choose only the file.
		mSound.playEffect(effectFile, false, 1, 0.5f, 1);
	}

	/**
	 * Stops every playing effect at once; the activity calls this on pause and on shutdown, and
	 * the script can call it too.
	 */
	public void stopAllEffect() {
		mSound.stopAllEffects();
	}

	// 引擎按名称回调的接口
	private interface IRuntimeInterface {
		public void callback(String message);
	}
}
