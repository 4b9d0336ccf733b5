/*
 * Creates, updates and dismisses non-cancelable Android progress dialogs, catching and printing
 * errors from building, showing or dismissing them. Each show variant returns the visible dialog,
 * or null if any step threw, and setText and dismiss do nothing for null, so a show result can be
 * passed to them unchecked.
 */
package com.zm.cccharge.yisdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	public static ProgressDialog show(Context context, String title,
			String message) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(message);
			// Back presses and outside taps cannot close the dialog, so it stays up until dismiss
			// is called.
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}

	public static ProgressDialog show(Context context, int title,
			int message) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(context.getText(message));
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}

	public static void setText(ProgressDialog pd, String title,
			String message) {
		if (pd == null) {
			return;
		}

		if (title != null) {
			pd.setTitle(title);
		}

		if (message != null) {
			pd.setMessage(message);
		}
	}

	public static void dismiss(ProgressDialog pd) {
		if (pd == null) {
			return;
		}

		// A dialog that is not showing or has no window is left alone instead of being dismissed.
		if (pd.isShowing() == false) {
			return;
		}

		if(pd.getWindow()==null){
			return;
		}

		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}
	
	public static ProgressDialog show(Context context, int title,
			int message, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(context.getText(message));
			pd.setCancelable(false);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	
	public static void setText(ProgressDialog pd, String title,
			String message, DialogInterface.OnCancelListener cancelListener) {
		if (pd == null) {
			return;
		}
		
		// A null listener, title or message keeps the dialog's current one, so callers can change
		// just one part.
		if (cancelListener != null) {
			pd.setOnCancelListener(cancelListener);
		}
		
		if (title != null) {
			pd.setTitle(title);
		}
		
		if (message != null) {
			pd.setMessage(message);
		}
	}

}
