/*
 * Builds one heartbeat snapshot of the company's organisation tree each time process is called.
 * process opens connections to the corporate and monitor databases, and findCompanyOrgUnits takes
 * every top-level unit whose type constant is 1 and adds a header record for it. processOrgUnit
 * then walks that unit's children depth first and adds a detail record for each monitored store,
 * built by StoreInfo from a trading status worked out here. beginDateTime carries over between
 * calls, so the first call only records the time and returns an empty vector. Each later call
 * covers the span since the previous call. conn1 and conn2 are set by process, so
 * findCompanyOrgUnits needs them open before it is called.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.DatabaseManager;
import uk.co.calvanex.util.LocalTimestamp;

public class CompanyInfo
  {
  private String cdburl;
  private String sysurl;
  private String user;
  private String pass;
  private Connection conn1;
  private Connection conn2;
  private LocalTimestamp beginDateTime;
  private int heartbeatInterval;

  private ILogHandler log=IDebug.debug.getLogHandler(this.getClass().getName());


  public CompanyInfo(int heartbeatInterval) // in minutes
    throws Exception
    {
    this.heartbeatInterval=heartbeatInterval;

    Properties p=new Properties();
    p.load(this.getClass().getResourceAsStream("/beanstore.properties"));

    cdburl="jdbc:"+p.getProperty("beanstore.Corporate.protocol","pcms:sqlserver")+":"+p.getProperty("beanstore.Corporate.dbname","//localhost:1433;DatabaseName=CDB");
    sysurl="jdbc:"+p.getProperty("beanstore.management.monitor.database.protocol","pcms:sqlserver")+":"+p.getProperty("beanstore.management.monitor.database.dbname","//localhost:1433;DatabaseName=CDB_SYS");
    user=p.getProperty("beanstore.Corporate.user","pcms_data_manager");
    pass=p.getProperty("beanstore.Corporate.password","pcms");

    // Registers both URLs with DatabaseManager here, so that process can later ask it for
    // connections by URL.
    DatabaseManager.setDriver("cdb",cdburl,"");
    DatabaseManager.setDriver("sysman",sysurl,"");
    }

  /**
   * Both connections are opened fresh on each call and closed before returning, also on an
   * error. Commit is called only when autocommit is off, because JDBC rejects commit in
   * autocommit mode.
   */
  public Vector process()
    throws SQLException
    {
    // getConnection is called with null user and password, so any credentials must come from the
    // URL or the registered driver setup.
    conn1 = DatabaseManager.getConnection(cdburl,null,null);
    conn2 = DatabaseManager.getConnection(sysurl,null,null);
    try
      {
      Vector v=findCompanyOrgUnits();

      if (!conn1.getAutoCommit())
        {
        conn1.commit();
        }
      if (!conn2.getAutoCommit())
        {
        conn2.commit();
        }
      return v; 
      }
    finally
      {
      // Closing in finally releases both connections whether the tree walk succeeds or throws, and
      // the next call opens fresh ones.
      conn2.close();
      conn1.close();
      }
    }


  // Parent comp -> grp -> unit -> unit -> store

  public Vector findCompanyOrgUnits()
    throws SQLException
    {
    Vector vector=new Vector();
    // Taken once per call, so every header in one snapshot shares the same end time.
    LocalTimestamp endDateTime=new LocalTimestamp(new Timestamp(System.currentTimeMillis()));

    // Calendar.DAY_OF_WEEK numbering is used as orgh_day_no in the opening-hours query. The
    // "HHmmssSS" string is compared as text against the stored open and close times.
    GregorianCalendar cal = new GregorianCalendar();

    // Get day of week (Sunday = 1)
    int dayno = cal.get(Calendar.DAY_OF_WEEK);

    // Get current time in HHmmssSS format
    String nowstring = new SimpleDateFormat("HHmmssSS").format(new Date());

    // On the first call beginDateTime is null, so no queries run and an empty vector is returned;
    // only the time is recorded.
    if (beginDateTime!=null)
      {
      Statement stmt = conn1.createStatement();
      // processOrgUnit reads code, id and type constant by column index 1 to 3, so the child query
      // must keep this same column order.
      ResultSet res = stmt.executeQuery("select org_unit.orgu_code,org_unit.orgu_id,org_type.orgt_type_const from org_unit,org_type where org_type.orgt_type_const=1 and org_type.orgt_type_id=org_unit.orgt_type_id");
      while (res.next())
        {
        String name=res.getString(1);
        HeartbeatHeaderData h=new HeartbeatHeaderData();
        h.companyCode=name;
        h.beginDateTime=beginDateTime;
        h.endDateTime=endDateTime;
        h.heartbeatInterval=heartbeatInterval;

        vector.addElement(h);

        // Passes the live result set, and processOrgUnit reads the current row before this loop
        // advances it. A type-1 unit falls into the non-store branch and walks its children.
        processOrgUnit(res,vector,dayno,nowstring);
        }
      res.close();
      stmt.close();
      }

    // Set after the loop, so the next snapshot's begin time equals this one's end time. The spans
    // are contiguous with no gaps.
    beginDateTime=endDateTime;

    return vector;
    }

  /**
   * Type constant 2 marks a store. Any other type is treated as a container, and its children are
   * read through orgu_ostruct_link and processed recursively while this result set stays open on
   * the same connection.
   */
  private void processOrgUnit(ResultSet res,Vector vector,int dayno,String nowstring)
    throws SQLException
    {
    String name=res.getString(1);
    BigDecimal id=res.getBigDecimal(2);
    int type=res.getInt(3);

    log.logTrace("HB>> processing orgunit ID:"+id);

    if (type==2)
      {
      // Now check if this org is _MONITORED_
      if (ConfigFile.skipStore(name))
        {
        return;
        }

      // 1 = open, 2 = closed, 0 = not trading
      int tradingStatus=0;

      Statement stmt2 = conn1.createStatement();
      // Only the first row is used. A store with no status row gets no detail record at all.
      ResultSet res2 = stmt2.executeQuery("select valc_const,outl_is_open from validation_code,outlet,org_unit where validation_code.valc_id=outlet.valc_id_status and outlet.outl_id=org_unit.outl_id and org_unit.orgu_id="+id);
      if (res2.next())
        {
        int status=res2.getInt(1);
        int outlOpen=res2.getInt(2);

        // Any status other than 19001, 19002 and 19003, or any outl_is_open value other than 0, 1
        // and 2, leaves tradingStatus at 0 (not trading).
        switch (status)
          {
          case 19001:
          case 19002:
              tradingStatus=0; // closed and pre-trading are treated as not trading
              if (log.isLogTraceEnabled())
                {
                log.logTrace("HB>> closed or pretrading:"+status);
                }
              break;
          case 19003:
              if (log.isLogTraceEnabled())
                {
                log.logTrace("HB>> is open val:"+outlOpen);
                }
              switch (outlOpen)
                {
                case 0:  // not open from layout needs to be in opening hours control
                  tradingStatus=2;
                  break;
                case 1: // always open from layout
                  tradingStatus=1;
                  break;
                case 2: // opening hours control
                  // Check time and date and store opening hours here !!
                  Statement stmt3 = conn1.createStatement();
                  // Looks up today's opening-hours row for this unit, using the day number
                  // computed in findCompanyOrgUnits.
                  ResultSet res3 = stmt3.executeQuery("select orgh_closed,orgh_open_time,orgh_close_time from orgu_hours where orgu_id="+id+" and orgh_day_no="+dayno);
                  if (res3.next())
                    {
                    boolean closed=res3.getBoolean(1);
                    String openTime=res3.getString(2);
                    String closeTime=res3.getString(3);
                    if (log.isLogTraceEnabled())
                      {
                      log.logTrace("HB>> opening hours control closed:"+closed+" db_openTime:"+openTime+" db_closetime:"+closeTime+"dayNr="+dayno);
                      }
                    // The check is a string comparison, so the stored times need the same
                    // zero-padded HHmmss-led form. For example, open "08000000" and close
                    // "17300000" with now "14300045" gives status 1.
                    if (!closed && nowstring.compareTo(openTime)>=0 && nowstring.compareTo(closeTime)<=0)
                      {
                      log.logTrace("HB>> Store open current time:"+nowstring);
                      tradingStatus=1;
                      }
                    else
                      {
                      if (log.isLogTraceEnabled())
                        {
                        log.logTrace("HB>> store closed or outside opening times current time:"+nowstring);
                        }
                      tradingStatus=2;
                      }
                    }
                  else
                    {
                    log.logTrace("HB>> No opening time record");
                    tradingStatus=1; // we don't know so assume is open
                    }
                  res3.close();
                  break;
                }
              break;
          }

        // Collect the store status
        HeartbeatDetailData h=new StoreInfo(conn1,conn2,id,name,tradingStatus).getStoreStatus();
        // A detail record is added for every monitored store that has a status row, whatever its
        // trading status. The status travels as tradingStatusEx, and the record follows its
        // company header in the vector.
        vector.addElement(h);
        }
      res2.close();
      stmt2.close();
      }
    else
      {
      Statement stmt2 = conn1.createStatement();
      // Selects the same three columns in the same order as the top-level query, so the recursive
      // call reads each row alike.
      ResultSet res2 = stmt2.executeQuery("select org_unit.orgu_code,org_unit.orgu_id,org_type.orgt_type_const from org_unit,org_type,orgu_ostruct_link where org_unit.orgu_id=orgu_ostruct_link.orgu_id and orgu_ostruct_link.orgu_parent_id="+id+" and org_type.orgt_type_id=org_unit.orgt_type_id");
      while (res2.next())
        {
        processOrgUnit(res2,vector,dayno,nowstring);
        }
      res2.close();
      stmt2.close();
      }
      
    }
  }
