package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.labor.ISumTimeClockDTO;
import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Cache handler for accessing persistent data related to the <code>SumTimeClock</code> objects.
 */
public interface ISumTimeClockLookup
{
	/**
	 * Returns a <code>Vector</code> of <code>ISumTimeClock</code> objects for the given parameter values.
	 *
	 * @param orguCompanyCode
	 * @param orguCode
	 * @param tradingDate
	 * @param userId
	 * @param roleId
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public Vector fetch( String orguCompanyCode, String orguCode, String tradingDate, int userId, BigDecimal roleId, int type ) throws SQLException;
	/**
	 * Creates a <code>ISumTimeClock</code> and persists it to the datastore.
	 * @param orguCompanyCode
	 * @param orguCode
	 * @param tradingDate
	 * @param userId
	 * @param roleId
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public ISumTimeClock create( String orguCompanyCode, String orguCode, String tradingDate, int userId, BigDecimal roleId, int type ) throws SQLException;
	/**
	 * Returns the <code>ISumTimeClockDTO</code> object for the given parameter values.
	 *
	 * @param orguCompanyCode
	 * @param orguCode
	 * @param tradingDate
	 * @param userId
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public ISumTimeClockDTO fetchDTO( String orguCompanyCode, String orguCode, String tradingDate, int userId, int type ) throws SQLException;
	/**
	 * Gets the trading date cutoff time from the retail option table.
	 *
	 * @param orguCompanyCode
	 * @return The trading date cutoff time.
	 */
	public String fetchTradingDateCutTime( String orguCompanyCode ) throws SQLException;
	/**
	 * Creates a <code>ISumTimeClockDTO</code> object for the given parameter values.
	 *
	 * @param orguCompanyCode
	 * @param orguCode
	 * @param tradingDate
	 * @param userId
	 * @param roleId
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	ISumTimeClockDTO createDTO( String orguCompanyCode, String orguCode, String tradingDate, int userId, BigDecimal roleId, int type ) throws SQLException;
	/**
	 * Updates an individual field of the given <code>ISumTimeClockDTO</code>.
	 *
	 * @param sumTimeClockDTO	The sumTimeClockDTO to update.
	 * @param tableColumnName	The name of the target table column.
	 * @param newColumnValue	The new value to assign to the column.
	 * @throws SQLException
	 */
	void updateDTO( ISumTimeClockDTO sumTimeClockDTO, String tableColumnName, Object newColumnValue ) throws SQLException;
	/**
	 * Returns a vector of <code>SumTimeClock</code>.
	 *
	 * @param orguCompanyCode The company code of the org unit for which the data is required.
	 * @param orguCode The organisation unit code of the org unit for which the data is required.
	 * @param roleId The identifier of the role for which the timesheet details are desired.
	 * @param fromDate	The date on and after which to get entries.
	 * @param toDate	The date on and before which to get entries.
	 * @return A Vector of <code>SumTimeClockDTO</code> objects that match the contains the record sets.
	 * @throws SQLException If any parameter value doesn't match its data type.
	 */
	public Vector fetchSumTimeClockSingle( String orguCompanyCode, String orguCode, BigDecimal roleId, ICalendarWrapper fromDate, ICalendarWrapper toDate ) throws SQLException;
	/**
	 * Returns a vector of <code>SumTimeClock</code> records that are consolidated in and out pairs.
	 *
	 * @param orguCompanyCode The company code of the org unit for which the data is required.
	 * @param orguCode The organisation unit code of the org unit for which the data is required.
	 * @param roleId The identifier of the role for which the timesheet details are desired.
	 * @param fromDate	The date on and after which to get entries.
	 * @param toDate	The date on and before which to get entries.
	 * @return A Vector of <code>SumTimeClockDTO</code> objects that match the contains the record sets.
	 * @throws SQLException If any parameter value doesn't match its data type.
	 */
	public Vector fetchSumTimeClockPairs( String orguCompanyCode, String orguCode, BigDecimal roleId, ICalendarWrapper fromDate, ICalendarWrapper toDate ) throws SQLException;
	/**
	 * Updates the an individual object field on the datastore.
	 *
	 * @param sumTimeClock		The sumTimeClock to update.
	 * @param tableColumnName	The name of the target table column.
	 * @param newColumnValue	The new value to assign to the column.
	 * @throws SQLException If any parameter is invalid.
	 */
	public void update( ISumTimeClock sumTimeClock, String tableColumnName, Object newColumnValue ) throws SQLException;
	/**
	 * Updates the an individual object field on the datastore.
	 *
	 * @param sumTimeClockDTO	The sumTimeClock to update.
	 * @param tableColumnName	The name of the target table column.
	 * @param newColumnValue	The new value to assign to the column.
	 * @throws SQLException If any parameter is invalid.
	 */
	public void update( ISumTimeClockDTO sumTimeClockDTO, String tableColumnName, Object newColumnValue ) throws SQLException;
	/**
	 * Inserts the supplied <code>sumTimeClockDTO</code> to the datastore.
	 *
	 * @param sumTimeClockDTO The data to insert.
	 * @throws SQLException
	 */
	public void insertDTO( ISumTimeClockDTO sumTimeClockDTO ) throws SQLException;
	/**
	 * Saves the supplied <code>sumTimeClockDTO</code> to the datastore.
	 *
	 * @param sumTimeClockDTO	The data to update or insert.
	 * @throws SQLException If an error occurs on the data store.
	 */
	public void saveDTO( ISumTimeClockDTO sumTimeClockDTO ) throws SQLException;
	/**
	 * Deletes the supplied <code>sumTimeClockDTO</code> from the datastore.
	 *
	 * @param sumTimeClockDTO	The data to delete.
	 * @throws SQLException If an error occurs on the data store.
	 */
	public void deleteDTO( ISumTimeClockDTO sumTimeClockDTO ) throws SQLException;
	/**
	 * Updates the role of the matching time clock entries.
	 *
	 * @param orguCompanyCode	The company code of the org unit.
	 * @param orguCode			The organisation unit code.
	 * @param userId			The user identifier.
	 * @param oldRoleId			The current role identifier.
	 * @param newRoleId			The new role identifier.
	 * @param tradingDate		The trading date.
	 * @param type				The entry type.
	 * @param actualIn			The actual clock in time.
	 * @param inTransactionNumber	The number of the till transaction for the clock in.
	 * @throws SQLException If an error occurs on the data store.
	 */
	public void updateRoles( String orguCompanyCode, String orguCode, int userId, BigDecimal oldRoleId, BigDecimal newRoleId, String tradingDate, int type, String actualIn, int inTransactionNumber ) throws SQLException;
}
