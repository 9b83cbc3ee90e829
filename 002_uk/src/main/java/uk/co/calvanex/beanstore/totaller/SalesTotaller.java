/*
 * Adds each incoming transaction to running server totals kept per till and per operator for the
 * transaction's company, store and trading date, and per level-5 code for item lines. process
 * filters by transaction type and passes accepted transactions to totalTransaction. That method
 * fetches the till and operator total objects from the context's total manager and adds header
 * counts and absolute values by type. For types 3, 4, 20 and 22 the sales lines are also walked.
 * Unvoided types 3 and 4 add goodwill, and unvoided type 3 also adds discount totals.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SalesTotaller implements ITotaller {

	private static final ILogHandler log = IDebug.debug
			.getLogHandler(StatisticsTotaller.class.getName());

	/**
	 * Fixed at construction; only used to reach the total manager on each process call.
	 */
	private Context context;

	/**
	 * Line values are compared against this with compareTo, which ignores scale, so 0.00 and 0
	 * compare equal.
	 */
	private BigDecimal zero = new BigDecimal("0");

	public SalesTotaller(Context context) {
		this.context = context;
	}

	@Override
	public void process(ITransaction tran) throws SQLException {
		int txnType = tran.getTxnType();

		if (log.isLogTraceEnabled())
			log.logTrace("SalesTotaller.process tran=" + tran);

		// These nine types are exactly the ones totalTransaction handles, so its warning branch is
		// reached only when it is called directly with another type.
		if (txnType == 3
		     || txnType == 4
		     || txnType == 20
		     || txnType == 22
		     || txnType == 8
		     || txnType == 9
		     || txnType == 7
		     || txnType == 10
		     || txnType == 77) {
			
			ITotalManager totalManager = context.getTotalManager();
			
			totalTransaction(tran, totalManager);
		}
	}

	/**
	 * Both total objects are looked up before branching, so even type 7, which adds no value,
	 * fetches them. Header amounts are added as abs(value), so a header value of -12.50 on type 4
	 * adds 12.50 to refunds.
	 */
	public void totalTransaction(ITransaction tran, ITotalManager totalManager) throws SQLException {
		if (log.isLogTraceEnabled())
			log.logTrace("SalesTotaller.totalTransaction tran = " + tran);

		IServerTotalTill serverTotalTill = totalManager.getServerTotalTill(tran
				.getCompanyCode(), tran.getStoreCode(), tran.getTradingDate(),
				tran.getTillId());

		IServerTotalOperator serverTotalOperator = totalManager
				.getServerTotalOperator(tran.getCompanyCode(), tran
						.getStoreCode(), tran.getTradingDate(), tran
						.getOperatorCode());

		BigDecimal value = tran.getValue();
		
		int txnType = tran.getTxnType();
		
		if (txnType == 9) {
			serverTotalTill.addFloatValue(value.abs());
			serverTotalOperator.addFloatValue(value.abs());
			
		} else if (txnType == 3) {

			// A voided type 3 counts once in voids with its absolute value; its lines, discounts
			// and goodwill are not totalled.
			if (tran.getVoided()) {
				serverTotalTill.addVoidsValue(value.abs());
				serverTotalTill.addVoids(1);
				serverTotalOperator.addVoidsValue(value.abs());
				serverTotalOperator.addVoids(1);
				
			} else {
				serverTotalTill.addSales(value.abs());
				serverTotalTill.addSalesQuantity(1);
				serverTotalOperator.addSales(value.abs());
				serverTotalOperator.addSalesQuantity(1);
				// voided=false leaves line quantities and values positive, so they increase the
				// line totals.
				totalTransactionLines(tran, serverTotalTill, serverTotalOperator, 
						false, totalManager);
				totalDiscountLines(tran, serverTotalTill);
				checkGoodwill(tran, serverTotalTill);
			}
		} else if (txnType == 4) {

			// Same void handling as type 3; unlike type 3, an unvoided refund does not total
			// discount lines.
			if (tran.getVoided()) {
				serverTotalTill.addVoidsValue(value.abs());
				serverTotalTill.addVoids(1);
				serverTotalOperator.addVoidsValue(value.abs());
				serverTotalOperator.addVoids(1);
				
			} else {
				serverTotalTill.addRefunds(value.abs());
				serverTotalTill.addRefundQuantity(1);
				serverTotalOperator.addRefunds(value.abs());
				serverTotalOperator.addRefundQuantity(1);
				totalTransactionLines(tran, serverTotalTill, serverTotalOperator, 
						false, totalManager);
				checkGoodwill(tran, serverTotalTill);
			}
		} else if (txnType == 20 
				|| txnType == 22) {

			/* post void: totals use absolute values, the lines are reversed */
			serverTotalTill.addPostVoidQuantity(1);
			serverTotalTill.addPostVoidValue(value.abs());
			serverTotalOperator.addPostVoidQuantity(1);
			serverTotalOperator.addPostVoidValue(value.abs());

			// voided=true negates each line amount, and the sign flip also changes how the line is
			// classified (see totalTransactionLines).
			totalTransactionLines(tran, serverTotalTill, serverTotalOperator, true, totalManager);
			
		} else if (txnType == 7) {

			serverTotalTill.addNoSales(1);
			serverTotalOperator.addNoSales(1);
			
		} else if (txnType == 8) {

			serverTotalTill.addPayInQuantity(1);
			serverTotalTill.addPayInValue(value.abs());
			serverTotalOperator.addPayInQuantity(1);
			serverTotalOperator.addPayInValue(value.abs());
			
		} else if (txnType == 10) {

			serverTotalTill.addPayedQuantity(1);
			serverTotalTill.addPayedValue(value.abs());
			serverTotalOperator.addPayedQuantity(1);
			serverTotalOperator.addPayedValue(value.abs());
		} else if (txnType == 77) {
			
			// Only the till total records this type; operator totals are untouched.
			serverTotalTill.addCashTipValuePaidOut(value.abs());
			serverTotalTill.addCashTipValuePaidOutQty(new Integer(1));
			
		} else {
	        if (log.isLogWarnEnabled())
	            log.logWarn("Unprocessed transaction: " + tran,
	                    null);
		}
	}

	/**
	 * Each line adds to exactly one bucket: pay in or paid out, void items, return items, or sale
	 * items. A line is a return when it is flagged refund with value >= 0, or unflagged with value
	 * < 0. For example, an unflagged line of -3.00 adds 3.00 to return items. Level-5 totals are
	 * updated only for unvoided lines that have a level-5 code.
	 */
	private void totalTransactionLines(ITransaction tran,
			IServerTotalTill serverTotalTill,
			IServerTotalOperator serverTotalOperator, boolean voided,
			ITotalManager totalManager)
			throws SQLException {
		
		if (log.isLogTraceEnabled())
			log.logTrace("SalesTotaller.totalTransactionLines voided = " 
					+ voided);
		
		ISalesLine[] lines = tran.getSalesLines();

		IServerTotalLevel5 serverTotalLevel5 = null;

		for (int i = 0; i < lines.length; i++) {
			
			if (log.isLogTraceEnabled())
				log.logTrace("SalesTotaller.totalTransactionLines lines[" + i 
						+ "] = " + lines[i]);

			// Quantity and value are made absolute so the sign of what is added comes only from
			// the voided flag.
			BigDecimal qtySoldToAdd = lines[i].getQtySold().abs();
			BigDecimal value = lines[i].getValue();

			BigDecimal valueToAdd = value.abs();
			
			BigDecimal discAmtValueToAdd = lines[i].getDiscAmtValue();
			
			// The discount amount may be null; only sale-item lines use it, and only when it is
			// present.
			if (discAmtValueToAdd != null)
				discAmtValueToAdd = discAmtValueToAdd.abs();
			
			if (voided) {
				
				qtySoldToAdd = qtySoldToAdd.negate();
				// value is negated too, so the return test sees the flipped sign. A post-voided
				// unflagged line of 5.00 becomes -5.00, tests as a return, and subtracts 5.00 from
				// return items.
				value = value.negate();
				valueToAdd = valueToAdd.negate();

				if (discAmtValueToAdd != null)
					discAmtValueToAdd = discAmtValueToAdd.negate();
			}

			/* line types 36 and 37 only count towards the pay in / paid out totals */
			if (lines[i].getLineType() == 36 || lines[i].getLineType() == 37) {

				// Voided lines of these types are dropped entirely rather than counted as void
				// items.
				if (lines[i].getVoided())
					continue;
				
				// Same refund-flag and sign test as the return branch below. Quantity is truncated
				// by intValue, so 1.5 adds 1.
				if ((lines[i].getLineRefund() && value
						.compareTo(zero) >= 0)
						|| (!lines[i].getLineRefund() && value
								.compareTo(zero) < 0))
					{

					serverTotalTill.addPayedQuantity(qtySoldToAdd
							.intValue());
					serverTotalTill.addPayedValue(valueToAdd);
					serverTotalOperator.addPayedQuantity(qtySoldToAdd
							.intValue());
					serverTotalOperator.addPayedValue(valueToAdd);

				} else {
					serverTotalTill.addPayInQuantity(qtySoldToAdd
							.intValue());
					serverTotalTill.addPayInValue(valueToAdd);
					serverTotalOperator.addPayInQuantity(qtySoldToAdd
							.intValue());
					serverTotalOperator.addPayInValue(valueToAdd);
				}

				/* no more needs to be done for these lines */
				continue;
			}

			// Reset for each line so a level-5 total fetched for an earlier line is never reused.
			serverTotalLevel5 = null;
			
			if (!lines[i].getVoided() && lines[i].getLevel5() != null) {

				serverTotalLevel5 = totalManager.getServerTotalLevel5(
						tran.getCompanyCode(), tran.getStoreCode(),
						tran.getTradingDate(), lines[i].getLevel5());

			}

			if (lines[i].getVoided()) {

				if (log.isLogTraceEnabled())
					log.logTrace("SalesTotaller.totalTransactionLines " +
							"adding line to voided items");
				
				// Void items feed only till and operator totals, never level-5, since no level-5
				// total is fetched for voided lines.
				serverTotalTill.addVoidItemQuantity(qtySoldToAdd);
				serverTotalTill.addVoidItemValue(valueToAdd);
				serverTotalOperator.addVoidItemQuantity(qtySoldToAdd);
				serverTotalOperator.addVoidItemValue(valueToAdd);

			} else if ((lines[i].getLineRefund() && value
					.compareTo(zero) >= 0)
					|| (!lines[i].getLineRefund() && value
							.compareTo(zero) < 0)) {
				
				if (log.isLogTraceEnabled())
					log.logTrace("SalesTotaller.totalTransactionLines " +
							"adding line to returned items");

				serverTotalTill.addReturnItemQuantity(qtySoldToAdd);
				serverTotalTill.addReturnItemValue(valueToAdd);
				serverTotalOperator.addReturnItemQuantity(qtySoldToAdd);
				serverTotalOperator.addReturnItemValue(valueToAdd);
				
				if (serverTotalLevel5 != null) {
					serverTotalLevel5.addToRefundQty(qtySoldToAdd);
					serverTotalLevel5.addToRefundValue(valueToAdd);
				}				

			} else {
				
				if (log.isLogTraceEnabled())
					log.logTrace("SalesTotaller.totalTransactionLines " +
							"adding line to sale items");

				serverTotalTill.addSaleItemQuantity(qtySoldToAdd);
				serverTotalTill.addSaleItemValue(valueToAdd);
				
				// Discount values reach the till total only. The 61701 and promotion checks are
				// independent, so one amount can add to both, and it is then added to the total
				// discount either way.
				if (discAmtValueToAdd != null) {
					
					int rgConst = 0;
					
					rgConst = lines[i].getReasonGroupConst();
					
					if (rgConst == 61701)
						serverTotalTill.addStaffDiscValue(discAmtValueToAdd);
									 
					if (lines[i].getPromId() != null)
						serverTotalTill.addPromDiscValue(discAmtValueToAdd);
				
					serverTotalTill.addTotalDiscValue(discAmtValueToAdd);
				}
				
				serverTotalOperator.addSaleItemQuantity(qtySoldToAdd);
				serverTotalOperator.addSaleItemValue(valueToAdd);
				
				if (serverTotalLevel5 != null) {
					serverTotalLevel5.addToSalesQty(qtySoldToAdd);
					serverTotalLevel5.addToSalesValue(valueToAdd);
				}				
			}
		}
	}
	
	/**
	 * Transaction discounts and line discounts are added to the till only, as absolute values,
	 * skipping voided entries. A transaction discount with reason group 61701 counts as staff
	 * discount; otherwise it counts as promotion when both prgp and prom ids are set. Every
	 * unvoided transaction discount is added to the total. A line discount counts only when its
	 * reason group is 61701, adding to both staff and total.
	 */
	private void totalDiscountLines(ITransaction tran, IServerTotalTill serverTotalTill) 
			throws SQLException {
		
		ISalesDiscount[] discs = tran.getSalesDiscounts();
		
		for (int i = 0; i < discs.length; i++) {
			
			if (discs[i].getVoided() == true) 
				continue;
			
			int rgConst = discs[i].getReasonGroupConst();

			if (rgConst == 61701)
				serverTotalTill.addStaffDiscValue(discs[i].getDiscountValue().abs());
							 
			else if (discs[i].getPrgpId() != null && discs[i].getPromId() != null)
				serverTotalTill.addPromDiscValue(discs[i].getDiscountValue().abs());
		
			serverTotalTill.addTotalDiscValue(discs[i].getDiscountValue().abs());
		}
		
		discs = tran.getLineDiscounts();

		for (int i = 0; i < discs.length; i++) {
			
			if (discs[i].getVoided() == true)
				continue;
			
			int rgConst = discs[i].getReasonGroupConst();

			if (rgConst == 61701) {
				serverTotalTill.addStaffDiscValue(discs[i].getDiscountValue().abs());
				serverTotalTill.addTotalDiscValue(discs[i].getDiscountValue().abs());
			}
			
		}
		
	}

	/**
	 * Each goodwill line's absolute value goes to goodwill cash for reason type 15 or to
	 * additional refunds for 11. Other reason types are ignored, and operator totals are never
	 * changed.
	 */
	public void checkGoodwill(ITransaction tran
			, IServerTotalTill serverTotalTill) throws SQLException {
		
		IGoodwillLine[] goodwill = tran.getGoodwillLines();
		
		for (int i = 0; i <  goodwill.length; i++) {
			if (goodwill[i].getReasonType() == 15)
				serverTotalTill.addGoodwillCash(goodwill[i].getValue().abs());
			else if (goodwill[i].getReasonType() == 11)
				serverTotalTill.addAdditionalRefund(goodwill[i].getValue().abs());
		}
	}
}
