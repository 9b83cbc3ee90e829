/*
 * Extends the promotions quantity transaction line with a promUserType property, a value-based
 * equals and hashCode, a string-keyed property lookup and flattening into a TxnDiscountData post
 * record. equals, hashCode, getValue and toString all read state through the getters, so they see
 * the superclass values as well as promUserType. getValue resolves dotted paths by recursing into
 * IData values. flatten runs flattenLinesImpl, then flattenImpl, then flattenLinesImpl again.
 * flattenImpl sets key fields from the header, registers the record through addToPosts and fills
 * content fields from this line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class TransLinePromoQuantity
	extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity
	implements ITransLine, ICloneable
{

	// Fields
	private static final long serialVersionUID = 2L;
	/**
	 * Extra property of this subclass, null until set. It is compared in equals, hashed, returned
	 * by getValue under "promUserType", printed by toString and copied into the flattened record.
	 */
	protected String promUserType = null;
	/**
	 * Per-instance guard holding the argument of the equals call now running on this object. It is
	 * null whenever no equals call is active here.
	 */
	private Object recursive;


	// Constructors

	/** default constructor */
	public TransLinePromoQuantity()
		throws PosException
	{
	}

	/**
	 * Passes every argument to the superclass constructor unchanged; promUserType stays null.
	 */
	public TransLinePromoQuantity( IValue parent, IDiscountCode disCode, IReason reason, String discountText )
		throws PosException
	{
		super( parent, disCode, reason, discountText );
	}


	/**
	 * Returns the superclass clone as is; nothing specific to this class is copied or reset here.
	 */
	public Object clone()
	{
		return super.clone();
	}


	/**
	 * Equal only to another TransLinePromoQuantity whose getters all agree. Primitive properties
	 * are compared with != and object properties with a null-safe equals.
	 */
	public boolean equals( Object obj )
	{
		if ( obj == this )
			return true;
		if ( !( obj instanceof TransLinePromoQuantity ) )
			return false;

		// avoid recursion
		if ( obj == recursive )
			return true;
		// Recorded before the getters are compared. If comparing parentLine, parentTransaction or
		// triggerLine leads back to equals on this object with the same argument, the guard above
		// returns true instead of recursing without end.
		recursive = obj;
		// The finally block clears the guard even when a getter or nested equals throws, so a
		// later comparison is not wrongly short-circuited.
		try
		{

			TransLinePromoQuantity another = (TransLinePromoQuantity) obj;

			if ( getApplyToTotal() != another.getApplyToTotal() )
				return false;
			// Both null counts as a match, exactly one null is a mismatch, and otherwise the
			// value's own equals decides. The same pattern repeats for every object property
			// below.
			if ( ( getCalculatedValue() == null ) ? ( another.getCalculatedValue() != null ) : ( !getCalculatedValue().equals( another.getCalculatedValue() ) ) )
				return false;
			if ( ( getCreationTimestamp() == null ) ? ( another.getCreationTimestamp() != null ) : ( !getCreationTimestamp().equals( another.getCreationTimestamp() ) ) )
				return false;
			if ( ( getDepartmentCode() == null ) ? ( another.getDepartmentCode() != null ) : ( !getDepartmentCode().equals( another.getDepartmentCode() ) ) )
				return false;
			if ( ( getDiscountCode() == null ) ? ( another.getDiscountCode() != null ) : ( !getDiscountCode().equals( another.getDiscountCode() ) ) )
				return false;
			if ( ( getDiscountText() == null ) ? ( another.getDiscountText() != null ) : ( !getDiscountText().equals( another.getDiscountText() ) ) )
				return false;
			if ( ( getDisplayParent() == null ) ? ( another.getDisplayParent() != null ) : ( !getDisplayParent().equals( another.getDisplayParent() ) ) )
				return false;
			if ( ( getEndData() == null ) ? ( another.getEndData() != null ) : ( !getEndData().equals( another.getEndData() ) ) )
				return false;
			if ( ( getExtendedValue() == null ) ? ( another.getExtendedValue() != null ) : ( !getExtendedValue().equals( another.getExtendedValue() ) ) )
				return false;
			if ( getIncludeForSavings() != another.getIncludeForSavings() )
				return false;
			if ( ( getOverrideOperator() == null ) ? ( another.getOverrideOperator() != null ) : ( !getOverrideOperator().equals( another.getOverrideOperator() ) ) )
				return false;
			// The object comparisons of parentLine, parentTransaction and triggerLine can walk
			// into linked structures, which is what the recursion guard covers.
			if ( ( getParentLine() == null ) ? ( another.getParentLine() != null ) : ( !getParentLine().equals( another.getParentLine() ) ) )
				return false;
			if ( ( getParentTransaction() == null ) ? ( another.getParentTransaction() != null ) : ( !getParentTransaction().equals( another.getParentTransaction() ) ) )
				return false;
			if ( ( getPromUserType() == null ) ? ( another.getPromUserType() != null ) : ( !getPromUserType().equals( another.getPromUserType() ) ) )
				return false;
			if ( ( getPromotionCode() == null ) ? ( another.getPromotionCode() != null ) : ( !getPromotionCode().equals( another.getPromotionCode() ) ) )
				return false;
			if ( getQuantity() != another.getQuantity() )
				return false;
			if ( ( getReason() == null ) ? ( another.getReason() != null ) : ( !getReason().equals( another.getReason() ) ) )
				return false;
			if ( ( getReasonType() == null ) ? ( another.getReasonType() != null ) : ( !getReasonType().equals( another.getReasonType() ) ) )
				return false;
			if ( getSelectable() != another.getSelectable() )
				return false;
			if ( ( getStaffDiscountTaxCode() == null ) ? ( another.getStaffDiscountTaxCode() != null ) : ( !getStaffDiscountTaxCode().equals( another.getStaffDiscountTaxCode() ) ) )
				return false;
			if ( ( getStaffDiscountTaxRate() == null ) ? ( another.getStaffDiscountTaxRate() != null ) : ( !getStaffDiscountTaxRate().equals( another.getStaffDiscountTaxRate() ) ) )
				return false;
			if ( ( getTriggerLine() == null ) ? ( another.getTriggerLine() != null ) : ( !getTriggerLine().equals( another.getTriggerLine() ) ) )
				return false;
			if ( ( getValue() == null ) ? ( another.getValue() != null ) : ( !getValue().equals( another.getValue() ) ) )
				return false;
			if ( ( getValueDiscountable() == null ) ? ( another.getValueDiscountable() != null ) : ( !getValueDiscountable().equals( another.getValueDiscountable() ) ) )
				return false;
			if ( getVoidable() != another.getVoidable() )
				return false;
			if ( getVoided() != another.getVoided() )
				return false;

			// Reached only when every property matched; any single difference has already returned
			// false.
			return true;
		}
		finally
		{
			recursive = null;
		}
	}


	/**
	 * XORs the hash of each property, skipping null ones. parentLine, parentTransaction and
	 * triggerLine are left out. Equal objects agree on every included property, so hashCode stays
	 * consistent with equals. For example, applyToTotal true contributes Boolean's 1231, and
	 * quantity 3 contributes Integer's 3.
	 */
	public int hashCode()
	{
		int hash = 0;

		hash ^= ( new Boolean( getApplyToTotal() ) ).hashCode();
		if ( getCalculatedValue() != null )
			hash ^= getCalculatedValue().hashCode();
		if ( getCreationTimestamp() != null )
			hash ^= getCreationTimestamp().hashCode();
		if ( getDepartmentCode() != null )
			hash ^= getDepartmentCode().hashCode();
		if ( getDiscountCode() != null )
			hash ^= getDiscountCode().hashCode();
		if ( getDiscountText() != null )
			hash ^= getDiscountText().hashCode();
		if ( getDisplayParent() != null )
			hash ^= getDisplayParent().hashCode();
		if ( getEndData() != null )
			hash ^= getEndData().hashCode();
		if ( getExtendedValue() != null )
			hash ^= getExtendedValue().hashCode();
		hash ^= ( new Boolean( getIncludeForSavings() ) ).hashCode();
		if ( getOverrideOperator() != null )
			hash ^= getOverrideOperator().hashCode();
		if ( getPromUserType() != null )
			hash ^= getPromUserType().hashCode();
		if ( getPromotionCode() != null )
			hash ^= getPromotionCode().hashCode();
		hash ^= ( new Integer( getQuantity() ) ).hashCode();
		if ( getReason() != null )
			hash ^= getReason().hashCode();
		if ( getReasonType() != null )
			hash ^= getReasonType().hashCode();
		hash ^= ( new Boolean( getSelectable() ) ).hashCode();
		if ( getStaffDiscountTaxCode() != null )
			hash ^= getStaffDiscountTaxCode().hashCode();
		if ( getStaffDiscountTaxRate() != null )
			hash ^= getStaffDiscountTaxRate().hashCode();
		if ( getValue() != null )
			hash ^= getValue().hashCode();
		if ( getValueDiscountable() != null )
			hash ^= getValueDiscountable().hashCode();
		hash ^= ( new Boolean( getVoidable() ) ).hashCode();
		hash ^= ( new Boolean( getVoided() ) ).hashCode();

		return hash;
	}

	/**
	 * Looks up a property by name. For a dotted name such as "endData.store.companyCode", it
	 * resolves "endData" first, then asks that IData for "store.companyCode". A null name throws
	 * at indexOf.
	 */
	public Object getValue( String name )
	{
		int i = name.indexOf( '.' );
		if ( i >= 0 )
		{
			Object obj = getValue( name.substring( 0, i ) );
			// When the first segment is null or not an IData, control falls through to the
			// superclass lookup with the full dotted name.
			if ( obj instanceof IData )
				return ( (IData) obj ).getValue( name.substring( i + 1 ) );
		}
		else
		{
			// Primitive properties are boxed, so callers always receive an Object.
			if ( name.equals( "applyToTotal" ) )
				return new Boolean( getApplyToTotal() );
			else if ( name.equals( "calculatedValue" ) )
				return getCalculatedValue();
			else if ( name.equals( "creationTimestamp" ) )
				return getCreationTimestamp();
			else if ( name.equals( "departmentCode" ) )
				return getDepartmentCode();
			else if ( name.equals( "discountCode" ) )
				return getDiscountCode();
			else if ( name.equals( "discountText" ) )
				return getDiscountText();
			else if ( name.equals( "displayParent" ) )
				return getDisplayParent();
			else if ( name.equals( "endData" ) )
				return getEndData();
			else if ( name.equals( "extendedValue" ) )
				return getExtendedValue();
			else if ( name.equals( "includeForSavings" ) )
				return new Boolean( getIncludeForSavings() );
			else if ( name.equals( "overrideOperator" ) )
				return getOverrideOperator();
			else if ( name.equals( "parentLine" ) )
				return getParentLine();
			else if ( name.equals( "parentTransaction" ) )
				return getParentTransaction();
			else if ( name.equals( "promUserType" ) )
				return getPromUserType();
			else if ( name.equals( "promotionCode" ) )
				return getPromotionCode();
			else if ( name.equals( "quantity" ) )
				return new Integer( getQuantity() );
			else if ( name.equals( "reason" ) )
				return getReason();
			else if ( name.equals( "reasonType" ) )
				return getReasonType();
			else if ( name.equals( "selectable" ) )
				return new Boolean( getSelectable() );
			else if ( name.equals( "staffDiscountTaxCode" ) )
				return getStaffDiscountTaxCode();
			else if ( name.equals( "staffDiscountTaxRate" ) )
				return getStaffDiscountTaxRate();
			else if ( name.equals( "triggerLine" ) )
				return getTriggerLine();
			else if ( name.equals( "value" ) )
				return getValue();
			else if ( name.equals( "valueDiscountable" ) )
				return getValueDiscountable();
			else if ( name.equals( "voidable" ) )
				return new Boolean( getVoidable() );
			else if ( name.equals( "voided" ) )
				return new Boolean( getVoided() );

		}
		// Handles names not matched above and unresolved dotted paths, so superclass properties
		// remain reachable.
		return super.getValue( name );
	}

	/**
	 * Order matters: the hook runs with before set to true, then this line's own record is built,
	 * then the hook runs with before set to false.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one discount post record for this line from the transaction header and this line's
	 * getters.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnDiscountData _dTxnDiscount = new TxnDiscountData();
		// Key fields come from the header through dotted getValue paths, so the header must expose
		// endData with store, till and transactionNumber beneath it.
		_dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// With no endData, the discount number falls back to 0.
		_dTxnDiscount.discountNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
		_dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDiscount._action = header.action();
		_dTxnDiscount._opaqueData = null;
		// Key fields are set before this call and content fields after it. The content goes onto
		// the object the call returns, which may differ from the one built above.
		_dTxnDiscount = (TxnDiscountData) addToPosts(posts, _dTxnDiscount);

		// A null value posts as ScaledNumber.ZERO rather than null.
		_dTxnDiscount.amount = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// Null when either the discount code or its discount type is missing; otherwise the nested
		// discount type value.
		_dTxnDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null) ? null
				: getDiscountCode().getDiscountType().getDiscountType();
		// A fixed literal, not taken from getDiscountCode().
		_dTxnDiscount.discountCodeDiscountCode = "7";
		_dTxnDiscount.discountDateTime = getCreationTimestamp();
		// Like the trigger detail number below, this becomes 0 when endData is absent.
		_dTxnDiscount.displayDetailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDisplayDetailNumber();
		_dTxnDiscount.promUserType = getPromUserType();
		_dTxnDiscount.promotionCode = getPromotionCode();
		_dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
		_dTxnDiscount.triggerDetailNumber = (getEndData() == null) ? (short) 0 : getEndData().getTriggerDetailNumber();
		_dTxnDiscount.voided = getVoided();

	}

	/**
	 * Called by flatten before and after flattenImpl, with before true and then false. Its body
	 * adds nothing to posts.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{

	}

	public String getPromUserType()
	{
		return promUserType;
	}


	/**
	 * Assigns first, then notifies only when listeners are registered, passing the previous value
	 * so observers can tell what changed.
	 */
	public void setPromUserType( String value )
	{
		String _oldValue = this.promUserType;
		this.promUserType = value;
		if ( hasListeners() )
			firePropertyChange( "promUserType", _oldValue, value );
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Prints most compared properties in a fixed order. parentLine, parentTransaction and
		// triggerLine are left out, so printing does not descend into linked lines or the
		// transaction.
		return "TransLinePromoQuantity" + ":applyToTotal=" + getApplyToTotal() + ":calculatedValue=" + getCalculatedValue() + ":creationTimestamp=" + getCreationTimestamp() + ":departmentCode=" + getDepartmentCode() + ":discountCode=" + getDiscountCode() + ":discountText=" + getDiscountText()
				+ ":displayParent=" + getDisplayParent() + ":endData=" + getEndData() + ":extendedValue=" + getExtendedValue() + ":includeForSavings=" + getIncludeForSavings() + ":overrideOperator=" + getOverrideOperator() + ":promUserType=" + getPromUserType() + ":promotionCode=" + getPromotionCode() + ":quantity="
				+ getQuantity() + ":reason=" + getReason() + ":reasonType=" + getReasonType() + ":selectable=" + getSelectable() + ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
				+ ":voidable=" + getVoidable() + ":voided=" + getVoided();
	}

}
