/*
 * Unchecked exception that wraps the cause of a failed insert with a message; as a
 * RuntimeException, it passes through methods without throws clauses.
 */
package com.cytelin.v21.star2.inf.dao.exception;

/**
 * A row could not be inserted because one with the same key is already there.
 */
public class DuplicateInsertException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DuplicateInsertException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
