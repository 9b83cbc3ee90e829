package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * This class provides an implementation for the DW promotion summary totals
 * lookup. This class enables the rewards associated with a specific promotion
 * to be totalled back to the DW_PROM_SUMMARY table.
 */

public class TotDwPromSummaryLookup extends ContextComponent implements
        ITotDwPromSummaryLookup {

    /**
     * Starting reward value for a newly created summary row.
     */
    protected static final BigDecimal ZERO = new BigDecimal(0);

    /**
     * The totals id indexes this array to pick the date column. The same index picks
     * dwCalendar.getCalendarComponent(index), so a row is keyed on one calendar column only.
     */
    protected static final String[] calendarColumnNames = 
        {"CAL_DATE", "CAL_WEEK", "CAL_MONTH", "CAL_YEAR",
            "TRAD_DATE", "TRAD_WEEK", "TRAD_MONTH", "TRAD_YEAR", 
            "FIN_WEEK", "FIN_QUARTER", "FIN_YEAR", "FIN_PERIOD"};

    private static final ILogHandler log =
        IDebug.debug.getLogHandler(TotDwPromSummaryLookup.class.getName());

    /**
     * Constructor for the TotDwPromSummaryLookup object. This method creates a
     * new instance of the TotDwPromSummaryLookup, using the specified context.
     * 
     * @param context the current context.
     */
    public TotDwPromSummaryLookup(Context context) {
        super(context);
    }

    /**
     * This method retrieves the totals for the specified transaction, totals
     * id and promotion, if a record exists.
     * 
     * @param tran the transaction whose totals is to be retrieved.
     * @param dwCalendar the specific dwCalendar which details the various dates
     *            of the totals record
     * @param index totals id of totals record to be retrieved
     * @param line the sales discount line, with supporting detail
     * @return the fetched totals object
     * @throws SQLException
     */
    public ITotDwPromSummary fetch(ITransaction tran, IDwCalendar dwCalendar,
            int index, ISalesDiscount line) throws SQLException {
        String promCode = line.getPromCode();
        return fetch(tran, dwCalendar, index, promCode);
    }

    /**
     * This method retrieves the totals for the specified transaction, totals
     * id and promotion, if a record exists.
     * 
     * @param tran the transaction who's totals is to be retrieved.
     * @param dwCalendar the specific dwCalendar which details the various dates
     *            of the totals record
     * @param index totals id of totals record to be retrieved
     * @param promCode The prom Code to which the totals relates
     * @return the fetched totals object, or null if none exists
     * @throws SQLException
     */
    public ITotDwPromSummary fetch(ITransaction tran,
            IDwCalendar dwCalendar, int index, String promCode)
            throws SQLException {
        ITotDwPromSummary data = new TotDwPromSummary(this);
        IConnection con = getContext().getConnection();
        // The column name is concatenated from the fixed array, not bound as a parameter. An index
        // outside 0 to 11 throws before the statement is prepared.
        String sql = "SELECT TOT_REWARD_VALUE" + " FROM DW_PROM_SUMMARY"
                + " WHERE COMPANY_CODE =? " + " AND ORGU_CODE = ? "
                + "  AND " + calendarColumnNames[index] + " =? " 
                + "  AND PROM_CODE =?";

        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, tran.getCompanyCode());
        // The transaction's store code is stored and matched as ORGU_CODE.
        stmt.setString(2, tran.getStoreCode());
        stmt.setString(3, dwCalendar.getCalendarComponent(index));
        stmt.setString(4, promCode);
        ResultSet rs = null;

        try {
            rs = stmt.executeQuery();
            // Only the first matching row is read. No row means null, leaving creation to the
            // caller.
            if (rs.next()) {
                // Set up unique details
                data.setCompanyCode(tran.getCompanyCode());
                data.setOrguCode(tran.getStoreCode());
                data.setCalendarComponent(index,
                        dwCalendar.getCalendarComponent(index));
                data.setPromCode(promCode);
                data.setTotRewardValue(rs.getBigDecimal("TOT_REWARD_VALUE"));
                return data;
            } else {
                return null;
            }
        } finally {
            // The finally block releases the statement whether or not a row was found or an
            // exception was thrown.
            if (rs != null)
                rs.close();
            con.releaseStatement(stmt);
        }
    }

    /**
     * This method creates a new totals for the specified transaction, totals
     * id, and associated with the specified promotion
     * 
     * @param tran the transaction who's totals is to be created from
     * @param dwCalendar the specific dwCalendar which details the various dates
     *            of the totals record
     * @param index totals id of totals record to be retrieved
     * @param line The prom line to which the totals relates
     * @return the new totals object
     */
    public ITotDwPromSummary create(ITransaction tran,
            IDwCalendar dwCalendar, int index, ISalesDiscount line)
            throws SQLException {
        
        // Campaign and promotion names come from the discount line. For synthetic discounts these
        // are filled by setSalesDiscountPromotionInfo.
        String cmpName = line.getPcmpName();
        String cmpCode = line.getPcmpCode();
        String promCode = line.getPromCode();
        String promName = line.getPromDescription();
        ITotDwPromSummary data =  
            create(tran, dwCalendar, index, cmpName, cmpCode, promName, 
                        promCode);
        return data;
    }

    /**
     * This method creates a new totals for the specified transaction, totals
     * id, and associated with the specified promotion
     * 
     * @param tran the transaction who's totals is to be created from
     * @param dwCalendar the specific dwCalendar which details the various dates
     *            of the totals record
     * @param index totals id of totals record to be retrieved
     * @param promCode The prom Code to which the totals relates
     * @return the new totals object
     */
    public ITotDwPromSummary create(ITransaction tran,
            IDwCalendar dwCalendar, int index, String cmpName, String cmpCode,
            String promName, String promCode) 
            throws SQLException {

        ITotDwPromSummary data = new TotDwPromSummary(this);
        Hashtable values = new Hashtable();

        // Set up Unique Fields
        data.setCompanyCode((String) put(values, "COMPANY_CODE",
                tran.getCompanyCode(), ""));
        data.setOrguCode((String) put(values, "ORGU_CODE", tran.getStoreCode(), ""));
        // A null default means a missing calendar value leaves the column out of the insert
        // entirely.
        data.setCalendarComponent(index, (String) put(values,
                calendarColumnNames[index], dwCalendar.getCalendarComponent(index),
                null));
        data.setPromCode((String) put(values, "PROM_CODE",
                promCode, ""));
        // Campaign code and name also default to null, so they are omitted when the line has none.
        data.setCampaignCode((String) put(values, "CAMPAIGN_CODE",
                cmpCode, null));
        data.setCampaignName((String) put(values, "CAMPAIGN_NAME",
                cmpName, null));
        data.setPromName((String) put(values, "PROM_NAME",
                promName, ""));

        // Set up additional Totals Fields
        data.setTotRewardValue((BigDecimal) put(values, "TOT_REWARD_VALUE",
                ZERO, ZERO));

        // The row is inserted at once. The returned bean holds the same key values that were
        // inserted.
        getContext().getUpdateManager().insert("DW_PROM_SUMMARY", values);

        return data;
    }

    /**
     * This method totals back the specific information to the additions on the
     * totals record associated with the specified totals id, so that it is
     * up to date.
     * 
     * @param summary the totals object that is to be totalled
     * @param field the field that is to be updated, this refers to the specific
     *            column on the database table.
     * @param value the new value the field is to contain.
     * @param index the totals id of the totals record to be updated
     */
    public void update(ITotDwPromSummary summary, String field,
            Object value, int index) throws SQLException {

        // The where clause uses the same keys and defaults as create. A row created with a " "
        // placeholder is therefore matched by the same placeholder here.
        Hashtable whereClause = new Hashtable();
        
        // Set up unique where clause
        put(whereClause, "COMPANY_CODE", summary.getCompanyCode(), "");
        put(whereClause, "ORGU_CODE", summary.getOrguCode(), "");
        put(whereClause, calendarColumnNames[index], summary.getCalendarComponent(index), null);
        put(whereClause, "PROM_CODE", summary.getPromCode(), "");

        getContext().getUpdateManager().set("DW_PROM_SUMMARY", field, value,
                whereClause);
    }

    /**
     * This method places the specified key, value pair into the specified
     * Hashtable in the put command, if the object is not null.
     * 
     * @param ht the Hashtable that the key, value pair is to be placed into.
     * @param key the key that the value will be keyed in the Hashtable as.
     * @param value the value to be placed into the Hashtable in the put
     *            command.
     * @param def the default value if value is null.
     * @return the true value that the field was set to.
     */
    protected Object put(Hashtable ht, Object key, Object value, Object def) {
        // Returns the value actually stored. For example, put(ht, "PROM_NAME", null, "") stores
        // and returns " ". A null value with a null default stores nothing and returns null.
        if (value != null) {
            ht.put(key, value);
            return value;
        } else if (def != null) {
            if (def instanceof String) {
                if (((String) def).equals(""))
                    def = " ";
            }
            ht.put(key, def);
            return def;
        } else {
            return null;
        }
    }
}
