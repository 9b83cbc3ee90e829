/*
 * Declares a lookup that returns arrays of ITransactionStoreWave records, either every record or
 * only those matching a QQuery.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITransactionStoreWaveLookup extends ISupport {

    ITransactionStoreWave[] fetchAll() throws VException;

    /**
     * fetchAll throws VException but this throws PosException, so callers handle both.
     */
    ITransactionStoreWave[] fetchQuery(QQuery query) throws PosException;

}
