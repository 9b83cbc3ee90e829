package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Getters/setters for the <code>TOTAL_DEPT_SALES</code> database table.
 *
 * @see ITotDeptSalesLookup
 */
public interface ITotDeptSales
{
	/**
	 * To be used when refund count will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToRefundCount( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when refund value will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToRefundValue( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when sales count will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToSalesCount( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when sales value will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToSalesValue( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when discount value will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToDiscountTotal( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when staff discount value will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToStaffDiscValue( BigDecimal amount ) throws SQLException;
	/**
	 * To be used when item count will be added.
	 * @param amount		How much quantity to add
	 */
	public void addToItemsSold( BigDecimal amount ) throws SQLException;
	/**
	 * Getter.
	 * @return The value of the  analysis code field.
	 */
	public String getAnalCode();
	/**
	 * Getter.
	 * @return The value of the company code field.
	 */
	public String getCompanyCode();
	/**
	 * Getter.
	 * @return The value of the  department code field.
	 */
	public String getDeptCode();
	/**
	 * Getter.
	 * @return The value of the  device group field.
	 */
	public String getDeviceGroup();
	/**
	 * Getter.
	 * @return The value of the  org unit code field.
	 */
	public String getOrgUnitCode();
	/**
	 * Getter.
	 * @return The value of the  org unit type identity field.
	 */
	public BigDecimal getOrgUnitTypeId();
	/**
	 * Getter.
	 * @return The value of the  refund count field.
	 */
	public BigDecimal getRefundCount();
	/**
	 * Getter.
	 * @return The value of the  refund value field.
	 */
	public BigDecimal getRefundValue();
	/**
	 * Getter.
	 * @return The value of the  sales count field.
	 */
	public BigDecimal getSalesCount();
	/**
	 * Getter.
	 * @return The value of the  sales value field.
	 */
	public BigDecimal getSalesValue();
	/**
	 * Getter.
	 * @return The value of the  tax code field.
	 */
	public String getTaxCode();
	/**
	 * Getter.
	 * @return The value of the  tax rate field.
	 */
	public BigDecimal getTaxRate();
	/**
	 * Getter.
	 * @return The value of the  till number field.
	 */
	public String getTillNumber();
	/**
	 * Getter.
	 * @return The value of the  trading date field.
	 */
	public String getTradingDate();
	/**
	 * Getter.
	 * @return The value of the  TTDS id field.
	 */
	public BigDecimal getTtdsId();
	/**
	 * Getter.
	 * @return The value of the  discount total field.
	 */
	public BigDecimal getDiscountTotal();
	/**
	 * Getter.
	 * @return The value of the  items sold field.
	 */
	public BigDecimal getItemsSold();
	/**
	 * Getter.
	 * @return The value of the  Non sales dept field.
	 */
	public boolean getNonSaleDept();
	/**
	 * Getter.
	 * @return The value of the  Staff Discount value field.
	 */
	public BigDecimal getStaffDiscValue();
}
