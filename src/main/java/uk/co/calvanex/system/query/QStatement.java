/*
 * Pairs SQL text with its arguments; a null argument list becomes an empty Vector, so getArguments
 * never returns null.
 */
package uk.co.calvanex.system.query;

import java.util.Vector;

/**
 * SQL with its '?' arguments, in order.
 */
public class QStatement implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String sql;
    private Vector arguments;

    public QStatement(String sql, Vector arguments)
    {
        this.sql = sql;
        this.arguments = arguments == null ? new Vector() : arguments;
    }

    public String getSql()
    {
        return sql;
    }

    public Vector getArguments()
    {
        // Returns the stored Vector itself, not a copy.
        return arguments;
    }
}
