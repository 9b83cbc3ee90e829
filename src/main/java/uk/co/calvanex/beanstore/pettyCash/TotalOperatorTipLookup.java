/*
 * Wraps the lookup built by LookupFactory behind the same interface and changes only fetchEqual,
 * which corrects a record's paid-out amount using the payout transactions held in the app data.
 * Every other method passes straight to the wrapped lookup. initialize must run before fetchEqual,
 * because fetchEqual reads the app data through the engine that initialize stores.
 */
package uk.co.calvanex.beanstore.pettyCash;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.tranbase.ITransactionChargeTipPaidOut;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.util.LocalDate;

/**
 * The operators' tip records of the till's database, with the payouts the till made since:
 * a record found by fetchEqual counts as paid out what the latest payout to its operator
 * (ChargeTipPayout's "RecentTipPayouts" in the app data, kept one day) paid on the same record.
 */
public class TotalOperatorTipLookup implements ITotalOperatorTipLookup, IInitialize
{
    private ITotalOperatorTipLookup lookup;
    private IPosEngine posEngine;

    public TotalOperatorTipLookup() throws java.sql.SQLException
    {
        lookup = (ITotalOperatorTipLookup)LookupFactory.proxy("TotalOperatorTipLookup", ITotalOperatorTipLookup.class);
    }

    public void initialize(IPosEngine posEngine) throws Exception
    {
        this.posEngine = posEngine;
    }

    /**
     * Fetches the record by organisation, operator and trading date, then raises its paid-out
     * amount to the largest total tip charge among the recent payouts on that same record. For
     * example, a record read with 5.00 paid out and a matching payout whose record had charged
     * 12.00 comes back with 12.00 paid out, while a 3.00 payout leaves it at 5.00. The paid-out
     * amount is never lowered here, and the returned record object itself is changed.
     */
    public ITotalOperatorTip fetchEqual(BigDecimal xOrguID, String xOperator, LocalDate xTradingDate) throws PosException
    {
        ITotalOperatorTip tip = lookup.fetchEqual(xOrguID, xOperator, xTradingDate);
        Hashtable recent = (Hashtable)posEngine.getAppData().getValue("RecentTipPayouts");
        // With no record, or no recent payouts stored yet, the database result is returned
        // unchanged.
        if (tip == null || recent == null)
            return tip;
        for (Enumeration e = recent.elements(); e.hasMoreElements();)
        {
            // Each stored value is a charge-tip payout transaction, and its "TotalOperatorTip"
            // value is the record it paid. Organisation numbers are compared with compareTo, so a
            // BigDecimal scale difference such as 1 against 1.0 still matches.
            ITotalOperatorTip paid = (ITotalOperatorTip)((ITransactionChargeTipPaidOut)e.nextElement()).getValue("TotalOperatorTip");
            // a payout pays all that its record had charged
            if (paid != null && paid.getOrguID().compareTo(xOrguID) == 0 && paid.getOperatorID().equals(xOperator)
                    && paid.getTradingDate().equals(xTradingDate) && paid.getTotalTipCharge().isGreaterThan(tip.getPaidOut()))
                tip.setPaidOut(paid.getTotalTipCharge());
        }
        return tip;
    }

    public String getName()                                  { return lookup.getName(); }
    public ITotalOperatorTip fetchEmpty()                    { return lookup.fetchEmpty(); }
    public ITotalOperatorTip fetchRecord(int fetchId, ITotalOperatorTip recOrNull, int fetchType) throws PosException { return lookup.fetchRecord(fetchId, recOrNull, fetchType); }
    public ITotalOperatorTip[] fetchAll() throws PosException { return lookup.fetchAll(); }
    public int fetchOpen(boolean forUpdate) throws PosException { return lookup.fetchOpen(forUpdate); }
    public int fetchQuery(String where) throws PosException  { return lookup.fetchQuery(where); }
    public int fetchQueryEx(String sqlWhere) throws PosException { return lookup.fetchQueryEx(sqlWhere); }
    public ITotalOperatorTip fetchNext(int fetchId) throws PosException { return lookup.fetchNext(fetchId); }
    public void fetchClose(int fetchId) throws PosException  { lookup.fetchClose(fetchId); }
    public void delete(ITotalOperatorTip recIface) throws PosException { lookup.delete(recIface); }
    public void update(ITotalOperatorTip recIface) throws PosException { lookup.update(recIface); }
    public void insert(ITotalOperatorTip recIface) throws PosException { lookup.insert(recIface); }
    public void post(ITotalOperatorTip recIface) throws PosException   { lookup.post(recIface); }
}
