/*
 * Exposes one operator's tip totals for an organisation unit and trading date, with cash, charge
 * and CTip amounts that the getters read and the add methods increase.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalOperatorTip
{
    public String getOperatorId();

    public BigDecimal getOrguId();
    
    public BigDecimal getTotalTipCash();
    
    public BigDecimal getTotalTipCharge();
    
    public BigDecimal getTotalCTipPaid();

    public String getTradingDate();

    public void addToTipCashAmount(BigDecimal value) throws SQLException;

    public void addToTipChargeAmount(BigDecimal value) throws SQLException;
    
    public void addToCTipAmount(BigDecimal value) throws SQLException;
}
