/*
 * Represents a percentage promotion line in a transaction, adding a promUserType property to the
 * promotions base line and supplying value equality, hashing, named-property lookup, a text dump
 * and posting output. equals and hashCode compare the line field by field through the inherited
 * getters, and getValue maps property names, or dotted paths through nested IData, onto those same
 * getters. flatten turns the line into one TxnDiscountData record in the posts vector, taking
 * store, till and transaction keys from the header transaction and the remaining fields from this
 * line. setPromUserType is the way to change the added property with listener notification.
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

public class TransLinePromoPercentage
        extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage
        implements ITransLine, ICloneable {

    private static final long serialVersionUID = 2L;
    /**
     * Promotion user type carried by this line; it takes part in equality, hashing, lookup,
     * toString and the posted discount record, and stays null until set.
     */
    protected String promUserType = null;

    public TransLinePromoPercentage() throws PosException {
        // empty
    }

    /**
     * Builds a line with an explicit percentage rate; every argument is passed unchanged to the
     * superclass constructor and promUserType is left null.
     */
    public TransLinePromoPercentage(IValue _value, double _rate, IDiscountCode _discountCode,
                                    IReason _reason, String _text) throws PosException {
        super(_value, _rate, _discountCode, _reason, _text);
    }

    /**
     * Same as the other constructor but with no rate argument, so the rate is whatever the
     * superclass constructor establishes.
     */
    public TransLinePromoPercentage(IValue _value, IDiscountCode _discountCode, IReason _reason,
                                    String _text) throws PosException {
        super(_value, _discountCode, _reason, _text);
    }

    /**
     * Returns the superclass copy as it is; nothing here touches promUserType or the recursion
     * guard.
     */
    @Override
    public Object clone() {
        return super.clone();
    }

    /**
     * Holds the object currently being compared by equals, so a comparison that leads back to the
     * same pair, for instance through parent or trigger lines, stops instead of recursing without
     * end; it is cleared in the finally block.
     */
    private Object recursive;

    /**
     * Two lines are equal when every checked property matches: primitives by ==, references by
     * equals, with both null counting as a match. It returns false at the first mismatch, and the
     * finally block clears the recursion guard on every exit path, including a thrown exception.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransLinePromoPercentage)) {
            return false;
        }
        // Meeting the same obj again means an inner comparison has come back round to this pair;
        // answering true lets the outer call decide on the remaining fields instead of looping.
        if (obj == recursive) {
            return true;
        }
        recursive = obj;
        try {
            TransLinePromoPercentage another = (TransLinePromoPercentage) obj;
            // Fields are checked in alphabetical order of property name, primitives inline with
            // references; the order only changes which mismatch is found first, not the result.
            if (getApplyToTotal() != another.getApplyToTotal()) {
                return false;
            }
            if (getCalculatedValue() == null) {
                if (another.getCalculatedValue() != null) {
                    return false;
                }
            } else if (!getCalculatedValue().equals(another.getCalculatedValue())) {
                return false;
            }
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) {
                    return false;
                }
            } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
                return false;
            }
            if (getDepartmentCode() == null) {
                if (another.getDepartmentCode() != null) {
                    return false;
                }
            } else if (!getDepartmentCode().equals(another.getDepartmentCode())) {
                return false;
            }
            if (getDiscountCode() == null) {
                if (another.getDiscountCode() != null) {
                    return false;
                }
            } else if (!getDiscountCode().equals(another.getDiscountCode())) {
                return false;
            }
            if (getDiscountText() == null) {
                if (another.getDiscountText() != null) {
                    return false;
                }
            } else if (!getDiscountText().equals(another.getDiscountText())) {
                return false;
            }
            if (getDisplayParent() == null) {
                if (another.getDisplayParent() != null) {
                    return false;
                }
            } else if (!getDisplayParent().equals(another.getDisplayParent())) {
                return false;
            }
            if (getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            } else if (!getEndData().equals(another.getEndData())) {
                return false;
            }
            if (getExtendedValue() == null) {
                if (another.getExtendedValue() != null) {
                    return false;
                }
            } else if (!getExtendedValue().equals(another.getExtendedValue())) {
                return false;
            }
            if (getIncludeForSavings() != another.getIncludeForSavings()) {
                return false;
            }
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else if (!getOverrideOperator().equals(another.getOverrideOperator())) {
                return false;
            }
            // Parent line, parent transaction and trigger line are compared here but are left out
            // of hashCode and toString.
            if (getParentLine() == null) {
                if (another.getParentLine() != null) {
                    return false;
                }
            } else if (!getParentLine().equals(another.getParentLine())) {
                return false;
            }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) {
                    return false;
                }
            } else if (!getParentTransaction().equals(another.getParentTransaction())) {
                return false;
            }
            if (getPromUserType() == null) {
                if (another.getPromUserType() != null) {
                    return false;
                }
            } else if (!getPromUserType().equals(another.getPromUserType())) {
                return false;
            }
            if (getPromotionCode() == null) {
                if (another.getPromotionCode() != null) {
                    return false;
                }
            } else if (!getPromotionCode().equals(another.getPromotionCode())) {
                return false;
            }
            // Quantity and rate are compared exactly, with no tolerance on the double rate.
            if (getQuantity() != another.getQuantity()) {
                return false;
            }
            if (getRate() != another.getRate()) {
                return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else if (!getReason().equals(another.getReason())) {
                return false;
            }
            if (getReasonType() == null) {
                if (another.getReasonType() != null) {
                    return false;
                }
            } else if (!getReasonType().equals(another.getReasonType())) {
                return false;
            }
            if (getSelectable() != another.getSelectable()) {
                return false;
            }
            if (getStaffDiscountTaxCode() == null) {
                if (another.getStaffDiscountTaxCode() != null) {
                    return false;
                }
            } else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) {
                return false;
            }
            if (getStaffDiscountTaxRate() == null) {
                if (another.getStaffDiscountTaxRate() != null) {
                    return false;
                }
            } else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) {
                return false;
            }
            if (getTriggerLine() == null) {
                if (another.getTriggerLine() != null) {
                    return false;
                }
            } else if (!getTriggerLine().equals(another.getTriggerLine())) {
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
            if (getVoidable() != another.getVoidable()) {
                return false;
            }
            if (getVoided() != another.getVoided()) {
                return false;
            }
            return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * XORs the hash of each field that equals checks, except parentLine, parentTransaction and
     * triggerLine, so lines that are equal still hash alike while hashing never walks into linked
     * lines. Null references add nothing. Because XOR cancels equal terms, fields with matching
     * hashes offset each other: voidable and voided both true give 1231 ^ 1231 = 0, the same
     * result as both false, 1237 ^ 1237 = 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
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
        if (getDisplayParent() != null) {
            hash ^= getDisplayParent().hashCode();
        }
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        if (getExtendedValue() != null) {
            hash ^= getExtendedValue().hashCode();
        }
        hash ^= (new Boolean(getIncludeForSavings())).hashCode();
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        if (getPromUserType() != null) {
            hash ^= getPromUserType().hashCode();
        }
        if (getPromotionCode() != null) {
            hash ^= getPromotionCode().hashCode();
        }
        hash ^= (new Integer(getQuantity())).hashCode();
        // The Double hash folds the high and low 32 bits of the rate's bit pattern together, so
        // any change to the rate's bits can change the hash.
        hash ^= (new Double(getRate())).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getReasonType() != null) {
            hash ^= getReasonType().hashCode();
        }
        hash ^= (new Boolean(getSelectable())).hashCode();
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
        hash ^= (new Boolean(getVoidable())).hashCode();
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }

    /**
     * Resolves a property by name. For a dotted path the part before the first dot is resolved by
     * this same method and, when that yields IData, the rest of the path is asked of that object;
     * otherwise, and for any plain name not matched below, the full name goes to the superclass
     * lookup. Primitive properties come back boxed as Boolean, Integer or Double.
     */
    @Override
    public Object getValue(String name) {
        // indexOf finds the first dot only, so "a.b.c" splits into "a" and "b.c", and the tail is
        // resolved one level at a time by each nested object.
        int dot = name.indexOf('.');
        if (dot >= 0) {
            Object obj = getValue(name.substring(0,dot));
            // A null or non-IData head drops out of this branch and reaches the superclass call
            // with the whole dotted name still attached.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(dot + 1));
            }
        } else {
            // Names are matched exactly and case-sensitively, and the first match wins.
            if (name.equals("applyToTotal")) {
                return (new Boolean(getApplyToTotal()));
            }
            if (name.equals("calculatedValue")) {
                return getCalculatedValue();
            }
            if (name.equals("creationTimestamp")) {
                return getCreationTimestamp();
            }
            if (name.equals("departmentCode")) {
                return getDepartmentCode();
            }
            if (name.equals("discountCode")) {
                return getDiscountCode();
            }
            if (name.equals("discountText")) {
                return getDiscountText();
            }
            if (name.equals("displayParent")) {
                return getDisplayParent();
            }
            if (name.equals("endData")) {
                return getEndData();
            }
            if (name.equals("extendedValue")) {
                return getExtendedValue();
            }
            if (name.equals("includeForSavings")) {
                return (new Boolean(getIncludeForSavings()));
            }
            if (name.equals("overrideOperator")) {
                return getOverrideOperator();
            }
            if (name.equals("parentLine")) {
                return getParentLine();
            }
            if (name.equals("parentTransaction")) {
                return getParentTransaction();
            }
            if (name.equals("promUserType")) {
                return getPromUserType();
            }
            if (name.equals("promotionCode")) {
                return getPromotionCode();
            }
            if (name.equals("quantity")) {
                return (new Integer(getQuantity()));
            }
            if (name.equals("rate")) {
                return (new Double(getRate()));
            }
            if (name.equals("reason")) {
                return getReason();
            }
            if (name.equals("reasonType")) {
                return getReasonType();
            }
            if (name.equals("selectable")) {
                return (new Boolean(getSelectable()));
            }
            if (name.equals("staffDiscountTaxCode")) {
                return getStaffDiscountTaxCode();
            }
            if (name.equals("staffDiscountTaxRate")) {
                return getStaffDiscountTaxRate();
            }
            if (name.equals("triggerLine")) {
                return getTriggerLine();
            }
            if (name.equals("value")) {
                return getValue();
            }
            if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            }
            if (name.equals("voidable")) {
                return (new Boolean(getVoidable()));
            }
            if (name.equals("voided")) {
                return (new Boolean(getVoided()));
            }
        }
        return super.getValue(name);
    }

    /**
     * Emits this line's posting output between two calls of flattenLinesImpl, the first with
     * before set to true and the second with false, so anything emitted there lands before or
     * after the discount record respectively.
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds one TxnDiscountData record; the identifying fields come from the header transaction
     * through dotted getValue paths such as "endData.store.companyCode", plus the discount number
     * from this line's end data.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        TxnDiscountData _dTxnDiscount = new TxnDiscountData();
        _dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // With no end data the discount, display and trigger detail numbers all fall back to 0.
        _dTxnDiscount.discountNumber = (getEndData() == null ? (short)0 : getEndData().getDetail());
        _dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The header hands the transaction number back as a plain object, which FlattenHelper
        // unwraps into the integer field.
        _dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The header's action travels with the record, and opaque data is cleared before it is
        // handed on.
        _dTxnDiscount._action = header.action();
        _dTxnDiscount._opaqueData = null;
        // Key fields are set before addToPosts and the rest are written to whatever object it
        // returns, so key assignments must stay above this call and payload assignments below it.
        _dTxnDiscount = ((TxnDiscountData)addToPosts(posts, _dTxnDiscount));
        // A missing value posts as ScaledNumber.ZERO rather than null.
        _dTxnDiscount.amount = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
        // Null when either the discount code or its discount type is missing; otherwise the type's
        // own discount type is copied.
        _dTxnDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType());
        _dTxnDiscount.discountCodeDiscountCode = "1";
        // The creation timestamp is copied as is, so a null timestamp posts as null.
        _dTxnDiscount.discountDateTime = getCreationTimestamp();
        _dTxnDiscount.displayDetailNumber = (getEndData() == null ? (short)0 : getEndData().getDisplayDetailNumber());
        // promUserType and the promotion code may both be null here, since nothing above forces
        // them to be set before flattening.
        _dTxnDiscount.promUserType = getPromUserType();
        _dTxnDiscount.promotionCode = getPromotionCode();
        _dTxnDiscount.rate = getRate();
        _dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
        _dTxnDiscount.triggerDetailNumber = (getEndData() == null ? (short)0 : getEndData().getTriggerDetailNumber());
        _dTxnDiscount.voided = getVoided();
    }

    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    }

    public String getPromUserType() {
        return promUserType;
    }

    /**
     * Stores the new type and fires a promUserType change with the old and new values only when
     * listeners are registered; writing the protected field directly skips that notification.
     */
    public void setPromUserType(String newValue) {
        String _oldValue = this.promUserType;
        this.promUserType = newValue;
        if (hasListeners()) {
            firePropertyChange("promUserType", _oldValue, newValue);
        }
    }

    /**
     * Lists the same fields as hashCode, each as ":name=value" after the class name, for example
     * "TransLinePromoPercentage:applyToTotal=false:calculatedValue=null" and so on; null
     * references print as "null", and the linked parent and trigger lines are not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TransLinePromoPercentage");
        sb.append(":applyToTotal=") .append(getApplyToTotal());
        sb.append(":calculatedValue=") .append(getCalculatedValue());
        sb.append(":creationTimestamp=") .append(getCreationTimestamp());
        sb.append(":departmentCode=") .append(getDepartmentCode());
        sb.append(":discountCode=") .append(getDiscountCode());
        sb.append(":discountText=") .append(getDiscountText());
        sb.append(":displayParent=") .append(getDisplayParent());
        sb.append(":endData=") .append(getEndData());
        sb.append(":extendedValue=") .append(getExtendedValue());
        sb.append(":includeForSavings=") .append(getIncludeForSavings());
        sb.append(":overrideOperator=") .append(getOverrideOperator());
        sb.append(":promUserType=") .append(getPromUserType());
        sb.append(":promotionCode=") .append(getPromotionCode());
        sb.append(":quantity=") .append(getQuantity());
        sb.append(":rate=") .append(getRate());
        sb.append(":reason=") .append(getReason());
        sb.append(":reasonType=") .append(getReasonType());
        sb.append(":selectable=") .append(getSelectable());
        sb.append(":staffDiscountTaxCode=") .append(getStaffDiscountTaxCode());
        sb.append(":staffDiscountTaxRate=") .append(getStaffDiscountTaxRate());
        sb.append(":value=") .append(getValue());
        sb.append(":valueDiscountable=") .append(getValueDiscountable());
        sb.append(":voidable=") .append(getVoidable());
        sb.append(":voided=") .append(getVoided());
        return sb.toString();
    }
}
