/*
 * Gives static read-only access to the app identifiers and the SDK version.
 */
package com.tencent.mobwin.core;

/**
 * SDK 的配置：接入应用的标识与 SDK 版本
 */
public class SdkConfig {

  /**
   * No setters are declared; the strings start empty and defaultAppMode starts true.
   */
  private static String appKey = "";
  private static String releaseChannel = "";
  private static String integrateId = "";
  private static String vlbsKeyData = "";
  private static boolean defaultAppMode = true;

  public static String getAppKey() {
    return appKey;
  }

  public static String getReleaseChannel() {
    return releaseChannel;
  }

  public static String getIntegrateId() {
    return integrateId;
  }

  /**
   * A fixed string rather than a field.
   */
  public static String getSdkVersion() {
    return "2.0";
  }

  public static boolean isDefaultAppMode() {
    return defaultAppMode;
  }

  public static String getVlbsKeyData() {
    return vlbsKeyData;
  }
}
