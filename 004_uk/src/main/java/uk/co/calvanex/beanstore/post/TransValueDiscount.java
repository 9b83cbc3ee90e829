/*
 * Represents a value discount on a transaction as a line that can be compared, hashed, read by
 * string key, printed and flattened into a TxnDiscountData post record. The flatten method runs an
 * item-line pass, then this line's own record, then a second item-line pass. Both item-line passes
 * are empty in this class, so flattening adds exactly one record. The record is keyed by values
 * read from the header transaction through dotted getValue paths, and the rest of it is filled
 * from this line's getters. The equals method uses the recursive field to stop endless recursion
 * when compared objects refer back to each other.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Most state and getters are inherited from the discountSupport class of the same simple name;
 * this class adds only the equals guard and the behaviour below.
 */
public class TransValueDiscount extends uk.co.calvanex.beanstore.discountSupport.TransValueDiscount implements
	ITransLine, ICloneable
{
	private static final long serialVersionUID = 2L;
	// Members for equals()
	private Object recursive;

	// Constructor

	public TransValueDiscount() throws PosException
	{
		super();

		// The guard starts empty, so the first call to equals compares fields instead of
		// short-circuiting.
		recursive = null;
	}

	public TransValueDiscount(
		ICurrency base,
		IReason reason,
		IDiscountCode discountCode,
		String discountText)
		throws PosException
	{
		super(base, reason, discountCode, discountText);

		recursive = null;
	}

	// Methods

	public Object clone()
	{
		// No field of this class is handled here; all copying is left to the superclass.
		return super.clone();
	}

	/**
	 * Object fields are equal when both are null or when equals holds between them; primitive
	 * fields are compared with !=.
	 */
	public boolean equals(Object obj)
	{
		// Compare identity
		if (obj == this)
			return true;
		// Compare type
		if (!(obj instanceof TransValueDiscount))
			return false;
		// Recursion check
		if (obj == recursive)
			return true;
		// Set before any field is compared. A nested equals call reached through a field that
		// comes back to compare this object with obj again then returns true instead of recursing
		// without end.
		recursive = obj;
		try
		{
			// Compare contents
			TransValueDiscount another = (TransValueDiscount) obj;
			if (this.getApplyToTotal() != another.getApplyToTotal())
				return false;
			// The empty "else;" binds to the inner if, so the following "else if" stays attached
			// to the outer null test; removing it would change which test the else belongs to.
			if (this.getCalculatedValue() == null)
				if (another.getCalculatedValue() != null)
					return false;
				else;
			else if (!this.getCalculatedValue().equals(
				another.getCalculatedValue()))
				return false;
			if (this.getCreationTimestamp() == null)
				if (another.getCreationTimestamp() != null)
					return false;
				else;
			else if (!this.getCreationTimestamp().equals(
				another.getCreationTimestamp()))
				return false;
			if (this.getDepartmentCode() == null)
				if (another.getDepartmentCode() != null)
					return false;
				else;
			else if (!this.getDepartmentCode().equals(
				another.getDepartmentCode()))
				return false;
			if (this.getDiscountCode() == null)
				if (another.getDiscountCode() != null)
					return false;
				else;
			else if (!this.getDiscountCode().equals(another.getDiscountCode()))
				return false;
			if (this.getDiscountText() == null)
				if (another.getDiscountText() != null)
					return false;
				else;
			else if (!this.getDiscountText().equals(another.getDiscountText()))
				return false;
			if (this.getEndData() == null)
				if (another.getEndData() != null)
					return false;
				else;
			else if (!this.getEndData().equals(another.getEndData()))
				return false;
			if (this.getExtendedValue() == null)
				if (another.getExtendedValue() != null)
					return false;
				else;
			else if (!this.getExtendedValue().equals(
				another.getExtendedValue()))
				return false;
			if (this.getIncludeForSavings() != another.getIncludeForSavings())
				return false;
			if (this.getOverrideOperator() == null)
				if (another.getOverrideOperator() != null)
					return false;
				else;
			else if (!this.getOverrideOperator().equals(
				another.getOverrideOperator()))
				return false;
			// The parent line and parent transaction take part in equality but not in hashCode or
			// toString. Equal objects still hash alike, because hashCode uses only a subset of
			// these fields.
			if (this.getParentLine() == null)
				if (another.getParentLine() != null)
					return false;
				else;
			else if (!this.getParentLine().equals(another.getParentLine()))
				return false;
			if (this.getParentTransaction() == null)
				if (another.getParentTransaction() != null)
					return false;
				else;
			else if (
				!this.getParentTransaction().equals(another
					.getParentTransaction()))
				return false;
			if (this.getQuantity() != another.getQuantity())
				return false;
			if (this.getReason() == null)
				if (another.getReason() != null)
					return false;
				else;
			else if (!this.getReason().equals(another.getReason()))
				return false;
			if (this.getStaffDiscountTaxCode() == null)
				if (another.getStaffDiscountTaxCode() != null)
					return false;
				else;
			else if (!this
				.getStaffDiscountTaxCode()
				.equals(another.getStaffDiscountTaxCode()))
				return false;
			if (this.getStaffDiscountTaxRate() == null)
				if (another.getStaffDiscountTaxRate() != null)
					return false;
				else;
			else if (!this
				.getStaffDiscountTaxRate()
				.equals(another.getStaffDiscountTaxRate()))
				return false;
			if (this.getValue() == null)
				if (another.getValue() != null)
					return false;
				else;
			else if (!this.getValue().equals(another.getValue()))
				return false;
			if (this.getValueDiscountable() == null)
				if (another.getValueDiscountable() != null)
					return false;
				else;
			else if (!this.getValueDiscountable().equals(
				another.getValueDiscountable()))
				return false;
			if (this.getVoided() != another.getVoided())
				return false;
			return true;
		}
		finally
		{
			// Cleared in finally so that every exit, including early false returns and exceptions,
			// leaves the guard empty for the next comparison.
			recursive = null;
		}
	}

	/**
	 * Combines the field hashes with XOR, and null fields add nothing. Matching flags cancel:
	 * applyToTotal and includeForSavings both true each XOR in 1231, which nets to 0.
	 */
	public int hashCode()
	{
		int hash = 0;
		hash ^= new Boolean(this.getApplyToTotal()).hashCode();
		if (this.getCalculatedValue() != null)
			hash ^= this.getCalculatedValue().hashCode();
		if (this.getCreationTimestamp() != null)
			hash ^= this.getCreationTimestamp().hashCode();
		if (this.getDepartmentCode() != null)
			hash ^= this.getDepartmentCode().hashCode();
		if (this.getDiscountCode() != null)
			hash ^= this.getDiscountCode().hashCode();
		if (this.getDiscountText() != null)
			hash ^= this.getDiscountText().hashCode();
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		if (this.getExtendedValue() != null)
			hash ^= this.getExtendedValue().hashCode();
		hash ^= new Boolean(this.getIncludeForSavings()).hashCode();
		if (this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		hash ^= new Integer(this.getQuantity()).hashCode();
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();
		if (this.getStaffDiscountTaxCode() != null)
			hash ^= this.getStaffDiscountTaxCode().hashCode();
		if (this.getStaffDiscountTaxRate() != null)
			hash ^= this.getStaffDiscountTaxRate().hashCode();
		if (this.getValue() != null)
			hash ^= this.getValue().hashCode();
		if (this.getValueDiscountable() != null)
			hash ^= this.getValueDiscountable().hashCode();
		hash ^= new Boolean(this.getVoided()).hashCode();
		return hash;
	}

	/**
	 * A dotted key is split at its first dot. For "a.b.c", "a" is resolved by this method and
	 * "b.c" is passed to that object's getValue. If the head value is not IData, or a plain key is
	 * not listed here, the full key goes to the superclass.
	 */
	public Object getValue(String key)
	{
		int i = key.indexOf(".");
		if (i >= 0)
		{
			Object obj = this.getValue(key.substring(0, i));
			if (obj instanceof IData)
				return ((IData) obj).getValue(key.substring(i + 1));
		}
		else if (key.equals("applyToTotal"))
			return new Boolean(this.getApplyToTotal());
		else if (key.equals("calculatedValue"))
			return this.getCalculatedValue();
		else if (key.equals("creationTimestamp"))
			return this.getCreationTimestamp();
		else if (key.equals("departmentCode"))
			return this.getDepartmentCode();
		else if (key.equals("discountCode"))
			return this.getDiscountCode();
		else if (key.equals("discountText"))
			return this.getDiscountText();
		else if (key.equals("endData"))
			return this.getEndData();
		else if (key.equals("extendedValue"))
			return this.getExtendedValue();
		else if (key.equals("includeForSavings"))
			return new Boolean(this.getIncludeForSavings());
		else if (key.equals("overrideOperator"))
			return this.getOverrideOperator();
		else if (key.equals("parentLine"))
			return this.getParentLine();
		else if (key.equals("parentTransaction"))
			return this.getParentTransaction();
		else if (key.equals("quantity"))
			return new Integer(this.getQuantity());
		else if (key.equals("reason"))
			return this.getReason();
		else if (key.equals("staffDiscountTaxCode"))
			return this.getStaffDiscountTaxCode();
		else if (key.equals("staffDiscountTaxRate"))
			return this.getStaffDiscountTaxRate();
		else if (key.equals("value"))
			return this.getValue();
		else if (key.equals("valueDiscountable"))
			return this.getValueDiscountable();
		else if (key.equals("voided"))
			return new Boolean(this.getVoided());
		// Reached for unknown plain keys and for dotted keys whose head value is not IData.
		return super.getValue(key);
	}

	/**
	 * The before pass, then this line's record, then the after pass, in that order; here both
	 * passes add nothing.
	 */
	public void flatten(
		Vector posts,
		ITransaction header,
		IData root)
	{
		// Pre-line flattening
		flattenLinesImpl(posts, header, root, true);
		// Flatten self
		flattenImpl(posts, header, root);
		// Post-line flattening
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds a single TxnDiscountData from the header's store, till and transaction number plus
	 * this line's own values.
	 */
	private void flattenImpl(
		Vector posts,
		ITransaction header,
		IData root)
	{
		TxnDiscountData _dTxnDiscount = new TxnDiscountData();
		_dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// The discount number is the detail of endData, or 0 when there is no endData.
		_dTxnDiscount.discountNumber = (this.getEndData() == null) ? (short)0 : this.getEndData().getDetail();
		_dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDiscount.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDiscount._action = header.action();
		_dTxnDiscount._opaqueData = null;
		// Only the key fields and the action are set before addToPosts. Everything after is
		// written to the object it returns, so that object receives the remaining values.
		_dTxnDiscount = (TxnDiscountData) addToPosts(posts, _dTxnDiscount);
		_dTxnDiscount.SDTaxCode = this.getStaffDiscountTaxCode();
		_dTxnDiscount.SDTaxRate = this.getStaffDiscountTaxRate();
		// A missing value is posted as ScaledNumber.ZERO rather than null.
		_dTxnDiscount.amount = (this.getValue() == null) ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
		_dTxnDiscount.departmentCode = this.getDepartmentCode();
		// The type code is taken only when both the discount code and its discount type are
		// present; otherwise it is null. The reason type below follows the same rule.
		_dTxnDiscount.discountCodeDiscountTypeDiscountType = (this.getDiscountCode() != null && this.getDiscountCode().getDiscountType() != null) ? this.getDiscountCode().getDiscountType().getDiscountType() : null;
		_dTxnDiscount.discountCodeDiscountCode = (this.getDiscountCode() == null) ? null : this.getDiscountCode().getDiscountCode();
		_dTxnDiscount.discountDateTime = this.getCreationTimestamp();
		_dTxnDiscount.reasonReasonTypeReasonType = (this.getReason() != null && this.getReason().getReasonType() != null) ? this.getReason().getReasonType().getReasonType() : null;
		_dTxnDiscount.reasonReasonCode = (this.getReason() == null) ? null : this.getReason().getReasonCode();
		_dTxnDiscount.voided = this.getVoided();
	}

	/**
	 * The hook for posting related lines around this line's record; it adds nothing here.
	 */
	private void flattenLinesImpl(
		Vector posts,
		ITransaction header,
		IData root,
		boolean before)
	{
	}

	/**
	 * Lists every field compared in equals except parentLine and parentTransaction.
	 */
	public String toString()
	{
		return
			"TransValueDiscount:applyToTotal=" + getApplyToTotal() +
			":calculatedValue=" + getCalculatedValue() +
			":creationTimestamp=" + getCreationTimestamp() +
			":departmentCode=" + getDepartmentCode() +
			":discountCode=" + getDiscountCode() +
			":discountText=" + getDiscountText() +
			":endData=" + getEndData() +
			":extendedValue=" + getExtendedValue() +
			":includeForSavings=" + getIncludeForSavings() +
			":overrideOperator=" + getOverrideOperator() +
			":quantity=" + getQuantity() +
			":reason=" + getReason() +
			":staffDiscountTaxCode=" + getStaffDiscountTaxCode() +
			":staffDiscountTaxRate=" + getStaffDiscountTaxRate() +
			":value=" + getValue() +
			":valueDiscountable=" + getValueDiscountable() +
			":voided=" + getVoided();
	}
}
