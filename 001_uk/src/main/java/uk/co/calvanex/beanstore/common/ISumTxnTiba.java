/*
 * Declares a row holding transaction count, guest count, total items, an ICurrency value and sales
 * tax, placed by suttDate, suttStartTime and an int suttTimeLength. ISumTxnTibaLookup keys it by
 * orguCode, suttDate and suttStartTime, so orguCodeCmpy is not part of that key. Unlike the
 * session types it declares no supertype, and its ids are BigDecimal.
 */
package uk.co.calvanex.beanstore.common;

public interface ISumTxnTiba {
  public String getOrguCodeCmpy();

  public void setOrguCodeCmpy(String orguCodeCmpy);
  public String getOrguCode();

  public void setOrguCode(String orguCode);
  public java.math.BigDecimal getOrgtTypeId();

  public void setOrgtTypeId(java.math.BigDecimal orgtTypeId);
  public java.math.BigDecimal getValcId();

  public void setValcId(java.math.BigDecimal valcId);
  public uk.co.calvanex.util.LocalDate getSuttDate();

  public void setSuttDate(uk.co.calvanex.util.LocalDate suttDate);
  public uk.co.calvanex.util.LocalTime getSuttStartTime();

  public void setSuttStartTime(uk.co.calvanex.util.LocalTime suttStartTime);
  public int getSuttTimeLength();

  public void setSuttTimeLength(int suttTimeLength);
  public int getSuttTxnCount();

  public void setSuttTxnCount(int suttTxnCount);
  public int getSuttGuestCount();

  public void setSuttGuestCount(int suttGuestCount);
  public uk.co.calvanex.system.iface.ICurrency getSuttTxnValue();

  public void setSuttTxnValue(
      uk.co.calvanex.system.iface.ICurrency suttTxnValue);
  public uk.co.calvanex.system.iface.ICurrency getSuttSalesTax();

  public void setSuttSalesTax(
      uk.co.calvanex.system.iface.ICurrency suttSalesTax);
  public int getSuttTotItems();

  public void setSuttTotItems(int suttTotItems);
}
