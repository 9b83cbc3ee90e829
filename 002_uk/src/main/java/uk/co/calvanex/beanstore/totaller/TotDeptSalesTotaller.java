package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Adds the lines of sale and refund transactions to the department totals.
 */
public class TotDeptSalesTotaller implements ITotaller {
	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDeptSalesTotaller.class.getName());

	private Context context;
	private ITotDeptSalesLookup lookup;

	public TotDeptSalesTotaller(Context context) {
		this.context = context;
		lookup = context.getTotDeptSalesLookup();
	}

	private final static BigDecimal ZERO = new BigDecimal("0");
	private final static BigDecimal ONE = new BigDecimal("1");
	private final static BigDecimal MINUS_ONE = new BigDecimal("-1");

	public void process(ITransaction tran) throws SQLException {
		
		int txnType = tran.getTxnType();

		if (tran.getVoided()) {
			// Voided transactions are not totalled.
			return;
		}
		
		// Type 3 is treated as a sale. Type 4, the only other type that reaches the loop, is
		// treated as a refund.
		if (txnType != 3 && txnType != 4) {
			//Only add to the total if it is a sales or refund.
			return;
		}

		ITotalManager totalManager = context.getTotalManager();
		String deviceGroups[] = tran.getDeviceGroups();
		// Each line is added once per device group here, and once more below to the row with a
		// null group.
		if (deviceGroups != null && deviceGroups.length > 0) {
			// Process each part of the transaction that was carried out on a device.  
			updateFromLines(totalManager, tran, txnType, deviceGroups);
		}
		
		// Process the whole transaction for all devices that took part in the transaction.
		deviceGroups = new String[1];
		deviceGroups[0] = null;
		updateFromLines(totalManager, tran, txnType, deviceGroups);
	}

	private void updateFromLines(ITotalManager totalManager, ITransaction tran, int txnType, String[] deviceGroups)
			throws SQLException {
		String tradingDate = tran.getTradingDate();
		ISalesLine lines[] = tran.getSalesLines();
		// These flags span all lines in one call, one per group, so the transaction is counted once
		// per group rather than once per line.
		boolean salesCountIncremented[] = new boolean[deviceGroups.length];
		boolean refundCountIncremented[] = new boolean[deviceGroups.length];
		for (int i = 0; i < lines.length; i++) {
			ISalesLine line = lines[i];
			if (line.getLineType() == 36
					|| line.getLineType() == 37) {
				// These line types are not totalled.
				continue;
			}
			if (line.getVoided()) {
				continue;
			}
			
			// Tax code and rate are part of the total's key, so a line without them has no row to
			// go to.
			if ((line.getTaxCode() == null) || (line.getTaxRate() == null)) {
				// No tax information and therefore unable to split up the total.
				continue;
			}
			for (int j = 0; j < deviceGroups.length; j++) {
				ITotDeptSales data = totalManager.getTotDeptSales(tradingDate, tran, line, deviceGroups[j], false);
				// A refund line in a sale, or any line of a type 4 transaction, is added as a
				// positive amount. For example, -5.00 adds 5.00 to the refund value and one less
				// item sold.
				if ((line.getLineRefund() == true) || (txnType != 3)) {
					data.addToRefundValue(line.getValue().abs());
					data.addToItemsSold(MINUS_ONE);
					if ((txnType == 4) && !refundCountIncremented[j]) {
						refundCountIncremented[j] = true;
						data.addToRefundCount(ONE);
					}
					// A sale that contains a refund line still counts as one sale.
					if ((txnType == 3) && !salesCountIncremented[j]) {
						salesCountIncremented[j] = true;
						data.addToSalesCount(ONE);
					}
				} else {
					data.addToSalesValue(line.getValue());
					if (line.getDiscAmtValue() != null) {
						data.addToDiscountTotal(line.getDiscAmtValue());
					}
					data.addToItemsSold(ONE);
					if (!salesCountIncremented[j]) {
						salesCountIncremented[j] = true;
						data.addToSalesCount(ONE);
					}
				}
			}
		}
	}
}
