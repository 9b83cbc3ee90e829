/*
 * Builds one store's detail record. It counts the store's usable tills in the corporate database,
 * then checks each till's latest monitor entry in the monitor database. A till counts as alive
 * when that entry falls in the last 30 minutes and has status 1. Both connections are borrowed
 * from CompanyInfo and are not closed here.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class StoreInfo
  {
  private Connection conn1;
  private Connection conn2;
  private BigDecimal id;
  private String storeCode;
  private int tradingStatusEx;
  /**
   * This format builds the cutoff string bound to pdm_datetime, so stored values must sort the
   * same way as text.
   */
  private DateFormat fmt=new SimpleDateFormat("yyyyMMddHHmmss");
	
  public StoreInfo(Connection conn1,Connection conn2,BigDecimal id,String storeCode,int tradingStatusEx)
    {    
    this.conn1=conn1;
    this.conn2=conn2;
    this.id=id;
    this.storeCode=storeCode;
    this.tradingStatusEx=tradingStatusEx;
    }
    
  public HeartbeatDetailData getStoreStatus()
    throws SQLException
    {
    int tillsCount=0;
    int tillsAliveCount=0;

    // Device should have sent a sign of life in the last 30 mins
    String maxdate=fmt.format(new Date(System.currentTimeMillis()-30*60*1000));

    // Only devices with type id 1 that are marked usable count as tills.
    Statement stmt=conn1.createStatement();
    ResultSet res=stmt.executeQuery("select devc_hardware_id from device where orgu_id="+id+" and dvtp_id=1 and devc_usable=1 order by devc_name");
    while (res.next())
      {
      String tid=res.getString(1);

      tillsCount++;

      // The subquery keeps only the highest pdm_id per pdm_source, so only the newest entry per
      // source is checked, and only if it is later than the cutoff.
      PreparedStatement stmt2=conn2.prepareStatement("select pdm_status from pos_device_monitor pdm, (select max(pdm_id) as id from pos_device_monitor group by pdm_source) maxres where pdm.pdm_id=id and pdm_till_hardware_id=? and pdm_datetime>?");
      stmt2.setString(1,tid);
      stmt2.setString(2,maxdate);
      ResultSet res2=stmt2.executeQuery();
      while (res2.next())
        {
        int status=res2.getInt(1);
        // Any other status, or no recent entry, leaves the till counted as offline.
        if (status==1)
          {
          tillsAliveCount++;
          }
        }
      res2.close();
      stmt2.close();
      }
    res.close();
    stmt.close();
    
    HeartbeatDetailData h=new HeartbeatDetailData();
    h.storeCode=storeCode;
    h.tradingStatusEx=tradingStatusEx;
    // True when at least one till is alive.
    h.networkConnection=(tillsAliveCount>0?true:false);
    h.workstationsOnline=tillsAliveCount;
    // For example, 5 tills with 3 alive gives 3 online and 2 offline.
    h.workstationsOffline=tillsCount-tillsAliveCount;
    return h;
    }
  }
