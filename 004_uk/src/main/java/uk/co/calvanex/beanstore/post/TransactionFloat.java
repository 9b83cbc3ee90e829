/*
 * Extends a float-entry transaction with a status value. It adds value-based equality, hashing, a
 * text form, property lookup by name and flattening into post records. getValue(String) is the
 * hub: it maps property names, including dotted paths into nested IData objects, to getter
 * results, and flattenImpl reads every header and queue field through it. flatten fills a shared
 * Vector in a fixed order: lines flagged to post before the header, then the header and queue
 * records, then the remaining lines. equals compares the getters field by field, and a
 * per-instance field guards it against cycles, while hashCode uses only a subset of the fields
 * equals compares.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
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
 * The superclass has the same simple name in the floatEntry package, so it is written in full.
 * Every getter used below except getStatus comes from the inherited chain.
 */
public class TransactionFloat extends uk.co.calvanex.beanstore.floatEntry.TransactionFloat implements ITransaction, ICloneable {

    /**
     * Fixed serialization version: Java serialization rejects a stream whose stored value differs
     * from this one.
     */
    private final static long serialVersionUID = 2L;

    /**
     * Starts at 0 and is changed in this class only by setStatus. equals, hashCode, toString and
     * the "status" selector all read it through getStatus.
     */
    protected int status = 0;

    /* Object currently being compared, guards against endless recursion in equals. */
    private Object recursive;

    /**
     * No operator is given here, so any set-up is left to the superclass no-arg constructor, whose
     * declared PosException passes straight out.
     */
    public TransactionFloat() throws PosException {
    }

    /**
     * Hands the operator to the superclass unchanged; status still starts at 0.
     */
    public TransactionFloat(IOperator a$operator) throws PosException {
        super(a$operator);
    }

    @Override
    public Object clone() {
        // The copy comes entirely from the superclass, so that code decides how deep it goes,
        // including whether the line vectors are shared.
        return super.clone();
    }

    /**
     * Returns false at the first field that differs. Object fields use a null-safe pattern and
     * their own equals, and primitives are compared with !=.
     */
    @Override
    public boolean equals(Object a$other) {
        /* Identical object, so equality is assured. */
        if (a$other == this) {
            return true;
        }
        /* Incompatible object, so equality denied. */
        if (!(a$other instanceof TransactionFloat)) {
            return false;
        }
        /* Already processing this object, so equality assumed. */
        if (a$other == recursive) {
            return true;
        }
        /* Compare each member variable for equality. */ {
            // Set before any nested equals runs. If a field's equals then compares back to a$other
            // on this object, the guard above returns true instead of recursing without end.
            recursive = a$other;
            // The cast cannot fail, because the instanceof test has already rejected other types;
            // a subclass instance passes that test too.
            try { TransactionFloat another = (TransactionFloat)a$other;
                // Each object field needs null on both sides or a true equals. For example, null
                // against null passes, and null against a value fails.
                if (getAbsoluteBalance() == null) {
                    if (another.getAbsoluteBalance() != null) {
                        return false;
                    }
                }
                else
                if (!(getAbsoluteBalance().equals(another.getAbsoluteBalance()))) {
                    return false;
                }
                if (getBalance() == null) {
                    if (another.getBalance() != null) {
                        return false;
                    }
                }
                else
                if (!(getBalance().equals(another.getBalance()))) {
                    return false;
                }
                if (getBalanceString() == null) {
                    if (another.getBalanceString() != null) {
                        return false;
                    }
                }
                else
                if (!(getBalanceString().equals(another.getBalanceString()))) {
                    return false;
                }
                // Primitive getters such as bonusPoints are compared directly, so they need no
                // null handling.
                if (getBonusPoints() != another.getBonusPoints()) {
                    return false;
                }
                if (getBusinessTransaction() != another.getBusinessTransaction()) {
                    return false;
                }
                if (getEarnPoints() != another.getEarnPoints()) {
                    return false;
                }
                if (getEndData() == null) {
                    if (another.getEndData() != null) {
                        return false;
                    }
                }
                else
                if (!(getEndData().equals(another.getEndData()))) {
                    return false;
                }
                if (getItemCount() != another.getItemCount()) {
                    return false;
                }
                // A non-null Vector.equals compares the elements pairwise in order, so the same
                // lines in a different order make two transactions unequal.
                if (getItemLines() == null) {
                    if (another.getItemLines() != null) {
                        return false;
                    }
                }
                else
                if (!(getItemLines().equals(another.getItemLines()))) {
                    return false;
                }
                if (getLastItem() == null) {
                    if (another.getLastItem() != null) {
                        return false;
                    }
                }
                else
                if (!(getLastItem().equals(another.getLastItem()))) {
                    return false;
                }
                if (getLastTender() == null) {
                    if (another.getLastTender() != null) {
                        return false;
                    }
                }
                else
                if (!(getLastTender().equals(another.getLastTender()))) {
                    return false;
                }
                if (getLocalNcuMedia() == null) {
                    if (another.getLocalNcuMedia() != null) {
                        return false;
                    }
                }
                else
                if (!(getLocalNcuMedia().equals(another.getLocalNcuMedia()))) {
                    return false;
                }
                if (getLoyaltyValue() == null) {
                    if (another.getLoyaltyValue() != null) {
                        return false;
                    }
                }
                else
                if (!(getLoyaltyValue().equals(another.getLoyaltyValue()))) {
                    return false;
                }
                if (getNcuOrEuroBalance() == null) {
                    if (another.getNcuOrEuroBalance() != null) {
                        return false;
                    }
                }
                else
                if (!(getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))) {
                    return false;
                }
                if (getOverrideOperator() == null) {
                    if (another.getOverrideOperator() != null) {
                        return false;
                    }
                }
                else
                if (!(getOverrideOperator().equals(another.getOverrideOperator()))) {
                    return false;
                }
                if (getPrintSelfChronological() != another.getPrintSelfChronological()) {
                    return false;
                }
                if (getPrintingFooter() != another.getPrintingFooter()) {
                    return false;
                }
                if (getProcessingType() == null) {
                    if (another.getProcessingType() != null) {
                        return false;
                    }
                }
                else
                if (!(getProcessingType().equals(another.getProcessingType()))) {
                    return false;
                }
                if (getPromotionPoints() != another.getPromotionPoints()) {
                    return false;
                }
                if (getReason() == null) {
                    if (another.getReason() != null) {
                        return false;
                    }
                }
                else
                if (!(getReason().equals(another.getReason()))) {
                    return false;
                }
                if (getSalesPersonCode() == null) {
                    if (another.getSalesPersonCode() != null) {
                        return false;
                    }
                }
                else
                if (!(getSalesPersonCode().equals(another.getSalesPersonCode()))) {
                    return false;
                }
                if (getSealNumber() == null) {
                    if (another.getSealNumber() != null) {
                        return false;
                    }
                }
                else
                if (!(getSealNumber().equals(another.getSealNumber()))) {
                    return false;
                }
                if (getService() == null) {
                    if (another.getService() != null) {
                        return false;
                    }
                }
                else
                if (!(getService().equals(another.getService()))) {
                    return false;
                }
                if (getStartData() == null) {
                    if (another.getStartData() != null) {
                        return false;
                    }
                }
                else
                if (!(getStartData().equals(another.getStartData()))) {
                    return false;
                }
                // status is the only field declared in this class; all the other values compared
                // here come from inherited getters.
                if (getStatus() != another.getStatus()) {
                    return false;
                }
                if (getStore() == null) {
                    if (another.getStore() != null) {
                        return false;
                    }
                }
                else
                if (!(getStore().equals(another.getStore()))) {
                    return false;
                }
                if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
                    return false;
                }
                if (getTaxExempt() != another.getTaxExempt()) {
                    return false;
                }
                if (getTaxExemptCertificate() == null) {
                    if (another.getTaxExemptCertificate() != null) {
                        return false;
                    }
                }
                else
                if (!(getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))) {
                    return false;
                }
                // taxableValue is a primitive int, as its Integer boxing in getValue(String)
                // shows, so it is compared by value.
                if (getTaxableValue() != another.getTaxableValue()) {
                    return false;
                }
                if (getTenderCount() != another.getTenderCount()) {
                    return false;
                }
                if (getTenderLines() == null) {
                    if (another.getTenderLines() != null) {
                        return false;
                    }
                }
                else
                if (!(getTenderLines().equals(another.getTenderLines()))) {
                    return false;
                }
                if (getTillStatus() != another.getTillStatus()) {
                    return false;
                }
                if (getTransactionType() != another.getTransactionType()) {
                    return false;
                }
                if (getValue() == null) {
                    if (another.getValue() != null) {
                        return false;
                    }
                }
                else
                if (!(getValue().equals(another.getValue()))) {
                    return false;
                }
                if (getValueGross() == null) {
                    if (another.getValueGross() != null) {
                        return false;
                    }
                }
                else
                if (!(getValueGross().equals(another.getValueGross()))) {
                    return false;
                }
                if (getValueNett() == null) {
                    if (another.getValueNett() != null) {
                        return false;
                    }
                }
                else
                if (!(getValueNett().equals(another.getValueNett()))) {
                    return false;
                }
                if (getValueTax() == null) {
                    if (another.getValueTax() != null) {
                        return false;
                    }
                }
                else
                if (!(getValueTax().equals(another.getValueTax()))) {
                    return false;
                }
                if (getValueTendered() == null) {
                    if (another.getValueTendered() != null) {
                        return false;
                    }
                }
                else
                if (!(getValueTendered().equals(another.getValueTendered()))) {
                    return false;
                }
                if (getVoided() != another.getVoided()) {
                    return false;
                }
            }
            finally {
                // Runs on every exit, each early return false included, so the guard never
                // outlives the call.
                recursive = null;
            }
        }
        /* All members match. */
        return true;
    }

    /**
     * XORs the hashes of most fields that equals compares, leaving out itemLines, lastItem,
     * lastTender and tenderLines. Every field used here is also compared by equals, so equal
     * objects still get equal hashes.
     */
    @Override
    public int hashCode() {
        /* Create hash-code from the contents of the object. */ {
            // A null object field is skipped, which has the same effect as XOR with 0. The result
            // does not depend on the order of the steps.
            int hash = 0;
            if (getAbsoluteBalance() != null) { hash ^= getAbsoluteBalance().hashCode(); }
            if (getBalance() != null) { hash ^= getBalance().hashCode(); }
            if (getBalanceString() != null) { hash ^= getBalanceString().hashCode(); }
            // Boxed wrappers give the primitive hashes: an Integer hashes to its value, and a
            // Boolean to 1231 for true or 1237 for false. For example, bonusPoints 5 and
            // earnPoints 3 alone give 5 ^ 3 = 6.
            hash ^= new Integer(getBonusPoints()).hashCode();
            hash ^= new Boolean(getBusinessTransaction()).hashCode();
            hash ^= new Integer(getEarnPoints()).hashCode();
            if (getEndData() != null) { hash ^= getEndData().hashCode(); }
            hash ^= new Integer(getItemCount()).hashCode();
            if (getLocalNcuMedia() != null) { hash ^= getLocalNcuMedia().hashCode(); }
            if (getLoyaltyValue() != null) { hash ^= getLoyaltyValue().hashCode(); }
            if (getNcuOrEuroBalance() != null) { hash ^= getNcuOrEuroBalance().hashCode(); }
            if (getOverrideOperator() != null) { hash ^= getOverrideOperator().hashCode(); }
            hash ^= new Boolean(getPrintSelfChronological()).hashCode();
            hash ^= new Boolean(getPrintingFooter()).hashCode();
            if (getProcessingType() != null) { hash ^= getProcessingType().hashCode(); }
            hash ^= new Integer(getPromotionPoints()).hashCode();
            if (getReason() != null) { hash ^= getReason().hashCode(); }
            if (getSalesPersonCode() != null) { hash ^= getSalesPersonCode().hashCode(); }
            if (getSealNumber() != null) { hash ^= getSealNumber().hashCode(); }
            if (getService() != null) { hash ^= getService().hashCode(); }
            if (getStartData() != null) { hash ^= getStartData().hashCode(); }
            hash ^= new Integer(getStatus()).hashCode();
            if (getStore() != null) { hash ^= getStore().hashCode(); }
            hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
            hash ^= new Boolean(getTaxExempt()).hashCode();
            if (getTaxExemptCertificate() != null) { hash ^= getTaxExemptCertificate().hashCode(); }
            hash ^= new Integer(getTaxableValue()).hashCode();
            hash ^= new Integer(getTenderCount()).hashCode();
            hash ^= new Integer(getTillStatus()).hashCode();
            hash ^= new Short(getTransactionType()).hashCode();
            if (getValue() != null) { hash ^= getValue().hashCode(); }
            if (getValueGross() != null) { hash ^= getValueGross().hashCode(); }
            if (getValueNett() != null) { hash ^= getValueNett().hashCode(); }
            if (getValueTax() != null) { hash ^= getValueTax().hashCode(); }
            if (getValueTendered() != null) { hash ^= getValueTendered().hashCode(); }
            hash ^= new Boolean(getVoided()).hashCode();
            return hash;
        }
    }

    /**
     * Maps a property name to its getter, boxing primitives into Integer, Boolean or Short. This
     * lets callers such as flattenImpl read any field by a string path.
     */
    @Override
    public Object getValue(String a$selector) {
        /* Dotted selectors are resolved through the nested property; anything not handled here goes to the superclass. */
        int i = a$selector.indexOf('.');
        // For "endData.store.companyCode", the head "endData" is looked up first. If the result is
        // IData, it resolves "store.companyCode" in the same way, one dot per level.
        if (i >= 0) { Object obj = getValue(a$selector.substring(0, i));
            // When the head is null or not IData, nothing is returned here, and control falls
            // through to super.getValue with the whole dotted selector.
            if (obj instanceof IData) { return ((IData)obj).getValue(a$selector.substring(i+1)); }
        }
        else if (a$selector.equals("absoluteBalance")) { return getAbsoluteBalance(); }
        else if (a$selector.equals("balance")) { return getBalance(); }
        else if (a$selector.equals("balanceString")) { return getBalanceString(); }
        else if (a$selector.equals("bonusPoints")) { return new Integer(getBonusPoints()); }
        else if (a$selector.equals("businessTransaction")) { return new Boolean(getBusinessTransaction()); }
        else if (a$selector.equals("earnPoints")) { return new Integer(getEarnPoints()); }
        else if (a$selector.equals("endData")) { return getEndData(); }
        else if (a$selector.equals("itemCount")) { return new Integer(getItemCount()); }
        else if (a$selector.equals("itemLines")) { return getItemLines(); }
        else if (a$selector.equals("lastItem")) { return getLastItem(); }
        else if (a$selector.equals("lastTender")) { return getLastTender(); }
        else if (a$selector.equals("localNcuMedia")) { return getLocalNcuMedia(); }
        else if (a$selector.equals("loyaltyValue")) { return getLoyaltyValue(); }
        else if (a$selector.equals("ncuOrEuroBalance")) { return getNcuOrEuroBalance(); }
        else if (a$selector.equals("overrideOperator")) { return getOverrideOperator(); }
        else if (a$selector.equals("printSelfChronological")) { return new Boolean(getPrintSelfChronological()); }
        else if (a$selector.equals("printingFooter")) { return new Boolean(getPrintingFooter()); }
        else if (a$selector.equals("processingType")) { return getProcessingType(); }
        else if (a$selector.equals("promotionPoints")) { return new Integer(getPromotionPoints()); }
        else if (a$selector.equals("reason")) { return getReason(); }
        else if (a$selector.equals("salesPersonCode")) { return getSalesPersonCode(); }
        else if (a$selector.equals("sealNumber")) { return getSealNumber(); }
        else if (a$selector.equals("service")) { return getService(); }
        else if (a$selector.equals("startData")) { return getStartData(); }
        else if (a$selector.equals("status")) { return new Integer(getStatus()); }
        else if (a$selector.equals("store")) { return getStore(); }
        else if (a$selector.equals("subTotalDiscountFound")) { return new Boolean(getSubTotalDiscountFound()); }
        else if (a$selector.equals("taxExempt")) { return new Boolean(getTaxExempt()); }
        else if (a$selector.equals("taxExemptCertificate")) { return getTaxExemptCertificate(); }
        else if (a$selector.equals("taxableValue")) { return new Integer(getTaxableValue()); }
        else if (a$selector.equals("tenderCount")) { return new Integer(getTenderCount()); }
        else if (a$selector.equals("tenderLines")) { return getTenderLines(); }
        else if (a$selector.equals("tillStatus")) { return new Integer(getTillStatus()); }
        else if (a$selector.equals("transactionType")) { return new Short(getTransactionType()); }
        else if (a$selector.equals("value")) { return getValue(); }
        else if (a$selector.equals("valueGross")) { return getValueGross(); }
        else if (a$selector.equals("valueNett")) { return getValueNett(); }
        else if (a$selector.equals("valueTax")) { return getValueTax(); }
        else if (a$selector.equals("valueTendered")) { return getValueTendered(); }
        else if (a$selector.equals("voided")) { return new Boolean(getVoided()); }
        // Reached by names this class does not list, such as "taxReceiptReferenceNumber" read by
        // flattenImpl, and by dotted paths not resolved above.
        return super.getValue(a$selector);
    }

    /**
     * Appends this transaction's records to a$posts; with a$recursive false, only the header and
     * queue records are written. a$root is passed on unchanged to flattenImpl and to each line.
     */
    public void flatten(Vector a$posts, IData a$root, boolean a$recursive) {
        /* If required, flatten all post-before header line items and tenders. */
        if (a$recursive) {
            // Lines whose getPostBeforeHeader is true go first, so their records come before the
            // header in a$posts.
            flattenLinesImpl(a$posts, this, a$root, true);
        }
        /* Flatten the header into the posts collection. */
        flattenImpl(a$posts, this, a$root);
        /* If required, flatten all normal-post line items and tenders. */
        if (a$recursive) {
            // This second pass takes the lines whose flag is false, so each line is flattened in
            // exactly one of the two passes.
            flattenLinesImpl(a$posts, this, a$root, false);
        }
    }

    /**
     * Builds one header record and one queue record from values read by selector path on a$this.
     * a$root is accepted but not read here.
     */
    private void flattenImpl(Vector a$posts, ITransaction a$this, IData a$root) {
        // Only the four key fields, the action and a null opaque data are set before addToPosts,
        // so that is all the record holds when it is handed over.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)a$this.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)a$this.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)a$this.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(a$this.getValue("endData.transactionNumber"));
        _dTxnHeader._action = a$this.action();
        _dTxnHeader._opaqueData = null;
        // The result of addToPosts replaces the local reference. Every later field is therefore
        // written to the record addToPosts returned, not necessarily to the one built above.
        _dTxnHeader = (TxnHeaderData)addToPosts(a$posts, _dTxnHeader);
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(a$this.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String)a$this.getValue("endData.customerDesignatorID");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(a$this.getValue("earnPoints"));
        // Each cast expects its selector to yield that type or null; a value of another type
        // throws ClassCastException here.
        _dTxnHeader.finishDateTime = (LocalTimestamp)a$this.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String)a$this.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)a$this.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)a$this.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)a$this.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)a$this.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(a$this.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(a$this.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(a$this.getValue("endData.publishID"));
        _dTxnHeader.reasonReasonTypeReasonType = (String)a$this.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String)a$this.getValue("reason.reasonCode");
        _dTxnHeader.receiptNumber = (String)a$this.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String)a$this.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)a$this.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(a$this.getValue("status"));
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(a$this.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String)a$this.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(a$this.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)a$this.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(a$this.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(a$this.getValue("transactionType"));
        // A null valueTendered gives ScaledNumber.ZERO, so this assignment never stores null.
        // Otherwise the currency is converted with scaledNumberValue.
        _dTxnHeader.valueDue = ((a$this.getValue("valueTendered") == null) ? ScaledNumber.ZERO : ((ICurrency)a$this.getValue("valueTendered")).scaledNumberValue());
        // The queue record reads the same four key paths as the header, so both records carry the
        // same transaction key.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)a$this.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)a$this.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)a$this.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(a$this.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = a$this.action();
        _dTransactionQueue._opaqueData = null;
        // The queue record goes through addToPosts in the same way, and its status is written
        // after the call onto the returned record.
        _dTransactionQueue = (TransactionQueueData)addToPosts(a$posts, _dTransactionQueue);
        // The queue status is the fixed value "N" on every flatten, whatever the transaction's own
        // status is.
        _dTransactionQueue.status = "N";
    }

    /**
     * Item lines are handled before tender lines, and each matching line gets the transaction and
     * root so it can read header values. The vectors come from this object's getters, a null
     * vector is skipped, and an empty one writes nothing.
     */
    private void flattenLinesImpl(Vector a$posts, ITransaction a$this, IData a$root, boolean a$postBeforeHeader) {
        Vector vector = getItemLines();
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
                ITransLine t = (ITransLine)elements.nextElement();
                // Only lines whose flag equals a$postBeforeHeader are flattened. For example, in
                // the true pass a line returning false is skipped and is handled in the false
                // pass.
                if (t.getPostBeforeHeader() == a$postBeforeHeader) {
                    t.flatten(a$posts, a$this, a$root);
                }
            }
        }
        vector = getTenderLines();
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
                // Every element must implement ITransLine, or this cast throws ClassCastException.
                ITransLine t = (ITransLine)elements.nextElement();
                if (t.getPostBeforeHeader() == a$postBeforeHeader) {
                    t.flatten(a$posts, a$this, a$root);
                }
            }
        }
    }

    /**
     * Accessor for the 'status' property.
     */
    public int getStatus() {
        // Returns the field declared in this class; it is 0 until setStatus changes it.
        return status;
    }

    /**
     * Mutator for the 'status' property.
     */
    public void setStatus(int a$value) {
        /* If required, notify all interested parties about the change in property value. */ {
            // The old value is kept so a change can be detected and reported after the field is
            // overwritten.
            int _oldValue = status;
            // Stored before any event fires, so a listener that calls getStatus sees the new
            // value.
            status = a$value;
            // Setting the same value, for example 3 over 3, fires no event.
            if (_oldValue != a$value) {
                // Skips building the two Integer objects and firing when nothing is listening.
                if (hasListeners()) {
                    firePropertyChange("status", new Integer(_oldValue), new Integer(a$value));
                }
            }
        }
    }

    @Override
    public String toString() {
        // Lists the fields in the same order hashCode uses, each prefixed with ':' and its name;
        // null fields print as "null". The line vectors, lastItem and lastTender are left out, so
        // the text does not grow with the number of lines.
        return 
            "TransactionFloat" + 
                        ":absoluteBalance=" + getAbsoluteBalance() + 
                        ":balance=" + getBalance() + 
                        ":balanceString=" + getBalanceString() + 
                        ":bonusPoints=" + getBonusPoints() + 
                        ":businessTransaction=" + getBusinessTransaction() + 
                        ":earnPoints=" + getEarnPoints() + 
                        ":endData=" + getEndData() + 
                        ":itemCount=" + getItemCount() + 
                        ":localNcuMedia=" + getLocalNcuMedia() + 
                        ":loyaltyValue=" + getLoyaltyValue() + 
                        ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + 
                        ":overrideOperator=" + getOverrideOperator() + 
                        ":printSelfChronological=" + getPrintSelfChronological() + 
                        ":printingFooter=" + getPrintingFooter() + 
                        ":processingType=" + getProcessingType() + 
                        ":promotionPoints=" + getPromotionPoints() + 
                        ":reason=" + getReason() + 
                        ":salesPersonCode=" + getSalesPersonCode() + 
                        ":sealNumber=" + getSealNumber() + 
                        ":service=" + getService() + 
                        ":startData=" + getStartData() + 
                        ":status=" + getStatus() + 
                        ":store=" + getStore() + 
                        ":subTotalDiscountFound=" + getSubTotalDiscountFound() + 
                        ":taxExempt=" + getTaxExempt() + 
                        ":taxExemptCertificate=" + getTaxExemptCertificate() + 
                        ":taxableValue=" + getTaxableValue() + 
                        ":tenderCount=" + getTenderCount() + 
                        ":tillStatus=" + getTillStatus() + 
                        ":transactionType=" + getTransactionType() + 
                        ":value=" + getValue() + 
                        ":valueGross=" + getValueGross() + 
                        ":valueNett=" + getValueNett() + 
                        ":valueTax=" + getValueTax() + 
                        ":valueTendered=" + getValueTendered() + 
                        ":voided=" + getVoided()
            ;
    }

}
