/*
 * Declares data access for ISysCheck records: a fetch by key, a fetch of the whole table, reads
 * through a cursor, and writes of one record at a time. fetchOpen, fetchQuery(String) and
 * fetchQueryEx return an int, which is the type of the first parameter of fetchNext, fetchRecord
 * and fetchClose. A read therefore opens, fetches and then closes. The QQuery and QCondition
 * overloads return whole arrays and throw VException instead of PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.LocalTimestamp;

public interface ISysCheckLookup extends ISupport
{

	int QUERY_LAST_CHECK_WEIGH = 1;

    public ISysCheck fetchEmpty();
    /**
     * Finds one record by a three-part key: a BigDecimal till reference, an int sequence number
     * and a LocalTimestamp.
     */
    public ISysCheck fetchEqual(BigDecimal t_iTillRef, int t_iSeqNumber, LocalTimestamp t_timestamp) throws PosException;
    public ISysCheck fetchRecord(int t_liQuery, ISysCheck t_rSysCheck, int t_iRecord) throws PosException;
    public ISysCheck [] fetchAll() throws PosException;
    public int fetchOpen(boolean t_bForUpdate) throws PosException;
    public int fetchQuery(String t_sQuery) throws PosException;
    public int fetchQueryEx(String t_sQuery) throws PosException;
    public ISysCheck fetchNext(int t_liQuery) throws PosException;
    public void fetchClose(int t_liQuery) throws PosException;
    public void delete(ISysCheck t_rSysCheck) throws PosException;
    public void update(ISysCheck t_rSysCheck) throws PosException;
    public void insert(ISysCheck t_rSysCheck) throws PosException;
    public void post(ISysCheck t_rSysCheck) throws PosException;
    public void deleteAll() throws PosException;

    public ISysCheck [] fetchQuery(QQuery t_rQuery) throws VException;
	public ISysCheck [] fetchCondition(QCondition t_rQueryCondition) throws VException;

}
