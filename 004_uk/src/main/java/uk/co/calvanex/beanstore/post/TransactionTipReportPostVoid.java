/*
 * A transaction bean that compares, hashes and prints itself from the values its getters return,
 * and exposes those values by name through getValue, including dotted paths into nested data.
 * flatten turns the transaction into an ordered list of post rows. Item and tender lines marked to
 * post before the header go first, then a transaction header row and a transaction queue row built
 * by flattenImpl, then the remaining lines. flattenImpl reads each header field through getValue
 * paths, so the name switch there and the superclass fallback decide what each row receives. The
 * status field is the one property stored in this class, and setStatus fires change events for it.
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
 * Module: TransactionTipReportPostVoid
 *
 * Tip report post void
 */
public class TransactionTipReportPostVoid extends uk.co.calvanex.beanstore.tranbase.TransactionTipReportPostVoid implements ITransaction, ICloneable {
    // Serial version UID
    private static final long serialVersionUID = 2L;

    /**
     * Constructs a new instance.
     */
    public TransactionTipReportPostVoid() throws PosException {
    }

    /**
     * Copying is left entirely to the superclass; nothing here adjusts the copy afterwards.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Compares property by property through the getters, using equals for object-valued properties
     * (two nulls count as a match) and == for primitives, and returns false at the first mismatch.
     * Example: two instances whose getBalance() both return null but whose getBonusPoints() return
     * 3 and 4 pass the balance check and fail at bonus points.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransactionTipReportPostVoid)) {
            return false;
        }
        // Breaks cycles: if a nested property's equals leads back into this method with the same
        // argument while the comparison is still running, the field already holds that argument
        // and the re-entrant call answers true instead of recursing without end.
        if (obj == recursive) {
            return true;
        }
        // Records the object under comparison; the finally block clears it on every exit,
        // including each early false and any exception thrown by a getter.
        recursive = obj;
        try {
            var another = (TransactionTipReportPostVoid) obj;
            // Object-valued properties are null-checked on this side first, so a null here only
            // matches a null on the other side.
            if (getAbsoluteBalance() == null) {
                if (another.getAbsoluteBalance() != null) {
                    return false;
                }
            } else {
                if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) {
                    return false;
                }
            }
            if (getBalance() == null) {
                if (another.getBalance() != null) {
                    return false;
                }
            } else {
                if (!getBalance().equals(another.getBalance())) {
                    return false;
                }
            }
            if (getBalanceString() == null) {
                if (another.getBalanceString() != null) {
                    return false;
                }
            } else {
                if (!getBalanceString().equals(another.getBalanceString())) {
                    return false;
                }
            }
            // Points, flags, counts and status values are primitives and are compared by value.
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
            } else {
                if (!getEndData().equals(another.getEndData())) {
                    return false;
                }
            }
            if (getItemCount() != another.getItemCount()) {
                return false;
            }
            // itemLines, lastItem, lastTender and tenderLines take part in equality although
            // hashCode leaves them out; objects equal here still hash alike, so the two methods
            // stay consistent.
            if (getItemLines() == null) {
                if (another.getItemLines() != null) {
                    return false;
                }
            } else {
                if (!getItemLines().equals(another.getItemLines())) {
                    return false;
                }
            }
            if (getLastItem() == null) {
                if (another.getLastItem() != null) {
                    return false;
                }
            } else {
                if (!getLastItem().equals(another.getLastItem())) {
                    return false;
                }
            }
            if (getLastTender() == null) {
                if (another.getLastTender() != null) {
                    return false;
                }
            } else {
                if (!getLastTender().equals(another.getLastTender())) {
                    return false;
                }
            }
            if (getLocalNcuMedia() == null) {
                if (another.getLocalNcuMedia() != null) {
                    return false;
                }
            } else {
                if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
                    return false;
                }
            }
            if (getLoyaltyValue() == null) {
                if (another.getLoyaltyValue() != null) {
                    return false;
                }
            } else {
                if (!getLoyaltyValue().equals(another.getLoyaltyValue())) {
                    return false;
                }
            }
            if (getNcuOrEuroBalance() == null) {
                if (another.getNcuOrEuroBalance() != null) {
                    return false;
                }
            } else {
                if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) {
                    return false;
                }
            }
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else {
                if (!getOverrideOperator().equals(another.getOverrideOperator())) {
                    return false;
                }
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
            } else {
                if (!getProcessingType().equals(another.getProcessingType())) {
                    return false;
                }
            }
            if (getPromotionPoints() != another.getPromotionPoints()) {
                return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else {
                if (!getReason().equals(another.getReason())) {
                    return false;
                }
            }
            if (getSalesPersonCode() == null) {
                if (another.getSalesPersonCode() != null) {
                    return false;
                }
            } else {
                if (!getSalesPersonCode().equals(another.getSalesPersonCode())) {
                    return false;
                }
            }
            if (getSealNumber() == null) {
                if (another.getSealNumber() != null) {
                    return false;
                }
            } else {
                if (!getSealNumber().equals(another.getSealNumber())) {
                    return false;
                }
            }
            if (getService() == null) {
                if (another.getService() != null) {
                    return false;
                }
            } else {
                if (!getService().equals(another.getService())) {
                    return false;
                }
            }
            if (getStartData() == null) {
                if (another.getStartData() != null) {
                    return false;
                }
            } else {
                if (!getStartData().equals(another.getStartData())) {
                    return false;
                }
            }
            // getStatus returns the field declared in this class, so the status set through
            // setStatus is what is compared.
            if (getStatus() != another.getStatus()) {
                return false;
            }
            if (getStore() == null) {
                if (another.getStore() != null) {
                    return false;
                }
            } else {
                if (!getStore().equals(another.getStore())) {
                    return false;
                }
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
            } else {
                if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) {
                    return false;
                }
            }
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
            } else {
                if (!getTenderLines().equals(another.getTenderLines())) {
                    return false;
                }
            }
            if (getTillStatus() != another.getTillStatus()) {
                return false;
            }
            // transactionType is a short and is compared by value like the other primitives.
            if (getTransactionType() != another.getTransactionType()) {
                return false;
            }
            if (getValue() == null) {
                if (another.getValue() != null) {
                    return false;
                }
            } else {
                if (!getValue().equals(another.getValue())) {
                    return false;
                }
            }
            if (getValueGross() == null) {
                if (another.getValueGross() != null) {
                    return false;
                }
            } else {
                if (!getValueGross().equals(another.getValueGross())) {
                    return false;
                }
            }
            if (getValueNett() == null) {
                if (another.getValueNett() != null) {
                    return false;
                }
            } else {
                if (!getValueNett().equals(another.getValueNett())) {
                    return false;
                }
            }
            if (getValueTax() == null) {
                if (another.getValueTax() != null) {
                    return false;
                }
            } else {
                if (!getValueTax().equals(another.getValueTax())) {
                    return false;
                }
            }
            if (getValueTendered() == null) {
                if (another.getValueTendered() != null) {
                    return false;
                }
            } else {
                if (!getValueTendered().equals(another.getValueTendered())) {
                    return false;
                }
            }
            if (getVoided() != another.getVoided()) {
                return false;
            }
            // Every compared property matched.
            return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * Holds the argument of the equals call in progress, or null when none is running; only equals
     * reads or writes it.
     */
    private Object recursive;

    /**
     * Combines by XOR the hash codes of the scalar and single-object properties, skipping nulls
     * and boxing primitives so their wrapper hashes are used. itemLines, lastItem, lastTender and
     * tenderLines are not included, so changing them leaves the hash unchanged.
     */
    public int hashCode() {
        var hash = 0;
        if (getAbsoluteBalance() != null) {
            hash ^= getAbsoluteBalance().hashCode();
        }
        if (getBalance() != null) {
            hash ^= getBalance().hashCode();
        }
        if (getBalanceString() != null) {
            hash ^= getBalanceString().hashCode();
        }
        // Boxed hashes follow the wrapper rules: an Integer of 5 hashes to 5, and a Boolean of
        // true to 1231, each folded in by XOR.
        hash ^= new Integer(getBonusPoints()).hashCode();
        hash ^= new Boolean(getBusinessTransaction()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        hash ^= new Integer(getItemCount()).hashCode();
        if (getLocalNcuMedia() != null) {
            hash ^= getLocalNcuMedia().hashCode();
        }
        if (getLoyaltyValue() != null) {
            hash ^= getLoyaltyValue().hashCode();
        }
        if (getNcuOrEuroBalance() != null) {
            hash ^= getNcuOrEuroBalance().hashCode();
        }
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) {
            hash ^= getProcessingType().hashCode();
        }
        hash ^= new Integer(getPromotionPoints()).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getSalesPersonCode() != null) {
            hash ^= getSalesPersonCode().hashCode();
        }
        if (getSealNumber() != null) {
            hash ^= getSealNumber().hashCode();
        }
        if (getService() != null) {
            hash ^= getService().hashCode();
        }
        if (getStartData() != null) {
            hash ^= getStartData().hashCode();
        }
        hash ^= new Integer(getStatus()).hashCode();
        if (getStore() != null) {
            hash ^= getStore().hashCode();
        }
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Boolean(getTaxExempt()).hashCode();
        if (getTaxExemptCertificate() != null) {
            hash ^= getTaxExemptCertificate().hashCode();
        }
        hash ^= new Integer(getTaxableValue()).hashCode();
        hash ^= new Integer(getTenderCount()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        // transactionType is a short, so it is boxed as a Short, whose hash is its int value.
        hash ^= new Short(getTransactionType()).hashCode();
        if (getValue() != null) {
            hash ^= getValue().hashCode();
        }
        if (getValueGross() != null) {
            hash ^= getValueGross().hashCode();
        }
        if (getValueNett() != null) {
            hash ^= getValueNett().hashCode();
        }
        if (getValueTax() != null) {
            hash ^= getValueTax().hashCode();
        }
        if (getValueTendered() != null) {
            hash ^= getValueTendered().hashCode();
        }
        // The last property folded in; the result is returned without further mixing.
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    /**
     * Resolves a property name to its value, boxing primitives, and splits a dotted path at its
     * first dot, resolving one segment at a time. Example: "endData.store.companyCode" reads
     * "endData" and, if that is IData, asks it for "store.companyCode", which it resolves in the
     * same way.
     */
    public Object getValue(String property) {
        var i = property.indexOf('.');
        if (i >= 0) {
            var obj = getValue(property.substring(0, i));
            // If the first segment is null or not IData, the path cannot be followed here and the
            // whole dotted path falls through to the superclass.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(property.substring(i + 1));
            }
        } else {
            // Names not listed below, such as "description" and "taxReceiptReferenceNumber" read
            // by flattenImpl, are answered by the superclass.
            return switch (property) {
                case "absoluteBalance" -> getAbsoluteBalance();
                case "balance" -> getBalance();
                case "balanceString" -> getBalanceString();
                case "bonusPoints" -> Integer.valueOf(getBonusPoints());
                case "businessTransaction" -> Boolean.valueOf(getBusinessTransaction());
                case "earnPoints" -> Integer.valueOf(getEarnPoints());
                case "endData" -> getEndData();
                case "itemCount" -> Integer.valueOf(getItemCount());
                case "itemLines" -> getItemLines();
                case "lastItem" -> getLastItem();
                case "lastTender" -> getLastTender();
                case "localNcuMedia" -> getLocalNcuMedia();
                case "loyaltyValue" -> getLoyaltyValue();
                case "ncuOrEuroBalance" -> getNcuOrEuroBalance();
                case "overrideOperator" -> getOverrideOperator();
                case "printSelfChronological" -> Boolean.valueOf(getPrintSelfChronological());
                case "printingFooter" -> Boolean.valueOf(getPrintingFooter());
                case "processingType" -> getProcessingType();
                case "promotionPoints" -> Integer.valueOf(getPromotionPoints());
                case "reason" -> getReason();
                case "salesPersonCode" -> getSalesPersonCode();
                case "sealNumber" -> getSealNumber();
                case "service" -> getService();
                case "startData" -> getStartData();
                case "status" -> Integer.valueOf(getStatus());
                case "store" -> getStore();
                case "subTotalDiscountFound" -> Boolean.valueOf(getSubTotalDiscountFound());
                case "taxExempt" -> Boolean.valueOf(getTaxExempt());
                case "taxExemptCertificate" -> getTaxExemptCertificate();
                case "taxableValue" -> Integer.valueOf(getTaxableValue());
                case "tenderCount" -> Integer.valueOf(getTenderCount());
                case "tenderLines" -> getTenderLines();
                case "tillStatus" -> Integer.valueOf(getTillStatus());
                case "transactionType" -> Short.valueOf(getTransactionType());
                case "value" -> getValue();
                case "valueGross" -> getValueGross();
                case "valueNett" -> getValueNett();
                case "valueTax" -> getValueTax();
                case "valueTendered" -> getValueTendered();
                case "voided" -> Boolean.valueOf(getVoided());
                default -> super.getValue(property);
            };
        }
        return super.getValue(property);
    }

    /**
     * Appends the post rows for this transaction to posts in a fixed order. Item and tender lines
     * marked to post before the header come first, then the header and queue rows, then the other
     * lines. With flattenLines false only the header and queue rows are added; root is passed to
     * the lines unchanged.
     */
    public void flatten(Vector posts, IData root, boolean flattenLines) {
        if (flattenLines) {
            // First pass: only lines whose getPostBeforeHeader() is true are flattened, so they
            // land in posts ahead of the header row.
            flattenLinesImpl(posts, this, root, true);
        }
        flattenImpl(posts, this, root);
        if (flattenLines) {
            // Second pass picks up the lines the first pass skipped, so each line is flattened
            // once.
            flattenLinesImpl(posts, this, root, false);
        }
    }

    /**
     * Builds one TxnHeaderData row and one TransactionQueueData row from the given transaction,
     * giving both the same company, store, till, transaction number and action. Key fields are set
     * before addToPosts, and the remaining fields are written to the object it returns, not to the
     * one built here.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        //
        // Add TxnHeaderData data...
        //
        var _dTxnHeader = new TxnHeaderData();
        // Key values come from the end data's nested store and till, read through dotted getValue
        // paths.
        _dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // Numeric properties arrive boxed from getValue and are converted with FlattenHelper.
        // Strings, dates and timestamps are cast directly, so a property of another type would
        // throw ClassCastException here.
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
        _dTxnHeader.description = (String) header.getValue("description");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
        // The finish time comes from the end data and the start time from the start data, both
        // cast to LocalTimestamp.
        _dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // A three-segment path: "reason" resolves here, then "reasonType" on the reason, then
        // "reasonType" on that object.
        _dTxnHeader.reasonReasonTypeReasonType = (String) header.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String) header.getValue("reason.reasonCode");
        _dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.salesPersonCode = (String) header.getValue("salesPersonCode");
        _dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String) header.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        // The trading date is a LocalDate, unlike the timestamp fields above.
        _dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // A null value becomes ScaledNumber.ZERO. Otherwise the value must be an ICurrency, and
        // its scaled number is stored as the amount due.
        _dTxnHeader.valueDue = header.getValue("value") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("value")).scaledNumberValue();
        //
        // Add TransactionQueueData data...
        //
        var _dTransactionQueue = new TransactionQueueData();
        // The queue row repeats the header row's key fields and action, so both rows refer to the
        // same transaction.
        _dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
        // Sets the queue row's status to the fixed code "N"; no other field is set after the key.
        _dTransactionQueue.status = "N";
    }

    /**
     * Flattens item lines, then tender lines, passing on only those whose getPostBeforeHeader()
     * equals before. Calling it once with true and once with false, as flatten does, posts each
     * line exactly once. A null collection is skipped, and each element must be an ITransLine or
     * the cast throws.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector;
        Enumeration enumeration;
        ITransLine t;
        if ((vector = getItemLines()) != null) {
            enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before) {
                    // Each line gets the same header and root, so it can read transaction-level
                    // values while adding its own rows to posts.
                    t.flatten(posts, header, root);
                }
            }
        }
        if ((vector = getTenderLines()) != null) {
            enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }
    }

    /**
     * The status property stored in this class; it starts at 0 and is compared, hashed, printed
     * and flattened like the inherited properties.
     */
    protected int status = 0;

    /**
     * Returns the status property of this object.
     *
     * @return The status property. Access: PUBLIC
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status property of this object.
     *
     * @param value The status property. Access: PUBLIC
     */
    public void setStatus(int value) {
        // Keeps the old value so a change event fires only when the value actually changes and
        // listeners exist; setting 2 over 2 fires nothing.
        var _oldValue = status;
        status = value;
        if ((_oldValue != value) && hasListeners()) {
            firePropertyChange("status", Integer.valueOf(_oldValue), Integer.valueOf(value));
        }
    }

    /**
     * Builds a colon-separated list of name=value pairs headed by the class name, with nulls
     * printed as "null". It omits itemLines, lastItem, lastTender and tenderLines, which equals
     * compares.
     */
    public String toString() {
        return "TransactionTipReportPostVoid:absoluteBalance=" + getAbsoluteBalance() + ":balance=" + getBalance() + ":balanceString=" + getBalanceString() + ":bonusPoints=" + getBonusPoints() + ":businessTransaction=" + getBusinessTransaction() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":itemCount=" + getItemCount() + ":localNcuMedia=" + getLocalNcuMedia() + ":loyaltyValue=" + getLoyaltyValue() + ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":overrideOperator=" + getOverrideOperator() + ":printSelfChronological=" + getPrintSelfChronological() + ":printingFooter=" + getPrintingFooter() + ":processingType=" + getProcessingType() + ":promotionPoints=" + getPromotionPoints() + ":reason=" + getReason() + ":salesPersonCode=" + getSalesPersonCode() + ":sealNumber=" + getSealNumber() + ":service=" + getService() + ":startData=" + getStartData() + ":status=" + getStatus() + ":store=" + getStore() + ":subTotalDiscountFound=" + getSubTotalDiscountFound() + ":taxExempt=" + getTaxExempt() + ":taxExemptCertificate=" + getTaxExemptCertificate() + ":taxableValue=" + getTaxableValue() + ":tenderCount=" + getTenderCount() + ":tillStatus=" + getTillStatus() + ":transactionType=" + getTransactionType() + ":value=" + getValue() + ":valueGross=" + getValueGross() + ":valueNett=" + getValueNett() + ":valueTax=" + getValueTax() + ":valueTendered=" + getValueTendered() + ":voided=" + getVoided();
    }
}
