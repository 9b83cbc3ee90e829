/*
 * Bean contract that pairs two line keys, the original and the refunding line, with the refunded
 * price and quantity, the line value and a voided flag. Only the original key has the extra refund
 * detail number. Records are created, read and posted through ITxnDetailRefundLookup.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * A refund of (part of) a sold line: the original line (company, store, till, transaction,
 * detail and refund detail number) and the refunding line, with what was refunded.
 */
public interface ITxnDetailRefund
{
    public String getCompanyCode();
    public void setCompanyCode(String companyCode);

    public String getStoreCode();
    public void setStoreCode(String storeCode);

    public String getTillNumber();
    public void setTillNumber(String tillNumber);

    public int getTransactionNumber();
    public void setTransactionNumber(int transactionNumber);

    public short getDetailNumber();
    public void setDetailNumber(short detailNumber);

    /**
     * Because this number is part of the original line's key, one sold line can have more than one
     * refund record, each with its own number.
     */
    public short getRefundDetailNumber();
    public void setRefundDetailNumber(short refundDetailNumber);

    /**
     * The Refund-suffixed key has no refund detail number of its own; only the original side
     * carries one.
     */
    public String getCompanyCodeRefund();
    public void setCompanyCodeRefund(String companyCodeRefund);
    public String getStoreCodeRefund();
    public void setStoreCodeRefund(String storeCodeRefund);
    public String getTillNumberRefund();
    public void setTillNumberRefund(String tillNumberRefund);
    public int getTransactionNumberRefund();
    public void setTransactionNumberRefund(int transactionNumberRefund);
    public short getDetailNumberRefund();
    public void setDetailNumberRefund(short detailNumberRefund);

    public ICurrency getPriceRefunded();
    public void setPriceRefunded(ICurrency priceRefunded);
    public int getQuantityRefunded();
    public void setQuantityRefunded(int quantityRefunded);
    public ICurrency getValueLine();
    public void setValueLine(ICurrency valueLine);
    public boolean getRefundVoided();
    public void setRefundVoided(boolean refundVoided);

    /**
     * Declared here so callers can copy a record through the interface without a cast; how deep
     * the copy goes is up to the implementation.
     */
    public Object clone();
}
