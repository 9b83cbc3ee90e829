/*
 * Adds point-of-sale transactions to loyalty card totals. updateLoyalty walks a vector of records
 * and, for each TxnHeaderData, finds the card's scheme parameters with getParam. It then finds the
 * total whose date range covers the transaction day with getCardTotal, or builds one with
 * newCardTotal, which uses addTimePeriod to find the earning period. It adds spend, transaction
 * count and points, then posts and commits the total. The lookup fields are filled by setup, which
 * updateLoyalty calls on first use while instance is still null.
 */
package uk.co.calvanex.beanstore.loyalty;

import com.cytelin.v21.bobject.databaseid.IDatabaseId;
import com.cytelin.v21.iface.IDLoyaltyCard;
import com.cytelin.v21.iface.IDLoyaltyCardLookup;
import com.cytelin.v21.iface.IDLoyaltyCardTotal;
import com.cytelin.v21.iface.IDLoyaltyCardTotalLookup;
import com.cytelin.v21.iface.IDLoyaltyParams;
import com.cytelin.v21.iface.IDLoyaltyParamsLookup;
import com.cytelin.v21.iface.IDOrgUnit;
import com.cytelin.v21.iface.IDOrgUnitLookup;
import com.cytelin.v21.iface.ISchemaConstants;

import java.math.BigDecimal;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QConstants;
import uk.co.calvanex.system.query.QField;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * LoyaltyService
 * 
 * Calculate loyalty information from a transaction. The loyalty points and
 * spend are calculated for the card and posted to the IDLoyaltyCardTotal
 * IObject. A card total is created if necessary.
 * 
 * The loyalty params time period value is a count of the time period unit
 * (days, weeks, months, years); a card total covers one such period within
 * the scheme's start and end dates.
 */
public class LoyaltyService
		extends BasicSupport
		implements ILoyaltyService,
		QConstants,
		ISchemaConstants {

	/**
	 * Compared against each header's gross value to decide whether the transaction count goes up.
	 */
	protected static final ScaledNumber ZERO_SN = new ScaledNumber(0.0);

	protected static final BigDecimal ZERO = new BigDecimal(0);

	protected IServer server;

	protected IInstanceComponent instance;

	protected IServiceManager serviceManager;

	protected IDatabaseId databaseId;

	protected IDLoyaltyCardTotalLookup loyaltyCardTotalLookup;

	protected IDLoyaltyCardLookup loyaltyCardLookup;

	protected IDLoyaltyParamsLookup loyaltyParamsLookup;

	protected IDOrgUnitLookup orgUnitLookup;

	public LoyaltyService() {
		super();
	}

	/**
	 * setup
	 * 
	 * Looks up the server and the lookup services used by this service.
	 */
	public void setup() {
		trace("setup");
		try {
			// instance is assigned first and is the field updateLoyalty tests, so a VException
			// raised by a later step leaves it non-null and setup is not called again.
			instance = InstanceThread.currentInstance();
			serviceManager = ServiceManagerFactory.findServiceManager(instance);
			ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instance);
			IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
			server = serverFactoryManager.getServer();

			serviceManager.initializeServices(getAppletContext());
			databaseId = (IDatabaseId) serviceManager.getServiceObject("DatabaseId");
			loyaltyCardTotalLookup = (IDLoyaltyCardTotalLookup) serviceManager.getServiceObject("DLoyaltyCardTotalLookup");
			loyaltyCardLookup = (IDLoyaltyCardLookup) serviceManager.getServiceObject("DLoyaltyCardLookup");
			loyaltyParamsLookup = (IDLoyaltyParamsLookup) serviceManager.getServiceObject("DLoyaltyParamsLookup");
			orgUnitLookup = (IDOrgUnitLookup) serviceManager.getServiceObject("DOrgUnitLookup");
		} catch (VException e) {
			exception("setup", e);
		}
		trace("setup end");
	}

	/**
	 * updateLoyalty
	 * 
	 * @param data
	 *            Vector of transaction records; TxnHeaderData entries are
	 *            processed.
	 */
	public void updateLoyalty(Vector data)
			throws VException {
		// Runs setup lazily, on the first call.
		if (instance == null) {
			setup();
		}
		try {
			String storeCode = null;
			for (int i = 0; i < data.size(); i++) {
				Object obj = data.elementAt(i);
				trace("updateLoyalty obj=" + obj);

				// Records of any other type are passed over.
				if (obj instanceof TxnHeaderData) {
					// Extract the card number and date/time
					TxnHeaderData header = (TxnHeaderData) obj;
					String cardNumber = header.customerDesignatorID;
					trace("updateLoyalty cardNumber=" + cardNumber);
					LocalDate date = localDate(header.startDateTime);
					trace("updateLoyalty date=" + date);
					// A null param means getParam found no scheme for this card and has logged it,
					// so the header is skipped without error.
					IDLoyaltyParams param = getParam(cardNumber);
					trace("updateLoyalty param=" + param);
					if (param != null) {
						// Do loyalty scheme total

						IDLoyaltyCardTotal total = getCardTotal(cardNumber, date);
						// No stored total covers this day, so a new one is built in memory; it is
						// saved only by the post below.
						if (total == null) {
							total = newCardTotal(param, date, cardNumber, header.storeCode);
						}
						if (total != null) {
							// If total is null then a transaction has occured
							// outside the loyalty schemes time periods
							trace("updateLoyalty before=" + total);

							// The gross value is converted through its string form. Spend takes
							// every value, including negative ones, but the transaction count
							// rises only for a positive gross.
							BigDecimal value = new BigDecimal(header.valueGross.toString());
							total.setSpend(total.getSpend().add(value));
							if (header.valueGross.compareTo(ZERO_SN) > 0) {
								total.setTransactions(total.getTransactions() + 1);
							}
							BigDecimal pointsAmount = param.getPointsAmount();
							if (pointsAmount != null && pointsAmount.compareTo(ZERO) != 0) {
								// Division keeps the scale of value and rounds down, and intValue
								// drops the fraction: a value of 25.50 with a points amount of 10
								// gives 2.55 and adds 2 points, and -25.50 gives -2.55 and takes 2
								// away.
								BigDecimal points = (value.divide(param.getPointsAmount(), BigDecimal.ROUND_DOWN));
								trace("updateLoyalty points=" + points);
								total.setPoints(total.getPoints() + points.intValue());
							}
							trace("updateLoyalty after=" + total);
							// Posting and commit happen once per header, not once for the whole
							// vector.
							loyaltyCardTotalLookup.post(total);
							commit();
						}
					}
				}
			}
		} catch (PosException e) {
			exception("updateLoyalty", e);
			// A PosException is logged and rethrown as a VException that carries its text.
			throw new VException("LoyaltyService.updateLoyalty " + e);
		}
	}

	/**
	 * Matches card number, links card to total by id, and requires startDate <= date <= endDate,
	 * both ends inclusive. If several match, exception only logs it and the first is returned.
	 */
	protected IDLoyaltyCardTotal getCardTotal(String cardNumber,
			LocalDate date)
			throws VException {
		trace("getCardTotal cardNumber=" + cardNumber);
		trace("getCardTotal date=" + date);
		QField loyaltyCardNo = new QField("IDLoyaltyCard", "cardNo");
		QField loyaltyCardId = new QField("IDLoyaltyCard", "id");
		QField loyaltyCardTotCardId = new QField("IDLoyaltyCardTotal", "loyaltyCard");
		QField loyaltyCardTotalStartDate = new QField("IDLoyaltyCardTotal", "startDate");
		QField loyaltyCardTotalEndDate = new QField("IDLoyaltyCardTotal", "endDate");

		QCondition c1 = new QCondition(loyaltyCardNo, EQUAL, cardNumber);
		QCondition c2 = new QCondition(loyaltyCardId, EQUAL, loyaltyCardTotCardId);
		QCondition c3 = new QCondition(loyaltyCardTotalStartDate, LESS_THAN_OR_EQUAL, date);
		QCondition c4 = new QCondition(loyaltyCardTotalEndDate, GREATER_THAN_OR_EQUAL, date);
		QCondition c5 = new QCondition(c1, AND, c2);
		QCondition c6 = new QCondition(c5, AND, c3);
		QCondition c7 = new QCondition(c6, AND, c4);

		IDLoyaltyCardTotal[] totals = loyaltyCardTotalLookup.fetchCondition(c7);
		trace("getCardTotal length=" + totals.length);
		if (totals.length == 0) {
			return null;
		}
		if (totals.length > 1) {
			exception("getCardTotal more than one card total found for card " + cardNumber);
		}
		trace("getCardTotal total=" + totals[0]);
		return totals[0];
	}

	/**
	 * Builds, but does not store, a total for the card, dated to the earning period that contains
	 * the transaction day. It returns null, after only logging or tracing, when the card or the
	 * store's org unit is missing, or when the day falls outside the scheme.
	 */
	protected IDLoyaltyCardTotal newCardTotal(IDLoyaltyParams param,
			LocalDate date,
			String cardNumber,
			String storeCode)
			throws VException {
		// Get the Loyalty Card
		QField loyaltyCardNo = new QField("IDLoyaltyCard", "cardNo");
		QCondition c1 = new QCondition(loyaltyCardNo, EQUAL, cardNumber);
		IDLoyaltyCard[] cards = loyaltyCardLookup.fetchCondition(c1);

		if (cards.length == 0) {
			exception("newCardTotal cannot find card for card number=" + cardNumber);
			return null;
		}
		if (cards.length > 1) {
			// Duplicate cards are logged and the first is used.
			exception("newCardTotal multiple cards with number=" + cardNumber);
		}
		IDLoyaltyCard card = cards[0];
		trace("newCardTotal card=" + card);
		
		//	Get the default currency for the transaction
		QField orgUnitCode = new QField("IDOrgUnit","code");
		// The store's org unit supplies the currency recorded on the total.
		QCondition c2 = new QCondition(orgUnitCode,EQUAL,storeCode);
		IDOrgUnit[] orgUnits = orgUnitLookup.fetchCondition(c2);
		
		if (orgUnits.length == 0) {
			exception("newCardTotal cannot find org unit with code=" + storeCode);
			return null;
		}
		if (orgUnits.length > 1) {
			exception("newCardTotal multiple orgUnits with code=" + storeCode);
		}
		IDOrgUnit orgUnit = orgUnits[0];
		trace("newCardTotal orgUnit=" + orgUnit);
		
		// Before creating a new card total ensure date is in scheme
		trace("newCardTotal date=" + date);
		LocalDate schemeStartDate = localDate(param.getStartDate());
		trace("newCardTotal schemeStartDate=" + schemeStartDate);
		LocalDate schemeEndDate = localDate(param.getEndDate());
		trace("newCardTotal schemeEndDate=" + schemeEndDate);

		// Set the card start and end dates
		LocalDate startDate = schemeStartDate;
		LocalDate endDate = schemeEndDate;
		// The scheme dates are inclusive, so a day equal to either end is accepted.
		if (date.compareTo(schemeEndDate) > 0) {
			trace("newCardTotal scheme has expired cardNumber=" + cardNumber + " param=" + param);
			return null;
		}
		if (date.compareTo(schemeStartDate) < 0) {
			trace("newCardTotal scheme has not yet started cardNumber=" + cardNumber + " param=" + param);
			return null;
		}

		// Find points earn period
		if (param.getMaxTimePeriodValue() != null && param.getMaxTimePeriodValue().compareTo(ZERO) != 0
				&& param.getMaxTimePeriodValueUnits() != null && param.getMaxTimePeriodValueUnits().compareTo(ZERO) != 0) {
			// Card earn start date end date are inclusive dates so we subtract
			// a day as we add.
			endDate = addTimePeriod(startDate, param).add(-1);
			// Loyalty points expire so add this to the schme start until we
			// find the one thats
			// covers the transaction date
			while (endDate.compareTo(date) < 0) {
				startDate = endDate.add(1);
				endDate = addTimePeriod(startDate, param).add(-1);
			}
			// Watch for rounding of end-date
			if (endDate.compareTo(schemeEndDate) > 0) {
				endDate = schemeEndDate;
			}
		}
		trace("newCardTotal startDate=" + startDate);
		trace("newCardTotal endDate=" + endDate);

		// Create the card total
		IDLoyaltyCardTotal loyaltyCardTotal = loyaltyCardTotalLookup.fetchEmpty();
		// The new id is drawn from LOYALTY_CARD_SEQ through the DatabaseId service.
		loyaltyCardTotal.setId(databaseId.getDatabaseId("LOYALTY_CARD_SEQ"));
		loyaltyCardTotal.setStartDate(startDate);
		loyaltyCardTotal.setEndDate(endDate);
		loyaltyCardTotal.setLoyaltyCard(card.getId());
		loyaltyCardTotal.setPoints(0);
		loyaltyCardTotal.setSpend(ZERO);
		loyaltyCardTotal.setTransactions(0);
		loyaltyCardTotal.setCurrency(orgUnit.getDefaultCurrency());
		trace("newCardTotal loyaltyCardTotal=" + loyaltyCardTotal);
		return loyaltyCardTotal;
	}

	/**
	 * Moves a date forward by the params' period value in the given unit: 1 adds days, 2 adds
	 * weeks as seven days each, 3 adds months and 4 adds years. Any other unit throws VException.
	 */
	protected LocalDate addTimePeriod(LocalDate date,
			IDLoyaltyParams param)
			throws VException {
		int timePeriodValue = param.getMaxTimePeriodValue().intValue();
		int timePeriodUnitConstant = param.getMaxTimePeriodValueUnits().intValue();
		switch (timePeriodUnitConstant) {
		case 1:
			return date.add(timePeriodValue);
		case 2:
			return date.add(timePeriodValue * 7);
		case 3:
			// Split the months into whole years and the remaining months
			int months = timePeriodValue;
			int years = 0;
			// Whole years are split off while more than 12 months remain, so 14 months becomes 1
			// year and 2 months, and the result keeps the same day of the month.
			while (months > 12) {
				months = months - 12;
				years++;
			}
			return new LocalDate(date.getYear() + years, date.getMonth() + months, date.getDay());
		case 4:
			return new LocalDate(date.getYear() + timePeriodValue, date.getMonth(), date.getDay());
		default:
			throw new VException("LoyaltyService.addTimePeriod invalid costant " + param);
		}
	}

	/**
	 * Links the params to the card through the scheme, and to the card's person through the
	 * designation link, then filters by card number. When nothing matches it logs and returns
	 * null, and when several match it logs and returns the first.
	 */
	protected IDLoyaltyParams getParam(String cardNumber)
			throws VException {
		QField loyaltyParamsSchemeId = new QField("IDLoyaltyParams", "scheme");
		QField loyaltyParamsDesiId = new QField("IDLoyaltyParams", "designation");
		QField loyaltyCardSchemeId = new QField("IDLoyaltyCard", "loyaltyScheme");
		QField loyaltyCardPersionId = new QField("IDLoyaltyCard", "person");
		QField loyaltyCardCardNo = new QField("IDLoyaltyCard", "cardNo");
		QField personDesignationLinkDesginationId = new QField("IDPersonDesigLink", "id");
		QField personDesignationLinkPersonId = new QField("IDPersonDesigLink", "personId");

		QCondition c3 = new QCondition(loyaltyParamsSchemeId, EQUAL, loyaltyCardSchemeId);
		QCondition c4 = new QCondition(loyaltyParamsDesiId, EQUAL, personDesignationLinkDesginationId);
		QCondition c5 = new QCondition(loyaltyCardPersionId, EQUAL, personDesignationLinkPersonId);
		QCondition c6 = new QCondition(loyaltyCardCardNo, EQUAL, cardNumber);
		QCondition c7 = new QCondition(c3, AND, c4);
		QCondition c8 = new QCondition(c7, AND, c5);
		QCondition c9 = new QCondition(c8, AND, c6);

		IDLoyaltyParams[] params = loyaltyParamsLookup.fetchCondition(c9);

		if (params.length == 0) {
			exception("getParam cannot find params for card=" + cardNumber);
			return null;
		}
		if (params.length > 1) {
			exception("getParam multiple params for card=" + cardNumber);
		}
		return params[0];
	}

	/**
	 * Keeps only the year, month and day of the timestamp.
	 */
	protected LocalDate localDate(LocalTimestamp timestamp) {
		int day = timestamp.getDay();
		int month = timestamp.getMonth();
		int year = timestamp.getYear();
		return new LocalDate(year, month, day);
	}

	protected void commit()
			throws PosException {
		// Commits through the server found in setup.
		server.commit();
	}

	protected void trace(String message) {
		if (log.isLogTraceEnabled()) {
			log.logTrace("LoyaltyService." + message);
		}
	}

	/**
	 * Only logs; it never throws, so callers carry on after reporting.
	 */
	protected void exception(String message, Exception e) {
		log.logError("LoyaltyService." + message, e);
	}

	protected void exception(String message) {
		exception(message, null);
	}
	
}
