/*
 * Declares the view of a card payment's outcome on the terminal. It gives the chip application
 * data, authorisation code and message, verification method, cryptogram, merchant and terminal
 * IDs, settlement data, signature status and void reason. Only the EFT sequence number and the
 * transaction number can be set, so a caller can number a result after it is made.
 */
package uk.co.calvanex.beanstore.paycard;

/**
 * The result of a card payment on the card terminal.
 */
public interface IPayCardTransaction
{
    public String getAID();

    public String getApplicationEffectiveDate();

    public String getApplicationExpiryDate();

    public String getApplicationLabel();

    public String getAuthorizationCode();

    public String getAuthorizationMessage();

    public boolean getAuthorizationMethod();

    public int getAuthorized();

    public int getCVM();

    public Integer getCryptogramType();

    public String getCryptogramValue();

    public Integer getEFTSequenceNumber();

    public void setEFTSequenceNumber(Integer number);

    public String getIccData();

    public String getMerchantID();

    public String getPs2000Data();

    public int getResult();

    public String getSettlementData();

    public int getSignatureStatus();

    public String getTerminalID();

    public Integer getTransactionNumber();

    public void setTransactionNumber(Integer number);

    public int getTransactionType();

    public int getVoidReason();
}
