/*
 * Declares data access for ITillStatusInfo records, a type from the cache package, with fetchEqual
 * taking a String tillPkey. Every method except fetchEmpty throws VException instead of
 * PosException. Besides cursor reads through the int from fetchOpen, fetchQuery or fetchQueryEx,
 * it offers array results by till number, by QQuery and by QCondition.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.cache.ITillStatusInfo;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

public interface ITillStatusInfoLookup extends ISupport
{
	public ITillStatusInfo fetchEmpty();
	/**
	 * fetchEqual returns one record for a String key, while fetchByTillNumber returns an array, so
	 * one till number may yield several records.
	 */
	public ITillStatusInfo fetchEqual(String tillPkey) throws VException;

	public ITillStatusInfo[] fetchByTillNumber(String number) throws VException;
	public ITillStatusInfo fetchRecord(int tillStatusInfoQuery, ITillStatusInfo tillStatusInfo, int options) throws VException;
    public ITillStatusInfo[] fetchAll() throws VException;
    public int fetchOpen(boolean forUpdate) throws VException;
	public int fetchQuery(String query) throws VException;
	public int fetchQueryEx(String query) throws VException;

	public ITillStatusInfo[] fetchQuery(QQuery query) throws VException;
	public ITillStatusInfo[] fetchCondition(QCondition query) throws VException;
    public ITillStatusInfo fetchNext(int tillStatusInfo_Result_Set) throws VException;
    public void fetchClose(int tillStatusInfo_Result_Set) throws VException;
	
    public void delete(ITillStatusInfo tillStatusInfo) throws VException;
    public void update(ITillStatusInfo tillStatusInfo) throws VException;
    public void insert(ITillStatusInfo tillStatusInfo) throws VException;
    public void post(ITillStatusInfo tillStatusInfo) throws VException;
    public void deleteAll() throws VException;

}// interface
