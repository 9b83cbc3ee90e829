/*
 * Fetches organisation units matching a query condition, as an array; query failures come back as
 * VException.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;

/**
 * Data access for IDOrgUnit records of the corporate database.
 */
public interface IDOrgUnitLookup extends ISupport
{
    public IDOrgUnit[] fetchCondition(QCondition condition) throws VException;
}
