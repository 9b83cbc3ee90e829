/*
 * Status row for a product that holds a row id, the first and last sold dates as Strings, and an
 * LCount.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IProductCurrentStatus {

	/**
	 * Both update methods take a date String and declare SQLException, unlike the plain date
	 * setters below, so they may write to the database.
	 */
	public void updateDateLastSold(java.lang.String pDate ) throws SQLException;
	public void updateDateFirstSold(java.lang.String pDate) throws SQLException;
	public java.math.BigDecimal getRowId();
	public void setRowId(java.math.BigDecimal value);
	public java.math.BigDecimal getProductId();
	public java.lang.String getDateFirstSold();
	public java.lang.String getDateLastSold();
	public java.math.BigDecimal getLCount();
	public void setProductId(java.math.BigDecimal value);
	/**
	 * Of all the setters, only setLCount declares SQLException.
	 */
	public void setLCount(java.math.BigDecimal value) throws SQLException;
	public void setDateLastSold(java.lang.String value);
	public void setDateFirstSold(java.lang.String value);
}
