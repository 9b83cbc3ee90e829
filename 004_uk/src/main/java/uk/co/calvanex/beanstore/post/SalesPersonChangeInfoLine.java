/*
 * Models a sales-person change as a point-of-sale transaction line, extending the change-assistant
 * line with stock, discount, refund, reason, SKU and line-value properties. Each setter stores its
 * value and then notifies property-change listeners. equals compares own and inherited properties
 * with a guard against cycles. hashCode XORs only properties that equals also compares, and
 * getValue resolves property names, including dotted paths. flatten emits a TxnDetailData record
 * into the posts vector, placed between this line's child discount, linked-item and tax lines
 * according to each child's getPostBeforeHeader flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISalesPerson;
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
 * Adds the stock, discount, refund, reason, SKU and value state to the inherited sales-person
 * line; the inherited properties (quantity, taxes, discounts, endData, parents and so on) are read
 * only through their getters.
 */
public class SalesPersonChangeInfoLine extends uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine implements ITransLine, ICloneable
{

	/**
	 * Serialized instances must carry this same version number to be read back into this class.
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
	/**
	 * Held as a double, unlike the inherited integer quantity, so a fractional stock movement can
	 * be stored.
	 */
	protected double stockQuantity = 0;
	/**
	 * Posted by flattenImpl as the record's valueLine; a null here is written as
	 * ScaledNumber.ZERO.
	 */
	protected ICurrency valueLine = null;

	/**
	 * Any PosException raised by the superclass constructor propagates unchanged.
	 */
	public SalesPersonChangeInfoLine() throws PosException
	{
		super();
	}

	/**
	 * Hands the sales person to the superclass constructor, which is where that value is stored;
	 * this class adds no sales-person field of its own.
	 */
	public SalesPersonChangeInfoLine(ISalesPerson salesPerson) throws PosException
	{
		super(salesPerson);
	}

	public boolean getAdjustStock()
	{
		return this.adjustStock;
	}

	public void setAdjustStock(boolean value)
	{
		boolean _oldValue = this.adjustStock;
		this.adjustStock = value;
		// For primitive properties an event fires only when the value actually changed and a
		// listener exists, so setting true twice notifies once.
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getApplyToTransactionTotal()
	{
		return this.applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean value)
	{
		boolean _oldValue = this.applyToTransactionTotal;
		this.applyToTransactionTotal = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getDiscountable()
	{
		return this.discountable;
	}

	public void setDiscountable(boolean value)
	{
		boolean _oldValue = this.discountable;
		this.discountable = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getLineRefund()
	{
		return this.lineRefund;
	}

	public void setLineRefund(boolean value)
	{
		boolean _oldValue = this.lineRefund;
		this.lineRefund = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
	}

	public ICurrency getNonContributableValue()
	{
		return this.nonContributableValue;
	}

	public void setNonContributableValue(ICurrency value)
	{
		ICurrency _oldValue = this.nonContributableValue;
		this.nonContributableValue = value;
		// Object-valued setters skip the old-versus-new comparison and call firePropertyChange
		// whenever listeners exist, leaving any equality filtering to that method.
		if (hasListeners())
			firePropertyChange("nonContributableValue", _oldValue, value);
	}

	public ICurrency getPriceDiscountable()
	{
		return this.priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency value)
	{
		ICurrency _oldValue = this.priceDiscountable;
		this.priceDiscountable = value;
		if (hasListeners())
			firePropertyChange("priceDiscountable", _oldValue, value);
	}

	public IReason getReason()
	{
		return this.reason;
	}

	public void setReason(IReason value)
	{
		IReason _oldValue = this.reason;
		this.reason = value;
		if (hasListeners())
			firePropertyChange("reason", _oldValue, value);
	}

	public ITransLineRefund getRefundLine()
	{
		return this.refundLine;
	}

	public void setRefundLine(ITransLineRefund value)
	{
		ITransLineRefund _oldValue = this.refundLine;
		this.refundLine = value;
		if (hasListeners())
			firePropertyChange("refundLine", _oldValue, value);
	}

	public ISku getSku()
	{
		return this.sku;
	}

	public void setSku(ISku value)
	{
		ISku _oldValue = this.sku;
		this.sku = value;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	public double getStockQuantity()
	{
		return this.stockQuantity;
	}

	public void setStockQuantity(double value)
	{
		double _oldValue = this.stockQuantity;
		this.stockQuantity = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
	}

	public ICurrency getValueLine()
	{
		return this.valueLine;
	}

	public void setValueLine(ICurrency value)
	{
		ICurrency _oldValue = this.valueLine;
		this.valueLine = value;
		if (hasListeners())
			firePropertyChange("valueLine", _oldValue, value);
	}

	/*
	 * Return a new object of this type. The clone will have the same field values as the original.
	 * 
	 */
	public Object clone()
	{
		// Delegates entirely to the superclass clone; this class copies none of its own fields
		// explicitly.
		return super.clone();
	}

	/*
	 * Return true if this object is equal to another; recursive guards against cyclic comparisons
	 */
	private Object recursive;

	/**
	 * Compares every own and inherited property in a fixed order and returns false at the first
	 * mismatch, using null-safe equals for object values and == for primitives.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof SalesPersonChangeInfoLine))
			return false;
		// If obj is already being compared from this instance, for example when a parent
		// comparison leads back to this line, it is treated as equal so the recursion ends instead
		// of overflowing the stack.
		if (obj == recursive)
			return true;
		// The guard is stored on this instance for the duration of the comparison only.
		recursive = obj;
		try
		{
			SalesPersonChangeInfoLine another = (SalesPersonChangeInfoLine) obj;

			// Flags such as applyToTotal, selectable and voided come from the superclass and are
			// compared alongside this class's own flags.
			if (getAdjustStock() != another.getAdjustStock())
				return false;
			if (getApplyToTotal() != another.getApplyToTotal())
				return false;
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;
			if (getCreationTimestamp() == null)
			{
				if (another.getCreationTimestamp() != null)
					return false;
			} else
			{
				if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
					return false;
			}
			if (getDiscountable() != another.getDiscountable())
				return false;
			if (getDiscounts() == null)
			{
				if (another.getDiscounts() != null)
					return false;
			} else
			{
				if (!getDiscounts().equals(another.getDiscounts()))
					return false;
			}
			if (getEndData() == null)
			{
				if (another.getEndData() != null)
					return false;
			} else
			{
				if (!getEndData().equals(another.getEndData()))
					return false;
			}
			if (getInformationLineType() != another.getInformationLineType())
				return false;
			if (getLineRefund() != another.getLineRefund())
				return false;
			if (getLinkedItems() == null)
			{
				if (another.getLinkedItems() != null)
					return false;
			} else
			{
				if (!getLinkedItems().equals(another.getLinkedItems()))
					return false;
			}
			if (getNonContributableValue() == null)
			{
				if (another.getNonContributableValue() != null)
					return false;
			} else
			{
				if (!getNonContributableValue().equals(another.getNonContributableValue()))
					return false;
			}
			// Parent references are compared by their own equals, which can recurse back into this
			// method; the recursive guard above covers that case.
			if (getParent() == null)
			{
				if (another.getParent() != null)
					return false;
			} else
			{
				if (!getParent().equals(another.getParent()))
					return false;
			}
			if (getParentSale() == null)
			{
				if (another.getParentSale() != null)
					return false;
			} else
			{
				if (!getParentSale().equals(another.getParentSale()))
					return false;
			}
			if (getParentTender() == null)
			{
				if (another.getParentTender() != null)
					return false;
			} else
			{
				if (!getParentTender().equals(another.getParentTender()))
					return false;
			}
			if (getParentTransaction() == null)
			{
				if (another.getParentTransaction() != null)
					return false;
			} else
			{
				if (!getParentTransaction().equals(another.getParentTransaction()))
					return false;
			}
			if (getPriceDiscountable() == null)
			{
				if (another.getPriceDiscountable() != null)
					return false;
			} else
			{
				if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
					return false;
			}
			if (getPriceSold() == null)
			{
				if (another.getPriceSold() != null)
					return false;
			} else
			{
				if (!getPriceSold().equals(another.getPriceSold()))
					return false;
			}
			if (getQuantity() != another.getQuantity())
				return false;
			if (getReason() == null)
			{
				if (another.getReason() != null)
					return false;
			} else
			{
				if (!getReason().equals(another.getReason()))
					return false;
			}
			if (getRefundLine() == null)
			{
				if (another.getRefundLine() != null)
					return false;
			} else
			{
				if (!getRefundLine().equals(another.getRefundLine()))
					return false;
			}
			if (getSalesPerson() == null)
			{
				if (another.getSalesPerson() != null)
					return false;
			} else
			{
				if (!getSalesPerson().equals(another.getSalesPerson()))
					return false;
			}
			if (getSelectable() != another.getSelectable())
				return false;
			if (getSku() == null)
			{
				if (another.getSku() != null)
					return false;
			} else
			{
				if (!getSku().equals(another.getSku()))
					return false;
			}
			// Plain double comparison: a NaN stock quantity never matches, and 0.0 matches -0.0.
			if (getStockQuantity() != another.getStockQuantity())
				return false;
			if (getTaxMethod() != another.getTaxMethod())
				return false;
			if (getTaxable() != another.getTaxable())
				return false;
			if (getTaxes() == null)
			{
				if (another.getTaxes() != null)
					return false;
			} else
			{
				if (!getTaxes().equals(another.getTaxes()))
					return false;
			}
			if (getValue() == null)
			{
				if (another.getValue() != null)
					return false;
			} else
			{
				if (!getValue().equals(another.getValue()))
					return false;
			}
			if (getValueDiscountable() == null)
			{
				if (another.getValueDiscountable() != null)
					return false;
			} else
			{
				if (!getValueDiscountable().equals(another.getValueDiscountable()))
					return false;
			}
			if (getValueLine() == null)
			{
				if (another.getValueLine() != null)
					return false;
			} else
			{
				if (!getValueLine().equals(another.getValueLine()))
					return false;
			}
			if (getValueNoDiscounts() == null)
			{
				if (another.getValueNoDiscounts() != null)
					return false;
			} else
			{
				if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
					return false;
			}
			if (getVoided() != another.getVoided())
				return false;

			return true;
		}
		finally
		{
			// Runs on every return path, including the early false returns, so the next comparison
			// starts without a stale guard.
			recursive = null;
		}
	}

	/*
	 * Return a hash consistent with the object's identity
	 */

	public int hashCode()
	{
		// Combines hashes with XOR, so order does not matter and equal contributions cancel:
		// Boolean true hashes to 1231, so two true flags give 1231 ^ 1231 = 0, the same as two
		// false flags (1237 ^ 1237). Discounts, linked items, parents, refund line and taxes are
		// left out, and a null object value simply contributes nothing.
		int hash = 0;

		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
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
		if (getSalesPerson() != null)
			hash ^= getSalesPerson().hashCode();
		hash ^= new Boolean(getSelectable()).hashCode();
		if (getSku() != null)
			hash ^= getSku().hashCode();
		// Double.hashCode is derived from the value's bit pattern, not from its numeric rounding.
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

	/*
	 * Return the value of the named property; dotted names are resolved through nested IData values
	 * 
	 */
	public Object getValue(String name)
	{
		// A dotted name is split at the first dot: for "reason.reasonCode", getValue("reason") is
		// looked up and, if it is an IData, asked for "reasonCode". If the prefix value is null or
		// not an IData, the whole dotted name falls through to super.getValue.
		int i = name.indexOf('.');
		if (i >= 0)
		{
			Object obj = getValue(name.substring(0, i));
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else
		{
			// Primitive properties are boxed (Boolean, Integer, Double) so every result fits the
			// Object return type.
			if ("adjustStock".equals(name)) return new Boolean(getAdjustStock());
			if ("applyToTotal".equals(name)) return new Boolean(getApplyToTotal());
			if ("applyToTransactionTotal".equals(name)) return new Boolean(getApplyToTransactionTotal());
			if ("creationTimestamp".equals(name)) return getCreationTimestamp();
			if ("discountable".equals(name)) return new Boolean(getDiscountable());
			if ("discounts".equals(name)) return getDiscounts();
			if ("endData".equals(name)) return getEndData();
			if ("informationLineType".equals(name)) return new Integer(getInformationLineType());
			if ("lineRefund".equals(name)) return new Boolean(getLineRefund());
			if ("linkedItems".equals(name)) return getLinkedItems();
			if ("nonContributableValue".equals(name)) return getNonContributableValue();
			if ("parent".equals(name)) return getParent();
			if ("parentSale".equals(name)) return getParentSale();
			if ("parentTender".equals(name)) return getParentTender();
			if ("parentTransaction".equals(name)) return getParentTransaction();
			if ("priceDiscountable".equals(name)) return getPriceDiscountable();
			if ("priceSold".equals(name)) return getPriceSold();
			if ("quantity".equals(name)) return new Integer(getQuantity());
			if ("reason".equals(name)) return getReason();
			if ("refundLine".equals(name)) return getRefundLine();
			if ("salesPerson".equals(name)) return getSalesPerson();
			if ("selectable".equals(name)) return new Boolean(getSelectable());
			if ("sku".equals(name)) return getSku();
			if ("stockQuantity".equals(name)) return new Double(getStockQuantity());
			if ("taxMethod".equals(name)) return new Integer(getTaxMethod());
			if ("taxable".equals(name)) return new Boolean(getTaxable());
			if ("taxes".equals(name)) return getTaxes();
			if ("value".equals(name)) return getValue();
			if ("valueDiscountable".equals(name)) return getValueDiscountable();
			if ("valueLine".equals(name)) return getValueLine();
			if ("valueNoDiscounts".equals(name)) return getValueNoDiscounts();
			if ("voided".equals(name)) return new Boolean(getVoided());
		}
		// Reached for any name not matched above and for unresolved dotted names, so the
		// superclass decides what unknown properties return.
		return super.getValue(name);
	}

	/*
	 * Flatten this object
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		// The order is fixed: children flagged to post before the header, then this line's own
		// record, then the remaining children, so posts keeps that sequence.
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		// Fills the identifying fields first (company, store, till, transaction number, detail
		// number) because addToPosts is given the record with those set.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		_dTxnDetail.companyCode = (java.lang.String) header.getValue("endData.store.companyCode");
		// With no endData the detail number, level and parent number are all posted as 0.
		_dTxnDetail.detailNumber = ((getEndData() == null) ? 0 : getEndData().getDetail());
		_dTxnDetail.storeCode = (java.lang.String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (java.lang.String) header.getValue("endData.till.tillNumber");
		// FlattenHelper.unwrapInteger turns the header's boxed transaction number into the
		// primitive field value.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// The remaining fields are written to the object addToPosts returns, not necessarily the
		// one just built, so they land on the record actually held in posts.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = ((getEndData() == null) ? 0 : getEndData().getLevel());
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.operatorOperatorCode = (java.lang.String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.parentNumber = ((getEndData() == null) ? 0 : getEndData().getParent());
		// Null when either the reason or its reason type is missing; only then is the nested
		// reason type code read.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The posted sales-person code is taken from endData's sales person, not from this line's
		// own getSalesPerson, and is null when either is missing.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
		// The same line-type code, 24, is written for every record this class posts.
		_dTxnDetail.transLineTypeTransLineType = 24;
		// scaledNumberValue converts the currency to the ScaledNumber the record stores; a missing
		// value posts as zero.
		_dTxnDetail.valueLine = (getValueLine() == null) ? ScaledNumber.ZERO : getValueLine().scaledNumberValue();
	}

	/**
	 * Walks discounts, then linked items, then taxes, and flattens only the children whose
	 * getPostBeforeHeader equals before, so over the two calls in flatten each child is posted
	 * exactly once.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		Vector vector = getDiscounts();
		// A null collection is skipped; each element is cast to ITransLine, so a non-ITransLine
		// element would throw ClassCastException.
		if (vector != null)
		{
			for (Enumeration e = vector.elements(); e.hasMoreElements();)
			{
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}

		vector = getLinkedItems();
		if (vector != null)
		{
			for (Enumeration e = vector.elements(); e.hasMoreElements();)
			{
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}

		vector = getTaxes();
		if (vector != null)
		{
			for (Enumeration e = vector.elements(); e.hasMoreElements();)
			{
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	/*
	 * Return a string representation of this object (field name/value pairs)
	 * 
	 */
	public String toString()
	{
		// Builds "SalesPersonChangeInfoLine:adjustStock=false:applyToTotal=…" with colon-separated
		// name=value pairs. It lists only scalar and value properties, leaving out discounts,
		// linked items, taxes, parents and the refund line.
		StringBuffer s = new StringBuffer();
		s.append("SalesPersonChangeInfoLine");
		s.append(":");
		s.append("adjustStock");
		s.append("=");
		s.append(getAdjustStock());
		s.append(":");
		s.append("applyToTotal");
		s.append("=");
		s.append(getApplyToTotal());
		s.append(":");
		s.append("applyToTransactionTotal");
		s.append("=");
		s.append(getApplyToTransactionTotal());
		s.append(":");
		s.append("creationTimestamp");
		s.append("=");
		// StringBuffer.append prints a null object as the text "null", so missing values need no
		// special handling.
		s.append(getCreationTimestamp());
		s.append(":");
		s.append("discountable");
		s.append("=");
		s.append(getDiscountable());
		s.append(":");
		s.append("endData");
		s.append("=");
		s.append(getEndData());
		s.append(":");
		s.append("informationLineType");
		s.append("=");
		s.append(getInformationLineType());
		s.append(":");
		s.append("lineRefund");
		s.append("=");
		s.append(getLineRefund());
		s.append(":");
		s.append("nonContributableValue");
		s.append("=");
		s.append(getNonContributableValue());
		s.append(":");
		s.append("priceDiscountable");
		s.append("=");
		s.append(getPriceDiscountable());
		s.append(":");
		s.append("priceSold");
		s.append("=");
		s.append(getPriceSold());
		s.append(":");
		s.append("quantity");
		s.append("=");
		s.append(getQuantity());
		s.append(":");
		s.append("reason");
		s.append("=");
		s.append(getReason());
		s.append(":");
		s.append("salesPerson");
		s.append("=");
		s.append(getSalesPerson());
		s.append(":");
		s.append("selectable");
		s.append("=");
		s.append(getSelectable());
		s.append(":");
		s.append("sku");
		s.append("=");
		s.append(getSku());
		s.append(":");
		s.append("stockQuantity");
		s.append("=");
		s.append(getStockQuantity());
		s.append(":");
		s.append("taxMethod");
		s.append("=");
		s.append(getTaxMethod());
		s.append(":");
		s.append("taxable");
		s.append("=");
		s.append(getTaxable());
		s.append(":");
		s.append("value");
		s.append("=");
		s.append(getValue());
		s.append(":");
		s.append("valueDiscountable");
		s.append("=");
		s.append(getValueDiscountable());
		s.append(":");
		s.append("valueLine");
		s.append("=");
		s.append(getValueLine());
		s.append(":");
		s.append("valueNoDiscounts");
		s.append("=");
		s.append(getValueNoDiscounts());
		s.append(":");
		s.append("voided");
		s.append("=");
		s.append(getVoided());
		return s.toString();
	}

}
