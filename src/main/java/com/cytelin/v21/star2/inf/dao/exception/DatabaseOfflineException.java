/*
 * Unchecked exception that carries a message and the underlying cause, so callers need not declare
 * it.
 */
package com.cytelin.v21.star2.inf.dao.exception;

/**
 * The database cannot be reached.
 */
public class DatabaseOfflineException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DatabaseOfflineException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
