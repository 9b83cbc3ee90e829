/*
 * Extends a service-charge transaction line with four more properties: how the barcode was
 * entered, two lottery flags and a serial number. It also turns the line into post records.
 * flatten drives the posting. It walks the line's discounts, linked items and taxes twice through
 * flattenLinesImpl: first for children whose post-before-header flag is true, then for the rest.
 * Between the two passes, flattenImpl builds one TxnDetailData row from this line's getters plus
 * store, till, transaction and operator values read by dotted path from the transaction header.
 * equals, hashCode, toString and the name-based getValue each list their properties by hand. A new
 * property is compared, hashed, printed or found by name only where it is written in. The setters
 * for the four local fields raise property-change events through the inherited listener support.
 */
package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * This bean represents the TransLineServiceCharge post bean
 */
public class TransLineServiceCharge
        extends uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge
        implements ITransLine, ICloneable
{
        /**
         * If instances of this class are serialized, Java serialization checks this number against
         * the one recorded in the stream. Changing it makes instances written earlier fail to read
         * back.
         */
        private static final long serialVersionUID = 2L;
        
        /**
         * How the barcode was entered, kept as a raw int; the setter does no range check. It takes
         * part in equals, hashCode, getValue and toString, but flattenImpl does not copy it into
         * the posted row.
         */
        protected int barcodeUsage = 0;
        /**
         * Defaults to false. Like lotteryPayoutItem, it is compared, hashed, looked up by name and
         * printed, but it is not written to the TxnDetailData row.
         */
        protected boolean lotteryItem = false;
        /**
         * Held apart from lotteryItem; nothing in this class stops both flags from being true at
         * once.
         */
        protected boolean lotteryPayoutItem = false;
        /**
         * Null until set. flattenImpl copies it as it stands into the row's serialNumber, so a
         * null here posts as null.
         */
        protected String serialNumber = null;

        /**
         * Default constructor
         */
        public TransLineServiceCharge()
                throws uk.co.calvanex.system.error.PosException
        {
                // Field initializers in this class run after this call returns. The four local
                // fields therefore start at 0, false, false and null, even if the superclass
                // constructor set them through overridable setters.
                super();
        }

        /**
         * Constructor from a PLU
         *
         * @param original the PLU for this line
         */
        public TransLineServiceCharge(uk.co.calvanex.beanstore.posbase.IPlu original)
                throws uk.co.calvanex.system.error.PosException
        {
                // Any copying of data from the PLU is left to the superclass. The four fields
                // declared here are not filled from the PLU and keep their initializer defaults.
                super(original);
        }

        /**
         * Produces a clone of this object
         *
         * @return the cloned object
         */
        public Object clone()
        {
                // Delegates entirely to the superclass, so the four fields declared here get no
                // extra handling; how they end up in the copy depends on the superclass clone. The
                // declared return type stays Object, so callers must cast.
                return super.clone();
        }

        /**
         * Holds the argument of the equals call in progress on this object. If a chain of nested
         * equals calls comes back to this line with the same argument, it returns true instead of
         * recursing without end. It is instance state shared by every caller of equals on this
         * object, and the finally block clears it.
         */
        private Object recursive;

        /**
         * Compares two objects for equality
         *
         * @param obj the object to compare to
         * @return <code>true</code> if the objects are equal
         */
        public boolean equals(Object obj)
        {
                // An identity match returns at once, before the guard is set and before any getter
                // runs.
                if(obj == this) return true;
                // The simple name here resolves to this post subclass, not the tranbase
                // superclass. A plain superclass instance is never equal to this line, and a null
                // argument also fails here.
                if(!(obj instanceof TransLineServiceCharge)) return false;
                // Reached when a nested comparison, such as one started by a parent or sale
                // object's equals, comes back to compare this line with the same object. Answering
                // true lets the outer comparison go on and make the real decision.
                if(obj == recursive) return true;
                // Set before any property is compared, so every nested equals call made by the
                // checks below can see it.
                recursive = obj;
                try
                {
                        // The cast cannot fail, because the instanceof test above already passed.
                        TransLineServiceCharge another = (TransLineServiceCharge)obj;
                        // Checks run in alphabetical order of property name, and the first
                        // mismatch returns false. On every such early return, and when a getter
                        // throws, the finally block still clears recursive.
                        if(getAdjustStock() != another.getAdjustStock())
                                return false;
                        if(getApplyToTotal() != another.getApplyToTotal())
                                return false;
                        // applyToTotal and applyToTransactionTotal are separate flags, and both
                        // must match.
                        if(getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
                                return false;
                        // barcodeUsage is the first property compared that belongs to this class
                        // rather than the superclass. The lottery flags and serialNumber further
                        // down are the others.
                        if(getBarcodeUsage() != another.getBarcodeUsage())
                                return false;
			if(getBonusPoints() != another.getBonusPoints())
                                return false;
                        // Each reference-valued property follows the same pattern. Null on both
                        // sides counts as a match, null on one side only is a mismatch, and
                        // otherwise the value's own equals decides.
                        if(getCreationTimestamp() == null)
                        {
                                if(another.getCreationTimestamp() != null)
                                        return false;
                        }
                        else if(!getCreationTimestamp().equals(another.getCreationTimestamp()))
                                return false;
                        if(getDescription() == null)
                        {
                                if(another.getDescription() != null)
                                        return false;
                        }
                        else if(!getDescription().equals(another.getDescription()))
                                return false;
                        if(getDiscountable() != another.getDiscountable())
                                return false;
                        // Discounts are compared here but not hashed in hashCode. Leaving a field
                        // out of the hash only loosens it, so lines that are equal here still get
                        // equal hash codes.
                        if(getDiscounts() == null)
                        {
                                if(another.getDiscounts() != null)
                                        return false;
                        }
                        else if(!getDiscounts().equals(another.getDiscounts()))
                                return false;
                        // earnPoints and bonusPoints are separate ints, and each must match
                        // exactly.
                        if(getEarnPoints() != another.getEarnPoints())
                                return false;
                        // endData is compared as a whole object. flattenImpl later reads its
                        // detail, level, parent and sales person, so two lines that differ only in
                        // that data are unequal.
                        if(getEndData() == null)
                        {
                                if(another.getEndData() != null)
                                        return false;
                        }
                        else if(!getEndData().equals(another.getEndData()))
                                return false;
                        if(getEodMarkdownDiscount() == null)
                        {
                                if(another.getEodMarkdownDiscount() != null)
                                        return false;
                        }
                        else if(!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
                                return false;
                        if(getExcludedFromPromotions() != another.getExcludedFromPromotions())
                                return false;
                        // fractionalQuantity is a primitive double compared with !=, so the values
                        // must match bit for bit in value, with no tolerance.
                        if(getFractionalQuantity() != another.getFractionalQuantity())
                                return false;
                        if(getGiftReceipt() != another.getGiftReceipt())
                                return false;
                        if(getGiftReceiptBarcode() == null)
                        {
                                if(another.getGiftReceiptBarcode() != null)
                                        return false;
                        }
                        else if(!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
                                return false;
                        if(getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
                                return false;
                        if(getHasRefundedTaxes() != another.getHasRefundedTaxes())
                                return false;
                        // level5 is compared through its own equals. flattenImpl posts its company
                        // code, PRGT type and structure type, but not the level5ID.
                        if(getLevel5() == null)
                        {
                                if(another.getLevel5() != null)
                                        return false;
                        }
                        else if(!getLevel5().equals(another.getLevel5()))
                                return false;
                        if(getLineIndicators() == null)
                        {
                                if(another.getLineIndicators() != null)
                                        return false;
                        }
                        else if(!getLineIndicators().equals(another.getLineIndicators()))
                                return false;
                        if(getLineRefund() != another.getLineRefund())
                                return false;
                        // If this returns a java.util.Vector, as flattenLinesImpl treats it,
                        // equality is element by element in order. The same linked items in a
                        // different order make the lines unequal; discounts and taxes compare the
                        // same way.
                        if(getLinkedItems() == null)
                        {
                                if(another.getLinkedItems() != null)
                                        return false;
                        }
                        else if(!getLinkedItems().equals(another.getLinkedItems()))
                                return false;
                        if(getLocalNcuMedia() == null)
                        {
                                if(another.getLocalNcuMedia() != null)
                                        return false;
                        }
                        else if(!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
                                return false;
                        // The lottery flags are fields of this class. They are read through their
                        // getters, so an override in a subclass would be used here.
                        if(getLotteryItem() != another.getLotteryItem())
                                return false;
                        if(getLotteryPayoutItem() != another.getLotteryPayoutItem())
                                return false;
                        // measure is another primitive double, compared exactly like
                        // fractionalQuantity.
                        if(getMeasure() != another.getMeasure())
                                return false;
                        if(getMerchandisingFormat() != another.getMerchandisingFormat())
                                return false;
                        if(getMobileTelephone() == null)
                        {
                                if(another.getMobileTelephone() != null)
                                        return false;
                        }
                        else if(!getMobileTelephone().equals(another.getMobileTelephone()))
                                return false;
                        if(getNcuOrEuroValueDue() == null)
                        {
                                if(another.getNcuOrEuroValueDue() != null)
                                        return false;
                        }
                        else if(!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
                                return false;
                        if(getNonContributableValue() == null)
                        {
                                if(another.getNonContributableValue() != null)
                                        return false;
                        }
                        else if(!getNonContributableValue().equals(another.getNonContributableValue()))
                                return false;
                        // The original transaction detail takes part, so a refund line and a sale
                        // line that point at different original details are unequal even when
                        // everything else matches.
                        if(getOrigTxnDetail() == null)
                        {
                                if(another.getOrigTxnDetail() != null)
                                        return false;
                        }
                        else if(!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
                                return false;
                        if(getOriginalBarcode() == null)
                        {
                                if(another.getOriginalBarcode() != null)
                                        return false;
                        }
                        else if(!getOriginalBarcode().equals(another.getOriginalBarcode()))
                                return false;
                        if(getOriginalCompanyCode() == null)
                        {
                                if(another.getOriginalCompanyCode() != null)
                                        return false;
                        }
                        else if(!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
                                return false;
                        // originalDetailNumber is a short; both sides widen to int before the
                        // comparison, so the result is the same as comparing the shorts.
                        if(getOriginalDetailNumber() != another.getOriginalDetailNumber())
                                return false;
                        if(getOriginalQuantity() != another.getOriginalQuantity())
                                return false;
                        if(getOriginalStoreCode() == null)
                        {
                                if(another.getOriginalStoreCode() != null)
                                        return false;
                        }
                        else if(!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
                                return false;
                        if(getOriginalTillID() == null)
                        {
                                if(another.getOriginalTillID() != null)
                                        return false;
                        }
                        else if(!getOriginalTillID().equals(another.getOriginalTillID()))
                                return false;
                        if(getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
                                return false;
                        if(getOverrideOperator() == null)
                        {
                                if(another.getOverrideOperator() != null)
                                        return false;
                        }
                        else if(!getOverrideOperator().equals(another.getOverrideOperator()))
                                return false;
                        // If the parent's equals compares its child lines, it reaches this method
                        // again with the same argument. The recursive field makes that nested call
                        // return true instead of looping back into the parent.
                        if(getParent() == null)
                        {
                                if(another.getParent() != null)
                                        return false;
                        }
                        else if(!getParent().equals(another.getParent()))
                                return false;
                        if(getParentSale() == null)
                        {
                                if(another.getParentSale() != null)
                                        return false;
                        }
                        else if(!getParentSale().equals(another.getParentSale()))
                                return false;
                        // The same null-safe pattern applies to the parent sale and parent
                        // transaction. Any comparison they start that returns to this line with
                        // the same argument is cut short by the guard.
                        if(getParentTransaction() == null)
                        {
                                if(another.getParentTransaction() != null)
                                        return false;
                        }
                        else if(!getParentTransaction().equals(another.getParentTransaction()))
                                return false;
                        // The PLU is compared through its own equals. flattenImpl reads its item
                        // number and size code.
                        if(getPlu() == null)
                        {
                                if(another.getPlu() != null)
                                        return false;
                        }
                        else if(!getPlu().equals(another.getPlu()))
                                return false;
                        // Even the engine reference takes part, so lines held by different engine
                        // objects are unequal unless the engine's equals says otherwise.
                        if(getPosEngine() == null)
                        {
                                if(another.getPosEngine() != null)
                                        return false;
                        }
                        else if(!getPosEngine().equals(another.getPosEngine()))
                                return false;
                        if(getPreSaving() == null)
                        {
                                if(another.getPreSaving() != null)
                                        return false;
                        }
                        else if(!getPreSaving().equals(another.getPreSaving()))
                                return false;
                        if(getPriceDiscountable() == null)
                        {
                                if(another.getPriceDiscountable() != null)
                                        return false;
                        }
                        else if(!getPriceDiscountable().equals(another.getPriceDiscountable()))
                                return false;
                        if(getPriceOverridden() != another.getPriceOverridden())
                                return false;
                        if(getPriceOverriddenDown() != another.getPriceOverriddenDown())
                                return false;
                        if(getPriceSold() == null)
                        {
                                if(another.getPriceSold() != null)
                                        return false;
                        }
                        else if(!getPriceSold().equals(another.getPriceSold()))
                                return false;
			if(getPromotionPoints() != another.getPromotionPoints())
                                return false;
                        // quantity is an int and fractionalQuantity a double. Both are checked, so
                        // they must each agree.
                        if(getQuantity() != another.getQuantity())
                                return false;
                        if(getQuantityRefunded() != another.getQuantityRefunded())
                                return false;
                        if(getReason() == null)
                        {
                                if(another.getReason() != null)
                                        return false;
                        }
                        else if(!getReason().equals(another.getReason()))
                                return false;
                        // The refund line is compared through its equals. If that comparison comes
                        // back to this line with the same argument, the guard answers true.
                        if(getRefundLine() == null)
                        {
                                if(another.getRefundLine() != null)
                                        return false;
                        }
                        else if(!getRefundLine().equals(another.getRefundLine()))
                                return false;
                        if(getResellable() != another.getResellable())
                                return false;
                        // The sale line index takes part, so the same item at a different position
                        // in the sale is unequal.
                        if(getSaleLineIndex() != another.getSaleLineIndex())
                                return false;
                        if(getSaving() == null)
                        {
                                if(another.getSaving() != null)
                                        return false;
                        }
                        else if(!getSaving().equals(another.getSaving()))
                                return false;
                        if(getScanned() != another.getScanned())
                                return false;
                        if(getSelfScanPrice() == null)
                        {
                                if(another.getSelfScanPrice() != null)
                                        return false;
                        }
                        else if(!getSelfScanPrice().equals(another.getSelfScanPrice()))
                                return false;
                        if(getSelfScanType() != another.getSelfScanType())
                                return false;
                        if(getSellPrice() == null)
                        {
                                if(another.getSellPrice() != null)
                                        return false;
                        }
                        else if(!getSellPrice().equals(another.getSellPrice()))
                                return false;
                        if(getSellingCompany() == null)
                        {
                                if(another.getSellingCompany() != null)
                                        return false;
                        }
                        else if(!getSellingCompany().equals(another.getSellingCompany()))
                                return false;
                        if(getSellingDepartmentCode() == null)
                        {
                                if(another.getSellingDepartmentCode() != null)
                                        return false;
                        }
                        else if(!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
                                return false;
                        if(getSellingStore() == null)
                        {
                                if(another.getSellingStore() != null)
                                        return false;
                        }
                        else if(!getSellingStore().equals(another.getSellingStore()))
                                return false;
                        if(getSellingSubDepartmentCode() == null)
                        {
                                if(another.getSellingSubDepartmentCode() != null)
                                        return false;
                        }
                        else if(!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
                                return false;
                        // serialNumber is a field of this class, compared with the same null-safe
                        // pattern as the inherited strings.
                        if(getSerialNumber() == null)
                        {
                                if(another.getSerialNumber() != null)
                                        return false;
                        }
                        else if(!getSerialNumber().equals(another.getSerialNumber()))
                                return false;
                        if(getServiceDesc() == null)
                        {
                                if(another.getServiceDesc() != null)
                                        return false;
                        }
                        else if(!getServiceDesc().equals(another.getServiceDesc()))
                                return false;
                        if(getSizeCode() == null)
                        {
                                if(another.getSizeCode() != null)
                                        return false;
                        }
                        else if(!getSizeCode().equals(another.getSizeCode()))
                                return false;
                        if(getSku() == null)
                        {
                                if(another.getSku() != null)
                                        return false;
                        }
                        else if(!getSku().equals(another.getSku()))
                                return false;
                        if(getStockQuantity() != another.getStockQuantity())
                                return false;
                        if(getSystemPrice() == null)
                        {
                                if(another.getSystemPrice() != null)
                                        return false;
                        }
                        else if(!getSystemPrice().equals(another.getSystemPrice()))
                                return false;
                        // taxMethod is an int, and the taxable flag below must also match.
                        if(getTaxMethod() != another.getTaxMethod())
                                return false;
                        if(getTaxable() != another.getTaxable())
                                return false;
                        if(getTaxes() == null)
                        {
                                if(another.getTaxes() != null)
                                        return false;
                        }
                        else if(!getTaxes().equals(another.getTaxes()))
                                return false;
                        if(getTenderRestrictions() == null)
                        {
                                if(another.getTenderRestrictions() != null)
                                        return false;
                        }
                        else if(!getTenderRestrictions().equals(another.getTenderRestrictions()))
                                return false;
                        if(getTotalDiscountableValue() == null)
                        {
                                if(another.getTotalDiscountableValue() != null)
                                        return false;
                        }
                        else if(!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
                                return false;
                        if(getUseDiscount() != another.getUseDiscount())
                                return false;
                        if(getValcIDReason() == null)
                        {
                                if(another.getValcIDReason() != null)
                                        return false;
                        }
                        else if(!getValcIDReason().equals(another.getValcIDReason()))
                                return false;
                        // getValue() here is the no-argument getter for the line value, not the
                        // name-based getValue(String) defined below.
                        if(getValue() == null)
                        {
                                if(another.getValue() != null)
                                        return false;
                        }
                        else if(!getValue().equals(another.getValue()))
                                return false;
                        if(getValueDiscountable() == null)
                        {
                                if(another.getValueDiscountable() != null)
                                        return false;
                        }
                        else if(!getValueDiscountable().equals(another.getValueDiscountable()))
                                return false;
                        if(getValueDiscountableForTax() == null)
                        {
                                if(another.getValueDiscountableForTax() != null)
                                        return false;
                        }
                        else if(!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
                                return false;
                        if(getValueDiscounts() == null)
                        {
                                if(another.getValueDiscounts() != null)
                                        return false;
                        }
                        else if(!getValueDiscounts().equals(another.getValueDiscounts()))
                                return false;
                        if(getValueDiscountsApportioned() == null)
                        {
                                if(another.getValueDiscountsApportioned() != null)
                                        return false;
                        }
                        else if(!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
                                return false;
                        if(getValueExtendedAmountAllDiscounts() == null)
                        {
                                if(another.getValueExtendedAmountAllDiscounts() != null)
                                        return false;
                        }
                        else if(!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
                                return false;
                        if(getValueFromScale() == null)
                        {
                                if(another.getValueFromScale() != null)
                                        return false;
                        }
                        else if(!getValueFromScale().equals(another.getValueFromScale()))
                                return false;
                        if(getValueGross() == null)
                        {
                                if(another.getValueGross() != null)
                                        return false;
                        }
                        else if(!getValueGross().equals(another.getValueGross()))
                                return false;
                        if(getValueLoyaltyDiscounts() == null)
                        {
                                if(another.getValueLoyaltyDiscounts() != null)
                                        return false;
                        }
                        else if(!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
                                return false;
                        if(getValueNett() == null)
                        {
                                if(another.getValueNett() != null)
                                        return false;
                        }
                        else if(!getValueNett().equals(another.getValueNett()))
                                return false;
                        if(getValueNoDiscounts() == null)
                        {
                                if(another.getValueNoDiscounts() != null)
                                        return false;
                        }
                        else if(!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                                return false;
                        if(getValuePromotionalDiscounts() == null)
                        {
                                if(another.getValuePromotionalDiscounts() != null)
                                        return false;
                        }
                        else if(!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
                                return false;
                        if(getValueSavings() == null)
                        {
                                if(another.getValueSavings() != null)
                                        return false;
                        }
                        else if(!getValueSavings().equals(another.getValueSavings()))
                                return false;
                        if(getValueStaffDisc() == null)
                        {
                                if(another.getValueStaffDisc() != null)
                                        return false;
                        }
                        else if(!getValueStaffDisc().equals(another.getValueStaffDisc()))
                                return false;
                        if(getValueStaffDiscountable() == null)
                        {
                                if(another.getValueStaffDiscountable() != null)
                                        return false;
                        }
                        else if(!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
                                return false;
                        if(getValueTaxable() == null)
                        {
                                if(another.getValueTaxable() != null)
                                        return false;
                        }
                        else if(!getValueTaxable().equals(another.getValueTaxable()))
                                return false;
                        if(getValueTaxes() == null)
                        {
                                if(another.getValueTaxes() != null)
                                        return false;
                        }
                        else if(!getValueTaxes().equals(another.getValueTaxes()))
                                return false;
                        // voided is the last property compared, after every money field has
                        // already matched.
                        if(getVoided() != another.getVoided())
                                return false;
                        // Reached only when every listed property matched.
                        return true;
                }
                finally
                {
                        // Runs on every exit path. A failed or thrown comparison therefore never
                        // leaves recursive holding an object that would make a later comparison
                        // with it return true without checking.
                        recursive = null;
                }
        }

        /**
         * Generates a hashcode based on the properties of this object
         *
         * @return the hashcode
         */
        public int hashCode()
        {
                // Starts at 0 and XORs in each property's hash, so the result does not depend on
                // the order of the steps below. Discounts, linked items, parent, parent sale,
                // parent transaction, refund line and taxes are compared in equals but not hashed
                // here. Equal lines still hash alike, because every hashed property is also
                // compared.
                int hash = 0;
                // A Boolean hashes to 1231 for true and 1237 for false. With adjustStock true and
                // applyToTotal false, the first two steps give 1231 ^ 1237 = 26. Two flags with
                // the same value cancel to 0.
                hash ^= (new Boolean(getAdjustStock())).hashCode();
                hash ^= (new Boolean(getApplyToTotal())).hashCode();
                hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();
                // An Integer or Short hashes to its own value, so equal numbers cancel each other.
                // For example, barcodeUsage 2 and bonusPoints 2 together add 0 to the hash.
                hash ^= (new Integer(getBarcodeUsage())).hashCode();
		hash ^= (new Integer(getBonusPoints())).hashCode();
                // A null reference adds nothing, the same as a property whose hash is 0.
                if(getCreationTimestamp() != null)
                        hash ^= getCreationTimestamp().hashCode();
                if(getDescription() != null)
                        hash ^= getDescription().hashCode();
                hash ^= (new Boolean(getDiscountable())).hashCode();
                hash ^= (new Integer(getEarnPoints())).hashCode();
                if(getEndData() != null)
                        hash ^= getEndData().hashCode();
                if(getEodMarkdownDiscount() != null)
                        hash ^= getEodMarkdownDiscount().hashCode();
                hash ^= (new Boolean(getExcludedFromPromotions())).hashCode();
                // A Double hash folds its 64-bit pattern into 32 bits as high word XOR low word.
                // For 1.0 that gives 0x3FF00000, which is 1072693248.
                hash ^= (new Double(getFractionalQuantity())).hashCode();
                hash ^= (new Boolean(getGiftReceipt())).hashCode();
                if(getGiftReceiptBarcode() != null)
                        hash ^= getGiftReceiptBarcode().hashCode();
                hash ^= (new Boolean(getGiftReceiptPrinted())).hashCode();
                hash ^= (new Boolean(getHasRefundedTaxes())).hashCode();
                if(getLevel5() != null)
                        hash ^= getLevel5().hashCode();
                if(getLineIndicators() != null)
                        hash ^= getLineIndicators().hashCode();
                hash ^= (new Boolean(getLineRefund())).hashCode();
                if(getLocalNcuMedia() != null)
                        hash ^= getLocalNcuMedia().hashCode();
                hash ^= (new Boolean(getLotteryItem())).hashCode();
                hash ^= (new Boolean(getLotteryPayoutItem())).hashCode();
                hash ^= (new Double(getMeasure())).hashCode();
                hash ^= (new Integer(getMerchandisingFormat())).hashCode();
                if(getMobileTelephone() != null)
                        hash ^= getMobileTelephone().hashCode();
                if(getNcuOrEuroValueDue() != null)
                        hash ^= getNcuOrEuroValueDue().hashCode();
                if(getNonContributableValue() != null)
                        hash ^= getNonContributableValue().hashCode();
                if(getOrigTxnDetail() != null)
                        hash ^= getOrigTxnDetail().hashCode();
                if(getOriginalBarcode() != null)
                        hash ^= getOriginalBarcode().hashCode();
                if(getOriginalCompanyCode() != null)
                        hash ^= getOriginalCompanyCode().hashCode();
                // Short.hashCode is the value widened to int, so originalDetailNumber 5 adds 5.
                hash ^= (new Short(getOriginalDetailNumber())).hashCode();
                hash ^= (new Integer(getOriginalQuantity())).hashCode();
                if(getOriginalStoreCode() != null)
                        hash ^= getOriginalStoreCode().hashCode();
                if(getOriginalTillID() != null)
                        hash ^= getOriginalTillID().hashCode();
                hash ^= (new Integer(getOriginalTransactionNumber())).hashCode();
                if(getOverrideOperator() != null)
                        hash ^= getOverrideOperator().hashCode();
                // Each held object adds its own hashCode, so the total can change whenever a held
                // object changes state.
                if(getPlu() != null)
                        hash ^= getPlu().hashCode();
                if(getPosEngine() != null)
                        hash ^= getPosEngine().hashCode();
                if(getPreSaving() != null)
                        hash ^= getPreSaving().hashCode();
                if(getPriceDiscountable() != null)
                        hash ^= getPriceDiscountable().hashCode();
                hash ^= (new Boolean(getPriceOverridden())).hashCode();
                hash ^= (new Boolean(getPriceOverriddenDown())).hashCode();
                if(getPriceSold() != null)
                        hash ^= getPriceSold().hashCode();
                hash ^= (new Integer(getPromotionPoints())).hashCode();
                // quantity adds its raw int value, so a quantity of 0 changes nothing.
                hash ^= (new Integer(getQuantity())).hashCode();
                hash ^= (new Integer(getQuantityRefunded())).hashCode();
                if(getReason() != null)
                        hash ^= getReason().hashCode();
                hash ^= (new Boolean(getResellable())).hashCode();
                hash ^= (new Integer(getSaleLineIndex())).hashCode();
                if(getSaving() != null)
                        hash ^= getSaving().hashCode();
                hash ^= (new Boolean(getScanned())).hashCode();
                if(getSelfScanPrice() != null)
                        hash ^= getSelfScanPrice().hashCode();
                hash ^= (new Integer(getSelfScanType())).hashCode();
                if(getSellPrice() != null)
                        hash ^= getSellPrice().hashCode();
                if(getSellingCompany() != null)
                        hash ^= getSellingCompany().hashCode();
                if(getSellingDepartmentCode() != null)
                        hash ^= getSellingDepartmentCode().hashCode();
                if(getSellingStore() != null)
                        hash ^= getSellingStore().hashCode();
                if(getSellingSubDepartmentCode() != null)
                        hash ^= getSellingSubDepartmentCode().hashCode();
                if(getSerialNumber() != null)
                        hash ^= getSerialNumber().hashCode();
                if(getServiceDesc() != null)
                        hash ^= getServiceDesc().hashCode();
                if(getSizeCode() != null)
                        hash ^= getSizeCode().hashCode();
                if(getSku() != null)
                        hash ^= getSku().hashCode();
                // stockQuantity is hashed as a Double, using the same folding as
                // fractionalQuantity and measure.
                hash ^= (new Double(getStockQuantity())).hashCode();
                if(getSystemPrice() != null)
                        hash ^= getSystemPrice().hashCode();
                hash ^= (new Integer(getTaxMethod())).hashCode();
                hash ^= (new Boolean(getTaxable())).hashCode();
                if(getTenderRestrictions() != null)
                        hash ^= getTenderRestrictions().hashCode();
                if(getTotalDiscountableValue() != null)
                        hash ^= getTotalDiscountableValue().hashCode();
                hash ^= (new Boolean(getUseDiscount())).hashCode();
                if(getValcIDReason() != null)
                        hash ^= getValcIDReason().hashCode();
                if(getValue() != null)
                        hash ^= getValue().hashCode();
                if(getValueDiscountable() != null)
                        hash ^= getValueDiscountable().hashCode();
                if(getValueDiscountableForTax() != null)
                        hash ^= getValueDiscountableForTax().hashCode();
                if(getValueDiscounts() != null)
                        hash ^= getValueDiscounts().hashCode();
                if(getValueDiscountsApportioned() != null)
                        hash ^= getValueDiscountsApportioned().hashCode();
                if(getValueExtendedAmountAllDiscounts() != null)
                        hash ^= getValueExtendedAmountAllDiscounts().hashCode();
                if(getValueFromScale() != null)
                        hash ^= getValueFromScale().hashCode();
                if(getValueGross() != null)
                        hash ^= getValueGross().hashCode();
                if(getValueLoyaltyDiscounts() != null)
                        hash ^= getValueLoyaltyDiscounts().hashCode();
                if(getValueNett() != null)
                        hash ^= getValueNett().hashCode();
                if(getValueNoDiscounts() != null)
                        hash ^= getValueNoDiscounts().hashCode();
                if(getValuePromotionalDiscounts() != null)
                        hash ^= getValuePromotionalDiscounts().hashCode();
                if(getValueSavings() != null)
                        hash ^= getValueSavings().hashCode();
                if(getValueStaffDisc() != null)
                        hash ^= getValueStaffDisc().hashCode();
                if(getValueStaffDiscountable() != null)
                        hash ^= getValueStaffDiscountable().hashCode();
                if(getValueTaxable() != null)
                        hash ^= getValueTaxable().hashCode();
                if(getValueTaxes() != null)
                        hash ^= getValueTaxes().hashCode();
                hash ^= (new Boolean(getVoided())).hashCode();
                // May be any int, including 0 or a negative value.
                return hash;
        }

        /**
         * Retrieves a property by name
         *
         * @param name the name of the property
         * @return the value of the property
         */
        public Object getValue(String name)
        {
                // A dotted name is a path. The part before the first dot is looked up here, and
                // the rest goes to that value's own getValue. For "a.b.c", "a" is resolved here
                // and "b.c" is passed on, which splits again at its first dot. A null name throws
                // NullPointerException here.
                int i = name.indexOf('.');
                // Plain names are matched exactly and case-sensitively through a chain of equals
                // tests. Primitive properties come back boxed as Boolean, Integer, Short or
                // Double, so callers always receive an Object or null.
                if(i >= 0)
                {
                        // Recurses with the first segment only, so that call takes a plain-name
                        // branch below or falls through to the superclass.
                        Object obj = getValue(name.substring(0, i));
                        // If the first segment is null or not an IData, the block ends without
                        // returning. The full dotted name then goes to super.getValue at the end.
                        if(obj instanceof IData)
                                return ((IData)obj).getValue(name.substring(i + 1));
                }
                else if(name.equals("adjustStock"))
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
                else if(name.equals("serviceDesc"))
                        return getServiceDesc();
                else if(name.equals("sizeCode"))
                        return getSizeCode();
                else if(name.equals("sku"))
                        return getSku();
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
                // Reached for names not listed above and for dotted paths that could not be
                // followed. What comes back in those cases is up to the superclass.
                return super.getValue(name);
        }

        /**
         * Flatten this object to produce posts
         *
         * @param posts the vector of posts to send
         * @param header the header object for the whole transaction
         * @param root the root object for the whole transaction
         */
        public void flatten(java.util.Vector    posts,
                            ITransaction        header,
                            IData               root)
        {
                // Children whose getPostBeforeHeader is true are flattened first, so their rows
                // come before this line's row in posts.
                flattenLinesImpl(posts, header, root, true);
                // This line's own TxnDetailData row is added between the two child passes.
                flattenImpl(posts, header, root);
                // The second pass posts the remaining children. Each pass keeps only one value of
                // the flag, so a child whose flag is the same in both passes is flattened exactly
                // once.
                flattenLinesImpl(posts, header, root, false);
        }

        private void flattenImpl(java.util.Vector       posts,
				 ITransaction           header,
                                 IData                  root)
        {
                // The fields set before addToPosts form the row's key: company, store, till,
                // transaction number and detail number. The header's action is also set.
                TxnDetailData _dTxnDetail = new TxnDetailData();
                // Header values are read by dotted path through getValue. The String casts throw
                // ClassCastException if the header returns another type for these paths.
                _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
                // With no end data, detailNumber falls back to 0; level and parentNumber below use
                // the same fallback.
                _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
                _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
                _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
                // unwrapInteger turns the header's Object value for the transaction number into
                // the int field the row holds.
                _dTxnDetail.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
                // The row takes the header's action, so every row posted for one transaction
                // carries the same action.
                _dTxnDetail._action = header.action();
                _dTxnDetail._opaqueData = null;
                // Every field below is written to the object addToPosts returns. Because the local
                // variable is reassigned here, the key fields above must be set before this call
                // to reach the object handed over.
                _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
                // Lines without a SKU post null for the bill-of-materials reference, and the SKU
                // code, owner and unit of measure below also become null.
                _dTxnDetail.billOfMaterialsReference = (getSku() == null ? null : getSku().getBillOfMaterialsReference());
                _dTxnDetail.bonusPoints = getBonusPoints();
                _dTxnDetail.description = getDescription();
                _dTxnDetail.earnPoints = getEarnPoints();
                _dTxnDetail.giftReceipt = getGiftReceipt();
                _dTxnDetail.itemScanned = getScanned();
                // itemUnknown is fixed at false for every row this class posts.
                _dTxnDetail.itemUnknown = false;
                _dTxnDetail.itemVoid = getVoided();
                _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
                _dTxnDetail.level5CompanyCode = (getLevel5() == null ? null : getLevel5().getLevelCompanyCode());
                // level5ID takes the selling department code, while the other level5 fields come
                // from the Level5 object. With no Level5, the PRGT and structure types fall back
                // to 0, but level5ID can still be set.
                _dTxnDetail.level5ID = getSellingDepartmentCode();
                _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
                _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
                _dTxnDetail.lineRefund = getLineRefund();
                // The manager code is the override operator's code, or null if no override
                // operator is attached.
                _dTxnDetail.managerCode = (getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode());
                _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
                _dTxnDetail.mobileTelephone = getMobileTelephone();
                // The operator code comes from the transaction header, not the line, so every row
                // in one transaction shares it.
                _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
                _dTxnDetail.origBarcode = getOriginalBarcode();
                _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
                _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
                _dTxnDetail.originalStoreCode = getOriginalStoreCode();
                _dTxnDetail.originalTillID = getOriginalTillID();
                _dTxnDetail.originalTransactionNumber =    getOriginalTransactionNumber();
                _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
                // pluNumber is the PLU's item number, or null for a line without a PLU.
                _dTxnDetail.pluNumber = (getPlu() == null ? null : getPlu().getItemNumber());
                // A null money amount posts as ScaledNumber.ZERO, so the row never holds null
                // here. priceSold, systemPrice, valueLine and valueLineAllDiscounts follow the
                // same rule.
                _dTxnDetail.priceDiscountable = (getPriceDiscountable() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue());
                _dTxnDetail.priceOverridden = getPriceOverridden();
                _dTxnDetail.priceSold = (getPriceSold() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceSold().scaledNumberValue());
		_dTxnDetail.promotionPoints = getPromotionPoints();
                _dTxnDetail.quantitySold = getQuantity();
                // Guards both the reason and its reason type. If either is null the reason type
                // posts as null, while reasonReasonCode below can still be set from a reason that
                // has no type.
                _dTxnDetail.reasonReasonTypeReasonType =
                        getReason() != null &&
                        getReason().getReasonType() != null ?
                        getReason().getReasonType().getReasonType() :
                        null;
                _dTxnDetail.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());
                _dTxnDetail.resellable = getResellable();
                // The row's sale date is the line's creation timestamp, and it is null if that was
                // never set.
                _dTxnDetail.saleDate = getCreationTimestamp();
                // Needs both end data and a sales person; if either is missing the sales person
                // code posts as null.
                _dTxnDetail.salesPersonCode =
                        getEndData() != null &&
                        getEndData().getSalesPerson() != null ?
                        getEndData().getSalesPerson().getCode() :
                        null;
                // Unlike the other prices, a null self-scan price stays null in the row instead of
                // becoming zero.
                _dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());
                _dTxnDetail.selfScanType = getSelfScanType();
                _dTxnDetail.sellingCompany = getSellingCompany();
                _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
                _dTxnDetail.sellingStore = getSellingStore();
                _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
                _dTxnDetail.serialNumber = getSerialNumber();
                // sizeCode comes from the PLU, not from this line's own getSizeCode, so a line
                // without a PLU posts null here.
                _dTxnDetail.sizeCode = (getPlu() == null ? null : getPlu().getSizeCode());
                _dTxnDetail.skuCode = (getSku() == null ? null : getSku().getSkuCode());
                _dTxnDetail.skuOwner = (getSku() == null ? null : getSku().getOwner());
                // With no SKU the owner type falls back to 0, while skuCode and skuOwner above
                // become null.
                _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
                _dTxnDetail.systemPrice = (getSystemPrice() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getSystemPrice().scaledNumberValue());
                // service charge line type
                _dTxnDetail.transLineTypeTransLineType =    22;
                // Needs both a SKU and its unit of measure; if either is missing the unit code
                // posts as null.
                _dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode());
                _dTxnDetail.valcIDReason = getValcIDReason();
                // valueLine is the line value without the all-discounts amount. That amount goes
                // to valueLineAllDiscounts below, and each becomes zero on its own when null.
                _dTxnDetail.valueLine = (getValue() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValue().scaledNumberValue());
		_dTxnDetail.valueLineAllDiscounts =
			(getValueExtendedAmountAllDiscounts() == null ?
			 uk.co.calvanex.util.ScaledNumber.ZERO :
			 getValueExtendedAmountAllDiscounts().scaledNumberValue());
        }

        private void flattenLinesImpl(java.util.Vector	posts,
				      ITransaction	header,
                                      IData		root,
                                      boolean		before)
        {
                 // Handles three child collections in a fixed order: discounts, then linked items,
                 // then taxes. Within each collection the Vector order is kept, so within one pass
                 // every discount row comes before any linked-item row.
                 java.util.Vector _lines;
                _lines = getDiscounts();
                // A null collection is skipped, and an empty one posts nothing.
                if(_lines != null)
                {
                        for(java.util.Enumeration e = _lines.elements(); e.hasMoreElements();)
                        {
                                // Each element must implement ITransLine. Any other type throws
                                // ClassCastException and stops the flatten part way, with the rows
                                // added so far left in posts.
                                ITransLine t = (ITransLine)e.nextElement();
                                // Only children whose flag equals before are posted in this pass.
                                // flatten calls this method once with true and once with false.
                                if(t.getPostBeforeHeader() == before)
                                        t.flatten(posts, header, root);
                        }
                }
                // Linked items use the same filter, so a linked item that must post before the
                // header goes out ahead of this line's row.
                _lines = getLinkedItems();
                if(_lines != null)
                {
                        for(java.util.Enumeration e = _lines.elements(); e.hasMoreElements();)
                        {
                                ITransLine t = (ITransLine)e.nextElement();
                                if(t.getPostBeforeHeader() == before)
                                        t.flatten(posts, header, root);
                        }
                }
                // Taxes come last in each pass, after discounts and linked items.
                _lines = getTaxes();
                if(_lines != null)
                {
                        for(java.util.Enumeration e = _lines.elements(); e.hasMoreElements();)
                        {
                                ITransLine t = (ITransLine)e.nextElement();
                                if(t.getPostBeforeHeader() == before)
                                        t.flatten(posts, header, root);
                        }
                }
        }

        /**
         * barcodeUsage: This stores how the barcode for this item was input
         *
         * @return the value of the barcode_usage field
         */
        public int getBarcodeUsage() { return barcodeUsage; }

        /**
         * barcodeUsage: This stores how the barcode for this item was input
         * @param value the new value for the barcode_usage field
         */
        public void setBarcodeUsage(int value)
        {
                // The field is updated before the event fires, so a listener that reads the bean
                // sees the new value. No event fires when the value is unchanged or hasListeners
                // is false, which also skips boxing the two values.
                int _oldValue = barcodeUsage;
                barcodeUsage = value;
                if(_oldValue != value && hasListeners())
                        firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
        }

        /**
         * lotteryItem: Is this a lottery item
         *
         * @return the value of the lottery_item field
         */
        public boolean getLotteryItem() { return lotteryItem; }

        /**
         * lotteryItem: Is this a lottery item
         * @param value the new value for the lottery_item field
         */
        public void setLotteryItem(boolean value)
        {
                // Same order as setBarcodeUsage: assign first, then fire only on a real change
                // with listeners present.
                boolean _oldValue = lotteryItem;
                lotteryItem = value;
                if(_oldValue != value && hasListeners())
                        firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
        }

        /**
         * lotteryPayoutItem: Is this a lottery payout item
         *
         * @return the value of the lottery_payout_item field
         */
        public boolean getLotteryPayoutItem() { return lotteryPayoutItem; }

        /**
         * lotteryPayoutItem: Is this a lottery payout item
         * @param value the new value for the lottery_payout_item field
         */
        public void setLotteryPayoutItem(boolean value)
        {
                // Same order as setLotteryItem; this setter does not touch lotteryItem.
                boolean _oldValue = lotteryPayoutItem;
                lotteryPayoutItem = value;
                if(_oldValue != value && hasListeners())
                        firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
        }

        /**
         * serialNumber: Serial Number of Item Sold
         *
         * @return the value of the serial_number field
         */
        public String getSerialNumber() { return serialNumber; }

        /**
         * serialNumber: Serial Number of Item Sold
         * @param value the new value for the serial_number field
         */
        public void setSerialNumber(String value)
        {
                // This setter does not compare the old and new values itself, so whether a
                // same-value assignment produces an event depends on firePropertyChange. null is
                // accepted both as the new value and as the old one.
                String _oldValue = serialNumber;
                serialNumber = value;
                if(hasListeners())
                        firePropertyChange("serialNumber", _oldValue, value);
        }

        /**
         * Returns the properties of this object as a string
         *
         * @return the properties of this object as a string
         */
        public String toString()
        {
                // Builds one colon-separated line of name=value pairs, and null properties print
                // as "null". It leaves out discounts, linked items, parent, parent sale, parent
                // transaction, refund line and taxes, the same seven properties hashCode skips.
                // Each held object's own toString is called, so the output can be long.
                return "TransLineServiceCharge:" +
                        "adjustStock=" + getAdjustStock() +
                        ":applyToTotal=" + getApplyToTotal() +
                        ":applyToTransactionTotal=" + getApplyToTransactionTotal() +
                        ":barcodeUsage=" + getBarcodeUsage() +
			":bonusPoints=" + getBonusPoints() +
                        ":creationTimestamp=" + getCreationTimestamp() +
                        ":description=" + getDescription() +
                        ":discountable=" + getDiscountable() +
                        ":earnPoints=" + getEarnPoints() +
                        ":endData=" + getEndData() +
                        ":eodMarkdownDiscount=" + getEodMarkdownDiscount() +
                        ":excludedFromPromotions=" + getExcludedFromPromotions() +
                        ":fractionalQuantity=" + getFractionalQuantity() +
                        ":giftReceipt=" + getGiftReceipt() +
                        ":giftReceiptBarcode=" + getGiftReceiptBarcode() +
                        ":giftReceiptPrinted=" + getGiftReceiptPrinted() +
                        ":hasRefundedTaxes=" + getHasRefundedTaxes() +
                        ":level5=" + getLevel5() +
                        ":lineIndicators=" + getLineIndicators() +
                        ":lineRefund=" + getLineRefund() +
                        ":localNcuMedia=" + getLocalNcuMedia() +
                        ":lotteryItem=" + getLotteryItem() +
                        ":lotteryPayoutItem=" + getLotteryPayoutItem() +
                        ":measure=" + getMeasure() +
                        ":merchandisingFormat=" + getMerchandisingFormat() +
                        ":mobileTelephone=" + getMobileTelephone() +
                        ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() +
                        ":nonContributableValue=" + getNonContributableValue() +
                        ":origTxnDetail=" + getOrigTxnDetail() +
                        ":originalBarcode=" + getOriginalBarcode() +
                        ":originalCompanyCode=" + getOriginalCompanyCode() +
                        ":originalDetailNumber=" + getOriginalDetailNumber() +
                        ":originalQuantity=" + getOriginalQuantity() +
                        ":originalStoreCode=" + getOriginalStoreCode() +
                        ":originalTillID=" + getOriginalTillID() +
                        ":originalTransactionNumber=" + getOriginalTransactionNumber() +
                        ":overrideOperator=" + getOverrideOperator() +
                        ":plu=" + getPlu() +
                        ":posEngine=" + getPosEngine() +
                        ":preSaving=" + getPreSaving() +
                        ":priceDiscountable=" + getPriceDiscountable() +
                        ":priceOverridden=" + getPriceOverridden() +
                        ":priceOverriddenDown=" + getPriceOverriddenDown() +
                        ":priceSold=" + getPriceSold() +
			":promotionPoints=" + getPromotionPoints() +
                        ":quantity=" + getQuantity() +
                        ":quantityRefunded=" + getQuantityRefunded() +
                        ":reason=" + getReason() +
                        ":resellable=" + getResellable() +
                        ":saleLineIndex=" + getSaleLineIndex() +
                        ":saving=" + getSaving() +
                        ":scanned=" + getScanned() +
                        ":selfScanPrice=" + getSelfScanPrice() +
                        ":selfScanType=" + getSelfScanType() +
                        ":sellPrice=" + getSellPrice() +
                        ":sellingCompany=" + getSellingCompany() +
                        ":sellingDepartmentCode=" + getSellingDepartmentCode() +
                        ":sellingStore=" + getSellingStore() +
                        ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
                        ":serialNumber=" + getSerialNumber() +
                        ":serviceDesc=" + getServiceDesc() +
                        ":sizeCode=" + getSizeCode() +
                        ":sku=" + getSku() +
                        ":stockQuantity=" + getStockQuantity() +
                        ":systemPrice=" + getSystemPrice() +
                        ":taxMethod=" + getTaxMethod() +
                        ":taxable=" + getTaxable() +
                        ":tenderRestrictions=" + getTenderRestrictions() +
                        ":totalDiscountableValue=" + getTotalDiscountableValue() +
                        ":useDiscount=" + getUseDiscount() +
                        ":valcIDReason=" + getValcIDReason() +
                        ":value=" + getValue() +
                        ":valueDiscountable=" + getValueDiscountable() +
                        ":valueDiscountableForTax=" + getValueDiscountableForTax() +
                        ":valueDiscounts=" + getValueDiscounts() +
                        ":valueDiscountsApportioned=" + getValueDiscountsApportioned() +
                        ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() +
                        ":valueFromScale=" + getValueFromScale() +
                        ":valueGross=" + getValueGross() +
                        ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() +
                        ":valueNett=" + getValueNett() +
                        ":valueNoDiscounts=" + getValueNoDiscounts() +
                        ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() +
                        ":valueSavings=" + getValueSavings() +
                        ":valueStaffDisc=" + getValueStaffDisc() +
                        ":valueStaffDiscountable=" + getValueStaffDiscountable() +
                        ":valueTaxable=" + getValueTaxable() +
                        ":valueTaxes=" + getValueTaxes() +
                        ":voided=" + getVoided();
        }
}
