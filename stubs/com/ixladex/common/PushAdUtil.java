// Stand-in for the push-ad service that shows an ad when the app starts. Shows no real ads.
package com.ixladex.common;

import android.app.Activity;
import android.util.Log;

public class PushAdUtil {

	public static void addPush(Activity activity) {
		Log.d("PushAdUtil", "push ad requested by " + activity.getLocalClassName());
	}
}
