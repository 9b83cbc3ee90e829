/*
 * Returns ITill records for a String Hw identifier as an array; setForceRemote sets state on the
 * lookup object itself and is not passed per call.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITillHwIdentifierLookup extends ISupport, IFetchRecord
{

    public ITill [] fetchByHwIdentifier(String sHwIdentifier) throws PosException;
    public ITill fetchRecord(int liQuery, ITill rTill, int iRecord) throws PosException;

	public void setForceRemote(boolean forceRemote);

}// interface
