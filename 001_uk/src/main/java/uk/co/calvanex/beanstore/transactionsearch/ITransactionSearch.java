/*
 * A cloneable row of a transaction search. It joins the transaction key of store, till,
 * transaction and detail number with the customer, product, operator and date details.
 * ITransactionSearchLookup returns arrays of these rows.
 */
package uk.co.calvanex.beanstore.transactionsearch;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public interface ITransactionSearch extends IData, ICloneable {

    /**
     * Object.clone is protected, so redeclaring clone as public lets callers copy a row through
     * this interface type.
     */
    public abstract Object clone();
    
	public void setStoreCode(String storeCode);

	public String getStoreCode();

	public void setTillNumber(String tillNo);

	public String getTillNumber();

	public void setTransactionNumber(int transactionNo);

	public int getTransactionNumber();

	public void setDetailNumber(short detailNumber);

	public short getDetailNumber();

	public void setTransactionTypeDescription(String transactionTypeDescription);

	public String getTransactionTypeDescription();
	
	public void setSurname(String surname);

	public String getSurname();
	
	public void setAddressLine1(String addressLine1);
	
	public String getAddressLine1();
	
	public void setDate(LocalTimestamp date);

	public LocalTimestamp getDate();

	public void setProductDescription(String productDescription);

	public String getProductDescription();
	
	public void setOperatorCode(String operatorCode);

	public String getOperatorCode();
}
