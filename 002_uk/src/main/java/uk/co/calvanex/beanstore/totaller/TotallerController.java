/*
 * Runs a TotallerManager on the main thread and lets other processes start, stop or end it over
 * RMI. main binds the controller, then run loops: it waits while paused, marks itself running,
 * runs the manager until it returns, and repeats until exit is set, when it closes the manager.
 * start, stop and exit are synchronized and coordinate with that loop through the run, exit and
 * running flags, using wait and notifyAll. stop and exit interrupt the manager thread and block
 * until it reports it is no longer running, and changingState rejects a second change while one is
 * waiting.
 */
package uk.co.calvanex.beanstore.totaller;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotallerController extends UnicastRemoteObject implements ITotallerController {
    private static final ILogHandler log = IDebug.debug.getLogHandler(TotallerController.class.getName());
    private TotallerManager totallerManager;
    private boolean exit = false;
    /**
     * Requested state: true asks the loop to run the manager.
     */
    private boolean run = true;
    /**
     * Actual state, changed only through setRunning by the loop thread.
     */
    private boolean running = false;
    private boolean changingState = false;
    /**
     * Assigned in main; stop and exit interrupt this thread.
     */
    private Thread managerThread = null;
    StatusServer statusServer = new StatusServer(this);

    public TotallerController() throws java.rmi.RemoteException, IOException {
        totallerManager = new TotallerManager();
        // The shutdown hook only logs and writes a resource report.
        Thread t = new Thread(new ShutdownThread());
        t.setName("ResourceReport");
        Runtime.getRuntime().addShutdownHook(t);
    }

    /**
     * Sets run and wakes the loop, then waits until the loop reports it is running; wait releases
     * the monitor so setRunning can enter. Returns at once if already running.
     */
    public synchronized void start() throws ConcurrentStateChangeException, InterruptedException {
        if (changingState) throw new ConcurrentStateChangeException();
        if (running) return;
        run = true;
        notifyAll();
        changingState = true;
        try {
            while (!running) wait();
        } finally {
            changingState = false;
        }
    }

    /**
     * 4 once exit is set. With run set: 0 if not yet running, 1 if running. With run cleared: 2 if
     * still running, 3 if stopped.
     */
    public int getStatus() {
        if (exit) return 4;
        if (run) if (!running) return 0;
        else return 1;
        if (!run) if (running) return 2;
        else return 3;
        return -1;
    }

    public void setPaused(BigDecimal orgUnitId) {

        totallerManager.setPaused(orgUnitId);
    }

    public void setUnPause(BigDecimal orgUnitId) {

        totallerManager.setUnPause(orgUnitId);
    }

    public int getPauseStatus(BigDecimal orgUnitId) {
        return totallerManager.getPauseStatus(orgUnitId);
    }

    /**
     * Returns at once when not running, so stop while paused does nothing.
     */
    public synchronized void stop() throws InterruptedException, ConcurrentStateChangeException {
        if (changingState) throw new ConcurrentStateChangeException();
        if (!running) return;
        run = false;
        interruptAndBlock();
    }

    /**
     * Both callers hold the monitor, which wait needs. The wait ends when the finally block in run
     * calls setRunning(false).
     */
    private void interruptAndBlock() throws InterruptedException {
        changingState = true;
        try {
            managerThread.interrupt();
            while (running) wait();
        } finally {
            changingState = false;
        }
    }

    /**
     * Called from the loop thread; notifyAll releases callers blocked in start or
     * interruptAndBlock.
     */
    private synchronized void setRunning(boolean running) {
        this.running = running;
        notifyAll();
    }

    /**
     * Unlike stop, this goes on even when not running; the interrupt then breaks the loop's wait
     * with InterruptedException.
     */
    public synchronized void exit() throws InterruptedException, ConcurrentStateChangeException {
        if (changingState) throw new ConcurrentStateChangeException();
        exit = true;
        run = false;
        interruptAndBlock();
    }

    /**
     * An InterruptedException ends the loop; any other exception is logged as severe and also ends
     * it; either way the outer finally closes the manager.
     */
    public void run() {
        try {
            while (!exit) {
                synchronized (this) {
                    while (!run && !exit) wait();
                    if (exit) return;
                }
                try {
                    log.logAlert("TotallerManager started " + new Date());
                    // running becomes true before the manager starts, and this is what lets
                    // start() return.
                    setRunning(true);
                    totallerManager.run();
                    log.logAlert("TotallerManager stopped " + new Date());
                } finally {
                    // Always cleared, even if the manager throws, so a pending stop or exit is
                    // released on that path too.
                    setRunning(false);
                    Debug.resourceReport();
                }
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            log.logAlert("SEVERE ERROR (exiting)", e);
            return;
        } finally {
            try {
                totallerManager.close();
            } catch (SQLException e) {
                log.logWarn("Error closing down TotallerManager", e);
            } catch (InterruptedException e) {
                log.logWarn("Error closing down TotallerManager", e);
            }
            if (log.isLogInfoEnabled()) log.logInfo("TotallerManager exited");
        }
    }

    /**
     * Acts only when rmiexport is set to something other than "false". With forcebind, any
     * existing binding is replaced; otherwise bind throws AlreadyBoundException if the name is
     * taken.
     */
    private static void bindRmi(TotallerController tc)
            throws java.rmi.RemoteException, MalformedURLException, AlreadyBoundException {
        if (useRmi()) {
            String rmiName = getRmiName();
            if (ConfigManager.getBoolean(
                    "uk.co.calvanex.beanstore.totaller.controller." +
                            "forcebind")) Naming.rebind(rmiName, tc);
            else {
                Naming.bind(rmiName, tc);
            }
        }
    }

    private static void unbindRmi(TotallerController tc)
            throws java.rmi.RemoteException, NotBoundException, MalformedURLException {

        if (useRmi()) {

            Naming.unbind(getRmiName());
            UnicastRemoteObject.unexportObject(tc, false);
        }
    }

    /**
     * For example, rmiregistry "reghost:1099" gives "//reghost:1099/TotallerController"; unset,
     * the bare name resolves against the local registry.
     */
    private static String getRmiName() {
        String registryPrefix = ConfigManager.getString(
                "uk.co.calvanex.beanstore.totaller.controller." +
                        "rmiregistry");
        String name;
        if (registryPrefix != null) name = "//" + registryPrefix +
                "/" + "TotallerController";
        else name = "TotallerController";
        return name;
    }

    private static boolean useRmi() {
        String use = ConfigManager.getString(
                "uk.co.calvanex.beanstore.totaller.controller." +
                        "rmiexport");
        if (use == null || use.equalsIgnoreCase("false")) return false;
        return true;
    }

    /**
     * The main thread becomes the manager thread that stop and exit interrupt. run returns only
     * after exit or an error; the name is then unbound and the process exits.
     */
    public static void main(String[] args) throws Exception {
        TotallerController tc = new TotallerController();
        synchronized (tc) {
            tc.managerThread = Thread.currentThread();
        }
        bindRmi(tc);
        try {
            tc.run();
        } finally {
            unbindRmi(tc);
        }
        Debug.resourceReport();
        System.exit(0);
    }

    /**
     * Command-line client: "exit", "stop" or "unbind" as the first argument; anything else, or no
     * argument, calls start. It needs the same rmiregistry setting as the server to find it.
     */
    public static class Client {
        public static void main(String[] args) throws Exception {
            ITotallerController tc = (ITotallerController)
                    Naming.lookup(TotallerController.getRmiName());
            if (args.length > 0 && args[0].equals("exit")) {
                tc.exit();
                System.out.print("TotallerController exited");
            } else if (args.length > 0 && args[0].equals("stop")) {
                tc.stop();
                System.out.print("TotallerController stopped");
            } else if (args.length > 0 && args[0].equals("unbind")) {
                // Removes the registry name without calling the controller.
                Naming.unbind(TotallerController.getRmiName());
                System.out.print("TotallerController unbound");
            } else {
                tc.start();
                System.out.print("TotallerController started");
            }
        }
    }

    private class ShutdownThread implements Runnable {
        public void run() {
            TotallerController.log.logAlert("TotallerController shutting down");
            Debug.resourceReport();
        }
    }
}
