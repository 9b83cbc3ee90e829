/*
 * Runs a no sale. It returns 0 while a sale is open. Otherwise it reads the operator from the app
 * data, asks for a reason and replaces the current transaction with a new no-sale one built from
 * both. It then posts a cash tender when there is an amount and opens the drawer. Subclasses
 * change the transaction by overriding createTransaction and the amount paid out by overriding
 * getAmount. The oper and reason fields are set before createTransaction runs, so an override can
 * use them.
 */
package uk.co.calvanex.beanstore.noSale;

import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.posbase.IMediaSupport;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICashDrawer;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * No sale: with a reason (of type "reasonType", default 7) the drawer is opened in a
 * no-sale transaction; subclasses pay an amount out of it. The transaction is left for
 * the next step (EOT) to end. Returns 1, or 0 while a sale is open.
 */
public class NoSaleInteraction extends PosPPI
{
    protected IOperator oper;
    protected IReason reason;
    /**
     * Passed to the GetReason support; setReasonType must run before doInteraction for a new type
     * to be used.
     */
    private String reasonType = "7";
    private IGetReason getReasonSupport;
    private IMediaSupport mediaSupport;
    private ICashDrawer cashDrawer;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        getReasonSupport = (IGetReason)posEngine.getSupportObject("GetReason");
        mediaSupport = (IMediaSupport)posEngine.getSupportObject("MediaSupport");
        cashDrawer = (ICashDrawer)posEngine.getSupportObject("CashDrawer");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // checkEmptyTransaction decides whether a sale is in progress; when it returns false
        // nothing is changed.
        if (!checkEmptyTransaction(transaction, true))
            return 0;
        oper = (IOperator)appData.getValue("operator");
        // The reason must be fetched before createTransaction, which passes it to the new
        // transaction.
        getReason();
        ITransactionSaleCommon trans = createTransaction();
        // The current transaction is destroyed before the no sale is added, so the engine then
        // holds only the new one.
        posEngine.destroyTransaction();
        posEngine.addTransaction(trans);
        ICurrency amount = getAmount(data);
        // A null or zero amount posts no tender line, but the drawer still opens below.
        if (amount != null && !amount.isEqualToZero())
        {
            ITransLine tender = (ITransLine)postFactory.newTenderCash(amount, mediaSupport.getLocalMedia());
            trans.add(tender);
            posEngine.addTransLine(tender);
            posEngine.endOfTransLine();
        }
        cashDrawer.openDrawer();
        return 1;
    }

    protected ITransactionSaleCommon createTransaction() throws PosException
    {
        return (ITransactionSaleCommon)postFactory.newTransactionNoSale(oper, reason);
    }

    /** The amount paid out (none for a plain no sale). */
    protected ICurrency getAmount(IInput data)
    {
        return null;
    }

    protected void getReason() throws PosException
    {
        reason = getReasonSupport.getReason(reasonType);
    }

    public void setReasonType(String reasonType)
    {
        this.reasonType = reasonType;
    }
}
