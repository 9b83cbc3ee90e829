package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Cache handler for accessing persistent data related to <code>DW_GROUP_SALES</code> objects.
 */
public interface ITotDwGroupSalesLookup
{
	/**
	 * Returns an interface to the required <code>ITotDwGroupSales</code> object.
	 *
	 * @param sale			The sales transaction.
	 * @param salesLine		The interface to the merchandise item's sales line information.
	 * @param dwCalendar	The <code>DW_CALENDAR</code> entry for the transaction's date.
	 * @param periodType	The time period for the summary group associated with this calendar entry.
	 * @param prgpNode		The product group <code>PRGP</code> summary level representation for the transaction.
	 *
	 * @return				The interface to the required <code>ITotDwGroupSales</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ITotDwGroupSales fetch( ITransaction sale, ISalesLine salesLine, IDwCalendar dwCalendar, int periodType, IPrgpNode prgpNode ) throws SQLException;
	/**
	 * Stores a new cached <code>ITotDwGroupSales</code> object.
	 *
	 * @param sale			The sales transaction.
	 * @param salesLine		The interface to the merchandise item's sales line information.
	 * @param dwCalendar	The <code>DW_CALENDAR</code> entry for the transaction's date.
	 * @param periodType	The time period for the summary group associated with this calendar entry.
	 * @param prgpNode		The product group <code>PRGP</code> summary level representation for the transaction.
	 *
	 * @return				The interface to the required <code>ITotDwGroupSales</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ITotDwGroupSales create( ITransaction sale, ISalesLine salesLine, IDwCalendar dwCalendar, int periodType, IPrgpNode prgpNode ) throws SQLException;
	/**
	 * Updates the data in the specified cached field.
	 *
	 * @param totDwGroupSales	The interface to the <code>ITotDwGroupSales</code> object.
	 * @param fieldName			The name of the field to update.
	 * @param fieldValue		The field's new value.
	 * @param periodType		The calendar period type.
	 * @throws SQLException If data access exception occurs.
	 */
	public void update( ITotDwGroupSales totDwGroupSales, String fieldName, Object fieldValue, int periodType ) throws SQLException;

}
