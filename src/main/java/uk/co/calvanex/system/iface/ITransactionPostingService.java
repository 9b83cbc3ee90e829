/*
 * Takes the whole vector of rows in one call; failure comes back as VException.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

/**
 * Posts the rows of a transaction to the database.
 */
public interface ITransactionPostingService extends ISupport
{
    public void postRecords(Vector posts) throws VException;
}
