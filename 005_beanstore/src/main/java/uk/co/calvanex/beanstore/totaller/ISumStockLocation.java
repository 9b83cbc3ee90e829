package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Getters/setters for the <code>SUM_STOCK_LOCATION</code> database table.
 *
 * @see ISumStockLocationLookup
 */
public interface ISumStockLocation
{
	/**
	 * Getter.
	 * @return  The <code>CMPY_CODE</code> field value.
	 */
	public String getCompanyCode();
	/**
	 * Getter.
	 * @return  The <code>SaSumStockLocationData.DATE</code> field value.
	 */
	public String getDate();
	/**
	 * Getter.
	 * @return  The <code>SaSumStockLocationData.PRODUCT_SKU</code> field value.
	 */
	public String getProductSku();
	/**
	 * Getter.
	 * @return  The <code>SaSumStockLocationData.STOCK_LOCATION</code> field value.
	 */
	public String getStockLocation();
	/**
	 * Getter.
	 * @return  The <code>SaSumStockLocationData.STORE_CODE</code> field value.
	 */
	public String getStoreCode();
	/**
	 * Getter.
	 * @return  The <code>SaSumStockLocationData.UNIT_PRICE</code> field value.
	 */
	public BigDecimal getUnitPrice();
	/**
	 * To be used when quantity sold will be added.
	 * @param quantitySold		How much quantity to add
	 */
	public void addToQuantitySold( BigDecimal quantitySold ) throws SQLException;
	/**
	 * To be used when the sales value has to change.
	 * @param salesValue	How much value to add
	 */
	public void addToSalesValue( BigDecimal salesValue ) throws SQLException;
}
