/*
 * Gives the Database object through which an instance's transaction work goes.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.data.Database;

/**
 * The database transaction of an instance: one connection, committed by its server.
 */
public interface ITransactionManager extends IInstanceComponent
{
    public Database getDatabase();
}
