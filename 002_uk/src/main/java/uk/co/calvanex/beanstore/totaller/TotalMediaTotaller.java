/*
 * Adds media-line amounts into server media totals keyed by store id, trading date, media type and
 * payment media. process sends types 3 and 20 to totalTransaction, sends types 8, 10 and 77 to
 * totalTransactionPaidInOut, and ignores all other types. Both paths skip voided transactions.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotalMediaTotaller implements ITotaller {

	private static final ILogHandler log = IDebug.debug.getLogHandler(StatisticsTotaller.class.getName());
	private Context context;

	public TotalMediaTotaller(Context context) {

		this.context = context;

	}

	public void process(ITransaction tran) throws java.sql.SQLException {
		int txnType = tran.getTxnType();

		if (log.isLogTraceEnabled()) {
			log.logTrace("TotalMediaTotaller.process tran=" + tran);
		}

		switch (txnType) {

			case 3:
			case 20:

				ITotalManager totalManager = context.getTotalManager();
				totalTransaction(tran, totalManager);
				break;

			case 8:
			case 10:
			case 77:

				totalManager = context.getTotalManager();
				totalTransactionPaidInOut(tran, totalManager);
				break;

			default:
				break;
		}

	}

	private void totalTransactionPaidInOut(ITransaction tran, ITotalManager totalManager) throws SQLException {
		if (log.isLogTraceEnabled()) {
			log.logTrace("TotalMediaTotaller.totalTransaction tran = " + tran);
		}
		if (!tran.getVoided()) {
			IMediaLine[] ml = tran.getMediaLines();

			for (int i = 0; i < ml.length; ++i) {

				IMediaLine mediaLine = ml[i];
				mediaLine.getLocalAmount();

				// A null organisation, media type or payment media id throws NullPointerException
				// from toString.
				totalManager.getServerTotalMedia(tran.getOrguId().toString(),
						tran.getTradingDate(), mediaLine.getMediaTypeId().toString(),
						mediaLine.getPaymentMediaId().toString());

			}

		}
	}

	public void totalTransaction(ITransaction tran, ITotalManager totalManager) throws java.sql.SQLException {

		if (log.isLogTraceEnabled()) {
			log.logTrace("TotalMediaTotaller.totalTransaction tran = " + tran);
		}

		if (!tran.getVoided()) {
			IMediaLine[] ml = tran.getMediaLines();

			for (int i = 0; i < ml.length; ++i) {

				// get the media line
				IMediaLine mediaLine = ml[i];
				// get the local amount
				BigDecimal value = mediaLine.getLocalAmount();

				// get type of media we're processing
				int type = mediaLine.getTypeConst();

				// get the totals for this media (yes, we actually are totalling
				// for every media line)
				IServerTotalMedia serverTotalMedia = totalManager.getServerTotalMedia(tran.getOrguId().toString(),
						tran.getTradingDate(), mediaLine.getMediaTypeId().toString(),
						mediaLine.getPaymentMediaId().toString());

				// The negative type 10 test must come before the plain type 10 branch. A -5.00
				// line adds -5.00 to sales and -1 to sales quantity in a type 20 transaction; in
				// any other type it adds 5.00 to refunds and 1 to refund quantity.
				if (type == 10 && value.signum() == -1) {

					// is this a sale with cashback, or an actual refund?
					if (tran.getTxnType() == 20) {
						serverTotalMedia.addTotalSales(value);
						serverTotalMedia.addTotalSalesQuantity(-1);
					} else {
						serverTotalMedia.addTotalRefunds(value.abs());
						serverTotalMedia.addTotalRefundQuantity(1);
					}

				} else if (type == 12) {

					// Cashback is stored as a positive amount whatever the sign of the line.
					serverTotalMedia.addCashbackValue(value.abs());
					serverTotalMedia.addCashbackQuantity(1);

				} else if (type == 10) {

					// This branch is reached only when the value is zero or more, so abs leaves it
					// unchanged; a zero-value line still counts as one sale.
					serverTotalMedia.addTotalSales(value.abs());
					serverTotalMedia.addTotalSalesQuantity(1);

				}

				else if (type == 11 && value.signum() != 0) {

					// Type 11 adds its signed value but no quantity. Any other media type fetches
					// a total and adds nothing.
					serverTotalMedia.addTotalSales(value);

				}
			}

		}
	}
}
