/*
 * Names the LOYALTY_PARAMS table and its columns, and declares a lookup for a single parameter
 * set.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ILoyaltyParamsLookup extends IBaseLookup {

	public final static String TABLE_NAME = "LOYALTY_PARAMS";
	public final static String paramsId = "LOYP_ID";
	public final static String paramsName = "LOYP_NAME";
	public final static String schemeId = "LOYS_ID";
	public final static String orguId = "ORGU_ID";
	public final static String timePeriodStart = "LOYP_DIS_FROM_DATE";
	public final static String timePeriodEnd = "LOYP_DIS_TO_DATE";
	public final static String timePeriodMultiplier = "LOYP_TP_VALUE";
	public final static String timePeriodUnitConst = "LOYP_TP_UNIT_CONST";
	
	/**
	 * Lists all eight column constants in declaration order, starting with the id column. The
	 * discount totals column map, by contrast, leaves its id out.
	 */
	public final static String[] columnMap = new String[] {	paramsId, paramsName, schemeId, orguId,
															timePeriodStart, timePeriodEnd,
															timePeriodMultiplier, timePeriodUnitConst}; 
	
	/**
	 * Selects a parameter set by scheme id and timestamp, both passed as Strings.
	 */
	public ILoyaltyParams fetchByKey(String pSchemeId, String pTimeStamp) throws SQLException;
}
