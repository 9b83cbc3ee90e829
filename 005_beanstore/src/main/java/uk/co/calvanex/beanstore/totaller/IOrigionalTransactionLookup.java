/*
 * Fetches an IOrigionalTransaction for a company, Orgu code, trading date and line number.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IOrigionalTransactionLookup {

	public IOrigionalTransaction fetch(String pCompantCode, String pOrguCode, String pTradingDate, int pLineNumber) throws SQLException;

}
