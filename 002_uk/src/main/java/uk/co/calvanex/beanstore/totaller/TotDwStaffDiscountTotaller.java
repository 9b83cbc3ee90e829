/*
 * Totals staff discounts from transactions into DW_STAFF_DISCOUNT. For each transaction of type 3
 * or 4, it loads or reuses the calendar for the trading date and store, then passes each discount
 * line in reason group 61701 to processDiscount. That method resolves a scheme code from the
 * loyalty card and, for every active calendar total, gets the record from the total manager and
 * hands it to processDWRecord. A single first flag runs across all the lines, so the transaction's
 * gross value goes into each record once.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwStaffDiscountTotaller implements ITotaller
	{
	/** Debug handler **/
	private static final ILogHandler log =
		IDebug.debug.getLogHandler(TotDwStaffDiscountTotaller.class.getName());
		
	private Context context;
	private IDwCalendarLookup calendarLookup;
	private IDwCalendar dwCalendar;
	/**
	 * Cache key for the calendar, built as company code, underscore, store code; for company 01
	 * and store 123 it is 01_123.
	 */
	private String dwCalendarStore;
	private ITotalManager totalManager;

	public TotDwStaffDiscountTotaller(Context context)
		{
		this.context = context;
		this.totalManager = context.getTotalManager();
		this.calendarLookup = new DwCalendarLookup(context);
		}

	public void process(ITransaction tran) throws SQLException
		{
		// Only transaction types 3 and 4 are totalled.
		if (tran.getTxnType() == 3  || tran.getTxnType() == 4 ){
			
			// The cached calendar is reused while the trading date, company and store match the
			// ones last loaded.
			if (dwCalendar == null || !tran.getTradingDate().equals(dwCalendar.getTradingDate())
					|| !(tran.getCompanyCode() + "_" + tran.getStoreCode()).equals(dwCalendarStore)) {
				dwCalendar = calendarLookup.getCalendar(tran.getTradingDate(), tran.getCompanyCode(), tran.getStoreCode());
				dwCalendarStore = tran.getCompanyCode() + "_" + tran.getStoreCode();
			}

			
			ISalesDiscount[] lines = tran.getLineDiscounts();
			// Each true flag marks a calendar index to total; j is passed on as the index that
			// picks the calendar column.
			boolean[] totals = dwCalendar.getActiveTotals();

			// The transaction's gross value is added only once per transaction, on the first
			// non-voided discount line that has a scheme code.
			boolean first = true;
			for (int i = 0; i < lines.length; i++)
				{
				// Lines with a null reason code are skipped before the reason group is checked.
				if (lines[i].getReasonCode() != null) {
					// Only discounts in reason group 61701 are counted.
					if (lines[i].getReasonGroupConst() == 61701)
						
				first = processDiscount(tran, lines[i], totals, first);
				
				}
			}
		}
	}
	
	
	/**
	 * Returns the updated first flag for the caller to carry to the next line.
	 */
	private boolean processDiscount(ITransaction tran, ISalesDiscount discount, boolean[] totals, boolean first)
			throws SQLException
			{
			
			String schemeCode = null;
			String cardNr = tran.getLoyaltyCardNumber();
			
			if (cardNr != null) {
				
				// The scheme is looked up by exact card number first, then by card range when that
				// gives null.
				schemeCode = context.getLoyaltyCardLookup().fetchSchemeCodeByCardNumber(cardNr);
				if (schemeCode==null)
					{
					schemeCode = context.getLoyaltyCardLookup().fetchSchemeCodeFromCardRange(cardNr);
					}
				
			}
			
			// With no card or no scheme, nothing is totalled and first is returned unchanged, so a
			// later line can still add the gross value.
			if (schemeCode != null) {
				for (int j = 0; j < totals.length; j++)
					{
					if (totals[j])
						{

						// cardNr is non-null here, because a scheme code is only looked up when a
						// card number exists.
						ITotDwStaffDiscount totDwStaffDiscount =
							totalManager.getTotDwStaffDiscount(tran, 
									dwCalendar, j, 
									schemeCode,
									cardNr);
						processDWRecord(totDwStaffDiscount, tran, discount, first);
						}
					}
				// A voided discount leaves first true, so the next non-voided line with a scheme
				// adds the gross value.
				if (!discount.getVoided())
					first = false;
			}
			return first;
			}
		
	/**
	 * @param totDwStaffDiscount
	 * @param transaction
	 * @param discountLine
	 * @param first
	 */
	protected void processDWRecord(ITotDwStaffDiscount totDwStaffDiscount, ITransaction transaction, ISalesDiscount discountLine,
			boolean first) throws SQLException {
		
		// Voiding either the transaction or the line adds nothing. Example: discounts of 1.00 and
		// 0.50 on a transaction with a gross value of 20.00 add 1.50 to TOT_DISCOUNT and 20.00 to
		// TOT_TXN_VALUE in each active record.
		if (!transaction.getVoided() && !discountLine.getVoided()) {
			
			totDwStaffDiscount.addToTotalDiscount(discountLine.getDiscountValue());
			if (first)
				{
				totDwStaffDiscount.addToTotalTxnValue(transaction.getValueGross());
				}
		}
		
		
	}
	}
