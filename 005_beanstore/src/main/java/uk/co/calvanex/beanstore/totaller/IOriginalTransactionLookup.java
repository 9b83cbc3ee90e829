/*
 * Fetches the original-transaction link, or its parent, for a company, Orgu code, trading date and
 * int line number.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IOriginalTransactionLookup {

	public IOriginalTransaction fetch(String pCompantCode, String pOrguCode, String pTradingDate, int pLineNumber) throws SQLException;
	public IOriginalTransaction fetchParent(String pCompantCode, String pOrguCode, String pTradingDate, int pLineNumber) throws SQLException;

}
