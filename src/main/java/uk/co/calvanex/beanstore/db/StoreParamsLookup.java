/*
 * Wraps a lookup proxy that LookupFactory makes under the name StoreParamsLookup, and forwards
 * every call to it unchanged. Results, exceptions and handle rules are therefore those of the
 * proxy. The int-returning fetch calls give a handle that fetchNext, fetchRecord and fetchClose
 * take. The only method added is the two-argument update.
 */
package uk.co.calvanex.beanstore.db;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IStoreParams;
import uk.co.calvanex.beanstore.posbase.IStoreParamsLookup;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * The store parameters lookup of the data layer, as a class: the till updates the trading
 * date through it with {@link #update(IStoreParams, boolean)}.
 */
public class StoreParamsLookup implements IStoreParamsLookup
{
    /**
     * Every call goes to this proxy; it is set once in the constructor and never replaced.
     */
    private IStoreParamsLookup lookup;

    /**
     * The constructor declares SQLException, so making this object can fail before any call
     * reaches the proxy.
     */
    public StoreParamsLookup() throws java.sql.SQLException
    {
        lookup = (IStoreParamsLookup)LookupFactory.proxy("StoreParamsLookup", IStoreParamsLookup.class);
    }

    public String getName()                                  { return lookup.getName(); }
    public IStoreParams fetchEmpty()                         { return lookup.fetchEmpty(); }
    public IStoreParams fetchEqual(BigDecimal id) throws PosException { return lookup.fetchEqual(id); }
    public IStoreParams fetchRecord(int handle, IStoreParams args, int offset) throws PosException { return lookup.fetchRecord(handle, args, offset); }
    public IStoreParams[] fetchAll() throws PosException     { return lookup.fetchAll(); }
    public IStoreParams[] fetchQuery(QQuery query) throws VException { return lookup.fetchQuery(query); }
    public int fetchOpen(boolean fromTop) throws PosException { return lookup.fetchOpen(fromTop); }
    public int fetchQuery(String condition) throws PosException { return lookup.fetchQuery(condition); }
    public int fetchQueryEx(String condition) throws PosException { return lookup.fetchQueryEx(condition); }
    public IStoreParams fetchNext(int handle) throws PosException { return lookup.fetchNext(handle); }
    public void fetchClose(int handle) throws PosException   { lookup.fetchClose(handle); }
    public void delete(IStoreParams storeParams) throws PosException { lookup.delete(storeParams); }
    public void update(IStoreParams storeParams) throws PosException { lookup.update(storeParams); }
    public void insert(IStoreParams storeParams) throws PosException { lookup.insert(storeParams); }
    public void post(IStoreParams storeParams) throws PosException   { lookup.post(storeParams); }

    /**
     * Updates the parameters in the till's own database; the flag says the change is the
     * till's alone (there is no other copy to update here, so it changes nothing).
     */
    public void update(IStoreParams storeParams, boolean local) throws PosException
    {
        lookup.update(storeParams);
    }
}
