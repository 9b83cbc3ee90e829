package com.cytelin.v21.dataDistribution.server.common;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;

/**
 * IDataCache
 */
public interface IDataCache {

  /**
   * 
   * @param validationType
   * @param code
   * @param orgUnitId
   * @throws VException
   */
  public BigDecimal getValidationCode( int validationType, int code, BigDecimal orgUnitId )
      throws VException;

  /**
   * 
   * @param validationType
   * @param code
   * @param orgUnitId
   * @throws VException
   */
  public BigDecimal getValidationCodeByCode( int validationType, String code, BigDecimal orgUnitId )
      throws VException;

  /**
   * 
   * @param item
   * @param timeBand
   * @throws VException
   */
  public BigDecimal getPriceBand( String item, String timeBand )
      throws VException;

  /**
   * 
   * @param priceCode
   * @throws VException
   */
  public BigDecimal getPriceCode( int priceCode ) throws VException;

  /**
   * 
   * @param code
   * @throws VException
   */
  public BigDecimal getUnitOfMeasure( String code ) throws VException;
  
  /**
   * 
   * @param OrgUnitTypeTabCode
   * @throws VException
   */
  public Integer getOrguTypeConstant( String OrgUnitTypeTabCode ) throws VException;

  /** clear the cached data */
  public void invalidateValidationCodeCache();

  /**
   * There is one invalidate method for each lookup above. getOrguTypeConstant has no invalidate
   * method of its own.
   */
  public void invalidateValidationByCodeCache();

  public void invalidatePriceBandCodeCache();

  public void invalidateUnitOfMeasureCodeCache();
  
  public void invalidatePriceCodeCache();

}
