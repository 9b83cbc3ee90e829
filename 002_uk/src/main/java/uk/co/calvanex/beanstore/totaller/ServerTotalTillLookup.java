package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Reads, creates and updates TOTAL_TILL rows. Each row is keyed by company, store, trading date
 * and till. Every path passes the till id through trunc, so all three operations use the same key
 * value.
 */
public class ServerTotalTillLookup extends
			    ContextComponent
 implements     IServerTotalTillLookup
{
    private final static ILogHandler log = IDebug.debug.getLogHandler(ServerTotalTillLookup.class.getName());

    public ServerTotalTillLookup(Context context)
    {
	super(context);
    }

    /**
     * Public method to fetch a TOTAL_TILL detail via its primary key.
     *
     * @param rcode		The related company CODE (PK)
     * @param site		The related store CODE  (PK)
     * @param tdate		The total date value  (PK)
     * @param tillid		The related till code (PK)
     * @return		        An ServerTotalTill object for the specified PK identifiers, or null if
     *                          it does not exist.
     */
    public IServerTotalTill fetch(String rcode, String site, String tdate, String tillid)
	throws SQLException
    {
	String sql = "select "
	    + " ORGU_CODE_CMPY,"
	    + " ORGU_CODE,"
	    + " TOTI_TRADING_DATE,"
            + " TOTI_TILL_NR,"
            + " TOTI_TOT_SALES,"
            + " TOTI_TOT_REFUNDS,"
            + " TOTI_TOT_SALES_QTY,"
            + " TOTI_TOT_NO_SALES,"
            + " TOTI_TOT_VOIDS,"
            + " TOTI_TOT_FLOAT_VAL,"
            + " TOTI_TOT_PAYED_QTY,"
            + " TOTI_TOT_PAYED_VAL,"
            + " TOTI_TOT_PAYIN_QTY,"
            + " TOTI_TOT_PAYIN_VAL,"
            + " TOTI_TOT_REFND_QTY,"
            + " TOTI_TOT_VOID_VAL,"
            + " TOTI_SALE_ITEM_VAL,"
            + " TOTI_SALE_ITEM_QTY,"
            + " TOTI_RETN_ITEM_VAL,"
            + " TOTI_RETN_ITEM_QTY,"
            + " TOTI_VOID_ITEM_VAL,"
            + " TOTI_VOID_ITEM_QTY,"
            + " TOTI_POST_VOID_VAL,"
            + " TOTI_POST_VOID_QTY,"
            + " TOTI_STAFF_DISC,"
            + " TOTI_PROM_DISC,"
            + " TOTI_DISCOUNT,"
	    + " TOTI_ADDTNL_REFUND,"
	    + " TOTI_GOODWILL_CASH "
	    + ",TOTI_TIP_CASH_PAID  "
	    + ",TOTI_TIP_CASH_QTY  "
	    + "from TOTAL_TILL "
	    + "where ORGU_CODE_CMPY=? "
            + "AND ORGU_CODE=? "
            + "AND TOTI_TRADING_DATE=? "
	    + "AND   TOTI_TILL_NR=?"
	    ;

	// The statement is handed back through releaseStatement in the finally block below. This
	// happens on every exit, including the null return and any exception from the query or the row
	// mapping.
	PreparedStatement s = getContext().getConnection().prepareStatement(sql);

        s.setString(1,rcode);
        s.setString(2,site);
        s.setString(3,tdate);
        // The id is truncated exactly as in create and update. An id longer than ten characters
        // still finds the row that was written for it.
        s.setString(4,trunc(tillid));
        try {
            ResultSet rs = s.executeQuery();
            // A missing row gives null, not an exception. Callers use create to make the row.
            if (!rs.next())
		return null;

            // Columns are read by name, so the order of the select list does not matter here.
            // Every column read below must still appear in that list.
            ServerTotalTill data = new ServerTotalTill
		(this,rs.getString("ORGU_CODE_CMPY"),
		 rs.getString("ORGU_CODE"),
		 rs.getString("TOTI_TRADING_DATE"),
		 rs.getString("TOTI_TILL_NR"),
		 rs.getBigDecimal("TOTI_TOT_SALES"),
		 rs.getBigDecimal("TOTI_TOT_REFUNDS"),
		 rs.getInt("TOTI_TOT_SALES_QTY"),
		 rs.getInt("TOTI_TOT_NO_SALES"),
                 rs.getInt("TOTI_TOT_VOIDS"),
                 rs.getBigDecimal("TOTI_TOT_FLOAT_VAL"),
                 rs.getInt("TOTI_TOT_PAYED_QTY"),
                 rs.getBigDecimal("TOTI_TOT_PAYED_VAL"),
                 rs.getInt("TOTI_TOT_PAYIN_QTY"),
                 rs.getBigDecimal("TOTI_TOT_PAYIN_VAL"),
                 rs.getInt("TOTI_TOT_REFND_QTY"),
                 rs.getBigDecimal("TOTI_TOT_VOID_VAL"),
                 rs.getBigDecimal("TOTI_SALE_ITEM_QTY"),
                 rs.getBigDecimal("TOTI_SALE_ITEM_VAL"),
                 rs.getBigDecimal("TOTI_RETN_ITEM_QTY"),
                 rs.getBigDecimal("TOTI_RETN_ITEM_VAL"),
                 rs.getBigDecimal("TOTI_VOID_ITEM_QTY"),
                 rs.getBigDecimal("TOTI_VOID_ITEM_VAL"),
                 rs.getInt("TOTI_POST_VOID_QTY"),
                 rs.getBigDecimal("TOTI_POST_VOID_VAL"),
                 rs.getBigDecimal("TOTI_STAFF_DISC"),
                 rs.getBigDecimal("TOTI_PROM_DISC"),
                 rs.getBigDecimal("TOTI_DISCOUNT"),
		 rs.getBigDecimal("TOTI_GOODWILL_CASH"),
		 rs.getBigDecimal("TOTI_ADDTNL_REFUND"),
		 rs.getBigDecimal("TOTI_TIP_CASH_PAID"),
		 new Integer(rs.getInt("TOTI_TIP_CASH_QTY"))
		 );
            return data;
        } finally {
	    getContext().getConnection().releaseStatement(s);
	}
    }

    /**
     * Public method to create a new TOTAL_TILL detail with all totals set to zero.
     *
     * @param rcode		The related company CODE (PK)
     * @param site		The related store CODE (PK)
     * @param tdate		The total date value  (PK)
     * @param tillid		The related till code (PK)
     * @return		        The newly created ServerTotalTill object for the specified PK identifiers.
     */
    public IServerTotalTill create(String rcode, String site, String tdate, String tillid)
	throws SQLException
    {
	IUpdateManager    updateManager = getContext().getUpdateManager();
	// One zero instance is shared by every column. BigDecimal is immutable, so sharing it cannot
	// leak changes between columns.
	BigDecimal        zero = new BigDecimal("0");
	Hashtable         values = new Hashtable();

                                 values.put("ORGU_CODE_CMPY",rcode);
                                 values.put("ORGU_CODE",site);
                                 values.put("TOTI_TRADING_DATE",tdate);
	                         values.put("TOTI_TILL_NR",trunc(tillid));
                                 values.put("TOTI_TOT_SALES",zero);
                                 values.put("TOTI_TOT_REFUNDS",zero);
                                 // Quantity columns are also inserted as BigDecimal zero, although
                                 // the object built below holds them as int 0.
                                 values.put("TOTI_TOT_SALES_QTY",zero);
                                 values.put("TOTI_TOT_NO_SALES",zero);
                                 values.put("TOTI_TOT_VOIDS",zero);
                                 values.put("TOTI_TOT_FLOAT_VAL",zero);
                                 values.put("TOTI_TOT_PAYED_QTY",zero);
                                 values.put("TOTI_TOT_PAYED_VAL",zero);
                                 values.put("TOTI_TOT_PAYIN_QTY",zero);
                                 values.put("TOTI_TOT_PAYIN_VAL",zero);
                                 values.put("TOTI_TOT_REFND_QTY",zero);
                                 values.put("TOTI_TOT_VOID_VAL",zero);
                                 values.put("TOTI_SALE_ITEM_VAL",zero);
                                 values.put("TOTI_SALE_ITEM_QTY",zero);
                                 values.put("TOTI_RETN_ITEM_VAL",zero);
                                 values.put("TOTI_RETN_ITEM_QTY",zero);
                                 values.put("TOTI_VOID_ITEM_VAL",zero);
                                 values.put("TOTI_VOID_ITEM_QTY",zero);
                                 values.put("TOTI_POST_VOID_VAL",zero);
                                 values.put("TOTI_POST_VOID_QTY",zero);
                                 values.put("TOTI_STAFF_DISC",zero);
                                 values.put("TOTI_PROM_DISC",zero);
                                 values.put("TOTI_DISCOUNT",zero);
                                 values.put("TOTI_GOODWILL_CASH",zero);
                                 values.put("TOTI_ADDTNL_REFUND",zero);
                                 values.put("TOTI_TIP_CASH_PAID",zero);
                                 values.put("TOTI_TIP_CASH_QTY",zero);

        // The row is inserted before the object is built. If the insert throws, no object is
        // returned.
        updateManager.insert("TOTAL_TILL",values);

        // The object mirrors the inserted zeros without rereading the row. The argument order must
        // follow the ServerTotalTill constructor. Count positions take int 0 and the last position
        // takes Integer 0.
        return new ServerTotalTill(this,rcode,site,tdate,trunc(tillid),zero,zero,0,0,0,zero,0,zero,0,zero,0,zero,zero,zero,zero,zero,zero,zero,0,zero,zero,zero,zero,zero,zero,zero,new Integer(0));
    }

    /**
     * Called from a ServerTotalTill object to update itself and persist its state.
     * @param	serverTotalTill		The object wishing to be updated
     * @param	attribute		The attribute name to be modified
     * @param	value			The value to set
     * @exception SQLException		If something goes wrong
     */
    public void update
	(IServerTotalTill serverTotalTill,String attribute,Object value)
	throws SQLException
    {
	// Only the one attribute is written. The row is matched on all four key columns, with the till
	// id truncated as in fetch and create.
	IUpdateManager updateManager = getContext().getUpdateManager();
        Hashtable              where = new Hashtable();

        where.put("ORGU_CODE_CMPY",serverTotalTill.getCompanyCode());
	where.put("ORGU_CODE",serverTotalTill.getStoreCode());
	where.put("TOTI_TILL_NR",trunc(serverTotalTill.getTillId()));
	where.put("TOTI_TRADING_DATE",serverTotalTill.getTradingDate());

	updateManager.set("TOTAL_TILL",attribute,value,where);
    }

  // Till ids longer than the column width (10) are cut down to fit
  protected String trunc(String id){
       // A null id passes through unchanged. A 12-character id keeps its first 10 characters, and
       // an error is logged on every call. Ids that agree in their first ten characters therefore
       // map to the same row.
       if (id!=null&&id.length()>10){
          log.logError("ServerTotalTillLookup.trunc DEVC_SHORT_DESC ("+id+")"+" is too long for TOTAL_TILL.TITI_TILL_NR, truncated");
          return id.substring(0,10);
        }
	return id;
   }
}
