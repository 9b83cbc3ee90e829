/*
 * Adds a promUserType property to the promotions base promotion-value line and gives it
 * field-by-field equality, hashing, named-attribute lookup and flattening into one TxnDiscountData
 * record. equals and hashCode both read the properties through their getters; equals guards
 * against cycles with a per-instance marker that is set on entry and cleared in a finally block.
 * getValue(String) resolves dotted paths by recursing on the first segment and handing the rest to
 * the resulting IData. flatten runs flattenLinesImpl, then flattenImpl, then flattenLinesImpl
 * again, so any records added by the line hook land in posts around the discount record.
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
 * A promotion value line that can be flattened into a transaction discount
 * record.
 *
 */
public class TransLinePromoValue extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue
        implements ITransLine, ICloneable {
    // ================= Private data ===================
    private static final long serialVersionUID = 2L;

    // ================= Property data =============
    protected String promUserType = null;

    // ================= Object construction ============

    /**
     * Create a new default TransLinePromoValue
     *
     */
    public TransLinePromoValue() throws PosException {
        // Leaves every property, including promUserType, at the values the base constructor and
        // field initialisers give.
        super();
    }

    /**
     * Create a new TransLinePromoValue initialising all fields from the
     * properties passed in.
     *
     * @param value              the value of the promotion line
     * @param discountCode       the IDiscountCode instance specifying the
     *                           discount code
     * @param reason             the IReason instance specifying the discount
     *                           reason
     * @param discountText       the text of the promotion
     */
    public TransLinePromoValue(IValue value, IDiscountCode discountCode, IReason reason, String discountText)
            throws PosException {
        // All four arguments go to the base class; promUserType stays null until setPromUserType
        // is called.
        super(value, discountCode, reason, discountText);
    }

    // ================= ICloneable ==========================

    /**
     * Return a shallow copy of this object.
     *
     * @return a clone of this object
     */
    @Override
    public Object clone() {
        return super.clone();
    }

    // ================= Equality ===============

    // resolve recursions
    private Object recursive;

    /**
     * Standard equality support.
     *
     * @param obj the object to make an equality comparison to
     * @return true if 'this' and obj represent the same object, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // base comparisons - typical across almost all types
        if (obj == this) {
            // Identity is checked first, so comparing an object with itself never walks its linked
            // lines or transaction.
            return true;
        }

        // same class
        if (!(obj instanceof TransLinePromoValue)) {
            // instanceof is also false for null, so equals(null) returns false; instances of
            // subclasses pass this test.
            return false;
        }

        // circular reference?
        if (obj == recursive) {
            return true;
        }
        recursive = obj;
        try {
            // now cast
            TransLinePromoValue another = (TransLinePromoValue) obj;

            // Primitive properties (applyToTotal, includeForSavings, quantity, selectable,
            // voidable, voided) are compared with != and the rest with a null-safe equals check.
            if (getApplyToTotal() != another.getApplyToTotal()) {
                return false;
            }
            // Null-safe pattern used for each object property: two nulls match, one null does not,
            // otherwise the first value's equals decides.
            if (getCalculatedValue() == null) {
                if (another.getCalculatedValue() != null) {
                    return false;
                }
            } else if (!(getCalculatedValue().equals(another.getCalculatedValue()))) {
                return false;
            }

            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) {
                    return false;
                }
            } else if (!(getCreationTimestamp().equals(another.getCreationTimestamp()))) {
                return false;
            }

            if (getDepartmentCode() == null) {
                if (another.getDepartmentCode() != null) {
                    return false;
                }
            } else if (!(getDepartmentCode().equals(another.getDepartmentCode()))) {
                return false;
            }

            if (getDiscountCode() == null) {
                if (another.getDiscountCode() != null) {
                    return false;
                }
            } else if (!(getDiscountCode().equals(another.getDiscountCode()))) {
                return false;
            }

            if (getDiscountText() == null) {
                if (another.getDiscountText() != null) {
                    return false;
                }
            } else if (!(getDiscountText().equals(another.getDiscountText()))) {
                return false;
            }

            if (getDisplayParent() == null) {
                if (another.getDisplayParent() != null) {
                    return false;
                }
            } else if (!(getDisplayParent().equals(another.getDisplayParent()))) {
                return false;
            }

            if (getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            } else if (!(getEndData().equals(another.getEndData()))) {
                return false;
            }

            if (getExtendedValue() == null) {
                if (another.getExtendedValue() != null) {
                    return false;
                }
            } else if (!(getExtendedValue().equals(another.getExtendedValue()))) {
                return false;
            }

            if (getIncludeForSavings() != another.getIncludeForSavings()) {
                return false;
            }

            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else if (!(getOverrideOperator().equals(another.getOverrideOperator()))) {
                return false;
            }

            // parentLine, parentTransaction and triggerLine take part in equality but not in
            // hashCode or toString, and these linked-object comparisons are where the recursive
            // marker is needed.
            if (getParentLine() == null) {
                if (another.getParentLine() != null) {
                    return false;
                }
            } else if (!(getParentLine().equals(another.getParentLine()))) {
                return false;
            }

            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) {
                    return false;
                }
            } else if (!(getParentTransaction().equals(another.getParentTransaction()))) {
                return false;
            }

            if (getPromUserType() == null) {
                if (another.getPromUserType() != null) {
                    return false;
                }
            } else if (!(getPromUserType().equals(another.getPromUserType()))) {
                return false;
            }

            if (getPromotionCode() == null) {
                if (another.getPromotionCode() != null) {
                    return false;
                }
            } else if (!(getPromotionCode().equals(another.getPromotionCode()))) {
                return false;
            }

            if (getQuantity() != another.getQuantity()) {
                return false;
            }

            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else if (!(getReason().equals(another.getReason()))) {
                return false;
            }

            if (getReasonType() == null) {
                if (another.getReasonType() != null) {
                    return false;
                }
            } else if (!(getReasonType().equals(another.getReasonType()))) {
                return false;
            }

            if (getSelectable() != another.getSelectable()) {
                return false;
            }

            if (getStaffDiscountTaxCode() == null) {
                if (another.getStaffDiscountTaxCode() != null) {
                    return false;
                }
            } else if (!(getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode()))) {
                return false;
            }

            if (getStaffDiscountTaxRate() == null) {
                if (another.getStaffDiscountTaxRate() != null) {
                    return false;
                }
            } else if (!(getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate()))) {
                return false;
            }

            if (getTriggerLine() == null) {
                if (another.getTriggerLine() != null) {
                    return false;
                }
            } else if (!(getTriggerLine().equals(another.getTriggerLine()))) {
                return false;
            }

            if (getValue() == null) {
                if (another.getValue() != null) {
                    return false;
                }
            } else if (!(getValue().equals(another.getValue()))) {
                return false;
            }

            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null) {
                    return false;
                }
            } else if (!(getValueDiscountable().equals(another.getValueDiscountable()))) {
                return false;
            }

            if (getVoidable() != another.getVoidable()) {
                return false;
            }

            if (getVoided() != another.getVoided()) {
                return false;
            }
            // Reached only when every property checked above matches.
            return true;
        } finally {
            // Runs on every exit, including the early returns and any exception from a nested
            // equals, so the next comparison starts with no marker set.
            recursive = null;
        }
    }

    /**
     * Standard hash code support.
     *
     * @return a hashCode for this object
     */
    @Override
    public int hashCode() {
        // Each property's hash is folded in with XOR, so the order of the steps does not change
        // the result.
        int hash = 0;

        // Boolean.hashCode gives 1231 for true and 1237 for false; because of XOR, two flags that
        // are both true add 1231 ^ 1231 = 0 between them.
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        // Null object properties are skipped and add nothing, matching equals, where two nulls
        // count as equal.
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
        // parentLine, parentTransaction and triggerLine are left out here. Equal objects still
        // agree on this subset, so hashing stays consistent with equals without following links to
        // other lines or the transaction.
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        if (getPromUserType() != null) {
            hash ^= getPromUserType().hashCode();
        }
        if (getPromotionCode() != null) {
            hash ^= getPromotionCode().hashCode();
        }
        // Integer.hashCode is the int itself, so a quantity of 3 contributes 3 to the XOR.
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
     * Returns the value of a specified attribute if it exists.
     *
     * @param name the name of the required attribute
     * @return the required attribute - otherwise the result of the superclass
     *         lookup
     */
    @Override
    public Object getValue(String name) {
        // we implement a number of lookups here
        // 1 a dotted name is resolved through the first item
        // 2 a plain name is matched against the local properties
        // 3 otherwise try the basic lookup

        int i = name.indexOf('.');
        // A dotted name is split at its first dot. For "reason.x" this resolves "reason" through
        // this method, and if the result is IData, asks it for "x"; longer paths keep splitting
        // the same way one segment at a time. A name of null fails here with a
        // NullPointerException from indexOf.
        if (i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // If the head is null or not IData, the branch falls through to the superclass lookup
            // with the full dotted name unchanged.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(i + 1));
            }
        } else {
            // Plain names are matched exactly and case-sensitively. Primitive properties are
            // returned boxed as Boolean or Integer.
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
                // This is the no-argument getValue overload, so "value" returns the promotion
                // value rather than recursing into this method.
                return getValue();
            } else if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            } else if (name.equals("voidable")) {
                return new Boolean(getVoidable());
            } else if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        // Reached by plain names not listed above and by dotted names whose first segment does not
        // resolve to IData.
        return super.getValue(name);
    }

    // ================= Flattening ==========================

    /**
     * Flatten this object into database tables.
     * <p>
     * Reserved property flags _action and _opaqueData are set on the flattened
     * value; _action is taken from the header transaction and _opaqueData is
     * cleared.
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        // The before-hook runs first and the after-hook runs last, so any entries flattenLinesImpl
        // adds sit before or after this line's discount record in posts.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // Key fields (company, store, till, transaction number and this line's detail number) are
        // set first, before the record is passed to addToPosts.
        TxnDiscountData _dTxnDiscount = new TxnDiscountData();

        // Company, store and till codes are read from the header through dotted attribute paths
        // and cast to String; a value of any other type throws ClassCastException here.
        _dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // With no endData the discount number falls back to 0; displayDetailNumber and
        // triggerDetailNumber below use the same fallback.
        _dTxnDiscount.discountNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnDiscount.transactionNumber = FlattenHelper
                .unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnDiscount._action = header.action();
        _dTxnDiscount._opaqueData = null;
        // end of special fields

        _dTxnDiscount = (TxnDiscountData) addToPosts(posts, _dTxnDiscount);

        // The remaining fields are written to the instance addToPosts returned, not necessarily
        // the local one created above. A missing value is flattened as ScaledNumber.ZERO rather
        // than null.
        _dTxnDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // Null when either the discount code or its discount type is missing; otherwise the type's
        // own discountType value is copied.
        _dTxnDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null
                || getDiscountCode().getDiscountType() == null ? null
                        : getDiscountCode().getDiscountType().getDiscountType();
        // A fixed literal, not taken from getDiscountCode(), while the discount type on the line
        // above does come from the discount code.
        _dTxnDiscount.discountCodeDiscountCode = "2";
        _dTxnDiscount.discountDateTime = getCreationTimestamp();
        _dTxnDiscount.displayDetailNumber = getEndData() == null ? 0 : getEndData().getDisplayDetailNumber();
        _dTxnDiscount.promUserType = getPromUserType();
        _dTxnDiscount.promotionCode = getPromotionCode();
        _dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
        // The trigger detail number comes from endData like the other detail numbers, so it is 0
        // when endData is null.
        _dTxnDiscount.triggerDetailNumber = getEndData() == null ? 0 : getEndData().getTriggerDetailNumber();
        // The voided flag is copied as it stands, so a voided line is still flattened into a
        // record with voided set.
        _dTxnDiscount.voided = getVoided();
    }

    /**
     * Called twice by flatten, with before=true and then before=false; both calls do nothing here.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        // nothing to do
    }

    // ================= Property getters/setters ===================

    public String getPromUserType() {
        return promUserType;
    }

    public void setPromUserType(java.lang.String value) {
        // The old value is captured before assignment so the change event can carry both old and
        // new values.
        String _oldValue = promUserType;
        promUserType = value;
        // The property-change event is fired only when listeners are registered; the field is
        // updated either way.
        if (hasListeners()) {
            firePropertyChange("promUserType", _oldValue, value);
        }
    }

    @Override
    public String toString() {
        // Lists the same properties that hashCode uses, leaving out parentLine, parentTransaction
        // and triggerLine, so printing a line never walks into linked lines or the transaction.
        return "TransLinePromoValue" + ":applyToTotal=" + getApplyToTotal() + ":calculatedValue=" + getCalculatedValue()
                + ":creationTimestamp=" + getCreationTimestamp() + ":departmentCode=" + getDepartmentCode()
                + ":discountCode=" + getDiscountCode() + ":discountText=" + getDiscountText() + ":displayParent="
                + getDisplayParent() + ":endData=" + getEndData() + ":extendedValue=" + getExtendedValue()
                + ":includeForSavings=" + getIncludeForSavings() + ":overrideOperator=" + getOverrideOperator()
                + ":promUserType=" + getPromUserType() + ":promotionCode=" + getPromotionCode() + ":quantity="
                + getQuantity() + ":reason=" + getReason() + ":reasonType=" + getReasonType() + ":selectable="
                + getSelectable() + ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":staffDiscountTaxRate="
                + getStaffDiscountTaxRate() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
                + ":voidable=" + getVoidable() + ":voided=" + getVoided();
    }

}
