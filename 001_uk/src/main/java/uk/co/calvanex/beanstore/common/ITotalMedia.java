/*
 * Declares sales and refund totals for one media on one trading date, keyed by tradingDate,
 * mediaType and mediaNumber in ITotalMediaLookup. Amounts are ICurrency and quantities are double.
 * Like ITotalLevel5 it extends IData but not ICloneable, and ITotalOpMedia extends it.
 */
package uk.co.calvanex.beanstore.common;

public interface ITotalMedia extends uk.co.calvanex.system.iface.IData {
  public uk.co.calvanex.util.LocalDate getTradingDate();

  public void setTradingDate(uk.co.calvanex.util.LocalDate tradingDate);
  public short getMediaType();

  public void setMediaType(short mediaType);
  public short getMediaNumber();

  public void setMediaNumber(short mediaNumber);
  public uk.co.calvanex.system.iface.ICurrency getTotalSales();

  public void setTotalSales(
      uk.co.calvanex.system.iface.ICurrency totalSales);
  public uk.co.calvanex.system.iface.ICurrency getTotalRefunds();

  public void setTotalRefunds(
      uk.co.calvanex.system.iface.ICurrency totalRefunds);
  public double getTotalSalesQuantity();

  public void setTotalSalesQuantity(double totalSalesQuantity);
  public double getTotalRefundQuantity();

  public void setTotalRefundQuantity(double totalRefundQuantity);
}
