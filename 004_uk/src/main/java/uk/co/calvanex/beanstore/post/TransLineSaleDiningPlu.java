/*
 * A dining sale line that adds value equality, hashing, a lookup of properties by name and posting
 * into flat detail records on top of its superclass, plus five properties of its own. equals walks
 * nearly every getter and keeps the object under comparison in a field, so a comparison that loops
 * back through parent or child lines ends instead of recursing without end. hashCode XORs a subset
 * of the getters that equals compares. getValue(String) resolves dotted paths by looking up the
 * first segment here and passing the rest to the IData it returns, and hands anything it does not
 * match to the superclass. flatten appends records to the posts vector in a fixed order: child
 * discount, linked-item and tax lines flagged to post before the header, then this line's own
 * TxnDetailData, then the remaining child lines.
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
 * The superclass has the same simple name, so it is written with its full tranbase package.
 * ITransLine supplies the flatten and getPostBeforeHeader contract used on this line and on its
 * child lines in flattenLinesImpl.
 */
public class TransLineSaleDiningPlu extends uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu implements ITransLine, ICloneable {
	
//==================================================================
//  Class Version Details
//==================================================================

	private static final long serialVersionUID = 2;

//==================================================================
//  Local Member Variables
//==================================================================

	protected int     			barcodeUsage	= 0;
	/**
	 * False until setLotteryItem changes it. It takes part in equals, hashCode, toString and
	 * getValue("lotteryItem"), but flattenImpl does not copy it into the detail record.
	 */
	protected boolean 			lotteryItem		= false;
	/**
	 * Defaults to false and is handled like lotteryItem: compared, hashed and readable by name,
	 * but not posted by flattenImpl.
	 */
	protected boolean 			lotteryPayoutItem=false;
	/**
	 * Stays null until setSerialNumber runs. The constructors that take a serial number pass it to
	 * the superclass, and this class's code does not assign this field from them. flattenImpl
	 * copies getSerialNumber() into the record as it is, null included.
	 */
	protected String  			serialNumber	= null;
	/**
	 * Defaults to false. It counts in equals, hashCode and toString, but flattenImpl posts nothing
	 * from it.
	 */
	protected boolean 			totalled		= false;
	
	// Recursive test variable
	private Object recursive;

//==================================================================
//  Constructors
//==================================================================

	public TransLineSaleDiningPlu() throws PosException
	{
		// The five local fields keep their declared defaults (0, false, false, null, false). Any
		// PosException comes from the superclass constructor.
		super();
	}

	public TransLineSaleDiningPlu(
			final String description, final ICurrency currency, final int quantity, final IPlu plu, final boolean discountable, final boolean resellable
	) throws PosException
	{
		// All arguments go to the superclass unchanged, and the local fields stay at their
		// defaults.
		super(description, currency, quantity, plu, discountable, resellable);
	}

	public TransLineSaleDiningPlu(
			final String description, final ICurrency currency, final int quantity, final IPlu plu, final boolean discountable, final boolean resellable, final String serialNumber
	) throws PosException
	{
		// The serial number goes to the superclass constructor. Nothing in this body assigns the
		// serialNumber field declared here.
		super(description, currency, quantity, plu, discountable, resellable, serialNumber);
	}

	public TransLineSaleDiningPlu(
			final int quantity, final IPlu plu, final boolean discountable, final boolean resellable
	) throws PosException
	{
		// No description or currency is passed, so the superclass decides how those start out.
		super(quantity, plu, discountable, resellable);
	}

	public TransLineSaleDiningPlu(
			final ICurrency currency, final int quantity, final IPlu plu, final boolean discountable, final boolean resellable
	) throws PosException
	{
		// Same as the description-and-currency form, minus the description.
		super(currency, quantity, plu, discountable, resellable);
	}

	public TransLineSaleDiningPlu(
			final ICurrency currency, final int quantity, final IPlu plu, final boolean discountable, final boolean resellable, final String serialNumber
	) throws PosException
	{
		// As with the other serial-number constructor, the value goes only to the superclass call.
		super(currency, quantity, plu, discountable, resellable, serialNumber);
	}

	public TransLineSaleDiningPlu(
			final ICurrency currency, final ICurrency valueCurrency, final int quantity, final IPlu plu, final boolean discountable, final boolean resellable
	) throws PosException
	{
		// Both currencies have the type ICurrency, so swapping currency and valueCurrency at a
		// call site still compiles. They reach the superclass in the order written here.
		super(currency, valueCurrency, quantity, plu, discountable, resellable);
	}

//==================================================================
//  Object level methods
//==================================================================

	public Object clone()
	{
		// Returns whatever the superclass clone produces. This class adds no copying of
		// barcodeUsage, lotteryItem, lotteryPayoutItem, serialNumber or totalled.
		return super.clone();
	}

	public boolean equals(Object obj)
	{
		// Identity means equal without checking any field.
		if(obj == this)
			return true;
		// instanceof is false for null, so equals(null) returns false here, before the guard is
		// touched.
		if(obj instanceof TransLineSaleDiningPlu == false)
			return false;
		// Cycle guard. If comparing a field such as the parent or a linked item leads back to
		// comparing this line with the same obj, this returns true and leaves the verdict to the
		// outer comparison that is still in progress.
		if(obj == recursive)
			return true;

		// The guard is set before any field comparison, because the nested calls it protects
		// against start inside those comparisons.
		recursive = obj;
		// The finally block clears the guard on every return and on any exception. Without it, a
		// later unrelated equals call with the same object would return true at once.
		try {
			// The cast cannot fail because the instanceof test above has passed.
			TransLineSaleDiningPlu another = (TransLineSaleDiningPlu)obj;
			// Each check returns false at the first mismatch. Primitive getters are compared with
			// != and object getters with the null-safe pattern below.
			if (getAdjustStock() != another.getAdjustStock())
				return false;
			if (getApplyToTotal() != another.getApplyToTotal())
				return false;
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;
			if (getBarcodeUsage() != another.getBarcodeUsage())
				return false;
			if (getBonusPoints() != another.getBonusPoints())
				return false;
			// Null-safe pattern used for every object getter: both null counts as equal, only one
			// null as unequal, otherwise the value's own equals decides.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			} else {
				if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
					return false;
			}
			if (getDescription() == null) {
				if (another.getDescription() != null)
					return false;
			} else {
				if (!getDescription().equals(another.getDescription()))
					return false;
			}
			if (getDestinationID() == null) {
				if (another.getDestinationID() != null)
					return false;
			} else {
				if (!getDestinationID().equals(another.getDestinationID()))
					return false;
			}
			if (getDiningLineInfo() == null) {
				if (another.getDiningLineInfo() != null)
					return false;
			} else {
				if (!getDiningLineInfo().equals(another.getDiningLineInfo()))
					return false;
			}
			if (getDiscountable() != another.getDiscountable())
				return false;
			// getDiscounts returns a Vector, and Vector.equals compares elements pairwise in
			// order. The same discounts held in a different order make two lines unequal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return false;
			} else {
				if (!getDiscounts().equals(another.getDiscounts()))
					return false;
			}
			if (getEarnPoints() != another.getEarnPoints())
				return false;
			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			} else {
				if (!getEndData().equals(another.getEndData()))
					return false;
			}
			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null)
					return false;
			} else {
				if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
					return false;
			}
			if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;
			// Double getters are compared with != on the numbers, with no tolerance.
			if (getFractionalQuantity() != another.getFractionalQuantity())
				return false;
			if (getGiftReceipt() != another.getGiftReceipt())
				return false;
			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null)
					return false;
			} else {
				if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
					return false;
			}
			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;
			if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;
			if (getLevel5() == null) {
				if (another.getLevel5() != null)
					return false;
			} else {
				if (!getLevel5().equals(another.getLevel5()))
					return false;
			}
			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null)
					return false;
			} else {
				if (!getLineIndicators().equals(another.getLineIndicators()))
					return false;
			}
			if (getLineRefund() != another.getLineRefund())
				return false;
			// Linked items are compared element by element in order. Their own equals may reach
			// back to this line, which is the case the guard handles.
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return false;
			} else {
				if (!getLinkedItems().equals(another.getLinkedItems()))
					return false;
			}
			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null)
					return false;
			} else {
				if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
					return false;
			}
			// The lottery flags come from this class's own fields via their getters.
			if (getLotteryItem() != another.getLotteryItem())
				return false;
			if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return false;
			if (getMeasure() != another.getMeasure())
				return false;
			if (getMerchandisingFormat() != another.getMerchandisingFormat())
				return false;
			if (getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null)
					return false;
			} else {
				if (!getMobileTelephone().equals(another.getMobileTelephone()))
					return false;
			}
			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null)
					return false;
			} else {
				if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
					return false;
			}
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return false;
			} else {
				if (!getNonContributableValue().equals(another.getNonContributableValue()))
					return false;
			}
			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null)
					return false;
			} else {
				if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
					return false;
			}
			if (getOriginalBarcode() == null) {
				if (another.getOriginalBarcode() != null)
					return false;
			} else {
				if (!getOriginalBarcode().equals(another.getOriginalBarcode()))
					return false;
			}
			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null)
					return false;
			} else {
				if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
					return false;
			}
			if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;
			if (getOriginalQuantity() != another.getOriginalQuantity())
				return false;
			if (getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null)
					return false;
			} else {
				if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
					return false;
			}
			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null)
					return false;
			} else {
				if (!getOriginalTillID().equals(another.getOriginalTillID()))
					return false;
			}
			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return false;
			} else {
				if (!getOverrideOperator().equals(another.getOverrideOperator()))
					return false;
			}
			if (getPaidFor() != another.getPaidFor())
				return false;
			// A parent's equals may compare its child lines, which can lead back here. The
			// recursive field makes the repeated pair compare as true instead of looping.
			if (getParent() == null) {
				if (another.getParent() != null)
					return false;
			} else {
				if (!getParent().equals(another.getParent()))
					return false;
			}
			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return false;
			} else {
				if (!getParentSale().equals(another.getParentSale()))
					return false;
			}
			// The parent transaction is compared by its own equals, so two lines are equal only if
			// their transactions also compare equal.
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;
			} else {
				if (!getParentTransaction().equals(another.getParentTransaction()))
					return false;
			}
			if (getPlu() == null) {
				if (another.getPlu() != null)
					return false;
			} else {
				if (!getPlu().equals(another.getPlu()))
					return false;
			}
			// The engine object is compared with its equals. If that is identity, lines from
			// different engines are never equal.
			if (getPosEngine() == null) {
				if (another.getPosEngine() != null)
					return false;
			} else {
				if (!getPosEngine().equals(another.getPosEngine()))
					return false;
			}
			if (getPreSaving() == null) {
				if (another.getPreSaving() != null)
					return false;
			} else {
				if (!getPreSaving().equals(another.getPreSaving()))
					return false;
			}
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return false;
			} else {
				if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
					return false;
			}
			if (getPriceOverridden() != another.getPriceOverridden())
				return false;
			if (getPriceOverriddenDown() != another.getPriceOverriddenDown())
				return false;
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return false;
			} else {
				if (!getPriceSold().equals(another.getPriceSold()))
					return false;
			}
			if (getPromotionPoints() != another.getPromotionPoints())
				return false;
			if (getQuantity() != another.getQuantity())
				return false;
			if (getQuantityRefunded() != another.getQuantityRefunded())
				return false;
			if (getReason() == null) {
				if (another.getReason() != null)
					return false;
			} else {
				if (!getReason().equals(another.getReason()))
					return false;
			}
			// The refund line is another line object, and its equals may in turn compare back
			// through this one.
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return false;
			} else {
				if (!getRefundLine().equals(another.getRefundLine()))
					return false;
			}
			if (getResellable() != another.getResellable())
				return false;
			if (getSaleLineIndex() != another.getSaleLineIndex())
				return false;
			if (getSaving() == null) {
				if (another.getSaving() != null)
					return false;
			} else {
				if (!getSaving().equals(another.getSaving()))
					return false;
			}
			if (getScanned() != another.getScanned())
				return false;
			if (getSeatNumber() != another.getSeatNumber())
				return false;
			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null)
					return false;
			} else {
				if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
					return false;
			}
			if (getSelfScanType() != another.getSelfScanType())
				return false;
			if (getSellPrice() == null) {
				if (another.getSellPrice() != null)
					return false;
			} else {
				if (!getSellPrice().equals(another.getSellPrice()))
					return false;
			}
			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null)
					return false;
			} else {
				if (!getSellingCompany().equals(another.getSellingCompany()))
					return false;
			}
			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null)
					return false;
			} else {
				if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
					return false;
			}
			if (getSellingStore() == null) {
				if (another.getSellingStore() != null)
					return false;
			} else {
				if (!getSellingStore().equals(another.getSellingStore()))
					return false;
			}
			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null)
					return false;
			} else {
				if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
					return false;
			}
			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null)
					return false;
			} else {
				if (!getSerialNumber().equals(another.getSerialNumber()))
					return false;
			}
			if (getSizeCode() == null) {
				if (another.getSizeCode() != null)
					return false;
			} else {
				if (!getSizeCode().equals(another.getSizeCode()))
					return false;
			}
			if (getSku() == null) {
				if (another.getSku() != null)
					return false;
			} else {
				if (!getSku().equals(another.getSku()))
					return false;
			}
			if (getStandardDestination() != another.getStandardDestination())
				return false;
			if (getStockQuantity() != another.getStockQuantity())
				return false;
			if (getSystemPrice() == null) {
				if (another.getSystemPrice() != null)
					return false;
			} else {
				if (!getSystemPrice().equals(another.getSystemPrice()))
					return false;
			}
			if (getTaxMethod() != another.getTaxMethod())
				return false;
			if (getTaxable() != another.getTaxable())
				return false;
			// Tax lines are held as a Vector, so order matters as with discounts.
			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return false;
			} else {
				if (!getTaxes().equals(another.getTaxes()))
					return false;
			}
			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null)
					return false;
			} else {
				if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
					return false;
			}
			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null)
					return false;
			} else {
				if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
					return false;
			}
			if (getTotalled() != another.getTotalled())
				return false;
			if (getUseDiscount() != another.getUseDiscount())
				return false;
			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null)
					return false;
			} else {
				if (!getValcIDReason().equals(another.getValcIDReason()))
					return false;
			}
			if (getValue() == null) {
				if (another.getValue() != null)
					return false;
			} else {
				if (!getValue().equals(another.getValue()))
					return false;
			}
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			} else {
				if (!getValueDiscountable().equals(another.getValueDiscountable()))
					return false;
			}
			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null)
					return false;
			} else {
				if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
					return false;
			}
			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null)
					return false;
			} else {
				if (!getValueDiscounts().equals(another.getValueDiscounts()))
					return false;
			}
			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null)
					return false;
			} else {
				if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
					return false;
			}
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return false;
			} else {
				if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
					return false;
			}
			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null)
					return false;
			} else {
				if (!getValueFromScale().equals(another.getValueFromScale()))
					return false;
			}
			if (getValueGross() == null) {
				if (another.getValueGross() != null)
					return false;
			} else {
				if (!getValueGross().equals(another.getValueGross()))
					return false;
			}
			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null)
					return false;
			} else {
				if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
					return false;
			}
			if (getValueNett() == null) {
				if (another.getValueNett() != null)
					return false;
			} else {
				if (!getValueNett().equals(another.getValueNett()))
					return false;
			}
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;
			} else {
				if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
					return false;
			}
			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null)
					return false;
			} else {
				if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
					return false;
			}
			if (getValueSavings() == null) {
				if (another.getValueSavings() != null)
					return false;
			} else {
				if (!getValueSavings().equals(another.getValueSavings()))
					return false;
			}
			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null)
					return false;
			} else {
				if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
					return false;
			}
			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null)
					return false;
			} else {
				if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
					return false;
			}
			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null)
					return false;
			} else {
				if (!getValueTaxable().equals(another.getValueTaxable()))
					return false;
			}
			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null)
					return false;
			} else {
				if (!getValueTaxes().equals(another.getValueTaxes()))
					return false;
			}
			// voided is the last field checked. Reaching the end means every compared getter
			// matched.
			if (getVoided() != another.getVoided())
				return false;
			// Every compared getter matched.
			return true;
		} finally {
			// Runs after the return value is decided, so the guard is empty whenever no comparison
			// is running.
			recursive = null;
		}
	}

	public int hashCode()
	{
		// Starts at 0 and folds each getter in with XOR, so the result does not depend on the
		// order of the lines below. A null object getter adds nothing, the same as a value whose
		// hash is 0.
		int hash = 0;
		// Boolean.hashCode is 1231 for true and 1237 for false. Two equal flags cancel under XOR:
		// adjustStock and applyToTotal both true give 1231 ^ 1231 = 0, and both false give 1237 ^
		// 1237 = 0.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Integer.hashCode is the int itself, so a barcodeUsage of 5 contributes 5.
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// Object getters are null-checked first because calling hashCode on null would throw.
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getDescription() != null)
			hash ^= getDescription().hashCode();
		if (getDestinationID() != null)
			hash ^= getDestinationID().hashCode();
		if (getDiningLineInfo() != null)
			hash ^= getDiningLineInfo().hashCode();
		// discounts is compared in equals but not hashed here. The same goes for linkedItems,
		// parent, parentSale, parentTransaction, refundLine and taxes. This method has no
		// recursion guard, so adding a value whose hashCode reaches back to this line could
		// recurse without end.
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null)
			hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern as (int)(bits ^ (bits >>> 32)). For 1.0 the
		// bits are 0x3FF0000000000000, giving 0x3FF00000 = 1072693248.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null)
			hash ^= getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if (getLevel5() != null)
			hash ^= getLevel5().hashCode();
		if (getLineIndicators() != null)
			hash ^= getLineIndicators().hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		// linkedItems is skipped just before this, leaving only the local NCU media value for this
		// stretch.
		if (getLocalNcuMedia() != null)
			hash ^= getLocalNcuMedia().hashCode();
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if (getMobileTelephone() != null)
			hash ^= getMobileTelephone().hashCode();
		if (getNcuOrEuroValueDue() != null)
			hash ^= getNcuOrEuroValueDue().hashCode();
		if (getNonContributableValue() != null)
			hash ^= getNonContributableValue().hashCode();
		if (getOrigTxnDetail() != null)
			hash ^= getOrigTxnDetail().hashCode();
		if (getOriginalBarcode() != null)
			hash ^= getOriginalBarcode().hashCode();
		if (getOriginalCompanyCode() != null)
			hash ^= getOriginalCompanyCode().hashCode();
		// Short.hashCode is the short value itself, widened to int.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null)
			hash ^= getOriginalStoreCode().hashCode();
		if (getOriginalTillID() != null)
			hash ^= getOriginalTillID().hashCode();
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();
		hash ^= new Boolean(getPaidFor()).hashCode();
		// parent, parentSale and parentTransaction are skipped just before this line, although
		// equals compares all three.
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
		// refundLine is skipped between reason and resellable.
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		if (getSaving() != null)
			hash ^= getSaving().hashCode();
		hash ^= new Boolean(getScanned()).hashCode();
		hash ^= new Integer(getSeatNumber()).hashCode();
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
		if (getSerialNumber() != null)
			hash ^= getSerialNumber().hashCode();
		if (getSizeCode() != null)
			hash ^= getSizeCode().hashCode();
		if (getSku() != null)
			hash ^= getSku().hashCode();
		hash ^= new Boolean(getStandardDestination()).hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		if (getSystemPrice() != null)
			hash ^= getSystemPrice().hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		// taxes is skipped before tenderRestrictions.
		if (getTenderRestrictions() != null)
			hash ^= getTenderRestrictions().hashCode();
		if (getTotalDiscountableValue() != null)
			hash ^= getTotalDiscountableValue().hashCode();
		hash ^= new Boolean(getTotalled()).hashCode();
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
		hash ^= new Boolean(getVoided()).hashCode();

		// The result is only a sequence of XORs. Adding or removing a hashed getter changes the
		// value for every line, but reordering the lines above does not.
		return hash;
	}

//==================================================================
//  IData implementation
//==================================================================

	public Object getValue(String name)
	{
		// A dot means a path. Only the first segment is resolved here, and the rest is passed on.
		int i = name.indexOf('.');
		if(i >= 0) {
			// For "endData.store.companyCode", i is 7, the first segment is "endData" and the
			// remainder is "store.companyCode".
			String parent = name.substring(0, i);
			// The first segment is resolved through this same method, so it may be any name
			// matched below or known to the superclass.
			Object obj = getValue(parent);
			// If the segment's value is null or not IData, control falls past this block to
			// super.getValue with the full dotted name, rather than returning null here.
			if(obj instanceof IData) {
				IData parentData = (IData)obj;
				return parentData.getValue(name.substring(i + 1));
			}

		} else {
			// Names match exactly and case-sensitively. Primitive getters are boxed into new
			// wrapper objects, and object getters are returned as they are, possibly null. "value"
			// calls the no-argument getValue(), not this method.
			if(name.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			else if(name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			else if(name.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			else if(name.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());
			else if(name.equals("bonusPoints"))
				return new Integer(getBonusPoints());
			else if(name.equals("creationTimestamp"))
				return getCreationTimestamp();
			else if(name.equals("description"))
				return getDescription();
			else if(name.equals("destinationID"))
				return getDestinationID();
			else if(name.equals("diningLineInfo"))
				return getDiningLineInfo();
			else if(name.equals("discountable"))
				return new Boolean(getDiscountable());
			else if(name.equals("discounts"))
				return getDiscounts();
			else if(name.equals("earnPoints"))
				return new Integer(getEarnPoints());
			else if(name.equals("endData"))
				return getEndData();
			else if(name.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();
			else if(name.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());
			else if(name.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());
			else if(name.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());
			else if(name.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();
			else if(name.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());
			else if(name.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());
			else if(name.equals("level5"))
				return getLevel5();
			else if(name.equals("lineIndicators"))
				return getLineIndicators();
			else if(name.equals("lineRefund"))
				return new Boolean(getLineRefund());
			else if(name.equals("linkedItems"))
				return getLinkedItems();
			else if(name.equals("localNcuMedia"))
				return getLocalNcuMedia();
			else if(name.equals("lotteryItem"))
				return new Boolean(getLotteryItem());
			else if(name.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());
			else if(name.equals("measure"))
				return new Double(getMeasure());
			else if(name.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());
			else if(name.equals("mobileTelephone"))
				return getMobileTelephone();
			else if(name.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();
			else if(name.equals("nonContributableValue"))
				return getNonContributableValue();
			else if(name.equals("origTxnDetail"))
				return getOrigTxnDetail();
			else if(name.equals("originalBarcode"))
				return getOriginalBarcode();
			else if(name.equals("originalCompanyCode"))
				return getOriginalCompanyCode();
			else if(name.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());
			else if(name.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());
			else if(name.equals("originalStoreCode"))
				return getOriginalStoreCode();
			else if(name.equals("originalTillID"))
				return getOriginalTillID();
			else if(name.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());
			else if(name.equals("overrideOperator"))
				return getOverrideOperator();
			else if(name.equals("paidFor"))
				return new Boolean(getPaidFor());
			else if(name.equals("parent"))
				return getParent();
			else if(name.equals("parentSale"))
				return getParentSale();
			else if(name.equals("parentTransaction"))
				return getParentTransaction();
			else if(name.equals("plu"))
				return getPlu();
			else if(name.equals("posEngine"))
				return getPosEngine();
			else if(name.equals("preSaving"))
				return getPreSaving();
			else if(name.equals("priceDiscountable"))
				return getPriceDiscountable();
			else if(name.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());
			else if(name.equals("priceOverriddenDown"))
				return new Boolean(getPriceOverriddenDown());
			else if(name.equals("priceSold"))
				return getPriceSold();
			else if(name.equals("promotionPoints"))
				return new Integer(getPromotionPoints());
			else if(name.equals("quantity"))
				return new Integer(getQuantity());
			else if(name.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());
			else if(name.equals("reason"))
				return getReason();
			else if(name.equals("refundLine"))
				return getRefundLine();
			else if(name.equals("resellable"))
				return new Boolean(getResellable());
			else if(name.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());
			else if(name.equals("saving"))
				return getSaving();
			else if(name.equals("scanned"))
				return new Boolean(getScanned());
			else if(name.equals("seatNumber"))
				return new Integer(getSeatNumber());
			else if(name.equals("selfScanPrice"))
				return getSelfScanPrice();
			else if(name.equals("selfScanType"))
				return new Integer(getSelfScanType());
			else if(name.equals("sellPrice"))
				return getSellPrice();
			else if(name.equals("sellingCompany"))
				return getSellingCompany();
			else if(name.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();
			else if(name.equals("sellingStore"))
				return getSellingStore();
			else if(name.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();
			else if(name.equals("serialNumber"))
				return getSerialNumber();
			else if(name.equals("sizeCode"))
				return getSizeCode();
			else if(name.equals("sku"))
				return getSku();
			else if(name.equals("standardDestination"))
				return new Boolean(getStandardDestination());
			else if(name.equals("stockQuantity"))
				return new Double(getStockQuantity());
			else if(name.equals("systemPrice"))
				return getSystemPrice();
			else if(name.equals("taxMethod"))
				return new Integer(getTaxMethod());
			else if(name.equals("taxable"))
				return new Boolean(getTaxable());
			else if(name.equals("taxes"))
				return getTaxes();
			else if(name.equals("tenderRestrictions"))
				return getTenderRestrictions();
			else if(name.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();
			else if(name.equals("totalled"))
				return new Boolean(getTotalled());
			else if(name.equals("useDiscount"))
				return new Boolean(getUseDiscount());
			else if(name.equals("valcIDReason"))
				return getValcIDReason();
			else if(name.equals("value"))
				return getValue();
			else if(name.equals("valueDiscountable"))
				return getValueDiscountable();
			else if(name.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();
			else if(name.equals("valueDiscounts"))
				return getValueDiscounts();
			else if(name.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();
			else if(name.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();
			else if(name.equals("valueFromScale"))
				return getValueFromScale();
			else if(name.equals("valueGross"))
				return getValueGross();
			else if(name.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();
			else if(name.equals("valueNett"))
				return getValueNett();
			else if(name.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			else if(name.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();
			else if(name.equals("valueSavings"))
				return getValueSavings();
			else if(name.equals("valueStaffDisc"))
				return getValueStaffDisc();
			else if(name.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();
			else if(name.equals("valueTaxable"))
				return getValueTaxable();
			else if(name.equals("valueTaxes"))
				return getValueTaxes();
			else if(name.equals("voided"))
				return new Boolean(getVoided());
		}
		// Reached for names not matched above and for dotted paths whose first segment is not
		// IData.
		return super.getValue(name);
	}

//==================================================================
//  flatten (ITransLine) implementation
//==================================================================

	public void flatten(final Vector posts, final ITransaction header, final IData root)
	{
		// First pass: child discount, linked-item and tax lines whose getPostBeforeHeader() is
		// true.
		flattenLinesImpl(posts, header, root, true);
		// This line's own detail record comes between the two passes.
		flattenImpl(posts, header, root);
		// Second pass: the children flagged false. With one discount flagged true and one tax
		// flagged false, posts gets the discount's records, then this line's record, then the
		// tax's records.
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDetailData for this line. The key fields, which come from the header, are set
	 * first, and the line's own values are set on the record that addToPosts hands back.
	 */
	private void flattenImpl(final Vector posts, final ITransaction header, final IData root)
	{
		// A new record, filled with key and action data before it is offered to addToPosts.
		TxnDetailData _dTxnDetail = new TxnDetailData();
	
		// The header resolves a dotted path through its getValue. The String cast throws
		// ClassCastException if the header returns another type for this path.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// Detail number from the line's endData, or 0 when the line has none.
		_dTxnDetail.detailNumber = (this.getEndData() == null ? 0 : this.getEndData().getDetail());
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The transaction number comes back as an object and is turned into the record's int by
		// FlattenHelper.unwrapInteger.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	
		// The header's action is copied onto the record, and the opaque data is explicitly
		// cleared.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
	
		// Every assignment after this goes to the object addToPosts returns, not necessarily to
		// the one built above. Moving these assignments above this call would put them on the new
		// object before it is handed over.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
	
		// Each nested value is guarded by a ternary. A missing object posts null for references
		// and 0 for numbers instead of throwing.
		_dTxnDetail.billOfMaterialsReference = (this.getSku() == null ? null : this.getSku().getBillOfMaterialsReference());
		_dTxnDetail.bonusPoints = this.getBonusPoints();
		_dTxnDetail.description = this.getDescription();
		_dTxnDetail.earnPoints = this.getEarnPoints();
		_dTxnDetail.giftReceipt = this.getGiftReceipt();
		_dTxnDetail.itemScanned = this.getScanned();
		// Always false for this line type.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = this.getVoided();
		// Level and, further down, parent number come from endData and fall back to 0 when it is
		// absent.
		_dTxnDetail.level = (this.getEndData() == null ? 0 : this.getEndData().getLevel());
		_dTxnDetail.level5CompanyCode = (this.getLevel5() == null ? null : this.getLevel5().getLevelCompanyCode());
		// level5ID takes the selling department code. The level5 object supplies only its company
		// code, prgt type and structure type.
		_dTxnDetail.level5ID = this.getSellingDepartmentCode();
		_dTxnDetail.level5PrgtType = (this.getLevel5() == null ? 0 : this.getLevel5().getPrgtType());
		_dTxnDetail.level5StructureType = (this.getLevel5() == null ? 0 : this.getLevel5().getStructureType());
		_dTxnDetail.lineRefund = this.getLineRefund();
		// Manager code is the override operator's code, or null when no override operator is set.
		_dTxnDetail.managerCode = (this.getOverrideOperator() == null ? null : this.getOverrideOperator().getOperatorCode());
		_dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = this.getMobileTelephone();
		// The operator comes from the header, so every line posted under one header carries the
		// same operator code.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnDetail.origBarcode = this.getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
		_dTxnDetail.originalTillID = this.getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
		// Parent number from endData, 0 without it.
		_dTxnDetail.parentNumber = (this.getEndData() == null ? 0 : this.getEndData().getParent());
		_dTxnDetail.pluNumber = (this.getPlu() == null ? null : this.getPlu().getItemNumber());
		// Money values are converted with scaledNumberValue(). A missing price becomes
		// ScaledNumber.ZERO, so a line without priceDiscountable posts zero, not null.
		_dTxnDetail.priceDiscountable = (this.getPriceDiscountable() == null ? ScaledNumber.ZERO : this.getPriceDiscountable().scaledNumberValue());
		_dTxnDetail.priceOverridden = this.getPriceOverridden();
		_dTxnDetail.priceSold = (this.getPriceSold() == null ? ScaledNumber.ZERO : this.getPriceSold().scaledNumberValue());
		_dTxnDetail.promotionPoints = this.getPromotionPoints();
		// Only the int quantity is posted. fractionalQuantity and measure are not copied.
		_dTxnDetail.quantitySold = this.getQuantity();
		// The reason type is posted only when both the reason and its type are present. Otherwise
		// it is null.
		_dTxnDetail.reasonReasonTypeReasonType = (this.getReason() == null || this.getReason().getReasonType() == null ? null : this.getReason().getReasonType().getReasonType());
		_dTxnDetail.reasonReasonCode = (this.getReason() == null ? null : this.getReason().getReasonCode());
		_dTxnDetail.resellable = this.getResellable();
		// saleDate is the line's creation timestamp, not a time read from the header.
		_dTxnDetail.saleDate = this.getCreationTimestamp();
		// Needs both endData and its sales person; either one missing gives null.
		_dTxnDetail.salesPersonCode = (this.getEndData() == null || this.getEndData().getSalesPerson() == null ? null : this.getEndData().getSalesPerson().getCode());
		// Unlike the other money fields, a missing self-scan price stays null instead of becoming
		// ZERO.
		_dTxnDetail.selfScanPrice = (this.getSelfScanPrice() == null ? null : this.getSelfScanPrice().scaledNumberValue());
		_dTxnDetail.selfScanType = this.getSelfScanType();
		_dTxnDetail.sellingCompany = this.getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
		_dTxnDetail.sellingStore = this.getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = this.getSerialNumber();
		// Size code comes from the PLU. The line's own getSizeCode() is not consulted here.
		_dTxnDetail.sizeCode = (this.getPlu() == null ? null : this.getPlu().getSizeCode());
		_dTxnDetail.skuCode = (this.getSku() == null ? null : this.getSku().getSkuCode());
		_dTxnDetail.skuOwner = (this.getSku() == null ? null : this.getSku().getOwner());
		_dTxnDetail.skuOwnerType = (this.getSku() == null ? 0 : this.getSku().getOwnerType());
		// A missing system price becomes ScaledNumber.ZERO.
		_dTxnDetail.systemPrice = (this.getSystemPrice() == null ? ScaledNumber.ZERO : this.getSystemPrice().scaledNumberValue());
		_dTxnDetail.transLineTypeTransLineType = 6;									// dining sale line type
		// Unit of measure needs both the SKU and its unit of measure; otherwise it is null.
		_dTxnDetail.unitOfMeasure = ((this.getSku() == null || this.getSku().getUnitOfMeasure() == null) ? null : this.getSku().getUnitOfMeasure().getUnomCode());
		_dTxnDetail.valcIDReason = this.getValcIDReason();
		// valueLine is the no-argument getValue() result and valueLineAllDiscounts the extended
		// amount, each ZERO when null.
		_dTxnDetail.valueLine = (this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue());
		_dTxnDetail.valueLineAllDiscounts = (this.getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : this.getValueExtendedAmountAllDiscounts().scaledNumberValue());
	}
	
	/**
	 * Walks three child vectors in a fixed order (discounts, linked items, taxes) and flattens
	 * only the children whose getPostBeforeHeader() equals before. Each child gets the same posts,
	 * header and root, so its records land in the same vector.
	 */
	private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData root, final boolean before)
	{
		ITransLine t;
		// A null vector is skipped, and an empty one produces nothing.
		Vector parents = getDiscounts();
		if(parents != null) {
			for(Enumeration e = parents.elements(); e.hasMoreElements(); ) {
				// Elements are cast to ITransLine. An element of another type throws
				// ClassCastException partway through, leaving the records already added in posts.
				t = (ITransLine)e.nextElement();
				// Across the two calls from flatten, each child is flattened once, as long as its
				// flag does not change between the passes.
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	
		// The same local is reused for the linked-item vector.
		parents = getLinkedItems();
		if(parents != null) {
			for(Enumeration e = parents.elements(); e.hasMoreElements(); ) {
				t = (ITransLine)e.nextElement();
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	
		// Taxes are flattened last within each pass.
		parents = getTaxes();
		if(parents != null) {
			for(Enumeration e = parents.elements(); e.hasMoreElements(); ) {
				t = (ITransLine)e.nextElement();
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

//==================================================================
//  Property Accessor Methods
//==================================================================

	public int getBarcodeUsage()
	{
		// Plain read of the local field. equals, hashCode, getValue and toString all read it
		// through this getter.
		return barcodeUsage;
	}
	public void setBarcodeUsage(int value)
	{
		// The old value is kept so the change event can report it.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		// Fires only when the value changed and listeners exist. Because && short-circuits, the
		// wrapper objects are built only when an event is sent; setBarcodeUsage(3) on a value of 3
		// sends nothing.
		if(_oldValue != value && hasListeners())
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
	}
	

	public boolean getLotteryItem()
	{
		return lotteryItem;
	}
	public void setLotteryItem(boolean value)
	{
		// Same change-only notification pattern as setBarcodeUsage.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
	}
	

	public boolean getLotteryPayoutItem()
	{
		return lotteryPayoutItem;
	}
	public void setLotteryPayoutItem(boolean value)
	{
		// Same change-only notification, under the name "lotteryPayoutItem".
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
	}
	

	public String getSerialNumber()
	{
		return serialNumber;
	}
	public void setSerialNumber(String value)
	{
		String _oldValue = serialNumber;
		serialNumber = value;
		// Unlike the other setters, this fires on every call while listeners exist, even when the
		// new string equals the old one. Setting null over null still sends an event.
		if(hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);
	}
	

	public boolean getTotalled()
	{
		return totalled;
	}
	public void setTotalled(boolean value)
	{
		// Same change-only notification pattern, under the name "totalled".
		boolean _oldValue = totalled;
		totalled = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("totalled", new Boolean(_oldValue), new Boolean(value));
	}
	

	public String toString()
	{
		// Builds the text from the same getters that hashCode uses and leaves out discounts,
		// linkedItems, parent, parentSale, parentTransaction, refundLine and taxes. Null values
		// appear as "null" through string concatenation.
		return "TransLineSaleDiningPlu:adjustStock=" + getAdjustStock() +  ":applyToTotal=" + getApplyToTotal() +  ":applyToTransactionTotal=" + getApplyToTransactionTotal() +  ":barcodeUsage=" + getBarcodeUsage() +  ":bonusPoints=" + getBonusPoints() +  ":creationTimestamp=" + getCreationTimestamp() +  ":description=" + getDescription() +  ":destinationID=" + getDestinationID() +  ":diningLineInfo=" + getDiningLineInfo() +  ":discountable=" + getDiscountable() +  ":earnPoints=" + getEarnPoints() +  ":endData=" + getEndData() +  ":eodMarkdownDiscount=" + getEodMarkdownDiscount() +  ":excludedFromPromotions=" + getExcludedFromPromotions() +  ":fractionalQuantity=" + getFractionalQuantity() +  ":giftReceipt=" + getGiftReceipt() +  ":giftReceiptBarcode=" + getGiftReceiptBarcode() +  ":giftReceiptPrinted=" + getGiftReceiptPrinted() +  ":hasRefundedTaxes=" + getHasRefundedTaxes() +  ":level5=" + getLevel5() +  ":lineIndicators=" + getLineIndicators() +  ":lineRefund=" + getLineRefund() +  ":localNcuMedia=" + getLocalNcuMedia() +  ":lotteryItem=" + getLotteryItem() +  ":lotteryPayoutItem=" + getLotteryPayoutItem() +  ":measure=" + getMeasure() +  ":merchandisingFormat=" + getMerchandisingFormat() +  ":mobileTelephone=" + getMobileTelephone() +  ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() +  ":nonContributableValue=" + getNonContributableValue() +  ":origTxnDetail=" + getOrigTxnDetail() +  ":originalBarcode=" + getOriginalBarcode() +  ":originalCompanyCode=" + getOriginalCompanyCode() +  ":originalDetailNumber=" + getOriginalDetailNumber() +  ":originalQuantity=" + getOriginalQuantity() +  ":originalStoreCode=" + getOriginalStoreCode() +  ":originalTillID=" + getOriginalTillID() +  ":originalTransactionNumber=" + getOriginalTransactionNumber() +  ":overrideOperator=" + getOverrideOperator() +  ":paidFor=" + getPaidFor() +  ":plu=" + getPlu() +  ":posEngine=" + getPosEngine() +  ":preSaving=" + getPreSaving() +  ":priceDiscountable=" + getPriceDiscountable() +  ":priceOverridden=" + getPriceOverridden() +  ":priceOverriddenDown=" + getPriceOverriddenDown() +  ":priceSold=" + getPriceSold() +  ":promotionPoints=" + getPromotionPoints() +  ":quantity=" + getQuantity() +  ":quantityRefunded=" + getQuantityRefunded() +  ":reason=" + getReason() +  ":resellable=" + getResellable() +  ":saleLineIndex=" + getSaleLineIndex() +  ":saving=" + getSaving() +  ":scanned=" + getScanned() +  ":seatNumber=" + getSeatNumber() +  ":selfScanPrice=" + getSelfScanPrice() +  ":selfScanType=" + getSelfScanType() +  ":sellPrice=" + getSellPrice() +  ":sellingCompany=" + getSellingCompany() +  ":sellingDepartmentCode=" + getSellingDepartmentCode() +  ":sellingStore=" + getSellingStore() +  ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +  ":serialNumber=" + getSerialNumber() +  ":sizeCode=" + getSizeCode() +  ":sku=" + getSku() +  ":standardDestination=" + getStandardDestination() +  ":stockQuantity=" + getStockQuantity() +  ":systemPrice=" + getSystemPrice() +  ":taxMethod=" + getTaxMethod() +  ":taxable=" + getTaxable() +  ":tenderRestrictions=" + getTenderRestrictions() +  ":totalDiscountableValue=" + getTotalDiscountableValue() +  ":totalled=" + getTotalled() +  ":useDiscount=" + getUseDiscount() +  ":valcIDReason=" + getValcIDReason() +  ":value=" + getValue() +  ":valueDiscountable=" + getValueDiscountable() +  ":valueDiscountableForTax=" + getValueDiscountableForTax() +  ":valueDiscounts=" + getValueDiscounts() +  ":valueDiscountsApportioned=" + getValueDiscountsApportioned() +  ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() +  ":valueFromScale=" + getValueFromScale() +  ":valueGross=" + getValueGross() +  ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() +  ":valueNett=" + getValueNett() +  ":valueNoDiscounts=" + getValueNoDiscounts() +  ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() +  ":valueSavings=" + getValueSavings() +  ":valueStaffDisc=" + getValueStaffDisc() +  ":valueStaffDiscountable=" + getValueStaffDiscountable() +  ":valueTaxable=" + getValueTaxable() +  ":valueTaxes=" + getValueTaxes() +  ":voided=" + getVoided();
	}
}
