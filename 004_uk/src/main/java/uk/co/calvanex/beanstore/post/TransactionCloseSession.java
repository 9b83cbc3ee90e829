/*
 * Turns a close-session transaction into rows for posting, and gives it value equality, hashing, a
 * string form and lookup of fields by path. flatten drives the posting: item lines flagged to post
 * before the header go first, then flattenImpl adds a TxnHeaderData row and a TransactionQueueData
 * row, then the remaining lines. flattenImpl reads every header value through getValue with dotted
 * paths, so it depends on getValue resolving nested IData objects. The status field is declared
 * here and takes part in equals, hashCode, getValue, toString and the header row; setStatus
 * notifies property listeners when the value changes.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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

/**
 * The posting form of a <b>TransactionCloseSession</b>.
 *
 */
public class TransactionCloseSession extends uk.co.calvanex.beanstore.session.TransactionCloseSession implements ITransaction, ICloneable {

    /**
     * The <b>serialVersionUID</b>.
     */
    private static final long serialVersionUID = 2L;

    /**
     * The <b>status</b>.
     */
    protected int status = 0;

    /**
     * The object being compared in equals, guarding against cycles.
     */
    private Object recursive;

    /**
     * Constructs an <b>TransactionCloseSession</b>.
     *
     * @throws PosException
     */
    public TransactionCloseSession() throws PosException {
        // Any PosException thrown by the superclass constructor reaches the caller unchanged.
        super();
    }

    /**
     * Clones an <b>TransactionCloseSession</b>.
     *
     * @return  The cloned object.
     */
    @Override public Object clone() {

        // No extra copying is done here; whatever the superclass clone produces is returned as it
        // is.
        return super.clone();
    }

    /**
     * Tests an <b>TransactionCloseSession</b> for value equality.
     *
     * @return true if equal - otherwise false.
     */
    public boolean equals(Object anObject) {

        // The identity check comes before any field is read, so an object always equals itself.
        if (anObject == this) {
            return true;
        }

        // This also rejects null, since instanceof is false for null. A subclass instance passes
        // the test, so the comparison rests on these fields alone, not on the exact class.
        if (!(anObject instanceof TransactionCloseSession)) {
            return false;
        }

        // If this object is already being compared against the same argument, the nested call
        // answers true instead of recursing again, which stops endless recursion when fields such
        // as itemLines lead back to the transaction under comparison.
        if (anObject == recursive) {
            return true;
        }

        // The argument is recorded before any field is compared so that nested equals calls can
        // see it; the finally block clears it on every exit, including each early false return.
        recursive = anObject;

        try {
            TransactionCloseSession anotherTransactionCloseSession = (TransactionCloseSession)anObject;

            // Each reference field follows the same pattern: both null counts as equal, exactly
            // one null as unequal, and otherwise the field's own equals decides.
            if (getEndData() == null) {
                if (anotherTransactionCloseSession.getEndData() != null) {
                    return false;
                }
            } else {
                if (!getEndData().equals(anotherTransactionCloseSession.getEndData())) {
                    return false;
                }
            }

            if (getItemCount() != anotherTransactionCloseSession.getItemCount()) {
                return false;
            }

            if (getItemLines() == null) {
                if (anotherTransactionCloseSession.getItemLines() != null) {
                    return false;
                }
            } else {
                // Vector.equals checks the size and then each pair of elements in order, so the
                // same lines in a different order make the transactions unequal.
                if (!getItemLines().equals(anotherTransactionCloseSession.getItemLines())) {
                    return false;
                }
            }

            if (getLastItem() == null) {
                if (anotherTransactionCloseSession.getLastItem() != null) {
                    return false;
                }
            } else {
                if (!getLastItem().equals(anotherTransactionCloseSession.getLastItem()))
                {
                    return false;
                }
            }

            // Primitive fields are compared directly with != and need no null handling.
            if (getPrintSelfChronological() != anotherTransactionCloseSession.getPrintSelfChronological()) {
                return false;
            }

            if (getPrintingFooter() != anotherTransactionCloseSession.getPrintingFooter()) {
                return false;
            }

            if (getProcessingType() == null) {
                if (anotherTransactionCloseSession.getProcessingType() != null) {
                    return false;
                }
            } else {
                if (!getProcessingType().equals(anotherTransactionCloseSession.getProcessingType())) {
                    return false;
                }
            }

            if (getSealNumber() == null) {
                if (anotherTransactionCloseSession.getSealNumber() != null) {
                    return false;
                }
            } else {
                if (!getSealNumber().equals(anotherTransactionCloseSession.getSealNumber())) {
                    return false;
                }
            }

            if (getService() == null) {
                if (anotherTransactionCloseSession.getService() != null) {
                    return false;
                }
            } else {
                if (!getService().equals(anotherTransactionCloseSession.getService())) {
                    return false;
                }
            }

            if (getStartData() == null) {
                if (anotherTransactionCloseSession.getStartData() != null) {
                    return false;
                }
            } else {
                if (!getStartData().equals(anotherTransactionCloseSession.getStartData())) {
                    return false;
                }
            }

            if (getStatus() != anotherTransactionCloseSession.getStatus()) {
                return false;
            }

            if (getSubTotalDiscountFound() != anotherTransactionCloseSession.getSubTotalDiscountFound()) {
                return false;
            }

            if (getTillStatus() != anotherTransactionCloseSession.getTillStatus()) {
                return false;
            }

            if (getTransactionType() != anotherTransactionCloseSession.getTransactionType()) {
                return false;
            }

            if (getVoided() != anotherTransactionCloseSession.getVoided()) {
                return false;
            }

           return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * Returns an <b>TransactionCloseSession</b> hashcode.
     *
     * @return  The hash value.
     */
    public int hashCode() {

        // The hash starts at zero and XORs in the hash of each field; a null reference field adds
        // nothing. itemLines and lastItem are left out, and because only fields that equals also
        // compares are used, equal objects still hash equally.
        int h = 0;

        if (getEndData() != null) {
            h ^= getEndData().hashCode();
        }
        // A boxed Integer or Short hashes to its own value, so an itemCount of 3 adds 3; a Boolean
        // adds 1231 for true and 1237 for false.
        h ^= Integer.valueOf(getItemCount()).hashCode();
        h ^= Boolean.valueOf(getPrintSelfChronological()).hashCode();
        h ^= Boolean.valueOf(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) {
            h ^= getProcessingType().hashCode();
        }
        if (getSealNumber() != null) {
            h ^= getSealNumber().hashCode();
        }
        if (getService() != null) {
            h ^= getService().hashCode();
        }
        if (getStartData() != null) {
            h ^= getStartData().hashCode();
        }
        h ^= Integer.valueOf(getStatus()).hashCode();
        h ^= Boolean.valueOf(getSubTotalDiscountFound()).hashCode();
        h ^= Integer.valueOf(getTillStatus()).hashCode();
        h ^= Short.valueOf(getTransactionType()).hashCode();
        h ^= Boolean.valueOf(getVoided()).hashCode();

        return h;
    }

    /**
     * Returns data held by a <b>TransactionCloseSession</b>.
     *
     * @return  The data value.
     */
    public Object getValue(String path) {

        // Only the first dot splits the path: for endData.store.companyCode the head is endData,
        // and the tail store.companyCode is handed to the resolved object, which may split it
        // again.
        int i = path.indexOf('.');

        if (i >= 0) {
            Object obj = getValue(path.substring(0, i));
            // If the head is null or not an IData, nothing is returned here and control falls
            // through to super.getValue with the full dotted path.
            if (obj instanceof IData) {
                return ((IData)obj).getValue(path.substring(i+1));
            }
        } else {

            // Single names are matched one by one, and primitive properties are boxed so that
            // callers always receive an Object.
            if (path.equals("endData")) {
                return getEndData();
            }

            if (path.equals("itemCount")) {
                return Integer.valueOf(getItemCount());
            }

            if (path.equals("itemLines")) {
                return getItemLines();
            }

            if (path.equals("lastItem")) {
                return getLastItem();
            }

            if (path.equals("printSelfChronological")) {
                return Boolean.valueOf(getPrintSelfChronological());
            }

            if (path.equals("printingFooter")) {
                return Boolean.valueOf(getPrintingFooter());
            }

            if (path.equals("processingType")) {
                return getProcessingType();
            }

            if (path.equals("sealNumber")) {
                return getSealNumber();
            }

            if (path.equals("service")) {
                return getService();
            }

            if (path.equals("startData")) {
                return getStartData();
            }

            if (path.equals("status")) {
                return Integer.valueOf(getStatus());
            }

            if (path.equals("subTotalDiscountFound")) {
                return Boolean.valueOf(getSubTotalDiscountFound());
            }

            if (path.equals("tillStatus")) {
                return Integer.valueOf(getTillStatus());
            }

            if (path.equals("transactionType")) {
                return Short.valueOf(getTransactionType());
            }

            if (path.equals("voided")) {
                return Boolean.valueOf(getVoided());
            }

        }

        // This is reached for names not matched above, such as taxReceiptReferenceNumber, and for
        // dotted paths whose head did not resolve to an IData.
        return super.getValue(path);
    }

    /**
     * Transforms an <b>TransactionCloseSession</b> for posting.
     */
    public void flatten(Vector posts, IData root, boolean recursive) {

        // The parameter named recursive hides the equals guard field of the same name; here it
        // only decides whether item lines are flattened as well. The order of appends is fixed:
        // before-header lines first, then the header and queue rows, then the remaining lines.
        if (recursive) {
            flattenLinesImpl(posts, this, root, true);
        }

        flattenImpl(posts, this, root);

        if (recursive) {
            flattenLinesImpl(posts, this, root, false);
        }
    }

    /**
     * The implementation method for flatten.
     */
    private void flattenImpl(Vector posts, ITransaction tran, IData root) {

        // Only the four identifying fields and the action are set before addToPosts. Every other
        // column is written afterwards to the object addToPosts returns, so those values land on
        // that instance even if it is not the one created here.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();

        // Each value comes from a dotted getValue path and is cast to the column type; a value of
        // another type at that path throws ClassCastException.
        _dTxnHeader.companyCode = 
            (String)tran.getValue("endData.store.companyCode");

        _dTxnHeader.storeCode = 
            (String)tran.getValue("endData.store.storeCode");

        _dTxnHeader.tillNumber = 
            (String)tran.getValue("endData.till.tillNumber");

        // Boxed numbers and booleans are converted to the column types through FlattenHelper
        // rather than by a cast.
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(
            tran.getValue("endData.transactionNumber"));

        _dTxnHeader._action = tran.action();
        _dTxnHeader._opaqueData = null;
        _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
        _dTxnHeader.customerDesignatorID = 
            (String)tran.getValue("endData.customerDesignatorID");

        _dTxnHeader.finishDateTime = 
            (LocalTimestamp)tran.getValue("endData.dateTime");

        _dTxnHeader.operatorOperatorCode = 
            (String)tran.getValue("endData.operator.operatorCode");

        _dTxnHeader.originalCompanyCode = 
            (String)tran.getValue("endData.originalStore.companyCode");

        _dTxnHeader.originalDate = 
            (LocalTimestamp)tran.getValue("endData.originalTimestamp");

        _dTxnHeader.originalStoreCode = 
            (String)tran.getValue("endData.originalStore.storeCode");

        _dTxnHeader.originalTillID = 
            (String)tran.getValue("endData.originalTill.tillNumber");

        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(
            tran.getValue("endData.originalTransactionNumber"));

        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(
            tran.getValue("endData.publishID"));

        // This name is not matched by this class's getValue, so the receipt number comes from the
        // superclass lookup.
        _dTxnHeader.receiptNumber = 
            (String)tran.getValue("taxReceiptReferenceNumber");

        _dTxnHeader.sealNumber = 
            (String)tran.getValue("sealNumber");

        _dTxnHeader.startDateTime = 
            (LocalTimestamp)tran.getValue("startData.dateTime");

        // This reads the int status declared in this class, which getValue returns boxed as an
        // Integer.
        _dTxnHeader.status = FlattenHelper.unwrapInteger(
            tran.getValue("status"));

        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(
            tran.getValue("tillStatus"));

        _dTxnHeader.tradingDate = 
            (LocalDate)tran.getValue("endData.tradingDate");

        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(
            tran.getValue("endData.trainingMode"));

        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(
            tran.getValue("transactionType"));

        // The queue row repeats the header's key values, read again through getValue, so both rows
        // carry the same company, store, till and transaction number.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();

        _dTransactionQueue.companyCode = 
            (String)tran.getValue("endData.store.companyCode");

        _dTransactionQueue.storeCode = 
            (String)tran.getValue("endData.store.storeCode");

        _dTransactionQueue.tillNumber = 
            (String)tran.getValue("endData.till.tillNumber");

        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(
            tran.getValue("endData.transactionNumber"));

        _dTransactionQueue._action = tran.action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
        // The fixed status N is set after addToPosts, on the returned instance, in the same way as
        // the header's non-key columns.
        _dTransactionQueue.status = "N";
    }

    /**
     * The implementation method for flattenLines.
     */
    private void flattenLinesImpl(Vector posts, ITransaction tran, IData root, boolean before) {

        // Lines come from this object's getItemLines, not from tran; flatten passes this as tran,
        // so both are the same object on that path. A null list posts no lines.
        Vector itemLines = getItemLines();

        if (itemLines != null) {
            Enumeration i = itemLines.elements();
            while (i.hasMoreElements()) {
                ITransLine e = (ITransLine)i.nextElement();
                // Each call handles only the lines whose getPostBeforeHeader flag equals before,
                // so the true call and the false call from flatten split the lines between them by
                // that flag.
                if (e.getPostBeforeHeader() == before) {
                    e.flatten(posts, tran, root);
                }
            }
        }
    }

    /**
     * Returns the value of <b>status</b>.
     *
     * @return  The int value.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the value of <b>status</b>.
     *
     * @param value  The value to use.
     */
    public void setStatus(int value) {

        // The old value is captured before the assignment so the event can report both values. No
        // event fires when the value is unchanged or nobody is listening; for example,
        // setStatus(2) on a status of 2 only assigns.
        int _oldValue = status;

        status = value;

        if ((_oldValue != value) && hasListeners()) {
            firePropertyChange("status", Integer.valueOf(_oldValue), Integer.valueOf(value));
        }
    }

    /**
     * Returns an <b>TransactionCloseSession</b> as a string value.
     *
     * @return  The <b>String</b>.
     */
    public String toString() {

        // itemLines and lastItem are not printed; every other field that equals compares appears
        // as name=value, separated by colons.
        return
            "TransactionCloseSession:" +
            "endData=" + getEndData() + ":" +
            "itemCount=" + getItemCount() + ":" +
            "printSelfChronological=" + getPrintSelfChronological() + ":" +
            "printingFooter=" + getPrintingFooter() + ":" +
            "processingType=" + getProcessingType() + ":" +
            "sealNumber=" + getSealNumber() + ":" +
            "service=" + getService() + ":" +
            "startData=" + getStartData() + ":" +
            "status=" + getStatus() + ":" +
            "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" +
            "tillStatus=" + getTillStatus() + ":" +
            "transactionType=" + getTransactionType() + ":" +
            "voided=" + getVoided();
    }

}
