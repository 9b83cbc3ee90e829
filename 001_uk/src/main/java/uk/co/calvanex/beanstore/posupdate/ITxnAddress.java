package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * The ITxnAddress interface provides methods to access data in a 'xn_address' database record.
 *
 */
public interface ITxnAddress extends IData
{
    /**
     * Get the company identifier for this detail record.
     *
     * @return String
     */
    public String getCompanyCode();

    /**
     * Set the company identifier for this detail record.
     *
     * @param companyCode <code>String</code>
     */
    public void setCompanyCode(String companyCode);

    /**
     * Get the store identifier for this detail record.
     *
     * @return String
     */
    public String getStoreCode();

    /**
     * Set the store identifier for this detail record.
     *
     * @param storeCode <code>String</code>
     */
    public void setStoreCode(String storeCode);

    /**
     * Get the till identifier for this detail record.
     *
     * @return String
     */
    public String getTillNumber();

    /**
     * Set the till number for this detail record.
     *
     * @param tillNumber <code>String</code>
     */
    public void setTillNumber(String tillNumber);

    /**
     * Get the transaction number for this detail record.
     *
     * @return int
     */
    public int getTransactionNumber();

    /**
     * Set the transaction number for this detail record.
     *
     * @param transactionNumber <code>int</code>
     */
    public void setTransactionNumber(int transactionNumber);

    /**
     * Get the address id for this detail record.
     *
     * @return BigDecimal
     */
    public BigDecimal getAddressId();

    /**
     * Set the address id for this detail record.
     *
     * @param addressId <code>BigDecimal</code>
     */
    public void setAddressId(BigDecimal addressId);

    /**
     * Get the address type for this transaction detail.
     *
     * @return String
     */
    public String getType();

    /**
     * Set the address type for this transaction detail
     *
     * @param type <code>String</code>
     */
    public void setType(String type);

    /**
     * Get the address sub-type for this transaction detail.
     *
     * @return String
     */
    public String getSubType();

    /**
     * Set the address sub-type for this transaction detail.
     *
     * @param subType <code>String</code>
     */
    public void setSubType(String subType);

    /**
     * Get address line 1 for this transaction detail.
     *
     * @return String
     */
    public String getAddress1();

    /**
     * Set address line 1 for this transaction detail.
     *
     * @param address1 <code>String</code>
     */
    public void setAddress1(String address1);

    /**
     * Get address line 2 for this transaction detail.
     *
     * @return String
     */
    public String getAddress2();

    /**
     * Set address line 2 for this transaction detail.
     *
     * @param address2 <code>String</code>
     */
    public void setAddress2(String address2);

    /**
     * Get address line 3 for this transaction detail.
     *
     * @return String
     */
    public String getAddress3();

    /**
     * Set address line 3 for this transaction detail.
     *
     * @param address3 <code>String</code>
     */
    public void setAddress3(String address3);

    /**
     * Get address line 4 for this transaction detail.
     *
     * @return String
     */
    public String getAddress4();

    /**
     * Set address line 4 for this transaction detail.
     *
     * @param address4 <code>String</code>
     */
    public void setAddress4(String address4);

    /**
     * Get address line 5 for this transaction detail.
     *
     * @return String
     */
    public String getAddress5();

    /**
     * Set address line 5 for this transaction detail.
     *
     * @param address5 <code>String</code>
     */
    public void setAddress5(String address5);

    /**
     * Get the postal code for this transaction detail.
     *
     * @return String
     */
    public String getPostCode();

    /**
     * Set the postal code for this transaction detail.
     *
     * @param postCode <code>String</code>
     */
    public void setPostCode(String postCode);

    /**
     * Get the telephone number 1 for this transaction detail.
     *
     * @return String
     */
    public String getTelephoneNumber();

    /**
     * Set the telephone number 1 for this transaction detail
     *
     * @param telephoneNumber <code>String</code>
     */
    public void setTelephoneNumber(String telephoneNumber);

    /**
     * Get the mobile number for this transaction detail
     *
     * @return String
     */
    public String getMobileNumber();

    /**
     * Set the mobile number for this transaction detail
     *
     * @param mobileNumber <code>String</code>
     */
    public void setMobileNumber(String mobileNumber);

    /**
     * Get the email address for this transaction detail
     *
     * @return String
     */
    public String getEmail();

    /**
     * Set the email address for this transaction detail
     *
     * @param emailAddr <code>String</code>
     */
    public void setEmail(String emailAddr);

    /**
     * Get the months at address for this transaction detail
     *
     * @return int
     */
    public int getMonthsAtAddress();

    /**
     * Set the months at address for this transaction detail
     *
     * @param monthsAtAddress <code>int</code>
     */
    public void setMonthsAtAddress(int monthsAtAddress);

    /**
     * Get the house number for this transaction detail
     *
     * @return String
     */
    public String getHouseNumber();

    /**
     * Set the house number for this transaction detail
     *
     * @param houseNumber <code>String</code>
     */
    public void setHouseNumber(String houseNumber);

    /**
     * Get the owner identifier (code or name) for this transaction detail
     *
     * @return String
     */
    public String getOwnerId();

    /**
     * Set the owner identifier (code or name) for this transaction detail
     *
     * @param ownerId <code>String</code>
     */
    public void setOwnerId(String ownerId);
    
    /**
     * Get the telephone number 2 for this transaction detail
     *
     * @return String
     */
    public String getTelephoneNumber2();
    
    /**
     * Set the telephone number 2 for this transaction detail
     *
     * @param telephoneNumber <code>String</code>
     */
    public void setTelephoneNumber2(String telephoneNumber);
    
    /**
     * Get the fax number for this transaction detail
     *
     * @return String
     */
    public String getFax();
    
    /**
     * Set the fax number for this transaction detail
     *
     * @param fax <code>String</code>
     */
    public void setFax(String fax);
    
    /** Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object. 
     * 
     * @return A clone of this instance.
     */
    public Object clone();
}
