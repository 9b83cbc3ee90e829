package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.iface.ICurrency;

/** Total till interface.
  */
public interface ITotalTill extends ITotalTillOperator
{
  // tillNumber property methods
  public String getTillNumber();
  /**
   * Together with the trading date, the till number is the key that fetchEqual on the lookup
   * takes.
   */
  public void setTillNumber(String tillNumber);

  // totalSales property methods
  public ICurrency getTotalSales();
  /**
   * totalSales through totalPayInValue repeat methods inherited from ITotalTillOperator. A changed
   * return type here will not compile, and a changed parameter type adds an overload.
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
   * Counts are short, so each holds at most 32767.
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

  // totalAdditionalRefund property methods
  public ICurrency getTotalAdditionalRefund();
  /**
   * totalAdditionalRefund and totalGoodwillCash are declared only for till totals. Operator totals
   * do not have them.
   */
  public void setTotalAdditionalRefund(ICurrency totalAdditionalRefund);

  // totalGoodwillCash property methods
  public ICurrency getTotalGoodwillCash();
  public void setTotalGoodwillCash(ICurrency totalGoodwillCash);
}
