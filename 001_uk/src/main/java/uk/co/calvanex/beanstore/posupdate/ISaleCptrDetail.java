package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * The ISaleCptrDetail interface provides methods to access data in a 'sale_cptr_detail' database record.
 *
 */
public interface ISaleCptrDetail extends IData, ICloneable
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
     * Get the transaction number for this detail record
     *
     * @return int
     */
    public int getTransactionNumber();

    /**
     * Set the transaction number for this detail record
     *
     * @param transactionNumber <code>int</code>
     */
    public void setTransactionNumber(int transactionNumber);

    /**
     * Get the detail sequence number for this detail record
     *
     * @return long
     */
    public long getDetailNumber();

    /**
     * Set the detail sequence number for this detail record
     *
     * @param detailNumber <code>long</code>
     */
    public void setDetailNumber(long detailNumber);

    /**
     * Get the product group identifier for this transaction detail.
     *
     * @return String
     */
    public String getProductGroup();

    /**
     * Set the product group identifier for this transaction detail
     *
     * @param productGroup <code>String</code>
     */
    public void setProductGroup(String productGroup);

    /**
     * Get the Tax Code for this transaction detail.
     *
     * @return String
     */
    public String getTaxCode();

    /**
     * Set the Tax Code for this transaction detail.
     *
     * @param taxCode <code>String</code>
     */
    public void setTaxCode(String taxCode);

    /**
     * Get the Tax Rate % for this transaction detail.
     *
     * @return int
     */
    public int getTaxRate();

    /**
     * Set the Tax Rate % for this transaction detail.
     *
     * @param taxRate <code>int</code>
     */
    public void setTaxRate(int taxRate);

    /**
     * Get the Sales Value for this transaction detail.
     *
     * @return ICurrency
     */
    public ICurrency getSalesValue();

    /**
     * Set the Sales Value for this transaction detail.
     *
     * @param salesValue <code>ICurrency</code>
     */
    public void setSalesValue(ICurrency salesValue);

    /**
     * Get the Refunds Value for this transaction detail.
     *
     * @return ICurrency
     */
    public ICurrency getRefundValue();

    /**
     * Set the Refunds Value for this transaction detail.
     *
     * @param refundValue <code>ICurrency</code>
     */
    public void setRefundValue(ICurrency refundValue);

    /**
     * Get the Voids Value for this transaction detail.
     *
     * @return ICurrency
     */
    public ICurrency getVoidsValue();

    /**
     * Set the Voids Value for this transaction detail.
     *
     * @param voidsValue <code>ICurrency</code>
     */
    public void setVoidsValue(ICurrency voidsValue);
}
