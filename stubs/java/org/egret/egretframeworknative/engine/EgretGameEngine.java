// Stand-in for the Egret runtime engine (an engine is not rebuilt here): it keeps the options,
// the loading view and the named callbacks the app registers, logs what the app sends the game,
// and lets the host make the game's calls through gameCall.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.HashMap;

public class EgretGameEngine {
	public static EgretGameEngine mInst = null;
	private HashMap<String, Object> mInterfaces = new HashMap<String, Object>();
	private View mLoadingView;
	private FrameLayout mView;

	public EgretGameEngine() {
		mInst = this;
	}

	public void game_engine_set_options(HashMap<String, Object> options) {
		Log.d("aee", "engine options " + options);
	}

	public void game_engine_set_loading_view(View view) {
		mLoadingView = view;
	}

	public void game_engine_init(Context context) {
		mView = new FrameLayout(context);
		mView.addView(mLoadingView);
		Log.d("aee", "engine init");
	}

	public View game_engine_get_view() {
		return mView;
	}

	// each caller passes its own callback type: any object with a public callback(String)
	public void setRuntimeInterface(String name, Object callback) {
		mInterfaces.put(name, callback);
	}

	public void callEgretInterface(String name, String message) {
		Log.d("aee", "to game: " + name + " " + message);
	}

	public void gameCall(String name, String message) throws Exception {
		Object callback = mInterfaces.get(name);
		if (callback == null) {
			Log.d("aee", "no runtime interface " + name);
			return;
		}
		Method method = callback.getClass().getMethod("callback", String.class);
		method.setAccessible(true);
		method.invoke(callback, message);
	}

	public void game_engine_onPause() {
		Log.d("aee", "engine onPause");
	}

	public void game_engine_onResume() {
		Log.d("aee", "engine onResume");
	}

	public void game_engine_onStop() {
		Log.d("aee", "engine onStop");
	}
}
