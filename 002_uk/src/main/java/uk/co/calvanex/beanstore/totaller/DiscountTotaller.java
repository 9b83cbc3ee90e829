/*
 * Accumulates discount amounts and quantities from a sales transaction into discount totals.
 * process handles only qualifying transactions and makes three passes over them. The first covers
 * transaction-level discounts, the second covers line discounts matched to their sales lines, and
 * the third covers sales lines with reason type 8, whose discount is system price minus price
 * sold. Each pass gets a total for the entry's key through fetchOrCreateDiscountTotal, which asks
 * the context's total manager. It then adds the entry's value to that total with a signed
 * quantity.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class DiscountTotaller implements ITotaller {

  private static final ILogHandler log = IDebug.debug.getLogHandler(DiscountTotaller.class.getName());

  private Context context;

  public DiscountTotaller(Context context) {
    this.context = context;
  }

  /**
   * Set from the context on each qualifying process call; the reason-type-8 pass reads promotion
   * numbers from it.
   */
  IDiscountTotalLookup m_discountTotalLookup = null;

  /**
   * Scale-0 constant used to flip quantity signs, so a quantity of 3 becomes -3 for the
   * transaction types that count negatively.
   */
  private static final BigDecimal NEG_ONE = new BigDecimal(-1).setScale(0);

  public void process(ITransaction txn) throws SQLException {
    txn.getOperatorCode();
    int txnType = txn.getTxnType();
    // Only transaction types 3, 4, 20 and 22 are totalled, and voided or training-mode
    // transactions are skipped whole, so nothing is added for them.
    if (((txnType == 3) || (txnType == 4) || (txnType == 20) || (txnType == 22))
        && (!txn.getVoided()) && (!txn.getTrainingMode())) {
      if (txnType == -1) {
        throw new SQLException("SQL Test Exception");
      }

      this.m_discountTotalLookup = this.context.getDiscountTotalLookup();

      ISalesLine[] salesLine = txn.getSalesLines();
      ISalesDiscount[] salesDiscounts = txn.getSalesDiscounts();
      ISalesDiscount[] lineDiscounts = txn.getLineDiscounts();

      ISalesDiscount discLine = null;

      IDiscountTotal currentTotal = null;

      // Transaction-level discounts: an entry lacking either a discount value or a quantity is
      // skipped without fetching a total.
      if (salesDiscounts != null) {
        for (int i = 0; i < salesDiscounts.length; i++) {
          discLine = salesDiscounts[i];

          BigDecimal orguId = discLine.getOrguId();
          String promo = discLine.getPromCode();
          if ((discLine.getDiscountValue() != null) && (discLine.getQuantity() != null)) {
            currentTotal = fetchOrCreateDiscountTotal(this.m_discountTotalLookup, orguId, txn.getTradingDate(), discLine
                .getDiscountCode(), discLine.getDiscountType(), promo, discLine.getRate(), discLine.getReasonCode(),
                discLine.getReasonType());

            BigDecimal quantity = discLine.getQuantity();

            // In this pass only type 20 negates the quantity, while type 22 keeps it positive,
            // unlike the two passes below; a quantity of 2 on type 20 is added as -2.
            if (txn.getTxnType() == 20) {
              quantity = quantity.multiply(NEG_ONE);
            }
            currentTotal.addToDiscountTotalValue(discLine.getDiscountValue(), quantity);
          }
        }
      }

      if (lineDiscounts != null) {
        ISalesLine correspondingSalesLine = null;
        for (int i = 0; i < lineDiscounts.length; i++) {
          // Throw out discounts on voided lines.
          if (!lineDiscounts[i].getVoided()) {
            // Finds the sales line with the same detail number as the discount; the first match is
            // used.
            for (int j = 0; j < salesLine.length; j++) {
              if (salesLine[j].getTxnDetailNumber() == lineDiscounts[i].getDetailNumber()) {
                correspondingSalesLine = salesLine[j];
                break;
              }
            }

            // Skip discounts whose sales line has been voided.
            if ((correspondingSalesLine != null) && (correspondingSalesLine.getVoided())) {
              continue;
            }

            discLine = lineDiscounts[i];

            BigDecimal orguId = discLine.getOrguId();
            String promo = discLine.getPromCode();

            String tradingDate = txn.getTradingDate();
            if ((discLine.getDiscountValue() != null) && (discLine.getQuantity() != null)) {
              currentTotal = fetchOrCreateDiscountTotal(this.m_discountTotalLookup, orguId, tradingDate, discLine
                  .getDiscountCode(), discLine.getDiscountType(), promo, discLine.getRate(), discLine.getReasonCode(),
                  discLine.getReasonType());

              BigDecimal amount = discLine.getDiscountValue();
              // for line discount on refunds, flip the sign
              if (correspondingSalesLine != null) {
                if (correspondingSalesLine.getLineRefund()) {
                  if (amount.doubleValue() > 0.0D) {
                    amount = amount.negate();
                  }
                }
              }

              BigDecimal quantity = discLine.getQuantity();
              // In this pass both type 20 and type 22 negate the quantity; the sign of the amount
              // is handled separately above.
              if ((txnType == 20) || (txnType == 22)) {
                quantity = quantity.multiply(NEG_ONE);
              }

              currentTotal.addToDiscountTotalValue(amount, quantity);
            }
          }
        }
      }

      // Sales lines with reason type 8 are totalled as a discount of
      // system price minus price sold.
      ISalesLine[] sLines = txn.getSalesLines();
      for (int j = 0; j < sLines.length; j++) {
        // The reason type is compared as the string "8"; lines with a null reason type are
        // skipped.
        if ((sLines[j].getReasonType() != null) && (sLines[j].getReasonType().equals("8"))) {
          BigDecimal orguId = sLines[j].getOrguId();
          // Promotion numbers looked up with key "20" go into the discount-type slot of the key,
          // with "8" as discount code and with rate, reason code and reason type left null.
          String promNumbers = this.m_discountTotalLookup.getPromotionNumbers("20");

          // the reason code is used as the promotion code
          currentTotal = fetchOrCreateDiscountTotal(this.m_discountTotalLookup, orguId, txn.getTradingDate(), "8",
              promNumbers, sLines[j].getReasonCode(), null, null, null);

          // For a system price of 10.00 sold at 7.50, 2.50 is added with quantity 1, or with -1
          // for types 20 and 22.
          BigDecimal discountValue = sLines[j].getSystemPrice().subtract(sLines[j].getPriceSold());

          BigDecimal quantity = new BigDecimal(1);
          if ((txnType == 20) || (txnType == 22)) {
            quantity = quantity.multiply(NEG_ONE);
          }
          currentTotal.addToDiscountTotalValue(discountValue, quantity);
        }
      }
    }
  }

  /**
   * Returns whatever the context's total manager gives for this key, and any SQLException
   * propagates to process. The manager's getDiscountTotal takes rate as its last argument, after
   * reason code and type, so the argument order differs between the two signatures.
   */
  public IDiscountTotal fetchOrCreateDiscountTotal(IDiscountTotalLookup discountTotalLookup, BigDecimal orguId,
      String tradingDate, String discountCode, String discountType, String promotionCode, BigDecimal rate,
      String reasonCode, String reasonType) throws SQLException {

    ITotalManager totalManager = this.context.getTotalManager();

    IDiscountTotal data = totalManager.getDiscountTotal(orguId, tradingDate, discountCode, discountType, promotionCode,
        reasonCode, reasonType, rate);

    return data;
  }
}
