/*
 * Produces primary-key values for new rows. It reads either a database sequence named after the
 * table with a _SEQ suffix, or a counter row in APP_SUBSYS_PARMVAL. initialise chooses the mode
 * from the configured connection url, and getUniqueId dispatches on it; before initialise runs,
 * the sequence mode is used. The counter mode uses optimistic locking: it reads the value together
 * with its LCOUNT, updates only while LCOUNT is unchanged, and retries after a miss. Each
 * counter's ASPV_ID is cached per instance, so later reads go by key instead of through the
 * multi-table join.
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

/**
 * A Database specific identifier generator.
 */
public class DatabaseIDGenerator implements IDatabaseIDGenerator {

    // Constants for the id subsystem.
    private static final int ID_TYPE_SYS_PARAMS = 0;
    private static final int ID_TYPE_ORACLE_SEQUENCE = 1;
    private static final BigDecimal ONE = new BigDecimal("1");


    private final static ILogHandler log = IDebug.debug.getLogHandler(DatabaseIDGenerator.class.getName());

    private static boolean initialised = false;
    /**
     * This default holds until initialise runs, so an uninitialised generator always queries the
     * table's sequence.
     */
    private int idType = ID_TYPE_ORACLE_SEQUENCE;
    // Cache of sequence record ids (the id of the sequence record, not the sequence value)
    private Hashtable sequenceIdCache = new Hashtable();


    /**
     * Determine the id type from the configured connection url
     */
    public void initialise() {
            // determine db and set id type
            String url = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
            // The match is a case-insensitive substring test, so a url containing "Oracle"
            // anywhere selects sequences. A null url or any other url selects the counter table.
            if (url != null && url.toLowerCase().indexOf("oracle") != -1) {
              idType = ID_TYPE_ORACLE_SEQUENCE;
            }
            else {
              idType = ID_TYPE_SYS_PARAMS;
            }
    }
    

    /**
     * Get a unique id. This method returns a BigDecimal value which is
     * used as the primary identifier for a record in the given table.
     *
     * @param table identfier of the table record is being inserted into
     * @param connection Database connection to use
     */
    public BigDecimal getUniqueId(String table, IConnection connection) throws SQLException {
      BigDecimal newId = null;

        // Selcet the sequence depending on the database
        switch (idType) {
        // Sysparams based
        case ID_TYPE_SYS_PARAMS:
                // In this mode the connection is committed inside getSysParamsSequence.
                newId = getSysParamsSequence(table, connection);
                break;

        case ID_TYPE_ORACLE_SEQUENCE:
                newId = getOracleSequence(table, connection);
                break;
        }

        return newId;
    }

    /**
     * Gets the next sequential Oracle ID (SEQUENCE method).
     *
     * @param table the name of the table
     * @param con Database connection
     * @return the next ID in the sequence
     * @exception SQLException a database error occurred
     */
    private BigDecimal getOracleSequence(String table, IConnection con) throws SQLException {

      // The table name is trimmed but not upper-cased, so " orders " becomes SELECT
      // orders_SEQ.NEXTVAL FROM DUAL.
      String sql = "SELECT " + table.trim() + "_SEQ.NEXTVAL FROM DUAL";
      Statement stmt = con.createStatement();
      ResultSet rs = null;
      try 
      {
              if (log.isLogValuesEnabled()) {
                  log.logValues("Get " + table + " id sql " + sql);
              }
              rs = stmt.executeQuery(sql);

              if (rs.next()) {
                  return rs.getBigDecimal(1);
              }
              // An empty result is reported as an SQLException; the finally block still closes
              // both the result set and the statement.
              throw new SQLException("Unable to get next " + table + " id");
      } finally {
          if (rs != null) {
            rs.close();
          }
          stmt.close();
      }
    }

    /**
     * Gets the next ID from the sequence held in table app_subsys_parmval
     *
     * @param table the name of the table
     * @param con database connection
     * @return the next ID in the sequence
     * @exception SQLException a database error occurred
     */
    private BigDecimal getSysParamsSequence(String table, IConnection con) throws SQLException {
        BigDecimal nextSequenceValue = null;
            // Here the name is upper-cased as well, so "orders " becomes ORDERS_SEQ, which is both
            // the cache key and the parameter name that is looked up.
            String sequenceName = table.trim().toUpperCase() + "_SEQ";

            PreparedStatement ps = null;
            ResultSet rs = null;
            int updateResult = 0;

            try {
                // Keep on trying to get a sequence until we can select one and update it.
                while(updateResult != 1) {
                    // This closes the previous pass's UPDATE statement before a new SELECT is
                    // prepared.
                    if (ps != null) {
                        ps.close();
                    }
                    ps = getSelectStatement(con, sequenceName);
                    rs = ps.executeQuery();
                    
                    if (rs.next()) {
                        nextSequenceValue = rs.getBigDecimal("aspv_value");
                        BigDecimal sequenceRecordId = rs.getBigDecimal("aspv_id");
                        BigDecimal lCount = rs.getBigDecimal("lcount");
                        // Only the first id seen for a name is cached; after that,
                        // getSelectStatement reads by that id.
                        if (sequenceIdCache.get(sequenceName) == null) {
                            sequenceIdCache.put(sequenceName, sequenceRecordId);
                        }
                        
                        // update the sequence in the sysparams table - if the update fails, then someone else has got a sequence after the select.
                        rs.close();
                        ps.close();
                        ps = con.prepareStatement(
                        		"UPDATE APP_SUBSYS_PARMVAL SET ASPV_VALUE = ?, LCOUNT = LCOUNT + 1 WHERE ASPV_ID = ? AND LCOUNT = ?");
                        ps.setString(1, nextSequenceValue.add(ONE).toString());
                        ps.setBigDecimal(2, sequenceRecordId);
                        ps.setBigDecimal(3, lCount);
                    } else {
                        // A missing counter row fails at once, without retrying.
                        throw new SQLException("Missing sequence for " + sequenceName);
                    }
                    updateResult = ps.executeUpdate();
                }
                
                // The commit runs only after the winning update. An exception thrown earlier
                // leaves the connection uncommitted.
                con.commit();
            } finally {
                if (rs != null) {
                    // Close failures are swallowed so they cannot replace a thrown exception or a
                    // value already obtained.
                    try {
                        rs.close();
        }
                    catch (SQLException ex1) { }
                }
                if (ps != null) {
    try {
                        ps.close();
                    }
                    catch (SQLException ex) { }
    }
    }
            // This is the value read in the pass whose update succeeded, not the incremented value
            // that was stored.
            return nextSequenceValue;
    }

    /**
     * Returns a PreparedStatement to Select the sequence.  If we have used the sequence before then
     * we should have cached the id for the APP_SUBSYS_PARMVAL, and can use this directly to
     * select from the table using the aspv_id field.
      *
     * @param con database connection
     * @param sequenceName The name of the sequence, stored as a parameter in
     * the APP_SUBSYS_PARAM table
     * @return PreparedStatement that is set up to select the needed sequence value
     */
    protected PreparedStatement getSelectStatement(
    		IConnection con, 
    		String sequenceName) throws SQLException {
    	PreparedStatement ps = null; 
    	
        // Check if we already have the aspv_id for the sequence in cache - use the aspv_id field for fast access
        BigDecimal sequenceRecordId = (BigDecimal) sequenceIdCache.get(sequenceName);
        
        if (sequenceRecordId != null) {
        	ps = con.prepareStatement(
                "SELECT val.ASPV_VALUE, val.LCOUNT, val.ASPV_ID FROM APP_SUBSYS_PARMVAL val " + 
                "WHERE val.ASPV_ID = ?");
        	ps.setBigDecimal(1, sequenceRecordId);
        } else {
            
            // We have not used this sequence before - so select by assp_name
            
            // get correct sequence value and aspv_id using sysparms tables :
            // where APSS_CODE='SEQUENCES' (app_sub_system), joining on APSS_ID in
            // app_subsys_param and app_sub_system, and where ASSP_NAME is sequenceName.
        	ps = con.prepareStatement(
                    "select aspv.aspv_value, aspv.aspv_id, lcount from app_subsys_parmval aspv, app_subsys_param assp, " + 
                    "app_sub_system apss, org_unit orgu, org_type orgt " +   
                    "where apss.apss_code = 'SEQUENCES' and assp.apss_id = apss.apss_id and " + 
                    "orgt.orgt_type_const = 1024 " +
                    "and orgu.orgt_type_id = orgt.orgt_type_id and aspv.assp_id = assp.assp_id and " +
                    "aspv.orgu_id = orgu.orgu_id and assp.assp_name = ?");
        	 ps.setString(1, sequenceName);
        }
        
        return ps; 
    }
    
}
