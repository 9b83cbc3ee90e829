/*
 * Finds a till by number within a store in two lookups: the store's parameters are fetched by
 * store id from "StoreParamsLookup", then the till is fetched from "TillLookup" by number and
 * those parameters.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "TransactionSupport" support object: the tills of a store (its store parameters have
 * the store's id), as the transactions of other tills (an external cash register) name them.
 */
public class TransactionSupport extends PosSupport implements ITransactionSupport
{
    private ITillLookup tillLookup;
    private IStoreParamsLookup storeParamsLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        tillLookup = (ITillLookup)posEngine.getSupportObject("TillLookup");
        storeParamsLookup = (IStoreParamsLookup)posEngine.getSupportObject("StoreParamsLookup");
    }

    /** The till of that number in the store; a PosException when the store has none. */
    public ITill getTill(String tillNumber, BigDecimal storeId) throws PosException
    {
        // A missing store and a missing till both end in the same NoSuchTill exception, which
        // names the till number but not the store id, so callers never get null.
        IStoreParams params = storeParamsLookup.fetchEqual(storeId);
        ITill till = params == null ? null : tillLookup.fetchEqual(tillNumber, params);
        if (till == null)
            throw new PosException("NoSuchTill " + tillNumber);
        return till;
    }
}
