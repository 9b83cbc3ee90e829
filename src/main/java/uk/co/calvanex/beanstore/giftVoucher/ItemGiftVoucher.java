/*
 * Holds a gift voucher sale line: the voucher, a discountable price, a scanned flag and a serial
 * number. The two settable properties fire property change events with their old and new values,
 * so listeners see each change.
 */
package uk.co.calvanex.beanstore.giftVoucher;

import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemGiftVoucher extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected IGiftVoucher giftVoucher;
    protected ICurrency priceDiscountable;
    /**
     * No constructor or setter in this class sets it, so it stays false here.
     */
    protected boolean scanned;
    protected String serialNumber;

    public ItemGiftVoucher()
    {
    }

    public ItemGiftVoucher(int index, IGiftVoucher giftVoucher, String description)
    {
        // Index and description are stored as named values of the line, not as fields of this
        // class.
        setValue("index", new Integer(index));
        this.giftVoucher = giftVoucher;
        setValue("description", description);
    }

    public ItemGiftVoucher(int index, IGiftVoucher giftVoucher, ICurrency currency, String description, boolean isSold)
    {
        setValue("index", new Integer(index));
        this.giftVoucher = giftVoucher;
        // Only this constructor sets the sold price and the isSold value; the other constructor
        // leaves both unset.
        this.priceSold = currency;
        setValue("description", description);
        setValue("isSold", new Boolean(isSold));
    }

    public IGiftVoucher getGiftVoucher()
    {
        return giftVoucher;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        // The old value is captured before the assignment so that the event can report both
        // values.
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public boolean getScanned()
    {
        return scanned;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        String old = this.serialNumber;
        this.serialNumber = serialNumber;
        firePropertyChange("serialNumber", old, serialNumber);
    }
}
