/*
 * Accumulates till or operator activity totals. Most events have an int count and a BigDecimal
 * value that are added separately, while float has only a value and no-sale has only a count.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalTillOperator
{
    /**
     * Every add method may throw SQLException, so a caller that adds a count and then its value
     * can fail between the two calls.
     */
    public void addSaleCount(int value) throws SQLException;
    
    public void addSaleValue(BigDecimal value) throws SQLException;
    
    public void addRefundCount(int value) throws SQLException;
    
    public void addRefundValue(BigDecimal value) throws SQLException;
    
    public void addPostVoidCount(int value) throws SQLException;
    
    public void addPostVoidValue(BigDecimal value) throws SQLException;
    
    public void addFloatValue(BigDecimal value) throws SQLException;
    
    public void addCashPickupCount(int value) throws SQLException;
    
    public void addCashPickupValue(BigDecimal value) throws SQLException;
    
    public void addPayInCount(int value) throws SQLException;
    
    public void addPayInValue(BigDecimal value) throws SQLException;
    
    public void addPayOutCount(int value) throws SQLException;
    
    public void addPayOutValue(BigDecimal value) throws SQLException;
    
    public void addNoSaleCount(int value) throws SQLException;
}
