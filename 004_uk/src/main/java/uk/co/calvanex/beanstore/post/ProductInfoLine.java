/*
 * Extends the tranbase line with stock, refund, discountable, reason, SKU and line value
 * properties, and turns itself into posting records. Setters notify registered listeners, and
 * getValue resolves property names, including dotted paths, so other code can read fields by name.
 * flatten writes this line as a TxnDetailData record into a posts vector, taking store, till,
 * operator and transaction number from the header transaction. It places the records of its
 * discount, linked item and tax lines before or after its own, according to each line's
 * getPostBeforeHeader flag. equals compares the full property set, using a per-instance field to
 * stop endless recursion through related lines, and hashCode mixes a subset of the same
 * properties.
 */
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
 * Shared line properties such as barcode, description, price, value, quantity, tax settings,
 * parent links and the discount, linked item and tax vectors are reached only through inherited
 * getters; the fields below add to them.
 */
public class ProductInfoLine
		extends
			uk.co.calvanex.beanstore.tranbase.ProductInfoLine
		implements
			ICloneable,
			ITransLine {

	/**
	 * Fixed serial version, so serialized instances of this class are read back only while the
	 * stored layout still matches.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Starts false; setAdjustStock fires a change event only when the value actually flips and
	 * listeners are registered.
	 */
	protected boolean adjustStock = false;
	/**
	 * Separate from the inherited applyToTotal; equals, hashCode and getValue each treat the two
	 * as distinct properties.
	 */
	protected boolean applyToTransactionTotal = false;
	protected boolean discountable = false;
	protected boolean lineRefund = false;
	/**
	 * Currency fields start null; flattenImpl posts a null valueLine as ScaledNumber.ZERO, while
	 * nonContributableValue and priceDiscountable are not posted at all.
	 */
	protected ICurrency nonContributableValue = null;
	protected ICurrency priceDiscountable = null;
	/**
	 * Supplies both the reason code and, through its reason type, the reason type posted by
	 * flattenImpl; the reason or its type may be null.
	 */
	protected IReason reason = null;
	protected ITransLineRefund refundLine = null;
	protected ISku sku = null;
	/**
	 * A double, unlike the inherited int quantity; equals compares it with != and hashCode boxes
	 * it as a Double.
	 */
	protected double stockQuantity = 0;
	protected ICurrency valueLine = null;
	// Object currently being compared, guards against recursive equals calls
	private Object recursive;

	/**
	 *
	 * Constructor for ProductInfoLine
	 *
	 * @throws PosException
	 */
	public ProductInfoLine() throws PosException {
		// May throw PosException from the superclass constructor; every field declared here starts
		// at false, zero or null.
		super();
	}

	/**
	 *
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Adds no copying of its own; the result is exactly what the superclass clone returns.
		return super.clone();
	}

	/**
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// The same reference is equal at once, without touching the recursion guard.
		if (obj == this) {
			return true;
		}
		// Check for object types
		if (!(obj instanceof ProductInfoLine)) {
			// Rejects null and unrelated types; an instance of a subclass of this class can still
			// compare equal.
			return false;
		}
		// Check for recursion
		if (obj == recursive) {
			// Re-entry: if comparing a related object leads back to equals on this instance with
			// the same argument, the pair is treated as equal so the cycle ends instead of
			// overflowing the stack.
			return true;
		}
		// Remember the argument for this comparison only; the finally block clears it on every
		// exit, including each early return false.
		recursive = obj;
		try {
			// Properties are read through getters, so inherited ones and any overrides take part;
			// the checks run in alphabetical order of property name and stop at the first
			// difference.
			ProductInfoLine another = (ProductInfoLine) obj;
			// this.adjustStock == another.adjustStock
			if (getAdjustStock() != another.getAdjustStock()) {
				return false;
			}
			// this.applyToTotal == another.applyToTotal
			if (getApplyToTotal() != another.getApplyToTotal()) {
				return false;
			}
			// this.applyToTransactionTotal ==
			// another.applyToTransactionTotal
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
				return false;
			}
			// this.barcodeNo == another.barcodeNo
			if (getBarcodeNo() == null) {
				if (another.getBarcodeNo() != null) {
					return false;
				}
			} else {
				if (!getBarcodeNo().equals(another.getBarcodeNo())) {
					return false;
				}
			}
			// this.creationTimestamp == another.creationTimestamp
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) {
					return false;
				}
			} else {
				if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
					return false;
				}
			}
			// this.description == another.description
			if (getDescription() == null) {
				if (another.getDescription() != null) {
					return false;
				}
			} else {
				if (!getDescription().equals(another.getDescription())) {
					return false;
				}
			}
			// this.discountable == another.discountable
			if (getDiscountable() != another.getDiscountable()) {
				return false;
			}
			// this.discounts == another.discounts
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null) {
					return false;
				}
			} else {
				// Vector equality compares elements in order, so the same discounts held in a
				// different order make the lines unequal.
				if (!getDiscounts().equals(another.getDiscounts())) {
					return false;
				}
			}
			// this.endData == another.endData
			if (getEndData() == null) {
				if (another.getEndData() != null) {
					return false;
				}
			} else {
				if (!getEndData().equals(another.getEndData())) {
					return false;
				}
			}
			// this.informationLineType == another.informationLineType
			if (getInformationLineType() != another.getInformationLineType()) {
				return false;
			}
			// this.lineRefund == another.lineRefund
			if (getLineRefund() != another.getLineRefund()) {
				return false;
			}
			// this.linkedItems == another.linkedItems
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null) {
					return false;
				}
			} else {
				if (!getLinkedItems().equals(another.getLinkedItems())) {
					return false;
				}
			}
			// this.make == another.make
			if (getMake() == null) {
				if (another.getMake() != null) {
					return false;
				}
			} else {
				if (!getMake().equals(another.getMake())) {
					return false;
				}
			}
			// this.modelNo == another.modelNo
			if (getModelNo() == null) {
				if (another.getModelNo() != null) {
					return false;
				}
			} else {
				if (!getModelNo().equals(another.getModelNo())) {
					return false;
				}
			}
			// this.nonContributableValue == another.nonContributableValue
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) {
					return false;
				}
			} else {
				if (!getNonContributableValue().equals(another.getNonContributableValue())) {
					return false;
				}
			}
			// this.parent == another.parent
			if (getParent() == null) {
				// Comparing parent links calls equals on related objects, which is one way control
				// can return to this instance and hit the recursion guard.
				if (another.getParent() != null) {
					return false;
				}
			} else {
				if (!getParent().equals(another.getParent())) {
					return false;
				}
			}
			// this.parentSale == another.parentSale
			if (getParentSale() == null) {
				if (another.getParentSale() != null) {
					return false;
				}
			} else {
				if (!getParentSale().equals(another.getParentSale())) {
					return false;
				}
			}
			// this.parentTender == another.parentTender
			if (getParentTender() == null) {
				if (another.getParentTender() != null) {
					return false;
				}
			} else {
				if (!getParentTender().equals(another.getParentTender())) {
					return false;
				}
			}
			// this.parentTransaction == another.parentTransaction
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) {
					return false;
				}
			} else {
				if (!getParentTransaction().equals(another.getParentTransaction())) {
					return false;
				}
			}
			// this.price == another.price
			if (getPrice() == null) {
				if (another.getPrice() != null) {
					return false;
				}
			} else {
				if (!getPrice().equals(another.getPrice())) {
					return false;
				}
			}
			// this.priceDiscountable == another.priceDiscountable
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null) {
					return false;
				}
			} else {
				if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
					return false;
				}
			}
			// this.priceSold == another.priceSold
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null) {
					return false;
				}
			} else {
				if (!getPriceSold().equals(another.getPriceSold())) {
					return false;
				}
			}
			// this.quantity == another.quantity
			if (getQuantity() != another.getQuantity()) {
				return false;
			}
			// this.reason == another.reason
			if (getReason() == null) {
				if (another.getReason() != null) {
					return false;
				}
			} else {
				if (!getReason().equals(another.getReason())) {
					return false;
				}
			}
			// this.refundLine == another.refundLine
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null) {
					return false;
				}
			} else {
				if (!getRefundLine().equals(another.getRefundLine())) {
					return false;
				}
			}
			// this.serialNo == another.serialNo
			if (getSerialNo() == null) {
				if (another.getSerialNo() != null) {
					return false;
				}
			} else {
				if (!getSerialNo().equals(another.getSerialNo())) {
					return false;
				}
			}
			// this.sku == another.sku
			if (getSku() == null) {
				if (another.getSku() != null) {
					return false;
				}
			} else {
				if (!getSku().equals(another.getSku())) {
					return false;
				}
			}
			// this.specialsCode == another.specialsCode
			if (getSpecialsCode() == null) {
				if (another.getSpecialsCode() != null) {
					return false;
				}
			} else {
				if (!getSpecialsCode().equals(another.getSpecialsCode())) {
					return false;
				}
			}
			// this.stockQuantity == another.stockQuantity
			if (getStockQuantity() != another.getStockQuantity()) {
				return false;
			}
			// this.taxMethod == another.taxMethod
			if (getTaxMethod() != another.getTaxMethod()) {
				return false;
			}
			// this.taxable == another.taxable
			if (getTaxable() != another.getTaxable()) {
				return false;
			}
			// this.taxes == another.taxes
			if (getTaxes() == null) {
				if (another.getTaxes() != null) {
					return false;
				}
			} else {
				if (!getTaxes().equals(another.getTaxes())) {
					return false;
				}
			}
			// this.value == another.value
			if (getValue() == null) {
				if (another.getValue() != null) {
					return false;
				}
			} else {
				if (!getValue().equals(another.getValue())) {
					return false;
				}
			}
			// this.valueDiscountable ==
			// another.valueDiscountable
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) {
					return false;
				}
			} else {
				if (!getValueDiscountable().equals(another.getValueDiscountable())) {
					return false;
				}
			}
			// this.valueLine == another.valueLine
			if (getValueLine() == null) {
				if (another.getValueLine() != null) {
					return false;
				}
			} else {
				if (!getValueLine().equals(another.getValueLine())) {
					return false;
				}
			}
			// this.valueNoDiscounts ==
			// another.valueNoDiscounts
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null) {
					return false;
				}
			} else {
				if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
					return false;
				}
			}
			// this.voided == another.voided
			if (getVoided() != another.getVoided()) {
				return false;
			}
		} finally {
			recursive = null;
		}
		// Reached only when every listed property matched.
		return true;
	}

	/**
	 *
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// XORs the hash of each included property into one value, and null properties add nothing.
		// The collections, parent links and refundLine that equals compares are left out, so lines
		// that are equal still hash alike and hashing never walks into related lines.
		int hash = 0;
		// Boolean hashes are 1231 for true and 1237 for false, and XOR cancels equal values: with
		// adjustStock, applyToTotal and applyToTransactionTotal all true the first three steps
		// give 1231 ^ 1231 ^ 1231 = 1231.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		if (getBarcodeNo() != null) {
			hash ^= getBarcodeNo().hashCode();
		}
		if (getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode();
		}
		if (getDescription() != null) {
			hash ^= getDescription().hashCode();
		}
		hash ^= new Boolean(getDiscountable()).hashCode();
		if (getEndData() != null) {
			hash ^= getEndData().hashCode();
		}
		hash ^= new Integer(getInformationLineType()).hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if (getMake() != null) {
			hash ^= getMake().hashCode();
		}
		if (getModelNo() != null) {
			hash ^= getModelNo().hashCode();
		}
		if (getNonContributableValue() != null) {
			hash ^= getNonContributableValue().hashCode();
		}
		if (getPrice() != null) {
			hash ^= getPrice().hashCode();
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
		if (getSerialNo() != null) {
			hash ^= getSerialNo().hashCode();
		}
		if (getSku() != null) {
			hash ^= getSku().hashCode();
		}
		if (getSpecialsCode() != null) {
			hash ^= getSpecialsCode().hashCode();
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
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 *
	 * @see uk.co.calvanex.system.iface.IData#getValue(java.lang.String)
	 */
	public Object getValue(String name) {
		// Check for dot
		int i = name.indexOf('.');
		// Dotted name: resolve the part before the first dot here, then pass the rest to that
		// object. For "reason.reasonCode", getValue("reason") returns getReason(), and if that is
		// an IData it is asked for "reasonCode".
		if (i >= 0) {
			// Traverse hierachy
			Object obj = getValue(name.substring(0, i));
			// If the head resolves to null or to something that is not IData, control falls
			// through to super.getValue with the whole dotted name.
			if (obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(i + 1));
			}
		} else {
			// Find named property
			if (name.equals("adjustStock")) {
				// Primitive properties are boxed into new wrapper objects; object properties are
				// returned as held and may be null.
				return new Boolean(getAdjustStock());
			} else if (name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			} else if (name.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			} else if (name.equals("barcodeNo")) {
				return getBarcodeNo();
			} else if (name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			} else if (name.equals("description")) {
				return getDescription();
			} else if (name.equals("discountable")) {
				return new Boolean(getDiscountable());
			} else if (name.equals("discounts")) {
				return getDiscounts();
			} else if (name.equals("endData")) {
				return getEndData();
			} else if (name.equals("informationLineType")) {
				return new Integer(getInformationLineType());
			} else if (name.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			} else if (name.equals("linkedItems")) {
				return getLinkedItems();
			} else if (name.equals("make")) {
				return getMake();
			} else if (name.equals("modelNo")) {
				return getModelNo();
			} else if (name.equals("nonContributableValue")) {
				return getNonContributableValue();
			} else if (name.equals("parent")) {
				return getParent();
			} else if (name.equals("parentSale")) {
				return getParentSale();
			} else if (name.equals("parentTender")) {
				return getParentTender();
			} else if (name.equals("parentTransaction")) {
				return getParentTransaction();
			} else if (name.equals("price")) {
				return getPrice();
			} else if (name.equals("priceDiscountable")) {
				return getPriceDiscountable();
			} else if (name.equals("priceSold")) {
				return getPriceSold();
			} else if (name.equals("quantity")) {
				return new Integer(getQuantity());
			} else if (name.equals("reason")) {
				return getReason();
			} else if (name.equals("refundLine")) {
				return getRefundLine();
			} else if (name.equals("serialNo")) {
				return getSerialNo();
			} else if (name.equals("sku")) {
				return getSku();
			} else if (name.equals("specialsCode")) {
				return getSpecialsCode();
			} else if (name.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			} else if (name.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			} else if (name.equals("taxable")) {
				return new Boolean(getTaxable());
			} else if (name.equals("taxes")) {
				return getTaxes();
			} else if (name.equals("value")) {
				return getValue();
			} else if (name.equals("valueDiscountable")) {
				return getValueDiscountable();
			} else if (name.equals("valueLine")) {
				return getValueLine();
			} else if (name.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			} else if (name.equals("voided")) {
				// voided is the last name handled here; any other single name, and any dotted name
				// whose head is not IData, goes unchanged to the superclass getValue below.
				return new Boolean(getVoided());
			}
		}
		// Inherited ?
		return super.getValue(name);
	}

	/**
	 *
	 * @see uk.co.calvanex.system.iface.ITransLine#flatten(java.util.Vector,
	 *      uk.co.calvanex.system.iface.ITransaction,
	 *      uk.co.calvanex.system.iface.IData)
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		// If this line associated with header line, do before
		flattenLinesImpl(posts, header, root, true);
		// Flatten this line
		flattenImpl(posts, header, root);
		// If this line associated with header line, do after
		flattenLinesImpl(posts, header, root, false);
	}

	// Flatten this line
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		// Key fields are set first because addToPosts receives the record with only those filled
		// in. From then on the object it returns is the one written to, so the remaining fields
		// land on whatever record addToPosts hands back.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// Header values are read by dotted path through the header's getValue and cast to String.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// A line with no endData posts its detail number, level and parent number as 0.
		_dTxnDetail.detailNumber = (getEndData() == null)
				? ((short) 0)
				: getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The transaction number arrives as an object and FlattenHelper unwraps it to a number.
		_dTxnDetail.transactionNumber = (FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber")));
		// The header's action is copied, so this record is posted with the same action as its
		// transaction.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		_dTxnDetail.description = getDescription();
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = (getEndData() == null)
				? ((short) 0)
				: getEndData().getLevel();
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.make = getMake();
		_dTxnDetail.model = getModelNo();
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.parentNumber = (getEndData() == null)
				? ((short) 0)
				: getEndData().getParent();
		_dTxnDetail.pluNumber = getBarcodeNo();
		// A null sold price posts ScaledNumber.ZERO, not null.
		_dTxnDetail.priceSold = (getPriceSold() == null)
				? ScaledNumber.ZERO
				: getPriceSold().scaledNumberValue();
		// The reason type is null when there is no reason or the reason has no type;
		// reasonReasonCode below only checks for a missing reason.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null)
				? null
				: getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = (getReason() == null)
				? null
				: getReason().getReasonCode();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// No endData or no salesperson on it leaves the salesperson code null.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null)
				? null
				: getEndData().getSalesPerson().getCode();
		_dTxnDetail.serialNumber = getSerialNo();
		// The posted skuCode is taken from getSpecialsCode, not from the sku field.
		_dTxnDetail.skuCode = getSpecialsCode();
		// Every record built by this method carries this same line type value.
		_dTxnDetail.transLineTypeTransLineType = 14;
		// Like priceSold, a null valueLine is posted as ScaledNumber.ZERO rather than null.
		_dTxnDetail.valueLine = (getValueLine() == null)
				? ScaledNumber.ZERO
				: getValueLine().scaledNumberValue();
	}

	// Flatten lines associated with this line
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// flatten calls this twice, first with before true and then false, around flattenImpl.
		// Lines whose getPostBeforeHeader() equals before are flattened in this pass, so each
		// child line goes out once, either ahead of or after this line's own record. Within a pass
		// the order is discounts, then linked items, then taxes, each in vector order.
		Vector vector = getDiscounts();
		// A null vector is skipped; each element must implement ITransLine, or the cast throws
		// ClassCastException.
		if (vector != null) {
			Enumeration v = vector.elements();
			while (v.hasMoreElements()) {
				ITransLine t = (ITransLine) v.nextElement();
				if (t.getPostBeforeHeader() == before) {
					// Each child line runs its own flatten, which may add further records to the
					// same posts vector.
					t.flatten(posts, header, root);
				}
			}
		}
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration v = vector.elements();
			while (v.hasMoreElements()) {
				ITransLine t = (ITransLine) v.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
		vector = getTaxes();
		if (vector != null) {
			Enumeration v = vector.elements();
			while (v.hasMoreElements()) {
				ITransLine t = (ITransLine) v.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getAdjustStock() {
		return adjustStock;
	}

	/**
	 * Sets the adjustStock.
	 *
	 * @param value
	 *            The new value for adjustStock
	 */
	public void setAdjustStock(boolean value) {
		boolean _oldValue = adjustStock;
		adjustStock = value;
		// Boolean and double setters fire only on a real change and only when listeners are
		// registered; the old and new values are boxed for the event.
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	/**
	 * Sets the applyToTransactionTotal.
	 *
	 * @param value
	 *            The new value for applyToTransactionTotal
	 */
	public void setApplyToTransactionTotal(boolean value) {
		boolean _oldValue = applyToTransactionTotal;
		applyToTransactionTotal = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getDiscountable() {
		return discountable;
	}

	/**
	 * Sets the discountable.
	 *
	 * @param value
	 *            The new value for discountable
	 */
	public void setDiscountable(boolean value) {
		boolean _oldValue = discountable;
		discountable = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getLineRefund() {
		return lineRefund;
	}

	/**
	 * Sets the lineRefund.
	 *
	 * @param value
	 *            The new value for lineRefund
	 */
	public void setLineRefund(boolean value) {
		boolean _oldValue = lineRefund;
		lineRefund = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 *
	 * @return ICurrency
	 */
	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	/**
	 * Sets the nonContributableValue.
	 *
	 * @param value
	 *            The new value for nonContributableValue
	 */
	public void setNonContributableValue(ICurrency value) {
		ICurrency _oldValue = nonContributableValue;
		nonContributableValue = value;
		// Object setters skip the equality check and call firePropertyChange whenever listeners
		// exist, even when the same value is set again.
		if (hasListeners()) {
			firePropertyChange("nonContributableValue", _oldValue, value);
		}
	}

	/**
	 *
	 * @return ICurrency
	 */
	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	/**
	 * Sets the priceDiscountable.
	 *
	 * @param value
	 *            The new value for priceDiscountable
	 */
	public void setPriceDiscountable(ICurrency value) {
		ICurrency _oldValue = priceDiscountable;
		priceDiscountable = value;
		if (hasListeners()) {
			firePropertyChange("priceDiscountable", _oldValue, value);
		}
	}

	/**
	 *
	 * @return IReason
	 */
	public IReason getReason() {
		return reason;
	}

	/**
	 * Sets the reason.
	 *
	 * @param value
	 *            The new value for reason
	 */
	public void setReason(IReason value) {
		IReason _oldValue = reason;
		reason = value;
		if (hasListeners()) {
			firePropertyChange("reason", _oldValue, value);
		}
	}

	/**
	 *
	 * @return ITransLineRefund
	 */
	public ITransLineRefund getRefundLine() {
		// refundLine is compared in equals but is left out of hashCode, toString and the posted
		// record.
		return refundLine;
	}

	/**
	 * Sets the refundLine.
	 *
	 * @param value
	 *            The new value for refundLine
	 */
	public void setRefundLine(ITransLineRefund value) {
		ITransLineRefund _oldValue = refundLine;
		refundLine = value;
		if (hasListeners()) {
			firePropertyChange("refundLine", _oldValue, value);
		}
	}

	/**
	 *
	 * @return ISku
	 */
	public ISku getSku() {
		// sku takes part in equals, hashCode and toString but is not written by flattenImpl.
		return sku;
	}

	/**
	 * Sets the sku.
	 *
	 * @param value
	 *            The new value for sku
	 */
	public void setSku(ISku value) {
		ISku _oldValue = sku;
		sku = value;
		if (hasListeners()) {
			firePropertyChange("sku", _oldValue, value);
		}
	}

	/**
	 *
	 * @return double
	 */
	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * Sets the stockQuantity.
	 *
	 * @param value
	 *            The new value for stockQuantity
	 */
	public void setStockQuantity(double value) {
		double _oldValue = stockQuantity;
		stockQuantity = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
		}
	}

	/**
	 *
	 * @return ICurrency
	 */
	public ICurrency getValueLine() {
		return valueLine;
	}

	/**
	 * Sets the valueLine.
	 *
	 * @param value
	 *            The new value for valueLine
	 */
	public void setValueLine(ICurrency value) {
		ICurrency _oldValue = valueLine;
		valueLine = value;
		if (hasListeners()) {
			firePropertyChange("valueLine", _oldValue, value);
		}
	}

	/**
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Concatenates colon-prefixed name=value pairs, where string concatenation renders nulls
		// as "null"; discounts, linkedItems, taxes, the parent links and refundLine are not
		// included.
		return "ProductInfoLine" + ":adjustStock=" + getAdjustStock()
				+ ":applyToTotal=" + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
				+ ":barcodeNo=" + getBarcodeNo() + ":creationTimestamp=" + getCreationTimestamp()
				+ ":description=" + getDescription() + ":discountable=" + getDiscountable()
				+ ":endData=" + getEndData() + ":informationLineType=" + getInformationLineType()
				+ ":lineRefund=" + getLineRefund() + ":make=" + getMake()
				+ ":modelNo=" + getModelNo() + ":nonContributableValue=" + getNonContributableValue()
				+ ":price=" + getPrice() + ":priceDiscountable=" + getPriceDiscountable()
				+ ":priceSold=" + getPriceSold() + ":quantity=" + getQuantity()
				+ ":reason=" + getReason() + ":serialNo=" + getSerialNo()
				+ ":sku=" + getSku() + ":specialsCode=" + getSpecialsCode()
				+ ":stockQuantity=" + getStockQuantity() + ":taxMethod=" + getTaxMethod()
				+ ":taxable=" + getTaxable() + ":value=" + getValue()
				+ ":valueDiscountable=" + getValueDiscountable() + ":valueLine=" + getValueLine()
				+ ":valueNoDiscounts=" + getValueNoDiscounts() + ":voided=" + getVoided();
	}

}
