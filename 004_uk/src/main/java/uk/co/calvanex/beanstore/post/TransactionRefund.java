/*
 * Refund transaction bean that adds deferred staff discount, external account and reference,
 * status and supervisor fields to its superclass, with value-based equality, hashing, text output
 * and lookup of properties by name. getValue(String) maps property names, including dotted paths
 * into nested IData values, to getter results and passes any other name to the superclass. flatten
 * turns the refund into post records: lines flagged to post before the header go first, then a
 * TxnHeaderData row and a TransactionQueueData row filled through getValue lookups, then the
 * remaining lines. The setters report changes to registered listeners through firePropertyChange.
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
 * Adds only the six fields below to the inherited refund state; equals, hashCode, getValue and
 * toString below still cover the inherited properties through their getters.
 */
public class TransactionRefund extends uk.co.calvanex.beanstore.tranbase.TransactionRefund implements ITransaction, ICloneable { 
    /**
     * Serialization stream version for this class; changing it makes previously serialized refunds
     * fail to deserialize against this class.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Exposed by name as "deferredStaffDiscount" and copied into the header post record's field of
     * the same name; false until set.
     */
    protected boolean deferredStaffDiscount = false;
    /**
     * Null until set; flattenImpl copies it into the header record's externalAccount field.
     */
    protected String externalAccountNumber = null;
    protected String externalRef = null;
    /**
     * Starts at 0 and is written to the header post record as a boxed Integer through
     * getValue("status"); the transaction queue record carries its own separate string status.
     */
    protected int status = 0;
    /**
     * Supervisor code and timestamp both stay null until set and are copied unchanged into the
     * header post record.
     */
    protected String supervisorCode = null;
    protected LocalTimestamp supervisorDateTime = null;

    /**
     * The body is empty, so all setup comes from the superclass constructor.
     */
    public TransactionRefund() throws PosException {
    }

    /**
     * Returns whatever the superclass clone produces; nothing in this class is copied or reset
     * separately.
     */
    public Object clone() {
        return super.clone();
    }

    // Object currently being compared, so that cyclic references do not recurse forever.
    private Object recursive;

    /**
     * Compares every property through its getter, including the inherited line collections, so two
     * refunds are equal only when all values match; reference properties are compared null-safely
     * and primitives with !=.
     */
    public boolean equals(Object obj) {
    if (obj == this)
        return true;
    if (!(obj instanceof TransactionRefund))
        return false;
    // When a nested comparison cycles back to the object already under comparison, it is treated
    // as equal so the cycle ends instead of recursing without limit.
    if (obj == recursive)
    	return true;
    // The marker is set before any nested equals call so that a cycle reaching back here is caught
    // by the check above.
    recursive = obj;
    try {
            // The instanceof test above guarantees this cast succeeds.
            TransactionRefund another = (TransactionRefund) obj;
            // Null-safe pattern used for every reference property: both null counts as a match,
            // one null fails, otherwise the value's own equals decides.
            if (getAbsoluteBalance() == null) {
                if (another.getAbsoluteBalance() != null)
                    return false;
            }
            else if (!getAbsoluteBalance().equals(another.getAbsoluteBalance()))
                return false;
            if (getBalance() == null) {
                if (another.getBalance() != null)
                    return false;
            }
            else if (!getBalance().equals(another.getBalance()))
                return false;
            if (getBalanceString() == null) {
                if (another.getBalanceString() != null)
                    return false;
            }
            else if (!getBalanceString().equals(another.getBalanceString()))
                return false;
            // Primitive properties (ints, booleans, short) are compared directly by value.
            if (getBonusPoints() != another.getBonusPoints())
                return false;
            if (getBusinessTransaction() != another.getBusinessTransaction())
                return false;
            if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount())
                return false;
            if (getEarnPoints() != another.getEarnPoints())
                return false;
            if (getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            }
            else if (!getEndData().equals(another.getEndData()))
                return false;
            if (getExternalAccountNumber() == null) {
                if (another.getExternalAccountNumber() != null)
                    return false;
            }
            else if (!getExternalAccountNumber().equals(another.getExternalAccountNumber()))
                return false;
            if (getExternalRef() == null) {
                if (another.getExternalRef() != null)
                    return false;
            }
            else if (!getExternalRef().equals(another.getExternalRef()))
                return false;
            if (getGiftRefundExpiry() == null) {
                if (another.getGiftRefundExpiry() != null)
                    return false;
            }
            else if (!getGiftRefundExpiry().equals(another.getGiftRefundExpiry()))
                return false;
            if (getIncludeTax() != another.getIncludeTax())
                return false;
            if (getItemCount() != another.getItemCount())
                return false;
            // The item, last item, last tender, tax, tender and transaction discount collections
            // take part in equality here even though hashCode leaves them out.
            if (getItemLines() == null) {
                if (another.getItemLines() != null)
                    return false;
            }
            else if (!getItemLines().equals(another.getItemLines()))
                return false;
            if (getLastItem() == null) {
                if (another.getLastItem() != null)
                    return false;
            }
            else if (!getLastItem().equals(another.getLastItem()))
                return false;
            if (getLastTender() == null) {
                if (another.getLastTender() != null)
                    return false;
            }
            else if (!getLastTender().equals(another.getLastTender()))
                return false;
            if (getLocalNcuMedia() == null) {
                if (another.getLocalNcuMedia() != null)
                    return false;
            }
            else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
                return false;
            if (getLoyaltyValue() == null) {
                if (another.getLoyaltyValue() != null)
                    return false;
            }
            else if (!getLoyaltyValue().equals(another.getLoyaltyValue()))
                return false;
            if (getNcuOrEuroBalance() == null) {
                if (another.getNcuOrEuroBalance() != null)
                    return false;
            }
            else if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
                return false;
            if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines())
                return false;
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null)
                    return false;
            }
            else if (!getOverrideOperator().equals(another.getOverrideOperator()))
                return false;
            if (getPosEngine() == null) {
                if (another.getPosEngine() != null)
                    return false;
            }
            else if (!getPosEngine().equals(another.getPosEngine()))
                return false;
            if (getPrintSelfChronological() != another.getPrintSelfChronological())
                return false;
            if (getPrintingFooter() != another.getPrintingFooter())
                return false;
            if (getProcessingType() == null) {
                if (another.getProcessingType() != null)
                    return false;
            }
            else if (!getProcessingType().equals(another.getProcessingType()))
                return false;
            if (getPromotionPoints() != another.getPromotionPoints())
                return false;
            if (getReason() == null) {
                if (another.getReason() != null)
                    return false;
            }
            else if (!getReason().equals(another.getReason()))
                return false;
            if (getRefundExpiry() == null) {
                if (another.getRefundExpiry() != null)
                    return false;
            }
            else if (!getRefundExpiry().equals(another.getRefundExpiry()))
                return false;
            if (getSalesPersonCode() == null) {
                if (another.getSalesPersonCode() != null)
                    return false;
            }
            else if (!getSalesPersonCode().equals(another.getSalesPersonCode()))
                return false;
            if (getSealNumber() == null) {
                if (another.getSealNumber() != null)
                    return false;
            }
            else if (!getSealNumber().equals(another.getSealNumber()))
                return false;
            if (getService() == null) {
                if (another.getService() != null)
                    return false;
            }
            else if (!getService().equals(another.getService()))
                return false;
            if (getStartData() == null) {
                if (another.getStartData() != null)
                    return false;
            }
            else if (!getStartData().equals(another.getStartData()))
                return false;
            if (getStatus() != another.getStatus())
                return false;
            if (getStore() == null) {
                if (another.getStore() != null)
                    return false;
            }
            else if (!getStore().equals(another.getStore()))
                return false;
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
                return false;
            if (getSupervisorCode() == null) {
                if (another.getSupervisorCode() != null)
                    return false;
            }
            else if (!getSupervisorCode().equals(another.getSupervisorCode()))
                return false;
            if (getSupervisorDateTime() == null) {
                if (another.getSupervisorDateTime() != null)
                    return false;
            }
            else if (!getSupervisorDateTime().equals(another.getSupervisorDateTime()))
                return false;
            if (getTaxExempt() != another.getTaxExempt())
                return false;
            if (getTaxExemptCertificate() == null) {
                if (another.getTaxExemptCertificate() != null)
                    return false;
            }
            else if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
                return false;
            if (getTaxLines() == null) {
                if (another.getTaxLines() != null)
                    return false;
            }
            else if (!getTaxLines().equals(another.getTaxLines()))
                return false;
            if (getTaxReceiptReferenceNumber() == null) {
                if (another.getTaxReceiptReferenceNumber() != null)
                    return false;
            }
            else if (!getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()))
                return false;
            if (getTaxableValue() != another.getTaxableValue())
                return false;
            if (getTenderCount() != another.getTenderCount())
                return false;
            if (getTenderLines() == null) {
                if (another.getTenderLines() != null)
                    return false;
            }
            else if (!getTenderLines().equals(another.getTenderLines()))
                return false;
            if (getTillStatus() != another.getTillStatus())
                return false;
            if (getTotalDiscountableValue() == null) {
                if (another.getTotalDiscountableValue() != null)
                    return false;
            }
            else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
                return false;
            if (getTransactionDiscountLines() == null) {
                if (another.getTransactionDiscountLines() != null)
                    return false;
            }
            else if (!getTransactionDiscountLines().equals(another.getTransactionDiscountLines()))
                return false;
            if (getTransactionType() != another.getTransactionType())
                return false;
            if (getValue() == null) {
                if (another.getValue() != null)
                    return false;
            }
            else if (!getValue().equals(another.getValue()))
                return false;
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null)
                    return false;
            }
            else if (!getValueDiscountable().equals(another.getValueDiscountable()))
                return false;
            if (getValueDiscounts() == null) {
                if (another.getValueDiscounts() != null)
                    return false;
            }
            else if (!getValueDiscounts().equals(another.getValueDiscounts()))
                return false;
            if (getValueGross() == null) {
                if (another.getValueGross() != null)
                    return false;
            }
            else if (!getValueGross().equals(another.getValueGross()))
                return false;
            if (getValueNett() == null) {
                if (another.getValueNett() != null)
                    return false;
            }
            else if (!getValueNett().equals(another.getValueNett()))
                return false;
            if (getValueNoDiscounts() == null) {
                if (another.getValueNoDiscounts() != null)
                    return false;
            }
            else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                return false;
            if (getValueNoTransactionDiscounts() == null) {
                if (another.getValueNoTransactionDiscounts() != null)
                    return false;
            }
            else if (!getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()))
                return false;
            if (getValuePromoDiscounts() == null) {
                if (another.getValuePromoDiscounts() != null)
                    return false;
            }
            else if (!getValuePromoDiscounts().equals(another.getValuePromoDiscounts()))
                return false;
            if (getValueRounding() == null) {
                if (another.getValueRounding() != null)
                    return false;
            }
            else if (!getValueRounding().equals(another.getValueRounding()))
                return false;
            if (getValueSavings() == null) {
                if (another.getValueSavings() != null)
                    return false;
            }
            else if (!getValueSavings().equals(another.getValueSavings()))
                return false;
            if (getValueTax() == null) {
                if (another.getValueTax() != null)
                    return false;
            }
            else if (!getValueTax().equals(another.getValueTax()))
                return false;
            if (getValueTendered() == null) {
                if (another.getValueTendered() != null)
                    return false;
            }
            else if (!getValueTendered().equals(another.getValueTendered()))
                return false;
            if (getVoided() != another.getVoided())
                return false;
            // Reached only if every property matched.
            return true;
        } finally {
            // Clearing the marker in finally means it is reset on every exit, whether by an early
            // return false, the final true or an exception.
            recursive = null;
        }
    }

    /**
     * XORs the hash of each non-null property into one value, boxing primitives to reuse their
     * wrapper hashes; it uses a subset of the properties equals compares, so equal refunds produce
     * equal hashes.
     */
    public int hashCode() {
        int hash = 0;
        if (getAbsoluteBalance() != null)
            hash ^= getAbsoluteBalance().hashCode();
        if (getBalance() != null)
            hash ^= getBalance().hashCode();
        if (getBalanceString() != null)
            hash ^= getBalanceString().hashCode();
        // Integer hash is the value itself, so bonus points of 5 contribute 5; Boolean hashes are
        // 1231 for true and 1237 for false.
        hash ^= (new Integer(getBonusPoints())).hashCode();
        // Because XOR cancels equal terms, two booleans that are both true contribute 1231 ^ 1231
        // = 0, the same as contributing nothing.
        hash ^= (new Boolean(getBusinessTransaction())).hashCode();
        hash ^= (new Boolean(getDeferredStaffDiscount())).hashCode();
        hash ^= (new Integer(getEarnPoints())).hashCode();
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getExternalAccountNumber() != null)
            hash ^= getExternalAccountNumber().hashCode();
        if (getExternalRef() != null)
            hash ^= getExternalRef().hashCode();
        if (getGiftRefundExpiry() != null)
            hash ^= getGiftRefundExpiry().hashCode();
        hash ^= (new Boolean(getIncludeTax())).hashCode();
        hash ^= (new Integer(getItemCount())).hashCode();
        // The line collections and last item and tender are skipped in the hash, so changing lines
        // on a refund does not change its hash code.
        if (getLocalNcuMedia() != null)
            hash ^= getLocalNcuMedia().hashCode();
        if (getLoyaltyValue() != null)
            hash ^= getLoyaltyValue().hashCode();
        if (getNcuOrEuroBalance() != null)
            hash ^= getNcuOrEuroBalance().hashCode();
        hash ^= (new Integer(getNumberOfDiscountLines())).hashCode();
        if (getOverrideOperator() != null)
            hash ^= getOverrideOperator().hashCode();
        if (getPosEngine() != null)
            hash ^= getPosEngine().hashCode();
        hash ^= (new Boolean(getPrintSelfChronological())).hashCode();
        hash ^= (new Boolean(getPrintingFooter())).hashCode();
        if (getProcessingType() != null)
            hash ^= getProcessingType().hashCode();
        hash ^= (new Integer(getPromotionPoints())).hashCode();
        if (getReason() != null)
            hash ^= getReason().hashCode();
        if (getRefundExpiry() != null)
            hash ^= getRefundExpiry().hashCode();
        if (getSalesPersonCode() != null)
            hash ^= getSalesPersonCode().hashCode();
        if (getSealNumber() != null)
            hash ^= getSealNumber().hashCode();
        if (getService() != null)
            hash ^= getService().hashCode();
        if (getStartData() != null)
            hash ^= getStartData().hashCode();
        hash ^= (new Integer(getStatus())).hashCode();
        if (getStore() != null)
            hash ^= getStore().hashCode();
        hash ^= (new Boolean(getSubTotalDiscountFound())).hashCode();
        if (getSupervisorCode() != null)
            hash ^= getSupervisorCode().hashCode();
        if (getSupervisorDateTime() != null)
            hash ^= getSupervisorDateTime().hashCode();
        hash ^= (new Boolean(getTaxExempt())).hashCode();
        if (getTaxExemptCertificate() != null)
            hash ^= getTaxExemptCertificate().hashCode();
        if (getTaxReceiptReferenceNumber() != null)
            hash ^= getTaxReceiptReferenceNumber().hashCode();
        hash ^= (new Integer(getTaxableValue())).hashCode();
        hash ^= (new Integer(getTenderCount())).hashCode();
        hash ^= (new Integer(getTillStatus())).hashCode();
        if (getTotalDiscountableValue() != null)
            hash ^= getTotalDiscountableValue().hashCode();
        // Short hash is its value, so transaction type 3 contributes 3.
        hash ^= (new Short(getTransactionType())).hashCode();
        if (getValue() != null)
            hash ^= getValue().hashCode();
        if (getValueDiscountable() != null)
            hash ^= getValueDiscountable().hashCode();
        if (getValueDiscounts() != null)
            hash ^= getValueDiscounts().hashCode();
        if (getValueGross() != null)
            hash ^= getValueGross().hashCode();
        if (getValueNett() != null)
            hash ^= getValueNett().hashCode();
        if (getValueNoDiscounts() != null)
            hash ^= getValueNoDiscounts().hashCode();
        if (getValueNoTransactionDiscounts() != null)
            hash ^= getValueNoTransactionDiscounts().hashCode();
        if (getValuePromoDiscounts() != null)
            hash ^= getValuePromoDiscounts().hashCode();
        if (getValueRounding() != null)
            hash ^= getValueRounding().hashCode();
        if (getValueSavings() != null)
            hash ^= getValueSavings().hashCode();
        if (getValueTax() != null)
            hash ^= getValueTax().hashCode();
        if (getValueTendered() != null)
            hash ^= getValueTendered().hashCode();
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }

    /**
     * Resolves a property by name, boxing primitive results into Integer, Boolean or Short; names
     * not matched here, or dotted paths whose first part is not IData, go to the superclass
     * lookup.
     */
    public Object getValue(String name) {
        // Dotted names are resolved through nested IData values.
        int i = name.indexOf('.');
        // For "endData.store.companyCode" the dot is at index 7, so "endData" is fetched here and
        // "store.companyCode" is resolved by that object, which repeats the split for the next
        // level.
        if (i >= 0) {
            // A null or non-IData result for the first segment falls out of this branch to
            // super.getValue with the full dotted name.
            Object obj=getValue(name.substring(0,i));
            if (obj instanceof IData)
                return ((IData)obj).getValue(name.substring(i+1));
        }
        else {
            // Names are matched exactly and case-sensitively; the first match returns, so each
            // name maps to one getter.
            if (name.equals("absoluteBalance"))
                return getAbsoluteBalance();
            if (name.equals("balance"))
                return getBalance();
            if (name.equals("balanceString"))
                return getBalanceString();
            // Primitive properties are returned as new wrapper objects, which the flatten code
            // unwraps with FlattenHelper.
            if (name.equals("bonusPoints"))
                return new Integer(getBonusPoints());
            if (name.equals("businessTransaction"))
                return new Boolean(getBusinessTransaction());
            if (name.equals("deferredStaffDiscount"))
                return new Boolean(getDeferredStaffDiscount());
            if (name.equals("earnPoints"))
                return new Integer(getEarnPoints());
            if (name.equals("endData"))
                return getEndData();
            if (name.equals("externalAccountNumber"))
                return getExternalAccountNumber();
            if (name.equals("externalRef"))
                return getExternalRef();
            if (name.equals("giftRefundExpiry"))
                return getGiftRefundExpiry();
            if (name.equals("includeTax"))
                return new Boolean(getIncludeTax());
            if (name.equals("itemCount"))
                return new Integer(getItemCount());
            // Collections and nested objects are returned as held, not copied.
            if (name.equals("itemLines"))
                return getItemLines();
            if (name.equals("lastItem"))
                return getLastItem();
            if (name.equals("lastTender"))
                return getLastTender();
            if (name.equals("localNcuMedia"))
                return getLocalNcuMedia();
            if (name.equals("loyaltyValue"))
                return getLoyaltyValue();
            if (name.equals("ncuOrEuroBalance"))
                return getNcuOrEuroBalance();
            if (name.equals("numberOfDiscountLines"))
                return new Integer(getNumberOfDiscountLines());
            if (name.equals("overrideOperator"))
                return getOverrideOperator();
            if (name.equals("posEngine"))
                return getPosEngine();
            if (name.equals("printSelfChronological"))
                return new Boolean(getPrintSelfChronological());
            if (name.equals("printingFooter"))
                return new Boolean(getPrintingFooter());
            if (name.equals("processingType"))
                return getProcessingType();
            if (name.equals("promotionPoints"))
                return new Integer(getPromotionPoints());
            if (name.equals("reason"))
                return getReason();
            if (name.equals("refundExpiry"))
                return getRefundExpiry();
            if (name.equals("salesPersonCode"))
                return getSalesPersonCode();
            if (name.equals("sealNumber"))
                return getSealNumber();
            if (name.equals("service"))
                return getService();
            if (name.equals("startData"))
                return getStartData();
            if (name.equals("status"))
                return new Integer(getStatus());
            if (name.equals("store"))
                return getStore();
            if (name.equals("subTotalDiscountFound"))
                return new Boolean(getSubTotalDiscountFound());
            if (name.equals("supervisorCode"))
                return getSupervisorCode();
            if (name.equals("supervisorDateTime"))
                return getSupervisorDateTime();
            if (name.equals("taxExempt"))
                return new Boolean(getTaxExempt());
            if (name.equals("taxExemptCertificate"))
                return getTaxExemptCertificate();
            if (name.equals("taxLines"))
                return getTaxLines();
            if (name.equals("taxReceiptReferenceNumber"))
                return getTaxReceiptReferenceNumber();
            if (name.equals("taxableValue"))
                return new Integer(getTaxableValue());
            if (name.equals("tenderCount"))
                return new Integer(getTenderCount());
            if (name.equals("tenderLines"))
                return getTenderLines();
            if (name.equals("tillStatus"))
                return new Integer(getTillStatus());
            if (name.equals("totalDiscountableValue"))
                return getTotalDiscountableValue();
            if (name.equals("transactionDiscountLines"))
                return getTransactionDiscountLines();
            if (name.equals("transactionType"))
                return new Short(getTransactionType());
            if (name.equals("value"))
                return getValue();
            if (name.equals("valueDiscountable"))
                return getValueDiscountable();
            if (name.equals("valueDiscounts"))
                return getValueDiscounts();
            if (name.equals("valueGross"))
                return getValueGross();
            if (name.equals("valueNett"))
                return getValueNett();
            if (name.equals("valueNoDiscounts"))
                return getValueNoDiscounts();
            if (name.equals("valueNoTransactionDiscounts"))
                return getValueNoTransactionDiscounts();
            if (name.equals("valuePromoDiscounts"))
                return getValuePromoDiscounts();
            if (name.equals("valueRounding"))
                return getValueRounding();
            if (name.equals("valueSavings"))
                return getValueSavings();
            if (name.equals("valueTax"))
                return getValueTax();
            if (name.equals("valueTendered"))
                return getValueTendered();
            if (name.equals("voided"))
                return new Boolean(getVoided());
        }
        // Reached for unknown plain names and unresolved dotted paths, such as "destination" or
        // "flight.flightCode" used during flattening.
        return super.getValue(name);
    }

    /**
     * Appends the post records for this refund to posts; with recursive false only the header and
     * queue records are added, with true the lines are added around them.
     */
    public void flatten(Vector posts, IData root, boolean recursive) {
        // First pass: lines whose getPostBeforeHeader is true are flattened ahead of the header
        // records.
        if (recursive)
            flattenLinesImpl(posts, this, root, true);
        // The refund itself is passed as the header, so every getValue lookup in flattenImpl reads
        // from this object.
        flattenImpl(posts, this, root);
        // Second pass: lines whose getPostBeforeHeader is false come after the header, so each
        // line is flattened exactly once across the two passes.
        if (recursive)
            flattenLinesImpl(posts, this, root, false);
    }

    /**
     * Builds one TxnHeaderData and one TransactionQueueData for the transaction, both keyed by
     * company, store, till and transaction number taken from endData.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        TxnHeaderData _dTxnHeader=null;
        _dTxnHeader=new TxnHeaderData();
        // Key fields and the action are set before addToPosts, and the record returned by
        // addToPosts is the one kept and filled in afterwards.
        _dTxnHeader.companyCode=(String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode=(String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber=(String)header.getValue("endData.till.tillNumber");
        // Numeric values come back boxed from getValue, so FlattenHelper unwraps them into the
        // record's field types.
        _dTxnHeader.transactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The record's action comes from the header's action(), so it follows whatever operation
        // the transaction is currently flagged for.
        _dTxnHeader._action=header.action();
        _dTxnHeader._opaqueData=null;
        // From here on all fields are written to the instance returned by addToPosts, which the
        // cast replaces the local with.
        _dTxnHeader=(TxnHeaderData)addToPosts(posts,_dTxnHeader);
        // Each header field below is read through a property name or dotted path; any path whose
        // intermediate object is null or not IData falls back to the superclass lookup rather than
        // failing at this point.
        _dTxnHeader.bonusPoints=FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID=(String)header.getValue("endData.customerDesignatorID");
        // The loyalty card number, destination, flight and similar names are not handled by this
        // class's getValue and are resolved by the superclass.
        _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber=(String)header.getValue("loyaltyCard.loyaltyCardNumber");
        _dTxnHeader.deferredStaffDiscount=FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
        _dTxnHeader.destCode=(String)header.getValue("destination");
        _dTxnHeader.earnedPoints=FlattenHelper.unwrapLong(header.getValue("earnPoints"));
        _dTxnHeader.externalAccount=(String)header.getValue("externalAccountNumber");
        _dTxnHeader.externalRef=(String)header.getValue("externalRef");
        _dTxnHeader.finishDateTime=(LocalTimestamp)header.getValue("endData.dateTime");
        _dTxnHeader.flightCode=(String)header.getValue("flight.flightCode");
        _dTxnHeader.giftRefundExpiry=(LocalDate)header.getValue("giftRefundExpiry");
        _dTxnHeader.loyaltyCardTypeConstant=FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
        // The header's loyaltyValue column is filled from the staffDiscountTotal property, not
        // from getLoyaltyValue; a null total is written as ScaledNumber.ZERO.
        _dTxnHeader.loyaltyValue=(header.getValue("staffDiscountTotal") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("staffDiscountTotal")).scaledNumberValue());
        _dTxnHeader.operatorOperatorCode=(String)header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode=(String)header.getValue("endData.originalStore.companyCode");
        // Original store, till, timestamp and transaction number all come from endData and
        // identify the sale the refund refers to.
        _dTxnHeader.originalDate=(LocalTimestamp)header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode=(String)header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID=(String)header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.processingTypeValidationCodeConst=FlattenHelper.unwrapInteger(header.getValue("processingType.validationCodeConstant"));
        _dTxnHeader.promotionalPoints=FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
        _dTxnHeader.publishID=FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        _dTxnHeader.reasonReasonTypeReasonType=(String)header.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode=(String)header.getValue("reason.reasonCode");
        _dTxnHeader.receiptNumber=(String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.refundExpiry=(LocalDate)header.getValue("refundExpiry");
        _dTxnHeader.sealNumber=(String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime=(LocalTimestamp)header.getValue("startData.dateTime");
        // status always yields a boxed Integer here because this class's getValue handles the name
        // directly.
        _dTxnHeader.status=FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.supervisorCode=(String)header.getValue("supervisorCode");
        _dTxnHeader.supervisorDateTime=(LocalTimestamp)header.getValue("supervisorDateTime");
        _dTxnHeader.taxExempt=FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate=(String)header.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus=FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate=(LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode=FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType=FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // valueDue reads this object's own value rather than looking it up on header; flatten
        // passes this as header, so both give the same amount.
        _dTxnHeader.valueDue=(getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
        // Each money amount is converted with scaledNumberValue, and a null amount becomes
        // ScaledNumber.ZERO so the record never holds null for these columns.
        _dTxnHeader.valueGross=(header.getValue("valueGross") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueGross")).scaledNumberValue());
        _dTxnHeader.valueNett=(header.getValue("valueNett") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueNett")).scaledNumberValue());
        _dTxnHeader.valueRounding=(header.getValue("valueRounding") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueRounding")).scaledNumberValue());
        _dTxnHeader.valueTax=(header.getValue("valueTax") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTax")).scaledNumberValue());
        _dTxnHeader.voided=FlattenHelper.unwrapBoolean(header.getValue("voided"));
        // The queue record uses the same four key fields and action as the header record.
        TransactionQueueData _dTransactionQueue=null;
        _dTransactionQueue=new TransactionQueueData();
        _dTransactionQueue.companyCode=(String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode=(String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber=(String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action=header.action();
        _dTransactionQueue._opaqueData=null;
        // As with the header, the record returned by addToPosts is kept and its status is set on
        // that instance.
        _dTransactionQueue=(TransactionQueueData)addToPosts(posts,_dTransactionQueue);
        // Each flattened refund queues its record with status "N", regardless of the transaction's
        // own status field.
        _dTransactionQueue.status="N";
    }

    /**
     * Walks the item, tax, tender and transaction discount lines in that fixed order and flattens
     * only the lines whose getPostBeforeHeader equals before.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector=null;
        // A null collection is skipped; an empty one simply yields no records.
        vector=getItemLines();
        if (vector != null) {
            Enumeration lines = vector.elements();
            while (lines.hasMoreElements()) {
                // Every element of these collections is cast to ITransLine, so each must implement
                // it.
                ITransLine t = (ITransLine)lines.nextElement();
                // Each line gets the same header and root, so line records can read the
                // transaction's key fields through header.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts,header,root);
            }
        }
        // Tax lines follow all item lines within the same pass, so posts keep the item, tax,
        // tender, discount grouping.
        vector=getTaxLines();
        if (vector != null) {
            Enumeration lines = vector.elements();
            while (lines.hasMoreElements()) {
                ITransLine t = (ITransLine)lines.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts,header,root);
            }
        }
        // Tender lines are flattened after tax lines in each pass.
        vector=getTenderLines();
        if (vector != null) {
            Enumeration lines = vector.elements();
            while (lines.hasMoreElements()) {
                ITransLine t = (ITransLine)lines.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts,header,root);
            }
        }
        // Transaction discount lines come last in each pass.
        vector=getTransactionDiscountLines();
        if (vector != null) {
            Enumeration lines = vector.elements();
            while (lines.hasMoreElements()) {
                ITransLine t = (ITransLine)lines.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts,header,root);
            }
        }
    }

    public boolean getDeferredStaffDiscount() {
        return deferredStaffDiscount;
    }

    /**
     * Fires a property change only when the value actually changes and listeners are registered.
     */
    public void setDeferredStaffDiscount(boolean value) {
        boolean _oldValue=deferredStaffDiscount;
        deferredStaffDiscount=value;
        // The old value is captured before assignment so the event carries both values.
        if (_oldValue != value && hasListeners())
            firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
    }

    public String getExternalAccountNumber() {
        return externalAccountNumber;
    }

    /**
     * Unlike the boolean and int setters, no equality test is made here; the event is raised
     * whenever listeners are registered, even if the value is unchanged.
     */
    public void setExternalAccountNumber(String value) {
        String _oldValue=externalAccountNumber;
        externalAccountNumber=value;
        if (hasListeners())
            firePropertyChange("externalAccountNumber", _oldValue, value);
    }

    public String getExternalRef() {
        return externalRef;
    }

    /**
     * Same pattern as setExternalAccountNumber: no change test before firing.
     */
    public void setExternalRef(String value) {
        String _oldValue=externalRef;
        externalRef=value;
        if (hasListeners())
            firePropertyChange("externalRef", _oldValue, value);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Fires only on an actual change, with both values boxed as Integer.
     */
    public void setStatus(int value) {
        int _oldValue=status;
        status=value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }

    /**
     * Fires whenever listeners exist, without comparing old and new.
     */
    public void setSupervisorCode(String value) {
        String _oldValue=supervisorCode;
        supervisorCode=value;
        if (hasListeners())
            firePropertyChange("supervisorCode", _oldValue, value);
    }

    public LocalTimestamp getSupervisorDateTime() {
        return supervisorDateTime;
    }

    /**
     * The timestamp is stored as given, not copied, so later changes to that object are visible
     * through this refund.
     */
    public void setSupervisorDateTime(LocalTimestamp value) {
        LocalTimestamp _oldValue=supervisorDateTime;
        supervisorDateTime=value;
        if (hasListeners())
            firePropertyChange("supervisorDateTime", _oldValue, value);
    }

    /**
     * Builds one colon-separated line of name=value pairs in alphabetical order, starting with the
     * class name, for example "TransactionRefund:absoluteBalance=...:balance=...".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TransactionRefund");
        // Null properties are appended as the text "null" by StringBuffer.
        buf.append(":absoluteBalance=").append(getAbsoluteBalance());
        buf.append(":balance=").append(getBalance());
        buf.append(":balanceString=").append(getBalanceString());
        buf.append(":bonusPoints=").append(getBonusPoints());
        buf.append(":businessTransaction=").append(getBusinessTransaction());
        buf.append(":deferredStaffDiscount=").append(getDeferredStaffDiscount());
        buf.append(":earnPoints=").append(getEarnPoints());
        buf.append(":endData=").append(getEndData());
        buf.append(":externalAccountNumber=").append(getExternalAccountNumber());
        buf.append(":externalRef=").append(getExternalRef());
        buf.append(":giftRefundExpiry=").append(getGiftRefundExpiry());
        buf.append(":includeTax=").append(getIncludeTax());
        buf.append(":itemCount=").append(getItemCount());
        // The line collections and last item and tender are left out of the text, so output length
        // does not grow with the number of lines.
        buf.append(":localNcuMedia=").append(getLocalNcuMedia());
        buf.append(":loyaltyValue=").append(getLoyaltyValue());
        buf.append(":ncuOrEuroBalance=").append(getNcuOrEuroBalance());
        buf.append(":numberOfDiscountLines=").append(getNumberOfDiscountLines());
        buf.append(":overrideOperator=").append(getOverrideOperator());
        buf.append(":posEngine=").append(getPosEngine());
        buf.append(":printSelfChronological=").append(getPrintSelfChronological());
        buf.append(":printingFooter=").append(getPrintingFooter());
        buf.append(":processingType=").append(getProcessingType());
        buf.append(":promotionPoints=").append(getPromotionPoints());
        buf.append(":reason=").append(getReason());
        buf.append(":refundExpiry=").append(getRefundExpiry());
        buf.append(":salesPersonCode=").append(getSalesPersonCode());
        buf.append(":sealNumber=").append(getSealNumber());
        buf.append(":service=").append(getService());
        buf.append(":startData=").append(getStartData());
        buf.append(":status=").append(getStatus());
        buf.append(":store=").append(getStore());
        buf.append(":subTotalDiscountFound=").append(getSubTotalDiscountFound());
        buf.append(":supervisorCode=").append(getSupervisorCode());
        buf.append(":supervisorDateTime=").append(getSupervisorDateTime());
        buf.append(":taxExempt=").append(getTaxExempt());
        buf.append(":taxExemptCertificate=").append(getTaxExemptCertificate());
        buf.append(":taxReceiptReferenceNumber=").append(getTaxReceiptReferenceNumber());
        buf.append(":taxableValue=").append(getTaxableValue());
        buf.append(":tenderCount=").append(getTenderCount());
        buf.append(":tillStatus=").append(getTillStatus());
        buf.append(":totalDiscountableValue=").append(getTotalDiscountableValue());
        buf.append(":transactionType=").append(getTransactionType());
        buf.append(":value=").append(getValue());
        buf.append(":valueDiscountable=").append(getValueDiscountable());
        buf.append(":valueDiscounts=").append(getValueDiscounts());
        buf.append(":valueGross=").append(getValueGross());
        buf.append(":valueNett=").append(getValueNett());
        buf.append(":valueNoDiscounts=").append(getValueNoDiscounts());
        buf.append(":valueNoTransactionDiscounts=").append(getValueNoTransactionDiscounts());
        buf.append(":valuePromoDiscounts=").append(getValuePromoDiscounts());
        buf.append(":valueRounding=").append(getValueRounding());
        buf.append(":valueSavings=").append(getValueSavings());
        buf.append(":valueTax=").append(getValueTax());
        buf.append(":valueTendered=").append(getValueTendered());
        buf.append(":voided=").append(getVoided());
        // Returns the whole description as one string with no line breaks.
        return buf.toString();    
    }
}
