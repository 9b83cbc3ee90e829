/*
 * Turns a stock adjustment post-void into posting rows. getValue resolves dotted property paths,
 * and flatten uses them to build a header row from the post-void's own end data and the original
 * transaction's end data, then a queue row with the same key, then, when asked, the rows of the
 * copied lines. The lines are given this object as their header, so they read the store, till,
 * transaction number and operator through the same getValue. Status and the supervisor fields go
 * into the header row.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransStockAdjustment;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Persistence view of the post-void (type 48) of a stock adjustment: a header row naming the
 * original transaction, its queue row (status N) and the rows of the copied lines.
 */
public class TransStockAdjustmentPostVoid extends com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustmentPostVoid
    implements ITransaction, ICloneable {
    private static final long serialVersionUID = 2L;

    public TransStockAdjustmentPostVoid() {
        super();
    }

    /**
     * The stock adjustment passed here is what flatten later reads through
     * getOriginalStockTransaction for the original's key.
     */
    public TransStockAdjustmentPostVoid(ITransStockAdjustment stockTransaction) {
        super(stockTransaction);
    }

    public Object clone() {
        return super.clone();
    }

    /**
     * Plain properties with defaults of null, 0 and false.
     */
    protected String externalRef = null;
    protected int status = 0;
    protected String supervisorCode = null;
    protected LocalTimestamp supervisorDateTime = null;
    protected boolean deferredStaffDiscount = false;
    protected String externalAccountNumber = null;

    public String getExternalRef() { return externalRef; }
    public void setExternalRef(String value) { externalRef = value; }
    public int getStatus() { return status; }
    public void setStatus(int value) { status = value; }
    public String getSupervisorCode() { return supervisorCode; }
    public void setSupervisorCode(String value) { supervisorCode = value; }
    public LocalTimestamp getSupervisorDateTime() { return supervisorDateTime; }
    public void setSupervisorDateTime(LocalTimestamp value) { supervisorDateTime = value; }
    public boolean getDeferredStaffDiscount() { return deferredStaffDiscount; }
    public void setDeferredStaffDiscount(boolean value) { deferredStaffDiscount = value; }
    public String getExternalAccountNumber() { return externalAccountNumber; }
    public void setExternalAccountNumber(String value) { externalAccountNumber = value; }

    /** A dotted name is a path ("endData.store.storeCode"); the properties the rows read by name. */
    public Object getValue(String name) {
        int dotIndex = name.indexOf('.');
        // Only the first segment is resolved here and the rest is asked of that object, so
        // "endData.store.storeCode" takes three steps. Any segment that is not IData makes the
        // whole path null instead of reaching super.getValue.
        if (dotIndex >= 0) {
            Object obj = getValue(name.substring(0, dotIndex));
            return obj instanceof IData ? ((IData)obj).getValue(name.substring(dotIndex + 1)) : null;
        }
        if (name.equals("endData")) { return getEndData(); }
        else if (name.equals("startData")) { return getStartData(); }
        else if (name.equals("originalStockTransaction")) { return getOriginalStockTransaction(); }
        else if (name.equals("reason")) { return getReason(); }
        else if (name.equals("transactionType")) { return new Short(getTransactionType()); }
        return super.getValue(name);
    }

    /** The header and queue rows, with the lines' rows after them. */
    public void flatten(Vector posts, IData root, boolean recursive) {
        // The header key is set before addToPosts, and every other field goes on the row it
        // returns.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(getValue("endData.transactionNumber"));
        _dTxnHeader._action = action();
        _dTxnHeader._opaqueData = null;
        _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
        _dTxnHeader.finishDateTime = (LocalTimestamp)getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String)getValue("endData.operator.operatorCode");
        // The original's company, store, till, number and date name the voided transaction; when
        // there is no original, or it has no end data, the broken path makes these lookups yield
        // null.
        _dTxnHeader.originalCompanyCode = (String)getValue("originalStockTransaction.endData.store.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)getValue("originalStockTransaction.endData.dateTime");
        _dTxnHeader.originalStoreCode = (String)getValue("originalStockTransaction.endData.store.storeCode");
        _dTxnHeader.originalTillID = (String)getValue("originalStockTransaction.endData.till.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(getValue("originalStockTransaction.endData.transactionNumber"));
        _dTxnHeader.reasonReasonTypeReasonType = (String)getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String)getValue("reason.reasonCode");
        _dTxnHeader.startDateTime = (LocalTimestamp)getValue("startData.dateTime");
        _dTxnHeader.status = getStatus();
        _dTxnHeader.supervisorCode = getSupervisorCode();
        _dTxnHeader.supervisorDateTime = getSupervisorDateTime();
        _dTxnHeader.tradingDate = (LocalDate)getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = getTransactionType();
        _dTxnHeader.voided = getVoided();
        // All six value totals are posted as zero, whatever the lines hold.
        _dTxnHeader.loyaltyValue = _dTxnHeader.valueDue = _dTxnHeader.valueGross = _dTxnHeader.valueNett = ScaledNumber.ZERO;
        _dTxnHeader.valueRounding = _dTxnHeader.valueTax = ScaledNumber.ZERO;
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        // The queue row copies the header's key, so both rows name the same transaction.
        _dTransactionQueue.companyCode = _dTxnHeader.companyCode;
        _dTransactionQueue.storeCode = _dTxnHeader.storeCode;
        _dTransactionQueue.tillNumber = _dTxnHeader.tillNumber;
        _dTransactionQueue.transactionNumber = _dTxnHeader.transactionNumber;
        _dTransactionQueue._action = action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
        // The queue row is always posted with status N.
        _dTransactionQueue.status = "N";
        Vector lines = getItemLines();
        // Without recursive, only the header and queue rows are posted; when lines are posted,
        // they always follow those two rows.
        for (int i = 0; recursive && lines != null && i < lines.size(); i++)
            ((ITransLine)lines.elementAt(i)).flatten(posts, this, root);
    }
}
