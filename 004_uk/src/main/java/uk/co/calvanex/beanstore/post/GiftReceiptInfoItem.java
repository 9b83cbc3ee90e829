/*
 * Extends the base gift-receipt information line with extra properties (stock adjustment, totals,
 * discountability, refund, reason, SKU, stock quantity and several currency values), each held in
 * a protected field with a getter and a setter that notifies property-change listeners. equals
 * compares this class's and the base class's properties one by one through their getters, using a
 * per-instance field to stop endless recursion when objects refer back to each other. hashCode and
 * toString read only the scalar and value properties, never the collections or parent links.
 * getValue(String) maps a property name, or a dotted path into a nested IData, to its value and
 * falls back to the superclass for any other name. A private helper passes the discounts, linked
 * items and taxes to their own flatten calls, filtered by whether each posts before the header.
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

public class GiftReceiptInfoItem extends uk.co.calvanex.beanstore.tranbase.GiftReceiptInfoItem implements ITransLine, ICloneable {
	/**
	 * Fixed serialization version; changing it stops previously serialized instances of this class
	 * from being read back.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * Properties added at this level, all starting false, null or zero. equals and getValue read
	 * every one of them through its getter; refundLine is left out of hashCode and toString.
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
	protected double stockQuantity = 0.0d;
	protected ICurrency valueLine = null;

	public GiftReceiptInfoItem() throws PosException {
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// super.clone() is called with no try/catch and this method declares no checked exception,
		// so the superclass clone must not throw CloneNotSupportedException; whatever copying it
		// does is all the copying this class gets.
		return super.clone();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    // Object currently being compared; stops endless recursion through cyclic references
    private Object recursive;
    /**
     * Each shared property is compared through its getter: booleans, ints and the double with !=,
     * object properties null-safely with equals. Overriding a getter in a subclass therefore
     * changes what equality means.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GiftReceiptInfoItem)) {
            return false;
        }
        // Reached when a nested equals (for example through parent, linkedItems or refundLine)
        // comes back to compare this object with the same argument; answering true ends the cycle
        // instead of recursing until the stack overflows.
        if (obj == recursive) {
        	return true;
        }
        // Marks the argument as being compared for as long as this call runs. The mark lives on
        // the instance, so the finally block below must clear it even on an early return.
        recursive = obj;
        try {
	        // The instanceof check above is against this class, so a base-class item is never
	        // equal to an instance of this subclass.
	        GiftReceiptInfoItem another = (GiftReceiptInfoItem) obj;
	        if (getAdjustStock() != another.getAdjustStock()) {
	            return false;
	        }
	        if (getApplyToTotal() != another.getApplyToTotal()) {
	            return false;
	        }
	        if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
	            return false;
	        }
	        if (getCreationTimestamp() == null) {
	            if (another.getCreationTimestamp() != null) {
	                return false;
	            }
	        } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
	            return false;
	        }
	        if (getDiscountable() != another.getDiscountable()) {
	            return false;
	        }
	        if (getDiscounts() == null) {
	            if (another.getDiscounts() != null) {
	                return false;
	            }
	        } else if (!getDiscounts().equals(another.getDiscounts())) {
	            return false;
	        }
	        if (getEndData() == null) {
	            if (another.getEndData() != null) {
	                return false;
	            }
	        } else if (!getEndData().equals(another.getEndData())) {
	            return false;
	        }
	        if (getFormat() == null) {
	            if (another.getFormat() != null) {
	                return false;
	            }
	        } else if (!getFormat().equals(another.getFormat())) {
	            return false;
	        }
	        if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
	            return false;
	        }
	        if (getInformationLineType() != another.getInformationLineType()) {
	            return false;
	        }
	        if (getLineRefund() != another.getLineRefund()) {
	            return false;
	        }
	        if (getLinkedItems() == null) {
	            if (another.getLinkedItems() != null) {
	                return false;
	            }
	        } else if (!getLinkedItems().equals(another.getLinkedItems())) {
	            return false;
	        }
	        if (getNonContributableValue() == null) {
	            if (another.getNonContributableValue() != null) {
	                return false;
	            }
	        } else if (!getNonContributableValue().equals(another.getNonContributableValue())) {
	            return false;
	        }
	        if (getParent() == null) {
	            if (another.getParent() != null) {
	                return false;
	            }
	        } else if (!getParent().equals(another.getParent())) {
	            return false;
	        }
	        if (getParentSale() == null) {
	            if (another.getParentSale() != null) {
	                return false;
	            }
	        } else if (!getParentSale().equals(another.getParentSale())) {
	            return false;
	        }
	        if (getParentTender() == null) {
	            if (another.getParentTender() != null) {
	                return false;
	            }
	        } else if (!getParentTender().equals(another.getParentTender())) {
	            return false;
	        }
	        if (getParentTransaction() == null) {
	            if (another.getParentTransaction() != null) {
	                return false;
	            }
	        } else if (!getParentTransaction().equals(another.getParentTransaction())) {
	            return false;
	        }
	        if (getPriceDiscountable() == null) {
	            if (another.getPriceDiscountable() != null) {
	                return false;
	            }
	        } else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
	            return false;
	        }
	        if (getPriceSold() == null) {
	            if (another.getPriceSold() != null) {
	                return false;
	            }
	        } else if (!getPriceSold().equals(another.getPriceSold())) {
	            return false;
	        }
	        // Quantity is an int compared directly, whereas stockQuantity below is a double; with
	        // !=, 0.0 and -0.0 count as equal and NaN never equals itself.
	        if (getQuantity() != another.getQuantity()) {
	            return false;
	        }
	        if (getReason() == null) {
	            if (another.getReason() != null) {
	                return false;
	            }
	        } else if (!getReason().equals(another.getReason())) {
	            return false;
	        }
	        if (getRefundLine() == null) {
	            if (another.getRefundLine() != null) {
	                return false;
	            }
	        } else if (!getRefundLine().equals(another.getRefundLine())) {
	            return false;
	        }
	        if (getSku() == null) {
	            if (another.getSku() != null) {
	                return false;
	            }
	        } else if (!getSku().equals(another.getSku())) {
	            return false;
	        }
	        if (getStockQuantity() != another.getStockQuantity()) {
	            return false;
	        }
	        if (getTaxMethod() != another.getTaxMethod()) {
	            return false;
	        }
	        if (getTaxable() != another.getTaxable()) {
	            return false;
	        }
	        if (getTaxes() == null) {
	            if (another.getTaxes() != null) {
	                return false;
	            }
	        } else if (!getTaxes().equals(another.getTaxes())) {
	            return false;
	        }
	        if (getValue() == null) {
	            if (another.getValue() != null) {
	                return false;
	            }
	        } else if (!getValue().equals(another.getValue())) {
	            return false;
	        }
	        if (getValueDiscountable() == null) {
	            if (another.getValueDiscountable() != null) {
	                return false;
	            }
	        } else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
	            return false;
	        }
	        if (getValueLine() == null) {
	            if (another.getValueLine() != null) {
	                return false;
	            }
	        } else if (!getValueLine().equals(another.getValueLine())) {
	            return false;
	        }
	        if (getValueNoDiscounts() == null) {
	            if (another.getValueNoDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
	            return false;
	        }
	        if (getVoided() != another.getVoided()) {
	            return false;
	        }
	
	        return true;
        } finally {
        	// Clearing the mark lets later calls with the same argument make a full comparison
        	// again rather than short-circuiting to true.
        	recursive = null;
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Combines, by XOR, only properties that equals also compares, so equal objects get equal
        // hashes. Discounts, linked items, parents, refundLine and taxes are left out, so hashing
        // never calls into those collections or related objects.
        int hash = 0;
        // Boolean hashes are 1231 for true and 1237 for false, and XOR lets equal terms cancel: if
        // adjustStock and applyToTotal are both true, 1231 ^ 1231 gives 0.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        if (getCreationTimestamp() != null) {
            hash ^= getCreationTimestamp().hashCode();
        }
        hash ^= new Boolean(getDiscountable()).hashCode();
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        if (getFormat() != null) {
            hash ^= getFormat().hashCode();
        }
        hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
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
        // Integer.hashCode is the int itself, so quantity 3 XORs in 3.
        hash ^= new Integer(getQuantity()).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getSku() != null) {
            hash ^= getSku().hashCode();
        }
        // Double.hashCode mixes the high and low 32 bits of the IEEE bit pattern, so 0.0 and -0.0
        // hash differently.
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

    /* (non-Javadoc)
	 * @see uk.co.calvanex.system.iface.IData#getValue(java.lang.String)
	 */
	public Object getValue(String name) {
        // Only the first dot is used here. For "sku.code" the code looks up "sku" and, if the
        // result is an IData, asks it for "code"; a deeper path such as "refundLine.reason.code"
        // passes "reason.code" on for the nested object to split again. A null name throws
        // NullPointerException at indexOf.
        int dotIndex = name.indexOf('.');

        if (dotIndex >= 0) {
            Object parentValue = getValue(name.substring(0, dotIndex));

            // When the first segment resolves to null or to something that is not IData, control
            // drops to the super.getValue call at the end with the whole dotted name.
            if (parentValue instanceof IData) {
                return ((IData) parentValue).getValue(name.substring(dotIndex + 1));
            } 
        } else {
	        // Names match exactly and are case-sensitive. Primitive properties come back boxed in
	        // new wrapper objects, and object properties come back as returned by their getters,
	        // which may be null.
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
	        if (name.equals("giftReceiptPrinted")) {
	            return new Boolean(getGiftReceiptPrinted());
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
	        if (name.equals("taxMethod")) {
	            return new Integer(getTaxMethod());
	        }
	        if (name.equals("taxable")) {
	            return new Boolean(getTaxable());
	        }
	        if (name.equals("taxes")) {
	            return getTaxes();
	        }
	        if (name.equals("value")) {
	            // The no-argument getValue() is a separate property accessor from the superclass,
	            // not a recursive call to this name-based lookup.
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

		// Also reached for any simple name not matched above, so the superclass decides what
		// unknown names return.
		return super.getValue(name);
    }

	public void flatten(Vector posts, ITransaction header, IData root) {

	}
	
	private void flattenImpl(Vector posts, ITransaction header, IData root) {

	}
	
	/**
	 * Posts the child lines in a fixed order: all matching discounts, then linked items, then
	 * taxes. Each child appends to posts through its own flatten, so reordering these blocks
	 * changes the order of the output. Calling it once with before true and once with false splits
	 * the children between the two sides of the header.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        // A null collection is skipped. Every element is cast to ITransLine, so any other element
        // type throws ClassCastException.
        Vector items = getDiscounts();
        if (items != null) {
	        Enumeration elements = items.elements();
	        
	        while (elements.hasMoreElements()) {
	            ITransLine line = (ITransLine) elements.nextElement();
	            
	            // Only lines whose getPostBeforeHeader equals the before flag are flattened in
	            // this pass; the rest are left for a call with the opposite flag.
	            if (line.getPostBeforeHeader() == before) {
	                line.flatten(posts, header, root);
	            }
	        }
        }

        items = getLinkedItems();
        if (items != null) {
	        Enumeration elements = items.elements();
	        
	        while (elements.hasMoreElements()) {
	            ITransLine line = (ITransLine) elements.nextElement();
	            
	            if (line.getPostBeforeHeader() == before) {
	                line.flatten(posts, header, root);
	            }
	        }
        }

        items = getTaxes();
        if (items != null) {
	        Enumeration elements = items.elements();
	        
	        while (elements.hasMoreElements()) {
	            ITransLine line = (ITransLine) elements.nextElement();
	            
	            if (line.getPostBeforeHeader() == before) {
	                line.flatten(posts, header, root);
	            }
	        }
        }    
	}


	public boolean getAdjustStock() {
		return adjustStock;
	}

	public void setAdjustStock(boolean value) {
		boolean _oldValue = this.adjustStock;
		this.adjustStock = value;

        // Primitive setters notify only when the value actually changes and listeners are
        // registered, boxing old and new values for the event.
        if ((_oldValue != value) && hasListeners()) {
        	firePropertyChange(
        			"adjustStock",
       				new Boolean(_oldValue),
       				new Boolean(value));
        }
	}

	public boolean getApplyToTransactionTotal() {
		return applyToTransactionTotal;
	}

	public void setApplyToTransactionTotal(boolean value) {
		boolean _oldValue = this.applyToTransactionTotal;
		this.applyToTransactionTotal = value;

        if ((_oldValue != value) && hasListeners()) {
        	firePropertyChange(
        			"applyToTransactionTotal",
       				new Boolean(_oldValue),
       				new Boolean(value));
        }
	}

	public boolean getDiscountable() {
		return discountable;
	}

	public void setDiscountable(boolean value) {
		boolean _oldValue = this.discountable;
		this.discountable = value;

        if ((_oldValue != value) && hasListeners()) {
        	firePropertyChange(
        			"discountable",
       				new Boolean(_oldValue),
       				new Boolean(value));
        }
	}

	public boolean getLineRefund() {
		return lineRefund;
	}

	public void setLineRefund(boolean value) {
		boolean _oldValue = this.lineRefund;
		this.lineRefund = value;

        if ((_oldValue != value) && hasListeners()) {
        	firePropertyChange(
        			"lineRefund",
       				new Boolean(_oldValue),
       				new Boolean(value));
        }
	}

	public ICurrency getNonContributableValue() {
		return nonContributableValue;
	}

	public void setNonContributableValue(ICurrency value) {
		ICurrency _oldValue = this.nonContributableValue;
		this.nonContributableValue = value;

        // Object-valued setters do not compare old and new here; with listeners registered they
        // call firePropertyChange even when the same reference is set again.
        if (hasListeners()) {
        	firePropertyChange("nonContributableValue", _oldValue, value);
        }
	}

	public ICurrency getPriceDiscountable() {
		return priceDiscountable;
	}

	public void setPriceDiscountable(ICurrency value) {
		ICurrency _oldValue = this.priceDiscountable;
		this.priceDiscountable = value;

        if (hasListeners()) {
        	firePropertyChange("priceDiscountable", _oldValue, value);
        }
	}

	public IReason getReason() {
		return reason;
	}

	public void setReason(IReason value) {
		IReason _oldValue = this.reason;
		this.reason = value;

        if (hasListeners()) {
        	firePropertyChange("reason", _oldValue, value);
        }
	}

	public ITransLineRefund getRefundLine() {
		return refundLine;
	}

	public void setRefundLine(ITransLineRefund value) {
		ITransLineRefund _oldValue = this.refundLine;
		this.refundLine = value;

        if (hasListeners()) {
        	firePropertyChange("refundLine", _oldValue, value);
        }
	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku value) {
		ISku _oldValue = this.sku;
		this.sku = value;

        if (hasListeners()) {
        	firePropertyChange("sku", _oldValue, value);
        }
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(double value) {
		double _oldValue = this.stockQuantity;
		this.stockQuantity = value;

        // The != test on doubles means setting NaN over NaN counts as a change and notifies, while
        // replacing 0.0 with -0.0 does not.
        if ((_oldValue != value) && hasListeners()) {
        	firePropertyChange(
        			"stockQuantity",
       				new Double(_oldValue),
       				new Double(value));
        }
	}

	public ICurrency getValueLine() {
		return valueLine;
	}

	public void setValueLine(ICurrency value) {
		ICurrency _oldValue = this.valueLine;
		this.valueLine = value;

        if (hasListeners()) {
        	firePropertyChange("valueLine", _oldValue, value);
        }
	}

	public String toString() {
		// Produces one colon-separated name=value string built from the same getters hashCode
		// uses, so printing an item never walks into discounts, linked items, taxes, parents or
		// the refund line. Null object properties print as "null".
		return "GiftReceiptInfoItem:"
			+ "adjustStock=" + getAdjustStock()
			+ ":applyToTotal=" + getApplyToTotal()
			+ ":applyToTransactionTotal=" + getApplyToTransactionTotal()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":discountable=" + getDiscountable()
			+ ":endData=" + getEndData()
			+ ":format=" + getFormat()
			+ ":giftReceiptPrinted=" + getGiftReceiptPrinted()
			+ ":informationLineType=" + getInformationLineType()
			+ ":lineRefund=" + getLineRefund()
			+ ":nonContributableValue=" + getNonContributableValue()
			+ ":priceDiscountable=" + getPriceDiscountable()
			+ ":priceSold=" + getPriceSold()
			+ ":quantity=" + getQuantity()
			+ ":reason=" + getReason()
			+ ":sku=" + getSku()
			+ ":stockQuantity=" + getStockQuantity()
			+ ":taxMethod=" + getTaxMethod()
			+ ":taxable=" + getTaxable()
			+ ":value=" + getValue()
			+ ":valueDiscountable=" + getValueDiscountable()
			+ ":valueLine=" + getValueLine()
			+ ":valueNoDiscounts=" + getValueNoDiscounts()
			+ ":voided=" + getVoided()
			;
	}

}
