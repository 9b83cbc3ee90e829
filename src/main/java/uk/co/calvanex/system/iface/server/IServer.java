/*
 * Gives raw reads and writes on the server's database within one transaction. fetchEqual answers
 * with a single object for a key array, while fetchBy (one index value) and fetchQuery (a numbered
 * QQuery) answer with a Vector of rows. Writes go through postData, and commit is the call that
 * commits the transaction's work.
 */
package uk.co.calvanex.system.iface.server;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * Raw access to the server's database within one transaction. Rows are named ".Stem"
 * (e.g. ".TxnHeader") and come back as uk.co.calvanex.beanstore.server.&lt;Stem&gt;Data; a name
 * may also stand for a table server of its own (e.g. ".MainframeTransactionPublishServer").
 */
public interface IServer
{
    public Object fetchEqual(String name, Object[] key) throws VException;

    public Vector fetchBy(String name, String index, Object key) throws VException;

    public Vector fetchQuery(String name, QQuery query) throws VException;

    /** Writes posted rows: each by its action (1 delete, 2 update, 3 insert, 4 post). */
    public void postData(Vector posts) throws VException;

    public void commit() throws VException;
}
