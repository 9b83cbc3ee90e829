/*
 * Looks up card records through a query condition.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;

/**
 * Data access for IDLoyaltyCard records of the corporate database.
 */
public interface IDLoyaltyCardLookup extends ISupport
{
    /**
     * Returns every card matching the condition as an array; a lookup failure arrives as
     * VException.
     */
    public IDLoyaltyCard[] fetchCondition(QCondition condition) throws VException;
}
