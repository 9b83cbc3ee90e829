/*
 * A point-of-sale service transaction line that extends the base line type with a barcode usage
 * code, two lottery flags and a serial number. It also adds value-based equality, hashing, lookup
 * of properties by name, and flattening into row objects. equals and hashCode read the getters of
 * both this class and the base class; equals also follows parent and child links, with a guard
 * against cycles. getValue turns a name, or a dotted path, into a boxed getter result and passes
 * any name it does not know to the base class. flatten appends rows to a shared Vector in a set
 * order: child lines flagged to post before the header, then this line's detail and service rows,
 * then the other child lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailServiceData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Implements ITransLine, so a parent line's flatten pass can cast this object and flatten it like
 * any other child. The setters below fire change events through hasListeners and
 * firePropertyChange from the base class.
 */
public class TransLineTxnLineService extends uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService implements ITransLine , ICloneable {

	/**
	 * Fixes the version of the serialized form; Java serialization rejects a stream written with a
	 * different value, so changing it breaks reading of instances stored earlier.
	 */
	private static final long serialVersionUID = 2L;


	/**
	 * Starts at 0. setBarcodeUsage is the only method in this class that writes it. It is compared
	 * in equals, hashed, printed, and exposed to getValue as "barcodeUsage".
	 */
	protected int barcodeUsage = 0;

	/**
	 * Both lottery flags start false and are read through their getters in equals and hashCode, so
	 * setting either one changes how this line compares with other lines.
	 */
	protected boolean lotteryItem = false;

	protected boolean lotteryPayoutItem = false;

	/**
	 * Null until set. In equals a null serial number matches only another null, and in hashCode it
	 * adds nothing. flattenImpl copies it unchanged into the detail row.
	 */
	protected String serialNumber = null;


	/**
	 * Both constructors only delegate to the base class, so the four fields declared here keep
	 * their initial values until their setters run; either constructor can throw PosException from
	 * the base constructor.
	 */
	public TransLineTxnLineService() throws PosException {
		super();
	}

	/**
	 * Hands the SKU straight to the base constructor; nothing here reads or checks it first.
	 */
	public TransLineTxnLineService(ISku sku) throws PosException {
		super(sku);
	}


	/**
	 * Returns whatever the base class's clone returns; this override does nothing with the fields
	 * declared in this class.
	 */
	public Object clone() {
		return super.clone() ;
	}


	/**
	 * Guard used by equals. It holds the object under comparison while a comparison is running and
	 * is reset to null in the finally block. If a nested equals call on this same instance meets
	 * that object again, it answers true instead of recursing, so parent and child links that
	 * point back at each other stop the walk.
	 */
	private Object recursive;

	/**
	 * Compares every property getter, base and local, in alphabetical order and returns false at
	 * the first difference. References are compared null-safely: two nulls count as equal, while
	 * one null and one non-null do not. Primitives, including the double quantities, are compared
	 * with != .
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true ;
		}

		// instanceof rejects null and unrelated classes but accepts subclasses, so a subclass
		// instance with matching getters compares equal to this line.
		if (!(obj instanceof TransLineTxnLineService)) {
			return false ;
		}

		// Example: A.equals(B) reaches getParent(), and the parents' equals leads back to
		// A.equals(B). The inner call sees B already stored and returns true, so the outer call
		// goes on with the remaining properties.
		if (obj == recursive) {
			return true;
		} else {
			recursive = obj;
		}

		// The finally block clears the guard on every exit: each early false return, the final
		// true, and any exception thrown by a getter. A guard left set would make a later,
		// unrelated comparison with the same object return true at once.
		try {
			TransLineTxnLineService another = (TransLineTxnLineService) obj;

			if (this.getAdjustStock() != another.getAdjustStock()) {
				return false ;
			}

			if (this.getApplyToTotal() != another.getApplyToTotal()) {
				return false ;
			}

			if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
				return false ;
			}

			if (this.getBarcodeUsage() != another.getBarcodeUsage()) {
				return false ;
			}

			if (this.getBonusPoints() != another.getBonusPoints()) {
				return false ;
			}

			if (this.getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) {
					return false ;
				}
			} else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) {
				return false ;
			}

			if (this.getDescription() == null) {
				if (another.getDescription() != null) {
					return false ;
				}
			} else if (!this.getDescription().equals(another.getDescription())) {
				return false ;
			}

			if (this.getDiscountable() != another.getDiscountable()) {
				return false ;
			}

			// Discounts, linked items and taxes are Vectors, and Vector.equals compares elements
			// pairwise in order, so the same discounts held in a different order make the lines
			// unequal.
			if (this.getDiscounts() == null) {
				if (another.getDiscounts() != null) {
					return false ;
				}
			} else if (!this.getDiscounts().equals(another.getDiscounts())) {
				return false ;
			}

			if (this.getEarnPoints() != another.getEarnPoints()) {
				return false ;
			}

			if (this.getEndData() == null) {
				if (another.getEndData() != null) {
					return false ;
				}
			} else if (!this.getEndData().equals(another.getEndData())) {
				return false ;
			}

			if (this.getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null) {
					return false ;
				}
			} else if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) {
				return false ;
			}

			if (this.getExcluded() != another.getExcluded()) {
				return false ;
			}

			if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions()) {
				return false ;
			}

			// The double properties (fractionalQuantity, measure, stockQuantity) are compared with
			// exact != , so 1.0 against 1.0000001 already makes the lines unequal; no tolerance is
			// applied.
			if (this.getFractionalQuantity() != another.getFractionalQuantity()) {
				return false ;
			}

			if (this.getGiftReceipt() != another.getGiftReceipt()) {
				return false ;
			}

			if (this.getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null) {
					return false ;
				}
			} else if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) {
				return false ;
			}

			if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
				return false ;
			}

			if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes()) {
				return false ;
			}

			if (this.getLevel5() == null) {
				if (another.getLevel5() != null) {
					return false ;
				}
			} else if (!this.getLevel5().equals(another.getLevel5())) {
				return false ;
			}

			if (this.getLineIndicators() == null) {
				if (another.getLineIndicators() != null) {
					return false ;
				}
			} else if (!this.getLineIndicators().equals(another.getLineIndicators())) {
				return false ;
			}

			if (this.getLineRefund() != another.getLineRefund()) {
				return false ;
			}

			if (this.getLinkedItems() == null) {
				if (another.getLinkedItems() != null) {
					return false ;
				}
			} else if (!this.getLinkedItems().equals(another.getLinkedItems())) {
				return false ;
			}

			if (this.getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null) {
					return false ;
				}
			} else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
				return false ;
			}

			// The two lottery flags and the barcode usage above are the properties declared in
			// this class; the rest come from base-class getters.
			if (this.getLotteryItem() != another.getLotteryItem()) {
				return false ;
			}

			if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem()) {
				return false ;
			}

			if (this.getMeasure() != another.getMeasure()) {
				return false ;
			}

			if (this.getMerchandisingFormat() != another.getMerchandisingFormat()) {
				return false ;
			}

			if (this.getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null) {
					return false ;
				}
			} else if (!this.getMobileTelephone().equals(another.getMobileTelephone())) {
				return false ;
			}

			if (this.getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null) {
					return false ;
				}
			} else if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) {
				return false ;
			}

			if (this.getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) {
					return false ;
				}
			} else if (!this.getNonContributableValue().equals(another.getNonContributableValue())) {
				return false ;
			}

			if (this.getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null) {
					return false ;
				}
			} else if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail())) {
				return false ;
			}

			if (this.getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null) {
					return false ;
				}
			} else if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) {
				return false ;
			}

			if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber()) {
				return false ;
			}

			if (this.getOriginalQuantity() != another.getOriginalQuantity()) {
				return false ;
			}

			if (this.getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null) {
					return false ;
				}
			} else if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode())) {
				return false ;
			}

			if (this.getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null) {
					return false ;
				}
			} else if (!this.getOriginalTillID().equals(another.getOriginalTillID())) {
				return false ;
			}

			if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) {
				return false ;
			}

			if (this.getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) {
					return false ;
				}
			} else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
				return false ;
			}

			// The parent, parent sale and parent transaction use their own equals, which can lead
			// back down into this line. The recursive guard stops that re-entry.
			if (this.getParent() == null) {
				if (another.getParent() != null) {
					return false ;
				}
			} else if (!this.getParent().equals(another.getParent())) {
				return false ;
			}

			if (this.getParentSale() == null) {
				if (another.getParentSale() != null) {
					return false ;
				}
			} else if (!this.getParentSale().equals(another.getParentSale())) {
				return false ;
			}

			if (this.getParentTransaction() == null) {
				if (another.getParentTransaction() != null) {
					return false ;
				}
			} else if (!this.getParentTransaction().equals(another.getParentTransaction())) {
				return false ;
			}

			if (this.getPosEngine() == null) {
				if (another.getPosEngine() != null) {
					return false ;
				}
			} else if (!this.getPosEngine().equals(another.getPosEngine())) {
				return false ;
			}

			if (this.getPreSaving() == null) {
				if (another.getPreSaving() != null) {
					return false ;
				}
			} else if (!this.getPreSaving().equals(another.getPreSaving())) {
				return false ;
			}

			if (this.getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null) {
					return false ;
				}
			} else if (!this.getPriceDiscountable().equals(another.getPriceDiscountable())) {
				return false ;
			}

			if (this.getPriceOverridden() != another.getPriceOverridden()) {
				return false ;
			}

			if (this.getPriceOverriddenDown() != another.getPriceOverriddenDown()) {
				return false ;
			}

			if (this.getPriceSold() == null) {
				if (another.getPriceSold() != null) {
					return false ;
				}
			} else if (!this.getPriceSold().equals(another.getPriceSold())) {
				return false ;
			}

			if (this.getPrintBeforeParent() != another.getPrintBeforeParent()) {
				return false ;
			}

			if (this.getPromotionPoints() != another.getPromotionPoints()) {
				return false ;
			}

			if (this.getQuantity() != another.getQuantity()) {
				return false ;
			}

			if (this.getQuantityRefunded() != another.getQuantityRefunded()) {
				return false ;
			}

			if (this.getReason() == null) {
				if (another.getReason() != null) {
					return false ;
				}
			} else if (!this.getReason().equals(another.getReason())) {
				return false ;
			}

			// The refund line is another line object, compared with its own equals, so any cycle
			// through it is also stopped by the guard.
			if (this.getRefundLine() == null) {
				if (another.getRefundLine() != null) {
					return false ;
				}
			} else if (!this.getRefundLine().equals(another.getRefundLine())) {
				return false ;
			}

			if (this.getResellable() != another.getResellable()) {
				return false ;
			}

			if (this.getSaleLineIndex() != another.getSaleLineIndex()) {
				return false ;
			}

			if (this.getSaving() == null) {
				if (another.getSaving() != null) {
					return false ;
				}
			} else if (!this.getSaving().equals(another.getSaving())) {
				return false ;
			}

			if (this.getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null) {
					return false ;
				}
			} else if (!this.getSelfScanPrice().equals(another.getSelfScanPrice())) {
				return false ;
			}

			if (this.getSelfScanType() != another.getSelfScanType()) {
				return false ;
			}

			if (this.getSellPrice() == null) {
				if (another.getSellPrice() != null) {
					return false ;
				}
			} else if (!this.getSellPrice().equals(another.getSellPrice())) {
				return false ;
			}

			if (this.getSellingCompany() == null) {
				if (another.getSellingCompany() != null) {
					return false ;
				}
			} else if (!this.getSellingCompany().equals(another.getSellingCompany())) {
				return false ;
			}

			if (this.getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null) {
					return false ;
				}
			} else if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) {
				return false ;
			}

			if (this.getSellingStore() == null) {
				if (another.getSellingStore() != null) {
					return false ;
				}
			} else if (!this.getSellingStore().equals(another.getSellingStore())) {
				return false ;
			}

			if (this.getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null) {
					return false ;
				}
			} else if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) {
				return false ;
			}

			// The serial number is compared as a String with the usual null handling, so "" and
			// null are different values here.
			if (this.getSerialNumber() == null) {
				if (another.getSerialNumber() != null) {
					return false ;
				}
			} else if (!this.getSerialNumber().equals(another.getSerialNumber())) {
				return false ;
			}

			if (this.getServiceNumber() != another.getServiceNumber()) {
				return false ;
			}

			if (this.getSizeCode() == null) {
				if (another.getSizeCode() != null) {
					return false ;
				}
			} else if (!this.getSizeCode().equals(another.getSizeCode())) {
				return false ;
			}

			if (this.getSku() == null) {
				if (another.getSku() != null) {
					return false ;
				}
			} else if (!this.getSku().equals(another.getSku())) {
				return false ;
			}

			if (this.getSkuCode() == null) {
				if (another.getSkuCode() != null) {
					return false ;
				}
			} else if (!this.getSkuCode().equals(another.getSkuCode())) {
				return false ;
			}

			if (this.getStockQuantity() != another.getStockQuantity()) {
				return false ;
			}

			if (this.getSystemPrice() == null) {
				if (another.getSystemPrice() != null) {
					return false ;
				}
			} else if (!this.getSystemPrice().equals(another.getSystemPrice())) {
				return false ;
			}

			if (this.getTaxMethod() != another.getTaxMethod()) {
				return false ;
			}

			if (this.getTaxable() != another.getTaxable()) {
				return false ;
			}

			if (this.getTaxes() == null) {
				if (another.getTaxes() != null) {
					return false ;
				}
			} else if (!this.getTaxes().equals(another.getTaxes())) {
				return false ;
			}

			if (this.getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null) {
					return false ;
				}
			} else if (!this.getTenderRestrictions().equals(another.getTenderRestrictions())) {
				return false ;
			}

			if (this.getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null) {
					return false ;
				}
			} else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
				return false ;
			}

			if (this.getUseDiscount() != another.getUseDiscount()) {
				return false ;
			}

			if (this.getValcIDReason() == null) {
				if (another.getValcIDReason() != null) {
					return false ;
				}
			} else if (!this.getValcIDReason().equals(another.getValcIDReason())) {
				return false ;
			}

			if (this.getValue() == null) {
				if (another.getValue() != null) {
					return false ;
				}
			} else if (!this.getValue().equals(another.getValue())) {
				return false ;
			}

			if (this.getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) {
					return false ;
				}
			} else if (!this.getValueDiscountable().equals(another.getValueDiscountable())) {
				return false ;
			}

			if (this.getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null) {
					return false ;
				}
			} else if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) {
				return false ;
			}

			if (this.getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null) {
					return false ;
				}
			} else if (!this.getValueDiscounts().equals(another.getValueDiscounts())) {
				return false ;
			}

			if (this.getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null) {
					return false ;
				}
			} else if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) {
				return false ;
			}

			if (this.getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null) {
					return false ;
				}
			} else if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) {
				return false ;
			}

			if (this.getValueFromScale() == null) {
				if (another.getValueFromScale() != null) {
					return false ;
				}
			} else if (!this.getValueFromScale().equals(another.getValueFromScale())) {
				return false ;
			}

			if (this.getValueGross() == null) {
				if (another.getValueGross() != null) {
					return false ;
				}
			} else if (!this.getValueGross().equals(another.getValueGross())) {
				return false ;
			}

			if (this.getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null) {
					return false ;
				}
			} else if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) {
				return false ;
			}

			if (this.getValueNett() == null) {
				if (another.getValueNett() != null) {
					return false ;
				}
			} else if (!this.getValueNett().equals(another.getValueNett())) {
				return false ;
			}

			if (this.getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null) {
					return false ;
				}
			} else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
				return false ;
			}

			if (this.getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null) {
					return false ;
				}
			} else if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) {
				return false ;
			}

			if (this.getValueSavings() == null) {
				if (another.getValueSavings() != null) {
					return false ;
				}
			} else if (!this.getValueSavings().equals(another.getValueSavings())) {
				return false ;
			}

			if (this.getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null) {
					return false ;
				}
			} else if (!this.getValueStaffDisc().equals(another.getValueStaffDisc())) {
				return false ;
			}

			if (this.getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null) {
					return false ;
				}
			} else if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) {
				return false ;
			}

			if (this.getValueTaxable() == null) {
				if (another.getValueTaxable() != null) {
					return false ;
				}
			} else if (!this.getValueTaxable().equals(another.getValueTaxable())) {
				return false ;
			}

			if (this.getValueTaxes() == null) {
				if (another.getValueTaxes() != null) {
					return false ;
				}
			} else if (!this.getValueTaxes().equals(another.getValueTaxes())) {
				return false ;
			}

			// voided is the last property checked; after it the try block ends and the finally
			// block clears the guard before the result returns.
			if (this.getVoided() != another.getVoided()) {
				return false ;
			}
		} finally {
			recursive = null ;
		}

		// Reached only when every compared property matched.
		return true ;
	}

	/**
	 * Combines the hashes of the properties with XOR, boxing each primitive to use the wrapper's
	 * hashCode. It leaves out discounts, linked items, parent, parent sale, parent transaction,
	 * refund line and taxes, all of which equals compares. Because the hashed properties are a
	 * subset of the compared ones, equal lines still get equal hashes, and hashing never walks
	 * into parent or child lines.
	 */
	public int hashCode() {
		int hash = 0 ;

		// XOR ignores order, and equal contributions cancel. With adjustStock and applyToTotal
		// both true, their Boolean hashes give 1231 ^ 1231 = 0; both false gives 1237 ^ 1237 = 0.
		// These two properties alone therefore hash the same in both states.
		hash ^= new Boolean(getAdjustStock()).hashCode() ;

		hash ^= new Boolean(getApplyToTotal()).hashCode() ;

		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode() ;

		hash ^= new Integer(getBarcodeUsage()).hashCode() ;

		hash ^= new Integer(getBonusPoints()).hashCode() ;

		// A null reference adds nothing, so it hashes the same as a property whose own hash is 0.
		if (getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode() ;
		}

		if (getDescription() != null) {
			hash ^= getDescription().hashCode() ;
		}

		hash ^= new Boolean(getDiscountable()).hashCode() ;

		hash ^= new Integer(getEarnPoints()).hashCode() ;

		if (getEndData() != null) {
			hash ^= getEndData().hashCode() ;
		}

		if (getEodMarkdownDiscount() != null) {
			hash ^= getEodMarkdownDiscount().hashCode() ;
		}

		hash ^= new Boolean(getExcluded()).hashCode() ;

		hash ^= new Boolean(getExcludedFromPromotions()).hashCode() ;

		// Double.hashCode XORs the high and low 32 bits of the value's IEEE bit pattern and
		// returns the result as an int.
		hash ^= new Double(getFractionalQuantity()).hashCode() ;

		hash ^= new Boolean(getGiftReceipt()).hashCode() ;

		if (getGiftReceiptBarcode() != null) {
			hash ^= getGiftReceiptBarcode().hashCode() ;
		}

		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode() ;

		hash ^= new Boolean(getHasRefundedTaxes()).hashCode() ;

		if (getLevel5() != null) {
			hash ^= getLevel5().hashCode() ;
		}

		if (getLineIndicators() != null) {
			hash ^= getLineIndicators().hashCode() ;
		}

		hash ^= new Boolean(getLineRefund()).hashCode() ;

		if (getLocalNcuMedia() != null) {
			hash ^= getLocalNcuMedia().hashCode() ;
		}

		hash ^= new Boolean(getLotteryItem()).hashCode() ;

		hash ^= new Boolean(getLotteryPayoutItem()).hashCode() ;

		hash ^= new Double(getMeasure()).hashCode() ;

		hash ^= new Integer(getMerchandisingFormat()).hashCode() ;

		if (getMobileTelephone() != null) {
			hash ^= getMobileTelephone().hashCode() ;
		}

		if (getNcuOrEuroValueDue() != null) {
			hash ^= getNcuOrEuroValueDue().hashCode() ;
		}

		if (getNonContributableValue() != null) {
			hash ^= getNonContributableValue().hashCode() ;
		}

		if (getOrigTxnDetail() != null) {
			hash ^= getOrigTxnDetail().hashCode() ;
		}

		if (getOriginalCompanyCode() != null) {
			hash ^= getOriginalCompanyCode().hashCode() ;
		}

		// Short and Integer hashes are the value itself, so an originalDetailNumber of 5 XORs
		// exactly 5 into the result.
		hash ^= new Short(getOriginalDetailNumber()).hashCode() ;

		hash ^= new Integer(getOriginalQuantity()).hashCode() ;

		if (getOriginalStoreCode() != null) {
			hash ^= getOriginalStoreCode().hashCode() ;
		}

		if (getOriginalTillID() != null) {
			hash ^= getOriginalTillID().hashCode() ;
		}

		hash ^= new Integer(getOriginalTransactionNumber()).hashCode() ;

		if (getOverrideOperator() != null) {
			hash ^= getOverrideOperator().hashCode() ;
		}

		if (getPosEngine() != null) {
			hash ^= getPosEngine().hashCode() ;
		}

		if (getPreSaving() != null) {
			hash ^= getPreSaving().hashCode() ;
		}

		if (getPriceDiscountable() != null) {
			hash ^= getPriceDiscountable().hashCode() ;
		}

		hash ^= new Boolean(getPriceOverridden()).hashCode() ;

		hash ^= new Boolean(getPriceOverriddenDown()).hashCode() ;

		if (getPriceSold() != null) {
			hash ^= getPriceSold().hashCode() ;
		}

		hash ^= new Boolean(getPrintBeforeParent()).hashCode() ;

		hash ^= new Integer(getPromotionPoints()).hashCode() ;

		hash ^= new Integer(getQuantity()).hashCode() ;

		hash ^= new Integer(getQuantityRefunded()).hashCode() ;

		if (getReason() != null) {
			hash ^= getReason().hashCode() ;
		}

		hash ^= new Boolean(getResellable()).hashCode() ;

		hash ^= new Integer(getSaleLineIndex()).hashCode() ;

		if (getSaving() != null) {
			hash ^= getSaving().hashCode() ;
		}

		if (getSelfScanPrice() != null) {
			hash ^= getSelfScanPrice().hashCode() ;
		}

		hash ^= new Integer(getSelfScanType()).hashCode() ;

		if (getSellPrice() != null) {
			hash ^= getSellPrice().hashCode() ;
		}

		if (getSellingCompany() != null) {
			hash ^= getSellingCompany().hashCode() ;
		}

		if (getSellingDepartmentCode() != null) {
			hash ^= getSellingDepartmentCode().hashCode() ;
		}

		if (getSellingStore() != null) {
			hash ^= getSellingStore().hashCode() ;
		}

		if (getSellingSubDepartmentCode() != null) {
			hash ^= getSellingSubDepartmentCode().hashCode() ;
		}

		if (getSerialNumber() != null) {
			hash ^= getSerialNumber().hashCode() ;
		}

		hash ^= new Integer(getServiceNumber()).hashCode() ;

		if (getSizeCode() != null) {
			hash ^= getSizeCode().hashCode() ;
		}

		if (getSku() != null) {
			hash ^= getSku().hashCode() ;
		}

		if (getSkuCode() != null) {
			hash ^= getSkuCode().hashCode() ;
		}

		hash ^= new Double(getStockQuantity()).hashCode() ;

		if (getSystemPrice() != null) {
			hash ^= getSystemPrice().hashCode() ;
		}

		hash ^= new Integer(getTaxMethod()).hashCode() ;

		hash ^= new Boolean(getTaxable()).hashCode() ;

		if (getTenderRestrictions() != null) {
			hash ^= getTenderRestrictions().hashCode() ;
		}

		if (getTotalDiscountableValue() != null) {
			hash ^= getTotalDiscountableValue().hashCode() ;
		}

		hash ^= new Boolean(getUseDiscount()).hashCode() ;

		if (getValcIDReason() != null) {
			hash ^= getValcIDReason().hashCode() ;
		}

		if (getValue() != null) {
			hash ^= getValue().hashCode() ;
		}

		if (getValueDiscountable() != null) {
			hash ^= getValueDiscountable().hashCode() ;
		}

		if (getValueDiscountableForTax() != null) {
			hash ^= getValueDiscountableForTax().hashCode() ;
		}

		if (getValueDiscounts() != null) {
			hash ^= getValueDiscounts().hashCode() ;
		}

		if (getValueDiscountsApportioned() != null) {
			hash ^= getValueDiscountsApportioned().hashCode() ;
		}

		if (getValueExtendedAmountAllDiscounts() != null) {
			hash ^= getValueExtendedAmountAllDiscounts().hashCode() ;
		}

		if (getValueFromScale() != null) {
			hash ^= getValueFromScale().hashCode() ;
		}

		if (getValueGross() != null) {
			hash ^= getValueGross().hashCode() ;
		}

		if (getValueLoyaltyDiscounts() != null) {
			hash ^= getValueLoyaltyDiscounts().hashCode() ;
		}

		if (getValueNett() != null) {
			hash ^= getValueNett().hashCode() ;
		}

		if (getValueNoDiscounts() != null) {
			hash ^= getValueNoDiscounts().hashCode() ;
		}

		if (getValuePromotionalDiscounts() != null) {
			hash ^= getValuePromotionalDiscounts().hashCode() ;
		}

		if (getValueSavings() != null) {
			hash ^= getValueSavings().hashCode() ;
		}

		if (getValueStaffDisc() != null) {
			hash ^= getValueStaffDisc().hashCode() ;
		}

		if (getValueStaffDiscountable() != null) {
			hash ^= getValueStaffDiscountable().hashCode() ;
		}

		if (getValueTaxable() != null) {
			hash ^= getValueTaxable().hashCode() ;
		}

		if (getValueTaxes() != null) {
			hash ^= getValueTaxes().hashCode() ;
		}

		hash ^= new Boolean(getVoided()).hashCode() ;

		// Starts from 0 and returns the XOR of all contributions; a line whose every property is
		// null or cancels out hashes to 0.
		return hash ;
	}


	/**
	 * Returns a property by name, using the same path form that flattenImpl passes to the header's
	 * getValue, such as "endData.store.companyCode". Each simple name is the getter name without
	 * "get" and with its first letter in lower case. Primitive results are returned in newly
	 * created wrapper objects.
	 */
	public Object getValue(String name) {
		// Only the first dot splits the name, so "a.b.c" resolves "a" here and hands "b.c" to that
		// object's own getValue. A null name throws NullPointerException at indexOf.
		int dotIndex = name.indexOf('.');

		if (dotIndex >= 0) {
			// Example: "sku.skuCode" first calls getValue("sku"), which returns getSku(). If that
			// object implements IData, it is asked for "skuCode". If the head is null or not an
			// IData, control falls through to super.getValue with the whole dotted name.
			Object obj = getValue(name.substring(0, dotIndex));

			if (obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(dotIndex + 1));
			}
		} else {
			// Each name is tried in turn, and the first match returns at once. No branch returns a
			// default, so a simple name missing from this chain also ends up at super.getValue.
			if (name.equals("adjustStock")) {
				return new Boolean(getAdjustStock());
			}

			if (name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}

			if (name.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			}

			if (name.equals("barcodeUsage")) {
				return new Integer(getBarcodeUsage());
			}

			if (name.equals("bonusPoints")) {
				return new Integer(getBonusPoints());
			}

			// Reference properties are returned as the getter gives them, with no copy made here,
			// and null passes through as null.
			if (name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}

			if (name.equals("description")) {
				return getDescription();
			}

			if (name.equals("discountable")) {
				return new Boolean(getDiscountable());
			}

			// The collection properties are returned as the Vector the getter gives, so the caller
			// gets that Vector itself, not a snapshot of it.
			if (name.equals("discounts")) {
				return getDiscounts();
			}

			if (name.equals("earnPoints")) {
				return new Integer(getEarnPoints());
			}

			if (name.equals("endData")) {
				return getEndData();
			}

			if (name.equals("eodMarkdownDiscount")) {
				return getEodMarkdownDiscount();
			}

			if (name.equals("excluded")) {
				return new Boolean(getExcluded());
			}

			if (name.equals("excludedFromPromotions")) {
				return new Boolean(getExcludedFromPromotions());
			}

			if (name.equals("fractionalQuantity")) {
				return new Double(getFractionalQuantity());
			}

			if (name.equals("giftReceipt")) {
				return new Boolean(getGiftReceipt());
			}

			if (name.equals("giftReceiptBarcode")) {
				return getGiftReceiptBarcode();
			}

			if (name.equals("giftReceiptPrinted")) {
				return new Boolean(getGiftReceiptPrinted());
			}

			if (name.equals("hasRefundedTaxes")) {
				return new Boolean(getHasRefundedTaxes());
			}

			if (name.equals("level5")) {
				return getLevel5();
			}

			if (name.equals("lineIndicators")) {
				return getLineIndicators();
			}

			if (name.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			}

			if (name.equals("linkedItems")) {
				return getLinkedItems();
			}

			if (name.equals("localNcuMedia")) {
				return getLocalNcuMedia();
			}

			if (name.equals("lotteryItem")) {
				return new Boolean(getLotteryItem());
			}

			if (name.equals("lotteryPayoutItem")) {
				return new Boolean(getLotteryPayoutItem());
			}

			if (name.equals("measure")) {
				return new Double(getMeasure());
			}

			if (name.equals("merchandisingFormat")) {
				return new Integer(getMerchandisingFormat());
			}

			if (name.equals("mobileTelephone")) {
				return getMobileTelephone();
			}

			if (name.equals("ncuOrEuroValueDue")) {
				return getNcuOrEuroValueDue();
			}

			if (name.equals("nonContributableValue")) {
				return getNonContributableValue();
			}

			if (name.equals("origTxnDetail")) {
				return getOrigTxnDetail();
			}

			if (name.equals("originalCompanyCode")) {
				return getOriginalCompanyCode();
			}

			if (name.equals("originalDetailNumber")) {
				return new Short(getOriginalDetailNumber());
			}

			if (name.equals("originalQuantity")) {
				return new Integer(getOriginalQuantity());
			}

			if (name.equals("originalStoreCode")) {
				return getOriginalStoreCode();
			}

			if (name.equals("originalTillID")) {
				return getOriginalTillID();
			}

			if (name.equals("originalTransactionNumber")) {
				return new Integer(getOriginalTransactionNumber());
			}

			if (name.equals("overrideOperator")) {
				return getOverrideOperator();
			}

			if (name.equals("parent")) {
				return getParent();
			}

			if (name.equals("parentSale")) {
				return getParentSale();
			}

			if (name.equals("parentTransaction")) {
				return getParentTransaction();
			}

			if (name.equals("posEngine")) {
				return getPosEngine();
			}

			if (name.equals("preSaving")) {
				return getPreSaving();
			}

			if (name.equals("priceDiscountable")) {
				return getPriceDiscountable();
			}

			if (name.equals("priceOverridden")) {
				return new Boolean(getPriceOverridden());
			}

			if (name.equals("priceOverriddenDown")) {
				return new Boolean(getPriceOverriddenDown());
			}

			if (name.equals("priceSold")) {
				return getPriceSold();
			}

			if (name.equals("printBeforeParent")) {
				return new Boolean(getPrintBeforeParent());
			}

			if (name.equals("promotionPoints")) {
				return new Integer(getPromotionPoints());
			}

			if (name.equals("quantity")) {
				return new Integer(getQuantity());
			}

			if (name.equals("quantityRefunded")) {
				return new Integer(getQuantityRefunded());
			}

			if (name.equals("reason")) {
				return getReason();
			}

			if (name.equals("refundLine")) {
				return getRefundLine();
			}

			if (name.equals("resellable")) {
				return new Boolean(getResellable());
			}

			if (name.equals("saleLineIndex")) {
				return new Integer(getSaleLineIndex());
			}

			if (name.equals("saving")) {
				return getSaving();
			}

			if (name.equals("selfScanPrice")) {
				return getSelfScanPrice();
			}

			if (name.equals("selfScanType")) {
				return new Integer(getSelfScanType());
			}

			if (name.equals("sellPrice")) {
				return getSellPrice();
			}

			if (name.equals("sellingCompany")) {
				return getSellingCompany();
			}

			if (name.equals("sellingDepartmentCode")) {
				return getSellingDepartmentCode();
			}

			if (name.equals("sellingStore")) {
				return getSellingStore();
			}

			if (name.equals("sellingSubDepartmentCode")) {
				return getSellingSubDepartmentCode();
			}

			if (name.equals("serialNumber")) {
				return getSerialNumber();
			}

			if (name.equals("serviceNumber")) {
				return new Integer(getServiceNumber());
			}

			if (name.equals("sizeCode")) {
				return getSizeCode();
			}

			if (name.equals("sku")) {
				return getSku();
			}

			if (name.equals("skuCode")) {
				return getSkuCode();
			}

			if (name.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			}

			if (name.equals("systemPrice")) {
				return getSystemPrice();
			}

			if (name.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			}

			if (name.equals("taxable")) {
				return new Boolean(getTaxable());
			}

			if (name.equals("taxes")) {
				return getTaxes();
			}

			if (name.equals("tenderRestrictions")) {
				return getTenderRestrictions();
			}

			if (name.equals("totalDiscountableValue")) {
				return getTotalDiscountableValue();
			}

			if (name.equals("useDiscount")) {
				return new Boolean(getUseDiscount());
			}

			if (name.equals("valcIDReason")) {
				return getValcIDReason();
			}

			// "value" maps to the no-argument getValue(), not to this String overload, so this
			// branch does not recurse.
			if (name.equals("value")) {
				return getValue();
			}

			if (name.equals("valueDiscountable")) {
				return getValueDiscountable();
			}

			if (name.equals("valueDiscountableForTax")) {
				return getValueDiscountableForTax();
			}

			if (name.equals("valueDiscounts")) {
				return getValueDiscounts();
			}

			if (name.equals("valueDiscountsApportioned")) {
				return getValueDiscountsApportioned();
			}

			if (name.equals("valueExtendedAmountAllDiscounts")) {
				return getValueExtendedAmountAllDiscounts();
			}

			if (name.equals("valueFromScale")) {
				return getValueFromScale();
			}

			if (name.equals("valueGross")) {
				return getValueGross();
			}

			if (name.equals("valueLoyaltyDiscounts")) {
				return getValueLoyaltyDiscounts();
			}

			if (name.equals("valueNett")) {
				return getValueNett();
			}

			if (name.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			}

			if (name.equals("valuePromotionalDiscounts")) {
				return getValuePromotionalDiscounts();
			}

			if (name.equals("valueSavings")) {
				return getValueSavings();
			}

			if (name.equals("valueStaffDisc")) {
				return getValueStaffDisc();
			}

			if (name.equals("valueStaffDiscountable")) {
				return getValueStaffDiscountable();
			}

			if (name.equals("valueTaxable")) {
				return getValueTaxable();
			}

			if (name.equals("valueTaxes")) {
				return getValueTaxes();
			}

			if (name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// Receives unknown simple names and any dotted name whose head did not give an IData. What
		// an unknown name returns is decided by the base class.
		return super.getValue(name);
	}


	/**
	 * Rows are appended to posts in call order. Child lines whose getPostBeforeHeader() is true go
	 * first, then this line's own two rows, then the remaining children. Each of the two child
	 * passes visits discounts, then linked items, then taxes. Swapping these calls changes the
	 * order in which rows are posted.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		// First pass: only children flagged to post before the header.
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		// Second pass: every child whose flag is false, placed after this line's rows.
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds a detail row and then a service row. Both are keyed by the header's company code,
	 * store code, till number and transaction number, plus this line's detail number taken from
	 * its end data. Header values come from the header's getValue paths; the codes are cast to
	 * String and the transaction number is unwrapped with FlattenHelper.unwrapInteger.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDetailData _dTxnDetail = new TxnDetailData();

		// Key fields and the action are filled in first because addToPosts is called right after
		// them; every other field is set only after that call.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");

		// With no end data, the detail number, the level and the parent number all fall back to 0.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();

		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");

		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");

		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		// The row takes the header's action, so every row written in one flatten call carries the
		// same action.
		_dTxnDetail._action = header.action();

		_dTxnDetail._opaqueData = null;

		// The remaining fields are written to the object addToPosts returns, cast back to
		// TxnDetailData, and it may not be the one built above. Keys must therefore be set before
		// this call and data fields after it, or the data could land on an object that posts does
		// not hold.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);

		// With no SKU, the bill-of-materials reference, SKU code, owner and unit of measure are
		// null and the owner type is 0.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();

		_dTxnDetail.bonusPoints = getBonusPoints();

		_dTxnDetail.description = getDescription();

		_dTxnDetail.earnPoints = getEarnPoints();

		_dTxnDetail.giftReceipt = getGiftReceipt();

		// itemScanned and itemUnknown are always false for this line class, and pluNumber below is
		// always null, whatever the line holds.
		_dTxnDetail.itemScanned = false;

		_dTxnDetail.itemUnknown = false;

		_dTxnDetail.itemVoid = getVoided();

		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();

		// The four level-5 fields come from one level-5 object: null strings and 0 for the two
		// type numbers when it is absent.
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();

		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();

		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();

		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();

		_dTxnDetail.lineRefund = getLineRefund();

		// The manager code is the override operator's code, or null when no override operator is
		// set.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();

		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();

		_dTxnDetail.mobileTelephone = getMobileTelephone();

		// The operator code is read from the header's end data, not from this line, so every line
		// in the transaction gets the same operator.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");

		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();

		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();

		_dTxnDetail.originalStoreCode = getOriginalStoreCode();

		_dTxnDetail.originalTillID = getOriginalTillID();

		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();

		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();

		_dTxnDetail.pluNumber = null;

		// Money fields fall back to ScaledNumber.ZERO when the source is null, so the row always
		// holds a number. selfScanPrice below is the exception and stays null.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();

		_dTxnDetail.priceOverridden = getPriceOverridden();

		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();

		_dTxnDetail.promotionPoints = getPromotionPoints();

		// The sold quantity is the integer getQuantity(); fractionalQuantity and measure are not
		// written to this row.
		_dTxnDetail.quantitySold = getQuantity();

		// A null reason and a reason with a null reason type both give null; only when both exist
		// is the type's own code written.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();

		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();

		_dTxnDetail.resellable = getResellable();

		// The sale date is this line's creation timestamp, not a value taken from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();

		// Null when either the end data or its sales person is missing; otherwise the sales
		// person's code.
		_dTxnDetail.salesPersonCode = getEndData() == null ? null : getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();

		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();

		_dTxnDetail.selfScanType = getSelfScanType();

		_dTxnDetail.sellingCompany = getSellingCompany();

		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();

		_dTxnDetail.sellingStore = getSellingStore();

		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();

		_dTxnDetail.serialNumber = getSerialNumber();

		_dTxnDetail.sizeCode = getSizeCode();

		// The SKU code is taken from the SKU object here, not from getSkuCode(), so a null SKU
		// gives null even if the line's own skuCode is set.
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();

		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();

		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();

		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();

		// A fixed line-type value, written the same for every detail row from this class whatever
		// the line's state.
		_dTxnDetail.transLineTypeTransLineType = 20;

		_dTxnDetail.unitOfMeasure = getSku() == null ? null : getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();

		_dTxnDetail.valcIDReason = getValcIDReason();

		// valueLine comes from getValue() and valueLineAllDiscounts from the extended amount after
		// all discounts; both become ZERO when the source is null.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();

		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();

		// The service row uses the same header keys and detail number as the detail row, plus this
		// line's service number.
		TxnDetailServiceData _dTxnDetailService = new TxnDetailServiceData();

		_dTxnDetailService.companyCode = (String)header.getValue("endData.store.companyCode");

		// The service row takes its detail number from getDetail(), as the detail row above does.
		// Changing either one alters how the two rows line up with each other.
		_dTxnDetailService.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();

		// The service number is part of this row's key, so it is set before addToPosts together
		// with the other keys.
		_dTxnDetailService.serviceNumber = getServiceNumber();

		_dTxnDetailService.storeCode = (String)header.getValue("endData.store.storeCode");

		_dTxnDetailService.tillNumber = (String)header.getValue("endData.till.tillNumber");

		_dTxnDetailService.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		_dTxnDetailService._action = header.action();

		_dTxnDetailService._opaqueData = null;

		// Same pattern as the detail row: keys before the call, and the data fields after it on
		// the returned object.
		_dTxnDetailService = (TxnDetailServiceData)addToPosts(posts, _dTxnDetailService);

		// The service row carries only the excluded flag, the three SKU identity fields and the
		// voided flag; SKU fields default to null, and to 0 for the owner type, when there is no
		// SKU.
		_dTxnDetailService.excluded = getExcluded();

		_dTxnDetailService.skuCode = getSku() == null ? null : getSku().getSkuCode();

		_dTxnDetailService.skuOwner = getSku() == null ? null : getSku().getOwner();

		_dTxnDetailService.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();

		_dTxnDetailService.voided = getVoided();
	}

	/**
	 * Walks three child lists and flattens each child whose getPostBeforeHeader() equals before.
	 * flatten calls it with true and then false, so each child is flattened exactly once across
	 * the two calls, as long as its flag does not change between them.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// A null list is skipped. An element that is not an ITransLine throws ClassCastException
		// at the cast, and rows appended before that stay in posts.
		Vector vector = getDiscounts();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before) {
					// Children get the same posts, header and root, so their rows, and those of
					// any children they flatten in turn, are appended to the same Vector in order.
					t.flatten(posts, header, root);
				}
			}
		}

		// Linked items are visited after all matching discounts and before the taxes.
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}

		// Taxes come last in each pass, so within one pass a line's tax rows follow its discount
		// and linked-item rows.
		vector = getTaxes();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	}


	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * Stores the new value before notifying, so a listener reading the property sees the new
	 * value. No event fires when the value is unchanged or when nobody is listening, and in those
	 * cases no wrapper objects are created.
	 */
	public void setBarcodeUsage(int value) {
		int _oldValue = barcodeUsage;
		this.barcodeUsage = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	public boolean getLotteryItem() {
		return lotteryItem;
	}

	/**
	 * Same pattern as setBarcodeUsage: the event fires only on a real change and only when
	 * listeners exist.
	 */
	public void setLotteryItem(boolean value) {
		boolean _oldValue = lotteryItem;
		this.lotteryItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/**
	 * Same pattern again, for the payout flag, with the old and new values boxed as Boolean.
	 */
	public void setLotteryPayoutItem(boolean value) {
		boolean _oldValue = lotteryPayoutItem;
		this.lotteryPayoutItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Unlike the other setters, this one does not check whether the value changed. It requests an
	 * event whenever listeners exist, even when the old and new values are equal or both null;
	 * what the base firePropertyChange does with equal values decides whether listeners hear it.
	 */
	public void setSerialNumber(String value) {
		String _oldValue = serialNumber;
		this.serialNumber = value;
		if (hasListeners()) {
			firePropertyChange("serialNumber", _oldValue, value);
		}
	}


	/**
	 * Builds a single string of name=value pairs joined by ':' after a class-name prefix; null
	 * references print as "null". It lists the same properties that hashCode uses and leaves out
	 * the same seven links, so printing a line never prints its parents, refund line, discounts,
	 * linked items or taxes.
	 */
	public String toString() {
		return	"TransLineTxnLineService:" +
			"adjustStock=" + getAdjustStock() + ":" +
			"applyToTotal=" + getApplyToTotal() + ":" +
			"applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" +
			"barcodeUsage=" + getBarcodeUsage() + ":" +
			"bonusPoints=" + getBonusPoints() + ":" +
			"creationTimestamp=" + getCreationTimestamp() + ":" +
			"description=" + getDescription() + ":" +
			"discountable=" + getDiscountable() + ":" +
			"earnPoints=" + getEarnPoints() + ":" +
			"endData=" + getEndData() + ":" +
			"eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":" +
			"excluded=" + getExcluded() + ":" +
			"excludedFromPromotions=" + getExcludedFromPromotions() + ":" +
			"fractionalQuantity=" + getFractionalQuantity() + ":" +
			"giftReceipt=" + getGiftReceipt() + ":" +
			"giftReceiptBarcode=" + getGiftReceiptBarcode() + ":" +
			"giftReceiptPrinted=" + getGiftReceiptPrinted() + ":" +
			"hasRefundedTaxes=" + getHasRefundedTaxes() + ":" +
			"level5=" + getLevel5() + ":" +
			"lineIndicators=" + getLineIndicators() + ":" +
			"lineRefund=" + getLineRefund() + ":" +
			"localNcuMedia=" + getLocalNcuMedia() + ":" +
			"lotteryItem=" + getLotteryItem() + ":" +
			"lotteryPayoutItem=" + getLotteryPayoutItem() + ":" +
			"measure=" + getMeasure() + ":" +
			"merchandisingFormat=" + getMerchandisingFormat() + ":" +
			"mobileTelephone=" + getMobileTelephone() + ":" +
			"ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" +
			"nonContributableValue=" + getNonContributableValue() + ":" +
			"origTxnDetail=" + getOrigTxnDetail() + ":" +
			"originalCompanyCode=" + getOriginalCompanyCode() + ":" +
			"originalDetailNumber=" + getOriginalDetailNumber() + ":" +
			"originalQuantity=" + getOriginalQuantity() + ":" +
			"originalStoreCode=" + getOriginalStoreCode() + ":" +
			"originalTillID=" + getOriginalTillID() + ":" +
			"originalTransactionNumber=" + getOriginalTransactionNumber() + ":" +
			"overrideOperator=" + getOverrideOperator() + ":" +
			"posEngine=" + getPosEngine() + ":" +
			"preSaving=" + getPreSaving() + ":" +
			"priceDiscountable=" + getPriceDiscountable() + ":" +
			"priceOverridden=" + getPriceOverridden() + ":" +
			"priceOverriddenDown=" + getPriceOverriddenDown() + ":" +
			"priceSold=" + getPriceSold() + ":" +
			"printBeforeParent=" + getPrintBeforeParent() + ":" +
			"promotionPoints=" + getPromotionPoints() + ":" +
			"quantity=" + getQuantity() + ":" +
			"quantityRefunded=" + getQuantityRefunded() + ":" +
			"reason=" + getReason() + ":" +
			"resellable=" + getResellable() + ":" +
			"saleLineIndex=" + getSaleLineIndex() + ":" +
			"saving=" + getSaving() + ":" +
			"selfScanPrice=" + getSelfScanPrice() + ":" +
			"selfScanType=" + getSelfScanType() + ":" +
			"sellPrice=" + getSellPrice() + ":" +
			"sellingCompany=" + getSellingCompany() + ":" +
			"sellingDepartmentCode=" + getSellingDepartmentCode() + ":" +
			"sellingStore=" + getSellingStore() + ":" +
			"sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" +
			"serialNumber=" + getSerialNumber() + ":" +
			"serviceNumber=" + getServiceNumber() + ":" +
			"sizeCode=" + getSizeCode() + ":" +
			"sku=" + getSku() + ":" +
			"skuCode=" + getSkuCode() + ":" +
			"stockQuantity=" + getStockQuantity() + ":" +
			"systemPrice=" + getSystemPrice() + ":" +
			"taxMethod=" + getTaxMethod() + ":" +
			"taxable=" + getTaxable() + ":" +
			"tenderRestrictions=" + getTenderRestrictions() + ":" +
			"totalDiscountableValue=" + getTotalDiscountableValue() + ":" +
			"useDiscount=" + getUseDiscount() + ":" +
			"valcIDReason=" + getValcIDReason() + ":" +
			"value=" + getValue() + ":" +
			"valueDiscountable=" + getValueDiscountable() + ":" +
			"valueDiscountableForTax=" + getValueDiscountableForTax() + ":" +
			"valueDiscounts=" + getValueDiscounts() + ":" +
			"valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":" +
			"valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":" +
			"valueFromScale=" + getValueFromScale() + ":" +
			"valueGross=" + getValueGross() + ":" +
			"valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":" +
			"valueNett=" + getValueNett() + ":" +
			"valueNoDiscounts=" + getValueNoDiscounts() + ":" +
			"valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" +
			"valueSavings=" + getValueSavings() + ":" +
			"valueStaffDisc=" + getValueStaffDisc() + ":" +
			"valueStaffDiscountable=" + getValueStaffDiscountable() + ":" +
			"valueTaxable=" + getValueTaxable() + ":" +
			"valueTaxes=" + getValueTaxes() + ":" +
			"voided=" + getVoided() + "";
	}

}
