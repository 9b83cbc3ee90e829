/*
 * Reads and writes rows of the SUM_TIMECLOCK table through the context's connection, in two object
 * shapes: fetch, create and update work with SumTimeClock objects, while fetchDTO, createDTO,
 * updateDTO, insertDTO, saveDTO, deleteDTO and the two period queries work with SumTimeClockDTO
 * objects, and updateRoles works on rows directly. On the counter path, ids for create and
 * createDTO come from a static counter shared by every instance and guarded by the static lock,
 * seeded once from MAX(SUTC_ID). insertDTO reads the table's next id under the same lock and moves
 * that counter, so both paths keep handing out rising ids. create, createDTO, update and updateDTO
 * pass column maps to the context's update manager, whereas the other methods run their own
 * prepared statements. Each statement, once prepared, is passed to the connection's
 * releaseStatement in a finally block, even when the query throws.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.labor.ISumTimeClockDTO;
import uk.co.calvanex.beanstore.totaller.labor.SumTimeClockDTO;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.ICalendarWrapper;

public class SumTimeClockLookup extends ContextComponent implements ISumTimeClockLookup {
   
   /**
    * Shared handler for the SQL text logged by fetch, fetchDTO and fetchTradingDateCutTime and for
    * the MAX query traced by create and createDTO.
    */
   private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwTimeBandSalesLookup.class.getName());
    
    /**
     * Step added to lastId for each id handed out on the counter path.
     */
    private static BigDecimal ONE = new BigDecimal("1");
    
    /**
     * Last id handed out by create, createDTO or insertDTO. It stays null until the first of create
     * and createDTO takes the counter path or insertDTO runs, and all instances share it.
     */
    private static BigDecimal lastId = null;
    
    // length of a time stamp in yyyyMMddHHmmssSS form
    private final static int timePostLength = ("yyyyMMddHHmmssSS").length();
    
    /**
     * Static lock shared across all instances. It serialises id allocation in create, createDTO
     * and insertDTO so two threads never read and bump the same lastId, and it also guards the
     * per-instance dbTypeKnown check.
     */
    private static Object sync = new Object();
    
    /**
     * Chooses the sequence query over the in-memory counter in create and createDTO; it starts
     * false.
     */
    private boolean useOracle = false;
    
    /**
     * Set by the first create or createDTO call on each instance, so the connection URL is read
     * from ConfigManager at most once per instance.
     */
    private boolean dbTypeKnown = false;
    
    public SumTimeClockLookup(Context context){
        super(context);
    }
    
    /**
     * Returns every row matching all six key values as SumTimeClock objects, in the order the
     * database yields them, or an empty Vector when none match. JDBC getInt and getDouble give 0
     * for SQL NULL, so a row with no out transaction yet reads back with out transaction number 0,
     * and unset hours read back as 0.0.
     */
    public Vector fetch(String companyCode, String orgUnitCode, String date, int operatorId, BigDecimal roleId, int type) throws SQLException {
        
        IConnection con = getContext().getConnection();
        SumTimeClock data = null;
        Vector toReturn = new Vector();
       
        String sql = 
            "SELECT SUTC_ID, SUTC_ACT_IN, SUTC_ACT_OUT, SUTC_HOURS, SUTC_ADJ_IN, SUTC_ADJ_OUT, SUTC_ADJ_HOURS, " +
            "TXHD_TXN_NR_IN, TXHD_TXN_NR_OUT," +
            "SUTC_TRADE_DATE, AUSR_ID, ROLE_ID," +
            "SUTC_TYPE, SUTC_ADJ_ROLE_ID ," +
            "TILL_SHORT_DESC_IN,TILL_SHORT_DESC_OUT," +
            "ORGU_CODE,ORGU_CODE_CMPY " +
                "FROM SUM_TIMECLOCK " +    
                "WHERE ORGU_CODE_CMPY= ? " +
                " AND ORGU_CODE= ? " +
                " AND SUTC_TRADE_DATE= ? " +
                " AND AUSR_ID= ? " +
                " AND ROLE_ID= ? " + " AND SUTC_TYPE= ? " ;
        PreparedStatement ps = con.prepareStatement(sql);
        int i = 1;

        try{
            // Bind order must follow the WHERE clause: company, org unit, trade date, user, role,
            // type.
            ps.setString(i++,companyCode);
            ps.setString(i++,orgUnitCode);
            ps.setString(i++, date);
            ps.setInt(i++,operatorId);
            ps.setBigDecimal(i++, roleId);
            ps.setInt(i++,type);
            
            if(log.isLogValuesEnabled()){
                log.logValues("SumTimeClock sql " + sql);
            }
            ResultSet rs = ps.executeQuery();
            // Each row becomes an ISumTimeClock, as create returns, not a DTO.
            while (rs.next()){
                data = new SumTimeClock(this);
                data.setId(rs.getBigDecimal("SUTC_ID"));
                data.setOrguCompanyCode(rs.getString("ORGU_CODE_CMPY"));
                data.setOrguCode(rs.getString("ORGU_CODE"));
                data.setTradingDate(rs.getString("SUTC_TRADE_DATE"));
                data.setUserId(rs.getInt("AUSR_ID"));
                data.setRoleId(rs.getBigDecimal("ROLE_ID"));
                data.setType(rs.getInt("SUTC_TYPE"));
                data.setActualIn(rs.getString("SUTC_ACT_IN"));
                data.setActualOut(rs.getString("SUTC_ACT_OUT"));
                data.setActualHours(rs.getDouble("SUTC_HOURS"));
                data.setAdjustedIn(rs.getString("SUTC_ADJ_IN"));
                data.setAdjustedOut(rs.getString("SUTC_ADJ_OUT"));
                data.setAdjustedHours(rs.getDouble("SUTC_ADJ_HOURS"));
                data.setInTransactionNumber(rs.getInt("TXHD_TXN_NR_IN"));
                data.setOutTransactionNumber(rs.getInt("TXHD_TXN_NR_OUT"));
                toReturn.add(data);
            }
        }finally{
            con.releaseStatement(ps);
        }
        return toReturn;
    }
    
    
        
    /**
     * Looks up one clock record by the till and transaction that clocked it in (in == 0) or out
     * (any other value), within a company and org unit. Each row read overwrites data, so with
     * several matches the last row read is returned, and null comes back when none match.
     */
    public ISumTimeClockDTO fetchDTO(String orguCodeCmpy, String orguCode, String tillShortDesc, int txnNr, int in) throws SQLException {
    
    
        IConnection con = getContext().getConnection();
        ISumTimeClockDTO data = null;
        
        String sql = 
            "SELECT SUTC_ID, SUTC_ACT_IN, SUTC_ACT_OUT, SUTC_HOURS, SUTC_ADJ_IN, SUTC_ADJ_OUT, " +
            "SUTC_ADJ_HOURS, TXHD_TXN_NR_IN, TXHD_TXN_NR_OUT ,TILL_SHORT_DESC_IN,TILL_SHORT_DESC_OUT," +
            "SUTC_TRADE_DATE,AUSR_ID,SUTC_ACT_ROLE_ID,SUTC_ADJ_ROLE_ID,SUTC_TYPE,SUTC_DIFF,ORGU_CODE,ORGU_CODE_CMPY" +
            " " +
            " FROM SUM_TIMECLOCK " +
            " WHERE ORGU_CODE_CMPY=? " +
            " AND ORGU_CODE=? "; 
        
        // in == 0 matches the clock-in till and transaction, otherwise the clock-out ones
        if (in == 0){
            sql += " AND TILL_SHORT_DESC_IN=? AND TXHD_TXN_NR_IN=? ";
        }else{
            sql += " AND TILL_SHORT_DESC_OUT=? AND TXHD_TXN_NR_OUT=? ";
        }
           
            
        PreparedStatement ps = con.prepareStatement(sql);
        
        try{
            // Positions 3 and 4 bind to whichever till and transaction pair the branch above
            // appended, so both branches must keep the till column before the transaction column.
            ps.setString(1,orguCodeCmpy);
            ps.setString(2,orguCode);
            ps.setString(3, tillShortDesc);
            ps.setInt(4, txnNr);
            
            
            if(log.isLogValuesEnabled()){
                log.logValues("SumTimeClock sql " + sql);
            }

            ResultSet rs = ps.executeQuery();

            while (rs.next()){
                data = make(rs);
            }
        }finally{
            con.releaseStatement(ps);
        }
       
        return data;
    }
    
    /**
     * Maps the current row to a new SumTimeClockDTO by column name, so the result set must carry
     * all nineteen columns read here. fetchDTO and both period queries select them, while fetch
     * lacks SUTC_ACT_ROLE_ID and SUTC_DIFF and builds its own objects. getBigDecimal leaves NULL
     * hours and role ids as null, but getInt turns NULL transaction numbers and a NULL SUTC_DIFF
     * into 0.
     */
    protected ISumTimeClockDTO make(ResultSet rs) throws SQLException{
            
        SumTimeClockDTO data = new SumTimeClockDTO(this);
        
        data.setId(rs.getBigDecimal("SUTC_ID"));    
        data.setTradingDate(rs.getString("SUTC_TRADE_DATE"));
        data.setAppUserId(rs.getInt("AUSR_ID"));
        data.setActualRoleId(rs.getBigDecimal("SUTC_ACT_ROLE_ID"));                
        data.setType(rs.getInt("SUTC_TYPE"));
        data.setActualIn(rs.getString("SUTC_ACT_IN"));   
        data.setActualOut(rs.getString("SUTC_ACT_OUT"));
        data.setActualHours(rs.getBigDecimal("SUTC_HOURS"));       
        data.setAdjustedIn(rs.getString("SUTC_ADJ_IN"));
        data.setAdjustedOut(rs.getString("SUTC_ADJ_OUT"));
        data.setAdjustedHours(rs.getBigDecimal("SUTC_ADJ_HOURS"));
        data.setInTransactionNumber(rs.getInt("TXHD_TXN_NR_IN"));
        data.setOutTransactionNumber(rs.getInt("TXHD_TXN_NR_OUT"));           
        data.setTillShortDescIn(rs.getString("TILL_SHORT_DESC_IN"));
        data.setTillShortDescOut(rs.getString("TILL_SHORT_DESC_OUT"));
        data.setAdjustedRoleId(rs.getBigDecimal("SUTC_ADJ_ROLE_ID"));
        data.setDifferentiator(rs.getInt("SUTC_DIFF"));
        data.setOrguCode(rs.getString("ORGU_CODE"));
        data.setOrguCompanyCode(rs.getString("ORGU_CODE_CMPY"));
        
        
        return data;
            
        }


    /**
     * Allocates an id, hands the update manager a new row holding only the seven key columns, and
     * returns a SumTimeClock with the same keys, null times and zero hours. Only the id step runs
     * inside the static lock; the insert runs outside it.
     */
    public ISumTimeClock create(String companyCode, String orgUnitCode, String date, int operatorId, BigDecimal roleId, int type) throws SQLException{
        BigDecimal id= null;
        
        // The lock spans the whole id step, including the MAX query on first use, so no other
        // thread can take an id while the counter is being seeded.
        synchronized(sync){
            if(!dbTypeKnown){
                dbTypeKnown = true;
                String s = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
                if(s.toLowerCase().indexOf("oracle")!=-1){
                }
            }
            // Sequence path: the id is the next value of SUM_TIMECLOCK_SEQ instead of a counter
            // value.
            if(useOracle){
                String sql = "SELECT SUM_TIMECLOCK_SEQ.NEXTVAL FROM DUAL";
                Statement s = getContext().getConnection().createStatement();
                try{
                    ResultSet rs = s.executeQuery(sql);
                    if(rs.next()){
                        id = rs.getBigDecimal(1);
                    }
                }finally{
                    getContext().getConnection().releaseStatement(s);
                }
            }else{
                // The table is read only while the counter is empty; later ids come from the
                // in-memory counter. A MAX(SUTC_ID) of 41 gives 42, then 43, and an empty table
                // gives 1 first. Rows inserted through insertDTO, which uses getNextId, move
                // this counter up to their ids.
                if(lastId==null){
                    PreparedStatement stmt = null;
                    String idGen = "SELECT MAX(SUTC_ID) FROM SUM_TIMECLOCK";
                    if(log.isLogTraceEnabled()){
                        log.logTrace("EXECUTING SQL: "+ idGen, null);
                    }
                    
                    try { 
                        stmt = getContext().getConnection().prepareStatement(idGen);
                    
                        ResultSet rs = stmt.executeQuery();
                        if(rs.next()){
                            lastId = rs.getBigDecimal(1);
                        }
                        if(lastId == null){
                            // no data in the table
                            lastId = new BigDecimal("0");
                        }
                    } finally{
                        getContext().getConnection().releaseStatement(stmt);
                    }
                }
            
                // The counter moves before the insert runs, so if the insert below throws, that id
                // is skipped rather than reused.
                id = lastId.add(ONE);
                lastId = id;
            }
        }
        // Hashtable rejects null values, so a null companyCode, orgUnitCode, date or roleId makes
        // put throw NullPointerException before the update manager sees the row.
        Hashtable values = new Hashtable();
        SumTimeClock data = new SumTimeClock(this);
        values.put("SUTC_ID", id);
        values.put("ORGU_CODE_CMPY", companyCode);
        values.put("ORGU_CODE", orgUnitCode);
        values.put("SUTC_TRADE_DATE", date);
        values.put("AUSR_ID", new Integer(operatorId));
        values.put("ROLE_ID", roleId);
        values.put("SUTC_TYPE", new Integer(type));
        
        IUpdateManager updateManager = getContext().getUpdateManager();
        updateManager.insert("SUM_TIMECLOCK", values);
        
        // The returned object mirrors the inserted keys; times are null and hours 0.0 because only
        // the key columns were written.
        data.setId(id);
        data.setOrguCompanyCode(companyCode);
        data.setOrguCode(orgUnitCode);
        data.setTradingDate(date);
        data.setUserId(operatorId);
        data.setRoleId(roleId);
        data.setType(type);
        data.setActualIn(null);
        data.setActualOut(null);
        data.setActualHours(0.0);
        data.setAdjustedIn(null);
        data.setAdjustedOut(null);
        data.setAdjustedHours(0.0);
        
        return data;
    }
    
    /*
     * (non-Javadoc)
     * @see uk.co.calvanex.beanstore.totaller.ISumTimeClockLookup#createDTO(java.lang.String, java.lang.String, java.lang.String, int, java.math.BigDecimal, int)
     */
    public ISumTimeClockDTO createDTO(String companyCode, String orgUnitCode, String date, int operatorId, BigDecimal roleId, int type) throws SQLException{
        // Same id allocation and insert as create, sharing one counter with it, so ids from the
        // two methods interleave: a create that gets 42 is followed by a createDTO that gets 43.
        BigDecimal id= null;
        
        synchronized(sync){
            if(!dbTypeKnown){
                dbTypeKnown = true;
                String s = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
                if(s.toLowerCase().indexOf("oracle")!=-1){
              
                }
            }
            if(useOracle){
                String sql = "SELECT SUM_TIMECLOCK_SEQ.NEXTVAL FROM DUAL";
                Statement s = getContext().getConnection().createStatement();
                try{
                    ResultSet rs = s.executeQuery(sql);
                    if(rs.next()){
                        id = rs.getBigDecimal(1);
                    }
                }finally{
                    getContext().getConnection().releaseStatement(s);
                }
            }else{
                // Whichever of create and createDTO runs first with an empty counter queries
                // MAX(SUTC_ID); if insertDTO has already set the counter, no query runs.
                if(lastId==null){
                    PreparedStatement stmt = null;
                    String idGen = "SELECT MAX(SUTC_ID) FROM SUM_TIMECLOCK";
                    if(log.isLogTraceEnabled()){
                        log.logTrace("EXECUTING SQL: "+ idGen, null);
                    }
                    
                    try { 
                        stmt = getContext().getConnection().prepareStatement(idGen);
                    
                        ResultSet rs = stmt.executeQuery();
                        if(rs.next()){
                            lastId = rs.getBigDecimal(1);
                        }
                        if(lastId == null){
                            // no data in the table
                            lastId = new BigDecimal("0");
                        }
                    } finally{
                        getContext().getConnection().releaseStatement(stmt);
                    }
                }
            
                id = lastId.add(ONE);
                lastId = id;
            }
        }
        Hashtable values = new Hashtable();
        ISumTimeClockDTO data = new SumTimeClockDTO(this);
        values.put("SUTC_ID", id);
        values.put("ORGU_CODE_CMPY", companyCode);
        values.put("ORGU_CODE", orgUnitCode);
        values.put("SUTC_TRADE_DATE", date);
        values.put("AUSR_ID", new Integer(operatorId));
        // The role goes to column ROLE_ID in the insert but into the DTO's actual role id;
        // SUTC_ACT_ROLE_ID is not among the inserted columns.
        values.put("ROLE_ID", roleId);
        values.put("SUTC_TYPE", new Integer(type));
        
        IUpdateManager updateManager = getContext().getUpdateManager();
        updateManager.insert("SUM_TIMECLOCK", values);
        
        data.setId(id);
        data.setOrguCompanyCode(companyCode);
        data.setOrguCode(orgUnitCode);
        data.setTradingDate(date);
        data.setAppUserId(operatorId);
        data.setActualRoleId(roleId);
        data.setType(type);
        data.setActualIn(null);
        data.setActualOut(null);
        // Hours are left null here, where create sets 0.0, so users of the DTO must handle null
        // hours until they are filled in.
        data.setActualHours(null);
        data.setAdjustedIn(null);
        data.setAdjustedOut(null);
        data.setAdjustedHours(null);
        
        return data;
    }
    
    /**
     * Sets one column to value on the row matched by all seven key values held in sumTimeClock, so
     * the object's keys must still equal the stored ones for the row to be found. Hashtable
     * rejects nulls, so a null role id, trading date or org code throws NullPointerException
     * before the update manager is called.
     */
    public void update(ISumTimeClock sumTimeClock, String field, Object value) throws SQLException {
        IUpdateManager updateManager = getContext().getUpdateManager();
        Hashtable whereClause = new Hashtable();
        whereClause.put("SUTC_ID", sumTimeClock.getId());
        whereClause.put("ORGU_CODE_CMPY", sumTimeClock.getOrguCompanyCode());
        whereClause.put("ORGU_CODE", sumTimeClock.getOrguCode());
        whereClause.put("SUTC_TRADE_DATE", sumTimeClock.getTradingDate());
        whereClause.put("AUSR_ID", new Integer(sumTimeClock.getUserId()));
        whereClause.put("ROLE_ID", sumTimeClock.getRoleId());
        whereClause.put("SUTC_TYPE", new Integer(sumTimeClock.getType()));
        updateManager.set("SUM_TIMECLOCK", field, value, whereClause);
    }
    
    /*
 * 
 *  (non-Javadoc)
 * @see uk.co.calvanex.beanstore.totaller.ISumTimeClockLookup#updateDTO(uk.co.calvanex.beanstore.totaller.labor.ISumTimeClockDTO, java.lang.String, java.lang.Object)
 */
    public void updateDTO(ISumTimeClockDTO sumTimeClock, String field, Object value) throws SQLException {
        // Same seven-key match as update, taking the user from getAppUserId and matching column
        // ROLE_ID against the DTO's actual role id, the value createDTO wrote to that column. The
        // same Hashtable null rule applies.
        IUpdateManager updateManager = getContext().getUpdateManager();
        Hashtable whereClause = new Hashtable();
        whereClause.put("SUTC_ID", sumTimeClock.getId());
        whereClause.put("ORGU_CODE_CMPY", sumTimeClock.getOrguCompanyCode());
        whereClause.put("ORGU_CODE", sumTimeClock.getOrguCode());
        whereClause.put("SUTC_TRADE_DATE", sumTimeClock.getTradingDate());
        whereClause.put("AUSR_ID", new Integer(sumTimeClock.getAppUserId()));
        whereClause.put("ROLE_ID", sumTimeClock.getActualRoleId());
        whereClause.put("SUTC_TYPE", new Integer(sumTimeClock.getType()));
        updateManager.set("SUM_TIMECLOCK", field, value, whereClause);
    }

    /**
     * Fetches the outlet trading date cut-off time for an org unit.
     * 
     * @param orguCode the org unit code
     * @return the cut-off time, or null if none was found
     * @throws SQLException
     */
    
    public String fetchTradingDateCutTime(String orguCode) throws SQLException {
        IConnection con = getContext().getConnection();
        // The filter is on OUTLET.ORGU_CODE, and ORG_UNIT is joined only through OUTL_ID. If
        // several rows come back, only the first one read is returned, and a NULL cut-off also
        // gives null.
        String sql = "SELECT outl.OUTL_TRADE_CUTOFF FROM ORG_UNIT orgu,OUTLET outl WHERE outl.ORGU_CODE=? AND orgu.OUTL_ID=outl.OUTL_ID";
        
            if(log.isLogValuesEnabled()){
                log.logValues("SumTimeClock sql " + sql);
            }
        
        String toReturn = null;
        PreparedStatement ps = null; 
            try{
                ps = con.prepareStatement(sql);
                ps.setString(1,orguCode);
                ResultSet rs = ps.executeQuery();
                if(rs.next()){
                    toReturn = rs.getString(1);
                }
                
            }finally{
                con.releaseStatement(ps);
            }
        return toReturn;
    }
    

    /*
     * Fetches the clock in/out records (types 1 and 2) of a user whose
     * effective in/out times overlap the given period, ordered by clock-in time.
     */
    
    public Vector fetchSumTimeClockPairs(String orguCode, String companyCode,
            BigDecimal appUserId, ICalendarWrapper start, ICalendarWrapper end) throws SQLException{
        
        // FINAL_IN and FINAL_OUT take the adjusted time when present, else the actual one. A
        // record is kept when FINAL_IN is not after the period end and FINAL_OUT is not before the
        // period start, or when FINAL_OUT is NULL, so an open clock-in still counts. A NULL
        // FINAL_IN makes the first test unknown, so such rows are dropped. Times are compared as
        // strings, which matches time order only when stored stamps use the same 16-digit form as
        // the bounds.
        String sql = 
                "SELECT SUTC_ID, SUTC_ACT_IN, SUTC_ACT_OUT, SUTC_HOURS, SUTC_ADJ_IN, SUTC_ADJ_OUT, " +
                "SUTC_ADJ_HOURS, TXHD_TXN_NR_IN, TXHD_TXN_NR_OUT ,TILL_SHORT_DESC_IN,TILL_SHORT_DESC_OUT," +
                "SUTC_DIFF, FINAL_IN,FINAL_OUT,SUTC_TYPE , SUTC_DIFF, SUTC_TRADE_DATE, AUSR_ID, " +
                "ORGU_CODE,ORGU_CODE_CMPY, SUTC_ACT_ROLE_ID,SUTC_ADJ_ROLE_ID " +
                "FROM (SELECT " +
                "*, CASE WHEN SUTC_ADJ_IN IS NULL THEN SUTC_ACT_IN ELSE SUTC_ADJ_IN END FINAL_IN, " +
                "CASE WHEN SUTC_ADJ_OUT IS NULL THEN SUTC_ACT_OUT ELSE SUTC_ADJ_OUT END FINAL_OUT " +
                "FROM " +
                "SUM_TIMECLOCK " +    
                " WHERE ORGU_CODE_CMPY=? " +
                " AND ORGU_CODE=? " +
                " AND AUSR_ID=? AND (SUTC_TYPE=1 OR SUTC_TYPE=2)" +
                ") " +
                "SUB_SELECT " +
                " WHERE NOT(FINAL_IN > ?) AND (NOT " +
                "(FINAL_OUT < ?) OR FINAL_OUT IS NULL) " +
                "ORDER BY FINAL_IN"; 

     
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
       
        try{
            // The first bind is the company code although orguCode is the first argument; the
            // order follows the WHERE clause.
            ps.setString(1,companyCode);
            ps.setString(2,orguCode);
            ps.setBigDecimal(3, appUserId);
            
            // Position 4 takes the end and position 5 the start because the FINAL_IN test comes
            // first in the SQL. Example: a record in at 09:30 with no out time, checked against
            // 10:00 to 11:00 on that day, passes both tests and is returned.
            String startDate  = start.toString("yyyyMMddHHmmssSS");
            String endDate = end.toString("yyyyMMddHHmmssSS");
            
            ps.setString(4, endDate);
            ps.setString(5, startDate);
            
            ResultSet rs = ps.executeQuery();
            Vector toReturn = new Vector();
            while(rs.next()){
                ISumTimeClockDTO made = make(rs);
                toReturn.add(made);
            }
            return toReturn;
        }finally{
            con.releaseStatement(ps);
        }
        
        
    }
    
    
    /**
     * Returns the type 3 records of a user in a company and org unit whose trading date is on or
     * after start's day and before end's day, ordered by trading date. Only the yyyyMMdd part of
     * each bound is used: a start and end on the same day give an empty result, and an end on the
     * next day gives that one day's records. The string comparison matches date order when trading
     * dates are stored in that same form.
     */
    public Vector fetchSumTimeClockSingle(String orguCode, String companyCode,
            BigDecimal appUserId, ICalendarWrapper start, ICalendarWrapper end) throws SQLException{
    
        String sql = 
                "SELECT SUTC_ID, SUTC_ACT_IN, SUTC_ACT_OUT, SUTC_HOURS, SUTC_ADJ_IN, SUTC_ADJ_OUT, " +
                "SUTC_ADJ_HOURS, TXHD_TXN_NR_IN, TXHD_TXN_NR_OUT ,TILL_SHORT_DESC_IN,TILL_SHORT_DESC_OUT," +
                "SUTC_DIFF, FINAL_IN,FINAL_OUT,SUTC_TYPE , SUTC_DIFF, SUTC_TRADE_DATE, AUSR_ID, " +
                "ORGU_CODE,ORGU_CODE_CMPY, SUTC_ACT_ROLE_ID,SUTC_ADJ_ROLE_ID " +
                "FROM (SELECT " +
                "*, CASE WHEN SUTC_ADJ_IN IS NULL THEN SUTC_ACT_IN ELSE SUTC_ADJ_IN END FINAL_IN, " +
                "CASE WHEN SUTC_ADJ_OUT IS NULL THEN SUTC_ACT_OUT ELSE SUTC_ADJ_OUT END FINAL_OUT " +
                "FROM " +
                "SUM_TIMECLOCK " +    
                " WHERE ORGU_CODE_CMPY=? " +
                " AND ORGU_CODE=? " +
                " AND AUSR_ID=? AND (SUTC_TYPE=3)" +
                ") " +
                "SUB_SELECT " +
                " WHERE SUTC_TRADE_DATE < ? AND SUTC_TRADE_DATE >= ? " +
                "ORDER BY SUTC_TRADE_DATE"; 

     
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
       
        try{
            ps.setString(1,companyCode);
            ps.setString(2,orguCode);
            ps.setBigDecimal(3, appUserId);
            
            String startDate  = start.toString("yyyyMMdd");
            String endDate = end.toString("yyyyMMdd");
            
            ps.setString(4, endDate);
            ps.setString(5, startDate);
            
            ResultSet rs = ps.executeQuery();
            Vector toReturn = new Vector();
            while(rs.next()){
                ISumTimeClockDTO made = make(rs);
                toReturn.add(made);
            }
            return toReturn;
        }finally{
            con.releaseStatement(ps);
        }
        
    }

    
    
    public void update(ISumTimeClockDTO sumTimeClock, String field, Object value) throws SQLException {}


    /**
     * A DTO still marked new returns without touching the table. Otherwise the row is deleted by
     * SUTC_ID alone, and a missing row simply deletes nothing.
     */
    public void deleteDTO(ISumTimeClockDTO sumTimeClock) throws SQLException {
        if(sumTimeClock.isNew()){
            return;
        }
        String sql = "DELETE FROM SUM_TIMECLOCK WHERE SUTC_ID=?";
        
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
        try{
           ps.setBigDecimal(1, sumTimeClock.getId());
           ps.executeUpdate();
        }finally{
            con.releaseStatement(ps);
        }
            
    }


    /**
     * Writes every field of the DTO as a new row with its own statement, unlike createDTO, and
     * stores the allocated id on the DTO only after executeUpdate returns.
     */
    public void insertDTO(ISumTimeClockDTO sumTimeClock) throws SQLException {

        String sql = "INSERT INTO SUM_TIMECLOCK(" +
        		"SUTC_ID,ORGU_CODE_CMPY,ORGU_CODE,SUTC_TRADE_DATE,AUSR_ID," +
        		"SUTC_ACT_ROLE_ID,SUTC_TYPE,SUTC_ACT_IN,SUTC_ACT_OUT,SUTC_HOURS," +
        		"SUTC_ADJ_IN,SUTC_ADJ_OUT,SUTC_ADJ_HOURS,SUTC_ADJ_ROLE_ID," +
        		"TXHD_TXN_NR_IN,TXHD_TXN_NR_OUT,TILL_SHORT_DESC_IN,TILL_SHORT_DESC_OUT," +
        		"ROLE_ID,SUTC_DIFF) " +
        		"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
       
        // The id is MAX(SUTC_ID) + 1 at call time, or past the counter used by create and createDTO
        // when that is higher (their rows are inserted only at commit), and the counter moves to it.
        int id;
        synchronized(sync){
            id = getNextId();
            // Example: with MAX(SUTC_ID) 41, getNextId gives 42; if create has already handed out
            // 45, then 45 >= 42, so the id becomes 46 and the counter 46. With the counter still
            // null, 42 is used and seeds it.
            if(lastId != null && lastId.compareTo(new BigDecimal(id)) >= 0){
                id = lastId.intValue() + 1;
            }
            lastId = new BigDecimal(id);
        }
        
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
        try{
          
            ps.setInt(1, id);
            
            ps.setString(2, sumTimeClock.getOrguCompanyCode());
            ps.setString(3, sumTimeClock.getOrguCode());
            ps.setString(4,sumTimeClock.getTradingDate());
            ps.setInt(5, sumTimeClock.getAppUserId());
            // Role ids are bound as ints, so BigDecimal.intValue drops any fractional part; a null
            // role id is written as SQL NULL.
            if(sumTimeClock.getActualRoleId() == null){
                ps.setNull(6, Types.INTEGER);
            }else{
                ps.setInt(6, sumTimeClock.getActualRoleId().intValue());
            }
            ps.setInt(7, sumTimeClock.getType());
            ps.setString(8, sumTimeClock.getActualIn());
            ps.setString(9, sumTimeClock.getActualOut());
            ps.setBigDecimal(10, sumTimeClock.getActualHours());
            ps.setString(11, sumTimeClock.getAdjustedIn());
            ps.setString(12, sumTimeClock.getAdjustedOut());
            ps.setBigDecimal(13, sumTimeClock.getAdjustedHours());
            if(sumTimeClock.getAdjustedRoleId() == null){
                ps.setNull(14, Types.INTEGER);
            }else{
                ps.setInt(14, sumTimeClock.getAdjustedRoleId().intValue());
            }
            // Transaction numbers and the differentiator are bound with setInt, so they are never
            // written as NULL.
            ps.setInt(15, sumTimeClock.getInTransactionNumber());
            ps.setInt(16, sumTimeClock.getOutTransactionNumber());
            ps.setString(17, sumTimeClock.getTillShortDescIn());
            ps.setString(18, sumTimeClock.getTillShortDescOut());
            // ROLE_ID is always written as 0 here; the role is stored in SUTC_ACT_ROLE_ID instead.
            ps.setInt(19, 0);
            ps.setInt(20, sumTimeClock.getDifferentiator());
            
            ps.executeUpdate();
            // If the insert throws, the DTO keeps its old id, though the counter has already moved
            // past the new one.
            sumTimeClock.setId(new BigDecimal(id));
        }finally{
            con.releaseStatement(ps);
        }
        
    }
    
    
    /**
     * Returns MAX(SUTC_ID) + 1, or 1 on an empty table; for example, 41 gives 42. An aggregate
     * with no GROUP BY yields exactly one row, so the single rs.next() always lands on it. Callers
     * that need distinct ids must hold sync, as insertDTO does.
     */
    protected int getNextId() throws SQLException{
        String sql = "SELECT CASE WHEN MAX(SUTC_ID) IS NULL THEN 1 ELSE MAX(SUTC_ID) + 1 END FROM SUM_TIMECLOCK";
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
        try{
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }finally{
            con.releaseStatement(ps);
        }
    
    }


    /**
     * Overwrites fifteen columns of the row whose SUTC_ID equals the DTO's id, leaving the org
     * codes, AUSR_ID and ROLE_ID as stored. getId().intValue() is called, so a DTO with a null id
     * throws NullPointerException; an id that matches no row updates nothing without error.
     */
    public void saveDTO(ISumTimeClockDTO dto) throws SQLException {
        String sql = "UPDATE SUM_TIMECLOCK SET " +
                " SUTC_TRADE_DATE=?," +
                " SUTC_ACT_ROLE_ID=?," +
                " SUTC_TYPE=?," +
                " SUTC_ACT_IN=?," +
                " SUTC_ACT_OUT=?," +
                " SUTC_HOURS=?," +
                " SUTC_ADJ_IN=?," +
                " SUTC_ADJ_OUT=?," +
                " SUTC_ADJ_HOURS=?," +
                " TXHD_TXN_NR_IN=?," +
                " TXHD_TXN_NR_OUT=?," +
                " TILL_SHORT_DESC_IN=?," +
                " TILL_SHORT_DESC_OUT=?," +
                " SUTC_ADJ_ROLE_ID=?," +
                " SUTC_DIFF=?" +
                " WHERE SUTC_ID=?";
      
        
        IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);
        try{
            ps.setString(1, dto.getTradingDate());
            if(dto.getActualRoleId()== null){
                ps.setNull(2, Types.INTEGER);
            }else{
                ps.setInt(2, dto.getActualRoleId().intValue());
            }
            ps.setInt(3, dto.getType());
            ps.setString(4, dto.getActualIn());
            ps.setString(5, dto.getActualOut());
            ps.setBigDecimal(6, dto.getActualHours());
            ps.setString(7, dto.getAdjustedIn());
            ps.setString(8, dto.getAdjustedOut());
            ps.setBigDecimal(9, dto.getAdjustedHours());
            ps.setInt(10, dto.getInTransactionNumber());
            ps.setInt(11, dto.getOutTransactionNumber());
            ps.setString(12, dto.getTillShortDescIn());
            ps.setString(13, dto.getTillShortDescOut());
            if(dto.getAdjustedRoleId() == null){
                ps.setNull(14, Types.INTEGER);
            }else{
                ps.setInt(14, dto.getAdjustedRoleId().intValue());
            }
            ps.setInt(15, dto.getDifferentiator());
            ps.setInt(16, dto.getId().intValue());
            
            ps.executeUpdate();
        }finally{
            con.releaseStatement(ps);
        }
        
    }
    
    
    /**
     * Sets both role columns on a user's records in one org unit whose sort key lies strictly
     * between a floor and an optional ceiling. The key is the first 16 characters of the in time
     * joined to SUTC_DIFF, right-aligned in three characters by STR, and each bound is built the
     * same way from its time and diff. Example: with floor equal to a record's in stamp and
     * floorDiff 2, that record is updated when its SUTC_DIFF is 3 and left alone when it is 2.
     */
    public void updateRoles(String orguCode, String orguCodeCmpy, int appUserId, BigDecimal actRoleId, BigDecimal adjRoleId, String floor, int floorDiff, String ceiling, int ceilingDiff) throws SQLException {
        
       // Unlike FINAL_IN in fetchSumTimeClockPairs, this key prefers the actual in time and falls
       // back to the adjusted one only when the actual time is NULL.
       String sql = 
                "UPDATE SUM_TIMECLOCK SET " +
                    "SUTC_ACT_ROLE_ID=?," +
                    "SUTC_ADJ_ROLE_ID=? " +
                "WHERE " +    
                " AUSR_ID=? AND ORGU_CODE=? AND ORGU_CODE_CMPY=? " +
                " AND SUBSTRING(CASE WHEN SUTC_ACT_IN IS NULL THEN SUTC_ADJ_IN ELSE SUTC_ACT_IN END,1,?)+ STR(SUTC_DIFF,3) > ? + STR(?,3) " ;
    
       // The ceiling test and its three binds at positions 9 to 11 are both added only when
       // ceiling is non-null; the two checks must stay in step, or the bind positions will not
       // match the placeholders.
       if(ceiling!=null){
          sql+= "  AND SUBSTRING(CASE WHEN SUTC_ACT_IN IS NULL THEN SUTC_ADJ_IN ELSE SUTC_ACT_IN END,1,?) + STR(SUTC_DIFF,3) < ? + STR(?,3) " ;
       }
        
       IConnection con = getContext().getConnection();
       PreparedStatement ps = con.prepareStatement(sql);
       
       try{
       
           // A null role id writes SQL NULL, clearing that column on the matched rows.
           if(actRoleId==null){
               ps.setNull(1, Types.INTEGER);
           }else{
               ps.setBigDecimal(1, actRoleId);
           }
           if(adjRoleId==null){
               ps.setNull(2, Types.INTEGER);
           }else{
               ps.setBigDecimal(2, adjRoleId);
           }
           ps.setInt(3,appUserId);
           ps.setString(4, orguCode);
           ps.setString(5, orguCodeCmpy);
           
           // timePostLength is 16, so only the first 16 characters of each in time take part in
           // the key.
           ps.setInt(6, timePostLength);
           ps.setString(7, floor);
           ps.setInt(8, floorDiff);
          
          if(ceiling!=null){
              ps.setInt(9, timePostLength);
              ps.setString(10, ceiling);
              ps.setInt(11, ceilingDiff);
          }
        
          ps.executeUpdate();
                
       }finally{
           con.releaseStatement(ps);
       }
      
    }
}
