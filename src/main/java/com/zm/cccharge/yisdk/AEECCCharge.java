/*
 * Bridges the Egret game engine and the ChargeUc singleton through static state, so chargeInit
 * must run first. It stores the context and engine, builds a main-looper handler for result
 * messages, initializes ChargeUc, and registers the "Login", "LogOut" and "sendPayReq" script
 * callbacks. A pay request travels from the script's JSON through startPay into a ZmPaymentInfo. A
 * background task then asks the order server for an order id and passes the completed info to
 * ChargeUc.pay. Several other static methods forward lifecycle and account calls to ChargeUc.
 */
package com.zm.cccharge.yisdk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zm.cccharge.ccuser.ZMPayGetOrderFromServer;
import com.zm.cccharge.ccuser.ZmPaymentInfo;
import com.zm.ssdzg.uc.R;
import com.zm.util.ZCocos2dxHelper;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class AEECCCharge {
	// 消息类型
	public static final int MSGID_PAY_RESULT = 0; // 支付结果
	public static final int MSGID_COMM_MSG = 1; // 普通消息

	public static final int COMM_MSG_TYPE_LOGIN = 0; // 登录
	public static final int COMM_MSG_TYPE_LOGOUT = 1; // 注销
	public static final String TAG = "CocosChargeJava";
	/**
	 * Set only by chargeInit; startPay, the wait dialogs and the order task's toasts dereference
	 * it.
	 */
	private static Context mCtx = null;

	private static Handler mResultHandler = null;
	/**
	 * Keeps only arg1 and obj of the latest pay-result message that reached the handler.
	 */
	private static Message mResultMsg = null;
	private static Message mCommMsg = null;

	public static String mSupportSdk = "";

	static ZmPaymentInfo payInfo;
	private static EgretGameEngine mGameEngine;

	private interface IRuntimeInterface {
		void callback(String message);
	}

	public static void chargeInit(Context _ctx, EgretGameEngine _gameEngine) {
		mCtx = _ctx;

		// 处理支付回调消息
		mResultHandler = new Handler(_ctx.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) // 处理消息
			{
				// Runs on the main thread and keeps only message types 0 and 1, and only once a
				// context is set.
				if (msg.what == MSGID_PAY_RESULT && mCtx != null) {

					// Copies the fields into a new Message because the dispatched one is recycled
					// after handleMessage returns.
					mResultMsg = new Message();
					mResultMsg.arg1 = msg.arg1;
					mResultMsg.obj = msg.obj;

					Log.d("aee", "mResultMsg.obj=" + mResultMsg.obj);
				}

				// 处理普通消息
				if (msg.what == MSGID_COMM_MSG && mCtx != null) {
					// Message.obtain(msg) copies every field, including what and arg2.
					mCommMsg = Message.obtain(msg);
					Log.d("aee", "mCommMsg.obj=" + mCommMsg.obj);
				}
			}
		};
		
		ZMPayGetOrderFromServer.getInst().setContext(mCtx);

		mGameEngine = _gameEngine;
		// Passing the context here stores it inside ChargeUc, so later getInstance(null) calls
		// reuse it; the null check never fails because getInstance always returns an instance.
		ChargeUc ucCharge = ChargeUc.getInstance(mCtx);
		if (ucCharge != null) {
			ucCharge.initSDK();
			ucCharge.setCCChargeHandler(mResultHandler);
			ucCharge.setEgretEngine(mGameEngine);
		}
		
		// Runs last because it dereferences mGameEngine, which is assigned just above.
		registerNativeToJave();
		
	}

	public static void registerNativeToJave() {
		
		// The script's message text is ignored for Login and LogOut.
		mGameEngine.setRuntimeInterface("Login",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						startLogin();
					}
				});

		mGameEngine.setRuntimeInterface("LogOut",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						startLogout();
					}
				});

		mGameEngine.setRuntimeInterface("sendPayReq",
				new IRuntimeInterface() {
					@Override
					public void callback(String message) {
						Log.d("aee", "-------sendPayReq------" + message);

						startPay(message);
					}
				});

	}

	public static String getSupportSdk() {
		Log.d("aee", mSupportSdk);
		return mSupportSdk;
	}

	// 启动登录操作
	public static void startLogin() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.go2Login();
		}
	}

	// 启动注销操作
	public static void startLogout() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.go2Logout();
		}
	}

	/**
	 * 切换账号
	 */
	public static void changeAccount() {
		// Takes the same path as startLogout, through ChargeUc.go2Logout.
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.go2Logout();
		}
	}

	// 启动充值操作
	public static void startPay(String data) {
		// Expects JSON such as {"amount":"6","feeid":"1","feename":"60
		// gold","uid":"u1","expand":"x"}; a missing key leaves its field null.
		Log.d("aee", "startPay param:" + data);

		String amount = null;
		String expand = null;
		String mFeeid = null;
		String feename = null;
		String uid = null;

		String appid = mCtx.getResources().getString(R.string.mz_appid);
		
		String channel = ZCocos2dxHelper.getPayChannel();

		try {
			JSONObject jsonData = new JSONObject(data);

			if (jsonData.has("expand")) {
				expand = jsonData.getString("expand");
			}

			if (jsonData.has("amount")) {
				amount = jsonData.getString("amount");
			}

			if (jsonData.has("feeid")) {
				mFeeid = jsonData.getString("feeid");
			}

			if (jsonData.has("feename")) {
				feename = jsonData.getString("feename");
			}

			if (jsonData.has("uid")) {
				uid = jsonData.getString("uid");
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the request still proceeds with whatever fields were
			// read before the error.
			e.printStackTrace();
		}

		payInfo = new ZmPaymentInfo();
		payInfo.setAmount(amount);
		payInfo.setExpand(expand);
		payInfo.setPayTip(feename);

		payInfo.setAppid(appid);
		payInfo.setUid(uid);
		payInfo.setFeeid(mFeeid);
		payInfo.setFeeName(feename);
		
		payInfo.setChannel(channel);
		
		//优先使用传入的sdk_index, 为空时从配置文件读取
		String index = ZCocos2dxHelper.getSdkIndex();
		// Comparing on the literal avoids a NullPointerException; a null index is kept as null.
		if("".equals(index)){
			index = mCtx.getResources().getString(R.string.sdk_index);
		}
		payInfo.setSdkindex(index);

		Log.d("aee", "payInfo:" + payInfo.toString());

		// The order request runs on the AsyncTask's worker thread; the result comes back on the
		// main thread in onPostExecute.
		new GetOrderIdAsyncTask().execute(payInfo);

	}

	public static void submitExtendData(String data) {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.SubmitExtendData(data);
		}
	}

	public static void setData(String data, String type) {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		ucCharge.setData(data, type);
	}

	public static void onDestroy() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.onDestroy();
		}
	}

	public static void onResume() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.onResume();
		}
	}

	public static void onPause() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.onPause();
		}
	}

	public void showFloatButton() {
	}

	public void hideFloatButton() {
	}

	public static Bundle obtainBundle() {
		return new Bundle();
	}

	public static void putBundleInt(Bundle bundle, String key, int value) {
		bundle.putInt(key, value);
	}

	/**
	 * A null value is skipped, so the key stays absent from the bundle.
	 */
	public static void putBundleString(Bundle bundle, String key, String value) {
		if (value != null)
			bundle.putString(key, value);
	}

	public static void exit() {
		ChargeUc ucCharge = ChargeUc.getInstance(null);
		if (ucCharge != null) {
			ucCharge.go2Exit();
		}
	}

	/**
	 * The positive button sends a common message (type 1, arg1 1, arg2 -1, obj "exit") through
	 * mResultHandler, which chargeInit must already have created; other buttons do nothing.
	 */
	static DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				Message msgObj = mResultHandler.obtainMessage();
				msgObj.what = AEECCCharge.MSGID_COMM_MSG;
				msgObj.arg1 = 1;
				msgObj.arg2 = -1;
				msgObj.obj = "exit";
				mResultHandler.sendMessage(msgObj);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Guards mProgressDialog; both dialog runnables run on the main looper.
	 */
	private static Object mDialogMutex = new Object();
	private static ProgressDialog mProgressDialog = null;

	/**
	 * Can be called from any thread because the work is posted to the main thread; while a dialog
	 * exists it is reused, so a later call's text is not applied.
	 */
	static public void showWaitDlg(final String str) {
		Handler wait_handle = new Handler(mCtx.getMainLooper());
		Runnable wait_runnable = new Runnable() {
			@Override
			public void run() {
				synchronized (mDialogMutex) {
					if (mProgressDialog == null) {
						mProgressDialog = new ProgressDialog(mCtx);
						mProgressDialog.setIndeterminate(true);
						mProgressDialog.setMessage(str);
						mProgressDialog.setCancelable(false);
					}
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
				}
			}
		};
		wait_handle.post(wait_runnable);
	}

	/**
	 * Clearing the field makes the next showWaitDlg create a fresh dialog; because both methods
	 * post to the same looper, a dismiss runs after any show posted before it.
	 */
	static public void dismissWaitDlg() {
		Handler dismissHandler = new Handler(mCtx.getMainLooper());
		Runnable dismissRunnable = new Runnable() {
			@Override
			public void run() {
				synchronized (mDialogMutex) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mProgressDialog = null;
				}
			}
		};
		dismissHandler.post(dismissRunnable);
	}
	
	/**
	 * Takes a single ZmPaymentInfo as params[0] and keeps it so onPostExecute can complete it.
	 */
	private static class GetOrderIdAsyncTask extends AsyncTask<Object, Object, String> {
		private ZmPaymentInfo payInfo;
		
		@Override
		protected String doInBackground(Object... params) {
			
			// 向服务器请求订单号
			payInfo = (ZmPaymentInfo) params[0];
			
			return ZMPayGetOrderFromServer.getInst().reqOrderId(payInfo);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A reply like {"orderid":"123","notiurl":"..."} sets both fields, and a missing key
			// leaves its field unchanged; a parse error shows a toast and returns before pay.
			if(!"".equals(result) && !result.isEmpty()){
				try {
					JSONObject obj = new JSONObject(result);
					if(obj != null && obj.has("orderid")){
						payInfo.setOrderid(obj.getString("orderid"));
					}
					
					//服务器端提供的回调地址
					if(obj != null && obj.has("notiurl")){
						payInfo.setNotify(obj.getString("notiurl"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mCtx, "请求订单号失败,请重试",Toast.LENGTH_SHORT).show();
					return;
				}
				
				Log.d("user", "onPostExecute:" + result);

				ChargeUc ucCharge = ChargeUc.getInstance(null);
				if (ucCharge != null) {
					// Reached whenever the reply parses, even if it had no orderid.
					ucCharge.pay(payInfo);
				}
				
			}else{
				Toast.makeText(mCtx, "请求订单号失败,请重试",Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
	}

}
