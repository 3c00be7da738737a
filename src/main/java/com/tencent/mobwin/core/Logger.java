/*
 * Wraps Log with the caller's tag: debug writes at debug level and log writes at info level.
 */
package com.tencent.mobwin.core;

import android.util.Log;

/**
 * SDK 日志
 */
public class Logger {

  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void log(String tag, String msg) {
    Log.i(tag, msg);
  }
}
