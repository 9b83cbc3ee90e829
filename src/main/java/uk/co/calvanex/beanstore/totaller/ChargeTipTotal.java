/*
 * Holds the running tip totals of one operator at one org unit and trading date, as supplied by an
 * ITotalOperatorTipLookup. Each addTo method adds to its in-memory total and then hands the whole
 * new total, not the increment, to the lookup. The stored value is therefore whatever this object
 * last held.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * One operator's tip totals (TOTAL_OP_TIP) for an org unit and trading date. Each add
 * writes the new running total back through the lookup.
 */
public class ChargeTipTotal implements ITotalOperatorTip
{
    private ITotalOperatorTipLookup lookup;
    private BigDecimal orguId;
    private String operatorId;
    private BigDecimal totalTipCharge;
    private BigDecimal totalTipCash;
    private BigDecimal totalCTipPaid;
    private String tradingDate;

    public ChargeTipTotal(ITotalOperatorTipLookup lookup, BigDecimal orguId, String operatorId,
        BigDecimal totalTipCharge, BigDecimal totalTipCash, BigDecimal totalCTipPaid, String tradingDate)
    {
        this.lookup = lookup;
        this.orguId = orguId;
        this.operatorId = operatorId;
        this.totalTipCharge = totalTipCharge;
        this.totalTipCash = totalTipCash;
        this.totalCTipPaid = totalCTipPaid;
        this.tradingDate = tradingDate;
    }

    public String getOperatorId() { return operatorId; }
    public BigDecimal getOrguId() { return orguId; }
    public BigDecimal getTotalTipCash() { return totalTipCash; }
    public BigDecimal getTotalTipCharge() { return totalTipCharge; }
    public BigDecimal getTotalCTipPaid() { return totalCTipPaid; }
    public String getTradingDate() { return tradingDate; }

    public void addToTipCashAmount(BigDecimal value) throws SQLException
    {
        // The total changes before the write. If the lookup throws SQLException, the object keeps
        // the new sum even though the row may not. For example, 10.50 plus 2.00 holds and writes
        // 12.50. A null total or value throws NullPointerException before any write.
        totalTipCash = totalTipCash.add(value);
        lookup.updateTotalTipCash(this, totalTipCash);
    }

    public void addToTipChargeAmount(BigDecimal value) throws SQLException
    {
        totalTipCharge = totalTipCharge.add(value);
        lookup.updateTotalTipCharge(this, totalTipCharge);
    }

    public void addToCTipAmount(BigDecimal value) throws SQLException
    {
        totalCTipPaid = totalCTipPaid.add(value);
        lookup.updateTotalCTipPaid(this, totalCTipPaid);
    }
}
