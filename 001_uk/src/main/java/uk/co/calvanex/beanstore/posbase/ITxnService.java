/*
 * Describes a transaction service line holding a store code, a String till number, int transaction
 * and service numbers, a SKU code, a voided flag and a company code.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ITxnService extends IData {

    public String getStoreCode();
    public void setStoreCode( String code );
    /**
     * The till number is a String while the transaction and service numbers are ints.
     */
    public String getTillNumber();
    public void setTillNumber( String no );
    public int getTransactionNumber();
    public void setTransactionNumber( int no );
    public String getSkuCode();
    public void setSkuCode( String code );
    public void setServiceNumber( int no );
    public int getServiceNumber();
    public boolean getVoided();
    public void setVoided( boolean b );
    public String getCompanyCode();
    public void setCompanyCode( String code );
}
