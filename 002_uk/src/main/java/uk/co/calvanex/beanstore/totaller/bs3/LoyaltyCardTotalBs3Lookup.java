/*
 * Keeps per-card loyalty totals for the current trading period in the LOYALTYCARDTOT table,
 * supplying the table, key, where clause and select text that BaseLoyaltyCardTotalLookup works
 * with. A current period is a row whose end date is unset. A fresh row with zeroed counters is
 * inserted through the context's update manager. The three setters each rewrite one counter column
 * of an existing total through the inherited postUpdate.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.totaller.BaseLoyaltyCardTotalLookup;
import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ILoyaltyCardTotal;
import uk.co.calvanex.beanstore.totaller.ILoyaltyCardTotalLookup;
import uk.co.calvanex.beanstore.totaller.IUpdateManager;

public class LoyaltyCardTotalBs3Lookup extends BaseLoyaltyCardTotalLookup implements ILoyaltyCardTotalLookup {

    public LoyaltyCardTotalBs3Lookup( Context context ) {
        super(context);
    }

    protected String getKeyName() {
        return "LOYTID";
    } 
    
    protected String getTableName() {
        return "LOYALTYCARDTOT";
    }

    /**
     * A period counts as current while TPENDDATE is in any of the three unset forms ('00000000',
     * empty or NULL); the single ? takes the loyalty card id.
     */
    protected String createCurrentWhereClause() {
        return "LOYALTYCARDID=? AND (TPENDDATE='00000000' OR TPENDDATE='' OR TPENDDATE IS NULL)";
    }
    /**
     * The where text is appended exactly as given, so any placeholders in it must be bound by
     * whoever runs the statement.
     */
    protected String createFetchSql( String where ) {
        return "select LOYTID,"+
               "        LOYALTYCARDID,"+
               "        TPSTARTDATE,"+
               "        TPENDDATE,"+
               "        SPENDINTP,"+
               "        TXNINTP,"+
               "        POINTSINTP,"+
               "        LEGALTENDER"+
               " from "+getTableName()+
               " where " + where;
    }

    /**
     * A new period starts with all three counters at zero and the end date "00000000", so it
     * matches the current where clause at once. The id is stored as text, while legalTenderId goes
     * in as a BigDecimal; a BS3 store has none (STOREPARAMS holds no legal tender), so it may be
     * null.
     */
    protected void createInsert( int id, String loyaltyCardId, String tpstartDate, BigDecimal legalTenderId ) throws java.sql.SQLException {
        IUpdateManager updateManager = (IUpdateManager) getContext().getUpdateManager();
        Hashtable     values = new Hashtable();
        values.put( "LOYTID",         Integer.toString(id) );
        values.put( "LOYALTYCARDID",  loyaltyCardId );
        values.put( "TPSTARTDATE",    tpstartDate );
        values.put( "TPENDDATE",      "00000000" );
        values.put( "SPENDINTP",      "0" );
        values.put( "TXNINTP",        "0" );
        values.put( "POINTSINTP",     "0" );
        // Hashtable refuses null values, so a missing legal tender is put in as the
        // IUpdateManager.NULL marker rather than as Java null.
        values.put( "LEGALTENDER",    legalTenderId == null ? IUpdateManager.NULL : legalTenderId );
        updateManager.insert( getTableName(), values );
    }
    
    /**
     * Each counter is written as its decimal text: an amount of 12.50 becomes "12.50", 7
     * transactions become "7" and 300 points become "300".
     */
    public void setAmountInPeriod( ILoyaltyCardTotal total, BigDecimal amount ) throws java.sql.SQLException {
        postUpdate( total, "SPENDINTP", amount.toString());
    }

    public void setTransInPeriod( ILoyaltyCardTotal total, int trans ) throws java.sql.SQLException {
        postUpdate( total, "TXNINTP", Integer.toString( trans ));
    }

    public void setPointsInPeriod( ILoyaltyCardTotal total, long points ) throws java.sql.SQLException {
        postUpdate( total, "POINTSINTP", Long.toString( points ));
    }

}
