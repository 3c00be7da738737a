// Stand-in for the ad service the settings screen uses (banner ads and the offer wall switch). Shows no real ads.
package com.ixladex.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ADUtil {
	private static String appId;
	private static ViewGroup adLayout;

	public static void init(String id) {
		appId = id;
	}

	//广告配置由广告服务下发；替身没有服务，沿用默认配置
	public static void loadConifg(Context context) {
	}

	//广告挂件放入此布局
	public static void addAdView(Activity activity, int layoutId) {
		adLayout = (ViewGroup) activity.findViewById(layoutId);
	}

	//积分墙是否开启
	public static boolean showWaps() {
		return true;
	}
}
