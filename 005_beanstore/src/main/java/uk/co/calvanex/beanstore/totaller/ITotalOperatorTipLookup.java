/*
 * Maps operator tip totals to database columns and declares how they are created, inserted,
 * updated and fetched by organisation unit id, operator code and trading date. The column name
 * constants are gathered in columnMap, and fetchByOperId_TradingDate pairs with
 * createFetchSQLStatement, which takes the same three keys.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalOperatorTipLookup
{
    /**
     * Interface fields are implicitly public static final; an implementing method with a parameter
     * named orguId or operatorCode hides these constants, so qualify them there.
     */
    String orguId = "ORGU_ID";
    String operatorCode = "TOOT_OPERATOR_CODE";
    String totalTipCash = "TOOT_TIP_CASH";
    String totalTipCharge = "TOOT_TIP_CHARGE";
    String totalCTipPaid = "TOOT_CTIP_PAID";
    String tradingDate = "TOOT_TRADING_DATE";

    String[] columnMap = {
        orguId,
        operatorCode,
        totalTipCash,
        totalTipCharge,
        totalCTipPaid,
        tradingDate};

    /**
     * Unlike the other methods, create and createFetchSQLStatement declare no SQLException.
     */
    public ITotalOperatorTip create(
        BigDecimal orguId,
        String operatorCode,
        String tradingDate);

    public void createInsert(
        BigDecimal orguId,
        String operatorCode,
        BigDecimal totalTipCash,
        BigDecimal totalTipCharge,
        BigDecimal totalCTipPaid,
        String tradingDate) throws SQLException;

    public void createInsert(ITotalOperatorTip totalOperatorTip) throws SQLException;

    public void updateTotalTipCash(
        ITotalOperatorTip totalOperatorTip,
        BigDecimal value) throws SQLException;

    public void updateTotalTipCharge(
        ITotalOperatorTip totalOperatorTip,
        BigDecimal value) throws SQLException;

    public void updateTotalCTipPaid(
        ITotalOperatorTip totalOperatorTip,
        BigDecimal value) throws SQLException;

    public ITotalOperatorTip fetchByOperId_TradingDate(
        BigDecimal orguId,
        String operatorCode,
        String tradingDate) throws SQLException;

    public String createFetchSQLStatement(
        BigDecimal orguId,
        String operatorCode,
        String tradingDate);

    public ITotalOperatorTip make(Object[] record);
}
