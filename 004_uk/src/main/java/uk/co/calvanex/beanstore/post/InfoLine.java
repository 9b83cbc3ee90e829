/*
 * A point-of-sale transaction information line that adds stock, discount, price, quantity, reason,
 * SKU and refund properties to its base line and publishes each change to property listeners.
 * getValue(name) looks properties up by name, follows dotted paths into nested IData objects, and
 * passes any name it does not handle to the superclass. flatten turns the line into posting
 * records in the posts vector. Linked items marked to post before the header go first, then one
 * TxnDetailData record for this line built from header values, then the remaining linked items.
 * equals compares every property, including parents and linked items, with a per-instance guard
 * against re-entrant comparison, while hashCode mixes only a subset of them.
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
 * Properties read through inherited getters, such as applyToTotal, creationTimestamp, endData,
 * linkedItems, the parent links, taxMethod, taxable, value and voided, are included alongside the
 * fields declared here in equals, getValue and toString.
 */
public class InfoLine
    extends uk.co.calvanex.beanstore.tranbase.InfoLine
    implements ITransLine, ICloneable
{
    /**
     * Changing this number makes streams written with the previous value fail to deserialize into
     * this class with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    
    protected boolean adjustStock = false;
    
    protected boolean applyToTransactionTotal = false;
    
    protected boolean discountable = false;
    
    protected boolean lineRefund = false;
    
    /**
     * Currency fields start null. equals and hashCode handle null explicitly, and flattenImpl
     * posts ScaledNumber.ZERO when valueLine is null.
     */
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
     * Holds the argument of the equals call currently running on this instance, and null at all
     * other times.
     */
    private Object recursive;
    
    /**
     * Adds no set-up of its own, so every field starts at the defaults declared above.
     */
    public InfoLine()
        throws PosException
    {
    }
    /**
     * Returns whatever the superclass clone produces. Nothing declared in this class is adjusted
     * here, so whether the currency, reason, SKU and refund objects are shared with the copy is
     * decided by the superclass.
     */
    public Object clone()
    {
        return super.clone();
    }
    /**
     * Compares properties in a fixed order and returns false at the first difference. Primitives
     * are compared with the operators, and object values with their own equals, where null matches
     * only null. Parents and linked items are compared too, and their equals calls can lead back
     * into this method.
     */
    public boolean equals(final Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InfoLine)) {
            return false;
        }
        // if equals is called again within equals, then return true. If this rogue code is not
        // trapped then code enters an infinite loop which eventually causes a stack trace
        if (obj == recursive) {
            return true;
        }
        // The guard is set before any comparison that can recurse. For example, this.equals(b) may
        // compare parents, the parent may compare its linked items, and that may call
        // this.equals(b) again. The inner call then sees b as recursive and returns true, leaving
        // the outer call to decide.
        recursive = obj;
        try
        {
            final InfoLine another = (InfoLine) obj;
            if (getAdjustStock() != another.getAdjustStock()) {
                return false;
            }
            if (getApplyToTotal() != another.getApplyToTotal()) {
                return false;
            }
            if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
                return false;
            }
            // Null-safe pattern used for every object property below: a null value matches only a
            // null value, and otherwise the value's equals decides.
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) {
                    return false;
                }
            }
            else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
                return false;
            }
            if (getDiscountable() != another.getDiscountable()) {
                return false;
            }
            if (getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            }
            else if (!getEndData().equals(another.getEndData())) {
                return false;
            }
            if (getInformationLineType() != another.getInformationLineType()) {
                return false;
            }
            if (getLineRefund() != another.getLineRefund()) {
                return false;
            }
            // linkedItems is a Vector, and Vector.equals compares elements pairwise in order. Each
            // element's equals may re-enter this method for the same pair.
            if (getLinkedItems() == null) {
                if (another.getLinkedItems() != null) {
                    return false;
                }
            }
            else if (!getLinkedItems().equals(another.getLinkedItems())) {
                return false;
            }
            if (getNonContributableValue() == null) {
                if (another.getNonContributableValue() != null) {
                    return false;
                }
            }
            else if (!getNonContributableValue().equals(another.getNonContributableValue())) {
                return false;
            }
            // The parent, parentSale, parentTender and parentTransaction links are compared by
            // equals, so comparing two lines can walk up into whole transactions.
            if (getParent() == null) {
                if (another.getParent() != null) {
                    return false;
                }
            }
            else if (!getParent().equals(another.getParent())) {
                return false;
            }
            if (getParentSale() == null) {
                if (another.getParentSale() != null) {
                    return false;
                }
            }
            else if (!getParentSale().equals(another.getParentSale())) {
                return false;
            }
            if (getParentTender() == null) {
                if (another.getParentTender() != null) {
                    return false;
                }
            }
            else if (!getParentTender().equals(another.getParentTender())) {
                return false;
            }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) {
                    return false;
                }
            }
            else if (!getParentTransaction().equals(another.getParentTransaction())) {
                return false;
            }
            if (getPriceDiscountable() == null) {
                if (another.getPriceDiscountable() != null) {
                    return false;
                }
            }
            else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
                return false;
            }
            if (getPriceSold() == null) {
                if (another.getPriceSold() != null) {
                    return false;
                }
            }
            else if (!getPriceSold().equals(another.getPriceSold())) {
                return false;
            }
            if (getQuantity() != another.getQuantity()) {
                return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            }
            else if (!getReason().equals(another.getReason())) {
                return false;
            }
            if (getRefundLine() == null) {
                if (another.getRefundLine() != null) {
                    return false;
                }
            }
            else if (!getRefundLine().equals(another.getRefundLine())) {
                return false;
            }
            if (getSku() == null) {
                if (another.getSku() != null) {
                    return false;
                }
            }
            else if (!getSku().equals(another.getSku())) {
                return false;
            }
            // Stock quantity is compared with the primitive operator rather than Double.equals.
            if (getStockQuantity() != another.getStockQuantity()) {
                return false;
            }
            if (getTaxMethod() != another.getTaxMethod()) {
                return false;
            }
            if (getTaxable() != another.getTaxable()) {
                return false;
            }
            if (getValue() == null) {
                if (another.getValue() != null) {
                    return false;
                }
            }
            else if (!getValue().equals(another.getValue())) {
                return false;
            }
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null) {
                    return false;
                }
            }
            else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
                return false;
            }
            if (getValueLine() == null) {
                if (another.getValueLine() != null) {
                    return false;
                }
            }
            else if (!getValueLine().equals(another.getValueLine())) {
                return false;
            }
            if (getValueNoDiscounts() == null) {
                if (another.getValueNoDiscounts() != null) {
                    return false;
                }
            }
            else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
                return false;
            }
            if (getVoided() != another.getVoided()) {
                return false;
            }
            return true;
        }
        finally
        {
            // Runs on every exit, including each early return false, so the next top-level
            // comparison starts with the guard cleared.
            recursive = null;
        }
    }
    /**
     * XORs the hash of each property into one int. linkedItems, the four parent links and
     * refundLine are compared in equals but left out here, so equal lines still hash alike and
     * hashing never walks into parents or linked items. Worked example: Boolean true hashes to
     * 1231, so if adjustStock and applyToTotal are both true their two terms give 1231 ^ 1231 = 0
     * and cancel out.
     */
    public int hashCode()
    {
        int hash = 0;
        hash ^= (new Boolean(getAdjustStock())).hashCode();
        hash ^= (new Boolean(getApplyToTotal())).hashCode();
        hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
        if (getCreationTimestamp() != null) {
            hash ^= getCreationTimestamp().hashCode();
        }
        hash ^= (new Boolean(getDiscountable())).hashCode();
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        // An Integer hashes to its own value, so for example a quantity of 3 contributes 3 to the
        // XOR.
        hash ^= (new Integer(getInformationLineType())).hashCode();
        hash ^= (new Boolean(getLineRefund())).hashCode();
        if (getNonContributableValue() != null) {
            hash ^= getNonContributableValue().hashCode();
        }
        if (getPriceDiscountable() != null) {
            hash ^= getPriceDiscountable().hashCode();
        }
        if (getPriceSold() != null) {
            hash ^= getPriceSold().hashCode();
        }
        hash ^= (new Integer(getQuantity())).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getSku() != null) {
            hash ^= getSku().hashCode();
        }
        // Double.hashCode folds the 64-bit representation into 32 bits by XORing its upper and
        // lower halves.
        hash ^= (new Double(getStockQuantity())).hashCode();
        hash ^= (new Integer(getTaxMethod())).hashCode();
        hash ^= (new Boolean(getTaxable())).hashCode();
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
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }
    /**
     * Resolves a property by name. "endData.store.companyCode" is split at the first dot,
     * "endData" is resolved here, and if that result is an IData the rest, "store.companyCode", is
     * resolved by that object. A null name throws NullPointerException from indexOf.
     */
    public Object getValue(final java.lang.String name)
    {
        int dot = name.indexOf('.');
        // If the first segment is not an IData, which includes null, no branch returns here and
        // the full dotted name goes to super.getValue below.
        if (dot >= 0) {
            Object obj = getValue(name.substring(0, dot));
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(dot + 1));
            }
        } else 
            if (name.equals("adjustStock")) {
                return new Boolean(getAdjustStock());
            } else if (name.equals("applyToTotal")) {
                return new Boolean(getApplyToTotal());
            } else if (name.equals("applyToTransactionTotal")) {
                return new Boolean(getApplyToTransactionTotal());
            } else if (name.equals("creationTimestamp")) {
                return getCreationTimestamp();
            } else if (name.equals("discountable")) {
                return new Boolean(getDiscountable());
            } else if (name.equals("endData")) {
                return getEndData();
            } else if (name.equals("informationLineType")) {
                return new Integer(getInformationLineType());
            } else if (name.equals("lineRefund")) {
                return new Boolean(getLineRefund());
            } else if (name.equals("linkedItems")) {
                return getLinkedItems();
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
            } else if (name.equals("sku")) {
                return getSku();
            } else if (name.equals("stockQuantity")) {
                return new Double(getStockQuantity());
            } else if (name.equals("taxMethod")) {
                return new Integer(getTaxMethod());
            } else if (name.equals("taxable")) {
                return new Boolean(getTaxable());
            } else if (name.equals("value")) {
                return getValue();
            } else if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            } else if (name.equals("valueLine")) {
                return getValueLine();
            } else if (name.equals("valueNoDiscounts")) {
                return getValueNoDiscounts();
            } else if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        // Reached for any name not listed above and for dotted paths whose head does not resolve
        // to an IData.
        return super.getValue(name);
    }
    /**
     * The order of the posts produced is fixed by these three calls: linked items that post before
     * the header, then this line's detail record, then the other linked items.
     */
    public void flatten(final Vector posts, final ITransaction header, final IData root)
    {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }
    private void flattenImpl(
        final Vector posts,
        final ITransaction header,
        final IData root)
    {
        // The store, till, transaction and detail fields below are set before the record is passed
        // to addToPosts.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Header values are fetched through the header's own getValue with dotted names. The
        // String casts throw ClassCastException if another type comes back.
        _dTxnDetail.companyCode = (java.lang.String) header.getValue("endData.store.companyCode");
        // With no endData, detailNumber, level and parentNumber all become 0.
        _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (java.lang.String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (java.lang.String) header.getValue("endData.till.tillNumber");
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The header's action is copied onto the record, and _opaqueData is always cleared.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // The variable now refers to whatever addToPosts returns. Every field set after this line
        // is written onto that returned object, not necessarily the one created above.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        _dTxnDetail.operatorOperatorCode = (java.lang.String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
        // Yields null if either the reason or its reason type is null. Otherwise it takes the
        // type's own reasonType value.
        _dTxnDetail.reasonReasonTypeReasonType =
            getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Yields null when there is no endData or no sales person, and otherwise the sales
        // person's code.
        _dTxnDetail.salesPersonCode =
            getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
        // A missing line value is posted as ScaledNumber.ZERO rather than null.
        _dTxnDetail.valueLine = getValueLine() == null ? ScaledNumber.ZERO : getValueLine().scaledNumberValue();
    }
    /**
     * Walks linkedItems in vector order and flattens only those items whose getPostBeforeHeader
     * equals before, so each item posts in exactly one of the two passes. A null vector posts
     * nothing. Each element must be an ITransLine, or the cast throws ClassCastException. An
     * item's own flatten can in turn post its linked items.
     */
    private void flattenLinesImpl(
        final Vector posts,
        final ITransaction header,
        final IData root,
        final boolean before)
    {
        final Vector vector = getLinkedItems();
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {
                final ITransLine line = (ITransLine) elements.nextElement();
                if (line.getPostBeforeHeader() == before) {
                    line.flatten(posts, header, root);
                }
            }
        }
    }
    public boolean getAdjustStock()
    {
        return adjustStock;
    }
    /**
     * Primitive setters fire a property change only when the value actually changes and listeners
     * exist, passing old and new values boxed.
     */
    public void setAdjustStock(boolean value)
    {
        boolean _oldValue = adjustStock;
        adjustStock = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
        }
    }
    public boolean getApplyToTransactionTotal()
    {
        return applyToTransactionTotal;
    }
    public void setApplyToTransactionTotal(boolean value)
    {
        boolean _oldValue = applyToTransactionTotal;
        applyToTransactionTotal = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange(
                "applyToTransactionTotal",
                new Boolean(_oldValue),
                new Boolean(value));
        }
    }
    public boolean getDiscountable()
    {
        return discountable;
    }
    public void setDiscountable(boolean value)
    {
        boolean _oldValue = discountable;
        discountable = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
        }
    }
    public boolean getLineRefund()
    {
        return lineRefund;
    }
    public void setLineRefund(boolean value)
    {
        boolean _oldValue = lineRefund;
        lineRefund = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
        }
    }
    public ICurrency getNonContributableValue()
    {
        return nonContributableValue;
    }
    /**
     * Object setters fire whenever listeners exist, even when the same or an equal value is set
     * again. The event name matches the getValue key.
     */
    public void setNonContributableValue(ICurrency value)
    {
        ICurrency _oldValue = nonContributableValue;
        nonContributableValue = value;
        if (hasListeners()) {
            firePropertyChange("nonContributableValue", _oldValue, value);
        }
    }
    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }
    public void setPriceDiscountable(ICurrency value)
    {
        ICurrency _oldValue = priceDiscountable;
        priceDiscountable = value;
        if (hasListeners()) {
            firePropertyChange("priceDiscountable", _oldValue, value);
        }
    }
    public ICurrency getPriceSold()
    {
        return priceSold;
    }
    public void setPriceSold(ICurrency value)
    {
        ICurrency _oldValue = priceSold;
        priceSold = value;
        if (hasListeners()) {
            firePropertyChange("priceSold", _oldValue, value);
        }
    }
    public int getQuantity()
    {
        return quantity;
    }
    /**
     * Listeners receive the old and new quantity as Integer objects.
     */
    public void setQuantity(int value)
    {
        int _oldValue = quantity;
        quantity = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("quantity", new Integer(_oldValue), new Integer(value));
        }
    }
    public IReason getReason()
    {
        return reason;
    }
    public void setReason(IReason value)
    {
        IReason _oldValue = reason;
        reason = value;
        if (hasListeners()) {
            firePropertyChange("reason", _oldValue, value);
        }
    }
    public ITransLineRefund getRefundLine()
    {
        return refundLine;
    }
    public void setRefundLine(ITransLineRefund value)
    {
        ITransLineRefund _oldValue = refundLine;
        refundLine = value;
        if (hasListeners()) {
            firePropertyChange("refundLine", _oldValue, value);
        }
    }
    public ISku getSku()
    {
        return sku;
    }
    public void setSku(ISku value)
    {
        ISku _oldValue = sku;
        sku = value;
        if (hasListeners()) {
            firePropertyChange("sku", _oldValue, value);
        }
    }
    public double getStockQuantity()
    {
        return stockQuantity;
    }
    /**
     * Fires only when the new double differs from the old one under the != operator.
     */
    public void setStockQuantity(double value)
    {
        double _oldValue = stockQuantity;
        stockQuantity = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
        }
    }
    public ICurrency getValueDiscountable()
    {
        return valueDiscountable;
    }
    public void setValueDiscountable(ICurrency value)
    {
        ICurrency _oldValue = valueDiscountable;
        valueDiscountable = value;
        if (hasListeners()) {
            firePropertyChange("valueDiscountable", _oldValue, value);
        }
    }
    public ICurrency getValueLine()
    {
        return valueLine;
    }
    public void setValueLine(ICurrency value)
    {
        ICurrency _oldValue = valueLine;
        valueLine = value;
        if (hasListeners()) {
            firePropertyChange("valueLine", _oldValue, value);
        }
    }
    public ICurrency getValueNoDiscounts()
    {
        return valueNoDiscounts;
    }
    public void setValueNoDiscounts(ICurrency value)
    {
        ICurrency _oldValue = valueNoDiscounts;
        valueNoDiscounts = value;
        if (hasListeners()) {
            firePropertyChange("valueNoDiscounts", _oldValue, value);
        }
    }
    /**
     * Prints each property as name=value separated by colons, and null values print as "null".
     * linkedItems, the parent links and refundLine are left out, so printing never walks into
     * parents or linked items.
     */
    public java.lang.String toString()
    {
        return "InfoLine:adjustStock="
            + getAdjustStock()
            + ":applyToTotal="
            + getApplyToTotal()
            + ":applyToTransactionTotal="
            + getApplyToTransactionTotal()
            + ":creationTimestamp="
            + getCreationTimestamp()
            + ":discountable="
            + getDiscountable()
            + ":endData="
            + getEndData()
            + ":informationLineType="
            + getInformationLineType()
            + ":lineRefund="
            + getLineRefund()
            + ":nonContributableValue="
            + getNonContributableValue()
            + ":priceDiscountable="
            + getPriceDiscountable()
            + ":priceSold="
            + getPriceSold()
            + ":quantity="
            + getQuantity()
            + ":reason="
            + getReason()
            + ":sku="
            + getSku()
            + ":stockQuantity="
            + getStockQuantity()
            + ":taxMethod="
            + getTaxMethod()
            + ":taxable="
            + getTaxable()
            + ":value="
            + getValue()
            + ":valueDiscountable="
            + getValueDiscountable()
            + ":valueLine="
            + getValueLine()
            + ":valueNoDiscounts="
            + getValueNoDiscounts()
            + ":voided="
            + getVoided();
    }
}
