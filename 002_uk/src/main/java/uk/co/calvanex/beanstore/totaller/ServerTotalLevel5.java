/*
 * Holds level 5 sales and refund totals for a store, company and trading date, filled in through
 * setters. Each addTo method adds a delta to one total and writes the new value through the
 * lookup, which receives this object so it can find the row. Setters change memory only.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ServerTotalLevel5 implements IServerTotalLevel5
{
private String storeCode;
private String companyCode;
private String tradingDate;
private String level5;
private BigDecimal salesValue;
private BigDecimal salesQty;
private BigDecimal refundValue;
private BigDecimal refundQty;
/**
 * Can be replaced with setLookup; each addTo method uses whichever lookup is set at the time of
 * the call.
 */
private IServerTotalLevel5Lookup lookup;

public ServerTotalLevel5(IServerTotalLevel5Lookup lookup)
{
	this.lookup=lookup;
}

/**
 * refundQty must be set before this call, since add on null throws NullPointerException; e.g. 2
 * plus 1 writes 3 to TOL5_TOT_REFND_QTY.
 */
public void addToRefundQty(BigDecimal qty) throws SQLException
{
	refundQty=refundQty.add(qty);
	lookup.update(this,"TOL5_TOT_REFND_QTY",refundQty);
}
public void addToRefundValue(BigDecimal value) throws SQLException
{
	refundValue=refundValue.add(value);
	lookup.update(this,"TOL5_TOT_REFUNDS",refundValue);
}
public void addToSalesQty(BigDecimal qty) throws SQLException
{
	salesQty=salesQty.add(qty);
	lookup.update(this,"TOL5_TOT_SALES_QTY",salesQty);
}
/**
 * Follows the same pattern as the other addTo methods, writing the new total to TOL5_TOT_SALES.
 */
public void addToSalesValue(BigDecimal value) throws SQLException
{
	salesValue=salesValue.add(value);
	lookup.update(this,"TOL5_TOT_SALES",salesValue);
}
public String getCompanyCode()
{
	return companyCode;
}
public IServerTotalLevel5Lookup getLookup()
{
	return lookup;
}
public String getStoreCode()
{
	return storeCode;
}
public BigDecimal getRefundQty()
{
	return refundQty;
}
public BigDecimal getRefundValue()
{
	return refundValue;
}
public BigDecimal getSalesQty()
{
	return salesQty;
}
public BigDecimal getSalesValue()
{
	return salesValue;
}
public String getTradingDate()
{
	return tradingDate;
}
public String getLevel5()
{
	return level5;
}
public void setCompanyCode(String companyCode)
{
	this.companyCode=companyCode;
}
public void setLookup(IServerTotalLevel5Lookup lookup)
{
	this.lookup=lookup;
}
public void setStoreCode(String storeCode)
{
	this.storeCode=storeCode;
}
public void setRefundQty(BigDecimal refundQty)
{
	this.refundQty=refundQty;
}
public void setRefundValue(BigDecimal refundValue)
{
	this.refundValue=refundValue;
}
public void setSalesQty(BigDecimal salesQty)
{
	this.salesQty=salesQty;
}
public void setSalesValue(BigDecimal salesValue)
{
	this.salesValue=salesValue;
}
public void setTradingDate(String tradingDate)
{
	this.tradingDate=tradingDate;
}
public void setLevel5(String level5)
{
	this.level5=level5;
}

}
