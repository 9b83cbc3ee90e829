/*
 * Fetches the loyalty scheme rules that match a query condition; query failures come back as
 * VException.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;

/**
 * Data access for IDLoyaltyParams records of the corporate database.
 */
public interface IDLoyaltyParamsLookup extends ISupport
{
    public IDLoyaltyParams[] fetchCondition(QCondition condition) throws VException;
}
