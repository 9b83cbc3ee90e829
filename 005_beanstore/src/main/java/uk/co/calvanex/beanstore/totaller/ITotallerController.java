/*
 * Controls the totaller over Java RMI. Start, stop and exit may block or fail on a concurrent
 * state change, and getStatus reports an int.
 */
package uk.co.calvanex.beanstore.totaller;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITotallerController extends Remote
{
    public void start() throws InterruptedException, ConcurrentStateChangeException, RemoteException;

    public void stop() throws InterruptedException, ConcurrentStateChangeException, RemoteException;

    public void exit() throws InterruptedException, ConcurrentStateChangeException, RemoteException;

    public int getStatus() throws RemoteException;
}
