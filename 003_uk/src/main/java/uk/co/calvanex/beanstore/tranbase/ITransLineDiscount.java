package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailDiscount;
import uk.co.calvanex.beanstore.posupdate.ITxnDiscount;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Contract for a discount line: its value, the amount it may be applied to, its code, reason and
 * text, tax method, and recall from stored transaction data.
 */
public interface ITransLineDiscount extends ITransLineOther
{
    public Object clone();

    public abstract ICurrency getValue();

    public void setValue(ICurrency value);

    // Get and Set properties
    public abstract IDiscountCode getDiscountCode();
    public void setDiscountCode(IDiscountCode discountCode);

    public abstract String getDiscountText();
    public void setDiscountText(String discountText);

    public abstract IReason getReason();
    public void setReason(IReason reason);

    public abstract void setQuantity(int quantity);

    public abstract boolean getVoided();

    /**
     * The amount the discount is taken from. The calculated value is derived from this and
     * getValue.
     */
    public abstract ICurrency getValueDiscountable();
    public void setValueDiscountable(ICurrency valueDiscountable);

    public abstract int getTaxMethod();
    public void setTaxMethod(int taxMethod);

    /**
     * Sets self's properties from a transaction detail found during
     * a recall.
     *
     * We do not recalculate here but just take the values
     * stored in the database.
     *
     * @param data An ITxnDetailDiscount object containing stored
     *                properties of the transaction details
     * @param parent the parent of this object, if needed
     */
    public abstract boolean recallSelf(ITxnDetailDiscount data,
            ITransLineSaleBase parent)
            throws PosException;

    /**
     * Sets self's properties from a transaction detail found during
     * a recall.
     *
     * We do not recalculate here but just take the values
     * stored in the database.
     *
     * @param data An ITxnDiscount object containing stored
     *                properties of the transaction details
     */
    public abstract boolean recallSelf(ITxnDiscount data)
            throws PosException;

    /**
     * This flips relevant information stored in this class such that
     * a positive transaction line can be mapped into a negative one.
     */
    public abstract void flip();

    /**
     * When deep is false this is a plain clone. When true, a fresh instance of the same class is
     * built and its properties are set one by one.
     */
    public abstract ITransLineDiscount clone(boolean deep);

    /**
     * When false the line is not printed.
     */
    public boolean getApplyToTotal();
    public void setApplyToTotal(boolean applyToTotal);

    /**
     * Read-only here; this interface has no matching setter.
     */
    public boolean getIncludeForSavings();

    public void setDepartmentCode(String lineValue);
    public String getDepartmentCode();

    public BigDecimal getDiscountCat();
    public void setDiscountCat(BigDecimal lineValue);

    public abstract String getStaffDiscountTaxCode();
    public abstract void setStaffDiscountTaxCode(String staffDiscountTaxCode);
    public abstract Double getStaffDiscountTaxRate();
    public abstract void setStaffDiscountTaxRate(Double staffDiscountTaxRate);

    public String getSeatDiscount();
    public void setSeatDiscount(String seatDiscount);
}
