/*
 * Tests the fee table parsed from the charge file, the ProgressUtil dialog helpers, and the two
 * HTTP task classes against a local HttpServer.
 */
package com.zm.cccharge.yisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;
import com.zm.ssdzg.uc.R;
import com.zm.stubs.GameHost;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.egret.java.JYSG_HTML5.GameTestBase;
import org.junit.Test;

public class HelpersTest extends GameTestBase {

	@Test
	public void feeTableFromChargeJson() {
		ChargeUc charge = ChargeUc.getInstance(activity);
		charge.parseFeeInfoFile();
		assertEquals(3, charge.getFeeInfoList().size());
		assertEquals("uc002", charge.getPayCodeByFeeid(2));
		// An unknown fee id gives "" rather than null.
		assertEquals("", charge.getPayCodeByFeeid(9));
	}

	@Test
	public void progressDialogs() {
		// These string ids are used only as some title and message resources.
		ProgressDialog pd = ProgressUtil.show(activity, R.string.mz_appid, R.string.mz_appkey, null);
		assertTrue(pd.isShowing());
		ProgressUtil.setText(pd, null, "more");
		assertEquals("more", shadowOf(pd).getMessage());
		ProgressUtil.dismiss(pd);
		assertFalse(pd.isShowing());
		// Dismissing an already dismissed dialog must not throw.
		ProgressUtil.dismiss(pd);
	}

	@Test
	public void httpTasks() throws Exception {
		// Port 0 picks a free port. The handler replies "<METHOD> ok" so each answer shows which
		// HTTP verb the task sent.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRequestMethod() + " ok").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		final List<String> answers = new ArrayList<String>();
		try {
			new ReqTask(result -> answers.add(result), url).execute();
			// Nothing listens on port 1, so this task must report "".
			new ReqTask(result -> answers.add(result), "http://127.0.0.1:1/").execute();
			SdkHttpListener listener = new SdkHttpListener() {
				public void onCancelled() {
					answers.add("cancelled");
				}

				public void onResponse(String jsonstr) {
					answers.add(jsonstr);
				}
			};
			new SdkHttpTask(activity).doGet(listener, url);
			GameHost.settle();
			SdkHttpTask cancelled = new SdkHttpTask(activity);
			cancelled.doGet(listener, url);
			// The task is cancelled before settle runs its queued work, so only its listener's
			// onCancelled fires and adds "cancelled" last.
			cancelled.cancel(true);
		} finally {
			server.stop(0);
		}
		GameHost.settle();
		// Answers arrive in queue order: the ReqTask POST, the failed ReqTask, the SdkHttpTask
		// GET, then the cancellation.
		assertEquals(List.of("POST ok", "", "GET ok", "cancelled"), answers);
	}
}
