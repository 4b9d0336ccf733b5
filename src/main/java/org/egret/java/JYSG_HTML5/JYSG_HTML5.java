/*
 * Hosts an Egret game engine in a full-screen activity. onCreate fills the engine options,
 * registers named runtime callbacks the game script can call, starts the engine and stacks two
 * splash images over its view. Splash removal is driven by two paths that share protime and
 * mSplashHandler: a 10 ms polling runnable that drops the top image after SHOW_TIME_MIN, and the
 * "startready" callback that can drop it early and always drops the second image. Lifecycle
 * methods forward pause, resume and stop to the engine, the SoundMgr and the SDK lifecycle hook,
 * and the back key goes to the charge helper.
 */
package org.egret.java.JYSG_HTML5;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

import com.zm.cccharge.yisdk.AEECCCharge;
import com.zm.ssdzg.uc.R;
import com.zm.util.ZCocos2dxHelper;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class JYSG_HTML5 extends Activity {

	private final static String EGRET_ROOT = "egret";
	/**
	 * Becomes loaderUrl only through setLoaderUrl's default branch, that is, for any mode other
	 * than 1 or 2.
	 */
	private final static String EGRET_PUBLISH_ZIP = "game_code_1.1.60.1007.zip";
	private String updateUrl;
	private boolean bUsingPlugin = false;
	protected static final String TAG = "JYSG_HTML5";
	private String loaderUrl;
	private EgretGameEngine gameEngine;
	private String gameId;
	private String egretRoot;
	private FrameLayout layout;
	private ImageView splash1, splash2;
	private SoundMgr msoundmgr;
	/**
	 * Time in milliseconds of the last close prompt; it starts at 0, so the first onCloseGameCheck
	 * sees a gap far above 2000 ms and returns false.
	 */
	private long lasttime;
	private int touchnum = 0 ;
	
	/**
	 * Minimum time the top splash stays up, measured from protime; both the polling runnable and
	 * the startready callback compare against it.
	 */
	int SHOW_TIME_MIN = 4000;// 毫秒
	private long protime = 0;
	
	private Handler mSplashHandler = new Handler();

    /**
     * Re-posts itself every 10 ms until SHOW_TIME_MIN has passed since protime, then removes the
     * top splash and stops posting. Example: once 4000 ms have passed, 4000 >= 4000 holds and
     * secSplashShow runs once.
     */
    private Runnable splashRunnable = new Runnable() {
            public void run() {
            	if (System.currentTimeMillis() - protime >= SHOW_TIME_MIN)
	        	{
            		secSplashShow();  
                    mSplashHandler.removeCallbacks(this);
                    return;
	        	}  
                mSplashHandler.postDelayed(this,10);
            }
    };
    
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏，隐藏状态栏
		// egretRoot must be set before getGameOptions, which copies it into the options map.
		egretRoot = (new File(this.getFilesDir(), EGRET_ROOT)).getAbsolutePath();
		gameId = "local";
		// Mode 1 selects the HTTP loader; this must run before getGameOptions because that method
		// reads loaderUrl and updateUrl, which would otherwise still be null.
		setLoaderUrl(1);
		gameEngine = new EgretGameEngine();
		HashMap<String, Object> options = getGameOptions();
		gameEngine.game_engine_set_options(options);
		gameEngine.game_engine_set_loading_view(new GameLoadingView(this));
		// These named callbacks are registered on the engine before game_engine_init is called.
		setInterfaces();
		setLogCat();
		sendchannelid();
		gameEngine.game_engine_init(this);
		View gameEngineView = gameEngine.game_engine_get_view();
		// SoundMgr takes the engine so that its init can register the sound callbacks by name.
		msoundmgr = new SoundMgr(this, gameEngine); 
		msoundmgr.init();

		// Starts the splash clock read by splashRunnable and the startready callback.
		protime = System.currentTimeMillis();
		layout = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams tparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		splash1 = new ImageView(this);
		splash1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		splash1.setBackgroundResource(R.drawable.start_zmlogo);

		splash2 = new ImageView(this);
		splash2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		splash2.setBackgroundResource(R.drawable.notice);
		
		// The add order sets the stacking: engine view at the bottom, the notice image above it
		// and the logo on top, so removing splash1 reveals splash2 before the game.
		layout.addView(gameEngineView);
		layout.addView(splash2,tparams);
		layout.addView(splash1,tparams);
		setContentView(layout, params);

		mSplashHandler.postDelayed(splashRunnable, 10);
		ZCocos2dxHelper.saveContext(this);
		AEECCCharge.chargeInit(this, gameEngine);
	}
	
	/**
	 * Removes only the top logo image, either from the runnable after the timeout or from
	 * startready before it.
	 */
	private void secSplashShow()
	{
		 layout.removeView(splash1);
	}

	private void sendchannelid() {
		// When the game script calls "sendchannelid", the reply goes back through
		// callEgretInterface("getchannelid") with the pay channel from ZCocos2dxHelper; the
		// message itself is ignored.
		gameEngine.setRuntimeInterface("sendchannelid", new IRuntimeInterface() {
			public void callback(String message) {
				getChannelid();
			}
		});
	}
	
	private void getChannelid() {
		gameEngine.callEgretInterface("getchannelid",ZCocos2dxHelper.getPayChannel());
	}
	
	private void LoginWithNull() {
		// Answers the script's "Login" call with "LoginSuccWithNull" and the pay channel, with no
		// login step of its own.
		gameEngine.setRuntimeInterface("Login", new IRuntimeInterface() {
			public void callback(String message) {
				gameEngine.callEgretInterface("LoginSuccWithNull",ZCocos2dxHelper.getPayChannel());
			}
		});
	}
	
	private void setLogCat() {
		// Forwards each script log message to the Android log under the tag "aee".
		gameEngine.setRuntimeInterface("logcat", new IRuntimeInterface() {
			public void callback(String message) {
				Log.d("aee", "logcat-----"+message);
			}
		});
	}
	
	private void setInterfaces() {
		// The script calls "startready" when it is up. If that comes within SHOW_TIME_MIN of
		// protime, the logo is removed now and the pending poll is cancelled so it cannot fire
		// later. Past that time the poll has already removed the logo. The notice image is removed
		// in both cases.
		gameEngine.setRuntimeInterface("startready", new IRuntimeInterface() {
			public void callback(String message) {
				if (System.currentTimeMillis() - protime < SHOW_TIME_MIN)
	        	{
	        		secSplashShow();  
	                mSplashHandler.removeCallbacks(splashRunnable);
	        	}
				if (layout!=null)
					layout.removeView(splash2);
			}
		});
	}

	/**
	 * Builds the map for game_engine_set_options from fields set earlier in onCreate; with
	 * bUsingPlugin false, as initialised, only the four runtime keys are added.
	 */
	private HashMap<String, Object> getGameOptions() {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		if (bUsingPlugin) {
			String plugin_configuration = "{'plugins':[{'name':'androidca','class':'org.egret.egretframeworknative.CameraAudio','types':'jar,so'}]}";
			options.put("egret.runtime.gl2jniview", "true");
			options.put("egret.runtime.pluginconfiguration", plugin_configuration);
		}
		return options;
	}

	/**
	 * @param mode
	 *            加载模式：1:http地址 2:空地址 默认:APK捆绑的zip包
	 */
	private void setLoaderUrl(int mode) {
		// Only loaderUrl varies; updateUrl is empty in every branch.
		switch (mode) {
		case 1:
			loaderUrl = "https://loader.example/h5/loader.csp";
			updateUrl = "";
			break;
		case 2:
			loaderUrl = "";
			updateUrl = "";
			break;
		default:
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		gameEngine.game_engine_onPause();
		// Effects are stopped, not paused, so onResume only resumes the music.
		msoundmgr.stopAllEffect();
		msoundmgr.pauseMusic();

		UCGameSdk.defaultSdk().lifeCycle(JYSG_HTML5.this, ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	@Override
	public void onResume() {
		super.onResume();
		gameEngine.game_engine_onResume();
		msoundmgr.resumeMusic();
		
		UCGameSdk.defaultSdk().lifeCycle(JYSG_HTML5.this, ActivityLifeCycle.LIFE_ON_RESUME);
	}

	/**
	 * True only when the gap since the last prompt is strictly between 100 and 2000 ms. Example:
	 * prompt at t, second press at t+500 gives 500, so true; a press at t+50 gives false, so a
	 * bounce inside 100 ms does not close; a press at t+2500 is also false.
	 */
	public boolean onCloseGameCheck()
	{
		long ctime = new Date().getTime();
		if( ctime - lasttime > 100 && ctime - lasttime < 2000 )
			return true;
		
		return false;
	}
	
	/**
	 * Two-press close: a second press inside the window stops the engine and all sound and
	 * finishes the activity. Any other press shows the prompt and restarts the window by storing
	 * the current time in lasttime.
	 */
	public void onCloseGame() {
		if (onCloseGameCheck()) {
			gameEngine.game_engine_onStop();
			msoundmgr.stopAllEffect();
			msoundmgr.stopMusic();
			finish();
		}
		else
		{
			touchnum = 0;
			Toast.makeText(this, "再按一次退出游戏!", Toast.LENGTH_SHORT).show();
			lasttime = new Date().getTime();
			++touchnum;
		}
	}
	
	/**
	 * Same engine and sound shutdown as onCloseGame, but with no timing check and without
	 * finishing the activity.
	 */
	public void onExitGame() {
		gameEngine.game_engine_onStop();
		msoundmgr.stopAllEffect();
		msoundmgr.stopMusic();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed and handed to AEECCCharge.startLogout, so it never reaches the
		// default back handling.
		case KeyEvent.KEYCODE_BACK:	
			AEECCCharge.startLogout();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 引擎按名称回调的接口
	private interface IRuntimeInterface {
		public void callback(String message);
	}
}
