package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Cache handler for accessing persistent data related to <code>TOTAL_DEPT_SALES</code> objects.
 */
public interface ITotDeptSalesLookup
{
	/**
	 * Returns an interface to the required <code>ITotDeptSales</code> object.
	 *
	 * @param tillNumber	The number of the transaction's till.
	 * @param sale			The transaction.
	 * @param line			The sales line whose data is being used.
	 * @param deviceGroup	The device group of the entry.
	 * @param nonSaleDept 	Defines whether this entry is for a <b>non sales department</b>.
	 * @return				The interface to the required <code>ITotDeptSales</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ITotDeptSales fetch( String tillNumber, ITransaction sale, ISalesLine line, String deviceGroup, boolean nonSaleDept ) throws SQLException;
	/**
	 * Stores a new cached <code>ITotDeptSales</code> object.
	 *
	 * @param tillNumber	The number of the transaction's till.
	 * @param sale			The transaction.
	 * @param line			The sales line whose data is being used.
	 * @param deviceGroup	The device group of the entry.
	 * @param nonSaleDept 	Defines whether this entry is for a <b>non sales department</b>.
	 * @return				The interface to the new <code>ITotDeptSales</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ITotDeptSales create( String tillNumber, ITransaction sale, ISalesLine line, String deviceGroup, boolean nonSaleDept ) throws SQLException;
	/**
	 * Updates the data in the specified cached field.
	 *
	 * @param totDeptSales		The interface to the <code>ITotDeptSales</code> object.
	 * @param fieldName		The name of the field to update.
	 * @param fieldValue	The field's new value.
	 * @throws SQLException If data access exception occurs.
	 */
	public void update( ITotDeptSales totDeptSales, String fieldName, Object fieldValue ) throws SQLException;

}
