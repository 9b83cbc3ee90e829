/*
 * The central contract of the till engine. Through it, steps reach support objects, printing, the
 * current transaction and its lines, input and path-based values, currency factories and state
 * listeners. A transaction is added, filled with lines and then ended, and the input and state
 * calls work on the state being run.
 */
package uk.co.calvanex.system.iface;

import java.applet.AppletContext;

import uk.co.calvanex.beanstore.posbase.IPosAppData;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The till's engine: runs the states and their steps, holds the current transaction,
 * the application and system data, and hands out support objects by name.
 */
public interface IPosEngine
{
    /** Returns the support object (lookup, service or bean) of that name. */
    public ISupport getSupportObject(String name) throws PosException;

    /** Returns the support object of that name as seen from the beans of <code>context</code>. */
    public Object getSupport(String name, AppletContext context) throws PosException;

    /** Prints <code>format</code> with <code>data</code> on each of the comma separated devices. */
    public void printSelectedDevices(String format, IData data, boolean refund, String devices);

    /** Prints a format file (a report) with <code>data</code> on the devices the file names. */
    public void printData(String format, IData data, boolean refund);

    /** Prints the named form with the current transaction. */
    public void printForm(String name);

    /** Flushes or marks the print buffer (101 start of total, 102 zero change). */
    public void printBuffer(int code);

    /** Clears the look-ahead output of the named devices (e.g. the EJ). */
    public void clearAhead(String devices);

    /**
     * One of two getters of the current transaction; the other also takes a create flag.
     */
    public ITransaction getTransaction();

    /** Returns the current transaction (null if none; <code>create</code> is not used to create one). */
    public ITransaction currentTransaction(boolean create);

    /**
     * Adding and destroying a transaction both report failure as PosException.
     */
    public void addTransaction(ITransaction transaction) throws PosException;

    public void destroyTransaction() throws PosException;

    /** Adds a line: the modifiers are told (their failure is thrown) and the line is printed. */
    public void addTransLine(ITransLine line) throws PosException;

    public void endOfTransLine();

    /** Ends the current transaction: prints, posts it to the central server and clears it. */
    public void endOfTransaction() throws PosException;

    /** Returns the application data (operator, store, till, ...). */
    public IPosAppData getAppData();

    public ISystemData getSystemData();

    /**
     * The state whose steps are running; its prompt and help reference come from IState.
     */
    public IState getCurrentState();

    public IData getStateData();

    /** Waits for input from <code>device</code> while <code>prompt</code> is shown. */
    public IInput getInput(String prompt, String device, String mask, boolean secret, Object defaultValue);

    /** Returns the text the cashier has keyed so far. */
    public String getInputValue();

    /** Returns a value by dotted path ("appData.store.storeCode", "transaction.x"). */
    public Object getValue(String path);

    /**
     * There are two currency factories: one by currency name with a double, one by currency info
     * with a ScaledNumber. getCurrencyInfo turns a name into that info.
     */
    public ICurrency newCurrency(String currency, double value);

    public ICurrency newCurrencyByType(ICurrencyInfo info, ScaledNumber value);

    public ICurrencyInfo getCurrencyInfo(String currency);

    /**
     * Listeners added here receive the state-started, step-called and access-check events of
     * IStateListener.
     */
    public void addStateListener(IStateListener listener);
}
