/*
 * Static helpers that read device identifiers, manifest meta-data and string resources, open URLs,
 * and clear the app's internal files directory. Nearly every method goes through the single
 * Context stored by saveContext, so that call has to come first. Most getters return an empty
 * string, or "0" for getOtherChannel, when no context is stored or a lookup finds nothing.
 * MMChannel parses and caches a channel tag from a classpath XML file and also looks up string
 * resources by name for the getters here.
 */
package com.zm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZCocos2dxHelper {
	/**
	 * While this is null the identifier and resource getters return their defaults, but
	 * is_NetWork_Available and DeleteFolder use it without a check, so saveContext must run first.
	 */
	private static Context mContext = null;

	public static void saveContext(Context context) {
		mContext = context;
	}

	public static boolean is_NetWork_Available() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when there is an active network that reports itself available; having no
		// active network gives false.
		return (cm != null && cm.getActiveNetworkInfo() != null && cm
				.getActiveNetworkInfo().isAvailable());
	}

	public static String getImei() {
		String imei = "";
		Context context = mContext;
		try {
			if (context != null) {
				TelephonyManager telManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telManager != null) {
					// A null from the telephony service, or an exception such as a missing
					// permission, leaves the empty string.
					String imeiStr = telManager.getDeviceId();
					if (imeiStr != null) {
						imei = imeiStr;
					}
				}
			}
		} catch (Exception e) {

		}
		return imei;
	}

	public static String getImsi() {
		String imsi = "";
		Context context = mContext;
		try {
			if (context != null) {
				TelephonyManager telManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telManager != null) {
					String imsiStr = telManager.getSubscriberId();
					if (imsiStr != null) {
						imsi = imsiStr;
					}
				}
			}
		} catch (Exception e) {

		}
		return imsi;
	}

	public static String getIccid() {
		String iccid = "";

		if (mContext != null) {
			try {
				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				// tm is not null-checked here, but the surrounding catch still turns any exception
				// into "".
				String iccidStr = tm.getSimSerialNumber();
				if (iccidStr != null) {
					iccid = iccidStr;
				}
			} catch (Exception e) {

			}
		}
		return iccid;

	}

	public static String getMacAddress() {
		String strMac = "";

		if (mContext != null) {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			if (null != wifiManager) {
				boolean bWifiEnable = wifiManager.isWifiEnabled();
				// The address is only read while Wi-Fi is enabled; otherwise "" is returned, and a
				// null from getMacAddress is returned as it is.
				if (bWifiEnable) {
					WifiInfo winf = wifiManager.getConnectionInfo();
					if (null != winf) {
						strMac = winf.getMacAddress();
					}
				}
			}
		}

		return strMac;
	}

	public static String getChannelid() {
		String channelid = "";
		if (mContext != null) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				// Reads a manifest meta-data entry; Bundle.getString gives null rather than ""
				// when the channelid key is absent.
				channelid = appInfo.metaData.getString("channelid");
				Log.d("aee", "channelid:" + channelid);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		Log.d("aee", "channelid:" + channelid);
		return channelid;
	}

	public static String getAcountChannel() {
		String channel = "";
		if (mContext != null) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				channel = appInfo.metaData.getString("account_channel");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return channel;
	}

	public static String getSdkIndex() {
		String index = "";
		if (mContext != null) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				// Bundle.getInt gives 0 when sdk_index is missing or not an int, so the result is
				// then "0"; a value of 3 gives "3".
				index = String.valueOf(appInfo.metaData.getInt("sdk_index"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return index;
	}

	public static String getPayChannel() {
		String channel = "";
		if (mContext != null) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				channel = appInfo.metaData.getString("pay_channel");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return channel;
	}

	public static String getChannel() {
		String channel = "";
		if (mContext != null) {
			try {
				ApplicationInfo appInfo = mContext.getPackageManager()
						.getApplicationInfo(mContext.getPackageName(),
								PackageManager.GET_META_DATA);
				// Reads the same pay_channel key as getPayChannel, so the two methods return the
				// same value.
				channel = appInfo.metaData.getString("pay_channel");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return channel;
	}

	public static String getOtherChannel() {
		String otherchannel = "0";
		if (mContext != null) {
			// GetResourceString returns "" for an unknown resource name, so the empty check covers
			// a missing resource as well as an empty one.
			String tmp = MMChannel.GetResourceString(mContext,
					"mz_otherchannel");
			if (!TextUtils.isEmpty(tmp)) {
				otherchannel = tmp;
			}
		}
		return otherchannel;
	}

	public static String getApkVersion() {
		String apkVersion = "";
		if (mContext != null) {
			String tmp = MMChannel
					.GetResourceString(mContext, "apkversion");
			if (!TextUtils.isEmpty(tmp)) {
				apkVersion = tmp;
			}
		}
		return apkVersion;
	}

	public static String getApkKey() {
		String apkKey = "";
		if (mContext != null) {
			String tmp = MMChannel.GetResourceString(mContext, "mz_appkey");
			if (!TextUtils.isEmpty(tmp)) {
				apkKey = tmp;
			}
		}
		return apkKey;
	}

	public static String getAppid() {
		String appid = "";
		if (mContext != null) {
			String tmp = MMChannel.GetResourceString(mContext, "mz_appid");
			Log.d("aee", "getAppid:" + tmp);
			if (!TextUtils.isEmpty(tmp)) {
				appid = tmp;
			}
		}
		Log.d("aee", "getAppid2:" + appid);
		return appid;
	}

	public static String getFromChannelid() {
		String channelid = "";
		if (mContext != null) {
			String tmp = MMChannel.GetResourceString(mContext, "mz_channelid");
			Log.d("aee", "mz_channelid:" + tmp);
			if (!TextUtils.isEmpty(tmp)) {
				channelid = tmp;
			}
		}
		Log.d("aee", "mz_channelid:" + channelid);
		return channelid;
	}

	public static void installApk() {
	}

	public static void openUrl(String strUrl) {
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri url = Uri.parse(strUrl);
			intent.setData(url);
			mContext.startActivity(intent);
		}
	}

	@SuppressLint("NewApi")
	public static String getClipboard() {
		return "";
	}

	public static String getSDpath() {
		// The folder is made directly under the external storage root on the first call; a failed
		// mkdir is ignored and the path is still returned, and java.io.File collapses the doubled
		// separator.
		String SDPATH = Environment.getExternalStorageDirectory().getPath()
				+ "//" + "com.game.cld";
		File destDir = new File(SDPATH);
		if (!destDir.exists()) {
			destDir.mkdir();
		}

		return destDir.getAbsolutePath();
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static void DeleteFolder() {
		// If the files path is a plain file only that file is deleted; otherwise its contents are
		// removed recursively.
		String sPath = mContext.getFilesDir().getAbsolutePath();
		File file = new File(sPath);

		if (!file.exists()) // 判断是否待删除目录是否存在
		{
			return;
		}

		if (file.isFile()) {
			deleteFile(sPath);
		} else {
			deleteDirectory(sPath);
		}
	}

	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		// Any path containing account.dat counts as deleted but stays on disk, so a subdirectory
		// that holds it stays non-empty and its own delete returns false.
		if (sPath.contains("account.dat")) {
			return true;
		}

		File file = new File(sPath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}

	public static boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// The first failed entry stops the loop and false goes up the call chain, leaving later
		// entries in place.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag) {
			return false;
		}
		
		// the app's files directory itself is kept
		if(dirFile.getAbsolutePath().equals(mContext.getFilesDir().getAbsolutePath())) return true;
		
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	public static class MMChannel {
		private static final String CHANNEL_FILE = "mmiap.xml";

		/**
		 * Joins the mm_prefix string resource and the channel tag from mmiap.xml; for example,
		 * prefix "A" and channel "123" give "A123".
		 */
		public static String getMMSubChannel(Context ctx) {
			String mmprefix = getMMPrefix(ctx);
			String mmchannel = LoadChannelID(ctx);
			return (mmprefix + mmchannel);
		}

		private static String getMMPrefix(Context ctx) {
			if (ctx == null) {
				return "";
			} else {
				Resources rc = ctx.getResources();
				if (rc == null) {
					return "";
				}
				// getIdentifier returns 0 when no string resource has this name, so only a
				// positive id is read.
				int rcid = rc.getIdentifier("mm_prefix", "string",
						ctx.getPackageName());
				if (rcid > 0) {
					return rc.getString(rcid);
				} else {
					return "";
				}
			}
		}

		/**
		 * Holds the parsed channel between calls; an empty value means "not loaded", so a file
		 * with no channel tag is read and parsed again on every call.
		 */
		private static String mMMChannelID = "";

		private static String LoadChannelID(Context context) {
			if (TextUtils.isEmpty(mMMChannelID) && context != null) {
				String channelStr = getResFileContent(context, CHANNEL_FILE);
				if (TextUtils.isEmpty(channelStr)) {
					return "";
				} else {
					try {
						XmlPullParserFactory factory = XmlPullParserFactory
								.newInstance();
						XmlPullParser parser = factory.newPullParser();
						byte[] data = channelStr.getBytes();
						ByteArrayInputStream bais = new ByteArrayInputStream(
								data);
						parser.setInput(bais, "utf-8");
						int event = parser.getEventType();
						// Each channel start tag overwrites the cache with its text, so the last
						// channel element in the file wins; the break only leaves the switch.
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_TAG:
								String tag = parser.getName();
								if ("channel".equals(tag)) {
									mMMChannelID = parser.nextText();
									break;
								}
							}
							event = parser.next();
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						// After a parse or read error the cache is null, which TextUtils.isEmpty
						// treats as empty, so the next call tries loading again.
						mMMChannelID = null;
						return mMMChannelID;
					} catch (IOException e) {
						e.printStackTrace();
						mMMChannelID = null;
						return mMMChannelID;
					}
					return mMMChannelID;
				}
			} else {
				return mMMChannelID;
			}
		}

		private static String getResFileContent(Context context, String filename) {
			// The file is loaded as a Java classpath resource through the class loader of the
			// context's class, not through Android's asset or resource managers.
			InputStream is = context.getClass().getClassLoader()
					.getResourceAsStream(filename);
			if (is != null) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(is));
				String content = "";
				try {
					// readLine strips line endings and nothing is put back, so the XML reaches the
					// parser as a single line.
					while ((content = bufferedReader.readLine()) != null) {
						builder.append(content);
					}
					bufferedReader.close();
				} catch (IOException e) {
					return null;
				}
				return builder.toString();
			}
			return null;
		}

		/**
		 * Returns "" for a null context or an unknown name, which is what lets the ZCocos2dxHelper
		 * getters fall back to their defaults.
		 */
		public static String GetResourceString(Context ctx, String name) {
			if (ctx == null) {
				return "";
			} else {
				Resources rc = ctx.getResources();
				int rcID = rc.getIdentifier(name, "string",
						ctx.getPackageName());
				if (rcID > 0) {
					return rc.getString(rcID);
				} else {
					return "";
				}
			}
		}

	}
}
