package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The ISaleCptrHeader interface provides methods to access data in a 'sale_cptr_header' database record.
 *
 */
public interface ISaleCptrHeader extends IData, ICloneable
{
    /**
     * Get the company identifier for this header record.
     *
     * @return String
     */
    public String getCompanyCode();

    /**
     * Set the company identifier for this header record.
     *
     * @param companyCode <code>String</code>
     */
    public void setCompanyCode(String companyCode);

    /**
     * Get the store identifier for this header record.
     *
     * @return String
     */
    public String getStoreCode();

    /**
     * Set the store identifier for this header record.
     *
     * @param storeCode <code>String</code>
     */
    public void setStoreCode(String storeCode);

    /**
     * Get the till identifier for this header record.
     *
     * @return String
     */
    public String getTillNumber();

    /**
     * Set the till number for this header record.
     *
     * @param tillNumber <code>String</code>
     */
    public void setTillNumber(String tillNumber);

    /**
     * Get the transaction number for this header record
     *
     * @return int
     */
    public int getTransactionNumber();

    /**
     * Set the transaction number for this header record
     *
     * @param transactionNumber <code>int</code>
     */
    public void setTransactionNumber(int transactionNumber);

    /**
     * Get the ECR session number for this header record
     *
     * @return long
     */
    public long getEcrSessionNumber();

    /**
     * Set the ECR session number for this header record
     *
     * @param ecrSessionNumber <code>long</code>
     */
    public void setEcrSessionNumber(long ecrSessionNumber);

    /**
     * Get the external company identifier for this header record.
     *
     * @return String
     */
    public String getCompanyCodeExt();

    /**
     * Set the external company identifier for this header record.
     *
     * @param companyCodeExt <code>String</code>
     */
    public void setCompanyCodeExt(String companyCodeExt);

    /**
     * Get the external store identifier for this header record.
     *
     * @return String
     */
    public String getStoreCodeExt();

    /**
     * Set the external store identifier for this header record.
     *
     * @param storeCodeExt <code>String</code>
     */
    public void setStoreCodeExt(String storeCodeExt);

    /**
     * Get the external till identifier for this header record.
     *
     * @return String
     */
    public String getTillNumberExt();

    /**
     * Set the external till number for this header record.
     *
     * @param tillNumberExt <code>String</code>
     */
    public void setTillNumberExt(String tillNumberExt);

    /**
     * Get the transaction date for this header record
     *
     * @return LocalDate
     */
    public LocalDate getDate();

    /**
     * Set the transaction date for this header record
     *
     * @param date <code>LocalDate</code>
     */
    public void setDate(LocalDate date);

    /**
     * Get the complete transaction datestamp for this header record
     *
     * @return LocalTimestamp
     */
    public LocalTimestamp getDatetime();

    /**
     * Set the complete transaction datestamp for this header record
     *
     * @param datetime <code>LocalTimestamp</code>
     */
    public void setDatetime(LocalTimestamp datetime);

    /**
     * Get the total for this header record
     *
     * @return ICurrency
     */
    public ICurrency getTotal();

    /**
     * Set the total for this header record
     *
     * @param total <code>ICurrency</code>
     */
    public void setTotal(ICurrency total);

    /**
     * Get the source system for this header record
     *
     * @return String
     */
    public String getSourceSystem();

    /**
     * Set the source system for this header record
     *
     * @param sourceSystem <code>String</code>
     */
    public void setSourceSystem(String sourceSystem);

    /**
     * Get the total staff discount for the transaction.
     *
     * @return ICurrency Total staff discount for the transaction.
     */
    public ICurrency getStaffDiscount();

    /**
     * Set the total staff discount for the transaction
     *
     * @param staffDiscount ICurrency Total staff discount for the transaction
     */
    public void setStaffDiscount(ICurrency staffDiscount);

    /**
     * Get the seal number for this header record
     *
     * @return String
     */
    public String getSealNumber();

    /**
     * Set the seal number for this header record
     *
     * @param sealNumber <code>String</code>
     */
    public void setSealNumber(String sealNumber);
}
