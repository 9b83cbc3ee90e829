/*
 * Models an audit information line for an unknown item as a property bean built on the tranbase
 * superclass of the same name, adding refund, stock, discount and value properties of its own.
 * equals, hashCode, toString and the name-based getValue all cover both these and the inherited
 * properties through their getters. flatten turns the line into posting records: child discount,
 * linked-item and tax lines flagged to post before the header go first, then one TxnDetailData and
 * one InformationLineData record keyed from the transaction header, then the remaining child
 * lines. Setters notify registered property listeners, and equals uses the recursive field to stop
 * reference cycles from recursing forever.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.InformationLineData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class PosAuditInfoLineUnknown extends uk.co.calvanex.beanstore.tranbase.PosAuditInfoLineUnknown implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2;

	/**
	 * Properties held by this subclass; everything else read below (description, quantity, endData
	 * and so on) comes from superclass getters. Objects start null, flags false and stockQuantity
	 * zero.
	 */
	protected String additionalInfo1 = null;
	protected boolean adjustStock = false;
	protected boolean applyToTransactionTotal = false;
	protected boolean discountable = false;
	protected boolean lineRefund = false;
	protected ICurrency nonContributableValue = null;
	protected ICurrency priceDiscountable = null;
	protected IReason reason = null;
	protected ITransLineRefund refundLine = null;
	protected ISku sku = null;
	/**
	 * Stored as a double, unlike the int quantity, so it is boxed as a Double wherever it is
	 * compared, hashed or looked up by name.
	 */
	protected double stockQuantity = 0;
	protected ICurrency valueLine = null;

	/**
	 * Holds the argument of an equals call in progress, so that a nested comparison reaching back
	 * to the same object returns true instead of recursing without end.
	 */
	private Object recursive;

	public PosAuditInfoLineUnknown() throws PosException {
		super();
	}

	/**
	 * Returns whatever the superclass clone produces; nothing in this method copies the fields
	 * declared here separately.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Two lines are equal when every own and inherited property matches: object properties by
	 * null-safe equals, primitives by ==. The parent, transaction, discount, tax and refund
	 * references are compared too, which is why the recursion guard is needed.
	 */
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof PosAuditInfoLineUnknown)) return false;
		// Reached when comparing a referenced object leads back into this method with the object
		// already being compared; treating it as equal lets the outer comparison decide.
		if (obj == recursive) return true;
		try {
			// Set before any nested equals runs, so a cycle such as a parent whose equals compares
			// its child lines is caught on the way back.
			recursive = obj;
			PosAuditInfoLineUnknown another = (PosAuditInfoLineUnknown) obj;
			if (getAdditionalInfo1() == null) {
				if (another.getAdditionalInfo1() != null) return false;
			} else if (!getAdditionalInfo1().equals(another.getAdditionalInfo1())) return false;
			if (getAdjustStock() != another.getAdjustStock()) return false;
			if (getApplyToTotal() != another.getApplyToTotal()) return false;
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if (getDescription() == null) {
				if (another.getDescription() != null) return false;
			} else if (!getDescription().equals(another.getDescription())) return false;
			if (getDiscountable() != another.getDiscountable()) return false;
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null) return false;
			} else if (!getDiscounts().equals(another.getDiscounts())) return false;
			if (getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else if (!getEndData().equals(another.getEndData())) return false;
			if (getInformation() == null) {
				if (another.getInformation() != null) return false;
			} else if (!getInformation().equals(another.getInformation())) return false;
			if (getInformationElements() == null) {
				if (another.getInformationElements() != null) return false;
			} else if (!getInformationElements().equals(another.getInformationElements())) return false;
			if (getInformationLineType() != another.getInformationLineType()) return false;
			if (getInformationType() != another.getInformationType()) return false;
			if (getItemUnknown() != another.getItemUnknown()) return false;
			if (getLineRefund() != another.getLineRefund()) return false;
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null) return false;
			} else if (!getLinkedItems().equals(another.getLinkedItems())) return false;
			if (getManagerCode() == null) {
				if (another.getManagerCode() != null) return false;
			} else if (!getManagerCode().equals(another.getManagerCode())) return false;
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) return false;
			} else if (!getNonContributableValue().equals(another.getNonContributableValue())) return false;
			if (getOperatorCode() == null) {
				if (another.getOperatorCode() != null) return false;
			} else if (!getOperatorCode().equals(another.getOperatorCode())) return false;
			if (getParent() == null) {
				if (another.getParent() != null) return false;
			} else if (!getParent().equals(another.getParent())) return false;
			if (getParentDetailCode() != another.getParentDetailCode()) return false;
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
			if (getSelfScanType() != another.getSelfScanType()) return false;
			if (getSellingCode() == null) {
				if (another.getSellingCode() != null) return false;
			} else if (!getSellingCode().equals(another.getSellingCode())) return false;
			if (getSku() == null) {
				if (another.getSku() != null) return false;
			} else if (!getSku().equals(another.getSku())) return false;
			if (getSkuCode() == null) {
				if (another.getSkuCode() != null) return false;
			} else if (!getSkuCode().equals(another.getSkuCode())) return false;
			// double compared with !=, so a NaN stock quantity never matches, while 0.0 and -0.0
			// do.
			if (getStockQuantity() != another.getStockQuantity()) return false;
			if (getTaxMethod() != another.getTaxMethod()) return false;
			if (getTaxable() != another.getTaxable()) return false;
			if (getTaxes() == null) {
				if (another.getTaxes() != null) return false;
			} else if (!getTaxes().equals(another.getTaxes())) return false;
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
			// Cleared in finally so the guard cannot leak into the next call, even when a nested
			// equals throws.
			recursive = null;
		}
	}

	/**
	 * XOR of the hash codes of the scalar properties, with null values contributing nothing.
	 * Parent, transaction, discount, linked-item, tax and refund-line references are left out, so
	 * hashing never walks into them, and objects that are equal still hash the same. Because XOR
	 * cancels, two flags holding the same value contribute zero together: if adjustStock and
	 * discountable are both true, 1231 ^ 1231 = 0.
	 */
	public int hashCode() {
		int hash = 0;
		if (getAdditionalInfo1() != null) hash ^= getAdditionalInfo1().hashCode();
		hash ^= (new Boolean(getAdjustStock())).hashCode();
		hash ^= (new Boolean(getApplyToTotal())).hashCode();
		hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getDescription() != null) hash ^= getDescription().hashCode();
		hash ^= (new Boolean(getDiscountable())).hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getInformation() != null) hash ^= getInformation().hashCode();
		if (getInformationElements() != null) hash ^= getInformationElements().hashCode();
		hash ^= (new Integer(getInformationLineType())).hashCode();
		hash ^= (new Integer(getInformationType())).hashCode();
		hash ^= (new Boolean(getItemUnknown())).hashCode();
		hash ^= (new Boolean(getLineRefund())).hashCode();
		if (getManagerCode() != null) hash ^= getManagerCode().hashCode();
		if (getNonContributableValue() != null) hash ^= getNonContributableValue().hashCode();
		if (getOperatorCode() != null) hash ^= getOperatorCode().hashCode();
		hash ^= (new Short(getParentDetailCode())).hashCode();
		if (getPriceDiscountable() != null) hash ^= getPriceDiscountable().hashCode();
		if (getPriceSold() != null) hash ^= getPriceSold().hashCode();
		hash ^= (new Integer(getQuantity())).hashCode();
		if (getReason() != null) hash ^= getReason().hashCode();
		hash ^= (new Integer(getSelfScanType())).hashCode();
		if (getSellingCode() != null) hash ^= getSellingCode().hashCode();
		if (getSku() != null) hash ^= getSku().hashCode();
		if (getSkuCode() != null) hash ^= getSkuCode().hashCode();
		hash ^= (new Double(getStockQuantity())).hashCode();
		hash ^= (new Integer(getTaxMethod())).hashCode();
		hash ^= (new Boolean(getTaxable())).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
		if (getValueLine() != null) hash ^= getValueLine().hashCode();
		if (getValueNoDiscounts() != null) hash ^= getValueNoDiscounts().hashCode();
		hash ^= (new Boolean(getVoided())).hashCode();
		return hash;
	}

	/**
	 * Resolves a property by name, boxing primitives. A dotted path such as
	 * "endData.store.storeCode" first resolves "endData" here, then hands "store.storeCode" to
	 * that object's own getValue, so each segment is resolved by the object it lands on.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			// When the first segment is null or not IData, control falls through to the superclass
			// lookup with the whole dotted name.
			if (obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(i + 1));
			}
		} else {
			if (name.equals("additionalInfo1")) return getAdditionalInfo1();
			if (name.equals("adjustStock")) return new Boolean(getAdjustStock());
			if (name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
			if (name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
			if (name.equals("creationTimestamp")) return getCreationTimestamp();
			if (name.equals("description")) return getDescription();
			if (name.equals("discountable")) return new Boolean(getDiscountable());
			if (name.equals("discounts")) return getDiscounts();
			if (name.equals("endData")) return getEndData();
			if (name.equals("information")) return getInformation();
			if (name.equals("informationElements")) return getInformationElements();
			if (name.equals("informationLineType")) return new Integer(getInformationLineType());
			if (name.equals("informationType")) return new Integer(getInformationType());
			if (name.equals("itemUnknown")) return new Boolean(getItemUnknown());
			if (name.equals("lineRefund")) return new Boolean(getLineRefund());
			if (name.equals("linkedItems")) return getLinkedItems();
			if (name.equals("managerCode")) return getManagerCode();
			if (name.equals("nonContributableValue")) return getNonContributableValue();
			if (name.equals("operatorCode")) return getOperatorCode();
			if (name.equals("parent")) return getParent();
			if (name.equals("parentDetailCode")) return new Short(getParentDetailCode());
			if (name.equals("parentSale")) return getParentSale();
			if (name.equals("parentTender")) return getParentTender();
			if (name.equals("parentTransaction")) return getParentTransaction();
			if (name.equals("priceDiscountable")) return getPriceDiscountable();
			if (name.equals("priceSold")) return getPriceSold();
			if (name.equals("quantity")) return new Integer(getQuantity());
			if (name.equals("reason")) return getReason();
			if (name.equals("refundLine")) return getRefundLine();
			if (name.equals("selfScanType")) return new Integer(getSelfScanType());
			if (name.equals("sellingCode")) return getSellingCode();
			if (name.equals("sku")) return getSku();
			if (name.equals("skuCode")) return getSkuCode();
			if (name.equals("stockQuantity")) return new Double(getStockQuantity());
			if (name.equals("taxMethod")) return new Integer(getTaxMethod());
			if (name.equals("taxable")) return new Boolean(getTaxable());
			if (name.equals("taxes")) return getTaxes();
			if (name.equals("value")) return getValue();
			if (name.equals("valueDiscountable")) return getValueDiscountable();
			if (name.equals("valueLine")) return getValueLine();
			if (name.equals("valueNoDiscounts")) return getValueNoDiscounts();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Reached for unknown names and for unresolved dotted paths; the superclass decides what
		// those return.
		return super.getValue(name);
	}

	/**
	 * The order matters: before-header child lines, then this line's own records, then
	 * after-header child lines. Each child flattens in exactly one of the two passes because its
	 * flag is compared against true and then false.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds the records for this line. Key fields are filled before addToPosts and the data
	 * fields after it, because the remaining fields are written to whatever record addToPosts
	 * returns, not necessarily the one passed in.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {

		TxnDetailData _dTxnDetail;
		_dTxnDetail = new TxnDetailData();
		// Company, store, till and transaction number all come from dotted lookups on the header,
		// so this line and its sibling records share the same key.
		_dTxnDetail.companyCode = (java.lang.String) header.getValue("endData.store.companyCode");
		// Falls back to detail 0 when this line has no endData, which gives every such line the
		// same detail key.
		_dTxnDetail.detailNumber =
			getEndData() == null
				? (short) 0
				: getEndData().getDetail();
		_dTxnDetail.storeCode = (java.lang.String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (java.lang.String) header.getValue("endData.till.tillNumber");
		// The header returns an object for the transaction number; FlattenHelper.unwrapInteger
		// turns it into the key value.
		_dTxnDetail.transactionNumber =
			FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		_dTxnDetail.description = getDescription();
		// Reads the inherited field directly rather than through getItemUnknown, unlike the other
		// assignments here.
		_dTxnDetail.itemUnknown = itemUnknown;
		_dTxnDetail.level =
			getEndData() == null
				? (short) 0
				: getEndData().getLevel();
		_dTxnDetail.managerCode = getManagerCode();
		_dTxnDetail.operatorOperatorCode = getOperatorCode();
		_dTxnDetail.parentNumber = getParentDetailCode();
		_dTxnDetail.pluNumber = getSellingCode();
		_dTxnDetail.quantitySold = getQuantity();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// Null when either endData or its salesPerson is missing, so the record still posts
		// without a sales person code.
		_dTxnDetail.salesPersonCode =
			getEndData() == null
				|| getEndData().getSalesPerson() == null
				? null
				: getEndData().getSalesPerson().getCode();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.skuCode = getSkuCode();
		// Every detail record from this class is posted with line type 15.
		_dTxnDetail.transLineTypeTransLineType = (int) 15;

		InformationLineData _dInformationLine;
		_dInformationLine = new InformationLineData();
		_dInformationLine.companyCode = (java.lang.String) header.getValue("endData.store.companyCode");
		// Fixed at 1 because this line posts a single information record.
		_dInformationLine.sequenceNr = 1;
		_dInformationLine.storeCode = (java.lang.String) header.getValue("endData.store.storeCode");
		// The till number from the header is stored in the tillShortDesc column of this record.
		_dInformationLine.tillShortDesc = (java.lang.String) header.getValue("endData.till.tillNumber");
		// The same detail number as the TxnDetailData above, widened to int, which ties the
		// information record to its detail record; it is likewise 0 when endData is null.
		_dInformationLine.txnDetailNr =
			getEndData() == null
				? (int) 0
				: (int) getEndData().getDetail();
		_dInformationLine.txnHeaderNr =
			FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dInformationLine._action = header.action();
		_dInformationLine._opaqueData = null;
		// As with the detail record, the information text and type are set only on the instance
		// addToPosts returns.
		_dInformationLine = (InformationLineData) addToPosts(posts, _dInformationLine);
		_dInformationLine.information = getInformation();
		// The informationType property is posted as valcConst.
		_dInformationLine.valcConst = getInformationType();
	}

	/**
	 * Walks the discount, linked-item and tax vectors in that order and flattens each line whose
	 * getPostBeforeHeader equals before. A null vector is skipped, and every element must
	 * implement ITransLine or the cast fails.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

		Vector lines;
		ITransLine line;

		lines = getDiscounts();
		if (null != lines) {
			for (Enumeration elements = lines.elements(); elements.hasMoreElements();) {
				line = (ITransLine) elements.nextElement();
				// Each child is flattened with the same posts, header and root, so its records
				// land in the same list with the same key values.
				if (line.getPostBeforeHeader() == before) {
					line.flatten(posts, header, root);
				}
			}
		}

		lines = getLinkedItems();
		if (null != lines) {
			for (Enumeration elements = lines.elements(); elements.hasMoreElements();) {
				line = (ITransLine) elements.nextElement();
				if (line.getPostBeforeHeader() == before) {
					line.flatten(posts, header, root);
				}
			}
		}

		lines = getTaxes();
		if (null != lines) {
			for (Enumeration elements = lines.elements(); elements.hasMoreElements();) {
				line = (ITransLine) elements.nextElement();
				if (line.getPostBeforeHeader() == before) {
					line.flatten(posts, header, root);
				}
			}
		}
	}

	public String getAdditionalInfo1() {
		return additionalInfo1;
	}

	/**
	 * Object-valued setters fire a change event whenever listeners exist, even if the new value
	 * equals the old one.
	 */
	public void setAdditionalInfo1(String value) {
		String _oldValue = additionalInfo1;
		additionalInfo1 = value;
		if (hasListeners())
			firePropertyChange("additionalInfo1", _oldValue, value);
	}

	public boolean getAdjustStock() {
		return adjustStock;
	}

	public void setAdjustStock(boolean value) {
		boolean _oldValue = adjustStock;
		adjustStock = value;
		// Primitive-valued setters fire only when the value actually changes, wrapping old and new
		// values for the event.
		if (_oldValue != value && hasListeners())
			firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean value) {
		boolean _oldValue = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean value) {
		boolean _oldValue = discountable;
		discountable = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean value) {
		boolean _oldValue = lineRefund;
		lineRefund = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	/**
	 * Stores the reference as given; the event carries the previous and new references.
	 */
	public void setNonContributableValue(ICurrency value) {
		ICurrency _oldValue = nonContributableValue;
		nonContributableValue = value;
		if (hasListeners())
			firePropertyChange("nonContributableValue", _oldValue, value);
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency value) {
		ICurrency _oldValue = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners())
			firePropertyChange("priceDiscountable", _oldValue, value);
	}

	public IReason getReason() {
		return reason;
	}

	/**
	 * A null reason is accepted and is treated by equals and hashCode as matching only another
	 * null reason.
	 */
	public void setReason(IReason value) {
		IReason _oldValue = reason;
		reason = value;
		if (hasListeners())
			firePropertyChange("reason", _oldValue, value);
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	/**
	 * The refund line is not part of hashCode or toString, so changing it leaves both unchanged
	 * while still affecting equals.
	 */
	public void setRefundLine(ITransLineRefund value) {
		ITransLineRefund _oldValue = refundLine;
		refundLine = value;
		if (hasListeners())
			firePropertyChange("refundLine", _oldValue, value);
	}

	public ISku getSku() {
		return sku;
	}

	/**
	 * Replacing the sku changes equals and hashCode, so a line should not be re-keyed this way
	 * while it sits in a hash-based collection.
	 */
	public void setSku(ISku value) {
		ISku _oldValue = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * Boxes both values as Double for the event, matching how getValue returns this property.
	 */
	public void setStockQuantity(double value) {
		double _oldValue = stockQuantity;
		stockQuantity = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	/**
	 * Fires even when the same reference is set again, as with the other object-valued setters.
	 */
	public void setValueLine(ICurrency value) {
		ICurrency _oldValue = valueLine;
		valueLine = value;
		if (hasListeners())
			firePropertyChange("valueLine", _oldValue, value);
	}

	/**
	 * Lists the same properties that hashCode uses, as name=value pairs separated by colons. The
	 * parent, transaction, discount, linked-item, tax and refund-line references are left out, so
	 * printing a line never descends into them.
	 */
	public String toString() {
		return ("PosAuditInfoLineUnknown:"
			 + "additionalInfo1=" + getAdditionalInfo1()
			+ ":adjustStock=" + getAdjustStock()
			+ ":applyToTotal=" + getApplyToTotal()
			+ ":applyToTransactionTotal=" + getApplyToTransactionTotal()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":description=" + getDescription()
			+ ":discountable=" + getDiscountable()
			+ ":endData=" + getEndData()
			+ ":information=" + getInformation()
			+ ":informationElements=" + getInformationElements()
			+ ":informationLineType=" + getInformationLineType()
			+ ":informationType=" + getInformationType()
			+ ":itemUnknown=" + getItemUnknown()
			+ ":lineRefund=" + getLineRefund()
			+ ":managerCode=" + getManagerCode()
			+ ":nonContributableValue=" + getNonContributableValue()
			+ ":operatorCode=" + getOperatorCode()
			+ ":parentDetailCode=" + getParentDetailCode()
			+ ":priceDiscountable=" + getPriceDiscountable()
			+ ":priceSold=" + getPriceSold()
			+ ":quantity=" + getQuantity()
			+ ":reason=" + getReason()
			+ ":selfScanType=" + getSelfScanType()
			+ ":sellingCode=" + getSellingCode()
			+ ":sku=" + getSku()
			+ ":skuCode=" + getSkuCode()
			+ ":stockQuantity=" + getStockQuantity()
			+ ":taxMethod=" + getTaxMethod()
			+ ":taxable=" + getTaxable()
			+ ":value=" + getValue()
			+ ":valueDiscountable=" + getValueDiscountable()
			+ ":valueLine=" + getValueLine()
			+ ":valueNoDiscounts=" + getValueNoDiscounts()
			+ ":voided=" + getVoided()
		);
	}
}
