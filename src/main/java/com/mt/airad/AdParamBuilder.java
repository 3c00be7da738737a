package com.mt.airad;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 广告参数构建器
class AdParamBuilder {

	/**
	 * Builds the JSON bodies for each backend request name and sends them through httpClient. The
	 * request names accepted by resolveKey and buildParam must match; any other name gives an
	 * empty key and an empty body.
	 */
	private DeviceInfoProvider deviceInfo;				// 	设备信息
	private PreferenceStore prefStore;					// 	本地存储
	private ApiHttpClient httpClient;		 		// 	与远程后台通讯的请求器
	private AdConfigKeys configKeys;					// 	配置，含当前位置信息

	private final boolean enabled = false;
	/**
	 * The primary keys are always sent with "online". The extra keys are sent only when NU is "1"
	 * or a stored extra value has changed.
	 */
	private String[] primaryDeviceKeys = {"AI", "SID", "SV", "SA", "FV", "CA", "MA", "PAN"};
	private String[] extraDeviceKeys = {"SH", "SW", "AN", "AV", "D", "SM", "O", "SY", "V", "PN"};
	private String[] onlineKeys = {"STEP", "CF", "MSG", "FV", "HN", "RL", "NU"};
	private String[] geoKeys = {"LO", "LA"};
	private String[] regionKeys = {"P", "C", "A"};
	private String[] adKeys = {"STEP", "HN", "IDL", "CF", "MSG"};
	private String[] bannerShowKeys = {"ID", "LO", "LA"};
	private String[] adShowKeys = {"ID", "LO", "LA"};
	private String[] idKeys = {"ID"};
	private String[] adShowResultKeys = {"STEP", "CF", "MSG"};
	private String[] conversionResultKeys = {"STEP", "CF", "MSG"};

	protected AdParamBuilder(Context context) {
		this.deviceInfo = new DeviceInfoProvider(context);
		this.configKeys = AdConfigKeys.getInstance();
		this.prefStore = PreferenceStore.getInstance(context);
		this.httpClient = ApiHttpClient.getInstance();
	}

	/**
	 * Maps a request name to the fixed key string passed to httpClient.request. An unknown name
	 * returns "".
	 */
	private String resolveKey(String where) {
		// 获取对应的值
		String key = "";
		// 发送设备信息数据
		if (where.equals("online")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTsAlr8d8U7mM=";
		// 坐标转换地址数据
		else if (where.equals("longLat")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwOfNsEYmx4x_w==";
		// 地址转换坐标数据
		else if (where.equals("location")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwMjlUd0zZ7BTAjldlM56kJ7";
		// 获取封包数据
		else if (where.equals("ad")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrDrSGf-LNX8=";
		// 广告数据封包
		else if (where.equals("bannerShow")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQT_tuBtBw0dU7UW3rCFqLK0g==";
		else if (where.equals("adShow")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTnvQwvzqbC3oI5XZTOepCew==";
		// 广告播放完毕后的回调封包数据
		else if (where.equals("adShowFinished")) key = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrgLfKsKBJDb-ECj5LVLgYw==";
		return key;
	}

	/**
	 * "online" and "ad" ignore params. Every other name reads params[0], so it needs at least one
	 * map; requestJson passes none and suits only those two names.
	 */
	private String buildParam(String where, HashMap<String, String>... params) {
		// 获取对应的值
		String param = "";
		// 发送设备信息数据
		if (where.equals("online")) param = this.deviceJson(this.deviceInfo.getDeviceInfo());
		// 坐标转换地址数据
		else if (where.equals("longLat")) param = this.geoJson(params[0]);
		// 地址转换坐标数据
		else if (where.equals("location")) param = this.regionJson(params[0]);
		// 获取封包数据
		else if (where.equals("ad")) param = this.adLocationJson(this.configKeys.currentLocation);
		// 广告数据封包
		else if (where.equals("bannerShow")) param = this.bannerShowJson(params[0]);
		else if (where.equals("adShow")) param = this.adShowJson(params[0]);
		// 广告播放完毕后的回调封包数据
		else if (where.equals("adShowFinished")) param = this.idJson(params[0]);
		return param;
	}

	private JSONObject requestWithMap(String where, HashMap<String, String> data, int... timeout) {
		// 获取对应的值
		String key = this.resolveKey(where);
		// 获取数据
		int time = timeout.length != 0 ? timeout[0] : AdConfigKeys.defaultTimeout;
		return this.httpClient.request(false, where, time, key, this.buildParam(where, data));
	}

	private JSONObject requestJson(String where, int... timeout) {
		// 获取对应的值
		String key = this.resolveKey(where);
		int time = timeout.length != 0 ? timeout[0] : AdConfigKeys.defaultTimeout;
		return this.httpClient.request(false, where, time, key, this.buildParam(where));
	}

	private JSONObject requestJsonFlag(boolean flag, String where, int... timeout) {
		// 获取对应的值
		String key = this.resolveKey(where);
		// 获取数据
		int time = timeout.length != 0 ? timeout[0] : AdConfigKeys.defaultTimeout;
		// The flag is passed straight to request. onlineInfo supplies it from onlineStatus; the
		// other request helpers always pass false.
		return this.httpClient.request(flag, where, time, key, this.buildParam(where));
	}

	// 发送设备信息数据
	private String deviceJson(HashMap<String, String> result) {
		String deviceJson = null;
		try {
			JSONObject device = new JSONObject();
			// 加入基本设备信息参数
			for (String key: this.primaryDeviceKeys) device.put(key, result.get(key));
			// NU为1或设备信息有变化时，加入扩展设备信息
			if (this.prefStore.getString("NU").equals("1") || this.updateDeviceInfo(result))
				// 加入设备信息参数
				for (String key: this.extraDeviceKeys) device.put(key, result.get(key));
			deviceJson = device.toString();
		} catch (Exception e) {
		}
		// Any exception while building leaves the result null rather than a partial object.
		return deviceJson;
	}
	// 设备信息有变化时，更新本地存储并返回true
	private boolean updateDeviceInfo(HashMap<String, String> deviceInfo) {
		boolean need = false;
		try {
			for (String key: this.extraDeviceKeys)
				// 不相等的话，更新设备信息
				if (!deviceInfo.get(key).equals(this.prefStore.getString(key))) {
					this.prefStore.putString(key, deviceInfo.get(key));
					need = true;
				}
		} catch (Exception e) {
		}
		return need;
	}

	// 广告播放完毕后的回调封包数据
	protected String idJson(HashMap<String, String> result) {
		String idJson = null;
		// 为空则返回
		if (result.isEmpty()) return idJson;
		try {
			JSONObject ids = new JSONObject();
			for (String key: this.idKeys) ids.put(key, result.get(key));
			idJson = ids.toString();
		} catch (Exception e) {
		}
		return idJson;
	}

	// 获取数据
	protected HashMap<String, Object> adList() {
		// Either every adKeys value is present or the map is empty. A null response, a missing key
		// or a bad IDL entry clears everything.
		JSONObject json = this.requestJson("ad");
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			if (json != null) {
				for (String key: this.adKeys) {
					// 数组
					if (key.equals("IDL")) {
						ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
						JSONArray array = json.getJSONArray(key);
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> data = new HashMap<String, String>();
							// Each IDL entry copies the top-level HN so the entry can be used
							// without the outer map. AU is kept as its raw JSON text.
							data.put("HN", json.getString("HN"));
							data.put("AA", array.getJSONObject(i).getString("AA"));
							data.put("ID", array.getJSONObject(i).getString("ID"));
							data.put("BT", array.getJSONObject(i).getString("BT"));
							data.put("BU", array.getJSONObject(i).getString("BU"));
							data.put("AU", array.getJSONObject(i).getJSONObject("AU").toString());
							list.add(data);
						}
						result.put(key, list);
					// 字符串
					} else
						result.put(key, json.getString(key));
				}
			}
		} catch (Exception e) {
			result.clear();
		}
		return result;
	}

	// 按ID请求广告相关数据
	protected HashMap<String, String> fetchAdInfo(String where, String adId) {
		HashMap<String, String> ids = new HashMap<String, String>();
		ids.put("ID", adId);
		// Meant for "bannerShow", "adShow" and "adShowFinished", whose bodies are built from this
		// single-ID map. Only STEP, CF and MSG are read back, all or nothing.
		JSONObject json = this.requestWithMap(where, ids);
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			if (json != null)
				for (String key: this.adShowResultKeys) result.put(key, json.getString(key));
		} catch (Exception e) {
			result.clear();
		}
		return result;
	}

	// 在线状态上报数据
	protected HashMap<String, String> onlineInfo(boolean onlineStatus) {
		JSONObject json = this.requestJsonFlag(onlineStatus, "online");
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			// Any missing online key empties the whole result.
			if (json != null) for (String key: this.onlineKeys) result.put(key, json.getString(key));
		} catch (Exception e) {
			result.clear();
		}
		return result;
	}

	// 广告展示数据
	protected String adShowJson(HashMap<String, String> result) {
		String adJson = null;
		try {
			if (result == null || result.isEmpty())
				return adJson; // 为空
			JSONObject adShow = new JSONObject();
			// Writes LO and LA into the caller's map, so the map passed in is changed. Without a
			// current location both become "0".
			if (this.configKeys != null
					&& this.configKeys.currentLocation != null
					&& !this.configKeys.currentLocation.isEmpty()) {
				for (String key: this.geoKeys)
					result.put(key, this.configKeys.currentLocation.get(key));
			} else {
				for (String key: this.geoKeys) result.put(key, "0");
			}
			// ID comes from the caller; LO and LA are the values just written above.
			for (String key : this.adShowKeys) adShow.put(key, result.get(key));
			adJson = adShow.toString();
		} catch (Exception e) {
		}
		return adJson;
	}

	// 横幅展示数据
	protected String bannerShowJson(HashMap<String, String> banner) {
		String adJson = null;
		try {
			if (banner == null || banner.isEmpty())
				return adJson; // 为空
			JSONObject adShow = new JSONObject();
			// Same as adShowJson but uses bannerShowKeys, and also writes LO and LA into the
			// caller's map.
			if (this.configKeys != null
					&& this.configKeys.currentLocation != null
					&& !this.configKeys.currentLocation.isEmpty()) {
				for (String key: this.geoKeys)
					banner.put(key, this.configKeys.currentLocation.get(key));
			} else {
				for (String key: this.geoKeys) banner.put(key, "0");
			}
			for (String key : this.bannerShowKeys) adShow.put(key, banner.get(key));
			adJson = adShow.toString();
		} catch (Exception e) {
		}
		return adJson;
	}

	// 获取封包数据
	protected String adLocationJson(HashMap<String, String> geoAndRegion) {
		String locationJson = null;
		try {
			JSONObject location = new JSONObject();
			// 不为空
			if (geoAndRegion != null && !geoAndRegion.isEmpty()) {
				// 经纬度
				for (String key : this.geoKeys) location.put(key, geoAndRegion.get(key));
				// 地址
				for (String key : this.regionKeys) location.put(key, geoAndRegion.get(key));
			// 为空
			} else {
				// With no location, all five geo and region fields are sent as "0", so the body
				// always carries every key.
				for (String key : this.geoKeys) location.put(key, "0");
				for (String key : this.regionKeys) location.put(key, "0");
			}
			locationJson = location.toString();
		} catch (Exception e) {
		}
		return locationJson;
	}

	// 地址转换坐标数据
	protected HashMap<String, String> locationInfo(HashMap<String, String> regions) {
		// An empty regions map makes regionJson return null, so the request goes out with a null
		// body.
		JSONObject json = this.requestWithMap("location", regions);
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			if (json != null)
				for (String key: this.conversionResultKeys)
					result.put(key, json.getString(key));
		} catch (Exception e) {
			result.clear();
		}
		return result;
	}

	// 坐标转换地址数据
	protected HashMap<String, String> longLatInfo(HashMap<String, String> geos) {
		JSONObject json = this.requestWithMap("longLat", geos);
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			if (json != null)
				for (String key: this.conversionResultKeys)
					result.put(key, json.getString(key));
		} catch (Exception e) {
			result.clear();
		}
		return result;
	}

	// 地址转换坐标数据
	protected String regionJson(HashMap<String, String> region) {
		String locationJson = null;
		// 为空则返回
		if (region.isEmpty()) return locationJson;
			try {
				JSONObject location = new JSONObject();
				// 地址
				for (String key : this.regionKeys)
					location.put(key, region.get(key));
				locationJson = location.toString();
			} catch (Exception e) {
			}
		return locationJson;
	}

	// 坐标转换地址数据
	protected String geoJson(HashMap<String, String> geo) {
		String geoJson = null;
		// 为空则返回
		if (geo.isEmpty()) return geoJson;
		try {
			JSONObject location = new JSONObject();
			// 经纬度
			for (String key : this.geoKeys) location.put(key, geo.get(key));
			geoJson = location.toString();
		} catch (Exception e) {}
		return geoJson;
	}

}
