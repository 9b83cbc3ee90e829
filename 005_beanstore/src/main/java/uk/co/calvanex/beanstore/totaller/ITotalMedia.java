/*
 * Declares media totals that accumulate sale and refund values as BigDecimal and their counts as
 * int, each through a method that may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalMedia {

    public void addSaleValue(BigDecimal value ) throws SQLException;
    public void addSaleCount(int count) throws SQLException;
    public void addRefundValue(BigDecimal value ) throws SQLException;
    public void addRefundCount(int count) throws SQLException;

}
