/*
 * Posts an item value discount line and gives it value-based equality, hashing and lookup of
 * fields by name. equals compares field by field, and an instance field breaks cycles between
 * lines that refer to each other. hashCode XORs a subset of those same fields. getValue(String)
 * maps field names to getters and follows dotted paths through nested IData values. flatten runs
 * an empty before-hook, then builds one TxnDetailDiscountData record from the transaction header
 * and this line, then runs an empty after-hook.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Posting implementation of the item value discount line; flattens the line
 * into transaction detail discount records.
 */
public class ItemValueDiscount
extends uk.co.calvanex.beanstore.discount.ItemValueDiscount
implements ITransLine, ICloneable {

    /**
     * This constant indicates the version control number for the serialized
     * version of this class.
     */
    private static final long serialVersionUID = 2L;

    /**
     * This field is used only during execution of the equals method and
     * holds the object to which this object is being compared; its purpose
     * is to allow cyclic references between related objects to be resolved.
     */
    private Object recursive;

    /**
     * No-args constructor.
    **/
    public ItemValueDiscount() throws PosException {
        // Leaves all set-up to the discount base class; any PosException it throws passes straight
        // to the caller.
        super();
    }

    /**
     * Creates a value discount line from the given values.
    **/
    public ItemValueDiscount(ICurrency p_saleTotal, ITransLineSaleBase p_item, IReason p_reason,
            IDiscountCode p_discountCode, String p_discountText) throws PosException {
        // All five arguments go to the base class unchanged; nothing is checked or stored here.
        super(p_saleTotal, p_item, p_reason, p_discountCode, p_discountText);
    }

    /**
     * Standard Object method. Creates a copy of this object via the
     * superclass clone.
    **/
    public Object clone() {
        // Adds nothing to the superclass copy, so how deep the copy goes depends entirely on the
        // base class.
        return super.clone();
    }

    /**
     * Standard Object method. Compares this object with another object; two
     * objects are considered
     * equal if they contain the same data values.
     *
     * @return boolean True if the argument is an instance of the
     * ItemValueDiscount class and both objects contain that same data values.
     */
    public boolean equals(Object p_obj) {
        // A reference to itself is equal without looking at any field.
        if (p_obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(p_obj instanceof ItemValueDiscount)) {
            return false;
        }
        // If this object is already being compared with p_obj further up the call stack, for
        // example through itemLine or parentLine leading back here, the pair is treated as equal
        // so the comparison does not recurse forever.
        if (p_obj == recursive) {
            return true;
        }
        // The guard is set before any field is compared and cleared in the finally block, so it
        // never outlives this call, whether the call returns or throws.
        recursive = p_obj;
        try {
            ItemValueDiscount another = (ItemValueDiscount) p_obj;
            // Primitive fields are compared with != and object fields with a null-safe equals, so
            // two nulls match but a null and a non-null do not.
            if (getApplyToTotal() != another.getApplyToTotal()) {
                return false;
            }
            if (getCalculatedValue() == null) {
                if (another.getCalculatedValue() != null) {
                    return false;
                }
            } else {
                if (!getCalculatedValue().equals(another.getCalculatedValue())) {
                    return false;
                }
            }
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) {
                    return false;
                }
            } else {
                if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
                    return false;
                }
            }
            if (getDepartmentCode() == null) {
                if (another.getDepartmentCode() != null) {
                    return false;
                }
            } else {
                if (!getDepartmentCode().equals(another.getDepartmentCode())) {
                    return false;
                }
            }
            if (getDiscountCode() == null) {
                if (another.getDiscountCode() != null) {
                    return false;
                }
            } else {
                if (!getDiscountCode().equals(another.getDiscountCode())) {
                    return false;
                }
            }
            if (getDiscountText() == null) {
                if (another.getDiscountText() != null) {
                    return false;
                }
            } else {
                if (!getDiscountText().equals(another.getDiscountText())) {
                    return false;
                }
            }
            if (getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            } else {
                if (!getEndData().equals(another.getEndData())) {
                    return false;
                }
            }
            if (getExtendedValue() == null) {
                if (another.getExtendedValue() != null) {
                    return false;
                }
            } else {
                if (!getExtendedValue().equals(another.getExtendedValue())) {
                    return false;
                }
            }
            // includeForSavings is a primitive boolean, so it is compared directly.
            if (getIncludeForSavings() != another.getIncludeForSavings()) {
                return false;
            }
            // itemLine, parentLine and parentTransaction take part in equality but not in
            // hashCode. Hashing a subset of the compared fields still gives equal objects equal
            // hashes.
            if (getItemLine() == null) {
                if (another.getItemLine() != null) {
                    return false;
                }
            } else {
                if (!getItemLine().equals(another.getItemLine())) {
                    return false;
                }
            }
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else {
                if (!getOverrideOperator().equals(another.getOverrideOperator())) {
                    return false;
                }
            }
            if (getParentLine() == null) {
                if (another.getParentLine() != null) {
                    return false;
                }
            } else {
                if (!getParentLine().equals(another.getParentLine())) {
                    return false;
                }
            }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) {
                    return false;
                }
            } else {
                if (!getParentTransaction().equals(another.getParentTransaction())) {
                    return false;
                }
            }
            // quantity is an int, so it is compared directly with !=.
            if (getQuantity() != another.getQuantity()) {
                return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else {
                if (!getReason().equals(another.getReason())) {
                    return false;
                }
            }
            if (getStaffDiscountTaxCode() == null) {
                if (another.getStaffDiscountTaxCode() != null) {
                    return false;
                }
            } else {
                if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) {
                    return false;
                }
            }
            if (getStaffDiscountTaxRate() == null) {
                if (another.getStaffDiscountTaxRate() != null) {
                    return false;
                }
            } else {
                if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) {
                    return false;
                }
            }
            // This is the no-argument getValue(), the discount value, not the name-based lookup
            // defined below.
            if (getValue() == null) {
                if (another.getValue() != null) {
                    return false;
                }
            } else {
                if (!getValue().equals(another.getValue())) {
                    return false;
                }
            }
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null) {
                    return false;
                }
            } else {
                if (!getValueDiscountable().equals(another.getValueDiscountable())) {
                    return false;
                }
            }
            // voided is the last field checked; the fields are compared in alphabetical order,
            // matching hashCode and toString.
            if (getVoided() != another.getVoided()) {
                return false;
            }
            // Reached only when every compared field matched.
            return true;
        } finally {
            // Clears the guard so the next equals call on this object starts fresh.
            recursive = null;
        }
    }

    /**
     * Standard Object method. Returns a hash-code value for this object. Two
     * objects that are equal according to the equals(Object) method must return
     * the same hash code; it is also suggested, but not essential, that hash
     * codes be unique for unequal objects.
     */
    public int hashCode() {
        // Starts at zero and XORs in each field's hash; a null field adds nothing. XOR also lets
        // equal hashes cancel: two fields with the same hash h give h ^ h = 0.
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so both states change the hash.
        hash ^= (new Boolean(getApplyToTotal())).hashCode();
        if (getCalculatedValue() != null) {
            hash ^= getCalculatedValue().hashCode();
        }
        if (getCreationTimestamp() != null) {
            hash ^= getCreationTimestamp().hashCode();
        }
        if (getDepartmentCode() != null) {
            hash ^= getDepartmentCode().hashCode();
        }
        if (getDiscountCode() != null) {
            hash ^= getDiscountCode().hashCode();
        }
        if (getDiscountText() != null) {
            hash ^= getDiscountText().hashCode();
        }
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        if (getExtendedValue() != null) {
            hash ^= getExtendedValue().hashCode();
        }
        // includeForSavings is boxed only to take its hash.
        hash ^= (new Boolean(getIncludeForSavings())).hashCode();
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        // An Integer's hash equals its int value, so a quantity of 3 XORs in 3.
        hash ^= (new Integer(getQuantity())).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getStaffDiscountTaxCode() != null) {
            hash ^= getStaffDiscountTaxCode().hashCode();
        }
        if (getStaffDiscountTaxRate() != null) {
            hash ^= getStaffDiscountTaxRate().hashCode();
        }
        // The discount value from the no-argument getValue().
        if (getValue() != null) {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null) {
            hash ^= getValueDiscountable().hashCode();
        }
        // voided is the last field mixed in; parentLine, parentTransaction and itemLine are left
        // out here.
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }

    /**
     * Returns the value of the named field; dotted names are resolved through
     * nested IData values.
     *
     * @return The value of the field identified by the fieldName argument.
     */
    public Object getValue(String p_fieldName) {
        // Splits at the first dot. For "discountCode.discountType", "discountCode" is looked up by
        // this same method and the rest is passed to that object's own getValue. If the first part
        // is not an IData, including when it is null, the full dotted name falls through to the
        // superclass.
        int i = p_fieldName.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(p_fieldName.substring(0, i));
            if (obj instanceof IData) {
                return ((IData) obj).getValue(p_fieldName.substring(i + 1));
            }
        } else {
            // Primitive fields are returned boxed, since the method returns Object.
            if (p_fieldName.equals("applyToTotal")) {
                return new Boolean(getApplyToTotal());
            } else if (p_fieldName.equals("calculatedValue")) {
                return getCalculatedValue();
            } else if (p_fieldName.equals("creationTimestamp")) {
                return getCreationTimestamp();
            } else if (p_fieldName.equals("departmentCode")) {
                return getDepartmentCode();
            } else if (p_fieldName.equals("discountCode")) {
                return getDiscountCode();
            } else if (p_fieldName.equals("discountText")) {
                return getDiscountText();
            } else if (p_fieldName.equals("endData")) {
                return getEndData();
            } else if (p_fieldName.equals("extendedValue")) {
                return getExtendedValue();
            } else if (p_fieldName.equals("includeForSavings")) {
                return new Boolean(getIncludeForSavings());
            } else if (p_fieldName.equals("itemLine")) {
                return getItemLine();
            } else if (p_fieldName.equals("overrideOperator")) {
                return getOverrideOperator();
            } else if (p_fieldName.equals("parentLine")) {
                return getParentLine();
            } else if (p_fieldName.equals("parentTransaction")) {
                return getParentTransaction();
            } else if (p_fieldName.equals("quantity")) {
                return new Integer(getQuantity());
            } else if (p_fieldName.equals("reason")) {
                return getReason();
            } else if (p_fieldName.equals("staffDiscountTaxCode")) {
                return getStaffDiscountTaxCode();
            } else if (p_fieldName.equals("staffDiscountTaxRate")) {
                return getStaffDiscountTaxRate();
            } else if (p_fieldName.equals("value")) {
                // "value" is served by the no-argument getter, not by this method, so it does not
                // recurse.
                return getValue();
            } else if (p_fieldName.equals("valueDiscountable")) {
                return getValueDiscountable();
            } else if (p_fieldName.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        // Unknown simple names and unresolved dotted names are left to the superclass lookup.
        return super.getValue(p_fieldName);
    }

    /**
     * Adds the posting records for this line to posts.
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        // The order is fixed: records for lines before this one, then this line's own record, then
        // records for lines after it. Both hooks are empty at present.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds the transaction detail discount record for this line and adds it
     * to posts.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // Each flatten call builds exactly one new discount record.
        TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
        // Store, till and transaction number are read from the header by dotted path, so they are
        // the same for every line flattened under one header.
        _dTxnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // detailNumber and discountNumber come from the end data's detail and extra counters.
        // Without end data both are 0.
        _dTxnDetailDiscount.detailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        _dTxnDetailDiscount.discountNumber = (getEndData() == null) ? (short) 0 : getEndData().getExtra();
        _dTxnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // FlattenHelper converts the header's transaction number into the record's field.
        _dTxnDetailDiscount.transactionNumber =
            FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The record carries the header's action, so all records from one transaction share it.
        _dTxnDetailDiscount._action = header.action();
        _dTxnDetailDiscount._opaqueData = null;
        // Only the identifying fields are set before addToPosts. Every field below is written to
        // the record that addToPosts returns, not necessarily the one built above.
        _dTxnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, _dTxnDetailDiscount);

        _dTxnDetailDiscount.SDTaxCode = getStaffDiscountTaxCode();
        _dTxnDetailDiscount.SDTaxRate = getStaffDiscountTaxRate();
        // A missing value is posted as ScaledNumber.ZERO rather than null.
        _dTxnDetailDiscount.amount = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // Set to true on every record, whatever the line's state.
        _dTxnDetailDiscount.canBeRecalled = true;
        // Null at each step of the chain posts a null discount type instead of throwing.
        _dTxnDetailDiscount.discountCodeDiscountTypeDiscountType =
            (getDiscountCode() == null || getDiscountCode().getDiscountType() == null) ?
                null : getDiscountCode().getDiscountType().getDiscountType();
        // The discount code is posted only when a discount code object is present.
        _dTxnDetailDiscount.discountCodeDiscountCode =
            (getDiscountCode() == null) ? null : getDiscountCode().getDiscountCode();
        // The discount date is the line's creation timestamp, not a value taken from the header.
        _dTxnDetailDiscount.discountDate = getCreationTimestamp();
        _dTxnDetailDiscount.discountText = getDiscountText();
        _dTxnDetailDiscount.quantity = getQuantity();
        // Same null-safe chain as for the discount type: no reason or no reason type posts null.
        _dTxnDetailDiscount.reasonReasonTypeReasonType =
            (getReason() == null || getReason().getReasonType() == null) ?
                null : getReason().getReasonType().getReasonType();
        // The reason code is null when the line has no reason.
        _dTxnDetailDiscount.reasonReasonCode =
            (getReason() == null) ? null : getReason().getReasonCode();
        // A voided line is still posted, with the voided flag copied onto the record.
        _dTxnDetailDiscount.voided = getVoided();
    }

    /**
     * Posts nothing; this line has no records to add before or after its own.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean p_before) {
    }

    /**
     * A useful utility method that converts this object into a simple string
     * representation that is basically an amalgamation of the values of all the
     * data fields that comprise this object.
     */
    public String toString() {
        // Lists the same fields as hashCode, leaving out itemLine, parentLine and
        // parentTransaction, so the string never follows links to other lines or to the
        // transaction.
        return "ItemValueDiscount:"
            + "applyToTotal=" + getApplyToTotal() + ':'
            + "calculatedValue=" + getCalculatedValue() + ':'
            + "creationTimestamp=" + getCreationTimestamp() + ':'
            + "departmentCode=" + getDepartmentCode() + ':'
            + "discountCode=" + getDiscountCode() + ':'
            + "discountText=" + getDiscountText() + ':'
            + "endData=" + getEndData() + ':'
            + "extendedValue=" + getExtendedValue() + ':'
            + "includeForSavings=" + getIncludeForSavings() + ':'
            + "overrideOperator=" + getOverrideOperator() + ':'
            + "quantity=" + getQuantity() + ':'
            + "reason=" + getReason() + ':'
            + "staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ':'
            + "staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ':'
            + "value=" + getValue() + ':'
            + "valueDiscountable=" + getValueDiscountable() + ':'
            + "voided=" + getVoided();
    }

}
