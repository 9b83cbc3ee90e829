/*
 * Holds the store, till, operator, number and times of an ended transaction, plus an optional link
 * to the transaction it voids or refunds. Fields are filled by the constructor, setOriginal,
 * setCodes and setTrainingMode. They are read either by getter or by getValue, which walks dotted
 * paths by reflection and falls back to kept codes when a recalled transaction lacks its store or
 * till record.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.lang.reflect.Method;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPosEndData;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The end data of a transaction, set when it ends. getValue follows dotted paths
 * ("store.storeCode") through the getters and the records they return.
 */
public class EndData implements IPosEndData, java.io.Serializable
{
    private static final long serialVersionUID = 2L;

    protected IStore store;
    protected ITill till;
    protected IOperator operator;
    protected int transactionNumber;
    protected LocalTimestamp dateTime;
    protected LocalDate tradingDate;
    protected boolean trainingMode;

    public EndData()
    {
    }

    /**
     * Training mode starts false, and the original-transaction fields stay unset until setOriginal
     * is called.
     */
    public EndData(IStore store, ITill till, IOperator operator, int transactionNumber, LocalTimestamp dateTime, LocalDate tradingDate)
    {
        this.store = store;
        this.till = till;
        this.operator = operator;
        this.transactionNumber = transactionNumber;
        this.dateTime = dateTime;
        this.tradingDate = tradingDate;
    }

    public IStore getStore() { return store; }
    public ITill getTill() { return till; }
    public IOperator getOperator() { return operator; }
    public int getTransactionNumber() { return transactionNumber; }
    public LocalTimestamp getDateTime() { return dateTime; }
    public LocalDate getTradingDate() { return tradingDate; }
    public boolean getTrainingMode() { return trainingMode; }
    public void setTrainingMode(boolean trainingMode) { this.trainingMode = trainingMode; }

    /** The transaction this one voids or refunds (a post-void names it). */
    protected IStore originalStore;
    protected ITill originalTill;
    protected int originalTransactionNumber;
    protected LocalTimestamp originalTimestamp;

    public IStore getOriginalStore() { return originalStore; }
    public ITill getOriginalTill() { return originalTill; }
    public int getOriginalTransactionNumber() { return originalTransactionNumber; }
    public LocalTimestamp getOriginalTimestamp() { return originalTimestamp; }

    /**
     * Overwrites all four original-transaction fields together, so a partial update is not
     * possible.
     */
    public void setOriginal(IStore store, ITill till, int transactionNumber, LocalTimestamp timestamp)
    {
        originalStore = store;
        originalTill = till;
        originalTransactionNumber = transactionNumber;
        originalTimestamp = timestamp;
    }

    /** Keys a recalled transaction keeps when it has no store or till record. */
    private String companyCode, storeCode, tillNumber;

    /**
     * These codes are read only by the three fallback paths in getValue, and only while store or
     * till is null.
     */
    public void setCodes(String companyCode, String storeCode, String tillNumber)
    {
        this.companyCode = companyCode;
        this.storeCode = storeCode;
        this.tillNumber = tillNumber;
    }

    public Object getValue(String path)
    {
        // The fallbacks match exact paths only. With store null, "store.companyCode" returns the
        // kept code, while any other store path falls through to valueOf and gives null at the
        // null link.
        if (store == null && path.equals("store.companyCode"))
            return companyCode;
        if (store == null && path.equals("store.storeCode"))
            return storeCode;
        if (till == null && path.equals("till.tillNumber"))
            return tillNumber;
        return valueOf(this, path);
    }

    /**
     * The value of a dotted path on a bean: the first name is read with its getter ("get" or
     * "is"), the rest from the record it returns. Unknown names and null links give null.
     */
    static Object valueOf(Object bean, String path)
    {
        int i = path.indexOf('.');
        String name = i < 0 ? path : path.substring(0, i);
        Object v = null;
        // The first letter is upper-cased to build the getter name, so each path segment must be
        // non-empty.
        String n = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // Any failure, whether a missing getter or an exception thrown by it, gives null instead
        // of propagating.
        try {
            Method m;
            try {
                // getMethod finds only public no-argument methods, inherited ones included; "get"
                // is tried before "is".
                m = bean.getClass().getMethod("get" + n, new Class[0]);
            } catch (NoSuchMethodException e) {
                m = bean.getClass().getMethod("is" + n, new Class[0]);
            }
            v = m.invoke(bean, new Object[0]);
        } catch (Exception e) {
            return null;
        }
        // The walk stops at the last segment or at a null link, so "till.tillNumber" with a null
        // till and no kept code gives null.
        if (i < 0 || v == null)
            return v;
        // For "store.storeCode", getStore() is called. If the store is an IData, it resolves
        // "storeCode" itself; otherwise the walk recurses on the store with "storeCode".
        return v instanceof IData ? ((IData)v).getValue(path.substring(i + 1)) : valueOf(v, path.substring(i + 1));
    }

    public Hashtable toHashtable()
    {
        return new Hashtable();
    }

    public void fromHashtable(Hashtable values)
    {
    }

    public String toString()
    {
        return "EndData:transactionNumber=" + transactionNumber + ":dateTime=" + dateTime;
    }
}
