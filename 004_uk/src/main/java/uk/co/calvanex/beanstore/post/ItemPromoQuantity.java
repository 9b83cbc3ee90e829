/*
 * Represents a quantity-based item promotion discount line and adds a promUserType property to the
 * inherited line. It defines value equality, hashing, name-based property lookup and a text form
 * over both the inherited properties and promUserType. flatten writes the line's data into a
 * TxnDetailDiscountData record that it obtains through addToPosts on a shared posts vector. The
 * record's keys come from the header transaction and from this line's endData. setPromUserType
 * reports each change to property listeners, but only when some are registered.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class ItemPromoQuantity
	extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity
	implements
		ITransLine,
		ICloneable
	{

	/**
	 * Version of the serialized form; changing it makes previously serialized instances of this
	 * class fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Starts null. It takes part in equals, hashCode, getValue and toString, and flattenImpl
	 * copies it into the posted record.
	 */
	protected String promUserType = null;

	/**
	 * @throws PosException
	 */
	public ItemPromoQuantity()
		throws PosException
		{
		super();
		}

	/**
	 * @param value
	 * @param discountCode
	 * @param reason
	 * @param text
	 * @throws PosException
	 */
	public ItemPromoQuantity(
		IValue value,
		IDiscountCode discountCode,
		IReason reason,
		String text
		)
		throws PosException
		{
		super(
			value,
			discountCode,
			reason,
			text
			);
		}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone()
		{
		return super.clone();
		}

	/**
	 * The object currently being compared in equals, used to stop
	 * endless recursion through cyclic references.
	 */
	private Object recursive;
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(
		Object obj
		)
		{
		if ( obj == this )
			return true;
		if ( !(obj instanceof ItemPromoQuantity) )
			return false;
		// Reached when a comparison against obj is already in progress on this instance, for
		// example by coming back round through parentLine, parentTransaction, displayParent or
		// triggerLine; answering true ends the cycle instead of recursing forever.
		if ( obj == recursive )
			return true;
		// Set before any field is compared, so that a nested equals call reaching this object
		// again hits the check above; the finally block clears it whatever path is taken out.
		recursive = obj;
		try
			{
			ItemPromoQuantity another = (ItemPromoQuantity)obj;
			// Properties are compared in name order: primitives with != and objects with a
			// null-aware equals.
			if ( getApplyToTotal() != another.getApplyToTotal() )
				return false;
			// For example, two lines that both have a null calculated value match on it, while a
			// null on one side against a non-null value on the other makes the lines unequal.
			if ( getCalculatedValue() == null )
				{
				if ( another.getCalculatedValue() != null )
					return false;
				}
			else if ( !getCalculatedValue().equals(another.getCalculatedValue()) )
				return false;
			if ( getCreationTimestamp() == null )
				{
				if ( another.getCreationTimestamp() != null )
					return false;
				}
			else if ( !getCreationTimestamp().equals(another.getCreationTimestamp()) )
				return false;
			if ( getDepartmentCode() == null )
				{
				if ( another.getDepartmentCode() != null )
					return false;
				}
			else if ( !getDepartmentCode().equals(another.getDepartmentCode()) )
				return false;
			if ( getDiscountCode() == null )
				{
				if ( another.getDiscountCode() != null )
					return false;
				}
			else if ( !getDiscountCode().equals(another.getDiscountCode()) )
				return false;
			if ( getDiscountText() == null )
				{
				if ( another.getDiscountText() != null )
					return false;
				}
			else if ( !getDiscountText().equals(another.getDiscountText()) )
				return false;
			if ( getDisplayParent() == null )
				{
				if ( another.getDisplayParent() != null )
					return false;
				}
			else if ( !getDisplayParent().equals(another.getDisplayParent()) )
				return false;
			if ( getEndData() == null )
				{
				if ( another.getEndData() != null )
					return false;
				}
			else if ( !getEndData().equals(another.getEndData()) )
				return false;
			if ( getExtendedValue() == null )
				{
				if ( another.getExtendedValue() != null )
					return false;
				}
			else if ( !getExtendedValue().equals(another.getExtendedValue()) )
				return false;
			if ( getIncludeForSavings() != another.getIncludeForSavings() )
				return false;
			if ( getOverrideOperator() == null )
				{
				if ( another.getOverrideOperator() != null )
					return false;
				}
			else if ( !getOverrideOperator().equals(another.getOverrideOperator()) )
				return false;
			// parentLine and parentTransaction can point back to structures holding this line,
			// which is where the recursive guard matters.
			if ( getParentLine() == null )
				{
				if ( another.getParentLine() != null )
					return false;
				}
			else if ( !getParentLine().equals(another.getParentLine()) )
				return false;
			if ( getParentTransaction() == null )
				{
				if ( another.getParentTransaction() != null )
					return false;
				}
			else if ( !getParentTransaction().equals(another.getParentTransaction()) )
				return false;
			if ( getPromUserType() == null )
				{
				if ( another.getPromUserType() != null )
					return false;
				}
			else if ( !getPromUserType().equals(another.getPromUserType()) )
				return false;
			if ( getPromotionCode() == null )
				{
				if ( another.getPromotionCode() != null )
					return false;
				}
			else if ( !getPromotionCode().equals(another.getPromotionCode()) )
				return false;
			if ( getQuantity() != another.getQuantity() )
				return false;
			if ( getReason() == null )
				{
				if ( another.getReason() != null )
					return false;
				}
			else if ( !getReason().equals(another.getReason()) )
				return false;
			if ( getReasonType() == null )
				{
				if ( another.getReasonType() != null )
					return false;
				}
			else if ( !getReasonType().equals(another.getReasonType()) )
				return false;
			if ( getSelectable() != another.getSelectable() )
				return false;
			if ( getStaffDiscountTaxCode() == null )
				{
				if ( another.getStaffDiscountTaxCode() != null )
					return false;
				}
			else if ( !getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode()) )
				return false;
			if ( getStaffDiscountTaxRate() == null )
				{
				if ( another.getStaffDiscountTaxRate() != null )
					return false;
				}
			else if ( !getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate()) )
				return false;
			if ( getTriggerLine() == null )
				{
				if ( another.getTriggerLine() != null )
					return false;
				}
			else if ( !getTriggerLine().equals(another.getTriggerLine()) )
				return false;
			if ( getValue() == null )
				{
				if ( another.getValue() != null )
					return false;
				}
			else if ( !getValue().equals(another.getValue()) )
				return false;
			if ( getValueDiscountable() == null )
				{
				if ( another.getValueDiscountable() != null )
					return false;
				}
			else if ( !getValueDiscountable().equals(another.getValueDiscountable()) )
				return false;
			if ( getVoidable() != another.getVoidable() )
				return false;
			if ( getVoided() != another.getVoided() )
				return false;
			// Every compared property matched, including promUserType and the three link
			// properties.
			return true;
			}
		finally
			{
			// Cleared here so a later, unrelated comparison is not wrongly short-circuited by a
			// stale reference.
			recursive = null;
			}
		}

	@Override
	public int hashCode()
		{
		// XOR of the property hashes, with null properties contributing nothing. parentLine,
		// parentTransaction and triggerLine are left out, although equals compares them; equal
		// lines still produce equal hashes, because this uses only a subset of the compared
		// properties. Boolean hashes are 1231 for true and 1237 for false, so two true flags
		// cancel: 1231 ^ 1231 = 0.
		int hash = 0;
		hash ^= new Boolean(getApplyToTotal()).hashCode();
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
		hash ^= new Boolean(getIncludeForSavings()).hashCode();
		if ( getOverrideOperator() != null )
			hash ^= getOverrideOperator().hashCode();
		if ( getPromUserType() != null )
			hash ^= getPromUserType().hashCode();
		if ( getPromotionCode() != null )
			hash ^= getPromotionCode().hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		if ( getReason() != null )
			hash ^= getReason().hashCode();
		if ( getReasonType() != null )
			hash ^= getReasonType().hashCode();
		hash ^= new Boolean(getSelectable()).hashCode();
		if ( getStaffDiscountTaxCode() != null )
			hash ^= getStaffDiscountTaxCode().hashCode();
		if ( getStaffDiscountTaxRate() != null )
			hash ^= getStaffDiscountTaxRate().hashCode();
		if ( getValue() != null )
			hash ^= getValue().hashCode();
		if ( getValueDiscountable() != null )
			hash ^= getValueDiscountable().hashCode();
		hash ^= new Boolean(getVoidable()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
		}

	@Override
	public Object getValue(
		String name
		)
		{
		// A dotted name is split at its first dot, the head is resolved here, and the rest is
		// handed to the head's own getValue. For example, "endData.detail" resolves "endData" and
		// then asks that object for "detail".
		int i = name.indexOf('.');
		if ( i >= 0 )
			{
			Object obj = getValue(name.substring(0,i));
			// When the head resolves to null or to something that is not IData, control falls
			// through to super.getValue with the full dotted name.
			if ( obj instanceof IData )
				return ((IData)obj).getValue((name.substring(i+1)));
			}
		else if ( name.equals("applyToTotal") )
			return new Boolean(getApplyToTotal());
		else if ( name.equals("calculatedValue") )
			return getCalculatedValue();
		else if ( name.equals("creationTimestamp") )
			return getCreationTimestamp();
		else if ( name.equals("departmentCode") )
			return getDepartmentCode();
		else if ( name.equals("discountCode") )
			return getDiscountCode();
		else if ( name.equals("discountText") )
			return getDiscountText();
		else if ( name.equals("displayParent") )
			return getDisplayParent();
		else if ( name.equals("endData") )
			return getEndData();
		else if ( name.equals("extendedValue") )
			return getExtendedValue();
		else if ( name.equals("includeForSavings") )
			return new Boolean(getIncludeForSavings());
		else if ( name.equals("overrideOperator") )
			return getOverrideOperator();
		else if ( name.equals("parentLine") )
			return getParentLine();
		else if ( name.equals("parentTransaction") )
			return getParentTransaction();
		else if ( name.equals("promUserType") )
			return getPromUserType();
		else if ( name.equals("promotionCode") )
			return getPromotionCode();
		else if ( name.equals("quantity") )
			return new Integer(getQuantity());
		else if ( name.equals("reason") )
			return getReason();
		else if ( name.equals("reasonType") )
			return getReasonType();
		else if ( name.equals("selectable") )
			return new Boolean(getSelectable());
		else if ( name.equals("staffDiscountTaxCode") )
			return getStaffDiscountTaxCode();
		else if ( name.equals("staffDiscountTaxRate") )
			return getStaffDiscountTaxRate();
		else if ( name.equals("triggerLine") )
			return getTriggerLine();
		else if ( name.equals("value") )
			return getValue();
		else if ( name.equals("valueDiscountable") )
			return getValueDiscountable();
		else if ( name.equals("voidable") )
			return new Boolean(getVoidable());
		else if ( name.equals("voided") )
			return new Boolean(getVoided());
		// Handles names not listed above and dotted names whose head could not be followed.
		// Primitive properties above are boxed before they are returned.
		return super.getValue(name);
		}

	public void flatten(
		Vector posts,
		ITransaction header,
		IData root
		)
		{
		// Lines flattened with before set to true precede this line's own record, and those with
		// before set to false follow it. flattenLinesImpl adds nothing in this class, so only the
		// record written by flattenImpl is produced.
		flattenLinesImpl(posts,header,root,true);
		flattenImpl(posts,header,root);
		flattenLinesImpl(posts,header,root,false);
		}

	/**
	 * @param posts
	 * @param header
	 * @param root
	 */
	private void flattenImpl(
		Vector posts,
		ITransaction header,
		IData root
		)
		{
		// The key fields are filled from the header before the record is handed to addToPosts, and
		// the data fields are filled only afterwards.
		TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
		_dTxnDetailDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
		// When endData is null, both the detail number and the discount number fall back to 0.
		_dTxnDetailDiscount.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetailDiscount.discountNumber = getEndData() == null ? (short)0 : getEndData().getExtra();
		_dTxnDetailDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetailDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The transaction number comes back from the header as an object and is turned into the
		// record's integer field by FlattenHelper.
		_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetailDiscount._action = header.action();
		_dTxnDetailDiscount._opaqueData = null;
		// The result is reassigned, so every following assignment lands on whichever object
		// addToPosts returns, which need not be the one just built.
		_dTxnDetailDiscount = (TxnDetailDiscountData)addToPosts(posts, _dTxnDetailDiscount);
		// A missing value is posted as ScaledNumber.ZERO rather than null.
		_dTxnDetailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// Null unless both a discount code and its discount type are present.
		_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() != null && getDiscountCode().getDiscountType() != null ?
			getDiscountCode().getDiscountType().getDiscountType() : null;
		// The discount code column always gets this constant and never the code from
		// getDiscountCode(), although the discount type just above is taken from it.
		_dTxnDetailDiscount.discountCodeDiscountCode = "17";
		_dTxnDetailDiscount.discountDate = getCreationTimestamp();
		_dTxnDetailDiscount.promUserType = getPromUserType();
		_dTxnDetailDiscount.promotionCode = getPromotionCode();
		// Both reason columns become null when there is no reason; the type column is also null
		// when the reason has no reason type.
		_dTxnDetailDiscount.reasonReasonTypeReasonType = getReason() != null && getReason().getReasonType() != null ?
			getReason().getReasonType().getReasonType() : null;
		_dTxnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetailDiscount.voided = getVoided();
		}

	/**
	 * @param posts
	 * @param header
	 * @param root
	 * @param before
	 */
	private void flattenLinesImpl(
		Vector posts,
		ITransaction header, IData root,
		boolean before
		)
		{
		}

	/**
	 * @return Returns the promUserType.
	 */
	public String getPromUserType()
		{
		return promUserType;
		}

	/**
	 * @param value The promUserType to set.
	 */
	public void setPromUserType(
		String value
		)
		{
		// The old value is captured before assignment so that listeners receive both the previous
		// and the new value.
		String _oldValue = promUserType;
		promUserType = value;
		// No change event is built when nothing is listening.
		if ( hasListeners() )
			firePropertyChange("promUserType",_oldValue,value);
		}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
		{
		// Lists the same properties that hashCode uses. parentLine, parentTransaction and
		// triggerLine are not printed, although equals compares them.
		return
			"ItemPromoQuantity:" +
				"applyToTotal=" +  getApplyToTotal() +
				":calculatedValue=" +  getCalculatedValue() +
				":creationTimestamp=" +  getCreationTimestamp() +
				":departmentCode=" +  getDepartmentCode() +
				":discountCode=" +  getDiscountCode() +
				":discountText=" +  getDiscountText() +
				":displayParent=" +  getDisplayParent() +
				":endData=" +  getEndData() +
				":extendedValue=" +  getExtendedValue() +
				":includeForSavings=" +  getIncludeForSavings() +
				":overrideOperator=" +  getOverrideOperator() +
				":promUserType=" +  getPromUserType() +
				":promotionCode=" +  getPromotionCode() +
				":quantity=" +  getQuantity() +
				":reason=" +  getReason() +
				":reasonType=" +  getReasonType() +
				":selectable=" +  getSelectable() +
				":staffDiscountTaxCode=" +  getStaffDiscountTaxCode() +
				":staffDiscountTaxRate=" +  getStaffDiscountTaxRate() +
				":value=" +  getValue() +
				":valueDiscountable=" +  getValueDiscountable() +
				":voidable=" +  getVoidable() +
				":voided=" +  getVoided();
		}

	}
