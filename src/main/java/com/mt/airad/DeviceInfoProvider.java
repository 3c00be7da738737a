package com.mt.airad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Reads the device and application information sent to the ad server.
 */
class DeviceInfoProvider {

   private Context context;

   private PreferenceStore prefStore;

   protected DeviceInfoProvider(Context context) {
      this.context = context;
      // PreferenceStore replaces its instance when this context gives a different preferences
      // object.
      this.prefStore = PreferenceStore.getInstance(context);
   }

   /**
    * Collects the values of the keys AdParamBuilder sends: AI app ID and SID
    * session ID (stored), SV SDK version, SA API level, FV firmware version,
    * CA carrier, MA MAC address, PAN package name, SH and SW screen height and
    * width, AN application name, AV and V application version name and code,
    * D density, SM manufacturer, O orientation, SY system build, PN phone model.
    * 
    * @return the values, "" where the device gives none
    */
   protected HashMap<String, String> getDeviceInfo() {

      HashMap<String, String> info = new HashMap<String, String>();
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

      info.put("AI", prefStore.getString("AI"));
      info.put("SID", prefStore.getString("SID"));
      // The SDK version is fixed text and is not read from the build.
      info.put("SV", "1.2.7");
      info.put("SA", String.valueOf(Build.VERSION.SDK_INT));
      info.put("FV", Build.VERSION.RELEASE);
      info.put("CA", telephony == null ? "" : telephony.getNetworkOperatorName());
      // Newer Android versions give a fixed placeholder address here instead of the device's own.
      info.put("MA", wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress());
      info.put("PAN", context.getPackageName());
      info.put("SH", String.valueOf(metrics.heightPixels));
      info.put("SW", String.valueOf(metrics.widthPixels));
      info.put("AN", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
      info.put("D", String.valueOf(metrics.density));
      info.put("SM", Build.MANUFACTURER);
      info.put("O", String.valueOf(context.getResources().getConfiguration().orientation));
      info.put("SY", Build.DISPLAY);
      info.put("PN", Build.MODEL);
      // Any failure, not only a missing package, leaves both version values empty.
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         info.put("AV", packageInfo.versionName);
         info.put("V", String.valueOf(packageInfo.versionCode));
      } catch (Exception e) {
         info.put("AV", "");
         info.put("V", "");
      }
      // Only values are replaced, and no key is added or removed, so iterating keySet is allowed.
      // For example, a null FV becomes "".
      for (String key : info.keySet()) {
         if (info.get(key) == null) {
            info.put(key, "");
         }
      }
      return info;
   }
}
