package uk.co.calvanex.beanstore.creditagreement;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/** CreditType interface.
  */
public interface ICreditType extends IData
{
  // CreditTypeId property methods
  public void setCreditTypeId(BigDecimal creditTypeId);
  /**
   * The BigDecimal id is the key that fetchEqual on the lookup takes.
   */
  public BigDecimal getCreditTypeId();

  // CreditProvider property methods
  public void setCreditProvider(ICreditProvider creditProvider);
  /**
   * This is the type's own provider, separate from the one on ICreditAgreement.
   */
  public ICreditProvider getCreditProvider();

  // Description property methods
  public void setDescription(String description);
  public String getDescription();

  // Duration property methods
  public void setDuration(int duration);
  /**
   * Duration is an int; the units field below is a long id.
   */
  public int getDuration();

  // DurationUnitsValidationCodeId property methods
  public long getDurationUnitsValidationCodeId();
  public void setDurationUnitsValidationCodeId(long durationUnitsValidationCodeId);

  // Code property methods
  public String getCode();
  public void setCode(String code);
}
