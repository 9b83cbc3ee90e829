package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
  * Beanstore transaction Line object for type - TransLinePromotionVoid
  */

public class TransLinePromotionVoid 
    extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotionVoid 
    implements ITransLine, ICloneable {

    /**
     * Serialization version for this class
     */

    private static final long serialVersionUID = 2L;

    
    /**
     * Constructor for class TransLinePromotionVoid
     * 
     * @throws PosException If a severe error occurs
     */

    public TransLinePromotionVoid() 
        throws PosException {
        
        super();
        
    }


    /**
     * Clone this object
     * 
     * @return A copy of this object
     */

    public Object clone() {

        return super.clone();

    }    

    /**
     * Used to test if one transaction line void is equal
     * to another
     *
     * @param obj The object to check
     *
     * @return true if this object is equal to the parameter
     * transaction line void, otherwise return false
     */

    private Object recursive;

    /**
     * Uses the same cycle guard as the promotion line. While fields are compared, the recursive
     * field holds the argument, so a nested call back with the same object returns true. Such a
     * call can arrive through the parent, transaction or voided line links.
     */
    public boolean equals(Object obj) {

        if (obj == this) {

            return true;

        }

        if (!(obj instanceof TransLinePromotionVoid)) {

            return false;

        }

        if (obj == recursive) {

            return true;

        }

        // Cleared in the finally block on every exit, including the return from the voided line
        // comparison.
        recursive = obj;

        try {

            TransLinePromotionVoid e = (TransLinePromotionVoid) obj;

            if (getCreationTimestamp() == null) {
                
                if (e.getCreationTimestamp() != null) return false;
                
            } else if (!getCreationTimestamp().equals(e.getCreationTimestamp())) {
                
                return false;
                
            }
            if (getDisplayParent() == null) {
                
                if (e.getDisplayParent() != null) return false;
                
            } else if (!getDisplayParent().equals(e.getDisplayParent())) {
                
                return false;
                
            }
            if (getEndData() == null) {
                
                if (e.getEndData() != null) return false;
                
            } else if (!getEndData().equals(e.getEndData())) {
                
                return false;
                
            }
            if (getOverrideOperator() == null) {
                
                if (e.getOverrideOperator() != null) return false;
                
            } else if (!getOverrideOperator().equals(e.getOverrideOperator())) {
                
                return false;
                
            }
            if (getParentLine() == null) {
                
                if (e.getParentLine() != null) return false;
                
            } else if (!getParentLine().equals(e.getParentLine())) {
                
                return false;
                
            }
            if (getParentTransaction() == null) {
                
                if (e.getParentTransaction() != null) return false;
                
            } else if (!getParentTransaction().equals(e.getParentTransaction())) {
                
                return false;
                
            }
            if (getQuantity() != e.getQuantity()) return false;
            if (getReason() == null) {
                
                if (e.getReason() != null) return false;
                
            } else if (!getReason().equals(e.getReason())) {
                
                return false;
                
            }

            // Return equality of all data
            
            if (getVoidedLine() == null) {
                
                // The voided line is the last field checked. Two null voided lines count as equal.
                if (e.getVoidedLine() != null) return false;
                
                return true;
                
            } else return getVoidedLine().equals(e.getVoidedLine());

        } finally {

            recursive = null;

        }

    }

    /**
     * Generate an integer hash code for this object
     *
     * @return An integer hash code
     */

    public int hashCode() {

        // Hashes only creation timestamp, display parent, end data, override operator, quantity
        // and reason. The link fields compared in equals are left out, so equal objects still hash
        // alike.
        int hash = 0;

        if (getCreationTimestamp() != null)
            hash = hash ^ getCreationTimestamp().hashCode();
        if (getDisplayParent() != null)
            hash = hash ^ getDisplayParent().hashCode();
        if (getEndData() != null)
            hash = hash ^ getEndData().hashCode();
        if (getOverrideOperator() != null)
            hash = hash ^ getOverrideOperator().hashCode();
        // Integer.hashCode is the value itself, so a quantity of 2 XORs in 2.
        hash = hash ^ (new Integer(getQuantity())).hashCode();
        if (getReason() != null)
            hash = hash ^ getReason().hashCode();

        return hash;

    }


    // The following are indirect field value accessors

    /**
     * Get value by key
     *
     * @param key Key to return value for
     * 
     * @return Value for specified key
     */

    public Object getValue(String key) {

        // Dotted keys are resolved one segment at a time. A first segment that is not IData sends
        // the full key to the superclass.
        final int i = key.indexOf('.');

        if (i >= 0) {

            Object obj = getValue(key.substring(0, i));

            if (obj instanceof IData) {

                return ((IData) obj).getValue(key.substring(i + 1));

            }

        } else {

            if (key.equals("creationTimestamp")) {
                
                return getCreationTimestamp();
                
            } else if (key.equals("displayParent")) {
                
                return getDisplayParent();
                
            } else if (key.equals("endData")) {
                
                return getEndData();
                
            } else if (key.equals("overrideOperator")) {
                
                return getOverrideOperator();
                
            } else if (key.equals("parentLine")) {
                
                return getParentLine();
                
            } else if (key.equals("parentTransaction")) {
                
                return getParentTransaction();
                
            } else if (key.equals("quantity")) {
                
                return new Integer(getQuantity());
                
            } else if (key.equals("reason")) {
                
                return getReason();
                
            } else if (key.equals("voidedLine")) {
                
                return getVoidedLine();
                
            }

        }

        // If key not found, default to superclass

        return super.getValue(key);

    }

    /**
     * Flatten the (sub)members of this object
     * 
     * @param posts Vector with all posting instances
     * @param header ITransaction object to place lines on
     * @param root The originating ITransaction object (transaction top)
     */

    public void flatten(Vector posts, ITransaction header, IData root) {

        // First, flatten this object's lines

        flattenLinesImpl(posts, header, root, true);

        // Flatten this object

        flattenImpl(posts, header, root);

        // Flatten this object's lines

        flattenLinesImpl(posts, header, root, false);
    
    }

    /**
     * Flatten this object into the header transaction fields
     * 
     * @param posts Vector with all posting instances
     * @param header ITransaction object to place lines on
     * @param root The originating ITransaction object (transaction top)     
     */

    private void flattenImpl(Vector posts, ITransaction header, IData root) {

        // Writes its own TxnDiscountData record, keyed from the header the same way as the
        // promotion line's. It sets no amount, discount code or promotion fields.
        TxnDiscountData _dTxnDiscount = new TxnDiscountData();
        _dTxnDiscount.companyCode = 
            (String) header.getValue("endData.store.companyCode");
        _dTxnDiscount.discountNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getDetail());
        _dTxnDiscount.storeCode = (String) 
            header.getValue("endData.store.storeCode");
        _dTxnDiscount.tillNumber = (String) 
            header.getValue("endData.till.tillNumber");
        _dTxnDiscount.transactionNumber = 
            FlattenHelper.unwrapInteger(
                header.getValue("endData.transactionNumber"));
        // Fields set before addToPosts are the ones it receives. Later fields go on the instance
        // it returns.
        _dTxnDiscount._action = header.action();
        _dTxnDiscount._opaqueData = null;
        _dTxnDiscount = (TxnDiscountData)
            this.addToPosts(posts, _dTxnDiscount); 
        _dTxnDiscount.discountDateTime = this.getCreationTimestamp();
        _dTxnDiscount.displayDetailNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getDisplayDetailNumber());
        // Takes the parent number from the end data, or 0 when end data is absent.
        _dTxnDiscount.parentDiscountNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getParent());
        // Marks the record as a voiding line. The promotion line's own flatten never sets this
        // field.
        _dTxnDiscount.voidingLine = true;

    }

    /**
     * Flatten this object's child lines
     * 
     * @param posts Vector with all posting instances
     * @param header ITransaction object to place lines on
     * @param root The originating ITransaction object (transaction top)     
     * @param before Indicate if pre or post flattening
     */

    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    }

    
    /**
     * Generate a string representation of this object
     *
     * @return A String representation of this object
     */

    public String toString() {

        // Parent line, parent transaction and voided line are not printed.
        return "TransLinePromotionVoid:" + 
            "creationTimestamp=" + getCreationTimestamp() + ":" +
            "displayParent=" + getDisplayParent() + ":" +
            "endData=" + getEndData() + ":" +
            "overrideOperator=" + getOverrideOperator() + ":" +
            "quantity=" + getQuantity() + ":" +
            "reason=" + getReason();

    }

}
