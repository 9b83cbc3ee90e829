/*
 * Adds one transaction to the running total of its loyalty card. The card number is resolved to a
 * card id, and the card's open total is fetched or created. The transaction count, value and
 * points are then added through that total, which writes each change back. The class also works
 * out when a loyalty period ends from the LOYALTY_PARAMS row found through the card's scheme and
 * ORGU_ID. Every lookup comes from the shared Context.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.GregorianCalendar;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Concrete class that takes an instance of ITransaction and adds it to the
 * current loyalty card total of the transaction's loyalty card.
 */
public class LoyaltyTotaller implements ITotaller {
	private static final ILogHandler log = IDebug.debug.getLogHandler(SessionTotaller.class.getName());
	
	protected Context context;
	
	public LoyaltyTotaller(Context context) {
		this.context = context;
	}
	
	public void process(ITransaction tran) throws SQLException {
		String loyaltyCardId = fetchLoyaltyCardId(tran.getLoyaltyCardNumber()) ;
		// When no card id comes back, the transaction is skipped and nothing is written.
		if (loyaltyCardId != null)  {
			// The store's default legal tender id is needed only if a new total has to be created.
			BigDecimal legalTenderId = context.getStoreLookup().fetchByOrguId(tran.getOrguId()).getDefaultLegalTenderId() ;
			
			/*
			 * Use the current loyalty total, or create a new one if there
			 * is no open total for the card
			 */
			ILoyaltyCardTotal total =  context.getLoyaltyCardTotalLookup().fetchCurrentByCardId(loyaltyCardId) ;
			
			if (null == total) {
				// A new total starts on the transaction's trading date.
				total = context.getLoyaltyCardTotalLookup().create(loyaltyCardId, tran.getTradingDate(), legalTenderId) ;				
			}
			
			total.incTransInPeriod() ;
			total.addToAmount(tran.getValue()) ;
			// Earn, bonus and promotion points are added one kind at a time, each causing its own
			// write.
			total.addToPointsInPeriod(tran.getEarnPoints()) ;
			total.addToPointsInPeriod(tran.getBonusPoints()) ;
			total.addToPointsInPeriod(tran.getPromotionPoints()) ;
		}
	}
	
	protected String fetchLoyaltyCardId(String loyaltyCardNumber) throws SQLException {
		String loyaltyCardId = null ;
		// A null or blank number skips the database lookup and returns null.
		if (loyaltyCardNumber != null && loyaltyCardNumber.trim().length() > 0)
			loyaltyCardId = context.getLoyaltyCardLookup().fetchCardIdByCardNumber(loyaltyCardNumber) ;
		return loyaltyCardId ;
	}
	
	// Returns the yyyyMMdd end date of the period that begins at startDate
	protected String fetchLoyaltyParamsEndDate(String loyaltyCardNumber, String startDate) throws SQLException {
		// Time unit: 1 days, 2 weeks, 3 months, 4 years
		ILoyaltyParams params = getParams(loyaltyCardNumber) ;
		int multiplier = params.getTimePeriodMultiplier();
		
		String currentEndDate = startDate;
		// startDate must begin with yyyyMMdd digits; shorter or non-numeric text throws before any
		// date is built.
		int year = Integer.parseInt(currentEndDate.substring(0, 4));
		int month= Integer.parseInt(currentEndDate.substring(4, 6));
		int day= Integer.parseInt(currentEndDate.substring(6, 8));
		// Calendar months count from zero, hence month - 1 here and + 1 when reading back.
		GregorianCalendar endDate = new GregorianCalendar(year, month - 1, day);
		if (params.getTimePeriodUnitConstant() == 1) {
			endDate.add(GregorianCalendar.DAY_OF_YEAR, 1 * multiplier);

		} else if (params.getTimePeriodUnitConstant() == 3) {
			// Adding months keeps the day when it exists and otherwise falls back to the month's
			// last day, so one month added to a 31st ends on the 30th when the next month has 30
			// days.
			endDate.add(GregorianCalendar.MONTH, 1 * multiplier);

		} else if (params.getTimePeriodUnitConstant() == 2) {
			// Weeks are added as days, so a multiplier of 3 gives 21 days.
			endDate.add(GregorianCalendar.DAY_OF_YEAR, 7 * multiplier);

		} else if (params.getTimePeriodUnitConstant() == 4) {
			// Any other unit code adds nothing, so the end date equals the start date.
			endDate.add(GregorianCalendar.YEAR, 1 * multiplier);			
		}

		year = endDate.get(GregorianCalendar.YEAR);
		month = endDate.get(GregorianCalendar.MONTH) + 1;
		day = endDate.get(GregorianCalendar.DAY_OF_MONTH);
		String finalized = Integer.toString(endDate.get(GregorianCalendar.YEAR));
		// Month and day are zero-padded to two digits, so month 3 and day 7 become 0307; the year
		// is written as is.
		if (month < 10)
			finalized += "0";
		finalized += Integer.toString(month); 
		if (day < 10)
			finalized += "0";
		finalized += Integer.toString(day);
		return finalized;  
	}
	
	protected ILoyaltyParams getParams(String loyaltyCardNumber) throws SQLException {
		ILoyaltyCardLookup loyaltyCardLookup = context.getLoyaltyCardLookup() ;
		loyaltyCardLookup.fetchCardIdByCardNumber(loyaltyCardNumber);

		ILoyaltyParamsLookup paramsLookup = context.getLoyaltyParamsLookup() ;
		// The params row is keyed by the card's scheme id and ORGU_ID; fetchByKey returns null
		// when no row matches.
		String schemeId = loyaltyCardLookup.fetchSchemeIdByCardNumber(loyaltyCardNumber) ;
		String orguId = loyaltyCardLookup.fetchOrguIdByCardNumber(loyaltyCardNumber);
	
		ILoyaltyParams params =  paramsLookup.fetchByKey(orguId, schemeId) ;
		return params;
	}
}
