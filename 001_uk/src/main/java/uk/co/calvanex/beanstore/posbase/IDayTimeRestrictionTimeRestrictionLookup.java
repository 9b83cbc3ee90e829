/*
 * Declares a lookup from a parent ITimeRestriction to its IDayTimeRestriction records, returned as
 * an array. fetchRecord supports reads by fetch id, and both calls throw PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDayTimeRestrictionTimeRestrictionLookup extends ISupport, IFetchRecord {

    IDayTimeRestriction[] fetchByTimeRestriction(ITimeRestriction _foreignRecord) throws PosException;

    IDayTimeRestriction fetchRecord(int _fetchId, IDayTimeRestriction _data, int _lockMode) throws PosException;

}
