package uk.co.calvanex.beanstore.totaller;

/**
 * Provides access to <code>SPOS_TILL</code>table records.
 *
 */
public interface ITill extends IRecord
{
	/**
	 * Returns the code associated with the store.
	 *
	 * @return					The <code>ORGU_CODE</code> associated with the store.
	 */
	public String getStoreCode();
	/**
	 * Returns the code associated with the till.
	 *
	 * @return					The <code>TILL_ID</code> associated with the till.
	 */
	public String getTillId();
}
