/*
 * Access contract for refund records. fetchEmpty gives a blank record to fill in, fetchRecord
 * reads the record matching a reference record under a mode and options, fetchQuery runs a QQuery
 * such as query 1, and post writes a record.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * Data access for ITxnDetailRefund. Query 1 takes the refunding store, then the original
 * company, store, till and transaction number, and returns that transaction's refunds
 * made in that store.
 */
public interface ITxnDetailRefundLookup extends ISupport
{
    public ITxnDetailRefund fetchEmpty();

    public ITxnDetailRefund fetchRecord(int fetchMode, ITxnDetailRefund reference, int fetchOptions) throws PosException;

    public ITxnDetailRefund[] fetchQuery(QQuery query) throws VException;

    public void post(ITxnDetailRefund txnDetailRefund) throws VException;
}
