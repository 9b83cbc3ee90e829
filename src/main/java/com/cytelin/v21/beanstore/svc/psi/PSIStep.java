/*
 * PSIStep runs one adapter request through the till's own steps as if keys were pressed. It
 * snapshots the item and tender lines, opens a sale if asked, and feeds each configured step an
 * Enter input built from the request's data. After that it can wait for a device's input and run
 * the state's step for it. While the steps run it listens for prompts through the state manager,
 * answering the first one from the request and cancelling the rest. At the end it copies values
 * into the app data on success and writes the code, routing, message and new lines back onto the
 * request.
 */
package com.cytelin.v21.beanstore.svc.psi;

import java.lang.reflect.Method;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.State;
import uk.co.calvanex.system.engine.StateManager;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IInputListener;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPlugAndPlayInteraction;
import uk.co.calvanex.system.iface.IPrimaryPosInteraction;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The step that a PSI request (BasicService.Request) runs in the lane's state file. Properties:
 * "steps" the till's own steps it runs in turn ("Step:property", the property of the request's
 * data keyed into the step; a step whose property is null is left out, one refused ends the
 * run), "answer" the property that answers the first prompt of those steps (any other prompt is
 * cancelled), "values" properties copied into the app data when the steps succeed, "newSale"
 * starts a sale when there is none, "line" (item or tender) the kind of line the request
 * returns, "result" a device whose answer ends the request. Its code is that of the last step (1 with no steps); the request records it, whether
 * the state routes it, the till's message and the lines added.
 */
public class PSIStep extends PosPPI implements IInputListener
{
    /**
     * Holds comma-separated "Step" or "Step:property" entries; for example, "A:itemCode, B" runs A
     * with the value of getItemCode() and then B with an empty value.
     */
    private String steps = "";
    private String answer;
    private String values = "";
    private boolean newSale;
    private String line;
    private String result;
    /**
     * The answer still owed to a prompt; set for each request and cleared by the first prompt, so
     * any later prompt is cancelled.
     */
    private Object pendingAnswer;

    public void setSteps(String steps)
    {
        this.steps = steps;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setValues(String values)
    {
        this.values = values;
    }

    public void setNewSale(boolean newSale)
    {
        this.newSale = newSale;
    }

    public void setLine(String line)
    {
        this.line = line;
    }

    /** The device whose answer ends the request (a card terminal's): its input runs the state's step for it. */
    public void setResult(String result)
    {
        this.result = result;
    }

    /** The till's own steps check their access. */
    public boolean allowInteraction(IInput data, ITransaction transaction)
    {
        return true;
    }

    /**
     * The input must be a BasicService.Request, because its fields receive the results.
     */
    public int doInteraction(IInput data, ITransaction transaction)
    {
        BasicService.Request r = (BasicService.Request)data;
        StateManager manager = ((PosEngine)posEngine).getStateManager();
        State state = manager.getCurrentState();
        // Cleared first so the message reported is one raised during this request.
        if (messageBox instanceof PSIMessageBox)
            ((PSIMessageBox)messageBox).clear();
        // Snapshots are taken before any step runs; added() compares against them to find the
        // lines this request created.
        Vector items = lines(false);
        Vector tenders = lines(true);
        // Stays 1 when no step runs, so an empty steps list counts as success.
        int code = 1;
        pendingAnswer = answer == null ? null : property(r, answer);
        // Registered before the steps so their prompts reach inputEvent; the finally block removes
        // it whatever happens.
        manager.addInputListener(this);
        try
        {
            // A sale is opened only when newSale is set and none is current, so an open sale is
            // reused.
            if (newSale && posEngine.currentTransaction(false) == null)
                posEngine.addTransaction(postFactory.newTransactionSale());
            String[] list = split(steps);
            // The loop stops at the first step that returns zero or less.
            for (int i = 0; i < list.length && code > 0; i++)
            {
                int colon = list[i].indexOf(':');
                // An entry without a colon gets an empty value; an entry with a colon gets the
                // property, which may be null.
                Object value = colon < 0 ? "" : property(r, list[i].substring(colon + 1));
                // A null property leaves that step out without changing the code; for example, a
                // null quantity skips the step keyed to quantity.
                if (value != null)
                    code = run(colon < 0 ? list[i] : list[i].substring(0, colon), new Input("Keyboard.Enter", value.toString(), true, true));
            }
            if (code > 0 && result != null)
            {
                // Removed before waiting on the device, so the device's prompt is neither answered
                // nor cancelled by inputEvent.
                manager.removeInputListener(this);
                // Waits for input from the result device under the current prompt; the current
                // state's step for that input's source then sets the code.
                IInput in = posEngine.getInput(state.getPrompt(), result, null, false, null);
                String step = manager.getCurrentState().getStep(in.sourceName());
                // When the current state has no step for that source, the request ends with -1.
                code = step == null ? -1 : run(step, in);
            }
            // Values are copied only after success; for example, values "attendantCode" sets the
            // app data value attendantCode to getAttendantCode().
            String[] names = code > 0 ? split(values) : new String[0];
            for (int i = 0; i < names.length; i++)
                appData.setValue(names[i], property(r, names[i]));
        }
        catch (PosException e)
        {
            // A PosException from opening the sale or from waiting on the device is shown like a
            // step's error and fails the request.
            messageBox.showMessage(e.getMessage(), "ErrorTitle", IMessageBox.OK);
            code = -1;
        }
        finally
        {
            manager.removeInputListener(this);
        }
        r.code = code;
        // True when the state has a transition for this step's name and code.
        r.routed = state.getTransition(getName(), code) != null;
        r.message = messageBox instanceof PSIMessageBox ? ((PSIMessageBox)messageBox).getLastMessage() : null;
        // Every new line goes into r.added; the first new line becomes r.line only when "line"
        // names that kind.
        added(items, lines(false), r, "item".equals(line));
        added(tenders, lines(true), r, "tender".equals(line));
        r.ran = true;
        return code;
    }

    /** Runs a step of the till with the input (-1: not allowed or failed). */
    private int run(String name, IInput in)
    {
        ITransaction transaction = posEngine.currentTransaction(false);
        try
        {
            IPlugAndPlayInteraction step = (IPlugAndPlayInteraction)((PosEngine)posEngine).getStep(name);
            if (step instanceof IPrimaryPosInteraction && !((IPrimaryPosInteraction)step).allowInteraction(in, transaction))
                return -1;
            return step.doInteraction(in, transaction);
        }
        catch (PosException e)
        {
            messageBox.showMessage(e.getMessage(), "ErrorTitle", IMessageBox.OK);
            return -1;
        }
        catch (RuntimeException e)
        {
            // An unexpected error is logged with the step's name and shown with the message key
            // StepFailed.
            log.logError("step " + name, e);
            messageBox.showMessage("StepFailed", "ErrorTitle", IMessageBox.OK);
            return -1;
        }
    }

    /** A prompt of a step: answered from the request once, else cancelled. */
    public void inputEvent(Vector deviceNames)
    {
        String device = (String)deviceNames.elementAt(0);
        Object value = pendingAnswer;
        pendingAnswer = null;
        InputQueue.queueInput(value == null ? new Input(device + ".Esc", "", true, false)
            : new Input(device + ".Enter", value.toString(), true, false));
    }

    /** The item lines (or the tender lines) of the current transaction. */
    private Vector lines(boolean tender)
    {
        // Returns an empty Vector when no transaction is open or it lacks that kind of line; the
        // copy is not affected when the transaction's lines change afterwards.
        ITransaction t = posEngine.currentTransaction(false);
        if (tender)
            return t instanceof ITransactionSaleCommon ? new Vector(((ITransactionSaleCommon)t).getTenderLines()) : new Vector();
        return t instanceof ITransactionCommon ? new Vector(((ITransactionCommon)t).getItemLines()) : new Vector();
    }

    /**
     * Walks the lines present after the request, in order, and keeps those not present before,
     * matched with equals through contains.
     */
    private static void added(Vector before, Vector after, BasicService.Request r, boolean answer)
    {
        for (int i = 0; i < after.size(); i++)
        {
            if (before.contains(after.elementAt(i)))
                continue;
            r.added.addElement(after.elementAt(i));
            if (answer && r.line == null)
                r.line = (ITransLine)after.elementAt(i);
        }
    }

    /** A property of the request's data, read through its getter. */
    private static Object property(BasicService.Request r, String name)
    {
        String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Class c = r.data == null ? null : r.data.getClass(); c != null; c = c.getSuperclass())
        {
            Class[] interfaces = c.getInterfaces();
            for (int i = 0; i < interfaces.length; i++)
            {
                try
                {
                    Method m = interfaces[i].getMethod(getter, new Class[0]);
                    return m.invoke(r.data, new Object[0]);
                }
                catch (NoSuchMethodException e)
                {
                    // not this interface
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(getter + ": " + e);
                }
            }
        }
        return null;
    }

    /**
     * Splits on commas and drops the spaces around them; null or blank gives an empty array, and "
     * a , b " gives a and b.
     */
    private static String[] split(String list)
    {
        return list == null || list.trim().length() == 0 ? new String[0] : list.trim().split("\\s*,\\s*");
    }
}
