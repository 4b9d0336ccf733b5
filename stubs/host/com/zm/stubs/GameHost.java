// Plays the Android host's part for the start command (README): starts JYSG_HTML5 under
// Robolectric with the order-server stand-in, turns each line of standard input into a game call
// (NAME MESSAGE) or a host event (back, pause, resume, wait S, ok, cancel, screen), and prints
// what came of it: log lines as they come, then each toast.
package com.zm.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zm.ssdzg.uc.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.JYSG_HTML5.JYSG_HTML5;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class GameHost {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static PausedExecutorService mBackground;

	// the activity as the host starts it, with the order server it talks to
	public static ActivityController<JYSG_HTML5> start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mBackground = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(mBackground);
		ActivityController<JYSG_HTML5> controller = Robolectric.buildActivity(JYSG_HTML5.class).setup();
		OrderServer.start(controller.get().getString(R.string.order_url));
		settle();
		return controller;
	}

	// lets the app's pending work finish: background tasks and the main looper
	public static void settle() {
		do {
			mBackground.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (mBackground.hasQueuedTasks());
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		private int mToasts = 0;

		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			ActivityController<JYSG_HTML5> controller = start();
			JYSG_HTML5 activity = controller.get();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.trim().split(" ", 2);
				String rest = words.length > 1 ? words[1] : "";
				System.out.println("> " + line);
				switch (words[0]) {
				case "":
					break;
				case "back":
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					break;
				case "pause":
					controller.pause();
					break;
				case "resume":
					controller.resume();
					break;
				case "wait":
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
					break;
				case "ok":
				case "cancel":
					AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
					if (dialog == null || !dialog.isShowing()) {
						System.out.println("no dialog on screen");
						break;
					}
					dialog.getButton("ok".equals(words[0]) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
					break;
				case "screen":
					print((View) activity.findViewById(android.R.id.content), "");
					break;
				default:
					EgretGameEngine.mInst.gameCall(words[0], rest);
				}
				settle();
				for (; mToasts < ShadowToast.shownToastCount(); mToasts++) {
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				}
			}
		}

		// bottom to top, as drawn
		private void print(View view, String indent) {
			String line = indent + view.getClass().getSimpleName();
			if (view instanceof ImageView && view.getBackground() != null) {
				line += " " + view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
			}
			System.out.println(line);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
