/*
 * Holds one process-wide flag for a simulated off-line state, set and read through the static
 * methods.
 */
package uk.co.calvanex.system.engine.server;

/**
 * The client side of the server keep-alive. A simulated off-line state (for testing the
 * till's off-line working) makes posts to the server fail as if it were down.
 */
public class HttpKeepaliveClient
{
    /**
     * Static, so every caller in the process shares it; it starts off.
     */
    private static boolean simulatedOffLine = false;

    public static void setSimulatedOffLine(boolean offline)
    {
        simulatedOffLine = offline;
    }

    public static boolean isSimulatedOffLine()
    {
        return simulatedOffLine;
    }
}
