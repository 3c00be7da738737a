/*
 * Checks DeviceInfoCollector against Robolectric's device values and the SecurityLevel switch. The
 * assertions search the toString of the MobWin structures, so they depend on its "name=value,"
 * form. SecurityLevel is static, so resetLevel sets it back to 0 after every test to keep a raised
 * level out of the next test.
 */
package com.tencent.mobwin.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import MobWin.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void resetLevel() {
    SecurityLevel.setLevel(0);
  }

  @Test
  public void collectsByLevel() {
    DeviceInfoCollector collector = new DeviceInfoCollector(app);
    String info = collector.collectUserInfo(app).toString();
    // Passing info as the message prints the whole string when the check fails.
    assertTrue(info, info.contains("model=" + Build.MODEL));
    assertTrue(info, info.contains("os=Android " + Build.VERSION.RELEASE));
    assertTrue(info, info.contains("screen_x=" + app.getResources().getDisplayMetrics().widthPixels));
    assertTrue(collector.buildAppInfo(app).toString().contains("app_name=" + app.getPackageName()));
    assertNotNull(collector.buildUserLocation(app));

    // At level 3 the user info is expected to equal a blank UserInfo and the location to be null.
    SecurityLevel.setLevel(3);
    assertEquals(new UserInfo().toString(), collector.collectUserInfo(app).toString());
    assertNull(collector.buildUserLocation(app));
  }

  @Test
  public void mapsSupportFlagsAndNumbers() {
    // Granting phone-state access, with telephony present and Wi-Fi absent, lets the test see both
    // flag values: 1 for present, -1 for absent.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);
    TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setLine1Number("13800138000");
    shadowOf(tm).setNetworkOperator("46001");

    DeviceInfoCollector collector = new DeviceInfoCollector(app);
    String info = collector.collectUserInfo(app).toString();
    assertTrue(info, info.contains("tel_support=1,"));
    assertTrue(info, info.contains("wifi_support=-1,"));
    assertTrue(info, info.contains("phone_number=13800138000,"));
    String cell = collector.buildUserLocation(app).toString();
    // "46001" is expected to split into MCC 460 and MNC 1, with the leading zero lost as a number;
    // cell id and LAC are both expected as -1.
    assertTrue(cell, cell.contains("iCellId=-1, iLac=-1, shMcc=460, shMnc=1}"));

    shadowOf(tm).setLine1Number("+86 138");
    info = new DeviceInfoCollector(app).collectUserInfo(app).toString();
    // A number containing "+" and a space is expected to be replaced by -1.
    assertTrue(info, info.contains("phone_number=-1,"));
  }
}
