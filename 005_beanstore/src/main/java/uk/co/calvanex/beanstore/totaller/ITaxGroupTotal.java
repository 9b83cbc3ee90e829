/*
 * Declares read access to a tax group total for an org unit and trading date, plus one mutator
 * that takes both a tax amount and a taxed amount.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITaxGroupTotal
{
	/**
	 * Both amounts are passed in one call, and it can throw SQLException, so callers must handle
	 * data access failures.
	 */
	public void addToTaxTotalValue( BigDecimal taxValue, BigDecimal taxedValue ) throws SQLException;

	public String getOrguId();

	public String getTaxGroupId();

	public BigDecimal getTaxedTotalValue();

	public BigDecimal getTaxTotalValue();

	public int getTotalTransQty();

	public String getTradingDate();

	public String toString();

}
