/*
 * Represents one gift card refund line in a transaction. It extends the inherited gift card refund
 * line with four fields of its own: barcode usage, two lottery flags and a serial number. equals,
 * hashCode, getValue and toString each walk a long, mostly shared list of inherited and local
 * getters, so a new property must be added to each of them before it is compared, hashed, looked
 * up by key or printed. flatten turns the line into posting records in three passes: child
 * discount, linked-item and tax lines that post before the header go first, then one TxnDetailData
 * for this line, then the remaining children. The four setters store the value before notifying
 * listeners through inherited property-change support.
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
 * Class to store a gift card refund line in a Transaction.
 */
public class TransLineGiftCardRefund extends com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund implements ITransLine, ICloneable {

	/**
	 * Serialization version for this class; deserializing a stream written under a different value
	 * fails with InvalidClassException, so change it only when old serialized lines are meant to
	 * stop loading.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * BarcodeUsage.
	 */
	protected int barcodeUsage = 0;

	/**
	 * LotteryItem.
	 */
	protected boolean lotteryItem = false;

	/**
	 * LotteryPayoutItem.
	 */
	protected boolean lotteryPayoutItem = false;

	/**
	 * SerialNumber.
	 */
	protected String serialNumber = null;

	/**
	 * Object currently being compared, used to stop recursive comparisons.
	 */
	private Object recursive;

	/**
	 * Constructor for TransLineGiftCardRefund.
	 * @throws PosException
	 */
	public TransLineGiftCardRefund() throws PosException {
		// The four local fields keep their declared defaults here: zero barcode usage, both
		// lottery flags false and a null serial number.
		super();
	}

	/**
	 * Constructor for TransLineGiftCardRefund.
	 * @param currency
	 * @param quantity
	 * @param item
	 * @param tax
	 * @param discountable
	 * @throws PosException
	 */
	public TransLineGiftCardRefund(ICurrency currency, int quantity, IPlu item, boolean tax, boolean discountable) throws PosException {
		// Everything goes to the inherited constructor; none of the four local fields is set here,
		// so a caller that needs them must use the setters afterwards.
		super(currency, quantity, item, tax, discountable);
	}

	/**
	 * Constructor for TransLineGiftCardRefund.
	 * @param currency
	 * @param quantity
	 * @param item
	 * @param tax
	 * @param discountable
	 * @param cardNumber
	 * @throws PosException
	 */
	public TransLineGiftCardRefund(ICurrency currency, int quantity, IPlu item, boolean tax, boolean discountable, String cardNumber) throws PosException {
		// Same as the five-argument form, but the card number also goes to the inherited
		// constructor, where getCardNumber() later reads it back for equals, hashCode, getValue
		// and toString.
		super(currency, quantity, item, tax, discountable, cardNumber);
	}

	/**
	 * Create a copy of the GiftCard TransLine
	 * 
	 * @return Object
	 */
	public Object clone() {
		// Relies entirely on the inherited clone and does nothing here with the four local fields
		// or the comparison guard field.
		return super.clone();
	}

	/**
	 * Plain accessor read by equals, hashCode, getValue and toString; flattenImpl does not write
	 * barcode usage into the posted record.
	 */
	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * Read by the comparing, hashing, key lookup and printing methods; neither lottery flag is
	 * copied into the flattened record.
	 */
	public boolean getLotteryItem() {
		return lotteryItem;
	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/**
	 * The only one of the four local fields that reaches the posted record, where flattenImpl
	 * copies it into TxnDetailData.serialNumber.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object anObject) {
		// Identity short-cut, taken before the guard field is touched, so comparing a line with
		// itself costs nothing.
		if (anObject == this)
			return true;
		// Rejects any object outside this class and its subclasses; instanceof is false for null,
		// so this also answers false for a null argument.
		if (!(anObject instanceof TransLineGiftCardRefund))
			return false;

		// Check that we are not recursing.
		if (anObject == recursive)
			return true;
		// Records the argument before any property is compared. If a property such as getParent(),
		// getDiscounts() or getRefundLine() has an equals that leads back into this method on this
		// same instance with the same argument, the identity check just above returns true at once
		// instead of recursing without end.
		recursive = anObject;
		// The finally block clears the guard on every exit: after true, after each early false,
		// and after an exception from any getter or property equals. A later, separate comparison
		// with the same object is therefore worked out afresh.
		try {
			// Safe cast because of the instanceof test above; lhs is the other line whose getters
			// are read alongside this one's.
			final TransLineGiftCardRefund lhs = (TransLineGiftCardRefund) anObject;

			// Each reference property follows the same null-aware pattern: both null counts as a
			// match, exactly one null is a mismatch, otherwise the property's own equals decides.
			// The first difference returns false, so getters further down are not called.
			if (getETopUpId() == null) {
				if (lhs.getETopUpId() != null)
					return false;
			}
			else if (!getETopUpId().equals(lhs.getETopUpId()))
				return false;

			if (getAccountAmount() == null) {
				if (lhs.getAccountAmount() != null)
					return false;
			}
			else if (!getAccountAmount().equals(lhs.getAccountAmount()))
				return false;

			if (getAccountBalance() == null) {
				if (lhs.getAccountBalance() != null)
					return false;
			}
			else if (!getAccountBalance().equals(lhs.getAccountBalance()))
				return false;

			if (getAccountCurrencyCode() == null) {
				if (lhs.getAccountCurrencyCode() != null)
					return false;
			}
			else if (!getAccountCurrencyCode().equals(lhs.getAccountCurrencyCode()))
				return false;

			if (getAccountCurrencySymbol() == null) {
				if (lhs.getAccountCurrencySymbol() != null)
					return false;
			}
			else if (!getAccountCurrencySymbol().equals(lhs.getAccountCurrencySymbol()))
				return false;

			// Boolean and int properties are compared directly with != and need no null handling.
			if (getAdjustStock() != lhs.getAdjustStock())
				return false;

			if (getApplyToTotal() != lhs.getApplyToTotal())
				return false;

			if (getApplyToTransactionTotal() != lhs.getApplyToTransactionTotal())
				return false;

			if (getAuthorizationNumber() == null) {
				if (lhs.getAuthorizationNumber() != null)
					return false;
			}
			else if (!getAuthorizationNumber().equals(lhs.getAuthorizationNumber()))
				return false;

			if (getBalanceAdjustmentLine() != lhs.getBalanceAdjustmentLine())
				return false;

			// getBarcodeUsage(), getLotteryItem(), getLotteryPayoutItem() and getSerialNumber()
			// read fields of this class; every other getter in this chain is inherited.
			if (getBarcodeUsage() != lhs.getBarcodeUsage())
				return false;

			if (getBonusPoints() != lhs.getBonusPoints())
				return false;

			if (getCardNumber() == null) {
				if (lhs.getCardNumber() != null)
					return false;
			}
			else if (!getCardNumber().equals(lhs.getCardNumber()))
				return false;

			if (getCreationTimestamp() == null) {
				if (lhs.getCreationTimestamp() != null)
					return false;
			}
			else if (!getCreationTimestamp().equals(lhs.getCreationTimestamp()))
				return false;

			if (getDescription() == null) {
				if (lhs.getDescription() != null)
					return false;
			}
			else if (!getDescription().equals(lhs.getDescription()))
				return false;

			if (getDiscountable() != lhs.getDiscountable())
				return false;

			// getDiscounts() returns a Vector, whose equals compares size and then elements
			// pairwise in order, so each child discount line is compared with its own equals and a
			// reordering counts as a difference.
			if (getDiscounts() == null) {
				if (lhs.getDiscounts() != null)
					return false;
			}
			else if (!getDiscounts().equals(lhs.getDiscounts()))
				return false;

			if (getEarnPoints() != lhs.getEarnPoints())
				return false;

			if (getEndData() == null) {
				if (lhs.getEndData() != null)
					return false;
			}
			else if (!getEndData().equals(lhs.getEndData()))
				return false;

			if (getEodMarkdownDiscount() == null) {
				if (lhs.getEodMarkdownDiscount() != null)
					return false;
			}
			else if (!getEodMarkdownDiscount().equals(lhs.getEodMarkdownDiscount()))
				return false;

			// Doubles compared with != follow primitive rules: NaN never matches NaN, and 0.0
			// matches -0.0.
			if (getExchangeRate() != lhs.getExchangeRate())
				return false;

			if (getExcludedFromPromotions() != lhs.getExcludedFromPromotions())
				return false;

			if (getExpiryDate() == null) {
				if (lhs.getExpiryDate() != null)
					return false;
			}
			else if (!getExpiryDate().equals(lhs.getExpiryDate()))
				return false;

			if (getForeignCurrency() != lhs.getForeignCurrency())
				return false;

			if (getFractionalQuantity() != lhs.getFractionalQuantity())
				return false;

			if (getGiftReceipt() != lhs.getGiftReceipt())
				return false;

			if (getGiftReceiptBarcode() == null) {
				if (lhs.getGiftReceiptBarcode() != null)
					return false;
			}
			else if (!getGiftReceiptBarcode().equals(lhs.getGiftReceiptBarcode()))
				return false;

			if (getGiftReceiptPrinted() != lhs.getGiftReceiptPrinted())
				return false;

			if (getHasRefundedTaxes() != lhs.getHasRefundedTaxes())
				return false;

			if (getIssuer() == null) {
				if (lhs.getIssuer() != null)
					return false;
			}
			else if (!getIssuer().equals(lhs.getIssuer()))
				return false;

			if (getLevel5() == null) {
				if (lhs.getLevel5() != null)
					return false;
			}
			else if (!getLevel5().equals(lhs.getLevel5()))
				return false;

			if (getLineIndicators() == null) {
				if (lhs.getLineIndicators() != null)
					return false;
			}
			else if (!getLineIndicators().equals(lhs.getLineIndicators()))
				return false;

			if (getLineRefund() != lhs.getLineRefund())
				return false;

			if (getLinkedItems() == null) {
				if (lhs.getLinkedItems() != null)
					return false;
			}
			else if (!getLinkedItems().equals(lhs.getLinkedItems()))
				return false;

			if (getLocalNcuMedia() == null) {
				if (lhs.getLocalNcuMedia() != null)
					return false;
			}
			else if (!getLocalNcuMedia().equals(lhs.getLocalNcuMedia()))
				return false;

			if (getLotteryItem() != lhs.getLotteryItem())
				return false;

			if (getLotteryPayoutItem() != lhs.getLotteryPayoutItem())
				return false;

			if (getMaskedCardNumber() == null) {
				if (lhs.getMaskedCardNumber() != null)
					return false;
			}
			else if (!getMaskedCardNumber().equals(lhs.getMaskedCardNumber()))
				return false;

			if (getMeasure() != lhs.getMeasure())
				return false;

			if (getMerchandisingFormat() != lhs.getMerchandisingFormat())
				return false;

			if (getMobileTelephone() == null) {
				if (lhs.getMobileTelephone() != null)
					return false;
			}
			else if (!getMobileTelephone().equals(lhs.getMobileTelephone()))
				return false;

			if (getNcuOrEuroValueDue() == null) {
				if (lhs.getNcuOrEuroValueDue() != null)
					return false;
			}
			else if (!getNcuOrEuroValueDue().equals(lhs.getNcuOrEuroValueDue()))
				return false;

			if (getNewAccountBalance() == null) {
				if (lhs.getNewAccountBalance() != null)
					return false;
			}
			else if (!getNewAccountBalance().equals(lhs.getNewAccountBalance()))
				return false;

			if (getNewLocalBalance() == null) {
				if (lhs.getNewLocalBalance() != null)
					return false;
			}
			else if (!getNewLocalBalance().equals(lhs.getNewLocalBalance()))
				return false;

			if (getNonContributableValue() == null) {
				if (lhs.getNonContributableValue() != null)
					return false;
			}
			else if (!getNonContributableValue().equals(lhs.getNonContributableValue()))
				return false;

			if (getOffline() != lhs.getOffline())
				return false;

			if (getOrigTxnDetail() == null) {
				if (lhs.getOrigTxnDetail() != null)
					return false;
			}
			else if (!getOrigTxnDetail().equals(lhs.getOrigTxnDetail()))
				return false;

			if (getOriginalBarcode() == null) {
				if (lhs.getOriginalBarcode() != null)
					return false;
			}
			else if (!getOriginalBarcode().equals(lhs.getOriginalBarcode()))
				return false;

			if (getOriginalCompanyCode() == null) {
				if (lhs.getOriginalCompanyCode() != null)
					return false;
			}
			else if (!getOriginalCompanyCode().equals(lhs.getOriginalCompanyCode()))
				return false;

			// getOriginalDetailNumber() is a short; the same direct comparison applies.
			if (getOriginalDetailNumber() != lhs.getOriginalDetailNumber())
				return false;

			if (getOriginalQuantity() != lhs.getOriginalQuantity())
				return false;

			if (getOriginalStoreCode() == null) {
				if (lhs.getOriginalStoreCode() != null)
					return false;
			}
			else if (!getOriginalStoreCode().equals(lhs.getOriginalStoreCode()))
				return false;

			if (getOriginalTillID() == null) {
				if (lhs.getOriginalTillID() != null)
					return false;
			}
			else if (!getOriginalTillID().equals(lhs.getOriginalTillID()))
				return false;

			if (getOriginalTransactionNumber() != lhs.getOriginalTransactionNumber())
				return false;

			if (getOverrideOperator() == null) {
				if (lhs.getOverrideOperator() != null)
					return false;
			}
			else if (!getOverrideOperator().equals(lhs.getOverrideOperator()))
				return false;

			// getParent(), getParentSale() and getParentTransaction() are compared by their own
			// equals; if that comparison reaches this line's equals again with the same argument,
			// the guard above answers true.
			if (getParent() == null) {
				if (lhs.getParent() != null)
					return false;
			}
			else if (!getParent().equals(lhs.getParent()))
				return false;

			if (getParentSale() == null) {
				if (lhs.getParentSale() != null)
					return false;
			}
			else if (!getParentSale().equals(lhs.getParentSale()))
				return false;

			if (getParentTransaction() == null) {
				if (lhs.getParentTransaction() != null)
					return false;
			}
			else if (!getParentTransaction().equals(lhs.getParentTransaction()))
				return false;

			if (getPlu() == null) {
				if (lhs.getPlu() != null)
					return false;
			}
			else if (!getPlu().equals(lhs.getPlu()))
				return false;

			if (getPosEngine() == null) {
				if (lhs.getPosEngine() != null)
					return false;
			}
			else if (!getPosEngine().equals(lhs.getPosEngine()))
				return false;

			if (getPreSaving() == null) {
				if (lhs.getPreSaving() != null)
					return false;
			}
			else if (!getPreSaving().equals(lhs.getPreSaving()))
				return false;

			if (getPriceDiscountable() == null) {
				if (lhs.getPriceDiscountable() != null)
					return false;
			}
			else if (!getPriceDiscountable().equals(lhs.getPriceDiscountable()))
				return false;

			if (getPriceOverridden() != lhs.getPriceOverridden())
				return false;

			if (getPriceOverriddenDown() != lhs.getPriceOverriddenDown())
				return false;

			if (getPriceSold() == null) {
				if (lhs.getPriceSold() != null)
					return false;
			}
			else if (!getPriceSold().equals(lhs.getPriceSold()))
				return false;

			if (getPromotionPoints() != lhs.getPromotionPoints())
				return false;

			if (getQuantity() != lhs.getQuantity())
				return false;

			if (getQuantityRefunded() != lhs.getQuantityRefunded())
				return false;

			if (getReason() == null) {
				if (lhs.getReason() != null)
					return false;
			}
			else if (!getReason().equals(lhs.getReason()))
				return false;

			// Compared here but, like discounts, linked items, the parent links and taxes, left
			// out of hashCode and toString.
			if (getRefundLine() == null) {
				if (lhs.getRefundLine() != null)
					return false;
			}
			else if (!getRefundLine().equals(lhs.getRefundLine()))
				return false;

			if (getResellable() != lhs.getResellable())
				return false;

			if (getSaleLineIndex() != lhs.getSaleLineIndex())
				return false;

			if (getSaving() == null) {
				if (lhs.getSaving() != null)
					return false;
			}
			else if (!getSaving().equals(lhs.getSaving()))
				return false;

			if (getScanned() != lhs.getScanned())
				return false;

			if (getSecurityNumber() == null) {
				if (lhs.getSecurityNumber() != null)
					return false;
			}
			else if (!getSecurityNumber().equals(lhs.getSecurityNumber()))
				return false;

			if (getSelfScanPrice() == null) {
				if (lhs.getSelfScanPrice() != null)
					return false;
			}
			else if (!getSelfScanPrice().equals(lhs.getSelfScanPrice()))
				return false;

			if (getSelfScanType() != lhs.getSelfScanType())
				return false;

			if (getSellPrice() == null) {
				if (lhs.getSellPrice() != null)
					return false;
			}
			else if (!getSellPrice().equals(lhs.getSellPrice()))
				return false;

			if (getSellingCompany() == null) {
				if (lhs.getSellingCompany() != null)
					return false;
			}
			else if (!getSellingCompany().equals(lhs.getSellingCompany()))
				return false;

			if (getSellingDepartmentCode() == null) {
				if (lhs.getSellingDepartmentCode() != null)
					return false;
			}
			else if (!getSellingDepartmentCode().equals(lhs.getSellingDepartmentCode()))
				return false;

			if (getSellingStore() == null) {
				if (lhs.getSellingStore() != null)
					return false;
			}
			else if (!getSellingStore().equals(lhs.getSellingStore()))
				return false;

			if (getSellingSubDepartmentCode() == null) {
				if (lhs.getSellingSubDepartmentCode() != null)
					return false;
			}
			else if (!getSellingSubDepartmentCode().equals(lhs.getSellingSubDepartmentCode()))
				return false;

			if (getSerialNumber() == null) {
				if (lhs.getSerialNumber() != null)
					return false;
			}
			else if (!getSerialNumber().equals(lhs.getSerialNumber()))
				return false;

			if (getServiceRequested() == null) {
				if (lhs.getServiceRequested() != null)
					return false;
			}
			else if (!getServiceRequested().equals(lhs.getServiceRequested()))
				return false;

			if (getSizeCode() == null) {
				if (lhs.getSizeCode() != null)
					return false;
			}
			else if (!getSizeCode().equals(lhs.getSizeCode()))
				return false;

			if (getSku() == null) {
				if (lhs.getSku() != null)
					return false;
			}
			else if (!getSku().equals(lhs.getSku()))
				return false;

			if (getStockQuantity() != lhs.getStockQuantity())
				return false;

			if (getSystemPrice() == null) {
				if (lhs.getSystemPrice() != null)
					return false;
			}
			else if (!getSystemPrice().equals(lhs.getSystemPrice()))
				return false;

			if (getTaxMethod() != lhs.getTaxMethod())
				return false;

			if (getTaxable() != lhs.getTaxable())
				return false;

			if (getTaxes() == null) {
				if (lhs.getTaxes() != null)
					return false;
			}
			else if (!getTaxes().equals(lhs.getTaxes()))
				return false;

			if (getTenderRestrictions() == null) {
				if (lhs.getTenderRestrictions() != null)
					return false;
			}
			else if (!getTenderRestrictions().equals(lhs.getTenderRestrictions()))
				return false;

			if (getTotalDiscountableValue() == null) {
				if (lhs.getTotalDiscountableValue() != null)
					return false;
			}
			else if (!getTotalDiscountableValue().equals(lhs.getTotalDiscountableValue()))
				return false;

			if (getTransactionId() == null) {
				if (lhs.getTransactionId() != null)
					return false;
			}
			else if (!getTransactionId().equals(lhs.getTransactionId()))
				return false;

			if (getUseDiscount() != lhs.getUseDiscount())
				return false;

			if (getValcIDReason() == null) {
				if (lhs.getValcIDReason() != null)
					return false;
			}
			else if (!getValcIDReason().equals(lhs.getValcIDReason()))
				return false;

			if (getValue() == null) {
				if (lhs.getValue() != null)
					return false;
			}
			else if (!getValue().equals(lhs.getValue()))
				return false;

			if (getValueDiscountable() == null) {
				if (lhs.getValueDiscountable() != null)
					return false;
			}
			else if (!getValueDiscountable().equals(lhs.getValueDiscountable()))
				return false;

			if (getValueDiscountableForTax() == null) {
				if (lhs.getValueDiscountableForTax() != null)
					return false;
			}
			else if (!getValueDiscountableForTax().equals(lhs.getValueDiscountableForTax()))
				return false;

			if (getValueDiscounts() == null) {
				if (lhs.getValueDiscounts() != null)
					return false;
			}
			else if (!getValueDiscounts().equals(lhs.getValueDiscounts()))
				return false;

			if (getValueDiscountsApportioned() == null) {
				if (lhs.getValueDiscountsApportioned() != null)
					return false;
			}
			else if (!getValueDiscountsApportioned().equals(lhs.getValueDiscountsApportioned()))
				return false;

			if (getValueExtendedAmountAllDiscounts() == null) {
				if (lhs.getValueExtendedAmountAllDiscounts() != null)
					return false;
			}
			else if (!getValueExtendedAmountAllDiscounts().equals(lhs.getValueExtendedAmountAllDiscounts()))
				return false;

			if (getValueFromScale() == null) {
				if (lhs.getValueFromScale() != null)
					return false;
			}
			else if (!getValueFromScale().equals(lhs.getValueFromScale()))
				return false;

			if (getValueGross() == null) {
				if (lhs.getValueGross() != null)
					return false;
			}
			else if (!getValueGross().equals(lhs.getValueGross()))
				return false;

			if (getValueLoyaltyDiscounts() == null) {
				if (lhs.getValueLoyaltyDiscounts() != null)
					return false;
			}
			else if (!getValueLoyaltyDiscounts().equals(lhs.getValueLoyaltyDiscounts()))
				return false;

			if (getValueNett() == null) {
				if (lhs.getValueNett() != null)
					return false;
			}
			else if (!getValueNett().equals(lhs.getValueNett()))
				return false;

			if (getValueNoDiscounts() == null) {
				if (lhs.getValueNoDiscounts() != null)
					return false;
			}
			else if (!getValueNoDiscounts().equals(lhs.getValueNoDiscounts()))
				return false;

			if (getValuePromotionalDiscounts() == null) {
				if (lhs.getValuePromotionalDiscounts() != null)
					return false;
			}
			else if (!getValuePromotionalDiscounts().equals(lhs.getValuePromotionalDiscounts()))
				return false;

			if (getValueSavings() == null) {
				if (lhs.getValueSavings() != null)
					return false;
			}
			else if (!getValueSavings().equals(lhs.getValueSavings()))
				return false;

			if (getValueStaffDisc() == null) {
				if (lhs.getValueStaffDisc() != null)
					return false;
			}
			else if (!getValueStaffDisc().equals(lhs.getValueStaffDisc()))
				return false;

			if (getValueStaffDiscountable() == null) {
				if (lhs.getValueStaffDiscountable() != null)
					return false;
			}
			else if (!getValueStaffDiscountable().equals(lhs.getValueStaffDiscountable()))
				return false;

			if (getValueTaxable() == null) {
				if (lhs.getValueTaxable() != null)
					return false;
			}
			else if (!getValueTaxable().equals(lhs.getValueTaxable()))
				return false;

			if (getValueTaxes() == null) {
				if (lhs.getValueTaxes() != null)
					return false;
			}
			else if (!getValueTaxes().equals(lhs.getValueTaxes()))
				return false;

			if (getVoided() != lhs.getVoided())
				return false;

			// Reached only when every property check above has matched.
			return true;
		}
		finally {
			recursive = null;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Combines property hashes with XOR starting from zero, and a null reference contributes
		// nothing. Every property hashed here is also checked by equals, so two lines that equals
		// accepts produce the same value. XOR does not depend on order, so reordering these steps
		// leaves the result unchanged.
		int hashCode = 0;

		if (getETopUpId() != null)
			hashCode ^= getETopUpId().hashCode();

		if (getAccountAmount() != null)
			hashCode ^= getAccountAmount().hashCode();

		if (getAccountBalance() != null)
			hashCode ^= getAccountBalance().hashCode();

		if (getAccountCurrencyCode() != null)
			hashCode ^= getAccountCurrencyCode().hashCode();

		if (getAccountCurrencySymbol() != null)
			hashCode ^= getAccountCurrencySymbol().hashCode();

		// Boolean.hashCode gives 1231 for true and 1237 for false, so each flag always
		// contributes. Equal contributions cancel: adjustStock true and applyToTotal true give
		// 1231 ^ 1231 = 0.
		hashCode ^= (new Boolean(getAdjustStock())).hashCode();

		hashCode ^= (new Boolean(getApplyToTotal())).hashCode();

		hashCode ^= (new Boolean(getApplyToTransactionTotal())).hashCode();

		if (getAuthorizationNumber() != null)
			hashCode ^= getAuthorizationNumber().hashCode();

		hashCode ^= (new Boolean(getBalanceAdjustmentLine())).hashCode();

		// Integer.hashCode is the value itself, so a barcode usage of 5 XORs in 5.
		hashCode ^= (new Integer(getBarcodeUsage())).hashCode();

		hashCode ^= (new Integer(getBonusPoints())).hashCode();

		if (getCardNumber() != null)
			hashCode ^= getCardNumber().hashCode();

		if (getCreationTimestamp() != null)
			hashCode ^= getCreationTimestamp().hashCode();

		if (getDescription() != null)
			hashCode ^= getDescription().hashCode();

		hashCode ^= (new Boolean(getDiscountable())).hashCode();

		hashCode ^= (new Integer(getEarnPoints())).hashCode();

		if (getEndData() != null)
			hashCode ^= getEndData().hashCode();

		if (getEodMarkdownDiscount() != null)
			hashCode ^= getEodMarkdownDiscount().hashCode();

		// Double.hashCode folds the 64-bit pattern as bits ^ (bits >>> 32) and keeps the low 32
		// bits: 1.0 has bits 0x3FF0000000000000, which gives 0x3FF00000.
		hashCode ^= (new Double(getExchangeRate())).hashCode();

		hashCode ^= (new Boolean(getExcludedFromPromotions())).hashCode();

		if (getExpiryDate() != null)
			hashCode ^= getExpiryDate().hashCode();

		hashCode ^= (new Boolean(getForeignCurrency())).hashCode();

		hashCode ^= (new Double(getFractionalQuantity())).hashCode();

		hashCode ^= (new Boolean(getGiftReceipt())).hashCode();

		if (getGiftReceiptBarcode() != null)
			hashCode ^= getGiftReceiptBarcode().hashCode();

		hashCode ^= (new Boolean(getGiftReceiptPrinted())).hashCode();

		hashCode ^= (new Boolean(getHasRefundedTaxes())).hashCode();

		if (getIssuer() != null)
			hashCode ^= getIssuer().hashCode();

		if (getLevel5() != null)
			hashCode ^= getLevel5().hashCode();

		if (getLineIndicators() != null)
			hashCode ^= getLineIndicators().hashCode();

		hashCode ^= (new Boolean(getLineRefund())).hashCode();

		if (getLocalNcuMedia() != null)
			hashCode ^= getLocalNcuMedia().hashCode();

		hashCode ^= (new Boolean(getLotteryItem())).hashCode();

		hashCode ^= (new Boolean(getLotteryPayoutItem())).hashCode();

		if (getMaskedCardNumber() != null)
			hashCode ^= getMaskedCardNumber().hashCode();

		hashCode ^= (new Double(getMeasure())).hashCode();

		hashCode ^= (new Integer(getMerchandisingFormat())).hashCode();

		if (getMobileTelephone() != null)
			hashCode ^= getMobileTelephone().hashCode();

		if (getNcuOrEuroValueDue() != null)
			hashCode ^= getNcuOrEuroValueDue().hashCode();

		if (getNewAccountBalance() != null)
			hashCode ^= getNewAccountBalance().hashCode();

		if (getNewLocalBalance() != null)
			hashCode ^= getNewLocalBalance().hashCode();

		if (getNonContributableValue() != null)
			hashCode ^= getNonContributableValue().hashCode();

		hashCode ^= (new Boolean(getOffline())).hashCode();

		if (getOrigTxnDetail() != null)
			hashCode ^= getOrigTxnDetail().hashCode();

		if (getOriginalBarcode() != null)
			hashCode ^= getOriginalBarcode().hashCode();

		if (getOriginalCompanyCode() != null)
			hashCode ^= getOriginalCompanyCode().hashCode();

		// Short.hashCode is the short widened to int, so an original detail number of 3
		// contributes 3.
		hashCode ^= (new Short(getOriginalDetailNumber())).hashCode();

		hashCode ^= (new Integer(getOriginalQuantity())).hashCode();

		if (getOriginalStoreCode() != null)
			hashCode ^= getOriginalStoreCode().hashCode();

		if (getOriginalTillID() != null)
			hashCode ^= getOriginalTillID().hashCode();

		hashCode ^= (new Integer(getOriginalTransactionNumber())).hashCode();

		if (getOverrideOperator() != null)
			hashCode ^= getOverrideOperator().hashCode();

		// Between the override operator and the PLU, the parent, parent sale and parent
		// transaction are skipped. Across the whole method, discounts, linked items, refund line
		// and taxes are skipped as well.
		if (getPlu() != null)
			hashCode ^= getPlu().hashCode();

		if (getPosEngine() != null)
			hashCode ^= getPosEngine().hashCode();

		if (getPreSaving() != null)
			hashCode ^= getPreSaving().hashCode();

		if (getPriceDiscountable() != null)
			hashCode ^= getPriceDiscountable().hashCode();

		hashCode ^= (new Boolean(getPriceOverridden())).hashCode();

		hashCode ^= (new Boolean(getPriceOverriddenDown())).hashCode();

		if (getPriceSold() != null)
			hashCode ^= getPriceSold().hashCode();

		hashCode ^= (new Integer(getPromotionPoints())).hashCode();

		hashCode ^= (new Integer(getQuantity())).hashCode();

		hashCode ^= (new Integer(getQuantityRefunded())).hashCode();

		if (getReason() != null)
			hashCode ^= getReason().hashCode();

		hashCode ^= (new Boolean(getResellable())).hashCode();

		hashCode ^= (new Integer(getSaleLineIndex())).hashCode();

		if (getSaving() != null)
			hashCode ^= getSaving().hashCode();

		hashCode ^= (new Boolean(getScanned())).hashCode();

		if (getSecurityNumber() != null)
			hashCode ^= getSecurityNumber().hashCode();

		if (getSelfScanPrice() != null)
			hashCode ^= getSelfScanPrice().hashCode();

		hashCode ^= (new Integer(getSelfScanType())).hashCode();

		if (getSellPrice() != null)
			hashCode ^= getSellPrice().hashCode();

		if (getSellingCompany() != null)
			hashCode ^= getSellingCompany().hashCode();

		if (getSellingDepartmentCode() != null)
			hashCode ^= getSellingDepartmentCode().hashCode();

		if (getSellingStore() != null)
			hashCode ^= getSellingStore().hashCode();

		if (getSellingSubDepartmentCode() != null)
			hashCode ^= getSellingSubDepartmentCode().hashCode();

		if (getSerialNumber() != null)
			hashCode ^= getSerialNumber().hashCode();

		if (getServiceRequested() != null)
			hashCode ^= getServiceRequested().hashCode();

		if (getSizeCode() != null)
			hashCode ^= getSizeCode().hashCode();

		if (getSku() != null)
			hashCode ^= getSku().hashCode();

		hashCode ^= (new Double(getStockQuantity())).hashCode();

		if (getSystemPrice() != null)
			hashCode ^= getSystemPrice().hashCode();

		hashCode ^= (new Integer(getTaxMethod())).hashCode();

		hashCode ^= (new Boolean(getTaxable())).hashCode();

		if (getTenderRestrictions() != null)
			hashCode ^= getTenderRestrictions().hashCode();

		if (getTotalDiscountableValue() != null)
			hashCode ^= getTotalDiscountableValue().hashCode();

		if (getTransactionId() != null)
			hashCode ^= getTransactionId().hashCode();

		hashCode ^= (new Boolean(getUseDiscount())).hashCode();

		if (getValcIDReason() != null)
			hashCode ^= getValcIDReason().hashCode();

		if (getValue() != null)
			hashCode ^= getValue().hashCode();

		if (getValueDiscountable() != null)
			hashCode ^= getValueDiscountable().hashCode();

		if (getValueDiscountableForTax() != null)
			hashCode ^= getValueDiscountableForTax().hashCode();

		if (getValueDiscounts() != null)
			hashCode ^= getValueDiscounts().hashCode();

		if (getValueDiscountsApportioned() != null)
			hashCode ^= getValueDiscountsApportioned().hashCode();

		if (getValueExtendedAmountAllDiscounts() != null)
			hashCode ^= getValueExtendedAmountAllDiscounts().hashCode();

		if (getValueFromScale() != null)
			hashCode ^= getValueFromScale().hashCode();

		if (getValueGross() != null)
			hashCode ^= getValueGross().hashCode();

		if (getValueLoyaltyDiscounts() != null)
			hashCode ^= getValueLoyaltyDiscounts().hashCode();

		if (getValueNett() != null)
			hashCode ^= getValueNett().hashCode();

		if (getValueNoDiscounts() != null)
			hashCode ^= getValueNoDiscounts().hashCode();

		if (getValuePromotionalDiscounts() != null)
			hashCode ^= getValuePromotionalDiscounts().hashCode();

		if (getValueSavings() != null)
			hashCode ^= getValueSavings().hashCode();

		if (getValueStaffDisc() != null)
			hashCode ^= getValueStaffDisc().hashCode();

		if (getValueStaffDiscountable() != null)
			hashCode ^= getValueStaffDiscountable().hashCode();

		if (getValueTaxable() != null)
			hashCode ^= getValueTaxable().hashCode();

		if (getValueTaxes() != null)
			hashCode ^= getValueTaxes().hashCode();

		hashCode ^= (new Boolean(getVoided())).hashCode();

		// The value can be any int, including negative ones, since XOR touches the sign bit too.
		return hashCode;
	}

	/**
	 * getValue.
	 * @param key
	 * @return Object
	 * @see IData#getValue(java.lang.String)
	 */
	public Object getValue(final java.lang.String key) {
		// Resolves a property by name. A key with a dot is a path: the part before the first dot
		// is resolved by a recursive call, and the remainder goes to that result's own getValue
		// when it implements IData. For example "plu.itemNumber" first fetches getPlu() and, if
		// that is IData, asks it for "itemNumber"; deeper paths repeat this step once per dot. A
		// null key throws NullPointerException at indexOf.
		final int dot = key.indexOf('.');
		if (dot >= 0) {
			// We should have an object that implements the data interface.
			final Object _object = getValue(key.substring(0, dot));

			// When the head resolves to null or to an object that is not IData, control falls
			// through to super.getValue with the whole dotted key, not with the remainder.
			if (_object instanceof IData) {
				return ((IData) _object).getValue(key.substring(dot + 1));
			}
		}
		else {

			// Plain names are matched case-sensitively, in order, and the first match returns;
			// "etopupid" or "EtopUpId" therefore miss this list and go to the inherited lookup.
			if (key.equals("ETopUpId"))
				return getETopUpId();

			if (key.equals("accountAmount"))
				return getAccountAmount();

			if (key.equals("accountBalance"))
				return getAccountBalance();

			if (key.equals("accountCurrencyCode"))
				return getAccountCurrencyCode();

			if (key.equals("accountCurrencySymbol"))
				return getAccountCurrencySymbol();

			// Primitive properties are boxed into Boolean, Integer, Short or Double, because the
			// interface returns Object.
			if (key.equals("adjustStock"))
				return new Boolean(getAdjustStock());

			if (key.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());

			if (key.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());

			if (key.equals("authorizationNumber"))
				return getAuthorizationNumber();

			if (key.equals("balanceAdjustmentLine"))
				return new Boolean(getBalanceAdjustmentLine());

			// Local field, boxed as Integer.
			if (key.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());

			if (key.equals("bonusPoints"))
				return new Integer(getBonusPoints());

			if (key.equals("cardNumber"))
				return getCardNumber();

			if (key.equals("creationTimestamp"))
				return getCreationTimestamp();

			if (key.equals("description"))
				return getDescription();

			if (key.equals("discountable"))
				return new Boolean(getDiscountable());

			if (key.equals("discounts"))
				return getDiscounts();

			if (key.equals("earnPoints"))
				return new Integer(getEarnPoints());

			if (key.equals("endData"))
				return getEndData();

			if (key.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();

			if (key.equals("exchangeRate"))
				return new Double(getExchangeRate());

			if (key.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());

			if (key.equals("expiryDate"))
				return getExpiryDate();

			if (key.equals("foreignCurrency"))
				return new Boolean(getForeignCurrency());

			if (key.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());

			if (key.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());

			if (key.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();

			if (key.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());

			if (key.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());

			if (key.equals("issuer"))
				return getIssuer();

			if (key.equals("level5"))
				return getLevel5();

			if (key.equals("lineIndicators"))
				return getLineIndicators();

			if (key.equals("lineRefund"))
				return new Boolean(getLineRefund());

			if (key.equals("linkedItems"))
				return getLinkedItems();

			if (key.equals("localNcuMedia"))
				return getLocalNcuMedia();

			// Both lottery flags are local fields returned as Boolean.
			if (key.equals("lotteryItem"))
				return new Boolean(getLotteryItem());

			if (key.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());

			if (key.equals("maskedCardNumber"))
				return getMaskedCardNumber();

			if (key.equals("measure"))
				return new Double(getMeasure());

			if (key.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());

			if (key.equals("mobileTelephone"))
				return getMobileTelephone();

			if (key.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();

			if (key.equals("newAccountBalance"))
				return getNewAccountBalance();

			if (key.equals("newLocalBalance"))
				return getNewLocalBalance();

			if (key.equals("nonContributableValue"))
				return getNonContributableValue();

			if (key.equals("offline"))
				return new Boolean(getOffline());

			if (key.equals("origTxnDetail"))
				return getOrigTxnDetail();

			if (key.equals("originalBarcode"))
				return getOriginalBarcode();

			if (key.equals("originalCompanyCode"))
				return getOriginalCompanyCode();

			// The original detail number is a short and comes back as a Short, not an Integer, so
			// callers that cast the result must expect that type.
			if (key.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());

			if (key.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());

			if (key.equals("originalStoreCode"))
				return getOriginalStoreCode();

			if (key.equals("originalTillID"))
				return getOriginalTillID();

			if (key.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());

			if (key.equals("overrideOperator"))
				return getOverrideOperator();

			// A path such as "parent.something" hands the remainder to the parent when it
			// implements IData, which is how a lookup can reach objects above this line.
			if (key.equals("parent"))
				return getParent();

			if (key.equals("parentSale"))
				return getParentSale();

			if (key.equals("parentTransaction"))
				return getParentTransaction();

			if (key.equals("plu"))
				return getPlu();

			if (key.equals("posEngine"))
				return getPosEngine();

			if (key.equals("preSaving"))
				return getPreSaving();

			if (key.equals("priceDiscountable"))
				return getPriceDiscountable();

			if (key.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());

			if (key.equals("priceOverriddenDown"))
				return new Boolean(getPriceOverriddenDown());

			if (key.equals("priceSold"))
				return getPriceSold();

			if (key.equals("promotionPoints"))
				return new Integer(getPromotionPoints());

			if (key.equals("quantity"))
				return new Integer(getQuantity());

			if (key.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());

			if (key.equals("reason"))
				return getReason();

			if (key.equals("refundLine"))
				return getRefundLine();

			if (key.equals("resellable"))
				return new Boolean(getResellable());

			if (key.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());

			if (key.equals("saving"))
				return getSaving();

			if (key.equals("scanned"))
				return new Boolean(getScanned());

			if (key.equals("securityNumber"))
				return getSecurityNumber();

			if (key.equals("selfScanPrice"))
				return getSelfScanPrice();

			if (key.equals("selfScanType"))
				return new Integer(getSelfScanType());

			if (key.equals("sellPrice"))
				return getSellPrice();

			if (key.equals("sellingCompany"))
				return getSellingCompany();

			if (key.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();

			if (key.equals("sellingStore"))
				return getSellingStore();

			if (key.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();

			// Local field, returned as is, including null.
			if (key.equals("serialNumber"))
				return getSerialNumber();

			if (key.equals("serviceRequested"))
				return getServiceRequested();

			if (key.equals("sizeCode"))
				return getSizeCode();

			if (key.equals("sku"))
				return getSku();

			if (key.equals("stockQuantity"))
				return new Double(getStockQuantity());

			if (key.equals("systemPrice"))
				return getSystemPrice();

			if (key.equals("taxMethod"))
				return new Integer(getTaxMethod());

			if (key.equals("taxable"))
				return new Boolean(getTaxable());

			if (key.equals("taxes"))
				return getTaxes();

			if (key.equals("tenderRestrictions"))
				return getTenderRestrictions();

			if (key.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();

			if (key.equals("transactionId"))
				return getTransactionId();

			if (key.equals("useDiscount"))
				return new Boolean(getUseDiscount());

			if (key.equals("valcIDReason"))
				return getValcIDReason();

			// Calls the no-argument getValue() accessor, a different overload from this keyed
			// lookup, so it does not recurse.
			if (key.equals("value"))
				return getValue();

			if (key.equals("valueDiscountable"))
				return getValueDiscountable();

			if (key.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();

			if (key.equals("valueDiscounts"))
				return getValueDiscounts();

			if (key.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();

			if (key.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();

			if (key.equals("valueFromScale"))
				return getValueFromScale();

			if (key.equals("valueGross"))
				return getValueGross();

			if (key.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();

			if (key.equals("valueNett"))
				return getValueNett();

			if (key.equals("valueNoDiscounts"))
				return getValueNoDiscounts();

			if (key.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();

			if (key.equals("valueSavings"))
				return getValueSavings();

			if (key.equals("valueStaffDisc"))
				return getValueStaffDisc();

			if (key.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();

			if (key.equals("valueTaxable"))
				return getValueTaxable();

			if (key.equals("valueTaxes"))
				return getValueTaxes();

			if (key.equals("voided"))
				return new Boolean(getVoided());
		}

		// Reached for names not listed above and for dotted keys whose head was not IData; the
		// inherited lookup decides what those return.
		return super.getValue(key);
	}

	/**
	 * Method flatten.
	 * @param posts
	 * @param header
	 * @param root
	 * @see ITransLine#flatten(Vector, ITransaction, IData)
	 */
	public void flatten(final Vector posts, final ITransaction header, final IData root) {
		// Posts in three passes, so the order in posts is: child lines whose getPostBeforeHeader()
		// is true, then this line's own detail record, then child lines whose flag is false.
		// Swapping these calls changes where each record lands in the vector.
		flattenLinesImpl(posts, header, root, true);

		// This line's own record sits between the two groups of child records.
		flattenImpl(posts, header, root);

		// Children that post after the header follow this line's record.
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Method flattenImpl.
	 * @param posts
	 * @param header
	 * @param root
	 */
	private void flattenImpl(final Vector posts, final ITransaction header, final IData root) {
		// Builds one TxnDetailData for this line. Only the identifying fields are set before
		// addToPosts; all the others are written afterwards onto the record addToPosts returns. If
		// that record is a different object from the one passed in, the later fields still go to
		// the returned one.
		TxnDetailData _dTxnDetail = new TxnDetailData();

		// Store, till and transaction identifiers come from the header by dotted path, the same
		// path style that getValue in this class resolves; a missing path segment gives whatever
		// the header returns, and the String cast fails for a non-String value.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without end data, the detail number, level and parent number all default to zero.
		_dTxnDetail.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record carries the header's action rather than any state of this line.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// The reassignment keeps every later write aimed at the record addToPosts returned;
		// without it those writes would go to the local object even when the returned record is a
		// different one.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

		// Every SKU-derived column depends on getSku() being non-null: bill of materials
		// reference, SKU code and owner become null without a SKU, and the owner type becomes
		// zero.
		_dTxnDetail.billOfMaterialsReference = (getSku() == null ? null : getSku().getBillOfMaterialsReference());

		_dTxnDetail.bonusPoints = getBonusPoints();

		_dTxnDetail.description = getDescription();

		_dTxnDetail.earnPoints = getEarnPoints();

		_dTxnDetail.giftReceipt = getGiftReceipt();

		_dTxnDetail.itemScanned = getScanned();

		// Always false for this line type; nothing on the line sets it.
		_dTxnDetail.itemUnknown = false;

		_dTxnDetail.itemVoid = getVoided();

		// Same end-data fallback as the detail number: zero when there is no end data.
		_dTxnDetail.level = getEndData() == null ? (short) 0 : getEndData().getLevel();

		// The level-5 object supplies only the company code, PRGT type and structure type, each
		// defaulting to null or zero when it is absent.
		_dTxnDetail.level5CompanyCode = (getLevel5() == null ? null : getLevel5().getLevelCompanyCode());

		// Filled from the selling department code, not from the level-5 object, so it always
		// equals the sellingDepartmentCode written further down.
		_dTxnDetail.level5ID = getSellingDepartmentCode();

		_dTxnDetail.level5PrgtType = (getLevel5() == null ? 0 : getLevel5().getPrgtType());

		_dTxnDetail.level5StructureType = (getLevel5() == null ? 0 : getLevel5().getStructureType());

		_dTxnDetail.lineRefund = getLineRefund();

		// The manager code is the override operator's code, or null when no override operator is
		// set.
		_dTxnDetail.managerCode = (getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode());

		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();

		_dTxnDetail.mobileTelephone = getMobileTelephone();

		// The operator code comes from the header's end data, not from this line.
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");

		_dTxnDetail.origBarcode = getOriginalBarcode();

		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();

		// The original* columns copy the line's link to the sale being refunded without any
		// defaulting; primitives arrive as they are.
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();

		_dTxnDetail.originalStoreCode = getOriginalStoreCode();

		_dTxnDetail.originalTillID = getOriginalTillID();

		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();

		// Zero parent number when end data is missing, matching the detail number and level.
		_dTxnDetail.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();

		_dTxnDetail.pluNumber = (getPlu() == null ? null : getPlu().getItemNumber());

		// priceDiscountable, priceSold, systemPrice, valueLine and valueLineAllDiscounts fall back
		// to ScaledNumber.ZERO when absent; only selfScanPrice falls back to null.
		_dTxnDetail.priceDiscountable = (getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue());

		_dTxnDetail.priceOverridden = getPriceOverridden();

		_dTxnDetail.priceSold = (getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue());

		_dTxnDetail.promotionPoints = getPromotionPoints();

		// The line quantity is copied as is; no sign change is applied here for the refund.
		_dTxnDetail.quantitySold = getQuantity();

		// Both the reason and its reason type are null-checked; || short-circuits, so
		// getReasonType() is never called on a null reason.
		_dTxnDetail.reasonReasonTypeReasonType = ((getReason() == null) || (getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType());

		_dTxnDetail.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());

		_dTxnDetail.resellable = getResellable();

		// The sale date is the line's creation timestamp, not a value from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();

		// The salesperson code is read through the end data; a null end data or a null salesperson
		// gives null.
		_dTxnDetail.salesPersonCode = ((getEndData() == null) || (getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode());

		// The one money column allowed to stay null, so readers of the record must handle a
		// missing self-scan price.
		_dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());

		_dTxnDetail.selfScanType = getSelfScanType();

		_dTxnDetail.sellingCompany = getSellingCompany();

		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();

		_dTxnDetail.sellingStore = getSellingStore();

		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();

		// The serial number set through this class's setter reaches the posted record only here.
		_dTxnDetail.serialNumber = getSerialNumber();

		// The size code comes from the PLU, not from this line's getSizeCode(), and is null when
		// there is no PLU.
		_dTxnDetail.sizeCode = (getPlu() == null ? null : getPlu().getSizeCode());

		_dTxnDetail.skuCode = (getSku() == null ? null : getSku().getSkuCode());

		_dTxnDetail.skuOwner = (getSku() == null ? null : getSku().getOwner());

		_dTxnDetail.skuOwnerType = (getSku() == null ? 0 : getSku().getOwnerType());

		_dTxnDetail.systemPrice = (getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue());

		// Fixed line-type code written for every record this class flattens.
		_dTxnDetail.transLineTypeTransLineType = 60;

		// Needs both a SKU and its unit of measure; either one missing gives null.
		_dTxnDetail.unitOfMeasure = (((getSku() == null) || (getSku().getUnitOfMeasure() == null) ? null : getSku().getUnitOfMeasure().getUnomCode()));

		_dTxnDetail.valcIDReason = getValcIDReason();

		_dTxnDetail.valueLine = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());

		// The last column; no more fields are written after it.
		_dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue());
	}

	/**
	 * Method flattenLinesImpl.
	 * @param posts
	 * @param header
	 * @param root
	 * @param before
	 */
	private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData root, final boolean before) {
		// Walks discounts, then linked items, then taxes, and flattens each child whose
		// getPostBeforeHeader() equals the before argument. flatten calls this once with true and
		// once with false, so a child whose flag stays the same between the two calls is flattened
		// exactly once.
		Vector lines;

		lines = getDiscounts();

		// A null vector is skipped, and an empty one yields no records.
		if (lines != null) {
			for (final Enumeration enum1 = lines.elements(); enum1.hasMoreElements();) {
				final Object line = enum1.nextElement();

				// Each element must implement ITransLine; any other element throws
				// ClassCastException and stops flattening partway, with records already placed in
				// posts left there.
				final ITransLine tl = (ITransLine) line;

				if (tl.getPostBeforeHeader() == before) {
					// Children get the same posts, header and root, so their records go into the
					// same vector as this line's own record.
					tl.flatten(posts, header, root);
				}
			}
		}

		// Linked items are handled after every discount child of the same pass.
		lines = getLinkedItems();

		if (lines != null) {
			for (final Enumeration enum1 = lines.elements(); enum1.hasMoreElements();) {
				final Object line = enum1.nextElement();

				final ITransLine tl = (ITransLine) line;

				if (tl.getPostBeforeHeader() == before) {
					tl.flatten(posts, header, root);
				}
			}
		}

		// Taxes come last within each pass.
		lines = getTaxes();

		if (lines != null) {
			for (final Enumeration enum1 = lines.elements(); enum1.hasMoreElements();) {
				final Object line = enum1.nextElement();

				final ITransLine tl = (ITransLine) line;

				if (tl.getPostBeforeHeader() == before) {
					tl.flatten(posts, header, root);
				}
			}
		}
	}

	/**
	 * Set the value of barcodeUsage
	 * @param barcodeUsage.
	 */
	public void setBarcodeUsage(final int barcodeUsage) {
		// Stores the new value before notifying, so a listener that reads getBarcodeUsage() sees
		// the new value. No event fires when the value is unchanged or when there are no
		// listeners, and both ints are boxed because the event carries objects.
		final int _oldValue = this.barcodeUsage;

		this.barcodeUsage = barcodeUsage;

		if (_oldValue != barcodeUsage && hasListeners()) {
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(barcodeUsage));
		}
	}

	/**
	 * Set the value of lotteryItem
	 * @param lotteryItem.
	 */
	public void setLotteryItem(final boolean lotteryItem) {
		// Same pattern as barcode usage: assign, then fire only on a real change with listeners
		// present.
		final boolean _oldValue = this.lotteryItem;

		this.lotteryItem = lotteryItem;

		if (_oldValue != lotteryItem && hasListeners()) {
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(lotteryItem));
		}
	}

	/**
	 * Set the value of lotteryPayoutItem
	 * @param lotteryPayoutItem.
	 */
	public void setLotteryPayoutItem(final boolean lotteryPayoutItem) {
		// Same compare-then-fire pattern, boxing both flags as Boolean.
		final boolean _oldValue = this.lotteryPayoutItem;

		this.lotteryPayoutItem = lotteryPayoutItem;

		if (_oldValue != lotteryPayoutItem && hasListeners()) {
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(lotteryPayoutItem));
		}
	}

	/**
	 * Set the value of serialNumber
	 * @param serialNumber.
	 */
	public void setSerialNumber(final String serialNumber) {
		// This setter has no old-versus-new test of its own, so firePropertyChange is called on
		// every call while listeners exist, even when the same serial number is set again; any
		// further filtering is left to that inherited method.
		final String _oldValue = this.serialNumber;

		this.serialNumber = serialNumber;

		if (hasListeners()) {
			firePropertyChange("serialNumber", _oldValue, serialNumber);
		}
	}

	/**
	 * Method toString.
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Builds a single line: the class name and a colon, then name=value pairs separated by
		// colons, so the output begins "TransLineGiftCardRefund:ETopUpId=" followed by that
		// property's value. References print through their own toString and null prints as "null".
		StringBuffer s = new StringBuffer("TransLineGiftCardRefund:");
		s.append("ETopUpId=" + getETopUpId());
		s.append(":accountAmount=" + getAccountAmount());
		s.append(":accountBalance=" + getAccountBalance());
		s.append(":accountCurrencyCode=" + getAccountCurrencyCode());
		s.append(":accountCurrencySymbol=" + getAccountCurrencySymbol());
		s.append(":adjustStock=" + getAdjustStock());
		s.append(":applyToTotal=" + getApplyToTotal());
		s.append(":applyToTransactionTotal=" + getApplyToTransactionTotal());
		s.append(":authorizationNumber=" + getAuthorizationNumber());
		s.append(":balanceAdjustmentLine=" + getBalanceAdjustmentLine());
		s.append(":barcodeUsage=" + getBarcodeUsage());
		s.append(":bonusPoints=" + getBonusPoints());
		s.append(":cardNumber=" + getCardNumber());
		s.append(":creationTimestamp=" + getCreationTimestamp());
		s.append(":description=" + getDescription());
		s.append(":discountable=" + getDiscountable());
		s.append(":earnPoints=" + getEarnPoints());
		// End data prints through its own toString, so nested objects may add their own text here.
		s.append(":endData=" + getEndData());
		s.append(":eodMarkdownDiscount=" + getEodMarkdownDiscount());
		s.append(":exchangeRate=" + getExchangeRate());
		s.append(":excludedFromPromotions=" + getExcludedFromPromotions());
		s.append(":expiryDate=" + getExpiryDate());
		s.append(":foreignCurrency=" + getForeignCurrency());
		s.append(":fractionalQuantity=" + getFractionalQuantity());
		s.append(":giftReceipt=" + getGiftReceipt());
		s.append(":giftReceiptBarcode=" + getGiftReceiptBarcode());
		s.append(":giftReceiptPrinted=" + getGiftReceiptPrinted());
		s.append(":hasRefundedTaxes=" + getHasRefundedTaxes());
		s.append(":issuer=" + getIssuer());
		s.append(":level5=" + getLevel5());
		s.append(":lineIndicators=" + getLineIndicators());
		s.append(":lineRefund=" + getLineRefund());
		s.append(":localNcuMedia=" + getLocalNcuMedia());
		s.append(":lotteryItem=" + getLotteryItem());
		s.append(":lotteryPayoutItem=" + getLotteryPayoutItem());
		s.append(":maskedCardNumber=" + getMaskedCardNumber());
		s.append(":measure=" + getMeasure());
		s.append(":merchandisingFormat=" + getMerchandisingFormat());
		s.append(":mobileTelephone=" + getMobileTelephone());
		s.append(":ncuOrEuroValueDue=" + getNcuOrEuroValueDue());
		s.append(":newAccountBalance=" + getNewAccountBalance());
		s.append(":newLocalBalance=" + getNewLocalBalance());
		s.append(":nonContributableValue=" + getNonContributableValue());
		s.append(":offline=" + getOffline());
		s.append(":origTxnDetail=" + getOrigTxnDetail());
		s.append(":originalBarcode=" + getOriginalBarcode());
		s.append(":originalCompanyCode=" + getOriginalCompanyCode());
		s.append(":originalDetailNumber=" + getOriginalDetailNumber());
		s.append(":originalQuantity=" + getOriginalQuantity());
		s.append(":originalStoreCode=" + getOriginalStoreCode());
		s.append(":originalTillID=" + getOriginalTillID());
		s.append(":originalTransactionNumber=" + getOriginalTransactionNumber());
		s.append(":overrideOperator=" + getOverrideOperator());
		// Like hashCode, this skips discounts, linked items, parent, parent sale, parent
		// transaction, refund line and taxes, so the output never descends into those references.
		s.append(":plu=" + getPlu());
		s.append(":posEngine=" + getPosEngine());
		s.append(":preSaving=" + getPreSaving());
		s.append(":priceDiscountable=" + getPriceDiscountable());
		s.append(":priceOverridden=" + getPriceOverridden());
		s.append(":priceOverriddenDown=" + getPriceOverriddenDown());
		s.append(":priceSold=" + getPriceSold());
		s.append(":promotionPoints=" + getPromotionPoints());
		s.append(":quantity=" + getQuantity());
		s.append(":quantityRefunded=" + getQuantityRefunded());
		s.append(":reason=" + getReason());
		s.append(":resellable=" + getResellable());
		s.append(":saleLineIndex=" + getSaleLineIndex());
		s.append(":saving=" + getSaving());
		s.append(":scanned=" + getScanned());
		s.append(":securityNumber=" + getSecurityNumber());
		s.append(":selfScanPrice=" + getSelfScanPrice());
		s.append(":selfScanType=" + getSelfScanType());
		s.append(":sellPrice=" + getSellPrice());
		s.append(":sellingCompany=" + getSellingCompany());
		s.append(":sellingDepartmentCode=" + getSellingDepartmentCode());
		s.append(":sellingStore=" + getSellingStore());
		s.append(":sellingSubDepartmentCode=" + getSellingSubDepartmentCode());
		s.append(":serialNumber=" + getSerialNumber());
		s.append(":serviceRequested=" + getServiceRequested());
		s.append(":sizeCode=" + getSizeCode());
		s.append(":sku=" + getSku());
		s.append(":stockQuantity=" + getStockQuantity());
		s.append(":systemPrice=" + getSystemPrice());
		s.append(":taxMethod=" + getTaxMethod());
		s.append(":taxable=" + getTaxable());
		s.append(":tenderRestrictions=" + getTenderRestrictions());
		s.append(":totalDiscountableValue=" + getTotalDiscountableValue());
		s.append(":transactionId=" + getTransactionId());
		s.append(":useDiscount=" + getUseDiscount());
		s.append(":valcIDReason=" + getValcIDReason());
		// Uses the no-argument getValue() accessor, not the keyed lookup.
		s.append(":value=" + getValue());
		s.append(":valueDiscountable=" + getValueDiscountable());
		s.append(":valueDiscountableForTax=" + getValueDiscountableForTax());
		s.append(":valueDiscounts=" + getValueDiscounts());
		s.append(":valueDiscountsApportioned=" + getValueDiscountsApportioned());
		s.append(":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts());
		s.append(":valueFromScale=" + getValueFromScale());
		s.append(":valueGross=" + getValueGross());
		s.append(":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts());
		s.append(":valueNett=" + getValueNett());
		s.append(":valueNoDiscounts=" + getValueNoDiscounts());
		s.append(":valuePromotionalDiscounts=" + getValuePromotionalDiscounts());
		s.append(":valueSavings=" + getValueSavings());
		s.append(":valueStaffDisc=" + getValueStaffDisc());
		s.append(":valueStaffDiscountable=" + getValueStaffDiscountable());
		s.append(":valueTaxable=" + getValueTaxable());
		s.append(":valueTaxes=" + getValueTaxes());
		s.append(":voided=" + getVoided());
		// One StringBuffer is reused for every pair, and the text is produced only once at the
		// end.
		return s.toString();
	}
}
