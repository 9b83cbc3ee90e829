/*
 * Holds one loyalty card total row in memory and keeps it written through. Each mutator changes
 * its field and then hands the lookup the new running value, so the stored row and this object
 * move together. LoyaltyTotaller calls the mutators for every transaction, and each call is a
 * separate write.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/** 
 * Place holder for loyalty card total information.
 */
public class LoyaltyCardTotal implements ILoyaltyCardTotal {

	private static final ILogHandler log = IDebug.debug.getLogHandler(Session.class.getName()); 

	private int m_totalId;
	private String m_loyaltyCardId;
	private String m_timePeriodStart;
	private String m_timePeriodEnd;
	
	private BigDecimal m_amountInPeriod;
	private int m_transInPeriod;
	private long m_pointsInPeriod;
	private int m_legtId;
	
	/**
	 * Receives every write made by the mutators; it is given this object so it can tell which row
	 * to change.
	 */
	private ILoyaltyCardTotalLookup m_totalLookup;
	
	private Hashtable m_eventCache = new Hashtable();

	public LoyaltyCardTotal(ILoyaltyCardTotalLookup totalLookup, int totalId, String loyaltyCardId, String timePeriodStart, String timePeriodEnd, BigDecimal amountInPeriod, int transInPeriod, long pointsInPeriod, int legtId) {
		super();
		m_totalId = totalId ;
		m_totalLookup = totalLookup ;
		m_loyaltyCardId = loyaltyCardId;
		m_timePeriodStart = timePeriodStart;
		m_timePeriodEnd = timePeriodEnd;
		m_amountInPeriod = amountInPeriod;
		m_transInPeriod = transInPeriod;
		m_pointsInPeriod = pointsInPeriod;
		m_legtId = legtId;
	}
	
	public int getTotalId() {
		return m_totalId;
	}
	/**
	 * returns the loyaltyCardId
	 * 
	 * @return loyaltyCardId
	 */
	public String getloyaltyCardId() {
		return m_loyaltyCardId;
	}

	/**
	 * returns the timePeriodStart
	 * 
	 * @return timePeriodStart
	 */
	public String getTimePeriodStart() {
		return m_timePeriodStart;
	}

	/**
	 * returns the timePeriodEnd
	 * 
	 * @return timePeriodEnd
	 */
	public String getTimePeriodEnd() {
		return m_timePeriodEnd;
	}

	/**
	 * returns the legtId
	 * 
	 * @return legtId
	 */
	public int getLegtId() {
		return m_legtId;
	}
	
	/**
	 * The field changes before the write, so if the write throws, this object already holds the
	 * new count.
	 */
	public void incTransInPeriod() throws SQLException {
		m_transInPeriod++ ;
		m_totalLookup.setTransInPeriod(this, m_transInPeriod) ;
	}

	public void addToAmount(BigDecimal amount) throws SQLException {
		// BigDecimal is immutable, so the sum is a new object that replaces the field; a null
		// starting amount or a null argument throws here before any write.
		m_amountInPeriod = m_amountInPeriod.add(amount) ;
		m_totalLookup.setAmountInPeriod(this, m_amountInPeriod) ;
	}
	
	public void addToPointsInPeriod(long points) throws SQLException {
		// The running total is written, not the increment: 10 stored points plus 5 writes 15.
		m_pointsInPeriod += points ;
		m_totalLookup.setPointsInPeriod(this, m_pointsInPeriod) ;
	}	
}
