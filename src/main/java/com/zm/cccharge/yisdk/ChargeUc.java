/*
 * Wraps the UC game SDK and pay SDK in a singleton that AEECCCharge drives. The context from the
 * first getInstance call with a non-null argument is kept in a static field and cast to Activity
 * for SDK init, exit and pay. The Egret engine set through setEgretEngine receives "LoginSucc" and
 * "DoPayCallBack" calls. go2Login does not call the SDK: it reports success at once with the
 * channel id, app id and app type. It can also load a fee table from the charge.json asset into a
 * list that is searched by fee id.
 */
package com.zm.cccharge.yisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.zm.cccharge.ccuser.ZmPaymentInfo;
import com.zm.ssdzg.uc.R;
import com.zm.util.ZCocos2dxHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeUc{
	private static final String TAG    = "1sdk";
	public static ChargeUc mInst = null;
	private static Context  mCtx   = null;
	/**
	 * chargeNotify posts pay results to this handler, which AEECCCharge supplies.
	 */
	private static Handler  mCallBackHandler = null;

	private EgretGameEngine mGameEngine;
	
	private ProgressDialog progress = null;

	/**
	 * Allows one verification request at a time; checkAuthCode cancels any earlier one before
	 * starting a new request.
	 */
	private  SdkHttpTask sSdkHttpTask = null;
	
	private static Handler mHandler; 
	private boolean changeAccountBySDK = false;
	
	/**计费点/支付信息 列表信息*/
	private List<GameFeeInfo> infos = new ArrayList<GameFeeInfo>();
	
	/**
	 * Creates the instance on the first call; a non-null context replaces the stored one and null
	 * keeps it, so the first call must carry an Activity before any SDK method casts mCtx.
	 */
	public static ChargeUc getInstance(Context _cty)
	{
		if(mInst == null)
		{
			mInst = new ChargeUc();
		}
		if(_cty != null)
		{
			mCtx = _cty;
		}
		return mInst;
	}
	
    /**赋值Egret引擎, 用于和游戏脚本通讯*/
	public void setEgretEngine(EgretGameEngine _mEngine)
	{
		mGameEngine = _mEngine;
	}

	/**支付结果回调，用于和Native通讯*/
	 public void setCCChargeHandler(Handler _handler) {
		 mCallBackHandler = _handler;
	  }
	
	 public Handler getCCChargeHandler() {
		 return mCallBackHandler;
	  }
	
	private interface IRuntimeInterface {
        void callback(String message);
    }
    
	/**
	 * 初始化UC SDK, 赋值Activity引用, 此方法在AEECCCharge中调用, 调用顺序: 
	 * 1.AEECCCharge.chargeInit
	 */
	public void initSDK() {
		// Reports the create lifecycle event to the SDK before it is initialized.
		UCGameSdk.defaultSdk().lifeCycle((Activity)mCtx, ActivityLifeCycle.LIFE_ON_CREATE);
		initUCSDK();
	}
	
	private void initUCSDK() {
		// Registers listeners for result types 1 and 0; neither listener body does anything with
		// the results it receives.
		UCGameSdk.defaultSdk().setCallback(1,new SDKCallbackListener() {
			@Override
			public void onErrorResponse(SDKError arg0) {
			}
			@Override
			public void onSuccessful(int code, Response response) {
				if (response.getType() != 100) {
					response.getType();
				}
			};
		});
		UCGameSdk.defaultSdk().setCallback(0,new UCCallbackListener<String>() {
			@Override
			public void callback(int arg0, String arg1) {
				switch(arg0)
				{
				}				
			}
		});
		// Any exception from init is caught and dropped, so chargeInit carries on.
		try{
			/**
			 * 调用SDK初始化方法
			 */
			Bundle cpCfg = new Bundle();
			UCGameSdk.defaultSdk().init((Activity)mCtx, cpCfg);
		}catch (Exception e) {
		}
	}

	/**
	 * 系统(生命周期)回调函数， 此方法在AEECCCharge对应的函数中调用, 调用位置：
	 *  1.AEECCCharge.onDestroy
	 */
	public void onDestroy() {
		
	}
	
	/**
	 * 系统(生命周期)回调函数， 此方法在AEECCCharge对应的函数中调用, 调用位置：
	 *  1.AEECCCharge.onResume
	 */
	
	public void onResume() {
		
	}
	
	/**
	 * 系统(生命周期)回调函数， 此方法在AEECCCharge对应的函数中调用, 调用位置：
	 *  1.AEECCCharge.onPause
	 */
	public void onPause() {
	}
	
	/**
	 * 登陆接口函数
	 *  
	 */
	public void go2Login() {
	    //成功后调
		onLoginSuccess();
	}
	
	/**
	 * 登出接口函数, 通过SDK退出游戏
	 *  
	 */
	public void go2Logout() {

		UCGameSdk.defaultSdk().exit((Activity)mCtx, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String data) {
				// Code 10 is treated as the user confirming the exit: the SDK gets the destroy
				// event, the activity finishes and the process ends; any other code only logs.
				if (10 == code) {
					UCGameSdk.defaultSdk().lifeCycle((Activity)mCtx, ActivityLifeCycle.LIFE_ON_DESTROY);
					((Activity)mCtx).finish();
					System.exit(0);
				} else {
					Log.d("aee", "Game Exit Cancel!");
				}
			}
		});
	}
	
	/**
	 * 游戏离开接口函数
	 *  
	 */
	public void go2Exit() {
	}
    
	/**
	 * Each value comes first from ZCocos2dxHelper, falling back to resources when empty; for
	 * example, c1, a1 and t1 give ",c1,a1,t1", with a leading comma. mGameEngine must already be
	 * set.
	 */
	public void onLoginSuccess() {
		String channelid = ZCocos2dxHelper.getChannelid(); 
		if(channelid.isEmpty()){
			channelid = mCtx.getResources().getString(R.string.channelid); 
		}
		String appid = ZCocos2dxHelper.getAppid(); 
		if(appid.isEmpty()){
			appid = mCtx.getResources().getString(R.string.mz_appid); 
		}
		//apptype 从string.xml中读取
		String apptype = mCtx.getResources().getString(R.string.mz_apptype);
        
        String Msg = ",";
        Msg += channelid; Msg += ",";
        Msg += appid;     Msg += ",";
        Msg += apptype;
		Log.d("aee", "Msg =" + Msg);
        mGameEngine.callEgretInterface("LoginSucc", Msg);
	}

	private String getUrl(String param) {
		// Appends param directly, so "?sid=abc" yields ACCOUNTVERIFY_URL followed by "?sid=abc".
		String url = String.format(Constants.ACCOUNTVERIFY_URL + "%s", param);
		Log.d("aee", "url =" + url);
		return url;
	}

	private void checkAuthCode(String param) {
		String url = getUrl(param);
		// Allows network access on the calling thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		if (sSdkHttpTask != null) {
			sSdkHttpTask.cancel(true);
		}

		sSdkHttpTask = new SdkHttpTask(mCtx);
		sSdkHttpTask.doGet(new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				if (progress != null) {
					progress.dismiss();
					progress = null;
				}

				try {
					// An empty reply shows a toast and returns; a null reply reaches the JSON
					// parser, throws, and ends in the catch. Only a "code" of "1" counts as
					// success.
					if (response != null && response.length() == 0) {
						Toast.makeText(mCtx,
								"获取用户账户失败，请退出重试",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						String stateCode = new JSONObject(response)
								.getString("code");
						if (!"1".equals(stateCode)) {
							Toast.makeText(mCtx, "账户登陆失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					Toast.makeText(mCtx, "账户登陆失败", Toast.LENGTH_SHORT)
							.show();
				}
				sSdkHttpTask = null;
			}

			@Override
			public void onCancelled() {
				Toast.makeText(mCtx,
						"取消登录", Toast.LENGTH_SHORT).show();
				sSdkHttpTask.cancel(true);
				sSdkHttpTask = null;
			}

		}, url);

	}
	
	/**
	 * Maps the order fields onto the pay SDK's extras, with a fixed app name.
	 */
	public void pay(ZmPaymentInfo payInfo)
	{
		Intent payIntent = new Intent();		
		payIntent.putExtra("cp_order_id", payInfo.getOrderid());
		payIntent.putExtra("app_name", "谁是大主公");
		payIntent.putExtra("product_name", payInfo.getFeeName());
		payIntent.putExtra("order_amount", payInfo.getAmount());
		payIntent.putExtra("pay_code", payInfo.getFeeid());
		try {
			SDKCore.pay((Activity)mCtx, payIntent, new SDKCallbackListener() {
				@Override
				public void onSuccessful(int code, Response response) {
					// Acts only when the code is not 2 and the response type is 101; the data is
					// parsed only to check that it is JSON, and a parse failure means the game is
					// never told.
					if (2 != code && response.getType() != 100 && response.getType() == 101) {
						/* UC聚合支付 */
						response.setMessage("00");
						try {
							String dataStr = response.getData();
							if (dataStr != null) {
								new JSONObject(response.getData());
							}
							String msg = "支付成功！";
							mGameEngine.callEgretInterface("DoPayCallBack", msg);
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				}

				@Override
				public void onErrorResponse(SDKError arg0) {
					
					Log.d("aee", "pay error!");
				}
			});
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
	}

	public void setMusicState(boolean state) {
		
	}
	
	public void payExtend(ZmPaymentInfo payInfo) {
		
	}
	/**
	 * Joins the asset's lines without line breaks; a read error clears the buffer, so the caller
	 * gets "".
	 */
	public static String getJson(Context mContext, String fileName) {
		StringBuilder sb = new StringBuilder();
		AssetManager am = mContext.getAssets();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
					am.open(fileName)))) {
			String next = "";
			while (null != (next = br.readLine())) {
				sb.append(next);
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb.delete(0, sb.length());
		}
		return sb.toString().trim();
	}
	
	public List<GameFeeInfo> getFeeInfoList(){
		return infos;
	}
	
	/** 用于根据feeid获取paycode */
	public String getPayCodeByFeeid(int feeid){
		for(GameFeeInfo info : infos){
			if(info.getFeeid() == feeid){
				return info.getPaycode();
			}
		}
		return "";
	}
	/** 解析计费文件 */
	public void parseFeeInfoFile() {
		String jsonStr = getJson(mCtx, "charge.json");
		Log.d("aee", "jsonStr-------------=" + jsonStr);
		try {
			// An empty or unreadable file gives "", which makes this constructor throw; the
			// exception is caught below.
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj != null) {
				if (jsonObj.has("zm")) {
					JSONArray jsonArray = jsonObj.getJSONArray("zm");
					if (jsonArray != null && jsonArray.length() > 0) {
						// Cleared only when the array is non-empty, so a missing or empty array
						// keeps the old entries, and an error partway through leaves a partial
						// list.
						infos.clear();
						for (int i = 0; i < jsonArray.length(); i++){
							
							JSONObject infoObj = jsonArray.getJSONObject(i);
							if(infoObj != null){
								
								GameFeeInfo info = new GameFeeInfo();
								
								if(infoObj.has("feeid")){
									info.setFeeid(infoObj.getInt("feeid"));
								}
								
								if(infoObj.has("paycode")){
									info.setPaycode(infoObj.getString("paycode"));
								}
								
								if(infoObj.has("desc")){
									info.setDesc(infoObj.getString("desc"));
								}
								Log.d("aee", "info-------------=" + info);
								infos.add(info);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * obtainMessage leaves what at 0, the pay-result type; for example, ret 1 with "ok" and "123"
	 * sends arg1 1 and obj "ok|123".
	 */
	private void chargeNotify(int ret, String strMsg, String orderId) {
		  if (mCallBackHandler != null) {
			  Message msgObj = mCallBackHandler.obtainMessage();
			  msgObj.arg1 = ret;
			  msgObj.obj = strMsg + "|" + orderId;
			  mCallBackHandler.sendMessage(msgObj);
		  }
		}
	public void SubmitExtendData(String data) {
		
	}
	public void setData(String data, String type) {

	}
}
