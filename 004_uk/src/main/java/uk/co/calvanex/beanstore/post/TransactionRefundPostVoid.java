/*
 * Keeps a post-voided refund transaction: it adds six properties of its own and gives value-based
 * equality, hashing, text output and name-based property lookup over its own and inherited
 * properties. getValue(String) resolves plain and dotted property names, which flattenImpl relies
 * on to copy the transaction into a TxnHeaderData row and a TransactionQueueData row. flatten
 * appends those rows to a posts Vector and, when asked, places each line's rows before or after
 * them according to that line's postBeforeHeader flag. The setters notify listeners through
 * firePropertyChange.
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
 * The superclass has the same simple name but lives in the postVoids package; inside this file the
 * simple name TransactionRefundPostVoid always means this subclass.
 */
public class TransactionRefundPostVoid extends uk.co.calvanex.beanstore.postVoids.TransactionRefundPostVoid implements ITransaction, ICloneable {

	/**
	 * Version tag for Java serialization; changing it makes streams written with the old value
	 * fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Properties added here on top of the inherited ones; each is read and written only through
	 * its getter and setter, and each appears in equals, hashCode, getValue and toString.
	 */
	protected boolean deferredStaffDiscount = false;
	protected String externalAccountNumber = null;
	protected String externalRef = null;
	/**
	 * Plain int with no range check; flattenImpl copies it to the header row's status through
	 * getValue("status").
	 */
	protected int status = 0;
	protected String supervisorCode = null;
	protected LocalTimestamp supervisorDateTime = null;

	/**
	 * Declares PosException so that a superclass constructor that throws it can be run; nothing
	 * else is set up here, so fields keep the defaults above.
	 */
	public TransactionRefundPostVoid()
		throws PosException {
	}

	/**
	 * Returns whatever the superclass clone produces; nothing declared in this class is handled
	 * separately.
	 */
	@Override
	public Object clone() {
		return super.clone();
	}

	// Object currently being compared in equals, to stop endless recursion on cyclic references
	private Object recursive;

	/**
	 * Compares every property this class exposes through getters, including the line vectors and
	 * lastItem and lastTender, which hashCode and toString leave out.
	 */
	@Override
	public boolean equals( Object obj ) {
		// The same reference is equal without further checks, and without touching the recursion
		// guard.
		if( obj == this )
			return true;
		// A plain instance of the postVoids superclass fails this test, so it is never equal to an
		// instance of this subclass.
		if( !( obj instanceof TransactionRefundPostVoid ) )
			return false;
		// Reaching the same argument again while a comparison with it is still running means a
		// cyclic reference led back here; answering true stops the recursion instead of
		// overflowing the stack.
		if( obj == recursive )
			return true;
		// Set before any property comparison so that nested equals calls reached through lines or
		// other properties see it.
		recursive = obj;
		try {
			TransactionRefundPostVoid another = ( TransactionRefundPostVoid ) obj;
			// Each object-valued property uses the same pattern: both null counts as a match, one
			// null fails, otherwise the property's own equals decides.
			if( getAbsoluteBalance() == null ) {
				if( another.getAbsoluteBalance() != null )
					return false;
			} else
			if( !getAbsoluteBalance().equals( another.getAbsoluteBalance() ) )
				return false;
			if( getBalance() == null ) {
				if( another.getBalance() != null )
					return false;
			} else
			if( !getBalance().equals( another.getBalance() ) )
				return false;
			if( getBalanceString() == null ) {
				if( another.getBalanceString() != null )
					return false;
			} else
			if( !getBalanceString().equals( another.getBalanceString() ) )
				return false;
			// Primitive properties such as ints and booleans are compared directly with !=.
			if( getBonusPoints() != another.getBonusPoints() )
				return false;
			if( getBusinessTransaction() != another.getBusinessTransaction() )
				return false;
			if( getDeferredStaffDiscount() != another.getDeferredStaffDiscount() )
				return false;
			if( getEarnPoints() != another.getEarnPoints() )
				return false;
			if( getEndData() == null ) {
				if( another.getEndData() != null )
					return false;
			} else
			if( !getEndData().equals( another.getEndData() ) )
				return false;
			if( getExternalAccountNumber() == null ) {
				if( another.getExternalAccountNumber() != null )
					return false;
			} else
			if( !getExternalAccountNumber().equals( another.getExternalAccountNumber() ) )
				return false;
			if( getExternalRef() == null ) {
				if( another.getExternalRef() != null )
					return false;
			} else
			if( !getExternalRef().equals( another.getExternalRef() ) )
				return false;
			if( getGiftRefundExpiry() == null ) {
				if( another.getGiftRefundExpiry() != null )
					return false;
			} else
			if( !getGiftRefundExpiry().equals( another.getGiftRefundExpiry() ) )
				return false;
			if( getIncludeTax() != another.getIncludeTax() )
				return false;
			if( getItemCount() != another.getItemCount() )
				return false;
			// Vector.equals compares element by element in order, so two transactions with the
			// same lines in a different order are not equal; elements that refer back to this
			// transaction are handled by the recursion guard.
			if( getItemLines() == null ) {
				if( another.getItemLines() != null )
					return false;
			} else
			if( !getItemLines().equals( another.getItemLines() ) )
				return false;
			if( getLastItem() == null ) {
				if( another.getLastItem() != null )
					return false;
			} else
			if( !getLastItem().equals( another.getLastItem() ) )
				return false;
			if( getLastTender() == null ) {
				if( another.getLastTender() != null )
					return false;
			} else
			if( !getLastTender().equals( another.getLastTender() ) )
				return false;
			if( getLocalNcuMedia() == null ) {
				if( another.getLocalNcuMedia() != null )
					return false;
			} else
			if( !getLocalNcuMedia().equals( another.getLocalNcuMedia() ) )
				return false;
			if( getLoyaltyValue() == null ) {
				if( another.getLoyaltyValue() != null )
					return false;
			} else
			if( !getLoyaltyValue().equals( another.getLoyaltyValue() ) )
				return false;
			if( getNcuOrEuroBalance() == null ) {
				if( another.getNcuOrEuroBalance() != null )
					return false;
			} else
			if( !getNcuOrEuroBalance().equals( another.getNcuOrEuroBalance() ) )
				return false;
			if( getNumberOfDiscountLines() != another.getNumberOfDiscountLines() )
				return false;
			if( getOverrideOperator() == null ) {
				if( another.getOverrideOperator() != null )
					return false;
			} else
			if( !getOverrideOperator().equals( another.getOverrideOperator() ) )
				return false;
			if( getPosEngine() == null ) {
				if( another.getPosEngine() != null )
					return false;
			} else
			if( !getPosEngine().equals( another.getPosEngine() ) )
				return false;
			if( getPrintSelfChronological() != another.getPrintSelfChronological() )
				return false;
			if( getPrintingFooter() != another.getPrintingFooter() )
				return false;
			if( getProcessingType() == null ) {
				if( another.getProcessingType() != null )
					return false;
			} else
			if( !getProcessingType().equals( another.getProcessingType() ) )
				return false;
			if( getPromotionPoints() != another.getPromotionPoints() )
				return false;
			if( getReason() == null ) {
				if( another.getReason() != null )
					return false;
			} else
			if( !getReason().equals( another.getReason() ) )
				return false;
			if( getRefundExpiry() == null ) {
				if( another.getRefundExpiry() != null )
					return false;
			} else
			if( !getRefundExpiry().equals( another.getRefundExpiry() ) )
				return false;
			if( getSalesPersonCode() == null ) {
				if( another.getSalesPersonCode() != null )
					return false;
			} else
			if( !getSalesPersonCode().equals( another.getSalesPersonCode() ) )
				return false;
			if( getSealNumber() == null ) {
				if( another.getSealNumber() != null )
					return false;
			} else
			if( !getSealNumber().equals( another.getSealNumber() ) )
				return false;
			if( getService() == null ) {
				if( another.getService() != null )
					return false;
			} else
			if( !getService().equals( another.getService() ) )
				return false;
			if( getStartData() == null ) {
				if( another.getStartData() != null )
					return false;
			} else
			if( !getStartData().equals( another.getStartData() ) )
				return false;
			if( getStatus() != another.getStatus() )
				return false;
			if( getStore() == null ) {
				if( another.getStore() != null )
					return false;
			} else
			if( !getStore().equals( another.getStore() ) )
				return false;
			if( getSubTotalDiscountFound() != another.getSubTotalDiscountFound() )
				return false;
			if( getSupervisorCode() == null ) {
				if( another.getSupervisorCode() != null )
					return false;
			} else
			if( !getSupervisorCode().equals( another.getSupervisorCode() ) )
				return false;
			if( getSupervisorDateTime() == null ) {
				if( another.getSupervisorDateTime() != null )
					return false;
			} else
			if( !getSupervisorDateTime().equals( another.getSupervisorDateTime() ) )
				return false;
			if( getTaxExempt() != another.getTaxExempt() )
				return false;
			if( getTaxExemptCertificate() == null ) {
				if( another.getTaxExemptCertificate() != null )
					return false;
			} else
			if( !getTaxExemptCertificate().equals( another.getTaxExemptCertificate() ) )
				return false;
			if( getTaxLines() == null ) {
				if( another.getTaxLines() != null )
					return false;
			} else
			if( !getTaxLines().equals( another.getTaxLines() ) )
				return false;
			if( getTaxReceiptReferenceNumber() == null ) {
				if( another.getTaxReceiptReferenceNumber() != null )
					return false;
			} else
			if( !getTaxReceiptReferenceNumber().equals( another.getTaxReceiptReferenceNumber() ) )
				return false;
			if( getTaxableValue() != another.getTaxableValue() )
				return false;
			if( getTenderCount() != another.getTenderCount() )
				return false;
			if( getTenderLines() == null ) {
				if( another.getTenderLines() != null )
					return false;
			} else
			if( !getTenderLines().equals( another.getTenderLines() ) )
				return false;
			if( getTillStatus() != another.getTillStatus() )
				return false;
			if( getTotalDiscountableValue() == null ) {
				if( another.getTotalDiscountableValue() != null )
					return false;
			} else
			if( !getTotalDiscountableValue().equals( another.getTotalDiscountableValue() ) )
				return false;
			if( getTransactionDiscountLines() == null ) {
				if( another.getTransactionDiscountLines() != null )
					return false;
			} else
			if( !getTransactionDiscountLines().equals( another.getTransactionDiscountLines() ) )
				return false;
			if( getTransactionType() != another.getTransactionType() )
				return false;
			if( getValue() == null ) {
				if( another.getValue() != null )
					return false;
			} else
			if( !getValue().equals( another.getValue() ) )
				return false;
			if( getValueDiscountable() == null ) {
				if( another.getValueDiscountable() != null )
					return false;
			} else
			if( !getValueDiscountable().equals( another.getValueDiscountable() ) )
				return false;
			if( getValueDiscounts() == null ) {
				if( another.getValueDiscounts() != null )
					return false;
			} else
			if( !getValueDiscounts().equals( another.getValueDiscounts() ) )
				return false;
			if( getValueGross() == null ) {
				if( another.getValueGross() != null )
					return false;
			} else
			if( !getValueGross().equals( another.getValueGross() ) )
				return false;
			if( getValueNett() == null ) {
				if( another.getValueNett() != null )
					return false;
			} else
			if( !getValueNett().equals( another.getValueNett() ) )
				return false;
			if( getValueNoDiscounts() == null ) {
				if( another.getValueNoDiscounts() != null )
					return false;
			} else
			if( !getValueNoDiscounts().equals( another.getValueNoDiscounts() ) )
				return false;
			if( getValueNoTransactionDiscounts() == null ) {
				if( another.getValueNoTransactionDiscounts() != null )
					return false;
			} else
			if( !getValueNoTransactionDiscounts().equals( another.getValueNoTransactionDiscounts() ) )
				return false;
			if( getValuePromoDiscounts() == null ) {
				if( another.getValuePromoDiscounts() != null )
					return false;
			} else
			if( !getValuePromoDiscounts().equals( another.getValuePromoDiscounts() ) )
				return false;
			if( getValueRounding() == null ) {
				if( another.getValueRounding() != null )
					return false;
			} else
			if( !getValueRounding().equals( another.getValueRounding() ) )
				return false;
			if( getValueSavings() == null ) {
				if( another.getValueSavings() != null )
					return false;
			} else
			if( !getValueSavings().equals( another.getValueSavings() ) )
				return false;
			if( getValueTax() == null ) {
				if( another.getValueTax() != null )
					return false;
			} else
			if( !getValueTax().equals( another.getValueTax() ) )
				return false;
			if( getValueTendered() == null ) {
				if( another.getValueTendered() != null )
					return false;
			} else
			if( !getValueTendered().equals( another.getValueTendered() ) )
				return false;
			// The first mismatch returns false straight away; properties after it are not read.
			if( getVoided() != another.getVoided() )
				return false;
			// Reached only when every property above matched.
			return true;
		} finally {
			// Cleared in finally so that every return path, and any exception from a getter or
			// nested equals, leaves the guard empty for the next call.
			recursive = null;
		}
	}

	/**
	 * Combines by XOR only the properties that equals also compares, and leaves out the line
	 * vectors, lastItem and lastTender, so two objects that equals reports as equal always get the
	 * same hash.
	 */
	@Override
	public int hashCode() {
		// Null object properties add nothing, so a null property and a property whose hash is 0
		// give the same result.
		int hash = 0;
		if( getAbsoluteBalance() != null )
			hash ^= getAbsoluteBalance().hashCode();
		if( getBalance() != null )
			hash ^= getBalance().hashCode();
		if( getBalanceString() != null )
			hash ^= getBalanceString().hashCode();
		// Integer.hashCode is the int value itself, so bonusPoints 5 XORs 5 into hash.
		hash ^= ( new Integer( getBonusPoints() ) ).hashCode();
		// Boolean.hashCode is 1231 for true and 1237 for false, so either value changes the hash.
		hash ^= ( new Boolean( getBusinessTransaction() ) ).hashCode();
		hash ^= ( new Boolean( getDeferredStaffDiscount() ) ).hashCode();
		hash ^= ( new Integer( getEarnPoints() ) ).hashCode();
		if( getEndData() != null )
			hash ^= getEndData().hashCode();
		if( getExternalAccountNumber() != null )
			hash ^= getExternalAccountNumber().hashCode();
		if( getExternalRef() != null )
			hash ^= getExternalRef().hashCode();
		if( getGiftRefundExpiry() != null )
			hash ^= getGiftRefundExpiry().hashCode();
		hash ^= ( new Boolean( getIncludeTax() ) ).hashCode();
		hash ^= ( new Integer( getItemCount() ) ).hashCode();
		if( getLocalNcuMedia() != null )
			hash ^= getLocalNcuMedia().hashCode();
		if( getLoyaltyValue() != null )
			hash ^= getLoyaltyValue().hashCode();
		if( getNcuOrEuroBalance() != null )
			hash ^= getNcuOrEuroBalance().hashCode();
		hash ^= ( new Integer( getNumberOfDiscountLines() ) ).hashCode();
		if( getOverrideOperator() != null )
			hash ^= getOverrideOperator().hashCode();
		if( getPosEngine() != null )
			hash ^= getPosEngine().hashCode();
		hash ^= ( new Boolean( getPrintSelfChronological() ) ).hashCode();
		hash ^= ( new Boolean( getPrintingFooter() ) ).hashCode();
		if( getProcessingType() != null )
			hash ^= getProcessingType().hashCode();
		hash ^= ( new Integer( getPromotionPoints() ) ).hashCode();
		if( getReason() != null )
			hash ^= getReason().hashCode();
		if( getRefundExpiry() != null )
			hash ^= getRefundExpiry().hashCode();
		if( getSalesPersonCode() != null )
			hash ^= getSalesPersonCode().hashCode();
		if( getSealNumber() != null )
			hash ^= getSealNumber().hashCode();
		if( getService() != null )
			hash ^= getService().hashCode();
		if( getStartData() != null )
			hash ^= getStartData().hashCode();
		hash ^= ( new Integer( getStatus() ) ).hashCode();
		if( getStore() != null )
			hash ^= getStore().hashCode();
		hash ^= ( new Boolean( getSubTotalDiscountFound() ) ).hashCode();
		if( getSupervisorCode() != null )
			hash ^= getSupervisorCode().hashCode();
		if( getSupervisorDateTime() != null )
			hash ^= getSupervisorDateTime().hashCode();
		hash ^= ( new Boolean( getTaxExempt() ) ).hashCode();
		if( getTaxExemptCertificate() != null )
			hash ^= getTaxExemptCertificate().hashCode();
		if( getTaxReceiptReferenceNumber() != null )
			hash ^= getTaxReceiptReferenceNumber().hashCode();
		hash ^= ( new Integer( getTaxableValue() ) ).hashCode();
		hash ^= ( new Integer( getTenderCount() ) ).hashCode();
		hash ^= ( new Integer( getTillStatus() ) ).hashCode();
		if( getTotalDiscountableValue() != null )
			hash ^= getTotalDiscountableValue().hashCode();
		// Short.hashCode is the short value itself, so transactionType 3 XORs 3 into hash.
		hash ^= ( new Short( getTransactionType() ) ).hashCode();
		if( getValue() != null )
			hash ^= getValue().hashCode();
		if( getValueDiscountable() != null )
			hash ^= getValueDiscountable().hashCode();
		if( getValueDiscounts() != null )
			hash ^= getValueDiscounts().hashCode();
		if( getValueGross() != null )
			hash ^= getValueGross().hashCode();
		if( getValueNett() != null )
			hash ^= getValueNett().hashCode();
		if( getValueNoDiscounts() != null )
			hash ^= getValueNoDiscounts().hashCode();
		if( getValueNoTransactionDiscounts() != null )
			hash ^= getValueNoTransactionDiscounts().hashCode();
		if( getValuePromoDiscounts() != null )
			hash ^= getValuePromoDiscounts().hashCode();
		if( getValueRounding() != null )
			hash ^= getValueRounding().hashCode();
		if( getValueSavings() != null )
			hash ^= getValueSavings().hashCode();
		if( getValueTax() != null )
			hash ^= getValueTax().hashCode();
		if( getValueTendered() != null )
			hash ^= getValueTendered().hashCode();
		hash ^= ( new Boolean( getVoided() ) ).hashCode();
		return hash;
	}

	/**
	 * Maps property names to getter results and boxes primitives into Integer, Boolean or Short; a
	 * name that no branch here matches goes to the superclass.
	 */
	@Override
	public Object getValue(
		String fieldName ) {
		// A dotted name is resolved one property at a time
		int _n = fieldName.indexOf( '.' );
		// For "endData.store.companyCode" the part before the first dot, "endData", is fetched
		// first and the rest, "store.companyCode", is asked of that object.
		if( _n >= 0 ) {
			// The prefix itself goes through this same method, so it may be one of the names below
			// or one the superclass resolves.
			Object _v = getValue( fieldName.substring( 0, _n ) );
			// When the prefix value is null or not IData, control drops past the else block and
			// the whole dotted name is passed to the superclass.
			if( _v instanceof IData )
				return ( ( IData ) _v ).getValue( fieldName.substring( _n + 1 ) );
		} else {
			if( fieldName.equals( "absoluteBalance" ) )
				return getAbsoluteBalance();
			if( fieldName.equals( "balance" ) )
				return getBalance();
			if( fieldName.equals( "balanceString" ) )
				return getBalanceString();
			// A new wrapper is built on each call, so callers must compare boxed results with
			// equals, not ==.
			if( fieldName.equals( "bonusPoints" ) )
				return new Integer( getBonusPoints() );
			if( fieldName.equals( "businessTransaction" ) )
				return new Boolean( getBusinessTransaction() );
			if( fieldName.equals( "deferredStaffDiscount" ) )
				return new Boolean( getDeferredStaffDiscount() );
			if( fieldName.equals( "earnPoints" ) )
				return new Integer( getEarnPoints() );
			if( fieldName.equals( "endData" ) )
				return getEndData();
			if( fieldName.equals( "externalAccountNumber" ) )
				return getExternalAccountNumber();
			if( fieldName.equals( "externalRef" ) )
				return getExternalRef();
			if( fieldName.equals( "giftRefundExpiry" ) )
				return getGiftRefundExpiry();
			if( fieldName.equals( "includeTax" ) )
				return new Boolean( getIncludeTax() );
			if( fieldName.equals( "itemCount" ) )
				return new Integer( getItemCount() );
			if( fieldName.equals( "itemLines" ) )
				return getItemLines();
			if( fieldName.equals( "lastItem" ) )
				return getLastItem();
			if( fieldName.equals( "lastTender" ) )
				return getLastTender();
			if( fieldName.equals( "localNcuMedia" ) )
				return getLocalNcuMedia();
			if( fieldName.equals( "loyaltyValue" ) )
				return getLoyaltyValue();
			if( fieldName.equals( "ncuOrEuroBalance" ) )
				return getNcuOrEuroBalance();
			if( fieldName.equals( "numberOfDiscountLines" ) )
				return new Integer( getNumberOfDiscountLines() );
			if( fieldName.equals( "overrideOperator" ) )
				return getOverrideOperator();
			if( fieldName.equals( "posEngine" ) )
				return getPosEngine();
			if( fieldName.equals( "printSelfChronological" ) )
				return new Boolean( getPrintSelfChronological() );
			if( fieldName.equals( "printingFooter" ) )
				return new Boolean( getPrintingFooter() );
			if( fieldName.equals( "processingType" ) )
				return getProcessingType();
			if( fieldName.equals( "promotionPoints" ) )
				return new Integer( getPromotionPoints() );
			if( fieldName.equals( "reason" ) )
				return getReason();
			if( fieldName.equals( "refundExpiry" ) )
				return getRefundExpiry();
			if( fieldName.equals( "salesPersonCode" ) )
				return getSalesPersonCode();
			if( fieldName.equals( "sealNumber" ) )
				return getSealNumber();
			if( fieldName.equals( "service" ) )
				return getService();
			if( fieldName.equals( "startData" ) )
				return getStartData();
			if( fieldName.equals( "status" ) )
				return new Integer( getStatus() );
			if( fieldName.equals( "store" ) )
				return getStore();
			if( fieldName.equals( "subTotalDiscountFound" ) )
				return new Boolean( getSubTotalDiscountFound() );
			if( fieldName.equals( "supervisorCode" ) )
				return getSupervisorCode();
			if( fieldName.equals( "supervisorDateTime" ) )
				return getSupervisorDateTime();
			if( fieldName.equals( "taxExempt" ) )
				return new Boolean( getTaxExempt() );
			if( fieldName.equals( "taxExemptCertificate" ) )
				return getTaxExemptCertificate();
			if( fieldName.equals( "taxLines" ) )
				return getTaxLines();
			if( fieldName.equals( "taxReceiptReferenceNumber" ) )
				return getTaxReceiptReferenceNumber();
			if( fieldName.equals( "taxableValue" ) )
				return new Integer( getTaxableValue() );
			if( fieldName.equals( "tenderCount" ) )
				return new Integer( getTenderCount() );
			if( fieldName.equals( "tenderLines" ) )
				return getTenderLines();
			if( fieldName.equals( "tillStatus" ) )
				return new Integer( getTillStatus() );
			if( fieldName.equals( "totalDiscountableValue" ) )
				return getTotalDiscountableValue();
			if( fieldName.equals( "transactionDiscountLines" ) )
				return getTransactionDiscountLines();
			if( fieldName.equals( "transactionType" ) )
				return new Short( getTransactionType() );
			// "value" returns the no-argument getValue(), not a recursive lookup.
			if( fieldName.equals( "value" ) )
				return getValue();
			if( fieldName.equals( "valueDiscountable" ) )
				return getValueDiscountable();
			if( fieldName.equals( "valueDiscounts" ) )
				return getValueDiscounts();
			if( fieldName.equals( "valueGross" ) )
				return getValueGross();
			if( fieldName.equals( "valueNett" ) )
				return getValueNett();
			if( fieldName.equals( "valueNoDiscounts" ) )
				return getValueNoDiscounts();
			if( fieldName.equals( "valueNoTransactionDiscounts" ) )
				return getValueNoTransactionDiscounts();
			if( fieldName.equals( "valuePromoDiscounts" ) )
				return getValuePromoDiscounts();
			if( fieldName.equals( "valueRounding" ) )
				return getValueRounding();
			if( fieldName.equals( "valueSavings" ) )
				return getValueSavings();
			if( fieldName.equals( "valueTax" ) )
				return getValueTax();
			if( fieldName.equals( "valueTendered" ) )
				return getValueTendered();
			if( fieldName.equals( "voided" ) )
				return new Boolean( getVoided() );
		}
		// Reached for unknown plain names and for dotted names whose prefix did not give an IData.
		return super.getValue( fieldName );
	}

	// When recursive, lines flagged to post before the header go first, the rest after it
	public void flatten( Vector posts, IData root, boolean recursive ) {
		// First pass posts only the lines whose getPostBeforeHeader() is true, so their rows come
		// before the header row.
		if( recursive )
			flattenLinesImpl( posts, this, root, true );
		// The header and queue rows are always posted, whether or not lines are included.
		flattenImpl( posts, this, root );
		// Second pass posts the remaining lines, those flagged false, after the header and queue
		// rows; without recursive no line rows are posted.
		if( recursive )
			flattenLinesImpl( posts, this, root, false );
	}

	/**
	 * Builds the transaction header row, then the transaction queue row, and adds both to posts in
	 * that order; every value is read from header through dotted getValue names.
	 */
	private void flattenImpl( Vector posts, ITransaction header, IData root ) {
		// The header row's key comes from the end data's store, till and transaction number plus
		// header's action.
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
			// A property that holds something other than a String here, or in any of the casts
			// below, throws ClassCastException.
			_dTxnHeader.companyCode = ( String ) header.getValue( "endData.store.companyCode" );
			_dTxnHeader.storeCode = ( String ) header.getValue( "endData.store.storeCode" );
			_dTxnHeader.tillNumber = ( String ) header.getValue( "endData.till.tillNumber" );
			_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.transactionNumber" ) );
			// Both rows take the same action value from header, so they are posted with the same
			// action.
			_dTxnHeader._action = header.action();
			_dTxnHeader._opaqueData = null;
			// Only the key fields and action are set before adding; every later field is written
			// to the object addToPosts returns, which is the instance then held in posts.
			_dTxnHeader = ( TxnHeaderData ) addToPosts( posts, _dTxnHeader );
			// Numeric and boolean properties arrive boxed from getValue and are turned into the
			// row's field types by FlattenHelper.
			_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger( header.getValue( "bonusPoints" ) );
			_dTxnHeader.customerDesignatorID = ( String ) header.getValue( "endData.customerDesignatorID" );
			// Names such as "loyaltyCard", "destination", "flight" and "loyaltyCardTypeConstant"
			// have no branch in this class's getValue, so they are resolved by the superclass.
			_dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = ( String ) header.getValue( "loyaltyCard.loyaltyCardNumber" );
			_dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean( header.getValue( "deferredStaffDiscount" ) );
			_dTxnHeader.destCode = ( String ) header.getValue( "destination" );
			_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong( header.getValue( "earnPoints" ) );
			_dTxnHeader.externalAccount = ( String ) header.getValue( "externalAccountNumber" );
			_dTxnHeader.externalRef = ( String ) header.getValue( "externalRef" );
			_dTxnHeader.finishDateTime = ( LocalTimestamp ) header.getValue( "endData.dateTime" );
			_dTxnHeader.flightCode = ( String ) header.getValue( "flight.flightCode" );
			_dTxnHeader.giftRefundExpiry = ( LocalDate ) header.getValue( "giftRefundExpiry" );
			_dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger( header.getValue( "loyaltyCardTypeConstant" ) );
			// The row's loyaltyValue is filled from the "staffDiscountTotal" property, not from
			// "loyaltyValue"; a null total is stored as ScaledNumber.ZERO.
			_dTxnHeader.loyaltyValue = ( header.getValue( "staffDiscountTotal" ) == null ) ? ScaledNumber.ZERO : ( ( ICurrency ) header.getValue( "staffDiscountTotal" ) ).scaledNumberValue();
			_dTxnHeader.operatorOperatorCode = ( String ) header.getValue( "endData.operator.operatorCode" );
			_dTxnHeader.originalCompanyCode = ( String ) header.getValue( "endData.originalStore.companyCode" );
			_dTxnHeader.originalDate = ( LocalTimestamp ) header.getValue( "endData.originalTimestamp" );
			_dTxnHeader.originalStoreCode = ( String ) header.getValue( "endData.originalStore.storeCode" );
			_dTxnHeader.originalTillID = ( String ) header.getValue( "endData.originalTill.tillNumber" );
			_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.originalTransactionNumber" ) );
			_dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger( header.getValue( "processingType.validationCodeConstant" ) );
			_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong( header.getValue( "promotionPoints" ) );
			_dTxnHeader.publishID = FlattenHelper.unwrapInteger( header.getValue( "endData.publishID" ) );
			_dTxnHeader.reasonReasonTypeReasonType = ( String ) header.getValue( "reason.reasonType.reasonType" );
			_dTxnHeader.reasonReasonCode = ( String ) header.getValue( "reason.reasonCode" );
			_dTxnHeader.receiptNumber = ( String ) header.getValue( "taxReceiptReferenceNumber" );
			_dTxnHeader.refundExpiry = ( LocalDate ) header.getValue( "refundExpiry" );
			_dTxnHeader.sealNumber = ( String ) header.getValue( "sealNumber" );
			_dTxnHeader.startDateTime = ( LocalTimestamp ) header.getValue( "startData.dateTime" );
			_dTxnHeader.status = FlattenHelper.unwrapInteger( header.getValue( "status" ) );
			_dTxnHeader.supervisorCode = ( String ) header.getValue( "supervisorCode" );
			_dTxnHeader.supervisorDateTime = ( LocalTimestamp ) header.getValue( "supervisorDateTime" );
			_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean( header.getValue( "taxExempt" ) );
			_dTxnHeader.taxExemptCertificate = ( String ) header.getValue( "taxExemptCertificate" );
			_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger( header.getValue( "tillStatus" ) );
			_dTxnHeader.tradingDate = ( LocalDate ) header.getValue( "endData.tradingDate" );
			_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean( header.getValue( "endData.trainingMode" ) );
			_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort( header.getValue( "transactionType" ) );
			// Read from this object's own getValue() rather than through header; flatten passes
			// this as header, so in that path the two are the same.
			_dTxnHeader.valueDue = ( getValue() == null ) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
			// Money properties are read as ICurrency and stored as ScaledNumber, with null stored
			// as ScaledNumber.ZERO; getValue is called twice, once for the null test and once for
			// the value.
			_dTxnHeader.valueGross = ( header.getValue( "valueGross" ) == null ) ? ScaledNumber.ZERO : ( ( ICurrency ) header.getValue( "valueGross" ) ).scaledNumberValue();
			_dTxnHeader.valueNett = ( header.getValue( "valueNett" ) == null ) ? ScaledNumber.ZERO : ( ( ICurrency ) header.getValue( "valueNett" ) ).scaledNumberValue();
			_dTxnHeader.valueRounding = ( header.getValue( "valueRounding" ) == null ) ? ScaledNumber.ZERO : ( ( ICurrency ) header.getValue( "valueRounding" ) ).scaledNumberValue();
			_dTxnHeader.valueTax = ( header.getValue( "valueTax" ) == null ) ? ScaledNumber.ZERO : ( ( ICurrency ) header.getValue( "valueTax" ) ).scaledNumberValue();
			_dTxnHeader.voided = FlattenHelper.unwrapBoolean( header.getValue( "voided" ) );
		// The queue row uses the same four key fields and action as the header row, so both rows
		// identify the same transaction.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
			_dTransactionQueue.companyCode = ( String ) header.getValue( "endData.store.companyCode" );
			_dTransactionQueue.storeCode = ( String ) header.getValue( "endData.store.storeCode" );
			_dTransactionQueue.tillNumber = ( String ) header.getValue( "endData.till.tillNumber" );
			_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.transactionNumber" ) );
			_dTransactionQueue._action = header.action();
			_dTransactionQueue._opaqueData = null;
			// As with the header row, the returned object is the one kept in posts, so the status
			// must be set on it after the call.
			_dTransactionQueue = ( TransactionQueueData ) addToPosts( posts, _dTransactionQueue );
			// The queue row's status is set to the string "N" on every flatten, whatever the
			// transaction's own status is.
			_dTransactionQueue.status = "N";
	}

	/**
	 * Walks item lines, then tax lines, then tender lines, then transaction discount lines, and
	 * flattens only those whose postBeforeHeader flag equals before; this fixes the order of line
	 * rows within each pass.
	 */
	private void flattenLinesImpl( Vector posts, ITransaction header, IData root, boolean before ) {
		// A null vector is skipped, so a transaction with no lines of a kind posts nothing for it.
		Vector lines = getItemLines();
		if( lines != null ) {
			Enumeration e = lines.elements();
			while( e.hasMoreElements() ) {
				// Every element must implement ITransLine; any other type throws
				// ClassCastException.
				ITransLine line = ( ITransLine ) e.nextElement();
				// Each line gets the same header and root, so its rows can read transaction-level
				// values through header.getValue.
				if( line.getPostBeforeHeader() == before )
					line.flatten( posts, header, root );
			}
		}
		// The lines variable is reused for each kind, and each vector gets its own enumeration.
		lines = getTaxLines();
		if( lines != null ) {
			Enumeration e = lines.elements();
			while( e.hasMoreElements() ) {
				ITransLine line = ( ITransLine ) e.nextElement();
				if( line.getPostBeforeHeader() == before )
					line.flatten( posts, header, root );
			}
		}
		// Tender lines are flattened after item and tax lines within the same pass.
		lines = getTenderLines();
		if( lines != null ) {
			Enumeration e = lines.elements();
			while( e.hasMoreElements() ) {
				ITransLine line = ( ITransLine ) e.nextElement();
				if( line.getPostBeforeHeader() == before )
					line.flatten( posts, header, root );
			}
		}
		// Transaction discount lines come last in each pass.
		lines = getTransactionDiscountLines();
		if( lines != null ) {
			Enumeration e = lines.elements();
			while( e.hasMoreElements() ) {
				ITransLine line = ( ITransLine ) e.nextElement();
				if( line.getPostBeforeHeader() == before )
					line.flatten( posts, header, root );
			}
		}
	}

	/**
	 * Plain getter; also read by equals, hashCode, toString and getValue("deferredStaffDiscount").
	 */
	public boolean getDeferredStaffDiscount() {
		return deferredStaffDiscount;
	}

	/**
	 * Fires a change event only when the value really changes and listeners are registered, with
	 * old and new values boxed as Boolean.
	 */
	public void setDeferredStaffDiscount(
		boolean deferredStaffDiscount ) {
		// The old value is kept before the write so that the event can report it.
		boolean _oldValue = this.deferredStaffDiscount;
		this.deferredStaffDiscount = deferredStaffDiscount;
		// hasListeners is checked after the equality test, so an unchanged value never fires an
		// event.
		if( _oldValue != deferredStaffDiscount &&
			hasListeners() )
			firePropertyChange( "deferredStaffDiscount", new Boolean( _oldValue ), new Boolean( deferredStaffDiscount ) );
	}

	public String getExternalAccountNumber() {
		return externalAccountNumber;
	}

	/**
	 * Unlike the boolean and int setters, this one does not compare old and new values itself;
	 * whether equal values are reported is left to firePropertyChange.
	 */
	public void setExternalAccountNumber(
		String externalAccountNumber ) {
		String _oldValue = this.externalAccountNumber;
		this.externalAccountNumber = externalAccountNumber;
		// Only the presence of listeners is checked before firing.
		if( hasListeners() )
			firePropertyChange( "externalAccountNumber", _oldValue, externalAccountNumber );
	}

	public String getExternalRef() {
		return externalRef;
	}

	public void setExternalRef(
		String externalRef ) {
		String _oldValue = this.externalRef;
		this.externalRef = externalRef;
		if( hasListeners() )
			firePropertyChange( "externalRef", _oldValue, externalRef );
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Fires only when the int actually changes and listeners are registered; old and new values
	 * are boxed as Integer.
	 */
	public void setStatus(
		int status ) {
		int _oldValue = this.status;
		this.status = status;
		// Setting the same status twice fires no second event.
		if( _oldValue != status &&
			hasListeners() )
			firePropertyChange( "status", new Integer( _oldValue ), new Integer( status ) );
	}

	public String getSupervisorCode() {
		return supervisorCode;
	}

	/**
	 * Fires whenever listeners are registered, with the previous code, possibly null, as the old
	 * value.
	 */
	public void setSupervisorCode(
		String supervisorCode ) {
		String _oldValue = this.supervisorCode;
		this.supervisorCode = supervisorCode;
		if( hasListeners() )
			firePropertyChange( "supervisorCode", _oldValue, supervisorCode );
	}

	public LocalTimestamp getSupervisorDateTime() {
		return supervisorDateTime;
	}

	/**
	 * Stores the given LocalTimestamp reference as is and fires whenever listeners are registered.
	 */
	public void setSupervisorDateTime(
		LocalTimestamp supervisorDateTime ) {
		LocalTimestamp _oldValue = this.supervisorDateTime;
		this.supervisorDateTime = supervisorDateTime;
		if( hasListeners() )
			firePropertyChange( "supervisorDateTime", _oldValue, supervisorDateTime );
	}

	/**
	 * Builds a single colon-separated name=value string over the same properties hashCode uses;
	 * the line vectors, lastItem and lastTender are left out, and null properties print as "null".
	 */
	@Override
	public String toString() {
		return
			"TransactionRefundPostVoid:absoluteBalance=" + getAbsoluteBalance() +
				":balance=" + getBalance() +
				":balanceString=" + getBalanceString() +
				":bonusPoints=" + getBonusPoints() +
				":businessTransaction=" + getBusinessTransaction() +
				":deferredStaffDiscount=" + getDeferredStaffDiscount() +
				":earnPoints=" + getEarnPoints() +
				":endData=" + getEndData() +
				":externalAccountNumber=" + getExternalAccountNumber() +
				":externalRef=" + getExternalRef() +
				":giftRefundExpiry=" + getGiftRefundExpiry() +
				":includeTax=" + getIncludeTax() +
				":itemCount=" + getItemCount() +
				":localNcuMedia=" + getLocalNcuMedia() +
				":loyaltyValue=" + getLoyaltyValue() +
				":ncuOrEuroBalance=" + getNcuOrEuroBalance() +
				":numberOfDiscountLines=" + getNumberOfDiscountLines() +
				":overrideOperator=" + getOverrideOperator() +
				":posEngine=" + getPosEngine() +
				":printSelfChronological=" + getPrintSelfChronological() +
				":printingFooter=" + getPrintingFooter() +
				":processingType=" + getProcessingType() +
				":promotionPoints=" + getPromotionPoints() +
				":reason=" + getReason() +
				":refundExpiry=" + getRefundExpiry() +
				":salesPersonCode=" + getSalesPersonCode() +
				":sealNumber=" + getSealNumber() +
				":service=" + getService() +
				":startData=" + getStartData() +
				":status=" + getStatus() +
				":store=" + getStore() +
				":subTotalDiscountFound=" + getSubTotalDiscountFound() +
				":supervisorCode=" + getSupervisorCode() +
				":supervisorDateTime=" + getSupervisorDateTime() +
				":taxExempt=" + getTaxExempt() +
				":taxExemptCertificate=" + getTaxExemptCertificate() +
				":taxReceiptReferenceNumber=" + getTaxReceiptReferenceNumber() +
				":taxableValue=" + getTaxableValue() +
				":tenderCount=" + getTenderCount() +
				":tillStatus=" + getTillStatus() +
				":totalDiscountableValue=" + getTotalDiscountableValue() +
				":transactionType=" + getTransactionType() +
				":value=" + getValue() +
				":valueDiscountable=" + getValueDiscountable() +
				":valueDiscounts=" + getValueDiscounts() +
				":valueGross=" + getValueGross() +
				":valueNett=" + getValueNett() +
				":valueNoDiscounts=" + getValueNoDiscounts() +
				":valueNoTransactionDiscounts=" + getValueNoTransactionDiscounts() +
				":valuePromoDiscounts=" + getValuePromoDiscounts() +
				":valueRounding=" + getValueRounding() +
				":valueSavings=" + getValueSavings() +
				":valueTax=" + getValueTax() +
				":valueTendered=" + getValueTendered() +
				":voided=" + getVoided();
	}

}
