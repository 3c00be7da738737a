/*
 * Groups a GPS fix and a Cell. Either may stay null, and each prints through its own toString.
 */
package MobWin;

/**
 * 用户位置：GPS 与基站
 */
public class UserLocation extends Struct {

    private GPS gps;
    private Cell cell;

    public void setGps(GPS gps) { this.gps = gps; }
    public void setCell(Cell cell) { this.cell = cell; }
}
