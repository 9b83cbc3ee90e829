/*
 * Declares data access for IPriceBand records: a keyed read, bulk, query and condition reads, a
 * handle-based read sequence, and single-record and bulk writes. Every method except fetchEmpty
 * throws VException. fetchOpen, fetchQuery(String) and fetchQueryEx return an int of the type that
 * fetchNext and fetchClose take as their handle, so a sequential read starts with one of those
 * three, reads with fetchNext and ends with fetchClose.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public abstract interface IPriceBandLookup extends ISupport {
	abstract public IPriceBand fetchEmpty();
	abstract public IPriceBand fetchEqual(String priceBand) throws VException;
	abstract public IPriceBand fetchRecord(int index, IPriceBand priceBand, int column) throws VException;
	abstract public IPriceBand[] fetchAll() throws VException;
	/**
	 * fetchQuery is overloaded: a QQuery argument returns the records as an array, while the
	 * String form below returns an int handle; the argument type picks the overload.
	 */
	abstract public IPriceBand[] fetchQuery(QQuery query) throws VException;
	abstract public IPriceBand[] fetchCondition(QCondition condition) throws VException;
	abstract public int fetchOpen(boolean forUpdate) throws VException;
	abstract public int fetchQuery(String source) throws VException;
	abstract public int fetchQueryEx(String metaSql) throws VException;
	abstract public IPriceBand fetchNext(int handle) throws VException;
	abstract public void fetchClose(int handle) throws VException;
	abstract public void delete(IPriceBand priceBand) throws VException;
	abstract public void update(IPriceBand priceBand) throws VException;
	abstract public void insert(IPriceBand priceBand) throws VException;
	abstract public void post(IPriceBand priceBand) throws VException;
	abstract public void deleteAll() throws VException;
}
