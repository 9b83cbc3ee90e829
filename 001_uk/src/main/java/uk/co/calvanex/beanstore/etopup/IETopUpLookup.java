/*
 * Declares storage operations for IETopUp records. A single record is found by a five-part key.
 * Arrays come from fetchAll, a QQuery or a QCondition, and the int from fetchOpen or from the
 * string forms of fetchQuery is passed to fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IETopUpLookup extends ISupport, IFetchRecord {

    public IETopUp fetchEmpty();

    /**
     * The five values match fields of IETopUp: store code, till number, company code, transaction
     * number and detail number. This is the only member here declared to throw PosException; the
     * others that throw declare VException.
     */
    public IETopUp fetchEqual(String storeCode, String tillNumber,
        String companyCode, int transactionNumber, short detailNumber)
            throws PosException;

    public IETopUp fetchRecord(int fetchType, IETopUp data, int offset)
            throws VException;

    public IETopUp[] fetchAll() throws VException;

    public IETopUp[] fetchQuery(QQuery qQuery) throws VException;

    public IETopUp[] fetchCondition(QCondition qCondition) throws VException;

    public int fetchOpen(boolean localFirst) throws VException;

    public int fetchQuery(String query) throws VException;

    public int fetchQueryEx(String query) throws VException;

    public IETopUp fetchNext(int cursor) throws VException;

    public void fetchClose(int cursor) throws VException;

    public void delete(IETopUp data) throws VException;

    public void update(IETopUp data) throws VException;

    public void insert(IETopUp data) throws VException;

    public void post(IETopUp data) throws VException;

    public void deleteAll() throws VException;
}
