/*
 * Accumulates a salesperson's sales and refund totals, each split into value and tax, through add
 * methods that may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalSalesPerson
{
    public void addRefundValue(BigDecimal value) throws SQLException;

    public void addRefundTax(BigDecimal value) throws SQLException;

    public void addSalesValue(BigDecimal value) throws SQLException;

    public void addSalesTax(BigDecimal value) throws SQLException;
}
