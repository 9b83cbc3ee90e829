package uk.co.calvanex.beanstore.db;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * The transaction header lookup as the data layer serves it: besides the headers of a
 * numbered query it can return every record the query names (the header with its lines).
 */
public interface ITxnHeaderLookup extends uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup
{
    /** The records of the query: headers first, then the records of its further statements. */
    public Vector rawFetchQuery(QQuery query) throws VException;
}
