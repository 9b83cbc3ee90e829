/*
 * Holds a refund line that points back at the sale line it refunds. The ITransLineSaleBase
 * constructor links the two lines both ways when the sale line is a TransLineSale: it marks that
 * line as a line refund, points its refundLine here, and takes its SKU if the line is IItemKnown.
 * Every other constructor runs that link first, then sets the reason. Where given, it also sets a
 * voidRefund flag or a refund quantity by property name. The setters pass their old and new values
 * to firePropertyChange.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineRefund extends TransLineOther implements ITransLineRefund
{
    private static final long serialVersionUID = 2L;

    /**
     * adjustStock and discountable start true, so a refund adjusts stock and can be discounted
     * unless a setter clears the flag; resellable starts false.
     */
    protected boolean adjustStock = true;
    protected boolean discountable = true;
    protected double fractionalQuantity;
    protected int originalLineQty;
    protected ICurrency priceDiscountable;
    protected String refundedInfo;
    protected ITransLineSaleBase refundedItem;
    protected boolean resellable;
    protected ISku sku;
    protected double stockQty;
    protected ICurrency valueStaffDisc;

    public TransLineRefund()
    {
    }

    /** Refunds a sale line: the line becomes a line refund (its value changes sign) and points here. */
    public TransLineRefund(ITransLineSaleBase tranLine)
    {
        refundedItem = tranLine;
        // Only a TransLineSale gets the back-link and a SKU; any other ITransLineSaleBase is kept
        // in refundedItem alone, and sku stays null.
        if (tranLine instanceof TransLineSale)
        {
            ((TransLineSale)tranLine).setLineRefund(true);
            ((TransLineSale)tranLine).setRefundLine(this);
            // A TransLineSale that is not IItemKnown leaves sku null here.
            sku = tranLine instanceof IItemKnown ? ((IItemKnown)tranLine).getSku() : null;
        }
    }

    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason)
    {
        // this(tranLine) runs the link first, so the sale line already points at this refund
        // before the reason is stored.
        this(tranLine);
        this.reason = rReason;
    }

    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason, boolean voidRefund)
    {
        this(tranLine);
        this.reason = rReason;
        // The flag is boxed as a Boolean because setValue receives it as an object under a
        // property name, as refundQty and other values are.
        setValue("voidRefund", new Boolean(voidRefund));
    }

    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason, BigDecimal refundQty)
    {
        this(tranLine);
        this.reason = rReason;
        // The refund quantity is a BigDecimal kept by property name, apart from the int and double
        // quantity fields above.
        setValue("refundQty", refundQty);
    }

    public boolean getAdjustStock()
    {
        return adjustStock;
    }

    public void setAdjustStock(boolean adjustStock)
    {
        boolean old = this.adjustStock;
        this.adjustStock = adjustStock;
        // The old and new flags are wrapped as Boolean objects for the change event; the field is
        // updated before the event fires.
        firePropertyChange("adjustStock", new Boolean(old), new Boolean(adjustStock));
    }

    public boolean getDiscountable()
    {
        return discountable;
    }

    public void setDiscountable(boolean discountable)
    {
        boolean old = this.discountable;
        this.discountable = discountable;
        firePropertyChange("discountable", new Boolean(old), new Boolean(discountable));
    }

    public double getFractionalQuantity()
    {
        return fractionalQuantity;
    }

    public int getOriginalLineQty()
    {
        return originalLineQty;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public String getRefundedInfo()
    {
        return refundedInfo;
    }

    public ITransLineSaleBase getRefundedItem()
    {
        return refundedItem;
    }

    public boolean getResellable()
    {
        return resellable;
    }

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku sku)
    {
        ISku old = this.sku;
        this.sku = sku;
        firePropertyChange("sku", old, sku);
    }

    public double getStockQty()
    {
        return stockQty;
    }

    public ICurrency getValueStaffDisc()
    {
        return valueStaffDisc;
    }
}
