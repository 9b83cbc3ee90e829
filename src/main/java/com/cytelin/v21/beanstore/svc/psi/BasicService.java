/*
 * Base of the PSI services, which passes each request to the till as queued input and turns the
 * till's result into a response. doRequestImpl refuses a request the current state has no step
 * for, queues a Request, and blocks on it until stateInputRequired marks it done or TIMEOUT
 * passes. The PSIStep that runs the request fills ran, routed, code, message, line and added.
 * Afterwards responseException holds a failure built by exception(), or responseObject holds the
 * added line, and any other added lines go out as RTS events. Callers call resetResponse before a
 * request, because doRequestImpl never clears the field it does not set.
 */
package com.cytelin.v21.beanstore.svc.psi;

import java.util.Hashtable;
import java.util.Vector;

import com.cytelin.v21.beanstore.svc.psi.event.RTSEvent;
import com.cytelin.v21.beanstore.svc.psi.exception.AddItemException;
import com.cytelin.v21.beanstore.svc.psi.exception.AddTenderException;
import com.cytelin.v21.beanstore.svc.psi.exception.EndTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.EnterTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.ExitTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.PCSException;
import com.cytelin.v21.beanstore.svc.psi.exception.PriceChangeException;
import com.cytelin.v21.beanstore.svc.psi.exception.RTSException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOffException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOnException;
import com.cytelin.v21.beanstore.svc.psi.exception.StartTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.SuspendTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidLineException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidTransactionException;
import com.cytelin.v21.beanstore.svc.psi.input.IPSIInput;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.engine.State;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.event.StateInputRequiredEvent;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IStateInputRequiredListener;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The base of the PSI services (PCS, RTS): beans of the self-checkout lane, which its adapter
 * calls. A request goes to the till as the till's own input does: doRequestImpl queues the input
 * "PSI.request" (its value the request's data) and waits until the state engine has run the step
 * that the current state gives it (a PSIStep) and waits for input again. A request that the
 * state does not route comes back as the response exception (the request's own exception class,
 * code 1, the till's message), the line it added as the response object, and the other lines the
 * till added as RTS events.
 */
public class BasicService extends BeansApplet implements IStateInputRequiredListener
{
    /**
     * The wait per request in milliseconds (30 s); when it passes, the request fails with "No
     * answer from the till".
     */
    private static final long TIMEOUT = 30000;
    /**
     * Maps a request name to its exception class, which exception() builds by reflection, so every
     * class here needs an (int, String) constructor.
     */
    private static Hashtable exceptions = new Hashtable();

    static
    {
        exceptions.put("signOn", SignOnException.class);
        exceptions.put("signOff", SignOffException.class);
        exceptions.put("startTransaction", StartTransactionException.class);
        exceptions.put("endTransaction", EndTransactionException.class);
        exceptions.put("enterTenderMode", EnterTenderModeException.class);
        exceptions.put("exitTenderMode", ExitTenderModeException.class);
        exceptions.put("addItem", AddItemException.class);
        // Two request names share one class; an unlisted name falls back to RTSException or
        // PCSException in exception().
        exceptions.put("addItemByDepartment", AddItemException.class);
        exceptions.put("addTenderCash", AddTenderException.class);
        exceptions.put("addTenderCard", AddTenderException.class);
        exceptions.put("suspendTransaction", SuspendTransactionException.class);
        exceptions.put("voidTransaction", VoidTransactionException.class);
        exceptions.put("priceChange", PriceChangeException.class);
        exceptions.put("voidLine", VoidLineException.class);
        exceptions.put("voidStaffDiscount", VoidLineException.class);
    }

    protected IPosAppData appData;
    /** The failure of the last request (a PCSException or an RTSException), else null. */
    protected Exception responseException;
    private Object responseObject;
    private PosEngine engine;
    private IPOSControlServicePI pcs;
    private Request pending;

    /**
     * Takes the engine of the till. A service that cannot start records it as the till's
     * startup error ("initializationError", "errorDescription" of the app data).
     */
    public void init()
    {
        // The engine is looked up by the current instance thread, so init must run on that
        // instance's thread.
        IPosEngine posEngine = PosEngineFactory.findPosEngine(InstanceThread.currentInstance());
        try
        {
            initialize(posEngine);
        }
        catch (Exception e)
        {
            // The failure is not rethrown: the service stays loaded and the error is recorded in
            // app data, where the till can read it.
            log.logError(getName() + " not initialized", e);
            appData = posEngine.getAppData();
            appData.setBooleanValue("initializationError", true);
            appData.setValue("errorDescription", getName() + ": " + e.getMessage());
        }
    }

    public void initialize(IPosEngine posEngine) throws Exception
    {
        engine = (PosEngine)posEngine;
        appData = posEngine.getAppData();
        // This registration is what makes stateInputRequired fire and complete pending requests;
        // without it every request would time out.
        engine.getStateManager().addStateInputRequiredListener(this);
    }

    /** The POS control service of the lane (the bean "PCS"). */
    protected IPOSControlServicePI getPCS()
    {
        // The bean is looked up once and cached; a failed lookup is not cached, so each later call
        // tries again and throws IllegalStateException until one succeeds.
        if (pcs == null)
        {
            try
            {
                pcs = (IPOSControlServicePI)engine.getSupportObject("PCS");
            }
            catch (PosException e)
            {
                throw new IllegalStateException("No PCS: " + e.getMessage());
            }
        }
        return pcs;
    }

    protected boolean checkAttendantStation()
    {
        return getPCS().getStateImpl() == 207;
    }

    /** Logs a call (its data at trace level); returns its start time for logEnd. */
    protected long logStart(String name, Object data)
    {
        if (log.isLogTraceEnabled())
            log.logTrace(name + " " + data);
        return System.currentTimeMillis();
    }

    /** Logs the end of a call: the failure, else the result at trace level. */
    protected void logEnd(String name, Object result, long start)
    {
        long ms = System.currentTimeMillis() - start;
        // A failure is logged at info with its text, while a result is logged only when trace is
        // enabled; the duration is logged either way.
        if (result instanceof Exception)
            log.logInfo(name + " " + ms + " ms: " + result);
        else
        {
            log.logInfo(name + " " + ms + " ms");
            if (log.isLogTraceEnabled())
                log.logTrace(name + " = " + result);
        }
    }

    protected void assertTrue(boolean condition)
    {
        assertTrue(condition, "Assertion failed");
    }

    protected void assertTrue(boolean condition, String message)
    {
        if (!condition)
            throw new IllegalStateException(message);
    }

    protected void resetResponse()
    {
        // Both fields are cleared because doRequestImpl sets only one of them, and the other would
        // otherwise keep the previous request's value.
        responseException = null;
        responseObject = null;
    }

    public Object getResponseObject()
    {
        return responseObject;
    }

    protected void doRequestImpl(String request)
    {
        doRequestImpl(request, null);
    }

    /** Hands the request to the till and waits for its result (see the class comment). */
    protected void doRequestImpl(String request, IPSIInput data)
    {
        Request r = new Request(request, data);
        // The lock is on the class, so at most one request from any BasicService instance, PCS or
        // RTS, is in the till at a time.
        synchronized (BasicService.class)
        {
            State state = engine.getStateManager().getCurrentState();
            // The check runs before queuing, so a request the current state has no step for fails
            // at once with "Not taken in state ..." and the till never sees it.
            if (state.getStep(r.sourceName()) == null)
            {
                responseException = exception(request, "Not taken in state " + state);
                return;
            }
            try
            {
                // r's lock is held from before queueInput until wait, so stateInputRequired cannot
                // set done and notify in the gap and have the wake-up lost.
                synchronized (r)
                {
                    pending = r;
                    InputQueue.queueInput(r);
                    long end = System.currentTimeMillis() + TIMEOUT;
                    // The loop covers early wake-ups and waits only for the time left: a wake-up
                    // at 12 s without done waits 18 s more.
                    while (!r.done && System.currentTimeMillis() < end)
                        r.wait(end - System.currentTimeMillis());
                }
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored; done stays false unless already set, so the
                // request then fails as unanswered.
                Thread.currentThread().interrupt();
            }
            finally
            {
                // Cleared so that later input-required events no longer touch this request.
                pending = null;
            }
        }
        if (!r.done)
            responseException = exception(request, "No answer from the till");
        else if (!r.routed)
            responseException = exception(request, r.message == null ? "Refused (" + r.code + ")" : r.message);
        else
        {
            responseObject = r.line;
            for (int i = 0; i < r.added.size(); i++)
            {
                // Every added line except the returned one is sent as RTS event 1, but only by a
                // service that is an IRetailTransactionServicePI; a PCS request drops them.
                if (r.added.elementAt(i) != r.line && this instanceof IRetailTransactionServicePI)
                    ((IRetailTransactionServicePI)this).sendRTSEvent(new RTSEvent(1, (ITransLine)r.added.elementAt(i)));
            }
        }
    }

    /** The request's own exception (code 1): a PCSException or an RTSException. */
    private Exception exception(String request, String message)
    {
        Class c = (Class)exceptions.get(request);
        if (c == null)
            c = this instanceof IRetailTransactionServicePI ? RTSException.class : PCSException.class;
        try
        {
            return (Exception)c.getConstructor(new Class[] {int.class, String.class})
                .newInstance(new Object[] {Integer.valueOf(1), message});
        }
        catch (Exception e)
        {
            // A class without the (int, String) constructor ends here as an IllegalStateException
            // rather than a response.
            throw new IllegalStateException(e.toString());
        }
    }

    /** The engine waits for input again: the request it ran is done. */
    public void stateInputRequired(StateInputRequiredEvent e)
    {
        // pending is copied once because the requesting thread can set it to null at any time.
        Request r = pending;
        // ran must be set, by the step that runs the request, so that an input-required event from
        // before the step ran does not end the request early.
        if (r != null && r.ran)
        {
            synchronized (r)
            {
                r.done = true;
                r.notifyAll();
            }
        }
    }

    /**
     * The input of a request: the PSIStep that runs it records its result here (the code of the
     * till's step and whether the state routes it, the till's message, the lines it added).
     */
    public static class Request extends Input
    {
        IPSIInput data;
        /**
         * volatile because these flags are written on the engine's thread and read on the
         * listener's and the requester's threads.
         */
        volatile boolean ran;
        volatile boolean done;
        int code;
        boolean routed;
        String message;
        ITransLine line;
        /**
         * Every line the step added, including the one that becomes the response.
         */
        Vector added = new Vector();

        Request(String request, IPSIInput data)
        {
            // The input's name is "PSI." plus the request name, the name a state's step must have
            // for the request to be taken.
            super("PSI." + request, data, true, false);
            this.data = data;
        }
    }
}
