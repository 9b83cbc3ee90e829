/*
 * Gives the current time in microseconds, read from java.time.Instant.
 */
package uk.co.calvanex.util;

/**
 * Timing helpers.
 */
public class Debug
{
    /** The current time in microseconds since the epoch. */
    public static long currentTimeMicros()
    {
        java.time.Instant now = java.time.Instant.now();
        // Example: 2 seconds and 500000000 nanoseconds give 2000000 + 500000 = 2500000
        // microseconds; the real precision depends on the system clock.
        return now.getEpochSecond() * 1000000L + now.getNano() / 1000;
    }
}
