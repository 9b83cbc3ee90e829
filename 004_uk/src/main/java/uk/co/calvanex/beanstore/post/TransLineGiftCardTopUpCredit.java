/*
 * Represents a gift card top-up credit line in a sale by extending the shared top-up credit line
 * with four properties held locally: barcode usage, two lottery flags and a serial number.
 * Equality, hashing, string-keyed property lookup and the text form are all built from the full
 * getter set, so inherited and local properties are treated alike. Flattening turns the line into
 * posting records in a fixed order: child lines from the discount, linked-item and tax vectors
 * that are flagged to post before the header, then one TxnDetailData for this line, then the
 * remaining child lines. All of these go into the same posts vector. While a comparison is
 * running, equals keeps the object it is comparing against in a per-instance field, so a cycle
 * through parent or child links ends instead of recursing without limit.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPlu;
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
 * Implements ITransLine so the line can be flattened and queried by dotted path like other
 * transaction lines, and ICloneable so it can be copied. Every getter used below that is not
 * declared in this file is inherited from the superclass.
 */
public class TransLineGiftCardTopUpCredit
    extends com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit
    implements ITransLine, ICloneable
{
    /**
     * Serialization version for this subclass. Changing it makes instances serialized under the
     * old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Locally held property that starts at 0. This code stores it, compares it, hashes it, looks
     * it up and prints it, but flattenImpl does not write it into the posting record.
     */
    protected int barcodeUsage = 0;
    /**
     * Starts as false. Like the payout flag below, it takes part in equals, hashCode, getValue and
     * toString, but it is not copied into the posting record.
     */
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    /**
     * Starts as null. Of the four local properties, this is the only one that flattenImpl copies
     * into the posting record.
     */
    protected String serialNumber = null;

    /**
     * Holds the argument of the equals call currently in progress on this instance, or null when
     * no comparison is running. A nested call with that same argument returns true at once instead
     * of walking the properties again.
     */
    private Object recursive;

    /**
     * Leaves every local property at its field default. Any PosException raised by the superclass
     * constructor passes straight to the caller.
     */
    public TransLineGiftCardTopUpCredit()
        throws PosException
    {
        super();
    }

    /**
     * Passes the line value, quantity, PLU and the taxable and discountable flags unchanged to the
     * superclass. The four local properties keep their field defaults until their setters are
     * called.
     */
    public TransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean taxable, boolean discountable)
        throws PosException
    {
        super(value, quantity, plu, taxable, discountable);
    }

    /**
     * Same as the five-argument form, but also passes an operation code through to the superclass.
     * This class does not store or read that code itself.
     */
    public TransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean taxable, boolean discountable,
        String opCode)
        throws PosException
    {
        super(value, quantity, plu, taxable, discountable, opCode);
    }

    /**
     * Made public so callers can copy the line through ICloneable. The copy, including how this
     * subclass's own fields are carried over, comes entirely from the superclass clone.
     */
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Compares two lines property by property through their getters and returns false at the first
     * difference. The per-instance recursive field stops endless recursion when a property
     * comparison leads back into this method with the same argument.
     */
    @SuppressWarnings("deprecation")
    public boolean equals(Object o)
    {
        // Identity shortcut, so comparing a line with itself never walks the property list or
        // touches the recursion field.
        if (o == this)
            return true;

        // Also rejects null, because instanceof is false for null. An instance of the superclass
        // that is not of this subclass is unequal even when every property matches.
        if (!(o instanceof TransLineGiftCardTopUpCredit))
            return false;
        // If the argument is already marked, an outer call on this instance is still working
        // through the properties. Returning true lets that outer call reach the real verdict. This
        // return comes before the try block, so the marker is left for the outer call's finally to
        // clear.
        if (o == recursive)
            return true;

        try {
            // The marker is set before any property is read, because the comparisons below can
            // call back into this method on this same instance.
            recursive = o;

            TransLineGiftCardTopUpCredit a = (TransLineGiftCardTopUpCredit) o;

            // Every object-valued property follows the same pattern. Two nulls count as equal, a
            // null against a value is unequal, and otherwise the property's own equals decides.
            // The result therefore depends on how each property type defines equality.
            if (getETopUpId() == null) {
                if (a.getETopUpId() != null)
                    return false;
            }
            else {
                if (!getETopUpId().equals(a.getETopUpId()))
                    return false;
            }

            if (getAccountAmount() == null) {
                if (a.getAccountAmount() != null)
                    return false;
            }
            else {
                if (!getAccountAmount().equals(a.getAccountAmount()))
                    return false;
            }

            if (getAccountBalance() == null) {
                if (a.getAccountBalance() != null)
                    return false;
            }
            else {
                if (!getAccountBalance().equals(a.getAccountBalance()))
                    return false;
            }

            if (getAccountCurrencyCode() == null) {
                if (a.getAccountCurrencyCode() != null)
                    return false;
            }
            else {
                if (!getAccountCurrencyCode().equals(a.getAccountCurrencyCode()))
                    return false;
            }

            if (getAccountCurrencySymbol() == null) {
                if (a.getAccountCurrencySymbol() != null)
                    return false;
            }
            else {
                if (!getAccountCurrencySymbol().equals(a.getAccountCurrencySymbol()))
                    return false;
            }

            // Primitive properties such as this flag are compared with !=, so they match only on
            // exactly the same value.
            if (getAdjustStock() != a.getAdjustStock())
                return false;

            if (getApplyToTotal() != a.getApplyToTotal())
                return false;

            if (getApplyToTransactionTotal() != a.getApplyToTransactionTotal())
                return false;

            if (getAuthorizationNumber() == null) {
                if (a.getAuthorizationNumber() != null)
                    return false;
            }
            else {
                if (!getAuthorizationNumber().equals(a.getAuthorizationNumber()))
                    return false;
            }

            if (getBalanceAdjustmentLine() != a.getBalanceAdjustmentLine())
                return false;

            // First of the locally declared properties. Like the others, it is read through its
            // getter rather than the field, so a getter overridden in a further subclass is what
            // gets compared.
            if (getBarcodeUsage() != a.getBarcodeUsage())
                return false;

            if (getBonusPoints() != a.getBonusPoints())
                return false;

            if (getCardNumber() == null) {
                if (a.getCardNumber() != null)
                    return false;
            }
            else {
                if (!getCardNumber().equals(a.getCardNumber()))
                    return false;
            }

            if (getCreationTimestamp() == null) {
                if (a.getCreationTimestamp() != null)
                    return false;
            }
            else {
                if (!getCreationTimestamp().equals(a.getCreationTimestamp()))
                    return false;
            }

            if (getDescription() == null) {
                if (a.getDescription() != null)
                    return false;
            }
            else {
                if (!getDescription().equals(a.getDescription()))
                    return false;
            }

            if (getDiscountable() != a.getDiscountable())
                return false;

            // The discounts come back as a Vector, since flattenLinesImpl assigns them to one.
            // List equality therefore compares element by element in order: a line holding
            // discounts [A, B] is unequal to one holding [B, A]. Each element's own equals runs
            // during the comparison.
            if (getDiscounts() == null) {
                if (a.getDiscounts() != null)
                    return false;
            }
            else {
                if (!getDiscounts().equals(a.getDiscounts()))
                    return false;
            }

            if (getEarnPoints() != a.getEarnPoints())
                return false;

            // The end data is compared as a whole through its equals. flattenImpl also reads the
            // detail, level and parent numbers and the sales person from it.
            if (getEndData() == null) {
                if (a.getEndData() != null)
                    return false;
            }
            else {
                if (!getEndData().equals(a.getEndData()))
                    return false;
            }

            if (getEodMarkdownDiscount() == null) {
                if (a.getEodMarkdownDiscount() != null)
                    return false;
            }
            else {
                if (!getEodMarkdownDiscount().equals(a.getEodMarkdownDiscount()))
                    return false;
            }

            // Exchange rate, fractional quantity, measure and stock quantity are compared here as
            // primitives. The hashCode method hashes the same values as Double.
            if (getExchangeRate() != a.getExchangeRate())
                return false;

            if (getExcludedFromPromotions() != a.getExcludedFromPromotions())
                return false;

            if (getExpiryDate() == null) {
                if (a.getExpiryDate() != null)
                    return false;
            }
            else {
                if (!getExpiryDate().equals(a.getExpiryDate()))
                    return false;
            }

            if (getForeignCurrency() != a.getForeignCurrency())
                return false;

            if (getFractionalQuantity() != a.getFractionalQuantity())
                return false;

            if (getGiftReceipt() != a.getGiftReceipt())
                return false;

            if (getGiftReceiptBarcode() == null) {
                if (a.getGiftReceiptBarcode() != null)
                    return false;
            }
            else {
                if (!getGiftReceiptBarcode().equals(a.getGiftReceiptBarcode()))
                    return false;
            }

            if (getGiftReceiptPrinted() != a.getGiftReceiptPrinted())
                return false;

            if (getHasRefundedTaxes() != a.getHasRefundedTaxes())
                return false;

            if (getIssuer() == null) {
                if (a.getIssuer() != null)
                    return false;
            }
            else {
                if (!getIssuer().equals(a.getIssuer()))
                    return false;
            }

            if (getLevel5() == null) {
                if (a.getLevel5() != null)
                    return false;
            }
            else {
                if (!getLevel5().equals(a.getLevel5()))
                    return false;
            }

            if (getLineIndicators() == null) {
                if (a.getLineIndicators() != null)
                    return false;
            }
            else {
                if (!getLineIndicators().equals(a.getLineIndicators()))
                    return false;
            }

            if (getLineRefund() != a.getLineRefund())
                return false;

            // Linked items are compared as a vector, like the discounts and taxes, so element
            // order matters here too. The elements' own equals methods run as part of this call.
            if (getLinkedItems() == null) {
                if (a.getLinkedItems() != null)
                    return false;
            }
            else {
                if (!getLinkedItems().equals(a.getLinkedItems()))
                    return false;
            }

            if (getLocalNcuMedia() == null) {
                if (a.getLocalNcuMedia() != null)
                    return false;
            }
            else {
                if (!getLocalNcuMedia().equals(a.getLocalNcuMedia()))
                    return false;
            }

            // The two lottery flags and, further down, the serial number are the remaining local
            // properties. Inherited checks sit on either side of them in alphabetical order.
            if (getLotteryItem() != a.getLotteryItem())
                return false;

            if (getLotteryPayoutItem() != a.getLotteryPayoutItem())
                return false;

            if (getMaskedCardNumber() == null) {
                if (a.getMaskedCardNumber() != null)
                    return false;
            }
            else {
                if (!getMaskedCardNumber().equals(a.getMaskedCardNumber()))
                    return false;
            }

            if (getMeasure() != a.getMeasure())
                return false;

            if (getMerchandisingFormat() != a.getMerchandisingFormat())
                return false;

            if (getMobileTelephone() == null) {
                if (a.getMobileTelephone() != null)
                    return false;
            }
            else {
                if (!getMobileTelephone().equals(a.getMobileTelephone()))
                    return false;
            }

            if (getNcuOrEuroValueDue() == null) {
                if (a.getNcuOrEuroValueDue() != null)
                    return false;
            }
            else {
                if (!getNcuOrEuroValueDue().equals(a.getNcuOrEuroValueDue()))
                    return false;
            }

            if (getNewAccountBalance() == null) {
                if (a.getNewAccountBalance() != null)
                    return false;
            }
            else {
                if (!getNewAccountBalance().equals(a.getNewAccountBalance()))
                    return false;
            }

            if (getNewLocalBalance() == null) {
                if (a.getNewLocalBalance() != null)
                    return false;
            }
            else {
                if (!getNewLocalBalance().equals(a.getNewLocalBalance()))
                    return false;
            }

            if (getNonContributableValue() == null) {
                if (a.getNonContributableValue() != null)
                    return false;
            }
            else {
                if (!getNonContributableValue().equals(a.getNonContributableValue()))
                    return false;
            }

            if (getOffline() != a.getOffline())
                return false;

            if (getOrigTxnDetail() == null) {
                if (a.getOrigTxnDetail() != null)
                    return false;
            }
            else {
                if (!getOrigTxnDetail().equals(a.getOrigTxnDetail()))
                    return false;
            }

            if (getOriginalBarcode() == null) {
                if (a.getOriginalBarcode() != null)
                    return false;
            }
            else {
                if (!getOriginalBarcode().equals(a.getOriginalBarcode()))
                    return false;
            }

            if (getOriginalCompanyCode() == null) {
                if (a.getOriginalCompanyCode() != null)
                    return false;
            }
            else {
                if (!getOriginalCompanyCode().equals(a.getOriginalCompanyCode()))
                    return false;
            }

            // The original detail number is read as a primitive; hashCode boxes it as a Short.
            if (getOriginalDetailNumber() != a.getOriginalDetailNumber())
                return false;

            if (getOriginalQuantity() != a.getOriginalQuantity())
                return false;

            if (getOriginalStoreCode() == null) {
                if (a.getOriginalStoreCode() != null)
                    return false;
            }
            else {
                if (!getOriginalStoreCode().equals(a.getOriginalStoreCode()))
                    return false;
            }

            if (getOriginalTillID() == null) {
                if (a.getOriginalTillID() != null)
                    return false;
            }
            else {
                if (!getOriginalTillID().equals(a.getOriginalTillID()))
                    return false;
            }

            if (getOriginalTransactionNumber() != a.getOriginalTransactionNumber())
                return false;

            if (getOverrideOperator() == null) {
                if (a.getOverrideOperator() != null)
                    return false;
            }
            else {
                if (!getOverrideOperator().equals(a.getOverrideOperator()))
                    return false;
            }

            // The parent, parent sale and parent transaction are links outward from this line. If
            // comparing them leads back into this method with the same argument, the recursion
            // check above returns true for that nested call, and this outer call carries on with
            // the remaining properties.
            if (getParent() == null) {
                if (a.getParent() != null)
                    return false;
            }
            else {
                if (!getParent().equals(a.getParent()))
                    return false;
            }

            if (getParentSale() == null) {
                if (a.getParentSale() != null)
                    return false;
            }
            else {
                if (!getParentSale().equals(a.getParentSale()))
                    return false;
            }

            if (getParentTransaction() == null) {
                if (a.getParentTransaction() != null)
                    return false;
            }
            else {
                if (!getParentTransaction().equals(a.getParentTransaction()))
                    return false;
            }

            // The PLU is compared through its own equals. flattenImpl reads its item number and
            // size code when posting.
            if (getPlu() == null) {
                if (a.getPlu() != null)
                    return false;
            }
            else {
                if (!getPlu().equals(a.getPlu()))
                    return false;
            }

            if (getPosEngine() == null) {
                if (a.getPosEngine() != null)
                    return false;
            }
            else {
                if (!getPosEngine().equals(a.getPosEngine()))
                    return false;
            }

            if (getPreSaving() == null) {
                if (a.getPreSaving() != null)
                    return false;
            }
            else {
                if (!getPreSaving().equals(a.getPreSaving()))
                    return false;
            }

            if (getPriceDiscountable() == null) {
                if (a.getPriceDiscountable() != null)
                    return false;
            }
            else {
                if (!getPriceDiscountable().equals(a.getPriceDiscountable()))
                    return false;
            }

            if (getPriceOverridden() != a.getPriceOverridden())
                return false;

            if (getPriceOverriddenDown() != a.getPriceOverriddenDown())
                return false;

            if (getPriceSold() == null) {
                if (a.getPriceSold() != null)
                    return false;
            }
            else {
                if (!getPriceSold().equals(a.getPriceSold()))
                    return false;
            }

            if (getPromotionPoints() != a.getPromotionPoints())
                return false;

            if (getQuantity() != a.getQuantity())
                return false;

            if (getQuantityRefunded() != a.getQuantityRefunded())
                return false;

            if (getReason() == null) {
                if (a.getReason() != null)
                    return false;
            }
            else {
                if (!getReason().equals(a.getReason()))
                    return false;
            }

            // The refund line is another object reference compared through its equals. Like the
            // parent links, it is left out of hashCode and toString.
            if (getRefundLine() == null) {
                if (a.getRefundLine() != null)
                    return false;
            }
            else {
                if (!getRefundLine().equals(a.getRefundLine()))
                    return false;
            }

            if (getResellable() != a.getResellable())
                return false;

            if (getSaleLineIndex() != a.getSaleLineIndex())
                return false;

            if (getSaving() == null) {
                if (a.getSaving() != null)
                    return false;
            }
            else {
                if (!getSaving().equals(a.getSaving()))
                    return false;
            }

            if (getScanned() != a.getScanned())
                return false;

            if (getSecurityNumber() == null) {
                if (a.getSecurityNumber() != null)
                    return false;
            }
            else {
                if (!getSecurityNumber().equals(a.getSecurityNumber()))
                    return false;
            }

            if (getSelfScanPrice() == null) {
                if (a.getSelfScanPrice() != null)
                    return false;
            }
            else {
                if (!getSelfScanPrice().equals(a.getSelfScanPrice()))
                    return false;
            }

            if (getSelfScanType() != a.getSelfScanType())
                return false;

            if (getSellPrice() == null) {
                if (a.getSellPrice() != null)
                    return false;
            }
            else {
                if (!getSellPrice().equals(a.getSellPrice()))
                    return false;
            }

            if (getSellingCompany() == null) {
                if (a.getSellingCompany() != null)
                    return false;
            }
            else {
                if (!getSellingCompany().equals(a.getSellingCompany()))
                    return false;
            }

            if (getSellingDepartmentCode() == null) {
                if (a.getSellingDepartmentCode() != null)
                    return false;
            }
            else {
                if (!getSellingDepartmentCode().equals(a.getSellingDepartmentCode()))
                    return false;
            }

            if (getSellingStore() == null) {
                if (a.getSellingStore() != null)
                    return false;
            }
            else {
                if (!getSellingStore().equals(a.getSellingStore()))
                    return false;
            }

            if (getSellingSubDepartmentCode() == null) {
                if (a.getSellingSubDepartmentCode() != null)
                    return false;
            }
            else {
                if (!getSellingSubDepartmentCode().equals(a.getSellingSubDepartmentCode()))
                    return false;
            }

            // Serial number is the only local object-valued property. Two lines with no serial
            // number set compare equal here.
            if (getSerialNumber() == null) {
                if (a.getSerialNumber() != null)
                    return false;
            }
            else {
                if (!getSerialNumber().equals(a.getSerialNumber()))
                    return false;
            }

            if (getServiceRequested() == null) {
                if (a.getServiceRequested() != null)
                    return false;
            }
            else {
                if (!getServiceRequested().equals(a.getServiceRequested()))
                    return false;
            }

            if (getSizeCode() == null) {
                if (a.getSizeCode() != null)
                    return false;
            }
            else {
                if (!getSizeCode().equals(a.getSizeCode()))
                    return false;
            }

            if (getSku() == null) {
                if (a.getSku() != null)
                    return false;
            }
            else {
                if (!getSku().equals(a.getSku()))
                    return false;
            }

            if (getStockQuantity() != a.getStockQuantity())
                return false;

            if (getSystemPrice() == null) {
                if (a.getSystemPrice() != null)
                    return false;
            }
            else {
                if (!getSystemPrice().equals(a.getSystemPrice()))
                    return false;
            }

            if (getTaxMethod() != a.getTaxMethod())
                return false;

            if (getTaxable() != a.getTaxable())
                return false;

            // Taxes form the third vector of child lines, after discounts and linked items.
            // flattenLinesImpl also posts these same child lines.
            if (getTaxes() == null) {
                if (a.getTaxes() != null)
                    return false;
            }
            else {
                if (!getTaxes().equals(a.getTaxes()))
                    return false;
            }

            if (getTenderRestrictions() == null) {
                if (a.getTenderRestrictions() != null)
                    return false;
            }
            else {
                if (!getTenderRestrictions().equals(a.getTenderRestrictions()))
                    return false;
            }

            if (getTotalDiscountableValue() == null) {
                if (a.getTotalDiscountableValue() != null)
                    return false;
            }
            else {
                if (!getTotalDiscountableValue().equals(a.getTotalDiscountableValue()))
                    return false;
            }

            if (getTransactionId() == null) {
                if (a.getTransactionId() != null)
                    return false;
            }
            else {
                if (!getTransactionId().equals(a.getTransactionId()))
                    return false;
            }

            if (getUseDiscount() != a.getUseDiscount())
                return false;

            if (getValcIDReason() == null) {
                if (a.getValcIDReason() != null)
                    return false;
            }
            else {
                if (!getValcIDReason().equals(a.getValcIDReason()))
                    return false;
            }

            if (getValue() == null) {
                if (a.getValue() != null)
                    return false;
            }
            else {
                if (!getValue().equals(a.getValue()))
                    return false;
            }

            if (getValueDiscountable() == null) {
                if (a.getValueDiscountable() != null)
                    return false;
            }
            else {
                if (!getValueDiscountable().equals(a.getValueDiscountable()))
                    return false;
            }

            if (getValueDiscountableForTax() == null) {
                if (a.getValueDiscountableForTax() != null)
                    return false;
            }
            else {
                if (!getValueDiscountableForTax().equals(a.getValueDiscountableForTax()))
                    return false;
            }

            if (getValueDiscounts() == null) {
                if (a.getValueDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueDiscounts().equals(a.getValueDiscounts()))
                    return false;
            }

            if (getValueDiscountsApportioned() == null) {
                if (a.getValueDiscountsApportioned() != null)
                    return false;
            }
            else {
                if (!getValueDiscountsApportioned().equals(a.getValueDiscountsApportioned()))
                    return false;
            }

            if (getValueExtendedAmountAllDiscounts() == null) {
                if (a.getValueExtendedAmountAllDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueExtendedAmountAllDiscounts().equals(a.getValueExtendedAmountAllDiscounts()))
                    return false;
            }

            if (getValueFromScale() == null) {
                if (a.getValueFromScale() != null)
                    return false;
            }
            else {
                if (!getValueFromScale().equals(a.getValueFromScale()))
                    return false;
            }

            if (getValueGross() == null) {
                if (a.getValueGross() != null)
                    return false;
            }
            else {
                if (!getValueGross().equals(a.getValueGross()))
                    return false;
            }

            if (getValueLoyaltyDiscounts() == null) {
                if (a.getValueLoyaltyDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueLoyaltyDiscounts().equals(a.getValueLoyaltyDiscounts()))
                    return false;
            }

            if (getValueNett() == null) {
                if (a.getValueNett() != null)
                    return false;
            }
            else {
                if (!getValueNett().equals(a.getValueNett()))
                    return false;
            }

            if (getValueNoDiscounts() == null) {
                if (a.getValueNoDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueNoDiscounts().equals(a.getValueNoDiscounts()))
                    return false;
            }

            if (getValuePromotionalDiscounts() == null) {
                if (a.getValuePromotionalDiscounts() != null)
                    return false;
            }
            else {
                if (!getValuePromotionalDiscounts().equals(a.getValuePromotionalDiscounts()))
                    return false;
            }

            if (getValueSavings() == null) {
                if (a.getValueSavings() != null)
                    return false;
            }
            else {
                if (!getValueSavings().equals(a.getValueSavings()))
                    return false;
            }

            if (getValueStaffDisc() == null) {
                if (a.getValueStaffDisc() != null)
                    return false;
            }
            else {
                if (!getValueStaffDisc().equals(a.getValueStaffDisc()))
                    return false;
            }

            if (getValueStaffDiscountable() == null) {
                if (a.getValueStaffDiscountable() != null)
                    return false;
            }
            else {
                if (!getValueStaffDiscountable().equals(a.getValueStaffDiscountable()))
                    return false;
            }

            if (getValueTaxable() == null) {
                if (a.getValueTaxable() != null)
                    return false;
            }
            else {
                if (!getValueTaxable().equals(a.getValueTaxable()))
                    return false;
            }

            if (getValueTaxes() == null) {
                if (a.getValueTaxes() != null)
                    return false;
            }
            else {
                if (!getValueTaxes().equals(a.getValueTaxes()))
                    return false;
            }

            // The voided flag is the last property checked. Getting past it means every listed
            // property matched.
            if (getVoided() != a.getVoided())
                return false;
        }
        finally {
            // The marker is cleared on every exit, including each early return of false and any
            // exception thrown by a property's equals. Without this, a later comparison against
            // the same object would stop at the recursion check and wrongly return true.
            recursive = null;
        }

        return true;
    }

    /**
     * The deprecation suppression covers the boxing constructors new Boolean, new Integer, new
     * Double and new Short used throughout this method.
     */
    @SuppressWarnings("deprecation")
    public int hashCode()
    {
        // The hash starts at 0 and XORs in one hash per property. The order of the steps therefore
        // does not change the result, and an absent object property adds nothing. XOR can never
        // overflow, so any int is a valid result.
        int hash = 0;

        // Uses the same getters as equals, except discounts, linkedItems, parent, parentSale,
        // parentTransaction, refundLine and taxes. Leaving properties out still gives equal lines
        // equal hashes, and this method never calls hashCode on those seven values.
        if (getETopUpId() != null)
            hash ^= getETopUpId().hashCode();
        if (getAccountAmount() != null)
            hash ^= getAccountAmount().hashCode();
        if (getAccountBalance() != null)
            hash ^= getAccountBalance().hashCode();
        if (getAccountCurrencyCode() != null)
            hash ^= getAccountCurrencyCode().hashCode();
        if (getAccountCurrencySymbol() != null)
            hash ^= getAccountCurrencySymbol().hashCode();
        // A Boolean hashes to 1231 for true and 1237 for false. Two flags that are both true
        // cancel out, because 1231 ^ 1231 = 0. One true and one false leave 1231 ^ 1237 = 26.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        if (getAuthorizationNumber() != null)
            hash ^= getAuthorizationNumber().hashCode();
        hash ^= new Boolean(getBalanceAdjustmentLine()).hashCode();
        // An Integer hashes to its own value, so a barcode usage of 3 contributes 3. If bonus
        // points are also 3, the two contributions cancel to 0.
        hash ^= new Integer(getBarcodeUsage()).hashCode();
        hash ^= new Integer(getBonusPoints()).hashCode();
        if (getCardNumber() != null)
            hash ^= getCardNumber().hashCode();
        if (getCreationTimestamp() != null)
            hash ^= getCreationTimestamp().hashCode();
        if (getDescription() != null)
            hash ^= getDescription().hashCode();
        hash ^= new Boolean(getDiscountable()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getEodMarkdownDiscount() != null)
            hash ^= getEodMarkdownDiscount().hashCode();
        // A Double hashes as the XOR of the high and low halves of its bit pattern. An exchange
        // rate of 0.0 contributes 0, and 1.0 contributes 0x3FF00000.
        hash ^= new Double(getExchangeRate()).hashCode();
        hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
        if (getExpiryDate() != null)
            hash ^= getExpiryDate().hashCode();
        hash ^= new Boolean(getForeignCurrency()).hashCode();
        hash ^= new Double(getFractionalQuantity()).hashCode();
        hash ^= new Boolean(getGiftReceipt()).hashCode();
        if (getGiftReceiptBarcode() != null)
            hash ^= getGiftReceiptBarcode().hashCode();
        hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
        hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
        if (getIssuer() != null)
            hash ^= getIssuer().hashCode();
        if (getLevel5() != null)
            hash ^= getLevel5().hashCode();
        if (getLineIndicators() != null)
            hash ^= getLineIndicators().hashCode();
        hash ^= new Boolean(getLineRefund()).hashCode();
        if (getLocalNcuMedia() != null)
            hash ^= getLocalNcuMedia().hashCode();
        hash ^= new Boolean(getLotteryItem()).hashCode();
        hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
        if (getMaskedCardNumber() != null)
            hash ^= getMaskedCardNumber().hashCode();
        hash ^= new Double(getMeasure()).hashCode();
        hash ^= new Integer(getMerchandisingFormat()).hashCode();
        if (getMobileTelephone() != null)
            hash ^= getMobileTelephone().hashCode();
        if (getNcuOrEuroValueDue() != null)
            hash ^= getNcuOrEuroValueDue().hashCode();
        if (getNewAccountBalance() != null)
            hash ^= getNewAccountBalance().hashCode();
        if (getNewLocalBalance() != null)
            hash ^= getNewLocalBalance().hashCode();
        if (getNonContributableValue() != null)
            hash ^= getNonContributableValue().hashCode();
        hash ^= new Boolean(getOffline()).hashCode();
        if (getOrigTxnDetail() != null)
            hash ^= getOrigTxnDetail().hashCode();
        if (getOriginalBarcode() != null)
            hash ^= getOriginalBarcode().hashCode();
        if (getOriginalCompanyCode() != null)
            hash ^= getOriginalCompanyCode().hashCode();
        // A Short hashes to its own value, just as an Integer does.
        hash ^= new Short(getOriginalDetailNumber()).hashCode();
        hash ^= new Integer(getOriginalQuantity()).hashCode();
        if (getOriginalStoreCode() != null)
            hash ^= getOriginalStoreCode().hashCode();
        if (getOriginalTillID() != null)
            hash ^= getOriginalTillID().hashCode();
        hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
        if (getOverrideOperator() != null)
            hash ^= getOverrideOperator().hashCode();
        if (getPlu() != null)
            hash ^= getPlu().hashCode();
        if (getPosEngine() != null)
            hash ^= getPosEngine().hashCode();
        if (getPreSaving() != null)
            hash ^= getPreSaving().hashCode();
        if (getPriceDiscountable() != null)
            hash ^= getPriceDiscountable().hashCode();
        hash ^= new Boolean(getPriceOverridden()).hashCode();
        hash ^= new Boolean(getPriceOverriddenDown()).hashCode();
        if (getPriceSold() != null)
            hash ^= getPriceSold().hashCode();
        hash ^= new Integer(getPromotionPoints()).hashCode();
        hash ^= new Integer(getQuantity()).hashCode();
        hash ^= new Integer(getQuantityRefunded()).hashCode();
        if (getReason() != null)
            hash ^= getReason().hashCode();
        hash ^= new Boolean(getResellable()).hashCode();
        hash ^= new Integer(getSaleLineIndex()).hashCode();
        if (getSaving() != null)
            hash ^= getSaving().hashCode();
        hash ^= new Boolean(getScanned()).hashCode();
        if (getSecurityNumber() != null)
            hash ^= getSecurityNumber().hashCode();
        if (getSelfScanPrice() != null)
            hash ^= getSelfScanPrice().hashCode();
        hash ^= new Integer(getSelfScanType()).hashCode();
        if (getSellPrice() != null)
            hash ^= getSellPrice().hashCode();
        if (getSellingCompany() != null)
            hash ^= getSellingCompany().hashCode();
        if (getSellingDepartmentCode() != null)
            hash ^= getSellingDepartmentCode().hashCode();
        if (getSellingStore() != null)
            hash ^= getSellingStore().hashCode();
        if (getSellingSubDepartmentCode() != null)
            hash ^= getSellingSubDepartmentCode().hashCode();
        // The local serial number takes part only when it is set; a null leaves the hash
        // unchanged.
        if (getSerialNumber() != null)
            hash ^= getSerialNumber().hashCode();
        if (getServiceRequested() != null)
            hash ^= getServiceRequested().hashCode();
        if (getSizeCode() != null)
            hash ^= getSizeCode().hashCode();
        if (getSku() != null)
            hash ^= getSku().hashCode();
        hash ^= new Double(getStockQuantity()).hashCode();
        if (getSystemPrice() != null)
            hash ^= getSystemPrice().hashCode();
        hash ^= new Integer(getTaxMethod()).hashCode();
        hash ^= new Boolean(getTaxable()).hashCode();
        if (getTenderRestrictions() != null)
            hash ^= getTenderRestrictions().hashCode();
        if (getTotalDiscountableValue() != null)
            hash ^= getTotalDiscountableValue().hashCode();
        if (getTransactionId() != null)
            hash ^= getTransactionId().hashCode();
        hash ^= new Boolean(getUseDiscount()).hashCode();
        if (getValcIDReason() != null)
            hash ^= getValcIDReason().hashCode();
        if (getValue() != null)
            hash ^= getValue().hashCode();
        if (getValueDiscountable() != null)
            hash ^= getValueDiscountable().hashCode();
        if (getValueDiscountableForTax() != null)
            hash ^= getValueDiscountableForTax().hashCode();
        if (getValueDiscounts() != null)
            hash ^= getValueDiscounts().hashCode();
        if (getValueDiscountsApportioned() != null)
            hash ^= getValueDiscountsApportioned().hashCode();
        if (getValueExtendedAmountAllDiscounts() != null)
            hash ^= getValueExtendedAmountAllDiscounts().hashCode();
        if (getValueFromScale() != null)
            hash ^= getValueFromScale().hashCode();
        if (getValueGross() != null)
            hash ^= getValueGross().hashCode();
        if (getValueLoyaltyDiscounts() != null)
            hash ^= getValueLoyaltyDiscounts().hashCode();
        if (getValueNett() != null)
            hash ^= getValueNett().hashCode();
        if (getValueNoDiscounts() != null)
            hash ^= getValueNoDiscounts().hashCode();
        if (getValuePromotionalDiscounts() != null)
            hash ^= getValuePromotionalDiscounts().hashCode();
        if (getValueSavings() != null)
            hash ^= getValueSavings().hashCode();
        if (getValueStaffDisc() != null)
            hash ^= getValueStaffDisc().hashCode();
        if (getValueStaffDiscountable() != null)
            hash ^= getValueStaffDiscountable().hashCode();
        if (getValueTaxable() != null)
            hash ^= getValueTaxable().hashCode();
        if (getValueTaxes() != null)
            hash ^= getValueTaxes().hashCode();
        // The voided flag adds one more Boolean term, 1231 or 1237, as the final step.
        hash ^= new Boolean(getVoided()).hashCode();

        return hash;
    }

    /**
     * Resolves a property by name, or by a dotted path that walks into nested data. The flattening
     * code uses paths of the same dotted form when it reads from the transaction.
     */
    public Object getValue(String id)
    {
        // The id must not be null, because indexOf on a null reference throws
        // NullPointerException. Only the first dot matters here; later dots are handled by the
        // nested object.
        int ix = id.indexOf('.');

        // Example: for "sku.skuCode" the dot is at index 3, so the head is "sku" and the tail is
        // "skuCode". For "endData.store.companyCode" the head is "endData", and
        // "store.companyCode" is passed on whole.
        if (ix >= 0) {
            // The head has no dot, so this nested call goes through the name table below, or to
            // the superclass for a name it does not know.
            Object obj = getValue(id.substring(0, ix));
            // Only an IData can resolve the tail. If the head is null or any other kind of object,
            // control falls through to the superclass lookup with the full dotted id.
            if (obj instanceof IData)
                return ((IData) obj).getValue(id.substring(ix + 1));
        }
        else {
            // Names are matched case-sensitively and in spelled-out form. This first key keeps its
            // leading capitals, so "eTopUpId" would not match here.
            if (id.equals("ETopUpId"))
                return getETopUpId();
            if (id.equals("accountAmount"))
                return getAccountAmount();
            if (id.equals("accountBalance"))
                return getAccountBalance();
            if (id.equals("accountCurrencyCode"))
                return getAccountCurrencyCode();
            if (id.equals("accountCurrencySymbol"))
                return getAccountCurrencySymbol();
            // Primitive properties come back boxed as Boolean, Integer, Double or Short, because
            // the method returns Object.
            if (id.equals("adjustStock"))
                return new Boolean(getAdjustStock());
            if (id.equals("applyToTotal"))
                return new Boolean(getApplyToTotal());
            if (id.equals("applyToTransactionTotal"))
                return new Boolean(getApplyToTransactionTotal());
            if (id.equals("authorizationNumber"))
                return getAuthorizationNumber();
            if (id.equals("balanceAdjustmentLine"))
                return new Boolean(getBalanceAdjustmentLine());
            // The local properties sit among the inherited ones in this table, so callers cannot
            // tell them apart by lookup.
            if (id.equals("barcodeUsage"))
                return new Integer(getBarcodeUsage());
            if (id.equals("bonusPoints"))
                return new Integer(getBonusPoints());
            if (id.equals("cardNumber"))
                return getCardNumber();
            if (id.equals("creationTimestamp"))
                return getCreationTimestamp();
            if (id.equals("description"))
                return getDescription();
            if (id.equals("discountable"))
                return new Boolean(getDiscountable());
            if (id.equals("discounts"))
                return getDiscounts();
            if (id.equals("earnPoints"))
                return new Integer(getEarnPoints());
            if (id.equals("endData"))
                return getEndData();
            if (id.equals("eodMarkdownDiscount"))
                return getEodMarkdownDiscount();
            if (id.equals("exchangeRate"))
                return new Double(getExchangeRate());
            if (id.equals("excludedFromPromotions"))
                return new Boolean(getExcludedFromPromotions());
            if (id.equals("expiryDate"))
                return getExpiryDate();
            if (id.equals("foreignCurrency"))
                return new Boolean(getForeignCurrency());
            if (id.equals("fractionalQuantity"))
                return new Double(getFractionalQuantity());
            if (id.equals("giftReceipt"))
                return new Boolean(getGiftReceipt());
            if (id.equals("giftReceiptBarcode"))
                return getGiftReceiptBarcode();
            if (id.equals("giftReceiptPrinted"))
                return new Boolean(getGiftReceiptPrinted());
            if (id.equals("hasRefundedTaxes"))
                return new Boolean(getHasRefundedTaxes());
            if (id.equals("issuer"))
                return getIssuer();
            if (id.equals("level5"))
                return getLevel5();
            if (id.equals("lineIndicators"))
                return getLineIndicators();
            if (id.equals("lineRefund"))
                return new Boolean(getLineRefund());
            if (id.equals("linkedItems"))
                return getLinkedItems();
            if (id.equals("localNcuMedia"))
                return getLocalNcuMedia();
            if (id.equals("lotteryItem"))
                return new Boolean(getLotteryItem());
            if (id.equals("lotteryPayoutItem"))
                return new Boolean(getLotteryPayoutItem());
            if (id.equals("maskedCardNumber"))
                return getMaskedCardNumber();
            if (id.equals("measure"))
                return new Double(getMeasure());
            if (id.equals("merchandisingFormat"))
                return new Integer(getMerchandisingFormat());
            if (id.equals("mobileTelephone"))
                return getMobileTelephone();
            if (id.equals("ncuOrEuroValueDue"))
                return getNcuOrEuroValueDue();
            if (id.equals("newAccountBalance"))
                return getNewAccountBalance();
            if (id.equals("newLocalBalance"))
                return getNewLocalBalance();
            if (id.equals("nonContributableValue"))
                return getNonContributableValue();
            if (id.equals("offline"))
                return new Boolean(getOffline());
            if (id.equals("origTxnDetail"))
                return getOrigTxnDetail();
            if (id.equals("originalBarcode"))
                return getOriginalBarcode();
            if (id.equals("originalCompanyCode"))
                return getOriginalCompanyCode();
            // The original detail number is returned as a Short, matching its boxing in hashCode.
            if (id.equals("originalDetailNumber"))
                return new Short(getOriginalDetailNumber());
            if (id.equals("originalQuantity"))
                return new Integer(getOriginalQuantity());
            if (id.equals("originalStoreCode"))
                return getOriginalStoreCode();
            if (id.equals("originalTillID"))
                return getOriginalTillID();
            if (id.equals("originalTransactionNumber"))
                return new Integer(getOriginalTransactionNumber());
            if (id.equals("overrideOperator"))
                return getOverrideOperator();
            // The parent links are reachable by name here, even though hashCode and toString skip
            // them.
            if (id.equals("parent"))
                return getParent();
            if (id.equals("parentSale"))
                return getParentSale();
            if (id.equals("parentTransaction"))
                return getParentTransaction();
            if (id.equals("plu"))
                return getPlu();
            if (id.equals("posEngine"))
                return getPosEngine();
            if (id.equals("preSaving"))
                return getPreSaving();
            if (id.equals("priceDiscountable"))
                return getPriceDiscountable();
            if (id.equals("priceOverridden"))
                return new Boolean(getPriceOverridden());
            if (id.equals("priceOverriddenDown"))
                return new Boolean(getPriceOverriddenDown());
            if (id.equals("priceSold"))
                return getPriceSold();
            if (id.equals("promotionPoints"))
                return new Integer(getPromotionPoints());
            if (id.equals("quantity"))
                return new Integer(getQuantity());
            if (id.equals("quantityRefunded"))
                return new Integer(getQuantityRefunded());
            if (id.equals("reason"))
                return getReason();
            if (id.equals("refundLine"))
                return getRefundLine();
            if (id.equals("resellable"))
                return new Boolean(getResellable());
            if (id.equals("saleLineIndex"))
                return new Integer(getSaleLineIndex());
            if (id.equals("saving"))
                return getSaving();
            if (id.equals("scanned"))
                return new Boolean(getScanned());
            if (id.equals("securityNumber"))
                return getSecurityNumber();
            if (id.equals("selfScanPrice"))
                return getSelfScanPrice();
            if (id.equals("selfScanType"))
                return new Integer(getSelfScanType());
            if (id.equals("sellPrice"))
                return getSellPrice();
            if (id.equals("sellingCompany"))
                return getSellingCompany();
            if (id.equals("sellingDepartmentCode"))
                return getSellingDepartmentCode();
            if (id.equals("sellingStore"))
                return getSellingStore();
            if (id.equals("sellingSubDepartmentCode"))
                return getSellingSubDepartmentCode();
            if (id.equals("serialNumber"))
                return getSerialNumber();
            if (id.equals("serviceRequested"))
                return getServiceRequested();
            if (id.equals("sizeCode"))
                return getSizeCode();
            if (id.equals("sku"))
                return getSku();
            if (id.equals("stockQuantity"))
                return new Double(getStockQuantity());
            if (id.equals("systemPrice"))
                return getSystemPrice();
            if (id.equals("taxMethod"))
                return new Integer(getTaxMethod());
            if (id.equals("taxable"))
                return new Boolean(getTaxable());
            if (id.equals("taxes"))
                return getTaxes();
            if (id.equals("tenderRestrictions"))
                return getTenderRestrictions();
            if (id.equals("totalDiscountableValue"))
                return getTotalDiscountableValue();
            if (id.equals("transactionId"))
                return getTransactionId();
            if (id.equals("useDiscount"))
                return new Boolean(getUseDiscount());
            if (id.equals("valcIDReason"))
                return getValcIDReason();
            // This calls the no-argument getValue overload, not this method, so looking up "value"
            // does not recurse.
            if (id.equals("value"))
                return getValue();
            if (id.equals("valueDiscountable"))
                return getValueDiscountable();
            if (id.equals("valueDiscountableForTax"))
                return getValueDiscountableForTax();
            if (id.equals("valueDiscounts"))
                return getValueDiscounts();
            if (id.equals("valueDiscountsApportioned"))
                return getValueDiscountsApportioned();
            if (id.equals("valueExtendedAmountAllDiscounts"))
                return getValueExtendedAmountAllDiscounts();
            if (id.equals("valueFromScale"))
                return getValueFromScale();
            if (id.equals("valueGross"))
                return getValueGross();
            if (id.equals("valueLoyaltyDiscounts"))
                return getValueLoyaltyDiscounts();
            if (id.equals("valueNett"))
                return getValueNett();
            if (id.equals("valueNoDiscounts"))
                return getValueNoDiscounts();
            if (id.equals("valuePromotionalDiscounts"))
                return getValuePromotionalDiscounts();
            if (id.equals("valueSavings"))
                return getValueSavings();
            if (id.equals("valueStaffDisc"))
                return getValueStaffDisc();
            if (id.equals("valueStaffDiscountable"))
                return getValueStaffDiscountable();
            if (id.equals("valueTaxable"))
                return getValueTaxable();
            if (id.equals("valueTaxes"))
                return getValueTaxes();
            // Names not matched above, such as a mistyped property, fall through to the superclass
            // lookup below.
            if (id.equals("voided"))
                return new Boolean(getVoided());
        }

        // Also reached for a dotted id whose head did not resolve to an IData. In that case the
        // superclass receives the whole path.
        return super.getValue(id);
    }

    /**
     * Appends posting records to posts in three passes. The order of the calls fixes where this
     * line's own record lands relative to its child lines.
     */
    public void flatten(Vector posts, ITransaction txn, IData flatten)
    {
        // The first pass posts child lines whose getPostBeforeHeader is true, so they come before
        // this line's record.
        flattenLinesImpl(posts, txn, flatten, true);
        // Posts this line's own TxnDetailData between the two passes over child lines.
        flattenImpl(posts, txn, flatten);
        // The second pass posts the remaining child lines, those flagged false, after this line's
        // record. Each child line therefore posts exactly once, in one of the two passes.
        flattenLinesImpl(posts, txn, flatten, false);
    }

    /**
     * Builds the TxnDetailData for this line. Header values are taken from the transaction and
     * line values from this object, and anything absent is replaced with 0, null or
     * ScaledNumber.ZERO.
     */
    private void flattenImpl(Vector posts, ITransaction txn, IData flatten)
    {
        // A new record is built for each call, so flattening the same line twice builds two
        // records.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Company, store, till, transaction number and operator are read from the transaction by
        // dotted path, not from this line. A path that yields a non-String value fails the cast
        // with ClassCastException.
        _dTxnDetail.companyCode = (String) txn.getValue("endData.store.companyCode");
        // With no end data, the detail number posts as 0. The cast to short keeps only the low 16
        // bits, so if the end data returned an int detail of 70000 it would post as 4464.
        _dTxnDetail.detailNumber = getEndData() == null ? 0 : (short) getEndData().getDetail();
        _dTxnDetail.storeCode = (String) txn.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) txn.getValue("endData.till.tillNumber");
        // getValue returns Object, so the transaction number goes through
        // FlattenHelper.unwrapInteger instead of the plain String casts used for the other header
        // values.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(txn.getValue("endData.transactionNumber"));
        // The line record takes the transaction's action, not a separate one of its own.
        _dTxnDetail._action = txn.action();
        _dTxnDetail._opaqueData = null;
        // Key fields and action are set before this call, and every other field is set after it on
        // the object the call returns. Keep that split: if the returned object is not the one
        // passed in, anything set afterwards on the original would not reach posts.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
        // Every SKU-derived field is guarded against a missing SKU in the same way. Here the bill
        // of materials reference posts as null when there is no SKU.
        _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.description = getDescription();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemScanned = getScanned();
        // itemUnknown is always false for this line type, whatever the line holds.
        _dTxnDetail.itemUnknown = false;
        _dTxnDetail.itemVoid = getVoided();
        // The level also comes from the end data and is narrowed to short, in the same way as the
        // detail and parent numbers.
        _dTxnDetail.level = getEndData() == null ? 0 : (short) getEndData().getLevel();
        _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
        // Both level5ID and sellingDepartmentCode receive the selling department code. The level5
        // object supplies only the company code and the two type numbers, which become null and 0
        // when it is absent.
        _dTxnDetail.level5ID = getSellingDepartmentCode();
        _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code, or null when no override operator is
        // set on the line.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code is read from the transaction's end data, unlike the manager code
        // above, which comes from this line.
        _dTxnDetail.operatorOperatorCode = (String) txn.getValue("endData.operator.operatorCode");
        _dTxnDetail.origBarcode = getOriginalBarcode();
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        // The parent number comes from the end data and posts as 0 without it, just as the detail
        // and level do.
        _dTxnDetail.parentNumber = getEndData() == null ? 0 : (short) getEndData().getParent();
        _dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
        // Money amounts are converted with scaledNumberValue. An absent amount posts as
        // ScaledNumber.ZERO rather than null, so the record always carries a number for these
        // fields.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO
                                                                       : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        // Only the whole quantity is posted; the fractional quantity that equals compares is not
        // written into the record.
        _dTxnDetail.quantitySold = getQuantity();
        // Guarded at two levels: a missing reason and a reason without a type both give null. The
        // reason code below needs only the first check.
        _dTxnDetail.reasonReasonTypeReasonType =
            getReason() == null || getReason().getReasonType() == null ? null
                                                                       : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // The sale date is the line's own creation timestamp, not a date read from the
        // transaction.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // A sales person code is posted only when both the end data and its sales person are
        // present; otherwise it is null.
        _dTxnDetail.salesPersonCode =
            getEndData() == null || getEndData().getSalesPerson() == null ? null
                                                                          : getEndData().getSalesPerson().getCode();
        // Unlike the other money amounts, a missing self-scan price posts as null instead of
        // ScaledNumber.ZERO.
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        // The size code comes from the PLU. The line's own getSizeCode, which equals compares, is
        // not read here.
        _dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
        _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
        _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
        // Without a SKU, the owner type posts as 0, while the SKU code and owner post as null.
        _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
        _dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
        _dTxnDetail.transLineTypeTransLineType = 58; // line type code of a gift card top-up credit line
        // Unit of measure needs both the SKU and its unit of measure to be present; otherwise it
        // posts as null.
        _dTxnDetail.unitOfMeasure =
            getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
        _dTxnDetail.valcIDReason = getValcIDReason();
        // valueLine is the line value, while valueLineAllDiscounts takes the extended amount after
        // all discounts. Both post as ScaledNumber.ZERO when absent.
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts =
            getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO
                                                         : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Flattens the child lines held in this line's three vectors into posts. The pre flag selects
     * which of them this pass handles.
     */
    private void flattenLinesImpl(Vector posts, ITransaction txn, IData flatten, boolean pre)
    {
        // A null vector is skipped, so a line with no discounts posts none. Elements are visited
        // in vector order, which fixes their order in posts.
        Vector v = getDiscounts();
        if (v != null) {
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                // Each element is cast to ITransLine, so a vector holding any other kind of object
                // fails here with ClassCastException.
                ITransLine tl = (ITransLine) e.nextElement();
                // Only children whose flag equals pre are flattened in this pass. Across the two
                // passes in flatten, each child posts once.
                if (tl.getPostBeforeHeader() == pre)
                    tl.flatten(posts, txn, flatten);
            }
        }

        // Linked items are handled after all discounts in the same pass. Within one pass,
        // discounts therefore precede linked items, which precede taxes.
        v = getLinkedItems();
        if (v != null) {
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                ITransLine tl = (ITransLine) e.nextElement();
                if (tl.getPostBeforeHeader() == pre)
                    tl.flatten(posts, txn, flatten);
            }
        }

        // Tax lines come last within each pass.
        v = getTaxes();
        if (v != null) {
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                ITransLine tl = (ITransLine) e.nextElement();
                if (tl.getPostBeforeHeader() == pre)
                    tl.flatten(posts, txn, flatten);
            }
        }
    }

    /**
     * Reads the local field directly; no superclass state is involved.
     */
    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }

    /**
     * Stores the new value first and then notifies listeners, so a listener reading the property
     * sees the new value.
     */
    public void setBarcodeUsage(int value)
    {
        // The old value is captured before the assignment so the event can report it.
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        // Setting the same value again sends no event.
        if (_oldValue != value) {
            // When nobody is listening, no event is fired and the old and new values are not
            // boxed.
            if (hasListeners()) {
                // The old and new values are boxed as Integer because the event carries objects.
                firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
            }
        }
    }

    /**
     * Reads the local flag directly.
     */
    public boolean getLotteryItem()
    {
        return lotteryItem;
    }

    /**
     * Same pattern as setBarcodeUsage: the event fires only on an actual change and only when
     * listeners exist.
     */
    public void setLotteryItem(boolean value)
    {
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        if (_oldValue != value) {
            if (hasListeners()) {
                firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
            }
        }
    }

    /**
     * Reads the local payout flag directly.
     */
    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }

    /**
     * Same change-then-notify pattern, with the property name "lotteryPayoutItem" used in the
     * event.
     */
    public void setLotteryPayoutItem(boolean value)
    {
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        if (_oldValue != value) {
            if (hasListeners()) {
                firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
            }
        }
    }

    /**
     * Returns the local field, which is null until it is set.
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Unlike the three setters above, there is no old-versus-new comparison here. With listeners
     * present, every call reaches firePropertyChange, even one that passes the same string again,
     * and either value may be null.
     */
    public void setSerialNumber(String value)
    {
        String _oldValue = serialNumber;
        serialNumber = value;
        if (hasListeners()) {
            firePropertyChange("serialNumber", _oldValue, value);
        }
    }

    /**
     * Builds a single colon-separated line of name=value pairs for the properties, in alphabetical
     * order.
     */
    public String toString()
    {
        // String concatenation prints an absent object property as "null" and otherwise uses each
        // value's own toString. The same seven getters that hashCode skips are left out here, so
        // their values are never printed.
        return "TransLineGiftCardTopUpCredit:ETopUpId=" + getETopUpId() + ":accountAmount=" + getAccountAmount() +
               ":accountBalance=" + getAccountBalance() + ":accountCurrencyCode=" + getAccountCurrencyCode() +
               ":accountCurrencySymbol=" + getAccountCurrencySymbol() + ":adjustStock=" + getAdjustStock() +
               ":applyToTotal=" + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal() +
               ":authorizationNumber=" + getAuthorizationNumber() + ":balanceAdjustmentLine=" +
               getBalanceAdjustmentLine() + ":barcodeUsage=" + getBarcodeUsage() + ":bonusPoints=" + getBonusPoints() +
               ":cardNumber=" + getCardNumber() + ":creationTimestamp=" + getCreationTimestamp() + ":description=" +
               getDescription() + ":discountable=" + getDiscountable() + ":earnPoints=" + getEarnPoints() +
               ":endData=" + getEndData() + ":eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":exchangeRate=" +
               getExchangeRate() + ":excludedFromPromotions=" + getExcludedFromPromotions() + ":expiryDate=" +
               getExpiryDate() + ":foreignCurrency=" + getForeignCurrency() + ":fractionalQuantity=" +
               getFractionalQuantity() + ":giftReceipt=" + getGiftReceipt() + ":giftReceiptBarcode=" +
               getGiftReceiptBarcode() + ":giftReceiptPrinted=" + getGiftReceiptPrinted() + ":hasRefundedTaxes=" +
               getHasRefundedTaxes() + ":issuer=" + getIssuer() + ":level5=" + getLevel5() + ":lineIndicators=" +
               getLineIndicators() + ":lineRefund=" + getLineRefund() + ":localNcuMedia=" + getLocalNcuMedia() +
               ":lotteryItem=" + getLotteryItem() + ":lotteryPayoutItem=" + getLotteryPayoutItem() +
               ":maskedCardNumber=" + getMaskedCardNumber() + ":measure=" + getMeasure() + ":merchandisingFormat=" +
               getMerchandisingFormat() + ":mobileTelephone=" + getMobileTelephone() + ":ncuOrEuroValueDue=" +
               getNcuOrEuroValueDue() + ":newAccountBalance=" + getNewAccountBalance() + ":newLocalBalance=" +
               getNewLocalBalance() + ":nonContributableValue=" + getNonContributableValue() + ":offline=" +
               getOffline() + ":origTxnDetail=" + getOrigTxnDetail() + ":originalBarcode=" + getOriginalBarcode() +
               ":originalCompanyCode=" + getOriginalCompanyCode() + ":originalDetailNumber=" +
               getOriginalDetailNumber() + ":originalQuantity=" + getOriginalQuantity() + ":originalStoreCode=" +
               getOriginalStoreCode() + ":originalTillID=" + getOriginalTillID() + ":originalTransactionNumber=" +
               getOriginalTransactionNumber() + ":overrideOperator=" + getOverrideOperator() + ":plu=" + getPlu() +
               ":posEngine=" + getPosEngine() + ":preSaving=" + getPreSaving() + ":priceDiscountable=" +
               getPriceDiscountable() + ":priceOverridden=" + getPriceOverridden() + ":priceOverriddenDown=" +
               getPriceOverriddenDown() + ":priceSold=" + getPriceSold() + ":promotionPoints=" + getPromotionPoints() +
               ":quantity=" + getQuantity() + ":quantityRefunded=" + getQuantityRefunded() + ":reason=" + getReason() +
               ":resellable=" + getResellable() + ":saleLineIndex=" + getSaleLineIndex() + ":saving=" + getSaving() +
               ":scanned=" + getScanned() + ":securityNumber=" + getSecurityNumber() + ":selfScanPrice=" +
               getSelfScanPrice() + ":selfScanType=" + getSelfScanType() + ":sellPrice=" + getSellPrice() +
               ":sellingCompany=" + getSellingCompany() + ":sellingDepartmentCode=" + getSellingDepartmentCode() +
               ":sellingStore=" + getSellingStore() + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
               ":serialNumber=" + getSerialNumber() + ":serviceRequested=" + getServiceRequested() + ":sizeCode=" +
               getSizeCode() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity() + ":systemPrice=" +
               getSystemPrice() + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable() + ":tenderRestrictions=" +
               getTenderRestrictions() + ":totalDiscountableValue=" + getTotalDiscountableValue() + ":transactionId=" +
               getTransactionId() + ":useDiscount=" + getUseDiscount() + ":valcIDReason=" + getValcIDReason() +
               ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":valueDiscountableForTax=" +
               getValueDiscountableForTax() + ":valueDiscounts=" + getValueDiscounts() + ":valueDiscountsApportioned=" +
               getValueDiscountsApportioned() + ":valueExtendedAmountAllDiscounts=" +
               getValueExtendedAmountAllDiscounts() + ":valueFromScale=" + getValueFromScale() + ":valueGross=" +
               getValueGross() + ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":valueNett=" +
               getValueNett() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valuePromotionalDiscounts=" +
               getValuePromotionalDiscounts() + ":valueSavings=" + getValueSavings() + ":valueStaffDisc=" +
               getValueStaffDisc() + ":valueStaffDiscountable=" + getValueStaffDiscountable() + ":valueTaxable=" +
               getValueTaxable() + ":valueTaxes=" + getValueTaxes() + ":voided=" + getVoided();
    }

}
