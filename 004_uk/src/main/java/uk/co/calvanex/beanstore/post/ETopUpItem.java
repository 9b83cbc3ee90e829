/*
 * Models a top-up sale line inside a transaction and turns it into rows for posting. It extends
 * the base top-up item with four fields of its own: a barcode usage count, two lottery flags and a
 * serial number, each with a setter that reports changes to listeners. equals, hashCode, getValue
 * and toString all read state through getters, so values held in the superclasses are covered
 * alongside the fields declared here. flatten writes this line's detail row and top-up row between
 * two passes over its discounts, linked items and taxes: children flagged to post before the
 * header are written first and the rest after. The only shared mutable state apart from the
 * properties is the recursive field, which equals sets for the length of one call.
 */
package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.server.ETopUpData;
import uk.co.calvanex.beanstore.server.TxnDetailData;

/**
 * The class has the same simple name as the class it extends, so the superclass is written fully
 * qualified. Every unqualified ETopUpItem in this file, including the instanceof check and the
 * cast in equals, means this subclass and not the base class.
 */
public class ETopUpItem extends uk.co.calvanex.beanstore.etopup.ETopUpItem implements
        uk.co.calvanex.system.iface.ITransLine, uk.co.calvanex.util.ICloneable {

	/**
	 * Serialized streams carry this number. Changing it makes instances written with the current
	 * value fail to deserialize with InvalidClassException, so it should move only when the
	 * serialized form changes in an incompatible way.
	 */
	private static final long serialVersionUID = 2L;

    /**
     * Starts at 0. equals, hashCode, getValue and toString all read it, but flattenImpl does not
     * copy it into either posted record, so it lives only on the in-memory line.
     */
    protected int barcodeUsage=0;
	/**
	 * Starts false. Like lotteryPayoutItem below, it takes part in equality, hashing, lookup by
	 * name and the text form, but neither flattened record carries it.
	 */
	protected boolean lotteryItem=false;
	protected boolean lotteryPayoutItem=false;
	/**
	 * Stays null until setSerialNumber is called. flattenImpl copies it into the detail record's
	 * serialNumber. The separate top-up serial number from getETopUpSerialNumber is compared and
	 * printed but is not written to either record.
	 */
	protected String serialNumber=null;

    /**
     * Holds the object that equals on this instance is currently comparing against, and is null
     * outside a call. If comparing this line with obj leads, through some nested property, back to
     * this.equals(obj), the inner call finds obj already recorded and answers true. That ends the
     * cycle and leaves the final answer to the outer call.
     */
    private Object recursive;

    /**
     * The body is empty, so a PosException can only come from the superclass's no-argument
     * constructor. The fields declared here keep their declared defaults: 0, false, false and
     * null.
     */
    public ETopUpItem() throws uk.co.calvanex.system.error.PosException {
    }

    /**
     * Hands the line index, the item record and the stock and total flags straight to the
     * superclass. The four fields declared here stay at their defaults, so a caller that needs a
     * serial number or a lottery flag must call the setters afterwards.
     */
    public ETopUpItem(int lineIndex, uk.co.calvanex.beanstore.posbase.IPlu plu, boolean adjustStock, boolean applyToTotal) throws uk.co.calvanex.system.error.PosException {
        super(lineIndex, plu, adjustStock, applyToTotal);
    }

    /**
     * Returns whatever the superclass clone produces. How deep that copy goes, and whether the
     * fields declared here and the recursive marker are carried across, is decided there and not
     * in this class.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Compares every listed property one at a time through its getter and returns false at the
     * first difference. Object properties are compared null-safely and primitives with !=. The
     * top-up properties come first, then the rest in alphabetical order. A property that a
     * subclass getter overrides is compared by that getter's result, not by the stored field.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // instanceof is false for null, so a null argument returns false here. An instance of the
        // base top-up class that is not this subclass is also rejected, even when all its values
        // match.
        if (!(obj instanceof ETopUpItem))
            return false;
        // This returns true only while an outer equals on this same instance is comparing against
        // the same obj. An unrelated call never sees a non-null recursive, because the finally
        // block clears it.
        if (obj==recursive)
            return true;
        // The marker is set before any property is read, so nested calls can see it. The
        // try/finally resets it on every exit path: the final true, each early false, and any
        // exception thrown by a getter or by a nested equals.
        recursive=obj;
        try {
        ETopUpItem _obj=(ETopUpItem)obj;
        // This null-safe pattern is repeated for every object property. If both sides are null
        // they match. If this side is null and the other is not, the method returns false.
        // Otherwise the property's own equals decides. For example, card details null here and
        // present on obj returns false before any later property is read.
        if (getETopUpCardDetails()==null) { if (_obj.getETopUpCardDetails()!=null) return false; } else if(!getETopUpCardDetails().equals(_obj.getETopUpCardDetails())) return false;
        // Boolean and int properties must be exactly equal. For the three double properties
        // further down (fractionalQuantity, measure, stockQuantity), != treats 0.0 and -0.0 as
        // equal, while a NaN never matches, not even another NaN.
        if (getETopUpConfirmed()!=_obj.getETopUpConfirmed()) { return false; }
        if (getETopUpCustomerMessage()==null) { if (_obj.getETopUpCustomerMessage()!=null) return false; } else if(!getETopUpCustomerMessage().equals(_obj.getETopUpCustomerMessage())) return false;
        if (getETopUpGenericMessage()==null) { if (_obj.getETopUpGenericMessage()!=null) return false; } else if(!getETopUpGenericMessage().equals(_obj.getETopUpGenericMessage())) return false;
        if (getETopUpHelpdeskNumber()==null) { if (_obj.getETopUpHelpdeskNumber()!=null) return false; } else if(!getETopUpHelpdeskNumber().equals(_obj.getETopUpHelpdeskNumber())) return false;
        if (getETopUpMsIsdnNumber()==null) { if (_obj.getETopUpMsIsdnNumber()!=null) return false; } else if(!getETopUpMsIsdnNumber().equals(_obj.getETopUpMsIsdnNumber())) return false;
        if (getETopUpNewBalance()==null) { if (_obj.getETopUpNewBalance()!=null) return false; } else if(!getETopUpNewBalance().equals(_obj.getETopUpNewBalance())) return false;
        if (getETopUpNewBalanceCurrCode()==null) { if (_obj.getETopUpNewBalanceCurrCode()!=null) return false; } else if(!getETopUpNewBalanceCurrCode().equals(_obj.getETopUpNewBalanceCurrCode())) return false;
        if (getETopUpNewBalanceValue()==null) { if (_obj.getETopUpNewBalanceValue()!=null) return false; } else if(!getETopUpNewBalanceValue().equals(_obj.getETopUpNewBalanceValue())) return false;
        if (getETopUpProductName()==null) { if (_obj.getETopUpProductName()!=null) return false; } else if(!getETopUpProductName().equals(_obj.getETopUpProductName())) return false;
        if (getETopUpSerialNumber()==null) { if (_obj.getETopUpSerialNumber()!=null) return false; } else if(!getETopUpSerialNumber().equals(_obj.getETopUpSerialNumber())) return false;
        // The service balance is a primitive int, unlike the other top-up values around it, so it
        // is compared by value rather than through equals.
        if (getETopUpServiceBalance()!=_obj.getETopUpServiceBalance()) { return false; }
        if (getETopUpServiceProviderName()==null) { if (_obj.getETopUpServiceProviderName()!=null) return false; } else if(!getETopUpServiceProviderName().equals(_obj.getETopUpServiceProviderName())) return false;
        if (getETopUpStoreId()==null) { if (_obj.getETopUpStoreId()!=null) return false; } else if(!getETopUpStoreId().equals(_obj.getETopUpStoreId())) return false;
        if (getETopUpText()==null) { if (_obj.getETopUpText()!=null) return false; } else if(!getETopUpText().equals(_obj.getETopUpText())) return false;
        if (getETopUpTillMessage()==null) { if (_obj.getETopUpTillMessage()!=null) return false; } else if(!getETopUpTillMessage().equals(_obj.getETopUpTillMessage())) return false;
        if (getETopUpTransactionId()==null) { if (_obj.getETopUpTransactionId()!=null) return false; } else if(!getETopUpTransactionId().equals(_obj.getETopUpTransactionId())) return false;
        if (getETopUpVoidTransactionId()==null) { if (_obj.getETopUpVoidTransactionId()!=null) return false; } else if(!getETopUpVoidTransactionId().equals(_obj.getETopUpVoidTransactionId())) return false;
        // From here on the compared properties are the ones from the superclasses, in alphabetical
        // order of name. The four fields declared in this class are among them, read through their
        // getters: barcodeUsage, lotteryItem, lotteryPayoutItem and serialNumber.
        if (getAdjustStock()!=_obj.getAdjustStock()) { return false; }
        if (getApplyToTotal()!=_obj.getApplyToTotal()) { return false; }
        if (getApplyToTransactionTotal()!=_obj.getApplyToTransactionTotal()) { return false; }
        if (getBarcodeUsage()!=_obj.getBarcodeUsage()) { return false; }
        if (getBonusPoints()!=_obj.getBonusPoints()) { return false; }
        if (getCreationTimestamp()==null) { if (_obj.getCreationTimestamp()!=null) return false; } else if(!getCreationTimestamp().equals(_obj.getCreationTimestamp())) return false;
        if (getDescription()==null) { if (_obj.getDescription()!=null) return false; } else if(!getDescription().equals(_obj.getDescription())) return false;
        if (getDiscountable()!=_obj.getDiscountable()) { return false; }
        // Discount lines are compared as whole Vectors. Vector.equals needs the same size and
        // pairwise equal elements in the same positions, so the same discounts held in a different
        // order make two items unequal. Linked items and taxes below are compared the same way.
        if (getDiscounts()==null) { if (_obj.getDiscounts()!=null) return false; } else if(!getDiscounts().equals(_obj.getDiscounts())) return false;
        if (getEarnPoints()!=_obj.getEarnPoints()) { return false; }
        if (getEndData()==null) { if (_obj.getEndData()!=null) return false; } else if(!getEndData().equals(_obj.getEndData())) return false;
        if (getEodMarkdownDiscount()==null) { if (_obj.getEodMarkdownDiscount()!=null) return false; } else if(!getEodMarkdownDiscount().equals(_obj.getEodMarkdownDiscount())) return false;
        if (getExcludedFromPromotions()!=_obj.getExcludedFromPromotions()) { return false; }
        if (getFractionalQuantity()!=_obj.getFractionalQuantity()) { return false; }
        if (getGiftReceipt()!=_obj.getGiftReceipt()) { return false; }
        if (getGiftReceiptBarcode()==null) { if (_obj.getGiftReceiptBarcode()!=null) return false; } else if(!getGiftReceiptBarcode().equals(_obj.getGiftReceiptBarcode())) return false;
        if (getGiftReceiptPrinted()!=_obj.getGiftReceiptPrinted()) { return false; }
        if (getHasRefundedTaxes()!=_obj.getHasRefundedTaxes()) { return false; }
        if (getLevel5()==null) { if (_obj.getLevel5()!=null) return false; } else if(!getLevel5().equals(_obj.getLevel5())) return false;
        if (getLineIndicators()==null) { if (_obj.getLineIndicators()!=null) return false; } else if(!getLineIndicators().equals(_obj.getLineIndicators())) return false;
        if (getLineRefund()!=_obj.getLineRefund()) { return false; }
        if (getLinkedItems()==null) { if (_obj.getLinkedItems()!=null) return false; } else if(!getLinkedItems().equals(_obj.getLinkedItems())) return false;
        if (getLocalNcuMedia()==null) { if (_obj.getLocalNcuMedia()!=null) return false; } else if(!getLocalNcuMedia().equals(_obj.getLocalNcuMedia())) return false;
        if (getLotteryItem()!=_obj.getLotteryItem()) { return false; }
        if (getLotteryPayoutItem()!=_obj.getLotteryPayoutItem()) { return false; }
        if (getMeasure()!=_obj.getMeasure()) { return false; }
        if (getMerchandisingFormat()!=_obj.getMerchandisingFormat()) { return false; }
        if (getMobileTelephone()==null) { if (_obj.getMobileTelephone()!=null) return false; } else if(!getMobileTelephone().equals(_obj.getMobileTelephone())) return false;
        if (getNcuOrEuroValueDue()==null) { if (_obj.getNcuOrEuroValueDue()!=null) return false; } else if(!getNcuOrEuroValueDue().equals(_obj.getNcuOrEuroValueDue())) return false;
        if (getNonContributableValue()==null) { if (_obj.getNonContributableValue()!=null) return false; } else if(!getNonContributableValue().equals(_obj.getNonContributableValue())) return false;
        if (getOrigTxnDetail()==null) { if (_obj.getOrigTxnDetail()!=null) return false; } else if(!getOrigTxnDetail().equals(_obj.getOrigTxnDetail())) return false;
        if (getOriginalBarcode()==null) { if (_obj.getOriginalBarcode()!=null) return false; } else if(!getOriginalBarcode().equals(_obj.getOriginalBarcode())) return false;
        if (getOriginalCompanyCode()==null) { if (_obj.getOriginalCompanyCode()!=null) return false; } else if(!getOriginalCompanyCode().equals(_obj.getOriginalCompanyCode())) return false;
        if (getOriginalDetailNumber()!=_obj.getOriginalDetailNumber()) { return false; }
        if (getOriginalQuantity()!=_obj.getOriginalQuantity()) { return false; }
        if (getOriginalStoreCode()==null) { if (_obj.getOriginalStoreCode()!=null) return false; } else if(!getOriginalStoreCode().equals(_obj.getOriginalStoreCode())) return false;
        if (getOriginalTillID()==null) { if (_obj.getOriginalTillID()!=null) return false; } else if(!getOriginalTillID().equals(_obj.getOriginalTillID())) return false;
        if (getOriginalTransactionNumber()!=_obj.getOriginalTransactionNumber()) { return false; }
        if (getOverrideOperator()==null) { if (_obj.getOverrideOperator()!=null) return false; } else if(!getOverrideOperator().equals(_obj.getOverrideOperator())) return false;
        // The parent, parent sale and parent transaction links are compared with their own equals.
        // If one of those comparisons comes back to this line comparing against the same obj, the
        // recursive check above answers true for that inner call.
        if (getParent()==null) { if (_obj.getParent()!=null) return false; } else if(!getParent().equals(_obj.getParent())) return false;
        if (getParentSale()==null) { if (_obj.getParentSale()!=null) return false; } else if(!getParentSale().equals(_obj.getParentSale())) return false;
        if (getParentTransaction()==null) { if (_obj.getParentTransaction()!=null) return false; } else if(!getParentTransaction().equals(_obj.getParentTransaction())) return false;
        if (getPlu()==null) { if (_obj.getPlu()!=null) return false; } else if(!getPlu().equals(_obj.getPlu())) return false;
        if (getPosEngine()==null) { if (_obj.getPosEngine()!=null) return false; } else if(!getPosEngine().equals(_obj.getPosEngine())) return false;
        if (getPreSaving()==null) { if (_obj.getPreSaving()!=null) return false; } else if(!getPreSaving().equals(_obj.getPreSaving())) return false;
        if (getPriceDiscountable()==null) { if (_obj.getPriceDiscountable()!=null) return false; } else if(!getPriceDiscountable().equals(_obj.getPriceDiscountable())) return false;
        if (getPriceOverridden()!=_obj.getPriceOverridden()) { return false; }
        if (getPriceOverriddenDown()!=_obj.getPriceOverriddenDown()) { return false; }
        if (getPriceSold()==null) { if (_obj.getPriceSold()!=null) return false; } else if(!getPriceSold().equals(_obj.getPriceSold())) return false;
        if (getPromotionPoints()!=_obj.getPromotionPoints()) { return false; }
        if (getQuantity()!=_obj.getQuantity()) { return false; }
        if (getQuantityRefunded()!=_obj.getQuantityRefunded()) { return false; }
        if (getRawETopUpText()==null) { if (_obj.getRawETopUpText()!=null) return false; } else if(!getRawETopUpText().equals(_obj.getRawETopUpText())) return false;
        if (getReason()==null) { if (_obj.getReason()!=null) return false; } else if(!getReason().equals(_obj.getReason())) return false;
        if (getReceiptMessage()==null) { if (_obj.getReceiptMessage()!=null) return false; } else if(!getReceiptMessage().equals(_obj.getReceiptMessage())) return false;
        if (getRefundLine()==null) { if (_obj.getRefundLine()!=null) return false; } else if(!getRefundLine().equals(_obj.getRefundLine())) return false;
        if (getRefunded()!=_obj.getRefunded()) { return false; }
        if (getRequest()==null) { if (_obj.getRequest()!=null) return false; } else if(!getRequest().equals(_obj.getRequest())) return false;
        if (getResellable()!=_obj.getResellable()) { return false; }
        if (getResponseCode()!=_obj.getResponseCode()) { return false; }
        if (getSaleLineIndex()!=_obj.getSaleLineIndex()) { return false; }
        if (getSaving()==null) { if (_obj.getSaving()!=null) return false; } else if(!getSaving().equals(_obj.getSaving())) return false;
        if (getScanned()!=_obj.getScanned()) { return false; }
        if (getSelfScanPrice()==null) { if (_obj.getSelfScanPrice()!=null) return false; } else if(!getSelfScanPrice().equals(_obj.getSelfScanPrice())) return false;
        if (getSelfScanType()!=_obj.getSelfScanType()) { return false; }
        if (getSellPrice()==null) { if (_obj.getSellPrice()!=null) return false; } else if(!getSellPrice().equals(_obj.getSellPrice())) return false;
        if (getSellingCompany()==null) { if (_obj.getSellingCompany()!=null) return false; } else if(!getSellingCompany().equals(_obj.getSellingCompany())) return false;
        if (getSellingDepartmentCode()==null) { if (_obj.getSellingDepartmentCode()!=null) return false; } else if(!getSellingDepartmentCode().equals(_obj.getSellingDepartmentCode())) return false;
        if (getSellingStore()==null) { if (_obj.getSellingStore()!=null) return false; } else if(!getSellingStore().equals(_obj.getSellingStore())) return false;
        if (getSellingSubDepartmentCode()==null) { if (_obj.getSellingSubDepartmentCode()!=null) return false; } else if(!getSellingSubDepartmentCode().equals(_obj.getSellingSubDepartmentCode())) return false;
        if (getSerialNumber()==null) { if (_obj.getSerialNumber()!=null) return false; } else if(!getSerialNumber().equals(_obj.getSerialNumber())) return false;
        if (getSizeCode()==null) { if (_obj.getSizeCode()!=null) return false; } else if(!getSizeCode().equals(_obj.getSizeCode())) return false;
        if (getSku()==null) { if (_obj.getSku()!=null) return false; } else if(!getSku().equals(_obj.getSku())) return false;
        if (getStockQuantity()!=_obj.getStockQuantity()) { return false; }
        if (getSystemPrice()==null) { if (_obj.getSystemPrice()!=null) return false; } else if(!getSystemPrice().equals(_obj.getSystemPrice())) return false;
        if (getTaxMethod()!=_obj.getTaxMethod()) { return false; }
        if (getTaxable()!=_obj.getTaxable()) { return false; }
        if (getTaxes()==null) { if (_obj.getTaxes()!=null) return false; } else if(!getTaxes().equals(_obj.getTaxes())) return false;
        if (getTenderRestrictions()==null) { if (_obj.getTenderRestrictions()!=null) return false; } else if(!getTenderRestrictions().equals(_obj.getTenderRestrictions())) return false;
        // text is a boolean property, as its boxing in hashCode and getValue shows, so it is
        // compared by value like the other flags.
        if (getText()!=_obj.getText()) { return false; }
        if (getTotalDiscountableValue()==null) { if (_obj.getTotalDiscountableValue()!=null) return false; } else if(!getTotalDiscountableValue().equals(_obj.getTotalDiscountableValue())) return false;
        if (getUseDiscount()!=_obj.getUseDiscount()) { return false; }
        if (getValcIDReason()==null) { if (_obj.getValcIDReason()!=null) return false; } else if(!getValcIDReason().equals(_obj.getValcIDReason())) return false;
        if (getValue()==null) { if (_obj.getValue()!=null) return false; } else if(!getValue().equals(_obj.getValue())) return false;
        if (getValueDiscountable()==null) { if (_obj.getValueDiscountable()!=null) return false; } else if(!getValueDiscountable().equals(_obj.getValueDiscountable())) return false;
        if (getValueDiscountableForTax()==null) { if (_obj.getValueDiscountableForTax()!=null) return false; } else if(!getValueDiscountableForTax().equals(_obj.getValueDiscountableForTax())) return false;
        if (getValueDiscounts()==null) { if (_obj.getValueDiscounts()!=null) return false; } else if(!getValueDiscounts().equals(_obj.getValueDiscounts())) return false;
        if (getValueDiscountsApportioned()==null) { if (_obj.getValueDiscountsApportioned()!=null) return false; } else if(!getValueDiscountsApportioned().equals(_obj.getValueDiscountsApportioned())) return false;
        if (getValueExtendedAmountAllDiscounts()==null) { if (_obj.getValueExtendedAmountAllDiscounts()!=null) return false; } else if(!getValueExtendedAmountAllDiscounts().equals(_obj.getValueExtendedAmountAllDiscounts())) return false;
        if (getValueFromScale()==null) { if (_obj.getValueFromScale()!=null) return false; } else if(!getValueFromScale().equals(_obj.getValueFromScale())) return false;
        if (getValueGross()==null) { if (_obj.getValueGross()!=null) return false; } else if(!getValueGross().equals(_obj.getValueGross())) return false;
        if (getValueLoyaltyDiscounts()==null) { if (_obj.getValueLoyaltyDiscounts()!=null) return false; } else if(!getValueLoyaltyDiscounts().equals(_obj.getValueLoyaltyDiscounts())) return false;
        if (getValueNett()==null) { if (_obj.getValueNett()!=null) return false; } else if(!getValueNett().equals(_obj.getValueNett())) return false;
        if (getValueNoDiscounts()==null) { if (_obj.getValueNoDiscounts()!=null) return false; } else if(!getValueNoDiscounts().equals(_obj.getValueNoDiscounts())) return false;
        if (getValuePromotionalDiscounts()==null) { if (_obj.getValuePromotionalDiscounts()!=null) return false; } else if(!getValuePromotionalDiscounts().equals(_obj.getValuePromotionalDiscounts())) return false;
        if (getValueSavings()==null) { if (_obj.getValueSavings()!=null) return false; } else if(!getValueSavings().equals(_obj.getValueSavings())) return false;
        if (getValueStaffDisc()==null) { if (_obj.getValueStaffDisc()!=null) return false; } else if(!getValueStaffDisc().equals(_obj.getValueStaffDisc())) return false;
        if (getValueStaffDiscountable()==null) { if (_obj.getValueStaffDiscountable()!=null) return false; } else if(!getValueStaffDiscountable().equals(_obj.getValueStaffDiscountable())) return false;
        if (getValueTaxable()==null) { if (_obj.getValueTaxable()!=null) return false; } else if(!getValueTaxable().equals(_obj.getValueTaxable())) return false;
        if (getValueTaxes()==null) { if (_obj.getValueTaxes()!=null) return false; } else if(!getValueTaxes().equals(_obj.getValueTaxes())) return false;
        if (getVoice()!=_obj.getVoice()) { return false; }
        if (getVoidReason()==null) { if (_obj.getVoidReason()!=null) return false; } else if(!getVoidReason().equals(_obj.getVoidReason())) return false;
        if (getVoided()!=_obj.getVoided()) { return false; }
        // This is reached only when every listed property matched. The finally block still runs
        // and clears recursive before the caller receives true.
        return true;
        } finally {
            recursive=null;
        }
    }

    /**
     * Starts from 0 and XORs in the hash of each property. A null object property adds nothing,
     * and primitives are boxed only to use their wrapper's hashCode. It reads the same properties
     * as equals except discounts, linkedItems, parent, parentSale, parentTransaction, refundLine
     * and taxes, so hashing never walks into related lines. The result follows the current values,
     * so changing a property while the item is a HashMap key or a HashSet member leaves it stored
     * under its old hash.
     */
    public int hashCode() {
        int _hash=0;
        if (getETopUpCardDetails()!=null) { _hash^=getETopUpCardDetails().hashCode(); };
        // Boolean.hashCode is 1231 for true and 1237 for false, so every flag changes the result.
        // Worked example: with null card details the value is still 0, and a confirmed top-up then
        // makes it 0 ^ 1231 = 1231.
        _hash^=new Boolean(getETopUpConfirmed()).hashCode();
        // XOR does not depend on order and cancels itself. Two flags that are both true give 1231
        // ^ 1231 = 0, and equal strings in two properties remove each other the same way. This
        // only makes collisions more likely; items that compare equal still produce the same hash.
        if (getETopUpCustomerMessage()!=null) { _hash^=getETopUpCustomerMessage().hashCode(); };
        if (getETopUpGenericMessage()!=null) { _hash^=getETopUpGenericMessage().hashCode(); };
        if (getETopUpHelpdeskNumber()!=null) { _hash^=getETopUpHelpdeskNumber().hashCode(); };
        if (getETopUpMsIsdnNumber()!=null) { _hash^=getETopUpMsIsdnNumber().hashCode(); };
        if (getETopUpNewBalance()!=null) { _hash^=getETopUpNewBalance().hashCode(); };
        if (getETopUpNewBalanceCurrCode()!=null) { _hash^=getETopUpNewBalanceCurrCode().hashCode(); };
        if (getETopUpNewBalanceValue()!=null) { _hash^=getETopUpNewBalanceValue().hashCode(); };
        if (getETopUpProductName()!=null) { _hash^=getETopUpProductName().hashCode(); };
        if (getETopUpSerialNumber()!=null) { _hash^=getETopUpSerialNumber().hashCode(); };
        // Integer.hashCode is the int value itself, so a service balance of 500 XORs 500 into the
        // running value. The int properties further down, such as barcodeUsage and quantity, work
        // the same way.
        _hash^=new Integer(getETopUpServiceBalance()).hashCode();
        if (getETopUpServiceProviderName()!=null) { _hash^=getETopUpServiceProviderName().hashCode(); };
        if (getETopUpStoreId()!=null) { _hash^=getETopUpStoreId().hashCode(); };
        if (getETopUpText()!=null) { _hash^=getETopUpText().hashCode(); };
        if (getETopUpTillMessage()!=null) { _hash^=getETopUpTillMessage().hashCode(); };
        if (getETopUpTransactionId()!=null) { _hash^=getETopUpTransactionId().hashCode(); };
        if (getETopUpVoidTransactionId()!=null) { _hash^=getETopUpVoidTransactionId().hashCode(); };
        _hash^=new Boolean(getAdjustStock()).hashCode();
        _hash^=new Boolean(getApplyToTotal()).hashCode();
        _hash^=new Boolean(getApplyToTransactionTotal()).hashCode();
        _hash^=new Integer(getBarcodeUsage()).hashCode();
        _hash^=new Integer(getBonusPoints()).hashCode();
        if (getCreationTimestamp()!=null) { _hash^=getCreationTimestamp().hashCode(); };
        if (getDescription()!=null) { _hash^=getDescription().hashCode(); };
        _hash^=new Boolean(getDiscountable()).hashCode();
        _hash^=new Integer(getEarnPoints()).hashCode();
        if (getEndData()!=null) { _hash^=getEndData().hashCode(); };
        if (getEodMarkdownDiscount()!=null) { _hash^=getEodMarkdownDiscount().hashCode(); };
        _hash^=new Boolean(getExcludedFromPromotions()).hashCode();
        // Double.hashCode folds the 64-bit pattern as bits ^ (bits >>> 32). A fractional quantity
        // of 1.0 has the bits 0x3FF0000000000000, so it contributes 0x3FF00000, which is
        // 1072693248. measure and stockQuantity are hashed the same way.
        _hash^=new Double(getFractionalQuantity()).hashCode();
        _hash^=new Boolean(getGiftReceipt()).hashCode();
        if (getGiftReceiptBarcode()!=null) { _hash^=getGiftReceiptBarcode().hashCode(); };
        _hash^=new Boolean(getGiftReceiptPrinted()).hashCode();
        _hash^=new Boolean(getHasRefundedTaxes()).hashCode();
        if (getLevel5()!=null) { _hash^=getLevel5().hashCode(); };
        if (getLineIndicators()!=null) { _hash^=getLineIndicators().hashCode(); };
        _hash^=new Boolean(getLineRefund()).hashCode();
        if (getLocalNcuMedia()!=null) { _hash^=getLocalNcuMedia().hashCode(); };
        _hash^=new Boolean(getLotteryItem()).hashCode();
        _hash^=new Boolean(getLotteryPayoutItem()).hashCode();
        _hash^=new Double(getMeasure()).hashCode();
        _hash^=new Integer(getMerchandisingFormat()).hashCode();
        if (getMobileTelephone()!=null) { _hash^=getMobileTelephone().hashCode(); };
        if (getNcuOrEuroValueDue()!=null) { _hash^=getNcuOrEuroValueDue().hashCode(); };
        if (getNonContributableValue()!=null) { _hash^=getNonContributableValue().hashCode(); };
        if (getOrigTxnDetail()!=null) { _hash^=getOrigTxnDetail().hashCode(); };
        if (getOriginalBarcode()!=null) { _hash^=getOriginalBarcode().hashCode(); };
        if (getOriginalCompanyCode()!=null) { _hash^=getOriginalCompanyCode().hashCode(); };
        // Short.hashCode is the short value itself, so a detail number of 3 contributes 3.
        _hash^=new Short(getOriginalDetailNumber()).hashCode();
        _hash^=new Integer(getOriginalQuantity()).hashCode();
        if (getOriginalStoreCode()!=null) { _hash^=getOriginalStoreCode().hashCode(); };
        if (getOriginalTillID()!=null) { _hash^=getOriginalTillID().hashCode(); };
        _hash^=new Integer(getOriginalTransactionNumber()).hashCode();
        if (getOverrideOperator()!=null) { _hash^=getOverrideOperator().hashCode(); };
        if (getPlu()!=null) { _hash^=getPlu().hashCode(); };
        if (getPosEngine()!=null) { _hash^=getPosEngine().hashCode(); };
        if (getPreSaving()!=null) { _hash^=getPreSaving().hashCode(); };
        if (getPriceDiscountable()!=null) { _hash^=getPriceDiscountable().hashCode(); };
        _hash^=new Boolean(getPriceOverridden()).hashCode();
        _hash^=new Boolean(getPriceOverriddenDown()).hashCode();
        if (getPriceSold()!=null) { _hash^=getPriceSold().hashCode(); };
        _hash^=new Integer(getPromotionPoints()).hashCode();
        _hash^=new Integer(getQuantity()).hashCode();
        _hash^=new Integer(getQuantityRefunded()).hashCode();
        if (getRawETopUpText()!=null) { _hash^=getRawETopUpText().hashCode(); };
        if (getReason()!=null) { _hash^=getReason().hashCode(); };
        if (getReceiptMessage()!=null) { _hash^=getReceiptMessage().hashCode(); };
        _hash^=new Boolean(getRefunded()).hashCode();
        if (getRequest()!=null) { _hash^=getRequest().hashCode(); };
        _hash^=new Boolean(getResellable()).hashCode();
        _hash^=new Integer(getResponseCode()).hashCode();
        _hash^=new Integer(getSaleLineIndex()).hashCode();
        if (getSaving()!=null) { _hash^=getSaving().hashCode(); };
        _hash^=new Boolean(getScanned()).hashCode();
        if (getSelfScanPrice()!=null) { _hash^=getSelfScanPrice().hashCode(); };
        _hash^=new Integer(getSelfScanType()).hashCode();
        if (getSellPrice()!=null) { _hash^=getSellPrice().hashCode(); };
        if (getSellingCompany()!=null) { _hash^=getSellingCompany().hashCode(); };
        if (getSellingDepartmentCode()!=null) { _hash^=getSellingDepartmentCode().hashCode(); };
        if (getSellingStore()!=null) { _hash^=getSellingStore().hashCode(); };
        if (getSellingSubDepartmentCode()!=null) { _hash^=getSellingSubDepartmentCode().hashCode(); };
        if (getSerialNumber()!=null) { _hash^=getSerialNumber().hashCode(); };
        if (getSizeCode()!=null) { _hash^=getSizeCode().hashCode(); };
        if (getSku()!=null) { _hash^=getSku().hashCode(); };
        _hash^=new Double(getStockQuantity()).hashCode();
        if (getSystemPrice()!=null) { _hash^=getSystemPrice().hashCode(); };
        _hash^=new Integer(getTaxMethod()).hashCode();
        _hash^=new Boolean(getTaxable()).hashCode();
        if (getTenderRestrictions()!=null) { _hash^=getTenderRestrictions().hashCode(); };
        _hash^=new Boolean(getText()).hashCode();
        if (getTotalDiscountableValue()!=null) { _hash^=getTotalDiscountableValue().hashCode(); };
        _hash^=new Boolean(getUseDiscount()).hashCode();
        if (getValcIDReason()!=null) { _hash^=getValcIDReason().hashCode(); };
        if (getValue()!=null) { _hash^=getValue().hashCode(); };
        if (getValueDiscountable()!=null) { _hash^=getValueDiscountable().hashCode(); };
        if (getValueDiscountableForTax()!=null) { _hash^=getValueDiscountableForTax().hashCode(); };
        if (getValueDiscounts()!=null) { _hash^=getValueDiscounts().hashCode(); };
        if (getValueDiscountsApportioned()!=null) { _hash^=getValueDiscountsApportioned().hashCode(); };
        if (getValueExtendedAmountAllDiscounts()!=null) { _hash^=getValueExtendedAmountAllDiscounts().hashCode(); };
        if (getValueFromScale()!=null) { _hash^=getValueFromScale().hashCode(); };
        if (getValueGross()!=null) { _hash^=getValueGross().hashCode(); };
        if (getValueLoyaltyDiscounts()!=null) { _hash^=getValueLoyaltyDiscounts().hashCode(); };
        if (getValueNett()!=null) { _hash^=getValueNett().hashCode(); };
        if (getValueNoDiscounts()!=null) { _hash^=getValueNoDiscounts().hashCode(); };
        if (getValuePromotionalDiscounts()!=null) { _hash^=getValuePromotionalDiscounts().hashCode(); };
        if (getValueSavings()!=null) { _hash^=getValueSavings().hashCode(); };
        if (getValueStaffDisc()!=null) { _hash^=getValueStaffDisc().hashCode(); };
        if (getValueStaffDiscountable()!=null) { _hash^=getValueStaffDiscountable().hashCode(); };
        if (getValueTaxable()!=null) { _hash^=getValueTaxable().hashCode(); };
        if (getValueTaxes()!=null) { _hash^=getValueTaxes().hashCode(); };
        _hash^=new Boolean(getVoice()).hashCode();
        if (getVoidReason()!=null) { _hash^=getVoidReason().hashCode(); };
        _hash^=new Boolean(getVoided()).hashCode();
        // The result is the plain XOR of all contributions, with no multiplier. Properties that
        // hold the same value on two items contribute identically, so such items hash alike.
        return _hash;
    }

    /**
     * Looks up a property by name for callers that work with names rather than typed getters. A
     * name containing a dot is split at its first dot: the head is resolved by calling this method
     * again, and the remainder is passed to the result's getValue if the result implements IData.
     * For "a.b.c", the head "a" is resolved here and "b.c" goes to that object, so each level
     * resolves one segment. A null name throws NullPointerException at indexOf.
     */
    public Object getValue(String propertyName) {
        int i=propertyName.indexOf('.');
        if (i>=0) {
            Object _value=getValue(propertyName.substring(0,i));
            // If the head resolves to null, or to an object that is not IData, nothing is returned
            // here. Control then falls to super.getValue at the end, which receives the whole
            // dotted name unchanged.
            if (_value instanceof uk.co.calvanex.system.iface.IData) return ((uk.co.calvanex.system.iface.IData)_value).getValue(propertyName.substring(i+1));
        } else {
            // Single-segment names must match exactly, including case. The top-up properties are
            // spelled with a leading capital (ETopUp...) and the rest start in lower case, so a
            // name such as "etopupText" matches none of these checks and goes to the superclass.
            if (propertyName.equals("ETopUpCardDetails")) return getETopUpCardDetails();
            // Primitive results are boxed as Boolean, Integer, Double or Short so every branch
            // returns an Object. Object getters are returned as they are, so a property that is
            // null comes back as null.
            if (propertyName.equals("ETopUpConfirmed")) return new Boolean(getETopUpConfirmed());
            if (propertyName.equals("ETopUpCustomerMessage")) return getETopUpCustomerMessage();
            if (propertyName.equals("ETopUpGenericMessage")) return getETopUpGenericMessage();
            if (propertyName.equals("ETopUpHelpdeskNumber")) return getETopUpHelpdeskNumber();
            if (propertyName.equals("ETopUpMsIsdnNumber")) return getETopUpMsIsdnNumber();
            if (propertyName.equals("ETopUpNewBalance")) return getETopUpNewBalance();
            if (propertyName.equals("ETopUpNewBalanceCurrCode")) return getETopUpNewBalanceCurrCode();
            if (propertyName.equals("ETopUpNewBalanceValue")) return getETopUpNewBalanceValue();
            if (propertyName.equals("ETopUpProductName")) return getETopUpProductName();
            if (propertyName.equals("ETopUpSerialNumber")) return getETopUpSerialNumber();
            if (propertyName.equals("ETopUpServiceBalance")) return new Integer(getETopUpServiceBalance());
            if (propertyName.equals("ETopUpServiceProviderName")) return getETopUpServiceProviderName();
            if (propertyName.equals("ETopUpStoreId")) return getETopUpStoreId();
            if (propertyName.equals("ETopUpText")) return getETopUpText();
            if (propertyName.equals("ETopUpTillMessage")) return getETopUpTillMessage();
            if (propertyName.equals("ETopUpTransactionId")) return getETopUpTransactionId();
            if (propertyName.equals("ETopUpVoidTransactionId")) return getETopUpVoidTransactionId();
            if (propertyName.equals("adjustStock")) return new Boolean(getAdjustStock());
            if (propertyName.equals("applyToTotal")) return new Boolean(getApplyToTotal());
            if (propertyName.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
            if (propertyName.equals("barcodeUsage")) return new Integer(getBarcodeUsage());
            if (propertyName.equals("bonusPoints")) return new Integer(getBonusPoints());
            if (propertyName.equals("creationTimestamp")) return getCreationTimestamp();
            if (propertyName.equals("description")) return getDescription();
            if (propertyName.equals("discountable")) return new Boolean(getDiscountable());
            if (propertyName.equals("discounts")) return getDiscounts();
            if (propertyName.equals("earnPoints")) return new Integer(getEarnPoints());
            if (propertyName.equals("endData")) return getEndData();
            if (propertyName.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
            if (propertyName.equals("excludedFromPromotions")) return new Boolean(getExcludedFromPromotions());
            if (propertyName.equals("fractionalQuantity")) return new Double(getFractionalQuantity());
            if (propertyName.equals("giftReceipt")) return new Boolean(getGiftReceipt());
            if (propertyName.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
            if (propertyName.equals("giftReceiptPrinted")) return new Boolean(getGiftReceiptPrinted());
            if (propertyName.equals("hasRefundedTaxes")) return new Boolean(getHasRefundedTaxes());
            if (propertyName.equals("level5")) return getLevel5();
            if (propertyName.equals("lineIndicators")) return getLineIndicators();
            if (propertyName.equals("lineRefund")) return new Boolean(getLineRefund());
            if (propertyName.equals("linkedItems")) return getLinkedItems();
            if (propertyName.equals("localNcuMedia")) return getLocalNcuMedia();
            if (propertyName.equals("lotteryItem")) return new Boolean(getLotteryItem());
            if (propertyName.equals("lotteryPayoutItem")) return new Boolean(getLotteryPayoutItem());
            if (propertyName.equals("measure")) return new Double(getMeasure());
            if (propertyName.equals("merchandisingFormat")) return new Integer(getMerchandisingFormat());
            if (propertyName.equals("mobileTelephone")) return getMobileTelephone();
            if (propertyName.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
            if (propertyName.equals("nonContributableValue")) return getNonContributableValue();
            if (propertyName.equals("origTxnDetail")) return getOrigTxnDetail();
            if (propertyName.equals("originalBarcode")) return getOriginalBarcode();
            if (propertyName.equals("originalCompanyCode")) return getOriginalCompanyCode();
            // The detail number is boxed as a Short, not an Integer, so a caller casting the
            // result must use Short.
            if (propertyName.equals("originalDetailNumber")) return new Short(getOriginalDetailNumber());
            if (propertyName.equals("originalQuantity")) return new Integer(getOriginalQuantity());
            if (propertyName.equals("originalStoreCode")) return getOriginalStoreCode();
            if (propertyName.equals("originalTillID")) return getOriginalTillID();
            if (propertyName.equals("originalTransactionNumber")) return new Integer(getOriginalTransactionNumber());
            if (propertyName.equals("overrideOperator")) return getOverrideOperator();
            if (propertyName.equals("parent")) return getParent();
            if (propertyName.equals("parentSale")) return getParentSale();
            if (propertyName.equals("parentTransaction")) return getParentTransaction();
            if (propertyName.equals("plu")) return getPlu();
            if (propertyName.equals("posEngine")) return getPosEngine();
            if (propertyName.equals("preSaving")) return getPreSaving();
            if (propertyName.equals("priceDiscountable")) return getPriceDiscountable();
            if (propertyName.equals("priceOverridden")) return new Boolean(getPriceOverridden());
            if (propertyName.equals("priceOverriddenDown")) return new Boolean(getPriceOverriddenDown());
            if (propertyName.equals("priceSold")) return getPriceSold();
            if (propertyName.equals("promotionPoints")) return new Integer(getPromotionPoints());
            if (propertyName.equals("quantity")) return new Integer(getQuantity());
            if (propertyName.equals("quantityRefunded")) return new Integer(getQuantityRefunded());
            if (propertyName.equals("rawETopUpText")) return getRawETopUpText();
            if (propertyName.equals("reason")) return getReason();
            if (propertyName.equals("receiptMessage")) return getReceiptMessage();
            if (propertyName.equals("refundLine")) return getRefundLine();
            if (propertyName.equals("refunded")) return new Boolean(getRefunded());
            if (propertyName.equals("request")) return getRequest();
            if (propertyName.equals("resellable")) return new Boolean(getResellable());
            if (propertyName.equals("responseCode")) return new Integer(getResponseCode());
            if (propertyName.equals("saleLineIndex")) return new Integer(getSaleLineIndex());
            if (propertyName.equals("saving")) return getSaving();
            if (propertyName.equals("scanned")) return new Boolean(getScanned());
            if (propertyName.equals("selfScanPrice")) return getSelfScanPrice();
            if (propertyName.equals("selfScanType")) return new Integer(getSelfScanType());
            if (propertyName.equals("sellPrice")) return getSellPrice();
            if (propertyName.equals("sellingCompany")) return getSellingCompany();
            if (propertyName.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
            if (propertyName.equals("sellingStore")) return getSellingStore();
            if (propertyName.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
            if (propertyName.equals("serialNumber")) return getSerialNumber();
            if (propertyName.equals("sizeCode")) return getSizeCode();
            if (propertyName.equals("sku")) return getSku();
            if (propertyName.equals("stockQuantity")) return new Double(getStockQuantity());
            if (propertyName.equals("systemPrice")) return getSystemPrice();
            if (propertyName.equals("taxMethod")) return new Integer(getTaxMethod());
            if (propertyName.equals("taxable")) return new Boolean(getTaxable());
            if (propertyName.equals("taxes")) return getTaxes();
            if (propertyName.equals("tenderRestrictions")) return getTenderRestrictions();
            if (propertyName.equals("text")) return new Boolean(getText());
            if (propertyName.equals("totalDiscountableValue")) return getTotalDiscountableValue();
            if (propertyName.equals("useDiscount")) return new Boolean(getUseDiscount());
            if (propertyName.equals("valcIDReason")) return getValcIDReason();
            // "value" calls the no-argument getValue(), which returns the line's value property.
            // It does not call this name-based lookup again.
            if (propertyName.equals("value")) return getValue();
            if (propertyName.equals("valueDiscountable")) return getValueDiscountable();
            if (propertyName.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
            if (propertyName.equals("valueDiscounts")) return getValueDiscounts();
            if (propertyName.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
            if (propertyName.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
            if (propertyName.equals("valueFromScale")) return getValueFromScale();
            if (propertyName.equals("valueGross")) return getValueGross();
            if (propertyName.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
            if (propertyName.equals("valueNett")) return getValueNett();
            if (propertyName.equals("valueNoDiscounts")) return getValueNoDiscounts();
            if (propertyName.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
            if (propertyName.equals("valueSavings")) return getValueSavings();
            if (propertyName.equals("valueStaffDisc")) return getValueStaffDisc();
            if (propertyName.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
            if (propertyName.equals("valueTaxable")) return getValueTaxable();
            if (propertyName.equals("valueTaxes")) return getValueTaxes();
            if (propertyName.equals("voice")) return new Boolean(getVoice());
            if (propertyName.equals("voidReason")) return getVoidReason();
            if (propertyName.equals("voided")) return new Boolean(getVoided());
        }
        // Names not matched above, and dotted names whose head did not resolve to an IData, are
        // handed to the superclass with the original string.
        return super.getValue(propertyName);
    }

	/**
	 * Appends this line's records, and those of its child lines, to posts in a fixed order:
	 * children whose getPostBeforeHeader is true, then this line's detail and top-up records, then
	 * the remaining children. The same header and eodMarkdownLines are handed to every child's
	 * flatten call.
	 */
	public void flatten(java.util.Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData eodMarkdownLines) {
            // Worked order: a discount flagged true and a tax flagged false produce the discount's
            // rows, then this line's detail and top-up rows, then the tax's rows. Swapping the
            // three calls would change where children land relative to this line in posts.
            flattenLinesImpl(posts, header, eodMarkdownLines, true);
            flattenImpl(posts, header, eodMarkdownLines);
            // Each child's flag is either true or false, so across the two passes every discount,
            // linked item and tax is flattened in exactly one of them.
            flattenLinesImpl(posts, header, eodMarkdownLines, false);
	}

	/**
	 * Builds two records, a TxnDetailData and an ETopUpData, keyed by the same company code, store
	 * code, till number, transaction number and detail number. For each record, the key fields and
	 * the header's action are set first. The record is then passed to addToPosts, and the
	 * remaining fields are written onto the object that addToPosts returns.
	 */
	private void flattenImpl(java.util.Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData eodMarkdownLines) {
            TxnDetailData _dTxnDetail=new TxnDetailData();
            // Header values are read by dotted path and cast to String. A non-String value at one
            // of these paths throws ClassCastException, while a null passes through the cast. The
            // operator code further down is read the same way.
            _dTxnDetail.companyCode=(String)header.getValue("endData.store.companyCode");
            // Without end data the detail number falls back to 0. The level and parent number
            // below use the same 0 default. The top-up record takes its detail number from the
            // same source, so both records share the key.
            _dTxnDetail.detailNumber=(this.getEndData()==null)?((short)(0)):this.getEndData().getDetail();
            _dTxnDetail.storeCode=(String)header.getValue("endData.store.storeCode");
            _dTxnDetail.tillNumber=(String)header.getValue("endData.till.tillNumber");
            // FlattenHelper.unwrapInteger turns the header's transaction number, which getValue
            // returns as an Object, into the int this field holds.
            _dTxnDetail.transactionNumber=uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
            // Both records take _action from the header, so they are posted with the header's
            // action. _opaqueData starts out cleared.
            _dTxnDetail._action=header.action();
            _dTxnDetail._opaqueData=null;
            // Every field below is written to the object addToPosts returns, which is not
            // necessarily the one built above. Reassigning _dTxnDetail from the call is therefore
            // what decides which record receives these values.
            _dTxnDetail=(TxnDetailData)addToPosts(posts,_dTxnDetail);
            // If the line has no sku, the bill-of-materials reference, sku code and owner are null
            // and the owner type is 0, as set further down.
            _dTxnDetail.billOfMaterialsReference=(this.getSku()==null)?(null):this.getSku().getBillOfMaterialsReference();
            _dTxnDetail.bonusPoints=this.getBonusPoints();
            _dTxnDetail.description=this.getDescription();
            _dTxnDetail.earnPoints=this.getEarnPoints();
            _dTxnDetail.giftReceipt=this.getGiftReceipt();
            _dTxnDetail.itemScanned=this.getScanned();
            // The unknown-item flag is always false for records written by this class, whatever
            // the line's state.
            _dTxnDetail.itemUnknown=false;
            _dTxnDetail.itemVoid=this.getVoided();
            // Level and parent number come from the end data, like the detail number, and fall
            // back to 0 when there is none.
            _dTxnDetail.level=(this.getEndData()==null)?((short)(0)):this.getEndData().getLevel();
            // If getLevel5 returns null, the level-5 company code is null and the type and
            // structure type are 0. The level-5 ID itself is not taken from getLevel5.
            _dTxnDetail.level5CompanyCode=(this.getLevel5()==null)?(null):this.getLevel5().getLevelCompanyCode();
            // The level-5 ID is the selling department code. The same value is written again to
            // sellingDepartmentCode below.
            _dTxnDetail.level5ID=this.getSellingDepartmentCode();
            _dTxnDetail.level5PrgtType=(this.getLevel5()==null)?(0):this.getLevel5().getPrgtType();
            _dTxnDetail.level5StructureType=(this.getLevel5()==null)?(0):this.getLevel5().getStructureType();
            _dTxnDetail.lineRefund=this.getLineRefund();
            // The manager code is the override operator's operator code, or null if no override
            // operator is set.
            _dTxnDetail.managerCode=(this.getOverrideOperator()==null)?(null):this.getOverrideOperator().getOperatorCode();
            _dTxnDetail.merchandisingFormat=this.getMerchandisingFormat();
            _dTxnDetail.mobileTelephone=this.getMobileTelephone();
            _dTxnDetail.operatorOperatorCode=(String)header.getValue("endData.operator.operatorCode");
            _dTxnDetail.origBarcode=this.getOriginalBarcode();
            _dTxnDetail.originalCompanyCode=this.getOriginalCompanyCode();
            _dTxnDetail.originalDetailNumber=this.getOriginalDetailNumber();
            _dTxnDetail.originalStoreCode=this.getOriginalStoreCode();
            _dTxnDetail.originalTillID=this.getOriginalTillID();
            _dTxnDetail.originalTransactionNumber=this.getOriginalTransactionNumber();
            _dTxnDetail.parentNumber=(this.getEndData()==null)?((short)(0)):this.getEndData().getParent();
            _dTxnDetail.pluNumber=(this.getPlu()==null)?(null):this.getPlu().getItemNumber();
            // Money values whose source is null become ScaledNumber.ZERO. This applies to
            // priceDiscountable, priceSold, systemPrice, valueLine and valueLineAllDiscounts, so
            // readers of the record see 0 instead of null for those five. selfScanPrice below
            // stays null instead.
            _dTxnDetail.priceDiscountable=(this.getPriceDiscountable()==null)?(uk.co.calvanex.util.ScaledNumber.ZERO):this.getPriceDiscountable().scaledNumberValue();
            _dTxnDetail.priceOverridden=this.getPriceOverridden();
            _dTxnDetail.priceSold=(this.getPriceSold()==null)?(uk.co.calvanex.util.ScaledNumber.ZERO):this.getPriceSold().scaledNumberValue();
            _dTxnDetail.promotionPoints=this.getPromotionPoints();
            // Only the int quantity is posted. fractionalQuantity, measure and stockQuantity do
            // not appear in the detail record.
            _dTxnDetail.quantitySold=this.getQuantity();
            // The reason type is guarded in two steps: a null reason, or a reason without a reason
            // type, both give null. The reason code on the next line needs only the reason itself.
            _dTxnDetail.reasonReasonTypeReasonType=((this.getReason()==null)||(this.getReason().getReasonType()==null))?(null):this.getReason().getReasonType().getReasonType();
            _dTxnDetail.reasonReasonCode=(this.getReason()==null)?(null):this.getReason().getReasonCode();
            _dTxnDetail.resellable=this.getResellable();
            // The sale date is the line's creation timestamp, not a value taken from the header.
            _dTxnDetail.saleDate=this.getCreationTimestamp();
            // The salesperson code is null when there is no end data or the end data has no
            // salesperson. It is not read from the header.
            _dTxnDetail.salesPersonCode=((this.getEndData()==null||this.getEndData().getSalesPerson()==null))?(null):this.getEndData().getSalesPerson().getCode();
            // selfScanPrice is the only price here that stays null, rather than ZERO, when its
            // source is null.
            _dTxnDetail.selfScanPrice=(this.getSelfScanPrice()==null)?(null):this.getSelfScanPrice().scaledNumberValue();
            _dTxnDetail.selfScanType=this.getSelfScanType();
            _dTxnDetail.sellingCompany=this.getSellingCompany();
            _dTxnDetail.sellingDepartmentCode=this.getSellingDepartmentCode();
            _dTxnDetail.sellingStore=this.getSellingStore();
            _dTxnDetail.sellingSubDepartmentCode=this.getSellingSubDepartmentCode();
            _dTxnDetail.serialNumber=this.getSerialNumber();
            // The size code is taken from the item record (getPlu), not from the line's own
            // getSizeCode property, and is null when there is no item record.
            _dTxnDetail.sizeCode=(this.getPlu()==null)?(null):this.getPlu().getSizeCode();
            _dTxnDetail.skuCode=(this.getSku()==null)?(null):this.getSku().getSkuCode();
            _dTxnDetail.skuOwner=(this.getSku()==null)?(null):this.getSku().getOwner();
            _dTxnDetail.skuOwnerType=(this.getSku()==null)?(0):this.getSku().getOwnerType();
            _dTxnDetail.systemPrice=(this.getSystemPrice()==null)?(uk.co.calvanex.util.ScaledNumber.ZERO):this.getSystemPrice().scaledNumberValue();
            // Every detail record this class writes gets the same fixed line-type code, whatever
            // the line's state.
            _dTxnDetail.transLineTypeTransLineType=9;
            // The unit of measure needs both a sku and a unit on that sku; if either is missing it
            // is null.
            _dTxnDetail.unitOfMeasure=(this.getSku()==null || this.getSku().getUnitOfMeasure()==null)?(null):this.getSku().getUnitOfMeasure().getUnomCode();
            _dTxnDetail.valcIDReason=this.getValcIDReason();
            _dTxnDetail.valueLine=(this.getValue()==null)?(uk.co.calvanex.util.ScaledNumber.ZERO):this.getValue().scaledNumberValue();
            _dTxnDetail.valueLineAllDiscounts=(this.getValueExtendedAmountAllDiscounts()==null)?(uk.co.calvanex.util.ScaledNumber.ZERO):this.getValueExtendedAmountAllDiscounts().scaledNumberValue();
            // The second record carries the same five key values and the same action as the detail
            // record above, so the two records for one line share company, store, till,
            // transaction and detail number.
            ETopUpData _dETopUp=new ETopUpData();
            _dETopUp.companyCode=(String)header.getValue("endData.store.companyCode");
            _dETopUp.detailNumber=(this.getEndData()==null)?((short)(0)):this.getEndData().getDetail();
            _dETopUp.storeCode=(String)header.getValue("endData.store.storeCode");
            _dETopUp.tillNumber=(String)header.getValue("endData.till.tillNumber");
            _dETopUp.transactionNumber=uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
            _dETopUp._action=header.action();
            _dETopUp._opaqueData=null;
            // As with the detail record, the fields below are written to the object addToPosts
            // hands back.
            _dETopUp=(ETopUpData)addToPosts(posts,_dETopUp);
            // If there are no card details, the card number and expiry date are null and the issue
            // number is 0. All three come from the same getETopUpCardDetails result.
            _dETopUp.etopupCardNumber=(this.getETopUpCardDetails()==null)?(null):this.getETopUpCardDetails().getCardNumber();
            _dETopUp.etopupConfirmed=this.getETopUpConfirmed();
            _dETopUp.etopupCustomerMessage=this.getETopUpCustomerMessage();
            _dETopUp.etopupExpiryDate=(this.getETopUpCardDetails()==null)?(null):this.getETopUpCardDetails().getExpiryDate();
            _dETopUp.etopupGenericMessage=this.getETopUpGenericMessage();
            _dETopUp.etopupHelpdeskNumber=this.getETopUpHelpdeskNumber();
            _dETopUp.etopupIssueNumber=(this.getETopUpCardDetails()==null)?(0):this.getETopUpCardDetails().getIssueNumber();
            _dETopUp.etopupMsIsdnNumber=this.getETopUpMsIsdnNumber();
            // Only the new balance currency code and value are posted. The combined
            // getETopUpNewBalance property is compared and printed but not written here.
            _dETopUp.etopupNewBalanceCurrCode=this.getETopUpNewBalanceCurrCode();
            _dETopUp.etopupNewBalanceValue=this.getETopUpNewBalanceValue();
            // The top-up number is fixed at 1, so each line writes a single top-up record under
            // that number.
            _dETopUp.etopupNumber=1;
            _dETopUp.etopupProductName=this.getETopUpProductName();
            _dETopUp.etopupServiceBalance=this.getETopUpServiceBalance();
            _dETopUp.etopupServiceProviderName=this.getETopUpServiceProviderName();
            _dETopUp.etopupStoreId=this.getETopUpStoreId();
            _dETopUp.etopupText=this.getETopUpText();
            _dETopUp.etopupTillMessage=this.getETopUpTillMessage();
            _dETopUp.etopupTransactionId=this.getETopUpTransactionId();
            _dETopUp.etopupVoidTransactionId=this.getETopUpVoidTransactionId();
            // The response code is the same property that equals, hashCode and getValue read
            // through getResponseCode.
            _dETopUp.responseCode=this.getResponseCode();
	}

	/**
	 * Walks discounts, then linked items, then taxes, and calls flatten on each child whose
	 * getPostBeforeHeader equals before, passing on the same posts, header and eodMarkdownLines. A
	 * null collection is skipped, and an empty one writes nothing. Every element must implement
	 * ITransLine, or the cast throws ClassCastException part way through, after earlier children
	 * have already added their records to posts.
	 */
	private void flattenLinesImpl(java.util.Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData eodMarkdownLines, boolean before) {
            java.util.Vector _vector=this.getDiscounts();
            if (_vector!=null) {
                java.util.Enumeration _enum=_vector.elements();
                uk.co.calvanex.system.iface.ITransLine _obj;
                while (_enum.hasMoreElements()) {
                    _obj=(uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                    // Children whose flag does not match this pass are left for the other call in
                    // flatten, which passes the opposite value of before.
                    if (_obj.getPostBeforeHeader()==before)
                        _obj.flatten(posts,header,eodMarkdownLines);
                }
            }
            // Linked items go through the same filter as discounts, so their rows follow the
            // discount rows from the same pass.
            _vector=this.getLinkedItems();
            if (_vector!=null) {
                java.util.Enumeration _enum=_vector.elements();
                uk.co.calvanex.system.iface.ITransLine _obj;
                while (_enum.hasMoreElements()) {
                    _obj=(uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                    if (_obj.getPostBeforeHeader()==before)
                        _obj.flatten(posts,header,eodMarkdownLines);
                }
            }
            // Taxes come last in each pass, after the discounts and linked items that share the
            // same flag value.
            _vector=this.getTaxes();
            if (_vector!=null) {
                java.util.Enumeration _enum=_vector.elements();
                uk.co.calvanex.system.iface.ITransLine _obj;
                while (_enum.hasMoreElements()) {
                    _obj=(uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                    if (_obj.getPostBeforeHeader()==before)
                        _obj.flatten(posts,header,eodMarkdownLines);
                }
            }
	}
	
    public int getBarcodeUsage() {
        return barcodeUsage;
    }

    /**
     * Stores the new count. A "barcodeUsage" change event is fired, with old and new values boxed
     * as Integers, only when the value differs and listeners are registered. The event name
     * matches the key getValue accepts.
     */
    public void setBarcodeUsage(int value) {
        int _oldValue=barcodeUsage;
        barcodeUsage = value;
        if((_oldValue!=value) && this.hasListeners()) {
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
        }
    }

	public boolean getLotteryItem() {
		return this.lotteryItem;
	}

	/**
	 * Stores the flag. A "lotteryItem" event with boxed old and new values is fired only when the
	 * flag actually flips and someone is listening.
	 */
	public void setLotteryItem(boolean b) {
        boolean _oldValue=lotteryItem;
        lotteryItem = b;
        if((_oldValue!=b) && this.hasListeners()) {
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(b));
        }
	}

	public boolean getLotteryPayoutItem() {
		return this.lotteryPayoutItem;
	}

	/**
	 * Works the same way as setLotteryItem, under the event name "lotteryPayoutItem", which is
	 * also the key getValue accepts.
	 */
	public void setLotteryPayoutItem(boolean b) {
        boolean _oldValue=lotteryPayoutItem;
        lotteryPayoutItem = b;
        if((_oldValue!=b) && this.hasListeners()) {
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(b));
        }
	}
	
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Unlike the other setters in this class, this one fires "serialNumber" whenever listeners
     * exist, even when the new value equals the old one, including null to null. Any suppression
     * of unchanged values is left to firePropertyChange.
     */
    public void setSerialNumber(String s) {
        String _oldValue=serialNumber;
        serialNumber = s;
        if(this.hasListeners()) {
            firePropertyChange("serialNumber", _oldValue, s);
        }
    }

    /**
     * Joins name=value pairs with ':' after an "ETopUpItem:" prefix. It reads each getter once,
     * and null values print as "null". It lists the same properties as hashCode, so discounts,
     * linkedItems, parent, parentSale, parentTransaction, refundLine and taxes are left out, and
     * printing never descends into related lines.
     */
    public String toString(){
        return "ETopUpItem:"+"ETopUpCardDetails="+getETopUpCardDetails()+":"+"ETopUpConfirmed="+getETopUpConfirmed()+":"+"ETopUpCustomerMessage="+getETopUpCustomerMessage()+":"+"ETopUpGenericMessage="+getETopUpGenericMessage()+":"+"ETopUpHelpdeskNumber="+getETopUpHelpdeskNumber()+":"+"ETopUpMsIsdnNumber="+getETopUpMsIsdnNumber()+":"+"ETopUpNewBalance="+getETopUpNewBalance()+":"+"ETopUpNewBalanceCurrCode="+getETopUpNewBalanceCurrCode()+":"+"ETopUpNewBalanceValue="+getETopUpNewBalanceValue()+":"+"ETopUpProductName="+getETopUpProductName()+":"+"ETopUpSerialNumber="+getETopUpSerialNumber()+":"+"ETopUpServiceBalance="+getETopUpServiceBalance()+":"+"ETopUpServiceProviderName="+getETopUpServiceProviderName()+":"+"ETopUpStoreId="+getETopUpStoreId()+":"+"ETopUpText="+getETopUpText()+":"+"ETopUpTillMessage="+getETopUpTillMessage()+":"+"ETopUpTransactionId="+getETopUpTransactionId()+":"+"ETopUpVoidTransactionId="+getETopUpVoidTransactionId()+":"+"adjustStock="+getAdjustStock()+":"+"applyToTotal="+getApplyToTotal()+":"+"applyToTransactionTotal="+getApplyToTransactionTotal()+":"+"barcodeUsage="+getBarcodeUsage()+":"+"bonusPoints="+getBonusPoints()+":"+"creationTimestamp="+getCreationTimestamp()+":"+"description="+getDescription()+":"+"discountable="+getDiscountable()+":"+"earnPoints="+getEarnPoints()+":"+"endData="+getEndData()+":"+"eodMarkdownDiscount="+getEodMarkdownDiscount()+":"+"excludedFromPromotions="+getExcludedFromPromotions()+":"+"fractionalQuantity="+getFractionalQuantity()+":"+"giftReceipt="+getGiftReceipt()+":"+"giftReceiptBarcode="+getGiftReceiptBarcode()+":"+"giftReceiptPrinted="+getGiftReceiptPrinted()+":"+"hasRefundedTaxes="+getHasRefundedTaxes()+":"+"level5="+getLevel5()+":"+"lineIndicators="+getLineIndicators()+":"+"lineRefund="+getLineRefund()+":"+"localNcuMedia="+getLocalNcuMedia()+":"+"lotteryItem="+getLotteryItem()+":"+"lotteryPayoutItem="+getLotteryPayoutItem()+":"+"measure="+getMeasure()+":"+"merchandisingFormat="+getMerchandisingFormat()+":"+"mobileTelephone="+getMobileTelephone()+":"+"ncuOrEuroValueDue="+getNcuOrEuroValueDue()+":"+"nonContributableValue="+getNonContributableValue()+":"+"origTxnDetail="+getOrigTxnDetail()+":"+"originalBarcode="+getOriginalBarcode()+":"+"originalCompanyCode="+getOriginalCompanyCode()+":"+"originalDetailNumber="+getOriginalDetailNumber()+":"+"originalQuantity="+getOriginalQuantity()+":"+"originalStoreCode="+getOriginalStoreCode()+":"+"originalTillID="+getOriginalTillID()+":"+"originalTransactionNumber="+getOriginalTransactionNumber()+":"+"overrideOperator="+getOverrideOperator()+":"+"plu="+getPlu()+":"+"posEngine="+getPosEngine()+":"+"preSaving="+getPreSaving()+":"+"priceDiscountable="+getPriceDiscountable()+":"+"priceOverridden="+getPriceOverridden()+":"+"priceOverriddenDown="+getPriceOverriddenDown()+":"+"priceSold="+getPriceSold()+":"+"promotionPoints="+getPromotionPoints()+":"+"quantity="+getQuantity()+":"+"quantityRefunded="+getQuantityRefunded()+":"+"rawETopUpText="+getRawETopUpText()+":"+"reason="+getReason()+":"+"receiptMessage="+getReceiptMessage()+":"+"refunded="+getRefunded()+":"+"request="+getRequest()+":"+"resellable="+getResellable()+":"+"responseCode="+getResponseCode()+":"+"saleLineIndex="+getSaleLineIndex()+":"+"saving="+getSaving()+":"+"scanned="+getScanned()+":"+"selfScanPrice="+getSelfScanPrice()+":"+"selfScanType="+getSelfScanType()+":"+"sellPrice="+getSellPrice()+":"+"sellingCompany="+getSellingCompany()+":"+"sellingDepartmentCode="+getSellingDepartmentCode()+":"+"sellingStore="+getSellingStore()+":"+"sellingSubDepartmentCode="+getSellingSubDepartmentCode()+":"+"serialNumber="+getSerialNumber()+":"+"sizeCode="+getSizeCode()+":"+"sku="+getSku()+":"+"stockQuantity="+getStockQuantity()+":"+"systemPrice="+getSystemPrice()+":"+"taxMethod="+getTaxMethod()+":"+"taxable="+getTaxable()+":"+"tenderRestrictions="+getTenderRestrictions()+":"+"text="+getText()+":"+"totalDiscountableValue="+getTotalDiscountableValue()+":"+"useDiscount="+getUseDiscount()+":"+"valcIDReason="+getValcIDReason()+":"+"value="+getValue()+":"+"valueDiscountable="+getValueDiscountable()+":"+"valueDiscountableForTax="+getValueDiscountableForTax()+":"+"valueDiscounts="+getValueDiscounts()+":"+"valueDiscountsApportioned="+getValueDiscountsApportioned()+":"+"valueExtendedAmountAllDiscounts="+getValueExtendedAmountAllDiscounts()+":"+"valueFromScale="+getValueFromScale()+":"+"valueGross="+getValueGross()+":"+"valueLoyaltyDiscounts="+getValueLoyaltyDiscounts()+":"+"valueNett="+getValueNett()+":"+"valueNoDiscounts="+getValueNoDiscounts()+":"+"valuePromotionalDiscounts="+getValuePromotionalDiscounts()+":"+"valueSavings="+getValueSavings()+":"+"valueStaffDisc="+getValueStaffDisc()+":"+"valueStaffDiscountable="+getValueStaffDiscountable()+":"+"valueTaxable="+getValueTaxable()+":"+"valueTaxes="+getValueTaxes()+":"+"voice="+getVoice()+":"+"voidReason="+getVoidReason()+":"+"voided="+getVoided();
    }

}
