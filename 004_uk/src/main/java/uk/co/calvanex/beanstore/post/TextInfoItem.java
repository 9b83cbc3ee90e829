/*
 * Extends the base text-information item with stock, refund, discount, reason, SKU and line-value
 * properties, and gives it value-based equality, hashing, lookup by property name and a text dump.
 * Each added property is a protected field with a getter and a setter, and the setters notify
 * registered listeners through firePropertyChange after storing the new value. equals, hashCode,
 * getValue and toString read all state through getters, so inherited and added properties are
 * handled the same way. getValue resolves dotted paths by walking nested IData objects and passes
 * unknown names to the superclass.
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

public class TextInfoItem extends uk.co.calvanex.beanstore.tranbase.TextInfoItem implements ITransLine, ICloneable {
	/**
	 * Class version identification
	**/
	private static final long serialVersionUID = 2L;   

	/**
	 * Properties added at this level; they start as false, null or 0.0 until a setter below is
	 * called, and each setter stores the value before notifying listeners.
	 */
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

	/**
	 * Both constructors only pass through to the superclass and can throw its PosException; the
	 * fields declared here keep their defaults.
	 */
	public TextInfoItem() throws PosException {
		super();
	}

	/**
	 * The text argument is handed unchanged to the superclass constructor.
	 */
	public TextInfoItem(String text) throws PosException {
		super(text);
	}

	/**
	 * Returns whatever the superclass clone produces; none of the fields declared here are handled
	 * separately.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Compares two items property by property through their getters, inherited ones included, and
	 * returns false at the first mismatch; the instanceof test lets subclasses of this class match
	 * as well.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (!(obj instanceof TextInfoItem))
			return false;

		// If this object is already comparing itself against obj further up the call stack, such
		// as through a parent whose equals compares back to this item, a cycle has been reached,
		// so this level answers true and lets the outer level decide.
		if (obj == recursive)
			return true;

		// Recorded before any nested comparison so that a nested equals reaching this same pair
		// stops at the check above.
		recursive = obj;
		try {
			TextInfoItem another = (TextInfoItem)obj;
			if (getAdjustStock() != another.getAdjustStock())
				return false;

			if (getApplyToTotal() != another.getApplyToTotal())
				return false;

			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;

			// Every reference property uses the same pattern: two nulls match, a null against a
			// non-null is a mismatch, and otherwise the value's own equals decides.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;

			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;

			if (getDiscountable() != another.getDiscountable())
				return false;

			// Discounts are a Vector, whose equals compares elements pairwise in order, so the
			// same discounts held in another order do not match.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return false;

			} else if (!getDiscounts().equals(another.getDiscounts()))
				return false;

			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;

			} else if (!getEndData().equals(another.getEndData()))
				return false;

			if (getFormat() == null) {
				if (another.getFormat() != null)
					return false;

			} else if (!getFormat().equals(another.getFormat()))
				return false;

			if (getInformationLineType() != another.getInformationLineType())
				return false;

			if (getLineRefund() != another.getLineRefund())
				return false;

			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return false;

			} else if (!getLinkedItems().equals(another.getLinkedItems()))
				return false;

			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return false;

			} else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return false;

			// Parent links are compared with their own equals, which can lead back to this item;
			// the recursive guard ends such a loop.
			if (getParent() == null) {
				if (another.getParent() != null)
					return false;

			} else if (!getParent().equals(another.getParent()))
				return false;

			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return false;

			} else if (!getParentSale().equals(another.getParentSale()))
				return false;

			if (getParentTender() == null) {
				if (another.getParentTender() != null)
					return false;

			} else if (!getParentTender().equals(another.getParentTender()))
				return false;

			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;

			} else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;

			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return false;

			} else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
				return false;

			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return false;

			} else if (!getPriceSold().equals(another.getPriceSold()))
				return false;

			// Primitive properties are compared directly with != and need no null handling.
			if (getQuantity() != another.getQuantity())
				return false;

			if (getReason() == null) {
				if (another.getReason() != null)
					return false;

			} else if (!getReason().equals(another.getReason()))
				return false;

			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return false;

			} else if (!getRefundLine().equals(another.getRefundLine()))
				return false;

			if (getSku() == null) {
				if (another.getSku() != null)
					return false;

			} else if (!getSku().equals(another.getSku()))
				return false;

			// stockQuantity is a double compared with !=, so 0.0 and -0.0 count as equal and NaN
			// never matches, not even itself.
			if (getStockQuantity() != another.getStockQuantity())
				return false;

			if (getTaxMethod() != another.getTaxMethod())
				return false;

			if (getTaxable() != another.getTaxable())
				return false;

			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return false;

			} else if (!getTaxes().equals(another.getTaxes()))
				return false;

			if (getValue() == null) {
				if (another.getValue() != null)
					return false;

			} else if (!getValue().equals(another.getValue()))
				return false;

			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;

			} else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return false;

			if (getValueLine() == null) {
				if (another.getValueLine() != null)
					return false;

			} else if (!getValueLine().equals(another.getValueLine()))
				return false;

			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;

			} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;

			if (getVoided() != another.getVoided())
				return false;

			return true;
		} finally {
			// Cleared on every exit, including early false returns and exceptions, so a later call
			// on this object is not cut short by a stale value.
			recursive = null;
		}
	}

	/**
	 * Combines property hashes with XOR starting from 0, and a null reference adds nothing. Only
	 * properties that equals also compares are hashed; collections, parent links and the refund
	 * line are left out.
	 */
	public int hashCode() {
		int hash = 0;
		// Boolean.hashCode is 1231 for true and 1237 for false, so adjustStock true and
		// applyToTotal true give 1231 ^ 1231 = 0 before the third flag is mixed in.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getFormat() != null)
			hash ^= getFormat().hashCode();
		hash ^= new Integer(getInformationLineType()).hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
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
		// Double.hashCode folds the 64-bit pattern of the value into an int.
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
		return hash;
	}

	/**
	 * Looks up a property by name and boxes primitives. A name with a dot is split at its first
	 * dot, so "sku.x" fetches sku and asks that IData for "x", which may split again for deeper
	 * paths.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			// If the first segment is null or not an IData, control falls through to the
			// superclass call below with the whole dotted name.
			if (obj instanceof IData)
				return ((IData)obj).getValue(name.substring(i + 1));

		} else if (name.equals("adjustStock"))
			return new Boolean(getAdjustStock());

		else if (name.equals("applyToTotal"))
			return new Boolean(getApplyToTotal());

		else if (name.equals("applyToTransactionTotal"))
			return new Boolean(getApplyToTransactionTotal());

		else if (name.equals("creationTimestamp"))
			return getCreationTimestamp();

		else if (name.equals("discountable"))
			return new Boolean(getDiscountable());

		else if (name.equals("discounts"))
			return getDiscounts();

		else if (name.equals("endData"))
			return getEndData();

		else if (name.equals("format"))
			return getFormat();

		else if (name.equals("informationLineType"))
			return new Integer(getInformationLineType());

		else if (name.equals("lineRefund"))
			return new Boolean(getLineRefund());

		else if (name.equals("linkedItems"))
			return getLinkedItems();

		else if (name.equals("nonContributableValue"))
			return getNonContributableValue();

		else if (name.equals("parent"))
			return getParent();

		else if (name.equals("parentSale"))
			return getParentSale();

		else if (name.equals("parentTender"))
			return getParentTender();

		else if (name.equals("parentTransaction"))
			return getParentTransaction();

		else if (name.equals("priceDiscountable"))
			return getPriceDiscountable();

		else if (name.equals("priceSold"))
			return getPriceSold();

		else if (name.equals("quantity"))
			return new Integer(getQuantity());

		else if (name.equals("reason"))
			return getReason();

		else if (name.equals("refundLine"))
			return getRefundLine();

		else if (name.equals("sku"))
			return getSku();

		else if (name.equals("stockQuantity"))
			return new Double(getStockQuantity());

		else if (name.equals("taxMethod"))
			return new Integer(getTaxMethod());

		else if (name.equals("taxable"))
			return new Boolean(getTaxable());

		else if (name.equals("taxes"))
			return getTaxes();

		else if (name.equals("value"))
			return getValue();

		else if (name.equals("valueDiscountable"))
			return getValueDiscountable();

		else if (name.equals("valueLine"))
			return getValueLine();

		else if (name.equals("valueNoDiscounts"))
			return getValueNoDiscounts();

		else if (name.equals("voided"))
			return new Boolean(getVoided());

		// Reached for names not matched above and for dotted names whose head was not an IData.
		return super.getValue(name);
	}

	public void flatten(Vector posts, ITransaction header, IData root) {
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {
	}

	/**
	 * Flattens child lines into posts in a fixed order: discounts, then linked items, then taxes.
	 * It passes on only those whose getPostBeforeHeader equals before, so calling it once with
	 * true and once with false covers each child exactly once.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// Each collection may be null, in which case it is skipped; every element is cast to
		// ITransLine, so any other element type throws ClassCastException.
		Vector vector = getDiscounts();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		vector = getTaxes();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public boolean getAdjustStock() {
		return adjustStock;
	}

	/**
	 * Boolean setters fire only when the value really changes and a listener exists; the field is
	 * assigned first, so listeners calling the getter see the new value.
	 */
	public void setAdjustStock(boolean value) {
		boolean oldValue = adjustStock;
		adjustStock = value;
		if (oldValue != value && hasListeners())
			firePropertyChange("adjustStock", new Boolean(oldValue), new Boolean(value));
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean value) {
		boolean oldValue = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if (oldValue != value && hasListeners())
			firePropertyChange("applyToTransactionTotal", new Boolean(oldValue), new Boolean(value));
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean value) {
		boolean oldValue = discountable;
		discountable = value;
		if (oldValue != value && hasListeners())
			firePropertyChange("discountable", new Boolean(oldValue), new Boolean(value));
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean value) {
		boolean oldValue = lineRefund;
		lineRefund = value;
		if (oldValue != value && hasListeners())
			firePropertyChange("lineRefund", new Boolean(oldValue), new Boolean(value));
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	/**
	 * Reference setters fire whenever listeners exist, without comparing old and new, so setting
	 * the same object again still calls firePropertyChange.
	 */
	public void setNonContributableValue(ICurrency value) {
		ICurrency oldValue = nonContributableValue;
		nonContributableValue = value;
		if (hasListeners())
			firePropertyChange("nonContributableValue", oldValue, value);
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency value) {
		ICurrency oldValue = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners())
			firePropertyChange("priceDiscountable", oldValue, value);
	}

	public IReason getReason() {
		return reason;
	}

	public void setReason(IReason value) {
		IReason oldValue = reason;
		reason = value;
		if (hasListeners())
			firePropertyChange("reason", oldValue, value);
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	public void setRefundLine(ITransLineRefund value) {
		ITransLineRefund oldValue = refundLine;
		refundLine = value;
		if (hasListeners())
			firePropertyChange("refundLine", oldValue, value);
	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku value) {
		ISku oldValue = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", oldValue, value);
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * Uses != as equals does, so replacing 0.0 with -0.0 sends no event.
	 */
	public void setStockQuantity(double value) {
		double oldValue = stockQuantity;
		stockQuantity = value;
		if (oldValue != value && hasListeners())
			firePropertyChange("stockQuantity", new Double(oldValue), new Double(value));
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	public void setValueLine(ICurrency value) {
		ICurrency oldValue = valueLine;
		valueLine = value;
		if (hasListeners())
			firePropertyChange("valueLine", oldValue, value);
	}

	/**
	 * Builds the class name followed by colon-separated name=value pairs, such as
	 * "TextInfoItem:adjustStock=false:applyToTotal=...". Null values print as "null", and
	 * discounts, linked items, parents, the refund line and taxes are not included.
	 */
	public String toString() {
		String s = null;

		s = "TextInfoItem:" +
			"adjustStock=" + getAdjustStock() + ":" +
			"applyToTotal=" + getApplyToTotal() + ":" +
			"applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" +
			"creationTimestamp=" + getCreationTimestamp() + ":" +
			"discountable=" + getDiscountable() + ":" +
			"endData=" + getEndData() + ":" +
			"format=" + getFormat() + ":" +
			"informationLineType=" + getInformationLineType() + ":" +
			"lineRefund=" + getLineRefund() + ":" +
			"nonContributableValue=" + getNonContributableValue() + ":" +
			"priceDiscountable=" + getPriceDiscountable() + ":" +
			"priceSold=" + getPriceSold() + ":" +
			"quantity=" + getQuantity() + ":" +
			"reason=" + getReason() + ":" +
			"sku=" + getSku() + ":" +
			"stockQuantity=" + getStockQuantity() + ":" +
			"taxMethod=" + getTaxMethod() + ":" +
			"taxable=" + getTaxable() + ":" +
			"value=" + getValue() + ":" +
			"valueDiscountable=" + getValueDiscountable() + ":" +
			"valueLine=" + getValueLine() + ":" +
			"valueNoDiscounts=" + getValueNoDiscounts() + ":" +
			"voided=" + getVoided();

		return s;
	}

	// Object currently being compared in equals, to stop endless recursion over cyclic references
	private Object recursive;
}
