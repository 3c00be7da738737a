// Stand-in for the DianJoy offer wall: users earn points on it and spend them to open features.
// The balance starts at 0 for each app; only the offer wall (here: a test's own call to awardPoints) adds to it.
package com.ixladex.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DianJoyUtil {
	private static Context context;
	private static int points;
	private static boolean opened;

	//每个应用的积分账户从0开始
	public static void initWaps(Context activity, String appId, String secret) {
		if (context == null || context.getApplicationContext() != activity.getApplicationContext()) {
			points = 0;
			opened = false;
		}
		context = activity;
	}

	//向积分墙查询积分：替身的余额即在此处
	public static void getPoints() {
	}

	public static void awardPoints(int value) {
		points += value;
	}

	public static int getPointValue() {
		return points;
	}

	public static boolean isOpened() {
		return opened;
	}

	//确认后扣除积分，积分足够时开启功能
	public static void openUse(final int cost, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (points >= cost) {
							points -= cost;
							opened = true;
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
