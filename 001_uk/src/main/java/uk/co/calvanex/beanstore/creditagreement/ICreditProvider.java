package uk.co.calvanex.beanstore.creditagreement;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/** CreditProvider interface.
  */
public interface ICreditProvider extends IData
{
  // CreditProviderId property methods
  public void setCreditProviderId(BigDecimal creditProviderId);
  /**
   * The BigDecimal id is the key that fetchEqual on the lookup takes.
   */
  public BigDecimal getCreditProviderId();

  // Name property methods
  public void setName(String name);
  public String getName();

  // Code property methods
  public void setCode(String code);
  /**
   * Code is a String held alongside the id and name.
   */
  public String getCode();
}
