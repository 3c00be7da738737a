package com.tencent.mobwin.core.device;

import MobWin.AppInfo;
import MobWin.Cell;
import MobWin.GPS;
import MobWin.UserInfo;
import MobWin.UserLocation;

import android.content.Context;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.utils.HashUtil;

import java.util.Map;

/**
 * 使用此类封装要传输的机型信息等
 */
public class DeviceInfoCollector {

    /**
     * Both maps are read once in the constructor and reused by every later call. Only the network
     * type, IP and coordinates are refreshed per call.
     */
    private Map systemInfo = null;
    private Map buildInfo = null;
    
    private UserInfo userInfo;
    private AppInfo appInfo;
    
    public DeviceInfoCollector(Context context) {
        systemInfo = DeviceInfo.collectPhoneInfo(context);
        buildInfo = DeviceInfo.getBuildInfo();
    }
    
    /**
     * SecurityLevel sets how much is filled. Level 0 fills everything, including IMSI, phone,
     * network and IP. Level 1 drops IMSI and phone. Level 2 also drops MAC, network type and IP.
     * Level 3 gives an empty UserInfo. Any other level leaves userInfo as it was before, which is
     * null on the first call.
     */
    public UserInfo collectUserInfo (Context context)
    {
  	  String imei=(String)systemInfo.get("imei");
  	  String meid=(String)systemInfo.get("meid");
      String imsi=(String)systemInfo.get("imsi");
      String tel_support=(String)systemInfo.get("tel_support");
      String wifi_support=(String)systemInfo.get("wifi_support");
      String lwp_support=(String)systemInfo.get("lwp_support");
      Logger.debug("IORY","安全等级:"+SecurityLevel.getLevel());
      Logger.debug("IORY", "IMEI:"+imei);
      Logger.debug("IORY", "meid:"+meid);
      
      switch (SecurityLevel.getLevel())
      {
      case 0:     //0级
         userInfo = new UserInfo();
         userInfo.setBrand((String) buildInfo.get("brand"));
         userInfo.setManufacturer((String) buildInfo.get("manufacturer"));
         userInfo.setModel((String) buildInfo.get("model"));
         userInfo.setOs("Android " + buildInfo.get("release"));
         // Missing identifiers are sent as "-" rather than null.
         if(imei==null)
         {
           imei="-";
         }
         if(meid==null){
           meid="-";
         }
         if(imsi == null){
           imsi="-";
         }
         userInfo.setImei(imei);
         userInfo.setMeid(meid);
         userInfo.setImsi(imsi);
         userInfo.setMac((String)systemInfo.get("mac"));                        // 移动设备的mac地址

         userInfo.setLanguage((String)systemInfo.get("lang"));

         String tel=(String)systemInfo.get("tel");
         // A phone number that cannot be parsed is given -1 as the fallback.
         long priTel = HashUtil.parseLong(tel, -1L);
         userInfo.setPhone_number(priTel);                                       // 移动设备的手机号
         // The cast to short keeps only the low 16 bits, so values above 32767 wrap to negative.
         userInfo.setScreen_x((short)HashUtil.getScreenWidth(context));            // 屏幕宽率

         userInfo.setScreen_y((short)HashUtil.getScreenHeight(context));            // 屏幕高率

         userInfo.setDm((short)HashUtil.getDensity(context));                   // 分辨率

         // Tri-state mapping: "true" gives 1, "false" gives -1, and "-" or null give 0. Any other
         // string leaves the field unset.
         if (tel_support != null)
         {
           if ("-".equals(tel_support)) {
             userInfo.setTel_support((byte)0);
           } else if ("true".equals(tel_support)) {
             userInfo.setTel_support((byte)1);
           }
           else if ("false".equals(tel_support)) {
             userInfo.setTel_support((byte)-1);
           }
         }
         else {
           userInfo.setTel_support((byte)0);
         }
         if (wifi_support != null) {
           if ("-".equals(wifi_support)) {
             userInfo.setWifi_support((byte)0);
           } else if ("true".equals(wifi_support)) {
             userInfo.setWifi_support((byte)1);
           }
           else if ("false".equals(wifi_support)) {
             userInfo.setWifi_support((byte)-1);
           }
         }
         else {
           userInfo.setWifi_support((byte)0);
         }

         if (lwp_support != null) {
           if ("-".equals(lwp_support)) {
             userInfo.setLwp_support((byte)0);
           } else if ("true".equals(lwp_support)) {
             userInfo.setLwp_support((byte)1);
           }
           else if ("false".equals(lwp_support)) {
             userInfo.setLwp_support((byte)-1);
           }
         }
         else {
           userInfo.setLwp_support((byte)0);
         }

         // The network type must be refreshed before the static networkType is read.
         DeviceInfo.updateNetworkType(context);

         userInfo.setNet_type(DeviceInfo.networkType);

         // DeviceInfo.defaultValue is used as the IP unless it is "-", in which case the local
         // address is looked up.
         String ip = DeviceInfo.defaultValue;
         if (ip.equals("-")) {
           ip = DeviceInfo.getLocalIpAddress();
         }
         userInfo.setIp(ip);
         break;   
      case 1:     //1级
          userInfo = new UserInfo();
          userInfo.setBrand((String) buildInfo.get("brand"));
          userInfo.setModel((String) buildInfo.get("model"));
          userInfo.setManufacturer((String) buildInfo.get("manufacturer"));
          userInfo.setOs("Android " + buildInfo.get("release"));
          if (tel_support != null) {
            if ("-".equals(tel_support)) {
              userInfo.setTel_support((byte)0);
            } else if ("true".equals(tel_support)) {
              userInfo.setTel_support((byte)1);
            }
            else if ("false".equals(tel_support)) {
              userInfo.setTel_support((byte)-1);
            }
          }
          else {
            userInfo.setTel_support((byte)0);
          }

          if (wifi_support != null) {
            if ("-".equals(wifi_support)) {
              userInfo.setWifi_support((byte)0);
            } else if ("true".equals(wifi_support)) {
              userInfo.setWifi_support((byte)1);
            }
            else if ("false".equals(wifi_support)) {
              userInfo.setWifi_support((byte)-1);
            }
          }
          else {
            userInfo.setWifi_support((byte)0);
          }

          if (lwp_support != null) {
            if ("-".equals(lwp_support)) {
              userInfo.setLwp_support((byte)0);
            } else if ("true".equals(lwp_support)) {
              userInfo.setLwp_support((byte)1);
            }
            else if ("false".equals(lwp_support)) {
              userInfo.setLwp_support((byte)-1);
            }
          }
          else {
            userInfo.setLwp_support((byte)0);
          }
          if (imei == null)
          {
            imei = "-";
          }
          if (meid == null)
          {
            meid = "-";
          }
          userInfo.setImei(imei);
          userInfo.setMeid(meid);
          userInfo.setMac((String)systemInfo.get("mac"));                        // 移动设备的mac地址

          userInfo.setLanguage((String)systemInfo.get("lang"));

          userInfo.setScreen_x((short)HashUtil.getScreenWidth(context));            // 屏幕宽率

          userInfo.setScreen_y((short)HashUtil.getScreenHeight(context));            // 屏幕高率

          userInfo.setDm((short)HashUtil.getDensity(context));                   // 分辨率

          DeviceInfo.updateNetworkType(context);

          userInfo.setNet_type(DeviceInfo.networkType);

          // This reuses the ip variable declared in case 0, because all switch cases share one
          // scope.
          ip = DeviceInfo.defaultValue;
          if (ip.equals("-")) {
            ip = DeviceInfo.getLocalIpAddress();
          }
          userInfo.setIp(ip);
          break; 
      case 2:     //2级
          userInfo = new UserInfo();
          userInfo.setBrand((String) buildInfo.get("brand"));
          userInfo.setManufacturer((String) buildInfo.get("manufacturer"));
          userInfo.setModel((String) buildInfo.get("model"));

          if (tel_support != null) {
            if ("-".equals(tel_support)) {
              userInfo.setTel_support((byte)0);
            } else if ("true".equals(tel_support)) {
              userInfo.setTel_support((byte)1);
            }
            else if ("false".equals(tel_support)) {
              userInfo.setTel_support((byte)-1);
            }
          }
          else {
            userInfo.setTel_support((byte)0);
          }

          if (wifi_support != null) {
            if ("-".equals(wifi_support)) {
              userInfo.setWifi_support((byte)0);
            } else if ("true".equals(wifi_support)) {
              userInfo.setWifi_support((byte)1);
            }
            else if ("false".equals(wifi_support)) {
              userInfo.setWifi_support((byte)-1);
            }
          }
          else {
            userInfo.setWifi_support((byte)0);
          }

          if (lwp_support != null) {
            if ("-".equals(lwp_support)) {
              userInfo.setLwp_support((byte)0);
            } else if ("true".equals(lwp_support)) {
              userInfo.setLwp_support((byte)1);
            }
            else if ("false".equals(lwp_support)) {
              userInfo.setLwp_support((byte)-1);
            }
          }
          else {
            userInfo.setLwp_support((byte)0);
          }
          if (imei == null)
          {
            imei = "-";
          }
          if (meid == null)
          {
            meid = "-";
          }
          userInfo.setImei(imei);
          userInfo.setMeid(meid);
          userInfo.setOs("Android " + buildInfo.get("release"));

          userInfo.setLanguage((String)systemInfo.get("lang"));

          userInfo.setScreen_x((short)HashUtil.getScreenWidth(context));

          userInfo.setScreen_y((short)HashUtil.getScreenHeight(context));

          userInfo.setDm((short)HashUtil.getDensity(context));

          break; 
      case 3:    //3级
          // As the last case, it needs no break.
          userInfo = new UserInfo();    
      }

      Logger.log("SDK", "" + userInfo);
      return userInfo;
    }

  /**
   * Most fields are cached on the first call and never refreshed. Only app_mode is recomputed on
   * every call, from SdkConfig.isDefaultAppMode (0 for default, 1 otherwise).
   */
  public AppInfo buildAppInfo(Context context) {
    if (appInfo == null) {
      appInfo = new AppInfo();
      appInfo.setApp_id("0");
      appInfo.setApp_key(SdkConfig.getAppKey());
      appInfo.setRelease_channel(SdkConfig.getReleaseChannel());
      appInfo.setApp_name(context.getPackageName());
      appInfo.setApp_signature(DeviceInfo.getSignatureHash(context));
      String app_version = DeviceInfo.getAppVersionName(context);
      appInfo.setIntegrateId(SdkConfig.getIntegrateId());
      appInfo.setApp_version(app_version);
      appInfo.setAux_key("");
      appInfo.setSdk_version(SdkConfig.getSdkVersion());
    }
      int appMode = SdkConfig.isDefaultAppMode()?0:1;
      appInfo.setApp_mode(appMode);
    return appInfo;  
  }

  // 构建位置信息（GPS与基站），仅0级时提供
  public UserLocation buildUserLocation(Context context)
  {
      UserLocation areaInfo = null;
    // Location is built only at level 0. Every other level returns null, so callers must handle
    // null.
    if (SecurityLevel.getLevel() == 0)
    {
       areaInfo = new UserLocation();
      // Coordinates are refreshed before the static altitude, latitude and longitude are read.
      DeviceInfo.updateLocationCoords(context);
      GPS gps = new GPS();
      gps.setEType(0);

      gps.setIAlt(DeviceInfo.altitude);
      gps.setILat(DeviceInfo.latitude);
      gps.setILon(DeviceInfo.longitude);
      
      gps.setVLBSKeyData( SdkConfig.getVlbsKeyData() );
      
      areaInfo.setGps(gps);
     
      Cell cell = new Cell();
      // Cell fields come from the constructor snapshot, with -1 as the fallback when a value
      // cannot be parsed.
      int cellid = HashUtil.parseInt((String)systemInfo.get("cid"), -1);
      cell.setICellId(cellid);
  
      int lac = HashUtil.parseInt((String)systemInfo.get("lac"), -1);
      cell.setILac(lac);
  
      short mcc = HashUtil.parseShort((String)systemInfo.get("mcc"), (short)-1);
      cell.setShMcc(mcc);
  
      short mnc = HashUtil.parseShort((String)systemInfo.get("mnc"), (short)-1);
      cell.setShMnc(mnc);
  
      areaInfo.setCell(cell);
    }
    return areaInfo;
  }

}
