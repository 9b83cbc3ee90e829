/*
 * Extends the sale with tax lines and transaction-discount lines, each kept in its own list beside
 * the inherited item and tender lines. add routes each line to its list, and the totals are worked
 * out from the lists on every call rather than read from the stored value fields: getValueNett
 * takes the items' nett less the discounts, getValue adds tax when prices exclude it, and
 * TransactionSaleCommon's getBalance subtracts tenders from that. The constructor also picks up
 * the till's engine from the shared configuration, which is used to make a zero currency for an
 * empty sale.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import java.util.Vector;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionSale extends TransactionSaleCommon implements ITransactionSale
{
    private static final long serialVersionUID = 2L;

    protected LocalDate giftRefundExpiry;
    /**
     * True means item prices already hold the tax, so getValue does not add getValueTax; false
     * makes the tax lines add to what is due.
     */
    protected boolean includeTax = true;
    protected int numberOfDiscountLines;
    /**
     * Transient, so it is not written when the transaction is serialized; a copy read back has it
     * null unless something sets it again, and getValue then cannot make a zero for an empty sale.
     */
    protected transient IPosEngine posEngine;
    protected LocalDate refundExpiry;
    protected Vector taxLines = new Vector();
    protected String taxReceiptReferenceNumber;
    protected ICurrency totalDiscountableValue;
    /**
     * Transaction-level discount lines, filled by add; getValueNett subtracts their total and
     * getNumberOfDiscountLines counts them.
     */
    protected Vector transactionDiscountLines = new Vector();
    protected ICurrency valueDiscountable;
    protected ICurrency valueDiscounts;
    protected ICurrency valueNoDiscounts;
    protected ICurrency valueNoTransactionDiscounts;
    protected ICurrency valuePromoDiscounts;
    protected ICurrency valueRounding;
    protected ICurrency valueSavings;

    public TransactionSale()
    {
        // Sets SALE first, and subclasses such as refund overwrite it after this constructor
        // returns; posEngine is taken only when the configuration object is an IPosEngine,
        // otherwise it stays null.
        transactionType = ITransactionType.SALE;
        // the till's engine, which a transaction uses to reach its support objects (recall)
        if (uk.co.calvanex.system.iface.Configuration.getConfigInfo() instanceof IPosEngine)
            posEngine = (IPosEngine)uk.co.calvanex.system.iface.Configuration.getConfigInfo();
    }

    public LocalDate getGiftRefundExpiry()
    {
        return giftRefundExpiry;
    }

    public boolean getIncludeTax()
    {
        return includeTax;
    }

    public void setIncludeTax(boolean includeTax)
    {
        boolean old = this.includeTax;
        this.includeTax = includeTax;
        // The old flag is read before assignment and both are boxed, because the change event
        // carries objects.
        firePropertyChange("includeTax", new Boolean(old), new Boolean(includeTax));
    }

    public IPosEngine getPosEngine()
    {
        return posEngine;
    }

    public LocalDate getRefundExpiry()
    {
        return refundExpiry;
    }

    public Vector getTaxLines()
    {
        // Returns the list itself, not a copy, so a caller that edits it changes getValueTax and,
        // with tax-exclusive prices, getValue.
        return taxLines;
    }

    public String getTaxReceiptReferenceNumber()
    {
        return taxReceiptReferenceNumber;
    }

    public ICurrency getTotalDiscountableValue()
    {
        return totalDiscountableValue;
    }

    public Vector getTransactionDiscountLines()
    {
        return transactionDiscountLines;
    }

    public ICurrency getValueDiscountable()
    {
        return valueDiscountable;
    }

    public void setValueDiscountable(ICurrency valueDiscountable)
    {
        ICurrency old = this.valueDiscountable;
        this.valueDiscountable = valueDiscountable;
        firePropertyChange("valueDiscountable", old, valueDiscountable);
    }

    public ICurrency getValuePromoDiscounts()
    {
        return valuePromoDiscounts;
    }

    public ICurrency getValueRounding()
    {
        return valueRounding;
    }

    public ICurrency getValueSavings()
    {
        return valueSavings;
    }


    /**
     * Any concrete subclass must implement these; this class holds no storage for these
     * properties.
     */
    public abstract String getExternalRef();
    public abstract void setExternalRef(String externalRef);
    public abstract int getStatus();
    public abstract void setStatus(int status);
    public abstract String getSupervisorCode();
    public abstract void setSupervisorCode(String supervisorCode);
    public abstract LocalTimestamp getSupervisorDateTime();
    public abstract void setSupervisorDateTime(LocalTimestamp supervisorDateTime);
    public abstract boolean getDeferredStaffDiscount();
    public abstract void setDeferredStaffDiscount(boolean deferredStaffDiscount);
    public abstract String getExternalAccountNumber();
    public abstract void setExternalAccountNumber(String externalAccountNumber);

    /** Nett of the items less the transaction discounts (a refund's nett moves up towards zero). */
    public ICurrency getValueNett()
    {
        // The items' nett comes from TransactionSaleCommon's sum over the item lines and the
        // discount total from the same sum over the discount lines; if either is null, for example
        // with no discount lines, the item nett is returned as it is.
        ICurrency n = super.getValueNett();
        ICurrency d = sum(transactionDiscountLines, "value");
        if (n == null || d == null)
            return n;
        // Nett 10.00 with discounts of 2.00 gives 8.00, while a refund nett of -10.00 with the
        // same discount gives -8.00.
        return n.isGreaterThanOrEqualToZero() ? n.subtract(d.positive()) : n.add(d.positive());
    }

    public ICurrency getValueNoDiscounts()
    {
        // Same as getValueGross: the item lines' gross sum, before any discount.
        return getValueGross();
    }

    public ICurrency getValueNoTransactionDiscounts()
    {
        // Nett of the item lines only, skipping this class's subtraction of transaction discounts.
        return super.getValueNett();
    }

    /** Item and transaction discounts together: gross less nett. */
    public ICurrency getValueDiscounts()
    {
        ICurrency g = getValueGross();
        ICurrency n = getValueNett();
        // Gross 12.00 and nett 9.00 (an item discount of 1.00 and a transaction discount of 2.00)
        // give 3.00; either side null gives null.
        return g == null || n == null ? null : g.subtract(n);
    }

    /** The tax of the tax lines that are not voided. */
    public ICurrency getValueTax()
    {
        // Starts null, so a sale with no counted tax lines returns null rather than zero; every
        // element must be an ITransLineTax or the cast fails.
        ICurrency total = null;
        Vector v = live(taxLines);
        for (int i = 0; i < v.size(); i++)
            total = add(total, ((ITransLineTax)v.elementAt(i)).getTax());
        return total;
    }

    /** Due: nett, plus tax where prices do not include it; a sale with no lines is worth zero. */
    public ICurrency getValue()
    {
        ICurrency n = getValueNett();
        // With no item lines the nett is null, and the engine then supplies a zero currency so the
        // amount due reads 0 instead of null.
        if (n == null && posEngine != null)
            n = posEngine.newCurrency(null, 0);
        // With tax-exclusive prices, nett 10.00 plus tax 2.00 gives 12.00 due; with includeTax
        // true the tax lines are ignored here.
        return includeTax ? n : add(n, getValueTax());
    }

    public int getNumberOfDiscountLines()
    {
        // Recounted from the list on every call, counting only the lines that live keeps.
        return live(transactionDiscountLines).size();
    }

    /** Adds each line of the Vector (see add(ITransLine)). */
    public void add(Vector lines)
    {
        // Each line goes through add(ITransLine), so routing and numbering follow the Vector's
        // order; a non-ITransLine element fails the cast part-way, after the earlier lines have
        // been added.
        for (int i = 0; i < lines.size(); i++)
            add((ITransLine)lines.elementAt(i));
    }

    public void updateTotals()
    {
        // Passes null as the old value, so the event carries only the freshly computed nett and
        // nothing is compared against a stored total.
        firePropertyChange("valueNett", null, getValueNett());
    }

    /** Adds a line: tax lines and transaction discounts to their own lists. */
    public void add(ITransLine line)
    {
        // Tax is tested first, so a line that is both tax and discount lands in taxLines; every
        // other line is handed to TransactionSaleCommon, which takes tenders and passes the rest
        // on.
        Vector to = line instanceof ITransLineTax ? taxLines : line instanceof ITransLineDiscount ? transactionDiscountLines : null;
        if (to == null)
        {
            super.add(line);
            return;
        }
        // Numbered before it joins its list, as TransactionSaleCommon does for tenders.
        number(line);
        to.addElement(line);
    }

    public void addTotalLine(ITransLineTotalBase line)
    {
        // Routed by add on its runtime type; sum always skips ITransLineTotalBase lines, so adding
        // one never changes the totals.
        add(line);
    }

    /** The transaction discount lines; with copy, a new Vector of them. */
    public Vector getDiscountLines(boolean copy)
    {
        // The uncopied list is the one getValueNett reads, so a caller that edits it changes the
        // total.
        return copy ? new Vector(transactionDiscountLines) : transactionDiscountLines;
    }

    public void setDiscountLines(Vector lines)
    {
        // Replaces the list outright, with no change event and no renumbering; getValueNett and
        // getNumberOfDiscountLines read the new list from then on.
        transactionDiscountLines = lines;
    }

    /** The item lines that refund an item. */
    public Vector getLineRefundLines(boolean copy)
    {
        // Builds a new Vector on each call by scanning the inherited item lines in order; a null
        // item list gives an empty result, and voided refund lines are included because live is
        // not applied.
        Vector r = new Vector();
        for (int i = 0; itemLines != null && i < itemLines.size(); i++)
            if (itemLines.elementAt(i) instanceof ITransLineRefund)
                r.addElement(itemLines.elementAt(i));
        return r;
    }

    /**
     * Voids a tender: marks it voided and returns the media void line for it (a persistable
     * TransLineMediaVoid), which the caller adds to the transaction.
     */
    public ITransLineVoid voidTenderLine(ITransLineTenderBase tender)
    {
        ((TransLineCommon)tender).setVoided(true);
        // The tender is marked voided before the void line is made, so if creation fails it stays
        // voided while null is returned.
        try {
            // Loaded by name at run time, so the class needs a no-argument constructor and must
            // implement ITransLineVoid, or the creation or cast throws and is caught below.
            ITransLineVoid v = (ITransLineVoid)Class.forName("uk.co.calvanex.beanstore.post.TransLineMediaVoid").newInstance();
            v.setVoidedLine(tender);
            return v;
        } catch (Exception e) {
            // Any failure, from class lookup to the cast, is logged and turned into a null return
            // that the caller must check.
            log.logError("Cannot create the media void line", e);
            return null;
        }
    }
}
