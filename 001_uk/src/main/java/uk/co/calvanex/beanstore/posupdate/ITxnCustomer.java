package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * The ITxnCustomer interface provides for access to data in a 'xn_customer' database record.
 *
 */
public interface ITxnCustomer extends IData , ICloneable
{
    /** clone returns a "deep" copy of an object.
     *
     * @return a copy of this ITxnCustomer object.
     */
    public Object clone();

    /**
     * Get the "Company" field for this Db object.
     *
     * @return String
     */
    public String getCompanyCode();

    /**
     * Set the "Company" field for this Db object.
     *
     * @param companyCode <code>String</code>
     */
    public void setCompanyCode(String companyCode);

    /**
     * Get the "Store" field for this Db object.
     *
     * @return String
     */
    public String getStoreCode();

    /**
     * Set the "Store" field for this Db object.
     *
     * @param storeCode <code>String</code>
     */
    public void setStoreCode(String storeCode);

    /**
     * Get the "Till" field for this Db object.
     *
     * @return String
     */
    public String getTillNumber();

    /**
     * Set the "Till" field for this Db object.
     *
     * @param tillNumber <code>String</code>
     */
    public void setTillNumber(String tillNumber);

    /**
     * Get the "TransactionNumber" field for this Db object.
     *
     * @return int
     */
    public int getTransactionNumber();

    /**
     * Set the "TransactionNumber" field for this Db object.
     *
     * @param transactionNumber <code>int</code>
     */
    public void setTransactionNumber(int transactionNumber);

    /**
     * Get the "SequenceNumber" field for this Db object.
     *
     * @return int
     */
    public int getSequenceNumber();

    /**
     * Set the "SequenceNumber" field for this Db object.
     *
     * @param sequenceNumber <code>int</code>
     */
    public void setSequenceNumber(int sequenceNumber);

    /**
     * Get the "CustomerID" field for this Db object.
     *
     * @return String
     */
    public String getCustomerID();

    /**
     * Set the "CustomerID" field for this Db object.
     *
     * @param customerID <code>String</code>
     */
    public void setCustomerID(String customerID);

    /**
     * Get the "CustomerType" field for this Db object.
     *
     * @return int
     */
    public int getCustomerType();

    /**
     * Set the "CustomerType" field for this Db object.
     *
     * @param customerType <code>int</code>
     */
    public void setCustomerType(int customerType);

    /**
     * Get the "SubType" field for this Db object.
     *
     * @return int
     */
    public int getSubType();

    /**
     * Set the "SubType" field for this Db object.
     *
     * @param subType <code>int</code>
     */
    public void setSubType(int subType);

    /**
     * Get the "AddCustomer" field for this Db object.
     *
     * @return boolean
     */
    public boolean getAddCustomer();

    /**
     * Set the "AddCustomer" field for this Db object.
     *
     * @param addCustomer <code>boolean</code>
     */
    public void setAddCustomer(boolean addCustomer);

    /**
     * Get the "Title" field for this Db object.
     *
     * @return String
     */
    public String getTitle();

    /**
     * Set the "Title" field for this Db object.
     *
     * @param title <code>String</code>
     */
    public void setTitle(String title);

    /**
     * Get the "FirstName" field for this Db object.
     *
     * @return String
     */
    public String getFirstName();

    /**
     * Set the "FirstName" field for this Db object.
     *
     * @param firstName <code>String</code>
     */
    public void setFirstName(String firstName);

    /**
     * Get the "LastName" field for this Db object.
     *
     * @return String
     */
    public String getLastName();

    /**
     * Set the "LastName" field for this Db object.
     *
     * @param lastName <code>String</code>
     */
    public void setLastName(String lastName);

    /**
     * Get the "Initials" field for this Db object.
     *
     * @return String
     */
    public String getInitials();

    /**
     * Set the "Initials" field for this Db object.
     *
     * @param initials <code>String</code>
     */
    public void setInitials(String initials);

    /**
     * Get the "Status" field for this Db object.
     *
     * @return int
     */
    public int getStatus();

    /**
     * Set the "Status" field for this Db object.
     *
     * @param status <code>int</code>
     */
    public void setStatus(int status);

    /**
     * Get the "TaxExemptID" field for this Db object.
     *
     * @return String
     */
    public String getTaxExemptID();

    /**
     * Set the "TaxExemptID" field for this Db object.
     *
     * @param taxExemptID <code>String</code>
     */
    public void setTaxExemptID(String taxExemptID);
}
