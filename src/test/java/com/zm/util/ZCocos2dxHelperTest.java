/*
 * Checks ZCocos2dxHelper's static channel and version getters against the test app's manifest
 * meta-data and string resources. It also checks that DeleteFolder clears the files directory
 * except account.dat, and that openUrl starts a view intent.
 */
package com.zm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.egret.java.JYSG_HTML5.GameTestBase;
import org.junit.Test;

public class ZCocos2dxHelperTest extends GameTestBase {

	@Test
	public void channelInfoComesFromManifestAndStrings() {
		assertEquals("uc_zm", ZCocos2dxHelper.getChannelid());
		assertEquals("uc", ZCocos2dxHelper.getAcountChannel());
		assertEquals("7", ZCocos2dxHelper.getSdkIndex());
		assertEquals("uc_pay", ZCocos2dxHelper.getPayChannel());
		// getChannel is expected to equal the pay channel, not the channelid.
		assertEquals("uc_pay", ZCocos2dxHelper.getChannel());
		assertEquals("other_uc", ZCocos2dxHelper.getOtherChannel());
		assertEquals("1.0", ZCocos2dxHelper.getApkVersion());
		assertEquals("zmkey", ZCocos2dxHelper.getApkKey());
		assertEquals("10086", ZCocos2dxHelper.getAppid());
		assertEquals("zm_uc", ZCocos2dxHelper.getFromChannelid());
		assertEquals("mm_0000000001", ZCocos2dxHelper.MMChannel.getMMSubChannel(activity));
		// An unknown string name gives "" instead of throwing.
		assertEquals("", ZCocos2dxHelper.MMChannel.GetResourceString(activity, "no_such_string"));
	}

	@Test
	public void deleteFolderEmptiesFilesDirButKeepsAccount() throws Exception {
		File files = activity.getFilesDir();
		new File(files, "sub").mkdirs();
		new File(files, "sub/b.txt").createNewFile();
		new File(files, "a.txt").createNewFile();
		// This file is expected to survive DeleteFolder.
		new File(files, "account.dat").createNewFile();
		ZCocos2dxHelper.DeleteFolder();
		assertTrue(new File(files, "account.dat").exists());
		assertFalse(new File(files, "a.txt").exists());
		// Subfolders are removed together with their contents.
		assertFalse(new File(files, "sub").exists());
	}

	@Test
	public void openUrlStartsAView() {
		ZCocos2dxHelper.openUrl("http://example.com/a");
		// Robolectric records the started intent instead of launching a browser.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/a", intent.getDataString());
	}
}
