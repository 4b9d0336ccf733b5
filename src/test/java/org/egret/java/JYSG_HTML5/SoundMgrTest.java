/*
 * Reads the activity's background MediaPlayer by reflection and checks its Robolectric state as
 * game calls play, pause, resume, switch and stop the music. It also counts the effects stopped.
 */
package org.egret.java.JYSG_HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class SoundMgrTest extends GameTestBase {

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass is
		// not found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private MediaPlayer player() throws Exception {
		// Follows the chain activity, then msoundmgr, then mMusic, then mBackgroundMediaPlayer.
		return (MediaPlayer) field(field(field(activity, "msoundmgr"), "mMusic"), "mBackgroundMediaPlayer");
	}

	@Test
	public void gamePlaysPausesAndStopsSound() throws Exception {
		call("playMusic", "sound/bg_fight.mp3");
		MediaPlayer fight = player();
		assertEquals(State.STARTED, shadowOf(fight).getState());
		assertTrue(fight.isLooping());
		call("pauseMusic", "");
		assertEquals(State.PAUSED, shadowOf(fight).getState());
		call("resumeMusic", "");
		assertEquals(State.STARTED, shadowOf(fight).getState());
		call("playMusic", "sound/bgyingxiao.mp3");
		// Switching to another path must release the old player.
		assertEquals(State.END, shadowOf(fight).getState());
		MediaPlayer yingxiao = player();
		assertEquals(State.STARTED, shadowOf(yingxiao).getState());
		call("stopMusic", "");
		assertEquals(State.END, shadowOf(yingxiao).getState());
		// Stopping must drop the player as well as release it.
		assertNull(player());

		call("playEffect", "sound/levUp.mp3");
		call("playEffect", "sound/uiBtnHit.mp3");
		call("stopAllEffect", "");
		assertTrue(logged("stopAllEffects 2"));
	}

	@Test
	public void resumeWithNothingPausedAndMissingMusicDoNothing() throws Exception {
		call("resumeMusic", "");
		// The player present right after start up is only prepared, so resuming without a pause
		// must leave it PREPARED.
		assertEquals(State.PREPARED, shadowOf(player()).getState());
		call("playMusic", "sound/none.mp3");
		assertTrue(logged("music error: sound/none.mp3 java.io.FileNotFoundException: sound/none.mp3"));
		// A missing asset is logged and leaves no player.
		assertNull(player());
	}
}
