/*
 * Extends the base known-item line with four values of its own: barcode usage, two lottery flags
 * and a serial number. It adds field-by-field equality, a hash, lookup of properties by name and
 * conversion into posting records. flatten is called with a shared posts vector, a transaction
 * header and a root object. It writes this line's TxnDetailData between two passes over its
 * discount, linked-item and tax child lines, so each child lands either before or after the line's
 * own record. During a comparison, equals keeps the object being compared in the recursive field
 * and clears it when it returns. The setters raise property-change events through listener support
 * inherited from the superclass.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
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
 * Each instance is one known-item line. Apart from the recursion guard, it declares only
 * barcodeUsage, lotteryItem, lotteryPayoutItem and serialNumber; every other value read by equals,
 * hashCode, getValue, flatten and toString comes from inherited getters.
 */
public class ItemKnown extends uk.co.calvanex.beanstore.tranbase.ItemKnown implements ITransLine, ICloneable
{
	/**
	 * Java serialization checks this value when reading instances back, so change it only when the
	 * serialized form changes incompatibly; data written under another value will not deserialize
	 * into this class.
	 */
	private static final long	serialVersionUID			= 2L;

	/**
	 * Starts at 0. Within this class only setBarcodeUsage changes it, which raises a barcodeUsage
	 * change event. It is compared, hashed and exposed by getValue, but flattenImpl does not write
	 * it to the posting record.
	 */
	protected int		barcodeUsage				= 0;
	/**
	 * Defaults to false. Both lottery flags take part in equals, hashCode, getValue and toString,
	 * but neither is copied into the TxnDetailData built by flattenImpl.
	 */
	protected boolean	lotteryItem					= false;
	protected boolean	lotteryPayoutItem			= false;
	/**
	 * Stays null until setSerialNumber is called. flattenImpl copies it into the posting record as
	 * it is, so a line that never received a serial number posts null.
	 */
	protected String	serialNumber				= null;
	// object currently being compared in equals, guards against cyclic references
	private Object		recursive;

	/**
	 * Every constructor only forwards its arguments to the matching superclass constructor. The
	 * four fields declared here therefore keep their defaults (0, false, false, null) after
	 * construction, whichever constructor is used.
	 */
	public ItemKnown() throws PosException
	{
		super();
	}

	public ItemKnown(int lineNo, ISku sku, String barcode, boolean add) throws PosException
	{
		super(lineNo, sku, barcode, add);
	}

	public ItemKnown(int lineNo, ISku sku, boolean add) throws PosException
	{
		super(lineNo, sku, add);
	}

	/**
	 * Takes a department and a taxable flag instead of a barcode. All five arguments are handed
	 * straight to the superclass, and nothing is stored by this class.
	 */
	public ItemKnown(int lineNo, ISku sku, ILevel5 department, String description, boolean taxable) throws PosException
	{
		super(lineNo, sku, department, description, taxable);
	}

	public ItemKnown(ICurrency currency, int lineNo, ISku sku, String description, boolean quantityEntry) throws PosException
	{
		super(currency, lineNo, sku, description, quantityEntry);
	}

	public ItemKnown(ICurrency currency, int lineNo, ISku sku, String barcode, boolean add, String description) throws PosException
	{
		super(currency, lineNo, sku, barcode, add, description);
	}

	public ItemKnown(ICurrency currency, int lineNo, ISku sku, boolean add) throws PosException
	{
		super(currency, lineNo, sku, add);
	}

	/**
	 * CardNumber is passed through to the superclass unchanged; this class keeps no copy of it.
	 */
	public ItemKnown(ICurrency currency, int lineNo, ISku sku, boolean add, String CardNumber) throws PosException
	{
		super(currency, lineNo, sku, add, CardNumber);
	}

	/**
	 * Takes a second currency for foreign values alongside the main one. Both go to the
	 * superclass, which decides how they are used.
	 */
	public ItemKnown(ICurrency currency, ICurrency valuesInForeignCurrency, int lineNo, ISku sku, boolean quantityEntry)
			throws PosException
	{
		super(currency, valuesInForeignCurrency, lineNo, sku, quantityEntry);
	}

	@Override
	public Object clone()
	{
		// Relies entirely on the superclass clone and adds no copying of its own. The state of
		// barcodeUsage, the lottery flags and serialNumber in the copy is whatever that mechanism
		// produces.
		return super.clone();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Identity short-cut. A line compared with itself returns here, before the recursion guard
		// is read or set.
		if (obj == this)

			return true;

		// Anything that is not this ItemKnown or a subclass of it is unequal. That includes null
		// and a plain instance of the tranbase ItemKnown superclass.
		if (!(obj instanceof ItemKnown))
			return false;

		// Re-entry guard. If a nested comparison reached through a parent or child-line field asks
		// this line to compare itself with the object it is already comparing, the answer is true,
		// so a cycle of mutual equals calls stops instead of recursing without end.
		if (obj == recursive)
			return true;

		// Marks the object under comparison for the rest of this call. The finally block clears it
		// on every exit, including each early return of false.
		recursive = obj;

		try
		{
			// The cast cannot fail here, because the instanceof test above already returned false
			// for every other type.
			ItemKnown another = (ItemKnown) obj;

			// Fields are checked one at a time in roughly alphabetical order of property name, and
			// the first mismatch returns false. Primitive fields use != and object fields use the
			// null-safe pattern below.
			if (this.getAdjustStock() != another.getAdjustStock())
				return false;

			if (this.getApplyToTotal() != another.getApplyToTotal())
				return false;

			if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;

			if (this.getBarcodeUsage() != another.getBarcodeUsage())
				return false;

			if (this.getBonusPoints() != another.getBonusPoints())
				return false;

			// Null-safe pattern used for every object field: two nulls match, a null against a
			// non-null does not, and otherwise the field's own equals decides.
			if (this.getCreationTimestamp() == null)
			{
				if (another.getCreationTimestamp() != null)
					return false;
			}
			else
			{
				if (!this.getCreationTimestamp().equals(another.getCreationTimestamp()))
					return false;
			}

			if (this.getDescription() == null)
			{
				if (another.getDescription() != null)
					return false;
			}
			else
			{
				if (!this.getDescription().equals(another.getDescription()))
					return false;
			}

			if (this.getDiscountable() != another.getDiscountable())
				return false;

			// Discounts is a Vector of child lines. Vector equality checks element by element in
			// order, so the same discounts held in a different order make two lines unequal, and
			// each element's own equals may run in turn.
			if (this.getDiscounts() == null)
			{
				if (another.getDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getDiscounts().equals(another.getDiscounts()))
					return false;
			}

			if (this.getEarnPoints() != another.getEarnPoints())
				return false;

			if (this.getEndData() == null)
			{
				if (another.getEndData() != null)
					return false;
			}
			else
			{
				if (!this.getEndData().equals(another.getEndData()))
					return false;
			}

			if (this.getEodMarkdownDiscount() == null)
			{
				if (another.getEodMarkdownDiscount() != null)
					return false;
			}
			else
			{
				if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
					return false;
			}

			if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;

			if (this.getFractionalQuantity() != another.getFractionalQuantity())
				return false;

			if (this.getGiftReceipt() != another.getGiftReceipt())
				return false;

			if (this.getGiftReceiptBarcode() == null)
			{
				if (another.getGiftReceiptBarcode() != null)
					return false;
			}
			else
			{
				if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
					return false;
			}

			if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;

			if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;

			if (this.getLevel5() == null)
			{
				if (another.getLevel5() != null)
					return false;
			}
			else
			{
				if (!this.getLevel5().equals(another.getLevel5()))
					return false;
			}

			if (this.getLineIndicators() == null)
			{
				if (another.getLineIndicators() != null)
					return false;
			}
			else
			{
				if (!this.getLineIndicators().equals(another.getLineIndicators()))
					return false;
			}

			if (this.getLineRefund() != another.getLineRefund())
				return false;

			// Linked items are also a Vector, so their order matters. Nested equals on these child
			// lines can come back to this line, which is what the recursive field handles.
			if (this.getLinkedItems() == null)
			{
				if (another.getLinkedItems() != null)
					return false;
			}
			else
			{
				if (!this.getLinkedItems().equals(another.getLinkedItems()))
					return false;
			}

			if (this.getLocalNcuMedia() == null)
			{
				if (another.getLocalNcuMedia() != null)
					return false;
			}
			else
			{
				if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
					return false;
			}

			if (this.getLotteryItem() != another.getLotteryItem())
				return false;

			if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return false;

			if (this.getMeasure() != another.getMeasure())
				return false;

			if (this.getMerchandisingFormat() != another.getMerchandisingFormat())
				return false;

			if (this.getMobileTelephone() == null)
			{
				if (another.getMobileTelephone() != null)
					return false;
			}
			else
			{
				if (!this.getMobileTelephone().equals(another.getMobileTelephone()))
					return false;
			}

			if (this.getNcuOrEuroValueDue() == null)
			{
				if (another.getNcuOrEuroValueDue() != null)
					return false;
			}
			else
			{
				if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
					return false;
			}

			if (this.getNonContributableValue() == null)
			{
				if (another.getNonContributableValue() != null)
					return false;
			}
			else
			{
				if (!this.getNonContributableValue().equals(another.getNonContributableValue()))
					return false;
			}

			if (this.getOrigTxnDetail() == null)
			{
				if (another.getOrigTxnDetail() != null)
					return false;
			}
			else
			{
				if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail()))
					return false;
			}

			if (this.getOriginalCompanyCode() == null)
			{
				if (another.getOriginalCompanyCode() != null)
					return false;
			}
			else
			{
				if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
					return false;
			}

			if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;

			if (this.getOriginalQuantity() != another.getOriginalQuantity())
				return false;

			if (this.getOriginalStoreCode() == null)
			{
				if (another.getOriginalStoreCode() != null)
					return false;
			}
			else
			{
				if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode()))
					return false;
			}

			if (this.getOriginalTillID() == null)
			{
				if (another.getOriginalTillID() != null)
					return false;
			}
			else
			{
				if (!this.getOriginalTillID().equals(another.getOriginalTillID()))
					return false;
			}

			if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;

			if (this.getOverrideOperator() == null)
			{
				if (another.getOverrideOperator() != null)
					return false;
			}
			else
			{
				if (!this.getOverrideOperator().equals(another.getOverrideOperator()))
					return false;
			}

			// Comparing parent, parentSale and parentTransaction calls their equals. If that leads
			// back into this method with the same argument, the guard answers true.
			if (this.getParent() == null)
			{
				if (another.getParent() != null)
					return false;
			}
			else
			{
				if (!this.getParent().equals(another.getParent()))
					return false;
			}

			if (this.getParentSale() == null)
			{
				if (another.getParentSale() != null)
					return false;
			}
			else
			{
				if (!this.getParentSale().equals(another.getParentSale()))
					return false;
			}

			if (this.getParentTransaction() == null)
			{
				if (another.getParentTransaction() != null)
					return false;
			}
			else
			{
				if (!this.getParentTransaction().equals(another.getParentTransaction()))
					return false;
			}

			if (this.getPosEngine() == null)
			{
				if (another.getPosEngine() != null)
					return false;
			}
			else
			{
				if (!this.getPosEngine().equals(another.getPosEngine()))
					return false;
			}

			if (this.getPreSaving() == null)
			{
				if (another.getPreSaving() != null)
					return false;
			}
			else
			{
				if (!this.getPreSaving().equals(another.getPreSaving()))
					return false;
			}

			if (this.getPriceDiscountable() == null)
			{
				if (another.getPriceDiscountable() != null)
					return false;
			}
			else
			{
				if (!this.getPriceDiscountable().equals(another.getPriceDiscountable()))
					return false;
			}

			if (this.getPriceOverridden() != another.getPriceOverridden())
				return false;

			if (this.getPriceOverriddenDown() != another.getPriceOverriddenDown())
				return false;

			if (this.getPriceSold() == null)
			{
				if (another.getPriceSold() != null)
					return false;
			}
			else
			{
				if (!this.getPriceSold().equals(another.getPriceSold()))
					return false;
			}

			if (this.getPromotionPoints() != another.getPromotionPoints())
				return false;

			if (this.getQuantity() != another.getQuantity())
				return false;

			if (this.getQuantityRefunded() != another.getQuantityRefunded())
				return false;

			if (this.getReason() == null)
			{
				if (another.getReason() != null)
					return false;
			}
			else
			{
				if (!this.getReason().equals(another.getReason()))
					return false;
			}

			if (this.getRefundLine() == null)
			{
				if (another.getRefundLine() != null)
					return false;
			}
			else
			{
				if (!this.getRefundLine().equals(another.getRefundLine()))
					return false;
			}

			if (this.getResellable() != another.getResellable())
				return false;

			if (this.getSaleLineIndex() != another.getSaleLineIndex())
				return false;

			if (this.getSaving() == null)
			{
				if (another.getSaving() != null)
					return false;
			}
			else
			{
				if (!this.getSaving().equals(another.getSaving()))
					return false;
			}

			if (this.getSelfScanPrice() == null)
			{
				if (another.getSelfScanPrice() != null)
					return false;
			}
			else
			{
				if (!this.getSelfScanPrice().equals(another.getSelfScanPrice()))
					return false;
			}

			if (this.getSelfScanType() != another.getSelfScanType())
				return false;

			if (this.getSellPrice() == null)
			{
				if (another.getSellPrice() != null)
					return false;
			}
			else
			{
				if (!this.getSellPrice().equals(another.getSellPrice()))
					return false;
			}

			if (this.getSellingCompany() == null)
			{
				if (another.getSellingCompany() != null)
					return false;
			}
			else
			{
				if (!this.getSellingCompany().equals(another.getSellingCompany()))
					return false;
			}

			if (this.getSellingDepartmentCode() == null)
			{
				if (another.getSellingDepartmentCode() != null)
					return false;
			}
			else
			{
				if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
					return false;
			}

			if (this.getSellingStore() == null)
			{
				if (another.getSellingStore() != null)
					return false;
			}
			else
			{
				if (!this.getSellingStore().equals(another.getSellingStore()))
					return false;
			}

			if (this.getSellingSubDepartmentCode() == null)
			{
				if (another.getSellingSubDepartmentCode() != null)
					return false;
			}
			else
			{
				if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
					return false;
			}

			if (this.getSerialNumber() == null)
			{
				if (another.getSerialNumber() != null)
					return false;
			}
			else
			{
				if (!this.getSerialNumber().equals(another.getSerialNumber()))
					return false;
			}

			if (this.getSizeCode() == null)
			{
				if (another.getSizeCode() != null)
					return false;
			}
			else
			{
				if (!this.getSizeCode().equals(another.getSizeCode()))
					return false;
			}

			if (this.getSku() == null)
			{
				if (another.getSku() != null)
					return false;
			}
			else
			{
				if (!this.getSku().equals(another.getSku()))
					return false;
			}

			if (this.getStockQuantity() != another.getStockQuantity())
				return false;

			if (this.getSystemPrice() == null)
			{
				if (another.getSystemPrice() != null)
					return false;
			}
			else
			{
				if (!this.getSystemPrice().equals(another.getSystemPrice()))
					return false;
			}

			if (this.getTaxMethod() != another.getTaxMethod())
				return false;

			if (this.getTaxable() != another.getTaxable())
				return false;

			// Taxes are compared as an ordered Vector like discounts and linked items: equal tax
			// lines in a different order give false.
			if (this.getTaxes() == null)
			{
				if (another.getTaxes() != null)
					return false;
			}
			else
			{
				if (!this.getTaxes().equals(another.getTaxes()))
					return false;
			}

			if (this.getTenderRestrictions() == null)
			{
				if (another.getTenderRestrictions() != null)
					return false;
			}
			else
			{
				if (!this.getTenderRestrictions().equals(another.getTenderRestrictions()))
					return false;
			}

			if (this.getTotalDiscountableValue() == null)
			{
				if (another.getTotalDiscountableValue() != null)
					return false;
			}
			else
			{
				if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
					return false;
			}

			if (this.getUseDiscount() != another.getUseDiscount())
				return false;

			if (this.getValcIDReason() == null)
			{
				if (another.getValcIDReason() != null)
					return false;
			}
			else
			{
				if (!this.getValcIDReason().equals(another.getValcIDReason()))
					return false;
			}

			if (this.getValue() == null)
			{
				if (another.getValue() != null)
					return false;
			}
			else
			{
				if (!this.getValue().equals(another.getValue()))
					return false;
			}

			if (this.getValueDiscountable() == null)
			{
				if (another.getValueDiscountable() != null)
					return false;
			}
			else
			{
				if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
					return false;
			}

			if (this.getValueDiscountableForTax() == null)
			{
				if (another.getValueDiscountableForTax() != null)
					return false;
			}
			else
			{
				if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
					return false;
			}

			if (this.getValueDiscounts() == null)
			{
				if (another.getValueDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getValueDiscounts().equals(another.getValueDiscounts()))
					return false;
			}

			if (this.getValueDiscountsApportioned() == null)
			{
				if (another.getValueDiscountsApportioned() != null)
					return false;
			}
			else
			{
				if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
					return false;
			}

			if (this.getValueExtendedAmountAllDiscounts() == null)
			{
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
					return false;
			}

			if (this.getValueFromScale() == null)
			{
				if (another.getValueFromScale() != null)
					return false;
			}
			else
			{
				if (!this.getValueFromScale().equals(another.getValueFromScale()))
					return false;
			}

			if (this.getValueGross() == null)
			{
				if (another.getValueGross() != null)
					return false;
			}
			else
			{
				if (!this.getValueGross().equals(another.getValueGross()))
					return false;
			}

			if (this.getValueLoyaltyDiscounts() == null)
			{
				if (another.getValueLoyaltyDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
					return false;
			}

			if (this.getValueNett() == null)
			{
				if (another.getValueNett() != null)
					return false;
			}
			else
			{
				if (!this.getValueNett().equals(another.getValueNett()))
					return false;
			}

			if (this.getValueNoDiscounts() == null)
			{
				if (another.getValueNoDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
					return false;
			}

			if (this.getValuePromotionalDiscounts() == null)
			{
				if (another.getValuePromotionalDiscounts() != null)
					return false;
			}
			else
			{
				if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
					return false;
			}

			if (this.getValueSavings() == null)
			{
				if (another.getValueSavings() != null)
					return false;
			}
			else
			{
				if (!this.getValueSavings().equals(another.getValueSavings()))
					return false;
			}

			if (this.getValueStaffDisc() == null)
			{
				if (another.getValueStaffDisc() != null)
					return false;
			}
			else
			{
				if (!this.getValueStaffDisc().equals(another.getValueStaffDisc()))
					return false;
			}

			if (this.getValueStaffDiscountable() == null)
			{
				if (another.getValueStaffDiscountable() != null)
					return false;
			}
			else
			{
				if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
					return false;
			}

			if (this.getValueTaxable() == null)
			{
				if (another.getValueTaxable() != null)
					return false;
			}
			else
			{
				if (!this.getValueTaxable().equals(another.getValueTaxable()))
					return false;
			}

			if (this.getValueTaxes() == null)
			{
				if (another.getValueTaxes() != null)
					return false;
			}
			else
			{
				if (!this.getValueTaxes().equals(another.getValueTaxes()))
					return false;
			}

			if (this.getVoided() != another.getVoided())
				return false;

			// Reached only when every field checked above matches.
			return true;
		}
		finally
		{
			// Clearing the guard here stops a later, unrelated comparison on this same instance
			// from being answered true just because its argument was the object of an earlier
			// call.
			recursive = null;
		}
	}

	@Override
	public int hashCode()
	{
		// Starts at 0 and XORs in the hash of each field, boxing primitives to use their wrapper
		// hash; because XOR is commutative, the order of the steps does not change the result.
		// Example: with adjustStock true (Boolean hash 1231) and applyToTotal false (1237), the
		// hash after two steps is 1231 ^ 1237 = 26.
		int hash = 0;

		hash ^= (new Boolean(getAdjustStock())).hashCode();

		hash ^= (new Boolean(getApplyToTotal())).hashCode();

		hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();

		hash ^= (new Integer(getBarcodeUsage())).hashCode();

		hash ^= (new Integer(getBonusPoints())).hashCode();

		// A null object field is skipped and contributes nothing, rather than mixing in a fixed
		// value.
		if (getCreationTimestamp() != null)
		{
			hash ^= (getCreationTimestamp()).hashCode();
		}

		if (getDescription() != null)
		{
			hash ^= (getDescription()).hashCode();
		}

		hash ^= (new Boolean(getDiscountable())).hashCode();

		// Unlike equals, hashCode leaves out discounts, linkedItems, parent, parentSale,
		// parentTransaction, refundLine and taxes. Hashing therefore never calls hashCode on child
		// lines or parent objects.
		hash ^= (new Integer(getEarnPoints())).hashCode();

		if (getEndData() != null)
		{
			hash ^= (getEndData()).hashCode();
		}

		if (getEodMarkdownDiscount() != null)
		{
			hash ^= (getEodMarkdownDiscount()).hashCode();
		}

		hash ^= (new Boolean(getExcludedFromPromotions())).hashCode();

		// Double.hashCode XORs the high and low 32 bits of the value's 64-bit pattern into one
		// int.
		hash ^= (new Double(getFractionalQuantity())).hashCode();

		hash ^= (new Boolean(getGiftReceipt())).hashCode();

		if (getGiftReceiptBarcode() != null)
		{
			hash ^= (getGiftReceiptBarcode()).hashCode();
		}

		hash ^= (new Boolean(getGiftReceiptPrinted())).hashCode();

		hash ^= (new Boolean(getHasRefundedTaxes())).hashCode();

		if (getLevel5() != null)
		{
			hash ^= (getLevel5()).hashCode();
		}

		if (getLineIndicators() != null)
		{
			hash ^= (getLineIndicators()).hashCode();
		}

		hash ^= (new Boolean(getLineRefund())).hashCode();

		if (getLocalNcuMedia() != null)
		{
			hash ^= (getLocalNcuMedia()).hashCode();
		}

		hash ^= (new Boolean(getLotteryItem())).hashCode();

		hash ^= (new Boolean(getLotteryPayoutItem())).hashCode();

		hash ^= (new Double(getMeasure())).hashCode();

		hash ^= (new Integer(getMerchandisingFormat())).hashCode();

		if (getMobileTelephone() != null)
		{
			hash ^= (getMobileTelephone()).hashCode();
		}

		if (getNcuOrEuroValueDue() != null)
		{
			hash ^= (getNcuOrEuroValueDue()).hashCode();
		}

		if (getNonContributableValue() != null)
		{
			hash ^= (getNonContributableValue()).hashCode();
		}

		if (getOrigTxnDetail() != null)
		{
			hash ^= (getOrigTxnDetail()).hashCode();
		}

		if (getOriginalCompanyCode() != null)
		{
			hash ^= (getOriginalCompanyCode()).hashCode();
		}

		// getOriginalDetailNumber returns a short; boxing it as Short makes its hash the numeric
		// value itself.
		hash ^= (new Short(getOriginalDetailNumber())).hashCode();

		hash ^= (new Integer(getOriginalQuantity())).hashCode();

		if (getOriginalStoreCode() != null)
		{
			hash ^= (getOriginalStoreCode()).hashCode();
		}

		if (getOriginalTillID() != null)
		{
			hash ^= (getOriginalTillID()).hashCode();
		}

		hash ^= (new Integer(getOriginalTransactionNumber())).hashCode();

		if (getOverrideOperator() != null)
		{
			hash ^= (getOverrideOperator()).hashCode();
		}

		if (getPosEngine() != null)
		{
			hash ^= (getPosEngine()).hashCode();
		}

		if (getPreSaving() != null)
		{
			hash ^= (getPreSaving()).hashCode();
		}

		if (getPriceDiscountable() != null)
		{
			hash ^= (getPriceDiscountable()).hashCode();
		}

		hash ^= (new Boolean(getPriceOverridden())).hashCode();

		hash ^= (new Boolean(getPriceOverriddenDown())).hashCode();

		if (getPriceSold() != null)
		{
			hash ^= (getPriceSold()).hashCode();
		}

		hash ^= (new Integer(getPromotionPoints())).hashCode();

		hash ^= (new Integer(getQuantity())).hashCode();

		hash ^= (new Integer(getQuantityRefunded())).hashCode();

		if (getReason() != null)
		{
			hash ^= (getReason()).hashCode();
		}

		hash ^= (new Boolean(getResellable())).hashCode();

		hash ^= (new Integer(getSaleLineIndex())).hashCode();

		if (getSaving() != null)
		{
			hash ^= (getSaving()).hashCode();
		}

		if (getSelfScanPrice() != null)
		{
			hash ^= (getSelfScanPrice()).hashCode();
		}

		hash ^= (new Integer(getSelfScanType())).hashCode();

		if (getSellPrice() != null)
		{
			hash ^= (getSellPrice()).hashCode();
		}

		if (getSellingCompany() != null)
		{
			hash ^= (getSellingCompany()).hashCode();
		}

		if (getSellingDepartmentCode() != null)
		{
			hash ^= (getSellingDepartmentCode()).hashCode();
		}

		if (getSellingStore() != null)
		{
			hash ^= (getSellingStore()).hashCode();
		}

		if (getSellingSubDepartmentCode() != null)
		{
			hash ^= (getSellingSubDepartmentCode()).hashCode();
		}

		if (getSerialNumber() != null)
		{
			hash ^= (getSerialNumber()).hashCode();
		}

		if (getSizeCode() != null)
		{
			hash ^= (getSizeCode()).hashCode();
		}

		if (getSku() != null)
		{
			hash ^= (getSku()).hashCode();
		}

		hash ^= (new Double(getStockQuantity())).hashCode();

		if (getSystemPrice() != null)
		{
			hash ^= (getSystemPrice()).hashCode();
		}

		hash ^= (new Integer(getTaxMethod())).hashCode();

		hash ^= (new Boolean(getTaxable())).hashCode();

		if (getTenderRestrictions() != null)
		{
			hash ^= (getTenderRestrictions()).hashCode();
		}

		if (getTotalDiscountableValue() != null)
		{
			hash ^= (getTotalDiscountableValue()).hashCode();
		}

		hash ^= (new Boolean(getUseDiscount())).hashCode();

		if (getValcIDReason() != null)
		{
			hash ^= (getValcIDReason()).hashCode();
		}

		if (getValue() != null)
		{
			hash ^= (getValue()).hashCode();
		}

		if (getValueDiscountable() != null)
		{
			hash ^= (getValueDiscountable()).hashCode();
		}

		if (getValueDiscountableForTax() != null)
		{
			hash ^= (getValueDiscountableForTax()).hashCode();
		}

		if (getValueDiscounts() != null)
		{
			hash ^= (getValueDiscounts()).hashCode();
		}

		if (getValueDiscountsApportioned() != null)
		{
			hash ^= (getValueDiscountsApportioned()).hashCode();
		}

		if (getValueExtendedAmountAllDiscounts() != null)
		{
			hash ^= (getValueExtendedAmountAllDiscounts()).hashCode();
		}

		if (getValueFromScale() != null)
		{
			hash ^= (getValueFromScale()).hashCode();
		}

		if (getValueGross() != null)
		{
			hash ^= (getValueGross()).hashCode();
		}

		if (getValueLoyaltyDiscounts() != null)
		{
			hash ^= (getValueLoyaltyDiscounts()).hashCode();
		}

		if (getValueNett() != null)
		{
			hash ^= (getValueNett()).hashCode();
		}

		if (getValueNoDiscounts() != null)
		{
			hash ^= (getValueNoDiscounts()).hashCode();
		}

		if (getValuePromotionalDiscounts() != null)
		{
			hash ^= (getValuePromotionalDiscounts()).hashCode();
		}

		if (getValueSavings() != null)
		{
			hash ^= (getValueSavings()).hashCode();
		}

		if (getValueStaffDisc() != null)
		{
			hash ^= (getValueStaffDisc()).hashCode();
		}

		if (getValueStaffDiscountable() != null)
		{
			hash ^= (getValueStaffDiscountable()).hashCode();
		}

		if (getValueTaxable() != null)
		{
			hash ^= (getValueTaxable()).hashCode();
		}

		if (getValueTaxes() != null)
		{
			hash ^= (getValueTaxes()).hashCode();
		}

		hash ^= (new Boolean(getVoided())).hashCode();

		// A result of 0 is possible, for example when every contribution cancels out under XOR; it
		// carries no special meaning.
		return hash;
	}

	@Override
	public Object getValue(String name)
	{
		// Dotted names are split at the first dot. The part before it is resolved by a recursive
		// call, and the remainder is asked of that result. Example: for "sku.skuCode", "sku"
		// resolves through getSku(), and if that object is IData its getValue("skuCode") is
		// returned.
		int i = name.indexOf('.');
		if (i >= 0)
		{
			// The head has no dot, so this recursive call always takes the plain-name branch below
			// (or the superclass fallback) and never splits again.
			Object obj = getValue(name.substring(0, i));
			// If the head resolves to null or to an object that is not IData, control leaves this
			// branch and reaches super.getValue with the whole dotted name, not just the
			// remainder.
			if (obj instanceof IData)
			{
				// Passing only the text after the first dot lets deeper paths such as "a.b.c" be
				// resolved one level per object.
				return ((IData) obj).getValue(name.substring(i + 1));
			}
		}
		else
		{
			// Plain names are matched by exact, case-sensitive comparison in a linear chain.
			// Primitive values are returned boxed as Boolean, Integer, Double or Short, and object
			// values are returned exactly as their getters give them, null included.
			if (name.equals("adjustStock"))
			{
				return new Boolean(getAdjustStock());
			}
			if (name.equals("applyToTotal"))
			{
				return new Boolean(getApplyToTotal());
			}
			if (name.equals("applyToTransactionTotal"))
			{
				return new Boolean(getApplyToTransactionTotal());
			}
			if (name.equals("barcodeUsage"))
			{
				return new Integer(getBarcodeUsage());
			}
			if (name.equals("bonusPoints"))
			{
				return new Integer(getBonusPoints());
			}
			if (name.equals("creationTimestamp"))
			{
				return getCreationTimestamp();
			}
			if (name.equals("description"))
			{
				return getDescription();
			}
			if (name.equals("discountable"))
			{
				return new Boolean(getDiscountable());
			}
			if (name.equals("discounts"))
			{
				return getDiscounts();
			}
			if (name.equals("earnPoints"))
			{
				return new Integer(getEarnPoints());
			}
			if (name.equals("endData"))
			{
				return getEndData();
			}
			if (name.equals("eodMarkdownDiscount"))
			{
				return getEodMarkdownDiscount();
			}
			if (name.equals("excludedFromPromotions"))
			{
				return new Boolean(getExcludedFromPromotions());
			}
			if (name.equals("fractionalQuantity"))
			{
				// fractionalQuantity, measure and stockQuantity are doubles and come back as
				// Double. Integer counts such as quantity come back as Integer.
				return new Double(getFractionalQuantity());
			}
			if (name.equals("giftReceipt"))
			{
				return new Boolean(getGiftReceipt());
			}
			if (name.equals("giftReceiptBarcode"))
			{
				return getGiftReceiptBarcode();
			}
			if (name.equals("giftReceiptPrinted"))
			{
				return new Boolean(getGiftReceiptPrinted());
			}
			if (name.equals("hasRefundedTaxes"))
			{
				return new Boolean(getHasRefundedTaxes());
			}
			if (name.equals("level5"))
			{
				return getLevel5();
			}
			if (name.equals("lineIndicators"))
			{
				return getLineIndicators();
			}
			if (name.equals("lineRefund"))
			{
				return new Boolean(getLineRefund());
			}
			if (name.equals("linkedItems"))
			{
				return getLinkedItems();
			}
			if (name.equals("localNcuMedia"))
			{
				return getLocalNcuMedia();
			}
			if (name.equals("lotteryItem"))
			{
				return new Boolean(getLotteryItem());
			}
			if (name.equals("lotteryPayoutItem"))
			{
				return new Boolean(getLotteryPayoutItem());
			}
			if (name.equals("measure"))
			{
				return new Double(getMeasure());
			}
			if (name.equals("merchandisingFormat"))
			{
				return new Integer(getMerchandisingFormat());
			}
			if (name.equals("mobileTelephone"))
			{
				return getMobileTelephone();
			}
			if (name.equals("ncuOrEuroValueDue"))
			{
				return getNcuOrEuroValueDue();
			}
			if (name.equals("nonContributableValue"))
			{
				return getNonContributableValue();
			}
			if (name.equals("origTxnDetail"))
			{
				return getOrigTxnDetail();
			}
			if (name.equals("originalCompanyCode"))
			{
				return getOriginalCompanyCode();
			}
			if (name.equals("originalDetailNumber"))
			{
				// originalDetailNumber is the only property returned boxed as a Short.
				return new Short(getOriginalDetailNumber());
			}
			if (name.equals("originalQuantity"))
			{
				return new Integer(getOriginalQuantity());
			}
			if (name.equals("originalStoreCode"))
			{
				return getOriginalStoreCode();
			}
			if (name.equals("originalTillID"))
			{
				return getOriginalTillID();
			}
			if (name.equals("originalTransactionNumber"))
			{
				return new Integer(getOriginalTransactionNumber());
			}
			if (name.equals("overrideOperator"))
			{
				return getOverrideOperator();
			}
			// The parent properties and refundLine can be looked up here even though hashCode and
			// toString leave them out.
			if (name.equals("parent"))
			{
				return getParent();
			}
			if (name.equals("parentSale"))
			{
				return getParentSale();
			}
			if (name.equals("parentTransaction"))
			{
				return getParentTransaction();
			}
			if (name.equals("posEngine"))
			{
				return getPosEngine();
			}
			if (name.equals("preSaving"))
			{
				return getPreSaving();
			}
			if (name.equals("priceDiscountable"))
			{
				return getPriceDiscountable();
			}
			if (name.equals("priceOverridden"))
			{
				return new Boolean(getPriceOverridden());
			}
			if (name.equals("priceOverriddenDown"))
			{
				return new Boolean(getPriceOverriddenDown());
			}
			if (name.equals("priceSold"))
			{
				return getPriceSold();
			}
			if (name.equals("promotionPoints"))
			{
				return new Integer(getPromotionPoints());
			}
			if (name.equals("quantity"))
			{
				return new Integer(getQuantity());
			}
			if (name.equals("quantityRefunded"))
			{
				return new Integer(getQuantityRefunded());
			}
			if (name.equals("reason"))
			{
				return getReason();
			}
			if (name.equals("refundLine"))
			{
				return getRefundLine();
			}
			if (name.equals("resellable"))
			{
				return new Boolean(getResellable());
			}
			if (name.equals("saleLineIndex"))
			{
				return new Integer(getSaleLineIndex());
			}
			if (name.equals("saving"))
			{
				return getSaving();
			}
			if (name.equals("selfScanPrice"))
			{
				return getSelfScanPrice();
			}
			if (name.equals("selfScanType"))
			{
				return new Integer(getSelfScanType());
			}
			if (name.equals("sellPrice"))
			{
				return getSellPrice();
			}
			if (name.equals("sellingCompany"))
			{
				return getSellingCompany();
			}
			if (name.equals("sellingDepartmentCode"))
			{
				return getSellingDepartmentCode();
			}
			if (name.equals("sellingStore"))
			{
				return getSellingStore();
			}
			if (name.equals("sellingSubDepartmentCode"))
			{
				return getSellingSubDepartmentCode();
			}
			if (name.equals("serialNumber"))
			{
				return getSerialNumber();
			}
			if (name.equals("sizeCode"))
			{
				return getSizeCode();
			}
			if (name.equals("sku"))
			{
				return getSku();
			}
			if (name.equals("stockQuantity"))
			{
				return new Double(getStockQuantity());
			}
			if (name.equals("systemPrice"))
			{
				return getSystemPrice();
			}
			if (name.equals("taxMethod"))
			{
				return new Integer(getTaxMethod());
			}
			if (name.equals("taxable"))
			{
				return new Boolean(getTaxable());
			}
			if (name.equals("taxes"))
			{
				return getTaxes();
			}
			if (name.equals("tenderRestrictions"))
			{
				return getTenderRestrictions();
			}
			if (name.equals("totalDiscountableValue"))
			{
				return getTotalDiscountableValue();
			}
			if (name.equals("useDiscount"))
			{
				return new Boolean(getUseDiscount());
			}
			if (name.equals("valcIDReason"))
			{
				return getValcIDReason();
			}
			// Calls the no-argument getValue overload that returns the line value; it does not
			// call back into this name-based method.
			if (name.equals("value"))
			{
				return getValue();
			}
			if (name.equals("valueDiscountable"))
			{
				return getValueDiscountable();
			}
			if (name.equals("valueDiscountableForTax"))
			{
				return getValueDiscountableForTax();
			}
			if (name.equals("valueDiscounts"))
			{
				return getValueDiscounts();
			}
			if (name.equals("valueDiscountsApportioned"))
			{
				return getValueDiscountsApportioned();
			}
			if (name.equals("valueExtendedAmountAllDiscounts"))
			{
				return getValueExtendedAmountAllDiscounts();
			}
			if (name.equals("valueFromScale"))
			{
				return getValueFromScale();
			}
			if (name.equals("valueGross"))
			{
				return getValueGross();
			}
			if (name.equals("valueLoyaltyDiscounts"))
			{
				return getValueLoyaltyDiscounts();
			}
			if (name.equals("valueNett"))
			{
				return getValueNett();
			}
			if (name.equals("valueNoDiscounts"))
			{
				return getValueNoDiscounts();
			}
			if (name.equals("valuePromotionalDiscounts"))
			{
				return getValuePromotionalDiscounts();
			}
			if (name.equals("valueSavings"))
			{
				return getValueSavings();
			}
			if (name.equals("valueStaffDisc"))
			{
				return getValueStaffDisc();
			}
			if (name.equals("valueStaffDiscountable"))
			{
				return getValueStaffDiscountable();
			}
			if (name.equals("valueTaxable"))
			{
				return getValueTaxable();
			}
			if (name.equals("valueTaxes"))
			{
				return getValueTaxes();
			}
			if (name.equals("voided"))
			{
				return new Boolean(getVoided());
			}
		}
		// Any name not matched above, and any dotted name whose head did not resolve to IData, is
		// passed to the superclass lookup.
		return super.getValue(name);
	}

	/**
	 * Flattens in three passes. Child lines whose getPostBeforeHeader() is true are added to posts
	 * ahead of this line's own record, and the rest after it. Within each pass, discounts are
	 * visited first, then linked items, then taxes.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		// First pass: only children whose getPostBeforeHeader() returns true.
		flattenLinesImpl(posts, header, root, true);
		// This line's own detail record, placed between the two passes over child lines.
		flattenImpl(posts, header, root);
		// Last pass: children whose getPostBeforeHeader() returns false. Each child matches
		// exactly one of the two passes, so every child is flattened once.
		flattenLinesImpl(posts, header, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		// Builds one TxnDetailData row for this line. This first block sets the identifying
		// fields, taken from dotted paths on the header and from this line's end data.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// The header resolves the dotted path. The cast to String throws ClassCastException if the
		// path yields a value of another type.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without end data the detail number is 0; level and parentNumber below use the same
		// fallback.
		_dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// Copies the header's action onto the record, so the row carries the same action as its
		// transaction.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// addToPosts receives the record with its identifying fields already set, and its return
		// value replaces the local reference. Every field set below is therefore written to the
		// object addToPosts returns.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		// The remaining fields copy this line's state. Each nested getter is guarded, so a null
		// sku, level5, operator, reason or end data yields null, or 0 for numeric fields, instead
		// of a NullPointerException.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		// itemScanned and itemUnknown are written as false for every line flattened here. The
		// line's barcodeUsage is not consulted.
		_dTxnDetail.itemScanned = false;
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
		// Each of the four level5 fields checks getLevel5() separately. Without a level5, the
		// codes post as null and the two type fields as 0.
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// managerCode comes from the override operator's code, and is null when no override
		// operator is set.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code comes from the transaction header, not from this line.
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
		_dTxnDetail.pluNumber = null;
		// Missing money values become ScaledNumber.ZERO, so priceDiscountable, priceSold,
		// systemPrice, valueLine and valueLineAllDiscounts post as zero rather than null.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable()
				.scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		// Only the integer quantity is posted; fractionalQuantity, measure and stockQuantity are
		// not written to the record.
		_dTxnDetail.quantitySold = getQuantity();
		// Two-level guard: a null reason, or a reason whose reason type is null, posts null for
		// the reason type.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null
				? null
				: getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// saleDate is the line's creation timestamp, not a value taken from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The sales person code needs both end data and its sales person to be present; otherwise
		// it posts null.
		_dTxnDetail.salesPersonCode = getEndData() == null
				? null
				: getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
		// Unlike the other money values, a missing self-scan price is posted as null rather than
		// ZERO.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// Each of the three sku fields checks getSku() separately. Without a sku, code and owner
		// post null and the owner type posts 0.
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// A fixed line-type value written for every line flattened by this class.
		_dTxnDetail.transLineTypeTransLineType = 1;
		// Unit of measure needs both the sku and its unit of measure; either one missing posts
		// null.
		_dTxnDetail.unitOfMeasure = getSku() == null
				? null
				: getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null
				? ScaledNumber.ZERO
				: getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Visits three child collections in turn (discounts, linked items, taxes) and flattens each
	 * element whose getPostBeforeHeader() equals before. A null collection is skipped, and an
	 * empty one adds nothing.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		Vector vector = getDiscounts();
		if (vector != null)
		{
			for (Enumeration lines = vector.elements(); lines.hasMoreElements();)
			{
				// Every element must be an ITransLine. Any other type throws ClassCastException
				// and ends the flatten partway through.
				ITransLine t = (ITransLine) lines.nextElement();
				if (t.getPostBeforeHeader() == before)
				{
					// Each child receives the same posts vector, header and root, so its records
					// are added to the same posting list as this line's.
					t.flatten(posts, header, root);
				}
			}
		}
		vector = getLinkedItems();
		if (vector != null)
		{
			for (Enumeration lines = vector.elements(); lines.hasMoreElements();)
			{
				ITransLine t = (ITransLine) lines.nextElement();
				if (t.getPostBeforeHeader() == before)
				{
					t.flatten(posts, header, root);
				}
			}
		}
		vector = getTaxes();
		if (vector != null)
		{
			for (Enumeration lines = vector.elements(); lines.hasMoreElements();)
			{
				ITransLine t = (ITransLine) lines.nextElement();
				if (t.getPostBeforeHeader() == before)
				{
					t.flatten(posts, header, root);
				}
			}
		}
	}
	/**
	 * Accesses field barcode usage. WARNING: Modifying this field will bypass
	 * setBarcodeUsage listeners.
	 * @return the barcode usage
	 */
	public int getBarcodeUsage()
	{
		return barcodeUsage;
	}

	/**
	 * Updates field barcode usage.
	 * @param value the new value to store.
	 */
	public void setBarcodeUsage(int value)
	{
		// The old value is kept so the event can carry both values. The field is always updated,
		// but an event fires only when the value actually changes and hasListeners() reports a
		// listener.
		final int _oldValue = this.barcodeUsage;
		this.barcodeUsage = value;
		// The int values are boxed as Integer because the change event takes objects.
		if (_oldValue != value && hasListeners())
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));

	}

	/**
	 * Accesses field lottery item. WARNING: Modifying this field will bypass
	 * setLotteryItem listeners.
	 * @return whether this is a lottery item
	 */
	public boolean getLotteryItem()
	{
		return lotteryItem;
	}

	/**
	 * Updates field lottery item.
	 * @param value the new value to store.
	 */
	public void setLotteryItem(boolean value)
	{
		// Same rule as setBarcodeUsage: the field always takes the new value, and an event fires
		// only on a real change while listeners exist.
		final boolean _oldValue = this.lotteryItem;
		this.lotteryItem = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));

	}

	/**
	 * Accesses field lottery payout item. WARNING: Modifying this field will
	 * bypass setLotteryPayoutItem listeners.
	 * @return whether this is a lottery payout item
	 */
	public boolean getLotteryPayoutItem()
	{
		return lotteryPayoutItem;
	}

	/**
	 * Updates field lottery payout item.
	 * @param value the new value to store.
	 */
	public void setLotteryPayoutItem(boolean value)
	{
		final boolean _oldValue = this.lotteryPayoutItem;
		// Assigned before the event fires, so a listener that reads getLotteryPayoutItem() during
		// the event already sees the new value.
		this.lotteryPayoutItem = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));

	}

	/**
	 * Accesses field serial number. WARNING: Modifying this field will bypass
	 * setSerialNumber listeners.
	 * @return the item's serial number
	 */
	public String getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * Updates field serial number.
	 * @param value the new value to store.
	 */
	public void setSerialNumber(String value)
	{
		// Unlike the int and boolean setters, this one does not compare old and new values.
		// Whenever hasListeners() is true, firePropertyChange is called even if both values are
		// equal or both are null.
		final String _oldValue = this.serialNumber;
		this.serialNumber = value;
		if (hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);

	}

	public String toString()
	{
		// Builds one string: the prefix "ItemKnown:" followed by name=value pairs separated by
		// ':', with null fields printed as "null". It leaves out the same fields hashCode skips
		// (discounts, linkedItems, the three parent references, refundLine and taxes), so printing
		// a line never converts child lines or parents.
		return "ItemKnown:" + "adjustStock=" + getAdjustStock() + ":" + "applyToTotal=" + getApplyToTotal() + ":"
				+ "applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" + "barcodeUsage=" + getBarcodeUsage()
				+ ":" + "bonusPoints=" + getBonusPoints() + ":" + "creationTimestamp=" + getCreationTimestamp() + ":"
				+ "description=" + getDescription() + ":" + "discountable=" + getDiscountable() + ":" + "earnPoints="
				+ getEarnPoints() + ":" + "endData=" + getEndData() + ":" + "eodMarkdownDiscount="
				+ getEodMarkdownDiscount() + ":" + "excludedFromPromotions=" + getExcludedFromPromotions() + ":"
				+ "fractionalQuantity=" + getFractionalQuantity() + ":" + "giftReceipt=" + getGiftReceipt() + ":"
				+ "giftReceiptBarcode=" + getGiftReceiptBarcode() + ":" + "giftReceiptPrinted=" + getGiftReceiptPrinted()
				+ ":" + "hasRefundedTaxes=" + getHasRefundedTaxes() + ":" + "level5=" + getLevel5() + ":"
				+ "lineIndicators=" + getLineIndicators() + ":" + "lineRefund=" + getLineRefund() + ":"
				+ "localNcuMedia=" + getLocalNcuMedia() + ":" + "lotteryItem=" + getLotteryItem() + ":"
				+ "lotteryPayoutItem=" + getLotteryPayoutItem() + ":" + "measure=" + getMeasure() + ":"
				+ "merchandisingFormat=" + getMerchandisingFormat() + ":" + "mobileTelephone=" + getMobileTelephone()
				+ ":" + "ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" + "nonContributableValue="
				+ getNonContributableValue() + ":" + "origTxnDetail=" + getOrigTxnDetail() + ":"
				+ "originalCompanyCode=" + getOriginalCompanyCode() + ":" + "originalDetailNumber="
				+ getOriginalDetailNumber() + ":" + "originalQuantity=" + getOriginalQuantity() + ":"
				+ "originalStoreCode=" + getOriginalStoreCode() + ":" + "originalTillID=" + getOriginalTillID() + ":"
				+ "originalTransactionNumber=" + getOriginalTransactionNumber() + ":" + "overrideOperator="
				+ getOverrideOperator() + ":" + "posEngine=" + getPosEngine() + ":" + "preSaving=" + getPreSaving()
				+ ":" + "priceDiscountable=" + getPriceDiscountable() + ":" + "priceOverridden=" + getPriceOverridden()
				+ ":" + "priceOverriddenDown=" + getPriceOverriddenDown() + ":" + "priceSold=" + getPriceSold() + ":"
				+ "promotionPoints=" + getPromotionPoints() + ":" + "quantity=" + getQuantity() + ":"
				+ "quantityRefunded=" + getQuantityRefunded() + ":" + "reason=" + getReason() + ":" + "resellable="
				+ getResellable() + ":" + "saleLineIndex=" + getSaleLineIndex() + ":" + "saving=" + getSaving() + ":"
				+ "selfScanPrice=" + getSelfScanPrice() + ":" + "selfScanType=" + getSelfScanType() + ":" + "sellPrice="
				+ getSellPrice() + ":" + "sellingCompany=" + getSellingCompany() + ":" + "sellingDepartmentCode="
				+ getSellingDepartmentCode() + ":" + "sellingStore=" + getSellingStore() + ":"
				+ "sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" + "serialNumber="
				+ getSerialNumber() + ":" + "sizeCode=" + getSizeCode() + ":" + "sku=" + getSku() + ":"
				+ "stockQuantity=" + getStockQuantity() + ":" + "systemPrice=" + getSystemPrice() + ":" + "taxMethod="
				+ getTaxMethod() + ":" + "taxable=" + getTaxable() + ":" + "tenderRestrictions=" + getTenderRestrictions()
				+ ":" + "totalDiscountableValue=" + getTotalDiscountableValue() + ":" + "useDiscount=" + getUseDiscount()
				+ ":" + "valcIDReason=" + getValcIDReason() + ":" + "value=" + getValue() + ":" + "valueDiscountable="
				+ getValueDiscountable() + ":" + "valueDiscountableForTax=" + getValueDiscountableForTax() + ":"
				+ "valueDiscounts=" + getValueDiscounts() + ":" + "valueDiscountsApportioned="
				+ getValueDiscountsApportioned() + ":" + "valueExtendedAmountAllDiscounts="
				+ getValueExtendedAmountAllDiscounts() + ":" + "valueFromScale=" + getValueFromScale() + ":"
				+ "valueGross=" + getValueGross() + ":" + "valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":"
				+ "valueNett=" + getValueNett() + ":" + "valueNoDiscounts=" + getValueNoDiscounts() + ":"
				+ "valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" + "valueSavings=" + getValueSavings()
				+ ":" + "valueStaffDisc=" + getValueStaffDisc() + ":" + "valueStaffDiscountable="
				+ getValueStaffDiscountable() + ":" + "valueTaxable=" + getValueTaxable() + ":" + "valueTaxes="
				+ getValueTaxes() + ":" + "voided=" + getVoided();
	}
}
