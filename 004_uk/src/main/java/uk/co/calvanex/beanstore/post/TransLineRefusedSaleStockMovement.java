/*
 * Holds one transaction line's stock-movement properties: stock and total flags, a refund link,
 * the SKU, a stock quantity and several currency values, on top of the properties its superclass
 * supplies. Value-based equals and hashCode, a name-keyed getValue lookup and a colon-separated
 * toString all read the same getters. The flatten method turns the line into posting records in
 * three steps. First the child lines from discounts, linked items and taxes that are marked to
 * post before the header, then this line's own TxnDetailData record keyed from the transaction
 * header, then the remaining child lines. Setters notify property-change listeners, and equals
 * uses one per-instance field to stop cycles through related lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * Extends the base class of the same simple name and adds the fields below; the other properties
 * read here (description, reasons, parents, taxes and so on) come from the superclass getters.
 */
public class TransLineRefusedSaleStockMovement
	extends		uk.co.calvanex.beanstore.tranbase.TransLineRefusedSaleStockMovement
	implements	ITransLine, ICloneable
{
	private static final long serialVersionUID = 2L;

	/**
	 * The boolean flags start false; their setters fire a change event only when the value
	 * actually changes and listeners exist.
	 */
	protected boolean					adjustStock = false;
	protected boolean					applyToTransactionTotal = false;
	protected boolean					discountable = false;
	protected boolean					lineRefund = false;
	/**
	 * Currency, refund and SKU references start null until set; flattenImpl posts a null valueLine
	 * as ScaledNumber.ZERO, and equals treats two nulls as equal.
	 */
	protected ICurrency					nonContributableValue = null;
	protected ICurrency					priceDiscountable = null;
	protected ITransLineRefund			refundLine = null;
	protected ISku						sku = null;
	/**
	 * A double, kept apart from the integer quantity the superclass provides, and compared and
	 * hashed separately from it.
	 */
	protected double					stockQuantity = 0D;
	protected ICurrency					valueLine = null;

	/**
	 * Holds the object equals is comparing against while that call runs and is null otherwise; it
	 * lets a comparison that loops back to the same pair end instead of recursing without limit.
	 */
	private Object recursive;

	/**
	 * Adds no setup of its own; the fields take the defaults declared above.
	 */
	public TransLineRefusedSaleStockMovement()	
		throws PosException
	{
	}
	
	/**
	 * Delegates entirely to the superclass clone, so how deeply the fields are copied is decided
	 * there.
	 */
	@Override
	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Compares every property, including the parent links and the discount, linked-item and tax
	 * collections, and returns false at the first difference; object-valued properties use
	 * null-aware equals.
	 */
	public boolean equals(Object obj)
	{
		// Identity and type checks come first. If the comparison has looped back to the object
		// already being compared (for example through getParent), it answers true so the outer
		// call can finish.
		if (obj == this)
			return true;
		else if ( !(obj instanceof TransLineRefusedSaleStockMovement) )
			return false;
		else if (obj == recursive)
			return true;
		else
			recursive = obj;
		
		// The finally block clears the recursion marker on every exit, both normal returns and
		// early false returns, so the next call starts clean.
		try {
			TransLineRefusedSaleStockMovement	another = (TransLineRefusedSaleStockMovement)obj;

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
			if (getDescription() == null) {
				 if (another.getDescription() != null)
					return false;
			}
			else if (!getDescription().equals(another.getDescription()))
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
			if (getNonContributableValue() == null) {
				 if (another.getNonContributableValue() != null)
					return false;
			}
			else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return false;
			if (getOperatorCode() == null) {
				 if (another.getOperatorCode() != null)
					return false;
			}
			else if (!getOperatorCode().equals(another.getOperatorCode()))
				return false;
			// Comparing the parent, parent sale, tender and transaction can call back into equals
			// on related lines; the recursive marker set above ends any such cycle that returns to
			// this same pair.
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
			// Primitive properties (quantity, types, categories, conditions) are compared with !=
			// rather than through their boxed forms.
			if (getQuantity() != another.getQuantity())
				return false;
			if (getReason() == null) {
				 if (another.getReason() != null)
					return false;
			}
			else if (!getReason().equals(another.getReason()))
				return false;
			if (getReason2() == null) {
				 if (another.getReason2() != null)
					return false;
			}
			else if (!getReason2().equals(another.getReason2()))
				return false;
			if (getReason3() == null) {
				 if (another.getReason3() != null)
					return false;
			}
			else if (!getReason3().equals(another.getReason3()))
				return false;
			if (getReason4() == null) {
				 if (another.getReason4() != null)
					return false;
			}
			else if (!getReason4().equals(another.getReason4()))
				return false;
			if (getReasonAction() == null) {
				 if (another.getReasonAction() != null)
					return false;
			}
			else if (!getReasonAction().equals(another.getReasonAction()))
				return false;
			if (getRefundLine() == null) {
				 if (another.getRefundLine() != null)
					return false;
			}
			else if (!getRefundLine().equals(another.getRefundLine()))
				return false;
			if (getSellingCode() == null) {
				 if (another.getSellingCode() != null)
					return false;
			}
			else if (!getSellingCode().equals(another.getSellingCode()))
				return false;
			if (getSku() == null) {
				 if (another.getSku() != null)
					return false;
			}
			else if (!getSku().equals(another.getSku()))
				return false;
			if (getSkuCode() == null) {
				 if (another.getSkuCode() != null)
					return false;
			}
			else if (!getSkuCode().equals(another.getSkuCode()))
				return false;
			if (getStockCategory() != another.getStockCategory())
				return false;
			if (getStockCondition() != another.getStockCondition())
				return false;
			// A primitive double comparison, so for example 2.0 and 2.0 match while any two
			// differing values, however close, do not.
			if (getStockQuantity() != another.getStockQuantity())
				return false;
			if (getStopCode() == null) {
				 if (another.getStopCode() != null)
					return false;
			}
			else if (!getStopCode().equals(another.getStopCode()))
				return false;
			if (getSupplier() == null) {
				 if (another.getSupplier() != null)
					return false;
			}
			else if (!getSupplier().equals(another.getSupplier()))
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

			// Reached only when all the properties checked above matched.
			return true;
		}
		finally {
			recursive = null;
		}
	}
	
	/**
	 * XORs the hash codes of a subset of the properties compared in equals, so equal lines always
	 * hash equally. Discounts, linked items, taxes, refundLine and the four parent links are left
	 * out, which keeps hashing from walking into related lines.
	 */
	public int hashCode()
	{
		int	hash = 0;

		// Primitives are boxed so their standard wrapper hash codes can be used. XOR is
		// order-independent, and a null property adds nothing.
		hash ^= (new Boolean(getAdjustStock())).hashCode();
		hash ^= (new Boolean(getApplyToTotal())).hashCode();
		hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getDescription() != null)
			hash ^= getDescription().hashCode();
		hash ^= (new Boolean(getDiscountable())).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		hash ^= (new Integer(getInformationLineType())).hashCode();
		hash ^= (new Boolean(getLineRefund())).hashCode();
		if (getNonContributableValue() != null)
			hash ^= getNonContributableValue().hashCode();
		if (getOperatorCode() != null)
			hash ^= getOperatorCode().hashCode();
		if (getPriceDiscountable() != null)
			hash ^= getPriceDiscountable().hashCode();
		if (getPriceSold() != null)
			hash ^= getPriceSold().hashCode();
		hash ^= (new Integer(getQuantity())).hashCode();
		if (getReason() != null)
			hash ^= getReason().hashCode();
		if (getReason2() != null)
			hash ^= getReason2().hashCode();
		if (getReason3() != null)
			hash ^= getReason3().hashCode();
		if (getReason4() != null)
			hash ^= getReason4().hashCode();
		if (getReasonAction() != null)
			hash ^= getReasonAction().hashCode();
		if (getSellingCode() != null)
			hash ^= getSellingCode().hashCode();
		if (getSku() != null)
			hash ^= getSku().hashCode();
		if (getSkuCode() != null)
			hash ^= getSkuCode().hashCode();
		hash ^= (new Integer(getStockCategory())).hashCode();
		hash ^= (new Integer(getStockCondition())).hashCode();
		// Double.hashCode folds the 64-bit bit pattern of stockQuantity into an int.
		hash ^= (new Double(getStockQuantity())).hashCode();
		if (getStopCode() != null)
			hash ^= getStopCode().hashCode();
		if (getSupplier() != null)
			hash ^= getSupplier().hashCode();
		hash ^= (new Integer(getTaxMethod())).hashCode();
		hash ^= (new Boolean(getTaxable())).hashCode();
		if (getValue() != null)
			hash ^= getValue().hashCode();
		if (getValueDiscountable() != null)
			hash ^= getValueDiscountable().hashCode();
		if (getValueLine() != null)
			hash ^= getValueLine().hashCode();
		if (getValueNoDiscounts() != null)
			hash ^= getValueNoDiscounts().hashCode();
		hash ^= (new Boolean(getVoided())).hashCode();

		return hash;
	}			

	/**
	 * Resolves a property by name and accepts dotted paths. For "endData.store.companyCode" it
	 * first resolves "endData", then asks that object for "store.companyCode", recursing one
	 * segment at a time.
	 */
	public Object getValue(String name)
	{
		// Only the first dot splits the name; the remainder keeps its own dots for the nested
		// lookup.
		int	i = name.indexOf('.');

		if (i >= 0) {
			Object	obj = getValue(name.substring(0, i));

			// If the first segment resolves to null or to something that is not IData, control
			// falls through to super.getValue with the whole dotted name.
			if (obj instanceof IData)
				return ((IData)obj).getValue(name.substring(i + 1));
		}
		else {
			// Simple names are matched one by one; primitive results come back boxed, so callers
			// receive Boolean, Integer or Double.
			if (name.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			if (name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			if (name.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			if (name.equals("creationTimestamp"))
				return getCreationTimestamp();
			if (name.equals("description"))
				return getDescription();
			if (name.equals("discountable"))
				return new Boolean(getDiscountable());
			if (name.equals("discounts"))
				return getDiscounts();
			if (name.equals("endData"))
				return getEndData();
			if (name.equals("informationLineType"))
				return new Integer(getInformationLineType());
			if (name.equals("lineRefund"))
				return new Boolean(getLineRefund());
			if (name.equals("linkedItems"))
				return getLinkedItems();
			if (name.equals("nonContributableValue"))
				return getNonContributableValue();
			if (name.equals("operatorCode"))
				return getOperatorCode();
			if (name.equals("parent"))
				return getParent();
			if (name.equals("parentSale"))
				return getParentSale();
			if (name.equals("parentTender"))
				return getParentTender();
			if (name.equals("parentTransaction"))
				return getParentTransaction();
			if (name.equals("priceDiscountable"))
				return getPriceDiscountable();
			if (name.equals("priceSold"))
				return getPriceSold();
			if (name.equals("quantity"))
				return new Integer(getQuantity());
			if (name.equals("reason"))
				return getReason();
			if (name.equals("reason2"))
				return getReason2();
			if (name.equals("reason3"))
				return getReason3();
			if (name.equals("reason4"))
				return getReason4();
			if (name.equals("reasonAction"))
				return getReasonAction();
			if (name.equals("refundLine"))
				return getRefundLine();
			if (name.equals("sellingCode"))
				return getSellingCode();
			if (name.equals("sku"))
				return getSku();
			if (name.equals("skuCode"))
				return getSkuCode();
			if (name.equals("stockCategory"))
				return new Integer(getStockCategory());
			if (name.equals("stockCondition"))
				return new Integer(getStockCondition());
			if (name.equals("stockQuantity"))
				return new Double(getStockQuantity());
			if (name.equals("stopCode"))
				return getStopCode();
			if (name.equals("supplier"))
				return getSupplier();
			if (name.equals("taxMethod"))
				return new Integer(getTaxMethod());
			if (name.equals("taxable"))
				return new Boolean(getTaxable());
			if (name.equals("taxes"))
				return getTaxes();
			// "value" maps to the no-argument getValue getter, not to this name lookup.
			if (name.equals("value"))
				return getValue();
			if (name.equals("valueDiscountable"))
				return getValueDiscountable();
			if (name.equals("valueLine"))
				return getValueLine();
			if (name.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		
		// Names not matched above, and unresolved dotted paths, are handed to the superclass
		// lookup.
		return super.getValue(name);
	}

	/**
	 * Appends this line's posting records to posts. Children flagged to post before the header go
	 * first, then this line's own record, then the other children, so each child's flag decides on
	 * which side of the detail record it lands.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDetailData record for this line. Store, till and transaction number come from
	 * the header through dotted getValue paths, and the rest from this line's getters.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
        TxnDetailData _dTxnDetail;

		_dTxnDetail = new TxnDetailData();
		// Header values are cast to String directly, so a non-String value at these paths throws
		// ClassCastException.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// With no endData, the detail, level and parent numbers all post as 0.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// FlattenHelper converts the header's boxed transaction number into the integer the record
		// field needs.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// The key fields and action are set before addToPosts, and every field after it is written
		// to whichever record addToPosts returns, so the order of these two groups matters.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
		_dTxnDetail.description = getDescription();
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.operatorOperatorCode = getOperatorCode();
		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		_dTxnDetail.pluNumber = getSellingCode();
		// Each link in the reason chain may be null; any null along the way posts a null reason
		// type instead of throwing.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null
		                              ? null
		                              : getReason().getReasonType() == null
		                              ? null
		                              : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null
		                             ? null
		                             : getReason().getReasonCode();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code is null when either endData or its salesperson is missing.
		_dTxnDetail.salesPersonCode = getEndData() == null 
		                            ? null
		                            : getEndData().getSalesPerson() == null
		                            ? null
		                            : getEndData().getSalesPerson().getCode();
		_dTxnDetail.skuCode = getSkuCode();
		_dTxnDetail.stockCategory = getStockCategory();
		_dTxnDetail.stockCondition = getStockCondition();
		_dTxnDetail.stopCode = getStopCode();
		_dTxnDetail.supplierCode = getSupplier() == null
		                         ? null
		                         : getSupplier().getSupplierCode();
		// The line-type code is a fixed constant written on every record this class posts.
		_dTxnDetail.transLineTypeTransLineType = 59;
		// A missing valueLine posts as ScaledNumber.ZERO rather than null.
		_dTxnDetail.valueLine = getValueLine() == null 
		                      ? ScaledNumber.ZERO
		                      : getValueLine().scaledNumberValue();
	}

	/**
	 * Flattens the child lines in three groups, always in the order discounts, linked items,
	 * taxes, picking only those whose getPostBeforeHeader matches before. Called once with true
	 * and once with false, so each child is posted exactly once.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		Vector	vector;
		
		// A null collection is skipped; an empty one posts nothing.
		vector = getDiscounts();
		if (vector != null) {
			Enumeration		elements = vector.elements();
			ITransLine	t;
			while (elements.hasMoreElements()) {
				// Every element must be an ITransLine, otherwise the cast throws
				// ClassCastException partway through flattening.
				t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration		elements = vector.elements();
			ITransLine	t;
			while (elements.hasMoreElements()) {
				t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		
		vector = getTaxes();
		if (vector != null) {
			Enumeration		elements = vector.elements();
			ITransLine	t;
			while (elements.hasMoreElements()) {
				t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public boolean getAdjustStock()
	{
		return adjustStock;
	}
	
	/**
	 * Fires a change event only when the value really changes and listeners are registered, boxing
	 * old and new values as Boolean.
	 */
	public void setAdjustStock(boolean value)
	{
		boolean	_oldValue = adjustStock;
		adjustStock = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("adjustStock",
			                   new Boolean(_oldValue),
			                   new Boolean(value));
	}

	public boolean getApplyToTransactionTotal()
	{
		return applyToTransactionTotal;
	}
	
	public void setApplyToTransactionTotal(boolean value)
	{
		boolean	_oldValue = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("applyToTransactionTotal",
			                   new Boolean(_oldValue),
			                   new Boolean(value));
	}

	public boolean getDiscountable()
	{
		return discountable;
	}
	
	public void setDiscountable(boolean value)
	{
		boolean	_oldValue = discountable;
		discountable = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("discountable",
			                   new Boolean(_oldValue),
			                   new Boolean(value));
	}

	public boolean getLineRefund()
	{
		return lineRefund;
	}
	
	public void setLineRefund(boolean value)
	{
		boolean	_oldValue = lineRefund;
		lineRefund = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lineRefund",
			                   new Boolean(_oldValue),
			                   new Boolean(value));
	}

	public ICurrency getNonContributableValue()
	{
		return nonContributableValue;
	}
	
	/**
	 * Unlike the boolean setters, the object-valued setters call firePropertyChange whenever
	 * listeners exist, without first comparing old and new values here.
	 */
	public void setNonContributableValue(ICurrency value)
	{
		ICurrency	_oldValue = nonContributableValue;
		nonContributableValue = value;
		if (hasListeners())
			firePropertyChange("nonContributableValue",_oldValue,value);
	}

	public ICurrency getPriceDiscountable()
	{
		return priceDiscountable;
	}
	
	public void setPriceDiscountable(ICurrency value)
	{
		ICurrency	_oldValue = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners())
			firePropertyChange("priceDiscountable",_oldValue,value);
	}

	public ITransLineRefund getRefundLine()
	{
		return refundLine;
	}
	
	public void setRefundLine(ITransLineRefund value)
	{
		ITransLineRefund	_oldValue = refundLine;
		refundLine = value;
		if (hasListeners())
			firePropertyChange("refundLine",_oldValue,value);
	}

	public ISku getSku()
	{
		return sku;
	}
	
	public void setSku(ISku value)
	{
		ISku _oldValue = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	public double getStockQuantity()
	{
		return stockQuantity;
	}
	
	/**
	 * Same change test as the boolean setters, with primitive != and the values boxed as Double
	 * for the event.
	 */
	public void setStockQuantity(double value)
	{
		double	_oldValue = stockQuantity;
		stockQuantity = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("stockQuantity",
			                   new Double(_oldValue),
			                   new Double(value));
	}

	public ICurrency getValueLine()
	{
		return valueLine;
	}
	
	public void setValueLine(ICurrency value)
	{
		ICurrency	_oldValue = valueLine;
		valueLine = value;
		if (hasListeners())
			firePropertyChange("valueLine",_oldValue,value);
	}
	
	/**
	 * Lists the scalar and value properties as name=value pairs joined by colons; the parent
	 * links, discounts, linked items, taxes and refundLine are not included.
	 */
	public String toString()
	{
		return "TransLineRefusedSaleStockMovement:" +
			"adjustStock=" + getAdjustStock() + ":" +
			"applyToTotal=" + getApplyToTotal() + ":" +
			"applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" +
			"creationTimestamp=" + getCreationTimestamp() + ":" +
			"description=" + getDescription() + ":" +
			"discountable=" + getDiscountable() + ":" +
			"endData=" + getEndData() + ":" +
			"informationLineType=" + getInformationLineType() + ":" +
			"lineRefund=" + getLineRefund() + ":" +
			"nonContributableValue=" + getNonContributableValue() + ":" +
			"operatorCode=" + getOperatorCode() + ":" +
			"priceDiscountable=" + getPriceDiscountable() + ":" +
			"priceSold=" + getPriceSold() + ":" +
			"quantity=" + getQuantity() + ":" +
			"reason=" + getReason() + ":" +
			"reason2=" + getReason2() + ":" +
			"reason3=" + getReason3() + ":" +
			"reason4=" + getReason4() + ":" +
			"reasonAction=" + getReasonAction() + ":" +
			"sellingCode=" + getSellingCode() + ":" +
			"sku=" + getSku() + ":" +
			"skuCode=" + getSkuCode() + ":" +
			"stockCategory=" + getStockCategory() + ":" +
			"stockCondition=" + getStockCondition() + ":" +
			"stockQuantity=" + getStockQuantity() + ":" +
			"stopCode=" + getStopCode() + ":" +
			"supplier=" + getSupplier() + ":" +
			"taxMethod=" + getTaxMethod() + ":" +
			"taxable=" + getTaxable() + ":" +
			"value=" + getValue() + ":" +
			"valueDiscountable=" + getValueDiscountable() + ":" +
			"valueLine=" + getValueLine() + ":" +
			"valueNoDiscounts=" + getValueNoDiscounts() + ":" +
			"voided=" + getVoided();
	}
}
