/*
 * Reads device facts from Android services. collectPhoneInfo and getBuildInfo return string maps,
 * and the IP, signature and version getters return single strings. updateNetworkType and
 * updateLocationCoords store their results in static fields instead. A failure or a missing
 * permission falls back to defaultValue, to 0, or to a key left out; nothing is thrown. The static
 * fields are shared process-wide, so reads see whatever the last update wrote.
 */
package com.tencent.mobwin.core.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 从系统读取机型、网络、应用与位置信息；系统不给的值为 "-" 或不存在
 */
public class DeviceInfo {

  /**
   * networkType copies this once at class load, so reassigning it later does not change
   * networkType's starting value.
   */
  public static String defaultValue = "-";
  public static String networkType = defaultValue;
  /**
   * 0 until updateLocationCoords runs, and reset to 0 when no fix exists, so 0 also means no
   * location.
   */
  public static int altitude, latitude, longitude;

  public static Map<String, String> collectPhoneInfo(Context context) {
    Map<String, String> info = new HashMap<String, String>();
    PackageManager pm = context.getPackageManager();
    // Feature flags are stored as the text "true" or "false".
    info.put("tel_support", String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)));
    info.put("wifi_support", String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_WIFI)));
    info.put("lwp_support", String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)));
    info.put("lang", Locale.getDefault().getLanguage());
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // A SecurityException skips the remaining getters, so a later key is left absent; a null
    // return is stored as null.
    try {
      info.put("imei", tm.getImei());
      info.put("meid", tm.getMeid());
      info.put("imsi", tm.getSubscriberId());
      info.put("tel", tm.getLine1Number());
    } catch (SecurityException e) {
      // 没有读取电话状态的权限
    }
    String operator = tm.getNetworkOperator();
    // The operator string is the MCC followed by the MNC, so "46000" gives mcc "460" and mnc "00".
    // A string of three or fewer characters adds neither key.
    if (operator != null && operator.length() > 3) {
      info.put("mcc", operator.substring(0, 3));
      info.put("mnc", operator.substring(3));
    }
    try {
      // Only GSM cell locations are read; any other kind adds no cid or lac.
      if (tm.getCellLocation() instanceof GsmCellLocation) {
        GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
        info.put("cid", String.valueOf(cell.getCid()));
        info.put("lac", String.valueOf(cell.getLac()));
      }
    } catch (SecurityException e) {
      // 没有位置权限
    }
    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // mac is added only when connection info exists, and is stored as returned.
    if (wifi != null && wifi.getConnectionInfo() != null) {
      info.put("mac", wifi.getConnectionInfo().getMacAddress());
    }
    return info;
  }

  public static Map<String, String> getBuildInfo() {
    Map<String, String> info = new HashMap<String, String>();
    info.put("brand", Build.BRAND);
    info.put("manufacturer", Build.MANUFACTURER);
    info.put("model", Build.MODEL);
    info.put("release", Build.VERSION.RELEASE);
    return info;
  }

  public static void updateNetworkType(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
    // getTypeName gives names such as "WIFI" or "MOBILE"; with no active network the value goes
    // back to "-".
    networkType = active == null ? defaultValue : active.getTypeName();
  }

  public static String getLocalIpAddress() {
    try {
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
          // Four address bytes means IPv4, so loopback and IPv6 addresses are skipped and the
          // first match in interface order wins.
          if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
            return address.getHostAddress();
          }
        }
      }
    } catch (Exception e) {
      // 取不到网络接口
    }
    // Also reached when no interface has a non-loopback IPv4 address.
    return defaultValue;
  }

  public static String getSignatureHash(Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      // An MD5 of only the first signing certificate, written at 932 as 32 lowercase hex
      // characters.
      byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // %02x pads to two digits and formats a byte unsigned, so byte -1 becomes "ff".
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      // Any failure, such as a missing signature or digest, gives "-".
      return defaultValue;
    }
  }

  public static String getAppVersionName(Context context) {
    try {
      // A null versionName is returned as is.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return defaultValue;
    }
  }

  public static void updateLocationCoords(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location location = null;
    try {
      // Prefers the last GPS fix and falls back to the network provider only when GPS has none.
      location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (location == null) {
        location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
    } catch (SecurityException e) {
      // 没有位置权限
    }
    // The casts truncate toward zero: altitude to whole metres, and coordinates to millionths of a
    // degree, so 12.5 becomes 12500000.
    altitude = location == null ? 0 : (int) location.getAltitude();
    latitude = location == null ? 0 : (int) (location.getLatitude() * 1E6);
    longitude = location == null ? 0 : (int) (location.getLongitude() * 1E6);
  }
}
