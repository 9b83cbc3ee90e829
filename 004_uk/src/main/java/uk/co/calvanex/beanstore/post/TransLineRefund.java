package uk.co.calvanex.beanstore.post;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Sale line refund
 *
 */

public class TransLineRefund extends uk.co.calvanex.beanstore.tranbase.TransLineRefund implements ITransLine, ICloneable {

    /**
     * Changing this number makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Fields declared here are the ones this class adds. The other properties used in equals(),
     * hashCode(), getValue(String) and toString() come from the base refund line.
     */
    protected boolean applyToTransactionTotal = false;
    protected boolean lineRefund = false;
    protected ICurrency nonContributableValue = null;
    protected ITransLineRefund refundLine = null;
    /**
     * This is kept apart from the inherited stock quantity read by getStockQty(). equals(),
     * hashCode() and toString() treat the two as independent values.
     */
    protected double stockQuantity = 0;
    protected BigDecimal valcIDReason = null;

    /**
     * Constructs a default TransLineRefund object
     *
     */
    public TransLineRefund() throws PosException {
        // This passes straight to the base constructor. Every field added here starts false, 0 or
        // null.
        super();
    }

    /**
     * Constructs a TransLineRefund object
     *
     * @param tranLine
     *            The TransLineSale being refunded
     */
    public TransLineRefund(ITransLineSaleBase tranLine) throws PosException {
        // The base class handles the refunded sale line. This subclass sets none of its own fields
        // from it.
        super(tranLine);
    }

    /**
     * Constructs a TransLineRefund object
     *
     * @param tranLine
     *            The TransLineSale being refunded
     * @param rReason
     *            The reason for the refund
     */
    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason) throws PosException {
        super(tranLine, rReason);
    }

    /**
     * Constructs a TransLineRefund object
     *
     * @param tranLine
     *            The TransLineSale being refunded
     * @param rReason
     *            The reason for the refund
     * @param voidRefund
     *            Passed on to the base refund line
     */
    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason, boolean voidRefund) throws PosException {
        super(tranLine, rReason, voidRefund);
    }

    /**
     * Constructs a TransLineRefund object
     *
     * @param tranLine
     *            The TransLineSale being refunded
     * @param rReason
     *            The reason for the refund
     * @param refundQty
     *            The refund quantity
     */
    public TransLineRefund(ITransLineSaleBase tranLine, IReason rReason, BigDecimal refundQty) throws PosException {
        super(tranLine, rReason, refundQty);
    }

    /**
     * Creates and returns a copy of this object. The precise meaning of the term "copy" may depend on the class of
     * the object. The general intent is that, for any object x, the expression <code>x.clone() != x</code>
     * will be true, and that the expression <code>x.clone().getClass() == x.getClass()</code> will be true, but
     * these are not absolute requirements. While it is typically the case that <code>x.clone().equals(x)</code>
     * will be true, this is not an absolute requirement.
     *
     * @return a clone of this instance.
     */
    public Object clone() {
        // The kind of copy made, shallow or deep, is whatever the base class clone() produces. The
        // fields declared here are copied along with the object.
        return super.clone();
    }

    /**
     * Holds the object being compared while equals() runs, so a cycle of references that leads
     * back to the same comparison ends instead of recursing without limit. It is set only inside
     * equals() and cleared in its finally block.
     */
    private Object recursive;

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj == (Object) this) return true;
        if (!(obj instanceof TransLineRefund)) return false;
        // A repeat comparison with the object already under test counts as equal. This cuts cycles
        // through parent, parentLine, parentSale, parentTransaction, refundLine or linkedItems,
        // which may lead back here. The other fields are still checked on the outer call.
        if (obj == recursive) {
            return true;
        }
        recursive = obj;
        try {
            TransLineRefund testObj = (TransLineRefund) obj;
            // The fields are checked one by one in this order, and the first difference returns
            // false. Doubles and ints are compared with !=, and reference fields are compared with
            // equals() after a null check on both sides.
            if (getAdjustStock() != testObj.getAdjustStock()) return false;
            if (getApplyToTotal() != testObj.getApplyToTotal()) return false;
            if (getApplyToTransactionTotal() != testObj.getApplyToTransactionTotal()) return false;
            if (getCreationTimestamp() == null) {
                if (testObj.getCreationTimestamp() != null) return false;
            } else {
                if (!getCreationTimestamp().equals(testObj.getCreationTimestamp())) return false;
            }
            if (getDiscountable() != testObj.getDiscountable()) return false;
            if (getEndData() == null) {
                if (testObj.getEndData() != null) return false;
            } else {
                if (!getEndData().equals(testObj.getEndData())) return false;
            }
            if (getFractionalQuantity() != testObj.getFractionalQuantity()) return false;
            if (getLineRefund() != testObj.getLineRefund()) return false;
            if (getLinkedItems() == null) {
                if (testObj.getLinkedItems() != null) return false;
            } else {
                if (!getLinkedItems().equals(testObj.getLinkedItems())) return false;
            }
            if (getNonContributableValue() == null) {
                if (testObj.getNonContributableValue() != null) return false;
            } else {
                if (!getNonContributableValue().equals(testObj.getNonContributableValue())) return false;
            }
            if (getOriginalLineQty() != testObj.getOriginalLineQty()) return false;
            if (getOverrideOperator() == null) {
                if (testObj.getOverrideOperator() != null) return false;
            } else {
                if (!getOverrideOperator().equals(testObj.getOverrideOperator())) return false;
            }
            if (getParent() == null) {
                if (testObj.getParent() != null) return false;
            } else {
                if (!getParent().equals(testObj.getParent())) return false;
            }
            if (getParentLine() == null) {
                if (testObj.getParentLine() != null) return false;
            } else {
                if (!getParentLine().equals(testObj.getParentLine())) return false;
            }
            if (getParentSale() == null) {
                if (testObj.getParentSale() != null) return false;
            } else {
                if (!getParentSale().equals(testObj.getParentSale())) return false;
            }
            if (getParentTransaction() == null) {
                if (testObj.getParentTransaction() != null) return false;
            } else {
                if (!getParentTransaction().equals(testObj.getParentTransaction())) return false;
            }
            if (getPriceDiscountable() == null) {
                if (testObj.getPriceDiscountable() != null) return false;
            } else {
                if (!getPriceDiscountable().equals(testObj.getPriceDiscountable())) return false;
            }
            if (getPriceSold() == null) {
                if (testObj.getPriceSold() != null) return false;
            } else {
                if (!getPriceSold().equals(testObj.getPriceSold())) return false;
            }
            if (getQuantity() != testObj.getQuantity()) return false;
            if (getReason() == null) {
                if (testObj.getReason() != null) return false;
            } else {
                if (!getReason().equals(testObj.getReason())) return false;
            }
            if (getRefundLine() == null) {
                if (testObj.getRefundLine() != null) return false;
            } else {
                if (!getRefundLine().equals(testObj.getRefundLine())) return false;
            }
            if (getRefundedInfo() == null) {
                if (testObj.getRefundedInfo() != null) return false;
            } else {
                if (!getRefundedInfo().equals(testObj.getRefundedInfo())) return false;
            }
            if (getRefundedItem() == null) {
                if (testObj.getRefundedItem() != null) return false;
            } else {
                if (!getRefundedItem().equals(testObj.getRefundedItem())) return false;
            }
            if (getResellable() != testObj.getResellable()) return false;
            if (getSelectable() != testObj.getSelectable()) return false;
            if (getSku() == null) {
                if (testObj.getSku() != null) return false;
            } else {
                if (!getSku().equals(testObj.getSku())) return false;
            }
            if (getStockQty() != testObj.getStockQty()) return false;
            if (getStockQuantity() != testObj.getStockQuantity()) return false;
            if (getTaxable() != testObj.getTaxable()) return false;
            if (getValcIDReason() == null) {
                if (testObj.getValcIDReason() != null) return false;
            } else {
                if (!getValcIDReason().equals(testObj.getValcIDReason())) return false;
            }
            if (getValue() == null) {
                if (testObj.getValue() != null) return false;
            } else {
                if (!getValue().equals(testObj.getValue())) return false;
            }
            if (getValueDiscountable() == null) {
                if (testObj.getValueDiscountable() != null) return false;
            } else {
                if (!getValueDiscountable().equals(testObj.getValueDiscountable())) return false;
            }
            if (getValueNoDiscounts() == null) {
                if (testObj.getValueNoDiscounts() != null) return false;
            } else {
                if (!getValueNoDiscounts().equals(testObj.getValueNoDiscounts())) return false;
            }
            if (getValueStaffDisc() == null) {
                if (testObj.getValueStaffDisc() != null) return false;
            } else {
                if (!getValueStaffDisc().equals(testObj.getValueStaffDisc())) return false;
            }
            if (getVoidable() != testObj.getVoidable()) return false;
            if (getVoided() != testObj.getVoided()) return false;
            return true;
        } finally {
            // The finally block clears the guard on every exit, including an early false or an
            // exception. A later equals() call therefore never short-circuits on a stale
            // reference.
            recursive = null;
        }
    }

    /**
     * Returns a hash value for this object.
     *
     * @return An integer hash code.
     */
    public int hashCode() {
        // Only fields that equals() also compares are hashed, so equal objects always get equal
        // hashes. The parent, parentLine, parentSale, parentTransaction, linkedItems, refundLine,
        // refundedInfo and refundedItem references are left out, so hashing never walks into
        // linked lines or the transaction. XOR does not depend on order, so terms can be added or
        // reordered freely. Null references add nothing.
        int hashValue = 0;
        hashValue ^= new Boolean(getAdjustStock()).hashCode();
        hashValue ^= new Boolean(getApplyToTotal()).hashCode();
        hashValue ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        if (getCreationTimestamp() != null) hashValue ^= getCreationTimestamp().hashCode();
        hashValue ^= new Boolean(getDiscountable()).hashCode();
        if (getEndData() != null) hashValue ^= getEndData().hashCode();
        hashValue ^= new Double(getFractionalQuantity()).hashCode();
        hashValue ^= new Boolean(getLineRefund()).hashCode();
        if (getNonContributableValue() != null) hashValue ^= getNonContributableValue().hashCode();
        hashValue ^= new Integer(getOriginalLineQty()).hashCode();
        if (getOverrideOperator() != null) hashValue ^= getOverrideOperator().hashCode();
        if (getPriceDiscountable() != null) hashValue ^= getPriceDiscountable().hashCode();
        if (getPriceSold() != null) hashValue ^= getPriceSold().hashCode();
        hashValue ^= new Integer(getQuantity()).hashCode();
        if (getReason() != null) hashValue ^= getReason().hashCode();
        hashValue ^= new Boolean(getResellable()).hashCode();
        hashValue ^= new Boolean(getSelectable()).hashCode();
        if (getSku() != null) hashValue ^= getSku().hashCode();
        hashValue ^= new Double(getStockQty()).hashCode();
        hashValue ^= new Double(getStockQuantity()).hashCode();
        hashValue ^= new Boolean(getTaxable()).hashCode();
        if (getValcIDReason() != null) hashValue ^= getValcIDReason().hashCode();
        if (getValue() != null) hashValue ^= getValue().hashCode();
        if (getValueDiscountable() != null) hashValue ^= getValueDiscountable().hashCode();
        if (getValueNoDiscounts() != null) hashValue ^= getValueNoDiscounts().hashCode();
        if (getValueStaffDisc() != null) hashValue ^= getValueStaffDisc().hashCode();
        hashValue ^= new Boolean(getVoidable()).hashCode();
        hashValue ^= new Boolean(getVoided()).hashCode();
        return (hashValue);
    }

    /**
     * Returns an object given its property as a String
     *
     * @param name
     *            The property name
     * @return The object
     */
    public Object getValue(String name) {
        // A dotted name is resolved one segment at a time. For "refundLine.quantity", "refundLine"
        // is looked up here, and "quantity" is asked of that result if it is an IData. A null name
        // throws here.
        int idx = name.indexOf('.');
        if (idx >= 0) {
            Object value = getValue(name.substring(0, idx));
            // If the first segment is null or not an IData, nothing is returned at this point. The
            // whole dotted name then goes to super.getValue(name).
            if (value instanceof IData) return (((IData) value).getValue(name.substring(idx + 1)));
        } else {
            // Primitive properties are returned boxed (Boolean, Double or Integer). Names not
            // listed here fall through to the base class.
            if (name.equals("adjustStock")) return (new Boolean(getAdjustStock()));
            if (name.equals("applyToTotal")) return (new Boolean(getApplyToTotal()));
            if (name.equals("applyToTransactionTotal")) return (new Boolean(getApplyToTransactionTotal()));
            if (name.equals("creationTimestamp")) return (getCreationTimestamp());
            if (name.equals("discountable")) return (new Boolean(getDiscountable()));
            if (name.equals("endData")) return (getEndData());
            if (name.equals("fractionalQuantity")) return (new Double(getFractionalQuantity()));
            if (name.equals("lineRefund")) return (new Boolean(getLineRefund()));
            if (name.equals("linkedItems")) return (getLinkedItems());
            if (name.equals("nonContributableValue")) return (getNonContributableValue());
            if (name.equals("originalLineQty")) return (new Integer(getOriginalLineQty()));
            if (name.equals("overrideOperator")) return (getOverrideOperator());
            if (name.equals("parent")) return (getParent());
            if (name.equals("parentLine")) return (getParentLine());
            if (name.equals("parentSale")) return (getParentSale());
            if (name.equals("parentTransaction")) return (getParentTransaction());
            if (name.equals("priceDiscountable")) return (getPriceDiscountable());
            if (name.equals("priceSold")) return (getPriceSold());
            if (name.equals("quantity")) return (new Integer(getQuantity()));
            if (name.equals("reason")) return (getReason());
            if (name.equals("refundLine")) return (getRefundLine());
            if (name.equals("refundedInfo")) return (getRefundedInfo());
            if (name.equals("refundedItem")) return (getRefundedItem());
            if (name.equals("resellable")) return (new Boolean(getResellable()));
            if (name.equals("selectable")) return (new Boolean(getSelectable()));
            if (name.equals("sku")) return (getSku());
            if (name.equals("stockQty")) return (new Double(getStockQty()));
            if (name.equals("stockQuantity")) return (new Double(getStockQuantity()));
            if (name.equals("taxable")) return (new Boolean(getTaxable()));
            if (name.equals("valcIDReason")) return (getValcIDReason());
            // "value" maps to the no-argument getValue(), not back into this method.
            if (name.equals("value")) return (getValue());
            if (name.equals("valueDiscountable")) return (getValueDiscountable());
            if (name.equals("valueNoDiscounts")) return (getValueNoDiscounts());
            if (name.equals("valueStaffDisc")) return (getValueStaffDisc());
            if (name.equals("voidable")) return (new Boolean(getVoidable()));
            if (name.equals("voided")) return (new Boolean(getVoided()));
        }
        return (super.getValue(name));
    }

    /**
     * flattenImpl; does nothing for a refund line
     *
     * @param locs
     *            Vector
     * @param header
     *            ITransaction
     * @param source
     *            IData
     */
    private void flattenImpl(Vector locs, ITransaction header, IData source) {}

    /**
     * Flattening is not performed for a refund line
     *
     * @param list
     *            The list into which to flatten the object
     * @param header
     *            The parent transaction header
     * @param root
     *            The source table, for use with any linked objects
     */
    public void flatten(Vector list, ITransaction header, IData root) {}

    /**
     * Flattens the linked items whose post-before-header flag matches the given one
     *
     * @param locs
     *            Vector
     * @param header
     *            ITransaction
     * @param source
     *            IData
     * @param before
     *            boolean
     */
    private void flattenLinesImpl(Vector locs, ITransaction header, IData source, boolean before) {
        // A null linked-items vector makes this a no-op.
        Vector subItems = getLinkedItems();
        if (subItems != null) {
            Enumeration e = subItems.elements();
            while (e.hasMoreElements()) {
                // Every linked item must be an ITransLine, or the cast throws a
                // ClassCastException.
                ITransLine li = (ITransLine) e.nextElement();
                // Only items whose post-before-header flag matches "before" are flattened. Calling
                // this once with true and once with false covers every linked item exactly once.
                if (li.getPostBeforeHeader() == before) li.flatten(locs, header, source);
            }
        }
    }

    /**
     * Gets the ApplyToTransactionTotal property.
     *
     * @return the ApplyToTransactionTotal property.
     */
    public boolean getApplyToTransactionTotal() {
        return (this.applyToTransactionTotal);
    }

    /**
     * Sets the ApplyToTransactionTotal property.
     *
     * @param newValue
     *            The new ApplyToTransactionTotal property.
     */
    public void setApplyToTransactionTotal(boolean newValue) {
        // Boolean setters fire a change event only when the value really changes and listeners are
        // registered.
        boolean oldValue = this.applyToTransactionTotal;
        this.applyToTransactionTotal = newValue;
        if ((oldValue != newValue) && hasListeners()) firePropertyChange("applyToTransactionTotal", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * Gets the LineRefund property.
     *
     * @return the LineRefund property.
     */
    public boolean getLineRefund() {
        return (this.lineRefund);
    }

    /**
     * Sets the LineRefund property.
     *
     * @param newValue
     *            The new LineRefund property.
     */
    public void setLineRefund(boolean newValue) {
        boolean oldValue = this.lineRefund;
        this.lineRefund = newValue;
        if ((oldValue != newValue) && hasListeners()) firePropertyChange("lineRefund", new Boolean(oldValue), new Boolean(newValue));
    }

    /**
     * Gets the non contributable value of the line
     *
     * @return The non contributable value of the line
     */
    public ICurrency getNonContributableValue() {
        return (this.nonContributableValue);
    }

    /**
     * Sets the non contributable value of the line
     *
     * @param newValue
     *            The non contributable value of the line
     */
    public void setNonContributableValue(ICurrency newValue) {
        // Unlike the primitive setters, reference setters fire whenever listeners exist, even if
        // the same value is set again. Listeners may therefore see an event where the old value
        // equals the new one.
        ICurrency oldValue = this.nonContributableValue;
        this.nonContributableValue = newValue;
        if (hasListeners()) firePropertyChange("nonContributableValue", oldValue, newValue);
    }

    /**
     * Gets the RefundLine property.
     *
     * @return the RefundLine property.
     */
    public ITransLineRefund getRefundLine() {
        return (this.refundLine);
    }

    /**
     * Sets the RefundLine property.
     *
     * @param newValue
     *            The new RefundLine property.
     */
    public void setRefundLine(ITransLineRefund newValue) {
        ITransLineRefund oldValue = this.refundLine;
        this.refundLine = newValue;
        if (hasListeners()) firePropertyChange("refundLine", oldValue, newValue);
    }

    /**
     * Gets the stock quantity
     *
     * @return The stock quantity
     */
    public double getStockQuantity() {
        return (this.stockQuantity);
    }

    /**
     * Sets the stock quantity
     *
     * @param newValue
     *            The stock quantity
     */
    public void setStockQuantity(double newValue) {
        // The comparison uses != on doubles, so setting NaN always fires an event, because NaN
        // never equals itself.
        double oldValue = this.stockQuantity;
        this.stockQuantity = newValue;
        if ((oldValue != newValue) && hasListeners()) firePropertyChange("stockQuantity", new Double(oldValue), new Double(newValue));
    }

    /**
     * Gets the ValcIDReason property.
     *
     * @return the ValcIDReason property.
     */
    public BigDecimal getValcIDReason() {
        return (this.valcIDReason);
    }

    /**
     * Sets the ValcIDReason property.
     *
     * @param newValue
     *            The new ValcIDReason property.
     */
    public void setValcIDReason(BigDecimal newValue) {
        BigDecimal oldValue = this.valcIDReason;
        this.valcIDReason = newValue;
        if (hasListeners()) firePropertyChange("valcIDReason", oldValue, newValue);
    }

    /**
     * Returns the saleLineRefund as a String
     *
     * @return The saleLineRefund as a String
     */
    public String toString() {
        // The linked references (parent, parentLine, parentSale, parentTransaction, linkedItems,
        // refundLine, refundedInfo and refundedItem) are left out. Printing a line therefore never
        // walks into the transaction or into other lines. Null fields print as "null".
        String value = "";
        value += "TransLineRefund:adjustStock=" + getAdjustStock();
        value += ":applyToTotal=" + getApplyToTotal();
        value += ":applyToTransactionTotal=" + getApplyToTransactionTotal();
        value += ":creationTimestamp=" + getCreationTimestamp();
        value += ":discountable=" + getDiscountable();
        value += ":endData=" + getEndData();
        value += ":fractionalQuantity=" + getFractionalQuantity();
        value += ":lineRefund=" + getLineRefund();
        value += ":nonContributableValue=" + getNonContributableValue();
        value += ":originalLineQty=" + getOriginalLineQty();
        value += ":overrideOperator=" + getOverrideOperator();
        value += ":priceDiscountable=" + getPriceDiscountable();
        value += ":priceSold=" + getPriceSold();
        value += ":quantity=" + getQuantity();
        value += ":reason=" + getReason();
        value += ":resellable=" + getResellable();
        value += ":selectable=" + getSelectable();
        value += ":sku=" + getSku();
        value += ":stockQty=" + getStockQty();
        value += ":stockQuantity=" + getStockQuantity();
        value += ":taxable=" + getTaxable();
        value += ":valcIDReason=" + getValcIDReason();
        // This calls the no-argument getValue(), the line value, not the property lookup by name.
        value += ":value=" + getValue();
        value += ":valueDiscountable=" + getValueDiscountable();
        value += ":valueNoDiscounts=" + getValueNoDiscounts();
        value += ":valueStaffDisc=" + getValueStaffDisc();
        value += ":voidable=" + getVoidable();
        value += ":voided=" + getVoided();
        return (value);
    }

}
