/*
 * Sorts transactions into tip totals. process drops voided and training transactions and any type
 * other than 3, 72, 75 and 77. It then refreshes m_totalOperatorTipLookup from the context and
 * sends the transaction to one handler. Each handler logs the fetch SQL through that lookup, gets
 * the total from the context's total manager, and adds a signed amount to it. The process*
 * handlers use the field set in process, so calling one before process throws NullPointerException
 * at its log line.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Totals operator tips for non-voided, non-training transactions of types
 * 3 (sale tip lines to charge tips), 72 (cash tips), 75 (reversal of cash
 * tips) and 77 (charge tip payout).
 */

public class ChargeTipTotaller implements ITotaller {
  private static final ILogHandler log = IDebug.debug.getLogHandler(ChargeTipTotaller.class.getName());

  private Context context;

  public ChargeTipTotaller(Context context) {
    this.context = context;
  }

  /**
   * Package-visible and replaced on every qualifying process call; the handlers use it only to
   * build logged SQL.
   */
  ITotalOperatorTipLookup m_totalOperatorTipLookup = null;

  public void process(ITransaction txn) throws SQLException {

    String tradingDate = txn.getTradingDate();
    String operatorID = txn.getOperatorCode();
    BigDecimal orguId = txn.getOrguId();
    int txnType = txn.getTxnType();

    if ((txnType == 3 || txnType == 77 || txnType == 72 || txnType == 75)
        && txn.getVoided() == false && txn.getTrainingMode() == false) {

      if (txnType == -1) {
        throw new SQLException("SQL Test Exception");
      }

      m_totalOperatorTipLookup = context.getTotalOperatorTipLookup();

      if (txnType == 77) {
        // Payouts are totalled under the salesperson code, not the operator code, even when that
        // code is null.
        processTipChargePayout(txn, orguId, tradingDate, txn.getSalesPersonCode());
      }
      else if (txnType == 72) {
        processTipReport(txn, orguId, tradingDate, operatorID);
      }
      else if (txnType == 3) {
        // Sale tips are credited to the salesperson when one is set, otherwise to the operator.
        if (txn.getSalesPersonCode() != null) {
          processSale(txn, orguId, tradingDate, txn.getSalesPersonCode());
        }
        else {
          processSale(txn, orguId, tradingDate, operatorID);
        }
      }
      else if (txnType == 75) {
        processTipReportPostVoid(txn, orguId, tradingDate, operatorID);
      }

    }

  }

  /**
   * The lookup argument is not used; the result is whatever the total manager's getChargeTip
   * returns for the three keys.
   */
  public ITotalOperatorTip fetchOrCreateTotalOperatorTip(ITotalOperatorTipLookup totalOperatorTipLookup, BigDecimal orguId,
      String operatorID, String tradingDate) throws SQLException {

    ITotalManager totalManager = context.getTotalManager();

    ITotalOperatorTip data = totalManager.getChargeTip(orguId, operatorID, tradingDate);

    return (data);
  }

  protected void processSale(ITransaction txn, BigDecimal orguId, String tradingDate, String operatorID) throws SQLException {

    log.logTrace(m_totalOperatorTipLookup.createFetchSQLStatement(orguId, operatorID, tradingDate));

    ITotalOperatorTip totalOperatorTip = fetchOrCreateTotalOperatorTip(m_totalOperatorTipLookup, orguId, operatorID,
        tradingDate);

    // Sums only the non-voided tip lines. For example, lines of 2.50, 1.00 (voided) and 0.75 give
    // 3.25.
    BigDecimal tipSum = new BigDecimal(0);

    ISalesLine[] tipLines = txn.getTipLines();
    for (int i = 0; i < tipLines.length; i++) {
      if (tipLines[i].getVoided() == false) {
        tipSum = tipSum.add(tipLines[i].getValue());
      }
    }

    log.logTrace("Number of tip lines:" + tipLines.length + " Value:" + tipSum.toString());

    // A zero sum, which includes a sale with no tip lines, leaves the total untouched. Comparing
    // doubleValue treats 0.00 as zero.
    if (tipSum.doubleValue() == 0d)
      return;

    totalOperatorTip.addToTipChargeAmount(tipSum);

  }

  protected void processTipReport(ITransaction txn, BigDecimal orguId, String tradingDate, String operatorID)
      throws SQLException {

    log.logTrace(m_totalOperatorTipLookup.createFetchSQLStatement(orguId, operatorID, tradingDate));

    ITotalOperatorTip totalOperatorTip = fetchOrCreateTotalOperatorTip(m_totalOperatorTipLookup, orguId, operatorID,
        tradingDate);

    totalOperatorTip.addToTipCashAmount(txn.getValue());

  }

  protected void processTipReportPostVoid(ITransaction txn, BigDecimal orguId, String tradingDate, String operatorID)
      throws SQLException {

    log.logTrace(m_totalOperatorTipLookup.createFetchSQLStatement(orguId, operatorID, tradingDate));

    ITotalOperatorTip totalOperatorTip = fetchOrCreateTotalOperatorTip(m_totalOperatorTipLookup, orguId, operatorID,
        tradingDate);

    // Reverses a cash tip: a value of 4.00 adds -4.00.
    totalOperatorTip.addToTipCashAmount(txn.getValue().multiply(new BigDecimal(-1)));

  }

  protected void processTipChargePayout(ITransaction txn, BigDecimal orguId, String tradingDate, String operatorID)
      throws SQLException {

    log.logTrace(m_totalOperatorTipLookup.createFetchSQLStatement(orguId, operatorID, tradingDate));

    ITotalOperatorTip totalOperatorTip;

    totalOperatorTip = fetchOrCreateTotalOperatorTip(m_totalOperatorTipLookup, orguId, operatorID, tradingDate);

    // Payouts reduce the charge tip paid total: a value of 10.00 adds -10.00.
    totalOperatorTip.addToCTipAmount(txn.getValue().negate());

  }

}
