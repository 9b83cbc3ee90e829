/*
 * Models a transaction line that carries a reduction value, discount code, reason and promotion
 * details, and turns it into a discount detail record for posting. It extends a base reduction
 * class with one extra property, the promotion user type, and adds field-by-field equality,
 * hashing, lookup of properties by name and text output, all read through the getters. The
 * getValue(String) lookup resolves dotted paths one segment at a time, and the flattening code
 * uses the same dotted lookup on the transaction header to fill the key of the detail record.
 * flatten runs the child-line pass, then this line's own record, then the child-line pass again.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class ItemPromoReduction
    extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction
    implements ITransLine, ICloneable {

    private static final long serialVersionUID = 2L;

    // Object currently being compared in equals, guards against cyclic references
    private Object recursive;

    public ItemPromoReduction()
        throws PosException {
        super();
    }

    public ItemPromoReduction(IValue value, IDiscountCode discountCode,
        IReason reason, String discountText)
        throws PosException {
        super(value, discountCode, reason, discountText);
    }

    /**
     * Overridden to satisfy ICloneable; the copy is whatever the superclass clone produces,
     * including the promUserType field declared here.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Equals for the object
     */
    public boolean equals(Object obj) {
        // Identity and type are checked before the cycle guard, so a non-matching type is rejected
        // without touching the recursive field.
        if (obj == this) return true;
        if (!(obj instanceof ItemPromoReduction)) return false;
        // Cycle guard: if comparing a field such as the parent line leads back to comparing this
        // object with the same obj, the nested call returns true at once instead of recursing
        // forever. For example, A.equals(B) compares parent lines, whose equals compares child
        // lines, reaching A.equals(B) again, which then returns true.
        if (obj == recursive) return true;
        recursive = obj;
        try {
            ItemPromoReduction another = (ItemPromoReduction) obj;

            // Each property is compared in turn and the first difference returns false; a pair of
            // nulls counts as equal, and a null on only one side counts as different.
            if (getApplyToTotal() != another.getApplyToTotal()) return false;
            if (getCalculatedValue() == null) {
                if (another.getCalculatedValue() != null) return false;
            } else if (!getCalculatedValue().equals(another.getCalculatedValue())) return false;
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) return false;
            } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
            if (getDepartmentCode() == null) {
                if (another.getDepartmentCode() != null) return false;
            } else if (!getDepartmentCode().equals(another.getDepartmentCode())) return false;
            if (getDiscountCode() == null) {
                if (another.getDiscountCode() != null) return false;
            } else if (!getDiscountCode().equals(another.getDiscountCode())) return false;
            if (getDiscountText() == null) {
                if (another.getDiscountText() != null) return false;
            } else if (!getDiscountText().equals(another.getDiscountText())) return false;
            if (getDisplayParent() == null) {
                if (another.getDisplayParent() != null) return false;
            } else if (!getDisplayParent().equals(another.getDisplayParent())) return false;
            if (getEndData() == null) {
                if (another.getEndData() != null) return false;
            } else if (!getEndData().equals(another.getEndData())) return false;
            if (getExtendedValue() == null) {
                if (another.getExtendedValue() != null) return false;
            } else if (!getExtendedValue().equals(another.getExtendedValue())) return false;
            if (getIncludeForSavings() != another.getIncludeForSavings()) return false;
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) return false;
            } else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
            if (getParentLine() == null) {
                if (another.getParentLine() != null) return false;
            } else if (!getParentLine().equals(another.getParentLine())) return false;
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) return false;
            } else if (!getParentTransaction().equals(another.getParentTransaction())) return false;
            if (getPromUserType() == null) {
                if (another.getPromUserType() != null) return false;
            } else if (!getPromUserType().equals(another.getPromUserType())) return false;
            if (getPromotionCode() == null) {
                if (another.getPromotionCode() != null) return false;
            } else if (!getPromotionCode().equals(another.getPromotionCode())) return false;
            if (getQuantity() != another.getQuantity()) return false;
            if (getReason() == null) {
                if (another.getReason() != null) return false;
            } else if (!getReason().equals(another.getReason())) return false;
            if (getReasonType() == null) {
                if (another.getReasonType() != null) return false;
            } else if (!getReasonType().equals(another.getReasonType())) return false;
            if (getSelectable() != another.getSelectable()) return false;
            if (getStaffDiscountTaxCode() == null) {
                if (another.getStaffDiscountTaxCode() != null) return false;
            } else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) return false;
            if (getStaffDiscountTaxRate() == null) {
                if (another.getStaffDiscountTaxRate() != null) return false;
            } else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) return false;
            if (getTriggerLine() == null) {
                if (another.getTriggerLine() != null) return false;
            } else if (!getTriggerLine().equals(another.getTriggerLine())) return false;
            if (getValue() == null) {
                if (another.getValue() != null) return false;
            } else if (!getValue().equals(another.getValue())) return false;
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null) return false;
            } else if (!getValueDiscountable().equals(another.getValueDiscountable())) return false;
            if (getVoidable() != another.getVoidable()) return false;
            if (getVoided() != another.getVoided()) return false;

            return true;

        } finally {
            // Clearing the guard in finally means it is reset on every exit, including each early
            // return false and any exception thrown by a field's equals.
            recursive = null;
        }
    }

    /**
     * Generate hashCode ignoring the parent line, parent transaction and trigger line.
     */
    public int hashCode() {
        // The hash is the XOR of the hashes of the non-null properties, so a null property leaves
        // the running value unchanged. Every property hashed here is also compared by equals, so
        // equal objects always give equal hashes.
        int hash = 0;
        // Primitive properties are boxed to use the wrapper hashes, e.g. Boolean gives 1231 for
        // true and 1237 for false, and Integer gives the int value itself.
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        if (getCalculatedValue() != null) hash ^= getCalculatedValue().hashCode();
        if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
        if (getDepartmentCode() != null) hash ^= getDepartmentCode().hashCode();
        if (getDiscountCode() != null) hash ^= getDiscountCode().hashCode();
        if (getDiscountText() != null) hash ^= getDiscountText().hashCode();
        if (getDisplayParent() != null) hash ^= getDisplayParent().hashCode();
        if (getEndData() != null) hash ^= getEndData().hashCode();
        if (getExtendedValue() != null) hash ^= getExtendedValue().hashCode();
        hash ^= new Boolean(getIncludeForSavings()).hashCode();
        if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
        if (getPromUserType() != null) hash ^= getPromUserType().hashCode();
        if (getPromotionCode() != null) hash ^= getPromotionCode().hashCode();
        hash ^= new Integer(getQuantity()).hashCode();
        if (getReason() != null) hash ^= getReason().hashCode();
        if (getReasonType() != null) hash ^= getReasonType().hashCode();
        hash ^= new Boolean(getSelectable()).hashCode();
        if (getStaffDiscountTaxCode() != null) hash ^= getStaffDiscountTaxCode().hashCode();
        if (getStaffDiscountTaxRate() != null) hash ^= getStaffDiscountTaxRate().hashCode();
        if (getValue() != null) hash ^= getValue().hashCode();
        if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
        hash ^= new Boolean(getVoidable()).hashCode();
        hash ^= new Boolean(getVoided()).hashCode();

        return hash;
    }

    /**
     * Get a single value from the object using a name
     */
    public Object getValue(String name) {
        // A dotted name such as "endData.detail" is split at the first dot: the first segment is
        // looked up on this object and the rest is passed to that result's own getValue, so deeper
        // paths resolve one segment per call. A null name throws NullPointerException here.
        int i = name.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // If the first segment yields null or something that is not IData, the method falls
            // through to the superclass lookup with the full dotted name.
            if (obj instanceof IData)
                return ((IData) obj).getValue(name.substring(i+1));
        } else {
            // Primitive properties are returned boxed so every result fits the Object return type.
            if (name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
            if (name.equals("calculatedValue")) return getCalculatedValue();
            if (name.equals("creationTimestamp")) return getCreationTimestamp();
            if (name.equals("departmentCode")) return getDepartmentCode();
            if (name.equals("discountCode")) return getDiscountCode();
            if (name.equals("discountText")) return getDiscountText();
            if (name.equals("displayParent")) return getDisplayParent();
            if (name.equals("endData")) return getEndData();
            if (name.equals("extendedValue")) return getExtendedValue();
            if (name.equals("includeForSavings")) return new Boolean(getIncludeForSavings());
            if (name.equals("overrideOperator")) return getOverrideOperator();
            if (name.equals("parentLine")) return getParentLine();
            if (name.equals("parentTransaction")) return getParentTransaction();
            if (name.equals("promUserType")) return getPromUserType();
            if (name.equals("promotionCode")) return getPromotionCode();
            if (name.equals("quantity")) return new Integer(getQuantity());
            if (name.equals("reason")) return getReason();
            if (name.equals("reasonType")) return getReasonType();
            if (name.equals("selectable")) return new Boolean(getSelectable());
            if (name.equals("staffDiscountTaxCode")) return getStaffDiscountTaxCode();
            if (name.equals("staffDiscountTaxRate")) return getStaffDiscountTaxRate();
            if (name.equals("triggerLine")) return getTriggerLine();
            if (name.equals("value")) return getValue();
            if (name.equals("valueDiscountable")) return getValueDiscountable();
            if (name.equals("voidable")) return new Boolean(getVoidable());
            if (name.equals("voided")) return new Boolean(getVoided());
        }
        // Names matching none of the properties above, including the empty string, are left to the
        // superclass lookup.
        return super.getValue(name);
    }

    /**
     * Flatten the object and its lines into the posts
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        // The order is child lines first, then this line's own record, then child lines again, so
        // any lines a subclass or later change adds keep their place around this record in the
        // posts vector.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Flatten implementation. Writes the fields of this object into a discount detail post.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {

        // The record is built in two stages: the key fields (company, store, till, transaction,
        // detail and discount numbers, action) are set first, then the record is handed to
        // addToPosts.
        TxnDetailDiscountData detailDiscount = new TxnDetailDiscountData();
        // Header values are read with dotted paths through the header's getValue, so a header
        // whose endData, store or till is missing gives null at the segment that is missing rather
        // than throwing at that step.
        detailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // With no end data, the detail and discount numbers both default to 0.
        detailDiscount.detailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        detailDiscount.discountNumber = (getEndData() == null) ? (short) 0 : getEndData().getExtra();
        detailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        detailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number comes back from the header as an Object, and
        // FlattenHelper.unwrapInteger turns it into the numeric form the record field uses.
        detailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        detailDiscount._action = header.action();
        detailDiscount._opaqueData = null;
        // The remaining fields are written onto whatever object addToPosts returns, not
        // necessarily the instance created above, so any field set after this line ends up on the
        // record held in the posts vector.
        detailDiscount = (TxnDetailDiscountData) addToPosts(posts, detailDiscount);
        // A null value is posted as ScaledNumber.ZERO rather than left empty.
        detailDiscount.amount = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // The discount type is null when either the discount code or its type is absent, so the
        // chain never calls through a null.
        detailDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null) ? null : getDiscountCode().getDiscountType().getDiscountType();
        // The code written here is this fixed string, not the code held by getDiscountCode(); only
        // the discount type is taken from the discount code.
        detailDiscount.discountCodeDiscountCode = "13";
        detailDiscount.discountDate = getCreationTimestamp();
        detailDiscount.promUserType = getPromUserType();
        detailDiscount.promotionCode = getPromotionCode();
        // As with the discount type, the reason type and reason code are null whenever the reason
        // or its type is missing.
        detailDiscount.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
        detailDiscount.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        detailDiscount.voided = getVoided();
    }

    /**
     * Flatten the object's lines before or after the object itself; this object has none
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    }

    /**
     * Extra property held by this class; it starts as null, is compared, hashed and printed like
     * the inherited properties, and is copied unchanged into the detail record.
     */
    protected String promUserType = null;

    public String getPromUserType() {
        return promUserType;
    }

    /**
     * A change event carrying the old and new values is fired only when listeners are registered,
     * so setting the property with no listeners does nothing beyond the assignment.
     */
    public void setPromUserType(String value) {
        String _oldValue = promUserType;
        promUserType = value;
        if (hasListeners()) firePropertyChange("promUserType", _oldValue, value);
    }

    public String toString() {
        // Lists the same properties that hashCode uses; parentLine, parentTransaction and
        // triggerLine are left out, so printing this line never prints the linked lines or the
        // transaction.
        return "ItemPromoReduction:" +
            "applyToTotal="+getApplyToTotal()+
            ":calculatedValue="+getCalculatedValue()+
            ":creationTimestamp="+getCreationTimestamp()+
            ":departmentCode="+getDepartmentCode()+
            ":discountCode="+getDiscountCode()+
            ":discountText="+getDiscountText()+
            ":displayParent="+getDisplayParent()+
            ":endData="+getEndData()+
            ":extendedValue="+getExtendedValue()+
            ":includeForSavings="+getIncludeForSavings()+
            ":overrideOperator="+getOverrideOperator()+
            ":promUserType="+getPromUserType()+
            ":promotionCode="+getPromotionCode()+
            ":quantity="+getQuantity()+
            ":reason="+getReason()+
            ":reasonType="+getReasonType()+
            ":selectable="+getSelectable()+
            ":staffDiscountTaxCode="+getStaffDiscountTaxCode()+
            ":staffDiscountTaxRate="+getStaffDiscountTaxRate()+
            ":value="+getValue()+
            ":valueDiscountable="+getValueDiscountable()+
            ":voidable="+getVoidable()+
            ":voided="+getVoided();
    }

}
