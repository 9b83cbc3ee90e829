package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * The ITxnDetailPoints interface provides for access to data in the 'xn_detail_points' database record.
 *
 */
public interface ITxnDetailPoints extends IData , ICloneable
{
	/**
	 * clone returns a "deep" copy of an object.
	 * @return new XnDetailPoints object.
	 */
	public Object clone();

	// Data member recognition

	/**
	 * Getter for the "StoreCode".
	 * @return The String field value
	 */
	public String getStoreCode();

	/**
	 * Setter for the "StoreCode".
	 */
	public void setStoreCode(String storeCode);

	/**
	 * Getter for the "CompanyCode".
	 * @return The String field value
	 */
	public String getCompanyCode();

	/**
	 * Setter for the "CompanyCode".
	 */
	public void setCompanyCode(String companyCode);

	/**
	 * Getter for the "TillNumber".
	 * @return The String field value
	 */
	public String getTillNumber();

	/**
	 * Setter for the "TillNumber".
	 */
	public void setTillNumber(String tillNumber);

	/**
	 * Getter for the "TransactionNumber".
	 * @return The int field value
	 */
	public int getTransactionNumber();

	/**
	 * Setter for the "TransactionNumber".
	 */
	public void setTransactionNumber(int transactionNumber);

	/**
	 * Getter for the "DetailNumber".
	 * @return The int field value
	 */
	public int getDetailNumber();

	/**
	 * Setter for the "DetailNumber".
	 */
	public void setDetailNumber(int detailNumber);

	/**
	 * Getter for the "PromCode".
	 * @return The String field value
	 */
	public String getPromCode();

	/**
	 * Setter for the "PromCode".
	 */
	public void setPromCode(String promCode);

	/**
	 * Setter for the "PromPoints".
	 */
	public void setPromPoints(int promPoints);

	/**
	 * Getter for the "PromPoints".
	 * @return The int field value
	 */
	public int getPromPoints();
	
	/**
	 * Setter for the "BonusPoints".
	 */
	public void setBonusPoints(int bonusPoints);
	
	/**
	 * Getter for the "BonusPoints".
	 * @return The int field value
	 */
	public int getBonusPoints();
	

}
