/*
 * Gives every till step the same setup and checks: initialize stores the engine and app data in
 * static fields, so all steps share the last engine given, and fetches the other supports per
 * instance. allowInteraction runs the function access check, then the checkTransaction hook, and
 * only after both may it open a sale. doInteraction and computeValue are defaults a subclass
 * replaces, and the protected helpers are for use from a subclass's doInteraction.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IPrimaryPosInteraction;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;

/**
 * The base of the till's steps (PPIs). The engine builds a step from the configuration,
 * sets its properties, calls {@link #initialize(IPosEngine)} once, and then for each input
 * {@link #allowInteraction} and {@link #doInteraction}, following the branch code returned.
 */
public class PosPPI extends BasicSupport implements IInitialize, IPrimaryPosInteraction, IStateDataComputation
{
    /** The engine (one per till). */
    protected static IPosEngine posEngine;
    /** The application data of the engine. */
    protected static IPosAppData appData;

    protected IMessageBox messageBox;
    protected IPostFactory postFactory;
    protected IFunctionAccess funcAccess;
    protected IDataLookupSupport dataLookupSupport;
    protected IConfigInfo configInfo;
    /** The prompt shown when a supervisor must authorise this step. */
    protected String accessPrompt = "AuthorityRequired";
    /** A step that needs a transaction starts a sale when there is none, as the first item of a sale does (state file: NAME.startSale=true). */
    protected boolean startSale = false;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        // The parameter hides the static field, so the class name is needed to set it.
        PosPPI.posEngine = posEngine;
        appData = posEngine.getAppData();
        // configInfo comes from the global Configuration, not from the engine.
        configInfo = Configuration.getConfigInfo();
        messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
        postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
        funcAccess = (IFunctionAccess)posEngine.getSupportObject("FunctionAccess");
        dataLookupSupport = (IDataLookupSupport)posEngine.getSupportObject("DataLookupSupport");
    }

    /** Checks the operator's access to this step, then the transaction; starts a sale first if the step says so (startSale). */
    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
    {
        ITransactionBase trans = transaction instanceof ITransactionBase ? (ITransactionBase)transaction : null;
        // The access check runs first, so a step the operator may not use never reaches
        // checkTransaction and never starts a sale; a transaction that is not an ITransactionBase
        // goes to the access check as null.
        if (!funcAccess.checkAccess(getName(), accessPrompt, trans, null, null) || !checkTransaction(transaction))
            return false;
        // Only a missing transaction starts a sale; an existing one, posted or not, is left as it
        // is.
        if (startSale && transaction == null)
            posEngine.addTransaction(postFactory.newTransactionSale());
        return true;
    }

    /** Further checks of the transaction by a step; true by default. */
    protected boolean checkTransaction(ITransaction trans) throws PosException
    {
        return true;
    }

    /** The state data this step computes: 10 (enabled) by default. */
    public int computeValue(String name, int prevValue, ITransaction transaction) throws PosException
    {
        // The same value is returned whatever name, previous value or transaction is given.
        return 10;
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // Branch 0 unless a subclass overrides this.
        return 0;
    }

    /** True if there is no transaction, it has no lines yet or it is already posted. */
    protected boolean checkEmptyTransaction(ITransaction transaction)
    {
        return checkEmptyTransaction(transaction, false);
    }

    /** As above; with <code>warn</code> the operator is told that a transaction is open. */
    protected boolean checkEmptyTransaction(ITransaction transaction, boolean warn)
    {
        // Traced: no transaction or a posted one counts as empty; a base transaction whose item
        // line list exists and is empty counts as empty, unless it is a sale with tender lines; a
        // null item line list or any other transaction type counts as open.
        if (transaction == null || transaction.isPosted())
            return true;
        if (transaction instanceof ITransactionBase && ((ITransactionBase)transaction).getItemLines(false) != null
            && ((ITransactionBase)transaction).getItemLines(false).isEmpty()
            && (!(transaction instanceof ITransactionSale) || ((ITransactionSale)transaction).getTenderLines(false).isEmpty()))
            return true;
        // The message needs messageBox, which is null until initialize has run.
        if (warn && messageBox != null)
            messageBox.showMessage("TransactionInProgress", "ErrorTitle", IMessageBox.OK);
        return false;
    }

    public void setStartSale(boolean startSale)
    {
        this.startSale = startSale;
    }

    /** Clears the single line EJ (the echo of the keyed item). */
    protected void resetSlej()
    {
        // Prints the ClearSLEJ format, with no data, to the SLEJ device only.
        posEngine.printSelectedDevices("ClearSLEJ", null, false, "SLEJ");
    }

    public long getRevision()
    {
        return determineRevision("$Revision: 1$");
    }

    /** Reads the number of a "$Revision: n$" string. */
    protected long determineRevision(String revision)
    {
        // Every digit is kept and everything else dropped, so "$Revision: 1$" gives 1 and
        // "$Revision: 1.12$" gives 112. A string with no digits gives 0, and more digits than a
        // long holds makes parseLong throw NumberFormatException.
        String digits = revision.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }

    protected void debug(int level, String message)
    {
        // The step name prefixes the message and the concrete class name is the source, so output
        // from different subclasses can be told apart.
        IDebug.debug.debug(level, getClass().getName(), getName() + ": " + message);
    }
}
