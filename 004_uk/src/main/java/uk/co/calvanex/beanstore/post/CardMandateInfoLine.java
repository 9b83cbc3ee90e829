/*
 * Adds sale-line properties to the tranbase card mandate info line: stock adjustment,
 * discountability, sold and discountable prices, quantity, SKU, reason, refund link and several
 * currency value breakdowns. Each property sits in a protected field behind a getter/setter pair,
 * and the setters notify property-change listeners when any are registered. equals, hashCode,
 * toString and the name-based getValue(String) each combine these new properties with inherited
 * ones such as card details, authorisation code, tax settings and voided state. getValue also
 * resolves dotted property paths by descending into nested IData values.
 */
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
 * The superclass has the same simple name, so it is named by its full package path; ITransLine and
 * ICloneable are declared again here alongside it.
 */
public class CardMandateInfoLine extends uk.co.calvanex.beanstore.tranbase.CardMandateInfoLine implements ITransLine, ICloneable {

	/**
	 * Changing this number makes instances serialized under the old number fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * All added properties start as false, zero or null, so the currency, reason, SKU and refund
	 * fields may be null until set; equals, hashCode and toString allow for that.
	 */
	protected boolean adjustStock = false;
	protected boolean applyToTransactionTotal = false;
	protected boolean discountable = false;
	protected boolean lineRefund = false;
	protected ICurrency nonContributableValue = null;
	protected ICurrency priceDiscountable = null;
	protected ICurrency priceSold = null;
	protected int quantity = 0;
	protected IReason reason = null;
	protected ITransLineRefund refundLine = null;
	protected ISku sku = null;
	protected double stockQuantity = 0.0;
	protected ICurrency valueDiscountable = null;
	protected ICurrency valueLine = null;
	protected ICurrency valueNoDiscounts = null;

	/**
	 * Only the superclass constructor runs here, and any PosException it throws passes straight to
	 * the caller.
	 */
	public CardMandateInfoLine () throws PosException {
		super();
	}

	/**
	 * Returns whatever the superclass clone produces; this override neither copies nor resets the
	 * fields declared in this class.
	 */
	public Object clone () {
		return super.clone();
	}

	// Object currently being compared; stops endless recursion through mutual references
	private Object recursive;

	public boolean equals (Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CardMandateInfoLine)) return false;
		// If obj is already being compared further up the call stack, the pair is treated as equal
		// so that a reference cycle, such as a parent comparing back to this line, ends instead of
		// recursing forever.
		if (obj == recursive) return true;
		// Marking must happen before any getter comparison, because comparing parent or linked
		// items can lead straight back into this method.
		recursive = obj;
		try {
			CardMandateInfoLine another = (CardMandateInfoLine)obj;
			// Primitive properties are compared with != and object properties with equals, so
			// every compared property must match for the result to be true.
			if (getAdjustStock() != another.getAdjustStock()) return false;
			if (getApplyToTotal() != another.getApplyToTotal()) return false;
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
			// Null-safe pattern repeated for each object property: two nulls count as a match, a
			// null on only one side makes the lines unequal, and otherwise the value's own equals
			// decides.
			if (getAuthorisationCode() == null) {
				if (another.getAuthorisationCode() != null) return false;
			} else if (!getAuthorisationCode().equals(another.getAuthorisationCode())) return false;
			if (getCardDetails() == null) {
				if (another.getCardDetails() != null) return false;
			} else if (!getCardDetails().equals(another.getCardDetails())) return false;
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if (getDiscountable() != another.getDiscountable()) return false;
			if (getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else if (!getEndData().equals(another.getEndData())) return false;
			if (getInformationLineType() != another.getInformationLineType()) return false;
			if (getLineRefund() != another.getLineRefund()) return false;
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null) return false;
			} else if (!getLinkedItems().equals(another.getLinkedItems())) return false;
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) return false;
			} else if (!getNonContributableValue().equals(another.getNonContributableValue())) return false;
			if (getParent() == null) {
				if (another.getParent() != null) return false;
			} else if (!getParent().equals(another.getParent())) return false;
			if (getParentSale() == null) {
				if (another.getParentSale() != null) return false;
			} else if (!getParentSale().equals(another.getParentSale())) return false;
			if (getParentTender() == null) {
				if (another.getParentTender() != null) return false;
			} else if (!getParentTender().equals(another.getParentTender())) return false;
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) return false;
			} else if (!getParentTransaction().equals(another.getParentTransaction())) return false;
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null) return false;
			} else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null) return false;
			} else if (!getPriceSold().equals(another.getPriceSold())) return false;
			if (getQuantity() != another.getQuantity()) return false;
			if (getReason() == null) {
				if (another.getReason() != null) return false;
			} else if (!getReason().equals(another.getReason())) return false;
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null) return false;
			} else if (!getRefundLine().equals(another.getRefundLine())) return false;
			if (getSku() == null) {
				if (another.getSku() != null) return false;
			} else if (!getSku().equals(another.getSku())) return false;
			if (getStockQuantity() != another.getStockQuantity()) return false;
			if (getTaxMethod() != another.getTaxMethod()) return false;
			if (getTaxable() != another.getTaxable()) return false;
			if (getValue() == null) {
				if (another.getValue() != null) return false;
			} else if (!getValue().equals(another.getValue())) return false;
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) return false;
			} else if (!getValueDiscountable().equals(another.getValueDiscountable())) return false;
			if (getValueLine() == null) {
				if (another.getValueLine() != null) return false;
			} else if (!getValueLine().equals(another.getValueLine())) return false;
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null) return false;
			} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
			if (getVoided() != another.getVoided()) return false;
			return true;
		} finally {
			// Clearing the marker in finally resets it even when a getter or nested equals throws,
			// so the next comparison does not wrongly short-circuit to true.
			recursive = null;
		}
	}

	public int hashCode () {
		// Combines properties with XOR, so their order does not matter. Parent, linked-item and
		// refund references are left out, and because those are a subset of what equals checks,
		// equal lines still get equal hashes.
		int hash = 0;
		// Boolean hashes are 1231 for true and 1237 for false, so two flags with the same value
		// cancel each other: for example, adjustStock and discountable both true give 1231 ^ 1231
		// = 0.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// A null property adds nothing to the hash, which matches equals treating two nulls as
		// equal.
		if (getAuthorisationCode() != null) hash ^= getAuthorisationCode().hashCode();
		if (getCardDetails() != null) hash ^= getCardDetails().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		hash ^= new Integer(getInformationLineType()).hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if (getNonContributableValue() != null) hash ^= getNonContributableValue().hashCode();
		if (getPriceDiscountable() != null) hash ^= getPriceDiscountable().hashCode();
		if (getPriceSold() != null) hash ^= getPriceSold().hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null) hash ^= getReason().hashCode();
		if (getSku() != null) hash ^= getSku().hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
		if (getValueLine() != null) hash ^= getValueLine().hashCode();
		if (getValueNoDiscounts() != null) hash ^= getValueNoDiscounts().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Looks up a property by name and boxes primitives as Boolean, Integer or Double. A name
	 * without a dot is matched exactly against the list below; an unmatched name falls through to
	 * the superclass lookup.
	 */
	public Object getValue (String name) {
		// A dotted name splits at its first dot. For example, "cardDetails.x" fetches cardDetails
		// here and then asks that value for "x", so deeper paths resolve one segment at a time.
		final int i = name.indexOf('.');
		if (i >= 0) {
			final Object obj = getValue(name.substring(0, i));
			// If the first segment resolves to null or to something that is not IData, control
			// leaves the if and the whole dotted name goes to super.getValue.
			if (obj instanceof IData) return ((IData)obj).getValue(name.substring(i + 1));
		} else {
			if (name.equals("adjustStock")) return new Boolean(getAdjustStock());
			if (name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
			if (name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
			if (name.equals("authorisationCode")) return getAuthorisationCode();
			if (name.equals("cardDetails")) return getCardDetails();
			if (name.equals("creationTimestamp")) return getCreationTimestamp();
			if (name.equals("discountable")) return new Boolean(getDiscountable());
			if (name.equals("endData")) return getEndData();
			if (name.equals("informationLineType")) return new Integer(getInformationLineType());
			if (name.equals("lineRefund")) return new Boolean(getLineRefund());
			if (name.equals("linkedItems")) return getLinkedItems();
			if (name.equals("nonContributableValue")) return getNonContributableValue();
			if (name.equals("parent")) return getParent();
			if (name.equals("parentSale")) return getParentSale();
			if (name.equals("parentTender")) return getParentTender();
			if (name.equals("parentTransaction")) return getParentTransaction();
			if (name.equals("priceDiscountable")) return getPriceDiscountable();
			if (name.equals("priceSold")) return getPriceSold();
			if (name.equals("quantity")) return new Integer(getQuantity());
			if (name.equals("reason")) return getReason();
			if (name.equals("refundLine")) return getRefundLine();
			if (name.equals("sku")) return getSku();
			if (name.equals("stockQuantity")) return new Double(getStockQuantity());
			if (name.equals("taxMethod")) return new Integer(getTaxMethod());
			if (name.equals("taxable")) return new Boolean(getTaxable());
			// "value" maps to the inherited no-argument getValue(), not to this method.
			if (name.equals("value")) return getValue();
			if (name.equals("valueDiscountable")) return getValueDiscountable();
			if (name.equals("valueLine")) return getValueLine();
			if (name.equals("valueNoDiscounts")) return getValueNoDiscounts();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Reached for unknown plain names and for dotted names whose head is not IData, which
		// leaves resolution of those names to the superclass.
		return super.getValue(name);
	}

	public void flatten (Vector posts, ITransaction header, IData root) {
	}

	private void flattenImpl (Vector posts, ITransaction header, IData root) {
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		final Vector vector = getLinkedItems();
		if (vector != null) {
			final Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				final ITransLine line = (ITransLine)elements.nextElement();
				if (line.getPostBeforeHeader() == before) line.flatten(posts, header, root);
			}
		}
	}

	public boolean getAdjustStock() {
		return adjustStock;
	}

	public void setAdjustStock(boolean value) {
		// The old value is captured before assignment so listeners receive both the old and the
		// new state.
		final boolean _oldValue = adjustStock;
		adjustStock = value;
		// Primitive setters fire only when the value actually changes and a listener exists; this
		// also skips creating the boxed Boolean objects when nobody is listening.
		if (_oldValue != value && hasListeners()) firePropertyChange("adjustStock", new Boolean(_oldValue), new  Boolean(value));
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean value) {
		final boolean _oldValue = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if (_oldValue != value && hasListeners()) firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new  Boolean(value));
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean value) {
		final boolean _oldValue = discountable;
		discountable = value;
		if (_oldValue != value && hasListeners()) firePropertyChange("discountable", new Boolean(_oldValue), new  Boolean(value));
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean value) {
		final boolean _oldValue = lineRefund;
		lineRefund = value;
		if (_oldValue != value && hasListeners()) firePropertyChange("lineRefund", new Boolean(_oldValue), new  Boolean(value));
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	public void setNonContributableValue(ICurrency value) {
		final ICurrency _oldValue = nonContributableValue;
		nonContributableValue = value;
		// Object-valued setters skip the change test here and fire whenever listeners exist, even
		// if the same reference is set again.
		if (hasListeners()) firePropertyChange("nonContributableValue", _oldValue, value);
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency value) {
		final ICurrency _oldValue = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners()) firePropertyChange("priceDiscountable", _oldValue, value);
	}

	public ICurrency getPriceSold() {
		return priceSold;
	}

	public void setPriceSold(ICurrency value) {
		final ICurrency _oldValue = priceSold;
		priceSold = value;
		if (hasListeners()) firePropertyChange("priceSold", _oldValue, value);
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int value) {
		final int _oldValue = quantity;
		quantity = value;
		// As with the boolean setters, no event fires when the quantity is set to its current
		// value.
		if (_oldValue != value && hasListeners()) firePropertyChange("quantity", new Integer(_oldValue), new  Integer(value));
	}

	public IReason getReason() {
		return reason;
	}

	public void setReason(IReason value) {
		final IReason _oldValue = reason;
		reason = value;
		if (hasListeners()) firePropertyChange("reason", _oldValue, value);
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	public void setRefundLine(ITransLineRefund value) {
		final ITransLineRefund _oldValue = refundLine;
		refundLine = value;
		if (hasListeners()) firePropertyChange("refundLine", _oldValue, value);
	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku value) {
		final ISku _oldValue = sku;
		sku = value;
		if (hasListeners()) firePropertyChange("sku", _oldValue, value);
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(double value) {
		final double _oldValue = stockQuantity;
		stockQuantity = value;
		// Compared with != on doubles, so setting NaN over NaN still counts as a change and fires
		// an event if listeners exist.
		if (_oldValue != value && hasListeners()) firePropertyChange("stockQuantity", new  Double(_oldValue), new Double(value));
	}

	public ICurrency getValueDiscountable() {
		return valueDiscountable;
	}

	public void setValueDiscountable(ICurrency value) {
		final ICurrency _oldValue = valueDiscountable;
		valueDiscountable = value;
		if (hasListeners()) firePropertyChange("valueDiscountable", _oldValue, value);
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	public void setValueLine(ICurrency value) {
		final ICurrency _oldValue = valueLine;
		valueLine = value;
		if (hasListeners()) firePropertyChange("valueLine", _oldValue, value);
	}

	public ICurrency getValueNoDiscounts() {
		return valueNoDiscounts;
	}

	public void setValueNoDiscounts(ICurrency value) {
		final ICurrency _oldValue = valueNoDiscounts;
		valueNoDiscounts = value;
		if (hasListeners()) firePropertyChange("valueNoDiscounts", _oldValue, value);
	}

	/**
	 * Builds a colon-separated name=value list in which null properties print as "null". Parent,
	 * linked-item and refund references are not included, so printing a line does not follow those
	 * links.
	 */
	public String toString () {
		return
			"CardMandateInfoLine:adjustStock=" + getAdjustStock() +
			":applyToTotal=" + getApplyToTotal() +
			":applyToTransactionTotal=" + getApplyToTransactionTotal() +
			":authorisationCode=" + getAuthorisationCode() +
			":cardDetails=" + getCardDetails() +
			":creationTimestamp=" + getCreationTimestamp() +
			":discountable=" + getDiscountable() +
			":endData=" + getEndData() +
			":informationLineType=" + getInformationLineType() +
			":lineRefund=" + getLineRefund() +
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
