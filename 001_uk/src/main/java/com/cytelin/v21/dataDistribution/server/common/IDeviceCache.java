package com.cytelin.v21.dataDistribution.server.common;

import java.math.BigDecimal;
import java.util.List;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * IDeviceCache.
 */
public interface IDeviceCache
  extends ISupport
{

  /**
   * device type is store server.
   */
  public static final int STORE_SERVER = 2;

  /**
   * device type is till.
   */
  public static final int TILL = 3;

  /**
   * Get the Id of the local device.
   */
  public abstract BigDecimal getLocalDevice() throws VException;

  /**
   * get all device ids for a branch.
   * 
   * @param branchId
   * @param deviceType
   */
  public abstract List getDeviceIds( BigDecimal branchId, int deviceType ) throws VException;

  /**
   * Get the branch id for a device.
   * 
   * @param deviceId
   */
  public abstract BigDecimal getOrgUnitId( BigDecimal deviceId ) throws VException;

  /**
   * Get the device type.
   * 
   * @param deviceId
   */
  public abstract int getDeviceType( BigDecimal deviceId ) throws VException;

  /**
   * Get the address of the device.
   * 
   * @param deviceId
   */
  public abstract String getDeviceAddress( BigDecimal deviceId ) throws VException;

  /**
   * Unlike the lookups above, this declares no VException, so an implementation cannot throw that
   * checked exception from it. Device types are 2 for a store server and 3 for a till.
   */
  public void invalidateCache();

}
