/*
 * Adds each qualifying transaction into time-band sales totals, one total for each active calendar
 * component. process filters the transaction and refreshes the cached calendar when the trading
 * date, company or store changes. It loads the band length in minutes once per instance, rounds
 * the transaction start time down to its band, and gets one total from the total manager for each
 * active component. Sales transactions add transaction count, item count and gross, tax and nett
 * values, while type 73 transactions add only the guest count.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Objects;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwTimeBandSalesTotaller implements ITotaller {

	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwTimeBandSalesTotaller.class.getName());

	private Context context;
	private IDwCalendarLookup calendarLookup;
	/**
	 * Each instance holds its own calendar, replaced whenever a transaction's trading date,
	 * company or store differs.
	 */
	private IDwCalendar dwCalendar;
	private String dwCalendarCompany;
	private String dwCalendarStore;
	private ITotalManager totalManager;
	private BigDecimal ONE = new BigDecimal("1");

	protected int timeLength = Integer.MIN_VALUE;

	protected static final String TIMELENGTHPARAMNAME = "TIME_BAND_TOTALLER_MIN_UNIT";
	protected static final BigDecimal SYSTEM_ORGU = new BigDecimal(0);
	protected static final String TIME_BAND_APP_SUBSYS_SQL_STATMENT = "SELECT APP_SUBSYS_PARMVAL.ASPV_VALUE "
			+ "FROM APP_SUBSYS_PARMVAL, APP_SUBSYS_PARAM "
			+ "WHERE APP_SUBSYS_PARAM.ASSP_NAME =  ? "
			+ "AND APP_SUBSYS_PARMVAL.ASSP_ID = APP_SUBSYS_PARAM.ASSP_ID "
			+ "AND APP_SUBSYS_PARMVAL.ORGU_ID = ?";

	public TotDwTimeBandSalesTotaller(Context context) {
		this.context = context;
		totalManager = context.getTotalManager();
		calendarLookup = new DwCalendarLookup(context);
	}

	public void process(ITransaction tran) throws java.sql.SQLException {

		int txnType = tran.getTxnType();

		if (txnType != 3 && txnType != 4 && txnType != 20 || tran.getVoided()) {
			if (txnType != 73) {
				return; // only non-voided types 3, 4 and 20, or customer
						// count transactions, are totalled
			}
		}

		if (log.isLogTraceEnabled()) {
			log.logTrace("TotDwTimeBandSalesTotaller.process tran=" + tran);
		}

		// must have at least one sales line to be totalled
		ISalesLine[] salesLines = tran.getSalesLines();
		// This also applies to type 73, so a customer-count transaction with no sales lines is not
		// counted.
		if (salesLines.length == 0) {
			return;
		}

		BigDecimal qtySold = new BigDecimal(0);
		for (int i = 0; i < salesLines.length; ++i) {

			// don't total the transaction if any line is of type 12
			if (salesLines[i].getLineType() == 12) {
				// This return comes before the calendar and band-length lookups, so such a
				// transaction causes no database work.
				return;
			} else if (!(salesLines[i].getLineRefund()) && !(salesLines[i].getVoided())) {
				if (salesLines[i].getMeasure() == null || salesLines[i].getMeasure().signum() == 0) {
					qtySold = qtySold.add(salesLines[i].getQtySold());
				} else {
					qtySold = qtySold.add(ONE);
				}
			}
		}

		// tran.getTradingDate() must not be null, because equals is called on it. Company and
		// store use Objects.equals, so two null codes count as matching.
		if (dwCalendar == null || !tran.getTradingDate().equals(dwCalendar.getTradingDate())
				|| !Objects.equals(tran.getCompanyCode(), dwCalendarCompany)
				|| !Objects.equals(tran.getStoreCode(), dwCalendarStore)) {
			dwCalendar = calendarLookup.getCalendar(tran.getTradingDate(), tran.getCompanyCode(), tran.getStoreCode());
			dwCalendarCompany = tran.getCompanyCode();
			dwCalendarStore = tran.getStoreCode();
		}

		// Integer.MIN_VALUE marks the band length as not loaded yet; once loaded it is kept for
		// the life of the instance. Zero is rejected because calculateStartTime divides by it.
		if (timeLength == Integer.MIN_VALUE) {
			obtainTimeLength(tran.getCompanyCode(), tran.getStoreCode());
			if (timeLength == Integer.MIN_VALUE || timeLength == 0)
				throw new SQLException(
						getClass() + ": Cannot total transactions.  APP_SUBSYS_PARAM - " + "SELECT APP_SUBSYS_PARMVAL.ASPV_VALUE "
								+ "FROM APP_SUBSYS_PARMVAL, APP_SUBSYS_PARAM "
								+ "WHERE APP_SUBSYS_PARAM.ASSP_NAME =  ? "
								+ "AND APP_SUBSYS_PARMVAL.ASSP_ID = APP_SUBSYS_PARAM.ASSP_ID "
								+ "AND APP_SUBSYS_PARMVAL.ORGU_ID = ?" + " not set on database.");
		}

		// increment total for each active total (for example year total, by
		// financial by trading week)
		boolean[] activeTotals = dwCalendar.getActiveTotals();

		for (int i = 0; i < activeTotals.length; i++) {
			if (activeTotals[i]) {

				// The index i is passed on as the calendar component, and the lookup uses it to
				// pick the calendar column for this total.
				ITotDwTimeBandSales totDwTimeBandSales = totalManager.getTotDwTimeBandSales(tran, dwCalendar, i,
						calculateStartTime(tran.getStartTime()), new BigDecimal(timeLength));

				if (txnType != 73) {

					// Find total quantities purchased (sold)
					ISalesLine[] saleslines = tran.getSalesLines();
					int itemCount = 0;

					for (int x = 0; x < saleslines.length; x++) {
						// Line types 36 and 37 and voided lines are skipped, and refund lines
						// subtract. intValue truncates, so a quantity of 2.5 counts as 2.
						if (saleslines[x].getLineType() != 36 && saleslines[x].getLineType() != 37
								&& !saleslines[x].getVoided()) {
							if (!saleslines[x].getLineRefund()) {
								itemCount += saleslines[x].getQtySold().intValue();
							} else {
								itemCount -= saleslines[x].getQtySold().intValue();
							}
						}
					}

					// Each addTo call writes its column to the database at once, so each active
					// total gets five separate updates.
					totDwTimeBandSales.addToTxnCount(ONE, i);
					totDwTimeBandSales.addToItemCount(new BigDecimal(itemCount), i);
					totDwTimeBandSales.addToTotGrossSales(tran.getValueGross(), i);
					totDwTimeBandSales.addToTotSalesTax(tran.getTaxValue(), i);
					totDwTimeBandSales.addToTotNettSales(tran.getValue().subtract(tran.getTaxValue()), i);
				} else {
					totDwTimeBandSales.addToCustomerCount(new BigDecimal(tran.getGuestCount()), i);
				}

			}
		}

	}

	protected void obtainTimeLength(String companyCode, String storeCode) throws SQLException {
		context.getStoreManager().getStore(companyCode, storeCode);
		IConnection connection = context.getConnection();
		PreparedStatement ps = connection.prepareStatement(TIME_BAND_APP_SUBSYS_SQL_STATMENT);
		try {
			ps.setString(1, TotDwTimeBandSalesTotaller.TIMELENGTHPARAMNAME);
			// ORGU_ID is always bound to 0, so the value comes from the system-level parameter row
			// whatever store is passed. With no row, timeLength stays unset and process throws; a
			// non-numeric value throws NumberFormatException.
			ps.setBigDecimal(2, SYSTEM_ORGU);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				timeLength = new Integer(rs.getString("ASPV_VALUE")).intValue();
			}
		} finally {
			connection.releaseStatement(ps);
		}

	}

	protected String calculateStartTime(String dateTime) throws SQLException {
		// Characters 8 to 11 are read as HHMM, so dateTime must be at least 12 characters long. A
		// shorter string throws StringIndexOutOfBoundsException, which is outside the try below.
		String time = dateTime.substring(8, 12);

		// The band length is converted to seconds, and integer division below floors the time to
		// the start of its band. For a 15-minute band, 14:37 is 52620 seconds, 52620 / 900 = 58,
		// and 58 * 900 = 52200.
		int intLength = timeLength * 60;
		int x = 0;
		int ig = 0;

		try {
			// Value in seconds
			ig = Integer.parseInt(time.substring(0, 2)) * 3600;
			ig = ig + (Integer.parseInt(time.substring(2, 4)) * 60);
		} catch (Exception e) {
			throw new SQLException("Error Parsing Date " + dateTime);
		}
		// Counter in Seconds
		ig = (ig / intLength) * intLength;
		// Counter in HHMM

		x = ((ig) / 3600) * 100;
		// 52200 seconds gives 14 hours, which becomes 1400; the remaining 1800 seconds is 30
		// minutes, so x = 1430.
		ig = ig % 3600;
		x = x + (ig / 60);
		// Four digits plus four spaces make the 8-character START_TIME, for example "1430    ".
		return new DecimalFormat("0000").format(x).trim() + "    ";
	}
}
