/*
 * Holds the properties every transaction line keeps: its links to a transaction, parent line, sale
 * and tender, its value amounts, quantity, reason and void state, and the Vectors of linked items,
 * discounts and taxes. Setters fire bound property changes through TransBase. The Vector getters
 * return the live Vectors, so callers change the line by changing them. Printing goes through
 * formatName, which turns the runtime class name plus an optional suffix into the format the
 * engine prints, and both print checks skip voided lines on a clean print. flip and copyLines
 * support reversing a line and copying child lines under a new parent.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineCommon extends TransBase implements ITransLine, IValueLine
{
    private static final long serialVersionUID = 2L;

    protected ITransLineEndData endData;
    /**
     * Set to a new LocalTimestamp when the line is constructed; a clone keeps the same object.
     */
    protected LocalTimestamp creationTimestamp = new LocalTimestamp();
    protected IOperator overrideOperator;
    protected ITransaction parentTransaction;
    protected ITransLine parentLine;
    protected IReason reason;
    protected boolean voided;
    /**
     * Lines start as one unit that counts in the total and is taxable, selectable and voidable;
     * applyToTotal, taxable, selectable and voidable have no setters here.
     */
    protected int quantity = 1;
    protected boolean applyToTotal = true;
    /**
     * The line's money value, which is separate from the named values: getValue() reads this
     * field, while getValue(String) reads TransBase's table.
     */
    protected ICurrency value;
    protected ICurrency valueDiscountable;
    protected boolean postBeforeHeader;
    protected IDisplayParent displayParent;
    /**
     * These Vectors are created empty for each line, but TransBase.clone copies only the named
     * values, so a clone shares them with its original unless a subclass replaces them.
     */
    protected Vector linkedItems = new Vector();
    protected ITransLine parent;
    protected ITransLineSaleBase parentSale;
    protected ITransLineTenderBase parentTender;
    protected int taxMethod;
    protected boolean taxable = true;
    protected Vector discounts = new Vector();
    protected Vector taxes = new Vector();
    protected ICurrency priceSold;
    protected ICurrency valueNoDiscounts;
    protected int informationLineType;
    protected boolean selectable = true;
    protected boolean voidable = true;

    public ITransLineEndData getEndData()
    {
        return endData;
    }

    public void setEndData(ITransLineEndData endData)
    {
        ITransLineEndData old = this.endData;
        this.endData = endData;
        firePropertyChange("endData", old, endData);
    }

    public LocalTimestamp getCreationTimestamp()
    {
        return creationTimestamp;
    }

    public void setCreationTimestamp(LocalTimestamp creationTimestamp)
    {
        LocalTimestamp old = this.creationTimestamp;
        this.creationTimestamp = creationTimestamp;
        firePropertyChange("creationTimestamp", old, creationTimestamp);
    }

    public IOperator getOverrideOperator()
    {
        return overrideOperator;
    }

    public ITransaction getParentTransaction()
    {
        return parentTransaction;
    }

    public void setParentTransaction(ITransaction parentTransaction)
    {
        ITransaction old = this.parentTransaction;
        this.parentTransaction = parentTransaction;
        firePropertyChange("parentTransaction", old, parentTransaction);
    }

    public ITransLine getParentLine()
    {
        return parentLine;
    }

    public void setParentLine(ITransLine parentLine)
    {
        ITransLine old = this.parentLine;
        this.parentLine = parentLine;
        firePropertyChange("parentLine", old, parentLine);
    }

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason reason)
    {
        IReason old = this.reason;
        this.reason = reason;
        firePropertyChange("reason", old, reason);
    }

    public boolean getVoided()
    {
        return voided;
    }

    public void setVoided(boolean voided)
    {
        boolean old = this.voided;
        this.voided = voided;
        firePropertyChange("voided", new Boolean(old), new Boolean(voided));
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        int old = this.quantity;
        this.quantity = quantity;
        firePropertyChange("quantity", new Integer(old), new Integer(quantity));
    }

    public boolean getApplyToTotal()
    {
        return applyToTotal;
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

    public boolean getPostBeforeHeader()
    {
        return postBeforeHeader;
    }

    public void setPostBeforeHeader(boolean postBeforeHeader)
    {
        boolean old = this.postBeforeHeader;
        this.postBeforeHeader = postBeforeHeader;
        firePropertyChange("postBeforeHeader", new Boolean(old), new Boolean(postBeforeHeader));
    }

    public IDisplayParent getDisplayParent()
    {
        return displayParent;
    }

    public void setDisplayParent(IDisplayParent displayParent)
    {
        IDisplayParent old = this.displayParent;
        this.displayParent = displayParent;
        firePropertyChange("displayParent", old, displayParent);
    }

    /**
     * Returns the live Vector, not a copy, so adding to it changes the line.
     */
    public Vector getLinkedItems()
    {
        return linkedItems;
    }

    public ITransLine getParent()
    {
        return parent;
    }

    public void setParent(ITransLine parent)
    {
        ITransLine old = this.parent;
        this.parent = parent;
        firePropertyChange("parent", old, parent);
    }

    public ITransLineSaleBase getParentSale()
    {
        return parentSale;
    }

    public ITransLineTenderBase getParentTender()
    {
        return parentTender;
    }

    public int getTaxMethod()
    {
        return taxMethod;
    }

    public void setTaxMethod(int taxMethod)
    {
        int old = this.taxMethod;
        this.taxMethod = taxMethod;
        firePropertyChange("taxMethod", new Integer(old), new Integer(taxMethod));
    }

    public boolean getTaxable()
    {
        return taxable;
    }

    public Vector getDiscounts()
    {
        return discounts;
    }

    public Vector getTaxes()
    {
        return taxes;
    }

    public ICurrency getPriceSold()
    {
        return priceSold;
    }

    public void setPriceSold(ICurrency priceSold)
    {
        ICurrency old = this.priceSold;
        this.priceSold = priceSold;
        firePropertyChange("priceSold", old, priceSold);
    }

    public ICurrency getValueNoDiscounts()
    {
        return valueNoDiscounts;
    }

    public int getInformationLineType()
    {
        return informationLineType;
    }

    public boolean getSelectable()
    {
        return selectable;
    }

    public boolean getVoidable()
    {
        return voidable;
    }


    /**
     * formatName appends this to the class name; it is set without a property change and is kept
     * through serialization.
     */
    private String formatNameSuffix = null;

    public ICurrency getValue()
    {
        return value;
    }

    public void setValue(ICurrency value)
    {
        ICurrency old = this.value;
        this.value = value;
        firePropertyChange("value", old, value);
    }

    /** Whether the line prints: a clean print leaves voided lines out unless it is being voided. */
    protected boolean printSelf(boolean clean, boolean isVoiding)
    {
        // For example, a clean print of a voided line gives false unless isVoiding is true, and a
        // print that is not clean always gives true.
        return !(clean && getVoided()) || isVoiding;
    }

    public void setFormatNameSuffix(String suffix)
    {
        formatNameSuffix = suffix;
    }

    /** The print format of the line: its class name, plus any suffix ("ItemPluGoodwill"). */
    public String formatName(boolean start)
    {
        // Strips the package, so a class uk.a.ItemPlu gives ItemPlu and a nested class keeps its
        // Outer$Inner form; a null suffix gives the bare name, and start does not change the
        // result.
        String n = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
        return formatNameSuffix == null ? n : n + formatNameSuffix;
    }

    /** Prints the line in its format on the named devices; a clean print leaves voided lines out. */
    public void printSelf(String deviceNames, boolean clean, boolean refund)
    {
        // Unlike printSelf(boolean, boolean), there is no exception for a line being voided, so a
        // clean print of a voided line prints nothing; the configuration object must be an
        // IPosEngine or the cast fails.
        if (clean && getVoided())
            return;
        ((IPosEngine)Configuration.getConfigInfo()).printSelectedDevices(formatName(false), this, refund, deviceNames);
    }

    /** Copies of the lines of v (null for null), each with parent as its parent line. */
    protected static Vector copyLines(Vector v, ITransLine parent)
    {
        // A null input gives null, not an empty Vector, unlike live in TransBase.
        if (v == null)
            return null;
        Vector r = new Vector();
        for (int i = 0; i < v.size(); i++)
        {
            // Each element must be an ITransLine or the cast fails; order is kept, and how much a
            // copy shares with its original depends on that line's own clone.
            ITransLine l = (ITransLine)((ITransLine)v.elementAt(i)).clone();
            // Only parentLine is set; the copy's parent, parentSale and parentTender still point
            // where the original's did.
            l.setParentLine(parent);
            r.addElement(l);
        }
        return r;
    }

    public boolean isVoidable()
    {
        return voidable;
    }

    /** The discount lines; with copy, a new Vector of them. */
    public Vector getDiscounts(boolean copy)
    {
        // The copy is shallow, so callers may add or remove entries freely but the discount lines
        // are the same objects; a null discounts field gives null either way.
        return copy && discounts != null ? new Vector(discounts) : discounts;
    }

    /** Reverses the line (post-void, refund): its value changes sign. */
    public void flip()
    {
        // The values are negated in place without property change events, and priceSold,
        // valueNoDiscounts and quantity stay as they were; flipping twice restores the value, e.g.
        // 5.00 goes to -5.00 and back.
        if (value != null)
            value = value.negate();
        if (valueDiscountable != null)
            valueDiscountable = valueDiscountable.negate();
    }
}
