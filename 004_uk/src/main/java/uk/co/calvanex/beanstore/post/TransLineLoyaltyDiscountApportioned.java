/*
 * Represents a loyalty discount line on a transaction, adding a float rate to the inherited
 * discount-line properties. It supplies value-based equality and hashing, lookup of properties by
 * name (including dotted paths into nested data), and flattening into a TxnDetailDiscountData
 * record for posting. flatten calls a before-hook, then flattenImpl, then an after-hook; both
 * hooks have empty bodies, so flattenImpl is the only step that adds to the post list. During
 * equals the recursive field holds the object under comparison, and it is cleared when the
 * comparison ends.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/*
 * Bean:    TransLineLoyaltyDiscountApportioned
 *
 * Extends: uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned
 */
public class TransLineLoyaltyDiscountApportioned extends uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned implements ITransLine,
    ICloneable
{
    /**
     * Java serial microversion.
     */
    private static final long serialVersionUID = 2L;

    /* --------------- Additional Properties --------------- */

    /**
     * The discount rate.
     */
    protected float rate = 0.0F;

    /* ----------------------- Private members ----------------------------- */

    private Object recursive;

    /* ----------------------- Public methods ------------------------------ */

    /**
     * Default constructor.
     *
     * @throws PosException on error.
     */
    public TransLineLoyaltyDiscountApportioned() throws PosException
    {
        // Construction is left entirely to the tranbase superclass, and rate keeps its initial
        // 0.0.
        super();
    }

    /**
     * Creates a discount line for the given currency, discount code and reason.
     *
     * @param currency
     * @param discountCode
     * @param reason
     * @throws uk.co.calvanex.system.error.PosException
     */
    public TransLineLoyaltyDiscountApportioned(ICurrency currency, IDiscountCode discountCode, IReason reason)
        throws uk.co.calvanex.system.error.PosException
    {
        // Passes the currency, discount code and reason to the superclass; rate is not set here
        // and stays 0.0 until setRate is called.
        super(currency, discountCode, reason);
    }

    /**
     * Creates a shallow clone of this object.
     *
     * @return A shallow clone of this object.
     */
    @Override
    public Object clone()
    {
        // This class copies none of its own state separately; the result is whatever the
        // superclass clone returns.
        return super.clone();
    }

    /**
     * Provides an equality test for this.
     *
     * @param object The object to compare.
     *
     * @return <code>true</code> if equals.
     */
    @Override
    public boolean equals(Object object)
    {
        // Check for simple identity.
        if (object == this)
            return true;

        // Check for correct class.
        if (!(object instanceof TransLineLoyaltyDiscountApportioned))
            return false;

        // Check for obvious recursion.
        if (object == recursive)
            return true;

        // Mark the comparison in progress.
        recursive = object;

        // The recursive marker guards against cycles: if comparing a field leads back to comparing
        // this line with the same object, the nested call returns true at the check above instead
        // of recursing without end. The finally block clears the marker on every exit, including
        // the early returns and any exception.
        try
        {
            // The cast cannot fail because the instanceof check above has already returned false
            // for other types.
            TransLineLoyaltyDiscountApportioned s = (TransLineLoyaltyDiscountApportioned) object;

            // Primitive properties (applyToTotal, includeForSavings, quantity, rate, voided) are
            // compared with != directly, while object properties use the null-safe pattern that
            // follows.
            if (getApplyToTotal() != s.getApplyToTotal())
                return false;

            // Null-safe comparison: if both values are null they match, if only one is null the
            // lines differ, otherwise the decision is left to the value's own equals.
            if (this.getCalculatedValue() == null)
            {
                if (s.getCalculatedValue() != null)
                    return false;
            }
            else if (!this.getCalculatedValue().equals(s.getCalculatedValue())) return false;

            if (this.getCreationTimestamp() == null)
            {
                if (s.getCreationTimestamp() != null)
                    return false;
            }
            else if (!this.getCreationTimestamp().equals(s.getCreationTimestamp())) return false;

            if (this.getDepartmentCode() == null)
            {
                if (s.getDepartmentCode() != null)
                    return false;
            }
            else if (!this.getDepartmentCode().equals(s.getDepartmentCode())) return false;

            if (this.getDiscountCode() == null)
            {
                if (s.getDiscountCode() != null)
                    return false;
            }
            else if (!this.getDiscountCode().equals(s.getDiscountCode())) return false;

            if (this.getDiscountText() == null)
            {
                if (s.getDiscountText() != null)
                    return false;
            }
            else if (!this.getDiscountText().equals(s.getDiscountText())) return false;

            // endData is compared as a whole; flattenImpl later reads its detail and extra numbers
            // as the record keys.
            if (this.getEndData() == null)
            {
                if (s.getEndData() != null)
                    return false;
            }
            else if (!this.getEndData().equals(s.getEndData())) return false;

            if (this.getExtendedValue() == null)
            {
                if (s.getExtendedValue() != null)
                    return false;
            }
            else if (!this.getExtendedValue().equals(s.getExtendedValue())) return false;

            if (getIncludeForSavings() != s.getIncludeForSavings())
                return false;

            if (this.getOverrideOperator() == null)
            {
                if (s.getOverrideOperator() != null)
                    return false;
            }
            else if (!this.getOverrideOperator().equals(s.getOverrideOperator())) return false;

            // parentLine and parentTransaction take part in equality, but hashCode and toString
            // leave them out. Equal objects still hash alike, because every field that is hashed
            // is also compared here.
            if (this.getParentLine() == null)
            {
                if (s.getParentLine() != null)
                    return false;
            }
            else if (!this.getParentLine().equals(s.getParentLine())) return false;

            if (this.getParentTransaction() == null)
            {
                if (s.getParentTransaction() != null)
                    return false;
            }
            else if (!this.getParentTransaction().equals(s.getParentTransaction())) return false;

            if (getQuantity() != s.getQuantity())
                return false;

            // Rate is compared exactly as a float, with no tolerance, so values that differ only
            // in their last bits count as different.
            if (getRate() != s.getRate())
                return false;

            if (this.getReason() == null)
            {
                if (s.getReason() != null)
                    return false;
            }
            else if (!this.getReason().equals(s.getReason())) return false;

            if (this.getStaffDiscountTaxCode() == null)
            {
                if (s.getStaffDiscountTaxCode() != null)
                    return false;
            }
            else if (!this.getStaffDiscountTaxCode().equals(s.getStaffDiscountTaxCode())) return false;

            if (this.getStaffDiscountTaxRate() == null)
            {
                if (s.getStaffDiscountTaxRate() != null)
                    return false;
            }
            else if (!this.getStaffDiscountTaxRate().equals(s.getStaffDiscountTaxRate())) return false;

            if (this.getValue() == null)
            {
                if (s.getValue() != null)
                    return false;
            }
            else if (!this.getValue().equals(s.getValue())) return false;

            if (this.getValueDiscountable() == null)
            {
                if (s.getValueDiscountable() != null)
                    return false;
            }
            else if (!this.getValueDiscountable().equals(s.getValueDiscountable())) return false;

            if (getVoided() != s.getVoided())
                return false;

            // Equals.
            return true;
        }
        finally
        {
            // Resetting the marker lets a later call compare against the same object again.
            recursive = null;
        }
    }

    /**
     * Returns a hash code for this.
     *
     * @return A hash code for this.
     */
    @Override
    public int hashCode()
    {
        // Each property's hash is XORed in, so the order of the steps does not change the result.
        // Leaving out the parent references means hashing never follows a link to another line or
        // transaction. Worked example: Boolean hashes are 1231 for true and 1237 for false, so
        // when applyToTotal and includeForSavings hold the same value their two contributions
        // cancel to 0.
        int h = 0;

        h ^= new Boolean(getApplyToTotal()).hashCode();

        if (this.getCalculatedValue() != null)
            h ^= this.getCalculatedValue().hashCode();

        if (this.getCreationTimestamp() != null)
            h ^= this.getCreationTimestamp().hashCode();

        if (this.getDepartmentCode() != null)
            h ^= this.getDepartmentCode().hashCode();

        if (this.getDiscountCode() != null)
            h ^= this.getDiscountCode().hashCode();

        if (this.getDiscountText() != null)
            h ^= this.getDiscountText().hashCode();

        if (this.getEndData() != null)
            h ^= this.getEndData().hashCode();

        if (this.getExtendedValue() != null)
            h ^= this.getExtendedValue().hashCode();

        h ^= new Boolean(getIncludeForSavings()).hashCode();

        if (this.getOverrideOperator() != null)
            h ^= this.getOverrideOperator().hashCode();

        // Integer.hashCode is the int value itself, so a quantity of 3 contributes 3.
        h ^= new Integer(getQuantity()).hashCode();

        // Float.hashCode is the float's IEEE bit pattern, so 0.0F contributes 0.
        h ^= new Float(getRate()).hashCode();

        if (this.getReason() != null)
            h ^= this.getReason().hashCode();

        if (this.getStaffDiscountTaxCode() != null)
            h ^= this.getStaffDiscountTaxCode().hashCode();

        if (this.getStaffDiscountTaxRate() != null)
            h ^= this.getStaffDiscountTaxRate().hashCode();

        if (this.getValue() != null)
            h ^= this.getValue().hashCode();

        if (this.getValueDiscountable() != null)
            h ^= this.getValueDiscountable().hashCode();

        h ^= new Boolean(getVoided()).hashCode();

        // Return hash code.
        return h;
    }

    /**
     * Returns the value of the specified property.
     *
     * @param name The property name.
     * @return The value of the specified property.
     */
    @Override
    public Object getValue(String name)
    {
        // Check for multi-level fetch.
        int i = name.indexOf('.');
        // For a dotted name such as "endData.detail", the part before the first dot is resolved
        // first. If that value is IData, it is asked for the remainder, and deeper paths like
        // "a.b.c" resolve through the same recursion. If the first value is null or not IData,
        // control falls through to super.getValue with the full dotted name.
        if (i >= 0)
        {
            // Only the first segment is fetched here; the rest of the path is passed on unchanged
            // to the nested object.
            Object value = getValue(name.substring(0, i));

            if (value instanceof IData)
                return ((IData) value).getValue(name.substring(i + 1));
        }
        else
        {
            // Get relevant object.
            if (name.equals("applyToTotal"))
                return new Boolean(getApplyToTotal());

            // Names that do not match any branch, including unknown or differently cased names,
            // fall through to the superclass lookup at the end. Primitive properties are returned
            // boxed.
            if (name.equals("calculatedValue"))
                return getCalculatedValue();

            if (name.equals("creationTimestamp"))
                return getCreationTimestamp();

            if (name.equals("departmentCode"))
                return getDepartmentCode();

            if (name.equals("discountCode"))
                return getDiscountCode();

            if (name.equals("discountText"))
                return getDiscountText();

            if (name.equals("endData"))
                return getEndData();

            if (name.equals("extendedValue"))
                return getExtendedValue();

            if (name.equals("includeForSavings"))
                return new Boolean(getIncludeForSavings());

            if (name.equals("overrideOperator"))
                return getOverrideOperator();

            if (name.equals("parentLine"))
                return getParentLine();

            if (name.equals("parentTransaction"))
                return getParentTransaction();

            if (name.equals("quantity"))
                return new Integer(getQuantity());

            if (name.equals("rate"))
                return new Float(getRate());

            if (name.equals("reason"))
                return getReason();

            if (name.equals("staffDiscountTaxCode"))
                return getStaffDiscountTaxCode();

            if (name.equals("staffDiscountTaxRate"))
                return getStaffDiscountTaxRate();

            if (name.equals("value"))
                return getValue();

            if (name.equals("valueDiscountable"))
                return getValueDiscountable();

            if (name.equals("voided"))
                return new Boolean(getVoided());
        }

        // Pass to parent.
        return super.getValue(name);
    }

    /**
     * Flattens this into arrays of its component object types.
     *
     * @param posts Child entity list.
     * @param header Owning Transaction header.
     * @param root Root object instance.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // The before and after hooks have empty bodies, so today only flattenImpl contributes a
        // record; the fixed order lets hook output surround this line's own discount record.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Each flatten call builds a fresh discount record.
        TxnDetailDiscountData txnDetailDiscount = new TxnDetailDiscountData();

        // Key properties.
        txnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // The detail number comes from endData and falls back to 0 when endData is null. The cast
        // to short wraps values out of range; for example, 70000 becomes 70000 - 65536 = 4464.
        txnDetailDiscount.detailNumber = (short) (getEndData() == null ? 0 : getEndData().getDetail());
        // The discount number uses endData's extra value, with the same null fallback of 0 and the
        // same narrowing to short.
        txnDetailDiscount.discountNumber = (short) (getEndData() == null ? (short) 0 : getEndData().getExtra());
        // The store, till and transaction keys are read from the header through dotted property
        // paths, the same form that getValue resolves.
        txnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        txnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        txnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        // Transient properties
        txnDetailDiscount._action = header.action();
        // The key and transient fields are filled in before the record goes to addToPosts; the
        // business fields below are written afterwards.
        txnDetailDiscount._opaqueData = null;

        // Add bean to posts.
        txnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, txnDetailDiscount);

        // Flatten business properties.
        txnDetailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // The business fields are written to the instance that addToPosts returned, which need not
        // be the one built above. When the discount code or its discount type is null, the type
        // field stays null rather than failing.
        txnDetailDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null) ? null
            : getDiscountCode().getDiscountType().getDiscountType();
        // The discount code is null when no discount code is set.
        txnDetailDiscount.discountCodeDiscountCode = (getDiscountCode() == null) ? null : getDiscountCode().getDiscountCode();
        // The posted discount date is the line's creation timestamp.
        txnDetailDiscount.discountDate = getCreationTimestamp();
        // The reason type and reason code follow the same null-guarded pattern as the discount
        // code.
        txnDetailDiscount.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null
            : getReason().getReasonType().getReasonType();
        txnDetailDiscount.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        // The voided flag is copied as is, so voided discounts are still flattened and carry the
        // flag.
        txnDetailDiscount.voided = getVoided();

    }

    /**
     * This is a hook whose body is empty; the before flag tells it whether it is running ahead of
     * or after this line's own record in flatten.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
    }

    /**
     * Returns the value of the 'rate' attribute.
     *
     * @return The value of the 'rate' field.
     */
    public float getRate()
    {
        return rate;
    }

    /**
     * Sets the value of the 'rate' attribute.
     *
     * @param value the new value for the 'rate' field.
     */
    public void setRate(float value)
    {
        // The old value is captured so that a change event fires only when the rate actually
        // changes and listeners are registered; setting the same value again sends no event.
        float oldValue = rate;
        rate = value;

        // Fire property change events.
        if (oldValue != value && hasListeners())
            firePropertyChange("rate", new Float(oldValue), new Float(value));
    }

    /**
     * Returns a String representation of this object.
     *
     * @return a String representation of this object.
     */
    @Override
    public String toString()
    {
        // The output is a colon-separated list of name=value pairs, such as
        // "TransLineLoyaltyDiscountApportioned:applyToTotal=false:calculatedValue=null:...".
        // Parent references are left out, so printing a line never prints its transaction.
        StringBuffer sb = new StringBuffer();

        sb.append("TransLineLoyaltyDiscountApportioned:");
        sb.append("applyToTotal=" + getApplyToTotal());
        sb.append(":calculatedValue=" + getCalculatedValue());
        sb.append(":creationTimestamp=" + getCreationTimestamp());
        sb.append(":departmentCode=" + getDepartmentCode());
        sb.append(":discountCode=" + getDiscountCode());
        sb.append(":discountText=" + getDiscountText());
        sb.append(":endData=" + getEndData());
        sb.append(":extendedValue=" + getExtendedValue());
        sb.append(":includeForSavings=" + getIncludeForSavings());
        sb.append(":overrideOperator=" + getOverrideOperator());
        sb.append(":quantity=" + getQuantity());
        sb.append(":rate=" + getRate());
        sb.append(":reason=" + getReason());
        sb.append(":staffDiscountTaxCode=" + getStaffDiscountTaxCode());
        sb.append(":staffDiscountTaxRate=" + getStaffDiscountTaxRate());
        sb.append(":value=" + getValue());
        sb.append(":valueDiscountable=" + getValueDiscountable());
        sb.append(":voided=" + getVoided());

        return sb.toString();
    }
}
