/*
 * Answers questions about the org-unit tree: code, description, type, price band, parent and store
 * for an id, and an id for a code. It extends IInitializeEx and can be invalidated. None of its
 * methods declares VException, unlike the other caches here.
 */
package com.cytelin.v21.dataDistribution.server.common;

import java.math.BigDecimal;
import java.util.Vector;

import uk.co.calvanex.system.iface.IInitializeEx;

/**
 * IOrgUnitCache.
 */
public interface IOrgUnitCache
  extends IInitializeEx
{

  /**
   * clear the cached data.
   */
  public void invalidateCache();

  /**
   * Return the system client org unit id.
   */
  public BigDecimal getSystemClientOrguId();

  public BigDecimal getOrguId( String orgUnitCode );

  public void printTree( BigDecimal orgUnitId );

  public Integer getOrguType( BigDecimal orgUnitId );

  public String getOrguCode( BigDecimal orgUnitId );

  public String getOrguDesc( BigDecimal orgUnitId );

  public BigDecimal getOrguPriceBandId( BigDecimal orgUnitId );

  public BigDecimal getOrguParentId( BigDecimal orgUnitId );

  /**
   * Both tree walks filter by an Integer org-unit type and take a flag for whether the starting
   * unit itself is included. Results come back as an untyped Vector.
   */
  public Vector getDescendants( BigDecimal ancestorOrgUnitId, Integer orgUnitType, boolean includeAncestor );

  public Vector getAncestors( BigDecimal orgUnit, Integer orgUnitType, boolean includeAncestor );

  /**
   * The ancestor comes first and the unit being tested second, so swapping the arguments reverses
   * the question.
   */
  public boolean isAncestor( BigDecimal ancestorOrgUnitId, BigDecimal orgUnitId );
  
  public BigDecimal getStore( BigDecimal orgUnitId );
  
  public BigDecimal getCacheLevelOrgUnit( String companyCode );

}
