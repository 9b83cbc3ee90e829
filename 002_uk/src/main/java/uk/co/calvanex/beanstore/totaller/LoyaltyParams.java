/*
 * Carries one LOYALTY_PARAMS row as built by LoyaltyParamsLookup.make and is fixed once
 * constructed. Its multiplier and unit constant set how long a loyalty period runs when
 * LoyaltyTotaller works out a period end date.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/** 
 * Place holder for loyalty card parameter information.
 */
public class LoyaltyParams implements ILoyaltyParams {

	private static final ILogHandler log = IDebug.debug.getLogHandler(Session.class.getName()); 

	private int m_paramsId;
	private int m_orguId;
	private String m_paramsName ;
	private int m_schemeId;
	/**
	 * Filled from LOYP_DIS_FROM_DATE; m_timePeriodEnd comes from LOYP_DIS_TO_DATE.
	 */
	private String m_timePeriodStart;
	private String m_timePeriodEnd;
	/**
	 * Number of units per period, from LOYP_TP_VALUE; for example 2 with the week unit gives 14
	 * days.
	 */
	private int m_timePeriodMultiplier;
	/**
	 * Unit code from LOYP_TP_UNIT_CONST, read by fetchLoyaltyParamsEndDate.
	 */
	private int m_timePeriodUnitConst ;

	public LoyaltyParams(int paramsId, String paramsName, int orguId, int schemeId, String timePeriodStart, String timePeriodEnd, int tpMult, int tpUnitConst) {
		super();
		m_paramsId = paramsId ;
		m_schemeId = schemeId;
		m_paramsName = paramsName ;
		m_timePeriodStart = timePeriodStart;
		m_timePeriodEnd = timePeriodEnd;
		m_timePeriodMultiplier = tpMult ;
		m_timePeriodUnitConst = tpUnitConst ;
	}
	
	public int getParamsId() {
		return m_paramsId;
	}
	 
	public String getParamsName() {
		return m_paramsName;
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

	public int getTimePeriodMultiplier() {
		return m_timePeriodMultiplier ;
	}
	
	public int getTimePeriodUnitConstant() {
		return m_timePeriodUnitConst ;
	}

}
