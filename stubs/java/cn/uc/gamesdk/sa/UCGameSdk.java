// Stand-in for the UC game SDK (a sign-in service is not rebuilt here): it logs lifecycle and
// init, keeps the callbacks it is given, and asks the player in a dialog before the game exits.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;

public class UCGameSdk {
	private static UCGameSdk mInst = null;
	private HashMap<Integer, Object> mCallbacks = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		if (mInst == null) {
			mInst = new UCGameSdk();
		}
		return mInst;
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle stage) {
		Log.d("aee", "UCGameSdk lifeCycle " + stage);
	}

	public void setCallback(int type, Object listener) {
		mCallbacks.put(type, listener);
	}

	public void init(Activity activity, Bundle cpCfg) {
		Log.d("aee", "UCGameSdk init");
	}

	public void exit(Activity activity, final UCCallbackListener<String> listener) {
		Log.d("aee", "UCGameSdk exit: Exit the game?");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(10, "exit");
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(0, "cancel");
					}
				}).show();
	}
}
