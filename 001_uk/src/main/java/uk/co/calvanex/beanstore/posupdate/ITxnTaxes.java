package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * One tax line of a transaction, keyed by store code, till number, company code, transaction
 * number and detail number, in the order ITxnTaxesLookup.fetchEqual takes them. Detail and tax
 * numbers are short, so they top out at 32767. IPromotion.getTaxNumber returns int, and passing it
 * to setTaxNumber needs a narrowing cast that wraps silently above that limit. Rate is a double
 * and cannot hold every decimal rate exactly, whereas the taxable value is an ICurrency. The tax
 * date is a LocalTimestamp, not a LocalDate.
 */
public interface ITxnTaxes extends IData, ICloneable {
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
   * Returns the detail number field
   *
   * @return The value of the detail number field
   */
  public short getDetailNumber();

  /**
   * Sets the detail number field
   *
   * @param newValue Value to set
   */
  public void setDetailNumber(short newValue);

  /**
   * Returns the rate field
   *
   * @return The value of the rate field
   */
  public double getRate();

  /**
   * Sets the rate field
   *
   * @param newValue Value to set
   */
  public void setRate(double newValue);

  /**
    * Returns the taxable value
    * @return The taxable value
    */
  public ICurrency getValueTaxable();

  /**
    * Sets the taxable value
    * @param newValue Taxable value to set
    */
  public void setValueTaxable(ICurrency newValue);

  /**
   * Returns the tax number field
   *
   * @return The value of the tax number field
   */
  public short getTaxNumber();
  /**
   * Sets the tax number field
   *
   * @param newValue Value to set
   */
  public void setTaxNumber(short newValue);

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
   * Returns the tax date field
   *
   * @return The value of the tax date field
   */
  public LocalTimestamp getTaxDate();

  /**
   * Sets the tax date field
   *
   * @param newValue Value to set
   */
  public void setTaxDate(LocalTimestamp newValue);

  /**
   * Returns the tax rule code field
   *
   * @return The value of the tax rule code field
   */
  public String getTaxRuleCode();

  /**
   * Sets the tax rule code field
   *
   * @param newValue Value to set
   */
  public void setTaxRuleCode(String newValue);

  /**
   * Returns the tax rule name field
   *
   * @return The value of the tax rule name field
   */
  public String getTaxRuleName();

  /**
   * Sets the tax rule name field
   *
   * @param newValue Value to set
   */
  public void setTaxRuleName(String newValue); 
}
