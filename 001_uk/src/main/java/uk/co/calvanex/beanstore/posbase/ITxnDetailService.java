/*
 * Extends the transaction service record with an excluded flag and a short detail number, and
 * redeclares the company code accessors of ITxnService.
 */
package uk.co.calvanex.beanstore.posbase;

public interface ITxnDetailService extends ITxnService {

    public boolean getExcluded();
    public void setExcluded( boolean b );
    public short getDetailNumber();
    public void setDetailNumber( short n );
    public String getCompanyCode();
    public void setCompanyCode( String code );

}
