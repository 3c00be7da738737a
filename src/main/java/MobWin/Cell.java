/*
 * Carries the four cell values iCellId, iLac, shMcc and shMnc, written by setters and read back
 * through Struct's toString.
 */
package MobWin;

/**
 * 基站信息
 */
public class Cell extends Struct {

    private int iCellId, iLac;
    private short shMcc, shMnc;

    public void setICellId(int iCellId) { this.iCellId = iCellId; }
    public void setILac(int iLac) { this.iLac = iLac; }
    public void setShMcc(short shMcc) { this.shMcc = shMcc; }
    public void setShMnc(short shMnc) { this.shMnc = shMnc; }
}
