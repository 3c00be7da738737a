/*
 * Holds one process-wide level, starting at 0, that any caller can read or replace; setLevel does
 * not check the range.
 */
package com.tencent.mobwin.core.device;

/**
 * 接入应用选定的安全等级：0级提供最多信息，3级不提供
 */
public class SecurityLevel {

  private static int level = 0;

  public static int getLevel() {
    return level;
  }

  public static void setLevel(int value) {
    level = value;
  }
}
