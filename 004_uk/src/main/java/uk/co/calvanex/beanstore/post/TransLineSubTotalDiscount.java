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

public class TransLineSubTotalDiscount extends com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount implements ITransLine, ICloneable {
    // Serial version id
    private static final long serialVersionUID = 2;

    // Properties
    protected boolean adjustStock = false;

    /**
     * Defaults to false. equals, hashCode and toString read it alongside the inherited
     * applyToTotal, so the two flags are compared and printed side by side.
     */
    protected boolean applyToTransactionTotal = false;

    /**
     * Defaults to false until setDiscountable is called.
     */
    protected boolean discountable = false;

    /**
     * Defaults to false. It is posted unchanged to the detail row's lineRefund column.
     */
    protected boolean lineRefund = false;

    /**
     * Optional and may stay null. Null is treated as equal only to null in equals and adds nothing
     * to hashCode.
     */
    protected ICurrency nonContributableValue = null;

    /**
     * Documented as required but starts as null. Nothing in this class fills it in.
     */
    protected ICurrency priceDiscountable = null;

    /**
     * Optional. When null, both reason columns of the posted row are null.
     */
    protected IReason reason = null;

    /**
     * Optional and starts as null. It is compared in equals but kept out of hashCode and toString.
     */
    protected ITransLineRefund refundLine = null;

    /**
     * Documented as required but starts as null. Nothing in this class fills it in.
     */
    protected ISku sku = null;

    /**
     * A double, compared exactly in equals and boxed to Double for hashCode.
     */
    protected double stockQuantity = 0.0;

    /**
     * Starts as null. A null value posts as zero rather than being left out.
     */
    protected ICurrency valueLine = null;

    /**
     * No-argument constructor.
     */
    public TransLineSubTotalDiscount() throws PosException {
        // The superclass constructor can throw PosException, so construction must be able to fail
        // with it.
        super();
    }

    /**
     * Overrides method in java.lang.Object<br>
     * 
     * @return A clone of this instance.
     */
    @Override
    public Object clone() {
        // Copying is left entirely to the superclass. Nothing declared in this class is copied
        // here.
        return super.clone();
    }

    /**
     * Holds the argument of an equals call while it runs and is null otherwise. It takes no part
     * in the object's value.
     */
    private Object recursive;

    /**
     * Overrides method in java.lang.Object<br>
     * 
     * @param obj
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) { return true; }
        if (!(obj instanceof TransLineSubTotalDiscount)) { return false; }
        // The guard holds the object currently being compared against, so a cycle that leads back
        // to the same pair reports equality instead of recursing without end. It is one field per
        // instance, so only one comparison from this instance can be in progress at a time.
        if (obj == recursive) {
            // CYCLE: done = If this obj already in stack return true
            return true;
        }
        recursive = obj;
        try {
            TransLineSubTotalDiscount another = (TransLineSubTotalDiscount) obj;
            if (getAdjustStock() != another.getAdjustStock()) { return false; }
            if (getApplyToTotal() != another.getApplyToTotal()) { return false; }
            if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) { return false; }
            // Nullable fields match only when both are null or both are equal. A null on one side
            // alone returns false.
            if (getCalcSubTotalValue() == null) {
                if (another.getCalcSubTotalValue() != null) { return false; }
            } else if (!getCalcSubTotalValue().equals(another.getCalcSubTotalValue())) { return false; }
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) { return false; }
            } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) { return false; }
            if (getDiscountValue() == null) {
                if (another.getDiscountValue() != null) { return false; }
            } else if (!getDiscountValue().equals(another.getDiscountValue())) { return false; }
            if (getDiscountable() != another.getDiscountable()) { return false; }
            // CYCLE: loop = Call iterated equals on discounts.
            if (getDiscounts() == null) {
                if (another.getDiscounts() != null) { return false; }
            } else if (!getDiscounts().equals(another.getDiscounts())) { return false; }
            if (getEndData() == null) {
                if (another.getEndData() != null) { return false; }
            } else if (!getEndData().equals(another.getEndData())) { return false; }
            if (getInformationLineType() != another.getInformationLineType()) { return false; }
            if (getLineRefund() != another.getLineRefund()) { return false; }
            // CYCLE: loop = Call iterated equals on linkedItems.
            if (getLinkedItems() == null) {
                if (another.getLinkedItems() != null) { return false; }
            } else if (!getLinkedItems().equals(another.getLinkedItems())) { return false; }
            if (getNonContributableValue() == null) {
                if (another.getNonContributableValue() != null) { return false; }
            } else if (!getNonContributableValue().equals(another.getNonContributableValue())) { return false; }
            // The parent links are part of equality, so two otherwise identical lines under
            // different parents are not equal.
            if (getParent() == null) {
                if (another.getParent() != null) { return false; }
            } else if (!getParent().equals(another.getParent())) { return false; }
            if (getParentSale() == null) {
                if (another.getParentSale() != null) { return false; }
            } else if (!getParentSale().equals(another.getParentSale())) { return false; }
            if (getParentTender() == null) {
                if (another.getParentTender() != null) { return false; }
            } else if (!getParentTender().equals(another.getParentTender())) { return false; }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) { return false; }
            } else if (!getParentTransaction().equals(another.getParentTransaction())) { return false; }
            if (getPriceDiscountable() == null) {
                if (another.getPriceDiscountable() != null) { return false; }
            } else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) { return false; }
            if (getPriceSold() == null) {
                if (another.getPriceSold() != null) { return false; }
            } else if (!getPriceSold().equals(another.getPriceSold())) { return false; }
            if (getQuantity() != another.getQuantity()) { return false; }
            if (getReason() == null) {
                if (another.getReason() != null) { return false; }
            } else if (!getReason().equals(another.getReason())) { return false; }
            if (getRefundLine() == null) {
                if (another.getRefundLine() != null) { return false; }
            } else if (!getRefundLine().equals(another.getRefundLine())) { return false; }
            if (getSku() == null) {
                if (another.getSku() != null) { return false; }
            } else if (!getSku().equals(another.getSku())) { return false; }
            if (getStockQuantity() != another.getStockQuantity()) { return false; }
            if (getSubTotalValue() == null) {
                if (another.getSubTotalValue() != null) { return false; }
            } else if (!getSubTotalValue().equals(another.getSubTotalValue())) { return false; }
            if (getTaxMethod() != another.getTaxMethod()) { return false; }
            if (getTaxable() != another.getTaxable()) { return false; }
            // CYCLE: loop = Call iterated equals on taxes.
            if (getTaxes() == null) {
                if (another.getTaxes() != null) { return false; }
            } else if (!getTaxes().equals(another.getTaxes())) { return false; }
            if (getTotalBeforeDiscount() == null) {
                if (another.getTotalBeforeDiscount() != null) { return false; }
            } else if (!getTotalBeforeDiscount().equals(another.getTotalBeforeDiscount())) { return false; }
            if (getValue() == null) {
                if (another.getValue() != null) { return false; }
            } else if (!getValue().equals(another.getValue())) { return false; }
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null) { return false; }
            } else if (!getValueDiscountable().equals(another.getValueDiscountable())) { return false; }
            if (getValueLine() == null) {
                if (another.getValueLine() != null) { return false; }
            } else if (!getValueLine().equals(another.getValueLine())) { return false; }
            if (getValueMinusDiscountValue() == null) {
                if (another.getValueMinusDiscountValue() != null) { return false; }
            } else if (!getValueMinusDiscountValue().equals(another.getValueMinusDiscountValue())) { return false; }
            if (getValueNoDiscounts() == null) {
                if (another.getValueNoDiscounts() != null) { return false; }
            } else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) { return false; }
            if (getVoided() != another.getVoided()) { return false; }
            return true;
        } finally {
            // Clearing in finally resets the guard on every early return false and on any
            // exception, so the next comparison starts fresh.
            recursive = null;
        }
    }

    @Override
    public int hashCode() {
        // Only the scalar and value fields are mixed in. The collections, the parent links and
        // refundLine that equals also compares are left out, so hashing never walks into the
        // linked line graph. Equal objects still hash alike because every field used here is also
        // compared in equals. Any field added here must be compared in equals too.
        int hash = 0;
        // XOR makes the result independent of field order, and a null field adds nothing. Two
        // fields holding the same value cancel: for example, applyToTotal and adjustStock both
        // true give 1231 ^ 1231 = 0.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        if (getCalcSubTotalValue() != null) {
            hash ^= getCalcSubTotalValue().hashCode();
        }
        if (getCreationTimestamp() != null) {
            hash ^= getCreationTimestamp().hashCode();
        }
        if (getDiscountValue() != null) {
            hash ^= getDiscountValue().hashCode();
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
        if (getSubTotalValue() != null) {
            hash ^= getSubTotalValue().hashCode();
        }
        hash ^= new Integer(getTaxMethod()).hashCode();
        hash ^= new Boolean(getTaxable()).hashCode();
        if (getTotalBeforeDiscount() != null) {
            hash ^= getTotalBeforeDiscount().hashCode();
        }
        if (getValue() != null) {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null) {
            hash ^= getValueDiscountable().hashCode();
        }
        if (getValueLine() != null) {
            hash ^= getValueLine().hashCode();
        }
        if (getValueMinusDiscountValue() != null) {
            hash ^= getValueMinusDiscountValue().hashCode();
        }
        if (getValueNoDiscounts() != null) {
            hash ^= getValueNoDiscounts().hashCode();
        }
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    /**
     * Returns the value of a property.<br>
     * The <code>index</code> is a "dot" separated property name string.<br>
     * If there are further levels, these are stripped off and the call is propagated.<br>
     * This method does not deal with integer indexes into the "dot" separated property name.<br>
     * Names not handled here are passed to the superclass.<br>
     * 
     * @return an instance of the property named in the "dot" separated index string.
     */
    @Override
    public Object getValue(String name) {
        // Resolves the part before the first dot, then hands the remainder to that object. For
        // example, "reason.reasonCode" resolves "reason" here and then asks the reason for
        // "reasonCode" if it is IData. If the head is not IData, the full dotted name falls
        // through to the superclass. A null name throws from indexOf.
        int i = name.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(name.substring(0, i));
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(i + 1));
            }
        } else {
            if (name.equals("adjustStock")) {
                // Primitive properties are returned boxed, so callers always receive an Object.
                return new Boolean(getAdjustStock());
            }
            if (name.equals("applyToTotal")) {
                return new Boolean(getApplyToTotal());
            }
            if (name.equals("applyToTransactionTotal")) {
                return new Boolean(getApplyToTransactionTotal());
            }
            if (name.equals("calcSubTotalValue")) {
                return getCalcSubTotalValue();
            }
            if (name.equals("creationTimestamp")) {
                return getCreationTimestamp();
            }
            if (name.equals("discountValue")) {
                return getDiscountValue();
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
            if (name.equals("informationLineType")) {
                return new Integer(getInformationLineType());
            }
            if (name.equals("lineRefund")) {
                return new Boolean(getLineRefund());
            }
            if (name.equals("linkedItems")) {
                return getLinkedItems();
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
            if (name.equals("subTotalValue")) {
                return getSubTotalValue();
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
            if (name.equals("totalBeforeDiscount")) {
                return getTotalBeforeDiscount();
            }
            // The plain name "value" maps to the no-argument getValue, not back into this method.
            if (name.equals("value")) {
                return getValue();
            }
            if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            }
            if (name.equals("valueLine")) {
                return getValueLine();
            }
            if (name.equals("valueMinusDiscountValue")) {
                return getValueMinusDiscountValue();
            }
            if (name.equals("valueNoDiscounts")) {
                return getValueNoDiscounts();
            }
            if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        // Names not matched above, including unresolved dotted paths, are left to the superclass.
        return super.getValue(name);
    }

    /**
     * 
     * Flattens the nested lines posted before the header, then this line, then the remaining nested lines.<br>
     * 
     */
    @Override
    public void flatten(Vector posts, ITransaction header, IData root) {

        // Posting order is: nested lines flagged to post before the header, then this line, then
        // the rest. The boolean splits the nested lines, so each one is flattened exactly once.
        flattenLinesImpl(posts, header, root, true);

        flattenImpl(posts, header, root);

        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root) {

        TxnDetailData _dTxnDetail = new TxnDetailData();
        // These keys come from the header rather than this line, so every detail row of one
        // transaction shares them.
        _dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
        // Without endData, detailNumber, level and parentNumber are all written as 0 rather than
        // failing.
        _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header
                .getValue("endData.transactionNumber"));
        // The posted row takes its action from the transaction header, not from this line.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;

        // Every assignment below is made on the instance addToPosts returns, not necessarily the
        // one built above. The key fields must be set before this call and the remaining fields
        // after it.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        _dTxnDetail.operatorOperatorCode = (String) header
                .getValue("endData.operator.operatorCode");
        _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
        // Null when there is no reason or the reason has no type, so a partial reason still posts.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null
                || getReason().getReasonType() == null ? null : getReason().getReasonType()
                .getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Null when there is no endData or it carries no sales person.
        _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null
                : getEndData().getSalesPerson().getCode();
        // Transaction line type code of a subtotal discount line
        _dTxnDetail.transLineTypeTransLineType = 17;
        // A missing valueLine posts as ScaledNumber.ZERO, so the column is never null.
        _dTxnDetail.valueLine = getValueLine() == null ? ScaledNumber.ZERO : getValueLine()
                .scaledNumberValue();

        return;
    }

    /**
     * Within each pass, discounts are flattened before linked items and linked items before taxes.
     * A null collection is skipped.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

        Vector vector;
        Enumeration items;
        ITransLine t;

        // build discounts
        vector = getDiscounts();
        if (vector != null) {
            for (items = vector.elements(); items.hasMoreElements();) {
                // Only lines whose getPostBeforeHeader matches this pass are flattened. The others
                // are left for the other pass.
                if ((t = (ITransLine) items.nextElement()).getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

        // build linked Items
        vector = getLinkedItems();
        if (vector != null) {
            for (items = vector.elements(); items.hasMoreElements();) {
                if ((t = (ITransLine) items.nextElement()).getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

        // build taxes
        vector = getTaxes();
        if (vector != null) {
            for (items = vector.elements(); items.hasMoreElements();) {
                if ((t = (ITransLine) items.nextElement()).getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

    }

    /**
     * 
     * Get adjustStock Indicates that the subtotal discount reduction will alter the stock level of the SKU upon
     * which it is based
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @return boolean
     */
    public boolean getAdjustStock() {
        return adjustStock;
    }

    /**
     * 
     * Set adjustStock Indicates that the subtotal discount reduction will alter the stock level of the SKU upon
     * which it is based
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @param boolean
     *            value
     * @return void
     */
    public void setAdjustStock(boolean value) {
        boolean _oldValue = adjustStock;
        adjustStock = value;
        // Boolean and double setters notify only on an actual change. The ICurrency and object
        // setters below notify whenever listeners exist, even when the same value is set again.
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
        }
    }

    /**
     * 
     * Get applyToTransactionTotal When a subtotal discount is applied as a result of a transaction subtotal threshold
     * being exceeded, this property indicates that the discount subtotal moves to the end of the transaction to ensure
     * that this does not become discountable when the transaction as a whole is multiply discounted
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @return boolean
     */
    public boolean getApplyToTransactionTotal() {
        return applyToTransactionTotal;
    }

    /**
     * 
     * Set applyToTransactionTotal When a subtotal discount is applied as a result of a transaction subtotal threshold
     * being exceeded, this property indicates that the discount subtotal moves to the end of the transaction to ensure
     * that this does not become discountable when the transaction as a whole is multiply discounted
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @param boolean
     *            value
     * @return void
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
     * Get discountable Indicates that items within the subtotal are themselves discountable if relevant
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @return boolean
     */
    public boolean getDiscountable() {
        return discountable;
    }

    /**
     * 
     * Set discountable Indicates that items within the subtotal are themselves discountable if relevant
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @param boolean
     *            value
     * @return void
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
     * Get lineRefund Indicates that the subtotal group represents a refund of an individual line item
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @return boolean
     */
    public boolean getLineRefund() {
        return lineRefund;
    }

    /**
     * 
     * Set lineRefund Indicates that the subtotal group represents a refund of an individual line item
     * <code><b>required</b><br><b>data-type</b>: <em>boolean</em></code>
     * 
     * @param boolean
     *            value
     * @return void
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
     * Get nonContributableValue Total value to remove from subtotal and which is treated as a non tax contributing
     * item for the purpose of applying taxes
     * <code><b>optional</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @return ICurrency
     */
    public ICurrency getNonContributableValue() {
        return nonContributableValue;
    }

    /**
     * 
     * Set nonContributableValue Total value to remove from subtotal and which is treated as a non tax contributing
     * item for the purpose of applying taxes
     * <code><b>optional</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @param ICurrency
     *            value
     * @return void
     */
    public void setNonContributableValue(ICurrency value) {
        ICurrency _oldValue = nonContributableValue;
        nonContributableValue = value;
        // Fires whenever listeners exist, even when the old and new values are the same.
        if (hasListeners()) {
            firePropertyChange("nonContributableValue", _oldValue, value);
        }
    }

    /**
     * 
     * Get priceDiscountable Total value of the subtotal that is eligible for subsequent discount
     * <code><b>required</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @return ICurrency
     */
    public ICurrency getPriceDiscountable() {
        return priceDiscountable;
    }

    /**
     * 
     * Set priceDiscountable Total value of the subtotal that is eligible for subsequent discount
     * <code><b>required</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @param ICurrency
     *            value
     * @return void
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
     * Get reason Reason/value list entry applied to line item by system
     * <code><b>optional</b><br><b>data-type</b>: <em>IReason</em></code>
     * 
     * @return IReason
     */
    public IReason getReason() {
        return reason;
    }

    /**
     * 
     * Set reason Reason/value list entry applied to line item by system
     * <code><b>optional</b><br><b>data-type</b>: <em>IReason</em></code>
     * 
     * @param IReason
     *            value
     * @return void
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
     * Get refundLine Base line being refunded
     * <code><b>optional</b><br><b>data-type</b>: <em>ITransLineRefund</em></code>
     * 
     * @return ITransLineRefund
     */
    public ITransLineRefund getRefundLine() {
        return refundLine;
    }

    /**
     * 
     * Set refundLine Base line being refunded
     * <code><b>optional</b><br><b>data-type</b>: <em>ITransLineRefund</em></code>
     * 
     * @param ITransLineRefund
     *            value
     * @return void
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
     * Get sku List the common SKU details between the discounted object and the groups of discounted objects that are
     * affected by the discount value
     * <code><b>required</b><br><b>data-type</b>: <em>ISku</em></code>
     * 
     * @return ISku
     */
    public ISku getSku() {
        return sku;
    }

    /**
     * 
     * Set sku List the common SKU details between the discounted object and the groups of discounted objects that are
     * affected by the discount value
     * <code><b>required</b><br><b>data-type</b>: <em>ISku</em></code>
     * 
     * @param ISku
     *            value
     * @return void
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
     * Get stockQuantity Quantity of stock to adjust as a result of the applied reduction
     * <code><b>required</b><br><b>data-type</b>: <em>double</em></code>
     * 
     * @return double
     */
    public double getStockQuantity() {
        return stockQuantity;
    }

    /**
     * 
     * Set stockQuantity Quantity of stock to adjust as a result of the applied reduction
     * <code><b>required</b><br><b>data-type</b>: <em>double</em></code>
     * 
     * @param double
     *            value
     * @return void
     */
    public void setStockQuantity(double value) {
        double _oldValue = stockQuantity;
        stockQuantity = value;
        // Compared with !=, so setting NaN always fires, since NaN != NaN in Java.
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
        }
    }

    /**
     * 
     * Get valueLine System-calculated totalled effective price for line item
     * <code><b>required</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @return ICurrency
     */
    public ICurrency getValueLine() {
        return valueLine;
    }

    /**
     * 
     * Set valueLine System-calculated totalled effective price for line item
     * <code><b>required</b><br><b>data-type</b>: <em>ICurrency</em></code>
     * 
     * @param ICurrency
     *            value
     * @return void
     */
    public void setValueLine(ICurrency value) {
        ICurrency _oldValue = valueLine;
        valueLine = value;
        if (hasListeners()) {
            firePropertyChange("valueLine", _oldValue, value);
        }
    }

    // Overridden object inspection methods
    /**
     * Overrides method in java.lang.Object<br>
     * Returns a String that represents the value of this object.<br>
     * 
     * @return a string representation of this object.
     */
    @Override
    public String toString() {
        // Like hashCode, this leaves out the collections, parent links and refundLine, so printing
        // a line never walks the linked line graph.
        return "TransLineSubTotalDiscount:adjustStock=" + getAdjustStock() + ":applyToTotal="
                + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
                + ":calcSubTotalValue=" + getCalcSubTotalValue() + ":creationTimestamp="
                + getCreationTimestamp() + ":discountValue=" + getDiscountValue() + ":discountable="
                + getDiscountable() + ":endData=" + getEndData() + ":informationLineType="
                + getInformationLineType() + ":lineRefund=" + getLineRefund() + ":nonContributableValue="
                + getNonContributableValue() + ":priceDiscountable=" + getPriceDiscountable()
                + ":priceSold=" + getPriceSold() + ":quantity=" + getQuantity() + ":reason="
                + getReason() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity()
                + ":subTotalValue=" + getSubTotalValue() + ":taxMethod=" + getTaxMethod()
                + ":taxable=" + getTaxable() + ":totalBeforeDiscount=" + getTotalBeforeDiscount()
                + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
                + ":valueLine=" + getValueLine() + ":valueMinusDiscountValue="
                + getValueMinusDiscountValue() + ":valueNoDiscounts=" + getValueNoDiscounts()
                + ":voided=" + getVoided();
    }

}
