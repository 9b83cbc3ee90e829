/*
 * Declares one ad-hoc lookup that runs a QQuery and returns IAssert records, declaring VException;
 * it also extends IFetchRecord.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface IAssertLookup extends ISupport, IFetchRecord
{
	
	/* ad-hoc */
	public IAssert[] fetchQuery(QQuery qry) throws VException;	
}
