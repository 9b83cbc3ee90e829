package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;

/** Total till_operator interface.
  */
public interface ITotalTillOperator extends IData
{
  // TradingDate property methods
  public LocalDate getTradingDate();
  /**
   * Trading date is part of the fetchEqual key for both till totals and operator totals.
   */
  public void setTradingDate(LocalDate tradingDate);

  // totalSales property methods
  public ICurrency getTotalSales();
  /**
   * Money totals are ICurrency. Quantities are double, so they can hold fractions.
   */
  public void setTotalSales(ICurrency totalSales);

  // totalRefund property methods
  public ICurrency getTotalRefunds();
  public void setTotalRefunds(ICurrency totalRefunds);

  // totalSalesQuantity property methods
  public double getTotalSalesQuantity();
  public void setTotalSalesQuantity(double totalSalesQuantity);

  // totalRefundQuantity property methods
  public double getTotalRefundQuantity();
  public void setTotalRefundQuantity(double totalRefundQuantity);

  // totalNoSales property methods
  public short getTotalNoSales();
  /**
   * Counts are short. The largest is 32767, and an int cast to short wraps past it: (short) 32768
   * is -32768.
   */
  public void setTotalNoSales(short totalNoSales);

  // totalVoids property methods
  public short getTotalVoids();
  public void setTotalVoids(short totalVoids);

  // totalVoidValue property methods
  public ICurrency getTotalVoidValue();
  public void setTotalVoidValue(ICurrency totalVoidValue);

  // totalFloatValue property methods
  public ICurrency getTotalFloatValue();
  public void setTotalFloatValue(ICurrency totalFloatValue);

  // totalCashPickups property methods
  public short getTotalCashPickups();
  /**
   * Each count pairs with a value total, for example totalCashPickups with totalCashPickupValue.
   */
  public void setTotalCashPickups(short totalCashPickups);

  // totalCashPickupValue property methods
  public ICurrency getTotalCashPickupValue();
  public void setTotalCashPickupValue(ICurrency totalCashPickupValue);

  // totalPayOuts property methods
  public short getTotalPayOuts();
  public void setTotalPayOuts(short totalPayOuts);

  // totalPayOutValue property methods
  public ICurrency getTotalPayOutValue();
  public void setTotalPayOutValue(ICurrency totalPayOutValue);

  // totalPayIns property methods
  public short getTotalPayIns();
  public void setTotalPayIns(short totalPayIns);

  // totalPayInValue property methods
  public ICurrency getTotalPayInValue();
  public void setTotalPayInValue(ICurrency totalPayInValue);
}
