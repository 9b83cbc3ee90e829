/*
 * Builds SQL for the store, device, transaction queue, transaction header, outlet and
 * version-control tables and runs it through the inherited fetchQuery. Each placeholder value goes
 * in a Vector whose order must match the ? marks. Results come back as a Vector of rows, and each
 * row is a Vector indexed by select-list position, so callers depend on the column order fixed in
 * the constants and SELECT lists. Single-value lookups use the first row and return null when
 * nothing matched. fetchDatabaseVersions instead folds its rows into a Hashtable and turns any
 * failure into a null result rather than throwing.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;

/**
 * Utility class providing methods to fetch info from the TransactionBeanStore's database
 */
public class TransactionLookup extends BaseLookup {

    /** Organisation unit type constant used to identify outlets  */
    private static final String ORGT_TYPE_CONST_STORE_OUTLET = "2";

    /** Validation code ID used to filter active outlets  */
    private static final String OUTLET_VALC_ID_STATUS = "811";

    /** Fields for transaction queue query */
    private static final String QUEUE_FIELDS = "TXHD_TXN_NR, TXNQ_STATUS";

    /** Where clause for transaction queue query */
    private static final String QUEUE_WHERE = "ORGU_CODE = ? and TILL_SHORT_DESC = ? and TXHD_TXN_NR >= ?";

    /** Fields for device query */
    private static final String DEVICE_FIELDS = "DEVICE.DEVC_NAME, DEVICE.DVTP_ID, DEVICE.DEVC_HARDWARE_ID,"
                                                + "DEVICE.DEVC_ID, ORG_UNIT.ORGU_CODE, DEVC_USABLE, DEVICE.DEVC_SHORT_DESC";
    
    /** Tables for device query */
    private static final String DEVICE_TABLES = "DEVICE, DEVICE_TYPE, ORG_UNIT, VALIDATION_CODE";

    /** Where clause for device query */
    private static final String DEVICE_WHERE = "ORG_UNIT.ORGU_ID = DEVICE.ORGU_ID "
                                               + "AND VALIDATION_CODE.VALC_ID = DEVICE_TYPE.VALC_ID_DEVC_TYPE "
                                               + "AND DEVICE_TYPE.DVTP_ID = DEVICE.DVTP_ID "
                                               + "AND DEVICE.DVTP_ID = 1";

    /** Where clause for selecting sale header */
    private static final String HEADER_WHERE = "WHERE ORGU_CODE = ? and till_short_desc = ?"
                                               + " AND txhd_txn_type = 3 AND txhd_training_mode <> 1"
                                               + " AND txhd_voided <> 1 AND txhd_state <> 1 AND txhd_finish_date LIKE ?";

    
    /**
     * Class constructor
     */
    public TransactionLookup()
    {
        super();
        // Gives the inherited log field a handler named after this class, so these queries log
        // under this class's name.
        log = IDebug.debug.getLogHandler(TransactionLookup.class.getName());
    }

    /**
     * Fetch transactions from the transaction queue by device
     * @param storeCode store code
     * @param deviceCode device code
     * @param baseTxnNumber base transaction number
     * @return Vector of transactions retrieved
     * @throws SQLException
     */
    public Vector fetchTransactionByDevice(String storeCode, String deviceCode, int baseTxnNumber)
    throws SQLException
    {
        // Returns every queued transaction for the store and till whose number is at least
        // baseTxnNumber, in ascending number order, as rows of (TXHD_TXN_NR, TXNQ_STATUS).
        String sql = "SELECT " + QUEUE_FIELDS + " FROM TXN_QUEUE " + " WHERE " + QUEUE_WHERE + " ORDER BY TXHD_TXN_NR";

        Vector v = new Vector();
        v.add(storeCode);
        v.add(deviceCode);
        // The int is bound as text, so 42 becomes "42". The three values follow QUEUE_WHERE: store
        // code, till description, then the lower bound.
        v.add("" + baseTxnNumber);
        return fetchQuery(sql, v, null);
    }

    /**
     * fetch store information from ORG_UNIT
     * @param id store ID
     * @return Vector of store information
     * @throws SQLException
     */
    public Vector fetchStoreInfo(String id)
    throws SQLException
    {
        String sql = "SELECT ORGU_NAME,ORGU_CODE FROM ORG_UNIT WHERE ORGU_ID = ?";
        Vector v = new Vector();
        v.add(id);
        return fetchQuery(sql, v, null);
    }

    /**
     * fetch store ID
     * @param code
     * @return BigDecimal value
     * @throws SQLException
     */
    public BigDecimal fetchStoreId(String code)
    throws SQLException
    {
        String sql = "SELECT ORGU_ID FROM ORG_UNIT WHERE ORGU_CODE = ?";
        Vector v = new Vector();
        v.add(code);
        // Only the first row is used if several org units share a code. Its ORGU_ID text is parsed
        // into a BigDecimal, so a non-numeric value raises NumberFormatException.
        v = fetchQuery(sql, v, null);
        Vector row = null;
        if (v.size() > 0)
        {
            row = (Vector) v.get(0);
        }
        // row stays null when the result is empty, and that not-found case is returned as null.
        if (row == null)
        {
            return null;
        }
        return new BigDecimal((String) row.get(0));
    }

    /**
     * fetch store code
     * @param id
     * @return store code, or null if not found
     * @throws SQLException
     */
    public String fetchStoreCode(String id)
    throws SQLException
    {
        // Works like fetchStoreId in the other direction: it maps an ORGU_ID to its ORGU_CODE,
        // takes the first row, and returns null when there is no match.
        String sql = "SELECT ORGU_CODE FROM ORG_UNIT WHERE ORGU_ID = ?";
        Vector v = new Vector();
        v.add(id);
        v = fetchQuery(sql, v, null);
        Vector row = null;
        if (v.size() > 0)
        {
            row = (Vector) v.get(0);
        }
        if (row == null)
        {
            return null;
        }
        return (String) row.get(0);
    }

    /**
     * fetch store info
     * @return Vector of data
     * @throws SQLException
     */
    public Vector fetchStoreInfo()
    throws SQLException
    {
        // Lists only org units linked to an outlet, with columns name, code and id. Nothing is
        // bound, so null is passed as the value list.
        String sql = "SELECT ORGU_NAME,ORGU_CODE,ORGU_ID FROM ORG_UNIT WHERE OUTL_ID IS NOT NULL";
        return fetchQuery(sql, null, null);
    }

    /**
     * Fetch devices for a store
     * @param storeCode
     * @return Vector of device data
     * @throws SQLException
     */
    public Vector fetchDevices(String storeCode)
    throws SQLException
    {
        // Rows come back in DEVICE_FIELDS order: name, type id, hardware id, device id, store
        // code, usable flag and short description. DEVICE_WHERE joins the four tables and keeps
        // only devices with DVTP_ID 1, so a store that has only other device types yields an empty
        // Vector.
        String sql = "SELECT " + DEVICE_FIELDS + " FROM " + DEVICE_TABLES + " WHERE ORG_UNIT.ORGU_CODE = ? AND " + DEVICE_WHERE;

        Vector v = new Vector();
        v.add(storeCode);
        return fetchQuery(sql, v, null);
    }

    /**
     * Fetch a device
     * @param storeCode store code
     * @param device device ID
     * @return Vector of device data
     * @throws SQLException
     */
    public Vector fetchDevice(String storeCode, String device)
    throws SQLException
    {
        // Uses the same join and filter as fetchDevices, narrowed by DEVC_ID. The store code is
        // bound first and the device id second, matching the order of the ? marks.
        String sql = "SELECT " + DEVICE_FIELDS + " FROM " + DEVICE_TABLES + " WHERE ORG_UNIT.ORGU_CODE = ? AND " + DEVICE_WHERE + " AND DEVC_ID = ?";

        Vector v = new Vector();
        v.add(storeCode);
        v.add(device);
        return fetchQuery(sql, v, null);
    }

    /**
     * Fetch devices by store ID
     * @param id store ID
     * @return Vector of devices data
     * @throws SQLException
     */
    public Vector fetchDevicesById(String id)
    throws SQLException
    {
        String sql = "SELECT " + DEVICE_FIELDS + " FROM " + DEVICE_TABLES + " WHERE ORG_UNIT.ORGU_ID = ? AND " + DEVICE_WHERE;
        Vector v = new Vector();
        v.add(id);
        return fetchQuery(sql, v, null);
    }

    /**
     * Fetch zread sales value
     * @param storeCode store code
     * @param deviceCode device code
     * @param finishDate finish date
     * @return Vector of ZRead value
     * @throws SQLException
     */
    public Vector fetchZReadValue(String storeCode, String deviceCode, String finishDate)
    throws SQLException
    {
        // Returns TXHD_VALUE_NETT for every header of transaction type 6 at the given store and
        // till whose finish date starts with finishDate. Several rows can come back.
        String sql = "SELECT TXHD_VALUE_NETT FROM txn_header WHERE ORGU_CODE = ?"
                + " AND TILL_SHORT_DESC = ? " + " AND TXHD_TXN_TYPE = ?" + " AND TXHD_FINISH_DATE LIKE ?";
        Vector v = new Vector();
        v.add(storeCode);
        v.add(deviceCode);
        v.add("6");
        // The trailing % makes the LIKE a prefix match, so finishDate "ab" matches any finish date
        // beginning with "ab".
        v.add(finishDate + "%");
        return fetchQuery(sql, v, null);
    }

    /**
     * Fetch sale headers for store, device and finish date
     * @param storeCode
     * @param deviceCode
     * @param finishDate
     * @return Vector of sale header values
     * @throws SQLException
     */
    public Vector fetchSaleHeaders(String storeCode,String deviceCode,String finishDate)
        throws SQLException
    {
        // HEADER_WHERE already begins with WHERE, so it is appended directly. It keeps transaction
        // type 3 and drops rows whose training-mode, voided or state column equals 1. Under SQL
        // comparison rules, <> also drops rows where any of those columns is NULL.
        String sql =    "SELECT TXHD_VALUE_DUE "+
                        " FROM TXN_HEADER "+
                        HEADER_WHERE;
        
        Vector v = new Vector();
        v.add(storeCode);
        v.add(deviceCode);
        // Binding order is store code, till description, then the date prefix, matching the three
        // ? marks in HEADER_WHERE.
        v.add(finishDate+"%");
        return fetchQuery(sql,v,null);
    }

    /**
     * Fetch outlets
     * @param selectAll
     * @return Vector of outlet data
     * @throws SQLException
     */
    public Vector fetchOutlets(boolean selectAll)
    throws SQLException
    {
        String sqlAll = "SELECT orgu_code, orgu_desc"
                        + " FROM org_unit, org_type"
                        + " where org_unit.ORGT_TYPE_ID = org_type.ORGT_TYPE_ID"
                        + " and org_type.ORGT_TYPE_CONST = ?"
                        + " order by orgu_code";

        // The active variant also joins OUTLET and requires VALC_ID_STATUS to equal
        // OUTLET_VALC_ID_STATUS, so it needs a second bound value. Both variants sort by
        // orgu_code.
        String sqlActive = "SELECT orgu_code, orgu_desc"
                        + " FROM org_unit, org_type, outlet"
                        + " where ORG_UNIT.ORGT_TYPE_ID = ORG_TYPE.ORGT_TYPE_ID"
                        + " AND ORG_TYPE.ORGT_TYPE_CONST = ?"
                        + " AND OUTLET.OUTL_ID = ORG_UNIT.OUTL_ID"
                        + " AND OUTLET.VALC_ID_STATUS = ?"
                        + " ORDER BY orgu_code ";

        Vector v = new Vector();
        // Both branches bind the org type constant first. Only the active branch appends the
        // status code, to fill its extra ? mark.
        v.add(ORGT_TYPE_CONST_STORE_OUTLET);

        if (selectAll)
        {
            return fetchQuery(sqlAll, v, null);
        }
        else
        {
            v.add(OUTLET_VALC_ID_STATUS);
            return fetchQuery(sqlActive, v, null);
        }
    }

    /**
     * Fetch database versions
     * @return Hashtable listing versions
     */
    public Hashtable fetchDatabaseVersions()
    {
        Hashtable codes = new Hashtable();
        try
        {
            // Rows arrive oldest DDL-created first. When an application code repeats, later rows
            // overwrite earlier ones in the Hashtable, so the newest entry wins.
            String sql =    "SELECT VERC_APP_CODE, VERC_NUMBER, VERC_FIX_PACK"
                            + " FROM VERSION_CONTROL"
                            + " ORDER BY VERC_DDL_CREATED ASC"
                            ;
            
            Vector v = fetchQuery(sql,null,null);
            // Copy retrieved data into hashtable
            for (Enumeration elements = v.elements();elements.hasMoreElements();)
            {
                Vector row = (Vector) elements.nextElement();
                String code = (String)row.get(0);
                String vers = (String)row.get(1);
                String fp = (String)row.get(2);
                if (fp != null)
                {
                    // A fix pack, when present, is appended to the version, so number "5.1" with
                    // fix pack "3" becomes "5.1 fp 3". A null fix pack leaves the number
                    // unchanged.
                    vers = vers + " fp " + fp;
                }
                // Hashtable rejects null keys and values. A null code or version number therefore
                // throws NullPointerException here, and the catch below turns that into a null
                // return.
                codes.put(code,vers);
            }
            // Remove the FXPK and IN entries
            codes.remove("FXPK");
            codes.remove("IN");
            return codes;
        }
        catch(Exception e)
        {
            // errors are ignored; null is returned
            return null;
        }
    }
}
