/*
 * Adds till transactions to per-operator and per-till summary totals, keeping one record for each
 * active calendar total. process drops unsupported transaction types and refreshes the cached
 * calendar when the trading date, company or store changes. For each active total index it then
 * fetches an operator record and a till record from the total manager and passes each to
 * processRecord. processRecord either adds login minutes for logon/logoff types, or adds header
 * counts through the process* helpers and line counts from goodwill and sales lines. Every changed
 * total is written back through record.update with its column name and total index. The cached
 * calendar, with its company and store, is state held by each instance across calls.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Objects;

public class TotDwOperTillSummaryTotaller implements ITotaller {

  /**
   * Parses only the first 14 characters of a timestamp: four-digit year through seconds, with no
   * separators.
   */
  protected static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss");
  private Context                  context;
  private IDwCalendarLookup        calendarLookup;
  /**
   * Each instance of this totaller, and so each totaller thread, holds its own cached calendar. The
   * trading date, company and store are compared when deciding whether to look it up again.
   */
  private IDwCalendar              dwCalendar;
  /**
   * Company and store of the cached calendar. A change of either forces a new lookup even when the
   * trading date is the same.
   */
  private String                   dwCalendarCompany;
  private String                   dwCalendarStore;
  private ITotalManager            totalManager;
  protected Hashtable tillLogonTimestamps;

  /**
   * The calendar stays null until the first accepted transaction, so the first call to process
   * always performs a lookup.
   */
  public TotDwOperTillSummaryTotaller(Context context) {
    this.context         = context;
    this.totalManager    = context.getTotalManager();
    this.calendarLookup  = new DwCalendarLookup(context);
    this.tillLogonTimestamps = new Hashtable() ;
  }

  public void process(ITransaction tran) throws SQLException {

    byte i;
    int j;
    String operTillCode;
    String operTillName;
    ITotDwOperTillSummary totDwOperTillSummary;
    boolean[] totals;

    int txnType = tran.getTxnType() ;

    // Only types 2, 3, 4, 7, 8, 9, 10, 20, 22 and 24 are totalled. Any other type returns before
    // the calendar cache is touched or any record is fetched.
    if (txnType != 4 && txnType != 3 && txnType != 22 &&
        txnType != 20 && txnType != 9 &&
        txnType != 8 && txnType != 10 &&
        txnType != 7 && txnType != 2 &&
        txnType != 24) return ;

    // Have we received an old transaction, or a new one.
    // If its a new one, then we'll recalculate the calendar.
    // If its an old one, theres nothing to do, as the calendar
    // will already be set to this.
    if ((dwCalendar == null) ||
        !(tran.getTradingDate().equals(dwCalendar.getTradingDate())) ||
        !Objects.equals(tran.getCompanyCode(), dwCalendarCompany) ||
        !Objects.equals(tran.getStoreCode(), dwCalendarStore)) {
        // The cache is refreshed before the active totals are read, so the totals always match
        // this transaction's date, company and store.
        dwCalendar = calendarLookup.getCalendar( tran.getTradingDate(),
                                                 tran.getCompanyCode() ,
                                                 tran.getStoreCode() );
        dwCalendarCompany = tran.getCompanyCode();
        dwCalendarStore = tran.getStoreCode();
    }

    // Each true entry's position j becomes the total index passed to the total manager and to
    // every update. False entries are skipped.
    totals = dwCalendar.getActiveTotals();


    // The same transaction is added twice: once to a record keyed by operator code and name, once
    // to a record keyed by till id with a null name. With two active totals this makes four
    // processRecord calls.
    for (i = 0; i < 2; i++) {                                                     	// 0 = an operator, 1 = a till (or a POS)

      for (j = 0; j < totals.length; j++) {

        if (totals[j] == true) {

          operTillCode =  (i == 0) ? tran.getOperatorCode() : tran.getTillId();
          operTillName =  (i == 0) ? tran.getOperatorName() : null;

          // The pass number i is the last argument and picks the operator or till kind of record.
          totDwOperTillSummary = totalManager.getTotDwOperTillSummary( 	tran.getCompanyCode(), tran.getStoreCode(),
                                                           				dwCalendar,
                                                           				j,
                                                           				operTillCode, operTillName,
                                                           				i );

          processRecord(totDwOperTillSummary, j, tran);
        }
      }
    }
  }

  /**
   * Applies one transaction to one record. Header totals are written inside the helpers as they
   * change. Line totals are changed in memory first and then written together at the end.
   */
  protected void processRecord(ITotDwOperTillSummary record, int index, ITransaction transaction) throws SQLException {

   BigDecimal val;
   BigDecimal qty;
   BigDecimal ZERO;
   BigDecimal ONE;

   ISalesLine[] salesLines;
   IGoodwillLine[] goodwillLines;

    // Logon / logoff transactions only add to the login duration
    if (transaction.getTxnType() == 2 || transaction.getTxnType() == 24) {
        // With no last logon time, nothing is added. The duration is the start time minus the
        // logon time, in whole minutes.
        String logonTimestamp = transaction.getLastLogonTime();
        if (logonTimestamp!=null) {
            try {
                // Each time is truncated to minutes on its own before subtracting. So 09:00:59 to
                // 09:01:00 counts as 1 minute, and 09:00:00 to 17:30:00 counts as 510.
                long timeLogon = ((SDF.parse(logonTimestamp.substring(0,14))).getTime() / 1000 / 60);
                long timeLogoff = ((SDF.parse(transaction.getStartTime().substring(0,14))).getTime() / 1000 / 60);
                long duration = timeLogoff - timeLogon;
                processLogoff(record, index, new BigDecimal( new Long( duration ).toString())); // Minutes
            } catch (ParseException pe) {
                // Parse failures are rethrown as SQLException, the only checked exception that
                // process declares.
                throw new SQLException("Start date of transaction not of form : " + SDF.toPattern() + " : trans = " + transaction);
            }
        }

    } else {
            // The header value is taken as absolute, and the quantity of 1 counts the transaction
            // once. Direction comes from the helper chosen and from the negations below.
            val = transaction.getValue().abs() ;
            qty = new BigDecimal(1);
            ZERO = new BigDecimal(0);

            ONE = new BigDecimal(1);

                // A voided transaction only adds to the void totals, whatever its type. It skips
                // the goodwill lines, and all its sales lines go to the void item totals.
                if (transaction.getVoided() == true) {
                  processVoid(record, index, val, qty);
                }
                else {
                  switch (transaction.getTxnType()) {
                    case 3  : processSale(record,          index, val, qty);
                              break;
                    case 4  : processRefund(record,        index, val, qty);
                              break;
                    case 9  : processFloat(record,         index, val, qty);
                              break;
                    case 7  : processNoSale(record,        index, val, qty);
                              break;
                    case 8  : processPettyIn(record,       index, val.abs(), qty);
                              break;

                    case 10 : processPettyOut(record,      index, val.abs(), qty);
                              break;

                    // A post-void records the value once as a post-void and subtracts the same
                    // value and one count from sales. For a value of 12.50, post-void totals rise
                    // by 12.50 and 1 while sales fall by 12.50 and 1.
                    case 20 : processPostVoid(record,      index, val, qty);		// Post void of a sale
                              processSale(record,          index, val.negate(), qty.negate());
                              break;
                    // Same reversal as above, but against the refund totals.
                    case 22 : processPostVoid(record,      index, val, qty);        // Post void of a return
                              processRefund(record,        index, val.negate(), qty.negate());
                              break;
                   }

                // Each goodwill line reduces the sales value at once and adds one item to the
                // return totals. Those return totals are written later, with the other line
                // fields.
                goodwillLines = transaction.getGoodwillLines();

                for (int i = 0; i < goodwillLines.length; i++) {
                    val = goodwillLines[i].getValue().abs();
                    record.setTotSalesValue(record.getTotSalesValue().subtract(val));
                    record.update( "TOT_SALES_VALUE", record.getTotSalesValue(), index);

                    record.setTotRetnItemQty(record.getTotRetnItemQty().add(new BigDecimal(1)));
                    record.setTotRetnItemVal(record.getTotRetnItemVal().add(val));
                }

            // Sales lines are read for voided and non-voided transactions alike. Quantities and
            // values are taken as absolute.
            salesLines = transaction.getSalesLines();
            for (int i = 0; i < salesLines.length; i++) {
              qty = salesLines[i].getQtySold().abs();
              val = salesLines[i].getValueGross().abs();

              // A line counts as void if either the line or the whole transaction is voided. Void
              // lines are not counted as keyed or scanned.
              if (transaction.getVoided() == true || salesLines[i].getVoided() == true) {

                record.setTotVoidItemQty(record.getTotVoidItemQty().add(qty));
                record.setTotVoidItemVal(record.getTotVoidItemVal().add(val));
              } else {																// No void - counting sales

                  // A price override is checked before the refund flag. An overridden refund line
                  // therefore counts as an override and a sale, not as a return.
                  if (salesLines[i].isPriceOverriden() == true) {

                    record.setTotPrcOvrdQty(record.getTotPrcOvrdQty().add(qty));
                    record.setTotPrcOvrdValue(record.getTotPrcOvrdValue().add(val));

                    // selling it fine normally but counting separately
                    record.setTotSaleItemQty(record.getTotSaleItemQty().add(qty));
                    record.setTotSaleItemVal(record.getTotSaleItemVal().add(val));
                  }

                  else if (salesLines[i].getLineRefund() == true) {					// refund of a line is a net reduction in sales
                    record.setTotRetnItemQty(record.getTotRetnItemQty().add(qty));
                    record.setTotRetnItemVal(record.getTotRetnItemVal().add(val));
                    // A refunded line lowers the sales value by its gross value with a zero
                    // quantity, so the transaction count stays the same. This sales total is
                    // written immediately.
                    processSale(record, index, val.negate(), ZERO);
                  }
                  else {				// normal count for an item sold from an operators till
                    // selling it fine normally
                    record.setTotSaleItemQty(record.getTotSaleItemQty().add(qty));
                    record.setTotSaleItemVal(record.getTotSaleItemVal().add(val));
                  }

                  // Adds one per line whatever its quantity. A scanned line with quantity 3 adds 1
                  // to the scanned count.
                  if (salesLines[i].getLineScanned() == true) {
                    record.setNrItemsScanned(record.getNrItemsScanned().add(ONE));
                  } else {
                    record.setNrItemsKeyed(record.getNrItemsKeyed().add(ONE));
                  }
              }
            }

                } /* end else if (transaction.getVoided() == true) */

    // Names and values pair by position, so both arrays must keep the same order. They are written
    // for every transaction that is not a logon or logoff, even when nothing changed.
    String[] lineFieldNames = new String[] {
                          "TOT_SALE_ITEM_QTY",
                          "TOT_SALE_ITEM_VAL",
                          "TOT_RETN_ITEM_QTY",
                          "TOT_RETN_ITEM_VAL",
                          "TOT_VOID_ITEM_QTY",
                          "TOT_VOID_ITEM_VAL",
                          "NR_ITEMS_KEYED",
                          "NR_ITEMS_SCANNED",
                          "TOT_PRC_OVRD_QTY",
                          "TOT_PRC_OVRD_VALUE"
    };

        Object[] lineFieldValues = new Object[] {
                          record.getTotSaleItemQty(),
                          record.getTotSaleItemVal(),
                          record.getTotRetnItemQty(),
                          record.getTotRetnItemVal(),
                          record.getTotVoidItemQty(),
                          record.getTotVoidItemVal(),
                          record.getNrItemsKeyed(),
                          record.getNrItemsScanned(),
                          record.getTotPrcOvrdQty(),
                          record.getTotPrcOvrdValue()
    };

        for (int i = 0; i <  lineFieldNames.length; i++) {
      record.update(lineFieldNames[i], lineFieldValues[i], index);
    }

    } /* end - if logon / logoff */

  }

  /**
   * Adds the minutes to the login duration and writes the new total.
   */
  protected void processLogoff(ITotDwOperTillSummary record, int index, BigDecimal duration) throws SQLException {
    record.setLoginDuration(record.getLoginDuration().add(duration));
    record.update("LOGIN_DURATION", record.getLoginDuration(), index);
  }

  /**
   * Each helper adds the count to a quantity total and the value to a value total, then writes
   * both columns for the given total index.
   */
  protected void processVoid(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotVoidQty(record.getTotVoidQty().add(count));
    record.setTotVoidValue(record.getTotVoidValue().add(value));
    record.update("TOT_VOID_QTY", record.getTotVoidQty(), index);
    record.update("TOT_VOID_VALUE", record.getTotVoidValue(), index);
  }

  /**
   * The count is ignored, so only the float value is accumulated.
   */
  protected void processFloat(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotFloatValue(record.getTotFloatValue().add(value));
    record.update("TOT_FLOAT_VALUE", record.getTotFloatValue(), index);
  }

  /**
   * Also called with negated values, for post-voided sales and for refunded lines. In those calls
   * the total goes down.
   */
  protected void processSale(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotSalesQty(record.getTotSalesQty().add(count));
    record.setTotSalesValue(record.getTotSalesValue().add(value));
    record.update("TOT_SALES_QTY", record.getTotSalesQty(), index);
    record.update("TOT_SALES_VALUE", record.getTotSalesValue(), index);
  }

  /**
   * Called with negated value and count for post-voided refunds.
   */
  protected void processRefund(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotRefundQty(record.getTotRefundQty().add(count));
    record.setTotRefundValue(record.getTotRefundValue().add(value));
    record.update("TOT_REFUND_QTY", record.getTotRefundQty(), index);
    record.update("TOT_REFUND_VALUE", record.getTotRefundValue(), index);
  }

  protected void processPostVoid(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
      record.setTotPostVoidQty(record.getTotPostVoidQty().add(count));
      record.setTotPostVoidVal(record.getTotPostVoidVal().add(value));
      record.update("TOT_POST_VOID_QTY", record.getTotPostVoidQty(), index);
      record.update("TOT_POST_VOID_VAL", record.getTotPostVoidVal(), index);
  }

  protected void processNoSale(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotNosaleQty(record.getTotNosaleQty().add(count));
    record.setTotNosaleValue(record.getTotNosaleValue().add(value));
    record.update("TOT_NOSALE_QTY", record.getTotNosaleQty(), index);
    record.update("TOT_NOSALE_VALUE", record.getTotNosaleValue(), index);
  }

  /**
   * Callers pass an absolute value, so pay-ins only ever grow.
   */
  protected void processPettyIn(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotPayinQty(record.getTotPayinQty().add(count));
    record.setTotPayinValue(record.getTotPayinValue().add(value));
    record.update("TOT_PAYIN_QTY", record.getTotPayinQty(), index);
    record.update("TOT_PAYIN_VALUE", record.getTotPayinValue(), index);
  }

  /**
   * Callers pass an absolute value, so pay-outs only ever grow.
   */
  protected void processPettyOut(ITotDwOperTillSummary record, int index, BigDecimal value, BigDecimal count) throws SQLException {
    record.setTotPayoutQty(record.getTotPayoutQty().add(count));
    record.setTotPayoutValue(record.getTotPayoutValue().add(value));
    record.update("TOT_PAYOUT_QTY", record.getTotPayoutQty(), index);
    record.update("TOT_PAYOUT_VALUE", record.getTotPayoutValue(), index);
  }
}
