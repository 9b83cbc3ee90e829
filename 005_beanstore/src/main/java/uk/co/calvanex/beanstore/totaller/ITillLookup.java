package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Allows access to <code>SPOS_TILL</code> data.
 *
 */
public interface ITillLookup extends IContextComponent
{
	/**
	 * Returns a collection of the store's tills that are active.
	 *
	 * @return					The colection of <code>ITill</code> object.
	 * @throws SQLException		If data access error occurs.
	 */
	public IRecordIterator getTills() throws SQLException;
}
