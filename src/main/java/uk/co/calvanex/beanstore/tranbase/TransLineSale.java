/*
 * Holds an item sale line and works out its money values from priceSold, quantity, measure and its
 * child discount and tax lines. getValue extends the price; getValueGross gives that value the
 * refund sign. getValueDiscounts sums the live discount lines per unit, times the same multiplier
 * that getValue uses. getValueNett, getValueExtendedAmountAllDiscounts and getValueTaxable all
 * build on gross less discounts. recallSelf rebuilds the line and its discounts from a transaction
 * log row, then add gives the discounts this line as parent and numbers them. The setters pass
 * their old and new values to firePropertyChange.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;
import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSale extends TransLineCommon implements ITransLineSaleBase
{
    private static final long serialVersionUID = 2L;

    /**
     * adjustStock, applyToTransactionTotal and discountable start true; every other flag starts
     * false and every count starts at zero.
     */
    protected boolean adjustStock = true;
    protected boolean applyToTransactionTotal = true;
    protected int bonusPoints;
    protected boolean discountable = true;
    protected int earnPoints;
    protected String eodMarkdownDiscount;
    protected boolean excludedFromPromotions;
    protected double fractionalQuantity;
    protected boolean giftReceipt;
    protected String giftReceiptBarcode;
    protected boolean giftReceiptPrinted;
    protected boolean hasRefundedTaxes;
    protected ILevel5 level5;
    protected String lineIndicators;
    /**
     * lineRefund sets the sign: getValueGross and getValueDiscounts negate when it is true. The
     * TransLineRefund constructor sets it on the sale line it refunds, and recallSelf loads it
     * from the log row.
     */
    protected boolean lineRefund;
    protected IMedia localNcuMedia;
    /**
     * A measure that is not zero replaces quantity as the multiplier in getValue and
     * getValueDiscounts; flip negates it along with quantity.
     */
    protected double measure;
    protected int merchandisingFormat;
    protected String mobileTelephone;
    protected ICurrency ncuOrEuroValueDue;
    protected ICurrency nonContributableValue;
    /**
     * Holds the log row last passed to recallSelf.
     */
    protected ITxnDetail origTxnDetail;
    protected String originalCompanyCode;
    protected short originalDetailNumber;
    protected int originalQuantity;
    protected String originalStoreCode;
    protected String originalTillID;
    protected int originalTransactionNumber;
    protected IPosEngine posEngine;
    protected boolean priceOverridden;
    protected int promotionPoints;
    protected int quantityRefunded;
    /**
     * The refund that refunds this sale; the TransLineRefund constructor sets it together with
     * lineRefund.
     */
    protected ITransLineRefund refundLine;
    protected boolean resellable;
    protected int saleLineIndex;
    protected ICurrency selfScanPrice;
    protected int selfScanType;
    protected String sellingCompany;
    protected String sellingDepartmentCode;
    protected String sellingStore;
    protected String sellingSubDepartmentCode;
    protected String sizeCode;
    protected double stockQuantity;
    protected String tenderRestrictions;
    protected ICurrency totalDiscountableValue;
    protected boolean useDiscount;
    protected BigDecimal valcIDReason;
    protected ICurrency valueDiscountableForTax;
    protected ICurrency valueDiscounts;
    protected ICurrency valueDiscountsApportioned;
    protected ICurrency valueExtendedAmountAllDiscounts;
    protected ICurrency valueFromScale;
    protected ICurrency valueGross;
    protected ICurrency valueLoyaltyDiscounts;
    protected ICurrency valueNett;
    protected ICurrency valuePromotionalDiscounts;
    protected ICurrency valueSavings;
    protected ICurrency valueStaffDisc;
    protected ICurrency valueStaffDiscountable;
    protected ICurrency valueTaxable;
    protected ICurrency valueTaxes;

    public TransLineSale()
    {
    }

    public boolean getAdjustStock()
    {
        return adjustStock;
    }

    public void setAdjustStock(boolean adjustStock)
    {
        boolean old = this.adjustStock;
        this.adjustStock = adjustStock;
        firePropertyChange("adjustStock", new Boolean(old), new Boolean(adjustStock));
    }

    public boolean getApplyToTransactionTotal()
    {
        return applyToTransactionTotal;
    }

    public void setApplyToTransactionTotal(boolean applyToTransactionTotal)
    {
        boolean old = this.applyToTransactionTotal;
        this.applyToTransactionTotal = applyToTransactionTotal;
        firePropertyChange("applyToTransactionTotal", new Boolean(old), new Boolean(applyToTransactionTotal));
    }

    public int getBonusPoints()
    {
        return bonusPoints;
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

    public int getEarnPoints()
    {
        return earnPoints;
    }

    public String getEodMarkdownDiscount()
    {
        return eodMarkdownDiscount;
    }

    public boolean getExcludedFromPromotions()
    {
        return excludedFromPromotions;
    }

    public void setExcludedFromPromotions(boolean excludedFromPromotions)
    {
        boolean old = this.excludedFromPromotions;
        this.excludedFromPromotions = excludedFromPromotions;
        firePropertyChange("excludedFromPromotions", new Boolean(old), new Boolean(excludedFromPromotions));
    }

    public double getFractionalQuantity()
    {
        return fractionalQuantity;
    }

    public boolean getGiftReceipt()
    {
        return giftReceipt;
    }

    public String getGiftReceiptBarcode()
    {
        return giftReceiptBarcode;
    }

    public boolean getGiftReceiptPrinted()
    {
        return giftReceiptPrinted;
    }

    public boolean getHasRefundedTaxes()
    {
        return hasRefundedTaxes;
    }

    public ILevel5 getLevel5()
    {
        return level5;
    }

    public void setLevel5(ILevel5 level5)
    {
        ILevel5 old = this.level5;
        this.level5 = level5;
        firePropertyChange("level5", old, level5);
    }

    public String getLineIndicators()
    {
        return lineIndicators;
    }

    public boolean getLineRefund()
    {
        return lineRefund;
    }

    public void setLineRefund(boolean lineRefund)
    {
        boolean old = this.lineRefund;
        this.lineRefund = lineRefund;
        firePropertyChange("lineRefund", new Boolean(old), new Boolean(lineRefund));
    }

    public IMedia getLocalNcuMedia()
    {
        return localNcuMedia;
    }

    public double getMeasure()
    {
        return measure;
    }

    public void setMeasure(double measure)
    {
        double old = this.measure;
        this.measure = measure;
        firePropertyChange("measure", new Double(old), new Double(measure));
    }

    public int getMerchandisingFormat()
    {
        return merchandisingFormat;
    }

    public String getMobileTelephone()
    {
        return mobileTelephone;
    }

    public ICurrency getNcuOrEuroValueDue()
    {
        return ncuOrEuroValueDue;
    }

    public ICurrency getNonContributableValue()
    {
        return nonContributableValue;
    }

    public void setNonContributableValue(ICurrency nonContributableValue)
    {
        ICurrency old = this.nonContributableValue;
        this.nonContributableValue = nonContributableValue;
        firePropertyChange("nonContributableValue", old, nonContributableValue);
    }

    public ITxnDetail getOrigTxnDetail()
    {
        return origTxnDetail;
    }

    public String getOriginalCompanyCode()
    {
        return originalCompanyCode;
    }

    public short getOriginalDetailNumber()
    {
        return originalDetailNumber;
    }

    public int getOriginalQuantity()
    {
        return originalQuantity;
    }

    public String getOriginalStoreCode()
    {
        return originalStoreCode;
    }

    public String getOriginalTillID()
    {
        return originalTillID;
    }

    public int getOriginalTransactionNumber()
    {
        return originalTransactionNumber;
    }

    public IPosEngine getPosEngine()
    {
        return posEngine;
    }

    public boolean getPriceOverridden()
    {
        return priceOverridden;
    }

    public int getPromotionPoints()
    {
        return promotionPoints;
    }

    public int getQuantityRefunded()
    {
        return quantityRefunded;
    }

    public void setQuantityRefunded(int quantityRefunded)
    {
        int old = this.quantityRefunded;
        this.quantityRefunded = quantityRefunded;
        firePropertyChange("quantityRefunded", new Integer(old), new Integer(quantityRefunded));
    }

    public ITransLineRefund getRefundLine()
    {
        return refundLine;
    }

    public void setRefundLine(ITransLineRefund refundLine)
    {
        ITransLineRefund old = this.refundLine;
        this.refundLine = refundLine;
        firePropertyChange("refundLine", old, refundLine);
    }

    public boolean getResellable()
    {
        return resellable;
    }

    public int getSaleLineIndex()
    {
        return saleLineIndex;
    }

    public ICurrency getSelfScanPrice()
    {
        return selfScanPrice;
    }

    public int getSelfScanType()
    {
        return selfScanType;
    }

    public String getSellingCompany()
    {
        return sellingCompany;
    }

    public String getSellingDepartmentCode()
    {
        return sellingDepartmentCode;
    }

    public String getSellingStore()
    {
        return sellingStore;
    }

    public String getSellingSubDepartmentCode()
    {
        return sellingSubDepartmentCode;
    }

    public String getSizeCode()
    {
        return sizeCode;
    }

    public double getStockQuantity()
    {
        return stockQuantity;
    }

    public void setStockQuantity(double stockQuantity)
    {
        double old = this.stockQuantity;
        this.stockQuantity = stockQuantity;
        firePropertyChange("stockQuantity", new Double(old), new Double(stockQuantity));
    }

    public String getTenderRestrictions()
    {
        return tenderRestrictions;
    }

    public ICurrency getTotalDiscountableValue()
    {
        return totalDiscountableValue;
    }

    public boolean getUseDiscount()
    {
        return useDiscount;
    }

    public BigDecimal getValcIDReason()
    {
        return valcIDReason;
    }

    public void setValcIDReason(BigDecimal valcIDReason)
    {
        BigDecimal old = this.valcIDReason;
        this.valcIDReason = valcIDReason;
        firePropertyChange("valcIDReason", old, valcIDReason);
    }

    public ICurrency getValueDiscountableForTax()
    {
        return valueDiscountableForTax;
    }

    public ICurrency getValueDiscountsApportioned()
    {
        return valueDiscountsApportioned;
    }

    public ICurrency getValueFromScale()
    {
        return valueFromScale;
    }

    public ICurrency getValueLoyaltyDiscounts()
    {
        return valueLoyaltyDiscounts;
    }

    public ICurrency getValuePromotionalDiscounts()
    {
        return valuePromotionalDiscounts;
    }

    public ICurrency getValueSavings()
    {
        return valueSavings;
    }

    public ICurrency getValueStaffDisc()
    {
        return valueStaffDisc;
    }

    public ICurrency getValueStaffDiscountable()
    {
        return valueStaffDiscountable;
    }


    public ICurrency getPriceSold()
    {
        return priceSold;
    }

    /** The extended price: price sold times the measure (weighed items) or the quantity (the row's valueLine: lineRefund gives its direction). */
    public ICurrency getValue()
    {
        // With no priceSold, the stored value is returned as it is, which may be null, and no
        // multiplication is done.
        if (priceSold == null)
            return value;
        // For example, priceSold 2.50 with measure 0 and quantity 3 gives 7.50; with measure 1.2
        // it gives 3.00, and quantity is ignored.
        return measure != 0 ? priceSold.multiplyBy(measure) : priceSold.multiplyBy((double)quantity);
    }

    /** The value as it counts to the till's totals: minus on a refund line. */
    public ICurrency getValueGross()
    {
        ICurrency v = getValue();
        // The negation applies only when priceSold is set, so a null stored value never reaches
        // negate. A stored value keeps its own sign. For example, priceSold 2.50, quantity 3 and
        // lineRefund true give -7.50.
        return lineRefund && priceSold != null ? v.negate() : v;
    }

    public ICurrency getValueNoDiscounts()
    {
        // Same as the gross value, because discounts are taken off only in getValueNett.
        return getValueGross();
    }

    /** The amount taken off by the discount lines of this item that are not voided, with the item's sign. */
    public ICurrency getValueDiscounts()
    {
        // total starts at null, so an item with no counted discount lines, or with only
        // null-valued ones, returns null rather than zero.
        ICurrency total = null;
        Vector v = live(discounts);
        for (int i = 0; i < v.size(); i++)
        {
            ICurrency d = ((TransLineCommon)v.elementAt(i)).getValue();
            if (d == null)
                continue;
            // Each discount value is made positive and treated as a per-unit amount, then
            // multiplied by measure or quantity as getValue does. A 0.50 discount on 3 units gives
            // 1.50, or -1.50 on a refund line.
            d = d.positive().multiplyBy(measure != 0 ? measure : (double)quantity);
            total = add(total, lineRefund ? d.negative() : d);
        }
        return total;
    }

    /** Gross less discounts. */
    public ICurrency getValueNett()
    {
        ICurrency gross = getValueGross();
        ICurrency d = getValueDiscounts();
        // If either side is null, the gross is returned unchanged. For example, gross 7.50 less
        // discounts 1.50 gives 6.00; on a refund line, -7.50 less -1.50 gives -6.00.
        return gross == null || d == null ? gross : gross.subtract(d);
    }

    public ICurrency getValueExtendedAmountAllDiscounts()
    {
        return getValueNett();
    }

    public ICurrency getValueTaxable()
    {
        // A line not marked taxable returns null, not zero.
        return taxable ? getValueNett() : null;
    }

    /** The tax of the item's tax lines that are not voided. */
    public ICurrency getValueTaxes()
    {
        // total starts at null, so a line with no live tax lines returns null.
        ICurrency total = null;
        Vector v = live(taxes);
        for (int i = 0; i < v.size(); i++)
            total = add(total, ((ITransLineTax)v.elementAt(i)).getTax());
        return total;
    }

    /** Adds discount lines to the item (each gets the item as parent). */
    public void add(Vector lines)
    {
        // Each line gets this line as parent before it joins discounts, and the discounts Vector
        // is created on first use. Every element must be a TransLineCommon; a cast failure stops
        // the loop with the earlier lines already added.
        for (int i = 0; i < lines.size(); i++)
        {
            TransLineCommon l = (TransLineCommon)lines.elementAt(i);
            l.setParentLine(this);
            if (discounts == null)
                discounts = new Vector();
            discounts.addElement(l);
        }
        // Numbering runs once, after all lines are in, so each new line gets its extra number.
        numberDiscounts();
    }

    /** Discount lines of a numbered item take its detail number, numbered 1, 2, ... as extra. */
    void numberDiscounts()
    {
        // Does nothing until the item has endData. Lines that already have endData keep it, so a
        // repeat call does not renumber. The extra number follows the line's position in
        // discounts, not the count of new lines. For example, item detail 7 with three new
        // discounts gives each line detail 7, parent 7, level 1 and no date, with extras 1, 2 and
        // 3.
        for (int i = 0; endData != null && discounts != null && i < discounts.size(); i++)
        {
            TransLineCommon l = (TransLineCommon)discounts.elementAt(i);
            if (l.getEndData() == null)
            {
                TransLineEndData e = new TransLineEndData(endData.getDetail(), endData.getDetail(), (short)1, null);
                e.setExtra((short)(i + 1));
                l.setEndData(e);
            }
        }
    }

    public void updateTotals()
    {
        // Passes null as the old value because the prior nett is not kept; the new value is worked
        // out fresh from the current lines.
        firePropertyChange("valueNett", null, getValueNett());
    }

    /** A copy; deep also copies the discount and tax lines, each pointing at the copy. */
    public ITransLineSaleBase clone(boolean deep)
    {
        // With deep, the copy's discounts and taxes are replaced by lines from copyLines made for
        // the copy; without deep, they are whatever clone() left in them.
        TransLineSale copy = (TransLineSale)clone();
        if (deep)
        {
            copy.discounts = copyLines(discounts, copy);
            copy.taxes = copyLines(taxes, copy);
        }
        return copy;
    }

    /** Reverses the line: the quantity (and any measure) changes sign, and so does the value. */
    public void flip()
    {
        // super.flip runs first, then quantity and measure are negated here, so getValue changes
        // sign through its multiplier: 2.50 times 3 becomes 2.50 times -3, which is -7.50.
        super.flip();
        quantity = -quantity;
        measure = -measure;
    }

    /** Restores the line from its row of the transaction log (TxnDetail): quantity, price, refund and void flags, reason, number. */
    public boolean recallSelf(ITxnDetail txnDetail) throws uk.co.calvanex.system.error.PosException
    {
        // A null row returns false and leaves the line unchanged; otherwise the method returns
        // true or throws.
        if (txnDetail == null)
            return false;
        origTxnDetail = txnDetail;
        // quantity is stored unsigned, as the abs of quantitySold cast to int; the refund
        // direction is carried by lineRefund instead. For example, -2 sold gives quantity 2, and
        // lineRefund comes from the row.
        quantity = (int)Math.abs(txnDetail.getQuantitySold());
        measure = txnDetail.getMeasure();
        priceSold = txnDetail.getPriceSold();
        value = txnDetail.getValueLine();
        lineRefund = txnDetail.getLineRefund();
        voided = txnDetail.getItemVoid();
        reason = txnDetail.getReason();
        // endData is set before the discounts are added, so numberDiscounts can number them from
        // this line's detail number.
        endData = new TransLineEndData(txnDetail.getDetailNumber(), txnDetail.getParentNumber(), txnDetail.getLevel(), txnDetail.getSaleDate());
        // its discounts: a percent discount where a rate is kept, else a value discount
        uk.co.calvanex.beanstore.posupdate.ITxnDetailDiscountLookup lookup = (uk.co.calvanex.beanstore.posupdate.ITxnDetailDiscountLookup)lookup("TxnDetailDiscountLookup");
        // fetchEmpty gives a blank record, and the five key fields set below tie the search to
        // this row's company, store, till, transaction and detail number.
        uk.co.calvanex.beanstore.posupdate.ITxnDetailDiscount d = lookup.fetchEmpty();
        d.setCompanyCode(txnDetail.getCompanyCode());
        d.setStoreCode(txnDetail.getStoreCode());
        d.setTillNumber(txnDetail.getTillNumber());
        d.setTransactionNumber(txnDetail.getTransactionNumber());
        d.setDetailNumber(txnDetail.getDetailNumber());
        Vector found = new Vector();
        // Walks the records from getFirst through getNext until null, passing the previous record
        // back in each time.
        for (d = lookup.fetchRecord(uk.co.calvanex.system.iface.IFetchRecord.getFirst, d, 0); d != null; d = lookup.fetchRecord(uk.co.calvanex.system.iface.IFetchRecord.getNext, d, 0))
        {
            try
            {
                // A rate that is not zero gives a percent discount with that rate cast to float; a
                // zero rate gives a value discount. Both classes are loaded by name at run time.
                TransLineDiscount l = (TransLineDiscount)Class.forName(d.getRate() != 0 ? "uk.co.calvanex.beanstore.post.ItemPercentDiscount"
                    : "uk.co.calvanex.beanstore.post.ItemValueDiscount").newInstance();
                if (l instanceof uk.co.calvanex.beanstore.discount.ItemPercentDiscount)
                    ((uk.co.calvanex.beanstore.discount.ItemPercentDiscount)l).setRate((float)d.getRate());
                // Only lines whose own recallSelf returns true are kept.
                if (l.recallSelf(d, this))
                    found.addElement(l);
            }
            catch (Exception e)
            {
                // Any failure, whether in loading the class or in the line's recall, ends the
                // whole recall with a PosException naming the record. The fields set above keep
                // their recalled values.
                throw new uk.co.calvanex.system.error.PosException("CannotRecall discount " + d);
            }
        }
        // add is skipped when nothing was found, so discounts stays as it was.
        if (!found.isEmpty())
            add(found);
        return true;
    }

    /** A record of a till lookup ("PluLookup", ...) of the engine. */
    protected static Object lookup(String name) throws uk.co.calvanex.system.error.PosException
    {
        // Casts the configuration info to IPosEngine, so any other kind of object there gives a
        // ClassCastException.
        return ((IPosEngine)uk.co.calvanex.system.iface.Configuration.getConfigInfo()).getSupportObject(name);
    }
}
