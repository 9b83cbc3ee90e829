/*
 * Describes a gift voucher record: voucher number, sell price, old and new currency values, status
 * and type; IGiftVoucherLookup reads and writes instances of it.
 */
package uk.co.calvanex.beanstore.giftVoucher;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IGiftVoucher extends IData {

    public static final short INSTOCK = 1;
    public static final short SOLD = 2;
    public static final short REDEEMED = 3;
    public static final short CANCELLED = 4;

    public String getVoucherNumber();

    public void setVoucherNumber(String string);

    public ICurrency getSellPrice();

    public void setSellPrice(ICurrency currency);

    public ICurrency getOldValue();

    public void setOldValue(ICurrency currency);

    public ICurrency getNewValue();

    public void setNewValue(ICurrency currency);

    public short getStatus();

    /**
     * Takes any short, so nothing here limits the status to INSTOCK, SOLD, REDEEMED or CANCELLED
     * (1 to 4).
     */
    public void setStatus(short i);

    public IGiftVoucherType getType();

    public void setType(IGiftVoucherType type);

}
