/*
 * Extends the discount-module ItemPercentDiscount with access to properties by name, property-wise
 * equality and hashing, cloning, a string form, and conversion into a TxnDetailDiscountData
 * posting record. getValue(String) maps each known name to its getter and walks dotted paths one
 * segment at a time through IData values. equals compares every property and uses the instance
 * field recursive to cut short re-entrant comparisons with the same object. flatten calls
 * flattenLinesImpl, then flattenImpl, then flattenLinesImpl again. flattenImpl fills the record's
 * key fields from the header and this line, hands the record to addToPosts, and writes the
 * remaining columns onto the record that call returns.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * An item percent discount applied to the itemLine of the parentTransaction
 */
public class ItemPercentDiscount
    extends
        uk.co.calvanex.beanstore.discount.ItemPercentDiscount
    implements
        ITransLine,
        ICloneable
{

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2L;


    /**
     * Creates ItemPercentDiscount
     *
     * @exception PosException On error
     */
    public ItemPercentDiscount() throws PosException
    {
        super();
    }


    /**
     * Creates ItemPercentDiscount
     *
     * @param currency The currency value
     * @param transLine The transLine value
     * @param reason The reason value
     * @param discountCode The discountCode value
     * @param discountText The discountText value
     * @param rate The rate value
     * @exception PosException On error
     */
    public ItemPercentDiscount( final ICurrency currency, final ITransLineSaleBase transLine, final IReason reason,
        final IDiscountCode discountCode, final String discountText, final float rate )
        throws PosException
    {
        // Passes every argument unchanged to the superclass, which holds the state that the
        // getters below read.
        super( currency, transLine, reason, discountCode, discountText, rate );
    }


    /**
     * Returns the value of the property specified
     * 
     * @param name The name of the property to return
     * @return Object The value of the property
     */
    public Object getValue( final String name )
    {
        // Only the first dot splits the name: for "reason.reasonCode" i is 6, so "reason" is
        // resolved here and "reasonCode" is then asked of the result.
        final int i = name.indexOf( '.' );
        if( i >= 0 )
        {
            // Dotted names are resolved through the nested property
            final Object obj = getValue( name.substring( 0, i ) );
            // If the head value is null or not IData, nothing is returned here and control falls
            // through to the superclass lookup with the full dotted name.
            if( obj instanceof IData )
            {
                return ( (IData)obj ).getValue( name.substring( i + 1 ) );
            }
        }
        else if( name.equals( "applyToTotal" ) )
        {
            // Primitive properties are boxed so that every branch can return an Object; each call
            // creates a new wrapper instance.
            return new Boolean( getApplyToTotal() );
        }
        else if( name.equals( "calculatedValue" ) )
        {
            return getCalculatedValue();
        }
        else if( name.equals( "creationTimestamp" ) )
        {
            return getCreationTimestamp();
        }
        else if( name.equals( "departmentCode" ) )
        {
            return getDepartmentCode();
        }
        else if( name.equals( "discountCode" ) )
        {
            return getDiscountCode();
        }
        else if( name.equals( "discountText" ) )
        {
            return getDiscountText();
        }
        else if( name.equals( "endData" ) )
        {
            return getEndData();
        }
        else if( name.equals( "extendedValue" ) )
        {
            return getExtendedValue();
        }
        else if( name.equals( "includeForSavings" ) )
        {
            return new Boolean( getIncludeForSavings() );
        }
        else if( name.equals( "itemLine" ) )
        {
            return getItemLine();
        }
        else if( name.equals( "overrideOperator" ) )
        {
            return getOverrideOperator();
        }
        else if( name.equals( "parentLine" ) )
        {
            return getParentLine();
        }
        else if( name.equals( "parentTransaction" ) )
        {
            return getParentTransaction();
        }
        else if( name.equals( "quantity" ) )
        {
            return new Integer( getQuantity() );
        }
        else if( name.equals( "rate" ) )
        {
            return new Float( getRate() );
        }
        else if( name.equals( "reason" ) )
        {
            return getReason();
        }
        else if( name.equals( "selectable" ) )
        {
            return new Boolean( getSelectable() );
        }
        else if( name.equals( "staffDiscountTaxCode" ) )
        {
            return getStaffDiscountTaxCode();
        }
        else if( name.equals( "staffDiscountTaxRate" ) )
        {
            return getStaffDiscountTaxRate();
        }
        else if( name.equals( "value" ) )
        {
            // This calls the no-argument getValue(), the monetary value of the line, not this
            // String overload.
            return getValue();
        }
        else if( name.equals( "valueDiscountable" ) )
        {
            return getValueDiscountable();
        }
        else if( name.equals( "voided" ) )
        {
            return new Boolean( getVoided() );
        }
        // Reached for names this class does not handle and for dotted names whose head is not
        // IData; the superclass receives the name unchanged.
        return super.getValue( name );

    }


    /**
     * Test if two objects are identical
     *
     * @param obj The object to test against
     * @return true If the objects are identical
     */
    public boolean equals( final Object obj )
    {
        // Identity needs no property checks and also makes x.equals(x) true before the recursion
        // guard is consulted.
        if( obj == this )
        {
            return true;
        }
        else if( !( obj instanceof ItemPercentDiscount ) )
        {
            // Any ItemPercentDiscount of this class or a subclass can match; objects of the
            // discount-module superclass alone never do.
            return false;
        }
        else if( obj == recursive )
        {
            return true;
        }
        // Set before any property is compared so that the guard above covers every nested equals
        // call made below.
        recursive = obj;
        try
        {
            final ItemPercentDiscount another = (ItemPercentDiscount)obj;
            // Primitive properties are compared with != and object properties with a null-aware
            // equals, so two nulls match while null against a value does not.
            if( getApplyToTotal() != another.getApplyToTotal() )
            {
                return false;
            }
            else if( getCalculatedValue() == null )
            {
                if( another.getCalculatedValue() != null )
                {
                    return false;
                }
            }
            else if( !getCalculatedValue().equals( another.getCalculatedValue() ) )
            {
                return false;
            }
            if( getCreationTimestamp() == null )
            {
                if( another.getCreationTimestamp() != null )
                {
                    return false;
                }
            }
            else if( !getCreationTimestamp().equals( another.getCreationTimestamp() ) )
            {
                return false;
            }
            if( getDepartmentCode() == null )
            {
                if( another.getDepartmentCode() != null )
                {
                    return false;
                }
            }
            else if( !getDepartmentCode().equals( another.getDepartmentCode() ) )
            {
                return false;
            }
            if( getDiscountCode() == null )
            {
                if( another.getDiscountCode() != null )
                {
                    return false;
                }
            }
            else if( !getDiscountCode().equals( another.getDiscountCode() ) )
            {
                return false;
            }
            if( getDiscountText() == null )
            {
                if( another.getDiscountText() != null )
                {
                    return false;
                }
            }
            else if( !getDiscountText().equals( another.getDiscountText() ) )
            {
                return false;
            }
            if( getEndData() == null )
            {
                if( another.getEndData() != null )
                {
                    return false;
                }
            }
            else if( !getEndData().equals( another.getEndData() ) )
            {
                return false;
            }
            if( getExtendedValue() == null )
            {
                if( another.getExtendedValue() != null )
                {
                    return false;
                }
            }
            else if( !getExtendedValue().equals( another.getExtendedValue() ) )
            {
                return false;
            }
            // A mismatch in any single property returns false at once, so later getters are not
            // called.
            if( getIncludeForSavings() != another.getIncludeForSavings() )
            {
                return false;
            }
            if( getItemLine() == null )
            {
                if( another.getItemLine() != null )
                {
                    return false;
                }
            }
            else if( !getItemLine().equals( another.getItemLine() ) )
            {
                return false;
            }
            if( getOverrideOperator() == null )
            {
                if( another.getOverrideOperator() != null )
                {
                    return false;
                }
            }
            else if( !getOverrideOperator().equals( another.getOverrideOperator() ) )
            {
                return false;
            }
            if( getParentLine() == null )
            {
                if( another.getParentLine() != null )
                {
                    return false;
                }
            }
            else if( !getParentLine().equals( another.getParentLine() ) )
            {
                return false;
            }
            if( getParentTransaction() == null )
            {
                if( another.getParentTransaction() != null )
                {
                    return false;
                }
            }
            else if( !getParentTransaction().equals( another.getParentTransaction() ) )
            {
                return false;
            }
            // Quantity is compared as an int and rate as a float, matching how they are boxed in
            // getValue(String).
            if( getQuantity() != another.getQuantity() )
            {
                return false;
            }
            if( getRate() != another.getRate() )
            {
                return false;
            }
            if( getReason() == null )
            {
                if( another.getReason() != null )
                {
                    return false;
                }
            }
            else if( !getReason().equals( another.getReason() ) )
            {
                return false;
            }
            if( getSelectable() != another.getSelectable() )
            {
                return false;
            }
            if( getStaffDiscountTaxCode() == null )
            {
                if( another.getStaffDiscountTaxCode() != null )
                {
                    return false;
                }
            }
            else if( !getStaffDiscountTaxCode().equals( another.getStaffDiscountTaxCode() ) )
            {
                return false;
            }
            if( getStaffDiscountTaxRate() == null )
            {
                if( another.getStaffDiscountTaxRate() != null )
                {
                    return false;
                }
            }
            else if( !getStaffDiscountTaxRate().equals( another.getStaffDiscountTaxRate() ) )
            {
                return false;
            }
            if( getValue() == null )
            {
                if( another.getValue() != null )
                {
                    return false;
                }
            }
            else if( !getValue().equals( another.getValue() ) )
            {
                return false;
            }
            if( getValueDiscountable() == null )
            {
                if( another.getValueDiscountable() != null )
                {
                    return false;
                }
            }
            else if( !getValueDiscountable().equals( another.getValueDiscountable() ) )
            {
                return false;
            }
            if( getVoided() != another.getVoided() )
            {
                return false;
            }
            return true;
        }
        finally
        {
            // Clearing in finally resets the guard even when a getter or nested equals throws, so
            // a later comparison with the same object is not wrongly short-circuited to true.
            recursive = null;
        }
    }


    /**
     * Returns a hash code for this object
     *
     * @return int The hash code
     */
    public int hashCode()
    {
        // Combines properties by XOR; itemLine, parentLine and parentTransaction are left out,
        // which keeps equal objects on equal hashes because they still agree on every property
        // that is hashed.
        int hash = 0;
        // Boolean hashes are 1231 for true and 1237 for false, so with XOR equal contributions
        // cancel: applyToTotal and voided both true give 1231 ^ 1231 = 0.
        hash ^= Boolean.valueOf( getApplyToTotal() ).hashCode();
        if( getCalculatedValue() != null )
        {
            hash ^= getCalculatedValue().hashCode();
        }
        if( getCreationTimestamp() != null )
        {
            hash ^= getCreationTimestamp().hashCode();
        }
        if( getDepartmentCode() != null )
        {
            hash ^= getDepartmentCode().hashCode();
        }
        if( getDiscountCode() != null )
        {
            hash ^= getDiscountCode().hashCode();
        }
        if( getDiscountText() != null )
        {
            hash ^= getDiscountText().hashCode();
        }
        if( getEndData() != null )
        {
            hash ^= getEndData().hashCode();
        }
        if( getExtendedValue() != null )
        {
            hash ^= getExtendedValue().hashCode();
        }
        hash ^= Boolean.valueOf( getIncludeForSavings() ).hashCode();
        if( getOverrideOperator() != null )
        {
            hash ^= getOverrideOperator().hashCode();
        }
        // Integer hashes to its own value and Float to its IEEE bit pattern, so a quantity of 1
        // contributes 1 and a rate of 1.0 contributes 0x3F800000.
        hash ^= Integer.valueOf( getQuantity() ).hashCode();
        hash ^= Float.valueOf( getRate() ).hashCode();
        if( getReason() != null )
        {
            hash ^= getReason().hashCode();
        }
        hash ^= Boolean.valueOf( getSelectable() ).hashCode();
        if( getStaffDiscountTaxCode() != null )
        {
            hash ^= getStaffDiscountTaxCode().hashCode();
        }
        if( getStaffDiscountTaxRate() != null )
        {
            hash ^= getStaffDiscountTaxRate().hashCode();
        }
        if( getValue() != null )
        {
            hash ^= getValue().hashCode();
        }
        if( getValueDiscountable() != null )
        {
            hash ^= getValueDiscountable().hashCode();
        }
        hash ^= Boolean.valueOf( getVoided() ).hashCode();
        return hash;

    }


    /**
     * Create a clone of the object
     *
     * @return Object The clone of the instance
     */
    public Object clone()
    {
        // Delegates entirely to the superclass; the override exists so the ICloneable method is
        // public on this type.
        return super.clone();
    }


    /**
     * Flatten an object into a set of server specific command objects suitable for posting to the
     * server.
     *
     * @param posts A Vector of command objects
     * @param header The enclosing transaction header
     * @param root The transaction at the root of the hierarchy
     */
    public void flatten( final Vector posts, final ITransaction header, final IData root )
    {
        // Child lines are flattened around this line's own record, one pass before and one after;
        // since flattenLinesImpl does nothing, only flattenImpl adds to posts.
        flattenLinesImpl( posts, header, root, true );
        flattenImpl( posts, header, root );
        flattenLinesImpl( posts, header, root, false );

    }


    /**
     * Flatten an object into a set of server specific command objects suitable for posting to the
     * server.
     *
     * @param posts A Vector of command objects
     * @param header The enclosing transaction header
     * @param root The transaction at the root of the hierarchy
     */
    private void flattenImpl( final Vector posts, final ITransaction header, final IData root )
    {
        // A new record is built for each flatten call and only its key fields are set before it is
        // handed to addToPosts.
        TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();

        // Populate the key and posting control fields of the underlying table
        _dTxnDetailDiscount.companyCode = (String)header.getValue( "endData.store.companyCode" );
        // Detail and discount numbers come from this line's own endData and default to 0 when
        // endData is null.
        _dTxnDetailDiscount.detailNumber = getEndData() == null? 0 : getEndData().getDetail();
        _dTxnDetailDiscount.discountNumber = getEndData() == null? 0 : getEndData().getExtra();
        _dTxnDetailDiscount.storeCode = (String)header.getValue( "endData.store.storeCode" );
        _dTxnDetailDiscount.tillNumber = (String)header.getValue( "endData.till.tillNumber" );
        _dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger( header
            .getValue( "endData.transactionNumber" ) );
        // The record takes the header's action so it is posted with the same action as its
        // enclosing transaction.
        _dTxnDetailDiscount._action = header.action();
        _dTxnDetailDiscount._opaqueData = null;

        // The remaining columns are written onto the object returned here, which may not be the
        // record passed in, so they must come after this call to reach the posted record.
        _dTxnDetailDiscount = (TxnDetailDiscountData)addToPosts( posts, _dTxnDetailDiscount );

        _dTxnDetailDiscount.SDTaxCode = getStaffDiscountTaxCode();
        _dTxnDetailDiscount.SDTaxRate = getStaffDiscountTaxRate();
        // A null value is posted as ScaledNumber.ZERO rather than null, so the amount column is
        // always filled.
        _dTxnDetailDiscount.amount = getValue() == null? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // Every discount posted by this class is marked as recallable, whatever its other
        // properties.
        _dTxnDetailDiscount.canBeRecalled = true;
        // The discount type column is null when either the discount code or its type is null;
        // otherwise it takes the type's own code.
        _dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null
            || getDiscountCode().getDiscountType() == null? null : getDiscountCode().getDiscountType().getDiscountType();
        _dTxnDetailDiscount.discountCodeDiscountCode = getDiscountCode() == null? null : getDiscountCode().getDiscountCode();
        // The discount date column is filled from the line's creation timestamp.
        _dTxnDetailDiscount.discountDate = getCreationTimestamp();
        _dTxnDetailDiscount.discountText = getDiscountText();
        _dTxnDetailDiscount.quantity = getQuantity();
        _dTxnDetailDiscount.rate = getRate();
        // Reason columns follow the same null handling as the discount code: a null reason or
        // reason type leaves the matching column null.
        _dTxnDetailDiscount.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null? null
            : getReason().getReasonType().getReasonType();
        _dTxnDetailDiscount.reasonReasonCode = getReason() == null? null : getReason().getReasonCode();
        _dTxnDetailDiscount.voided = getVoided();
    }


    /**
     * Flatten an object into a set of server specific command objects suitable for posting to the
     * server.
     *
     * @param posts A Vector of command objects
     * @param header The enclosing transaction header
     * @param root The transaction at the root of the hierarchy
     * @param before true then flatten BeforeCollections
     */
    private void flattenLinesImpl( final Vector posts, final ITransaction header, final IData root,
        final boolean before )
    {

    }


    /**
     * Create a string representation of the object
     *
     * @return String The string representation of the instance
     */
    public String toString()
    {
        // Prints the same properties that hashCode uses; itemLine, parentLine and
        // parentTransaction are left out, so printing never has to walk into related lines or the
        // transaction.
        return "ItemPercentDiscount:applyToTotal=" + getApplyToTotal() + ":calculatedValue="
            + getCalculatedValue() + ":creationTimestamp=" + getCreationTimestamp() + ":departmentCode="
            + getDepartmentCode() + ":discountCode=" + getDiscountCode() + ":discountText="
            + getDiscountText() + ":endData=" + getEndData() + ":extendedValue=" + getExtendedValue()
            + ":includeForSavings=" + getIncludeForSavings() + ":overrideOperator=" + getOverrideOperator()
            + ":quantity=" + getQuantity() + ":rate=" + getRate() + ":reason=" + getReason() + ":selectable="
            + getSelectable() + ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":staffDiscountTaxRate="
            + getStaffDiscountTaxRate() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
            + ":voided=" + getVoided();
    }


    /**
     * Set to the object under comparison only for the length of equals and null at all other
     * times; it is instance state shared by every equals call on this object.
     */
    private Object recursive;
}
