/*
 * The base checked exception. Besides its message, it carries an optional error code, the data
 * concerned, a retry flag and a cleared flag. Each constructor sets only the fields it takes; the
 * others stay 0, null or false. After construction, only the retry and cleared flags can change.
 */
package uk.co.calvanex.system.error;

import uk.co.calvanex.system.iface.IData;

/**
 * The checked exception of the till and the server. Its message is usually a message
 * key (e.g. "NoOperator") that the message box looks up. An error may carry an error
 * code, the data it concerns, and whether the failed operation should be retried.
 */
public class PosException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * 0 unless the four-argument constructor set it.
     */
    private int errorCode;
    private boolean retry;
    /**
     * Starts false, becomes true through clearError, and nothing in this class resets it.
     */
    private boolean cleared;
    /**
     * Set only by the constructor that takes a message and data; null otherwise.
     */
    private IData data;

    public PosException()
    {
        super();
    }

    public PosException(String message)
    {
        super(message);
    }

    public PosException(String message, IData data)
    {
        super(message);
        this.data = data;
    }

    public PosException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PosException(String message, int errorCode, boolean retry, Throwable cause)
    {
        super(message, cause);
        this.errorCode = errorCode;
        this.retry = retry;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public IData getData()
    {
        return data;
    }

    public void setRetry(boolean retry)
    {
        this.retry = retry;
    }

    /** Marks the error as dealt with. */
    public void clearError()
    {
        cleared = true;
    }

    public boolean isCleared()
    {
        return cleared;
    }
}
