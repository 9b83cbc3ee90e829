/*
 * Carries a transaction header's company, org unit, till and transaction number plus its trading
 * date, with no original-reference fields. OrigionalTransactionLookup fills it from one row, and
 * callers read it back through the getters.
 */
package uk.co.calvanex.beanstore.totaller;

public class OrigionalTransaction implements IOrigionalTransaction {

	private String orguCompanyCode;
    private String orguCode;
    private String tradingDate;    
    private int transactionNumber;
    private String tillNumber;    

    private IOrigionalTransactionLookup lookup;

    /**
     * Fields start as null, or 0 for the transaction number, until their setters run.
     */
    public OrigionalTransaction(IOrigionalTransactionLookup lookup) {
        this.lookup = lookup;
    }

    public String getOrguCompanyCode() {

        return orguCompanyCode;
    }

    public void setOrguCompanyCode(String companyCode) {

        this.orguCompanyCode = companyCode;
    }

    public String getOrguCode() {

        return orguCode;
    }

    public void setOrguCode(String orguCode) {

        this.orguCode = orguCode;
    }

    public String getTradingDate() {

        return tradingDate;
    }

    public void setTradingDate(String tradingDate) {

        this.tradingDate = tradingDate;
    }
    
    public String getTillNumber() {

        return tillNumber;
    }

    public void setTillNumber(String tillNumber) {

        this.tillNumber = tillNumber;
    }

    public int getTransactionNumber() {

        return transactionNumber;
    }

    public void setTransactionNumber(int number) {

        this.transactionNumber = number;
    }
}
