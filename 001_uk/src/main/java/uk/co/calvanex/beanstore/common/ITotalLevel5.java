/*
 * Declares totals for one level5ID on one trading date, keyed by that pair in ITotalLevel5Lookup.
 * Sales and refund amounts are ICurrency. Quantities and the scanned and keyed totals are double,
 * while the item, scanned and keyed counts are int. It extends IData but, unlike the session
 * types, not ICloneable.
 */
package uk.co.calvanex.beanstore.common;

public interface ITotalLevel5 extends uk.co.calvanex.system.iface.IData {
  public uk.co.calvanex.util.LocalDate getTradingDate();

  public void setTradingDate(uk.co.calvanex.util.LocalDate tradingDate);
  public String getLevel5ID();

  public void setLevel5ID(String level5ID);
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
  public int getCountItems();

  public void setCountItems(int countItems);
  public int getCountScanned();

  public void setCountScanned(int countScanned);
  public int getCountKeyed();

  public void setCountKeyed(int countKeyed);
  public double getTotalSaleScanned();

  public void setTotalSaleScanned(double totalSaleScanned);
  public double getTotalSaleKeyed();

  public void setTotalSaleKeyed(double totalSaleKeyed);
  public double getTotalRefundScanned();

  public void setTotalRefundScanned(double totalRefundScanned);
  public double getTotalRefundKeyed();

  public void setTotalRefundKeyed(double totalRefundKeyed);
}
