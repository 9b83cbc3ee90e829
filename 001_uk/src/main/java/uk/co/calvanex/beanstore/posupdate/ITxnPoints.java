package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * A points record for one transaction, keyed by store code, company code, till number, transaction
 * number and level5 together, the five values ITxnPointsLookup.fetchEqual takes. Earn, bonus and
 * promotion points are three separate int fields, so any total is added up by the caller, and Java
 * int arithmetic wraps silently past 2147483647 rather than failing. clone returns Object, so the
 * copy is cast back to ITxnPoints.
 */
public interface ITxnPoints extends IData, ICloneable {
  /**
   * Clones the instance
   *
   * @return An identical copy of the instance
   */
  public Object clone();

  /**
   * Returns the store code field
   *
   * @return The value of the store code field
   */
  public String getStoreCode();

  /**
   * Sets the store code field
   *
   * @param newValue Value to set
   */
  public void setStoreCode(String newValue);

  /**
   * Returns the company code field
   *
   * @return The value of the company code field
   */
  public String getCompanyCode();

  /**
   * Sets the company code field
   *
   * @param newValue Value to set
   */
  public void setCompanyCode(String newValue);

  /**
   * Returns the till number field
   *
   * @return The value of the till number field
   */
  public String getTillNumber();

  /**
   * Sets the till number field
   *
   * @param newValue Value to set
   */
  public void setTillNumber(String newValue);

  /**
   * Returns the transaction number field
   *
   * @return The value of the transaction number field
   */
  public int getTransactionNumber();

  /**
   * Sets the transaction number field
   *
   * @param newValue Value to set
   */
  public void setTransactionNumber(int newValue);

  /**
   * Returns the level5 field
   *
   * @return The value of the level5 field
   */
  public ILevel5 getLevel5();

  /**
   * Sets the level5 field
   *
   * @param newValue Value to set
   */
  public void setLevel5(ILevel5 newValue); 

  /**
   * Returns the earn points field
   *
   * @return The value of the earn points field
   */
  public int getEarnPoints();

  /**
   * Sets the earn points field
   *
   * @param newValue The value of the earn points field
   */
  public void setEarnPoints(int newValue);

  /**
   * Returns the bonus points field
   *
   * @return The value of the bonus points field
   */
  public int getBonusPoints();

  /**
   * Sets the bonus points field
   *
   * @param newValue The value of the bonus points field
   */
  public void setBonusPoints(int newValue);

  /**
   * Returns the promotion points field
   *
   * @return The value of the promotion points field
   */
  public int getPromotionPoints();

  /**
   * Sets the promotion points field
   *
   * @param newValue The value of the promotion points field
   */
  public void setPromotionPoints(int newValue);
}
