/*
 * Represents a gift-card consolidation transaction and turns it into records for posting.
 * Equality, hashing, property lookup by name and text output all work over one shared set of
 * properties, most inherited and six declared here. The string lookup in getValue feeds
 * flattening: flattenImpl reads each header value by a dotted path and copies it into a
 * TxnHeaderData and a TransactionQueueData. The flatten method also walks the four line
 * collections, which split into lines posted before the header and lines posted after it. Property
 * setters report changes to registered listeners through the inherited firePropertyChange.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Adds six header properties to the inherited consolidation transaction, and overrides equality,
 * hashing, named lookup, flattening and text output so that they cover both inherited and local
 * properties.
 */
public class TransactionGiftCardConsolidation
	extends com.cytelin.v21.beanstore.giftCard.TransactionGiftCardConsolidation
	implements ITransaction, ICloneable {
	/**
	 * Serialized instances written with a different value of this field will fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Defaults below match Java field defaults, so a new instance starts with no external account,
	 * reference or supervisor, and status 0.
	 */
	protected boolean deferredStaffDiscount = false;
	protected String externalAccountNumber = null;
	protected String externalRef = null;
	protected int status = 0;
	protected String supervisorCode = null;
	protected LocalTimestamp supervisorDateTime = null;

	/**
	 * Any PosException thrown while the superclass sets itself up passes straight to the caller.
	 */
	public TransactionGiftCardConsolidation() throws PosException {
		super();
	}

	/**
	 * Hands the work entirely to the superclass clone; the fields declared here get no extra
	 * handling in this method.
	 */
	public Object clone() {
		return super.clone();
	}

	// Object currently being compared in equals, to stop endless recursion on cyclic references.
	private Object recursive;

	/**
	 * Compare two objects for equality between all member fields, for this class and its super classes.
	 * 
	 * @param obj
	 *            The other object to compare.
	 * @return True if objects are considered equal, or false otherwise.
	 */
	public boolean equals(Object obj) {
		// Identity is checked first, so comparing an instance with itself never walks the
		// properties or touches the recursion marker.
		if (obj == this)
			return true;
		// An instanceof test rather than a class test, so a subclass instance can compare equal to
		// an instance of this class; null also fails here.
		if (!(obj instanceof TransactionGiftCardConsolidation))
			return false;
		// If this exact object is already under comparison further up the call stack, a cycle has
		// been reached, and it is treated as equal so that the walk ends. Only the most recent
		// argument is remembered.
		if (obj == recursive)
			return true;
		// Set before the try so the finally block always has a marker to clear, including when an
		// early return leaves the method.
		recursive = obj;
		try {
			TransactionGiftCardConsolidation another = (TransactionGiftCardConsolidation)obj;
			// Each object-valued property uses the same null-aware pattern: both null counts as
			// equal, only one null counts as unequal, and otherwise this side's equals decides.
			// For example, null here with "0.00" there returns false.
			if (this.getAbsoluteBalance() == null) {
				if (another.getAbsoluteBalance() != null)
					return false;
			} else if (!this.getAbsoluteBalance().equals(another.getAbsoluteBalance()))
				return false;

			if (this.getBalance() == null) {
				if (another.getBalance() != null)
					return false;
			} else if (!this.getBalance().equals(another.getBalance()))
				return false;

			if (this.getBalanceString() == null) {
				if (another.getBalanceString() != null)
					return false;
			} else if (!this.getBalanceString().equals(another.getBalanceString()))
				return false;

			// Primitive properties such as point counts and flags are compared directly by value
			// with !=.
			if (this.getBonusPoints() != another.getBonusPoints())
				return false;

			if (this.getBusinessTransaction() != another.getBusinessTransaction())
				return false;

			if (this.getDeferredStaffDiscount() != another.getDeferredStaffDiscount())
				return false;

			if (this.getEarnPoints() != another.getEarnPoints())
				return false;

			if (this.getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			} else if (!this.getEndData().equals(another.getEndData()))
				return false;

			if (this.getExternalAccountNumber() == null) {
				if (another.getExternalAccountNumber() != null)
					return false;
			} else if (!this.getExternalAccountNumber().equals(another.getExternalAccountNumber()))
				return false;

			if (this.getExternalRef() == null) {
				if (another.getExternalRef() != null)
					return false;
			} else if (!this.getExternalRef().equals(another.getExternalRef()))
				return false;

			if (this.getGiftRefundExpiry() == null) {
				if (another.getGiftRefundExpiry() != null)
					return false;
			} else if (!this.getGiftRefundExpiry().equals(another.getGiftRefundExpiry()))
				return false;

			if (this.getIncludeTax() != another.getIncludeTax())
				return false;

			if (this.getItemCount() != another.getItemCount())
				return false;

			// The line collections are compared element by element through the collection's own
			// equals. That is where the recursion marker matters, if a line refers back to its
			// transaction.
			if (this.getItemLines() == null) {
				if (another.getItemLines() != null)
					return false;
			} else if (!this.getItemLines().equals(another.getItemLines()))
				return false;

			if (this.getLastItem() == null) {
				if (another.getLastItem() != null)
					return false;
			} else if (!this.getLastItem().equals(another.getLastItem()))
				return false;

			if (this.getLastTender() == null) {
				if (another.getLastTender() != null)
					return false;
			} else if (!this.getLastTender().equals(another.getLastTender()))
				return false;

			if (this.getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null)
					return false;
			} else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
				return false;

			if (this.getLoyaltyValue() == null) {
				if (another.getLoyaltyValue() != null)
					return false;
			} else if (!this.getLoyaltyValue().equals(another.getLoyaltyValue()))
				return false;

			if (this.getNcuOrEuroBalance() == null) {
				if (another.getNcuOrEuroBalance() != null)
					return false;
			} else if (!this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
				return false;

			if (this.getNumberOfDiscountLines() != another.getNumberOfDiscountLines())
				return false;

			if (this.getPosEngine() == null) {
				if (another.getPosEngine() != null)
					return false;
			} else if (!this.getPosEngine().equals(another.getPosEngine()))
				return false;

			if (this.getPrintSelfChronological() != another.getPrintSelfChronological())
				return false;

			if (this.getPrintingFooter() != another.getPrintingFooter())
				return false;

			if (this.getProcessingType() == null) {
				if (another.getProcessingType() != null)
					return false;
			} else if (!this.getProcessingType().equals(another.getProcessingType()))
				return false;

			if (this.getPromotionPoints() != another.getPromotionPoints())
				return false;

			if (this.getReason() == null) {
				if (another.getReason() != null)
					return false;
			} else if (!this.getReason().equals(another.getReason()))
				return false;

			if (this.getRefundExpiry() == null) {
				if (another.getRefundExpiry() != null)
					return false;
			} else if (!this.getRefundExpiry().equals(another.getRefundExpiry()))
				return false;

			if (this.getSalesPersonCode() == null) {
				if (another.getSalesPersonCode() != null)
					return false;
			} else if (!this.getSalesPersonCode().equals(another.getSalesPersonCode()))
				return false;

			if (this.getSealNumber() == null) {
				if (another.getSealNumber() != null)
					return false;
			} else if (!this.getSealNumber().equals(another.getSealNumber()))
				return false;

			if (this.getService() == null) {
				if (another.getService() != null)
					return false;
			} else if (!this.getService().equals(another.getService()))
				return false;

			if (this.getStartData() == null) {
				if (another.getStartData() != null)
					return false;
			} else if (!this.getStartData().equals(another.getStartData()))
				return false;

			if (this.getStatus() != another.getStatus())
				return false;

			if (this.getStore() == null) {
				if (another.getStore() != null)
					return false;
			} else if (!this.getStore().equals(another.getStore()))
				return false;

			if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
				return false;

			if (this.getSupervisorCode() == null) {
				if (another.getSupervisorCode() != null)
					return false;
			} else if (!this.getSupervisorCode().equals(another.getSupervisorCode()))
				return false;

			if (this.getSupervisorDateTime() == null) {
				if (another.getSupervisorDateTime() != null)
					return false;
			} else if (!this.getSupervisorDateTime().equals(another.getSupervisorDateTime()))
				return false;

			if (this.getTaxExempt() != another.getTaxExempt())
				return false;

			if (this.getTaxExemptCertificate() == null) {
				if (another.getTaxExemptCertificate() != null)
					return false;
			} else if (!this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
				return false;

			if (this.getTaxLines() == null) {
				if (another.getTaxLines() != null)
					return false;
			} else if (!this.getTaxLines().equals(another.getTaxLines()))
				return false;

			if (this.getTaxReceiptReferenceNumber() == null) {
				if (another.getTaxReceiptReferenceNumber() != null)
					return false;
			} else if (!this.getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()))
				return false;

			if (this.getTaxableValue() != another.getTaxableValue())
				return false;

			if (this.getTenderCount() != another.getTenderCount())
				return false;

			if (this.getTenderLines() == null) {
				if (another.getTenderLines() != null)
					return false;
			} else if (!this.getTenderLines().equals(another.getTenderLines()))
				return false;

			if (this.getTillStatus() != another.getTillStatus())
				return false;

			if (this.getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null)
					return false;
			} else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return false;

			if (this.getTransactionDiscountLines() == null) {
				if (another.getTransactionDiscountLines() != null)
					return false;
			} else if (!this.getTransactionDiscountLines().equals(another.getTransactionDiscountLines()))
				return false;

			if (this.getTransactionType() != another.getTransactionType())
				return false;

			if (this.getValue() == null) {
				if (another.getValue() != null)
					return false;
			} else if (!this.getValue().equals(another.getValue()))
				return false;

			if (this.getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			} else if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
				return false;

			if (this.getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null)
					return false;
			} else if (!this.getValueDiscounts().equals(another.getValueDiscounts()))
				return false;

			if (this.getValueGross() == null) {
				if (another.getValueGross() != null)
					return false;
			} else if (!this.getValueGross().equals(another.getValueGross()))
				return false;

			if (this.getValueNett() == null) {
				if (another.getValueNett() != null)
					return false;
			} else if (!this.getValueNett().equals(another.getValueNett()))
				return false;

			if (this.getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;
			} else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;

			if (this.getValueNoTransactionDiscounts() == null) {
				if (another.getValueNoTransactionDiscounts() != null)
					return false;
			} else if (!this.getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()))
				return false;

			if (this.getValuePromoDiscounts() == null) {
				if (another.getValuePromoDiscounts() != null)
					return false;
			} else if (!this.getValuePromoDiscounts().equals(another.getValuePromoDiscounts()))
				return false;

			if (this.getValueRounding() == null) {
				if (another.getValueRounding() != null)
					return false;
			} else if (!this.getValueRounding().equals(another.getValueRounding()))
				return false;

			if (this.getValueSavings() == null) {
				if (another.getValueSavings() != null)
					return false;
			} else if (!this.getValueSavings().equals(another.getValueSavings()))
				return false;

			if (this.getValueTax() == null) {
				if (another.getValueTax() != null)
					return false;
			} else if (!this.getValueTax().equals(another.getValueTax()))
				return false;

			if (this.getValueTendered() == null) {
				if (another.getValueTendered() != null)
					return false;
			} else if (!this.getValueTendered().equals(another.getValueTendered()))
				return false;

			if (this.getVoided() != another.getVoided())
				return false;

			// Reached only when every property listed above matched; any mismatch has already
			// returned false.
			return true;
		} finally {
			// Clearing in finally resets the marker on every exit path, so a later, separate
			// comparison against the same object is not mistaken for a cycle.
			recursive = null;
		}
	}

	/**
	 * Combines property hashes with XOR. It covers a subset of the properties that equals
	 * compares, leaving out the line collections and lastItem and lastTender, so equal objects
	 * always get equal hashes. Transactions that differ only in their lines will collide. Because
	 * XOR cancels matching values, bonusPoints 3 and earnPoints 3 together add 3 ^ 3 = 0, the same
	 * as both being 0.
	 */
	public int hashCode() {
		int hash = 0;
		// A null property adds nothing, so null and any value whose hash is 0 give the same
		// result.
		if (this.getAbsoluteBalance() != null)
			hash ^= this.getAbsoluteBalance().hashCode();

		if (this.getBalance() != null)
			hash ^= this.getBalance().hashCode();

		if (this.getBalanceString() != null)
			hash ^= this.getBalanceString().hashCode();

		// An Integer hash is the int value itself, so these int properties enter the hash
		// unchanged.
		hash ^= (new Integer(this.getBonusPoints())).hashCode();
		// A Boolean hash is 1231 for true and 1237 for false. Two true flags therefore cancel each
		// other, as do two false flags.
		hash ^= (new Boolean(this.getBusinessTransaction())).hashCode();
		hash ^= (new Boolean(this.getDeferredStaffDiscount())).hashCode();
		hash ^= (new Integer(this.getEarnPoints())).hashCode();
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();

		if (this.getExternalAccountNumber() != null)
			hash ^= this.getExternalAccountNumber().hashCode();

		if (this.getExternalRef() != null)
			hash ^= this.getExternalRef().hashCode();

		if (this.getGiftRefundExpiry() != null)
			hash ^= this.getGiftRefundExpiry().hashCode();

		hash ^= (new Boolean(this.getIncludeTax())).hashCode();
		hash ^= (new Integer(this.getItemCount())).hashCode();
		if (this.getLocalNcuMedia() != null)
			hash ^= this.getLocalNcuMedia().hashCode();

		if (this.getLoyaltyValue() != null)
			hash ^= this.getLoyaltyValue().hashCode();

		if (this.getNcuOrEuroBalance() != null)
			hash ^= this.getNcuOrEuroBalance().hashCode();

		hash ^= (new Integer(this.getNumberOfDiscountLines())).hashCode();
		if (this.getPosEngine() != null)
			hash ^= this.getPosEngine().hashCode();

		hash ^= (new Boolean(this.getPrintSelfChronological())).hashCode();
		hash ^= (new Boolean(this.getPrintingFooter())).hashCode();
		if (this.getProcessingType() != null)
			hash ^= this.getProcessingType().hashCode();

		hash ^= (new Integer(this.getPromotionPoints())).hashCode();
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();

		if (this.getRefundExpiry() != null)
			hash ^= this.getRefundExpiry().hashCode();

		if (this.getSalesPersonCode() != null)
			hash ^= this.getSalesPersonCode().hashCode();

		if (this.getSealNumber() != null)
			hash ^= this.getSealNumber().hashCode();

		if (this.getService() != null)
			hash ^= this.getService().hashCode();

		if (this.getStartData() != null)
			hash ^= this.getStartData().hashCode();

		hash ^= (new Integer(this.getStatus())).hashCode();
		if (this.getStore() != null)
			hash ^= this.getStore().hashCode();

		hash ^= (new Boolean(this.getSubTotalDiscountFound())).hashCode();
		if (this.getSupervisorCode() != null)
			hash ^= this.getSupervisorCode().hashCode();

		if (this.getSupervisorDateTime() != null)
			hash ^= this.getSupervisorDateTime().hashCode();

		hash ^= (new Boolean(this.getTaxExempt())).hashCode();
		if (this.getTaxExemptCertificate() != null)
			hash ^= this.getTaxExemptCertificate().hashCode();

		if (this.getTaxReceiptReferenceNumber() != null)
			hash ^= this.getTaxReceiptReferenceNumber().hashCode();

		hash ^= (new Integer(this.getTaxableValue())).hashCode();
		hash ^= (new Integer(this.getTenderCount())).hashCode();
		hash ^= (new Integer(this.getTillStatus())).hashCode();
		if (this.getTotalDiscountableValue() != null)
			hash ^= this.getTotalDiscountableValue().hashCode();

		// A Short hash is its numeric value widened to int.
		hash ^= (new Short(this.getTransactionType())).hashCode();
		if (this.getValue() != null)
			hash ^= this.getValue().hashCode();

		if (this.getValueDiscountable() != null)
			hash ^= this.getValueDiscountable().hashCode();

		if (this.getValueDiscounts() != null)
			hash ^= this.getValueDiscounts().hashCode();

		if (this.getValueGross() != null)
			hash ^= this.getValueGross().hashCode();

		if (this.getValueNett() != null)
			hash ^= this.getValueNett().hashCode();

		if (this.getValueNoDiscounts() != null)
			hash ^= this.getValueNoDiscounts().hashCode();

		if (this.getValueNoTransactionDiscounts() != null)
			hash ^= this.getValueNoTransactionDiscounts().hashCode();

		if (this.getValuePromoDiscounts() != null)
			hash ^= this.getValuePromoDiscounts().hashCode();

		if (this.getValueRounding() != null)
			hash ^= this.getValueRounding().hashCode();

		if (this.getValueSavings() != null)
			hash ^= this.getValueSavings().hashCode();

		if (this.getValueTax() != null)
			hash ^= this.getValueTax().hashCode();

		if (this.getValueTendered() != null)
			hash ^= this.getValueTendered().hashCode();

		hash ^= (new Boolean(this.getVoided())).hashCode();
		// The result depends on the current property values. Changing a property while the object
		// sits in a hash-based collection will therefore strand it under the old hash.
		return hash;
	}

	/**
	 * Looks up a property by name for generic callers, most visibly the flattening code below.
	 */
	public Object getValue(String name) {
		// A dot marks a path. The part before the first dot is looked up on this object, and the
		// rest is handed to that result.
		int i = name.indexOf('.');
		if (i >= 0) {
			// Example: for "endData.store.companyCode", i is 7. "endData" is resolved here, then
			// "store.companyCode" goes to the endData object's own getValue, which splits it
			// again.
			Object obj = getValue(name.substring(0, i));
			// If the head value is null or does not implement IData, the path cannot be followed.
			// The full dotted name then falls through to the superclass lookup below.
			if (obj instanceof IData) {
				return ((IData)obj).getValue(name.substring(i + 1));
			}
		} else {
			// Plain names are matched one by one against the property list. Primitive values are
			// boxed into Integer, Boolean or Short, so callers always receive an Object.
			if (name.equals("absoluteBalance"))
				return this.getAbsoluteBalance();
			else if (name.equals("balance"))
				return this.getBalance();
			else if (name.equals("balanceString"))
				return this.getBalanceString();
			else if (name.equals("bonusPoints"))
				return new Integer(this.getBonusPoints());
			else if (name.equals("businessTransaction"))
				return new Boolean(this.getBusinessTransaction());
			else if (name.equals("deferredStaffDiscount"))
				return new Boolean(this.getDeferredStaffDiscount());
			else if (name.equals("earnPoints"))
				return new Integer(this.getEarnPoints());
			else if (name.equals("endData"))
				return this.getEndData();
			else if (name.equals("externalAccountNumber"))
				return this.getExternalAccountNumber();
			else if (name.equals("externalRef"))
				return this.getExternalRef();
			else if (name.equals("giftRefundExpiry"))
				return this.getGiftRefundExpiry();
			else if (name.equals("includeTax"))
				return new Boolean(this.getIncludeTax());
			else if (name.equals("itemCount"))
				return new Integer(this.getItemCount());
			else if (name.equals("itemLines"))
				return this.getItemLines();
			else if (name.equals("lastItem"))
				return this.getLastItem();
			else if (name.equals("lastTender"))
				return this.getLastTender();
			else if (name.equals("localNcuMedia"))
				return this.getLocalNcuMedia();
			else if (name.equals("loyaltyValue"))
				return this.getLoyaltyValue();
			else if (name.equals("ncuOrEuroBalance"))
				return this.getNcuOrEuroBalance();
			else if (name.equals("numberOfDiscountLines"))
				return new Integer(this.getNumberOfDiscountLines());
			else if (name.equals("posEngine"))
				return this.getPosEngine();
			else if (name.equals("printSelfChronological"))
				return new Boolean(this.getPrintSelfChronological());
			else if (name.equals("printingFooter"))
				return new Boolean(this.getPrintingFooter());
			else if (name.equals("processingType"))
				return this.getProcessingType();
			else if (name.equals("promotionPoints"))
				return new Integer(this.getPromotionPoints());
			else if (name.equals("reason"))
				return this.getReason();
			else if (name.equals("refundExpiry"))
				return this.getRefundExpiry();
			else if (name.equals("salesPersonCode"))
				return this.getSalesPersonCode();
			else if (name.equals("sealNumber"))
				return this.getSealNumber();
			else if (name.equals("service"))
				return this.getService();
			else if (name.equals("startData"))
				return this.getStartData();
			else if (name.equals("status"))
				return new Integer(this.getStatus());
			else if (name.equals("store"))
				return this.getStore();
			else if (name.equals("subTotalDiscountFound"))
				return new Boolean(this.getSubTotalDiscountFound());
			else if (name.equals("supervisorCode"))
				return this.getSupervisorCode();
			else if (name.equals("supervisorDateTime"))
				return this.getSupervisorDateTime();
			else if (name.equals("taxExempt"))
				return new Boolean(this.getTaxExempt());
			else if (name.equals("taxExemptCertificate"))
				return this.getTaxExemptCertificate();
			else if (name.equals("taxLines"))
				return this.getTaxLines();
			else if (name.equals("taxReceiptReferenceNumber"))
				return this.getTaxReceiptReferenceNumber();
			else if (name.equals("taxableValue"))
				return new Integer(this.getTaxableValue());
			else if (name.equals("tenderCount"))
				return new Integer(this.getTenderCount());
			else if (name.equals("tenderLines"))
				return this.getTenderLines();
			else if (name.equals("tillStatus"))
				return new Integer(this.getTillStatus());
			else if (name.equals("totalDiscountableValue"))
				return this.getTotalDiscountableValue();
			else if (name.equals("transactionDiscountLines"))
				return this.getTransactionDiscountLines();
			else if (name.equals("transactionType"))
				return new Short(this.getTransactionType());
			else if (name.equals("value"))
				return this.getValue();
			else if (name.equals("valueDiscountable"))
				return this.getValueDiscountable();
			else if (name.equals("valueDiscounts"))
				return this.getValueDiscounts();
			else if (name.equals("valueGross"))
				return this.getValueGross();
			else if (name.equals("valueNett"))
				return this.getValueNett();
			else if (name.equals("valueNoDiscounts"))
				return this.getValueNoDiscounts();
			else if (name.equals("valueNoTransactionDiscounts"))
				return this.getValueNoTransactionDiscounts();
			else if (name.equals("valuePromoDiscounts"))
				return this.getValuePromoDiscounts();
			else if (name.equals("valueRounding"))
				return this.getValueRounding();
			else if (name.equals("valueSavings"))
				return this.getValueSavings();
			else if (name.equals("valueTax"))
				return this.getValueTax();
			else if (name.equals("valueTendered"))
				return this.getValueTendered();
			else if (name.equals("voided"))
				return new Boolean(this.getVoided());

		}
		// Reached for any unlisted plain name, such as "destination" or "staffDiscountTotal" used
		// in flattenImpl, and for paths whose head is not IData. The superclass decides what those
		// return.
		return super.getValue(name);
	}

	/**
	 * Appends posting records to posts. With recursive false, only the two header records are
	 * produced. With recursive true, lines flagged to post before the header come first, then the
	 * header records, then the remaining lines, so each line lands on exactly one side.
	 */
	public void flatten(Vector posts, IData root, boolean recursive) {
		// Lines that report getPostBeforeHeader true are written here, ahead of the header
		// records.
		if (recursive)
			flattenLinesImpl(posts, this, root, true);
		// This object is passed as the header, so all later path lookups resolve against this
		// transaction.
		flattenImpl(posts, this, root);
		// Second pass over the same collections for lines that report getPostBeforeHeader false.
		if (recursive)
			flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * Builds one TxnHeaderData and one TransactionQueueData from the header's named properties.
	 * Each record gets its key fields before it is handed to addToPosts, and its remaining fields
	 * after.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		// Company, store, till and transaction number are filled in before addToPosts. The same
		// four paths are read again for the queue record further down.
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes the header's action rather than a fixed value.
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// From here on, fields are written to the object addToPosts returns, not to the local
		// instance built above. Setting fields before this line would target the wrong object if
		// the two differ.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		// FlattenHelper unwrap methods turn the boxed results of getValue into the record's field
		// types. The casts on other lines assume each path yields a String, LocalTimestamp or
		// LocalDate, and throw ClassCastException otherwise.
		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
		_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		// Several paths here, such as loyaltyCard, destination, flight and
		// loyaltyCardTypeConstant, are not in this class's name list. They resolve through the
		// superclass lookup, or through the head object when the head is IData.
		_dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)header.getValue("loyaltyCard.loyaltyCardNumber");
		_dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
		_dTxnHeader.destCode = (String)header.getValue("destination");
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
		_dTxnHeader.externalAccount = (String)header.getValue("externalAccountNumber");
		_dTxnHeader.externalRef = (String)header.getValue("externalRef");
		_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.flightCode = (String)header.getValue("flight.flightCode");
		_dTxnHeader.giftRefundExpiry = (LocalDate)header.getValue("giftRefundExpiry");
		_dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
		// The loyalty value field is filled from staffDiscountTotal, not from loyaltyValue. A
		// missing total becomes ScaledNumber.ZERO, and a non-null value must be an ICurrency or
		// the cast fails.
		_dTxnHeader.loyaltyValue =
			(header.getValue("staffDiscountTotal") == null) ? ScaledNumber.ZERO : ((ICurrency)header
				.getValue("staffDiscountTotal")).scaledNumberValue();
		// The original* fields come from paths under endData, so they stay null whenever endData
		// or the nested object along the path is absent.
		_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber =
			FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.processingTypeValidationCodeConst =
			FlattenHelper.unwrapInteger(header.getValue("processingType.validationCodeConstant"));
		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		_dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
		_dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
		_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.refundExpiry = (LocalDate)header.getValue("refundExpiry");
		_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.supervisorCode = (String)header.getValue("supervisorCode");
		_dTxnHeader.supervisorDateTime = (LocalTimestamp)header.getValue("supervisorDateTime");
		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
		_dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		// transactionType comes back boxed as a Short from the lookup above, so unwrapShort
		// matches the type getValue produced.
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// valueDue is read with the no-argument getValue on this object rather than through the
		// header lookup. A null value becomes ScaledNumber.ZERO.
		_dTxnHeader.valueDue =
			(getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// The currency totals follow one rule: null gives ScaledNumber.ZERO, and anything else is
		// converted through ICurrency.scaledNumberValue. Each path is looked up twice, once for
		// the null test and once for the value.
		_dTxnHeader.valueGross =
			(header.getValue("valueGross") == null) ? ScaledNumber.ZERO : ((ICurrency)header
				.getValue("valueGross")).scaledNumberValue();
		_dTxnHeader.valueNett =
			(header.getValue("valueNett") == null) ? ScaledNumber.ZERO : ((ICurrency)header
				.getValue("valueNett")).scaledNumberValue();
		_dTxnHeader.valueRounding =
			(header.getValue("valueRounding") == null) ? ScaledNumber.ZERO : ((ICurrency)header
				.getValue("valueRounding")).scaledNumberValue();
		_dTxnHeader.valueTax =
			(header.getValue("valueTax") == null) ? ScaledNumber.ZERO : ((ICurrency)header
				.getValue("valueTax")).scaledNumberValue();
		_dTxnHeader.voided = FlattenHelper.unwrapBoolean(header.getValue("voided"));
		// The queue record uses the same four key fields and action as the header record, so both
		// records describe the same transaction.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		// As with the header record, later writes go to the object addToPosts returns.
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		// Every queue record produced here gets status "N". No other value is written in this
		// method.
		_dTransactionQueue.status = "N";
	}

	/**
	 * Flattens the lines of one collection after another: items, then tax, then tenders, then
	 * transaction discounts. Within each collection, only lines whose getPostBeforeHeader matches
	 * before are handled. Calling it once with true and once with false therefore visits every
	 * line exactly once.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// A null collection is skipped, and an empty one does nothing. Each element must implement
		// ITransLine, or the cast below throws.
		Vector vector = this.getItemLines();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				// Each line receives the same header and root, so it can read header values while
				// building its own records.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Tax lines follow all item lines, which fixes their relative order within posts.
		vector = this.getTaxLines();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Tender lines come third, after items and tax.
		vector = this.getTenderLines();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Transaction discount lines are flattened last within each pass.
		vector = this.getTransactionDiscountLines();
		if (vector != null) {
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public boolean getDeferredStaffDiscount() {
		return deferredStaffDiscount;
	}

	/**
	 * @param value the new deferredStaffDiscount.
	 */
	public void setDeferredStaffDiscount(boolean value) {
		// The old value is captured before assignment so that listeners receive both old and new
		// values.
		boolean _oldValue = this.deferredStaffDiscount;
		this.deferredStaffDiscount = value;
		// This boolean setter notifies only when the value actually changes and listeners exist.
		// Setting the same value twice fires no event.
		if (_oldValue != value && this.hasListeners())
			this.firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
	}

	/**
	 * @return Returns the externalAccountNumber.
	 */
	public String getExternalAccountNumber() {
		return this.externalAccountNumber;
	}

	/**
	 * @param value the new externalAccountNumber.
	 */
	public void setExternalAccountNumber(String value) {
		String _oldValue = this.externalAccountNumber;
		this.externalAccountNumber = value;
		// The String and timestamp setters call firePropertyChange whenever listeners exist, even
		// when the new value equals the old one. Any filtering of no-op changes is left to
		// firePropertyChange.
		if (this.hasListeners())
			this.firePropertyChange("externalAccountNumber", _oldValue, value);
	}

	public String getExternalRef() {
		return this.externalRef;
	}

	/**
	 * @param value the new externalRef.
	 */
	public void setExternalRef(String value) {
		String _oldValue = this.externalRef;
		this.externalRef = value;
		if (this.hasListeners())
			this.firePropertyChange("externalRef", _oldValue, value);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * @param value the new status.
	 */
	public void setStatus(int value) {
		int _oldValue = this.status;
		this.status = value;
		// As with the boolean setter, an unchanged int status fires nothing; the ints are boxed
		// only when an event is actually sent.
		if (_oldValue != value && this.hasListeners())
			this.firePropertyChange("status", new Integer(_oldValue), new Integer(value));
	}

	/**
	 * @return Returns the supervisorCode.
	 */
	public String getSupervisorCode() {
		return this.supervisorCode;
	}

	/**
	 * @param value the new supervisorCode.
	 */
	public void setSupervisorCode(String value) {
		String _oldValue = this.supervisorCode;
		this.supervisorCode = value;
		if (this.hasListeners())
			this.firePropertyChange("supervisorCode", _oldValue, value);
	}

	/**
	 * @return Returns the supervisorDateTime.
	 */
	public LocalTimestamp getSupervisorDateTime() {
		return this.supervisorDateTime;
	}

	/**
	 * @param value the new supervisorDateTime.
	 */
	public void setSupervisorDateTime(LocalTimestamp value) {
		LocalTimestamp _oldValue = this.supervisorDateTime;
		this.supervisorDateTime = value;
		if (this.hasListeners())
			this.firePropertyChange("supervisorDateTime", _oldValue, value);
	}

	/**
	 * Returns a representation of the object as a String, listing the classname and its attributes and their values.
	 * 
	 * @return Representation of the object.
	 */
	public String toString() {
		// Produces "TransactionGiftCardConsolidation:" followed by name=value pairs joined by
		// colons, for example "absoluteBalance=null:balance=...". Null properties print as "null".
		// Like hashCode, it leaves out the line collections, lastItem and lastTender.
		return "TransactionGiftCardConsolidation:" + "absoluteBalance=" + getAbsoluteBalance() + ":"
			+ "balance=" + getBalance() + ":" + "balanceString=" + getBalanceString() + ":" + "bonusPoints="
			+ getBonusPoints() + ":" + "businessTransaction=" + getBusinessTransaction() + ":"
			+ "deferredStaffDiscount=" + getDeferredStaffDiscount() + ":" + "earnPoints=" + getEarnPoints()
			+ ":" + "endData=" + getEndData() + ":" + "externalAccountNumber=" + getExternalAccountNumber()
			+ ":" + "externalRef=" + getExternalRef() + ":" + "giftRefundExpiry=" + getGiftRefundExpiry()
			+ ":" + "includeTax=" + getIncludeTax() + ":" + "itemCount=" + getItemCount() + ":"
			+ "localNcuMedia=" + getLocalNcuMedia() + ":" + "loyaltyValue=" + getLoyaltyValue() + ":"
			+ "ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":" + "numberOfDiscountLines="
			+ getNumberOfDiscountLines() + ":" + "posEngine=" + getPosEngine() + ":"
			+ "printSelfChronological=" + getPrintSelfChronological() + ":" + "printingFooter="
			+ getPrintingFooter() + ":" + "processingType=" + getProcessingType() + ":"
			+ "promotionPoints=" + getPromotionPoints() + ":" + "reason=" + getReason() + ":"
			+ "refundExpiry=" + getRefundExpiry() + ":" + "salesPersonCode=" + getSalesPersonCode() + ":"
			+ "sealNumber=" + getSealNumber() + ":" + "service=" + getService() + ":" + "startData="
			+ getStartData() + ":" + "status=" + getStatus() + ":" + "store=" + getStore() + ":"
			+ "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" + "supervisorCode="
			+ getSupervisorCode() + ":" + "supervisorDateTime=" + getSupervisorDateTime() + ":"
			+ "taxExempt=" + getTaxExempt() + ":" + "taxExemptCertificate=" + getTaxExemptCertificate()
			+ ":" + "taxReceiptReferenceNumber=" + getTaxReceiptReferenceNumber() + ":" + "taxableValue="
			+ getTaxableValue() + ":" + "tenderCount=" + getTenderCount() + ":" + "tillStatus="
			+ getTillStatus() + ":" + "totalDiscountableValue=" + getTotalDiscountableValue() + ":"
			+ "transactionType=" + getTransactionType() + ":" + "value=" + getValue() + ":"
			+ "valueDiscountable=" + getValueDiscountable() + ":" + "valueDiscounts=" + getValueDiscounts()
			+ ":" + "valueGross=" + getValueGross() + ":" + "valueNett=" + getValueNett() + ":"
			+ "valueNoDiscounts=" + getValueNoDiscounts() + ":" + "valueNoTransactionDiscounts="
			+ getValueNoTransactionDiscounts() + ":" + "valuePromoDiscounts=" + getValuePromoDiscounts()
			+ ":" + "valueRounding=" + getValueRounding() + ":" + "valueSavings=" + getValueSavings() + ":"
			+ "valueTax=" + getValueTax() + ":" + "valueTendered=" + getValueTendered() + ":" + "voided="
			+ getVoided();
	}
}
