/*
 * Represents a percentage promotion discount as a transaction line, adding a promUserType property
 * to the inherited promotion discount. It supplies value-based equality and hashing, a property
 * lookup by name (including dotted paths), and a flatten step that writes the line into a
 * TxnDetailDiscountData record. flatten runs a pre-hook, then the record build, then a post-hook;
 * both hooks are empty here. equals uses the recursive field so that comparing objects which refer
 * back to each other through parent lines, transactions or trigger lines does not loop without
 * end.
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

public class ItemPromoPercentage extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage
        implements ITransLine, ICloneable {
    private static final long serialVersionUID = 2L;
    /**
     * Every constructor sets this to null, so it stays null until setPromUserType is called. It is
     * copied into the flattened record and takes part in equals, hashCode, getValue and toString.
     */
    protected String promUserType;
    /**
     * Holds the object this instance is currently being compared with inside equals, and is null
     * otherwise. A nested equals call against that same object returns true at once instead of
     * comparing again.
     */
    private Object recursive;

    /**
     * The superclass no-arg constructor runs first; promUserType is then cleared explicitly.
     */
    public ItemPromoPercentage() throws PosException {
        promUserType = null;
    }

    public ItemPromoPercentage(IValue value, double rate, IDiscountCode discountCode, IReason reason,
            String departmentCode) throws PosException {
        super(value, rate, discountCode, reason, departmentCode);
        promUserType = null;
    }

    /**
     * Unlike the constructor above, no rate is passed, so the rate is whatever the superclass
     * constructor leaves.
     */
    public ItemPromoPercentage(IValue value, IDiscountCode discountCode, IReason reason, String departmentCode)
            throws PosException {
        super(value, discountCode, reason, departmentCode);
        promUserType = null;
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Identity and type checks come before the cycle guard, so an unrelated type never gets
        // stored in recursive.
        if (o == this)
            return true;
        if (!(o instanceof ItemPromoPercentage))
            return false;
        // A re-entrant call for the object already under comparison is treated as equal, leaving
        // the outer comparison to decide the result.
        if (o == recursive)
            return true;
        recursive = o;
        try {
            ItemPromoPercentage another = (ItemPromoPercentage) o;
            if (getApplyToTotal() != another.getApplyToTotal())
                return false;
            // Each reference property uses the same null-safe test: two nulls match, one null
            // fails, and otherwise equals on the values decides.
            if (getCalculatedValue() == null) {
                if (another.getCalculatedValue() != null)
                    return false;
            } else if (!getCalculatedValue().equals(another.getCalculatedValue()))
                return false;
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null)
                    return false;
            } else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
                return false;
            if (getDepartmentCode() == null) {
                if (another.getDepartmentCode() != null)
                    return false;
            } else if (!getDepartmentCode().equals(another.getDepartmentCode()))
                return false;
            if (getDiscountCode() == null) {
                if (another.getDiscountCode() != null)
                    return false;
            } else if (!getDiscountCode().equals(another.getDiscountCode()))
                return false;
            if (getDiscountText() == null) {
                if (another.getDiscountText() != null)
                    return false;
            } else if (!getDiscountText().equals(another.getDiscountText()))
                return false;
            if (getDisplayParent() == null) {
                if (another.getDisplayParent() != null)
                    return false;
            } else if (!getDisplayParent().equals(another.getDisplayParent()))
                return false;
            if (getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            } else if (!getEndData().equals(another.getEndData()))
                return false;
            if (getExtendedValue() == null) {
                if (another.getExtendedValue() != null)
                    return false;
            } else if (!getExtendedValue().equals(another.getExtendedValue()))
                return false;
            if (getIncludeForSavings() != another.getIncludeForSavings())
                return false;
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null)
                    return false;
            } else if (!getOverrideOperator().equals(another.getOverrideOperator()))
                return false;
            // The parent line and parent transaction may lead back to this line, which is where
            // the recursive guard stops endless comparison.
            if (getParentLine() == null) {
                if (another.getParentLine() != null)
                    return false;
            } else if (!getParentLine().equals(another.getParentLine()))
                return false;
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null)
                    return false;
            } else if (!getParentTransaction().equals(another.getParentTransaction()))
                return false;
            if (getPromUserType() == null) {
                if (another.getPromUserType() != null)
                    return false;
            } else if (!getPromUserType().equals(another.getPromUserType()))
                return false;
            if (getPromotionCode() == null) {
                if (another.getPromotionCode() != null)
                    return false;
            } else if (!getPromotionCode().equals(another.getPromotionCode()))
                return false;
            // Primitive properties are compared directly with != rather than through equals.
            if (getQuantity() != another.getQuantity())
                return false;
            if (getRate() != another.getRate())
                return false;
            if (getReason() == null) {
                if (another.getReason() != null)
                    return false;
            } else if (!getReason().equals(another.getReason()))
                return false;
            if (getReasonType() == null) {
                if (another.getReasonType() != null)
                    return false;
            } else if (!getReasonType().equals(another.getReasonType()))
                return false;
            if (getSelectable() != another.getSelectable())
                return false;
            if (getStaffDiscountTaxCode() == null) {
                if (another.getStaffDiscountTaxCode() != null)
                    return false;
            } else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode()))
                return false;
            if (getStaffDiscountTaxRate() == null) {
                if (another.getStaffDiscountTaxRate() != null)
                    return false;
            } else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate()))
                return false;
            // triggerLine is compared here but left out of hashCode.
            if (getTriggerLine() == null) {
                if (another.getTriggerLine() != null)
                    return false;
            } else if (!getTriggerLine().equals(another.getTriggerLine()))
                return false;
            if (getValue() == null) {
                if (another.getValue() != null)
                    return false;
            } else if (!getValue().equals(another.getValue()))
                return false;
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null)
                    return false;
            } else if (!getValueDiscountable().equals(another.getValueDiscountable()))
                return false;
            if (getVoidable() != another.getVoidable())
                return false;
            if (getVoided() != another.getVoided())
                return false;
            return true;
        } finally {
            recursive = null;
        }
    }

    @Override
    public int hashCode() {
        // The hash is the XOR of the hashes of the non-null properties, and a null property adds
        // nothing. parentLine, parentTransaction and triggerLine are left out, so hashing never
        // follows those links. Equal objects still get equal hashes, because every hashed property
        // is also compared in equals. XOR lets equal terms cancel: if applyToTotal and
        // includeForSavings are both true, each adds Boolean.TRUE's hash of 1231, and 1231 ^ 1231
        // = 0.
        int hash = 0;
        hash ^= (new Boolean(getApplyToTotal())).hashCode();
        if (getCalculatedValue() != null)
            hash ^= getCalculatedValue().hashCode();
        if (getCreationTimestamp() != null)
            hash ^= getCreationTimestamp().hashCode();
        if (getDepartmentCode() != null)
            hash ^= getDepartmentCode().hashCode();
        if (getDiscountCode() != null)
            hash ^= getDiscountCode().hashCode();
        if (getDiscountText() != null)
            hash ^= getDiscountText().hashCode();
        if (getDisplayParent() != null)
            hash ^= getDisplayParent().hashCode();
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getExtendedValue() != null)
            hash ^= getExtendedValue().hashCode();
        hash ^= (new Boolean(getIncludeForSavings())).hashCode();
        if (getOverrideOperator() != null)
            hash ^= getOverrideOperator().hashCode();
        if (getPromUserType() != null)
            hash ^= getPromUserType().hashCode();
        if (getPromotionCode() != null)
            hash ^= getPromotionCode().hashCode();
        hash ^= (new Integer(getQuantity())).hashCode();
        hash ^= (new Double(getRate())).hashCode();
        if (getReason() != null)
            hash ^= getReason().hashCode();
        if (getReasonType() != null)
            hash ^= getReasonType().hashCode();
        hash ^= (new Boolean(getSelectable())).hashCode();
        if (getStaffDiscountTaxCode() != null)
            hash ^= getStaffDiscountTaxCode().hashCode();
        if (getStaffDiscountTaxRate() != null)
            hash ^= getStaffDiscountTaxRate().hashCode();
        if (getValue() != null)
            hash ^= getValue().hashCode();
        if (getValueDiscountable() != null)
            hash ^= getValueDiscountable().hashCode();
        hash ^= (new Boolean(getVoidable())).hashCode();
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }

    @Override
    public Object getValue(String name) {
        // A dotted name is split at its first dot. The head is resolved by this same method, and
        // the rest of the name is passed to the result when that result is IData. For
        // "endData.store.companyCode", getEndData() is fetched and then asked for
        // "store.companyCode". If the head is not IData, control falls through to the superclass
        // with the full name.
        int i = name.indexOf('.');
        if (i >= 0) {
            Object data = getValue(name.substring(0, i));
            if ((data instanceof IData)) {
                return ((IData) data).getValue(name.substring(i + 1));
            }
        } else {
            // Primitive getters are boxed so that every result can be returned as Object.
            if (name.equals("applyToTotal"))
                return new Boolean(getApplyToTotal());
            if (name.equals("calculatedValue"))
                return getCalculatedValue();
            if (name.equals("creationTimestamp"))
                return getCreationTimestamp();
            if (name.equals("departmentCode"))
                return getDepartmentCode();
            if (name.equals("discountCode"))
                return getDiscountCode();
            if (name.equals("discountText"))
                return getDiscountText();
            if (name.equals("displayParent"))
                return getDisplayParent();
            if (name.equals("endData"))
                return getEndData();
            if (name.equals("extendedValue"))
                return getExtendedValue();
            if (name.equals("includeForSavings"))
                return new Boolean(getIncludeForSavings());
            if (name.equals("overrideOperator"))
                return getOverrideOperator();
            if (name.equals("parentLine"))
                return getParentLine();
            if (name.equals("parentTransaction"))
                return getParentTransaction();
            if (name.equals("promUserType"))
                return getPromUserType();
            if (name.equals("promotionCode"))
                return getPromotionCode();
            if (name.equals("quantity"))
                return new Integer(getQuantity());
            if (name.equals("rate"))
                return new Double(getRate());
            if (name.equals("reason"))
                return getReason();
            if (name.equals("reasonType"))
                return getReasonType();
            if (name.equals("selectable"))
                return new Boolean(getSelectable());
            if (name.equals("staffDiscountTaxCode"))
                return getStaffDiscountTaxCode();
            if (name.equals("staffDiscountTaxRate"))
                return getStaffDiscountTaxRate();
            if (name.equals("triggerLine"))
                return getTriggerLine();
            if (name.equals("value"))
                return getValue();
            if (name.equals("valueDiscountable"))
                return getValueDiscountable();
            if (name.equals("voidable"))
                return new Boolean(getVoidable());
            if (name.equals("voided"))
                return new Boolean(getVoided());
        }
        // Names that do not match any property here, and dotted names whose head is not IData, are
        // passed to the superclass lookup.
        return super.getValue(name);
    }

    public void flatten(Vector posts, ITransaction header, IData root) {
        // The empty line hook runs first with pre set to true and then with pre set to false,
        // around the record built by flattenImpl.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // Identifying fields come from the header by dotted-path lookup, so the header's endData
        // must resolve store, till and transaction number.
        TxnDetailDiscountData detailDiscount = new TxnDetailDiscountData();
        detailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
        // Without end data, both the detail number and the discount number fall back to 0.
        detailDiscount.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
        detailDiscount.discountNumber = getEndData() == null ? (short) 0 : getEndData().getExtra();
        detailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
        detailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number arrives from the header as Object and is converted by
        // FlattenHelper before it is stored.
        detailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        detailDiscount._action = header.action();
        detailDiscount._opaqueData = null;
        // addToPosts is handed the record with its identifying fields set, and the instance it
        // returns is the one filled in below. Fields set after this point therefore land on the
        // stored record.
        detailDiscount = (TxnDetailDiscountData) addToPosts(posts, detailDiscount);
        // A missing value is flattened as ScaledNumber.ZERO rather than null.
        detailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // The discount type is read only when both the discount code and its type exist; otherwise
        // null is written.
        detailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() != null
                && getDiscountCode().getDiscountType() != null ? getDiscountCode().getDiscountType().getDiscountType()
                        : null;
        // This column gets a fixed literal no matter what getDiscountCode() holds; the line's own
        // discount code only feeds the type column above.
        detailDiscount.discountCodeDiscountCode = "11";
        // The creation timestamp of the line is used as the discount date.
        detailDiscount.discountDate = getCreationTimestamp();
        detailDiscount.promUserType = getPromUserType();
        detailDiscount.promotionCode = getPromotionCode();
        // The reason type and the reason code each become null when their source objects are
        // absent.
        detailDiscount.reasonReasonTypeReasonType = getReason() != null && getReason().getReasonType() != null
                ? getReason().getReasonType().getReasonType() : null;
        detailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        detailDiscount.voided = getVoided();
    }

    /**
     * Takes no action for either pass; flatten still calls it both before and after the record is
     * built.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean pre) {
        // intentionally blank
    }

    public String getPromUserType() {
        return promUserType;
    }

    /**
     * The old value is captured before assignment so that the change event carries both values. No
     * event is built when there are no listeners.
     */
    public void setPromUserType(String prop) {
        String old = promUserType;
        promUserType = prop;
        if (hasListeners())
            firePropertyChange("promUserType", old, prop);
    }

    @Override
    public String toString() {
        return "ItemPromoPercentage:" + "applyToTotal=" + getApplyToTotal() + ":" + "calculatedValue="
                + getCalculatedValue() + ":" + "creationTimestamp=" + getCreationTimestamp() + ":" + "departmentCode="
                + getDepartmentCode() + ":" + "discountCode=" + getDiscountCode() + ":" + "discountText="
                + getDiscountText() + ":" + "displayParent=" + getDisplayParent() + ":" + "endData=" + getEndData()
                + ":" + "extendedValue=" + getExtendedValue() + ":" + "includeForSavings=" + getIncludeForSavings()
                + ":" + "overrideOperator=" + getOverrideOperator() + ":" + "promUserType=" + getPromUserType() + ":"
                + "promotionCode=" + getPromotionCode() + ":" + "quantity=" + getQuantity() + ":" + "rate=" + getRate()
                + ":" + "reason=" + getReason() + ":" + "reasonType=" + getReasonType() + ":" + "selectable="
                + getSelectable() + ":" + "staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":"
                + "staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ":" + "value=" + getValue() + ":"
                + "valueDiscountable=" + getValueDiscountable() + ":" + "voidable=" + getVoidable() + ":" + "voided="
                + getVoided();
    }
}
