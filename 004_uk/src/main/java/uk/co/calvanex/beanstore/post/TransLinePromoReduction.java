/*
 * Represents a promotion reduction on a transaction line, adding a promotion user type property to
 * the inherited line and turning the line into a discount record for posting. equals, hashCode,
 * toString and getValue(String) all read the same set of getters, most of them inherited. getValue
 * resolves a dotted path by handing the tail to the IData found at the head. flatten runs
 * flattenLinesImpl with before set to true, then flattenImpl, which fills a TxnDiscountData from
 * the transaction header and this line, then flattenLinesImpl again with before set to false.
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
 * Line type that layers the promUserType property, value equality, name-based lookup and posting
 * output over the inherited promotion reduction line.
 */
public class TransLinePromoReduction extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction implements ITransLine, ICloneable {

    private static final long serialVersionUID = 2L;

    /**
     * Holds the promotion user type for this line; it starts as null and is changed through
     * setPromUserType so that listeners can be told.
     */
    protected String promUserType = null;

    /**
     * Builds an empty line by deferring all set-up to the superclass, which may throw
     * PosException.
     */
    public TransLinePromoReduction() throws PosException {
        super();
    }

    /**
     * Passes value, discount code, reason and user type straight to the superclass; this
     * constructor itself does not assign promUserType, which stays null here.
     */
    public TransLinePromoReduction(uk.co.calvanex.beanstore.promotions.server.iface.IValue value,
            IDiscountCode discountCode, IReason reason,
            java.lang.String userType) throws PosException {
        super(value, discountCode, reason, userType);
    }

    /**
     * Delegates copying entirely to the superclass clone, so whatever that copies, including
     * promUserType, is what the copy carries.
     */
    public Object clone() {
        return super.clone();
    }

    // Object currently being compared in equals, to stop endless recursion through cyclic references
    private Object recursive;

    /**
     * Compares every property exposed by the getters, the inherited ones and promUserType,
     * returning false at the first mismatch; because the type check uses instanceof, a subclass
     * instance can compare equal to this one.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransLinePromoReduction)) {
            return false;
        }
        // Reaching here with the object already recorded means this line is being compared with
        // obj higher up the call stack, for example through parentLine or parentTransaction
        // pointing back; answering true lets the outer comparison decide.
        if (obj == recursive) {
            return true;
        }
        // Recorded before any property comparison, so a nested call that comes back to this line
        // with the same object stops at the check above.
        recursive = obj;
        try {
            TransLinePromoReduction another = (TransLinePromoReduction) obj;
            // Primitive properties (applyToTotal, includeForSavings, quantity, selectable,
            // voidable, voided) are compared with != and need no null handling.
            if (getApplyToTotal() != another.getApplyToTotal()) {
                return false;
            }
            // Each reference property uses this null-safe pattern: two nulls match, one null
            // against a non-null is a mismatch, otherwise the property's own equals decides.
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
            if (getDisplayParent() == null) {
                if (another.getDisplayParent() != null) {
                    return false;
                }
            } else {
                if (!getDisplayParent().equals(another.getDisplayParent())) {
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
            if (getIncludeForSavings() != another.getIncludeForSavings()) {
                return false;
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
            // parentLine and parentTransaction can lead back to this line, which is the case the
            // recursion guard covers.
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
            if (getPromUserType() == null) {
                if (another.getPromUserType() != null) {
                    return false;
                }
            } else {
                if (!getPromUserType().equals(another.getPromUserType())) {
                    return false;
                }
            }
            if (getPromotionCode() == null) {
                if (another.getPromotionCode() != null) {
                    return false;
                }
            } else {
                if (!getPromotionCode().equals(another.getPromotionCode())) {
                    return false;
                }
            }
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
            if (getReasonType() == null) {
                if (another.getReasonType() != null) {
                    return false;
                }
            } else {
                if (!getReasonType().equals(another.getReasonType())) {
                    return false;
                }
            }
            if (getSelectable() != another.getSelectable()) {
                return false;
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
            if (getTriggerLine() == null) {
                if (another.getTriggerLine() != null) {
                    return false;
                }
            } else {
                if (!getTriggerLine().equals(another.getTriggerLine())) {
                    return false;
                }
            }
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
            if (getVoidable() != another.getVoidable()) {
                return false;
            }
            if (getVoided() != another.getVoided()) {
                return false;
            }
            return true;
        } finally {
            // Cleared on every exit, whether through return true, return false or an exception, so
            // a later comparison does not see a stale object and wrongly return true.
            recursive = null;
        }
    }

    /**
     * Combines property hashes with XOR; parentLine, parentTransaction and triggerLine are left
     * out even though equals compares them, which still gives equal objects equal hashes because
     * only properties equals also checks are used.
     */
    public int hashCode() {
        int hash = 0;
        // Boolean hashes are 1231 for true and 1237 for false, so two true flags cancel under XOR:
        // applyToTotal true and includeForSavings true give 1231 ^ 1231 = 0.
        hash ^= new Boolean(getApplyToTotal()).hashCode();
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
        if (getDisplayParent() != null) {
            hash ^= getDisplayParent().hashCode();
        }
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        if (getExtendedValue() != null) {
            hash ^= getExtendedValue().hashCode();
        }
        hash ^= new Boolean(getIncludeForSavings()).hashCode();
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        // promUserType is the one property held in this class rather than inherited, and it is
        // hashed like the rest.
        if (getPromUserType() != null) {
            hash ^= getPromUserType().hashCode();
        }
        if (getPromotionCode() != null) {
            hash ^= getPromotionCode().hashCode();
        }
        // Integer.hashCode returns the int itself, so quantity 2 contributes 2 to the XOR.
        hash ^= new Integer(getQuantity()).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getReasonType() != null) {
            hash ^= getReasonType().hashCode();
        }
        hash ^= new Boolean(getSelectable()).hashCode();
        if (getStaffDiscountTaxCode() != null) {
            hash ^= getStaffDiscountTaxCode().hashCode();
        }
        if (getStaffDiscountTaxRate() != null) {
            hash ^= getStaffDiscountTaxRate().hashCode();
        }
        if (getValue() != null) {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null) {
            hash ^= getValueDiscountable().hashCode();
        }
        hash ^= new Boolean(getVoidable()).hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    /**
     * Looks up a property by name, boxing primitives, and supports dotted paths; names this class
     * does not list, and paths whose head is not IData, go to the superclass lookup with the full
     * name.
     */
    public Object getValue(String name) {
        // Splits at the first dot only, so "a.b.c" resolves "a" here and hands "b.c" to the IData
        // it returns, which repeats the split.
        int i = name.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // A null or non-IData head falls through to super.getValue with the whole dotted name,
            // not to a null result.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(i + 1));
            }
        } else {
            if (name.equals("applyToTotal")) {
                return new Boolean(getApplyToTotal());
            } else if (name.equals("calculatedValue")) {
                return getCalculatedValue();
            } else if (name.equals("creationTimestamp")) {
                return getCreationTimestamp();
            } else if (name.equals("departmentCode")) {
                return getDepartmentCode();
            } else if (name.equals("discountCode")) {
                return getDiscountCode();
            } else if (name.equals("discountText")) {
                return getDiscountText();
            } else if (name.equals("displayParent")) {
                return getDisplayParent();
            } else if (name.equals("endData")) {
                return getEndData();
            } else if (name.equals("extendedValue")) {
                return getExtendedValue();
            } else if (name.equals("includeForSavings")) {
                return new Boolean(getIncludeForSavings());
            } else if (name.equals("overrideOperator")) {
                return getOverrideOperator();
            } else if (name.equals("parentLine")) {
                return getParentLine();
            } else if (name.equals("parentTransaction")) {
                return getParentTransaction();
            } else if (name.equals("promUserType")) {
                return getPromUserType();
            } else if (name.equals("promotionCode")) {
                return getPromotionCode();
            } else if (name.equals("quantity")) {
                return new Integer(getQuantity());
            } else if (name.equals("reason")) {
                return getReason();
            } else if (name.equals("reasonType")) {
                return getReasonType();
            } else if (name.equals("selectable")) {
                return new Boolean(getSelectable());
            } else if (name.equals("staffDiscountTaxCode")) {
                return getStaffDiscountTaxCode();
            } else if (name.equals("staffDiscountTaxRate")) {
                return getStaffDiscountTaxRate();
            } else if (name.equals("triggerLine")) {
                return getTriggerLine();
            } else if (name.equals("value")) {
                return getValue();
            } else if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            } else if (name.equals("voidable")) {
                return new Boolean(getVoidable());
            } else if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        // Also reached for a dotted path whose head is not IData, in which case the superclass
        // receives the unsplit name.
        return super.getValue(name);
    }

    /**
     * The order of the three calls fixes where records from flattenLinesImpl would sit in posts
     * relative to this line's own discount record.
     */
    public void flatten(java.util.Vector posts, ITransaction header, IData root) {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(java.util.Vector posts, ITransaction header, IData root) {

        // Identifying fields are taken from the header with dotted paths handled by its getValue,
        // and the discount number comes from endData's detail, or 0 when endData is null.
        TxnDiscountData _dTxnDiscount = new TxnDiscountData();
        _dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTxnDiscount.discountNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        _dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnDiscount._action = header.action();
        _dTxnDiscount._opaqueData = null;

        // From here on the record returned by addToPosts is the one filled in, so the remaining
        // fields land on whatever object it hands back; setting them on the local record before
        // this call would lose them if a different object came back.
        _dTxnDiscount = (TxnDiscountData) addToPosts(posts, _dTxnDiscount);
                // A missing value posts as ScaledNumber.ZERO rather than null.
                _dTxnDiscount.amount = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // Null when either the discount code or its discount type is missing, so the chained call
        // never runs on a null.
        _dTxnDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null) ? null : getDiscountCode().getDiscountType().getDiscountType();
        // The discount code written to the record is the fixed string "3", not taken from
        // getDiscountCode().
        _dTxnDiscount.discountCodeDiscountCode = "3";
        _dTxnDiscount.discountDateTime = getCreationTimestamp();
        // Display and trigger detail numbers, like the discount number, fall back to 0 when
        // endData is null.
        _dTxnDiscount.displayDetailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDisplayDetailNumber();
        _dTxnDiscount.promUserType = getPromUserType();
        _dTxnDiscount.promotionCode = getPromotionCode();
        _dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
        _dTxnDiscount.triggerDetailNumber = (getEndData() == null) ? (short) 0 : getEndData().getTriggerDetailNumber();
        _dTxnDiscount.voided = getVoided();

    }

    /**
     * The before flag is true for the call made ahead of flattenImpl and false for the call after
     * it; the body is empty, so flatten's output currently comes from flattenImpl alone.
     */
    private void flattenLinesImpl(java.util.Vector posts, ITransaction header, IData root, boolean before) {
    }

    public String getPromUserType() {
        return promUserType;
    }

    /**
     * The old value is captured before assignment so the change event carries both; no event is
     * built when there are no listeners.
     */
    public void setPromUserType(String value) {
        String _oldValue = promUserType;
        promUserType = value;
        if (hasListeners()) {
            firePropertyChange("promUserType", _oldValue, value);
        }
    }

    /**
     * Produces a colon-separated name=value list of the same properties hashCode uses, also
     * leaving out parentLine, parentTransaction and triggerLine.
     */
    public String toString() {
        return "TransLinePromoReduction"
                + ":applyToTotal=" + getApplyToTotal()
                + ":calculatedValue=" + getCalculatedValue()
                + ":creationTimestamp=" + getCreationTimestamp()
                + ":departmentCode=" + getDepartmentCode()
                + ":discountCode=" + getDiscountCode()
                + ":discountText=" + getDiscountText()
                + ":displayParent=" + getDisplayParent()
                + ":endData=" + getEndData()
                + ":extendedValue=" + getExtendedValue()
                + ":includeForSavings=" + getIncludeForSavings()
                + ":overrideOperator=" + getOverrideOperator()
                + ":promUserType=" + getPromUserType()
                + ":promotionCode=" + getPromotionCode()
                + ":quantity=" + getQuantity()
                + ":reason=" + getReason()
                + ":reasonType=" + getReasonType()
                + ":selectable=" + getSelectable()
                + ":staffDiscountTaxCode=" + getStaffDiscountTaxCode()
                + ":staffDiscountTaxRate=" + getStaffDiscountTaxRate()
                + ":value=" + getValue()
                + ":valueDiscountable=" + getValueDiscountable()
                + ":voidable=" + getVoidable()
                + ":voided=" + getVoided();
    }
}
