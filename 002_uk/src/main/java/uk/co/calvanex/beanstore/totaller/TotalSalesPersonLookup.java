/*
 * Finds, creates and updates per-salesperson daily total rows in TOTAL_SALES_PERSON for one
 * transaction and one of its sales lines. fetch selects the row keyed by the transaction's
 * company, store, trading date, source system, org type and destination, plus the line's
 * salesperson and department. create allocates a new TOSP_ID, passes an insert with all four money
 * columns at zero to the context's update manager, and returns a matching object. update passes a
 * one-column change keyed on TOSP_ID to the same manager. ID allocation runs under a class-wide
 * lock, and the non-Oracle ID counter is class-wide, so every instance shares it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotalSalesPersonLookup extends ContextComponent implements ITotalSalesPersonLookup  {
    private static final ILogHandler log = IDebug.debug.getLogHandler(TotalSalesPersonLookup.class.getName());
    private static BigDecimal ZERO = new BigDecimal("0");
    /**
     * Scale two, so new rows and objects start their money fields at 0.00 rather than 0.
     */
    private static BigDecimal ZERO_2_DP = new BigDecimal("0.00");
    private static BigDecimal ONE = new BigDecimal("1");
    /**
     * Last TOSP_ID handed out on the non-Oracle path. It is null until the first create reads
     * MAX(TOSP_ID), and after that it is advanced in memory under sync.
     */
    private static BigDecimal lastId = null;
    /**
     * Class-wide lock around ID allocation, so two creates never read the same lastId.
     */
    private static Object sync = new Object();
    /**
     * Settled on the first create from the configured connection URL, then kept for this instance.
     */
    private boolean useOracle = false;
    private boolean dbTypeKnown = false;

    public TotalSalesPersonLookup(Context context) {
        super(context);
    }

    public ITotalSalesPerson fetch(ITransaction tran, ISalesLine line) throws SQLException {

        // The source-system test is made both here and when binding, and the two must agree or
        // every later parameter shifts position. A null source system is matched with IS NULL
        // because "= ?" bound to null matches no row in SQL.
        String sql =
                "select " +
                " TOSP_ID, ORGU_CODE_CMPY, ORGU_CODE, ORGU_TYPE, TOSP_DATE, " +
                " PNOU_SALES_PER_COD, PRGP_CODE, TOSP_SOURCE_SYSTEM, TOSP_SALES, " +
                " TOSP_SALES_TAX, TOSP_REFUND_VALUE, TOSP_REFUND_TAX, TOSP_DEST_ID from TOTAL_SALES_PERSON" +
                " where " +
                " ORGU_CODE_CMPY=? AND ORGU_CODE=? AND TOSP_DATE=? AND PNOU_SALES_PER_COD=?" +
                ((tran.getSourceSystem() != null) ? (" AND TOSP_SOURCE_SYSTEM =? ") :
                        (" AND TOSP_SOURCE_SYSTEM IS NULL ")) +
                " AND ORGU_TYPE=?" +
                " AND TOSP_DEST_ID=?" +
                " AND PRGP_CODE=?";

        PreparedStatement s = getContext().getConnection().prepareStatement(sql);
        // The index advances only for placeholders that exist: eight with a source system, seven
        // without, so ORGU_TYPE is bound at 6 or 5.
        int i = 1;
        s.setString(i++, tran.getCompanyCode());
        s.setString(i++, tran.getStoreCode());
        s.setString(i++, tran.getTradingDate());
        s.setString(i++, line.getSalesPerson());
        if (tran.getSourceSystem() != null) s.setString(i++, tran.getSourceSystem());
        s.setString(i++, tran.getOrgTypeName());
        s.setString(i++, tran.getDestId());
        s.setString(i++, line.getDepartmentCode());

        try {
            ResultSet rs = s.executeQuery();
            // No match yields null; if several rows match, only the first is read.
            if (!rs.next()) return null;

            TotalSalesPerson data = new TotalSalesPerson(this);
            data.setId(rs.getBigDecimal("TOSP_ID"));
            data.setCompanyCode(rs.getString("ORGU_CODE_CMPY"));
            data.setStoreCode(rs.getString("ORGU_CODE"));
            data.setDate(rs.getString("TOSP_DATE"));
            data.setOrguType(rs.getString("ORGU_TYPE"));
            data.setSalesPersonCode(rs.getString("PNOU_SALES_PER_COD"));
            data.setProductGroupCode(rs.getString("PRGP_CODE"));
            data.setSourceSystem(rs.getString("TOSP_SOURCE_SYSTEM"));
            data.setRefundValue(rs.getBigDecimal("TOSP_REFUND_VALUE"));
            data.setRefundTax(rs.getBigDecimal("TOSP_REFUND_TAX"));
            data.setSales(rs.getBigDecimal("TOSP_SALES"));
            data.setSalesTax(rs.getBigDecimal("TOSP_SALES_TAX"));
            data.setDestId(rs.getString("TOSP_DEST_ID"));
            return data;
        } finally {
            // The statement is handed back to the context's connection whether the read returns
            // data, returns null or throws.
            getContext().getConnection().releaseStatement(s);
        }
    }

    public ITotalSalesPerson create(ITransaction tran, ISalesLine line) throws SQLException {
        IUpdateManager updateManager = getContext().getUpdateManager();
        BigDecimal id = null;
        synchronized (sync) {
            // Checked under sync; any URL containing "oracle", in any case, selects the database
            // sequence.
            if (!dbTypeKnown) {
                dbTypeKnown = true;
                String s = ConfigManager.getString(
                        "uk.co.calvanex.beanstore.totaller.connection.url");
                if (s.toLowerCase().indexOf("oracle") != -1) useOracle = true;
            }

            if (useOracle) {
                // Oracle path: the next ID comes from the sequence; if the query returns no row,
                // id stays null.
                String sql = "SELECT TOTAL_SALES_PERSON_SEQ.NEXTVAL FROM DUAL";

                Statement s = getContext().getConnection().createStatement();
                try {
                    ResultSet rs = s.executeQuery(sql);
                    if (rs.next()) id = rs.getBigDecimal(1);
                } finally {
                    getContext().getConnection().releaseStatement(s);
                }
            } else {
                // Other databases: seed once from the table's maximum, using 0 when the table is
                // empty and MAX gives null. For example, with a maximum of 41 the first create
                // gets 42 and the next gets 43 with no further query.
                if (lastId == null) {
                    Statement stmt = null;
                    String idGen = "SELECT MAX(TOSP_ID) FROM TOTAL_SALES_PERSON";
                    if (log.isLogInfoEnabled()) log.logTrace("EXECUTING SQL: " + idGen, null);
                    try {
                        stmt = getContext().getConnection().createStatement();
                        ResultSet rs = stmt.executeQuery(idGen);
                        if (rs.next()) {
                            lastId = rs.getBigDecimal(1);
                        }
                        if (lastId == null) {
                            lastId = ZERO;
                        }
                    } finally {
                        getContext().getConnection().releaseStatement(stmt);
                    }
                }
                id = lastId.add(ONE);
                lastId = id;
            }
        }
        // TOSP_SOURCE_SYSTEM is put only when not null, because Hashtable throws
        // NullPointerException on a null value.
        Hashtable values = new Hashtable();
        values.put("TOSP_ID", id);
        values.put("ORGU_CODE_CMPY", tran.getCompanyCode());
        values.put("ORGU_CODE", tran.getStoreCode());
        values.put("TOSP_DATE", tran.getTradingDate());
        values.put("ORGU_TYPE", tran.getOrgTypeName());
        values.put("PRGP_CODE", line.getDepartmentCode());
        values.put("PNOU_SALES_PER_COD", line.getSalesPerson());
        if (tran.getSourceSystem() != null) values.put("TOSP_SOURCE_SYSTEM", tran.getSourceSystem());
        values.put("TOSP_REFUND_VALUE", ZERO_2_DP);
        values.put("TOSP_REFUND_TAX", ZERO_2_DP);
        values.put("TOSP_SALES", ZERO_2_DP);
        values.put("TOSP_SALES_TAX", ZERO_2_DP);
        values.put("TOSP_DEST_ID", tran.getDestId());

        updateManager.insert("TOTAL_SALES_PERSON", values);

        // The returned object mirrors the inserted row, so callers can add to it without reading
        // it back; its ID is the key that update uses.
        TotalSalesPerson data =
                new TotalSalesPerson(this);
        data.setId(id);
        data.setCompanyCode(tran.getCompanyCode());
        data.setStoreCode(tran.getStoreCode());
        data.setDate(tran.getTradingDate());
        data.setOrguType(tran.getOrgTypeName());
        data.setSalesPersonCode("");
        data.setProductGroupCode(line.getDepartmentCode());
        data.setSourceSystem(tran.getSourceSystem());
        data.setDestId(tran.getDestId());
        data.setRefundValue(ZERO_2_DP);
        data.setRefundTax(ZERO_2_DP);
        data.setSales(ZERO_2_DP);
        data.setSalesTax(ZERO_2_DP);
        return data;
    }

    /**
     * The argument must be a TotalSalesPerson or the cast throws ClassCastException. field is a
     * column name passed straight to the update manager.
     */
    public void update(ITotalSalesPerson totalSalesPerson, String field, Object value)
            throws SQLException {
        IUpdateManager updateManager = getContext().getUpdateManager();

        Hashtable where = new Hashtable();
        where.put("TOSP_ID", ((TotalSalesPerson) totalSalesPerson).getId());

        updateManager.set("TOTAL_SALES_PERSON", field, value, where);
    }
}
