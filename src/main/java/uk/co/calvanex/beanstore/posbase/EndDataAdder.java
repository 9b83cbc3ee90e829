/*
 * Builds an EndData from the app data ("store", "till", "operator", "currTradingDate",
 * "trainingMode") and the transaction's number, and sets it on any TransactionCommon. It runs both
 * after the total line and before the transaction. Each call builds a new EndData with a fresh
 * timestamp and replaces the previous one.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.EndData;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.base.BasicModifier;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The "EndDataAdder" modifier: when a transaction is totalled and before it is ended it gets its end data, which
 * its rows are posted with: store, till, operator, transaction number, time and trading
 * date (from the app data).
 */
public class EndDataAdder extends BasicModifier
{
    private IPosEngine posEngine;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        this.posEngine = posEngine;
    }

    /** A totalled transaction has its end data already (EOT checks its trading date). */
    public void afterTotalLine(ITransaction transaction, ITransLineTotal line) throws PosException
    {
        beforeTransaction(transaction);
    }

    public void beforeTransaction(ITransaction transaction) throws PosException
    {
        // Other kinds of transaction get no end data.
        if (!(transaction instanceof TransactionCommon))
            return;
        IPosAppData appData = posEngine.getAppData();
        IStore store = (IStore)appData.getValue("store");
        ITill till = (ITill)appData.getValue("till");
        Object number = transaction.getValue("transactionNumber");
        // A transaction number that is missing or is not a Number is recorded as 0, and the
        // timestamp is taken at this moment.
        EndData end = new EndData(store, till, (IOperator)appData.getValue("operator"),
            number instanceof Number ? ((Number)number).intValue() : 0, new LocalTimestamp(),
            (LocalDate)appData.getValue("currTradingDate"));
        // Codes come from the store and the till when they are present; a missing store or till
        // gives null codes rather than an error.
        end.setCodes(store == null ? null : store.getCompanyCode(), store == null ? null : store.getStoreCode(),
            till == null ? null : till.getTillNumber());
        end.setTrainingMode(appData.getBooleanValueEx("trainingMode"));
        // a transaction that voids another (see TxnRecallBarcode.setupTransactionHashtable) names it
        IPosEndData original = (IPosEndData)transaction.getValue("originalEndData");
        // Only the original's store, till, number and time are copied, not its whole end data.
        if (original != null)
            end.setOriginal(original.getStore(), original.getTill(), original.getTransactionNumber(), original.getDateTime());
        ((TransactionCommon)transaction).setEndData(end);
    }
}
