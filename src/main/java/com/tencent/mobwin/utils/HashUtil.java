/*
 * Provides number parsing that returns a caller's default instead of throwing, plus readers of the
 * current display metrics.
 */
package com.tencent.mobwin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 数值解析（失败时取默认值）与屏幕参数
 */
public class HashUtil {

  /**
   * Null, empty, non-numeric or out-of-range text all raise NumberFormatException, so each returns
   * the default; parseShort("40000", 0) gives 0.
   */
  public static long parseLong(String value, long defaultValue) {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static int parseInt(String value, int defaultValue) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static short parseShort(String value, short defaultValue) {
    try {
      return Short.parseShort(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static int getScreenWidth(Context context) {
    return metrics(context).widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return metrics(context).heightPixels;
  }

  /**
   * Returns densityDpi, such as 480, not the scale factor in DisplayMetrics.density.
   */
  public static int getDensity(Context context) {
    return metrics(context).densityDpi;
  }

  /**
   * Read fresh on every call; nothing is cached.
   */
  private static DisplayMetrics metrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }
}
