/*
 * Holds one stock location sales summary row, keyed by company, store, date, stock location and
 * product SKU. It also holds unit price, quantity sold and sales value. The setters change only
 * fields in memory. The two add methods keep a running total and write each new total through the
 * lookup passed to the constructor.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Value object collecting total stock location information.
 *
 */
public class SumStockLocation implements ISumStockLocation
{
	private String companyCode;
	private String storeCode;
	private String date;
	private String stockLocation;
	private String productSku;

	private BigDecimal unitPrice;
	private BigDecimal quantitySold;
	private BigDecimal salesValue;

	private ISumStockLocationLookup lookup;

	public SumStockLocation( ISumStockLocationLookup lookup )
	{
		this.lookup = lookup;
	}

	public String getCompanyCode()
	{
		return companyCode;
	}

	public void setCompanyCode( String companyCode )
	{
		this.companyCode = companyCode;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate( String date )
	{
		this.date = date;
	}

	public String getProductSku()
	{
		return productSku;
	}

	public void setProductSku( String productSku )
	{
		this.productSku = productSku;
	}

	public String getStockLocation()
	{
		return stockLocation;
	}

	public void setStockLocation( String stockLocation )
	{
		this.stockLocation = stockLocation;
	}

	public String getStoreCode()
	{
		return storeCode;
	}

	public void setStoreCode( String storeCode )
	{
		this.storeCode = storeCode;
	}

	public BigDecimal getUnitPrice()
	{
		return unitPrice;
	}

	public void setUnitPrice( BigDecimal unitPrice )
	{
		this.unitPrice = unitPrice;
	}

	public void setQuantitySold( BigDecimal quantitySold )
	{
		this.quantitySold = quantitySold;
	}

	public void setSalesValue( BigDecimal salesValue )
	{
		this.salesValue = salesValue;
	}

	public void addToQuantitySold( BigDecimal qty ) throws SQLException
	{
		// Quantity sold must be set before the first add, because adding to a null field throws a
		// NullPointerException.
		this.quantitySold = quantitySold.add( qty );
		// The field is changed before the write, so if the update throws, the total in memory
		// already includes the quantity.
		lookup.update( this, "SUSL_QUANTITY_SOLD", quantitySold.toString() );
	}
	
	public void addToSalesValue( BigDecimal value )	throws SQLException
	{
		// Needs the sales value to be set first, just as the quantity does, and keeps the new
		// total in memory even if the write fails.
		this.salesValue = salesValue.add( value );
		lookup.update( this, "SUSL_SALES_VALUE", salesValue );
	}
}
