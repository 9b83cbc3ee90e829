/*
 * Adds per-product sales quantities into weekly summary beans split by day of the week. process
 * accepts only non-voided transactions of type 3, 4 or 20. It finds the calendar week for the
 * trading date and works out the weekday from that date. It then passes each non-voided sales line
 * with a product SKU to updateSales. updateSales gets the bean for the transaction, line and week
 * from the total manager, and adds the signed quantity to both the matching day and the week
 * total.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Sku totaller. 
 */
public class DwSboActSalesTotaller implements ITotaller {
	private static final ILogHandler log = IDebug.debug
			.getLogHandler(DwSboActSalesTotaller.class.getName());

	private ITotalManager totalManager;
	/**
	 * Created on first use by getDwCalendar and reused for every later transaction handled by this
	 * totaller.
	 */
	private IDwCalendarLookup calendarLookup = null;
	private Context context;


	public DwSboActSalesTotaller(Context context) {
		this.context = context;
		this.totalManager = context.getTotalManager();
	}

	public void process(ITransaction tran) throws SQLException {
		if (log.isLogInfoEnabled())
			log.logInfo("DwSboActSalesTotaller processing " +
					tran.getStoreCode() + ":" + tran.getTillId() + ":" +
					tran.getTxnNumber());
		if (!(tran.getTxnType() == 3
				|| tran.getTxnType() == 4 || tran
				.getTxnType() == 20)
				|| tran.getVoided()) {
			if (log.isLogInfoEnabled())
				log
						.logInfo("DwSboActSalesTotaller not processing transaction - transaction is wrong type "
								+ tran.getTxnType());
			return;
		}
		IDwCalendar calendar = getDwCalendar(tran.getTradingDate(), tran
				.getCompanyCode(), tran.getStoreCode());
		// A missing calendar is logged and the transaction is skipped without an exception, before
		// the trading date is parsed.
		if (calendar == null) {
			log.logError("No Calendar for Company="+
					tran.getCompanyCode()+" Store="
					+ tran.getStoreCode() + " Date="
					+tran.getTradingDate());
			return;
		}
		// Trading dates are expected as yyyyMMdd. A parse failure is logged and rethrown as
		// SQLException, so it surfaces through the method's declared exception type.
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = df.parse(tran.getTradingDate());
		} catch (ParseException ex) {
			log.logError(
					"Invalid date in trading date "
							+ tran.getCompanyCode() + " "
							+ tran.getStoreCode() + " " + tran.getTillId()
							+ " " + tran.getTxnNumber(), ex);

			throw new SQLException("Invalid date in trading date "
							+ tran.getCompanyCode() + " "
							+ tran.getStoreCode() + " " + tran.getTillId()
							+ " " + tran.getTxnNumber());
		}

		int dayNumber = 0;
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		// The formatter and this calendar both use the default time zone, so the weekday is taken
		// from the same date that was parsed.
		dayNumber = cal.get(Calendar.DAY_OF_WEEK);

		ISalesLine[] lines = tran.getSalesLines();
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].getVoided()) {
				if ( lines[i].getProdSku() != null )
					updateSales(tran, lines[i], calendar.getCalendarWeek(), dayNumber);
			}

		}
	}

	protected IDwCalendar getDwCalendar(String date, String companyCode,
			String storeCode) throws SQLException {
		if (calendarLookup == null) {
			calendarLookup = new DwCalendarLookup(context);
		}
		return calendarLookup.getCalendar(date, companyCode, storeCode);
	}

	protected void updateSales(ITransaction tran, ISalesLine line, String week, int dayNumber)
			throws SQLException {
		if (log.isLogValuesEnabled())
			log.logValues("UPDATE STOCK " + line.getQtySold() + " condition "
					+ line.getStockCondition() + " category "
					+ line.getStockCategory() + " refund "
					+ line.getLineRefund());
		ITotDwSboActSales data = totalManager.getTotDwSboActSales(tran,line, week);
		BigDecimal quantity = null;
		// A refund line always counts as negative whatever sign its quantity has, so 2 and -2 both
		// become -2. A sale line keeps its quantity as given.
		if( line.getLineRefund() ) {
			quantity = line.getQtySold().abs().negate();
		} else {
			quantity = line.getQtySold();
		}
		
		// dayNumber follows Calendar.DAY_OF_WEEK, Sunday = 1
		switch(dayNumber){
		case 1: data.addToSundayQuantity( quantity ); break;
		case 2: data.addToMondayQuantity( quantity ); break;
		case 3: data.addToTuesdayQuantity( quantity ); break;
		case 4: data.addToWednesdayQuantity( quantity ); break;
		case 5: data.addToThursdayQuantity( quantity ); break;
		case 6: data.addToFridayQuantity( quantity ); break;
		case 7: data.addToSaturdayQuantity( quantity ); break;
	    }
		
	    // The week total gets every quantity passed here, so it equals the sum of the seven day
	    // buckets this method adds to.
	    data.addToWeekQuantity( quantity );
	}


}
