/*
 * Per-store heartbeat record, filled by StoreInfo.getStoreStatus and added after its company's
 * header record.
 */
package uk.co.calvanex.beanstore.heartbeat;

public class HeartbeatDetailData
  extends HeartbeatBasicData
  {
  static final long serialVersionUID=4653372203720886065L;

  public String storeCode;
  public boolean tradingStatus;
  /**
   * 0 means not trading, 1 open and 2 closed, as set in CompanyInfo.processOrgUnit.
   */
  public int tradingStatusEx;
  public boolean networkConnection;
  public int workstationsOnline;
  public int workstationsOffline;

  public HeartbeatDetailData()
    {
    }

  }
