// Stand-in for UC's billing SDK (a billing service is not rebuilt here): every payment answers
// unpaid, unless a test's own call to setPaid says otherwise.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
	private static boolean mPaid = false;

	public static void setPaid(boolean paid) {
		mPaid = paid;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
		Log.d("aee", "UC pay " + intent.getExtras());
		if (!mPaid) {
			listener.onErrorResponse(new SDKError());
			return;
		}
		JSONObject order = new JSONObject();
		order.put("cp_order_id", intent.getStringExtra("cp_order_id"));
		order.put("order_amount", intent.getStringExtra("order_amount"));
		order.put("pay_code", intent.getStringExtra("pay_code"));
		listener.onSuccessful(0, new Response(101, order.toString()));
	}
}
