package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Data access for session media records, keyed by a session event plus the TEDR_TRPP_ID and
 * TEDR_ID identifiers. The keys are not typed the same way across methods. fetchMedia and create
 * take both identifiers as BigDecimal. getPreviousSessionDeclaration takes the TEDR_TRPP_ID as an
 * int and is keyed by company, org unit and trading date instead of a session event. Every method
 * reports data access failures by throwing SQLException.
 */
public interface ISessionMediaLookup extends IContextComponent
{
	/**
	 * Retrieves the <code>QuerySessionMedia</code> record specified by the given <code>ISessionEvent</code> record from the
	 * context's datasource.
	 *
 	 * @param sessionEvent	The object containing the current <code>SESS_EVNT</code> record.
	 * @param terpId		The <code>TEDR_TRPP_ID</code> record identifier.
 	 * @param tenderId		The <code>TEDR_ID</code> record identifier.
 	 * @return				An object specifying the <code>QuerySessionMedia</code> recordset.
 	 * @throws SQLException If data access error occurs.
	 */
	public ISessionMedia fetchMedia( ISessionEvent sessionEvent, BigDecimal terpId, BigDecimal tenderId ) throws SQLException;

	/**
	 * Retrieves the previous/base <code>QuerySessionDeclaration</code> record for the store/till given.
	 *
	 * @param companyCode	The company code (<code>CMPY_CODE</code>) record identifier.
 	 * @param orguCode		The organisational unit code (<code>ORGU_CODE</code>) record identifier.
 	 * @param tradingDate	The trading date (<code>SESS_TRADING_DATE</code>) record identifier.
	 * @param terpId		The <code>TEDR_TRPP_ID</code> record identifier.
 	 * @return				An object specifying the <code>QuerySessionDeclaration</code> recordset.
 	 * @throws SQLException If data access error occurs.
	 */
	public ISessionMedia getPreviousSessionDeclaration( String companyCode, String orguCode, String tradingDate, int terpId ) throws SQLException;

	/**
	 * Creates a new <code>UpdateSessionMedia</code> record on the context's datasource.
	 *
 	 * @param sessionEvent	The object containing the current <code>SESS_EVNT</code> record.
	 * @param terpId		The <code>TEDR_TRPP_ID</code> record identifier.
 	 * @param tenderId		The <code>TEDR_ID</code> record identifier.
	 * @param declarationSeq	The <code>SETM_SEQ_NO</code> record identifier.
	 * @param numericId		The <code>SETM_NUMERIC_ID</code> record identifier.
	 * @param totalValue	The <code>SETM_TOTAL_VALUE</code> record value.
	 * @param quantity		The <code>SETM_QUANTITY</code> record value.
	 * @param text			The <code>SETM_TEXT</code> record value.
 	 * @return				An object specifying the <code>UpdateSessionMedia</code> recordset.
	 * @throws SQLException If data access error occurs.
	 */
	public ISessionMedia create( ISessionEvent sessionEvent, BigDecimal terpId, BigDecimal tenderId, short declarationSeq, short numericId, BigDecimal totalValue, BigDecimal quantity, String text ) throws SQLException;

	/**
	 * Persists all the contents of <code>UpdateSessionMedia</code> record to the context's datasource.
	 *
	 * @param updateSessionMedia	The object containing the current <code>SESSION_MEDIA</code> record.
	 * @throws SQLException If data access error occurs.
	 */
	public void update( ISessionMedia updateSessionMedia ) throws SQLException;
}
