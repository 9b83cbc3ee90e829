package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Cache handler for accessing persistent data related to the summary <code>ITotDwOperTillSummary</code> records.
 */
public interface ITotDwOperTillSummaryLookup
{
	/**
	 * Table names indexed by the <code>DW_OPER_SUMMARY_RECORD</code> and <code>DW_TILL_SUMMARY_RECORD</code> constants.
	 */
	public String[] DW_OPER_TILL_TABLE_NAMES =
	{
		"DW_OPER_SUMMARY", "DW_TILL_SUMMARY"
	};
	/**
	 * Operator/till code field names per table indexed by <code>DW_OPER_SUMMARY_RECORD</code>
	 * and <code>DW_TILL_SUMMARY_RECORD</code> constants.
	 */
	public String[] DW_OPER_TILL_CODE_FIELD_NAMES =
	{
		"AUSR_LOGIN_NAME", "TILL_CODE"
	};
	/**
	 * Operator/till name field names per table indexed by <code>DW_OPER_SUMMARY_RECORD</code>
	 * and <code>DW_TILL_SUMMARY_RECORD</code> constants.
	 */
	public String[] DW_OPER_TILL_NAME_FIELD_NAMES =
	{
		"PERS_KNOWN_AS", "*** FIELD REMOVED FROM TABLE! ***"
	};

	/**
	 * Fetches an interface to the <code>ITotDwOperTillSummary</code> record described by the given parameters.
	 *
	 * @param companyCode	The <code>CMPY_CODE</code> argument value to fetch.
	 * @param orguCode	The <code>ORGU_CODE</code> argument value to fetch.
	 * @param dwCalendar	The <code>DW_CALENDAR</code> entry for the record.
	 * @param periodType	The calendar period type.
	 * @param operTillCode	The operator/<code>TILL_CODE</code> code (<code>AUSR_LOGIN_NAME</code> or <code>TILL_CODE</code>, depending on the record type).
	 * @param recordType 	The <code>ITotDwOperTillSummary</code> record type to fetch.
	 * @return 				The specified <code>ITotDwOperTillSummary</code> record type to fetched.
	 * @throws SQLException	If data source access error occurs.
	 */
	public ITotDwOperTillSummary fetch( String companyCode, String orguCode, IDwCalendar dwCalendar, int periodType, String operTillCode, byte recordType ) throws SQLException;
	/**
	 * Creates a new <code>ITotDwOperTillSummary</code> record with the specified argument values.
	 *
	 * @param companyCode	The <code>CMPY_CODE</code> argument value to create.
	 * @param orguCode	The <code>ORGU_CODE</code> argument value to create.
	 * @param calendar		The <code>DW_CALENDAR</code> entry for the record.
	 * @param periodType	The calendar period type.
	 * @param operTillCode	The operator/<code>TILL_CODE</code> code (<code>AUSR_LOGIN_NAME</code> or <code>TILL_CODE</code>, depending on the record type).
	 * @param operTillName	The operator name or name of the till.
	 * @param recordType 	The <code>ITotDwOperTillSummary</code> record type to create.
	 * @return 				The specified <code>ITotDwOperTillSummary</code> record created.
	 * @throws SQLException	If data source access error occurs.
	 */
	public ITotDwOperTillSummary create( String companyCode, String orguCode, IDwCalendar calendar, int periodType, String operTillCode, String operTillName, byte recordType ) throws SQLException;
	/**
	 * Updates the specified column on the <code>DW_OPER_SUMMARY</code> or <code>DW_TILL_SUMMARY</code> record
	 * corresponding to the type of the given record (operator summary or till summary).
	 *
	 * @param dwOperTillSummary	The <code>ITotDwOperTillSummary</code> record to update.
	 * @param fieldName		The name of the field to add to.
	 * @param fieldValue	The amount to add to the field value.
	 * @param periodType	The calendar period type.
	 * @throws SQLException	If data source access error occurs.
	 */
	public void update( ITotDwOperTillSummary dwOperTillSummary, String fieldName, Object fieldValue, int periodType ) throws SQLException;
}
