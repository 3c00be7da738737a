/*
 * Holds device and user fields set one by one through setters. Like the other structures, it is
 * read back only through Struct's toString.
 */
package MobWin;

/**
 * 用户（设备）信息
 */
public class UserInfo extends Struct {

    /**
     * Unset String fields stay null and print as null.
     */
    private String brand, manufacturer, model, os, imei, meid, imsi, mac, language, ip, net_type;
    /**
     * Unset numeric fields stay 0, so 0 cannot be told apart from a value that was never set.
     */
    private long phone_number;
    /**
     * A short holds at most 32767, so an int screen size or density above that wraps when narrowed
     * into these fields.
     */
    private short screen_x, screen_y, dm;
    /**
     * Support flags are bytes, not booleans, so the caller picks the numbers that stand for yes
     * and no.
     */
    private byte tel_support, wifi_support, lwp_support;

    public void setBrand(String brand) { this.brand = brand; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public void setModel(String model) { this.model = model; }
    public void setOs(String os) { this.os = os; }
    public void setImei(String imei) { this.imei = imei; }
    public void setMeid(String meid) { this.meid = meid; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setMac(String mac) { this.mac = mac; }
    public void setLanguage(String language) { this.language = language; }
    public void setIp(String ip) { this.ip = ip; }
    public void setNet_type(String net_type) { this.net_type = net_type; }
    public void setPhone_number(long phone_number) { this.phone_number = phone_number; }
    public void setScreen_x(short screen_x) { this.screen_x = screen_x; }
    public void setScreen_y(short screen_y) { this.screen_y = screen_y; }
    public void setDm(short dm) { this.dm = dm; }
    public void setTel_support(byte tel_support) { this.tel_support = tel_support; }
    public void setWifi_support(byte wifi_support) { this.wifi_support = wifi_support; }
    public void setLwp_support(byte lwp_support) { this.lwp_support = lwp_support; }
}
