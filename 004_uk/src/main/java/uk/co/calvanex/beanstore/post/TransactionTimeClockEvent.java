/*
 * Adds value equality, hashing, lookup of properties by name and flattening into persistence
 * records to the base time clock event transaction. getValue resolves plain and dotted property
 * names. flattenImpl uses those paths to read the store, till, transaction number and event fields
 * from this object and its nested end and start data. flatten fills one shared posts vector in a
 * fixed order: the item lines marked to post before the header, then the header, queue and event
 * records, then the remaining lines. The status property is kept here and reports changes to
 * registered listeners.
 */
package uk.co.calvanex.beanstore.post;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnTimeClockEventData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionTimeClockEvent extends uk.co.calvanex.beanstore.tranbase.TransactionTimeClockEvent implements ITransaction, ICloneable {
    private static final long serialVersionUID = 2L;
    
    /**
     * Transaction status, 0 until set; it reaches the header record through getValue("status") and
     * takes part in equals, hashCode and toString.
     */
    protected int status = 0;
    
    public TransactionTimeClockEvent() throws PosException {
        super();
    }
    
    /**
     * Adds no copying of its own, so the result is whatever the base class clone produces.
     */
    public Object clone() {
        return super.clone();
    }
    
    /**
     * Holds the object currently being compared by equals, so that a chain of references leading
     * back to it ends the comparison instead of recursing without end.
     */
    private Object recursive;
    
    /**
     * Compares field by field through the getters and returns false at the first difference.
     * Object fields match only when both are null or equals holds; primitive fields are compared
     * with !=.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (!(obj instanceof TransactionTimeClockEvent)) {
            return false;
        }
        
        // A comparison against this same object is already in progress further up the call stack,
        // so it is treated as equal here and the outer call decides the result.
        if (obj == recursive) {
            return true;
        }
        
        recursive = obj;
        // The finally block clears the guard on every exit, including the early returns, so a
        // later, unrelated comparison is not short-circuited.
        try {
            TransactionTimeClockEvent another = (TransactionTimeClockEvent)obj;
            if (getBulkTime() == null) {
                if (another.getBulkTime() != null) {
                    return false;
                }
            } else {
                if (!getBulkTime().equals(another.getBulkTime())) {
                    return false;
                }
            }
            if (getDifferentiator() != another.getDifferentiator()) {
                return false;
            }
            if (getEffectiveDate() == null) {
                if (another.getEffectiveDate() != null) {
                    return false;
                }
            } else {
                if (!getEffectiveDate().equals(another.getEffectiveDate())) {
                    return false;
                }
            }
            if (getEffectiveOperatorCode() == null) {
                if (another.getEffectiveOperatorCode() != null) {
                    return false;
                }
            } else {
                if (!getEffectiveOperatorCode().equals(another.getEffectiveOperatorCode())) {
                    return false;
                }
            }
            if (getEffectiveTime() == null) {
                if (another.getEffectiveTime() != null) {
                    return false;
                }
            } else {
                if (!getEffectiveTime().equals(another.getEffectiveTime())) {
                    return false;
                }
            }
            if (getEmployeeNo() == null) {
                if (another.getEmployeeNo() != null) {
                    return false;
                }
            } else {
                if (!getEmployeeNo().equals(another.getEmployeeNo())) {
                    return false;
                }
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
            // The item line vectors are compared with Vector.equals, which needs the same lines in
            // the same order.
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
            if (getRoleCode() == null) {
                if (another.getRoleCode() != null) {
                    return false;
                }
            } else {
                if (!getRoleCode().equals(another.getRoleCode())) {
                    return false;
                }
            }
            if (getScheduleItemId() == null) {
                if (another.getScheduleItemId() != null) {
                    return false;
                }
            } else {
                if (!getScheduleItemId().equals(another.getScheduleItemId())) {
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
            if (getStatus() != another.getStatus()) {
                return false;
            }
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
                return false;
            }
            if (getTillStatus() != another.getTillStatus()) {
                return false;
            }
            if (getTimeClockEventType() != another.getTimeClockEventType()) {
                return false;
            }
            if (getTimeClockModifyType() != another.getTimeClockModifyType()) {
                return false;
            }
            if (getTransactionType() != another.getTransactionType()) {
                return false;
            }
            if (getVoided() != another.getVoided()) {
                return false;
            }
            return true;
        } finally {
            recursive = null;
        }
    }
    
    /**
     * XORs the hash of each field, and a null field adds nothing. itemLines and lastItem are left
     * out, but equals compares all the remaining fields, so any two equal objects still get the
     * same hash. As an example, a differentiator of 5 adds 5, because an Integer hashes to its own
     * value, and a voided of true adds 1231 while false adds 1237.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        if (getBulkTime() != null) {
            hash ^= getBulkTime().hashCode();
        }
        hash ^= new Integer(getDifferentiator()).hashCode();
        if (getEffectiveDate() != null) {
            hash ^= getEffectiveDate().hashCode();
        }
        if (getEffectiveOperatorCode() != null) {
            hash ^= getEffectiveOperatorCode().hashCode();
        }
        if (getEffectiveTime() != null) {
            hash ^= getEffectiveTime().hashCode();
        }
        if (getEmployeeNo() != null) {
            hash ^= getEmployeeNo().hashCode();
        }
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        hash ^= new Integer(getItemCount()).hashCode();
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) {
            hash ^= getProcessingType().hashCode();
        }
        if (getRoleCode() != null) {
            hash ^= getRoleCode().hashCode();
        }
        if (getScheduleItemId() != null) {
            hash ^= getScheduleItemId().hashCode();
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
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        hash ^= new Integer(getTimeClockEventType()).hashCode();
        hash ^= new Integer(getTimeClockModifyType()).hashCode();
        hash ^= new Short(getTransactionType()).hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }
    
    /**
     * Resolves a property name to its value, with primitives boxed. A dotted name is split at the
     * first dot: for example, "endData.store.companyCode" gets getValue("endData") and, if that is
     * an IData, asks it for "store.companyCode". That object splits the rest the same way.
     */
    public Object getValue(String name) {
        int i = name.indexOf('.');
        if (i >= 0) {
            // If the first segment gives null or something that is not an IData, control falls out
            // of this branch and the whole dotted name is passed to the base class getValue.
            Object obj = getValue(name.substring(0, i));
            if (obj instanceof IData) {
                return ((IData)obj).getValue(name.substring(i + 1));
            }
        } else {
            if (name.equals("bulkTime")) {
                return getBulkTime();
            }
            if (name.equals("differentiator")) {
                return new Integer(getDifferentiator());
            }
            if (name.equals("effectiveDate")) {
                return getEffectiveDate();
            }
            if (name.equals("effectiveOperatorCode")) {
                return getEffectiveOperatorCode();
            }
            if (name.equals("effectiveTime")) {
                return getEffectiveTime();
            }
            if (name.equals("employeeNo")) {
                return getEmployeeNo();
            }
            if (name.equals("endData")) {
                return getEndData();
            }
            if (name.equals("itemCount")) {
                return new Integer(getItemCount());
            }
            if (name.equals("itemLines")) {
                return getItemLines();
            }
            if (name.equals("lastItem")) {
                return getLastItem();
            }
            if (name.equals("printSelfChronological")) {
                return new Boolean(getPrintSelfChronological());
            }
            if (name.equals("printingFooter")) {
                return new Boolean(getPrintingFooter());
            }
            if (name.equals("processingType")) {
                return getProcessingType();
            }
            if (name.equals("roleCode")) {
                return getRoleCode();
            }
            if (name.equals("scheduleItemId")) {
                return getScheduleItemId();
            }
            if (name.equals("sealNumber")) {
                return getSealNumber();
            }
            if (name.equals("service")) {
                return getService();
            }
            if (name.equals("startData")) {
                return getStartData();
            }
            if (name.equals("status")) {
                return new Integer(getStatus());
            }
            if (name.equals("subTotalDiscountFound")) {
                return new Boolean(getSubTotalDiscountFound());
            }
            if (name.equals("tillStatus")) {
                return new Integer(getTillStatus());
            }
            if (name.equals("timeClockEventType")) {
                return new Integer(getTimeClockEventType());
            }
            if (name.equals("timeClockModifyType")) {
                return new Integer(getTimeClockModifyType());
            }
            if (name.equals("transactionType")) {
                return new Short(getTransactionType());
            }
            if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        
        // Names not matched above, such as "sequence" or "salesPersonCode" used in flattenImpl,
        // are resolved by the base class.
        return super.getValue(name);
    }
    
    /**
     * When recursive is true, the item lines are split around the header records: lines whose
     * getPostBeforeHeader() is true are added to posts first, the others after. When it is false,
     * only the header, queue and event records are added. The root argument is passed through to
     * the line flattening and is not read here.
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
    
    /**
     * Builds three records keyed the same way: the transaction header, the transaction queue entry
     * and the time clock event. Each is given its key fields (company, store, till, transaction
     * number) and action, then passed to addToPosts. The remaining fields are filled in on the
     * instance that call returns.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // The values come from header.getValue paths rather than direct getters, so flatten always
        // passes this object as the header.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        // Only the key fields and action are set before addToPosts. The code keeps working on the
        // returned object and not on the one it built, so further fields must go on this
        // reassigned reference.
        _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
        _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
        _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // Each cast fails with ClassCastException if the path resolves to a value of another type.
        // A null value is cast and stored as null.
        _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.salesPersonCode = (String)header.getValue("salesPersonCode");
        _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
        // unwrapInteger and unwrapBoolean turn the boxed values that getValue returns into the
        // header fields' types.
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        // The header's transaction type is set to the fixed value 76 here and is not read from
        // getTransactionType().
        _dTxnHeader.transactionTypeTransactionType = 76;
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
        // The queue entry's status is set to the fixed code "N" rather than taken from this
        // transaction.
        _dTransactionQueue.status = "N";
        TxnTimeClockEventData _dTxnTimeClockEvent = new TxnTimeClockEventData();
        _dTxnTimeClockEvent.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnTimeClockEvent.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnTimeClockEvent.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTxnTimeClockEvent.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnTimeClockEvent._action = header.action();
        _dTxnTimeClockEvent._opaqueData = null;
        _dTxnTimeClockEvent = (TxnTimeClockEventData)addToPosts(posts, _dTxnTimeClockEvent);
        // bulkTime is cast to String, so getBulkTime() must return a String or null.
        _dTxnTimeClockEvent.bulk = (String)header.getValue("bulkTime");
        _dTxnTimeClockEvent.employeeNo = (String)header.getValue("employeeNo");
        // The event constant and modify type come from the int getters, boxed by getValue and
        // unwrapped again here.
        _dTxnTimeClockEvent.eventConstant = FlattenHelper.unwrapInteger(header.getValue("timeClockEventType"));
        _dTxnTimeClockEvent.eventDate = (LocalDate)header.getValue("effectiveDate");
        _dTxnTimeClockEvent.eventTime = (LocalTime)header.getValue("effectiveTime");
        _dTxnTimeClockEvent.roleCode = (String)header.getValue("roleCode");
        // scheduleItemId is cast to BigDecimal, so getScheduleItemId() must return a BigDecimal or
        // null.
        _dTxnTimeClockEvent.scheduleId = (BigDecimal)header.getValue("scheduleItemId");
        // "sequence" is not matched in this class's getValue, so it is resolved by the base class.
        _dTxnTimeClockEvent.sequence = FlattenHelper.unwrapInteger(header.getValue("sequence"));
        _dTxnTimeClockEvent.timeClockModifyType = FlattenHelper.unwrapInteger(header.getValue("timeClockModifyType"));
        // The trading date is taken from the end data, the same path used for the header record's
        // trading date.
        _dTxnTimeClockEvent.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
    }
    
    /**
     * Walks the item lines in vector order and flattens only those whose getPostBeforeHeader()
     * equals before. Calling it once with true and once with false therefore flattens each line
     * exactly once. A null vector adds nothing.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector = getItemLines();
        if (vector != null) {
            Enumeration elements = vector.elements();
            while (elements.hasMoreElements()) {
                ITransLine t = (ITransLine)elements.nextElement();
                if (t.getPostBeforeHeader() == before) {
                    // Each line receives this transaction as its header, so it can read the
                    // transaction's key values through getValue.
                    t.flatten(posts, header, root);
                }
            }
        }
    }
    
    public int getStatus() {
        return status;
    }
    
    /**
     * Notifies listeners only when the value actually changes and at least one listener is
     * registered. Setting the same value twice fires nothing, and the old and new values are sent
     * boxed as Integers.
     */
    public void setStatus(int value) {
        int _oldValue = status;
        status = value;
        if ((_oldValue != value) && hasListeners()) {
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
        }
    }
    
    /**
     * Builds a single line of name=value pairs separated by colons, in the same field order as
     * equals. itemLines and lastItem are omitted, while endData and startData are included through
     * their own toString.
     */
    public String toString() {
        return "TransactionTimeClockEvent:" +
            "bulkTime=" + getBulkTime() + ":" +
            "differentiator=" + getDifferentiator() + ":" +
            "effectiveDate=" + getEffectiveDate() + ":" +
            "effectiveOperatorCode=" + getEffectiveOperatorCode() + ":" +
            "effectiveTime=" + getEffectiveTime() + ":" +
            "employeeNo=" + getEmployeeNo() + ":" +
            "endData=" + getEndData() + ":" +
            "itemCount=" + getItemCount() + ":" +
            "printSelfChronological=" + getPrintSelfChronological() + ":" +
            "printingFooter=" + getPrintingFooter() + ":" +
            "processingType=" + getProcessingType() + ":" +
            "roleCode=" + getRoleCode() + ":" +
            "scheduleItemId=" + getScheduleItemId() + ":" +
            "sealNumber=" + getSealNumber() + ":" +
            "service=" + getService() + ":" +
            "startData=" + getStartData() + ":" +
            "status=" + getStatus() + ":" +
            "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" +
            "tillStatus=" + getTillStatus() + ":" +
            "timeClockEventType=" + getTimeClockEventType() + ":" +
            "timeClockModifyType=" + getTimeClockModifyType() + ":" +
            "transactionType=" + getTransactionType() + ":" +
            "voided=" + getVoided();
    }
}
