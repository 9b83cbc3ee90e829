/*
 * Holds one address given in a transaction, numbered by sequenceNumber and carrying
 * txnCustSequenceNumber for its customer, within the company, store, till and transaction key.
 * Address lines, house number, post code, phone numbers and email are plain strings with no format
 * enforced here.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_ADDRESS row as posted from the till (the post classes fill it in flatten).
 */
public class TxnAddressData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String address5;
    public String companyCode;
    public String email;
    public String houseNumber;
    public String mobileNumber;
    public int monthsAtAddress;
    public String postCode;
    public String searchPostalRef;
    public short sequenceNumber;
    public String storeCode;
    public int subType;
    public String telephoneNumber;
    public String telephoneNumber2;
    public String tillNumber;
    public int transactionNumber;
    public short txnCustSequenceNumber;

    public String serverClass()
    {
        return "TxnAddress";
    }
}
