package org.egret.java.JYSG_HTML5;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown by the engine while the game loads.
 */
public class GameLoadingView extends TextView {

	public GameLoadingView(Context context) {
		super(context);
		// The text is fixed; nothing here shows load progress.
		setText("Loading...");
		setGravity(Gravity.CENTER);
	}
}
