/*
 * Holds a loyalty reward summary line for a transaction and adds stock, discount, refund, reason,
 * SKU and line-value properties to the inherited ones. Each setter stores its value and then
 * notifies property listeners through the inherited hasListeners and firePropertyChange. equals,
 * hashCode, toString and getValue each cover the combined set of own and inherited properties,
 * reading them only through getters, so overridden getters change their results. getValue also
 * resolves dotted names by walking into any property that is itself IData. flattenLinesImpl walks
 * the child discount, linked-item and tax lines and flattens those whose post-before-header flag
 * matches the requested pass.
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
 * Becomes an ITransLine by layering the posting-side properties over the tranbase loyalty summary
 * line; every inherited value is reached through its getter, never through fields.
 */
public class LoyaltyRewardSummaryLine extends uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2L;
	/**
	 * Every own property starts false, zero or null, and none of the constructors changes these
	 * defaults.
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
	protected double stockQuantity = 0;
	protected ICurrency valueLine = null;
	/**
	 * Holds the object that equals is comparing this line against at the moment, so that a
	 * comparison which loops back to the same pair ends instead of recursing without limit; it is
	 * null outside equals.
	 */
	private Object recursive;

	public LoyaltyRewardSummaryLine() throws PosException {
		super();
	}

	/**
	 * Passes all arguments to the superclass unchanged, so the properties declared in this class
	 * keep their defaults.
	 */
	public LoyaltyRewardSummaryLine(int type, int count, int informationLineType, ICurrency value) throws PosException {
		super(type, count, informationLineType, value);
	}

	/**
	 * Also passes through to the superclass, so the fields declared here again keep their
	 * defaults.
	 */
	public LoyaltyRewardSummaryLine(ICurrency discountAmountGiven, boolean discountDefered, int loyaltyItemsCount, ICurrency loyaltyItemsValue) throws PosException {
		super(discountAmountGiven, discountDefered, loyaltyItemsCount, loyaltyItemsValue);
	}

	public Object clone() {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof LoyaltyRewardSummaryLine)) {
			return false;
		}
		// Returning true here breaks a cycle: if comparing some property of the pair calls back
		// into this.equals with the same argument, that inner call assumes equality and lets the
		// outer comparison decide.
		if (o == recursive) {
			return true;
		}
		// The guard is set before any property is read, so a re-entrant call made during the
		// comparisons below already sees it.
		recursive = o;
		// The finally block clears the guard on every return path, including the early false
		// returns and any exception from a getter.
		try {
			LoyaltyRewardSummaryLine rhs = (LoyaltyRewardSummaryLine)o;
			if (getAdjustStock() != rhs.getAdjustStock()) {
				return false;
			}
			if (getApplyToTotal() != rhs.getApplyToTotal()) {
				return false;
			}
			if (getApplyToTransactionTotal() != rhs.getApplyToTransactionTotal()) {
				return false;
			}
			// The same null-safe pattern repeats for every object-valued property below. For
			// example, a null creationTimestamp on both sides passes, and null against a set
			// timestamp returns false.
			if (getCreationTimestamp() == null) {
				if (rhs.getCreationTimestamp() != null) {
					return false;
				}
			}
			else if (!getCreationTimestamp().equals(rhs.getCreationTimestamp())) {
				return false;
			}
			if (getCurrentRewardType() != rhs.getCurrentRewardType()) {
				return false;
			}
			if (getDiscountWasDeffered() != rhs.getDiscountWasDeffered()) {
				return false;
			}
			if (getDiscountable() != rhs.getDiscountable()) {
				return false;
			}
			// The child line collections (discounts here, linkedItems and taxes further down) take
			// part in equality, even though hashCode leaves them out.
			if (getDiscounts() == null) {
				if (rhs.getDiscounts() != null) {
					return false;
				}
			}
			else if (!getDiscounts().equals(rhs.getDiscounts())) {
				return false;
			}
			if (getEndData() == null) {
				if (rhs.getEndData() != null) {
					return false;
				}
			}
			else if (!getEndData().equals(rhs.getEndData())) {
				return false;
			}
			if (getFormat() == null) {
				if (rhs.getFormat() != null) {
					return false;
				}
			}
			else if (!getFormat().equals(rhs.getFormat())) {
				return false;
			}
			if (getInformationLineType() != rhs.getInformationLineType()) {
				return false;
			}
			if (getLineRefund() != rhs.getLineRefund()) {
				return false;
			}
			if (getLinkedItems() == null) {
				if (rhs.getLinkedItems() != null) {
					return false;
				}
			}
			else if (!getLinkedItems().equals(rhs.getLinkedItems())) {
				return false;
			}
			if (getLoyaltyItemsCount() != rhs.getLoyaltyItemsCount()) {
				return false;
			}
			if (getLoyaltyItemsValue() == null) {
				if (rhs.getLoyaltyItemsValue() != null) {
					return false;
				}
			}
			else if (!getLoyaltyItemsValue().equals(rhs.getLoyaltyItemsValue())) {
				return false;
			}
			if (getNonContributableValue() == null) {
				if (rhs.getNonContributableValue() != null) {
					return false;
				}
			}
			else if (!getNonContributableValue().equals(rhs.getNonContributableValue())) {
				return false;
			}
			// The parent links are compared by their own equals, and that is one path by which a
			// comparison can reach back into this line and hit the guard above.
			if (getParent() == null) {
				if (rhs.getParent() != null) {
					return false;
				}
			}
			else if (!getParent().equals(rhs.getParent())) {
				return false;
			}
			if (getParentSale() == null) {
				if (rhs.getParentSale() != null) {
					return false;
				}
			}
			else if (!getParentSale().equals(rhs.getParentSale())) {
				return false;
			}
			if (getParentTender() == null) {
				if (rhs.getParentTender() != null) {
					return false;
				}
			}
			else if (!getParentTender().equals(rhs.getParentTender())) {
				return false;
			}
			if (getParentTransaction() == null) {
				if (rhs.getParentTransaction() != null) {
					return false;
				}
			}
			else if (!getParentTransaction().equals(rhs.getParentTransaction())) {
				return false;
			}
			if (getPriceDiscountable() == null) {
				if (rhs.getPriceDiscountable() != null) {
					return false;
				}
			}
			else if (!getPriceDiscountable().equals(rhs.getPriceDiscountable())) {
				return false;
			}
			if (getPriceSold() == null) {
				if (rhs.getPriceSold() != null) {
					return false;
				}
			}
			else if (!getPriceSold().equals(rhs.getPriceSold())) {
				return false;
			}
			if (getQuantity() != rhs.getQuantity()) {
				return false;
			}
			if (getReason() == null) {
				if (rhs.getReason() != null) {
					return false;
				}
			}
			else if (!getReason().equals(rhs.getReason())) {
				return false;
			}
			if (getRefundLine() == null) {
				if (rhs.getRefundLine() != null) {
					return false;
				}
			}
			else if (!getRefundLine().equals(rhs.getRefundLine())) {
				return false;
			}
			if (getSku() == null) {
				if (rhs.getSku() != null) {
					return false;
				}
			}
			else if (!getSku().equals(rhs.getSku())) {
				return false;
			}
			// stockQuantity is a double compared with !=, so under Java semantics 0.0 and -0.0
			// count as equal here.
			if (getStockQuantity() != rhs.getStockQuantity()) {
				return false;
			}
			if (getTaxMethod() != rhs.getTaxMethod()) {
				return false;
			}
			if (getTaxable() != rhs.getTaxable()) {
				return false;
			}
			if (getTaxes() == null) {
				if (rhs.getTaxes() != null) {
					return false;
				}
			}
			else if (!getTaxes().equals(rhs.getTaxes())) {
				return false;
			}
			if (getTotalPercentDiscount() == null) {
				if (rhs.getTotalPercentDiscount() != null) {
					return false;
				}
			}
			else if (!getTotalPercentDiscount().equals(rhs.getTotalPercentDiscount())) {
				return false;
			}
			if (getTotalPointsAwarded() != rhs.getTotalPointsAwarded()) {
				return false;
			}
			if (getTotalPointsInTimePeriod() != rhs.getTotalPointsInTimePeriod()) {
				return false;
			}
			if (getValue() == null) {
				if (rhs.getValue() != null) {
					return false;
				}
			}
			else if (!getValue().equals(rhs.getValue())) {
				return false;
			}
			if (getValueDiscountable() == null) {
				if (rhs.getValueDiscountable() != null) {
					return false;
				}
			}
			else if (!getValueDiscountable().equals(rhs.getValueDiscountable())) {
				return false;
			}
			if (getValueLine() == null) {
				if (rhs.getValueLine() != null) {
					return false;
				}
			}
			else if (!getValueLine().equals(rhs.getValueLine())) {
				return false;
			}
			if (getValueNoDiscounts() == null) {
				if (rhs.getValueNoDiscounts() != null) {
					return false;
				}
			}
			else if (!getValueNoDiscounts().equals(rhs.getValueNoDiscounts())) {
				return false;
			}
			if (getVoided() != rhs.getVoided()) {
				return false;
			}
			return true;
		}
		finally {
			recursive = null;
		}
	}

	/**
	 * Builds the hash by XOR-ing the hash of each property, and a null object property contributes
	 * nothing. It covers a subset of the properties equals checks, leaving out discounts,
	 * linkedItems, the parents, refundLine and taxes, so lines that are equal still hash alike.
	 */
	public int hashCode() {
		int result = 0;
		result ^= new Boolean(getAdjustStock()).hashCode();
		// XOR is order-free and self-cancelling: adjustStock and applyToTotal both true give 1231
		// ^ 1231 = 0, the same as both false, 1237 ^ 1237 = 0.
		result ^= new Boolean(getApplyToTotal()).hashCode();
		result ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		if (getCreationTimestamp() != null) {
			result ^= getCreationTimestamp().hashCode();
		}
		result ^= new Integer(getCurrentRewardType()).hashCode();
		result ^= new Boolean(getDiscountWasDeffered()).hashCode();
		result ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null) {
			result ^= getEndData().hashCode();
		}
		if (getFormat() != null) {
			result ^= getFormat().hashCode();
		}
		result ^= new Integer(getInformationLineType()).hashCode();
		result ^= new Boolean(getLineRefund()).hashCode();
		result ^= new Integer(getLoyaltyItemsCount()).hashCode();
		if (getLoyaltyItemsValue() != null) {
			result ^= getLoyaltyItemsValue().hashCode();
		}
		if (getNonContributableValue() != null) {
			result ^= getNonContributableValue().hashCode();
		}
		if (getPriceDiscountable() != null) {
			result ^= getPriceDiscountable().hashCode();
		}
		if (getPriceSold() != null) {
			result ^= getPriceSold().hashCode();
		}
		result ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null) {
			result ^= getReason().hashCode();
		}
		if (getSku() != null) {
			result ^= getSku().hashCode();
		}
		// Double.hashCode folds the 64-bit pattern of the value into an int, so any change in
		// stockQuantity that changes its bits can change the hash.
		result ^= new Double(getStockQuantity()).hashCode();
		result ^= new Integer(getTaxMethod()).hashCode();
		result ^= new Boolean(getTaxable()).hashCode();
		if (getTotalPercentDiscount() != null) {
			result ^= getTotalPercentDiscount().hashCode();
		}
		result ^= new Integer(getTotalPointsAwarded()).hashCode();
		result ^= new Integer(getTotalPointsInTimePeriod()).hashCode();
		if (getValue() != null) {
			result ^= getValue().hashCode();
		}
		if (getValueDiscountable() != null) {
			result ^= getValueDiscountable().hashCode();
		}
		if (getValueLine() != null) {
			result ^= getValueLine().hashCode();
		}
		if (getValueNoDiscounts() != null) {
			result ^= getValueNoDiscounts().hashCode();
		}
		result ^= new Boolean(getVoided()).hashCode();
		return result;
	}

	/**
	 * Looks up a property value by name and boxes primitive results as Boolean, Integer or Double.
	 * Any name not matched here, and any dotted name whose head does not resolve to IData, goes to
	 * super.getValue with the full original name. A null name throws at indexOf.
	 */
	public Object getValue(String name) {
		// The split is at the first dot only. For example, "sku.code" resolves "sku" and asks that
		// object for "code", while "a.b.c" passes "b.c" on to the IData found for "a".
		int p = name.indexOf('.');
		if (p >= 0) {
			Object o = getValue(name.substring(0, p));
			// If the head resolves to null or to a non-IData object, the lookup is not tried again
			// on the remainder. Control falls through to the superclass with the dotted name.
			if (o instanceof IData) {
				return ((IData)o).getValue(name.substring(p + 1));
			}
		}
		else {
			if (name.equals("adjustStock")) {
				return new Boolean(getAdjustStock());
			}
			if (name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			if (name.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			}
			if (name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}
			if (name.equals("currentRewardType")) {
				return new Integer(getCurrentRewardType());
			}
			if (name.equals("discountWasDeffered")) {
				return new Boolean(getDiscountWasDeffered());
			}
			if (name.equals("discountable")) {
				return new Boolean(getDiscountable());
			}
			if (name.equals("discounts")) {
				return getDiscounts();
			}
			if (name.equals("endData")) {
				return getEndData();
			}
			if (name.equals("format")) {
				return getFormat();
			}
			if (name.equals("informationLineType")) {
				return new Integer(getInformationLineType());
			}
			if (name.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			}
			if (name.equals("linkedItems")) {
				return getLinkedItems();
			}
			if (name.equals("loyaltyItemsCount")) {
				return new Integer(getLoyaltyItemsCount());
			}
			if (name.equals("loyaltyItemsValue")) {
				return getLoyaltyItemsValue();
			}
			if (name.equals("nonContributableValue")) {
				return getNonContributableValue();
			}
			if (name.equals("parent")) {
				return getParent();
			}
			if (name.equals("parentSale")) {
				return getParentSale();
			}
			if (name.equals("parentTender")) {
				return getParentTender();
			}
			if (name.equals("parentTransaction")) {
				return getParentTransaction();
			}
			if (name.equals("priceDiscountable")) {
				return getPriceDiscountable();
			}
			if (name.equals("priceSold")) {
				return getPriceSold();
			}
			if (name.equals("quantity")) {
				return new Integer(getQuantity());
			}
			if (name.equals("reason")) {
				return getReason();
			}
			if (name.equals("refundLine")) {
				return getRefundLine();
			}
			if (name.equals("sku")) {
				return getSku();
			}
			if (name.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			}
			if (name.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			}
			if (name.equals("taxable")) {
				return new Boolean(getTaxable());
			}
			if (name.equals("taxes")) {
				return getTaxes();
			}
			if (name.equals("totalPercentDiscount")) {
				return getTotalPercentDiscount();
			}
			if (name.equals("totalPointsAwarded")) {
				return new Integer(getTotalPointsAwarded());
			}
			if (name.equals("totalPointsInTimePeriod")) {
				return new Integer(getTotalPointsInTimePeriod());
			}
			if (name.equals("value")) {
				return getValue();
			}
			if (name.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			if (name.equals("valueLine")) {
				return getValueLine();
			}
			if (name.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			}
			if (name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// This is reached for unknown plain names and for dotted names that could not be resolved,
		// which leaves the final answer to the inherited lookup.
		return super.getValue(name);
	}

	/**
	 * Adds nothing to posts and ignores all of its arguments, so flattening this line leaves the
	 * output vector unchanged.
	 */
	public void flatten(Vector posts, ITransaction parent, IData container) {
	}

	private void flattenImpl(Vector posts, ITransaction parent, IData container) {
	}

	/**
	 * Appends the posts of the child lines in a fixed order: discounts first, then linked items,
	 * then taxes. parentFirst picks only the children whose getPostBeforeHeader equals it, so a
	 * call with true and a call with false together cover each child exactly once, on its chosen
	 * side of the header.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction parent, IData container, boolean parentFirst) {
		Vector v = getDiscounts();
		// A null collection is skipped. Each element is cast to ITransLine, so an element of any
		// other type throws ClassCastException partway through and leaves posts partly filled.
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == parentFirst) {
					line.flatten(posts, parent, container);
				}
			}
		}
		v = getLinkedItems();
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == parentFirst) {
					line.flatten(posts, parent, container);
				}
			}
		}
		v = getTaxes();
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == parentFirst) {
					line.flatten(posts, parent, container);
				}
			}
		}
	}

	public boolean getAdjustStock() {
		return adjustStock;
	}

	/**
	 * The boolean setters fire an event only when the value actually changes and at least one
	 * listener exists, wrapping the old and new values as Boolean.
	 */
	public void setAdjustStock(boolean adjustStock) {
		boolean _oldValue = this.adjustStock;
		this.adjustStock = adjustStock;
		if (_oldValue != adjustStock) {
			if (hasListeners()) {
				firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(adjustStock));
			}
		}
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean applyToTransactionTotal) {
		boolean _oldValue = this.applyToTransactionTotal;
		this.applyToTransactionTotal = applyToTransactionTotal;
		if (_oldValue != applyToTransactionTotal) {
			if (hasListeners()) {
				firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(applyToTransactionTotal));
			}
		}
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean discountable) {
		boolean _oldValue = this.discountable;
		this.discountable = discountable;
		if (_oldValue != discountable) {
			if (hasListeners()) {
				firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(discountable));
			}
		}
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean lineRefund) {
		boolean _oldValue = this.lineRefund;
		this.lineRefund = lineRefund;
		if (_oldValue != lineRefund) {
			if (hasListeners()) {
				firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(lineRefund));
			}
		}
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	/**
	 * The object-valued setters skip the change test and call firePropertyChange whenever
	 * listeners exist, even when the same reference is set again. Any filtering of equal values is
	 * left to the inherited firePropertyChange.
	 */
	public void setNonContributableValue(ICurrency nonContributableValue) {
		ICurrency _oldValue = this.nonContributableValue;
		this.nonContributableValue = nonContributableValue;
		// The new value is stored before listeners are told, so a listener that reads the property
		// back sees the updated value.
		if (hasListeners()) {
			firePropertyChange("nonContributableValue", _oldValue, nonContributableValue);
		}
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency priceDiscountable) {
		ICurrency _oldValue = this.priceDiscountable;
		this.priceDiscountable = priceDiscountable;
		if (hasListeners()) {
			firePropertyChange("priceDiscountable", _oldValue, priceDiscountable);
		}
	}

	public IReason getReason() {
		return reason;
	}

	public void setReason(IReason reason) {
		IReason _oldValue = this.reason;
		this.reason = reason;
		if (hasListeners()) {
			firePropertyChange("reason", _oldValue, reason);
		}
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	public void setRefundLine(ITransLineRefund refundLine) {
		ITransLineRefund _oldValue = this.refundLine;
		this.refundLine = refundLine;
		if (hasListeners()) {
			firePropertyChange("refundLine", _oldValue, refundLine);
		}
	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku sku) {
		ISku _oldValue = this.sku;
		this.sku = sku;
		if (hasListeners()) {
			firePropertyChange("sku", _oldValue, sku);
		}
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * The change test uses != on doubles, so setting NaN over NaN fires an event every time,
	 * because NaN != NaN is true in Java.
	 */
	public void setStockQuantity(double stockQuantity) {
		double _oldValue = this.stockQuantity;
		this.stockQuantity = stockQuantity;
		if (_oldValue != stockQuantity) {
			if (hasListeners()) {
				firePropertyChange("stockQuantity", new Double(_oldValue), new Double(stockQuantity));
			}
		}
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	public void setValueLine(ICurrency valueLine) {
		ICurrency _oldValue = this.valueLine;
		this.valueLine = valueLine;
		if (hasListeners()) {
			firePropertyChange("valueLine", _oldValue, valueLine);
		}
	}

	/**
	 * Builds a single colon-separated name=value string, and StringBuffer.append prints null
	 * properties as "null". It lists the same properties hashCode covers, leaving out discounts,
	 * linkedItems, the parents, refundLine and taxes, so the text never expands those linked
	 * objects.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("LoyaltyRewardSummaryLine");
		sb.append(":adjustStock=");
		sb.append(getAdjustStock());
		sb.append(":applyToTotal=");
		sb.append(getApplyToTotal());
		sb.append(":applyToTransactionTotal=");
		sb.append(getApplyToTransactionTotal());
		sb.append(":creationTimestamp=");
		sb.append(getCreationTimestamp());
		sb.append(":currentRewardType=");
		sb.append(getCurrentRewardType());
		sb.append(":discountWasDeffered=");
		sb.append(getDiscountWasDeffered());
		sb.append(":discountable=");
		sb.append(getDiscountable());
		sb.append(":endData=");
		sb.append(getEndData());
		sb.append(":format=");
		sb.append(getFormat());
		sb.append(":informationLineType=");
		sb.append(getInformationLineType());
		sb.append(":lineRefund=");
		sb.append(getLineRefund());
		sb.append(":loyaltyItemsCount=");
		sb.append(getLoyaltyItemsCount());
		sb.append(":loyaltyItemsValue=");
		sb.append(getLoyaltyItemsValue());
		sb.append(":nonContributableValue=");
		sb.append(getNonContributableValue());
		sb.append(":priceDiscountable=");
		sb.append(getPriceDiscountable());
		sb.append(":priceSold=");
		sb.append(getPriceSold());
		sb.append(":quantity=");
		sb.append(getQuantity());
		sb.append(":reason=");
		sb.append(getReason());
		sb.append(":sku=");
		sb.append(getSku());
		sb.append(":stockQuantity=");
		sb.append(getStockQuantity());
		sb.append(":taxMethod=");
		sb.append(getTaxMethod());
		sb.append(":taxable=");
		sb.append(getTaxable());
		sb.append(":totalPercentDiscount=");
		sb.append(getTotalPercentDiscount());
		sb.append(":totalPointsAwarded=");
		sb.append(getTotalPointsAwarded());
		sb.append(":totalPointsInTimePeriod=");
		sb.append(getTotalPointsInTimePeriod());
		sb.append(":value=");
		sb.append(getValue());
		sb.append(":valueDiscountable=");
		sb.append(getValueDiscountable());
		sb.append(":valueLine=");
		sb.append(getValueLine());
		sb.append(":valueNoDiscounts=");
		sb.append(getValueNoDiscounts());
		sb.append(":voided=");
		sb.append(getVoided());
		return sb.toString();
	}

}
