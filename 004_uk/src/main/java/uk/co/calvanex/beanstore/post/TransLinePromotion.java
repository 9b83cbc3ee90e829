/*
 * Represents a promotion discount line on a transaction and adds one field of its own,
 * promUserType, on top of the inherited promotion line. It provides field-by-field equality and
 * hashing, lookup of field values by name, and flattening into a discount posting record. equals
 * walks each getter in turn, and an instance field remembers the object being compared so that a
 * comparison that loops back through linked lines stops. getValue resolves dotted key paths by
 * recursing through nested IData values. flatten calls an empty before-hook, then flattenImpl,
 * which builds one TxnDiscountData keyed from the header transaction's end data and registers it
 * through addToPosts, then an empty after-hook.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/** 
  * Beanstore transaction line object for transaction type - TransLinePromotion
  */

public class TransLinePromotion 
    extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion 
    implements ITransLine, ICloneable {

    /**
     * Serialization version for this class
     */

    private static final long serialVersionUID = 2L;


    /**
     * Constructor for class TransLinePromotion
     *
     * @throws PosException If a severe error occurs
     */

    public TransLinePromotion() 
        throws PosException {

        super();
        
    }

    /**
     * Constructor for class TransLinePromotion
     *
     * @param value The Promotion Object
     * @param discountCode The discount code
     * @param reason The reason code
     * @param text The promotion text
     * 
     * @throws PosException If a severe error occurs
     */

    public TransLinePromotion(
            IValue value, IDiscountCode discountCode, 
            IReason reason, String text) throws PosException {

        super(value, discountCode, reason, text);
        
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
     * Used to test if one transaction line promotion is equal
     * to another
     *
     * @param obj The object to check
     *
     * @return true if this object is equal to the parameter
     * transaction line promotion, otherwise return false
     */

    private Object recursive;

    /**
     * Compares every field through its getter and returns false at the first mismatch; a null
     * field matches only a null field, and primitive fields are compared with !=. Every field that
     * hashCode mixes in is also compared here, which keeps equal objects hashing alike; the
     * parentLine, parentTransaction and triggerLine checks are extra and are not hashed.
     */
    public boolean equals(Object obj) {

        if (obj == this) {

            return true;

        }

        if (!(obj instanceof TransLinePromotion)) {

            return false;

        }

        // If a nested comparison (for example through parentLine, parentTransaction or
        // triggerLine) comes back to compare this object with the same obj again, it is treated as
        // equal instead of recursing without end.
        if (obj == recursive) {

            return true;

        }

        // The object under comparison is recorded before any referenced object is compared, so a
        // re-entrant call hits the check above; the finally block clears it on every exit path,
        // including early false returns and exceptions.
        recursive = obj;

        try {

            TransLinePromotion e = (TransLinePromotion) obj;

            if (getApplyToTotal() != e.getApplyToTotal()) return false;
            if (getCalculatedValue() == null) {

                if (e.getCalculatedValue() != null) return false;

            } else if (!getCalculatedValue().equals(e.getCalculatedValue())) {

                return false;

            }
            if (getCreationTimestamp() == null) {

                if (e.getCreationTimestamp() != null) return false;

            } else if (!getCreationTimestamp().equals(e.getCreationTimestamp())) {

                return false;

            }
            if (getDepartmentCode() == null) {

                if (e.getDepartmentCode() != null) return false;

            } else if (!getDepartmentCode().equals(e.getDepartmentCode())) {

                return false;

            }
            if (getDiscountCode() == null) {

                if (e.getDiscountCode() != null) return false;

            } else if (!getDiscountCode().equals(e.getDiscountCode())) {

                return false;

            }
            if (getDiscountText() == null) {

                if (e.getDiscountText() != null) return false;

            } else if (!getDiscountText().equals(e.getDiscountText())) {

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
            if (getExtendedValue() == null) {

                if (e.getExtendedValue() != null) return false;

            } else if (!getExtendedValue().equals(e.getExtendedValue())) {

                return false;

            }
            if (getIncludeForSavings() != e.getIncludeForSavings()) return false;
            if (getOverrideOperator() == null) {

                if (e.getOverrideOperator() != null) return false;

            } else if (!getOverrideOperator().equals(e.getOverrideOperator())) {

                return false;

            }
            // parentLine, parentTransaction and triggerLine hold other transaction objects, so
            // their equals calls may lead back into this method, which is what the recursive guard
            // handles.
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
            if (getPromUserType() == null) {

                if (e.getPromUserType() != null) return false;

            } else if (!getPromUserType().equals(e.getPromUserType())) {

                return false;

            }
            if (getPromotionCode() == null) {

                if (e.getPromotionCode() != null) return false;

            } else if (!getPromotionCode().equals(e.getPromotionCode())) {

                return false;

            }
            // quantity is a primitive int, so it is compared directly and a line with quantity 0
            // never matches one with quantity 1.
            if (getQuantity() != e.getQuantity()) return false;
            if (getReason() == null) {

                if (e.getReason() != null) return false;

            } else if (!getReason().equals(e.getReason())) {

                return false;

            }
            if (getReasonType() == null) {

                if (e.getReasonType() != null) return false;

            } else if (!getReasonType().equals(e.getReasonType())) {

                return false;

            }
            if (getSelectable() != e.getSelectable()) return false;
            if (getStaffDiscountTaxCode() == null) {

                if (e.getStaffDiscountTaxCode() != null) return false;

            } else if (!getStaffDiscountTaxCode().equals(e.getStaffDiscountTaxCode())) {

                return false;

            }
            if (getStaffDiscountTaxRate() == null) {

                if (e.getStaffDiscountTaxRate() != null) return false;

            } else if (!getStaffDiscountTaxRate().equals(e.getStaffDiscountTaxRate())) {

                return false;

            }
            if (getTriggerLine() == null) {

                if (e.getTriggerLine() != null) return false;

            } else if (!getTriggerLine().equals(e.getTriggerLine())) {

                return false;

            }
            if (getValue() == null) {

                if (e.getValue() != null) return false;

            } else if (!getValue().equals(e.getValue())) {

                return false;

            }
            if (getValueDiscountable() == null) {

                if (e.getValueDiscountable() != null) return false;

            } else if (!getValueDiscountable().equals(e.getValueDiscountable())) {

                return false;

            }
            if (getVoidable() != e.getVoidable()) return false;            

            // Return equality of all data

            return (getVoided() == e.getVoided());

        } finally {

            // Without this reset, a later unrelated call passing the same object would return true
            // at the recursive check without comparing any fields.
            recursive = null;

        }

    }

    /**
     * Generate an integer hash code for this object
     *
     * @return An integer hash code
     */

    public int hashCode() {

        // Combines the hashes of the non-null fields with XOR, so field order does not matter and
        // null fields add nothing; parentLine, parentTransaction and triggerLine are left out.
        // Equal hashes cancel: Boolean hashes are 1231 for true and 1237 for false, so with
        // applyToTotal true and includeForSavings, selectable, voidable and voided all false
        // (everything else null or 0), the four 1237 values cancel in pairs and the result is
        // 1231.
        int hash = 0;

        hash = hash ^ (new Boolean(getApplyToTotal())).hashCode();
        if (getCalculatedValue() != null)
            hash = hash ^ getCalculatedValue().hashCode();
        if (getCreationTimestamp() != null)
            hash = hash ^ getCreationTimestamp().hashCode();
        if (getDepartmentCode() != null)
            hash = hash ^ getDepartmentCode().hashCode();
        if (getDiscountCode() != null)
            hash = hash ^ getDiscountCode().hashCode();
        if (getDiscountText() != null)
            hash = hash ^ getDiscountText().hashCode();
        if (getDisplayParent() != null)
            hash = hash ^ getDisplayParent().hashCode();
        if (getEndData() != null)
            hash = hash ^ getEndData().hashCode();
        if (getExtendedValue() != null)
            hash = hash ^ getExtendedValue().hashCode();
        hash = hash ^ (new Boolean(getIncludeForSavings())).hashCode();
        if (getOverrideOperator() != null)
            hash = hash ^ getOverrideOperator().hashCode();
        if (getPromUserType() != null)
            hash = hash ^ getPromUserType().hashCode();
        if (getPromotionCode() != null)
            hash = hash ^ getPromotionCode().hashCode();
        // A quantity of 0 hashes to 0 and leaves the running value unchanged.
        hash = hash ^ (new Integer(getQuantity())).hashCode();
        if (getReason() != null)
            hash = hash ^ getReason().hashCode();
        if (getReasonType() != null)
            hash = hash ^ getReasonType().hashCode();
        hash = hash ^ (new Boolean(getSelectable())).hashCode();
        if (getStaffDiscountTaxCode() != null)
            hash = hash ^ getStaffDiscountTaxCode().hashCode();
        if (getStaffDiscountTaxRate() != null)
            hash = hash ^ getStaffDiscountTaxRate().hashCode();
        if (getValue() != null) hash = hash ^ getValue().hashCode();
        if (getValueDiscountable() != null) hash = hash ^ getValueDiscountable().hashCode();
        hash = hash ^ (new Boolean(getVoidable())).hashCode();

        return (hash ^ (new Boolean(getVoided()).hashCode()));

    }

    /**
     * Get value by key
     *
     * @param key Key to return value for
     * 
     * @return Value for specified key
     */

    public Object getValue(String key) {

        // A dotted key is split at its first dot. For "endData.detail", "endData" is looked up by
        // this same method and "detail" is passed to the returned object's getValue. If the first
        // segment does not yield an IData (for example it is null), control falls through to
        // super.getValue with the whole dotted key. A null key throws NullPointerException here.
        final int i = key.indexOf('.');

        if (i >= 0) {

            Object obj = getValue(key.substring(0, i));

            if (obj instanceof IData) {

                return ((IData) obj).getValue(key.substring(i + 1));

            }

        } else {

            // Names are matched exactly and case-sensitively. Primitive fields are returned boxed,
            // and any name not listed goes to the superclass lookup.
            if (key.equals("applyToTotal")) {

                return new Boolean(getApplyToTotal());

            } else if (key.equals("calculatedValue")) {

                return getCalculatedValue();

            } else if (key.equals("creationTimestamp")) {

                return getCreationTimestamp();

            } else if (key.equals("departmentCode")) {

                return getDepartmentCode();

            } else if (key.equals("discountCode")) {

                return getDiscountCode();

            } else if (key.equals("discountText")) {

                return getDiscountText();

            } else if (key.equals("displayParent")) {

                return getDisplayParent();

            } else if (key.equals("endData")) {

                return getEndData();

            } else if (key.equals("extendedValue")) {

                return getExtendedValue();

            } else if (key.equals("includeForSavings")) {

                return new Boolean(getIncludeForSavings());

            } else if (key.equals("overrideOperator")) {

                return getOverrideOperator();

            } else if (key.equals("parentLine")) {

                return getParentLine();

            } else if (key.equals("parentTransaction")) {

                return getParentTransaction();

            } else if (key.equals("promUserType")) {

                return getPromUserType();

            } else if (key.equals("promotionCode")) {

                return getPromotionCode();

            } else if (key.equals("quantity")) {

                return new Integer(getQuantity());

            } else if (key.equals("reason")) {

                return getReason();

            } else if (key.equals("reasonType")) {

                return getReasonType();

            } else if (key.equals("selectable")) {

                return new Boolean(getSelectable());

            } else if (key.equals("staffDiscountTaxCode")) {

                return getStaffDiscountTaxCode();

            } else if (key.equals("staffDiscountTaxRate")) {

                return getStaffDiscountTaxRate();

            } else if (key.equals("triggerLine")) {

                return getTriggerLine();

            } else if (key.equals("value")) {

                // This calls the no-argument getValue(), the promotion value, not this keyed
                // method, so it does not recurse.
                return getValue();

            } else if (key.equals("valueDiscountable")) {

                return getValueDiscountable();

            } else if (key.equals("voidable")) {

                return new Boolean(getVoidable());

            } else if (key.equals("voided")) {

                return new Boolean(getVoided());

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

        // Each call adds one discount record. The company, store, till and transaction number are
        // read from the header through dotted paths, so the header must expose endData.store,
        // endData.till and endData.transactionNumber. If the line has no endData, discountNumber
        // becomes 0.
        TxnDiscountData _dTxnDiscount = new TxnDiscountData();
        _dTxnDiscount.companyCode = 
            (String) header.getValue("endData.store.companyCode");
        _dTxnDiscount.discountNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getDetail());
        _dTxnDiscount.storeCode = (String) 
            header.getValue("endData.store.storeCode");
        _dTxnDiscount.tillNumber = (String) 
            header.getValue("endData.till.tillNumber");
        // The header returns the transaction number as an Object, and FlattenHelper converts it to
        // the record's numeric field.
        _dTxnDiscount.transactionNumber = 
            FlattenHelper.unwrapInteger(
                header.getValue("endData.transactionNumber"));
        // The record carries the header's action and starts with no opaque data.
        _dTxnDiscount._action = header.action();
        _dTxnDiscount._opaqueData = null;
        // From here on the reference returned by addToPosts is used, so every field assigned below
        // lands on that instance, which need not be the one created above. The identifying fields
        // are all set before this call and the remaining data fields after it.
        _dTxnDiscount = (TxnDiscountData)
            this.addToPosts(posts, _dTxnDiscount); 
        // A line with no promotion value posts an amount of ScaledNumber.ZERO instead of null.
        _dTxnDiscount.amount = this.getValue() == null 
            ? ScaledNumber.ZERO 
            : this.getValue().scaledNumberValue();
        // The discount type is posted as null if either the discount code or its discount type is
        // missing, so neither getter chain can throw.
        _dTxnDiscount.discountCodeDiscountTypeDiscountType = 
            this.getDiscountCode() != null && this.getDiscountCode().getDiscountType() != null 
                ? this.getDiscountCode().getDiscountType().getDiscountType() 
                : null;
        // Only the code string of the discount code is posted; a missing discount code posts null.
        _dTxnDiscount.discountCodeDiscountCode = 
            this.getDiscountCode() == null 
                ? null 
                : this.getDiscountCode().getDiscountCode();
        _dTxnDiscount.discountDateTime = this.getCreationTimestamp();
        // The display and trigger detail numbers below default to 0 when endData is null, the same
        // as discountNumber.
        _dTxnDiscount.displayDetailNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getDisplayDetailNumber());
        _dTxnDiscount.promUserType = this.getPromUserType();
        _dTxnDiscount.promotionCode = this.getPromotionCode();
        // The reason type is taken from getReasonType, not from the reason object itself.
        _dTxnDiscount.reasonReasonTypeReasonType = 
            this.getReasonType();
        _dTxnDiscount.triggerDetailNumber = (getEndData() == null 
            ? (short) 0 : getEndData().getTriggerDetailNumber());
        // The voided flag is copied as it is, so a voided promotion line still produces a record,
        // marked voided.
        _dTxnDiscount.voided = this.getVoided();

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

    // The following are extra field value accessors

    protected String promUserType = null;

    /**
     * Holds the promotion user type that this subclass adds. It starts as null, and equals,
     * hashCode, getValue("promUserType"), toString and flattenImpl all read it through this
     * getter.
     */
    public String getPromUserType() {

        return promUserType;

    }

    /**
     * Fires a "promUserType" property change only when listeners are registered. The event is
     * fired even when the new value equals the old one, and whether it reaches listeners depends
     * on firePropertyChange.
     */
    public void setPromUserType(String value) {

        // The old value is captured before the assignment so the event can report both old and new
        // values.
        final String _oldValue = promUserType;

        promUserType = value;

        if (hasListeners()) {

            firePropertyChange("promUserType", _oldValue, value);

        }

    }

    /**
     * Generate a string representation of this object
     *
     * @return A String representation of this object
     */

    public String toString() {

        // Builds "TransLinePromotion:" followed by name=value pairs joined by colons, with null
        // fields printed as "null". parentLine, parentTransaction and triggerLine are not
        // included.
        return "TransLinePromotion:" + 
            "applyToTotal=" + getApplyToTotal() + ":" +
            "calculatedValue=" + getCalculatedValue() + ":" +
            "creationTimestamp=" + getCreationTimestamp() + ":" +
            "departmentCode=" + getDepartmentCode() + ":" +
            "discountCode=" + getDiscountCode() + ":" +
            "discountText=" + getDiscountText() + ":" +
            "displayParent=" + getDisplayParent() + ":" +
            "endData=" + getEndData() + ":" +
            "extendedValue=" + getExtendedValue() + ":" +
            "includeForSavings=" + getIncludeForSavings() + ":" +
            "overrideOperator=" + getOverrideOperator() + ":" +
            "promUserType=" + getPromUserType() + ":" +
            "promotionCode=" + getPromotionCode() + ":" +
            "quantity=" + getQuantity() + ":" +
            "reason=" + getReason() + ":" +
            "reasonType=" + getReasonType() + ":" +
            "selectable=" + getSelectable() + ":" +
            "staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":" +
            "staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ":" +
            "value=" + getValue() + ":" +
            "valueDiscountable=" + getValueDiscountable() + ":" +
            "voidable=" + getVoidable() + ":" +
            "voided=" + getVoided();

    }

}
