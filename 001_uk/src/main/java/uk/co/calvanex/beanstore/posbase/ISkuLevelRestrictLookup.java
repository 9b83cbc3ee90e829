/*
 * Declares data access for SKU restriction records and defines the six key type values.
 * fetchByRestrictionKey takes the key alone and returns an array. fetchEqual also needs the key
 * type and validation-code id to find one record. Records can also be fetched by QQuery or through
 * the shared int-handle cursor calls.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ISkuLevelRestrictLookup extends ISupport {

  /**
   * Key types 1 to 5 name the five levels and 6 the SKU. BigDecimal.equals also compares scale, so
   * new BigDecimal(1) is not equal to 1.0, while compareTo treats the two as equal.
   */
  BigDecimal KEY_TYPE_LEVEL1 = new BigDecimal(1);

  BigDecimal KEY_TYPE_LEVEL2 = new BigDecimal(2);

  BigDecimal KEY_TYPE_LEVEL3 = new BigDecimal(3);

  BigDecimal KEY_TYPE_LEVEL4 = new BigDecimal(4);

  BigDecimal KEY_TYPE_LEVEL5 = new BigDecimal(5);

  BigDecimal KEY_TYPE_SKU = new BigDecimal(6);

  ISkuLevelRestrict[] fetchByRestrictionKey(String restrictionKey) throws VException;

  ISkuLevelRestrict fetchEmpty();

  ISkuLevelRestrict fetchEqual(String restrictionKey, BigDecimal restrictionKeyType, BigDecimal restrictionValcID) throws PosException;

  ISkuLevelRestrict fetchRecord(int mode, ISkuLevelRestrict record, int option) throws PosException;

  ISkuLevelRestrict[] fetchAll() throws PosException;

  /**
   * This QQuery overload returns records at once and throws VException. The String overload below
   * returns a cursor handle and throws PosException.
   */
  ISkuLevelRestrict[] fetchQuery(QQuery query) throws VException;

  int fetchOpen(boolean flag) throws PosException;

  int fetchQuery(String query) throws PosException;

  int fetchQueryEx(String query) throws PosException;

  ISkuLevelRestrict fetchNext(int handle) throws PosException;

  void fetchClose(int handle) throws PosException;

  void delete(ISkuLevelRestrict record) throws PosException;

  void update(ISkuLevelRestrict record) throws PosException;

  void insert(ISkuLevelRestrict record) throws PosException;

  void post(ISkuLevelRestrict record) throws PosException;

}
