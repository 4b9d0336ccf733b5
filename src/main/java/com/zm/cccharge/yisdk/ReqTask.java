/*
 * Sends an HTTP POST with no body to a fixed URL on a background thread and passes the UTF-8
 * response text to a Delegate on the UI thread. Exceptions, a null response or any status other
 * than 200 leave the result as an empty string, so the delegate gets an empty string instead of an
 * error.
 */
package com.zm.cccharge.yisdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ReqTask extends AsyncTask<Void,Void, String> {
	private static final String TAG = "req";

	public interface Delegate {
		void execute(String result);
	}

	@SuppressLint("NewApi")
	@Override
	protected String doInBackground(Void... params) {

		String result = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(reqUrl);
			HttpResponse httpResponse = httpClient.execute(post);

			if (httpResponse == null) {
			} else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				Log.i(TAG,"result:"+result);
			}
		} catch (Exception e) {
			try{
				e.printStackTrace();
			}catch(Exception e2){
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread with doInBackground's string, including the empty string used for
		// any failure.
		delegate.execute(result);
	}

	private Delegate delegate = null;
	private String reqUrl = null;

	/**
	 * The URL is posted as given, and the task does nothing until execute() is called on it.
	 */
	public ReqTask(Delegate deg, String url) {
		delegate = deg;
		reqUrl = url;
	}
}
