package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Cache handler for accessing persistent data related to the <code>SumStockLocation</code> object.
 */
public interface ISumStockLocationLookup
{
	/**
	 * Returns an interface to the required <code>ISumStockLocation</code> object.
	 *
	 * @param sale			The transaction in which the item occurred.
	 * @param salesLine		The sales line which contained the item.
	 * @return				The interface to the required <code>ISumStockLocation</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ISumStockLocation fetch( ITransaction sale, ISalesLine salesLine ) throws SQLException;
	/**
	 * Stores a new cached <code>ISumStockLocation</code> object.
	 *
	 * @param sale			The transaction in which the item occurred.
	 * @param salesLine		The sales line which contained the item.
	 * @return				The interface to the new <code>ISumStockLocation</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public ISumStockLocation create( ITransaction sale, ISalesLine salesLine ) throws SQLException;
	/**
	 * Updates the data in the specified cached field.
	 *
	 * @param sumStockLocation		The interface to the <code>ISumStockLocation</code> object.
	 * @param fieldName		The name of the field to update.
	 * @param fieldValue	The field's new value.
	 * @throws SQLException If data access exception occurs.
	 */
	public void update( ISumStockLocation sumStockLocation, String fieldName, Object fieldValue ) throws SQLException;

}
