/*
 * A server-side connection: statements are fetched by SQL text and kind, and commit ends the unit
 * of work.
 */
package uk.co.calvanex.system.iface.server;

import java.sql.SQLException;

/**
 * The database connection of a server transaction: prepared statements and the commit.
 * Statements prepared {@link #STMT_ONCE} are for queries, {@link #STMT_UPDATE} for writes.
 */
public interface IDatabaseConnection
{
    public static final int STMT_ONCE = 0;
    public static final int STMT_UPDATE = 1;

    /**
     * kind is STMT_ONCE (0) or STMT_UPDATE (1).
     */
    public ISQLFix getStatement(String sql, int kind) throws SQLException;

    public void commit() throws SQLException;
}
