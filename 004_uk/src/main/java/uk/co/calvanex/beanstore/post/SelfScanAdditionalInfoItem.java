package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * Adds stock, refund, discount, reason and line value properties to the tranbase class and exposes
 * every property through equals, hashCode, getValue and toString, so a new property must be added
 * to each of them.
 */
public class SelfScanAdditionalInfoItem
	extends uk.co.calvanex.beanstore.tranbase.SelfScanAdditionalInfoItem
	implements ITransLine, ICloneable {

	/**
	 * Keep this unchanged unless previously serialized items should be rejected on reading.
	 */
	private static final long serialVersionUID = 2L;

	protected boolean adjustStock = false;
	protected boolean applyToTransactionTotal = false;
	protected boolean discountable = false;
	protected boolean lineRefund = false;

	protected ICurrency nonContributableValue = null;
	protected ICurrency priceDiscountable = null;
	protected IReason reason = null;
	protected ITransLineRefund refundLine = null;
	protected ISku sku = null;

	protected double stockQuantity = 0.0;

	protected ICurrency valueLine = null;

	// Guards equals against cycles between linked objects
	private Object recursive;

/**
 * Fields start as false, null or 0.0; nothing else is set here.
 */
public SelfScanAdditionalInfoItem() throws PosException {}

/**
 * Copy the object.
 */
public Object clone() {
	return super.clone();
}

/**
 * Answer if two objects are the same.
 * @param obj The other object.
 */
public boolean equals(Object obj) {
	
	if (obj == this) {
		return true;
	}

	// Any subclass of this class can compare equal; other ITransLine types never do.
	if (!(obj instanceof SelfScanAdditionalInfoItem)) {
		return false;
	}
	
	// Comparing parent or linked objects can lead back to this same pair; answering true on
	// re-entry stops the cycle, and the comparison already in progress gives the result.
	if (obj == recursive) {
		return true;
	}
	recursive = obj;

	try {

		SelfScanAdditionalInfoItem another = (SelfScanAdditionalInfoItem)obj;
		if (getAdjustStock() != another.getAdjustStock()) return(false);
		if (getApplyToTotal() != another.getApplyToTotal()) return(false);
		if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return(false);
		// Two null values count as equal; this null test is repeated for every object property
		// below.
		if (getCreationTimestamp() == null) {
			if (another.getCreationTimestamp() != null) return(false);
		} else {
			if (getCreationTimestamp().equals(another.getCreationTimestamp()) == false) return(false);
		}
		if (getDiscountable() != another.getDiscountable()) return(false);
		if (getDiscounts() == null) {
			if (another.getDiscounts() != null) return(false);
		} else {
			if (getDiscounts().equals(another.getDiscounts()) == false) return(false);
		}
		if (getEndData() == null) {
			if (another.getEndData() != null) return(false);
		} else {
			if (getEndData().equals(another.getEndData()) == false) return(false);
		}
		if (getInformationLineType() != another.getInformationLineType()) return(false);
		if (getLineRefund() != another.getLineRefund()) return(false);
		if (getLinkedItems() == null) {
			if (another.getLinkedItems() != null) return(false);
		} else {
			if (getLinkedItems().equals(another.getLinkedItems()) == false) return(false);
		}
		if (getNonContributableValue() == null) {
			if (another.getNonContributableValue() != null) return(false);
		} else {
			if (getNonContributableValue().equals(another.getNonContributableValue()) == false) return(false);
		}
		if (getParent() == null) {
			if (another.getParent() != null) return(false);
		} else {
			if (getParent().equals(another.getParent()) == false) return(false);
		}
		if (getParentSale() == null) {
			if (another.getParentSale() != null) return(false);
		} else {
			if (getParentSale().equals(another.getParentSale()) == false) return(false);
		}
		if (getParentTender() == null) {
			if (another.getParentTender() != null) return(false);
		} else {
			if (getParentTender().equals(another.getParentTender()) == false) return(false);
		}
		if (getParentTransaction() == null) {
			if (another.getParentTransaction() != null) return(false);
		} else {
			if (getParentTransaction().equals(another.getParentTransaction()) == false) return(false);
		}
		if (getPriceDiscountable() == null) {
			if (another.getPriceDiscountable() != null) return(false);
		} else {
			if (getPriceDiscountable().equals(another.getPriceDiscountable()) == false) return(false);
		}
		if (getPriceSold() == null) {
			if (another.getPriceSold() != null) return(false);
		} else {
			if (getPriceSold().equals(another.getPriceSold()) == false) return(false);
		}
		if (getQuantity() != another.getQuantity()) return(false);
		if (getReason() == null) {
			if (another.getReason() != null) return(false);
		} else {
			if (getReason().equals(another.getReason()) == false) return(false);
		}
		if (getRefundLine() == null) {
			if (another.getRefundLine() != null) return(false);
		} else {
			if (getRefundLine().equals(another.getRefundLine()) == false) return(false);
		}
		if (getSku() == null) {
			if (another.getSku() != null) return(false);
		} else {
			if (getSku().equals(another.getSku()) == false) return(false);
		}
		if (getStockQuantity() != another.getStockQuantity()) return(false);
		if (getTaxMethod() != another.getTaxMethod()) return(false);
		if (getTaxable() != another.getTaxable()) return(false);
		if (getTaxes() == null) {
			if (another.getTaxes() != null) return(false);
		} else {
			if (getTaxes().equals(another.getTaxes()) == false) return(false);
		}
		if (getValue() == null) {
			if (another.getValue() != null) return(false);
		} else {
			if (getValue().equals(another.getValue()) == false) return(false);
		}
		if (getValueDiscountable() == null) {
			if (another.getValueDiscountable() != null) return(false);
		} else {
			if (getValueDiscountable().equals(another.getValueDiscountable()) == false) return(false);
		}
		if (getValueLine() == null) {
			if (another.getValueLine() != null) return(false);
		} else {
			if (getValueLine().equals(another.getValueLine()) == false) return(false);
		}
		if (getValueNoDiscounts() == null) {
			if (another.getValueNoDiscounts() != null) return(false);
		} else {
			if (getValueNoDiscounts().equals(another.getValueNoDiscounts()) == false) return(false);
		}
		if (getVoidable() != another.getVoidable()) return(false);
		if (getVoided() != another.getVoided()) return(false);

		// It's the same
		return(true);

	} finally {
		// Cleared on every exit, including early returns and exceptions, so a later comparison
		// with the same object is not cut short.
		recursive = null;
	}

}

/**
 * Answer a hashcode for the object.
 */
public int hashCode() {
	// XOR over only some of the fields equals compares; collections, parents and the refund line
	// are left out, so equal items still hash alike and hashing never walks linked objects.
	// Matching values cancel, e.g. two true flags give 1231 ^ 1231 = 0.
	int hash = 0;

	hash ^= new Boolean(getAdjustStock()).hashCode();
	hash ^= new Boolean(getApplyToTotal()).hashCode();
	hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
	if (getCreationTimestamp() != null) {
		hash ^= getCreationTimestamp().hashCode();
	}
	hash ^= new Boolean(getDiscountable()).hashCode();
	if (getEndData() != null) {
		hash ^= getEndData().hashCode();
	}
	hash ^= new Integer(getInformationLineType()).hashCode();
	hash ^= new Boolean(getLineRefund()).hashCode();
	if (getNonContributableValue() != null) {
		hash ^= getNonContributableValue().hashCode();
	}
	if (getPriceDiscountable() != null) {
		hash ^= getPriceDiscountable().hashCode();
	}
	if (getPriceSold() != null) {
		hash ^= getPriceSold().hashCode();
	}
	hash ^= new Integer(getQuantity()).hashCode();
	if (getReason() != null) {
		hash ^= getReason().hashCode();
	}
	if (getSku() != null) {
		hash ^= getSku().hashCode();
	}
	hash ^= new Double(getStockQuantity()).hashCode();
	hash ^= new Integer(getTaxMethod()).hashCode();
	hash ^= new Boolean(getTaxable()).hashCode();
	if (getValue() != null) {
		hash ^= getValue().hashCode();
	}
	if (getValueDiscountable() != null) {
		hash ^= getValueDiscountable().hashCode();
	}
	if (getValueLine() != null) {
		hash ^= getValueLine().hashCode();
	}
	if (getValueNoDiscounts() != null) {
		hash ^= getValueNoDiscounts().hashCode();
	}
	hash ^= new Boolean(getVoidable()).hashCode();
	hash ^= new Boolean(getVoided()).hashCode();

	return(hash);
}

/**
 * Get the value from the object with the supplied name.
 * @param name The name of the value to return.
 * @return Object The relevant value.
 */
public Object getValue(String name) {

	// Look for this object if name suggests it
	int i = name.indexOf('.');
	// A dotted name such as "sku.x" resolves "sku" first and passes "x" to it, which handles any
	// further dots itself. A null name throws here.
	if (i >= 0) {
		Object obj = getValue(name.substring(0,i));
		// If the first part is null or not IData, the full dotted name goes on to the superclass.
		if (obj instanceof IData) {
			return(((IData)obj).getValue(name.substring(i + 1)));
		}

	} else {
		if (name.equals("adjustStock")) {
			// Primitive properties are returned boxed, so callers always get an Object.
			return(new Boolean(getAdjustStock()));
		} else if (name.equals("applyToTotal")) {
			return(new Boolean(getApplyToTotal()));
		} else if (name.equals("applyToTransactionTotal")) {
			return(new Boolean(getApplyToTransactionTotal()));
		} else if (name.equals("creationTimestamp")) {
			return(getCreationTimestamp());
		} else if (name.equals("discountable")) {
			return(new Boolean(getDiscountable()));
		} else if (name.equals("discounts")) {
			return(getDiscounts());
		} else if (name.equals("endData")) {
			return(getEndData());
		} else if (name.equals("informationLineType")) {
			return(new Integer(getInformationLineType()));
		} else if (name.equals("lineRefund")) {
			return(new Boolean(getLineRefund()));
		} else if (name.equals("linkedItems")) {
			return(getLinkedItems());
		} else if (name.equals("nonContributableValue")) {
			return(getNonContributableValue());
		} else if (name.equals("parent")) {
			return(getParent());
		} else if (name.equals("parentSale")) {
			return(getParentSale());
		} else if (name.equals("parentTender")) {
			return(getParentTender());
		} else if (name.equals("parentTransaction")) {
			return(getParentTransaction());
		} else if (name.equals("priceDiscountable")) {
			return(getPriceDiscountable());
		} else if (name.equals("priceSold")) {
			return(getPriceSold());
		} else if (name.equals("quantity")) {
			return(new Integer(getQuantity()));
		} else if (name.equals("reason")) {
			return(getReason());
		} else if (name.equals("refundLine")) {
			return(getRefundLine());
		} else if (name.equals("sku")) {
			return(getSku());
		} else if (name.equals("stockQuantity")) {
			return(new Double(getStockQuantity()));
		} else if (name.equals("taxMethod")) {
			return(new Integer(getTaxMethod()));
		} else if (name.equals("taxable")) {
			return(new Boolean(getTaxable()));
		} else if (name.equals("taxes")) {
			return(getTaxes());
		} else if (name.equals("value")) {
			return(getValue());
		} else if (name.equals("valueDiscountable")) {
			return(getValueDiscountable());
		} else if (name.equals("valueLine")) {
			return(getValueLine());
		} else if (name.equals("valueNoDiscounts")) {
			return(getValueNoDiscounts());
		} else if (name.equals("voidable")) {
			return(new Boolean(getVoidable()));
		} else if (name.equals("voided")) {
			return(new Boolean(getVoided()));
		} 
	}

	// Just try parent
	return(super.getValue(name));
}

/**
 * Flattening hook; this item adds no flattened posts.
 * @param posts The vector of flattened posts.
 * @param header The sales transaction header to be used.
 * @param parent The parent of this object.
 */
public void flatten(Vector posts, ITransaction header, IData parent) {}

/**
 * Flattening hook for the item itself; adds no flattened posts.
 * @param posts The vector of flattened posts.
 * @param header The sales transaction header to be used.
 * @param parent The parent of this object.
 */
private void flattenImpl(Vector posts, ITransaction header, IData parent) {}

/**
 * Flatten the lines of this object.
 * @param posts The vector of flattened posts.
 * @param header The sales transaction header to be used.
 * @param parent The parent of this object.
 * @param before Post before the sales transaction header.
 */
private void flattenLinesImpl(
		Vector posts,
		ITransaction header,
		IData parent,
		boolean before) {

	// Write discounts
	Vector vector = getDiscounts();
	// Discounts, linked items and taxes are written in that order, and a null vector is skipped.
	// Each element must be an ITransLine, or the cast throws.
	if (vector != null) {
		Enumeration enumeration = vector.elements();
		while(enumeration.hasMoreElements()) {
			ITransLine t = (ITransLine)enumeration.nextElement();
			// Only lines whose post-before-header flag matches are written, so one call with true
			// and one with false write each line once, on the matching side of the header.
			if (t.getPostBeforeHeader() == before)
				t.flatten(posts, header, parent);
		}
	}

	// Write linked items
	vector = getLinkedItems();
	if (vector != null) {
		Enumeration enumeration = vector.elements();
		while(enumeration.hasMoreElements()) {
			ITransLine t = (ITransLine)enumeration.nextElement();
			if (t.getPostBeforeHeader() == before)
				t.flatten(posts, header, parent);
		}
	}

	// Write taxes
	vector = getTaxes();
	if (vector != null) {
		Enumeration enumeration = vector.elements();
		while(enumeration.hasMoreElements()) {
			ITransLine t = (ITransLine)enumeration.nextElement();
			if (t.getPostBeforeHeader() == before)
				t.flatten(posts, header, parent);
		}
	}

}

/**
 * Return the value of the adjustStock property
 * @return boolean
 */
public boolean getAdjustStock() {
	return adjustStock;
}

/**
 * Set the value of the adjustStock property
 * @param value The new value
 */
public void setAdjustStock(boolean value) {
	// The old value is taken before assignment so the event can carry both values.
	boolean _oldValue = adjustStock;
	adjustStock = value;
	// Primitive setters fire only on a real change and only when someone is listening.
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
	}
}

/**
 * Return the value of the applyToTransactionTotal property
 * @return boolean
 */
public boolean getApplyToTransactionTotal() {
	return applyToTransactionTotal;
}

/**
 * Set the value of the applyToTransactionTotal property
 * @param value The new value
 */
public void setApplyToTransactionTotal(boolean value) {
	boolean _oldValue = applyToTransactionTotal;
	applyToTransactionTotal = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
	}
}

/**
 * Return the value of the discountable property
 * @return boolean
 */
public boolean getDiscountable() {
	return discountable;
}

/**
 * Set the value of the discountable property
 * @param value The new value
 */
public void setDiscountable(boolean value) {
	boolean _oldValue = discountable;
	discountable = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
	}
}

/**
 * Return the value of the lineRefund property
 * @return boolean
 */
public boolean getLineRefund() {
	return lineRefund;
}

/**
 * Set the value of the lineRefund property
 * @param value The new value
 */
public void setLineRefund(boolean value) {
	boolean _oldValue = lineRefund;
	lineRefund = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
	}
}

/**
 * Return the value of the nonContributableValue property
 * @return ICurrency
 */
public ICurrency getNonContributableValue() {
	return nonContributableValue;
}

/**
 * Set the value of the nonContributableValue property
 * @param value The new value
 */
public void setNonContributableValue(ICurrency value) {
	ICurrency _oldValue = nonContributableValue;
	nonContributableValue = value;
	// There is no equality test here, so the event fires on every call while listeners exist, even
	// when the value is unchanged.
	if (hasListeners()) {
		firePropertyChange("nonContributableValue", _oldValue, value);
	}
}

/**
 * Return the value of the priceDiscountable property
 * @return ICurrency
 */
public ICurrency getPriceDiscountable() {
	return priceDiscountable;
}

/**
 * Set the value of the priceDiscountable property
 * @param value The new value
 */
public void setPriceDiscountable(ICurrency value) {
	ICurrency _oldValue = priceDiscountable;
	priceDiscountable = value;
	if (hasListeners()) {
		firePropertyChange("priceDiscountable", _oldValue, value);
	}
}

/**
 * Returns the model of the reason in the relationship.
 * @return IReason
 */
public IReason getReason() {
	return reason;
}

/**
 * Set the model of the reason in the relationship.
 * @param value The new value.
 */
public void setReason(IReason value) {
	IReason _oldValue = this.reason;
	this.reason = value;
	if (hasListeners()) {
		firePropertyChange("reason", _oldValue, value);
	}
}

/**
 * Returns the model of the refund line in the relationship.
 * @return ITransLineRefund
 */
public ITransLineRefund getRefundLine() {
	return refundLine;
}

/**
 * Set the model of the refund line in the relationship.
 * @param value The new value.
 */
public void setRefundLine(ITransLineRefund value) {
	ITransLineRefund _oldValue = this.refundLine;
	this.refundLine = value;
	if (hasListeners()) {
		firePropertyChange("refundLine", _oldValue, value);
	}
}

/**
 * Returns the model of the stock item in the relationship.
 * @return ISku
 */
public ISku getSku() {
	return sku;
}

/**
 * Set the model of the stock item in the relationship.
 * @param value The new value.
 */
public void setSku(ISku value) {
	ISku _oldValue = this.sku;
	this.sku = value;
	if (hasListeners()) {
		firePropertyChange("sku", _oldValue, value);
	}
}

/**
 * Return the value of the stockQuantity property
 * @return double
 */
public double getStockQuantity() {
	return stockQuantity;
}

/**
 * Set the value of the stockQuantity property
 * @param value The new value
 */
public void setStockQuantity(double value) {
	double _oldValue = stockQuantity;
	stockQuantity = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
	}
}

/**
 * Return the value of the valueLine property
 * @return ICurrency
 */
public ICurrency getValueLine() {
	return valueLine;
}

/**
 * Set the value of the valueLine property
 * @param value The new value
 */
public void setValueLine(ICurrency value) {
	ICurrency _oldValue = valueLine;
	valueLine = value;
	if (hasListeners()) {
		firePropertyChange("valueLine", _oldValue, value);
	}
}

/**
 * Answer a string describing the object.
 * @return String The description of the object.
 */
public String toString() {
	// Collections, parent links and the refund line are left out, so printing never walks linked
	// objects.
	return(
	"SelfScanAdditionalInfoItem:adjustStock=" + getAdjustStock()	
	+ ":applyToTotal=" + getApplyToTotal()	
	+ ":applyToTransactionTotal=" + getApplyToTransactionTotal()	
	+ ":creationTimestamp=" + getCreationTimestamp()	
	+ ":discountable=" + getDiscountable()	
	+ ":endData=" + getEndData()	
	+ ":informationLineType=" + getInformationLineType()	
	+ ":lineRefund=" + getLineRefund()	
	+ ":nonContributableValue=" + getNonContributableValue()	
	+ ":priceDiscountable=" + getPriceDiscountable()	
	+ ":priceSold=" + getPriceSold()	
	+ ":quantity=" + getQuantity()	
	+ ":reason=" + getReason()	
	+ ":sku=" + getSku()	
	+ ":stockQuantity=" + getStockQuantity()	
	+ ":taxMethod=" + getTaxMethod()	
	+ ":taxable=" + getTaxable()	
	+ ":value=" + getValue()	
	+ ":valueDiscountable=" + getValueDiscountable()	
	+ ":valueLine=" + getValueLine()	
	+ ":valueNoDiscounts=" + getValueNoDiscounts()	
	+ ":voidable=" + getVoidable()	
	+ ":voided=" + getVoided()	
	);
}
}
