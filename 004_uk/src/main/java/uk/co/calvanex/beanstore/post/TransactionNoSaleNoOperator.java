/*
 * Holds a no-sale transaction recorded without an operator. It adds to its superclass a status
 * value, value-based equality and hashing, lookup of properties by name, and conversion into row
 * objects for posting. The lookup getValue(String) follows dotted paths such as
 * "endData.store.companyCode" through nested IData values, and passes any name it does not handle
 * to the superclass. flatten uses that lookup to fill a TxnHeaderData row and a
 * TransactionQueueData row, and places them in the posts vector between the rows of item and
 * tender lines, ordered by each line's getPostBeforeHeader flag. equals keeps a per-instance guard
 * field that stops cyclic comparisons from looping, and clears it in a finally block when the
 * comparison ends.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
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
 * Extends the class of the same name in the noSale package. Every property getter used below
 * except getStatus is inherited, so this class only compares, hashes, looks up, prints and
 * flattens those properties.
 */
public class TransactionNoSaleNoOperator extends uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator
                                         implements ITransaction, ICloneable {
    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Status held by this class and exposed through getStatus and setStatus; it starts at 0 and
     * takes part in equals, hashCode, getValue("status"), toString and the flattened header row.
     */
    protected int status = 0;
    // Guards equals() against infinite recursion through cyclic references
    private Object recursive;

    /**
     * Creates an empty transaction; all setup happens in the superclass constructor, which may
     * throw PosException.
     */
    public TransactionNoSaleNoOperator() throws PosException {
        super();
    }

    /**
     * Creates a transaction for the given operator and reason, passing both straight to the
     * superclass constructor, which may throw PosException.
     */
    public TransactionNoSaleNoOperator(IOperator operator, IReason reason)
            throws PosException {
        super(operator, reason);
    }

    /**
     * Returns the superclass copy unchanged; nothing here copies status or resets the recursion
     * guard on its own.
     */
    @Override
    public Object clone() {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity check first, so x.equals(x) is true without reading any property.
        if (obj == this) {
            return true;
        }
        // instanceof also accepts subclasses of this class and rejects null, since null instanceof
        // any type is false.
        if (!(obj instanceof TransactionNoSaleNoOperator)) {
            return false;
        }
        // If a comparison against obj is already in progress further up the call stack, a nested
        // property's equals has led back here. Returning true lets the outer comparison decide
        // instead of recursing forever.
        if (obj == recursive) {
            return true;
        }
        // Remember the object being compared before walking the properties; the finally block
        // below resets the guard on every exit path, including early false returns and exceptions.
        recursive = obj;
        try {
            TransactionNoSaleNoOperator another = (TransactionNoSaleNoOperator) obj;
            // Object-valued properties are compared null-safely: two nulls count as equal, one
            // null counts as different, and otherwise the property's own equals decides. Primitive
            // properties such as bonusPoints are compared with != further down.
            if (this.getAbsoluteBalance() == null) {
                if (another.getAbsoluteBalance() != null) {
                    return false;
                }
            } else if (! this.getAbsoluteBalance().equals(another.getAbsoluteBalance())) {
                return false;
            }
            if (this.getBalance() == null) {
                if (another.getBalance() != null) {
                    return false;
                }
            } else if (! this.getBalance().equals(another.getBalance())) {
                return false;
            }
            if (this.getBalanceString() == null) {
                if (another.getBalanceString() != null) {
                    return false;
                }
            } else if (! this.getBalanceString().equals(another.getBalanceString())) {
                return false;
            }
            if (this.getBonusPoints() != another.getBonusPoints()) {
                return false;
            }
            if (this.getBusinessTransaction() != another.getBusinessTransaction()) {
                return false;
            }
            if (this.getEarnPoints() != another.getEarnPoints()) {
                return false;
            }
            if (this.getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            } else if (! this.getEndData().equals(another.getEndData())) {
                return false;
            }
            if (this.getItemCount() != another.getItemCount()) {
                return false;
            }
            // Unlike hashCode and toString, equals also compares itemLines, lastItem, lastTender
            // and tenderLines, so two transactions whose line vectors differ are unequal even when
            // every header value matches.
            if (this.getItemLines() == null) {
                if (another.getItemLines() != null) {
                    return false;
                }
            } else if (! this.getItemLines().equals(another.getItemLines())) {
                return false;
            }
            if (this.getLastItem() == null) {
                if (another.getLastItem() != null) {
                    return false;
                }
            } else if (! this.getLastItem().equals(another.getLastItem())) {
                return false;
            }
            if (this.getLastTender() == null) {
                if (another.getLastTender() != null) {
                    return false;
                }
            } else if (! this.getLastTender().equals(another.getLastTender())) {
                return false;
            }
            if (this.getLocalNcuMedia() == null) {
                if (another.getLocalNcuMedia() != null) {
                    return false;
                }
            } else if (! this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
                return false;
            }
            if (this.getLoyaltyValue() == null) {
                if (another.getLoyaltyValue() != null) {
                    return false;
                }
            } else if (! this.getLoyaltyValue().equals(another.getLoyaltyValue())) {
                return false;
            }
            if (this.getNcuOrEuroBalance() == null) {
                if (another.getNcuOrEuroBalance() != null) {
                    return false;
                }
            } else if (! this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) {
                return false;
            }
            if (this.getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else if (! this.getOverrideOperator().equals(another.getOverrideOperator())) {
                return false;
            }
            if (this.getPrintSelfChronological() != another.getPrintSelfChronological()) {
                return false;
            }
            if (this.getPrintingFooter() != another.getPrintingFooter()) {
                return false;
            }
            if (this.getProcessingType() == null) {
                if (another.getProcessingType() != null) {
                    return false;
                }
            } else if (! this.getProcessingType().equals(another.getProcessingType())) {
                return false;
            }
            if (this.getPromotionPoints() != another.getPromotionPoints()) {
                return false;
            }
            if (this.getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else if (! this.getReason().equals(another.getReason())) {
                return false;
            }
            if (this.getSalesPersonCode() == null) {
                if (another.getSalesPersonCode() != null) {
                    return false;
                }
            } else if (! this.getSalesPersonCode().equals(another.getSalesPersonCode())) {
                return false;
            }
            if (this.getSealNumber() == null) {
                if (another.getSealNumber() != null) {
                    return false;
                }
            } else if (! this.getSealNumber().equals(another.getSealNumber())) {
                return false;
            }
            if (this.getService() == null) {
                if (another.getService() != null) {
                    return false;
                }
            } else if (! this.getService().equals(another.getService())) {
                return false;
            }
            if (this.getStartData() == null) {
                if (another.getStartData() != null) {
                    return false;
                }
            } else if (! this.getStartData().equals(another.getStartData())) {
                return false;
            }
            // status is the only compared property held in this class itself; all the others come
            // from inherited getters.
            if (this.getStatus() != another.getStatus()) {
                return false;
            }
            if (this.getStore() == null) {
                if (another.getStore() != null) {
                    return false;
                }
            } else if (! this.getStore().equals(another.getStore())) {
                return false;
            }
            if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
                return false;
            }
            if (this.getTaxExempt() != another.getTaxExempt()) {
                return false;
            }
            if (this.getTaxExemptCertificate() == null) {
                if (another.getTaxExemptCertificate() != null) {
                    return false;
                }
            } else if (! this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) {
                return false;
            }
            if (this.getTaxableValue() != another.getTaxableValue()) {
                return false;
            }
            if (this.getTenderCount() != another.getTenderCount()) {
                return false;
            }
            if (this.getTenderLines() == null) {
                if (another.getTenderLines() != null) {
                    return false;
                }
            } else if (! this.getTenderLines().equals(another.getTenderLines())) {
                return false;
            }
            if (this.getTillStatus() != another.getTillStatus()) {
                return false;
            }
            // transactionType is a short and is compared by value like the other primitives.
            if (this.getTransactionType() != another.getTransactionType()) {
                return false;
            }
            if (this.getValue() == null) {
                if (another.getValue() != null) {
                    return false;
                }
            } else if (! this.getValue().equals(another.getValue())) {
                return false;
            }
            if (this.getValueGross() == null) {
                if (another.getValueGross() != null) {
                    return false;
                }
            } else if (! this.getValueGross().equals(another.getValueGross())) {
                return false;
            }
            if (this.getValueNett() == null) {
                if (another.getValueNett() != null) {
                    return false;
                }
            } else if (! this.getValueNett().equals(another.getValueNett())) {
                return false;
            }
            if (this.getValueTax() == null) {
                if (another.getValueTax() != null) {
                    return false;
                }
            } else if (! this.getValueTax().equals(another.getValueTax())) {
                return false;
            }
            if (this.getValueTendered() == null) {
                if (another.getValueTendered() != null) {
                    return false;
                }
            } else if (! this.getValueTendered().equals(another.getValueTendered())) {
                return false;
            }
            if (this.getVoided() != another.getVoided()) {
                return false;
            }
            // Reached only when every property above matched.
            return true;
        } finally {
            // Clear the guard so that a later, unrelated comparison with the same object is not
            // mistaken for a cycle.
            recursive = null;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 0 and XORs in each property's hash. A null property contributes nothing,
        // which matches equals treating two nulls as equal.
        int hash = 0;
        if (this.getAbsoluteBalance() != null) {
            hash ^= this.getAbsoluteBalance().hashCode();
        }
        if (this.getBalance() != null) {
            hash ^= this.getBalance().hashCode();
        }
        if (this.getBalanceString() != null) {
            hash ^= this.getBalanceString().hashCode();
        }
        // The boxed wrappers supply the standard hashes: Integer and Short give their own value,
        // and Boolean gives 1231 for true and 1237 for false. Because XOR cancels equal terms,
        // taxExempt and subTotalDiscountFound both true together give 1231 ^ 1231 = 0, just as two
        // equal int properties cancel each other.
        hash ^= new Integer(this.getBonusPoints()).hashCode();
        hash ^= new Boolean(this.getBusinessTransaction()).hashCode();
        hash ^= new Integer(this.getEarnPoints()).hashCode();
        if (this.getEndData() != null) {
            hash ^= this.getEndData().hashCode();
        }
        // itemLines, lastItem, lastTender and tenderLines are left out of the hash. Because equals
        // compares a superset of these properties, equal objects still produce equal hashes.
        hash ^= new Integer(this.getItemCount()).hashCode();
        if (this.getLocalNcuMedia() != null) {
            hash ^= this.getLocalNcuMedia().hashCode();
        }
        if (this.getLoyaltyValue() != null) {
            hash ^= this.getLoyaltyValue().hashCode();
        }
        if (this.getNcuOrEuroBalance() != null) {
            hash ^= this.getNcuOrEuroBalance().hashCode();
        }
        if (this.getOverrideOperator() != null) {
            hash ^= this.getOverrideOperator().hashCode();
        }
        hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(this.getPrintingFooter()).hashCode();
        if (this.getProcessingType() != null) {
            hash ^= this.getProcessingType().hashCode();
        }
        hash ^= new Integer(this.getPromotionPoints()).hashCode();
        if (this.getReason() != null) {
            hash ^= this.getReason().hashCode();
        }
        if (this.getSalesPersonCode() != null) {
            hash ^= this.getSalesPersonCode().hashCode();
        }
        if (this.getSealNumber() != null) {
            hash ^= this.getSealNumber().hashCode();
        }
        if (this.getService() != null) {
            hash ^= this.getService().hashCode();
        }
        if (this.getStartData() != null) {
            hash ^= this.getStartData().hashCode();
        }
        hash ^= new Integer(this.getStatus()).hashCode();
        if (this.getStore() != null) {
            hash ^= this.getStore().hashCode();
        }
        hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
        hash ^= new Boolean(this.getTaxExempt()).hashCode();
        if (this.getTaxExemptCertificate() != null) {
            hash ^= this.getTaxExemptCertificate().hashCode();
        }
        hash ^= new Integer(this.getTaxableValue()).hashCode();
        hash ^= new Integer(this.getTenderCount()).hashCode();
        hash ^= new Integer(this.getTillStatus()).hashCode();
        hash ^= new Short(this.getTransactionType()).hashCode();
        if (this.getValue() != null) {
            hash ^= this.getValue().hashCode();
        }
        if (this.getValueGross() != null) {
            hash ^= this.getValueGross().hashCode();
        }
        if (this.getValueNett() != null) {
            hash ^= this.getValueNett().hashCode();
        }
        if (this.getValueTax() != null) {
            hash ^= this.getValueTax().hashCode();
        }
        if (this.getValueTendered() != null) {
            hash ^= this.getValueTendered().hashCode();
        }
        hash ^= new Boolean(this.getVoided()).hashCode();
        return hash;
    }

    @Override
    public Object getValue(String name) {
        // A dot splits the name into a first segment and the rest. For example,
        // "endData.store.companyCode" looks up "endData" here and then asks that object for
        // "store.companyCode", which repeats the split on its side.
        int i = name.indexOf('.');
        if (i >= 0) {
            final Object obj = getValue(name.substring(0, i));
            // If the first segment resolves to null or to something that is not IData, control
            // drops to the superclass lookup with the full dotted name instead of returning here.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(name.substring(i+1));
            }
        } else {
            // Plain names are matched against this chain, and primitive properties are boxed into
            // Integer, Boolean or Short so that callers always receive an Object. A name not
            // listed, such as "taxReceiptReferenceNumber" read by flattenImpl, goes to the
            // superclass.
            if (name.equals("absoluteBalance")) {
                return this.getAbsoluteBalance();
            } else if (name.equals("balance")) {
                return this.getBalance();
            } else if (name.equals("balanceString")) {
                return this.getBalanceString();
            } else if (name.equals("bonusPoints")) {
                return new Integer(this.getBonusPoints());
            } else if (name.equals("businessTransaction")) {
                return new Boolean(this.getBusinessTransaction());
            } else if (name.equals("earnPoints")) {
                return new Integer(this.getEarnPoints());
            } else if (name.equals("endData")) {
                return this.getEndData();
            } else if (name.equals("itemCount")) {
                return new Integer(this.getItemCount());
            } else if (name.equals("itemLines")) {
                return this.getItemLines();
            } else if (name.equals("lastItem")) {
                return this.getLastItem();
            } else if (name.equals("lastTender")) {
                return this.getLastTender();
            } else if (name.equals("localNcuMedia")) {
                return this.getLocalNcuMedia();
            } else if (name.equals("loyaltyValue")) {
                return this.getLoyaltyValue();
            } else if (name.equals("ncuOrEuroBalance")) {
                return this.getNcuOrEuroBalance();
            } else if (name.equals("overrideOperator")) {
                return this.getOverrideOperator();
            } else if (name.equals("printSelfChronological")) {
                return new Boolean(this.getPrintSelfChronological());
            } else if (name.equals("printingFooter")) {
                return new Boolean(this.getPrintingFooter());
            } else if (name.equals("processingType")) {
                return this.getProcessingType();
            } else if (name.equals("promotionPoints")) {
                return new Integer(this.getPromotionPoints());
            } else if (name.equals("reason")) {
                return this.getReason();
            } else if (name.equals("salesPersonCode")) {
                return this.getSalesPersonCode();
            } else if (name.equals("sealNumber")) {
                return this.getSealNumber();
            } else if (name.equals("service")) {
                return this.getService();
            } else if (name.equals("startData")) {
                return this.getStartData();
            } else if (name.equals("status")) {
                return new Integer(this.getStatus());
            } else if (name.equals("store")) {
                return this.getStore();
            } else if (name.equals("subTotalDiscountFound")) {
                return new Boolean(this.getSubTotalDiscountFound());
            } else if (name.equals("taxExempt")) {
                return new Boolean(this.getTaxExempt());
            } else if (name.equals("taxExemptCertificate")) {
                return this.getTaxExemptCertificate();
            } else if (name.equals("taxableValue")) {
                return new Integer(this.getTaxableValue());
            } else if (name.equals("tenderCount")) {
                return new Integer(this.getTenderCount());
            } else if (name.equals("tenderLines")) {
                return this.getTenderLines();
            } else if (name.equals("tillStatus")) {
                return new Integer(this.getTillStatus());
            } else if (name.equals("transactionType")) {
                return new Short(this.getTransactionType());
            } else if (name.equals("value")) {
                // "value" calls the inherited no-argument getValue(), which returns the value
                // property; it is not a recursive call to this lookup.
                return this.getValue();
            } else if (name.equals("valueGross")) {
                return this.getValueGross();
            } else if (name.equals("valueNett")) {
                return this.getValueNett();
            } else if (name.equals("valueTax")) {
                return this.getValueTax();
            } else if (name.equals("valueTendered")) {
                return this.getValueTendered();
            } else if (name.equals("voided")) {
                return new Boolean(this.getVoided());
            }
        }
        // Reached for unknown plain names and for dotted names whose first segment is not IData.
        return super.getValue(name);
    }

    /**
     * With recursive true, rows come out in three groups: lines flagged to post before the header,
     * then the header and queue rows, then the remaining lines. Each line falls into exactly one
     * group because its flag is compared with true in the first pass and with false in the last.
     * With recursive false, only the header and queue rows are added.
     */
    public void flatten(Vector posts, IData root, boolean recursive) {
        if (recursive) {
            flattenLinesImpl(posts, this, root, true);
        }
        flattenImpl(posts, this, root);
        if (recursive) {
            flattenLinesImpl(posts, this, root, false);
        }
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // Only the identifying values (company, store, till, transaction number) and the action
        // are set before addToPosts. Every later assignment goes to the object that addToPosts
        // returns, so the reassignment must stay.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The FlattenHelper unwrap calls turn the boxed values returned by getValue into the field
        // types of the row.
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;

        _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);

        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
        // Timestamps and the trading date are cast directly, so getValue must return a
        // LocalTimestamp or LocalDate, or null, for these paths, or the cast throws
        // ClassCastException.
        _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
        // Paths that start with overrideOperator or reason go through the dotted lookup. A null
        // operator or reason is therefore never dereferenced here; the full path goes to the
        // superclass lookup instead.
        _dTxnHeader.operatorOperatorCode = (String)header.getValue("overrideOperator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // Three segments: reason, then reasonType on the reason, then reasonType on that object.
        _dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
        _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // A missing valueTendered yields ScaledNumber.ZERO; otherwise the ICurrency value is
        // converted with scaledNumberValue(). The property is looked up twice, once for the null
        // test and once for the conversion.
        _dTxnHeader.valueDue = (header.getValue("valueTendered") == null) ? ScaledNumber.ZERO :
                               ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();

        // A second row with the same key values and action is registered for the transaction
        // queue.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;

        // As with the header row, every later field is set on the object that addToPosts returns.
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);

        // The queue row's status is the constant "N" on every flatten, independent of this
        // transaction's own status field.
        _dTransactionQueue.status = "N";

    }

    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        // Item lines are visited before tender lines, each vector in its stored order, so rows
        // keep that order within a pass.
        Vector vector = this.getItemLines();
        // A null vector means there are no lines of that kind, and it is skipped.
        if (vector != null) {
            for (final Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();) {
                // Every element of both vectors must be an ITransLine, as the cast requires.
                ITransLine t = (ITransLine) enumeration.nextElement();
                // Only lines whose getPostBeforeHeader flag equals before are flattened in this
                // pass. Each one receives this transaction as header, together with the root
                // passed in.
                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

        vector = this.getTenderLines();
        if (vector != null) {
            for (final Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();) {
                ITransLine t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the new status and fires a "status" property change with boxed old and new values,
     * but only when the value actually changed and listeners are registered. Setting the same
     * value twice fires nothing, and no event objects are built when nobody listens.
     */
    public void setStatus(int value) {
        int _oldValue = status;
        status = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
        }
    }

    @Override
    public String toString() {
        // Prints the class name followed by colon-separated name=value pairs for the same
        // properties that hashCode uses. Null values print as "null", and the line vectors,
        // lastItem and lastTender are not included.
        return "TransactionNoSaleNoOperator:absoluteBalance=" + this.getAbsoluteBalance() + ":balance=" + this.getBalance() + ":balanceString=" + this.getBalanceString() + ":bonusPoints=" + this.getBonusPoints() + ":businessTransaction=" + this.getBusinessTransaction() + ":earnPoints=" + this.getEarnPoints() + ":endData=" + this.getEndData() + ":itemCount=" + this.getItemCount() + ":localNcuMedia=" + this.getLocalNcuMedia() + ":loyaltyValue=" + this.getLoyaltyValue() + ":ncuOrEuroBalance=" + this.getNcuOrEuroBalance() + ":overrideOperator=" + this.getOverrideOperator() + ":printSelfChronological=" + this.getPrintSelfChronological() + ":printingFooter=" + this.getPrintingFooter() + ":processingType=" + this.getProcessingType() + ":promotionPoints=" + this.getPromotionPoints() + ":reason=" + this.getReason() + ":salesPersonCode=" + this.getSalesPersonCode() + ":sealNumber=" + this.getSealNumber() + ":service=" + this.getService() + ":startData=" + this.getStartData() + ":status=" + this.getStatus() + ":store=" + this.getStore() + ":subTotalDiscountFound=" + this.getSubTotalDiscountFound() + ":taxExempt=" + this.getTaxExempt() + ":taxExemptCertificate=" + this.getTaxExemptCertificate() + ":taxableValue=" + this.getTaxableValue() + ":tenderCount=" + this.getTenderCount() + ":tillStatus=" + this.getTillStatus() + ":transactionType=" + this.getTransactionType() + ":value=" + this.getValue() + ":valueGross=" + this.getValueGross() + ":valueNett=" + this.getValueNett() + ":valueTax=" + this.getValueTax() + ":valueTendered=" + this.getValueTendered() + ":voided=" + this.getVoided();
    }
}
