/*
 * Tests the activity's start layout, splash timing, lifecycle forwarding to engine, sound and SDK,
 * the logcat and channel calls, and the two ways of closing the game.
 */
package org.egret.java.JYSG_HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zm.ssdzg.uc.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JYSG_HTML5Test extends GameTestBase {

	private ViewGroup layout() {
		// The content view's first child is the layout the activity built.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private int drawable(int index) {
		// The resource id a child's background was created from tells the splash images apart.
		return shadowOf(layout().getChildAt(index).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsEngineUnderTwoSplashes() throws Exception {
		assertTrue(logged("engine options {egret.runtime.updateUrl=, egret.runtime.gameId=local, egret.runtime.egretRoot="
				+ new File(activity.getFilesDir(), "egret").getAbsolutePath()
				+ ", egret.runtime.loaderUrl=https://loader.example/h5/loader.csp}"));
		// Expects three children: a frame holding the engine's GameLoadingView, then the notice,
		// then the start logo drawn on top.
		assertEquals(3, layout().getChildCount());
		assertTrue(((FrameLayout) layout().getChildAt(0)).getChildAt(0) instanceof GameLoadingView);
		assertEquals(R.drawable.notice, drawable(1));
		assertEquals(R.drawable.start_zmlogo, drawable(2));
		assertTrue(logged("UCGameSdk lifeCycle LIFE_ON_CREATE"));
		assertTrue(logged("UCGameSdk init"));
	}

	@Test
	public void splashGoesAfterFourSecondsAndNoticeAtStartready() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(3, layout().getChildCount());
		// At 3900 ms both splashes remain; after 4100 ms the start logo is gone and the notice is
		// left at index 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(2, layout().getChildCount());
		assertEquals(R.drawable.notice, drawable(1));
		call("startready", "");
		assertEquals(1, layout().getChildCount());
	}

	@Test
	public void startreadyBeforeFourSecondsRemovesBothSplashes() throws Exception {
		call("startready", "");
		assertEquals(1, layout().getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The later timer must not remove the engine frame once startready has removed both
		// splashes.
		assertEquals(1, layout().getChildCount());
	}

	@Test
	public void pauseAndResumeReachEngineSoundAndSdk() throws Exception {
		call("playMusic", "sound/bg_fight.mp3");
		controller.pause();
		assertTrue(logged("engine onPause"));
		// No effects were played, so the count is 0.
		assertTrue(logged("stopAllEffects 0"));
		assertTrue(logged("pauseBackgroundMusic sound/bg_fight.mp3"));
		assertTrue(logged("UCGameSdk lifeCycle LIFE_ON_PAUSE"));
		controller.resume();
		assertTrue(logged("engine onResume"));
		assertTrue(logged("resumeBackgroundMusic sound/bg_fight.mp3"));
		assertTrue(logged("UCGameSdk lifeCycle LIFE_ON_RESUME"));
	}

	@Test
	public void gameLogAndChannelId() throws Exception {
		call("logcat", "hello");
		assertTrue(logged("logcat-----hello"));
		call("sendchannelid", "");
		assertTrue(logged("to game: getchannelid uc_pay"));
	}

	@Test
	public void closeGameExitsOnlyOnASecondPressInTime() throws Exception {
		activity.onCloseGame();
		assertEquals("再按一次退出游戏!", ShadowToast.getTextOfLatestToast());
		// An immediate second press only shows the toast again and must not finish the activity.
		activity.onCloseGame();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		Thread.sleep(300);
		// A press 300 ms later must finish the activity and stop the engine.
		activity.onCloseGame();
		assertTrue(activity.isFinishing());
		assertTrue(logged("engine onStop"));
	}

	@Test
	public void exitGameStopsEngineAndSound() throws Exception {
		call("playMusic", "sound/bg_fight.mp3");
		activity.onExitGame();
		assertTrue(logged("engine onStop"));
		assertTrue(logged("stopBackgroundMusic sound/bg_fight.mp3"));
		// onExitGame stops the engine and the music but must not finish the activity.
		assertFalse(activity.isFinishing());
	}
}
