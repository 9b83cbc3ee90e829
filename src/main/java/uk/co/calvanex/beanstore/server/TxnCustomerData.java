/*
 * Records one customer attached to a transaction, numbered by sequenceNumber within the company,
 * store, till and transaction key, with name parts, customer code and type, status, tax exemption
 * id and contact preference flags.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_CUSTOMER row as posted from the till (the post classes fill it in flatten).
 */
public class TxnCustomerData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public boolean addCustomer;
    public String companyCode;
    public String customerCode;
    public int customerType;
    public String firstName;
    public String initials;
    public String lastName;
    /**
     * The four promo flags and shareWithThirdParty are primitive booleans, so each reads false
     * until set.
     */
    public boolean promoEmailOK;
    public boolean promoMailOK;
    public boolean promoPhoneOK;
    public boolean promoTextOK;
    public String searchName;
    public short sequenceNumber;
    public boolean shareWithThirdParty;
    public int status;
    public String storeCode;
    public int subType;
    public String taxExemptID;
    public String tillNumber;
    public String title;
    public int transactionNumber;

    public String serverClass()
    {
        return "TxnCustomer";
    }
}
