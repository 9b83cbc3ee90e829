/*
 * Declares data access for ITotalOperatorTip records: a blank record from fetchEmpty, one record
 * by orgu ID, operator and trading date, all records as an array, a cursor group keyed by an int
 * fetchId, and delete, update, insert and post of a single record. Every method except fetchEmpty
 * declares PosException.
 */
package uk.co.calvanex.beanstore.pettyCash;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

public interface ITotalOperatorTipLookup extends ISupport
{

	public ITotalOperatorTip fetchEmpty();
	public ITotalOperatorTip fetchEqual(BigDecimal xOrguID, String xOperator, LocalDate xTradingDate) throws PosException;
	public ITotalOperatorTip fetchRecord(int fetchId,
			ITotalOperatorTip recOrNull, int fetchType) throws PosException;

	public ITotalOperatorTip[] fetchAll() throws PosException;
	/**
	 * fetchOpen, fetchQuery and fetchQueryEx return an int; fetchNext, fetchRecord and fetchClose
	 * take an int named fetchId.
	 */
	public int fetchOpen(boolean forUpdate) throws PosException;
	public int fetchQuery(String where) throws PosException;
	public int fetchQueryEx(String sqlWhere) throws PosException;
	public ITotalOperatorTip fetchNext(int fetchId) throws PosException;
	public void fetchClose(int fetchId) throws PosException;

	public void delete(ITotalOperatorTip recIface) throws PosException;
	public void update(ITotalOperatorTip recIface) throws PosException;
	public void insert(ITotalOperatorTip recIface) throws PosException;
	public void post(ITotalOperatorTip recIface) throws PosException;
}
