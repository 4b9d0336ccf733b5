/*
 * Runs one HTTP GET on an AsyncTask worker and hands the result to an SdkHttpListener on the main
 * thread. doGet stores the listener before starting the task, doInBackground fetches the url, and
 * AsyncTask then calls either onPostExecute or onCancelled.
 */
package com.zm.cccharge.yisdk;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Gets a url off the main thread and hands the body ("" on failure) to the listener.
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private SdkHttpListener mListener = null;

	/**
	 * The context argument is ignored.
	 */
	public SdkHttpTask(Context context) {
	}

	public void doGet(SdkHttpListener listener, String url) {
		mListener = listener;
		// An AsyncTask runs only once, so each request needs a new SdkHttpTask.
		execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(params[0]));
			// A non-200 status leaves the result "", the same as a thrown exception, so the
			// listener cannot tell the two apart.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		mListener.onResponse(result);
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls this instead of onPostExecute after cancel, so the listener gets exactly
		// one of the two callbacks.
		mListener.onCancelled();
	}
}
