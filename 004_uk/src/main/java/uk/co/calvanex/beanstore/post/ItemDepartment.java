/*
 * Represents a department-level sale line, adding a barcode-usage code, two lottery flags, a
 * serial number and an SKU to the inherited department line, and makes it comparable, hashable,
 * queryable by property name and writable as posting records. getValue answers a property name or
 * a dotted path, handing whatever it doesn't recognise to the superclass. flatten writes the child
 * lines that post before the header, then one TxnDetailData record for this line, then the
 * remaining child lines, taking store, till and transaction numbers from the parent transaction.
 * equals compares every property through equalsImpl, with a per-instance field that stops a
 * comparison from looping back on itself. hashCode mixes a subset of the same properties, so lines
 * that are equal always hash alike.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * A transaction line that extends the deptsale ItemDepartment of the same simple name, so inside
 * this file the bare name ItemDepartment always means this post-package class, including in the
 * instanceof test and cast in equals. Setters that change a property notify listeners only when
 * the inherited hasListeners reports some are registered.
 */
public class ItemDepartment
        extends uk.co.calvanex.beanstore.deptsale.ItemDepartment
        implements ITransLine, ICloneable {

    /**
     * Kept fixed so that serialized lines stay readable while the class shape is compatible;
     * change it only when the serialized form is meant to break.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Plain int with no range check in its setter; it starts at 0 and is copied unchanged into
     * hashCode, equals and toString.
     */
    protected int barcodeUsage = 0;
    /**
     * Starts false. The value is compared in equals, mixed into hashCode and exposed through
     * getValue as "lotteryItem", but flattenImpl does not write it to the posting record.
     */
    protected boolean lotteryItem = false;
    /**
     * Like lotteryItem, starts false and is not written by flattenImpl; only equals, hashCode,
     * toString and getValue read it.
     */
    protected boolean lotteryPayoutItem = false;
    /**
     * Starts null; flattenImpl copies it into the record's serialNumber as is, so a line without
     * one posts a null serial number.
     */
    protected String serialNumber = null;
    /**
     * Starts null. It takes part in equals, hashCode and getValue, but flattenImpl writes the
     * owner and owner type fields, not this object.
     */
    protected ISku sku = null;
    // Object currently being compared in equals(), guards against endless recursion
    private Object recursive;

    /**
     * The no-argument form for callers that set the line up through setters afterwards; any
     * PosException from the superclass is passed straight on.
     */
    public ItemDepartment() throws PosException {
        super();
    }

    /**
     * Passes everything to the matching superclass constructor; this class adds no setup of its
     * own, so its own fields keep their declared defaults.
     */
    public ItemDepartment(ICurrency _defaultCurrency, int _saleLineIndex, String _discountReason, ILevel5 _level5,
            IOperator _operator) throws PosException {
        super(_defaultCurrency, _saleLineIndex, _discountReason, _level5, _operator);
    }

    /**
     * Same as the constructor above without a discount reason; again only the superclass does any
     * work.
     */
    public ItemDepartment(ICurrency _defaultCurrency, int _saleLineIndex, ILevel5 _level5, IOperator _operator)
            throws PosException {
        super(_defaultCurrency, _saleLineIndex, _level5, _operator);
    }

    /**
     * Used where a quantity and a measure are known at creation; the two currencies, quantity and
     * measure are handed unchanged to the superclass.
     */
    public ItemDepartment(ICurrency _defaultCurrency, ICurrency _defaultValueCurrency, int _quantity, double _measure,
            ILevel5 _level5, IOperator _operator) throws PosException {
        super(_defaultCurrency, _defaultValueCurrency, _quantity, _measure, _level5, _operator);
    }

    /**
     * Delegates wholly to the superclass clone and casts nothing, so callers must cast the result
     * themselves; nothing declared in this class is handled separately here.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Compares two lines field by field through equalsImpl, wrapped in a guard so that a
     * comparison that leads back here with the same argument does not recurse for ever.
     */
    public boolean equals(Object that) {
        // Identity wins at once, which also keeps a line equal to itself without walking all the
        // getters.
        if (that == this) {
            return true;
        }
        // Any object that is not this class or a subclass of it is unequal, and null falls here
        // too because instanceof is false for null.
        if (!(that instanceof ItemDepartment)) {
            return false;
        }
        // Reached when equalsImpl, while comparing this line with that, ends up calling
        // this.equals(that) again, for example through a parent or child object; answering true
        // lets the outer comparison decide on the other fields.
        if (that == this.recursive) {
            return true;
        }
        // Remember the argument before the deep comparison starts, so the check above can spot a
        // nested call with the same object.
        this.recursive = that;
        // The try block makes sure the marker is cleared even when a getter or a nested equals
        // throws.
        try {
            ItemDepartment thatItem = (ItemDepartment) that;
            return equalsImpl(thatItem);
        } finally {
            // Clearing the marker means the next, unrelated call to equals starts without a stale
            // object that would make it answer true too early.
            this.recursive = null;
        }
    }

    /**
     * Hashes with XOR over properties that equalsImpl also compares, so two lines that equals
     * reports as equal get the same hash as long as each property's own equals and hashCode agree.
     * Discounts, linked items, taxes, parent, parent sale, parent transaction and refund line are
     * compared by equalsImpl but left out here, which is allowed because hashing fewer fields can
     * only make more lines share a hash.
     */
    public int hashCode() {
        // Starting from 0 means a line whose contributions all cancel or are skipped hashes to 0.
        int result = 0;

        // XOR makes the order of the terms irrelevant, but equal contributions cancel; two true
        // flags each give Boolean's hash for true and together leave the result unchanged, so
        // moving or adding a term can shift which lines collide.
        result ^= (new Boolean(getAdjustStock())).hashCode();
        result ^= (new Boolean(getApplyToTotal())).hashCode();
        result ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
        result ^= (new Integer(getBarcodeUsage())).hashCode();
        result ^= (new Integer(getBonusPoints())).hashCode();
        // Object-valued properties are skipped when null, which has the same effect as XOR with 0,
        // so a null and an object whose hash is 0 contribute alike.
        if (getCreationTimestamp() != null) {
            result ^= getCreationTimestamp().hashCode();
        }
        result ^= (new Boolean(getDiscountable())).hashCode();
        result ^= (new Integer(getEarnPoints())).hashCode();
        if (getEndData() != null) {
            result ^= getEndData().hashCode();
        }
        if (getEodMarkdownDiscount() != null) {
            result ^= getEodMarkdownDiscount().hashCode();
        }
        result ^= (new Boolean(getExcludedFromPromotions())).hashCode();
        // Boxing into Double uses Double.hashCode, which mixes the high and low halves of the bit
        // pattern, whereas equalsImpl compares the raw double with !=.
        result ^= (new Double(getFractionalQuantity())).hashCode();
        result ^= (new Boolean(getGiftReceipt())).hashCode();
        if (getGiftReceiptBarcode() != null) {
            result ^= getGiftReceiptBarcode().hashCode();
        }
        result ^= (new Boolean(getGiftReceiptPrinted())).hashCode();
        result ^= (new Boolean(getHasRefundedTaxes())).hashCode();
        if (getLevel5() != null) {
            result ^= getLevel5().hashCode();
        }
        if (getLineIndicators() != null) {
            result ^= getLineIndicators().hashCode();
        }
        result ^= (new Boolean(getLineRefund())).hashCode();
        if (getLocalNcuMedia() != null) {
            result ^= getLocalNcuMedia().hashCode();
        }
        result ^= (new Boolean(getLotteryItem())).hashCode();
        result ^= (new Boolean(getLotteryPayoutItem())).hashCode();
        result ^= (new Double(getMeasure())).hashCode();
        result ^= (new Integer(getMerchandisingFormat())).hashCode();
        if (getMobileTelephone() != null) {
            result ^= getMobileTelephone().hashCode();
        }
        if (getNcuOrEuroValueDue() != null) {
            result ^= getNcuOrEuroValueDue().hashCode();
        }
        if (getNonContributableValue() != null) {
            result ^= getNonContributableValue().hashCode();
        }
        if (getOrigTxnDetail() != null) {
            result ^= getOrigTxnDetail().hashCode();
        }
        if (getOriginalCompanyCode() != null) {
            result ^= getOriginalCompanyCode().hashCode();
        }
        // The short detail number is boxed as a Short so its own hashCode is used, which for a
        // short is its numeric value.
        result ^= (new Short(getOriginalDetailNumber())).hashCode();
        result ^= (new Integer(getOriginalQuantity())).hashCode();
        if (getOriginalStoreCode() != null) {
            result ^= getOriginalStoreCode().hashCode();
        }
        if (getOriginalTillID() != null) {
            result ^= getOriginalTillID().hashCode();
        }
        result ^= (new Integer(getOriginalTransactionNumber())).hashCode();
        if (getOverrideOperator() != null) {
            result ^= getOverrideOperator().hashCode();
        }
        if (getOwner() != null) {
            result ^= getOwner().hashCode();
        }
        result ^= (new Integer(getOwnerType())).hashCode();
        if (getPosEngine() != null) {
            result ^= getPosEngine().hashCode();
        }
        if (getPriceDiscountable() != null) {
            result ^= getPriceDiscountable().hashCode();
        }
        result ^= (new Boolean(getPriceOverridden())).hashCode();
        if (getPriceSold() != null) {
            result ^= getPriceSold().hashCode();
        }
        result ^= (new Integer(getPromotionPoints())).hashCode();
        result ^= (new Integer(getQuantity())).hashCode();
        result ^= (new Integer(getQuantityRefunded())).hashCode();
        if (getReason() != null) {
            result ^= getReason().hashCode();
        }
        result ^= (new Boolean(getResellable())).hashCode();
        result ^= (new Integer(getSaleLineIndex())).hashCode();
        if (getSelfScanPrice() != null) {
            result ^= getSelfScanPrice().hashCode();
        }
        result ^= (new Integer(getSelfScanType())).hashCode();
        if (getSellingCompany() != null) {
            result ^= getSellingCompany().hashCode();
        }
        if (getSellingDepartmentCode() != null) {
            result ^= getSellingDepartmentCode().hashCode();
        }
        if (getSellingStore() != null) {
            result ^= getSellingStore().hashCode();
        }
        if (getSellingSubDepartmentCode() != null) {
            result ^= getSellingSubDepartmentCode().hashCode();
        }
        if (getSerialNumber() != null) {
            result ^= getSerialNumber().hashCode();
        }
        if (getSizeCode() != null) {
            result ^= getSizeCode().hashCode();
        }
        if (getSku() != null) {
            result ^= getSku().hashCode();
        }
        result ^= (new Double(getStockQuantity())).hashCode();
        result ^= (new Integer(getTaxMethod())).hashCode();
        result ^= (new Boolean(getTaxable())).hashCode();
        if (getTenderRestrictions() != null) {
            result ^= getTenderRestrictions().hashCode();
        }
        if (getTotalDiscountableValue() != null) {
            result ^= getTotalDiscountableValue().hashCode();
        }
        result ^= (new Boolean(getUseDiscount())).hashCode();
        if (getValcIDReason() != null) {
            result ^= getValcIDReason().hashCode();
        }
        if (getValue() != null) {
            result ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null) {
            result ^= getValueDiscountable().hashCode();
        }
        if (getValueDiscountableForTax() != null) {
            result ^= getValueDiscountableForTax().hashCode();
        }
        if (getValueDiscounts() != null) {
            result ^= getValueDiscounts().hashCode();
        }
        if (getValueDiscountsApportioned() != null) {
            result ^= getValueDiscountsApportioned().hashCode();
        }
        if (getValueExtendedAmountAllDiscounts() != null) {
            result ^= getValueExtendedAmountAllDiscounts().hashCode();
        }
        if (getValueFromScale() != null) {
            result ^= getValueFromScale().hashCode();
        }
        if (getValueGross() != null) {
            result ^= getValueGross().hashCode();
        }
        if (getValueLoyaltyDiscounts() != null) {
            result ^= getValueLoyaltyDiscounts().hashCode();
        }
        if (getValueNett() != null) {
            result ^= getValueNett().hashCode();
        }
        if (getValueNoDiscounts() != null) {
            result ^= getValueNoDiscounts().hashCode();
        }
        if (getValuePromotionalDiscounts() != null) {
            result ^= getValuePromotionalDiscounts().hashCode();
        }
        if (getValueSavings() != null) {
            result ^= getValueSavings().hashCode();
        }
        if (getValueStaffDisc() != null) {
            result ^= getValueStaffDisc().hashCode();
        }
        if (getValueStaffDiscountable() != null) {
            result ^= getValueStaffDiscountable().hashCode();
        }
        if (getValueTaxable() != null) {
            result ^= getValueTaxable().hashCode();
        }
        if (getValueTaxes() != null) {
            result ^= getValueTaxes().hashCode();
        }
        result ^= (new Boolean(getVoided())).hashCode();

        // The result is never cached, so every call walks all the getters again; mutating a line
        // while it sits in a hash-based collection changes its hash.
        return result;
    }

    /**
     * Looks up a property by name, boxing primitives into Boolean, Integer, Short or Double, and
     * accepts a dotted path. A name it does not list, including a path whose first part is not
     * IData, goes to the superclass with the full string unchanged. A null _suffix fails on
     * indexOf with a NullPointerException.
     */
    public Object getValue(String _suffix) {
        // Only the first dot splits the path; for "a.b.c" the head is "a" and the rest "b.c" is
        // left for the object that "a" yields to resolve.
        int iDot = _suffix.indexOf('.');
        // The head is looked up through this same method, so it can name any property listed below
        // or one the superclass knows.
        if (iDot >= 0) {
            Object aFieldValue = getValue(_suffix.substring(0, iDot));
            // Only an IData result can take the rest of the path; for a null or non-IData head the
            // code drops out of this branch and reaches the superclass call with the whole dotted
            // string.
            if (aFieldValue instanceof IData) {
                return ((IData) aFieldValue).getValue(_suffix.substring(iDot + 1));
            }
        } else if (_suffix.equals("adjustStock")) {
            return new Boolean(getAdjustStock());
        } else if (_suffix.equals("applyToTotal")) {
            return new Boolean(getApplyToTotal());
        } else if (_suffix.equals("applyToTransactionTotal")) {
            return new Boolean(getApplyToTransactionTotal());
        } else if (_suffix.equals("barcodeUsage")) {
            return new Integer(getBarcodeUsage());
        } else if (_suffix.equals("bonusPoints")) {
            return new Integer(getBonusPoints());
        } else if (_suffix.equals("creationTimestamp")) {
            return getCreationTimestamp();
        } else if (_suffix.equals("discountable")) {
            return new Boolean(getDiscountable());
        } else if (_suffix.equals("discounts")) {
            // Collection-valued properties such as discounts, linkedItems and taxes are returned
            // as the Vector itself, not a copy made here.
            return getDiscounts();
        } else if (_suffix.equals("earnPoints")) {
            return new Integer(getEarnPoints());
        } else if (_suffix.equals("endData")) {
            return getEndData();
        } else if (_suffix.equals("eodMarkdownDiscount")) {
            return getEodMarkdownDiscount();
        } else if (_suffix.equals("excludedFromPromotions")) {
            return new Boolean(getExcludedFromPromotions());
        } else if (_suffix.equals("fractionalQuantity")) {
            return new Double(getFractionalQuantity());
        } else if (_suffix.equals("giftReceipt")) {
            return new Boolean(getGiftReceipt());
        } else if (_suffix.equals("giftReceiptBarcode")) {
            return getGiftReceiptBarcode();
        } else if (_suffix.equals("giftReceiptPrinted")) {
            return new Boolean(getGiftReceiptPrinted());
        } else if (_suffix.equals("hasRefundedTaxes")) {
            return new Boolean(getHasRefundedTaxes());
        } else if (_suffix.equals("level5")) {
            return getLevel5();
        } else if (_suffix.equals("lineIndicators")) {
            return getLineIndicators();
        } else if (_suffix.equals("lineRefund")) {
            return new Boolean(getLineRefund());
        } else if (_suffix.equals("linkedItems")) {
            return getLinkedItems();
        } else if (_suffix.equals("localNcuMedia")) {
            return getLocalNcuMedia();
        } else if (_suffix.equals("lotteryItem")) {
            return new Boolean(getLotteryItem());
        } else if (_suffix.equals("lotteryPayoutItem")) {
            return new Boolean(getLotteryPayoutItem());
        } else if (_suffix.equals("measure")) {
            return new Double(getMeasure());
        } else if (_suffix.equals("merchandisingFormat")) {
            return new Integer(getMerchandisingFormat());
        } else if (_suffix.equals("mobileTelephone")) {
            return getMobileTelephone();
        } else if (_suffix.equals("ncuOrEuroValueDue")) {
            return getNcuOrEuroValueDue();
        } else if (_suffix.equals("nonContributableValue")) {
            return getNonContributableValue();
        } else if (_suffix.equals("origTxnDetail")) {
            return getOrigTxnDetail();
        } else if (_suffix.equals("originalCompanyCode")) {
            return getOriginalCompanyCode();
        } else if (_suffix.equals("originalDetailNumber")) {
            return new Short(getOriginalDetailNumber());
        } else if (_suffix.equals("originalQuantity")) {
            return new Integer(getOriginalQuantity());
        } else if (_suffix.equals("originalStoreCode")) {
            return getOriginalStoreCode();
        } else if (_suffix.equals("originalTillID")) {
            return getOriginalTillID();
        } else if (_suffix.equals("originalTransactionNumber")) {
            return new Integer(getOriginalTransactionNumber());
        } else if (_suffix.equals("overrideOperator")) {
            return getOverrideOperator();
        } else if (_suffix.equals("owner")) {
            return getOwner();
        } else if (_suffix.equals("ownerType")) {
            return new Integer(getOwnerType());
        } else if (_suffix.equals("parent")) {
            // The three parent names return the owning objects, so a path such as
            // "parentTransaction.x" can walk upward when the parent is IData.
            return getParent();
        } else if (_suffix.equals("parentSale")) {
            return getParentSale();
        } else if (_suffix.equals("parentTransaction")) {
            return getParentTransaction();
        } else if (_suffix.equals("posEngine")) {
            return getPosEngine();
        } else if (_suffix.equals("priceDiscountable")) {
            return getPriceDiscountable();
        } else if (_suffix.equals("priceOverridden")) {
            return new Boolean(getPriceOverridden());
        } else if (_suffix.equals("priceSold")) {
            return getPriceSold();
        } else if (_suffix.equals("promotionPoints")) {
            return new Integer(getPromotionPoints());
        } else if (_suffix.equals("quantity")) {
            return new Integer(getQuantity());
        } else if (_suffix.equals("quantityRefunded")) {
            return new Integer(getQuantityRefunded());
        } else if (_suffix.equals("reason")) {
            return getReason();
        } else if (_suffix.equals("refundLine")) {
            return getRefundLine();
        } else if (_suffix.equals("resellable")) {
            return new Boolean(getResellable());
        } else if (_suffix.equals("saleLineIndex")) {
            return new Integer(getSaleLineIndex());
        } else if (_suffix.equals("selfScanPrice")) {
            return getSelfScanPrice();
        } else if (_suffix.equals("selfScanType")) {
            return new Integer(getSelfScanType());
        } else if (_suffix.equals("sellingCompany")) {
            return getSellingCompany();
        } else if (_suffix.equals("sellingDepartmentCode")) {
            return getSellingDepartmentCode();
        } else if (_suffix.equals("sellingStore")) {
            return getSellingStore();
        } else if (_suffix.equals("sellingSubDepartmentCode")) {
            return getSellingSubDepartmentCode();
        } else if (_suffix.equals("serialNumber")) {
            return getSerialNumber();
        } else if (_suffix.equals("sizeCode")) {
            return getSizeCode();
        } else if (_suffix.equals("sku")) {
            return getSku();
        } else if (_suffix.equals("stockQuantity")) {
            return new Double(getStockQuantity());
        } else if (_suffix.equals("taxMethod")) {
            return new Integer(getTaxMethod());
        } else if (_suffix.equals("taxable")) {
            return new Boolean(getTaxable());
        } else if (_suffix.equals("taxes")) {
            return getTaxes();
        } else if (_suffix.equals("tenderRestrictions")) {
            return getTenderRestrictions();
        } else if (_suffix.equals("totalDiscountableValue")) {
            return getTotalDiscountableValue();
        } else if (_suffix.equals("useDiscount")) {
            return new Boolean(getUseDiscount());
        } else if (_suffix.equals("valcIDReason")) {
            return getValcIDReason();
        } else if (_suffix.equals("value")) {
            return getValue();
        } else if (_suffix.equals("valueDiscountable")) {
            return getValueDiscountable();
        } else if (_suffix.equals("valueDiscountableForTax")) {
            return getValueDiscountableForTax();
        } else if (_suffix.equals("valueDiscounts")) {
            return getValueDiscounts();
        } else if (_suffix.equals("valueDiscountsApportioned")) {
            return getValueDiscountsApportioned();
        } else if (_suffix.equals("valueExtendedAmountAllDiscounts")) {
            return getValueExtendedAmountAllDiscounts();
        } else if (_suffix.equals("valueFromScale")) {
            return getValueFromScale();
        } else if (_suffix.equals("valueGross")) {
            return getValueGross();
        } else if (_suffix.equals("valueLoyaltyDiscounts")) {
            return getValueLoyaltyDiscounts();
        } else if (_suffix.equals("valueNett")) {
            return getValueNett();
        } else if (_suffix.equals("valueNoDiscounts")) {
            return getValueNoDiscounts();
        } else if (_suffix.equals("valuePromotionalDiscounts")) {
            return getValuePromotionalDiscounts();
        } else if (_suffix.equals("valueSavings")) {
            return getValueSavings();
        } else if (_suffix.equals("valueStaffDisc")) {
            return getValueStaffDisc();
        } else if (_suffix.equals("valueStaffDiscountable")) {
            return getValueStaffDiscountable();
        } else if (_suffix.equals("valueTaxable")) {
            return getValueTaxable();
        } else if (_suffix.equals("valueTaxes")) {
            return getValueTaxes();
        } else if (_suffix.equals("voided")) {
            return new Boolean(getVoided());
        }
        // Reached for unknown names, for a dotted path whose head did not give IData, and for
        // nothing else, since every matched name returns above.
        return super.getValue(_suffix);
    }

    /**
     * Writes this line and its child lines into _posts in a fixed order: children marked to post
     * before the header, then this line's own record, then all other children. As long as a
     * child's getPostBeforeHeader answer does not change between the two passes, each child is
     * flattened exactly once.
     */
    public void flatten(Vector _posts, ITransaction _parent, IData _root) {
        // The first pass picks only children whose getPostBeforeHeader is true, so they land in
        // _posts ahead of this line's record.
        flattenLinesImpl(_posts, _parent, _root, true);
        // This line's own detail record goes between the two passes; swapping these calls changes
        // the order of records in _posts.
        flattenImpl(_posts, _parent, _root);
        // The second pass picks children whose getPostBeforeHeader is false, so they follow this
        // line's record.
        flattenLinesImpl(_posts, _parent, _root, false);
    }

    /**
     * Builds one TxnDetailData for this line, filling the key fields from the parent transaction
     * and this line's end data before handing it to addToPosts, then writing all other columns on
     * the object that call returns. Store, till, company, operator and transaction number come
     * from dotted paths on _parent, so _parent must answer those paths; the String casts throw
     * ClassCastException if a path yields another type.
     */
    private void flattenImpl(Vector _posts, ITransaction _parent, IData _root) {
        // A new record is built on every call; whether it or an entry already in _posts receives
        // the data below is decided by addToPosts.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        _dTxnDetail.companyCode = (String) _parent.getValue("endData.store.companyCode");
        // With no end data the detail number falls back to 0, and the same fallback is used for
        // level and parent number below.
        _dTxnDetail.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) _parent.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) _parent.getValue("endData.till.tillNumber");
        // getValue returns an Object, so the transaction number goes through
        // FlattenHelper.unwrapInteger instead of a direct cast.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(_parent.getValue("endData.transactionNumber"));
        // The record takes the parent transaction's action, so every line flattened under the same
        // parent carries the same action.
        _dTxnDetail._action = _parent.action();
        // Cleared explicitly so the record goes into addToPosts with no opaque data set.
        _dTxnDetail._opaqueData = null;
        // Key fields are set before this call and all other fields after it, on the returned
        // object; it is cast back to TxnDetailData, so addToPosts must return that type or a
        // ClassCastException follows.
        _dTxnDetail = (TxnDetailData) addToPosts(_posts, _dTxnDetail);

        // From here on only the returned record is filled; the local variable now points to it,
        // not necessarily to the object built above.
        _dTxnDetail.bonusPoints = getBonusPoints();
        // Always true for this class, marking the line as sold by department on the record.
        _dTxnDetail.byDepartment = true;
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemVoid = getVoided();
        // Level and detail number both come from end data; a line without end data posts level 0.
        _dTxnDetail.level = getEndData() == null ? (short) 0 : getEndData().getLevel();
        // When no level5 is set, the two identifiers post as null and the two type fields as 0,
        // one null check per field.
        _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
        _dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
        _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code and is null when no override operator
        // is set.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.measure = getMeasure();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the parent transaction's end data, not from this line.
        _dTxnDetail.operatorOperatorCode = (String) _parent.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        // The parent number falls back to 0 when there is no end data, like the detail number and
        // level above.
        _dTxnDetail.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();
        // Missing monetary values post as ScaledNumber.ZERO here and for price sold, line value
        // and line value with all discounts, so the record never holds null for those four.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO
                : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        _dTxnDetail.quantitySold = getQuantity();
        // Null-safe across two steps: a missing reason or a reason without a type both post a null
        // reason type.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null
                || getReason().getReasonType() == null ? null
                : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Null-safe across end data and its sales person, so the sales person code is null if
        // either is missing.
        _dTxnDetail.salesPersonCode = getEndData() == null
                || getEndData().getSalesPerson() == null ? null
                : getEndData().getSalesPerson().getCode();
        // Unlike the prices above, a missing self-scan price stays null instead of becoming ZERO.
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        // The record's SKU owner fields come from this line's owner and owner type, not from the
        // sku field.
        _dTxnDetail.skuOwner = getOwner();
        _dTxnDetail.skuOwnerType = getOwnerType();
        // The same fixed line type value is written on every record this class produces.
        _dTxnDetail.transLineTypeTransLineType = 2;
        _dTxnDetail.valcIDReason = getValcIDReason();
        // Line value and the all-discounts value are converted with scaledNumberValue, each
        // defaulting to ZERO when missing.
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO
                : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Flattens child lines in three groups, discounts first, then linked items, then taxes,
     * keeping only those whose getPostBeforeHeader equals _start. A null Vector for any group is
     * skipped, so a line with no discounts, linked items or taxes adds nothing here.
     */
    private void flattenLinesImpl(Vector _posts, ITransaction _parent, IData _root, boolean _start) {
        // The Vector is walked directly through an Enumeration; a child's flatten must not add to
        // or remove from this same Vector while the loop runs.
        Vector<ITransLine> vTemp = this.getDiscounts();
        if (vTemp != null) {
            for (Enumeration<ITransLine> e = vTemp.elements(); e.hasMoreElements();) {
                ITransLine thisItem = e.nextElement();
                // Children marked one way are written in the first pass and the rest in the
                // second, so each child's own records land either before or after this line's
                // record.
                if (thisItem.getPostBeforeHeader() == _start) {
                    thisItem.flatten(_posts, _parent, _root);
                }
            }
        }

        // Linked items are flattened after discounts in both passes, keeping their records behind
        // the discounts' records.
        vTemp = this.getLinkedItems();
        if (vTemp != null) {
            for (Enumeration<ITransLine> e = vTemp.elements(); e.hasMoreElements();) {
                ITransLine thisItem = e.nextElement();
                if (thisItem.getPostBeforeHeader() == _start) {
                    thisItem.flatten(_posts, _parent, _root);
                }
            }
        }

        // Taxes come last in each pass, after discounts and linked items.
        vTemp = this.getTaxes();
        if (vTemp != null) {
            for (Enumeration<ITransLine> e = vTemp.elements(); e.hasMoreElements();) {
                ITransLine thisItem = e.nextElement();
                if (thisItem.getPostBeforeHeader() == _start) {
                    thisItem.flatten(_posts, _parent, _root);
                }
            }
        }
    }

    public int getBarcodeUsage() {
        return barcodeUsage;
    }

    /**
     * Saves the old value first so the change event can report both; nothing is fired when the
     * value is unchanged or when no listeners are registered, which also skips the boxing.
     */
    public void setBarcodeUsage(int _newBarcodeUsage) {
        final int _oldBarcodeUsage = this.barcodeUsage;
        this.barcodeUsage = _newBarcodeUsage;
        if (_oldBarcodeUsage != _newBarcodeUsage && this.hasListeners()) {
            this.firePropertyChange("barcodeUsage", new Integer(_oldBarcodeUsage), new Integer(_newBarcodeUsage));
        }
    }

    public boolean getLotteryItem() {
        return lotteryItem;
    }

    /**
     * Fires a "lotteryItem" change only when the flag actually flips and listeners exist; setting
     * the same value is silent.
     */
    public void setLotteryItem(boolean _newLotteryItem) {
        final boolean _oldLotteryItem = this.lotteryItem;
        this.lotteryItem = _newLotteryItem;
        if (_oldLotteryItem != _newLotteryItem && this.hasListeners()) {
            this.firePropertyChange("lotteryItem", new Boolean(_oldLotteryItem), new Boolean(_newLotteryItem));
        }
    }

    public boolean getLotteryPayoutItem() {
        return lotteryPayoutItem;
    }

    /**
     * Same pattern as setLotteryItem, firing "lotteryPayoutItem" only on a real change with
     * listeners present.
     */
    public void setLotteryPayoutItem(boolean _newLotteryPayoutItem) {
        final boolean _oldLotteryPayoutItem = this.lotteryPayoutItem;
        this.lotteryPayoutItem = _newLotteryPayoutItem;
        if (_oldLotteryPayoutItem != _newLotteryPayoutItem && this.hasListeners()) {
            this.firePropertyChange("lotteryPayoutItem", new Boolean(_oldLotteryPayoutItem), new Boolean(_newLotteryPayoutItem));
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Any value, null included, is accepted; unlike the int and boolean setters there is no
     * old-equals-new check here, so with listeners present the event is fired on every call.
     */
    public void setSerialNumber(String _newSerialNumber) {
        final String _oldSerialNumber = this.serialNumber;
        this.serialNumber = _newSerialNumber;
        if (this.hasListeners()) {
            this.firePropertyChange("serialNumber", _oldSerialNumber, _newSerialNumber);
        }
    }

    public ISku getSku() {
        return sku;
    }

    /**
     * Stores the SKU reference given, with no null check; as with the serial number, the event
     * goes out on every call while listeners exist, even for the same SKU.
     */
    public void setSku(ISku _newSku) {
        final ISku _oldSku = this.sku;
        this.sku = _newSku;
        if (this.hasListeners()) {
            this.firePropertyChange("sku", _oldSku, _newSku);
        }
    }

    /**
     * Compares every property in a fixed order and returns false at the first difference.
     * Primitives use !=; objects are equal when both are null or when this side's equals accepts
     * the other, and unequal when only one is null. Reached only from equals, after the recursion
     * marker is set, so nested comparisons through parents or child lines can come back through
     * that guard.
     */
    private boolean equalsImpl(ItemDepartment that) {
        // Cheap primitive checks are mixed with object checks in property order, not by cost, so
        // an unequal line may still trigger some deep comparisons before failing.
        if (this.getAdjustStock() != that.getAdjustStock()) {
            return false;
        }
        if (this.getApplyToTotal() != that.getApplyToTotal()) {
            return false;
        }
        if (this.getApplyToTransactionTotal() != that.getApplyToTransactionTotal()) {
            return false;
        }
        if (this.getBarcodeUsage() != that.getBarcodeUsage()) {
            return false;
        }
        if (this.getBonusPoints() != that.getBonusPoints()) {
            return false;
        }
        // Each null-safe block has the same shape: both null counts as equal, one null as unequal,
        // otherwise this side's equals decides.
        if (this.getCreationTimestamp() == null) {
            if (that.getCreationTimestamp() != null) {
                return false;
            }
        } else if (!this.getCreationTimestamp().equals(that.getCreationTimestamp())) {
            return false;
        }
        if (this.getDiscountable() != that.getDiscountable()) {
            return false;
        }
        // Vector equality is element by element in order, so the same discounts in another order
        // make the lines unequal; the same holds for linked items and taxes below.
        if (this.getDiscounts() == null) {
            if (that.getDiscounts() != null) {
                return false;
            }
        } else if (!this.getDiscounts().equals(that.getDiscounts())) {
            return false;
        }
        if (this.getEarnPoints() != that.getEarnPoints()) {
            return false;
        }
        if (this.getEndData() == null) {
            if (that.getEndData() != null) {
                return false;
            }
        } else if (!this.getEndData().equals(that.getEndData())) {
            return false;
        }
        if (this.getEodMarkdownDiscount() == null) {
            if (that.getEodMarkdownDiscount() != null) {
                return false;
            }
        } else if (!this.getEodMarkdownDiscount().equals(that.getEodMarkdownDiscount())) {
            return false;
        }
        if (this.getExcludedFromPromotions() != that.getExcludedFromPromotions()) {
            return false;
        }
        // Doubles are compared with !=, so 0.5 and 0.5 match but any difference in the last bit
        // fails the check.
        if (this.getFractionalQuantity() != that.getFractionalQuantity()) {
            return false;
        }
        if (this.getGiftReceipt() != that.getGiftReceipt()) {
            return false;
        }
        if (this.getGiftReceiptBarcode() == null) {
            if (that.getGiftReceiptBarcode() != null) {
                return false;
            }
        } else if (!this.getGiftReceiptBarcode().equals(that.getGiftReceiptBarcode())) {
            return false;
        }
        if (this.getGiftReceiptPrinted() != that.getGiftReceiptPrinted()) {
            return false;
        }
        if (this.getHasRefundedTaxes() != that.getHasRefundedTaxes()) {
            return false;
        }
        if (this.getLevel5() == null) {
            if (that.getLevel5() != null) {
                return false;
            }
        } else if (!this.getLevel5().equals(that.getLevel5())) {
            return false;
        }
        if (this.getLineIndicators() == null) {
            if (that.getLineIndicators() != null) {
                return false;
            }
        } else if (!this.getLineIndicators().equals(that.getLineIndicators())) {
            return false;
        }
        if (this.getLineRefund() != that.getLineRefund()) {
            return false;
        }
        // Linked items, like discounts and taxes, are compared here but not mixed into hashCode.
        if (this.getLinkedItems() == null) {
            if (that.getLinkedItems() != null) {
                return false;
            }
        } else if (!this.getLinkedItems().equals(that.getLinkedItems())) {
            return false;
        }
        if (this.getLocalNcuMedia() == null) {
            if (that.getLocalNcuMedia() != null) {
                return false;
            }
        } else if (!this.getLocalNcuMedia().equals(that.getLocalNcuMedia())) {
            return false;
        }
        if (this.getLotteryItem() != that.getLotteryItem()) {
            return false;
        }
        if (this.getLotteryPayoutItem() != that.getLotteryPayoutItem()) {
            return false;
        }
        if (this.getMeasure() != that.getMeasure()) {
            return false;
        }
        if (this.getMerchandisingFormat() != that.getMerchandisingFormat()) {
            return false;
        }
        if (this.getMobileTelephone() == null) {
            if (that.getMobileTelephone() != null) {
                return false;
            }
        } else if (!this.getMobileTelephone().equals(that.getMobileTelephone())) {
            return false;
        }
        if (this.getNcuOrEuroValueDue() == null) {
            if (that.getNcuOrEuroValueDue() != null) {
                return false;
            }
        } else if (!this.getNcuOrEuroValueDue().equals(that.getNcuOrEuroValueDue())) {
            return false;
        }
        if (this.getNonContributableValue() == null) {
            if (that.getNonContributableValue() != null) {
                return false;
            }
        } else if (!this.getNonContributableValue().equals(that.getNonContributableValue())) {
            return false;
        }
        if (this.getOrigTxnDetail() == null) {
            if (that.getOrigTxnDetail() != null) {
                return false;
            }
        } else if (!this.getOrigTxnDetail().equals(that.getOrigTxnDetail())) {
            return false;
        }
        if (this.getOriginalCompanyCode() == null) {
            if (that.getOriginalCompanyCode() != null) {
                return false;
            }
        } else if (!this.getOriginalCompanyCode().equals(that.getOriginalCompanyCode())) {
            return false;
        }
        if (this.getOriginalDetailNumber() != that.getOriginalDetailNumber()) {
            return false;
        }
        if (this.getOriginalQuantity() != that.getOriginalQuantity()) {
            return false;
        }
        if (this.getOriginalStoreCode() == null) {
            if (that.getOriginalStoreCode() != null) {
                return false;
            }
        } else if (!this.getOriginalStoreCode().equals(that.getOriginalStoreCode())) {
            return false;
        }
        if (this.getOriginalTillID() == null) {
            if (that.getOriginalTillID() != null) {
                return false;
            }
        } else if (!this.getOriginalTillID().equals(that.getOriginalTillID())) {
            return false;
        }
        if (this.getOriginalTransactionNumber() != that.getOriginalTransactionNumber()) {
            return false;
        }
        if (this.getOverrideOperator() == null) {
            if (that.getOverrideOperator() != null) {
                return false;
            }
        } else if (!this.getOverrideOperator().equals(that.getOverrideOperator())) {
            return false;
        }
        if (this.getOwner() == null) {
            if (that.getOwner() != null) {
                return false;
            }
        } else if (!this.getOwner().equals(that.getOwner())) {
            return false;
        }
        if (this.getOwnerType() != that.getOwnerType()) {
            return false;
        }
        // Parent, parent sale and parent transaction are compared with their own equals; if that
        // leads back into this line's equals with the same argument, the guard in equals answers
        // true.
        if (this.getParent() == null) {
            if (that.getParent() != null) {
                return false;
            }
        } else if (!this.getParent().equals(that.getParent())) {
            return false;
        }
        if (this.getParentSale() == null) {
            if (that.getParentSale() != null) {
                return false;
            }
        } else if (!this.getParentSale().equals(that.getParentSale())) {
            return false;
        }
        if (this.getParentTransaction() == null) {
            if (that.getParentTransaction() != null) {
                return false;
            }
        } else if (!this.getParentTransaction().equals(that.getParentTransaction())) {
            return false;
        }
        if (this.getPosEngine() == null) {
            if (that.getPosEngine() != null) {
                return false;
            }
        } else if (!this.getPosEngine().equals(that.getPosEngine())) {
            return false;
        }
        if (this.getPriceDiscountable() == null) {
            if (that.getPriceDiscountable() != null) {
                return false;
            }
        } else if (!this.getPriceDiscountable().equals(that.getPriceDiscountable())) {
            return false;
        }
        if (this.getPriceOverridden() != that.getPriceOverridden()) {
            return false;
        }
        if (this.getPriceSold() == null) {
            if (that.getPriceSold() != null) {
                return false;
            }
        } else if (!this.getPriceSold().equals(that.getPriceSold())) {
            return false;
        }
        if (this.getPromotionPoints() != that.getPromotionPoints()) {
            return false;
        }
        if (this.getQuantity() != that.getQuantity()) {
            return false;
        }
        if (this.getQuantityRefunded() != that.getQuantityRefunded()) {
            return false;
        }
        if (this.getReason() == null) {
            if (that.getReason() != null) {
                return false;
            }
        } else if (!this.getReason().equals(that.getReason())) {
            return false;
        }
        // The refund line is compared here but is neither hashed nor included in toString.
        if (this.getRefundLine() == null) {
            if (that.getRefundLine() != null) {
                return false;
            }
        } else if (!this.getRefundLine().equals(that.getRefundLine())) {
            return false;
        }
        if (this.getResellable() != that.getResellable()) {
            return false;
        }
        if (this.getSaleLineIndex() != that.getSaleLineIndex()) {
            return false;
        }
        if (this.getSelfScanPrice() == null) {
            if (that.getSelfScanPrice() != null) {
                return false;
            }
        } else if (!this.getSelfScanPrice().equals(that.getSelfScanPrice())) {
            return false;
        }
        if (this.getSelfScanType() != that.getSelfScanType()) {
            return false;
        }
        if (this.getSellingCompany() == null) {
            if (that.getSellingCompany() != null) {
                return false;
            }
        } else if (!this.getSellingCompany().equals(that.getSellingCompany())) {
            return false;
        }
        if (this.getSellingDepartmentCode() == null) {
            if (that.getSellingDepartmentCode() != null) {
                return false;
            }
        } else if (!this.getSellingDepartmentCode().equals(that.getSellingDepartmentCode())) {
            return false;
        }
        if (this.getSellingStore() == null) {
            if (that.getSellingStore() != null) {
                return false;
            }
        } else if (!this.getSellingStore().equals(that.getSellingStore())) {
            return false;
        }
        if (this.getSellingSubDepartmentCode() == null) {
            if (that.getSellingSubDepartmentCode() != null) {
                return false;
            }
        } else if (!this.getSellingSubDepartmentCode().equals(that.getSellingSubDepartmentCode())) {
            return false;
        }
        if (this.getSerialNumber() == null) {
            if (that.getSerialNumber() != null) {
                return false;
            }
        } else if (!this.getSerialNumber().equals(that.getSerialNumber())) {
            return false;
        }
        if (this.getSizeCode() == null) {
            if (that.getSizeCode() != null) {
                return false;
            }
        } else if (!this.getSizeCode().equals(that.getSizeCode())) {
            return false;
        }
        // The SKU is compared through its own equals, so two lines share equality on this field
        // only as far as that implementation allows.
        if (this.getSku() == null) {
            if (that.getSku() != null) {
                return false;
            }
        } else if (!this.getSku().equals(that.getSku())) {
            return false;
        }
        if (this.getStockQuantity() != that.getStockQuantity()) {
            return false;
        }
        if (this.getTaxMethod() != that.getTaxMethod()) {
            return false;
        }
        if (this.getTaxable() != that.getTaxable()) {
            return false;
        }
        // Taxes complete the three child collections compared in order.
        if (this.getTaxes() == null) {
            if (that.getTaxes() != null) {
                return false;
            }
        } else if (!this.getTaxes().equals(that.getTaxes())) {
            return false;
        }
        if (this.getTenderRestrictions() == null) {
            if (that.getTenderRestrictions() != null) {
                return false;
            }
        } else if (!this.getTenderRestrictions().equals(that.getTenderRestrictions())) {
            return false;
        }
        if (this.getTotalDiscountableValue() == null) {
            if (that.getTotalDiscountableValue() != null) {
                return false;
            }
        } else if (!this.getTotalDiscountableValue().equals(that.getTotalDiscountableValue())) {
            return false;
        }
        if (this.getUseDiscount() != that.getUseDiscount()) {
            return false;
        }
        if (this.getValcIDReason() == null) {
            if (that.getValcIDReason() != null) {
                return false;
            }
        } else if (!this.getValcIDReason().equals(that.getValcIDReason())) {
            return false;
        }
        if (this.getValue() == null) {
            if (that.getValue() != null) {
                return false;
            }
        } else if (!this.getValue().equals(that.getValue())) {
            return false;
        }
        if (this.getValueDiscountable() == null) {
            if (that.getValueDiscountable() != null) {
                return false;
            }
        } else if (!this.getValueDiscountable().equals(that.getValueDiscountable())) {
            return false;
        }
        if (this.getValueDiscountableForTax() == null) {
            if (that.getValueDiscountableForTax() != null) {
                return false;
            }
        } else if (!this.getValueDiscountableForTax().equals(that.getValueDiscountableForTax())) {
            return false;
        }
        if (this.getValueDiscounts() == null) {
            if (that.getValueDiscounts() != null) {
                return false;
            }
        } else if (!this.getValueDiscounts().equals(that.getValueDiscounts())) {
            return false;
        }
        if (this.getValueDiscountsApportioned() == null) {
            if (that.getValueDiscountsApportioned() != null) {
                return false;
            }
        } else if (!this.getValueDiscountsApportioned().equals(that.getValueDiscountsApportioned())) {
            return false;
        }
        if (this.getValueExtendedAmountAllDiscounts() == null) {
            if (that.getValueExtendedAmountAllDiscounts() != null) {
                return false;
            }
        } else if (!this.getValueExtendedAmountAllDiscounts().equals(that.getValueExtendedAmountAllDiscounts())) {
            return false;
        }
        if (this.getValueFromScale() == null) {
            if (that.getValueFromScale() != null) {
                return false;
            }
        } else if (!this.getValueFromScale().equals(that.getValueFromScale())) {
            return false;
        }
        if (this.getValueGross() == null) {
            if (that.getValueGross() != null) {
                return false;
            }
        } else if (!this.getValueGross().equals(that.getValueGross())) {
            return false;
        }
        if (this.getValueLoyaltyDiscounts() == null) {
            if (that.getValueLoyaltyDiscounts() != null) {
                return false;
            }
        } else if (!this.getValueLoyaltyDiscounts().equals(that.getValueLoyaltyDiscounts())) {
            return false;
        }
        if (this.getValueNett() == null) {
            if (that.getValueNett() != null) {
                return false;
            }
        } else if (!this.getValueNett().equals(that.getValueNett())) {
            return false;
        }
        if (this.getValueNoDiscounts() == null) {
            if (that.getValueNoDiscounts() != null) {
                return false;
            }
        } else if (!this.getValueNoDiscounts().equals(that.getValueNoDiscounts())) {
            return false;
        }
        if (this.getValuePromotionalDiscounts() == null) {
            if (that.getValuePromotionalDiscounts() != null) {
                return false;
            }
        } else if (!this.getValuePromotionalDiscounts().equals(that.getValuePromotionalDiscounts())) {
            return false;
        }
        if (this.getValueSavings() == null) {
            if (that.getValueSavings() != null) {
                return false;
            }
        } else if (!this.getValueSavings().equals(that.getValueSavings())) {
            return false;
        }
        if (this.getValueStaffDisc() == null) {
            if (that.getValueStaffDisc() != null) {
                return false;
            }
        } else if (!this.getValueStaffDisc().equals(that.getValueStaffDisc())) {
            return false;
        }
        if (this.getValueStaffDiscountable() == null) {
            if (that.getValueStaffDiscountable() != null) {
                return false;
            }
        } else if (!this.getValueStaffDiscountable().equals(that.getValueStaffDiscountable())) {
            return false;
        }
        if (this.getValueTaxable() == null) {
            if (that.getValueTaxable() != null) {
                return false;
            }
        } else if (!this.getValueTaxable().equals(that.getValueTaxable())) {
            return false;
        }
        if (this.getValueTaxes() == null) {
            if (that.getValueTaxes() != null) {
                return false;
            }
        } else if (!this.getValueTaxes().equals(that.getValueTaxes())) {
            return false;
        }
        if (this.getVoided() != that.getVoided()) {
            return false;
        }
        // Reached only when every property above matched.
        return true;
    }

    /**
     * Builds a single-line "ItemDepartment:name=value:..." description by string concatenation, so
     * null properties print as "null". It lists the same properties that hashCode uses and leaves
     * out the child collections and parent references, so printing a line does not walk into its
     * parents.
     */
    public String toString() {
        // Every getter is called on each toString, so this string reflects the line's state at the
        // moment it is built and is not cached.
        String result = "ItemDepartment"
                + ":adjustStock=" + getAdjustStock()
                + ":applyToTotal=" + getApplyToTotal()
                + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
                + ":barcodeUsage=" + getBarcodeUsage()
                + ":bonusPoints=" + getBonusPoints()
                + ":creationTimestamp=" + getCreationTimestamp()
                + ":discountable=" + getDiscountable()
                + ":earnPoints=" + getEarnPoints()
                + ":endData=" + getEndData()
                + ":eodMarkdownDiscount=" + getEodMarkdownDiscount()
                + ":excludedFromPromotions=" + getExcludedFromPromotions()
                + ":fractionalQuantity=" + getFractionalQuantity()
                + ":giftReceipt=" + getGiftReceipt()
                + ":giftReceiptBarcode="
                + getGiftReceiptBarcode()
                + ":giftReceiptPrinted="
                + getGiftReceiptPrinted()
                + ":hasRefundedTaxes="
                + getHasRefundedTaxes()
                + ":level5="
                + getLevel5()
                + ":lineIndicators="
                + getLineIndicators()
                + ":lineRefund="
                + getLineRefund()
                + ":localNcuMedia="
                + getLocalNcuMedia()
                + ":lotteryItem="
                + getLotteryItem()
                + ":lotteryPayoutItem="
                + getLotteryPayoutItem()
                + ":measure="
                + getMeasure()
                + ":merchandisingFormat="
                + getMerchandisingFormat()
                + ":mobileTelephone="
                + getMobileTelephone()
                + ":ncuOrEuroValueDue="
                + getNcuOrEuroValueDue()
                + ":nonContributableValue="
                + getNonContributableValue()
                + ":origTxnDetail="
                + getOrigTxnDetail()
                + ":originalCompanyCode="
                + getOriginalCompanyCode()
                + ":originalDetailNumber="
                + getOriginalDetailNumber()
                + ":originalQuantity="
                + getOriginalQuantity()
                + ":originalStoreCode="
                + getOriginalStoreCode()
                + ":originalTillID="
                + getOriginalTillID()
                + ":originalTransactionNumber="
                + getOriginalTransactionNumber()
                + ":overrideOperator="
                + getOverrideOperator()
                + ":owner="
                + getOwner()
                + ":ownerType="
                + getOwnerType()
                + ":posEngine=" + getPosEngine()
                + ":priceDiscountable=" + getPriceDiscountable()
                + ":priceOverridden=" + getPriceOverridden()
                + ":priceSold=" + getPriceSold() + ":promotionPoints=" + getPromotionPoints()
                + ":quantity=" + getQuantity() + ":quantityRefunded="
                + getQuantityRefunded() + ":reason=" + getReason() + ":resellable="
                + getResellable() + ":saleLineIndex=" + getSaleLineIndex() + ":selfScanPrice="
                + getSelfScanPrice() + ":selfScanType=" + getSelfScanType() + ":sellingCompany="
                + getSellingCompany() + ":sellingDepartmentCode=" + getSellingDepartmentCode()
                + ":sellingStore=" + getSellingStore() + ":sellingSubDepartmentCode="
                + getSellingSubDepartmentCode() + ":serialNumber=" + getSerialNumber() + ":sizeCode="
                + getSizeCode() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity()
                + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable()
                + ":tenderRestrictions=" + getTenderRestrictions() + ":totalDiscountableValue=" + getTotalDiscountableValue()
                + ":useDiscount=" + getUseDiscount() + ":valcIDReason=" + getValcIDReason()
                + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
                + ":valueDiscountableForTax=" + getValueDiscountableForTax() + ":valueDiscounts="
                + getValueDiscounts() + ":valueDiscountsApportioned=" + getValueDiscountsApportioned()
                + ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":valueFromScale="
                + getValueFromScale() + ":valueGross=" + getValueGross() + ":valueLoyaltyDiscounts="
                + getValueLoyaltyDiscounts() + ":valueNett=" + getValueNett() + ":valueNoDiscounts="
                + getValueNoDiscounts() + ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts()
                + ":valueSavings=" + getValueSavings() + ":valueStaffDisc=" + getValueStaffDisc()
                + ":valueStaffDiscountable=" + getValueStaffDiscountable() + ":valueTaxable=" + getValueTaxable()
                + ":valueTaxes=" + getValueTaxes() + ":voided=" + getVoided();

        // The string is rebuilt on every call; changing a property changes the next result.
        return result;
    }

}
