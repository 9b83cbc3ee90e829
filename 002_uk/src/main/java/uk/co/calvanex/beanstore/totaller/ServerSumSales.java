/*
 * Holds one SUM_SALES summary row in memory and keeps it in step with the database through the
 * lookup given to the constructor. The lookup fills the fields through the setters after a fetch
 * or create. The addTo methods then add a delta to a running total and at once write the new total
 * back with lookup.update, keyed on susaId. Setters change memory only, so a plain setter call is
 * never persisted.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ServerSumSales implements IServerSumSales
{
/**
 * Row key; the lookup's update uses it alone to find the row, so it must be set before any addTo
 * call.
 */
private BigDecimal susaId;
private BigDecimal orgUnitId;
private String susaDate;
private BigDecimal prodGroupId;
private BigDecimal productId;
private BigDecimal puosId;
private BigDecimal susaQty;
private BigDecimal susaPrice;
private BigDecimal susaTotalValue;
private boolean susaScanned;
private BigDecimal promotionId;
private BigDecimal susaRwdQty;
private BigDecimal susaRwdValue;
private BigDecimal selcId;
private String pumpNumber;
private String fuelingPoint;

/**
 * Used by every addTo method to persist a new total, so it must be non-null before any of them
 * runs.
 */
private IServerSumSalesLookup lookup;
public ServerSumSales(IServerSumSalesLookup lookup)
{
	this.lookup=lookup;
}

public BigDecimal getOrgUnitId()
{
	return orgUnitId;
}

public BigDecimal getProdGroupId()
{
	return prodGroupId;
}

public BigDecimal getProductId()
{
	return productId;
}

public BigDecimal getPromotionId()
{
	return promotionId;
}

public BigDecimal getPuosId()
{
	return puosId;
}

public BigDecimal getSelcId()
{
	return selcId;
}

public String getSusaDate()
{
	return susaDate;
}

public BigDecimal getSusaId()
{
	return susaId;
}

public BigDecimal getSusaPrice()
{
	return susaPrice;
}

public BigDecimal getSusaQty()
{
	return susaQty;
}

public BigDecimal getSusaRwdQty()
{
	return susaRwdQty;
}

public BigDecimal getSusaRwdValue()
{
	return susaRwdValue;
}

public boolean isSusaScanned()
{
	return susaScanned;
}

public BigDecimal getSusaTotalValue()
{
	return susaTotalValue;
}

public String getFuelingPoint()
{
	return fuelingPoint;
}

public String getPumpNumber()
{
	return pumpNumber;
}

public void setSusaTotalValue(BigDecimal susaTotalValue)
{
	this.susaTotalValue=susaTotalValue;
}

public void setSusaScanned(boolean susaScanned)
{
	this.susaScanned=susaScanned;
}

public void setSusaRwdValue(BigDecimal susaRwdValue)
{
	this.susaRwdValue=susaRwdValue;
}

public void setSusaRwdQty(BigDecimal susaRwdQty)
{
	this.susaRwdQty=susaRwdQty;
}

public void setSusaQty(BigDecimal susaQty)
{
	this.susaQty=susaQty;
}

public void setSusaPrice(BigDecimal susaPrice)
{
	this.susaPrice=susaPrice;
}

public void setSusaId(BigDecimal susaId)
{
	this.susaId=susaId;
}

public void setSusaDate(String susaDate)
{
	this.susaDate=susaDate;
}

public void setSelcId(BigDecimal selcId)
{
	this.selcId=selcId;
}

public void setPuosId(BigDecimal puosId)
{
	this.puosId=puosId;
}

public void setPromotionId(BigDecimal promotionId)
{
	this.promotionId=promotionId;
}

public void setProductId(BigDecimal productId)
{
	this.productId=productId;
}

public void setProdGroupId(BigDecimal prodGroupId)
{
	this.prodGroupId=prodGroupId;
}

public void setOrgUnitId(BigDecimal orgUnitId)
{
	this.orgUnitId=orgUnitId;
}

public void setFuelingPoint(String fuelingPoint)
{
	this.fuelingPoint=fuelingPoint;
}

public void setPumpNumber(String pumpNumber)
{
	this.pumpNumber=pumpNumber;
}
/**
 * Adds qty to the quantity total and stores the result, e.g. 3 plus 2 writes 5 to SUSA_QTY. Unlike
 * the other addTo methods, this one passes the value to the lookup as its string form. The total
 * must already be set, since add on a null field throws NullPointerException.
 */
public void addToSusaQty(BigDecimal qty) throws SQLException
{
	susaQty=susaQty.add(qty);
	lookup.update(this,"SUSA_QTY",susaQty.toString());
}
public void addToSusaRwdQty(BigDecimal qty) throws SQLException
{
	susaRwdQty=susaRwdQty.add(qty);
	lookup.update(this,"SUSA_RWD_QTY",susaRwdQty);
}
public void addToSusaRwdValue(BigDecimal value) throws SQLException
{ 
	susaRwdValue=susaRwdValue.add(value);
	lookup.update(this,"SUSA_RWD_VALUE",susaRwdValue);
}
/**
 * Writes to SUSA_TOT_VAL, the same column name that fetch reads and create inserts. Memory changes
 * before the write, so a failing update leaves this object ahead of the row.
 */
public void addToSusaTotalValue(BigDecimal value) throws SQLException
{
	susaTotalValue=susaTotalValue.add(value);
	lookup.update(this,"SUSA_TOT_VAL",susaTotalValue);
}


}
