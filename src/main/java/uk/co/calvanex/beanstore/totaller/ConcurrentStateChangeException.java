/*
 * A checked exception with no fields or message of its own, so callers must catch or declare it.
 */
package uk.co.calvanex.beanstore.totaller;

/**
 * A start, stop or exit was asked for while another state change was still under way.
 */
public class ConcurrentStateChangeException extends Exception
{
    private static final long serialVersionUID = 1L;
}
