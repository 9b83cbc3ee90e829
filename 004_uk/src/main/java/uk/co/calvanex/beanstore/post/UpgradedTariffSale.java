/*
 * Represents one upgraded tariff sale line in a transaction. It adds barcode usage, two lottery
 * flags and a serial number to the inherited line data, and provides value-based equality,
 * hashing, lookup of properties by name and a text dump over the full property set. Posting goes
 * through flatten, which posts three groups in order: the child lines flagged to post before the
 * header, then a single TxnDetailData row for the line itself, then the remaining child lines.
 * Within each group the children are walked as discounts, linked items, then taxes. The added
 * setters call firePropertyChange when listeners exist, and equals relies on the recursive field
 * to stop cycles through parent references, clearing it when each comparison ends.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
*	Upgraded tariff sale line
*/
public class UpgradedTariffSale extends uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale implements ITransLine, ICloneable {
	/**
	 * Serialization version stamp; changing it makes lines serialized under the current value fail
	 * to deserialize.
	 */
	private static final long	serialVersionUID = 2l;
	/**
	 * The four added properties start as 0, false, false and null. They are read back only through
	 * their getters in equals, hashCode, getValue, toString and, for serialNumber, the posted
	 * detail row, so any new property has to be added to each of those places too.
	 */
	protected int			barcodeUsage = 0;
	protected boolean		lotteryItem = false;
	protected boolean		lotteryPayoutItem = false;
	protected String		serialNumber = null;

	/**
	 * Holds the object currently being compared while equals runs on this line, and null at all
	 * other times. A nested equals call on this same line with that same argument returns true at
	 * once instead of walking the parent links again. It is set and cleared only inside equals.
	 */
	private Object			recursive;

	
/**
*	Simple constructor of item
*
*	@exception	PosException	
*/
public UpgradedTariffSale() throws PosException {
	// All inherited properties take the superclass defaults, and the added fields keep their
	// declared initial values.
	super();
	}


/**
*	Construct item using the specified information, which is
*	passed on to the super class
*
*	@param		index	line index
*	@param		sku	SKU of item to sell
*	@param		qtyPrice	flag passed to the super class
*	@exception	PosException	thrown by super class
*/
public UpgradedTariffSale(int index, ISku sku, boolean qtyPrice) throws PosException {
	// Index, SKU and the flag are handled entirely by the superclass. Barcode usage, the lottery
	// flags and the serial number keep their defaults and must be set afterwards through their
	// setters.
	super(index, sku, qtyPrice);
	}


/**
*	Create a copy of this object
*
*	@return		item copy
*/
public Object clone() {
	// The copy comes wholly from the superclass clone; no field declared in this class is handled
	// separately here.
	return super.clone();
	}


/**
*	Compare this object with another object.
*	Returns true if the other object is of the same type and
*	its property values are the same.
*
*	@param		obj	object to compare with
*	@return		true if property values are the same
*/
public boolean equals(Object obj) {

	/* Trivial cases */

	if (obj == this) return true;

	// Accepts this class and its subclasses. Any other type, and null, gives false before any
	// property is read.
	if (!(obj instanceof UpgradedTariffSale)) return false;

	/* Object is of same type so do a more detailed check. */
	/* An object already being compared counts as equal to stop endless recursion. */

	if (obj == recursive) return true;

	// Marks the comparison as in progress before reading properties such as parent, parentSale and
	// parentTransaction, whose own equals may lead back to this line with the same argument.
	recursive = obj;
	// The try/finally makes every return path, including an exception thrown by a property getter,
	// clear the marker again.
	try {
		UpgradedTariffSale other = (UpgradedTariffSale) obj;
		// Properties are compared in alphabetical order of name, and the first difference returns
		// false. Primitives use !=. Objects use the null-safe pattern below, where two nulls
		// match, a null against a non-null does not, and otherwise the object's own equals
		// decides.
		if (getAdjustStock() != other.getAdjustStock()) return false;
		if (getApplyToTotal() != other.getApplyToTotal()) return false;
		if (getApplyToTransactionTotal() != other.getApplyToTransactionTotal()) return false;
		if (getBarcodeUsage() != other.getBarcodeUsage()) return false;
		if (getBonusPoints() != other.getBonusPoints()) return false;
		if (this.getCreationTimestamp() == null) {
			if (other.getCreationTimestamp() != null) {
				return false;
				}
			}
		else if (!(this.getCreationTimestamp()).equals(other.getCreationTimestamp())) {
			return false;
			}
		if (this.getDescription() == null) {
			if (other.getDescription() != null) {
				return false;
				}
			}
		else if (!(this.getDescription()).equals(other.getDescription())) {
			return false;
			}
		if (getDiscountable() != other.getDiscountable()) return false;
		// Discounts, linked items and taxes are compared as whole collections through their own
		// equals, so element order and element equality both count.
		if (this.getDiscounts() == null) {
			if (other.getDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getDiscounts()).equals(other.getDiscounts())) {
			return false;
			}
		if (getEarnPoints() != other.getEarnPoints()) return false;
		if (this.getEndData() == null) {
			if (other.getEndData() != null) {
				return false;
				}
			}
		else if (!(this.getEndData()).equals(other.getEndData())) {
			return false;
			}
		if (this.getEodMarkdownDiscount() == null) {
			if (other.getEodMarkdownDiscount() != null) {
				return false;
				}
			}
		else if (!(this.getEodMarkdownDiscount()).equals(other.getEodMarkdownDiscount())) {
			return false;
			}
		if (getExcludedFromPromotions() != other.getExcludedFromPromotions()) return false;
		// fractionalQuantity, measure and stockQuantity are doubles compared with !=, so they must
		// match exactly, whereas quantity is an int.
		if (getFractionalQuantity() != other.getFractionalQuantity()) return false;
		if (getGiftReceipt() != other.getGiftReceipt()) return false;
		if (this.getGiftReceiptBarcode() == null) {
			if (other.getGiftReceiptBarcode() != null) {
				return false;
				}
			}
		else if (!(this.getGiftReceiptBarcode()).equals(other.getGiftReceiptBarcode())) {
			return false;
			}
		if (getGiftReceiptPrinted() != other.getGiftReceiptPrinted()) return false;
		if (getHasRefundedTaxes() != other.getHasRefundedTaxes()) return false;
		if (this.getLevel5() == null) {
			if (other.getLevel5() != null) {
				return false;
				}
			}
		else if (!(this.getLevel5()).equals(other.getLevel5())) {
			return false;
			}
		if (this.getLineIndicators() == null) {
			if (other.getLineIndicators() != null) {
				return false;
				}
			}
		else if (!(this.getLineIndicators()).equals(other.getLineIndicators())) {
			return false;
			}
		if (getLineRefund() != other.getLineRefund()) return false;
		if (this.getLinkedItems() == null) {
			if (other.getLinkedItems() != null) {
				return false;
				}
			}
		else if (!(this.getLinkedItems()).equals(other.getLinkedItems())) {
			return false;
			}
		if (this.getLocalNcuMedia() == null) {
			if (other.getLocalNcuMedia() != null) {
				return false;
				}
			}
		else if (!(this.getLocalNcuMedia()).equals(other.getLocalNcuMedia())) {
			return false;
			}
		if (getLotteryItem() != other.getLotteryItem()) return false;
		if (getLotteryPayoutItem() != other.getLotteryPayoutItem()) return false;
		if (getMeasure() != other.getMeasure()) return false;
		if (getMerchandisingFormat() != other.getMerchandisingFormat()) return false;
		if (this.getMobileTelephone() == null) {
			if (other.getMobileTelephone() != null) {
				return false;
				}
			}
		else if (!(this.getMobileTelephone()).equals(other.getMobileTelephone())) {
			return false;
			}
		if (this.getNcuOrEuroValueDue() == null) {
			if (other.getNcuOrEuroValueDue() != null) {
				return false;
				}
			}
		else if (!(this.getNcuOrEuroValueDue()).equals(other.getNcuOrEuroValueDue())) {
			return false;
			}
		if (this.getNonContributableValue() == null) {
			if (other.getNonContributableValue() != null) {
				return false;
				}
			}
		else if (!(this.getNonContributableValue()).equals(other.getNonContributableValue())) {
			return false;
			}
		if (this.getOrigTxnDetail() == null) {
			if (other.getOrigTxnDetail() != null) {
				return false;
				}
			}
		else if (!(this.getOrigTxnDetail()).equals(other.getOrigTxnDetail())) {
			return false;
			}
		if (this.getOriginalCompanyCode() == null) {
			if (other.getOriginalCompanyCode() != null) {
				return false;
				}
			}
		else if (!(this.getOriginalCompanyCode()).equals(other.getOriginalCompanyCode())) {
			return false;
			}
		if (getOriginalDetailNumber() != other.getOriginalDetailNumber()) return false;
		if (getOriginalQuantity() != other.getOriginalQuantity()) return false;
		if (this.getOriginalStoreCode() == null) {
			if (other.getOriginalStoreCode() != null) {
				return false;
				}
			}
		else if (!(this.getOriginalStoreCode()).equals(other.getOriginalStoreCode())) {
			return false;
			}
		if (this.getOriginalTillID() == null) {
			if (other.getOriginalTillID() != null) {
				return false;
				}
			}
		else if (!(this.getOriginalTillID()).equals(other.getOriginalTillID())) {
			return false;
			}
		if (getOriginalTransactionNumber() != other.getOriginalTransactionNumber()) return false;
		if (this.getOverrideOperator() == null) {
			if (other.getOverrideOperator() != null) {
				return false;
				}
			}
		else if (!(this.getOverrideOperator()).equals(other.getOverrideOperator())) {
			return false;
			}
		// The parent links are part of equality, so two lines with identical own data differ
		// unless their parents also compare equal. This is where a comparison can come back round
		// to this line, which the recursive marker cuts short.
		if (this.getParent() == null) {
			if (other.getParent() != null) {
				return false;
				}
			}
		else if (!(this.getParent()).equals(other.getParent())) {
			return false;
			}
		if (this.getParentSale() == null) {
			if (other.getParentSale() != null) {
				return false;
				}
			}
		else if (!(this.getParentSale()).equals(other.getParentSale())) {
			return false;
			}
		if (this.getParentTransaction() == null) {
			if (other.getParentTransaction() != null) {
				return false;
				}
			}
		else if (!(this.getParentTransaction()).equals(other.getParentTransaction())) {
			return false;
			}
		if (this.getPosEngine() == null) {
			if (other.getPosEngine() != null) {
				return false;
				}
			}
		else if (!(this.getPosEngine()).equals(other.getPosEngine())) {
			return false;
			}
		if (this.getPreSaving() == null) {
			if (other.getPreSaving() != null) {
				return false;
				}
			}
		else if (!(this.getPreSaving()).equals(other.getPreSaving())) {
			return false;
			}
		if (this.getPriceDiscountable() == null) {
			if (other.getPriceDiscountable() != null) {
				return false;
				}
			}
		else if (!(this.getPriceDiscountable()).equals(other.getPriceDiscountable())) {
			return false;
			}
		if (getPriceOverridden() != other.getPriceOverridden()) return false;
		if (getPriceOverriddenDown() != other.getPriceOverriddenDown()) return false;
		if (this.getPriceSold() == null) {
			if (other.getPriceSold() != null) {
				return false;
				}
			}
		else if (!(this.getPriceSold()).equals(other.getPriceSold())) {
			return false;
			}
		if (getPromotionPoints() != other.getPromotionPoints()) return false;
		// Quantity, quantityRefunded and saleLineIndex must all match, so the same item at two
		// different line positions is not equal.
		if (getQuantity() != other.getQuantity()) return false;
		if (getQuantityRefunded() != other.getQuantityRefunded()) return false;
		if (this.getReason() == null) {
			if (other.getReason() != null) {
				return false;
				}
			}
		else if (!(this.getReason()).equals(other.getReason())) {
			return false;
			}
		if (this.getRefundLine() == null) {
			if (other.getRefundLine() != null) {
				return false;
				}
			}
		else if (!(this.getRefundLine()).equals(other.getRefundLine())) {
			return false;
			}
		if (getResellable() != other.getResellable()) return false;
		if (getSaleLineIndex() != other.getSaleLineIndex()) return false;
		if (this.getSaving() == null) {
			if (other.getSaving() != null) {
				return false;
				}
			}
		else if (!(this.getSaving()).equals(other.getSaving())) {
			return false;
			}
		if (this.getSelfScanPrice() == null) {
			if (other.getSelfScanPrice() != null) {
				return false;
				}
			}
		else if (!(this.getSelfScanPrice()).equals(other.getSelfScanPrice())) {
			return false;
			}
		if (getSelfScanType() != other.getSelfScanType()) return false;
		if (this.getSellPrice() == null) {
			if (other.getSellPrice() != null) {
				return false;
				}
			}
		else if (!(this.getSellPrice()).equals(other.getSellPrice())) {
			return false;
			}
		if (this.getSellingCompany() == null) {
			if (other.getSellingCompany() != null) {
				return false;
				}
			}
		else if (!(this.getSellingCompany()).equals(other.getSellingCompany())) {
			return false;
			}
		if (this.getSellingDepartmentCode() == null) {
			if (other.getSellingDepartmentCode() != null) {
				return false;
				}
			}
		else if (!(this.getSellingDepartmentCode()).equals(other.getSellingDepartmentCode())) {
			return false;
			}
		if (this.getSellingStore() == null) {
			if (other.getSellingStore() != null) {
				return false;
				}
			}
		else if (!(this.getSellingStore()).equals(other.getSellingStore())) {
			return false;
			}
		if (this.getSellingSubDepartmentCode() == null) {
			if (other.getSellingSubDepartmentCode() != null) {
				return false;
				}
			}
		else if (!(this.getSellingSubDepartmentCode()).equals(other.getSellingSubDepartmentCode())) {
			return false;
			}
		// serialNumber is this class's own field; it is compared through its getter like the
		// inherited properties.
		if (this.getSerialNumber() == null) {
			if (other.getSerialNumber() != null) {
				return false;
				}
			}
		else if (!(this.getSerialNumber()).equals(other.getSerialNumber())) {
			return false;
			}
		if (this.getSizeCode() == null) {
			if (other.getSizeCode() != null) {
				return false;
				}
			}
		else if (!(this.getSizeCode()).equals(other.getSizeCode())) {
			return false;
			}
		if (this.getSku() == null) {
			if (other.getSku() != null) {
				return false;
				}
			}
		else if (!(this.getSku()).equals(other.getSku())) {
			return false;
			}
		if (getStockQuantity() != other.getStockQuantity()) return false;
		if (this.getSystemPrice() == null) {
			if (other.getSystemPrice() != null) {
				return false;
				}
			}
		else if (!(this.getSystemPrice()).equals(other.getSystemPrice())) {
			return false;
			}
		if (getTaxMethod() != other.getTaxMethod()) return false;
		if (getTaxable() != other.getTaxable()) return false;
		if (this.getTaxes() == null) {
			if (other.getTaxes() != null) {
				return false;
				}
			}
		else if (!(this.getTaxes()).equals(other.getTaxes())) {
			return false;
			}
		if (this.getTenderRestrictions() == null) {
			if (other.getTenderRestrictions() != null) {
				return false;
				}
			}
		else if (!(this.getTenderRestrictions()).equals(other.getTenderRestrictions())) {
			return false;
			}
		if (this.getTotalDiscountableValue() == null) {
			if (other.getTotalDiscountableValue() != null) {
				return false;
				}
			}
		else if (!(this.getTotalDiscountableValue()).equals(other.getTotalDiscountableValue())) {
			return false;
			}
		if (getUseDiscount() != other.getUseDiscount()) return false;
		if (this.getValcIDReason() == null) {
			if (other.getValcIDReason() != null) {
				return false;
				}
			}
		else if (!(this.getValcIDReason()).equals(other.getValcIDReason())) {
			return false;
			}
		if (this.getValue() == null) {
			if (other.getValue() != null) {
				return false;
				}
			}
		else if (!(this.getValue()).equals(other.getValue())) {
			return false;
			}
		if (this.getValueDiscountable() == null) {
			if (other.getValueDiscountable() != null) {
				return false;
				}
			}
		else if (!(this.getValueDiscountable()).equals(other.getValueDiscountable())) {
			return false;
			}
		if (this.getValueDiscountableForTax() == null) {
			if (other.getValueDiscountableForTax() != null) {
				return false;
				}
			}
		else if (!(this.getValueDiscountableForTax()).equals(other.getValueDiscountableForTax())) {
			return false;
			}
		if (this.getValueDiscounts() == null) {
			if (other.getValueDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getValueDiscounts()).equals(other.getValueDiscounts())) {
			return false;
			}
		if (this.getValueDiscountsApportioned() == null) {
			if (other.getValueDiscountsApportioned() != null) {
				return false;
				}
			}
		else if (!(this.getValueDiscountsApportioned()).equals(other.getValueDiscountsApportioned())) {
			return false;
			}
		if (this.getValueExtendedAmountAllDiscounts() == null) {
			if (other.getValueExtendedAmountAllDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getValueExtendedAmountAllDiscounts()).equals(other.getValueExtendedAmountAllDiscounts())) {
			return false;
			}
		if (this.getValueFromScale() == null) {
			if (other.getValueFromScale() != null) {
				return false;
				}
			}
		else if (!(this.getValueFromScale()).equals(other.getValueFromScale())) {
			return false;
			}
		if (this.getValueGross() == null) {
			if (other.getValueGross() != null) {
				return false;
				}
			}
		else if (!(this.getValueGross()).equals(other.getValueGross())) {
			return false;
			}
		if (this.getValueLoyaltyDiscounts() == null) {
			if (other.getValueLoyaltyDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getValueLoyaltyDiscounts()).equals(other.getValueLoyaltyDiscounts())) {
			return false;
			}
		if (this.getValueNett() == null) {
			if (other.getValueNett() != null) {
				return false;
				}
			}
		else if (!(this.getValueNett()).equals(other.getValueNett())) {
			return false;
			}
		if (this.getValueNoDiscounts() == null) {
			if (other.getValueNoDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getValueNoDiscounts()).equals(other.getValueNoDiscounts())) {
			return false;
			}
		if (this.getValuePromotionalDiscounts() == null) {
			if (other.getValuePromotionalDiscounts() != null) {
				return false;
				}
			}
		else if (!(this.getValuePromotionalDiscounts()).equals(other.getValuePromotionalDiscounts())) {
			return false;
			}
		if (this.getValueSavings() == null) {
			if (other.getValueSavings() != null) {
				return false;
				}
			}
		else if (!(this.getValueSavings()).equals(other.getValueSavings())) {
			return false;
			}
		if (this.getValueStaffDisc() == null) {
			if (other.getValueStaffDisc() != null) {
				return false;
				}
			}
		else if (!(this.getValueStaffDisc()).equals(other.getValueStaffDisc())) {
			return false;
			}
		if (this.getValueStaffDiscountable() == null) {
			if (other.getValueStaffDiscountable() != null) {
				return false;
				}
			}
		else if (!(this.getValueStaffDiscountable()).equals(other.getValueStaffDiscountable())) {
			return false;
			}
		if (this.getValueTaxable() == null) {
			if (other.getValueTaxable() != null) {
				return false;
				}
			}
		else if (!(this.getValueTaxable()).equals(other.getValueTaxable())) {
			return false;
			}
		if (this.getValueTaxes() == null) {
			if (other.getValueTaxes() != null) {
				return false;
				}
			}
		else if (!(this.getValueTaxes()).equals(other.getValueTaxes())) {
			return false;
			}
		if (getVoided() != other.getVoided()) return false;

		/* The objects are the same */

		return true;
		}
	finally {
		// Cleared even when an exception escapes, so that a stale marker never short-circuits a
		// later comparison on this line.
		this.recursive = null;
		}
	}


/**
*	Get base hashCode of item
*
*	@return		hashCode of item
*/
public int hashCode() {
	// Folds each property's hash in with exclusive-or, starting from 0 and skipping null objects,
	// so the order of the steps does not change the result. Discounts, linked items, parent,
	// parentSale, parentTransaction, refundLine and taxes are left out, which keeps hashing away
	// from the parent links that equals may cycle through. Every property used here is also
	// compared in equals, so equal lines still hash alike.
	int hash = 0;
	// Primitives are boxed only to use the wrapper's hash. Boolean gives 1231 for true and 1237
	// for false, so a line whose adjustStock is true starts from 0 ^ 1231 = 1231 before the next
	// property is folded in.
	hash ^= (new Boolean(getAdjustStock())).hashCode();
	hash ^= (new Boolean(getApplyToTotal())).hashCode();
	hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
	hash ^= (new Integer(getBarcodeUsage())).hashCode();
	hash ^= (new Integer(getBonusPoints())).hashCode();
	if (this.getCreationTimestamp() != null) {
		hash ^= (this.getCreationTimestamp()).hashCode();
		}
	if (this.getDescription() != null) {
		hash ^= (this.getDescription()).hashCode();
		}
	hash ^= (new Boolean(getDiscountable())).hashCode();
	hash ^= (new Integer(getEarnPoints())).hashCode();
	if (this.getEndData() != null) {
		hash ^= (this.getEndData()).hashCode();
		}
	if (this.getEodMarkdownDiscount() != null) {
		hash ^= (this.getEodMarkdownDiscount()).hashCode();
		}
	hash ^= (new Boolean(getExcludedFromPromotions())).hashCode();
	// Double properties contribute the wrapper hash of their bit pattern; ints contribute their
	// own value, so a barcodeUsage of 3 folds in 3.
	hash ^= (new Double(getFractionalQuantity())).hashCode();
	hash ^= (new Boolean(getGiftReceipt())).hashCode();
	if (this.getGiftReceiptBarcode() != null) {
		hash ^= (this.getGiftReceiptBarcode()).hashCode();
		}
	hash ^= (new Boolean(getGiftReceiptPrinted())).hashCode();
	hash ^= (new Boolean(getHasRefundedTaxes())).hashCode();
	if (this.getLevel5() != null) {
		hash ^= (this.getLevel5()).hashCode();
		}
	if (this.getLineIndicators() != null) {
		hash ^= (this.getLineIndicators()).hashCode();
		}
	hash ^= (new Boolean(getLineRefund())).hashCode();
	if (this.getLocalNcuMedia() != null) {
		hash ^= (this.getLocalNcuMedia()).hashCode();
		}
	hash ^= (new Boolean(getLotteryItem())).hashCode();
	hash ^= (new Boolean(getLotteryPayoutItem())).hashCode();
	hash ^= (new Double(getMeasure())).hashCode();
	hash ^= (new Integer(getMerchandisingFormat())).hashCode();
	if (this.getMobileTelephone() != null) {
		hash ^= (this.getMobileTelephone()).hashCode();
		}
	if (this.getNcuOrEuroValueDue() != null) {
		hash ^= (this.getNcuOrEuroValueDue()).hashCode();
		}
	if (this.getNonContributableValue() != null) {
		hash ^= (this.getNonContributableValue()).hashCode();
		}
	if (this.getOrigTxnDetail() != null) {
		hash ^= (this.getOrigTxnDetail()).hashCode();
		}
	if (this.getOriginalCompanyCode() != null) {
		hash ^= (this.getOriginalCompanyCode()).hashCode();
		}
	// The short detail number is boxed as Short, whose hash is the value itself; a detail number
	// of 5 folds in 5.
	hash ^= (new Short(getOriginalDetailNumber())).hashCode();
	hash ^= (new Integer(getOriginalQuantity())).hashCode();
	if (this.getOriginalStoreCode() != null) {
		hash ^= (this.getOriginalStoreCode()).hashCode();
		}
	if (this.getOriginalTillID() != null) {
		hash ^= (this.getOriginalTillID()).hashCode();
		}
	hash ^= (new Integer(getOriginalTransactionNumber())).hashCode();
	if (this.getOverrideOperator() != null) {
		hash ^= (this.getOverrideOperator()).hashCode();
		}
	if (this.getPosEngine() != null) {
		hash ^= (this.getPosEngine()).hashCode();
		}
	if (this.getPreSaving() != null) {
		hash ^= (this.getPreSaving()).hashCode();
		}
	if (this.getPriceDiscountable() != null) {
		hash ^= (this.getPriceDiscountable()).hashCode();
		}
	hash ^= (new Boolean(getPriceOverridden())).hashCode();
	hash ^= (new Boolean(getPriceOverriddenDown())).hashCode();
	if (this.getPriceSold() != null) {
		hash ^= (this.getPriceSold()).hashCode();
		}
	hash ^= (new Integer(getPromotionPoints())).hashCode();
	hash ^= (new Integer(getQuantity())).hashCode();
	hash ^= (new Integer(getQuantityRefunded())).hashCode();
	if (this.getReason() != null) {
		hash ^= (this.getReason()).hashCode();
		}
	hash ^= (new Boolean(getResellable())).hashCode();
	// The sale line index is included, matching equals, which also requires the same index.
	hash ^= (new Integer(getSaleLineIndex())).hashCode();
	if (this.getSaving() != null) {
		hash ^= (this.getSaving()).hashCode();
		}
	if (this.getSelfScanPrice() != null) {
		hash ^= (this.getSelfScanPrice()).hashCode();
		}
	hash ^= (new Integer(getSelfScanType())).hashCode();
	if (this.getSellPrice() != null) {
		hash ^= (this.getSellPrice()).hashCode();
		}
	if (this.getSellingCompany() != null) {
		hash ^= (this.getSellingCompany()).hashCode();
		}
	if (this.getSellingDepartmentCode() != null) {
		hash ^= (this.getSellingDepartmentCode()).hashCode();
		}
	if (this.getSellingStore() != null) {
		hash ^= (this.getSellingStore()).hashCode();
		}
	if (this.getSellingSubDepartmentCode() != null) {
		hash ^= (this.getSellingSubDepartmentCode()).hashCode();
		}
	if (this.getSerialNumber() != null) {
		hash ^= (this.getSerialNumber()).hashCode();
		}
	if (this.getSizeCode() != null) {
		hash ^= (this.getSizeCode()).hashCode();
		}
	if (this.getSku() != null) {
		hash ^= (this.getSku()).hashCode();
		}
	hash ^= (new Double(getStockQuantity())).hashCode();
	if (this.getSystemPrice() != null) {
		hash ^= (this.getSystemPrice()).hashCode();
		}
	hash ^= (new Integer(getTaxMethod())).hashCode();
	hash ^= (new Boolean(getTaxable())).hashCode();
	if (this.getTenderRestrictions() != null) {
		hash ^= (this.getTenderRestrictions()).hashCode();
		}
	if (this.getTotalDiscountableValue() != null) {
		hash ^= (this.getTotalDiscountableValue()).hashCode();
		}
	hash ^= (new Boolean(getUseDiscount())).hashCode();
	if (this.getValcIDReason() != null) {
		hash ^= (this.getValcIDReason()).hashCode();
		}
	if (this.getValue() != null) {
		hash ^= (this.getValue()).hashCode();
		}
	if (this.getValueDiscountable() != null) {
		hash ^= (this.getValueDiscountable()).hashCode();
		}
	if (this.getValueDiscountableForTax() != null) {
		hash ^= (this.getValueDiscountableForTax()).hashCode();
		}
	if (this.getValueDiscounts() != null) {
		hash ^= (this.getValueDiscounts()).hashCode();
		}
	if (this.getValueDiscountsApportioned() != null) {
		hash ^= (this.getValueDiscountsApportioned()).hashCode();
		}
	if (this.getValueExtendedAmountAllDiscounts() != null) {
		hash ^= (this.getValueExtendedAmountAllDiscounts()).hashCode();
		}
	if (this.getValueFromScale() != null) {
		hash ^= (this.getValueFromScale()).hashCode();
		}
	if (this.getValueGross() != null) {
		hash ^= (this.getValueGross()).hashCode();
		}
	if (this.getValueLoyaltyDiscounts() != null) {
		hash ^= (this.getValueLoyaltyDiscounts()).hashCode();
		}
	if (this.getValueNett() != null) {
		hash ^= (this.getValueNett()).hashCode();
		}
	if (this.getValueNoDiscounts() != null) {
		hash ^= (this.getValueNoDiscounts()).hashCode();
		}
	if (this.getValuePromotionalDiscounts() != null) {
		hash ^= (this.getValuePromotionalDiscounts()).hashCode();
		}
	if (this.getValueSavings() != null) {
		hash ^= (this.getValueSavings()).hashCode();
		}
	if (this.getValueStaffDisc() != null) {
		hash ^= (this.getValueStaffDisc()).hashCode();
		}
	if (this.getValueStaffDiscountable() != null) {
		hash ^= (this.getValueStaffDiscountable()).hashCode();
		}
	if (this.getValueTaxable() != null) {
		hash ^= (this.getValueTaxable()).hashCode();
		}
	if (this.getValueTaxes() != null) {
		hash ^= (this.getValueTaxes()).hashCode();
		}
	hash ^= (new Boolean(getVoided())).hashCode();
	// Nothing is mixed in beyond the exclusive-or, so a line with every object property null
	// hashes from its primitives alone.
	return hash;
	}


/**
*	Get a property value by name. It is assumed that the value is an
*	object. Native types such as boolean and integer will be 
*	converted automatically. A dotted name is resolved through the
*	nested property values.
*
*	@param		name	Name of property to get
*	@return		Value of property
*/
public Object getValue(String name) {
	// A dot splits off the first segment. For "endData.store" p is 7, so the property endData is
	// fetched and, if it is IData, asked for "store"; longer paths repeat this one segment at a
	// time through each nested getValue. A null name throws NullPointerException here.
	int p = name.indexOf('.');
	if (0 <= p) {
		Object value = getValue(name.substring(0,p));
		// When the first segment resolves to null or to something that is not IData, control falls
		// through to the superclass with the full dotted name rather than returning null here.
		if (value instanceof IData) {
			return ((IData) value).getValue(name.substring(p+1));
			}
		}
	else {
		// Simple names are matched exactly and case-sensitively. Primitive getters are wrapped in
		// new Boolean, Integer, Double or Short objects, while object properties are returned as
		// held, including null.
		if (name.equals("adjustStock")) {
			return new Boolean(getAdjustStock());
			}
		else if (name.equals("applyToTotal")) {
			return new Boolean(getApplyToTotal());
			}
		else if (name.equals("applyToTransactionTotal")) {
			return new Boolean(getApplyToTransactionTotal());
			}
		else if (name.equals("barcodeUsage")) {
			return new Integer(getBarcodeUsage());
			}
		else if (name.equals("bonusPoints")) {
			return new Integer(getBonusPoints());
			}
		else if (name.equals("creationTimestamp")) {
			return getCreationTimestamp();
			}
		else if (name.equals("description")) {
			return getDescription();
			}
		else if (name.equals("discountable")) {
			return new Boolean(getDiscountable());
			}
		else if (name.equals("discounts")) {
			return getDiscounts();
			}
		else if (name.equals("earnPoints")) {
			return new Integer(getEarnPoints());
			}
		else if (name.equals("endData")) {
			return getEndData();
			}
		else if (name.equals("eodMarkdownDiscount")) {
			return getEodMarkdownDiscount();
			}
		else if (name.equals("excludedFromPromotions")) {
			return new Boolean(getExcludedFromPromotions());
			}
		else if (name.equals("fractionalQuantity")) {
			return new Double(getFractionalQuantity());
			}
		else if (name.equals("giftReceipt")) {
			return new Boolean(getGiftReceipt());
			}
		else if (name.equals("giftReceiptBarcode")) {
			return getGiftReceiptBarcode();
			}
		else if (name.equals("giftReceiptPrinted")) {
			return new Boolean(getGiftReceiptPrinted());
			}
		else if (name.equals("hasRefundedTaxes")) {
			return new Boolean(getHasRefundedTaxes());
			}
		else if (name.equals("level5")) {
			return getLevel5();
			}
		else if (name.equals("lineIndicators")) {
			return getLineIndicators();
			}
		else if (name.equals("lineRefund")) {
			return new Boolean(getLineRefund());
			}
		else if (name.equals("linkedItems")) {
			return getLinkedItems();
			}
		else if (name.equals("localNcuMedia")) {
			return getLocalNcuMedia();
			}
		else if (name.equals("lotteryItem")) {
			return new Boolean(getLotteryItem());
			}
		else if (name.equals("lotteryPayoutItem")) {
			return new Boolean(getLotteryPayoutItem());
			}
		else if (name.equals("measure")) {
			return new Double(getMeasure());
			}
		else if (name.equals("merchandisingFormat")) {
			return new Integer(getMerchandisingFormat());
			}
		else if (name.equals("mobileTelephone")) {
			return getMobileTelephone();
			}
		else if (name.equals("ncuOrEuroValueDue")) {
			return getNcuOrEuroValueDue();
			}
		else if (name.equals("nonContributableValue")) {
			return getNonContributableValue();
			}
		else if (name.equals("origTxnDetail")) {
			return getOrigTxnDetail();
			}
		else if (name.equals("originalCompanyCode")) {
			return getOriginalCompanyCode();
			}
		else if (name.equals("originalDetailNumber")) {
			// The short detail number is returned as a Short, not an Integer, so callers must cast
			// accordingly.
			return new Short(getOriginalDetailNumber());
			}
		else if (name.equals("originalQuantity")) {
			return new Integer(getOriginalQuantity());
			}
		else if (name.equals("originalStoreCode")) {
			return getOriginalStoreCode();
			}
		else if (name.equals("originalTillID")) {
			return getOriginalTillID();
			}
		else if (name.equals("originalTransactionNumber")) {
			return new Integer(getOriginalTransactionNumber());
			}
		else if (name.equals("overrideOperator")) {
			return getOverrideOperator();
			}
		else if (name.equals("parent")) {
			return getParent();
			}
		else if (name.equals("parentSale")) {
			return getParentSale();
			}
		else if (name.equals("parentTransaction")) {
			return getParentTransaction();
			}
		else if (name.equals("posEngine")) {
			return getPosEngine();
			}
		else if (name.equals("preSaving")) {
			return getPreSaving();
			}
		else if (name.equals("priceDiscountable")) {
			return getPriceDiscountable();
			}
		else if (name.equals("priceOverridden")) {
			return new Boolean(getPriceOverridden());
			}
		else if (name.equals("priceOverriddenDown")) {
			return new Boolean(getPriceOverriddenDown());
			}
		else if (name.equals("priceSold")) {
			return getPriceSold();
			}
		else if (name.equals("promotionPoints")) {
			return new Integer(getPromotionPoints());
			}
		else if (name.equals("quantity")) {
			return new Integer(getQuantity());
			}
		else if (name.equals("quantityRefunded")) {
			return new Integer(getQuantityRefunded());
			}
		else if (name.equals("reason")) {
			return getReason();
			}
		else if (name.equals("refundLine")) {
			return getRefundLine();
			}
		else if (name.equals("resellable")) {
			return new Boolean(getResellable());
			}
		else if (name.equals("saleLineIndex")) {
			return new Integer(getSaleLineIndex());
			}
		else if (name.equals("saving")) {
			return getSaving();
			}
		else if (name.equals("selfScanPrice")) {
			return getSelfScanPrice();
			}
		else if (name.equals("selfScanType")) {
			return new Integer(getSelfScanType());
			}
		else if (name.equals("sellPrice")) {
			return getSellPrice();
			}
		else if (name.equals("sellingCompany")) {
			return getSellingCompany();
			}
		else if (name.equals("sellingDepartmentCode")) {
			return getSellingDepartmentCode();
			}
		else if (name.equals("sellingStore")) {
			return getSellingStore();
			}
		else if (name.equals("sellingSubDepartmentCode")) {
			return getSellingSubDepartmentCode();
			}
		else if (name.equals("serialNumber")) {
			return getSerialNumber();
			}
		else if (name.equals("sizeCode")) {
			return getSizeCode();
			}
		else if (name.equals("sku")) {
			return getSku();
			}
		else if (name.equals("stockQuantity")) {
			return new Double(getStockQuantity());
			}
		else if (name.equals("systemPrice")) {
			return getSystemPrice();
			}
		else if (name.equals("taxMethod")) {
			return new Integer(getTaxMethod());
			}
		else if (name.equals("taxable")) {
			return new Boolean(getTaxable());
			}
		else if (name.equals("taxes")) {
			return getTaxes();
			}
		else if (name.equals("tenderRestrictions")) {
			return getTenderRestrictions();
			}
		else if (name.equals("totalDiscountableValue")) {
			return getTotalDiscountableValue();
			}
		else if (name.equals("useDiscount")) {
			return new Boolean(getUseDiscount());
			}
		else if (name.equals("valcIDReason")) {
			return getValcIDReason();
			}
		else if (name.equals("value")) {
			// The no-argument getValue called here is the line's value property, a different
			// method from this lookup by name.
			return getValue();
			}
		else if (name.equals("valueDiscountable")) {
			return getValueDiscountable();
			}
		else if (name.equals("valueDiscountableForTax")) {
			return getValueDiscountableForTax();
			}
		else if (name.equals("valueDiscounts")) {
			return getValueDiscounts();
			}
		else if (name.equals("valueDiscountsApportioned")) {
			return getValueDiscountsApportioned();
			}
		else if (name.equals("valueExtendedAmountAllDiscounts")) {
			return getValueExtendedAmountAllDiscounts();
			}
		else if (name.equals("valueFromScale")) {
			return getValueFromScale();
			}
		else if (name.equals("valueGross")) {
			return getValueGross();
			}
		else if (name.equals("valueLoyaltyDiscounts")) {
			return getValueLoyaltyDiscounts();
			}
		else if (name.equals("valueNett")) {
			return getValueNett();
			}
		else if (name.equals("valueNoDiscounts")) {
			return getValueNoDiscounts();
			}
		else if (name.equals("valuePromotionalDiscounts")) {
			return getValuePromotionalDiscounts();
			}
		else if (name.equals("valueSavings")) {
			return getValueSavings();
			}
		else if (name.equals("valueStaffDisc")) {
			return getValueStaffDisc();
			}
		else if (name.equals("valueStaffDiscountable")) {
			return getValueStaffDiscountable();
			}
		else if (name.equals("valueTaxable")) {
			return getValueTaxable();
			}
		else if (name.equals("valueTaxes")) {
			return getValueTaxes();
			}
		else if (name.equals("voided")) {
			return new Boolean(getVoided());
			}
		}
	// Reached for names not listed above, and for dotted names whose first part did not resolve to
	// IData.
	return super.getValue(name);
	}


/**
*	Flatten this object for posting. The object is asked to
*	flatten itself and any children which must be posted.
*/
public void flatten(Vector posts, ITransaction header, IData root) {
	// Order matters. Children flagged to post before the header are added first, then this line's
	// detail row, then the remaining children, so the posts vector receives them in that sequence.
	flattenLinesImpl(posts, header, root, true);
	flattenImpl(posts, header, root);
	flattenLinesImpl(posts, header, root, false);
	}


/**
 * Builds the single detail row for this line from the transaction header and this line's own
 * properties and adds it to posts. The root argument is not used here.
 */
private void flattenImpl(Vector posts, ITransaction header, IData root) {

	/* TxnDetailData */

	TxnDetailData _dTxnDetail = new TxnDetailData();
	// Key fields come from dotted lookups on the header plus this line's detail number. Each
	// String lookup is cast directly, so a non-String value throws ClassCastException, and a
	// missing endData on the line gives detail number 0.
	_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
	_dTxnDetail.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
	_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
	_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
	_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	// The header's action is copied onto the row and the opaque data is cleared. Together with the
	// key fields, both are set before the row is handed to addToPosts.
	_dTxnDetail._action = header.action();
	_dTxnDetail._opaqueData = null;
	// Only the object returned by addToPosts receives the remaining fields. The key fields and
	// action therefore have to be filled in before this call, and every later assignment goes to
	// the returned row. The cast fails if anything other than a TxnDetailData comes back.
	_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
	// SKU-derived fields (bill of materials reference, SKU code, owner, owner type and unit of
	// measure) become null, or 0 for the owner type, when the line has no SKU.
	_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
	_dTxnDetail.bonusPoints = getBonusPoints();
	_dTxnDetail.description = getDescription();
	_dTxnDetail.earnPoints = getEarnPoints();
	_dTxnDetail.giftReceipt = getGiftReceipt();
	// For this line type the scanned and unknown flags are always written as false, and pluNumber
	// below as null.
	_dTxnDetail.itemScanned = false;
	_dTxnDetail.itemUnknown = false;
	_dTxnDetail.itemVoid = getVoided();
	_dTxnDetail.level = getEndData() == null ? (short) 0 : getEndData().getLevel();
	// Each level5 field is null, or 0 for the two numeric types, when the line has no level5 data.
	_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
	_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
	_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
	_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
	_dTxnDetail.lineRefund = getLineRefund();
	// The manager code is the override operator's code when there is one, while the operator code
	// comes from the header's end data.
	_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
	_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
	_dTxnDetail.mobileTelephone = getMobileTelephone();
	_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
	_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
	_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
	_dTxnDetail.originalStoreCode = getOriginalStoreCode();
	_dTxnDetail.originalTillID = getOriginalTillID();
	_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
	_dTxnDetail.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();
	_dTxnDetail.pluNumber = null;
	// Price and value fields fall back to ScaledNumber.ZERO when the property is null, whereas
	// selfScanPrice below falls back to null.
	_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
	_dTxnDetail.priceOverridden = getPriceOverridden();
	_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
	_dTxnDetail.promotionPoints = getPromotionPoints();
	// Only the int quantity is posted; the fractional quantity, measure and stock quantity are not
	// written to this row.
	_dTxnDetail.quantitySold = getQuantity();
	// Both the reason and its type are checked, so a reason without a type still posts its code,
	// with a null type.
	_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType());
	_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
	_dTxnDetail.resellable = getResellable();
	// The sale date is the line's creation timestamp, not a time taken from the header.
	_dTxnDetail.saleDate = getCreationTimestamp();
	// The sales person code is null when either endData or its sales person is missing.
	_dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
	_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
	_dTxnDetail.selfScanType = getSelfScanType();
	_dTxnDetail.sellingCompany = getSellingCompany();
	_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
	_dTxnDetail.sellingStore = getSellingStore();
	_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
	_dTxnDetail.serialNumber = getSerialNumber();
	_dTxnDetail.sizeCode = getSizeCode();
	_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
	_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
	_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
	_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
	// Every row written by this class carries line type 31, whatever the line's other properties.
	_dTxnDetail.transLineTypeTransLineType = 31;
	_dTxnDetail.unitOfMeasure = getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
	_dTxnDetail.valcIDReason = getValcIDReason();
	// valueLine takes the line's value property, and valueLineAllDiscounts takes the extended
	// amount after all discounts, each zero when unset.
	_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
	_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();

	}


/**
 * Walks three child collections in fixed order (discounts, linked items, then taxes) and flattens
 * each child whose getPostBeforeHeader equals before. Calling it once with true and once with
 * false, as flatten does, flattens each child exactly once. A null collection is skipped, and
 * every element must be an ITransLine or the cast throws ClassCastException.
 */
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	Vector lines;
	Enumeration enu;
	ITransLine line;

	/* Discounts */

	lines = getDiscounts();
	if (lines != null) {
		enu = lines.elements();
		while (enu.hasMoreElements()) {
			line = (ITransLine) enu.nextElement();
			// Each matching child is given the same posts vector, header and root that this line
			// received.
			if (line.getPostBeforeHeader() == before) {
				line.flatten(posts, header, root);
				}
			}
		}

	/* Linked items */

	lines = getLinkedItems();
	if (lines != null) {
		enu = lines.elements();
		while (enu.hasMoreElements()) {
			line = (ITransLine) enu.nextElement();
			if (line.getPostBeforeHeader() == before) {
				line.flatten(posts, header, root);
				}
			}
		}

	/* Taxes */

	lines = getTaxes();
	// Taxes come last in each pass, after discounts and linked items.
	if (lines != null) {
		enu = lines.elements();
		while (enu.hasMoreElements()) {
			line = (ITransLine) enu.nextElement();
			if (line.getPostBeforeHeader() == before) {
				line.flatten(posts, header, root);
				}
			}
		}
	}


/**
*	Get barcodeUsage
*
*	@return		barcodeUsage
*/
public int getBarcodeUsage() {
	return barcodeUsage;
	}


/**
*	Set barcodeUsage
*
*	@param		value	barcodeUsage
*/
public void setBarcodeUsage(int value) {
	// The old value is captured first because the field is overwritten before the event. The event
	// fires only when the value actually changes and listeners exist, with old and new boxed as
	// Integer.
	int _oldValue = barcodeUsage;
	barcodeUsage = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}


/**
*	Get lotteryItem
*
*	@return		lotteryItem
*/
public boolean getLotteryItem() {
	return lotteryItem;
	}


/**
*	Set lotteryItem
*
*	@param		value	lotteryItem
*/
public void setLotteryItem(boolean value) {
	// Same change-only notification as barcode usage, with old and new passed as Boolean.
	boolean _oldValue = lotteryItem;
	lotteryItem = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}


/**
*	Get lotteryPayoutItem
*
*	@return		lotteryPayoutItem
*/
public boolean getLotteryPayoutItem() {
	return lotteryPayoutItem;
	}


/**
*	Set lotteryPayoutItem
*
*	@param		value	lotteryPayoutItem
*/
public void setLotteryPayoutItem(boolean value) {
	// Same change-only notification, with old and new passed as Boolean under the name
	// lotteryPayoutItem.
	boolean _oldValue = lotteryPayoutItem;
	lotteryPayoutItem = value;
	if (_oldValue != value && hasListeners()) {
		firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}


/**
*	Get serialNumber
*
*	@return		serialNumber
*/
public String getSerialNumber() {
	return serialNumber;
	}


/**
*	Set serialNumber
*
*	@param		value	serialNumber
*/
public void setSerialNumber(String value) {
	// Unlike the primitive setters, this one makes no old/new comparison, so firePropertyChange is
	// called whenever listeners exist, even when the same string is set again. Null old or new
	// values are passed on as they are.
	String _oldValue = serialNumber;
	serialNumber = value;
	if (hasListeners()) {
		firePropertyChange("serialNumber", _oldValue, value);
		}
	}


/**
*	Get string representation of item
*
*	@return		item string value
*/
public String toString() {
	// Builds one string of ":name=value" pairs in alphabetical property order after the class
	// name. Nulls print as "null" and object properties use their own toString. Discounts, linked
	// items, the parent links, refundLine and taxes are not printed, so the parent chain is not
	// followed from here.
	return "UpgradedTariffSale:adjustStock=" + getAdjustStock() + ":applyToTotal=" + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal() + ":barcodeUsage=" + getBarcodeUsage() + ":bonusPoints=" + getBonusPoints() + ":creationTimestamp=" + getCreationTimestamp() + ":description=" + getDescription() + ":discountable=" + getDiscountable() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":excludedFromPromotions=" + getExcludedFromPromotions() + ":fractionalQuantity=" + getFractionalQuantity() + ":giftReceipt=" + getGiftReceipt() + ":giftReceiptBarcode=" + getGiftReceiptBarcode() + ":giftReceiptPrinted=" + getGiftReceiptPrinted() + ":hasRefundedTaxes=" + getHasRefundedTaxes() + ":level5=" + getLevel5() + ":lineIndicators=" + getLineIndicators() + ":lineRefund=" + getLineRefund() + ":localNcuMedia=" + getLocalNcuMedia() + ":lotteryItem=" + getLotteryItem() + ":lotteryPayoutItem=" + getLotteryPayoutItem() + ":measure=" + getMeasure() + ":merchandisingFormat=" + getMerchandisingFormat() + ":mobileTelephone=" + getMobileTelephone() + ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":nonContributableValue=" + getNonContributableValue() + ":origTxnDetail=" + getOrigTxnDetail() + ":originalCompanyCode=" + getOriginalCompanyCode() + ":originalDetailNumber=" + getOriginalDetailNumber() + ":originalQuantity=" + getOriginalQuantity() + ":originalStoreCode=" + getOriginalStoreCode() + ":originalTillID=" + getOriginalTillID() + ":originalTransactionNumber=" + getOriginalTransactionNumber() + ":overrideOperator=" + getOverrideOperator() + ":posEngine=" + getPosEngine() + ":preSaving=" + getPreSaving() + ":priceDiscountable=" + getPriceDiscountable() + ":priceOverridden=" + getPriceOverridden() + ":priceOverriddenDown=" + getPriceOverriddenDown() + ":priceSold=" + getPriceSold() + ":promotionPoints=" + getPromotionPoints() + ":quantity=" + getQuantity() + ":quantityRefunded=" + getQuantityRefunded() + ":reason=" + getReason() + ":resellable=" + getResellable() + ":saleLineIndex=" + getSaleLineIndex() + ":saving=" + getSaving() + ":selfScanPrice=" + getSelfScanPrice() + ":selfScanType=" + getSelfScanType() + ":sellPrice=" + getSellPrice() + ":sellingCompany=" + getSellingCompany() + ":sellingDepartmentCode=" + getSellingDepartmentCode() + ":sellingStore=" + getSellingStore() + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":serialNumber=" + getSerialNumber() + ":sizeCode=" + getSizeCode() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity() + ":systemPrice=" + getSystemPrice() + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable() + ":tenderRestrictions=" + getTenderRestrictions() + ":totalDiscountableValue=" + getTotalDiscountableValue() + ":useDiscount=" + getUseDiscount() + ":valcIDReason=" + getValcIDReason() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":valueDiscountableForTax=" + getValueDiscountableForTax() + ":valueDiscounts=" + getValueDiscounts() + ":valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":valueFromScale=" + getValueFromScale() + ":valueGross=" + getValueGross() + ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":valueNett=" + getValueNett() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":valueSavings=" + getValueSavings() + ":valueStaffDisc=" + getValueStaffDisc() + ":valueStaffDiscountable=" + getValueStaffDiscountable() + ":valueTaxable=" + getValueTaxable() + ":valueTaxes=" + getValueTaxes() + ":voided=" + getVoided();
	}


}
