/*
 * Reads the LOYALTY_PARAMS row for an ORGU_ID and LOYS_ID pair and turns it into a LoyaltyParams.
 * fetchByKey builds the query with createFetchSQLStatement, runs it on a plain statement and hands
 * the first row to make.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class LoyaltyParamsLookup extends BaseLookup implements ILoyaltyParamsLookup,
		IContextComponent {

	public LoyaltyParamsLookup(Context context) {
		super(context);
	}
	
	public String createFetchSQLStatement(String orguId, String schemeId) {
		String[] keys = getKeyNames();
		// Values follow the same order as getKeyNames, ORGU_ID then LOYS_ID; swapping them would
		// pair each value with the wrong column.
		Object[] objects = {orguId, schemeId};
		String toReturn = "SELECT * FROM " + getTableName() 
		+ " " + createCurrentWhereClause(keys, objects);
		return toReturn;
	}

	
	protected int getColumnMapLength() {
		return columnMap.length;
	}
	
	protected String[] getKeyNames() {
		return new String[]{"ORGU_ID", "LOYS_ID"};
	} 
	
	@Override
	protected String getTableName() {
		return "LOYALTY_PARAMS";
	}

	public ILoyaltyParams fetchByKey(String orguId, String schemeId) throws SQLException {
		Statement s = getContext().getConnection().createStatement();
		String fetchSQL = createFetchSQLStatement(orguId, schemeId);
		
		try {
			ResultSet rs = s.executeQuery(fetchSQL);
			ILoyaltyParams toReturn = null;
			// Only the first row is used; when none matches, null is returned.
			if(rs.next()) {
				toReturn = (ILoyaltyParams) make(rs);
			}
			return toReturn;
		}
		finally {
			// Runs in finally so the statement is returned even when the query or make throws.
			getContext().getConnection().releaseStatement(s) ;
		}
	}

	/**
	 * Reads columns by name, so the column order of SELECT * does not matter.
	 */
	public Object make(ResultSet rs) throws SQLException {
		int paramsId = rs.getInt("LOYP_ID");
		String paramsName = rs.getString("LOYP_NAME") ;
		int schemeId = rs.getInt("LOYS_ID");
		int orguId = rs.getInt("ORGU_ID") ;
		String timePeriodStart = rs.getString("LOYP_DIS_FROM_DATE");
		String timePeriodEnd = rs.getString("LOYP_DIS_TO_DATE");
		int timePeriodMultiplier = rs.getInt("LOYP_TP_VALUE") ;
		int timePeriodUnitConst = rs.getInt("LOYP_TP_UNIT_CONST") ;
		return new LoyaltyParams(paramsId, paramsName, orguId, schemeId, timePeriodStart, timePeriodEnd, timePeriodMultiplier, timePeriodUnitConst) ;
	}

}
