/*
 * Reads loyalty card totals matching a query condition, hands out a blank total to fill in, and
 * writes a total back through post.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;

/**
 * Data access for IDLoyaltyCardTotal records of the corporate database.
 */
public interface IDLoyaltyCardTotalLookup extends ISupport
{
    /**
     * Query failures come back as VException, while post reports its failures as PosException.
     */
    public IDLoyaltyCardTotal[] fetchCondition(QCondition condition) throws VException;

    public IDLoyaltyCardTotal fetchEmpty();

    public void post(IDLoyaltyCardTotal total) throws PosException;
}
