package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Bean for a sub total transaction line.
 */
public class TransLineSubTotal
extends com.cytelin.v21.beanstore.subtotal.TransLineSubTotal
implements ITransLine, ICloneable {
	/**
	 * Changing this makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * True if a stock movement transaction is to be generated to reflect the movement of stock.
	 */
	protected boolean adjustStock = false;

	/**
	 * True if this sub total line should be applied to the total for this transaction.
	 */
	protected boolean applyToTransactionTotal = false;

	/**
	 * True if the value of this line can be pro-rated across contributing items.
	 */
	protected boolean discountable = false;

	/**
	 * True if this line represents a refund.
	 */
	protected boolean lineRefund = false;

	/**
	 * The non-contributable amount against this line. This represents the amount which cannot be used to pro-rate discounts across
	 * eligible items.
	 */
	protected ICurrency nonContributableValue = null;

	/**
	 * The discountable value of the sale which is attributable to the line price.
	 */
	protected ICurrency priceDiscountable = null;

	/**
	 * The reason for this line sub total.
	 */
	protected IReason reason = null;

	/**
	 * The transaction line which is being refunded.
	 */
	protected ITransLineRefund refundLine = null;

	/**
	 * The stock code.
	 */
	protected ISku sku = null;

	/**
	 * The stock quantity.
	 */
	protected double stockQuantity = 0;

	/**
	 * The value of this sub total item.
	 */
	protected ICurrency valueLine = null;
	
	/**
	 * Holds the object this instance is being compared with inside equals, and is null at all
	 * other times.
	 */
	private Object recursive;
	
	/**
	 * The superclass constructor may throw PosException, so callers creating a line must handle
	 * it.
	 */
	public TransLineSubTotal()
	throws PosException {
		super();
	}

	/**
	 * Returns a copy of this object.
	 */
	@Override public Object clone() {
		return super.clone();
	}
	
	/**
	 * Test the equality of objects other than by their reference value.
	 * @return true if the objects are equal, false otherwise.
	 */
	@Override public boolean equals(
			Object a_obj) {
		if (a_obj == this)
			return true;
		// Subclass instances also pass this test and compare equal when all listed properties
		// match.
		if (!(a_obj instanceof TransLineSubTotal))
			return false;
		// Recursion guard: when this object is already being compared with a_obj further up the
		// call stack, the pending comparison counts as equal. This ends the walk instead of
		// overflowing the stack when parent or linked-item properties lead back to this line.
		if (a_obj == recursive)
			return true;
		// Recursion guard
		recursive = a_obj;
		try {
			TransLineSubTotal _other = (TransLineSubTotal) a_obj;
			if (getAdjustStock() != _other.getAdjustStock()) 
				return false;
			if (getApplyToTotal() != _other.getApplyToTotal()) 
				return false;
			if (getApplyToTransactionTotal() != _other.getApplyToTransactionTotal()) 
				return false;
			if (getCalcSubTotalValue() == null) {
				if (_other.getCalcSubTotalValue() != null)
					return false;
			} else if (!getCalcSubTotalValue().equals(_other.getCalcSubTotalValue()))
				return false;
			if (getCreationTimestamp() == null) {
				if (_other.getCreationTimestamp() != null)
					return false;
			} else if (!getCreationTimestamp().equals(_other.getCreationTimestamp()))
				return false;
			if (getDiscountable() != _other.getDiscountable()) 
				return false;
			if (getDiscounts() == null) {
				if (_other.getDiscounts() != null)
					return false;
			} else if (!getDiscounts().equals(_other.getDiscounts()))
				return false;
			if (getEndData() == null) {
				if (_other.getEndData() != null)
					return false;
			} else if (!getEndData().equals(_other.getEndData()))
				return false;
			if (getInformationLineType() != _other.getInformationLineType()) 
				return false;
			if (getLineRefund() != _other.getLineRefund()) 
				return false;
			if (getLinkedItems() == null) {
				if (_other.getLinkedItems() != null)
					return false;
			} else if (!getLinkedItems().equals(_other.getLinkedItems()))
				return false;
			if (getNonContributableValue() == null) {
				if (_other.getNonContributableValue() != null)
					return false;
			} else if (!getNonContributableValue().equals(_other.getNonContributableValue()))
				return false;
			if (getParent() == null) {
				if (_other.getParent() != null)
					return false;
			} else if (!getParent().equals(_other.getParent()))
				return false;
			if (getParentSale() == null) {
				if (_other.getParentSale() != null)
					return false;
			} else if (!getParentSale().equals(_other.getParentSale()))
				return false;
			if (getParentTender() == null) {
				if (_other.getParentTender() != null)
					return false;
			} else if (!getParentTender().equals(_other.getParentTender()))
				return false;
			if (getParentTransaction() == null) {
				if (_other.getParentTransaction() != null)
					return false;
			} else if (!getParentTransaction().equals(_other.getParentTransaction()))
				return false;
			if (getPriceDiscountable() == null) {
				if (_other.getPriceDiscountable() != null)
					return false;
			} else if (!getPriceDiscountable().equals(_other.getPriceDiscountable()))
				return false;
			if (getPriceSold() == null) {
				if (_other.getPriceSold() != null)
					return false;
			} else if (!getPriceSold().equals(_other.getPriceSold()))
				return false;
			if (getQuantity() != _other.getQuantity()) 
				return false;
			if (getReason() == null) {
				if (_other.getReason() != null)
					return false;
			} else if (!getReason().equals(_other.getReason()))
				return false;
			if (getRefundLine() == null) {
				if (_other.getRefundLine() != null)
					return false;
			} else if (!getRefundLine().equals(_other.getRefundLine()))
				return false;
			if (getSku() == null) {
				if (_other.getSku() != null)
					return false;
			} else if (!getSku().equals(_other.getSku()))
				return false;
			if (getStockQuantity() != _other.getStockQuantity()) 
				return false;
			if (getSubTotalValue() == null) {
				if (_other.getSubTotalValue() != null)
					return false;
			} else if (!getSubTotalValue().equals(_other.getSubTotalValue()))
				return false;
			if (getTaxMethod() != _other.getTaxMethod()) 
				return false;
			if (getTaxable() != _other.getTaxable()) 
				return false;
			if (getTaxes() == null) {
				if (_other.getTaxes() != null)
					return false;
			} else if (!getTaxes().equals(_other.getTaxes()))
				return false;
			if (getValue() == null) {
				if (_other.getValue() != null)
					return false;
			} else if (!getValue().equals(_other.getValue()))
				return false;
			if (getValueDiscountable() == null) {
				if (_other.getValueDiscountable() != null)
					return false;
			} else if (!getValueDiscountable().equals(_other.getValueDiscountable()))
				return false;
			if (getValueLine() == null) {
				if (_other.getValueLine() != null)
					return false;
			} else if (!getValueLine().equals(_other.getValueLine()))
				return false;
			if (getValueNoDiscounts() == null) {
				if (_other.getValueNoDiscounts() != null)
					return false;
			} else if (!getValueNoDiscounts().equals(_other.getValueNoDiscounts()))
				return false;
			if (getVoided() != _other.getVoided()) 
				return false;
		} finally {
			// Clear the guard on every exit, including early false returns and exceptions.
			// Otherwise a later comparison with the same object would return true without checking
			// any property.
			recursive = null;
		}
		return true;
	}

	/**
	 * Generate a hash code for this object.
	 * @return the integer hash code.
	 */
	@Override public int hashCode() {
		// Uses only some of the properties compared in equals. Discounts, linked items, taxes, the
		// parent references and the refund line are left out, so equal objects still get equal
		// hashes and parent links are never followed. A property added here must also be compared
		// in equals.
		int _hash = 0; 
		// Boolean hashes are 1231 for true and 1237 for false and are combined by XOR. For
		// example, adjustStock true and applyToTotal false give 1231 ^ 1237 = 26.
		_hash ^= new Boolean(getAdjustStock()).hashCode();
		_hash ^= new Boolean(getApplyToTotal()).hashCode();
		_hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		if (getCalcSubTotalValue() != null) {
			_hash ^= getCalcSubTotalValue().hashCode();
		}
		if (getCreationTimestamp() != null) {
			_hash ^= getCreationTimestamp().hashCode();
		}
		_hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null) {
			_hash ^= getEndData().hashCode();
		}
		_hash ^= new Integer(getInformationLineType()).hashCode();
		_hash ^= new Boolean(getLineRefund()).hashCode();
		if (getNonContributableValue() != null) {
			_hash ^= getNonContributableValue().hashCode();
		}
		if (getPriceDiscountable() != null) {
			_hash ^= getPriceDiscountable().hashCode();
		}
		if (getPriceSold() != null) {
			_hash ^= getPriceSold().hashCode();
		}
		_hash ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null) {
			_hash ^= getReason().hashCode();
		}
		if (getSku() != null) {
			_hash ^= getSku().hashCode();
		}
		_hash ^= new Double(getStockQuantity()).hashCode();
		if (getSubTotalValue() != null) {
			_hash ^= getSubTotalValue().hashCode();
		}
		_hash ^= new Integer(getTaxMethod()).hashCode();
		_hash ^= new Boolean(getTaxable()).hashCode();
		if (getValue() != null) {
			_hash ^= getValue().hashCode();
		}
		if (getValueDiscountable() != null) {
			_hash ^= getValueDiscountable().hashCode();
		}
		if (getValueLine() != null) {
			_hash ^= getValueLine().hashCode();
		}
		if (getValueNoDiscounts() != null) {
			_hash ^= getValueNoDiscounts().hashCode();
		}
		_hash ^= new Boolean(getVoided()).hashCode();
		return _hash;
	}

	/**
	 * Retrieve a property value.
	 * Provide a fast lookup access to the properties contained in this class.
	 * Dotted names are resolved through nested IData values; unknown names are passed to the superclass.
	 * @param a_name the name of the property to be retrieved.
	 * @return the value of the property. If the property value is a java native type, then it
	 * will be encapsulated as the corresponding Java object, and not a primitive type.
	 */
	@Override public java.lang.Object getValue(
			java.lang.String a_name) {
		// A dotted name is resolved one segment at a time. For example,
		// "endData.store.companyCode" reads "endData" here and then asks that value for
		// "store.companyCode".
		int _length = a_name.indexOf('.');
		if (_length >= 0) {
			Object _object = getValue(a_name.substring(0, _length));
			// If the first segment is null or not an IData, the full dotted name falls through to
			// the superclass.
			if (_object instanceof IData) {
				return ((IData) _object).getValue(a_name.substring(_length + 1));
			}
		} else {
			if (a_name.equals("adjustStock")) {
				return new Boolean(getAdjustStock());
			}
			if (a_name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			if (a_name.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			}
			if (a_name.equals("calcSubTotalValue")) {
				return getCalcSubTotalValue();
			}
			if (a_name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}
			if (a_name.equals("discountable")) {
				return new Boolean(getDiscountable());
			}
			if (a_name.equals("discounts")) {
				return getDiscounts();
			}
			if (a_name.equals("endData")) {
				return getEndData();
			}
			if (a_name.equals("informationLineType")) {
				return new Integer(getInformationLineType());
			}
			if (a_name.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			}
			if (a_name.equals("linkedItems")) {
				return getLinkedItems();
			}
			if (a_name.equals("nonContributableValue")) {
				return getNonContributableValue();
			}
			if (a_name.equals("parent")) {
				return getParent();
			}
			if (a_name.equals("parentSale")) {
				return getParentSale();
			}
			if (a_name.equals("parentTender")) {
				return getParentTender();
			}
			if (a_name.equals("parentTransaction")) {
				return getParentTransaction();
			}
			if (a_name.equals("priceDiscountable")) {
				return getPriceDiscountable();
			}
			if (a_name.equals("priceSold")) {
				return getPriceSold();
			}
			if (a_name.equals("quantity")) {
				return new Integer(getQuantity());
			}
			if (a_name.equals("reason")) {
				return getReason();
			}
			if (a_name.equals("refundLine")) {
				return getRefundLine();
			}
			if (a_name.equals("sku")) {
				return getSku();
			}
			if (a_name.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			}
			if (a_name.equals("subTotalValue")) {
				return getSubTotalValue();
			}
			if (a_name.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			}
			if (a_name.equals("taxable")) {
				return new Boolean(getTaxable());
			}
			if (a_name.equals("taxes")) {
				return getTaxes();
			}
			// This calls the no-argument getValue, not this method, so it does not recurse.
			if (a_name.equals("value")) {
				return getValue();
			}
			if (a_name.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			if (a_name.equals("valueLine")) {
				return getValueLine();
			}
			if (a_name.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			}
			if (a_name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// Names not matched above, and dotted names whose prefix did not resolve to IData, are
		// handled by the superclass.
		return super.getValue(a_name);
	}

	/**
	 * Generates a TxnDetailData object from this line item. Additional
	 * lines from within this line are also added to the posts list.
	 */
	public void flatten(
			Vector a_posts,
			ITransaction a_header,
			IData a_root_body) {
		// Flatten any pre-header line items related to this one (discounts, linked items, taxes)
		flattenLinesImpl(a_posts, a_header, a_root_body, true);
		// Flatten this line item
		flattenImpl(a_posts, a_header, a_root_body);
		// Flatten any post-header line items related to this one (discounts, linked items, taxes)
		flattenLinesImpl(a_posts, a_header, a_root_body, false);
	}

	/**
	 * Builds the detail record for this line alone. Missing end data gives 0 for the detail, level
	 * and parent numbers, and a missing reason or sales person gives null codes.
	 */
	private void flattenImpl(
			Vector a_posts, 
			ITransaction a_header,
			IData a_root) {
		TxnDetailData _dTxn = new TxnDetailData();
		_dTxn.companyCode = (String) a_header.getValue("endData.store.companyCode");
		_dTxn.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
		_dTxn.storeCode = (String) a_header.getValue("endData.store.storeCode");
		_dTxn.tillNumber = (String) a_header.getValue("endData.till.tillNumber");
		// The transaction number is read through the header's dotted-name lookup, like the store,
		// till and company codes above.
		_dTxn.transactionNumber = FlattenHelper.unwrapInteger(a_header.getValue("endData.transactionNumber"));
		_dTxn._action = a_header.action();
		_dTxn._opaqueData = null;
		// Only the key fields set above are on the object handed to addToPosts. The remaining
		// fields are written to the object it returns, so they must stay after this call.
		_dTxn = (TxnDetailData) addToPosts(a_posts, _dTxn);
		_dTxn.itemVoid = getVoided();
		_dTxn.level = getEndData() == null ? (short) 0 : getEndData().getLevel();
		_dTxn.lineRefund = getLineRefund();
		_dTxn.operatorOperatorCode = (String) a_header.getValue("endData.operator.operatorCode");
		_dTxn.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();
		// The reason type is null when either the reason or its type is missing.
		_dTxn.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxn.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxn.saleDate = getCreationTimestamp();
		_dTxn.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
		// Transaction line type code for a sub total line
		_dTxn.transLineTypeTransLineType = 16;
		// A null line value is posted as zero rather than null.
		_dTxn.valueLine = (getValueLine() == null) ? ScaledNumber.ZERO : getValueLine().scaledNumberValue();
		return;
	}

	/**
	 * Implementation of flatten for associated lines (discounts, linked items and taxes).
	 */
	private void flattenLinesImpl(
			Vector a_posts,
			ITransaction a_header,
			IData a_root,
			boolean a_pre_header) {
		// Associated lines are emitted in the order discounts, linked items, taxes, each list in
		// its own order. Only lines whose getPostBeforeHeader matches a_pre_header are flattened,
		// so one pass with true and one with false posts each line once. A null list is skipped,
		// and every element must be an ITransLine or the cast fails.
		Vector _cList = getDiscounts();
		if (_cList != null) {
			Enumeration _elements = _cList.elements();
			while (_elements.hasMoreElements()) {
				ITransLine _item = (ITransLine) _elements.nextElement();
				if (_item.getPostBeforeHeader() == a_pre_header) {
					_item.flatten(a_posts, a_header, a_root);
				}
			}
		}
		_cList = getLinkedItems();
		if (_cList != null) {
			Enumeration _elements = _cList.elements();
			while (_elements.hasMoreElements()) {
				ITransLine _item = (ITransLine) _elements.nextElement();
				if (_item.getPostBeforeHeader() == a_pre_header) {
					_item.flatten(a_posts, a_header, a_root);
				}
			}
		}
		_cList = getTaxes();
		if (_cList != null) {
			Enumeration _elements = _cList.elements();
			while (_elements.hasMoreElements()) {
				ITransLine _item = (ITransLine) _elements.nextElement();
				if (_item.getPostBeforeHeader() == a_pre_header) {
					_item.flatten(a_posts, a_header, a_root);
				}
			}
		}
		return;
	}

	/**
	 * This is the getter for the adjustStock property.
	 * True if a stock movement transaction is to be generated to reflect the movement of stock.
	 * @return a boolean attribute
	 */
	public boolean getAdjustStock() {
		return adjustStock;
	}

	/**
	 * This is the setter for the adjustStock property.
	 * True if a stock movement transaction is to be generated to reflect the movement of stock.
	 * @param value is of type boolean
	 */
	public void setAdjustStock(boolean value) {
		boolean _old_value = adjustStock;
		adjustStock = value;
		// Boolean setters fire only on an actual change. Reference setters such as setValueLine
		// fire whenever listeners exist, even when the same value is set again.
		if ((_old_value != value) && hasListeners())
			firePropertyChange("adjustStock", _old_value == false ? Boolean.FALSE : Boolean.TRUE, value == false ? Boolean.FALSE : Boolean.TRUE);
		return; 
	}

	/**
	 * This is the getter for the applyToTransactionTotal property.
	 * True if this sub total line should be applied to the total for this transaction.
	 * @return a boolean attribute
	 */
	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	/**
	 * This is the setter for the applyToTransactionTotal property.
	 * True if this sub total line should be applied to the total for this transaction.
	 * @param value is of type boolean
	 */
	public void setApplyToTransactionTotal(boolean value) {
		boolean _old_value = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if ((_old_value != value) && hasListeners())
			firePropertyChange("applyToTransactionTotal", _old_value == false ? Boolean.FALSE : Boolean.TRUE, value == false ? Boolean.FALSE : Boolean.TRUE);
		return; 
	}

	/**
	 * This is the getter for the discountable property.
	 * True if the value of this line can be pro-rated across contributing items.
	 * @return a boolean attribute
	 */
	public boolean getDiscountable() {
		return discountable;
	}

	/**
	 * This is the setter for the discountable property.
	 * True if the value of this line can be pro-rated across contributing items.
	 * @param value is of type boolean
	 */
	public void setDiscountable(boolean value) {
		boolean _old_value = discountable;
		discountable = value;
		if ((_old_value != value) && hasListeners())
			firePropertyChange("discountable", _old_value == false ? Boolean.FALSE : Boolean.TRUE, value == false ? Boolean.FALSE : Boolean.TRUE);
		return; 
	}

	/**
	 * This is the getter for the lineRefund property.
	 * True if this line represents a refund.
	 * @return a boolean attribute
	 */
	public boolean getLineRefund() {
		return lineRefund;
	}

	/**
	 * This is the setter for the lineRefund property.
	 * True if this line represents a refund.
	 * @param value is of type boolean
	 */
	public void setLineRefund(boolean value) {
		boolean _old_value = lineRefund;
		lineRefund = value;
		if ((_old_value != value) && hasListeners())
			firePropertyChange("lineRefund", _old_value == false ? Boolean.FALSE : Boolean.TRUE, value == false ? Boolean.FALSE : Boolean.TRUE);
		return; 
	}

	/**
	 * This is the getter for the nonContributableValue property.
	 * The non-contributable amount against this line. This represents the amount which cannot be used to pro-rate discounts across
	 * eligible items.
	 * @return a uk.co.calvanex.system.iface.ICurrency attribute
	 */
	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	/**
	 * This is the setter for the nonContributableValue property.
	 * The non-contributable amount against this line. This represents the amount which cannot be used to pro-rate discounts across
	 * eligible items.
	 * @param value is of type uk.co.calvanex.system.iface.ICurrency
	 */
	public void setNonContributableValue(ICurrency value) {
		ICurrency _old_value = nonContributableValue;
		nonContributableValue = value;
		// No comparison is made, so listeners are notified even when the new value equals the old
		// one.
		if (hasListeners())
			firePropertyChange("nonContributableValue", _old_value, value);
		return; 
	}

	/**
	 * This is the getter for the priceDiscountable property.
	 * The discountable value of the sale which is attributable to the line price.
	 * @return a uk.co.calvanex.system.iface.ICurrency attribute
	 */
	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	/**
	 * This is the setter for the priceDiscountable property.
	 * The discountable value of the sale which is attributable to the line price.
	 * @param value is of type uk.co.calvanex.system.iface.ICurrency
	 */
	public void setPriceDiscountable(ICurrency value) {
		ICurrency _old_value = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners())
			firePropertyChange("priceDiscountable", _old_value, value);
		return; 
	}

	/**
	 * This is the getter for the reason property.
	 * The reason for this line sub total.
	 * @return a uk.co.calvanex.beanstore.posbase.IReason attribute
	 */
	public IReason getReason() {
		return reason;
	}

	/**
	 * This is the setter for the reason property.
	 * The reason for this line sub total.
	 * @param value is of type uk.co.calvanex.beanstore.posbase.IReason
	 */
	public void setReason(IReason value) {
		IReason _old_value = reason;
		reason = value;
		if (hasListeners())
			firePropertyChange("reason", _old_value, value);
		return; 
	}

	/**
	 * This is the getter for the refundLine property.
	 * The transaction line which is being refunded.
	 * @return a uk.co.calvanex.beanstore.tranbase.ITransLineRefund attribute
	 */
	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	/**
	 * This is the setter for the refundLine property.
	 * The transaction line which is being refunded.
	 * @param value is of type uk.co.calvanex.beanstore.tranbase.ITransLineRefund
	 */
	public void setRefundLine(ITransLineRefund value) {
		ITransLineRefund _old_value = refundLine;
		refundLine = value;
		if (hasListeners())
			firePropertyChange("refundLine", _old_value, value);
		return; 
	}

	/**
	 * This is the getter for the sku property.
	 * The stock code.
	 * @return a uk.co.calvanex.beanstore.posbase.ISku attribute
	 */
	public ISku getSku() {
		return sku;
	}

	/**
	 * This is the setter for the sku property.
	 * The stock code.
	 * @param value is of type uk.co.calvanex.beanstore.posbase.ISku
	 */
	public void setSku(ISku value) {
		ISku _old_value = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", _old_value, value);
		return; 
	}

	/**
	 * This is the getter for the stockQuantity property.
	 * The stock quantity.
	 * @return a double attribute
	 */
	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * This is the setter for the stockQuantity property.
	 * The stock quantity.
	 * @param value is of type double
	 */
	public void setStockQuantity(double value) {
		double _old_value = stockQuantity;
		stockQuantity = value;
		// The values are compared with !=, so setting NaN fires an event every time because NaN
		// never equals itself.
		if ((_old_value != value) && hasListeners())
			firePropertyChange("stockQuantity", new Double(_old_value), new Double(value));
		return; 
	}

	/**
	 * This is the getter for the valueLine property.
	 * The value of this sub total item.
	 * @return a uk.co.calvanex.system.iface.ICurrency attribute
	 */
	public ICurrency getValueLine() {
		return valueLine;
	}

	/**
	 * This is the setter for the valueLine property.
	 * The value of this sub total item.
	 * @param value is of type uk.co.calvanex.system.iface.ICurrency
	 */
	public void setValueLine(ICurrency value) {
		ICurrency _old_value = valueLine;
		valueLine = value;
		if (hasListeners())
			firePropertyChange("valueLine", _old_value, value);
		return; 
	}

	/**
	 * Generates a string suitable for logging and trace information.
	 */
	@Override public String toString() {
		// Parent references, discounts, linked items, taxes and the refund line are not appended,
		// so the output never walks into other lines or the transaction.
		StringBuffer _buffer = new StringBuffer();
		_buffer.append("TransLineSubTotal");
		_buffer.append(":adjustStock=");
		_buffer.append(getAdjustStock());
		_buffer.append(":applyToTotal=");
		_buffer.append(getApplyToTotal());
		_buffer.append(":applyToTransactionTotal=");
		_buffer.append(getApplyToTransactionTotal());
		_buffer.append(":calcSubTotalValue=");
		_buffer.append(getCalcSubTotalValue());
		_buffer.append(":creationTimestamp=");
		_buffer.append(getCreationTimestamp());
		_buffer.append(":discountable=");
		_buffer.append(getDiscountable());
		_buffer.append(":endData=");
		_buffer.append(getEndData());
		_buffer.append(":informationLineType=");
		_buffer.append(getInformationLineType());
		_buffer.append(":lineRefund=");
		_buffer.append(getLineRefund());
		_buffer.append(":nonContributableValue=");
		_buffer.append(getNonContributableValue());
		_buffer.append(":priceDiscountable=");
		_buffer.append(getPriceDiscountable());
		_buffer.append(":priceSold=");
		_buffer.append(getPriceSold());
		_buffer.append(":quantity=");
		_buffer.append(getQuantity());
		_buffer.append(":reason=");
		_buffer.append(getReason());
		_buffer.append(":sku=");
		_buffer.append(getSku());
		_buffer.append(":stockQuantity=");
		_buffer.append(getStockQuantity());
		_buffer.append(":subTotalValue=");
		_buffer.append(getSubTotalValue());
		_buffer.append(":taxMethod=");
		_buffer.append(getTaxMethod());
		_buffer.append(":taxable=");
		_buffer.append(getTaxable());
		_buffer.append(":value=");
		_buffer.append(getValue());
		_buffer.append(":valueDiscountable=");
		_buffer.append(getValueDiscountable());
		_buffer.append(":valueLine=");
		_buffer.append(getValueLine());
		_buffer.append(":valueNoDiscounts=");
		_buffer.append(getValueNoDiscounts());
		_buffer.append(":voided=");
		_buffer.append(getVoided());
		return _buffer.toString();
	}
}
