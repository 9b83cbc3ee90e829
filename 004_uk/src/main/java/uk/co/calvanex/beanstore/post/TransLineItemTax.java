/*
 * Represents one tax entry on a transaction line and turns it into a detail-tax record for
 * posting. equals, hashCode, toString and the named-property lookup in getValue(String) all work
 * over the same set of bean properties, most of them read through getters on the base class.
 * flatten fills a TxnDetailTaxesData: store, till and transaction keys come from the header's
 * endData, and amounts, rate and tax rule come from this line. The only state added here is the
 * tax number, which raises a property-change event when it changes.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.baseTax.ITaxRule;
import uk.co.calvanex.beanstore.server.TxnDetailTaxesData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class TransLineItemTax
extends uk.co.calvanex.beanstore.tranbase.TransLineItemTax
implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2;

	public TransLineItemTax() throws PosException { super(); }

	/**
	 * Hands every argument straight to the base-class constructor, so any checks on them are the
	 * base class's.
	 */
	public TransLineItemTax(
			ICurrency tax,
			ICurrency flatAmount,
			ITaxRule taxRule,
			double rate,
			ICurrency value
			) throws PosException { super(tax, flatAmount, taxRule, rate, value); }

	/*\
	|*|  Cloneable
	\*/

	public Object clone() { return super.clone(); }

	/*\
	|*|  Equality
	\*/

	/**
	 * Compare this object to another object
	 *
	 * @param obj
	 * @return true->objects are equal, false->objects are different
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// The instanceof test also accepts subclasses, so a subclass instance can compare equal to
		// this one.
		if (!(obj instanceof TransLineItemTax)) return false;
		// Guards against endless recursion: if a compared property such as parentLine leads back
		// into a comparison already running with the same obj, it answers true instead of
		// recursing again.
		if (obj == recursive) return true;
		recursive = obj;
		try {
			TransLineItemTax another = (TransLineItemTax)obj;
			if ( this.getApplyToTotal() != another.getApplyToTotal() ) return false;
			// Each object property uses the same null-safe pattern: two nulls match, one null
			// fails, otherwise equals decides.
			if (this.getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if ( this.getDetailNumber() != another.getDetailNumber() ) return false;
			if (this.getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else if (!this.getEndData().equals(another.getEndData())) return false;
			if (this.getFlatAmount() == null) {
				if (another.getFlatAmount() != null) return false;
			} else if (!this.getFlatAmount().equals(another.getFlatAmount())) return false;
			if (this.getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) return false;
			} else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if (this.getParentLine() == null) {
				if (another.getParentLine() != null) return false;
			} else if (!this.getParentLine().equals(another.getParentLine())) return false;
			if (this.getParentTransaction() == null) {
				if (another.getParentTransaction() != null) return false;
			} else if (!this.getParentTransaction().equals(another.getParentTransaction())) return false;
			if ( this.getQuantity() != another.getQuantity() ) return false;
			if ( this.getRate() != another.getRate() ) return false;
			if (this.getReason() == null) {
				if (another.getReason() != null) return false;
			} else if (!this.getReason().equals(another.getReason())) return false;
			if (this.getTax() == null) {
				if (another.getTax() != null) return false;
			} else if (!this.getTax().equals(another.getTax())) return false;
			if ( this.getTaxNumber() != another.getTaxNumber() ) return false;
			if (this.getTaxRule() == null) {
				if (another.getTaxRule() != null) return false;
			} else if (!this.getTaxRule().equals(another.getTaxRule())) return false;
			if (this.getValue() == null) {
				if (another.getValue() != null) return false;
			} else if (!this.getValue().equals(another.getValue())) return false;
			if ( this.getVoided() != another.getVoided() ) return false;
		} finally { recursive = null; }
		return true;
	}
	/**
	 * Set only while equals is running and null at all other times.
	 */
	private Object recursive;

	/**
	 * Generate the hash code for this object
	 *
	 * @return hash code
	 */
	public int hashCode() {
		// XORs the hashes of the fields equals compares, except parentLine and parentTransaction;
		// hashing fewer fields still gives equal objects equal hashes. Null properties add nothing
		// to the hash.
		int hash = 0;
		hash ^= new Boolean( this.getApplyToTotal() ).hashCode();
		if (this.getCreationTimestamp() != null) hash ^= this.getCreationTimestamp().hashCode();
		hash ^= new Short( this.getDetailNumber() ).hashCode();
		if (this.getEndData() != null) hash ^= this.getEndData().hashCode();
		if (this.getFlatAmount() != null) hash ^= this.getFlatAmount().hashCode();
		if (this.getOverrideOperator() != null) hash ^= this.getOverrideOperator().hashCode();
		hash ^= new Integer( this.getQuantity() ).hashCode();
		hash ^= new Double( this.getRate() ).hashCode();
		if (this.getReason() != null) hash ^= this.getReason().hashCode();
		if (this.getTax() != null) hash ^= this.getTax().hashCode();
		hash ^= new Short( this.getTaxNumber() ).hashCode();
		if (this.getTaxRule() != null) hash ^= this.getTaxRule().hashCode();
		if (this.getValue() != null) hash ^= this.getValue().hashCode();
		hash ^= new Boolean( this.getVoided() ).hashCode();
		return hash;
	}

	/*\
	|*|  getValue()
	\*/

	/**
	 * Get the value of a named property
	 *
	 * @param name property name
	 * @return Object
	 */
	public Object getValue(String name) {
		// A dotted name is resolved one segment at a time: for "endData.store.companyCode" the
		// first segment gives endData, and "store.companyCode" is passed to it if it is IData.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = this.getValue( name.substring(0, i) );
			// If the first segment's value is not IData, control drops through to super.getValue
			// with the whole dotted name.
			if (obj instanceof IData)
				return ((IData)obj).getValue( name.substring(i+1) );
		} else {
			// Primitive properties are returned boxed.
			if ( name.equals( "applyToTotal" ) ) return new Boolean( this.getApplyToTotal() );
			if ( name.equals( "creationTimestamp" ) ) return this.getCreationTimestamp();
			if ( name.equals( "detailNumber" ) ) return new Short( this.getDetailNumber() );
			if ( name.equals( "endData" ) ) return this.getEndData();
			if ( name.equals( "flatAmount" ) ) return this.getFlatAmount();
			if ( name.equals( "overrideOperator" ) ) return this.getOverrideOperator();
			if ( name.equals( "parentLine" ) ) return this.getParentLine();
			if ( name.equals( "parentTransaction" ) ) return this.getParentTransaction();
			if ( name.equals( "quantity" ) ) return new Integer( this.getQuantity() );
			if ( name.equals( "rate" ) ) return new Double( this.getRate() );
			if ( name.equals( "reason" ) ) return this.getReason();
			if ( name.equals( "tax" ) ) return this.getTax();
			if ( name.equals( "taxNumber" ) ) return new Short( this.getTaxNumber() );
			if ( name.equals( "taxRule" ) ) return this.getTaxRule();
			if ( name.equals( "value" ) ) return this.getValue();
			if ( name.equals( "voided" ) ) return new Boolean( this.getVoided() );
		}
		// Any name not matched here, including unmatched dotted paths, is resolved by the base
		// class.
		return super.getValue(name);
	}

	/*\
	|*|  ITransLine
	\*/

	public void flatten(Vector posts, ITransaction header, IData root) {
		// The order matters: flattenLinesImpl runs with before=true, then this line's own record
		// is added, then flattenLinesImpl runs with before=false.
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {

		// create TxnDetailTaxesData
		TxnDetailTaxesData _dTxnDetailTaxes = new TxnDetailTaxesData();
		// These keys are read from the header, not from this line, so the header's endData must
		// hold the store, the till and the transaction number; the casts fail if those values are
		// of other types.
		_dTxnDetailTaxes.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnDetailTaxes.detailNumber = this.getDetailNumber();
		_dTxnDetailTaxes.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetailTaxes.taxNumber = this.getTaxNumber();
		_dTxnDetailTaxes.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnDetailTaxes.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		// initialise TxnDetailTaxesData
		_dTxnDetailTaxes._action = header.action();
		// The keys and the action are set before addToPosts. The object it returns replaces the
		// local reference, and the remaining fields are written to that returned object.
		_dTxnDetailTaxes._opaqueData = null;

		// persist TxnDetailTaxesData
		_dTxnDetailTaxes = (TxnDetailTaxesData)addToPosts(posts, _dTxnDetailTaxes);

		// update TxnDetailTaxesData
		_dTxnDetailTaxes.amount = (this.getTax() == null ? ScaledNumber.ZERO : this.getTax().scaledNumberValue());
		// A null tax, flat amount or taxable value is posted as ScaledNumber.ZERO, not as null.
		_dTxnDetailTaxes.flatAmountIncTax = (this.getFlatAmount() == null ? ScaledNumber.ZERO : this.getFlatAmount().scaledNumberValue());
		_dTxnDetailTaxes.rate = this.getRate();
		_dTxnDetailTaxes.taxDate = this.getCreationTimestamp();
		// Without a tax rule, both the rule code and the rule name are posted as null.
		_dTxnDetailTaxes.taxRuleCode = (this.getTaxRule() == null ? null : this.getTaxRule().getCode());
		_dTxnDetailTaxes.taxRuleName = (this.getTaxRule() == null ? null : this.getTaxRule().getName());
		_dTxnDetailTaxes.valueTaxable = (this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue());
		_dTxnDetailTaxes.voided = this.getVoided();
	}

	/**
	 * Hook called before and after the line's own record; here it adds nothing to posts.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {}

	/*\
	|*|  TransLineItemTaxes
	\*/

	protected short taxNumber = 0;

	public short getTaxNumber() {
		return this.taxNumber;
	}

	/**
	 * A property-change event is fired only when the value really changes and listeners are
	 * registered; setting the same number again is silent.
	 */
	public void setTaxNumber(short value) {
		short _oldValue = this.taxNumber;
		this.taxNumber = value;
		if ( _oldValue != value && hasListeners() )
			firePropertyChange("taxNumber", new Short(_oldValue), new Short(value));
	}

	/*\
	|*|  toString()
	\*/

	public String toString() {
		// The text lists the scalar properties in the same order as equals, but leaves out
		// parentLine and parentTransaction.
		return new StringBuffer()
		.append("TransLineItemTax").append(":")
		.append("applyToTotal").append("=").append(this.getApplyToTotal()).append(":")
		.append("creationTimestamp").append("=").append(this.getCreationTimestamp()).append(":")
		.append("detailNumber").append("=").append(this.getDetailNumber()).append(":")
		.append("endData").append("=").append(this.getEndData()).append(":")
		.append("flatAmount").append("=").append(this.getFlatAmount()).append(":")
		.append("overrideOperator").append("=").append(this.getOverrideOperator()).append(":")
		.append("quantity").append("=").append(this.getQuantity()).append(":")
		.append("rate").append("=").append(this.getRate()).append(":")
		.append("reason").append("=").append(this.getReason()).append(":")
		.append("tax").append("=").append(this.getTax()).append(":")
		.append("taxNumber").append("=").append(this.getTaxNumber()).append(":")
		.append("taxRule").append("=").append(this.getTaxRule()).append(":")
		.append("value").append("=").append(this.getValue()).append(":")
		.append("voided").append("=").append(this.getVoided())
		.toString();
	}
}
