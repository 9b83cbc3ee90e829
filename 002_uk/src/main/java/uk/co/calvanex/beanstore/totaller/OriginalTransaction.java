/*
 * Holds one transaction header's key (company, org unit, till and transaction number) together
 * with its trading date and the key of the transaction it points back to as its original.
 * OriginalTransactionLookup fills it from one TXN_HEADER row through the setters. Callers read it
 * back through the getters. Nothing is checked or derived; each value is stored and returned
 * unchanged.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Fields start as null, or 0 for transactionNumber, until their setters run.
 */
public class OriginalTransaction implements IOriginalTransaction {

	private String orguCompanyCode;
    private String orguCode;
    private String tradingDate;    
    private int transactionNumber;
    private String tillNumber;
    
    /**
     * Being protected, the orig fields can also be reached from subclasses and this package
     * without the getters. They stay null when the row's original columns are SQL NULL, because
     * the lookup copies JDBC nulls straight in.
     */
    protected String origCompanyCode;
    protected String origOrguCode;    
    /**
     * This is a BigDecimal rather than an int, to match the lookup's getBigDecimal read, so a
     * missing original number arrives as null instead of 0.
     */
    protected BigDecimal origTransactionNumber;
    protected String origTillShortDesc;
    
    private IOriginalTransactionLookup lookup;

    public OriginalTransaction(IOriginalTransactionLookup lookup) {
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

	public String getOrigCompanyCode() {
		return origCompanyCode;
	}

	public void setOrigCompanyCode(String origCompanyCode) {
		this.origCompanyCode = origCompanyCode;
	}

	public String getOrigOrguCode() {
		return origOrguCode;
	}

	public void setOrigOrguCode(String origOrguCode) {
		this.origOrguCode = origOrguCode;
	}

	public String getOrigTillShortDesc() {
		return origTillShortDesc;
	}

	public void setOrigTillShortDesc(String origTillShortDesc) {
		this.origTillShortDesc = origTillShortDesc;		
	}

	public BigDecimal getOrigTransactionNumber() {
		return origTransactionNumber;
	}

	public void setOrigTransactionNumber(BigDecimal origTransactionNumber) {
		this.origTransactionNumber = origTransactionNumber;
	}
}
