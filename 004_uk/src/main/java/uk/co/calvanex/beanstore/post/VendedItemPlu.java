/*
 * Holds one item line of a transaction and extends the vending base line with four more
 * properties: barcode usage, two lottery flags and a serial number. Each of these setters raises a
 * property-change event when listeners exist. equals, hashCode, toString and the string-keyed
 * getValue lookup walk the line's inherited and added properties in one fixed order, and equals
 * uses the recursive field to guard against cyclic references. flatten turns the line into posting
 * records in three steps: first the child discount, linked-item and tax lines that post before the
 * header, then one TxnDetailData built from this line and the transaction header, then the
 * remaining child lines. The header must answer the dotted endData paths through getValue for that
 * record to be keyed.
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
 * Overrides comparison, hashing, name lookup, flattening and toString so that each covers both the
 * inherited getters and the four properties declared here. Inside this class the simple name
 * VendedItemPlu means this subclass, and the vending base class is reached only through its
 * qualified name.
 */
public class VendedItemPlu extends uk.co.calvanex.beanstore.vending.VendedItemPlu implements ITransLine, ICloneable
{
	/**
	 * Stream version for Java serialization. A stream written under a different value fails to
	 * deserialize into this class with an InvalidClassException, so change it only when the
	 * serialized form is meant to break.
	 */
	private static final long	serialVersionUID	= 2L;
	/**
	 * An integer code with no range enforced here, 0 until setBarcodeUsage changes it. equals,
	 * hashCode, getValue and toString use it, but flattenImpl does not copy it into the detail
	 * record.
	 */
	protected int			barcodeUsage = 0;
	/**
	 * Both lottery flags start false. Like barcodeUsage, they take part in equals, hashCode,
	 * getValue and toString but are not written to the TxnDetailData record.
	 */
	protected boolean		lotteryItem = false;
	protected boolean		lotteryPayoutItem = false;
	/**
	 * Null until set. equals and hashCode treat null as a value of its own, and flattenImpl copies
	 * this field straight into the detail record's serialNumber.
	 */
	protected String		serialNumber = null;
	// Object currently being compared in equals(), stops endless recursion through cyclic references
	private Object			recursive;

	/**
	 * Relies entirely on the superclass constructor for defaults, and any PosException comes from
	 * there. The four fields declared here take their initial values from their declarations.
	 */
	public VendedItemPlu()
		throws PosException
	{
		super();
	}

	/**
	 * Passes quantity, PLU, scanned and voided flags and the original barcode unchanged to the
	 * superclass constructor. No argument is checked in this class.
	 */
	public VendedItemPlu(int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
		throws PosException
	{
		super(itemQty, plu, scanned, voided, origBarcode);
	}

	/**
	 * Same as the previous constructor, with a nominal currency amount also passed through
	 * unchanged.
	 */
	public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
		throws PosException
	{
		super(nominal, itemQty, plu, scanned, voided, origBarcode);
	}

	/**
	 * The serial number goes to the superclass constructor along with the rest. This constructor
	 * itself calls no setter, so it fires no property-change event of its own.
	 */
	public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode,
						String serialNumber)
		throws PosException
	{
		super(nominal, itemQty, plu, scanned, voided, origBarcode, serialNumber);
	}

	/**
	 * Returns the superclass copy as it is. No field of this class is touched afterwards, so
	 * whether barcodeUsage, the lottery flags and serialNumber carry over depends on
	 * super.clone().
	 */
	public Object clone()
	{
		Object _oRet = super.clone();

		return(_oRet);
	}

	/**
	 * Compares the properties in one fixed order and stops at the first mismatch. Primitive
	 * properties are compared with !=. Object properties are compared null-safely: two nulls
	 * match, one null does not, and otherwise this side's equals decides. Only instances of this
	 * class or its subclasses can match, so an object of the vending base class alone returns
	 * false.
	 */
	public boolean equals(Object obj)
	{
		// Starts true and is cleared only by a failing check, so leaving the loop without a break
		// means every property matched.
		boolean retval = true;

		// Identity short-circuit, taken before any getter runs or the guard is touched.
		if (this == obj)
			return (true);

		// Also rejects null, since instanceof is false for null.
		if (!(obj instanceof VendedItemPlu))
			return (false);

		// Re-entry guard. If this object is already being compared against obj further up the
		// stack, it reports a match and lets the outer call decide. Example: a.equals(b) compares
		// a.getParent() with b.getParent(); if the parent's comparison reaches a.equals(b) again,
		// recursive is already b, so the inner call returns true instead of looping.
		if (obj == recursive)
			return (true);

		// Set before any property is compared, so nested comparisons reached through parent,
		// discounts or linked items can see it.
		recursive = obj;

		// The finally clause clears the guard on every exit path, including an exception thrown by
		// a getter or a nested equals. Without it, a later a.equals(b) with a stale recursive of b
		// would return true at once.
		try
		{
			VendedItemPlu another = (VendedItemPlu)obj;
			// The do/while(false) runs the checks exactly once and lets each failing check leave
			// with break, so nothing returns from inside the try and the result is returned in one
			// place.
			do
			{
			
				// Checks mix inherited getters with the four declared here, in a fixed order. A
				// new property needs a check in this chain and, to stay consistent, entries in
				// hashCode, getValue and toString.
				if (getAdjustStock() != another.getAdjustStock())
				{
					retval = false;
					break;
				}
			
				if (getApplyToTotal() != another.getApplyToTotal())
				{
					retval = false;
					break;
				}
			
				if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				{
					retval = false;
					break;
				}
			
				// barcodeUsage is one of the properties declared in this class, so this check is
				// the only place equals sees it.
				if (getBarcodeUsage() != another.getBarcodeUsage())
				{
					retval = false;
					break;
				}
			
				if (getBonusPoints() != another.getBonusPoints())
				{
					retval = false;
					break;
				}
			
				// Pattern for object properties: a null here matches only a null there, and a
				// non-null value delegates to its own equals with the other side as argument.
				if (getCreationTimestamp() == null)
				{
					if (another.getCreationTimestamp() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
					{
						retval = false;
						break;
					}
				}
			
				if (getDescription() == null)
				{
					if (another.getDescription() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getDescription().equals(another.getDescription()))
					{
						retval = false;
						break;
					}
				}
			
				if (getDiscountable() != another.getDiscountable())
				{
					retval = false;
					break;
				}
			
				// Vector equality goes element by element through each element's equals. If an
				// element's comparison leads back to this line, the recursive guard stops the
				// loop.
				if (getDiscounts() == null)
				{
					if (another.getDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getDiscounts().equals(another.getDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getEarnPoints() != another.getEarnPoints())
				{
					retval = false;
					break;
				}
			
				if (getEndData() == null)
				{
					if (another.getEndData() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getEndData().equals(another.getEndData()))
					{
						retval = false;
						break;
					}
				}
			
				if (getEodMarkdownDiscount() == null)
				{
					if (another.getEodMarkdownDiscount() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
					{
						retval = false;
						break;
					}
				}
			
				if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				{
					retval = false;
					break;
				}
			
				// fractionalQuantity, and below it measure and stockQuantity, are compared with
				// !=, which is exact equality with no tolerance.
				if (getFractionalQuantity() != another.getFractionalQuantity())
				{
					retval = false;
					break;
				}
			
				if (getGiftReceipt() != another.getGiftReceipt())
				{
					retval = false;
					break;
				}
			
				if (getGiftReceiptBarcode() == null)
				{
					if (another.getGiftReceiptBarcode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				{
					retval = false;
					break;
				}
			
				if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				{
					retval = false;
					break;
				}
			
				if (getLevel5() == null)
				{
					if (another.getLevel5() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getLevel5().equals(another.getLevel5()))
					{
						retval = false;
						break;
					}
				}
			
				if (getLineIndicators() == null)
				{
					if (another.getLineIndicators() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getLineIndicators().equals(another.getLineIndicators()))
					{
						retval = false;
						break;
					}
				}
			
				if (getLineRefund() != another.getLineRefund())
				{
					retval = false;
					break;
				}
			
				// linkedItems, like discounts and taxes, is a Vector compared here but left out of
				// hashCode and toString. flattenLinesImpl also walks it.
				if (getLinkedItems() == null)
				{
					if (another.getLinkedItems() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getLinkedItems().equals(another.getLinkedItems()))
					{
						retval = false;
						break;
					}
				}
			
				if (getLocalNcuMedia() == null)
				{
					if (another.getLocalNcuMedia() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
					{
						retval = false;
						break;
					}
				}
			
				// The lottery flags compare as plain booleans; a default false on one side and an
				// explicit false on the other are equal.
				if (getLotteryItem() != another.getLotteryItem())
				{
					retval = false;
					break;
				}
			
				if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
				{
					retval = false;
					break;
				}
			
				if (getMeasure() != another.getMeasure())
				{
					retval = false;
					break;
				}
			
				if (getMerchandisingFormat() != another.getMerchandisingFormat())
				{
					retval = false;
					break;
				}
			
				if (getMobileTelephone() == null)
				{
					if (another.getMobileTelephone() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getMobileTelephone().equals(another.getMobileTelephone()))
					{
						retval = false;
						break;
					}
				}
			
				if (getNcuOrEuroValueDue() == null)
				{
					if (another.getNcuOrEuroValueDue() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
					{
						retval = false;
						break;
					}
				}
			
				if (getNonContributableValue() == null)
				{
					if (another.getNonContributableValue() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getNonContributableValue().equals(another.getNonContributableValue()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOrigTxnDetail() == null)
				{
					if (another.getOrigTxnDetail() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOriginalBarcode() == null)
				{
					if (another.getOriginalBarcode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOriginalBarcode().equals(another.getOriginalBarcode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOriginalCompanyCode() == null)
				{
					if (another.getOriginalCompanyCode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				{
					retval = false;
					break;
				}
			
				if (getOriginalQuantity() != another.getOriginalQuantity())
				{
					retval = false;
					break;
				}
			
				if (getOriginalStoreCode() == null)
				{
					if (another.getOriginalStoreCode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOriginalTillID() == null)
				{
					if (another.getOriginalTillID() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOriginalTillID().equals(another.getOriginalTillID()))
					{
						retval = false;
						break;
					}
				}
			
				if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				{
					retval = false;
					break;
				}
			
				if (getOverrideOperator() == null)
				{
					if (another.getOverrideOperator() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getOverrideOperator().equals(another.getOverrideOperator()))
					{
						retval = false;
						break;
					}
				}
			
				// parent, parentSale and parentTransaction are the references through which a
				// comparison can come back to this line. All three are compared here but left out
				// of hashCode and toString.
				if (getParent() == null)
				{
					if (another.getParent() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getParent().equals(another.getParent()))
					{
						retval = false;
						break;
					}
				}
			
				if (getParentSale() == null)
				{
					if (another.getParentSale() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getParentSale().equals(another.getParentSale()))
					{
						retval = false;
						break;
					}
				}
			
				if (getParentTransaction() == null)
				{
					if (another.getParentTransaction() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getParentTransaction().equals(another.getParentTransaction()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPlu() == null)
				{
					if (another.getPlu() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getPlu().equals(another.getPlu()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPosEngine() == null)
				{
					if (another.getPosEngine() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getPosEngine().equals(another.getPosEngine()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPreSaving() == null)
				{
					if (another.getPreSaving() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getPreSaving().equals(another.getPreSaving()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPriceDiscountable() == null)
				{
					if (another.getPriceDiscountable() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPriceOverridden() != another.getPriceOverridden())
				{
					retval = false;
					break;
				}
			
				if (getPriceOverriddenDown() != another.getPriceOverriddenDown())
				{
					retval = false;
					break;
				}
			
				if (getPriceSold() == null)
				{
					if (another.getPriceSold() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getPriceSold().equals(another.getPriceSold()))
					{
						retval = false;
						break;
					}
				}
			
				if (getPromotionPoints() != another.getPromotionPoints())
				{
					retval = false;
					break;
				}
			
				if (getQuantity() != another.getQuantity())
				{
					retval = false;
					break;
				}
			
				if (getQuantityRefunded() != another.getQuantityRefunded())
				{
					retval = false;
					break;
				}
			
				if (getReason() == null)
				{
					if (another.getReason() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getReason().equals(another.getReason()))
					{
						retval = false;
						break;
					}
				}
			
				// refundLine is compared here but is not mixed into hashCode or printed by
				// toString.
				if (getRefundLine() == null)
				{
					if (another.getRefundLine() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getRefundLine().equals(another.getRefundLine()))
					{
						retval = false;
						break;
					}
				}
			
				if (getResellable() != another.getResellable())
				{
					retval = false;
					break;
				}
			
				if (getSaleLineIndex() != another.getSaleLineIndex())
				{
					retval = false;
					break;
				}
			
				if (getSaving() == null)
				{
					if (another.getSaving() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSaving().equals(another.getSaving()))
					{
						retval = false;
						break;
					}
				}
			
				if (getScanned() != another.getScanned())
				{
					retval = false;
					break;
				}
			
				if (getSelfScanPrice() == null)
				{
					if (another.getSelfScanPrice() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSelfScanType() != another.getSelfScanType())
				{
					retval = false;
					break;
				}
			
				if (getSellPrice() == null)
				{
					if (another.getSellPrice() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSellPrice().equals(another.getSellPrice()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSellingCompany() == null)
				{
					if (another.getSellingCompany() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSellingCompany().equals(another.getSellingCompany()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSellingDepartmentCode() == null)
				{
					if (another.getSellingDepartmentCode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSellingStore() == null)
				{
					if (another.getSellingStore() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSellingStore().equals(another.getSellingStore()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSellingSubDepartmentCode() == null)
				{
					if (another.getSellingSubDepartmentCode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
					{
						retval = false;
						break;
					}
				}
			
				// Compares this class's own serialNumber field through the getter declared below.
				if (getSerialNumber() == null)
				{
					if (another.getSerialNumber() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSerialNumber().equals(another.getSerialNumber()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSizeCode() == null)
				{
					if (another.getSizeCode() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSizeCode().equals(another.getSizeCode()))
					{
						retval = false;
						break;
					}
				}
			
				if (getSku() == null)
				{
					if (another.getSku() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSku().equals(another.getSku()))
					{
						retval = false;
						break;
					}
				}
			
				if (getStockQuantity() != another.getStockQuantity())
				{
					retval = false;
					break;
				}
			
				if (getSystemPrice() == null)
				{
					if (another.getSystemPrice() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getSystemPrice().equals(another.getSystemPrice()))
					{
						retval = false;
						break;
					}
				}
			
				if (getTaxMethod() != another.getTaxMethod())
				{
					retval = false;
					break;
				}
			
				if (getTaxable() != another.getTaxable())
				{
					retval = false;
					break;
				}
			
				// taxes is a Vector walked last by flattenLinesImpl. Here it is compared element
				// by element.
				if (getTaxes() == null)
				{
					if (another.getTaxes() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getTaxes().equals(another.getTaxes()))
					{
						retval = false;
						break;
					}
				}
			
				if (getTenderRestrictions() == null)
				{
					if (another.getTenderRestrictions() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
					{
						retval = false;
						break;
					}
				}
			
				if (getTotalDiscountableValue() == null)
				{
					if (another.getTotalDiscountableValue() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
					{
						retval = false;
						break;
					}
				}
			
				if (getUseDiscount() != another.getUseDiscount())
				{
					retval = false;
					break;
				}
			
				if (getValcIDReason() == null)
				{
					if (another.getValcIDReason() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValcIDReason().equals(another.getValcIDReason()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValue() == null)
				{
					if (another.getValue() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValue().equals(another.getValue()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueDiscountable() == null)
				{
					if (another.getValueDiscountable() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueDiscountable().equals(another.getValueDiscountable()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueDiscountableForTax() == null)
				{
					if (another.getValueDiscountableForTax() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueDiscounts() == null)
				{
					if (another.getValueDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueDiscounts().equals(another.getValueDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueDiscountsApportioned() == null)
				{
					if (another.getValueDiscountsApportioned() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueExtendedAmountAllDiscounts() == null)
				{
					if (another.getValueExtendedAmountAllDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueFromScale() == null)
				{
					if (another.getValueFromScale() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueFromScale().equals(another.getValueFromScale()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueGross() == null)
				{
					if (another.getValueGross() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueGross().equals(another.getValueGross()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueLoyaltyDiscounts() == null)
				{
					if (another.getValueLoyaltyDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueNett() == null)
				{
					if (another.getValueNett() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueNett().equals(another.getValueNett()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueNoDiscounts() == null)
				{
					if (another.getValueNoDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValuePromotionalDiscounts() == null)
				{
					if (another.getValuePromotionalDiscounts() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueSavings() == null)
				{
					if (another.getValueSavings() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueSavings().equals(another.getValueSavings()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueStaffDisc() == null)
				{
					if (another.getValueStaffDisc() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueStaffDiscountable() == null)
				{
					if (another.getValueStaffDiscountable() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueTaxable() == null)
				{
					if (another.getValueTaxable() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueTaxable().equals(another.getValueTaxable()))
					{
						retval = false;
						break;
					}
				}
			
				if (getValueTaxes() == null)
				{
					if (another.getValueTaxes() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getValueTaxes().equals(another.getValueTaxes()))
					{
						retval = false;
						break;
					}
				}
			
				if (getVendData() == null)
				{
					if (another.getVendData() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getVendData().equals(another.getVendData()))
					{
						retval = false;
						break;
					}
				}
			
				if (getVended() != another.getVended())
				{
					retval = false;
					break;
				}
			
				if (getVendingDevice() == null)
				{
					if (another.getVendingDevice() != null)
					{
						retval = false;
						break;
					}
				}
				else
				{
					if (!getVendingDevice().equals(another.getVendingDevice()))
					{
						retval = false;
						break;
					}
				}
			
				if (getVoided() != another.getVoided())
				{
					retval = false;
					break;
				}
			}
			while (false);
			// Returned from inside try, so the finally clause still clears the guard before the
			// caller sees the result.
			return (retval);
		}
		finally
		{
			recursive = null;
		}

	}

	/**
	 * Combines per-property hashes with XOR and skips null object properties. Every property mixed
	 * in is also compared by equals, so lines that are equal under equals get the same hash,
	 * provided each property's own hashCode agrees with its equals. discounts, linkedItems,
	 * parent, parentSale, parentTransaction, refundLine and taxes are not mixed in, and unlike
	 * equals this method has no recursion guard.
	 */
	public int hashCode()
	{
		int _iRet = 0;

		// XOR is order-independent and cancels equal terms. Boolean.TRUE hashes to 1231, so if
		// adjustStock and applyToTotal are both true, 1231 ^ 1231 = 0 and the pair adds nothing.
		// Both false gives 1237 ^ 1237 = 0 as well.
		_iRet ^= new Boolean(getAdjustStock()).hashCode();
		_iRet ^= new Boolean(getApplyToTotal()).hashCode();
		_iRet ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Integer.hashCode is the value itself, so a barcodeUsage of 5 XORs in 5. Two int
		// properties both equal to 5 cancel each other.
		_iRet ^= new Integer(getBarcodeUsage()).hashCode();
		_iRet ^= new Integer(getBonusPoints()).hashCode();
		// A null object property contributes nothing, the same as an object whose hash is 0.
		// equals still tells the two cases apart.
		if (getCreationTimestamp() != null)
			_iRet ^= getCreationTimestamp().hashCode();
		if (getDescription() != null)
			_iRet ^= getDescription().hashCode();
		_iRet ^= new Boolean(getDiscountable()).hashCode();
		_iRet ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null)
			_iRet ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null)
			_iRet ^= getEodMarkdownDiscount().hashCode();
		_iRet ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode XORs the high and low 32 bits of the bit pattern. For example, 1.0 has
		// the bit pattern 0x3FF0000000000000 and hashes to 0x3FF00000, and 0.0 hashes to 0.
		_iRet ^= new Double(getFractionalQuantity()).hashCode();
		_iRet ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null)
			_iRet ^= getGiftReceiptBarcode().hashCode();
		_iRet ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		_iRet ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if (getLevel5() != null)
			_iRet ^= getLevel5().hashCode();
		if (getLineIndicators() != null)
			_iRet ^= getLineIndicators().hashCode();
		_iRet ^= new Boolean(getLineRefund()).hashCode();
		if (getLocalNcuMedia() != null)
			_iRet ^= getLocalNcuMedia().hashCode();
		_iRet ^= new Boolean(getLotteryItem()).hashCode();
		_iRet ^= new Boolean(getLotteryPayoutItem()).hashCode();
		_iRet ^= new Double(getMeasure()).hashCode();
		_iRet ^= new Integer(getMerchandisingFormat()).hashCode();
		if (getMobileTelephone() != null)
			_iRet ^= getMobileTelephone().hashCode();
		if (getNcuOrEuroValueDue() != null)
			_iRet ^= getNcuOrEuroValueDue().hashCode();
		if (getNonContributableValue() != null)
			_iRet ^= getNonContributableValue().hashCode();
		if (getOrigTxnDetail() != null)
			_iRet ^= getOrigTxnDetail().hashCode();
		if (getOriginalBarcode() != null)
			_iRet ^= getOriginalBarcode().hashCode();
		if (getOriginalCompanyCode() != null)
			_iRet ^= getOriginalCompanyCode().hashCode();
		// Short.hashCode is the short value itself, widened to int.
		_iRet ^= new Short(getOriginalDetailNumber()).hashCode();
		_iRet ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null)
			_iRet ^= getOriginalStoreCode().hashCode();
		if (getOriginalTillID() != null)
			_iRet ^= getOriginalTillID().hashCode();
		_iRet ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null)
			_iRet ^= getOverrideOperator().hashCode();
		if (getPlu() != null)
			_iRet ^= getPlu().hashCode();
		if (getPosEngine() != null)
			_iRet ^= getPosEngine().hashCode();
		if (getPreSaving() != null)
			_iRet ^= getPreSaving().hashCode();
		if (getPriceDiscountable() != null)
			_iRet ^= getPriceDiscountable().hashCode();
		_iRet ^= new Boolean(getPriceOverridden()).hashCode();
		_iRet ^= new Boolean(getPriceOverriddenDown()).hashCode();
		if (getPriceSold() != null)
			_iRet ^= getPriceSold().hashCode();
		_iRet ^= new Integer(getPromotionPoints()).hashCode();
		_iRet ^= new Integer(getQuantity()).hashCode();
		_iRet ^= new Integer(getQuantityRefunded()).hashCode();
		if (getReason() != null)
			_iRet ^= getReason().hashCode();
		_iRet ^= new Boolean(getResellable()).hashCode();
		_iRet ^= new Integer(getSaleLineIndex()).hashCode();
		if (getSaving() != null)
			_iRet ^= getSaving().hashCode();
		_iRet ^= new Boolean(getScanned()).hashCode();
		if (getSelfScanPrice() != null)
			_iRet ^= getSelfScanPrice().hashCode();
		_iRet ^= new Integer(getSelfScanType()).hashCode();
		if (getSellPrice() != null)
			_iRet ^= getSellPrice().hashCode();
		if (getSellingCompany() != null)
			_iRet ^= getSellingCompany().hashCode();
		if (getSellingDepartmentCode() != null)
			_iRet ^= getSellingDepartmentCode().hashCode();
		if (getSellingStore() != null)
			_iRet ^= getSellingStore().hashCode();
		if (getSellingSubDepartmentCode() != null)
			_iRet ^= getSellingSubDepartmentCode().hashCode();
		if (getSerialNumber() != null)
			_iRet ^= getSerialNumber().hashCode();
		if (getSizeCode() != null)
			_iRet ^= getSizeCode().hashCode();
		if (getSku() != null)
			_iRet ^= getSku().hashCode();
		_iRet ^= new Double(getStockQuantity()).hashCode();
		if (getSystemPrice() != null)
			_iRet ^= getSystemPrice().hashCode();
		_iRet ^= new Integer(getTaxMethod()).hashCode();
		_iRet ^= new Boolean(getTaxable()).hashCode();
		if (getTenderRestrictions() != null)
			_iRet ^= getTenderRestrictions().hashCode();
		if (getTotalDiscountableValue() != null)
			_iRet ^= getTotalDiscountableValue().hashCode();
		_iRet ^= new Boolean(getUseDiscount()).hashCode();
		if (getValcIDReason() != null)
			_iRet ^= getValcIDReason().hashCode();
		if (getValue() != null)
			_iRet ^= getValue().hashCode();
		if (getValueDiscountable() != null)
			_iRet ^= getValueDiscountable().hashCode();
		if (getValueDiscountableForTax() != null)
			_iRet ^= getValueDiscountableForTax().hashCode();
		if (getValueDiscounts() != null)
			_iRet ^= getValueDiscounts().hashCode();
		if (getValueDiscountsApportioned() != null)
			_iRet ^= getValueDiscountsApportioned().hashCode();
		if (getValueExtendedAmountAllDiscounts() != null)
			_iRet ^= getValueExtendedAmountAllDiscounts().hashCode();
		if (getValueFromScale() != null)
			_iRet ^= getValueFromScale().hashCode();
		if (getValueGross() != null)
			_iRet ^= getValueGross().hashCode();
		if (getValueLoyaltyDiscounts() != null)
			_iRet ^= getValueLoyaltyDiscounts().hashCode();
		if (getValueNett() != null)
			_iRet ^= getValueNett().hashCode();
		if (getValueNoDiscounts() != null)
			_iRet ^= getValueNoDiscounts().hashCode();
		if (getValuePromotionalDiscounts() != null)
			_iRet ^= getValuePromotionalDiscounts().hashCode();
		if (getValueSavings() != null)
			_iRet ^= getValueSavings().hashCode();
		if (getValueStaffDisc() != null)
			_iRet ^= getValueStaffDisc().hashCode();
		if (getValueStaffDiscountable() != null)
			_iRet ^= getValueStaffDiscountable().hashCode();
		if (getValueTaxable() != null)
			_iRet ^= getValueTaxable().hashCode();
		if (getValueTaxes() != null)
			_iRet ^= getValueTaxes().hashCode();
		if (getVendData() != null)
			_iRet ^= getVendData().hashCode();
		// vended is an int, so its value is XORed in directly.
		_iRet ^= new Integer(getVended()).hashCode();
		if (getVendingDevice() != null)
			_iRet ^= getVendingDevice().hashCode();
		_iRet ^= new Boolean(getVoided()).hashCode();

		return (_iRet);
	}

	/**
	 * Looks up a property by name and returns primitives as new wrapper objects. A dotted name is
	 * resolved one segment at a time: the part before the first dot is looked up here, and if that
	 * yields an IData, the rest of the path is handed to it. Plain names not matched below, and
	 * dotted paths whose first segment is null or not IData, go to the superclass with the full
	 * name.
	 */
	public Object getValue(String name)
	{
		// A null name throws NullPointerException here, before any lookup.
		int _iDotIdx = name.indexOf('.');
		if (_iDotIdx >= 0)
		{
			// Example: "endData.store.companyCode" first looks up "endData" through this same
			// method. If that is an IData, it is asked for "store.companyCode", which splits again
			// at its own first dot.
			Object _oValue = getValue(name.substring(0, _iDotIdx));
			// If the first segment is null or not IData, instanceof fails and the original dotted
			// name falls through to super.getValue unchanged.
			if (_oValue instanceof IData)
				return (((IData)_oValue).getValue(name.substring(_iDotIdx + 1)));
		}
		else
		{
			// Each plain name maps to the getter of the same property. Booleans, ints, doubles and
			// the short come back as newly created wrappers, so callers must compare them with
			// equals, not ==.
			if (name.equals("adjustStock"))
				return (new Boolean(getAdjustStock()));
			if (name.equals("applyToTotal"))
				return (new Boolean(getApplyToTotal()));
			if (name.equals("applyToTransactionTotal"))
				return (new Boolean(getApplyToTransactionTotal()));
			if (name.equals("barcodeUsage"))
				return (new Integer(getBarcodeUsage()));
			if (name.equals("bonusPoints"))
				return (new Integer(getBonusPoints()));
			if (name.equals("creationTimestamp"))
				return (getCreationTimestamp());
			if (name.equals("description"))
				return (getDescription());
			if (name.equals("discountable"))
				return (new Boolean(getDiscountable()));
			if (name.equals("discounts"))
				return (getDiscounts());
			if (name.equals("earnPoints"))
				return (new Integer(getEarnPoints()));
			if (name.equals("endData"))
				return (getEndData());
			if (name.equals("eodMarkdownDiscount"))
				return (getEodMarkdownDiscount());
			if (name.equals("excludedFromPromotions"))
				return (new Boolean(getExcludedFromPromotions()));
			if (name.equals("fractionalQuantity"))
				return (new Double(getFractionalQuantity()));
			if (name.equals("giftReceipt"))
				return (new Boolean(getGiftReceipt()));
			if (name.equals("giftReceiptBarcode"))
				return (getGiftReceiptBarcode());
			if (name.equals("giftReceiptPrinted"))
				return (new Boolean(getGiftReceiptPrinted()));
			if (name.equals("hasRefundedTaxes"))
				return (new Boolean(getHasRefundedTaxes()));
			if (name.equals("level5"))
				return (getLevel5());
			if (name.equals("lineIndicators"))
				return (getLineIndicators());
			if (name.equals("lineRefund"))
				return (new Boolean(getLineRefund()));
			if (name.equals("linkedItems"))
				return (getLinkedItems());
			if (name.equals("localNcuMedia"))
				return (getLocalNcuMedia());
			if (name.equals("lotteryItem"))
				return (new Boolean(getLotteryItem()));
			if (name.equals("lotteryPayoutItem"))
				return (new Boolean(getLotteryPayoutItem()));
			if (name.equals("measure"))
				return (new Double(getMeasure()));
			if (name.equals("merchandisingFormat"))
				return (new Integer(getMerchandisingFormat()));
			if (name.equals("mobileTelephone"))
				return (getMobileTelephone());
			if (name.equals("ncuOrEuroValueDue"))
				return (getNcuOrEuroValueDue());
			if (name.equals("nonContributableValue"))
				return (getNonContributableValue());
			if (name.equals("origTxnDetail"))
				return (getOrigTxnDetail());
			if (name.equals("originalBarcode"))
				return (getOriginalBarcode());
			if (name.equals("originalCompanyCode"))
				return (getOriginalCompanyCode());
			if (name.equals("originalDetailNumber"))
				return (new Short(getOriginalDetailNumber()));
			if (name.equals("originalQuantity"))
				return (new Integer(getOriginalQuantity()));
			if (name.equals("originalStoreCode"))
				return (getOriginalStoreCode());
			if (name.equals("originalTillID"))
				return (getOriginalTillID());
			if (name.equals("originalTransactionNumber"))
				return (new Integer(getOriginalTransactionNumber()));
			if (name.equals("overrideOperator"))
				return (getOverrideOperator());
			// parent, parentSale and parentTransaction are reachable by name here even though
			// hashCode and toString leave them out.
			if (name.equals("parent"))
				return (getParent());
			if (name.equals("parentSale"))
				return (getParentSale());
			if (name.equals("parentTransaction"))
				return (getParentTransaction());
			if (name.equals("plu"))
				return (getPlu());
			if (name.equals("posEngine"))
				return (getPosEngine());
			if (name.equals("preSaving"))
				return (getPreSaving());
			if (name.equals("priceDiscountable"))
				return (getPriceDiscountable());
			if (name.equals("priceOverridden"))
				return (new Boolean(getPriceOverridden()));
			if (name.equals("priceOverriddenDown"))
				return (new Boolean(getPriceOverriddenDown()));
			if (name.equals("priceSold"))
				return (getPriceSold());
			if (name.equals("promotionPoints"))
				return (new Integer(getPromotionPoints()));
			if (name.equals("quantity"))
				return (new Integer(getQuantity()));
			if (name.equals("quantityRefunded"))
				return (new Integer(getQuantityRefunded()));
			if (name.equals("reason"))
				return (getReason());
			if (name.equals("refundLine"))
				return (getRefundLine());
			if (name.equals("resellable"))
				return (new Boolean(getResellable()));
			if (name.equals("saleLineIndex"))
				return (new Integer(getSaleLineIndex()));
			if (name.equals("saving"))
				return (getSaving());
			if (name.equals("scanned"))
				return (new Boolean(getScanned()));
			if (name.equals("selfScanPrice"))
				return (getSelfScanPrice());
			if (name.equals("selfScanType"))
				return (new Integer(getSelfScanType()));
			if (name.equals("sellPrice"))
				return (getSellPrice());
			if (name.equals("sellingCompany"))
				return (getSellingCompany());
			if (name.equals("sellingDepartmentCode"))
				return (getSellingDepartmentCode());
			if (name.equals("sellingStore"))
				return (getSellingStore());
			if (name.equals("sellingSubDepartmentCode"))
				return (getSellingSubDepartmentCode());
			// Answers from this class's own serialNumber field through the getter declared below.
			if (name.equals("serialNumber"))
				return (getSerialNumber());
			if (name.equals("sizeCode"))
				return (getSizeCode());
			if (name.equals("sku"))
				return (getSku());
			if (name.equals("stockQuantity"))
				return (new Double(getStockQuantity()));
			if (name.equals("systemPrice"))
				return (getSystemPrice());
			if (name.equals("taxMethod"))
				return (new Integer(getTaxMethod()));
			if (name.equals("taxable"))
				return (new Boolean(getTaxable()));
			if (name.equals("taxes"))
				return (getTaxes());
			if (name.equals("tenderRestrictions"))
				return (getTenderRestrictions());
			if (name.equals("totalDiscountableValue"))
				return (getTotalDiscountableValue());
			if (name.equals("useDiscount"))
				return (new Boolean(getUseDiscount()));
			if (name.equals("valcIDReason"))
				return (getValcIDReason());
			// "value" maps to the no-argument getValue getter, not to this string overload.
			if (name.equals("value"))
				return (getValue());
			if (name.equals("valueDiscountable"))
				return (getValueDiscountable());
			if (name.equals("valueDiscountableForTax"))
				return (getValueDiscountableForTax());
			if (name.equals("valueDiscounts"))
				return (getValueDiscounts());
			if (name.equals("valueDiscountsApportioned"))
				return (getValueDiscountsApportioned());
			if (name.equals("valueExtendedAmountAllDiscounts"))
				return (getValueExtendedAmountAllDiscounts());
			if (name.equals("valueFromScale"))
				return (getValueFromScale());
			if (name.equals("valueGross"))
				return (getValueGross());
			if (name.equals("valueLoyaltyDiscounts"))
				return (getValueLoyaltyDiscounts());
			if (name.equals("valueNett"))
				return (getValueNett());
			if (name.equals("valueNoDiscounts"))
				return (getValueNoDiscounts());
			if (name.equals("valuePromotionalDiscounts"))
				return (getValuePromotionalDiscounts());
			if (name.equals("valueSavings"))
				return (getValueSavings());
			if (name.equals("valueStaffDisc"))
				return (getValueStaffDisc());
			if (name.equals("valueStaffDiscountable"))
				return (getValueStaffDiscountable());
			if (name.equals("valueTaxable"))
				return (getValueTaxable());
			if (name.equals("valueTaxes"))
				return (getValueTaxes());
			if (name.equals("vendData"))
				return (getVendData());
			if (name.equals("vended"))
				return (new Integer(getVended()));
			if (name.equals("vendingDevice"))
				return (getVendingDevice());
			if (name.equals("voided"))
				return (new Boolean(getVoided()));
		}
		// Reached for unknown names and for dotted paths that could not be resolved here. What the
		// superclass returns for those follows its own rules.
		return (super.getValue(name));
	}

	/**
	 * Appends this line's posting records to posts in three passes: child lines that post before
	 * the header, then this line's own TxnDetailData, then the other child lines. Example: with
	 * discounts [d1 before, d2 after] and taxes [t1 after], the flatten calls run in the order d1,
	 * this detail, d2, t1. header must be non-null, because flattenImpl reads it directly.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		// A child line is flattened in exactly one of the two passes, as long as its
		// getPostBeforeHeader answer stays the same between them.
		flattenLinesImpl(posts, header, root, true);
		// Runs between the two child passes, so the detail record lands in posts after the
		// before-header children and ahead of the rest.
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one TxnDetailData for this line. Its keys come from the transaction header through
	 * dotted getValue paths and from endData. addToPosts takes the keyed record and returns the
	 * instance that receives every later field. Missing related objects are turned into null, 0 or
	 * ScaledNumber.ZERO rather than exceptions.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnDetailData _dTxnDetail = new TxnDetailData();

		// Each String cast throws ClassCastException if the header returns another type for that
		// path. A missing value yields null.
		_dTxnDetail.companyCode = (String)(header.getValue("endData.store.companyCode"));
		// Without endData, the detail number, level and parent number all default to 0.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)(header.getValue("endData.store.storeCode"));
		_dTxnDetail.tillNumber = (String)(header.getValue("endData.till.tillNumber"));
		// FlattenHelper.unwrapInteger turns the header's boxed transaction number into the int
		// field.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes the header's action, so the line is posted with the same action as its
		// transaction.
		_dTxnDetail._action = (header.action());
		// Opaque data is cleared explicitly before the record is handed to addToPosts.
		_dTxnDetail._opaqueData = null;
		// The key fields and action must be set before this call, because addToPosts receives the
		// record in that state. The variable is reassigned to the returned reference, and all
		// remaining fields are written to that object.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
		// Values reached through sku, level5, overrideOperator, plu and reason are each guarded,
		// so a missing object gives null or 0 instead of a NullPointerException.
		_dTxnDetail.billOfMaterialsReference = (getSku() == null ? null : getSku().getBillOfMaterialsReference());
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemScanned = getScanned();
		// Always false for records written by this class.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		// level5ID takes the selling department code, the same value written to
		// sellingDepartmentCode further down.
		_dTxnDetail.level5ID = getSellingDepartmentCode();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code comes from the header, not from this line. Only the manager code above
		// comes from the line's override operator.
		_dTxnDetail.operatorOperatorCode = (String)(header.getValue("endData.operator.operatorCode"));
		_dTxnDetail.origBarcode = getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		_dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
		// Absent monetary values become ScaledNumber.ZERO, so priceDiscountable, priceSold,
		// systemPrice, valueLine and valueLineAllDiscounts are never null in the record.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// Both reason and its reason type are checked. A reason without a type still fills
		// reasonReasonCode on the next line while this field stays null.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The sale date is the line's own creation timestamp, not a value from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The sales person code needs both endData and its sales person; if either is missing, the
		// code is null.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode());
		// Unlike the prices around it, a missing self-scan price stays null rather than becoming
		// zero.
		_dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		// sizeCode is read from the PLU, not from this line's own getSizeCode value.
		_dTxnDetail.sizeCode = (getPlu() == null ? null : getPlu().getSizeCode());
		_dTxnDetail.skuCode = (getSku() == null ? null : getSku().getSkuCode());
		_dTxnDetail.skuOwner = (getSku() == null ? null : getSku().getOwner());
		// skuOwnerType falls back to 0 without a sku, while the other sku-derived fields fall back
		// to null.
		_dTxnDetail.skuOwnerType = (getSku() == null ? 0 : getSku().getOwnerType());
		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// Every record written by this class carries line type 44.
		_dTxnDetail.transLineTypeTransLineType = (int)44;
		_dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode());
		_dTxnDetail.valcIDReason = getValcIDReason();
		// valueLine comes from the no-argument getValue getter, and valueLineAllDiscounts from the
		// extended amount after all discounts.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Flattens the discount, linked-item and tax lines in that group order, and in Vector order
	 * within each group, keeping only those whose getPostBeforeHeader equals before. A null list
	 * is skipped. Every element must be an ITransLine, or the cast throws ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		Vector _lLines = getDiscounts();
		if (_lLines != null)
		{
			for (Enumeration enumeration = _lLines.elements(); enumeration.hasMoreElements();)
			{
				// Each child receives the same posts, header and root, so its records are appended
				// to the same Vector this line writes to.
				ITransLine t = (ITransLine)enumeration.nextElement();
				// The equality test against before splits the children between the two passes in
				// flatten.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}

		}
		// In each pass, linked items are posted after discounts and before taxes.
		_lLines = getLinkedItems();
		if (_lLines != null)
		{
			for (Enumeration enumeration = _lLines.elements(); enumeration.hasMoreElements();)
			{
				ITransLine t = (ITransLine)enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}

		}
		// Taxes go last within each pass, so in the after-header pass they follow this line's
		// detail record and its discounts and linked items.
		_lLines = getTaxes();
		if (_lLines != null)
		{
			for (Enumeration enumeration = _lLines.elements(); enumeration.hasMoreElements();)
			{
				ITransLine t = (ITransLine)enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}

		}
	}

	/**
	 * Returns the value of barcodeUsage property.
	 */
	public int getBarcodeUsage()
	{
		return (barcodeUsage);
	}

	/**
	 * Sets the value of barcodeUsage property.
	 */
	public void setBarcodeUsage(int value)
	{
		// Stores the new value first, then fires only on a real change and only when listeners
		// exist, which also avoids creating wrappers when nobody listens. Listeners therefore find
		// the new value already in place.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		if (_oldValue != value)
		{
			// The old and new values are boxed only once both the change test and the listener
			// test have passed.
			if (hasListeners())
				firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	/**
	 * Returns the value of lotteryItem property.
	 */
	public boolean getLotteryItem()
	{
		return (lotteryItem);
	}

	/**
	 * Sets the value of lotteryItem property.
	 */
	public void setLotteryItem(boolean value)
	{
		// Follows the same store-then-notify rule as setBarcodeUsage: no event when the flag is
		// unchanged or nobody listens.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if (_oldValue != value)
		{
			if (hasListeners())
				firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 * Returns the value of lotteryPayoutItem property.
	 */
	public boolean getLotteryPayoutItem()
	{
		return (lotteryPayoutItem);
	}

	/**
	 * Sets the value of lotteryPayoutItem property.
	 */
	public void setLotteryPayoutItem(boolean value)
	{
		// Follows the same rule as setLotteryItem for the payout flag.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if (_oldValue != value)
		{
			if (hasListeners())
				firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 * Returns the value of serialNumber property.
	 */
	public String getSerialNumber()
	{
		return (serialNumber);
	}

	/**
	 * Sets the value of serialNumber property.
	 */
	public void setSerialNumber(String value)
	{
		// Unlike the primitive setters, this one makes no old-versus-new check. An event is sent
		// whenever listeners exist, and any filtering of equal values is left to
		// firePropertyChange.
		String _oldValue = serialNumber;
		serialNumber = value;
		if (hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);
	}

	/**
	 * Builds a string of the form VendedItemPlu:name=value:name=value..., with one pair per
	 * property in the same order as equals, minus discounts, linkedItems, parent, parentSale,
	 * parentTransaction, refundLine and taxes. Null values print as "null", so the string may
	 * begin VendedItemPlu:adjustStock=false:applyToTotal=true:creationTimestamp=null.
	 */
	public String toString()
	{
		StringBuffer _sb = new StringBuffer();

		// Object values go through StringBuffer.append(Object), so each prints through its own
		// toString, and nested objects such as endData or plu can make the result long.
		_sb.append("VendedItemPlu").append(":").
			append("adjustStock").append("=").append(getAdjustStock()).append(":").
			append("applyToTotal").append("=").append(getApplyToTotal()).append(":").
			append("applyToTransactionTotal").append("=").append(getApplyToTransactionTotal()).append(":").
			append("barcodeUsage").append("=").append(getBarcodeUsage()).append(":").
			append("bonusPoints").append("=").append(getBonusPoints()).append(":").
			append("creationTimestamp").append("=").append(getCreationTimestamp()).append(":").
			append("description").append("=").append(getDescription()).append(":").
			append("discountable").append("=").append(getDiscountable()).append(":").
			append("earnPoints").append("=").append(getEarnPoints()).append(":").
			append("endData").append("=").append(getEndData()).append(":").
			append("eodMarkdownDiscount").append("=").append(getEodMarkdownDiscount()).append(":").
			append("excludedFromPromotions").append("=").append(getExcludedFromPromotions()).append(":").
			append("fractionalQuantity").append("=").append(getFractionalQuantity()).append(":").
			append("giftReceipt").append("=").append(getGiftReceipt()).append(":").
			append("giftReceiptBarcode").append("=").append(getGiftReceiptBarcode()).append(":").
			append("giftReceiptPrinted").append("=").append(getGiftReceiptPrinted()).append(":").
			append("hasRefundedTaxes").append("=").append(getHasRefundedTaxes()).append(":").
			append("level5").append("=").append(getLevel5()).append(":").
			append("lineIndicators").append("=").append(getLineIndicators()).append(":").
			append("lineRefund").append("=").append(getLineRefund()).append(":").
			append("localNcuMedia").append("=").append(getLocalNcuMedia()).append(":").
			append("lotteryItem").append("=").append(getLotteryItem()).append(":").
			append("lotteryPayoutItem").append("=").append(getLotteryPayoutItem()).append(":").
			append("measure").append("=").append(getMeasure()).append(":").
			append("merchandisingFormat").append("=").append(getMerchandisingFormat()).append(":").
			append("mobileTelephone").append("=").append(getMobileTelephone()).append(":").
			append("ncuOrEuroValueDue").append("=").append(getNcuOrEuroValueDue()).append(":").
			append("nonContributableValue").append("=").append(getNonContributableValue()).append(":").
			append("origTxnDetail").append("=").append(getOrigTxnDetail()).append(":").
			append("originalBarcode").append("=").append(getOriginalBarcode()).append(":").
			append("originalCompanyCode").append("=").append(getOriginalCompanyCode()).append(":").
			append("originalDetailNumber").append("=").append(getOriginalDetailNumber()).append(":").
			append("originalQuantity").append("=").append(getOriginalQuantity()).append(":").
			append("originalStoreCode").append("=").append(getOriginalStoreCode()).append(":").
			append("originalTillID").append("=").append(getOriginalTillID()).append(":").
			append("originalTransactionNumber").append("=").append(getOriginalTransactionNumber()).append(":").
			append("overrideOperator").append("=").append(getOverrideOperator()).append(":").
			append("plu").append("=").append(getPlu()).append(":").
			append("posEngine").append("=").append(getPosEngine()).append(":").
			append("preSaving").append("=").append(getPreSaving()).append(":").
			append("priceDiscountable").append("=").append(getPriceDiscountable()).append(":").
			append("priceOverridden").append("=").append(getPriceOverridden()).append(":").
			append("priceOverriddenDown").append("=").append(getPriceOverriddenDown()).append(":").
			append("priceSold").append("=").append(getPriceSold()).append(":").
			append("promotionPoints").append("=").append(getPromotionPoints()).append(":").
			append("quantity").append("=").append(getQuantity()).append(":").
			append("quantityRefunded").append("=").append(getQuantityRefunded()).append(":").
			append("reason").append("=").append(getReason()).append(":").
			append("resellable").append("=").append(getResellable()).append(":").
			append("saleLineIndex").append("=").append(getSaleLineIndex()).append(":").
			append("saving").append("=").append(getSaving()).append(":").
			append("scanned").append("=").append(getScanned()).append(":").
			append("selfScanPrice").append("=").append(getSelfScanPrice()).append(":").
			append("selfScanType").append("=").append(getSelfScanType()).append(":").
			append("sellPrice").append("=").append(getSellPrice()).append(":").
			append("sellingCompany").append("=").append(getSellingCompany()).append(":").
			append("sellingDepartmentCode").append("=").append(getSellingDepartmentCode()).append(":").
			append("sellingStore").append("=").append(getSellingStore()).append(":").
			append("sellingSubDepartmentCode").append("=").append(getSellingSubDepartmentCode()).append(":").
			append("serialNumber").append("=").append(getSerialNumber()).append(":").
			append("sizeCode").append("=").append(getSizeCode()).append(":").
			append("sku").append("=").append(getSku()).append(":").
			append("stockQuantity").append("=").append(getStockQuantity()).append(":").
			append("systemPrice").append("=").append(getSystemPrice()).append(":").
			append("taxMethod").append("=").append(getTaxMethod()).append(":").
			append("taxable").append("=").append(getTaxable()).append(":").
			append("tenderRestrictions").append("=").append(getTenderRestrictions()).append(":").
			append("totalDiscountableValue").append("=").append(getTotalDiscountableValue()).append(":").
			append("useDiscount").append("=").append(getUseDiscount()).append(":").
			append("valcIDReason").append("=").append(getValcIDReason()).append(":").
			append("value").append("=").append(getValue()).append(":").
			append("valueDiscountable").append("=").append(getValueDiscountable()).append(":").
			append("valueDiscountableForTax").append("=").append(getValueDiscountableForTax()).append(":").
			append("valueDiscounts").append("=").append(getValueDiscounts()).append(":").
			append("valueDiscountsApportioned").append("=").append(getValueDiscountsApportioned()).append(":").
			append("valueExtendedAmountAllDiscounts").append("=").append(getValueExtendedAmountAllDiscounts()).append(":").
			append("valueFromScale").append("=").append(getValueFromScale()).append(":").
			append("valueGross").append("=").append(getValueGross()).append(":").
			append("valueLoyaltyDiscounts").append("=").append(getValueLoyaltyDiscounts()).append(":").
			append("valueNett").append("=").append(getValueNett()).append(":").
			append("valueNoDiscounts").append("=").append(getValueNoDiscounts()).append(":").
			append("valuePromotionalDiscounts").append("=").append(getValuePromotionalDiscounts()).append(":").
			append("valueSavings").append("=").append(getValueSavings()).append(":").
			append("valueStaffDisc").append("=").append(getValueStaffDisc()).append(":").
			append("valueStaffDiscountable").append("=").append(getValueStaffDiscountable()).append(":").
			append("valueTaxable").append("=").append(getValueTaxable()).append(":").
			append("valueTaxes").append("=").append(getValueTaxes()).append(":").
			append("vendData").append("=").append(getVendData()).append(":").
			append("vended").append("=").append(getVended()).append(":").
			append("vendingDevice").append("=").append(getVendingDevice()).append(":").
			append("voided").append("=").append(getVoided());

		// The last pair, voided, has no trailing colon.
		return (_sb.toString());
	}

}
