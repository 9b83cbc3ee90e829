/*
 * Models a stock adjustment transaction for posting: it adds a status, a supervisor code and a
 * supervisor timestamp to the inherited transaction, and turns the whole object into database post
 * records. flatten drives the output: item lines flagged to post before the header go first, then
 * flattenImpl appends a transaction header record and a transaction queue record, then the
 * remaining lines follow. flattenImpl reads every value through getValue, which resolves dotted
 * paths such as endData.store.storeCode through nested IData objects. equals, hashCode and
 * toString each walk the inherited and local properties through their getters, and equals uses the
 * recursive field to stop reference cycles.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionStockAdjustment 
extends uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment 
implements ITransaction, ICloneable {

/**
 * Fixed serial version; changing it makes instances serialized under the old value fail to
 * deserialize.
 */
private static final long serialVersionUID = 2L;

/** property: status */
protected int status = 0;
/** property: supervisorCode */
protected String supervisorCode = null;
/** property: supervisorDateTime */
protected LocalTimestamp supervisorDateTime = null;

/**
 * Public constructor
 */
public TransactionStockAdjustment() throws PosException {
}
/**
 * Public constructor
 */
public TransactionStockAdjustment(IReason reason) throws PosException {
	super(	reason);
}

/**
 * Return a clone of this object
 */
public Object clone() {
// Adds nothing to the inherited clone, so whatever happens to status and the supervisor fields on
// cloning is decided by super.clone().
return super.clone();
}

/**
 * Return true if supplied object is equal to this one
 */
public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof TransactionStockAdjustment)) return false;
    // Cycle guard: while this object is mid-comparison with obj, a nested equals call that comes
    // back to this object with the same obj answers true instead of recursing forever.
    if (obj == recursive) return true;
    // Remembered only for the duration of this call; the finally block below clears it on every
    // exit path.
    recursive = obj;
    try {
        TransactionStockAdjustment another = (TransactionStockAdjustment)obj;

        // Each reference property follows the same pattern: both null counts as equal, exactly one
        // null as unequal, otherwise the value's own equals decides.
        if (this.getEndData() == null) {
        if (another.getEndData() != null)
           return false;
        } else {
        if (!this.getEndData().equals(another.getEndData()))
            return false;
        }
        // Primitive properties (int, boolean, short) are compared directly with !=.
        if (this.getItemCount() != another.getItemCount())
          return false;

        if (this.getItemLines() == null) {
        if (another.getItemLines() != null)
           return false;
        } else {
        // Vector.equals compares element by element in order, so the same lines in a different
        // order make the transactions unequal.
        if (!this.getItemLines().equals(another.getItemLines()))
            return false;
        }

        if (this.getLastItem() == null) {
        if (another.getLastItem() != null)
           return false;
        } else {
        if (!this.getLastItem().equals(another.getLastItem()))
            return false;
        }
        if (this.getPrintSelfChronological() != another.getPrintSelfChronological())
          return false;
        if (this.getPrintingFooter() != another.getPrintingFooter())
          return false;

        if (this.getProcessingType() == null) {
        if (another.getProcessingType() != null)
           return false;
        } else {
        if (!this.getProcessingType().equals(another.getProcessingType()))
            return false;
        }

        if (this.getReason() == null) {
        if (another.getReason() != null)
           return false;
        } else {
        if (!this.getReason().equals(another.getReason()))
            return false;
        }

        if (this.getSealNumber() == null) {
        if (another.getSealNumber() != null)
           return false;
        } else {
        if (!this.getSealNumber().equals(another.getSealNumber()))
            return false;
        }

        if (this.getService() == null) {
        if (another.getService() != null)
           return false;
        } else {
        if (!this.getService().equals(another.getService()))
            return false;
        }

        if (this.getStartData() == null) {
        if (another.getStartData() != null)
           return false;
        } else {
        if (!this.getStartData().equals(another.getStartData()))
            return false;
        }
        if (this.getStatus() != another.getStatus())
          return false;
        if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
          return false;

        if (this.getSupervisorCode() == null) {
        if (another.getSupervisorCode() != null)
           return false;
        } else {
        if (!this.getSupervisorCode().equals(another.getSupervisorCode()))
            return false;
        }

        if (this.getSupervisorDateTime() == null) {
        if (another.getSupervisorDateTime() != null)
           return false;
        } else {
        if (!this.getSupervisorDateTime().equals(another.getSupervisorDateTime()))
            return false;
        }
        if (this.getTillStatus() != another.getTillStatus())
          return false;
        if (this.getTransactionType() != another.getTransactionType())
          return false;
        if (this.getVoided() != another.getVoided())
          return false;

        // Reached only when every property matched; any mismatch has already returned false.
        return true;
    } finally {
        // Cleared even after an early return false, so a later unrelated comparison with the same
        // obj is not wrongly short-circuited to true.
        recursive = null;
    }
        
}

/**
 * Return a hashcode for this object
 */
public int hashCode() {
    // Combines property hashes with XOR; null references are skipped, while itemLines and lastItem
    // are left out entirely. Every hashed property is also compared in equals, so equal objects
    // still get equal hashes.
    int hash = 0;
    if (this.getEndData() != null)
        hash ^= this.getEndData().hashCode();
        // Integer's hash is the value itself, so an itemCount of 3 contributes 3.
        hash ^= new Integer(this.getItemCount()).hashCode();
        // Boolean hashes are 1231 for true and 1237 for false, so two equal booleans cancel under
        // XOR: if both print flags are true, 1231 ^ 1231 gives 0.
        hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(this.getPrintingFooter()).hashCode();
    if (this.getProcessingType() != null)
        hash ^= this.getProcessingType().hashCode();
    if (this.getReason() != null)
        hash ^= this.getReason().hashCode();
    if (this.getSealNumber() != null)
        hash ^= this.getSealNumber().hashCode();
    if (this.getService() != null)
        hash ^= this.getService().hashCode();
    if (this.getStartData() != null)
        hash ^= this.getStartData().hashCode();
        hash ^= new Integer(this.getStatus()).hashCode();
        hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
    if (this.getSupervisorCode() != null)
        hash ^= this.getSupervisorCode().hashCode();
    if (this.getSupervisorDateTime() != null)
        hash ^= this.getSupervisorDateTime().hashCode();
        hash ^= new Integer(this.getTillStatus()).hashCode();
        hash ^= new Short(this.getTransactionType()).hashCode();
        hash ^= new Boolean(this.getVoided()).hashCode();
    return hash;

}

/**
 * Return the value of the property specified by the supplied name.
 * A dotted name is resolved through the nested data objects; names
 * not handled here are passed to the superclass.
 */
public Object getValue(String name) {
    // Dotted names recurse on the first segment. For example, "endData.store.companyCode" splits
    // at index 7: getValue("endData") returns the end data, which is then asked for
    // "store.companyCode".
    int i = name.indexOf('.');
    if (i >= 0) {
        Object obj = getValue(name.substring(0, i));

        // If the prefix value is not an IData, including when it is null, control falls through to
        // super.getValue with the full dotted name.
        if (obj instanceof IData)
            return ((IData)obj).getValue(name.substring(i+1));
    } else {

        if (name.equals("endData"))
            return getEndData();

        // Primitive properties are boxed so that callers always receive an Object.
        if (name.equals("itemCount"))
            return new Integer(getItemCount());

        if (name.equals("itemLines"))
            return getItemLines();

        if (name.equals("lastItem"))
            return getLastItem();

        if (name.equals("printSelfChronological"))
            return new Boolean(getPrintSelfChronological());

        if (name.equals("printingFooter"))
            return new Boolean(getPrintingFooter());

        if (name.equals("processingType"))
            return getProcessingType();

        if (name.equals("reason"))
            return getReason();

        if (name.equals("sealNumber"))
            return getSealNumber();

        if (name.equals("service"))
            return getService();

        if (name.equals("startData"))
            return getStartData();

        if (name.equals("status"))
            return new Integer(getStatus());

        if (name.equals("subTotalDiscountFound"))
            return new Boolean(getSubTotalDiscountFound());

        if (name.equals("supervisorCode"))
            return getSupervisorCode();

        if (name.equals("supervisorDateTime"))
            return getSupervisorDateTime();

        if (name.equals("tillStatus"))
            return new Integer(getTillStatus());

        if (name.equals("transactionType"))
            return new Short(getTransactionType());

        if (name.equals("voided"))
            return new Boolean(getVoided());

    } // else
    // Names not matched above, and dotted names whose prefix did not resolve to IData, are left to
    // the superclass.
    return super.getValue(name);
}

/**
 * Flatten this transaction into posts; when recursive, the item lines
 * are posted before or after the header as each line requires.
 */
public void flatten(Vector posts, IData root, boolean recursive) {
    // Each item line is posted exactly once when recursive is true: those with postBeforeHeader
    // true before the header records, the rest after. When recursive is false, only the header and
    // queue records are added.
    if (recursive)
		flattenLinesImpl(posts, this, root, true);
    flattenImpl(posts, this, root);
    if (recursive)
		flattenLinesImpl(posts, this, root, false);
}

/**
 * Post the transaction header and transaction queue records.
 */ 
private void flattenImpl(Vector posts, ITransaction header, IData root) {
    // Only the identifying columns and the action are filled before addToPosts; the remaining
    // columns are filled afterwards.
    TxnHeaderData _dTxnHeader = new TxnHeaderData();
    _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
    _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnHeader._action = header.action();
    _dTxnHeader._opaqueData = null;

    // The reference is replaced by whatever addToPosts returns, so every later assignment lands on
    // that returned object rather than necessarily on the one built above.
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
    // A three-level path: reason, then its reasonType, then that object's reasonType property.
    _dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
    _dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
    // No property with this name is matched in this class's getValue, so the value comes from the
    // superclass lookup.
    _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
    _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
    _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
    _dTxnHeader.supervisorCode = (String)header.getValue("supervisorCode");
    _dTxnHeader.supervisorDateTime = (LocalTimestamp)header.getValue("supervisorDateTime");
    _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
    _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
// The queue record is keyed by the same company, store, till and transaction number as the header
// record, and goes through addToPosts the same way.
TransactionQueueData _dTransactionQueue = new TransactionQueueData();
_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
_dTransactionQueue._action = header.action();
_dTransactionQueue._opaqueData = null;

_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);

// Every queue record posted here gets status "N".
_dTransactionQueue.status = "N";

}

/** 
 * Flatten the item lines whose post-before-header flag matches the supplied one.
 */ 
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    // A null item line list posts no lines; the header records are still produced by flattenImpl.
    Vector vector = getItemLines();
    if (vector != null) {
    	Enumeration elements = vector.elements();
        while (elements.hasMoreElements()) {
            ITransLine t = (ITransLine)elements.nextElement();
   	        // The flag splits the lines between the two passes in flatten, so a line is never
   	        // posted twice.
   	        if (t.getPostBeforeHeader() == before)
   	            t.flatten(posts, header, root);
        } // while
    } // if
}

public int getStatus() {
	return status;
}

public void setStatus(int value) {
int _oldValue = status;
	status = value;
	// Fires only when the value actually changed and listeners are registered.
	if (_oldValue != value)
	if (hasListeners())
		firePropertyChange("status", new Integer(_oldValue), new Integer(value));
}
public String getSupervisorCode() {
	return supervisorCode;
}

public void setSupervisorCode(String value) {
String _oldValue = supervisorCode;
	supervisorCode = value;
	// Unlike setStatus, there is no old/new comparison here, so a change event is fired on every
	// call while listeners exist.
	if (hasListeners())
		firePropertyChange("supervisorCode", _oldValue, value);
}
public LocalTimestamp getSupervisorDateTime() {
	return supervisorDateTime;
}

public void setSupervisorDateTime(LocalTimestamp value) {
LocalTimestamp _oldValue = supervisorDateTime;
	supervisorDateTime = value;
	// Same as setSupervisorCode: an event is fired even if the timestamp is unchanged.
	if (hasListeners())
		firePropertyChange("supervisorDateTime", _oldValue, value);
}
public String toString() {
   // 528 is only the initial capacity; the builder grows if the property values make the text
   // longer. itemLines and lastItem are not printed.
   StringBuilder buffer = new StringBuilder(528);
   buffer.append("TransactionStockAdjustment");

   buffer.append(":endData=").append(getEndData());
   buffer.append(":itemCount=").append(getItemCount());
   buffer.append(":printSelfChronological=").append(getPrintSelfChronological());
   buffer.append(":printingFooter=").append(getPrintingFooter());
   buffer.append(":processingType=").append(getProcessingType());
   buffer.append(":reason=").append(getReason());
   buffer.append(":sealNumber=").append(getSealNumber());
   buffer.append(":service=").append(getService());
   buffer.append(":startData=").append(getStartData());
   buffer.append(":status=").append(getStatus());
   buffer.append(":subTotalDiscountFound=").append(getSubTotalDiscountFound());
   buffer.append(":supervisorCode=").append(getSupervisorCode());
   buffer.append(":supervisorDateTime=").append(getSupervisorDateTime());
   buffer.append(":tillStatus=").append(getTillStatus());
   buffer.append(":transactionType=").append(getTransactionType());
   buffer.append(":voided=").append(getVoided());

   return buffer.toString();
}

/** recursion control */ private Object recursive; 

} // class
