/*
 * Models a stock-loss recovery sale line: it extends the forecourt drive-off base class with four
 * properties of its own (barcode usage, two lottery flags and a serial number) and adds value
 * comparison, name-based property lookup, a text dump and posting into transaction detail records.
 * equals, hashCode, getValue and toString each list the inherited and local getters by hand, so a
 * new property has to be added to each of them for it to take part. Posting runs in three steps:
 * child discount, linked-item and tax lines marked to post before the header, then one
 * TxnDetailData record for this line, then the remaining children, all appended to the caller's
 * posts vector. The private recursive field is the only state kept between calls, and only while
 * an equals comparison is running.
 */
package uk.co.calvanex.beanstore.post;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Implements ITransLine so a transaction can ask the line to flatten itself and its child lines
 * into posting records, and ICloneable so the line can be copied through clone.
 */
public class 
	ItemStockLossRecovery
extends
	com.cytelin.v21.beanstore.forecourt.driveOff.ItemStockLossRecovery
implements
	ITransLine,
	ICloneable
{
	/**
	 * Serialization version for this class; changing it makes previously serialized instances fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;
	
	// properties
	protected int barcodeUsage = 0;
	/**
	 * Both lottery flags are compared, hashed, exposed through getValue and printed, but
	 * flattenImpl does not copy them into the posted record.
	 */
	protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
	/**
	 * Free-text serial number; unlike the flags above it is copied to the posted record as
	 * serialNumber, and null is a valid value that equals and hashCode handle.
	 */
	protected String serialNumber = null;

	/**
	 * Adds no work of its own, so any PosException comes from the superclass constructor; the
	 * local properties start at 0, false, false and null from their declarations.
	 */
	public
		ItemStockLossRecovery(
			IItemFuel parent,
			String itemNumber)
		throws
			PosException
	{
		super(
			parent,
			itemNumber);
	}

	/**
	 * Returns whatever the superclass clone produces; the local properties are primitives and an
	 * immutable String, so they need no extra copying after the superclass has copied the field
	 * values.
	 */
	public Object
		clone()
	{
		return super.clone();
	}

	/**
	 * Value equality over every inherited and local property, each tested in turn so the first
	 * difference returns false; the scalar properties are compared with != and the object ones
	 * with null-safe equals.
	 */
	public boolean
		equals(
			final Object object)
	{
		// Identity short cut, which also spares the long field walk when a line is compared with
		// itself.
		if(object == this)
			return(true);

		// A null argument fails instanceof and returns false here; instances of subclasses pass
		// this test and are compared field by field.
		if(!(object instanceof ItemStockLossRecovery))
			return(false);

		// Re-entry guard: if comparing a nested property (such as the parent or a linked item)
		// leads back to comparing this object with the same argument, that inner call returns true
		// instead of recursing without end.
		if(object == this.recursive)
			return(true);

		else
			this.recursive = object;

		// The try/finally makes sure the guard is cleared on every exit, whether a check returns
		// false, all checks pass or a nested equals throws.
		try
		{
			// The cast cannot fail, because the instanceof test above has already returned false
			// for any other type.
			final ItemStockLossRecovery another = (ItemStockLossRecovery)object;

			// Scalar properties are compared directly with !=; for example, barcodeUsage 3 against
			// 4 returns false here before any object property is looked at.
			if(this.getAdjustStock() != another.getAdjustStock())
				return(false);

			if(this.getApplyToTotal() != another.getApplyToTotal())
				return(false);

			if(this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return(false);

			if(this.getBarcodeUsage() != another.getBarcodeUsage())
				return(false);

			if(this.getBonusPoints() != another.getBonusPoints())
				return(false);

			// Null-safe pattern used for every object property: two nulls count as equal, one null
			// against a value is unequal, otherwise the value's own equals decides.
			if(this.getCreationTimestamp() == null)
			{
				if(another.getCreationTimestamp() != null)
					return(false);
			}
			else if(!this.getCreationTimestamp().equals(another.getCreationTimestamp()))
				return(false);

			if(this.getDescription() == null)
			{
				if(another.getDescription() != null)
					return(false);
			}
			else if(!this.getDescription().equals(another.getDescription()))
				return(false);

			if(this.getDiscountable() != another.getDiscountable())
				return(false);

			// The discount collection is compared with its own equals; for a Vector that means the
			// same size and pairwise equal elements in the same order, so the same discounts in a
			// different order make the lines unequal.
			if(this.getDiscounts() == null)
			{
				if(another.getDiscounts() != null)
					return(false);
			}
			else if(!this.getDiscounts().equals(another.getDiscounts()))
				return(false);

			if(this.getEarnPoints() != another.getEarnPoints())
				return(false);

			if(this.getEndData() == null)
			{
				if(another.getEndData() != null)
					return(false);
			}
			else if(!this.getEndData().equals(another.getEndData()))
				return(false);

			if(this.getEodMarkdownDiscount() == null)
			{
				if(another.getEodMarkdownDiscount() != null)
					return(false);
			}
			else if(!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
				return(false);

			if(this.getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return(false);

			// The double properties (fractional quantity, measure, stock quantity) are compared
			// with !=, so values must match exactly; a tiny rounding difference such as 1.0
			// against 0.9999999 counts as a difference.
			if(this.getFractionalQuantity() != another.getFractionalQuantity())
				return(false);

			if(this.getFromPriceEmbeddedBarcode() != another.getFromPriceEmbeddedBarcode())
				return(false);

			if(this.getFuelSale() == null)
			{
				if(another.getFuelSale() != null)
					return(false);
			}
			else if(!this.getFuelSale().equals(another.getFuelSale()))
				return(false);

			if(this.getFuellingPointId() == null)
			{
				if(another.getFuellingPointId() != null)
					return(false);
			}
			else if(!this.getFuellingPointId().equals(another.getFuellingPointId()))
				return(false);

			if(this.getGiftReceipt() != another.getGiftReceipt())
				return(false);

			if(this.getGiftReceiptBarcode() == null)
			{
				if(another.getGiftReceiptBarcode() != null)
					return(false);
			}
			else if(!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
				return(false);

			if(this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return(false);

			if(this.getGradeOption() == null)
			{
				if(another.getGradeOption() != null)
					return(false);
			}
			else if(!this.getGradeOption().equals(another.getGradeOption()))
				return(false);

			if(this.getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return(false);

			if(this.getItemPaymentReference() == null)
			{
				if(another.getItemPaymentReference() != null)
					return(false);
			}
			else if(!this.getItemPaymentReference().equals(another.getItemPaymentReference()))
				return(false);

			if(this.getLevel5() == null)
			{
				if(another.getLevel5() != null)
					return(false);
			}
			else if(!this.getLevel5().equals(another.getLevel5()))
				return(false);

			if(this.getLineIndicators() == null)
			{
				if(another.getLineIndicators() != null)
					return(false);
			}
			else if(!this.getLineIndicators().equals(another.getLineIndicators()))
				return(false);

			if(this.getLineRefund() != another.getLineRefund())
				return(false);

			// The linked items are compared element by element through their own equals, which is
			// one of the paths that can lead back to this line and hit the re-entry guard.
			if(this.getLinkedItems() == null)
			{
				if(another.getLinkedItems() != null)
					return(false);
			}
			else if(!this.getLinkedItems().equals(another.getLinkedItems()))
				return(false);

			if(this.getLocalNcuMedia() == null)
			{
				if(another.getLocalNcuMedia() != null)
					return(false);
			}
			else if(!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
				return(false);

			if(this.getLotteryItem() != another.getLotteryItem())
				return(false);

			if(this.getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return(false);

			if(this.getMeasure() != another.getMeasure())
				return(false);

			if(this.getMeasureKeyed() != another.getMeasureKeyed())
				return(false);

			if(this.getMerchandisingFormat() != another.getMerchandisingFormat())
				return(false);

			if(this.getMobileTelephone() == null)
			{
				if(another.getMobileTelephone() != null)
					return(false);
			}
			else if(!this.getMobileTelephone().equals(another.getMobileTelephone()))
				return(false);

			if(this.getNcuOrEuroValueDue() == null)
			{
				if(another.getNcuOrEuroValueDue() != null)
					return(false);
			}
			else if(!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
				return(false);

			if(this.getNonContributableValue() == null)
			{
				if(another.getNonContributableValue() != null)
					return(false);
			}
			else if(!this.getNonContributableValue().equals(another.getNonContributableValue()))
				return(false);

			if(this.getOrigTxnDetail() == null)
			{
				if(another.getOrigTxnDetail() != null)
					return(false);
			}
			else if(!this.getOrigTxnDetail().equals(another.getOrigTxnDetail()))
				return(false);

			if(this.getOriginalBarcode() == null)
			{
				if(another.getOriginalBarcode() != null)
					return(false);
			}
			else if(!this.getOriginalBarcode().equals(another.getOriginalBarcode()))
				return(false);

			if(this.getOriginalCompanyCode() == null)
			{
				if(another.getOriginalCompanyCode() != null)
					return(false);
			}
			else if(!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
				return(false);

			if(this.getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return(false);

			if(this.getOriginalQuantity() != another.getOriginalQuantity())
				return(false);

			if(this.getOriginalStoreCode() == null)
			{
				if(another.getOriginalStoreCode() != null)
					return(false);
			}
			else if(!this.getOriginalStoreCode().equals(another.getOriginalStoreCode()))
				return(false);

			if(this.getOriginalTillID() == null)
			{
				if(another.getOriginalTillID() != null)
					return(false);
			}
			else if(!this.getOriginalTillID().equals(another.getOriginalTillID()))
				return(false);

			if(this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return(false);

			if(this.getOverrideOperator() == null)
			{
				if(another.getOverrideOperator() != null)
					return(false);
			}
			else if(!this.getOverrideOperator().equals(another.getOverrideOperator()))
				return(false);

			// Comparing the parent, parent sale and parent transaction calls into objects that may
			// in turn compare their child lines, which is the case the recursive field exists to
			// cut short.
			if(this.getParent() == null)
			{
				if(another.getParent() != null)
					return(false);
			}
			else if(!this.getParent().equals(another.getParent()))
				return(false);

			if(this.getParentSale() == null)
			{
				if(another.getParentSale() != null)
					return(false);
			}
			else if(!this.getParentSale().equals(another.getParentSale()))
				return(false);

			if(this.getParentTransaction() == null)
			{
				if(another.getParentTransaction() != null)
					return(false);
			}
			else if(!this.getParentTransaction().equals(another.getParentTransaction()))
				return(false);

			if(this.getPlu() == null)
			{
				if(another.getPlu() != null)
					return(false);
			}
			else if(!this.getPlu().equals(another.getPlu()))
				return(false);

			if(this.getPosEngine() == null)
			{
				if(another.getPosEngine() != null)
					return(false);
			}
			else if(!this.getPosEngine().equals(another.getPosEngine()))
				return(false);

			if(this.getPreSaving() == null)
			{
				if(another.getPreSaving() != null)
					return(false);
			}
			else if(!this.getPreSaving().equals(another.getPreSaving()))
				return(false);

			if(this.getPriceDiscountable() == null)
			{
				if(another.getPriceDiscountable() != null)
					return(false);
			}
			else if(!this.getPriceDiscountable().equals(another.getPriceDiscountable()))
				return(false);

			if(this.getPriceOverridden() != another.getPriceOverridden())
				return(false);

			if(this.getPriceOverriddenDown() != another.getPriceOverriddenDown())
				return(false);

			if(this.getPriceSold() == null)
			{
				if(another.getPriceSold() != null)
					return(false);
			}
			else if(!this.getPriceSold().equals(another.getPriceSold()))
				return(false);

			if(this.getPromotionPoints() != another.getPromotionPoints())
				return(false);

			if(this.getQuantity() != another.getQuantity())
				return(false);

			if(this.getQuantityRefunded() != another.getQuantityRefunded())
				return(false);

			if(this.getReason() == null)
			{
				if(another.getReason() != null)
					return(false);
			}
			else if(!this.getReason().equals(another.getReason()))
				return(false);

			if(this.getRefundLine() == null)
			{
				if(another.getRefundLine() != null)
					return(false);
			}
			else if(!this.getRefundLine().equals(another.getRefundLine()))
				return(false);

			if(this.getResellable() != another.getResellable())
				return(false);

			if(this.getSaleLineIndex() != another.getSaleLineIndex())
				return(false);

			if(this.getSaving() == null)
			{
				if(another.getSaving() != null)
					return(false);
			}
			else if(!this.getSaving().equals(another.getSaving()))
				return(false);

			if(this.getScanned() != another.getScanned())
				return(false);

			if(this.getSelfScanPrice() == null)
			{
				if(another.getSelfScanPrice() != null)
					return(false);
			}
			else if(!this.getSelfScanPrice().equals(another.getSelfScanPrice()))
				return(false);

			if(this.getSelfScanType() != another.getSelfScanType())
				return(false);

			if(this.getSellPrice() == null)
			{
				if(another.getSellPrice() != null)
					return(false);
			}
			else if(!this.getSellPrice().equals(another.getSellPrice()))
				return(false);

			if(this.getSellingCompany() == null)
			{
				if(another.getSellingCompany() != null)
					return(false);
			}
			else if(!this.getSellingCompany().equals(another.getSellingCompany()))
				return(false);

			if(this.getSellingDepartmentCode() == null)
			{
				if(another.getSellingDepartmentCode() != null)
					return(false);
			}
			else if(!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
				return(false);

			if(this.getSellingStore() == null)
			{
				if(another.getSellingStore() != null)
					return(false);
			}
			else if(!this.getSellingStore().equals(another.getSellingStore()))
				return(false);

			if(this.getSellingSubDepartmentCode() == null)
			{
				if(another.getSellingSubDepartmentCode() != null)
					return(false);
			}
			else if(!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
				return(false);

			if(this.getSerialNumber() == null)
			{
				if(another.getSerialNumber() != null)
					return(false);
			}
			else if(!this.getSerialNumber().equals(another.getSerialNumber()))
				return(false);

			if(this.getSizeCode() == null)
			{
				if(another.getSizeCode() != null)
					return(false);
			}
			else if(!this.getSizeCode().equals(another.getSizeCode()))
				return(false);

			if(this.getSku() == null)
			{
				if(another.getSku() != null)
					return(false);
			}
			else if(!this.getSku().equals(another.getSku()))
				return(false);

			if(this.getStackedTransaction() == null)
			{
				if(another.getStackedTransaction() != null)
					return(false);
			}
			else if(!this.getStackedTransaction().equals(another.getStackedTransaction()))
				return(false);

			if(this.getStatus() != another.getStatus())
				return(false);

			if(this.getStockQuantity() != another.getStockQuantity())
				return(false);

			if(this.getSystemPrice() == null)
			{
				if(another.getSystemPrice() != null)
					return(false);
			}
			else if(!this.getSystemPrice().equals(another.getSystemPrice()))
				return(false);

			if(this.getTankId() == null)
			{
				if(another.getTankId() != null)
					return(false);
			}
			else if(!this.getTankId().equals(another.getTankId()))
				return(false);

			if(this.getTaxMethod() != another.getTaxMethod())
				return(false);

			if(this.getTaxable() != another.getTaxable())
				return(false);

			if(this.getTaxes() == null)
			{
				if(another.getTaxes() != null)
					return(false);
			}
			else if(!this.getTaxes().equals(another.getTaxes()))
				return(false);

			if(this.getTenderRestrictions() == null)
			{
				if(another.getTenderRestrictions() != null)
					return(false);
			}
			else if(!this.getTenderRestrictions().equals(another.getTenderRestrictions()))
				return(false);

			if(this.getTotalDiscountableValue() == null)
			{
				if(another.getTotalDiscountableValue() != null)
					return(false);
			}
			else if(!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return(false);

			if(this.getUnitPrice() == null)
			{
				if(another.getUnitPrice() != null)
					return(false);
			}
			else if(!this.getUnitPrice().equals(another.getUnitPrice()))
				return(false);

			if(this.getUnomCode() == null)
			{
				if(another.getUnomCode() != null)
					return(false);
			}
			else if(!this.getUnomCode().equals(another.getUnomCode()))
				return(false);

			if(this.getUseDiscount() != another.getUseDiscount())
				return(false);

			if(this.getValcIDReason() == null)
			{
				if(another.getValcIDReason() != null)
					return(false);
			}
			else if(!this.getValcIDReason().equals(another.getValcIDReason()))
				return(false);

			if(this.getValue() == null)
			{
				if(another.getValue() != null)
					return(false);
			}
			else if(!this.getValue().equals(another.getValue()))
				return(false);

			if(this.getValueDiscountable() == null)
			{
				if(another.getValueDiscountable() != null)
					return(false);
			}
			else if(!this.getValueDiscountable().equals(another.getValueDiscountable()))
				return(false);

			if(this.getValueDiscountableForTax() == null)
			{
				if(another.getValueDiscountableForTax() != null)
					return(false);
			}
			else if(!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
				return(false);

			if(this.getValueDiscounts() == null)
			{
				if(another.getValueDiscounts() != null)
					return(false);
			}
			else if(!this.getValueDiscounts().equals(another.getValueDiscounts()))
				return(false);

			if(this.getValueDiscountsApportioned() == null)
			{
				if(another.getValueDiscountsApportioned() != null)
					return(false);
			}
			else if(!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
				return(false);

			if(this.getValueExtendedAmountAllDiscounts() == null)
			{
				if(another.getValueExtendedAmountAllDiscounts() != null)
					return(false);
			}
			else if(!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
				return(false);

			if(this.getValueFromScale() == null)
			{
				if(another.getValueFromScale() != null)
					return(false);
			}
			else if(!this.getValueFromScale().equals(another.getValueFromScale()))
				return(false);

			if(this.getValueGross() == null)
			{
				if(another.getValueGross() != null)
					return(false);
			}
			else if(!this.getValueGross().equals(another.getValueGross()))
				return(false);

			if(this.getValueLoyaltyDiscounts() == null)
			{
				if(another.getValueLoyaltyDiscounts() != null)
					return(false);
			}
			else if(!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
				return(false);

			if(this.getValueNett() == null)
			{
				if(another.getValueNett() != null)
					return(false);
			}
			else if(!this.getValueNett().equals(another.getValueNett()))
				return(false);

			if(this.getValueNoDiscounts() == null)
			{
				if(another.getValueNoDiscounts() != null)
					return(false);
			}
			else if(!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return(false);

			if(this.getValuePromotionalDiscounts() == null)
			{
				if(another.getValuePromotionalDiscounts() != null)
					return(false);
			}
			else if(!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
				return(false);

			if(this.getValueSavings() == null)
			{
				if(another.getValueSavings() != null)
					return(false);
			}
			else if(!this.getValueSavings().equals(another.getValueSavings()))
				return(false);

			if(this.getValueStaffDisc() == null)
			{
				if(another.getValueStaffDisc() != null)
					return(false);
			}
			else if(!this.getValueStaffDisc().equals(another.getValueStaffDisc()))
				return(false);

			if(this.getValueStaffDiscountable() == null)
			{
				if(another.getValueStaffDiscountable() != null)
					return(false);
			}
			else if(!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
				return(false);

			if(this.getValueTaxable() == null)
			{
				if(another.getValueTaxable() != null)
					return(false);
			}
			else if(!this.getValueTaxable().equals(another.getValueTaxable()))
				return(false);

			if(this.getValueTaxes() == null)
			{
				if(another.getValueTaxes() != null)
					return(false);
			}
			else if(!this.getValueTaxes().equals(another.getValueTaxes()))
				return(false);

			if(this.getVoided() != another.getVoided())
				return(false);

			// Reached only when every listed property matched.
			return(true);
		}

		finally
		{
			// Clearing the guard here lets the next equals call on this object start fresh rather
			// than wrongly short cutting against the previous argument.
			this.recursive = null;
		}
	}

	/**
	 * Combines the hashes of most of the properties that equals compares with XOR, starting from
	 * 0; the discounts, linked items, refund line, taxes and the three parent references are left
	 * out, so the hash depends only on properties that equals also checks.
	 */
	public int
		hashCode()
	{
		// Starting from 0 means a line whose object properties are all null still gets a hash made
		// from its scalar properties alone.
		int hash = 0;

		// Each boolean adds the Boolean hash, 1231 for true and 1237 for false, so every boolean
		// property changes the result whatever its value.
		hash ^= new Boolean(this.getAdjustStock()).hashCode();
		hash ^= new Boolean(this.getApplyToTotal()).hashCode();
		hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
		// An Integer hashes to its own value, so with everything else fixed, changing barcodeUsage
		// from 0 to 3 changes the result by XOR 3.
		hash ^= new Integer(this.getBarcodeUsage()).hashCode();
		hash ^= new Integer(this.getBonusPoints()).hashCode();
		// A null object property adds nothing, which matches equals treating two nulls as equal.
		if(this.getCreationTimestamp() != null)
			hash ^= this.getCreationTimestamp().hashCode();
		if(this.getDescription() != null)
			hash ^= this.getDescription().hashCode();
		hash ^= new Boolean(this.getDiscountable()).hashCode();
		hash ^= new Integer(this.getEarnPoints()).hashCode();
		if(this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		if(this.getEodMarkdownDiscount() != null)
			hash ^= this.getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
		// A Double hashes from its 64-bit pattern (the high half XOR the low half), so exactly
		// equal doubles always hash alike.
		hash ^= new Double(this.getFractionalQuantity()).hashCode();
		hash ^= new Boolean(this.getFromPriceEmbeddedBarcode()).hashCode();
		if(this.getFuelSale() != null)
			hash ^= this.getFuelSale().hashCode();
		if(this.getFuellingPointId() != null)
			hash ^= this.getFuellingPointId().hashCode();
		hash ^= new Boolean(this.getGiftReceipt()).hashCode();
		if(this.getGiftReceiptBarcode() != null)
			hash ^= this.getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
		if(this.getGradeOption() != null)
			hash ^= this.getGradeOption().hashCode();
		hash ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
		if(this.getItemPaymentReference() != null)
			hash ^= this.getItemPaymentReference().hashCode();
		if(this.getLevel5() != null)
			hash ^= this.getLevel5().hashCode();
		if(this.getLineIndicators() != null)
			hash ^= this.getLineIndicators().hashCode();
		hash ^= new Boolean(this.getLineRefund()).hashCode();
		if(this.getLocalNcuMedia() != null)
			hash ^= this.getLocalNcuMedia().hashCode();
		hash ^= new Boolean(this.getLotteryItem()).hashCode();
		hash ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
		hash ^= new Double(this.getMeasure()).hashCode();
		hash ^= new Boolean(this.getMeasureKeyed()).hashCode();
		hash ^= new Integer(this.getMerchandisingFormat()).hashCode();
		if(this.getMobileTelephone() != null)
			hash ^= this.getMobileTelephone().hashCode();
		if(this.getNcuOrEuroValueDue() != null)
			hash ^= this.getNcuOrEuroValueDue().hashCode();
		if(this.getNonContributableValue() != null)
			hash ^= this.getNonContributableValue().hashCode();
		if(this.getOrigTxnDetail() != null)
			hash ^= this.getOrigTxnDetail().hashCode();
		if(this.getOriginalBarcode() != null)
			hash ^= this.getOriginalBarcode().hashCode();
		if(this.getOriginalCompanyCode() != null)
			hash ^= this.getOriginalCompanyCode().hashCode();
		// A Short hashes to its numeric value, like the Integer properties.
		hash ^= new Short(this.getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(this.getOriginalQuantity()).hashCode();
		if(this.getOriginalStoreCode() != null)
			hash ^= this.getOriginalStoreCode().hashCode();
		if(this.getOriginalTillID() != null)
			hash ^= this.getOriginalTillID().hashCode();
		hash ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
		if(this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		if(this.getPlu() != null)
			hash ^= this.getPlu().hashCode();
		if(this.getPosEngine() != null)
			hash ^= this.getPosEngine().hashCode();
		if(this.getPreSaving() != null)
			hash ^= this.getPreSaving().hashCode();
		if(this.getPriceDiscountable() != null)
			hash ^= this.getPriceDiscountable().hashCode();
		hash ^= new Boolean(this.getPriceOverridden()).hashCode();
		hash ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
		if(this.getPriceSold() != null)
			hash ^= this.getPriceSold().hashCode();
		hash ^= new Integer(this.getPromotionPoints()).hashCode();
		hash ^= new Integer(this.getQuantity()).hashCode();
		hash ^= new Integer(this.getQuantityRefunded()).hashCode();
		if(this.getReason() != null)
			hash ^= this.getReason().hashCode();
		hash ^= new Boolean(this.getResellable()).hashCode();
		hash ^= new Integer(this.getSaleLineIndex()).hashCode();
		if(this.getSaving() != null)
			hash ^= this.getSaving().hashCode();
		hash ^= new Boolean(this.getScanned()).hashCode();
		if(this.getSelfScanPrice() != null)
			hash ^= this.getSelfScanPrice().hashCode();
		hash ^= new Integer(this.getSelfScanType()).hashCode();
		if(this.getSellPrice() != null)
			hash ^= this.getSellPrice().hashCode();
		if(this.getSellingCompany() != null)
			hash ^= this.getSellingCompany().hashCode();
		if(this.getSellingDepartmentCode() != null)
			hash ^= this.getSellingDepartmentCode().hashCode();
		if(this.getSellingStore() != null)
			hash ^= this.getSellingStore().hashCode();
		if(this.getSellingSubDepartmentCode() != null)
			hash ^= this.getSellingSubDepartmentCode().hashCode();
		if(this.getSerialNumber() != null)
			hash ^= this.getSerialNumber().hashCode();
		if(this.getSizeCode() != null)
			hash ^= this.getSizeCode().hashCode();
		if(this.getSku() != null)
			hash ^= this.getSku().hashCode();
		if(this.getStackedTransaction() != null)
			hash ^= this.getStackedTransaction().hashCode();
		hash ^= new Integer(this.getStatus()).hashCode();
		hash ^= new Double(this.getStockQuantity()).hashCode();
		if(this.getSystemPrice() != null)
			hash ^= this.getSystemPrice().hashCode();
		if(this.getTankId() != null)
			hash ^= this.getTankId().hashCode();
		hash ^= new Integer(this.getTaxMethod()).hashCode();
		hash ^= new Boolean(this.getTaxable()).hashCode();
		if(this.getTenderRestrictions() != null)
			hash ^= this.getTenderRestrictions().hashCode();
		if(this.getTotalDiscountableValue() != null)
			hash ^= this.getTotalDiscountableValue().hashCode();
		if(this.getUnitPrice() != null)
			hash ^= this.getUnitPrice().hashCode();
		if(this.getUnomCode() != null)
			hash ^= this.getUnomCode().hashCode();
		hash ^= new Boolean(this.getUseDiscount()).hashCode();
		if(this.getValcIDReason() != null)
			hash ^= this.getValcIDReason().hashCode();
		if(this.getValue() != null)
			hash ^= this.getValue().hashCode();
		if(this.getValueDiscountable() != null)
			hash ^= this.getValueDiscountable().hashCode();
		if(this.getValueDiscountableForTax() != null)
			hash ^= this.getValueDiscountableForTax().hashCode();
		if(this.getValueDiscounts() != null)
			hash ^= this.getValueDiscounts().hashCode();
		if(this.getValueDiscountsApportioned() != null)
			hash ^= this.getValueDiscountsApportioned().hashCode();
		if(this.getValueExtendedAmountAllDiscounts() != null)
			hash ^= this.getValueExtendedAmountAllDiscounts().hashCode();
		if(this.getValueFromScale() != null)
			hash ^= this.getValueFromScale().hashCode();
		if(this.getValueGross() != null)
			hash ^= this.getValueGross().hashCode();
		if(this.getValueLoyaltyDiscounts() != null)
			hash ^= this.getValueLoyaltyDiscounts().hashCode();
		if(this.getValueNett() != null)
			hash ^= this.getValueNett().hashCode();
		if(this.getValueNoDiscounts() != null)
			hash ^= this.getValueNoDiscounts().hashCode();
		if(this.getValuePromotionalDiscounts() != null)
			hash ^= this.getValuePromotionalDiscounts().hashCode();
		if(this.getValueSavings() != null)
			hash ^= this.getValueSavings().hashCode();
		if(this.getValueStaffDisc() != null)
			hash ^= this.getValueStaffDisc().hashCode();
		if(this.getValueStaffDiscountable() != null)
			hash ^= this.getValueStaffDiscountable().hashCode();
		if(this.getValueTaxable() != null)
			hash ^= this.getValueTaxable().hashCode();
		if(this.getValueTaxes() != null)
			hash ^= this.getValueTaxes().hashCode();
		hash ^= new Boolean(this.getVoided()).hashCode();

		// Because XOR is order-independent, the order of the lines above does not affect the
		// result.
		return(hash);
	}

	/**
	 * Looks up a property by name and returns primitive values boxed, so callers such as the
	 * posting code can read values through a path string; a name that is not listed here goes to
	 * the superclass lookup.
	 */
	public Object
		getValue(
			final String name)
	{
		// do nested first
		final int i = name.indexOf('.');

		// A dotted path is split at its first dot: the part before it is looked up on this object,
		// and the remainder is passed to the result if that result is IData.
		if(i >= 0)
		{
			// Worked example: for "endData.detail" this recursive call resolves "endData" through
			// the list below, and if getEndData() returns an IData the call on the next line asks
			// it for "detail"; a deeper path such as "a.b.c" passes "b.c" on, which splits again
			// at its own first dot.
			final Object obj = this.getValue(name.substring(0, i));

			// If the first part resolves to null or to something that is not IData, control drops
			// to the superclass call at the end with the whole dotted name.
			if(obj instanceof IData)
				return(((IData)obj).getValue(name.substring(i + 1)));
		}

		else if(name.equals("adjustStock"))
			return(new Boolean(this.getAdjustStock()));

		else if(name.equals("applyToTotal"))
			return(new Boolean(this.getApplyToTotal()));

		else if(name.equals("applyToTransactionTotal"))
			return(new Boolean(this.getApplyToTransactionTotal()));

		else if(name.equals("barcodeUsage"))
			return(new Integer(this.getBarcodeUsage()));

		else if(name.equals("bonusPoints"))
			return(new Integer(this.getBonusPoints()));

		else if(name.equals("creationTimestamp"))
			return(this.getCreationTimestamp());

		else if(name.equals("description"))
			return(this.getDescription());

		else if(name.equals("discountable"))
			return(new Boolean(this.getDiscountable()));

		else if(name.equals("discounts"))
			return(this.getDiscounts());

		else if(name.equals("earnPoints"))
			return(new Integer(this.getEarnPoints()));

		else if(name.equals("endData"))
			return(this.getEndData());

		else if(name.equals("eodMarkdownDiscount"))
			return(this.getEodMarkdownDiscount());

		else if(name.equals("excludedFromPromotions"))
			return(new Boolean(this.getExcludedFromPromotions()));

		else if(name.equals("fractionalQuantity"))
			return(new Double(this.getFractionalQuantity()));

		else if(name.equals("fromPriceEmbeddedBarcode"))
			return(new Boolean(this.getFromPriceEmbeddedBarcode()));

		else if(name.equals("fuelSale"))
			return(this.getFuelSale());

		else if(name.equals("fuellingPointId"))
			return(this.getFuellingPointId());

		else if(name.equals("giftReceipt"))
			return(new Boolean(this.getGiftReceipt()));

		else if(name.equals("giftReceiptBarcode"))
			return(this.getGiftReceiptBarcode());

		else if(name.equals("giftReceiptPrinted"))
			return(new Boolean(this.getGiftReceiptPrinted()));

		else if(name.equals("gradeOption"))
			return(this.getGradeOption());

		else if(name.equals("hasRefundedTaxes"))
			return(new Boolean(this.getHasRefundedTaxes()));

		else if(name.equals("itemPaymentReference"))
			return(this.getItemPaymentReference());

		else if(name.equals("level5"))
			return(this.getLevel5());

		else if(name.equals("lineIndicators"))
			return(this.getLineIndicators());

		else if(name.equals("lineRefund"))
			return(new Boolean(this.getLineRefund()));

		else if(name.equals("linkedItems"))
			return(this.getLinkedItems());

		else if(name.equals("localNcuMedia"))
			return(this.getLocalNcuMedia());

		else if(name.equals("lotteryItem"))
			return(new Boolean(this.getLotteryItem()));

		else if(name.equals("lotteryPayoutItem"))
			return(new Boolean(this.getLotteryPayoutItem()));

		else if(name.equals("measure"))
			return(new Double(this.getMeasure()));

		else if(name.equals("measureKeyed"))
			return(new Boolean(this.getMeasureKeyed()));

		else if(name.equals("merchandisingFormat"))
			return(new Integer(this.getMerchandisingFormat()));

		else if(name.equals("mobileTelephone"))
			return(this.getMobileTelephone());

		else if(name.equals("ncuOrEuroValueDue"))
			return(this.getNcuOrEuroValueDue());

		else if(name.equals("nonContributableValue"))
			return(this.getNonContributableValue());

		else if(name.equals("origTxnDetail"))
			return(this.getOrigTxnDetail());

		else if(name.equals("originalBarcode"))
			return(this.getOriginalBarcode());

		else if(name.equals("originalCompanyCode"))
			return(this.getOriginalCompanyCode());

		else if(name.equals("originalDetailNumber"))
			return(new Short(this.getOriginalDetailNumber()));

		else if(name.equals("originalQuantity"))
			return(new Integer(this.getOriginalQuantity()));

		else if(name.equals("originalStoreCode"))
			return(this.getOriginalStoreCode());

		else if(name.equals("originalTillID"))
			return(this.getOriginalTillID());

		else if(name.equals("originalTransactionNumber"))
			return(new Integer(this.getOriginalTransactionNumber()));

		else if(name.equals("overrideOperator"))
			return(this.getOverrideOperator());

		else if(name.equals("parent"))
			return(this.getParent());

		else if(name.equals("parentSale"))
			return(this.getParentSale());

		else if(name.equals("parentTransaction"))
			return(this.getParentTransaction());

		else if(name.equals("plu"))
			return(this.getPlu());

		else if(name.equals("posEngine"))
			return(this.getPosEngine());

		else if(name.equals("preSaving"))
			return(this.getPreSaving());

		else if(name.equals("priceDiscountable"))
			return(this.getPriceDiscountable());

		else if(name.equals("priceOverridden"))
			return(new Boolean(this.getPriceOverridden()));

		else if(name.equals("priceOverriddenDown"))
			return(new Boolean(this.getPriceOverriddenDown()));

		else if(name.equals("priceSold"))
			return(this.getPriceSold());

		else if(name.equals("promotionPoints"))
			return(new Integer(this.getPromotionPoints()));

		else if(name.equals("quantity"))
			return(new Integer(this.getQuantity()));

		else if(name.equals("quantityRefunded"))
			return(new Integer(this.getQuantityRefunded()));

		else if(name.equals("reason"))
			return(this.getReason());

		else if(name.equals("refundLine"))
			return(this.getRefundLine());

		else if(name.equals("resellable"))
			return(new Boolean(this.getResellable()));

		else if(name.equals("saleLineIndex"))
			return(new Integer(this.getSaleLineIndex()));

		else if(name.equals("saving"))
			return(this.getSaving());

		else if(name.equals("scanned"))
			return(new Boolean(this.getScanned()));

		else if(name.equals("selfScanPrice"))
			return(this.getSelfScanPrice());

		else if(name.equals("selfScanType"))
			return(new Integer(this.getSelfScanType()));

		else if(name.equals("sellPrice"))
			return(this.getSellPrice());

		else if(name.equals("sellingCompany"))
			return(this.getSellingCompany());

		else if(name.equals("sellingDepartmentCode"))
			return(this.getSellingDepartmentCode());

		else if(name.equals("sellingStore"))
			return(this.getSellingStore());

		else if(name.equals("sellingSubDepartmentCode"))
			return(this.getSellingSubDepartmentCode());

		else if(name.equals("serialNumber"))
			return(this.getSerialNumber());

		else if(name.equals("sizeCode"))
			return(this.getSizeCode());

		else if(name.equals("sku"))
			return(this.getSku());

		else if(name.equals("stackedTransaction"))
			return(this.getStackedTransaction());

		else if(name.equals("status"))
			return(new Integer(this.getStatus()));

		else if(name.equals("stockQuantity"))
			return(new Double(this.getStockQuantity()));

		else if(name.equals("systemPrice"))
			return(this.getSystemPrice());

		else if(name.equals("tankId"))
			return(this.getTankId());

		else if(name.equals("taxMethod"))
			return(new Integer(this.getTaxMethod()));

		else if(name.equals("taxable"))
			return(new Boolean(this.getTaxable()));

		else if(name.equals("taxes"))
			return(this.getTaxes());

		else if(name.equals("tenderRestrictions"))
			return(this.getTenderRestrictions());

		else if(name.equals("totalDiscountableValue"))
			return(this.getTotalDiscountableValue());

		else if(name.equals("unitPrice"))
			return(this.getUnitPrice());

		else if(name.equals("unomCode"))
			return(this.getUnomCode());

		else if(name.equals("useDiscount"))
			return(new Boolean(this.getUseDiscount()));

		else if(name.equals("valcIDReason"))
			return(this.getValcIDReason());

		else if(name.equals("value"))
			return(this.getValue());

		else if(name.equals("valueDiscountable"))
			return(this.getValueDiscountable());

		else if(name.equals("valueDiscountableForTax"))
			return(this.getValueDiscountableForTax());

		else if(name.equals("valueDiscounts"))
			return(this.getValueDiscounts());

		else if(name.equals("valueDiscountsApportioned"))
			return(this.getValueDiscountsApportioned());

		else if(name.equals("valueExtendedAmountAllDiscounts"))
			return(this.getValueExtendedAmountAllDiscounts());

		else if(name.equals("valueFromScale"))
			return(this.getValueFromScale());

		else if(name.equals("valueGross"))
			return(this.getValueGross());

		else if(name.equals("valueLoyaltyDiscounts"))
			return(this.getValueLoyaltyDiscounts());

		else if(name.equals("valueNett"))
			return(this.getValueNett());

		else if(name.equals("valueNoDiscounts"))
			return(this.getValueNoDiscounts());

		else if(name.equals("valuePromotionalDiscounts"))
			return(this.getValuePromotionalDiscounts());

		else if(name.equals("valueSavings"))
			return(this.getValueSavings());

		else if(name.equals("valueStaffDisc"))
			return(this.getValueStaffDisc());

		else if(name.equals("valueStaffDiscountable"))
			return(this.getValueStaffDiscountable());

		else if(name.equals("valueTaxable"))
			return(this.getValueTaxable());

		else if(name.equals("valueTaxes"))
			return(this.getValueTaxes());

		else if(name.equals("voided"))
			return(new Boolean(this.getVoided()));

		// Reached for a dotted name whose first part gave no IData, and for any plain name not
		// matched above, so the superclass decides what unknown names return.
		return(super.getValue(name));
	}

	// ITransLine
	public void
		flatten(
			final Vector posts,
			final ITransaction header,
			final IData root)
	{
		// child lines posted before this line
		this.flattenLinesImpl(
			posts,
			header,
			root,
			true);

		// this line
		this.flattenImpl(
			posts,
			header,
			root);

		// child lines posted after this line
		this.flattenLinesImpl(
			posts,
			header,
			root,
			false);
	}

	/**
	 * Builds the single TxnDetailData record for this line: it first fills the key fields from the
	 * header and this line, registers the record through addToPosts, then copies the line's
	 * properties onto whatever record that call returned. The flatten method calls it between the
	 * two passes of child lines, so the record lands after the children marked to post before the
	 * header.
	 */
	private void
		flattenImpl(
			final Vector posts,
			final ITransaction header,
			final IData root)
	{
		// create the required detail
		TxnDetailData _dTxnDetail = new TxnDetailData();

		// Key fields taken from the header come through getValue path strings and are cast to
		// String, so a header that holds a different type at one of these paths raises
		// ClassCastException here.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// The detail number and, further down, the level and the parent number all fall back to 0
		// when the line has no end data, so a line without end data still posts with zero-valued
		// numbering.
		_dTxnDetail.detailNumber = this.getEndData() == null ? 0 : this.getEndData().getDetail();
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The header value is turned into an int by FlattenHelper.unwrapInteger because the
		// generic getValue returns an Object.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes the header's action, so every record flattened for one header shares
		// that action.
		_dTxnDetail._action = header.action();
		// The opaque data is cleared explicitly, so the record starts with no opaque data before
		// it is registered.
		_dTxnDetail._opaqueData = null;

		// From here on every field is written to the object that addToPosts returned, not to the
		// one built above; the key fields must already be set before this call, and the remaining
		// fields are copied only after it.
		_dTxnDetail = (TxnDetailData)this.addToPosts(
			posts,
			_dTxnDetail);

		// fill current data
		_dTxnDetail.billOfMaterialsReference = this.getSku() == null ? null : this.getSku().getBillOfMaterialsReference();
		// The scalar properties below are copied as they are; no null check is needed for
		// primitives.
		_dTxnDetail.bonusPoints = this.getBonusPoints();
		_dTxnDetail.description = this.getDescription();
		_dTxnDetail.earnPoints = this.getEarnPoints();
		// The fueling point field takes the grade option, the same value that the nozzle number
		// receives further down, while the pump number comes from the fuelling point id.
		_dTxnDetail.fuelingPoint = this.getGradeOption();
		_dTxnDetail.giftReceipt = this.getGiftReceipt();
		_dTxnDetail.itemScanned = this.getScanned();
		// Always false for this line type, whatever the item data says.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = this.getVoided();
		// Level5 details below fall back to null or 0 when no Level5 object is attached, while
		// level5ID is taken from the selling department code rather than from the Level5 object.
		_dTxnDetail.level = this.getEndData() == null ? 0 : this.getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = this.getLevel5() == null ? null : this.getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = this.getSellingDepartmentCode();
		_dTxnDetail.level5PrgtType = this.getLevel5() == null ? 0 : this.getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = this.getLevel5() == null ? 0 : this.getLevel5().getStructureType();
		_dTxnDetail.lineRefund = this.getLineRefund();
		// The manager code is the override operator's code, or null when no override was recorded.
		_dTxnDetail.managerCode = this.getOverrideOperator() == null ? null : this.getOverrideOperator().getOperatorCode();
		_dTxnDetail.measure = this.getMeasure();
		_dTxnDetail.measureKeyed = this.getMeasureKeyed();
		_dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = this.getMobileTelephone();
		_dTxnDetail.nozzleNumber = this.getGradeOption();
		// The operator code comes from the header's end data, not from this line, so every record
		// from one header carries the same operator.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnDetail.origBarcode = this.getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
		_dTxnDetail.originalTillID = this.getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = this.getEndData() == null ? 0 : this.getEndData().getParent();
		_dTxnDetail.paymentRef = this.getItemPaymentReference();
		_dTxnDetail.pluNumber = this.getPlu() == null ? null : this.getPlu().getItemNumber();
		// Money values such as priceDiscountable, priceSold, systemPrice, valueLine and
		// valueLineAllDiscounts become ScaledNumber.ZERO when the line holds null, so these record
		// fields are never null; for example, a line with no sold price posts priceSold as zero.
		_dTxnDetail.priceDiscountable = this.getPriceDiscountable() == null ? ScaledNumber.ZERO : this.getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = this.getPriceOverridden();
		_dTxnDetail.priceSold = this.getPriceSold() == null ? ScaledNumber.ZERO : this.getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = this.getPromotionPoints();
		_dTxnDetail.pumpNumber = this.getFuellingPointId();
		_dTxnDetail.quantitySold = this.getQuantity();
		// The reason type code needs both the reason and its reason type; if either is null the
		// field is null rather than throwing.
		_dTxnDetail.reasonReasonTypeReasonType = this.getReason() == null || this.getReason().getReasonType() == null ? null : this.getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = this.getReason() == null ? null : this.getReason().getReasonCode();
		_dTxnDetail.resellable = this.getResellable();
		_dTxnDetail.saleDate = this.getCreationTimestamp();
		// The salesperson code is null unless the line has end data and that end data names a
		// salesperson.
		_dTxnDetail.salesPersonCode = this.getEndData() == null || this.getEndData().getSalesPerson() == null ? null : this.getEndData().getSalesPerson().getCode();
		// Unlike the other money fields, a missing self-scan price stays null instead of becoming
		// zero.
		_dTxnDetail.selfScanPrice = this.getSelfScanPrice() == null ? null : this.getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = this.getSelfScanType();
		_dTxnDetail.sellingCompany = this.getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
		_dTxnDetail.sellingStore = this.getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = this.getSerialNumber();
		// The size code is taken from the PLU, not from this line's own size code property, and is
		// null when there is no PLU.
		_dTxnDetail.sizeCode = this.getPlu() == null ? null : this.getPlu().getSizeCode();
		_dTxnDetail.skuCode = this.getSku() == null ? null : this.getSku().getSkuCode();
		_dTxnDetail.skuOwner = this.getSku() == null ? null : this.getSku().getOwner();
		// SKU details fall back to null, or 0 for the owner type, when no SKU is attached.
		_dTxnDetail.skuOwnerType = this.getSku() == null ? 0 : this.getSku().getOwnerType();
		// The stock location is the tank id.
		_dTxnDetail.stockLocation = this.getTankId();
		// The posted system price is filled from the unit price, not from this line's system price
		// property.
		_dTxnDetail.systemPrice = this.getUnitPrice() == null ? ScaledNumber.ZERO : this.getUnitPrice().scaledNumberValue();
		// Fixed line type written on every record this class posts; the flag and quantity fields
		// above do not change it.
		_dTxnDetail.transLineTypeTransLineType = 46;
		_dTxnDetail.unitOfMeasure = this.getUnomCode();
		_dTxnDetail.valcIDReason = this.getValcIDReason();
		// The line value and the all-discounts value are posted as scaled numbers, zero when
		// missing.
		_dTxnDetail.valueLine = this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = this.getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : this.getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Runs over the three child collections in a fixed order (discounts, then linked items, then
	 * taxes) and flattens each child whose getPostBeforeHeader() matches the flag. The flatten
	 * method calls this once with true before the line's own record and once with false after it,
	 * so each child is posted exactly once, either before or after its parent.
	 */
	private void
		flattenLinesImpl(
			final Vector posts,
			final ITransaction header,
			final IData root,
			final boolean before)
	{
		// One variable is reused for all three collections; each is fetched afresh just before its
		// loop.
		Vector vector = null;
		Enumeration enumeration;
		ITransLine t;

		// discounts
		vector = this.getDiscounts();

		// A null collection means no children of that kind and is skipped; an empty one runs zero
		// iterations.
		if(vector != null)
		{
			enumeration = vector.elements();

			while(enumeration.hasMoreElements())
			{
				// Every element must implement ITransLine; any other object raises
				// ClassCastException and stops the flattening part way through, leaving the
				// records already added in posts.
				t = (ITransLine)enumeration.nextElement();

				// Example: with before = true, a discount whose getPostBeforeHeader() is true is
				// flattened in this pass, and in the second pass (before = false) it is skipped,
				// so each child posts once.
				if(t.getPostBeforeHeader() == before)
					t.flatten(
						posts,
						header,
						root);
			}
		}

		// linked items
		vector = this.getLinkedItems();

		// Linked items follow the same rule as discounts and are posted after them within the same
		// pass.
		if(vector != null)
		{
			enumeration = vector.elements();

			while(enumeration.hasMoreElements())
			{
				t = (ITransLine)enumeration.nextElement();

				// A linked item flattens through its own flatten method, so its own child lines
				// come with it in its own order.
				if(t.getPostBeforeHeader() == before)
					t.flatten(
						posts,
						header,
						root);
			}
		}

		// taxes
		vector = this.getTaxes();

		// Taxes come last in each pass, after the discounts and linked items chosen for that pass.
		if(vector != null)
		{
			enumeration = vector.elements();

			while(enumeration.hasMoreElements())
			{
				t = (ITransLine)enumeration.nextElement();

				// The same before/after filter applies to tax lines.
				if(t.getPostBeforeHeader() == before)
					t.flatten(
						posts,
						header,
						root);
			}
		}
	}

	// getter(s) and setter(s)

	/**
	 * Gets the barcode usage property (int) value.
	 * @return The property value.
	 * @see #setBarcodeUsage
	 * @pcms:foundation.javadoc
	 *	default="0"
	 */
	public int
		getBarcodeUsage()
	{
		return(this.barcodeUsage);
	}


	/**
	 * Sets the barcode usage property (int) value.
	 * @param value The new property value.
	 * @see #getBarcodeUsage
	 * @pcms:foundation.javadoc
	 *	default="0"
	 */
	public void
		setBarcodeUsage(
			final int value)
	{
		// The old value is saved before the write so that the change event can report both values.
		final int _oldValue = this.barcodeUsage;

		this.barcodeUsage = value;

		// An event fires only when the value really changes and a listener exists: setting 0 over
		// 0 sends nothing, and setting 5 over 0 sends "barcodeUsage" with 0 and 5; the
		// hasListeners test also avoids creating the boxed values when nobody is listening.
		if((_oldValue != value) && this.hasListeners())
			this.firePropertyChange(
				"barcodeUsage",
				new Integer(_oldValue),
				new Integer(value));
	}


	/**
	 * Gets the lottery item property (boolean) value.
	 * @return The property value.
	 * @see #setLotteryItem
	 * @pcms:foundation.javadoc
	 *	default="false"
	 */
	public boolean
		getLotteryItem()
	{
		return(this.lotteryItem);
	}


	/**
	 * Sets the lottery item property (boolean) value.
	 * @param value The new property value.
	 * @see #getLotteryItem
	 * @pcms:foundation.javadoc
	 *	default="false"
	 */
	public void
		setLotteryItem(
			final boolean value)
	{
		// The old flag is saved before the write so the event can carry the old and new values.
		final boolean _oldValue = this.lotteryItem;

		this.lotteryItem = value;

		// Fires only on a real change, so setting true over true sends no event.
		if((_oldValue != value) && this.hasListeners())
			this.firePropertyChange(
				"lotteryItem",
				new Boolean(_oldValue),
				new Boolean(value));
	}


	/**
	 * Gets the lottery payout item property (boolean) value.
	 * @return The property value.
	 * @see #setLotteryPayoutItem
	 * @pcms:foundation.javadoc
	 *	default="false"
	 */
	public boolean
		getLotteryPayoutItem()
	{
		return(this.lotteryPayoutItem);
	}


	/**
	 * Sets the lottery payout item property (boolean) value.
	 * @param value The new property value.
	 * @see #getLotteryPayoutItem
	 * @pcms:foundation.javadoc
	 *	default="false"
	 */
	public void
		setLotteryPayoutItem(
			final boolean value)
	{
		// The old flag is saved before the write so the event can carry both values.
		final boolean _oldValue = this.lotteryPayoutItem;

		this.lotteryPayoutItem = value;

		// Same rule as the other flag: no event when the value is unchanged or when nobody is
		// listening.
		if((_oldValue != value) && this.hasListeners())
			this.firePropertyChange(
				"lotteryPayoutItem",
				new Boolean(_oldValue),
				new Boolean(value));
	}


	/**
	 * Gets the serial number property (String) value.
	 * @return The property value.
	 * @see #setSerialNumber
	 * @pcms:foundation.javadoc
	 *	default="null"
	 */
	public String
		getSerialNumber()
	{
		return(this.serialNumber);
	}


	/**
	 * Sets the serial number property (String) value.
	 * @param value The new property value.
	 * @see #getSerialNumber
	 * @pcms:foundation.javadoc
	 *	default="null"
	 */
	public void
		setSerialNumber(
			final String value)
	{
		// The old reference is saved so that listeners receive the previous serial number.
		final String _oldValue = this.serialNumber;

		this.serialNumber = value;

		// Unlike the setters above, there is no old-against-new test here, so firePropertyChange
		// is called whenever listeners exist, even when the same serial number is set again.
		if(this.hasListeners())
			this.firePropertyChange(
				"serialNumber",
				_oldValue,
				value);
	}

	// debugging

	/**
	 * Returns a string representation of the object. In general, the <code>toString</code> method returns a string that "textually represents" this object. The result should be a concise but informative representation that is easy for a person to read. It is recommended that all subclasses override this method.
	 * @return a string representation of the object.
	 */
	public String
		toString()
	{
		// Builds a colon-separated name=value dump of the scalar and value properties; the
		// discounts, linked items, taxes, refund line and the three parent references are left
		// out, so printing a line does not print its parent or its child lines.
		return(
			"ItemStockLossRecovery" + ":" +
			"adjustStock=" + this.getAdjustStock() + ":" +
			"applyToTotal=" + this.getApplyToTotal() + ":" +
			"applyToTransactionTotal=" + this.getApplyToTransactionTotal() + ":" +
			"barcodeUsage=" + this.getBarcodeUsage() + ":" +
			"bonusPoints=" + this.getBonusPoints() + ":" +
			"creationTimestamp=" + this.getCreationTimestamp() + ":" +
			"description=" + this.getDescription() + ":" +
			"discountable=" + this.getDiscountable() + ":" +
			"earnPoints=" + this.getEarnPoints() + ":" +
			"endData=" + this.getEndData() + ":" +
			"eodMarkdownDiscount=" + this.getEodMarkdownDiscount() + ":" +
			"excludedFromPromotions=" + this.getExcludedFromPromotions() + ":" +
			"fractionalQuantity=" + this.getFractionalQuantity() + ":" +
			"fromPriceEmbeddedBarcode=" + this.getFromPriceEmbeddedBarcode() + ":" +
			"fuelSale=" + this.getFuelSale() + ":" +
			"fuellingPointId=" + this.getFuellingPointId() + ":" +
			"giftReceipt=" + this.getGiftReceipt() + ":" +
			"giftReceiptBarcode=" + this.getGiftReceiptBarcode() + ":" +
			"giftReceiptPrinted=" + this.getGiftReceiptPrinted() + ":" +
			"gradeOption=" + this.getGradeOption() + ":" +
			"hasRefundedTaxes=" + this.getHasRefundedTaxes() + ":" +
			"itemPaymentReference=" + this.getItemPaymentReference() + ":" +
			"level5=" + this.getLevel5() + ":" +
			"lineIndicators=" + this.getLineIndicators() + ":" +
			"lineRefund=" + this.getLineRefund() + ":" +
			"localNcuMedia=" + this.getLocalNcuMedia() + ":" +
			"lotteryItem=" + this.getLotteryItem() + ":" +
			"lotteryPayoutItem=" + this.getLotteryPayoutItem() + ":" +
			"measure=" + this.getMeasure() + ":" +
			"measureKeyed=" + this.getMeasureKeyed() + ":" +
			"merchandisingFormat=" + this.getMerchandisingFormat() + ":" +
			"mobileTelephone=" + this.getMobileTelephone() + ":" +
			"ncuOrEuroValueDue=" + this.getNcuOrEuroValueDue() + ":" +
			"nonContributableValue=" + this.getNonContributableValue() + ":" +
			"origTxnDetail=" + this.getOrigTxnDetail() + ":" +
			"originalBarcode=" + this.getOriginalBarcode() + ":" +
			"originalCompanyCode=" + this.getOriginalCompanyCode() + ":" +
			"originalDetailNumber=" + this.getOriginalDetailNumber() + ":" +
			"originalQuantity=" + this.getOriginalQuantity() + ":" +
			"originalStoreCode=" + this.getOriginalStoreCode() + ":" +
			"originalTillID=" + this.getOriginalTillID() + ":" +
			"originalTransactionNumber=" + this.getOriginalTransactionNumber() + ":" +
			"overrideOperator=" + this.getOverrideOperator() + ":" +
			"plu=" + this.getPlu() + ":" +
			"posEngine=" + this.getPosEngine() + ":" +
			"preSaving=" + this.getPreSaving() + ":" +
			"priceDiscountable=" + this.getPriceDiscountable() + ":" +
			"priceOverridden=" + this.getPriceOverridden() + ":" +
			"priceOverriddenDown=" + this.getPriceOverriddenDown() + ":" +
			"priceSold=" + this.getPriceSold() + ":" +
			"promotionPoints=" + this.getPromotionPoints() + ":" +
			"quantity=" + this.getQuantity() + ":" +
			"quantityRefunded=" + this.getQuantityRefunded() + ":" +
			"reason=" + this.getReason() + ":" +
			"resellable=" + this.getResellable() + ":" +
			"saleLineIndex=" + this.getSaleLineIndex() + ":" +
			"saving=" + this.getSaving() + ":" +
			"scanned=" + this.getScanned() + ":" +
			"selfScanPrice=" + this.getSelfScanPrice() + ":" +
			"selfScanType=" + this.getSelfScanType() + ":" +
			"sellPrice=" + this.getSellPrice() + ":" +
			"sellingCompany=" + this.getSellingCompany() + ":" +
			"sellingDepartmentCode=" + this.getSellingDepartmentCode() + ":" +
			"sellingStore=" + this.getSellingStore() + ":" +
			"sellingSubDepartmentCode=" + this.getSellingSubDepartmentCode() + ":" +
			"serialNumber=" + this.getSerialNumber() + ":" +
			"sizeCode=" + this.getSizeCode() + ":" +
			"sku=" + this.getSku() + ":" +
			"stackedTransaction=" + this.getStackedTransaction() + ":" +
			"status=" + this.getStatus() + ":" +
			"stockQuantity=" + this.getStockQuantity() + ":" +
			"systemPrice=" + this.getSystemPrice() + ":" +
			"tankId=" + this.getTankId() + ":" +
			"taxMethod=" + this.getTaxMethod() + ":" +
			"taxable=" + this.getTaxable() + ":" +
			"tenderRestrictions=" + this.getTenderRestrictions() + ":" +
			"totalDiscountableValue=" + this.getTotalDiscountableValue() + ":" +
			"unitPrice=" + this.getUnitPrice() + ":" +
			"unomCode=" + this.getUnomCode() + ":" +
			"useDiscount=" + this.getUseDiscount() + ":" +
			"valcIDReason=" + this.getValcIDReason() + ":" +
			"value=" + this.getValue() + ":" +
			"valueDiscountable=" + this.getValueDiscountable() + ":" +
			"valueDiscountableForTax=" + this.getValueDiscountableForTax() + ":" +
			"valueDiscounts=" + this.getValueDiscounts() + ":" +
			"valueDiscountsApportioned=" + this.getValueDiscountsApportioned() + ":" +
			"valueExtendedAmountAllDiscounts=" + this.getValueExtendedAmountAllDiscounts() + ":" +
			"valueFromScale=" + this.getValueFromScale() + ":" +
			"valueGross=" + this.getValueGross() + ":" +
			"valueLoyaltyDiscounts=" + this.getValueLoyaltyDiscounts() + ":" +
			"valueNett=" + this.getValueNett() + ":" +
			"valueNoDiscounts=" + this.getValueNoDiscounts() + ":" +
			"valuePromotionalDiscounts=" + this.getValuePromotionalDiscounts() + ":" +
			"valueSavings=" + this.getValueSavings() + ":" +
			"valueStaffDisc=" + this.getValueStaffDisc() + ":" +
			"valueStaffDiscountable=" + this.getValueStaffDiscountable() + ":" +
			"valueTaxable=" + this.getValueTaxable() + ":" +
			"valueTaxes=" + this.getValueTaxes() + ":" +
			"voided=" + this.getVoided()
		);
	}

	// guards equals() against cycles between linked objects
	private Object recursive;
}
