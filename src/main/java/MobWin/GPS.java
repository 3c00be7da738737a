/*
 * Carries a location fix and a key-data string; values enter by setters and leave only through
 * Struct's reflective toString.
 */
package MobWin;

/**
 * GPS 坐标（经纬度为百万分之一度）
 */
public class GPS extends Struct {

    /**
     * iLat and iLon are whole numbers, so 12.5 degrees is stored as 12500000.
     */
    private int eType, iAlt, iLat, iLon;
    private String vLBSKeyData;

    public void setEType(int eType) { this.eType = eType; }
    public void setIAlt(int iAlt) { this.iAlt = iAlt; }
    public void setILat(int iLat) { this.iLat = iLat; }
    public void setILon(int iLon) { this.iLon = iLon; }
    public void setVLBSKeyData(String vLBSKeyData) { this.vLBSKeyData = vLBSKeyData; }
}
