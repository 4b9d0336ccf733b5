package com.zm.cccharge.ccuser;

import android.content.Context;
import android.util.Log;

import com.zm.ssdzg.uc.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asks the game's order server (string order_url) for an order id for a payment.
 */
public class ZMPayGetOrderFromServer {
	private static ZMPayGetOrderFromServer mInst = null;
	private Context mCtx = null;

	/**
	 * Created on first call and shared. setContext must come before reqOrderId, which reads
	 * order_url through the context.
	 */
	public static ZMPayGetOrderFromServer getInst() {
		if (mInst == null) {
			mInst = new ZMPayGetOrderFromServer();
		}
		return mInst;
	}

	public void setContext(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * Posts the payment info as JSON; returns the answer's body, or "" when the request fails.
	 */
	public String reqOrderId(ZmPaymentInfo payInfo) {
		String result = "";
		try {
			// Without a context this throws inside the try, so the method returns "".
			HttpPost post = new HttpPost(mCtx.getString(R.string.order_url));
			post.setEntity(new StringEntity(payInfo.toString(), "UTF-8"));
			// Blocks until the server answers, so call it off the main thread.
			HttpResponse httpResponse = new DefaultHttpClient().execute(post);
			// Any status but 200 gives "", even when the answer has a body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("aee", "reqOrderId:" + result);
		return result;
	}
}
