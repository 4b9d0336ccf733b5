/*
 * Exercises the channel login, payment, exit dialog and bridge helpers by sending game calls
 * through GameTestBase, then checks the "aee" log, toasts and dialogs. SDKCore answers every
 * payment as unpaid unless setPaid(true) is in force, and orders go to the order server started at
 * order_url.
 */
package com.zm.cccharge.yisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.uc.paysdk.SDKCore;

import com.zm.stubs.GameHost;

import java.security.Permission;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.JYSG_HTML5.GameTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AEECChargeTest extends GameTestBase {
	/**
	 * Carries the amount and fee id 1, so the order server accepts it.
	 */
	private static final String ORDER = "{\"amount\":\"6\",\"expand\":\"e1\",\"feeid\":\"1\",\"feename\":\"60 gold\",\"uid\":\"u1\"}";

	@Test
	public void loginAnswersChannelAppidAndApptype() throws Exception {
		call("Login", "");
		assertTrue(logged("to game: LoginSucc ,uc_zm,10086,2"));
	}

	@Test
	public void loginFallsBackToTheChannelidString() throws Exception {
		// Empties the manifest's channelid meta-data, after which login is expected to report
		// uc_default.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("channelid", "");
		call("Login", "");
		assertTrue(logged("to game: LoginSucc ,uc_default,10086,2"));
	}

	@Test
	public void paidOrderCallsTheGameBack() throws Exception {
		SDKCore.setPaid(true);
		try {
			call("sendPayReq", ORDER);
		} finally {
			// Resets the static flag so a paid state cannot leak into later tests.
			SDKCore.setPaid(false);
		}
		assertTrue(logged("to game: DoPayCallBack 支付成功！"));
		assertFalse(logged("pay error!"));
	}

	@Test
	public void unpaidOrderIsLogged() throws Exception {
		call("sendPayReq", ORDER);
		assertTrue(logged("pay error!"));
		assertFalse(logged("to game: DoPayCallBack 支付成功！"));
	}

	@Test
	public void quickOrdersEachPayTheirOwnFee() throws Exception {
		// The first order is sent without settling, so both requests are pending together. Each UC
		// pay log must then carry its own pay_code, 1 and 2.
		EgretGameEngine.mInst.gameCall("sendPayReq", ORDER);
		call("sendPayReq", ORDER.replace("\"feeid\":\"1\"", "\"feeid\":\"2\""));
		String pays = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("aee")) {
			if (item.msg.startsWith("UC pay ")) {
				pays += item.msg;
			}
		}
		// Passing the joined pay lines as the message shows them when the assertion fails.
		assertTrue(pays, pays.contains("pay_code=1") && pays.contains("pay_code=2"));
	}

	@Test
	public void refusedOrderShowsAToast() throws Exception {
		// Has no amount, so the server refuses it. A toast is expected and no payment attempt.
		call("sendPayReq", "{\"feename\":\"x\"}");
		assertEquals("请求订单号失败,请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(logged("pay error!"));
	}

	@Test
	public void exitAsksThePlayer() throws Exception {
		call("LogOut", "");
		// Cancel must be logged and must leave the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.settle();
		assertTrue(logged("Game Exit Cancel!"));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameHost.settle();
		// Turns System.exit into a SecurityException so the test JVM survives. The empty
		// checkPermission lets every other operation through.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			GameHost.settle();
			fail("the process goes on");
		} catch (SecurityException e) {
			// The exit path must call System.exit with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The destroy lifecycle call must happen before the exit.
		assertTrue(logged("UCGameSdk lifeCycle LIFE_ON_DESTROY"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bridgeHelpers() throws Exception {
		AEECCCharge.showWaitDlg("wait");
		GameHost.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AEECCCharge.dismissWaitDlg();
		GameHost.settle();
		assertFalse(dialog.isShowing());

		// A null dialog is enough for this listener's positive click.
		AEECCCharge.listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
		GameHost.settle();
		assertTrue(logged("mCommMsg.obj=exit"));

		Bundle bundle = AEECCCharge.obtainBundle();
		AEECCCharge.putBundleInt(bundle, "n", 3);
		// A null string value must not be stored under the key.
		AEECCCharge.putBundleString(bundle, "s", null);
		assertEquals(3, bundle.getInt("n"));
		assertFalse(bundle.containsKey("s"));
	}
}
