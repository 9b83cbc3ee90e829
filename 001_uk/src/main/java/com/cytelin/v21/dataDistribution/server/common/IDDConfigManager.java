/*
 * Supplies configuration values by string key as String, BigDecimal, int or boolean. It also gives
 * the id, code and description of the running org unit, and can be initialised, checked,
 * invalidated and displayed.
 */
package com.cytelin.v21.dataDistribution.server.common;

import java.math.BigDecimal;

/**
 * IDDConfigManager
 */
public interface IDDConfigManager
{

  public void displayProperties();

  public void initConfigManager();

  public void invalidate();

  public boolean isEmpty();

  public String getString( String key );

  public BigDecimal getBigDecimal( String key );

  public int getInt( String key );

  public boolean getBoolean( String key );

  public boolean isInitialised();
  
  public BigDecimal getRunningOrgUnitId();

  public String getRunningOrgUnitCode();
  public String getRunningOrgUnitDesc();

}
