/*
 * Connects a client socket with a connect timeout, instead of the unbounded wait of the connecting
 * Socket constructors.
 */
package uk.co.calvanex.system.common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a client socket that gives up connecting after a time limit.
 */
public class TimedSocket
{
    /**
     * @param delay connect time limit in milliseconds
     * @throws java.net.SocketTimeoutException if the host does not accept in time
     */
    public static Socket getSocket(InetAddress addr, int port, int delay) throws IOException
    {
        Socket sock = new Socket();
        try {
            // A delay of 0 means no limit, by the contract of Socket.connect.
            sock.connect(new InetSocketAddress(addr, port), delay);
        } catch (IOException e) {
            // Closes the unconnected socket before rethrowing, so a failed connect leaves no open
            // socket behind.
            sock.close();
            throw e;
        }
        return sock;
    }
}
