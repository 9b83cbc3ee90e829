/*
 * A support object that answers a query with an array of records; failures surface as
 * PosException.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.query.QQuery;

/**
 * A lookup that any list control can fill itself from: a numbered query returns records.
 */
public interface IGenericLookup extends ISupport
{
    public Object[] fetchQuery(QQuery query) throws PosException;
}
