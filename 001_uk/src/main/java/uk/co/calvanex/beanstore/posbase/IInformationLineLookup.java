/*
 * Data-access contract for information lines. It offers the usual single-key fetch, fetchAll,
 * cursor reads and writes, which throw PosException. It also offers query-object searches that
 * return arrays directly and throw VException. The cursor methods return an int that fetchNext and
 * fetchClose take back.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface IInformationLineLookup extends ISupport {

	public IInformationLine fetchEmpty();

	/**
	 * All four key parts are needed; a line is not found from its header number alone, so use
	 * fetchCondition or fetchQuery(QQuery) to get every line of a transaction.
	 */
	public IInformationLine fetchEqual(int pTxnHeaderNr, int pSequenceNr,
			int pValcConst, String pStoreCode)
		throws PosException;
	
	IInformationLine fetchRecord(int cursor, IInformationLine prototype,
			int openType) throws PosException;

	public IInformationLine[] fetchAll()
		throws PosException;
		
	public int fetchOpen(boolean forUpdate) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;
	
	public IInformationLine fetchNext(int cursor) throws PosException;

	public void fetchClose(int cursor) throws PosException;

	public void delete(IInformationLine record) throws PosException;

	public void update(IInformationLine record) throws PosException;

	public void insert(IInformationLine record) throws PosException;
	
	public void post(IInformationLine record) throws PosException;
	
	/**
	 * deleteAll and fetchRecord lack the public modifier, but interface methods are implicitly
	 * public, so they can be called like the rest.
	 */
	void deleteAll() throws PosException;


	/**
	 * This overloads fetchQuery: the String form returns an int cursor, while this QQuery form
	 * returns the matching records as an array and reports failure as VException.
	 */
	public IInformationLine[] fetchQuery(QQuery pQuery)
			throws VException;

	/**
	 * Like fetchQuery(QQuery), this returns results in one array instead of through a cursor, so
	 * very large result sets are held in memory all at once.
	 */
	public IInformationLine[] fetchCondition(QCondition pCondition) throws VException;
}
