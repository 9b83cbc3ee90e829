/*
 * Declares a lookup from a parent ITimeRestriction to its IDateTimeRestriction records, returned
 * as an array. fetchRecord supports reads by fetch id, and both calls fail through PosException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDateTimeRestrictionTimeRestrictionLookup extends ISupport, IFetchRecord {

    IDateTimeRestriction[] fetchByTimeRestriction(ITimeRestriction _foreignRecord) throws PosException;

    IDateTimeRestriction fetchRecord(int _fetchId, IDateTimeRestriction _data, int _lockMode) throws PosException;

}
