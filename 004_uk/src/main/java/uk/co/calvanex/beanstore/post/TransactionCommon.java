/*
 * Gives the shared transaction type its posting behaviour: value equality, hashing, a string form,
 * lookup of fields by path, and conversion into posting rows. flatten appends to the posts vector
 * in a fixed order: item lines marked to post before the header, then a TxnHeaderData row and a
 * TransactionQueueData row built by flattenImpl, then every other line. Each header column is read
 * through getValue, which walks dotted paths into nested IData objects and falls back to the
 * superclass for names it does not know. The int status added here is carried into equals,
 * hashCode, getValue, toString and the header row, and setStatus reports changes to property
 * listeners.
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
 * The posting form of a <b>TransactionCommon</b>.
 *
 */
public class TransactionCommon extends uk.co.calvanex.beanstore.tranbase.TransactionCommon implements ITransaction, ICloneable {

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
     * Constructs an <b>TransactionCommon</b>.
     *
     * @throws PosException
     */
    public TransactionCommon() throws PosException {
        // A PosException from the superclass constructor is passed straight to the caller.
        super();
    }

    /**
     * Clones an <b>TransactionCommon</b>.
     *
     * @return  The cloned object.
     */
    @Override public Object clone() {

        // The result is exactly what the superclass clone returns; this class adds no copying of
        // its own.
        return super.clone();
    }

    /**
     * Tests an <b>TransactionCommon</b> for value equality.
     *
     * @return true if equal - otherwise false.
     */
    public boolean equals(Object anObject) {

        // The same reference is equal at once, before any getter runs.
        if (anObject == this) {
            return true;
        }

        // A null argument fails here as well, because null is never an instanceof. Subclasses
        // pass, so equality depends only on the fields checked below.
        if (!(anObject instanceof TransactionCommon)) {
            return false;
        }

        // A nested call that meets the object already being compared returns true, so a field
        // structure that refers back to this transaction cannot recurse without end.
        if (anObject == recursive) {
            return true;
        }

        // The guard is set before the first field comparison and reset in finally, so it is null
        // again after any return, true or false.
        recursive = anObject;

        try {
            TransactionCommon anotherTransactionCommon = (TransactionCommon)anObject;

            // For reference fields, two nulls match, a single null fails, and two non-null values
            // are compared with the field's own equals.
            if (getEndData() == null) {
                if (anotherTransactionCommon.getEndData() != null) {
                    return false;
                }
            } else {
                if (!getEndData().equals(anotherTransactionCommon.getEndData())) {
                    return false;
                }
            }

            if (getItemCount() != anotherTransactionCommon.getItemCount()) {
                return false;
            }

            if (getItemLines() == null) {
                if (anotherTransactionCommon.getItemLines() != null) {
                    return false;
                }
            } else {
                // Item lines must match element by element and in the same order, as Vector.equals
                // compares position by position after checking the size.
                if (!getItemLines().equals(anotherTransactionCommon.getItemLines())) {
                    return false;
                }
            }

            if (getLastItem() == null) {
                if (anotherTransactionCommon.getLastItem() != null) {
                    return false;
                }
            } else {
                if (!getLastItem().equals(anotherTransactionCommon.getLastItem()))
                {
                    return false;
                }
            }

            // Boolean, int and short fields need no null handling and are compared with !=.
            if (getPrintSelfChronological() != anotherTransactionCommon.getPrintSelfChronological()) {
                return false;
            }

            if (getPrintingFooter() != anotherTransactionCommon.getPrintingFooter()) {
                return false;
            }

            if (getProcessingType() == null) {
                if (anotherTransactionCommon.getProcessingType() != null) {
                    return false;
                }
            } else {
                if (!getProcessingType().equals(anotherTransactionCommon.getProcessingType())) {
                    return false;
                }
            }

            if (getSealNumber() == null) {
                if (anotherTransactionCommon.getSealNumber() != null) {
                    return false;
                }
            } else {
                if (!getSealNumber().equals(anotherTransactionCommon.getSealNumber())) {
                    return false;
                }
            }

            if (getService() == null) {
                if (anotherTransactionCommon.getService() != null) {
                    return false;
                }
            } else {
                if (!getService().equals(anotherTransactionCommon.getService())) {
                    return false;
                }
            }

            if (getStartData() == null) {
                if (anotherTransactionCommon.getStartData() != null) {
                    return false;
                }
            } else {
                if (!getStartData().equals(anotherTransactionCommon.getStartData())) {
                    return false;
                }
            }

            if (getStatus() != anotherTransactionCommon.getStatus()) {
                return false;
            }

            if (getSubTotalDiscountFound() != anotherTransactionCommon.getSubTotalDiscountFound()) {
                return false;
            }

            if (getTillStatus() != anotherTransactionCommon.getTillStatus()) {
                return false;
            }

            if (getTransactionType() != anotherTransactionCommon.getTransactionType()) {
                return false;
            }

            if (getVoided() != anotherTransactionCommon.getVoided()) {
                return false;
            }

           return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * Returns an <b>TransactionCommon</b> hashcode.
     *
     * @return  The hash value.
     */
    public int hashCode() {

        // The fields are combined with XOR starting from zero, and null references are skipped.
        // itemLines and lastItem do not take part; since every field used here is also compared in
        // equals, two equal objects always produce the same hash.
        int h = 0;

        if (getEndData() != null) {
            h ^= getEndData().hashCode();
        }
        // Integer and Short hash to their numeric value, so a tillStatus of 4 adds 4; Boolean.TRUE
        // hashes to 1231 and Boolean.FALSE to 1237.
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
     * Returns data held by a <b>TransactionCommon</b>.
     *
     * @return  The data value.
     */
    public Object getValue(String path) {

        // The path is split at its first dot only; in endData.till.tillNumber the head endData is
        // resolved here and till.tillNumber is passed on to that object.
        int i = path.indexOf('.');

        if (i >= 0) {
            Object obj = getValue(path.substring(0, i));
            // When the head yields null or a non-IData value, this branch returns nothing and the
            // whole dotted path goes on to super.getValue.
            if (obj instanceof IData) {
                return ((IData)obj).getValue(path.substring(i+1));
            }
        } else {

            // Plain names are checked in turn; int, short and boolean values are boxed before they
            // are returned.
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

        // Names this class does not list, such as taxReceiptReferenceNumber, and dotted paths that
        // could not be resolved here end in the superclass lookup.
        return super.getValue(path);
    }

    /**
     * Transforms an <b>TransactionCommon</b> for posting.
     */
    public void flatten(Vector posts, IData root, boolean recursive) {

        // Inside flatten, recursive is the boolean parameter, not the equals guard field, and
        // controls only whether item lines are posted. When it is true, lines flagged for before
        // the header are appended ahead of the header rows and all others after them.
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

        // The key columns and the action are filled before addToPosts; the remaining columns are
        // set on the instance it returns, which need not be the object created here.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();

        // The cast assumes a String at this path; any other type throws ClassCastException.
        _dTxnHeader.companyCode = 
            (String)tran.getValue("endData.store.companyCode");

        _dTxnHeader.storeCode = 
            (String)tran.getValue("endData.store.storeCode");

        _dTxnHeader.tillNumber = 
            (String)tran.getValue("endData.till.tillNumber");

        // Numeric and boolean values arrive boxed from getValue and are unwrapped by FlattenHelper
        // into the column types.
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

        // The receipt number is looked up under a name this class does not match, so its value
        // comes from the superclass getValue.
        _dTxnHeader.receiptNumber = 
            (String)tran.getValue("taxReceiptReferenceNumber");

        _dTxnHeader.sealNumber = 
            (String)tran.getValue("sealNumber");

        _dTxnHeader.startDateTime = 
            (LocalTimestamp)tran.getValue("startData.dateTime");

        // This reads the status field of this class, boxed as an Integer by getValue.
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

        // The queue row carries the same four key values as the header, fetched again by the same
        // paths.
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
        // The queue row's status is fixed to N and set only after addToPosts, on the returned
        // object.
        _dTransactionQueue.status = "N";
    }

    /**
     * The implementation method for flattenLines.
     */
    private void flattenLinesImpl(Vector posts, ITransaction tran, IData root, boolean before) {

        // The lines are taken from this object, not from the tran argument; when called from
        // flatten, tran is this object anyway. If there are no item lines (null), nothing is
        // posted.
        Vector itemLines = getItemLines();

        if (itemLines != null) {
            Enumeration i = itemLines.elements();
            while (i.hasMoreElements()) {
                ITransLine e = (ITransLine)i.nextElement();
                // Only lines whose getPostBeforeHeader equals before are flattened, so the two
                // calls from flatten divide the lines by that flag.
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

        // The previous value is kept for the change event. The event fires only when the value
        // actually differs and listeners are present; setting 0 over 0 simply stores 0.
        int _oldValue = status;

        status = value;

        if ((_oldValue != value) && hasListeners()) {
            firePropertyChange("status", Integer.valueOf(_oldValue), Integer.valueOf(value));
        }
    }

    /**
     * Returns an <b>TransactionCommon</b> as a string value.
     *
     * @return  The <b>String</b>.
     */
    public String toString() {

        // Every field that equals compares is printed except itemLines and lastItem, each as
        // name=value with colons between them.
        return
            "TransactionCommon:" +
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
