/*
 * Applies a percentage discount to one sale item when the operator triggers the step.
 * doInteraction picks the item and fixes the rate from presetRate or the GetPercentage support
 * object. It then builds an ItemPercentDiscount through postFactory and attaches it both to the
 * item and to the engine's transaction. The chosen item, rate, refund flag and new discount line
 * live in instance fields between these steps, so selectItem, setRate and createDiscountLine must
 * run in that order within one interaction. initialize must have run first, because it supplies
 * the percentage, reason and reason-type support objects that the later steps call.
 */
package uk.co.calvanex.beanstore.discount;

import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.posbase.IReasonTypeLookup;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionRefund;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A percent discount on the line selected in the EJ (else the last item): the rate is the
 * preset one or the "GetPercentage" support object's; the discount (an ItemPercentDiscount
 * for reason reasonType/reasonCode, so much off each unit; flipped in a refund) is added to the
 * item. Returns 1.
 */
public class PercentLineDiscount extends PosPPI
{
    /**
     * True when the current transaction is a refund; createDiscountLine then flips the discount
     * line.
     */
    protected boolean refund = false;
    /**
     * When nonzero, this is used instead of asking the operator. A negative preset is rejected by
     * setRate like any rate at or below zero.
     */
    protected double presetRate = 0;
    protected float rate = 0;
    /**
     * Lets setRate accept rates over 100; without it, a rate of 150 raises
     * MoreThanOneHundredPercentDiscount.
     */
    protected boolean allowOverOneHundredPercentReduction = false;
    protected IGetPercentage getPercentageSupportObject = null;
    protected ITransLineSaleBase selLine = null;
    protected ItemPercentDiscount line = null;
    /**
     * Reason type and code looked up in createDiscountLine. They default to "1" and "01" unless
     * changed through the setters below.
     */
    protected String reasonType = "1";
    protected String reasonCode = "01";
    protected IReasonLookup reasonLookup = null;
    protected IReasonTypeLookup reasonTypeLookup = null;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        // Each support object is cast to its interface, so an object of another type fails here
        // with ClassCastException rather than during a sale. doInteraction relies on these three
        // fields being set.
        getPercentageSupportObject = (IGetPercentage)posEngine.getSupportObject("GetPercentage");
        reasonLookup = (IReasonLookup)posEngine.getSupportObject("ReasonLookup");
        reasonTypeLookup = (IReasonTypeLookup)posEngine.getSupportObject("ReasonTypeLookup");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // Only sale transactions have items to discount; anything else is refused before any field
        // is touched.
        if (!(transaction instanceof ITransactionSale))
            throw new PosWarning("NoItemToDiscount");
        // The same transaction is also tested against ITransactionRefund, so a refund gets a
        // flipped discount.
        refund = transaction instanceof ITransactionRefund;
        selLine = selectItem((ITransactionSale)transaction);
        // A missing selection, a voided item and an item without a sold price are all refused.
        if (selLine == null || selLine.getVoided() || selLine.getPriceSold() == null)
            throw new PosWarning("NoItemToDiscount");
        setRate();
        createDiscountLine();
        Vector lines = new Vector();
        lines.addElement(line);
        // Attaches the discount to the item, then recalculates the item's totals. Only after that
        // is the line passed to the engine and the engine told that the line is complete.
        selLine.add(lines);
        selLine.updateTotals();
        posEngine.addTransLine(line);
        posEngine.endOfTransLine();
        // Every successful path returns 1; every refusal leaves by exception instead.
        return 1;
    }

    /** The line selected in the EJ, else the transaction's last item. */
    protected ITransLine selectITransLine() throws PosException
    {
        // A selection in the EJ takes priority even if it is not a sale item. In that case
        // selectItem yields null and the step is refused rather than falling back to the last
        // item.
        Object selected = ((ITouchscreenEJ)posEngine.getSupportObject("EJ")).getSelectedData();
        if (selected instanceof ITransLine)
            return (ITransLine)selected;
        ITransaction t = posEngine.getTransaction();
        // Scans the item lines from the end. With lines A, B, C where C is not an
        // ITransLineSaleBase, B is chosen. A non-sale transaction, or no matching line, gives
        // null.
        Vector items = t instanceof ITransactionSale ? ((ITransactionSale)t).getItemLines(false) : null;
        for (int i = items == null ? -1 : items.size() - 1; i >= 0; i--)
            if (items.elementAt(i) instanceof ITransLineSaleBase)
                return (ITransLine)items.elementAt(i);
        return null;
    }

    protected ITransLineSaleBase selectItem(ITransactionSale trans) throws PosException
    {
        ITransLine item = selectITransLine();
        return item instanceof ITransLineSaleBase ? (ITransLineSaleBase)item : null;
    }

    protected void setRate() throws PosException, PosWarning
    {
        // presetRate is a double narrowed to float, so the stored rate carries float precision.
        rate = (float)(presetRate != 0 ? presetRate : getPercentageSupportObject.getPercentageLine(selLine));
        // Zero and negative rates, including a negative preset, raise ZeroPercentDiscount.
        if (rate <= 0)
            throw new PosWarning("ZeroPercentDiscount");
        // Exactly 100 passes; only rates strictly above 100 need the allow flag.
        if (rate > 100 && !allowOverOneHundredPercentReduction)
            throw new PosWarning("MoreThanOneHundredPercentDiscount");
    }

    /**
     * The discount line: rate percent of the unit price (to the penny), for the reason of this step.
     * The rate must be within the reason's minimum and maximum percentage, and the line may not go
     * below zero.
     */
    protected void createDiscountLine() throws PosException
    {
        // The amount is worked from price.positive(), and any refund sign is applied at the end by
        // flip.
        ICurrency price = selLine.getPriceSold().positive();
        ICurrency off = price.multiplyBy(rate / 100.0);
        // For example, a unit price of 4.00 at 12.5 percent gives 0.5, which is rescaled to the
        // currency's decimal places as 0.50 and rebuilt as a currency of the same type.
        off = posEngine.newCurrencyByType(price.getCurrencyInfo(), off.scaledNumberValue().setScale(price.getCurrencyInfo().getDecimalPlaces()));
        // Looks up the reason type first, then the reason within it. When the reason comes back
        // null, the limit check below is skipped and the text falls back to the rate.
        IReason reason = reasonLookup.fetchEqual(reasonTypeLookup.fetchEqual(reasonType), reasonCode);
        // Both bounds are inclusive: with limits 5 and 20, a rate of 20 passes and 20.5 is
        // refused.
        if (reason != null && (rate < reason.getMinimumDiscountPercentage() || rate > reason.getMaximumDiscountPercentage()))
            throw new PosWarning("DiscountOutsideReasonLimits");
        // The amount off is multiplied by the quantity and compared by magnitude with the item's
        // nett value. For example, 0.50 off three units is 1.50, which is refused only if the nett
        // value's magnitude is below 1.50.
        if (off.multiplyBy((double)selLine.getQuantity()).abs().isGreaterThan(selLine.getValueNett().abs()))
            throw new PosWarning("DiscountBelowZero");
        // No discount code is passed. The text is the reason's description or, without a reason,
        // the float rate with a percent sign, e.g. "10.0%" for a rate of 10.
        line = postFactory.newItemPercentDiscount(off, selLine, reason, null,
            reason == null ? rate + "%" : reason.getDescription(), rate);
        // The discountable value is the positive unit price that the amount was worked from.
        line.setValueDiscountable(price);
        // Refund discounts are flipped only after all the checks have passed.
        if (refund)
            line.flip();
    }

    public String getReasonCode()
    {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode)
    {
        this.reasonCode = reasonCode;
    }

    public String getReasonType()
    {
        return reasonType;
    }

    public void setReasonType(String reasonType)
    {
        this.reasonType = reasonType;
    }

    /**
     * Set this to zero to make setRate ask the operator each time.
     */
    public void setPresetRate(double presetRate)
    {
        this.presetRate = presetRate;
    }

    public void setAllowOverOneHundredPercentReduction(boolean allow)
    {
        allowOverOneHundredPercentReduction = allow;
    }
}
