/*
 * Drives the till. configure loads the state file, copies the framework settings into system
 * properties, and builds the format printer, the transaction poster and the state manager. start
 * then builds the modifiers and steps and enters the start state. Steps and support objects are
 * built by class name on first use, then named, given their bean properties, initialized and
 * cached. Each line goes through the modifiers and is printed to the line devices while its
 * receipt text is collected. endOfTransaction posts the flattened rows, keeps them locally,
 * updates the till status and prints the receipt.
 */
package uk.co.calvanex.system.engine;

import java.applet.Applet;
import java.applet.AppletContext;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.beanstore.posbase.IStoreLookup;
import uk.co.calvanex.beanstore.posbase.IStoreParams;
import uk.co.calvanex.beanstore.posbase.ISystemSupport;
import uk.co.calvanex.beanstore.cache.ITillStatusInfo;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITillStatusInfoLookup;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.StartData;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.device.BasicPseudoDevice;
import uk.co.calvanex.system.common.ClientHTTPServer;
import uk.co.calvanex.system.data.DataServer;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.data.RecordType;
import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.ConfigFileManagerFactory;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.StateManagerFactory;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IFormatName;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IInitializeEx;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.ILangInfoListener;
import uk.co.calvanex.system.iface.IModifier;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IState;
import uk.co.calvanex.system.iface.IStateListener;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ISystemData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransLineSale;
import uk.co.calvanex.system.iface.ITransLineTender;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.system.iface2.ILanguageManager;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IPrintingManager;
import uk.co.calvanex.system.util.InputQueue;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The till's engine. It reads the state file (properties: "support.NAME=class" support
 * objects, "ppi.NAME=class" steps, "NAME.property=value" their properties, "modifiers",
 * "lines.devices" and the states, see {@link State}), builds the objects by name, holds
 * the current transaction and the app data, prints through the format files to the output
 * devices and posts each ended transaction to the central server.
 * It is also the instance's face to the steps: its components are the instance's.
 */
public class PosEngine extends Instance implements IPosEngine, IConfigInfo, IPrintingManager, ILanguageManager
{
    private static ILogHandler log = IDebug.debug.getLogHandler(PosEngine.class.getName());

    /**
     * The wrapped instance. Components, the config file manager, the currency manager and the
     * state manager are all found through it.
     */
    private Instance instance;
    private Properties config = new Properties();
    private AppData appData = new AppData();
    private SystemData systemData = new SystemData();
    /**
     * Support objects by name, filled by build, getSupportObject and addSupportObject. An entry is
     * checked to be an ISupport only when getSupportObject reads it.
     */
    private Hashtable supports = new Hashtable();
    /**
     * Built steps by name, so each step is built and initialized only once.
     */
    private Hashtable steps = new Hashtable();
    /**
     * Modifiers in the order of the "modifiers" setting. Every line and every transaction end is
     * reported to them in that order.
     */
    private Vector modifiers = new Vector();
    private Vector langListeners = new Vector();
    private ITransaction transaction;
    /**
     * Receipt texts of the current transaction. It is kept index-aligned with receiptLines, so a
     * line's text can be removed with it.
     */
    private Vector receipt = new Vector();
    /** the line each text of the receipt was printed from */
    private Vector receiptLines = new Vector();
    /**
     * True until the first sale line of the current transaction has been reported to the
     * modifiers; addTransaction sets it back to true.
     */
    private boolean firstSale;
    private boolean firstTender;
    private AppletContext context;
    /**
     * Set by configure. It is null before configure runs, so lines cannot be formatted or printed
     * until then.
     */
    private FormatPrinter formats;
    private TransactionPoster poster;
    private StateManager stateManager;

    public PosEngine(Instance instance)
    {
        this.instance = instance;
    }

    public Object getComponent(String name)
    {
        return instance.getComponent(name);
    }

    public void setComponent(String name, Object component)
    {
        instance.setComponent(name, component);
    }

    /** Reads the state file <code>file</code> and the till settings; builds the poster. */
    public void configure(String file) throws Exception
    {
        // The whole state file is loaded before anything is built, so later steps can read any
        // key.
        InputStream in = ConfigFileManagerFactory.findConfigFileManager(instance).getBufferedInputStream(file);
        config.load(in);
        in.close();
        // the framework settings ("beanstore.*") of the state file, unless given with -D
        for (Enumeration e = config.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            // A value given on the command line wins, because only keys that are not yet set are
            // copied.
            if (key.startsWith("beanstore.") && System.getProperty(key) == null)
                System.setProperty(key, config.getProperty(key).trim());
        }
        formats = new FormatPrinter(ConfigFileManagerFactory.findConfigFileManager(instance), this);
        // With no till.offline.dir, the queue is "till-offline" under the temp dir. The
        // transaction log then defaults to till.tlog in the queue's parent, which is the temp dir
        // itself.
        File queue = new File(setting("till.offline.dir", System.getProperty("java.io.tmpdir") + "/till-offline"));
        poster = new TransactionPoster(new ClientHTTPServer(), queue, systemData);
        poster.setTransactionLog(new File(setting("till.transaction.log", new File(queue.getAbsoluteFile().getParentFile(), "till.tlog").getPath())));
        // The cast needs the factory's manager to be this package's StateManager.
        stateManager = (StateManager)StateManagerFactory.findStateManager(instance);
        stateManager.setConfiguration(this, file, config);
    }

    public Properties getConfig()
    {
        return config;
    }

    /** A till setting: system property, else the state file, else <code>def</code>. */
    public String setting(String key, String def)
    {
        // The state file value is the fallback for the system property. For example,
        // -Dtill.offline.retry=30 beats a state file value of 10, which beats the default.
        return System.getProperty(key, config.getProperty(key, def));
    }

    /** The display's applet context: beans are support objects too. */
    public void setAppletContext(AppletContext context)
    {
        this.context = context;
    }

    /** Builds the modifiers and the steps, then enters the start state. */
    public void start() throws PosException
    {
        String list = config.getProperty("modifiers", "");
        // Split on commas with the white space around them. An empty or blank list gives no
        // modifiers.
        String[] names = list.trim().length() == 0 ? new String[0] : list.trim().split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++)
        {
            // A name that is a built step or has a ppi.NAME key is used as a step. Otherwise it
            // must be a support object, and a failure there ends start with the exception.
            Object m = steps.containsKey(names[i]) || config.getProperty("ppi." + names[i]) != null
                ? getStep(names[i]) : getSupportObject(names[i]);
            modifiers.addElement(m);
        }
        for (Enumeration e = config.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            // Only keys "ppi.NAME" with no further dot define steps. A step that fails is logged
            // and skipped, so the remaining steps are still built.
            if (key.startsWith("ppi.") && key.indexOf('.', 4) < 0)
            {
                try
                {
                    getStep(key.substring(4));
                }
                catch (PosException pe)
                {
                    log.logError("step " + key.substring(4) + " not built: " + pe.getMessage());
                }
            }
        }
        // A trading date set earlier, for example by loadTill, is kept. Otherwise the system
        // data's current date is used.
        if (appData.getValue("currTradingDate") == null)
            appData.setValue("currTradingDate", systemData.getLocalDate());
        // Retry period of the offline queue, from till.offline.retry with a default of 10. A value
        // that is not a number throws NumberFormatException.
        poster.startRetry(Integer.parseInt(setting("till.offline.retry", "10")));
        // The state manager starts last, after every step and modifier exists.
        stateManager.start();
    }

    /** Puts the till of the system support, its store and the trading date into the app data. */
    public void loadTill(ISystemSupport systemSupport)
    {
        try
        {
            ITill till = systemSupport.getTill();
            if (till != null)
            {
                appData.setValue("till", till);
                // the numbering goes on from the till's last transaction
                ITillStatusInfo status = ((ITillStatusInfoLookup)getSupportObject("TillStatusInfoLookup")).fetchEqual(till.getTillNumber());
                if (status != null && status.getLastTransaction() != null)
                {
                    try
                    {
                        // Trimmed and parsed so that addTransaction continues from this number. A
                        // value that is not a number is only logged, and the numbering stays as it
                        // was.
                        appData.setValue("transactionNumber", Integer.valueOf(status.getLastTransaction().trim()));
                    }
                    catch (NumberFormatException e)
                    {
                        log.logError("the till's last transaction is not a number: " + status.getLastTransaction());
                    }
                }
                IStoreParams params = till.getStoreParams();
                if (params != null)
                {
                    // The store is fetched by the store params' id. The params' trading date
                    // replaces any date set before, and start keeps it.
                    appData.setValue("store", ((IStoreLookup)getSupportObject("StoreLookup")).fetchEqual(params.getId()));
                    appData.setValue("currTradingDate", params.getTradingDate());
                }
            }
            else
                log.logError("this till is not known: no till record");
        }
        catch (PosException e)
        {
            // A lookup that cannot be found is logged, and the till goes on without these values.
            log.logError("cannot load the till: " + e.getMessage());
        }
    }

    public StateManager getStateManager()
    {
        return stateManager;
    }

    public TransactionPoster getPoster()
    {
        return poster;
    }

    // ---- objects by name

    /** Returns the step (PPI) of that name, building and initializing it on first use. */
    public synchronized Object getStep(String name) throws PosException
    {
        // Synchronized, so two threads cannot build the same step twice. Cached steps are returned
        // at once; a name with no ppi.NAME key fails with NoSuchStep.
        Object step = steps.get(name);
        if (step == null)
        {
            String cls = config.getProperty("ppi." + name);
            if (cls == null)
                throw new PosException("NoSuchStep " + name);
            step = build(name, cls.trim());
            steps.put(name, step);
        }
        return step;
    }

    public synchronized ISupport getSupportObject(String name) throws PosException
    {
        // The sources are tried in order: a cached ISupport, the configured class support.NAME, a
        // LookupFactory lookup for names ending in "Lookup", then a bean of the applet context.
        // Only an ISupport result is cached and returned; anything else gives
        // SupportObjectNotFound.
        Object support = supports.get(name);
        if (support instanceof ISupport)
            return (ISupport)support;
        String cls = config.getProperty("support." + name);
        if (cls != null)
        {
            support = build(name, cls.trim());
        }
        else if (name.endsWith("Lookup"))
        {
            support = LookupFactory.getLookup(name);
        }
        else if (context != null && context.getApplet(name) instanceof ISupport)
        {
            support = context.getApplet(name);
        }
        if (!(support instanceof ISupport))
            throw new PosException("SupportObjectNotFound " + name);
        supports.put(name, support);
        return (ISupport)support;
    }

    /** The bean of that name in <code>context</code>, else the support object. */
    public Object getSupport(String name, AppletContext context) throws PosException
    {
        // A bean of the given context wins over a support object of the same name.
        if (context != null)
        {
            Applet a = context.getApplet(name);
            if (a != null)
                return a;
        }
        return getSupportObject(name);
    }

    /** Registers an object (a bean) as a support object under its name. */
    public synchronized void addSupportObject(ISupport support)
    {
        // A later registration under the same name replaces the earlier one.
        supports.put(support.getName(), support);
    }

    private Object build(String name, String cls) throws PosException
    {
        Object o;
        try
        {
            // Needs an accessible no-argument constructor. Any failure is logged and reported as
            // CannotBuild.
            o = Class.forName(cls).getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException e)
        {
            log.logError("cannot build " + name + ": no class " + cls);
            throw new PosException("CannotBuild " + name);
        }
        catch (Exception e)
        {
            log.logError("cannot build " + name + " (" + cls + ")", e);
            throw new PosException("CannotBuild " + name);
        }
        // registered first, so that objects that ask for each other while initializing find it
        if (config.getProperty("support." + name) != null)
            supports.put(name, o);
        // The object is named before its properties are set and before it is initialized, so it
        // carries its configured name through both.
        if (o instanceof BasicSupport)
            ((BasicSupport)o).setName(name);
        if (o instanceof BasicPseudoDevice)
            ((BasicPseudoDevice)o).setName(name);
        if (o instanceof BasicSupport && context != null)
            ((BasicSupport)o).setAppletContext(context);
        // Properties are set before initialization, so the initialize calls see the configured
        // values.
        setProperties(o, name);
        try
        {
            // IInitializeEx gets the instance, IInitialize gets this engine, then
            // BasicSupport.init runs. An object that implements several gets each call in that
            // order.
            if (o instanceof IInitializeEx)
                ((IInitializeEx)o).initialize(instance);
            if (o instanceof IInitialize)
                ((IInitialize)o).initialize(this);
            if (o instanceof BasicSupport)
                ((BasicSupport)o).init();
        }
        catch (Exception e)
        {
            // A support object that failed to initialize is taken out of the table again, so a
            // later request does not find it half set up.
            supports.remove(name);
            log.logError("cannot initialize " + name, e);
            throw new PosException("CannotInitialize " + name);
        }
        return o;
    }

    /** Sets the bean properties "NAME.property=value" of the state file on <code>o</code>. */
    public void setProperties(Object o, String name)
    {
        // For name "Scanner", the key Scanner.port=COM1 sets property port to COM1. Scanner.a.b is
        // skipped because of its second dot.
        String prefix = name + ".";
        for (Enumeration e = config.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            // a value of white space alone (a key character such as "\n") is kept as it is
            if (key.startsWith(prefix) && key.indexOf('.', prefix.length()) < 0)
                setProperty(o, key.substring(prefix.length()), config.getProperty(key).trim().length() > 0
                    ? config.getProperty(key).trim() : config.getProperty(key));
        }
    }

    /** Sets one bean property from its text. */
    public static void setProperty(Object o, String property, String value)
    {
        try
        {
            // The JavaBeans write method is found by property name through Introspector; the first
            // writable descriptor with that name is used.
            PropertyDescriptor[] pds = Introspector.getBeanInfo(o.getClass()).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++)
            {
                Method set = pds[i].getWriteMethod();
                if (set == null || !pds[i].getName().equals(property))
                    continue;
                // Text is converted for int, long, short, double and boolean and their wrappers;
                // any other type receives the string as it is. Boolean.valueOf gives false for
                // anything but "true" in any case, while a number that does not parse is logged,
                // not thrown.
                Class t = set.getParameterTypes()[0];
                Object v = value;
                if (t == int.class || t == Integer.class) v = Integer.valueOf(value);
                else if (t == long.class || t == Long.class) v = Long.valueOf(value);
                else if (t == short.class || t == Short.class) v = Short.valueOf(value);
                else if (t == double.class || t == Double.class) v = Double.valueOf(value);
                else if (t == boolean.class || t == Boolean.class) v = Boolean.valueOf(value);
                set.invoke(o, new Object[] {v});
                return;
            }
            // Reached when no writable property has that name; the object is left unchanged.
            log.logWarn("no property " + property + " on " + o.getClass().getName());
        }
        catch (Exception e)
        {
            log.logError("cannot set " + property + "=" + value + " on " + o.getClass().getName(), e);
        }
    }

    // ---- transaction

    public ITransaction getTransaction()
    {
        return transaction;
    }

    public ITransaction currentTransaction(boolean create)
    {
        return transaction;
    }

    /**
     * Makes <code>transaction</code> the current one: it gets its start data, the next transaction number and
     * the till's mode ("appState" of the app data: 1 sale, 2 refund, ...; default 1).
     */
    public void addTransaction(ITransaction transaction)
    {
        // The receipt buffers and the first-line flags are reset for the new transaction.
        this.transaction = transaction;
        receipt.removeAllElements();
        receiptLines.removeAllElements();
        firstSale = true;
        firstTender = true;
        // For example, app data transactionNumber 41 gives this transaction 42. The app data
        // itself advances only in endOfTransaction. Any number the transaction had before is
        // overwritten, which is how a referenced order gets the next number.
        transaction.setValue("transactionNumber", Integer.valueOf(appData.getIntValue("transactionNumber") + 1));
        // Start data is set only when missing, so a transaction added again keeps its original
        // timestamp and trading date.
        if (transaction instanceof TransactionCommon && ((TransactionCommon)transaction).getStartData() == null)
            ((TransactionCommon)transaction).setStartData(new StartData(new LocalTimestamp(), (LocalDate)appData.getValue("currTradingDate")));
        if (transaction.getValue("appState") == null)
            transaction.setValue("appState", Integer.valueOf(appData.getValue("appState") == null ? 1 : appData.getIntValue("appState")));
    }

    public void destroyTransaction()
    {
        // Drops the current transaction without modifiers, posting or printing, unlike
        // endOfTransaction.
        transaction = null;
        receipt.removeAllElements();
        receiptLines.removeAllElements();
    }

    /** Adds a line: it is printed on the line devices, then the modifiers are told (the lines they add follow it). */
    public void addTransLine(ITransLine line) throws PosException
    {
        // Modifiers see a total line before it is printed. Other line types are reported only
        // after printing.
        for (int i = 0; i < modifiers.size(); i++)
        {
            IModifier m = (IModifier)modifiers.elementAt(i);
            if (line instanceof ITransLineTotal)
                m.beforeTotalLine(transaction, (ITransLineTotal)line);
        }
        // The format name comes from the line if it supplies one, else from its class's simple
        // name; the same name selects the format for every device.
        String name = line instanceof IFormatName ? ((IFormatName)line).formatName(false) : line.getClass().getSimpleName();
        // Printed on each device of lines.devices, by default EJ and Journal. A device that cannot
        // be found is skipped by print.
        String[] devices = setting("lines.devices", "EJ,Journal").split("\\s*,\\s*");
        for (int i = 0; i < devices.length; i++)
            print(name, line, false, devices[i]);
        // The receipt text is formatted now but printed only when the transaction ends. A null
        // result means there is no Receipt format, and the line adds nothing to the receipt.
        String text = formats.format(name, "Receipt", line, false);
        if (text != null)
        {
            receipt.addElement(text);
            receiptLines.addElement(line);
        }
        for (int i = 0; i < modifiers.size(); i++)
        {
            IModifier m = (IModifier)modifiers.elementAt(i);
            if (line instanceof ITransLineSale)
            {
                // firstSale stays true for the whole loop, so every modifier gets
                // afterFirstSaleLine for the same line before the flag is cleared below.
                if (firstSale)
                    m.afterFirstSaleLine(transaction, (ITransLineSale)line);
                m.afterSaleLine(transaction, (ITransLineSale)line);
            }
            else if (line instanceof ITransLineTender)
            {
                if (firstTender)
                    m.afterFirstTenderLine(transaction, (ITransLineTender)line);
                m.afterTenderLine(transaction, (ITransLineTender)line);
            }
            else if (line instanceof ITransLineTotal)
                m.afterTotalLine(transaction, (ITransLineTotal)line);
            else
                m.afterOtherLine(transaction, line);
        }
        // Cleared only after all modifiers have run. A line that is neither a sale nor a tender
        // leaves both flags as they were.
        firstSale &= !(line instanceof ITransLineSale);
        firstTender &= !(line instanceof ITransLineTender);
        // an item shown again as its check is taken back (DiningOrderSupport's "swapTransaction") shows its discounts under it
        if (line instanceof ITransLineSaleBase && transaction != null && "true".equals(transaction.getValue("swapTransaction")))
        {
            // Each discount goes through addTransLine itself, so it is printed, collected for the
            // receipt and reported to the modifiers like any other line.
            Vector discounts = ((ITransLineSaleBase)line).getDiscounts();
            for (int i = 0; discounts != null && i < discounts.size(); i++)
                addTransLine((ITransLine)discounts.elementAt(i));
        }
    }

    /** Takes a line off the receipt: a stock adjustment line removed from the EJ and its transaction (Del). */
    public void removeReceiptLine(ITransLine line)
    {
        // Matches by identity and walks backwards, so a removal does not shift the entries still
        // to check. Every entry for that line goes; only the buffered receipt changes.
        for (int i = receiptLines.size() - 1; i >= 0; i--)
            if (receiptLines.elementAt(i) == line)
            {
                receipt.removeElementAt(i);
                receiptLines.removeElementAt(i);
            }
    }

    public void endOfTransLine()
    {
        // Recomputes the state data after a line, so listeners see the updated totals.
        stateManager.computeStateData();
    }

    /**
     * Ends the transaction: modifiers, receipt (if it has lines to print) and journal, posting of its rows (flatten)
     * to the central server or the offline queue and into the till's own log; then the transaction and the EJ are cleared.
     */
    public void endOfTransaction() throws PosException
    {
        ITransaction t = transaction;
        // With no current transaction the call does nothing.
        if (t == null)
            return;
        for (int i = 0; i < modifiers.size(); i++)
            ((IModifier)modifiers.elementAt(i)).beforeTransaction(t);
        // The app data takes the ended transaction's number, so the next addTransaction continues
        // from it.
        appData.setValue("transactionNumber", t.getValue("transactionNumber"));
        Vector posts = new Vector();
        // the transaction is the root of its rows: lines read header values through it
        t.flatten(posts, t, true);
        t.setValue("posted", Boolean.TRUE);
        // The poster sends the rows to the central server or queues them offline. saveStatus runs
        // after this post, so its queued count includes these rows if they were queued.
        poster.post(posts);
        keepLocal(posts);
        saveStatus();
        // printReceipt still reads the receipt buffer, which is only cleared below.
        printReceipt(t);
        for (int i = 0; i < modifiers.size(); i++)
            ((IModifier)modifiers.elementAt(i)).afterTransaction(t);
        // Cleared before the order reference is handled, so the addTransaction below starts from
        // empty buffers.
        transaction = null;
        receipt.removeAllElements();
        receiptLines.removeAllElements();
        // the next transaction starts with an empty EJ: none of this one's lines can be touched in it
        clearAhead("EJ");
        stateManager.computeStateData();
        // the sale of a dining check's takings (DiningOrderAction PAY): its order, type 73, ends next with its own number
        ITransaction order = (ITransaction)t.getValue("orderReference");
        if (order != null)
        {
            addTransaction(order);
            // Recursive call: the order becomes current, takes the next number and is modified,
            // posted, kept and printed the same way.
            endOfTransaction();
        }
    }

    /** Keeps the rows in the till's own transaction log (the tables it has of them), where recalls read them. */
    private void keepLocal(Vector posts)
    {
        try
        {
            Vector rows = new Vector();
            for (int i = 0; i < posts.size(); i++)
                if (LookupFactory.database().columns(RecordType.stemOf(posts.elementAt(i).getClass()).toUpperCase()).size() > 0)
                    rows.addElement(posts.elementAt(i));
            // All kept rows are posted in one call. A failure is logged and does not stop the end
            // of the transaction.
            new DataServer(LookupFactory.database()).postData(rows);
        }
        catch (Exception e)
        {
            log.logError("cannot keep the transaction in the till's log", e);
        }
    }

    /** Keeps the last transaction number and the number not sent in the till's status record. */
    private void saveStatus()
    {
        ITill till = (ITill)appData.getValue("till");
        if (till == null)
            return;
        try
        {
            ITillStatusInfoLookup lookup = (ITillStatusInfoLookup)getSupportObject("TillStatusInfoLookup");
            ITillStatusInfo status = lookup.fetchEqual(till.getTillNumber());
            if (status == null)
                return;
            // Stored as text, the number the next loadTill parses back.
            status.setLastTransaction(String.valueOf(appData.getIntValue("transactionNumber")));
            // The count of transactions still waiting in the offline queue.
            status.setNotSentTransactions(String.valueOf(poster.queued().length));
            lookup.update(status);
        }
        catch (Exception e)
        {
            log.logError("cannot keep the till status", e);
        }
    }

    private void printReceipt(ITransaction t)
    {
        StringBuffer text = new StringBuffer();
        String header = formats.format("ReceiptHeader", "Receipt", t, false);
        String footer = formats.format("ReceiptFooter", "Receipt", t, false);
        if (header != null)
            text.append(header);
        for (int i = 0; i < receipt.size(); i++)
            text.append(receipt.elementAt(i));
        if (footer != null)
            text.append(footer);
        IOutputDevice device = device("Receipt");
        // Nothing is printed on the Receipt device when no line produced receipt text, even if a
        // header and footer exist. The journal footer is printed in either case.
        if (device != null && receipt.size() > 0)
        {
            device.print(text.toString(), t);
            device.clear();
            // The gift receipt reuses the same header text and follows on the same device after it
            // is cleared.
            if (t instanceof TransactionCommon && ((TransactionCommon)t).getBooleanValue("printGiftReceipt"))
                printGiftReceipt((TransactionCommon)t, header, device);
        }
        print("JournalFooter", t, false, "Journal");
    }

    /** The gift receipt (flag "printGiftReceipt", FlagToPrintGiftReceipt): the header, the items sold without prices, its footer. */
    private void printGiftReceipt(TransactionCommon t, String header, IOutputDevice device)
    {
        StringBuffer text = new StringBuffer(header == null ? "" : header);
        Vector items = t.getItemLines(false);
        for (int i = 0; items != null && i < items.size(); i++)
        {
            Object item = items.elementAt(i);
            // Voided sale lines and items that are not sale lines are left out. Each kept item is
            // printed with the GiftReceiptItem format.
            String line = item instanceof uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase
                && !((uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase)item).getVoided()
                ? formats.format("GiftReceiptItem", "Receipt", (IData)item, false) : null;
            text.append(line == null ? "" : line);
        }
        String footer = formats.format("GiftReceiptFooter", "Receipt", t, false);
        device.print(text.append(footer == null ? "" : footer).toString(), t);
        device.clear();
    }

    public void clearAhead(String devices)
    {
        // A comma list of device names; a name that is not an output device is ignored.
        String[] names = devices.split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++)
        {
            IOutputDevice d = device(names[i]);
            if (d != null)
                d.clear();
        }
    }

    // ---- printing

    private IOutputDevice device(String name)
    {
        try
        {
            // A name that is not configured, or not an IOutputDevice, gives null, which every
            // caller treats as no device.
            Object d = getSupportObject(name);
            return d instanceof IOutputDevice ? (IOutputDevice)d : null;
        }
        catch (PosException e)
        {
            return null;
        }
    }

    private void print(String format, IData data, boolean refund, String deviceName)
    {
        IOutputDevice device = device(deviceName);
        if (device == null)
            return;
        // A format whose name starts with "Clear" empties the device first, then prints its text.
        if (format.startsWith("Clear"))
        {
            device.clear();
            String text = formats.format(format, deviceName, data, refund);
            if (text != null)
                device.print(text, data);
            return;
        }
        // A null text means there is no such format for that device, and nothing is printed.
        String text = formats.format(format, deviceName, data, refund);
        if (text != null)
            device.print(text, data);
    }

    /** The text of a line as <code>device</code> prints it (null: no format). */
    public String formatLine(ITransLine line, String device)
    {
        String name = line instanceof IFormatName ? ((IFormatName)line).formatName(false) : line.getClass().getSimpleName();
        return formats.format(name, device, line, false);
    }

    public void printSelectedDevices(String format, IData data, boolean refund, String devices)
    {
        String[] names = devices.split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++)
            print(format, data, refund, names[i]);
    }

    public void printData(String format, IData data, boolean refund)
    {
        // Reports go to report.devices, by default the Receipt device.
        printSelectedDevices(format, data, refund, setting("report.devices", "Receipt"));
    }

    public void printForm(String name)
    {
        // Forms print the current transaction to form.NAME.devices, by default SLEJ.
        printSelectedDevices(name, transaction, false, setting("form." + name + ".devices", "SLEJ"));
    }

    public void printBuffer(int code)
    {
        log.logTrace("print buffer " + code);
    }

    // ---- data

    public IPosAppData getAppData()
    {
        return appData;
    }

    public ISystemData getSystemData()
    {
        return systemData;
    }

    public SystemData getSystemDataImpl()
    {
        return systemData;
    }

    public IState getCurrentState()
    {
        return stateManager.getCurrentState();
    }

    public IData getStateData()
    {
        return stateManager.getStateData();
    }

    public void addStateListener(IStateListener listener)
    {
        stateManager.addStateListener(listener);
    }

    public Object getValue(String path)
    {
        // The path is split at the first dot. "transaction.total" reads the current transaction's
        // total, "appData" alone returns the app data, and "system.date" returns the date and
        // time. Any other head gives null.
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        String rest = dot < 0 ? null : path.substring(dot + 1);
        if (head.equals("appData"))
            return rest == null ? appData : appData.getValue(rest);
        if (head.equals("transaction"))
            return transaction == null || rest == null ? transaction : transaction.getValue(rest);
        if (head.equals("system") && "date".equals(rest))
            return systemData.getLocalDateTime();
        return null;
    }

    // ---- input

    /**
     * Waits for input from <code>device</code> (a name, or a comma list such as
     * "Keyboard,Scanner") with <code>prompt</code> shown; other input is dropped. An empty Enter
     * gives <code>defaultValue</code>.
     */
    public IInput getInput(String prompt, String device, String mask, boolean secret, Object defaultValue)
    {
        // The prompt shown before the call is saved and restored in finally, whatever way the wait
        // ends.
        String statePrompt = systemData.getPrompt();
        systemData.setPrompt(prompt);
        Vector devices = new Vector(java.util.Arrays.asList(device.split("\\s*,\\s*")));
        // Listeners learn which devices are awaited before the wait starts.
        stateManager.fireInputEvent(devices);
        try
        {
            while (true)
            {
                IInput in = InputQueue.take(1000);
                boolean wanted = false;
                // Matched by prefix of the source name, so "Keyboard" accepts "Keyboard.Enter" and
                // "Keyboard.Esc". Inputs from other devices are taken from the queue and
                // discarded.
                for (int i = 0; in != null && i < devices.size(); i++)
                    wanted |= in.sourceName().startsWith((String)devices.elementAt(i));
                if (!wanted)
                    continue;
                // For example, with defaultValue 1, an Enter with no typed text returns an input
                // from the same source whose value is 1.
                if (defaultValue != null && in.sourceName().endsWith(".Enter") && in.stringValue().length() == 0)
                    return new Input(in.sourceName(), defaultValue, false, true);
                return in;
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait comes back as if the first device's Esc had been pressed.
            return new Input(devices.elementAt(0) + ".Esc", "", false, false);
        }
        finally
        {
            systemData.setPrompt(statePrompt);
            // Fired on every exit, after the prompt is restored.
            stateManager.fireStateInputRequired();
        }
    }

    public String getInputValue()
    {
        Object v = appData.getValue("posInputValue");
        // When the posinput bean is a PosInput, its text wins over posInputValue of the app data.
        if (context != null)
        {
            Applet a = context.getApplet("posinput");
            if (a instanceof PosInput)
                return ((PosInput)a).getText();
        }
        return v == null ? "" : v.toString();
    }

    // ---- currency, language, config info

    private ICurrencyManager currencies()
    {
        // Looked up from the instance on every call, never cached.
        return CurrencyManagerFactory.findCurrencyManager(instance);
    }

    public ICurrency newCurrency(String currency, double value)
    {
        return currencies().newCurrency(currency, value);
    }

    public ICurrency newCurrency(String currency, ScaledNumber value)
    {
        return currencies().newCurrency(currency, value);
    }

    public ICurrency newCurrencyByType(ICurrencyInfo info, ScaledNumber value)
    {
        return currencies().newCurrencyByType(info, value);
    }

    public ICurrencyInfo getCurrencyInfo(String currency)
    {
        return currencies().getCurrencyInfo(currency);
    }

    /** The language of <code>user</code> ("screen", "BOS", ...; null: the till's), else the till's. */
    public ILangInfo getLangInfo(String user)
    {
        // For user "screen", the key language.screen is read first. The fallback is the till's own
        // "language." key, then the platform's default language.
        String language = (String)appData.getValue("language." + (user == null ? "" : user));
        if (language == null)
            language = (String)appData.getValue("language.");
        return new LangInfo(user, language == null ? java.util.Locale.getDefault().getLanguage() : language);
    }

    public void setLangInfo(String user, String language)
    {
        // A null user sets the till's own language. Every listener then gets a language event from
        // this engine, whichever user changed.
        appData.setValue("language." + (user == null ? "" : user), language);
        for (int i = 0; i < langListeners.size(); i++)
            ((ILangInfoListener)langListeners.elementAt(i)).langNotification(
                new uk.co.calvanex.system.event.LanguageEvent(this));
    }

    public ILangInfo getLangUser(String user)
    {
        return getLangInfo(user);
    }

    public void addLangInfoListener(ILangInfoListener listener)
    {
        langListeners.addElement(listener);
    }

    public void removeLangInfoListener(ILangInfoListener listener)
    {
        langListeners.removeElement(listener);
    }

    public void commit()
    {
        log.logTrace("commit");
    }

    public PrintWriter getDebugWriter()
    {
        // A new autoflushing writer on standard output on every call.
        return new PrintWriter(System.out, true);
    }
}
