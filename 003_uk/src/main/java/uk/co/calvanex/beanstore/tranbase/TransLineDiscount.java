/*
 * Base for discount lines that hang off a sale line or a transaction. It holds the discount value,
 * the amount the discount may apply to, and its code, reason and text, and several of its setters
 * fire a property change before storing. Voiding builds a void line of a class chosen by the
 * subclass, flags this line as voided and can hand the void line to the parent. Recall methods
 * restore stored values without recalculating, and flip negates both amounts. Modifier values that
 * the superclass does not hold are kept in a local table.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailDiscount;
import uk.co.calvanex.beanstore.posupdate.ITxnDiscount;
import uk.co.calvanex.beanstore.weighedItem.IItemMeasured;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.PrintingManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface2.IPrintingManager;
import uk.co.calvanex.util.ScaledNumber;

abstract public class TransLineDiscount extends TransLineOther
                                        implements ITransLineDiscount
{
    private static final String NULL = "<>";

    protected ICurrency value = null;

    private IReason reason = null; // Reason for adding this record
    private IDiscountCode discountCode;
    private int taxMethod = 0;

    /**
     * Set only by voidSelf and the recall methods, since there is no public setter, so a line
     * built by clone(true) starts unvoided.
     */
    private boolean voided = false;

    // Amount which this discount line may be applied to.
    private ICurrency valueDiscountable =
                Configuration.getConfigInfo().newCurrency(null,
                                    new ScaledNumber(0L,0));
    private String discountText = null;

    /**
     * Also checked by printSelf, and setApplyToTotal fires no property change.
     */
    private boolean applyToTotal = true; // If false the discount line is not printed

    private boolean includeForSavings = true; // Include in Savings if true, subclasses may set to false

    private Vector subReasons = new Vector();

    private String departmentCode;

    protected BigDecimal discountCat;

    protected String staffDiscountTaxCode = null;
    protected Double staffDiscountTaxRate = null;

    protected String seatDiscount = null;

    /**
     * Holds modifier values for families where super.getValue returns null; see getValue(String)
     * and setValue(String, Object).
     */
    protected Hashtable localHash = new Hashtable();

    public TransLineDiscount()
    {
    }

    public TransLineDiscount(ICurrency value,
                             IDiscountCode discountCode, IReason reason, int taxMethod)
    {
        setValue(value);
        setDiscountCode(discountCode);
        setReason(reason);
        setTaxMethod(taxMethod);
    }

    /**
     * The discountable amount keeps its zero default when the argument is null, because
     * setValueDiscountable ignores null.
     */
    public TransLineDiscount(ICurrency value, ICurrency valueDiscountable,
                                IDiscountCode discountCode, IReason reason, int taxMethod)
    {
        setValue(value);
        setValueDiscountable(valueDiscountable);
        setDiscountCode(discountCode);
        setReason(reason);
        setTaxMethod(taxMethod);
    }

    public Object clone()
    {
        return (TransLineDiscount)super.clone();
    }

    public ICurrency getValue()
    {
        return value;
    }

    public void setValue(ICurrency value)
    {
        firePropertyChange("value", this.value, value);
        this.value = value;
    }

    /**
     * Get the value of discountCode
     * @return Value of discountCode
     */
    public IDiscountCode getDiscountCode()
    {
        return discountCode;
    }

    /**
     * Set the value of discountCode
     * @param discountCode  Value to assign to discountCode
     */
    public void setDiscountCode(IDiscountCode discountCode)
    {
        firePropertyChange("discountCode", this.discountCode, discountCode);
        this.discountCode = discountCode;
    }

    /**
     * Get the value of discountText
     * @return Value of discountText
     */
    public String getDiscountText()
    {
        return discountText;
    }

    /**
     * Set the value of discountText
     * @param discountText  Value to assign to discountText
     */
    public void setDiscountText(String discountText)
    {
        firePropertyChange("discountText", this.discountText, discountText);
        this.discountText = discountText;
    }

    /**
     * Get the value of reason
     * @return value of reason
     */
    public IReason getReason()
    {
        return reason;
    }

    /**
     * Set the value of reason
     * @param reason  Value to assign to reason
     */
    public void setReason(IReason reason)
    {
        firePropertyChange("reason", this.reason, reason);
        this.reason = reason;
    }

    /**
     * Builds the void line by reflection from voidLineClassName(). That class needs a public
     * no-argument constructor and must implement ITransLineVoid. If creation fails, the error is
     * logged, this line is still flagged voided, and the returned vector holds a single null
     * element.
     */
    public Vector voidSelf(boolean notifyParent)
    {
        ITransLineVoid voidLine = null;

        try {
            Class c = Class.forName(voidLineClassName());
            voidLine = (ITransLineVoid)c.newInstance();
            voidLine.setVoidedLine(this);
            voidLine.setParentLine(getParentLine());
        } catch (Exception e) {
            log.logError("Unable to instantiate void discount line", e);
        }

        // Flag self as having been voided.
        voided = true;

        Vector v = new Vector();
        v.addElement(voidLine);

        // A parent that is a sale line gets the void line and recalculates its totals. Otherwise
        // the void line goes to the parent transaction, but only if that transaction is a sale; in
        // every other case nothing is added.
        if (notifyParent)
        {
            ITransLine line = getParentLine();
            if (line != null && line instanceof ITransLineSaleBase)
            {
                ((ITransLineSaleBase)line).add(v);
                ((ITransLineSaleBase)line).updateTotals();
            } else {
                ITransactionCommon trans = (ITransactionCommon)getParentTransaction();
                if (trans instanceof ITransactionSale)
                {
                    ITransactionSale ts = (ITransactionSale)trans;
                    ts.add(v);
                    ts.updateTotals();
                }
            }
        }

        return v;
    }

    /**
     * Subclasses return the fully qualified name of their matching void line class, which voidSelf
     * loads.
     */
    abstract protected String voidLineClassName();

    public boolean getVoided()
    {
        return voided;
    }

    public ICurrency getValueDiscountable()
    {
        return valueDiscountable;
    }

    /**
     * A null argument is ignored and the previous amount is kept, so null cannot replace an
     * existing discountable amount.
     */
    public void setValueDiscountable(ICurrency valueDiscountable)
    {
        if (valueDiscountable == null)
            return;

        this.valueDiscountable = valueDiscountable;
    }

    public int getTaxMethod()
    {
        return taxMethod;
    }

    public void setTaxMethod(int taxMethod)
    {
        firePropertyChange("taxMethod", new Integer(this.taxMethod), new Integer(taxMethod));
        this.taxMethod = taxMethod;
    }

    public boolean getApplyToTotal()
    {
        return applyToTotal;
    }

    public void setApplyToTotal(boolean applyToTotal)
    {
        this.applyToTotal = applyToTotal;
    }

    public boolean getIncludeForSavings()
    {
        return includeForSavings;
    }

    /**
     * Protected, so only this class and its subclasses can switch savings inclusion off; it
     * defaults to true.
     */
    protected void setIncludeForSavings(boolean includeForSavings)
    {
        this.includeForSavings = includeForSavings;
    }

    /**
     * Integer.MIN_VALUE marks a missing stored quantity, which becomes 1. For example, a stored 3
     * gives quantity 3 and a missing one gives 1.
     */
    public boolean recallSelf(ITxnDetailDiscount data,
                    ITransLineSaleBase parent)
            throws PosException
    {
        // If data missing set defaults to 1.
        if (data.getQuantity() == Integer.MIN_VALUE)
            setQuantity(1);
        else
            setQuantity(data.getQuantity());
        setValue(data.getAmount());
        setReason(data.getReason());
        setDiscountCode(data.getDiscountCode());
        setDiscountText(data.getDiscountText());
        // Assigned directly rather than through voidSelf, so recalling a voided line creates no
        // new void line.
        voided = data.getVoided();

        // Any NullPointerException in this block is swallowed. A missing reason, reason type or
        // parent transaction therefore skips the remaining steps. Because both steps share one
        // try, a null hit in the EmployeeId step also skips the Goodwill suffix.
        try {
            if (getReason().getEmployeeIdRequired() )
            {
                // When the reason needs an employee id, the discount text is stored on the
                // transaction as its EmployeeId value.
                parent.getParentTransaction().setValue("EmployeeId",getDiscountText());
            }
            // A reason type code of "15", after trimming, sets the format name suffix to
            // "Goodwill".
            if (getReason().getReasonType().getReasonType().trim().equals("15"))
            {
                setFormatNameSuffix("Goodwill");
            }
        } catch (NullPointerException npe) {}

        return true;
    }

    /**
     * Unlike the detail variant, this one leaves quantity, discount text and the EmployeeId and
     * Goodwill handling untouched.
     */
    public boolean recallSelf(ITxnDiscount data)
            throws PosException
    {
        setValue(data.getAmount());
        setReason(data.getReason());
        setDiscountCode(data.getDiscountCode());
        voided = data.getVoided();

        return true;
    }

    /**
     * This flips relevant information stored in this class such that
     * a positive transaction line can be mapped into a negative one.
     */
    public void flip()
    {
        // Both amounts are negated together so that getCalculatedValue, which compares them
        // through positive(), still sees matching values on the flipped line.
        setValueDiscountable(getValueDiscountable().negative());
        setValue(getValue().negative());
    }


    /**
     * A discount produces no refund lines of its own.
     */
    public Vector lineRefundSelf(boolean notifyParent)
    {
        return new Vector();
    }


    /**
     * Print self along the lines of a receipt.
     *
     * If the discount line is voided and a clean print is requested
     * then do not print the discount for this line.
     */
    public void printSelf(String deviceNames, boolean clean, boolean refund)
    {
        // The protected check decides whether the line prints; only then is the printing manager
        // called.
        if (printSelf(clean, false))
        {
            reallyPrintSelf(deviceNames, clean, refund);
        }
    }

    /**
     * @param isVoiding is this function being called from a TransLineVoid class inclosing
     *                   this class which has had it voided in some way.
     */
    protected boolean printSelf(boolean clean, boolean isVoiding)
    {
        // Prints only when the line is not both voided and clean, is applied to the total, and has
        // no SeatRemoveVoid modifier value. For example, a voided line still prints on a non-clean
        // print.
        return !(voided && clean) && applyToTotal && getValue("SeatRemoveVoid") == null;
    }


    /**
     * Prints through the printing manager of the current instance, using formatName(false) as the
     * format and this line as the data, on the devices named in deviceNames.
     */
    public void reallyPrintSelf(String deviceNames, boolean clean,
                                            boolean refund)
    {
        IPrintingManager printingManager =
                    PrintingManagerFactory
                        .findPrintingManager(InstanceThread
                            .currentInstance());

        printingManager.printSelectedDevices(formatName(false),
                                                this,
                                                false,
                                                deviceNames);
    }


    /**
     * With false this delegates to the shallow clone(). With true it creates a fresh instance of
     * the runtime class and copies the listed properties through setters, so property changes fire
     * on the new line and the value objects are shared by reference. Voided, applyToTotal,
     * department, staff tax, seat, category and local modifier values stay at their defaults.
     * Returns null if the class cannot be instantiated.
     */
    public ITransLineDiscount clone(boolean longClone)
    {
        if (!longClone) return (ITransLineDiscount)this.clone();

        try {
            ITransLineDiscount newLine = (ITransLineDiscount)getClass().newInstance();
            newLine.setQuantity(getQuantity());
            newLine.setDiscountCode(getDiscountCode());
            newLine.setDiscountText(getDiscountText());
            newLine.setEndData(getEndData());
            newLine.setParentLine(getParentLine());
            newLine.setParentTransaction(getParentTransaction());
            newLine.setPostBeforeHeader(getPostBeforeHeader());
            newLine.setReason(getReason());
            newLine.setTaxMethod(getTaxMethod());
            newLine.setValueDiscountable(getValueDiscountable());
            newLine.setValue(getValue());

            return newLine;
        } catch(InstantiationException ie) {
            log.logError("Error occurred while creating new class in clone", ie);
        } catch(IllegalAccessException ie) {
            log.logError("Error occurred while creating new class in clone", ie);
        }

        return null;
    }


    /**
     * Takes the discountable amount through positive() and subtracts the value through positive().
     * When the value is negative, that difference is negated, so the result's sign follows the
     * value's sign. A null value throws NullPointerException.
     */
    public ICurrency getCalculatedValue()
    {
        ICurrency val = getValue();
        if (val.isGreaterThanOrEqualToZero())
        {
            return getValueDiscountable().positive()
                                        .subtract(val.positive());
        } else {
            return getValueDiscountable().positive()
                                        .subtract(val.positive()).negative();
        }
    }

    /**
     * Get the extended value of this discount. This is the calculated value
     * of the discount multiplied by the measure or quantity of the parent line.
     *
     * @return An ICurrency object containing the result of the calculated
     *          value of this discount multiplied by quantity or measure.
     */
    public ICurrency getExtendedValue()
    {
        ICurrency extendedValue = getCalculatedValue();

        // A measured-item parent is checked first, so its measure is used even if it is also a
        // sale-base line. Any other parent type, or no parent, leaves the calculated value
        // unmultiplied.
        ITransLine saleLine = getParentLine();
        if (saleLine instanceof IItemMeasured)
        {
            extendedValue = extendedValue.multiplyBy(((IItemMeasured)saleLine).getMeasure());
        } else if (saleLine instanceof ITransLineSaleBase) {
            extendedValue = extendedValue.multiplyBy(((ITransLineSaleBase)saleLine).getQuantity());
        }

        return extendedValue;
    }

    public void setDepartmentCode(String deptCode)
    {
        firePropertyChange("departmentCode", departmentCode, deptCode);
        departmentCode = deptCode;
    }

    public String getDepartmentCode()
    {
        return departmentCode;
    }

    /**
     * @return the staffDiscountTaxCode
     */
    public String getStaffDiscountTaxCode() {
        return staffDiscountTaxCode;
    }

    /**
     * @param staffDiscountTaxCode the staffDiscountTaxCode to set
     */
    public void setStaffDiscountTaxCode(String staffDiscountTaxCode) {
        this.staffDiscountTaxCode = staffDiscountTaxCode;
    }
    /**
     * @return the staffDiscountTaxRate
     */
    public Double getStaffDiscountTaxRate() {
        return staffDiscountTaxRate;
    }

    /**
     * @param staffDiscountTaxRate the staffDiscountTaxRate to set
     */
    public void setStaffDiscountTaxRate(Double staffDiscountTaxRate) {
        this.staffDiscountTaxRate = staffDiscountTaxRate;
    }


    public String getSeatDiscount()
    {
        return seatDiscount;
    }

    public void setSeatDiscount(String seatDiscount)
    {
        this.seatDiscount = seatDiscount;
    }

    public void setDiscountCat(BigDecimal discountCat) {
        this.discountCat = discountCat;
    }

    public BigDecimal getDiscountCat() {
        return discountCat;
    }


    /**
     * A superclass value wins, and the local table is consulted only when the superclass has none.
     */
    public Object getValue(String modifierFamily)
    {
        Object value = super.getValue(modifierFamily);
        if (value == null)
            value = localHash.get(modifierFamily);

        return value;
    }

    /**
     * The value goes to the superclass only when it already holds a value for that family;
     * otherwise it goes into localHash. Because Hashtable rejects nulls, storing a null for a
     * family the superclass lacks throws NullPointerException.
     */
    public void setValue(String modifierFamily, Object value)
    {
        Object valueLoc = super.getValue(modifierFamily);
        if (valueLoc == null)
            localHash.put(modifierFamily, value);
        else
            super.setValue(modifierFamily, value);
    }

}
