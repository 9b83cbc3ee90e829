/*
 * These are the calls the adapter makes on the retail transaction service to drive one sale. A
 * sale is opened with startTransaction and closed with endTransaction, and tender mode is entered
 * and left with its own pair of calls. Each item, tender, void or price change goes through the
 * call named for it, with its own input data type. Each request fails with its own subclass of
 * RTSException, whose code says why. Lines the till adds outside a request reach the listener
 * given to setRTSEventListener as events.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.exception.AddItemException;
import com.cytelin.v21.beanstore.svc.psi.exception.AddTenderException;
import com.cytelin.v21.beanstore.svc.psi.exception.EndTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.EnterTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.ExitTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.PriceChangeException;
import com.cytelin.v21.beanstore.svc.psi.exception.RTSException;
import com.cytelin.v21.beanstore.svc.psi.exception.StartTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.SuspendTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidLineException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidTransactionException;
import com.cytelin.v21.beanstore.svc.psi.input.IDepartmentData;
import com.cytelin.v21.beanstore.svc.psi.input.IItemData;
import com.cytelin.v21.beanstore.svc.psi.input.IPriceChangeData;
import com.cytelin.v21.beanstore.svc.psi.input.ISuspendTransactionData;
import com.cytelin.v21.beanstore.svc.psi.input.ITenderData;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidLineData;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidTransactionData;

import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The retail transaction service as its adapter calls it: the sale of the lane from its start
 * to its end, and its events.
 */
public interface IRetailTransactionService
{
    /**
     * The sale that is open now, as the till holds it.
     */
    public ITransaction getCurrentTransaction();

    public ITransaction startTransaction() throws StartTransactionException;

    public void endTransaction() throws EndTransactionException;

    public void enterTenderMode() throws EnterTenderModeException;

    public void exitTenderMode() throws ExitTenderModeException;

    /**
     * Returns the line the till added for the scanned or keyed item.
     */
    public ITransLine addItem(IItemData data) throws AddItemException;

    /**
     * Shares AddItemException with addItem, so a caller handles a department sale and an item sale
     * the same way.
     */
    public ITransLine addItemByDepartment(IDepartmentData data) throws AddItemException;

    /**
     * Returns the tender line the request added; other lines the till adds at the same time, such
     * as change, arrive as events instead.
     */
    public ITransLine addTender(ITenderData data) throws AddTenderException;

    public void suspendTransaction(ISuspendTransactionData data) throws SuspendTransactionException;

    public void voidTransaction(IVoidTransactionData data) throws VoidTransactionException;

    public void priceChange(IPriceChangeData data) throws PriceChangeException;

    /**
     * The line to void is named only by its sequence number in the data.
     */
    public void voidLine(IVoidLineData data) throws VoidLineException;

    public void reprintReceipt() throws RTSException;

    public void setRTSEventListener(IRTSEventListener listener);
}
