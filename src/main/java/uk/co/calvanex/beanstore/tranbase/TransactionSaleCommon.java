/*
 * Keeps the item and tender lines of a sale and works out its money on demand: sum totals the
 * lines that count, getValue gives what is due (the nett here, widened by TransactionSale),
 * getValueTendered sums the tenders, and getBalance subtracts one from the other. Adding any line
 * through add unsettles a cleared balance, and a change tender added with no value takes the
 * current balance. clearBalance and setRounding adjust what getBalance reports without touching
 * the lines.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionSaleCommon extends TransactionCommon implements ITransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    protected ICurrency absoluteBalance;
    protected ICurrency balance;
    protected String balanceString;
    protected int bonusPoints;
    protected boolean businessTransaction;
    protected int earnPoints;
    protected ITransLine lastTender;
    protected IMedia localNcuMedia;
    protected ICurrency loyaltyValue;
    protected ICurrency ncuOrEuroBalance;
    protected int promotionPoints;
    protected String salesPersonCode;
    protected IStore store;
    protected boolean taxExempt;
    protected String taxExemptCertificate;
    protected int taxableValue;
    protected int tenderCount;
    /**
     * Tender lines, filled by add; add and getTenderLines(boolean) both tolerate it being null.
     */
    protected Vector tenderLines = new Vector();
    protected ICurrency valueGross;
    protected ICurrency valueNett;
    protected ICurrency valueTax;
    protected ICurrency valueTendered;

    public TransactionSaleCommon()
    {
    }

    public TransactionSaleCommon(ICurrency currency)
    {
        // Stores the currency through the generic setValue under the name "currency", not in a
        // field of this class.
        setValue("currency", currency);
    }

    public int getBonusPoints()
    {
        return bonusPoints;
    }

    public boolean getBusinessTransaction()
    {
        return businessTransaction;
    }

    public void setBusinessTransaction(boolean businessTransaction)
    {
        boolean old = this.businessTransaction;
        this.businessTransaction = businessTransaction;
        firePropertyChange("businessTransaction", new Boolean(old), new Boolean(businessTransaction));
    }

    public int getEarnPoints()
    {
        return earnPoints;
    }

    public ITransLine getLastTender()
    {
        return lastTender;
    }

    public IMedia getLocalNcuMedia()
    {
        return localNcuMedia;
    }

    public ICurrency getLoyaltyValue()
    {
        return loyaltyValue;
    }

    public void setLoyaltyValue(ICurrency loyaltyValue)
    {
        ICurrency old = this.loyaltyValue;
        this.loyaltyValue = loyaltyValue;
        firePropertyChange("loyaltyValue", old, loyaltyValue);
    }

    public ICurrency getNcuOrEuroBalance()
    {
        return ncuOrEuroBalance;
    }

    public int getPromotionPoints()
    {
        return promotionPoints;
    }

    public String getSalesPersonCode()
    {
        return salesPersonCode;
    }

    public void setSalesPersonCode(String salesPersonCode)
    {
        String old = this.salesPersonCode;
        this.salesPersonCode = salesPersonCode;
        firePropertyChange("salesPersonCode", old, salesPersonCode);
    }

    public IStore getStore()
    {
        return store;
    }

    public boolean getTaxExempt()
    {
        return taxExempt;
    }

    public String getTaxExemptCertificate()
    {
        return taxExemptCertificate;
    }

    public int getTaxableValue()
    {
        return taxableValue;
    }

    public Vector getTenderLines()
    {
        // Returns the list itself; getTenderLines(true) gives a copy instead.
        return tenderLines;
    }

    /** The tender lines; with copy, a new Vector of them. */
    public Vector getTenderLines(boolean copy)
    {
        // A null list comes back as null even when a copy is asked for.
        return copy && tenderLines != null ? new Vector(tenderLines) : tenderLines;
    }


    /** Sum of getter over the lines of v that are not voided. */
    protected static ICurrency sum(Vector v, String what)
    {
        // Starts null, so with no counted lines the sum is null, not zero; getBalance treats a
        // null as nothing there.
        ICurrency total = null;
        v = live(v);
        for (int i = 0; i < v.size(); i++)
        {
            // Skipped lines are total lines, and TransLineCommon lines whose applyToTotal is false
            // unless they are TransLineTender, so a tender always counts while other lines can opt
            // out.
            Object l = v.elementAt(i);
            // a total line states the total: it does not add to it
            if (l instanceof ITransLineTotalBase || l instanceof TransLineCommon && !((TransLineCommon)l).getApplyToTotal() && !(l instanceof TransLineTender))
                continue;
            // "valueNett" and "valueGross" read those figures from TransLineSale lines; every
            // other case, a sale line under "value" included, uses getValue, and a line that is
            // not a TransLineCommon contributes null.
            ICurrency c = what.equals("valueNett") && l instanceof TransLineSale ? ((TransLineSale)l).getValueNett()
                : what.equals("valueGross") && l instanceof TransLineSale ? ((TransLineSale)l).getValueGross()
                : l instanceof TransLineCommon ? ((TransLineCommon)l).getValue() : null;
            total = add(total, c);
        }
        return total;
    }

    public ICurrency getValueGross()
    {
        return sum(itemLines, "valueGross");
    }

    public ICurrency getValueNett()
    {
        return sum(itemLines, "valueNett");
    }

    public ICurrency getValueTax()
    {
        return null;
    }

    /** What is due: the nett value. */
    public ICurrency getValue()
    {
        return getValueNett();
    }

    public ICurrency getValueTendered()
    {
        return sum(tenderLines, "value");
    }

    /** Still to pay: due less tendered (below zero when change is owed). */
    public ICurrency getBalance()
    {
        ICurrency due = getValue();
        ICurrency t = getValueTendered();
        // Null-tolerant: nothing due with 20.00 tendered gives -20.00, 10.00 due with nothing
        // tendered gives 10.00, both null gives null, and 10.00 due with 20.00 tendered gives
        // -10.00, which is change owed.
        ICurrency b = due == null ? (t == null ? null : t.negate()) : t == null ? due : due.subtract(t);
        // Checked before rounding; b.subtract(b) yields zero in the balance's own currency instead
        // of building a new value.
        if (b != null && balanceCleared)
            return b.subtract(b);
        if (b != null && roundTo != null)
            b = roundTo.multiplyBy((double)Math.round(b.doubleValue() / roundTo.doubleValue()));
        return b;
    }

    public ICurrency getAbsoluteBalance()
    {
        ICurrency b = getBalance();
        // Change owed of -10.00 reads as 10.00.
        return b == null ? null : b.abs();
    }

    public String getBalanceString()
    {
        ICurrency b = getBalance();
        // The text of the balance's scaled number, or null when there is no balance.
        return b == null ? null : b.scaledNumberValue().toString();
    }

    public int getTenderCount()
    {
        // Recounted on every call, counting only the tenders that live keeps.
        return live(tenderLines).size();
    }

    /** Adds a line: tenders to the tender lines, the rest as items. */
    public void add(ITransLine line)
    {
        // Any line added through this method unsettles a cleared balance, and this happens before
        // the change check below reads getBalance.
        balanceCleared = false;
        if (line instanceof ITransLineTenderBase)
        {
            // change given takes what is owed back: the balance below zero
            if (line instanceof ITenderChange && ((TransLineCommon)line).getValue() == null && getBalance() != null)
                ((TransLineCommon)line).setValue(getBalance());
            // Numbered and appended only after the change value has been read, so that balance
            // excludes this line: with 10.00 due and 20.00 tendered the change line gets -10.00,
            // and if it counts in sum the tendered total then falls to 10.00 and the balance to
            // zero.
            number(line);
            if (tenderLines == null)
                tenderLines = new Vector();
            tenderLines.addElement(line);
            // Records the most recent tender added, whatever its kind, change included.
            lastTender = line;
        }
        else
            super.add(line);
    }

    /**
     * Set by clearBalance and reset only by add of this class; while it is set, getBalance reports
     * zero whatever the lines hold.
     */
    private boolean balanceCleared;
    /**
     * Null means no rounding; setRounding only ever stores a non-zero unit here.
     */
    private ICurrency roundTo;

    /** Zeroes the balance (the transaction is settled) until another line is added. */
    public void clearBalance()
    {
        balanceCleared = true;
    }

    /** Rounds the balance to a multiple of the minimum unit (null or zero: no rounding). */
    public void setRounding(boolean round, ICurrency minimumUnit)
    {
        // A false round also turns rounding off; the unit object itself is kept by reference.
        roundTo = round && minimumUnit != null && !minimumUnit.isEqualToZero() ? minimumUnit : null;
    }
}
