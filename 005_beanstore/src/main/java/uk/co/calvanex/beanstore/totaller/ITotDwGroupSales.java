package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Getters/setters for the <code>DW_GROUP_SALES</code> database table.
 *
 * @see ITotDwGroupSalesLookup
 */
public interface ITotDwGroupSales
{
	/**
	 * To be used when quantity sold will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToQuantitySold( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total net sales have to change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalNettSales( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total gross sales have to change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalGrossSales( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total sales tax have to change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalSalesTax( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total net refund should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalNettRefund( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total gross refund should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalGrossRefund( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total net void should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalNettVoid( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total gross void should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalGrossVoid( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total net SCOS should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalNettSCOS( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total gross SCOS should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalGrossSCOS( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total SCOS tax should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalSCOSTax( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when the margin percentage should change.
	 * @param marginPct		The margin percentage to add
	 */
	public void addToMarginPct( int marginPct ) throws SQLException;
	/**
	 * To be used when total profit value should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalProfitValue( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total scanned should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalScanned( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total keyed should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalKeyed( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total by department should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalByDepartment( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total items should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalItems( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when quantity voided should change.
	 * @param amount		How much quantity to add
	 */
	public void addToQtyVoided( int amount, int multiplier ) throws SQLException;
	/**
	 * To be used when quantity refunded should change.
	 * @param amount		How much quantity to add
	 */
	public void addToQtyRefunded( int amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total net RCOS should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalNettRCOS( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total gross RCOS should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalGrossRCOS( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total SCOS other tax should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalSCOSOtherTax( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * To be used when total other tax should change.
	 * @param amount		How much quantity to add
	 */
	public void addToTotalOtherTax( BigDecimal amount, int multiplier ) throws SQLException;
	/**
	 * Updates the data field table column specified by <code>columnName</code> using the given <code>columnValue</code>.
	 *
	 * @param columnName		The name of the table column to update.
	 * @param columnValue		The value to use for the updated value.
	 * @param periodType 		The calendar period type.
	 * @throws SQLException If type conversion error occurs.
	 */
	public void update( String columnName, Object columnValue, int periodType ) throws SQLException;
	/**
	 * Gets the company code.
	 * @return	The company code.
	 */
	public String getCompanyCode();
	/**
	 * Sets the company code.
	 * @param companyCode	The company code.
	 */
	public void setCompanyCode( String companyCode );
	/**
	 * Gets the code for the organisation unit the record is associated with.
	 * @return	The code for the organisation unit the record is associated with.
	 */
	public String getOrguCode();
	/**
	 * Sets the code for the organisation unit the record is associated with.
	 * @param orguCode	The code for the organisation unit the record is associated with.
	 */
	public void setOrguCode( String orguCode );
	/**
	 * Gets Price/Quant constant.
	 * @return	The Price/Quant constant used to derive price.
	 */
	public BigDecimal getPstrConstant();
	/**
	 * Sets Price/Quant constant.
	 * @param pstrConstant	The Price/Quant constant used to derive price.
	 */
	public void setPstrConstant( BigDecimal pstrConstant );
	/**
	 * Gets the product group code the record is associated with.
	 * @return	The product group code the record is associated with.
	 */
	public String getProdGroupCode();
	/**
	 * Sets the product group code the record is associated with.
	 * @param productGroupCode	The product group code the record is associated with.
	 */
	public void setProdGroupCode( String productGroupCode );
	/**
	 * Gets the product group name the record is associated with.
	 * @return	The product group name the record is associated with.
	 */
	public String getProdGroupName();
	/**
	 * Sets the product group name the record is associated with.
	 * @param productGroupname	The product group name the record is associated with.
	 */
	public void setProdGroupName( String productGroupname );
	/**
	 * Gets the product group summary level the record represents.
	 * @return	The product group summary level the record represents.
	 */
	public BigDecimal getProdGroupLevel();
	/**
	 * Sets the product group summary level the record represents.
	 * @param productGroupLevel	The product group summary level the record represents.
	 */
	public void setProdGroupLevel( BigDecimal productGroupLevel );
	/**
	 * Gets the quantity sold of products in the product group.
	 * @return	The quantity sold of products in the product group.
	 */
	public BigDecimal getQuantitySold();
	/**
	 * Sets the quantity sold of products in the product group.
	 * @param totalQuantity	The quantity sold of products in the product group.
	 */
	public void setQuantitySold( BigDecimal totalQuantity );
	/**
	 * Gets the total net sales for products in the product group.
	 * @return	The total net sales for products in the product group.
	 */
	public BigDecimal getTotalNettSales();
	/**
	 * Sets the total net sales for products in the product group.
	 * @param totalNettSales	The total net sales for products in the product group.
	 */
	public void setTotalNettSales( BigDecimal totalNettSales );
	/**
	 * Gets the total gross sales for products in the product group.
	 * @return	The total total gross sales for products in the product group.
	 */
	public BigDecimal getTotalGrossSales();
	/**
	 * Sets the total gross sales for products in the product group.
	 * @param totalGrossSales	The total gross sales for products in the product group.
	 */
	public void setTotalGrossSales( BigDecimal totalGrossSales );
	/**
	 * Gets the sales tax percentage used on total sales for the product group.
	 * @return	The sales tax percentage used on total sales for the product group.
	 */
	public BigDecimal getSalesTaxRate();
	/**
	 * Sets the sales tax percentage used on total sales for the product group.
	 * @param salesTaxRate	The sales tax percentage used on total sales for the product group.
	 */
	public void setSalesTaxRate( BigDecimal salesTaxRate );
	/**
	 * Gets the code for the tax group used on total sales for products in the product group.
	 * @return	The code for the tax group used on total sales for products in the product group.
	 */
	public String getSalesTaxCode();
	/**
	 * Sets the code for the tax group used on total for products in sales the product group.
	 * @param salesTaxCode	The code for the tax group used on total sales for products in the product group.
	 */
	public void setSalesTaxCode( String salesTaxCode );
	/**
	 * Gets the total sales tax for products in the product group.
	 * @return	The total sales tax for products in the product group.
	 */
	public BigDecimal getTotalSalesTax();
	/**
	 * Sets the total sales tax for products in the product group.
	 * @param totalSalesTax	The total sales tax for products in the product group.
	 */
	public void setTotalSalesTax( BigDecimal totalSalesTax );
	/**
	 * Gets the total net refund for products in the product group.
	 * @return	The total net refund for products in the product group.
	 */
	public BigDecimal getTotalNettRefund();
	/**
	 * Sets the total net refund for products in the product group.
	 * @param totalNettRefund	The total net refund for products in the product group.
	 */
	public void setTotalNettRefund( BigDecimal totalNettRefund );
	/**
	 * Gets the total gross refund for products in the product group.
	 * @return	The total gross refund for products in the product group.
	 */
	public BigDecimal getTotalGrossRefund();
	/**
	 * Sets the total gross refund for products in the product group.
	 * @param totalGrossRefund	The total gross refund for products in the product group.
	 */
	public void setTotalGrossRefund( BigDecimal totalGrossRefund );
	/**
	 * Gets the total net value of voids for products in the product group.
	 * @return	The total net value of voids for products in the product group.
	 */
	public BigDecimal getTotalNettVoid();
	/**
	 * Sets the total net value of voids for products in the product group.
	 * @param totalNettVoid	The total net value of voids for products in the product group.
	 */
	public void setTotalNettVoid( BigDecimal totalNettVoid );
	/**
	 * Gets the total gross value of voids for products in the product group.
	 * @return	The total gross value of voids for products in the product group.
	 */
	public BigDecimal getTotalGrossVoid();
	/**
	 * Sets the total gross value of voids for products in the product group.
	 * @param totalGrossVoid	The total gross value of voids for products in the product group.
	 */
	public void setTotalGrossVoid( BigDecimal totalGrossVoid );
	/**
	 * Gets the total net sales for products in the product group sold using a self checkout.
	 * @return	The total total sales for products in the product group sold using a self checkout.
	 */
	public BigDecimal getTotalNettSCOS();
	/**
	 * Sets the total net sales for products in the product group sold using a self checkout.
	 * @param totalNettSCOS		The total net sales for products in the product group sold using a self checkout.
	 */
	public void setTotalNettSCOS( BigDecimal totalNettSCOS );
	/**
	 * Gets the total gross sales for products in the product group sold using a self checkout.
	 * @return	The total total sales for products in the product group sold using a self checkout.
	 */
	public BigDecimal getTotalGrossSCOS();
	/**
	 * Sets the total gross sales for products in the product group sold using a self checkout.
	 * @param totalGrossSCOS 	The total gross sales for products in the product group sold using a self checkout.
	 */
	public void setTotalGrossSCOS( BigDecimal totalGrossSCOS );
	/**
	 * Gets the tax rate used on sales for products in the product group sold using a self checkout.
	 * @return	The tax rate used on sales for products in the product group sold using a self checkout.
	 */
	public BigDecimal getSCOSTaxRate();
	/**
	 * Sets the tax rate used on sales for products in the product group sold using a self checkout.
	 * @param scosTaxRate 	The tax rate used on sales for products in the product group sold using a self checkout.
	 */
	public void setSCOSTaxRate( BigDecimal scosTaxRate );
	/**
	 * Gets the code for the tax group used on total sales for products using a sef checkout in the product group.
	 * @return	The code for the tax group used on total sales for products using a sef checkout in the product group.
	 */
	public String getSCOSTaxCode();
	/**
	 * Sets the code for the tax group used on total sales for products using a sef checkout in the product group.
	 * @param scosTaxCode	The code for the tax group used on total sales for products using a sef checkout in the product group.
	 */
	public void setSCOSTaxCode( String scosTaxCode );
	/**
	 * Gets the total sales tax for products in the product group sold using a self checkout.
	 * @return	The total sales tax for products in the product group sold using a self checkout.
	 */
	public BigDecimal getTotalSCOSTax();
	/**
	 * Sets the total sales tax for products in the product group sold using a self checkout.
	 * @param totalSCOSTax		The total sales tax for products in the product group sold using a self checkout.
	 */
	public void setTotalSCOSTax( BigDecimal totalSCOSTax );
	/**
	 * Returns the margin percentage.
	 *
	 * @return The margin percentage.
	 */
	public BigDecimal getMarginPct();
	/**
	 * Sets the margin percentage.
	 *
	 * @param marginPct The margin percentage.
	 */
	public void setMarginPct( BigDecimal marginPct );
	/**
	 * Gets the margin based total profit value.
	 * @return	The margin based total profit value.
	 */
	public BigDecimal getTotalProfitValue();
	/**
	 * Sets the margin based total profit value.
	 * @param totalProfitValue		The margin based total profit value.
	 */
	public void setTotalProfitValue( BigDecimal totalProfitValue );
	/**
	 * Gets the Total Items Scanned
	 * @return	The Total Items Scanned
	 */
	public BigDecimal getTotalScanned();
	/**
	 * Sets the Total Items Scanned
	 * @param totalScanned	The Total Items Scanned
	 */
	public void setTotalScanned( BigDecimal totalScanned );
	/**
	 * Gets the Total Items Keyed
	 * @return	The Total Items Keyed
	 */
	public BigDecimal getTotalKeyed();
	/**
	 * Sets the Total Items Keyed
	 * @param totalKeyed	The Total Items Keyed
	 */
	public void setTotalKeyed( BigDecimal totalKeyed );
	/**
	 * Gets the total by department
	 * @return	The total by department
	 */
	public BigDecimal getTotalByDepartment();
	/**
	 * Sets the total by department
	 * @param totalByDepartment	The total by department
	 */
	public void setTotalByDepartment( BigDecimal totalByDepartment );
	/**
	 * Gets the Total Items
	 * @return	The Total Items
	 */
	public BigDecimal getTotalItems();
	/**
	 * Sets the Total Items
	 * @param totalItems	The Total Items
	 */
	public void setTotalItems( BigDecimal totalItems );
	/**
	 * Getter.
	 * @return The value of quantity voided.
	 */
	public int getQtyVoided();
	/**
	 * Setter.
	 * @param qtyVoided		The value of quantity voided.
	 */
	public void setQtyVoided( int qtyVoided );
	/**
	 * Getter.
	 * @return The value of quantity refunded.
	 */
	public int getQtyRefunded();
	/**
	 * Setter.
	 * @param qtyRefunded		The value of quantity refunded.
	 */
	public void setQtyRefunded( int qtyRefunded );
	/**
	 * Sets the total net RCOS value.
	 * @param totalNettRCOS	The total net RCOS value.
	 */
	public void setTotalNettRCOS( BigDecimal totalNettRCOS );
	/**
	 * Sets the total gross RCOS value.
	 * @param totalGrossRCOS 	The total gross RCOS value.
	 */
	public void setTotalGrossRCOS( BigDecimal totalGrossRCOS );
	/**
	 * Returns the requested calendar component for the field.
	 *
	 * @param calendarComponent The period type (i.e. Calendar.WEEK_OF_YEAR) for the entry.
	 * @return The calendar component value.
	 */
	public String getCalendarComponent( int calendarComponent );
	/**
	 * Gets total value of other tax associated with self-checkout transactions.
	 * @return	The total value of other tax associated with self-checkout transactions.
	 */
	public BigDecimal getTotalSCOSOtherTax();
	/**
	 * Sets the total value of other tax associated with self-checkout transactions.
	 * @param totalSCOSOtherTax	The total value of other tax associated with self-checkout transactions.
	 */
	public void setTotalSCOSOtherTax( BigDecimal totalSCOSOtherTax );
	/**
	 * Gets the total value of other (non-sales) tax in the product group sold.
	 * @return	The total total value of other (non-sales) tax in the product group sold.
	 */
	public BigDecimal getTotalOtherTax();
	/**
	 * Sets the total value of other (non-sales) tax in the product group sold.
	 * @param totalOtherTax	The total value of other (non-sales) tax in the product group sold.
	 */
	public void setTotalOtherTax( BigDecimal totalOtherTax );
	/**
	 * Sets the requested calendar component for the field.
	 *
	 * @param calendarComponent The period type (i.e. Calendar.WEEK_OF_YEAR) for the entry.
	 * @param value 		The calendar component value.
	 */
	public void setCalendarComponent( int calendarComponent, String value );
	/**
	 * Sets the refund tax total.
	 * @param	totRefundTax The refund tax total.
	 */
	public void setTotRefundTax( BigDecimal totRefundTax );
	/**
	 * To be used when the refund tax total should change.
	 * @param amount		How much to add
	 */
	public void addToTotRefundTax( BigDecimal amount, int multiplier ) throws SQLException;
}
