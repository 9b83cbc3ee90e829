/*
 * Defines a loyalty-card transaction line that adds stock, refund, reason, SKU, discountable-price
 * and line-value properties to the inherited loyalty line, each stored as a bean property. Setters
 * notify property-change listeners through the inherited hasListeners and firePropertyChange. The
 * equality, hashing, text and named-property lookup methods cover both these fields and the
 * inherited ones, so a change to the field set must be mirrored in all of them. Named lookup
 * accepts dotted paths, resolving the first segment here and handing the rest to the resolved
 * object.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.loyalty.ICustomerLoyaltyCard;
import uk.co.calvanex.beanstore.loyalty.ILoyaltyParams;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Adds its own fields on top of the inherited loyalty line; every property not declared here is
 * read through inherited getters.
 */
public class TransLineCustomerLoyalty extends uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty implements ITransLine, ICloneable {

	/**
	 * Serialization version for this class; changing it stops previously serialized instances of
	 * this class from being read back.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Defaults to false, as do the other flags below; each changes only through its setter.
	 */
	protected boolean adjustStock = false;

	protected boolean applyToTransactionTotal = false;

	protected boolean discountable = false;

	protected boolean lineRefund = false;

	/**
	 * Object-valued properties start as null, and equals, hashCode and toString all handle null
	 * for them.
	 */
	protected ICurrency nonContributableValue = null;

	protected ICurrency priceDiscountable = null;

	protected IReason reason = null;

	protected ITransLineRefund refundLine = null;

	protected ISku sku = null;

	/**
	 * Unlike quantity, which is an int, this is a double, so it is boxed as a Double in getValue
	 * and hashCode.
	 */
	protected double stockQuantity = 0;

	protected ICurrency valueLine = null;

	/**
	 * Creates the line with only the superclass's default setup; every field declared here keeps
	 * its default.
	 */
	public TransLineCustomerLoyalty() throws PosException {
	}

	/**
	 * The format string is passed straight to the superclass; none of this class's fields are set.
	 */
	public TransLineCustomerLoyalty(String format) throws PosException {
		super(format);
	}

	/**
	 * Attaches the card through the superclass; params and value stay at whatever the superclass
	 * gives them.
	 */
	public TransLineCustomerLoyalty(ICustomerLoyaltyCard card) throws PosException {
		super(card);
	}

	/**
	 * Forwards the card, its parameters and the loyalty value string to the superclass constructor
	 * unchanged.
	 */
	public TransLineCustomerLoyalty(ICustomerLoyaltyCard card, ILoyaltyParams params, String loyaltyValue) throws PosException {
		super(card, params, loyaltyValue);
	}

	/**
	* <p>Returns a clone whose properties are exactly the same as this object's.</p>
	*
	* @return	clone
	*
	*/

	public Object clone() {
		// Relies entirely on the superclass clone; this class adds no copying step for its own
		// fields.
		return super.clone();
	}

	/**
	* <p>Indicates whether some other object is "equal to" this one.</p>
	*
	* @param obj		Reference object with which to compare.
	*
	* @return		<code>true</code> if this object is the same as the obj argument, <code>false</code> otherwise.
	*
	*/

	private Object recursive;

	/**
	 * The recursive field records the object currently being compared, so if comparing a property
	 * leads back into equals with the same argument, as a parent or linked line pointing back can,
	 * that inner call returns true instead of looping forever.
	 */
	public boolean equals(Object obj) {

		// Identity and type checks come first, so a different subclass instance or null fails
		// before any getter is called.
		if (obj == this)
			return true;
		else if (!(obj instanceof TransLineCustomerLoyalty))
			return false;
		else if (obj == recursive)
			return true;
		
		// Must be set before any property comparison starts, because that is what lets a nested
		// call back into equals with the same argument short-circuit.
		recursive = obj;

		// The finally block clears the marker on every exit path, including each early return
		// false, so a later comparison with the same object is done in full.
		try {
		
			TransLineCustomerLoyalty another = (TransLineCustomerLoyalty)obj;
			
			// Properties are compared in alphabetical order by name; primitives use != and objects
			// use a null-safe equals, where both null counts as equal.
			if (getAdjustStock() != another.getAdjustStock())
				return false;
			if (getApplyToTotal() != another.getApplyToTotal())
				return false;
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			}
			else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;
			if (getCustomerLoyaltyCard() == null) {
				if (another.getCustomerLoyaltyCard() != null)
					return false;
			}
			else if (!getCustomerLoyaltyCard().equals(another.getCustomerLoyaltyCard()))
				return false;
			if (getDiscountable() != another.getDiscountable())
				return false;
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return false;
			}
			else if (!getDiscounts().equals(another.getDiscounts()))
				return false;
			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			}
			else if (!getEndData().equals(another.getEndData()))
				return false;
			if (getFormat() == null) {
				if (another.getFormat() != null)
					return false;
			}
			else if (!getFormat().equals(another.getFormat()))
				return false;
			if (getInformationLineType() != another.getInformationLineType())
				return false;
			if (getLineRefund() != another.getLineRefund())
				return false;
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return false;
			}
			else if (!getLinkedItems().equals(another.getLinkedItems()))
				return false;
			if (getLoyaltyParams() == null) {
				if (another.getLoyaltyParams() != null)
					return false;
			}
			else if (!getLoyaltyParams().equals(another.getLoyaltyParams()))
				return false;
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return false;
			}
			else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return false;
			if (getParent() == null) {
				if (another.getParent() != null)
					return false;
			}
			else if (!getParent().equals(another.getParent()))
				return false;
			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return false;
			}
			else if (!getParentSale().equals(another.getParentSale()))
				return false;
			if (getParentTender() == null) {
				if (another.getParentTender() != null)
					return false;
			}
			else if (!getParentTender().equals(another.getParentTender()))
				return false;
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;
			}
			else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return false;
			}
			else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
				return false;
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return false;
			}
			else if (!getPriceSold().equals(another.getPriceSold()))
				return false;
			// Quantity is an int and is compared directly; stock quantity below is a double
			// compared with !=.
			if (getQuantity() != another.getQuantity())
				return false;
			if (getReason() == null) {
				if (another.getReason() != null)
					return false;
			}
			else if (!getReason().equals(another.getReason()))
				return false;
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return false;
			}
			else if (!getRefundLine().equals(another.getRefundLine()))
				return false;
			if (getSku() == null) {
				if (another.getSku() != null)
					return false;
			}
			else if (!getSku().equals(another.getSku()))
				return false;
			if (getStockQuantity() != another.getStockQuantity())
				return false;
			if (getTaxMethod() != another.getTaxMethod())
				return false;
			if (getTaxable() != another.getTaxable())
				return false;
			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return false;
			}
			else if (!getTaxes().equals(another.getTaxes()))
				return false;
			if (getValue() == null) {
				if (another.getValue() != null)
					return false;
			}
			else if (!getValue().equals(another.getValue()))
				return false;
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			}
			else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return false;
			if (getValueLine() == null) {
				if (another.getValueLine() != null)
					return false;
			}
			else if (!getValueLine().equals(another.getValueLine()))
				return false;
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;
			}
			else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;
			if (getVoided() != another.getVoided())
				return false;
			// Reached only when every listed property matches, inherited parent, discount,
			// linked-item and tax collections included.
			return true;
		
		} finally { recursive = null; }

	}

	/**
	* <p>Returns a hash code value for this object.</p>
	*
	* @return		hash code value for this object.
	*
	*/

	public int hashCode() {
		// Combines per-property hashes with XOR, so the order of the steps does not matter. It
		// covers fewer properties than equals, leaving out discounts, linkedItems, parent links,
		// refundLine and taxes; objects that equals treats as equal still hash alike, because
		// every property used here is also compared there.
		int hash = 0;
		// Primitives are boxed only to reach their hashCode; a Boolean gives 1231 for true and
		// 1237 for false, for example.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Null object properties are skipped instead of contributing a value, so a null field and
		// an absent one hash the same.
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getCustomerLoyaltyCard() != null)
			hash ^= getCustomerLoyaltyCard().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getFormat() != null)
			hash ^= getFormat().hashCode();
		hash ^= new Integer(getInformationLineType()).hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if (getLoyaltyParams() != null)
			hash ^= getLoyaltyParams().hashCode();
		if (getNonContributableValue() != null)
			hash ^= getNonContributableValue().hashCode();
		if (getPriceDiscountable() != null)
			hash ^= getPriceDiscountable().hashCode();
		if (getPriceSold() != null)
			hash ^= getPriceSold().hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null)
			hash ^= getReason().hashCode();
		if (getSku() != null)
			hash ^= getSku().hashCode();
		// A Double hash is derived from the bit pattern of the value, so 0.0 and -0.0 give
		// different contributions.
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if (getValue() != null)
			hash ^= getValue().hashCode();
		if (getValueDiscountable() != null)
			hash ^= getValueDiscountable().hashCode();
		if (getValueLine() != null)
			hash ^= getValueLine().hashCode();
		if (getValueNoDiscounts() != null)
			hash ^= getValueNoDiscounts().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		// Returns 0 only if every XOR contribution cancels out; there is no seed or multiplier.
		return hash;
	}

	/**
	* <p>Returns the specified property value.</p>
	*
	* @param property	multi-part property name separated by "."
	*
	* @return		property value
	*
	*/

	public Object getValue(String property) {
		// Only the first dot splits the name. For "a.b.c", "a" is resolved here and "b.c" is
		// passed on, where that object may split it again.
		int i = property.indexOf('.');
		if (i >= 0) {
			// Recursive call with the first segment, so the head of the path can be any name this
			// method or the superclass accepts.
			Object obj = getValue(property.substring(0, i));
			// If the head resolves to null or to something that is not IData, this branch does not
			// return, and the whole dotted name falls through to the superclass lookup.
			if (obj instanceof IData)
				return ((IData)obj).getValue(property.substring(i +1));
		}
		else {
			// Plain names are matched exactly and case-sensitively; primitives come back boxed,
			// object properties are returned as-is and may be null.
			if (property.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			else if (property.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			else if (property.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			else if (property.equals("creationTimestamp"))
				return getCreationTimestamp();
			else if (property.equals("customerLoyaltyCard"))
				return getCustomerLoyaltyCard();
			else if (property.equals("discountable"))
				return new Boolean(getDiscountable());
			else if (property.equals("discounts"))
				return getDiscounts();
			else if (property.equals("endData"))
				return getEndData();
			else if (property.equals("format"))
				return getFormat();
			else if (property.equals("informationLineType"))
				return new Integer(getInformationLineType());
			else if (property.equals("lineRefund"))
				return new Boolean(getLineRefund());
			else if (property.equals("linkedItems"))
				return getLinkedItems();
			else if (property.equals("loyaltyParams"))
				return getLoyaltyParams();
			else if (property.equals("nonContributableValue"))
				return getNonContributableValue();
			else if (property.equals("parent"))
				return getParent();
			else if (property.equals("parentSale"))
				return getParentSale();
			else if (property.equals("parentTender"))
				return getParentTender();
			else if (property.equals("parentTransaction"))
				return getParentTransaction();
			else if (property.equals("priceDiscountable"))
				return getPriceDiscountable();
			else if (property.equals("priceSold"))
				return getPriceSold();
			else if (property.equals("quantity"))
				return new Integer(getQuantity());
			else if (property.equals("reason"))
				return getReason();
			else if (property.equals("refundLine"))
				return getRefundLine();
			else if (property.equals("sku"))
				return getSku();
			else if (property.equals("stockQuantity"))
				return new Double(getStockQuantity());
			else if (property.equals("taxMethod"))
				return new Integer(getTaxMethod());
			else if (property.equals("taxable"))
				return new Boolean(getTaxable());
			else if (property.equals("taxes"))
				return getTaxes();
			else if (property.equals("value"))
				return getValue();
			else if (property.equals("valueDiscountable"))
				return getValueDiscountable();
			else if (property.equals("valueLine"))
				return getValueLine();
			else if (property.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			else if (property.equals("voided"))
				return new Boolean(getVoided());
		}
		// Handles any name not matched above, and any dotted name whose head did not resolve to
		// IData.
		return super.getValue(property);
	}

	public void flatten(Vector items, ITransaction postBuilder, IData ioContext) {
	}

	private void flattenImpl(Vector items, ITransaction postBuilder, IData ioContext) {
	}

	/**
	 * Posts child lines in a fixed order: discounts, then linked items, then taxes. Only lines
	 * whose getPostBeforeHeader matches before are flattened, so a call with true and another with
	 * false split the children between the two passes.
	 */
	private void flattenLinesImpl(Vector items, ITransaction postBuilder, IData ioContext, boolean before) {
		// A null collection is skipped; each element is cast to ITransLine, so a non-line entry
		// throws ClassCastException.
		Vector v = getDiscounts();
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				// Each child appends to the same items vector with the same builder and context,
				// so output order follows collection order.
				if (line.getPostBeforeHeader() == before)
					line.flatten(items, postBuilder, ioContext);
			}
		}
		// The same variable is reused for each collection, so the null check must be repeated for
		// every one.
		v = getLinkedItems();
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == before)
					line.flatten(items, postBuilder, ioContext);
			}
		}
		// Taxes are flattened last in each pass, after the discounts and linked items that come
		// before them.
		v = getTaxes();
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == before)
					line.flatten(items, postBuilder, ioContext);
			}
		}
	}

	public boolean getAdjustStock() {
		return adjustStock;
	}

	public void setAdjustStock(boolean adjustStock) {
		// The old value is captured before assignment so listeners receive both old and new
		// values.
		boolean _oldValue = this.adjustStock;
		this.adjustStock = adjustStock;
		// Boolean and double setters fire only when the value actually changes, and the
		// hasListeners check avoids boxing when nobody is listening.
		if ((_oldValue != adjustStock) && hasListeners())
			firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(adjustStock));
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean applyToTransactionTotal) {
		boolean _oldValue = this.applyToTransactionTotal;
		this.applyToTransactionTotal = applyToTransactionTotal;
		if ((_oldValue != applyToTransactionTotal) && hasListeners())
			firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(applyToTransactionTotal));
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean discountable) {
		boolean _oldValue = this.discountable;
		this.discountable = discountable;
		if ((_oldValue != discountable) && hasListeners())
			firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(discountable));
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean lineRefund) {
		boolean _oldValue = this.lineRefund;
		this.lineRefund = lineRefund;
		if ((_oldValue != lineRefund) && hasListeners())
			firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(lineRefund));
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	public void setNonContributableValue(ICurrency nonContributableValue) {
		ICurrency _oldValue = this.nonContributableValue;
		this.nonContributableValue = nonContributableValue;
		// Object-valued setters do not compare old and new before calling firePropertyChange; any
		// suppression of unchanged values is left to that inherited method.
		if (hasListeners())
			firePropertyChange("nonContributableValue", _oldValue, nonContributableValue);
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency priceDiscountable) {
		ICurrency _oldValue = this.priceDiscountable;
		this.priceDiscountable = priceDiscountable;
		if (hasListeners())
			firePropertyChange("priceDiscountable", _oldValue, priceDiscountable);
	}

	public IReason getReason() {
		return reason;
	}

	public void setReason(IReason reason) {
		IReason _oldValue = this.reason;
		this.reason = reason;
		if (hasListeners())
			firePropertyChange("reason", _oldValue, reason);
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	public void setRefundLine(ITransLineRefund refundLine) {
		ITransLineRefund _oldValue = this.refundLine;
		this.refundLine = refundLine;
		if (hasListeners())
			firePropertyChange("refundLine", _oldValue, refundLine);
	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku sku) {
		ISku _oldValue = this.sku;
		this.sku = sku;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, sku);
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(double stockQuantity) {
		double _oldValue = this.stockQuantity;
		this.stockQuantity = stockQuantity;
		// Uses != on doubles, so setting NaN over NaN still counts as a change and fires a
		// notification.
		if ((_oldValue != stockQuantity) && hasListeners())
			firePropertyChange("stockQuantity", new Double(_oldValue), new Double(stockQuantity));
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	public void setValueLine(ICurrency valueLine) {
		ICurrency _oldValue = this.valueLine;
		this.valueLine = valueLine;
		if (hasListeners())
			firePropertyChange("valueLine", _oldValue, valueLine);
	}

	/**
	* <p>Returns the text representation of this object.</p>
	*
	* <p>The values of each property are colon delimited<br>
	* (property=value).</p>
	*
	*/

	public String toString() {
		// Each property is written as :name=value after the class name, with nulls printed as
		// "null". Discounts, linked items, taxes, refundLine and the parent links are not
		// included, although equals compares them.
		return "TransLineCustomerLoyalty" +
			":adjustStock=" + getAdjustStock() +
			":applyToTotal=" + getApplyToTotal() +
			":applyToTransactionTotal=" + getApplyToTransactionTotal() +
			":creationTimestamp=" + getCreationTimestamp() +
			":customerLoyaltyCard=" + getCustomerLoyaltyCard() +
			":discountable=" + getDiscountable() +
			":endData=" + getEndData() +
			":format=" + getFormat() +
			":informationLineType=" + getInformationLineType() +
			":lineRefund=" + getLineRefund() +
			":loyaltyParams=" + getLoyaltyParams() +
			":nonContributableValue=" + getNonContributableValue() +
			":priceDiscountable=" + getPriceDiscountable() +
			":priceSold=" + getPriceSold() +
			":quantity=" + getQuantity() +
			":reason=" + getReason() +
			":sku=" + getSku() +
			":stockQuantity=" + getStockQuantity() +
			":taxMethod=" + getTaxMethod() +
			":taxable=" + getTaxable() +
			":value=" + getValue() +
			":valueDiscountable=" + getValueDiscountable() +
			":valueLine=" + getValueLine() +
			":valueNoDiscounts=" + getValueNoDiscounts() +
			":voided=" + getVoided();
	}

}
