/*
 * Constants for stepping through a keyed lookup. The modes are single choices and must not be ORed
 * together, since getPrevious | getFirst gives 3, which is getEqual.
 */
package uk.co.calvanex.system.iface;

/**
 * A lookup that can step through its records in key order with
 * <code>fetchRecord(mode, record, options)</code>. The mode is one of {@link #getNext},
 * {@link #getPrevious}, {@link #getFirst}, {@link #getEqual} or {@link #getLast}; the
 * options are an OR of {@link Options} bits. At the end, fetchRecord returns null.
 */
public interface IFetchRecord
{
    /** The record after the one given. */
    public static final int getNext = 0;
    /** The record before the one given. */
    public static final int getPrevious = 1;
    /** The first record whose key starts with the key fields set in the one given. */
    public static final int getFirst = 2;
    /** The record with the same key as the one given. */
    public static final int getEqual = 3;
    /** The last record whose key starts with the key fields set in the one given. */
    public static final int getLast = 4;

    /**
     * The option values are distinct powers of two, so they combine with OR; for example,
     * lockRecord with forwardOnly is 1 | 4 = 5, and each bit can be tested on its own.
     */
    public static class Options
    {
        public static final int lockRecord = 1;
        public static final int waitForRecord = 2;
        public static final int forwardOnly = 4;
    }
}
