/*
 * Base for the Robolectric game tests. Each test starts the activity through GameHost.start. call
 * sends a game call through the engine and settles, and logged looks for an exact "aee" log line.
 */
package org.egret.java.JYSG_HTML5;

import com.zm.stubs.GameHost;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the host does; the game's calls go through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<JYSG_HTML5> controller;
	protected JYSG_HTML5 activity;

	@Before
	public void startGame() throws Exception {
		controller = GameHost.start();
		activity = controller.get();
	}

	protected void call(String name, String message) throws Exception {
		EgretGameEngine.mInst.gameCall(name, message);
		// Runs queued background tasks and the main looper, so the call's effects are visible when
		// this returns.
		GameHost.settle();
	}

	protected static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("aee")) {
			// Needs an exact match, not a substring.
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
