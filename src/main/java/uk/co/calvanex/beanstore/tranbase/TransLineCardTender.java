/*
 * Holds the card, authorisation and terminal details shared by the card-style tender lines, on top
 * of what TransLineTender keeps. Every field is protected, so subclasses and classes of this
 * package fill most of them directly. Only a few have setters, and those fire a bound property
 * change through TransBase, with primitives boxed. recallSelf rebuilds the card part of a tender
 * from its transaction-log row, but only after the tender's own recall succeeds. Nothing here
 * derives one field from another, so amounts, masked forms and formatted forms must each be set by
 * whoever fills them.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the card-like tender bases (pay card, loyalty card, cashback, credit
 * agreement, pay plan) all hold: card, authorisation and terminal details.
 */
public abstract class TransLineCardTender extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    /**
     * A field without a setter below, such as this one, can be assigned only by subclasses, by
     * classes in this package or by recallSelf; its getter returns null, 0 or false until then.
     */
    protected String aTSD;
    protected String accountName;
    /**
     * This amount is kept apart from the tender's own value, and nothing here fills it from
     * exchangeRate.
     */
    protected ICurrency amountForeign;
    protected int authMethod;
    protected String authText;
    protected String authorisationCode;
    protected String cAV;
    protected int cVM;
    protected short captureMode;
    protected ICardDetails cardDetails;
    protected String cardNumber;
    protected String cardProductName;
    /**
     * cashbackValue and valueMinusCashback are held separately, and nothing in this class
     * subtracts one from the other, so whoever sets them must make them agree.
     */
    protected ICurrency cashbackValue;
    protected String currencyCode;
    protected String currencySymbol;
    protected String custInstructions;
    protected boolean dCCAccepted;
    protected String eCI;
    /**
     * An int taken from the log on recall; it is 0 until then.
     */
    protected int eftSequenceNumber;
    /**
     * Like amountForeign, this is only held and returned.
     */
    protected ICurrency euroValue;
    protected double exchangeRate;
    protected String expiryDate;
    protected String externalEncryptedPAN;
    protected boolean forcedRefund;
    protected boolean forcedSale;
    protected String formattedAuthCode;
    protected String formattedExpiryDate;
    protected String formattedStartDate;
    /**
     * hashedPAN and the two encrypted PAN fields are only held and returned here; no hashing or
     * encryption happens in this class.
     */
    protected String hashedPAN;
    protected String internalEncryptedPAN;
    /**
     * Read through getIsAuthorised, so bean introspection names this property isAuthorised.
     */
    protected boolean isAuthorised;
    protected int issueNumber;
    protected String legalTenderNumericCode;
    protected IMedia localMedia;
    protected int mDStatus;
    /**
     * Kept separate from cardNumber: recallSelf sets both to the same logged account number, and
     * setCardNumber leaves this one unchanged.
     */
    protected String maskedCardNumber;
    protected String maskedExpiryDate;
    protected String maskedIssueNumber;
    protected String maskedStartDate;
    protected String merchantID;
    protected int olaMethod;
    protected String orderNumber;
    protected String otherCardData;
    protected boolean printMode;
    protected int processingFailureError;
    protected String ps2000Data;
    protected String receiptNumber;
    protected String receiptReference;
    protected String reference;
    protected String referralCode;
    protected String signature;
    protected String sortCode;
    protected String startDate;
    protected String storeCopyDate;
    protected String storeCopyTime;
    protected String terminalID;
    protected ICurrency valueMinusCashback;
    /**
     * 0 until set; setVoidCode checks no range.
     */
    protected int voidCode;
    protected String xID;

    public String getATSD()
    {
        return aTSD;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public ICurrency getAmountForeign()
    {
        return amountForeign;
    }

    public int getAuthMethod()
    {
        return authMethod;
    }

    public void setAuthMethod(int authMethod)
    {
        int old = this.authMethod;
        this.authMethod = authMethod;
        // Ints are boxed because PropertyChangeSupport takes objects; setting the current value
        // again fires no event.
        firePropertyChange("authMethod", new Integer(old), new Integer(authMethod));
    }

    public String getAuthText()
    {
        return authText;
    }

    public String getAuthorisationCode()
    {
        return authorisationCode;
    }

    /**
     * formattedAuthCode is a separate field and is not updated from this.
     */
    public void setAuthorisationCode(String authorisationCode)
    {
        String old = this.authorisationCode;
        this.authorisationCode = authorisationCode;
        firePropertyChange("authorisationCode", old, authorisationCode);
    }

    public String getCAV()
    {
        return cAV;
    }

    public int getCVM()
    {
        return cVM;
    }

    public void setCVM(int cVM)
    {
        int old = this.cVM;
        this.cVM = cVM;
        firePropertyChange("cVM", new Integer(old), new Integer(cVM));
    }

    public short getCaptureMode()
    {
        return captureMode;
    }

    public void setCaptureMode(short captureMode)
    {
        short old = this.captureMode;
        this.captureMode = captureMode;
        // Listeners receive Short values for this property, not Integer.
        firePropertyChange("captureMode", new Short(old), new Short(captureMode));
    }

    public ICardDetails getCardDetails()
    {
        return cardDetails;
    }

    /** Restores the card tender from its row of the transaction log: the tender, its card and authorisation. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnMedia txnMedia)
    {
        // The tender part is restored first; if that fails, no card field is touched and false
        // goes back to the caller.
        if (!super.recallSelf(txnMedia))
            return false;
        // Fields are assigned directly, so no property change fires during recall, whatever
        // listeners exist.
        cardNumber = txnMedia.getAccountNumber();
        // The masked number is the same string the log holds for the account; nothing masks it
        // here.
        maskedCardNumber = cardNumber;
        expiryDate = txnMedia.getExpiryDate();
        // Only these eight fields come from the log; start date, issue number, currency, amounts
        // and every other field keep the values they held before the call.
        captureMode = txnMedia.getCaptureMode();
        authorisationCode = txnMedia.getAuthorisationCode();
        authMethod = txnMedia.getAuthMethod();
        merchantID = txnMedia.getMerchantID();
        terminalID = txnMedia.getTerminalID();
        eftSequenceNumber = txnMedia.getEftSequenceNumber();
        // True only when the tender's own recall succeeded; the card fields themselves are not
        // checked.
        return true;
    }

    /**
     * Unlike the other setters, this one fires no property change, so listeners are not told when
     * the card details are replaced.
     */
    public void setCardDetails(ICardDetails cardDetails)
    {
        this.cardDetails = cardDetails;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    /**
     * Leaves maskedCardNumber, hashedPAN and the encrypted PAN fields as they were; only
     * recallSelf writes cardNumber and its masked form together.
     */
    public void setCardNumber(String cardNumber)
    {
        String old = this.cardNumber;
        this.cardNumber = cardNumber;
        firePropertyChange("cardNumber", old, cardNumber);
    }

    public String getCardProductName()
    {
        return cardProductName;
    }

    public ICurrency getCashbackValue()
    {
        return cashbackValue;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /**
     * Only the code has a setter; currencySymbol and legalTenderNumericCode are not derived from
     * it here.
     */
    public void setCurrencyCode(String currencyCode)
    {
        String old = this.currencyCode;
        this.currencyCode = currencyCode;
        firePropertyChange("currencyCode", old, currencyCode);
    }

    public String getCurrencySymbol()
    {
        return currencySymbol;
    }

    public String getCustInstructions()
    {
        return custInstructions;
    }

    public void setCustInstructions(String custInstructions)
    {
        String old = this.custInstructions;
        this.custInstructions = custInstructions;
        firePropertyChange("custInstructions", old, custInstructions);
    }

    public boolean getDCCAccepted()
    {
        return dCCAccepted;
    }

    public String getECI()
    {
        return eCI;
    }

    public int getEftSequenceNumber()
    {
        return eftSequenceNumber;
    }

    /**
     * recallSelf also writes this field, but directly and without this event.
     */
    public void setEftSequenceNumber(int eftSequenceNumber)
    {
        int old = this.eftSequenceNumber;
        this.eftSequenceNumber = eftSequenceNumber;
        firePropertyChange("eftSequenceNumber", new Integer(old), new Integer(eftSequenceNumber));
    }

    public ICurrency getEuroValue()
    {
        return euroValue;
    }

    public double getExchangeRate()
    {
        return exchangeRate;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    /**
     * Sets only the raw date; formattedExpiryDate and maskedExpiryDate are separate fields and
     * keep their values.
     */
    public void setExpiryDate(String expiryDate)
    {
        String old = this.expiryDate;
        this.expiryDate = expiryDate;
        firePropertyChange("expiryDate", old, expiryDate);
    }

    public String getExternalEncryptedPAN()
    {
        return externalEncryptedPAN;
    }

    public boolean getForcedRefund()
    {
        return forcedRefund;
    }

    public void setForcedRefund(boolean forcedRefund)
    {
        boolean old = this.forcedRefund;
        this.forcedRefund = forcedRefund;
        // A new Boolean is boxed each time, but PropertyChangeSupport compares with equals, so
        // changing false to false fires nothing.
        firePropertyChange("forcedRefund", new Boolean(old), new Boolean(forcedRefund));
    }

    public boolean getForcedSale()
    {
        return forcedSale;
    }

    /**
     * forcedSale and forcedRefund are independent flags; setting one never clears the other.
     */
    public void setForcedSale(boolean forcedSale)
    {
        boolean old = this.forcedSale;
        this.forcedSale = forcedSale;
        firePropertyChange("forcedSale", new Boolean(old), new Boolean(forcedSale));
    }

    public String getFormattedAuthCode()
    {
        return formattedAuthCode;
    }

    public String getFormattedExpiryDate()
    {
        return formattedExpiryDate;
    }

    public String getFormattedStartDate()
    {
        return formattedStartDate;
    }

    public String getHashedPAN()
    {
        return hashedPAN;
    }

    public String getInternalEncryptedPAN()
    {
        return internalEncryptedPAN;
    }

    public boolean getIsAuthorised()
    {
        return isAuthorised;
    }

    public int getIssueNumber()
    {
        return issueNumber;
    }

    public String getLegalTenderNumericCode()
    {
        return legalTenderNumericCode;
    }

    public IMedia getLocalMedia()
    {
        return localMedia;
    }

    public int getMDStatus()
    {
        return mDStatus;
    }

    public String getMaskedCardNumber()
    {
        return maskedCardNumber;
    }

    public String getMaskedExpiryDate()
    {
        return maskedExpiryDate;
    }

    public String getMaskedIssueNumber()
    {
        return maskedIssueNumber;
    }

    public String getMaskedStartDate()
    {
        return maskedStartDate;
    }

    public String getMerchantID()
    {
        return merchantID;
    }

    public void setMerchantID(String merchantID)
    {
        String old = this.merchantID;
        this.merchantID = merchantID;
        firePropertyChange("merchantID", old, merchantID);
    }

    public int getOlaMethod()
    {
        return olaMethod;
    }

    public void setOlaMethod(int olaMethod)
    {
        int old = this.olaMethod;
        this.olaMethod = olaMethod;
        firePropertyChange("olaMethod", new Integer(old), new Integer(olaMethod));
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        String old = this.orderNumber;
        this.orderNumber = orderNumber;
        firePropertyChange("orderNumber", old, orderNumber);
    }

    public String getOtherCardData()
    {
        return otherCardData;
    }

    public void setOtherCardData(String otherCardData)
    {
        String old = this.otherCardData;
        this.otherCardData = otherCardData;
        firePropertyChange("otherCardData", old, otherCardData);
    }

    public boolean getPrintMode()
    {
        return printMode;
    }

    public int getProcessingFailureError()
    {
        return processingFailureError;
    }

    public String getPs2000Data()
    {
        return ps2000Data;
    }

    public void setPs2000Data(String ps2000Data)
    {
        String old = this.ps2000Data;
        this.ps2000Data = ps2000Data;
        firePropertyChange("ps2000Data", old, ps2000Data);
    }

    public String getReceiptNumber()
    {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber)
    {
        String old = this.receiptNumber;
        this.receiptNumber = receiptNumber;
        firePropertyChange("receiptNumber", old, receiptNumber);
    }

    public String getReceiptReference()
    {
        return receiptReference;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        String old = this.reference;
        this.reference = reference;
        firePropertyChange("reference", old, reference);
    }

    public String getReferralCode()
    {
        return referralCode;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getSortCode()
    {
        return sortCode;
    }

    public String getStartDate()
    {
        return startDate;
    }

    /**
     * As with expiry, the formatted and masked start dates are not updated from this.
     */
    public void setStartDate(String startDate)
    {
        String old = this.startDate;
        this.startDate = startDate;
        firePropertyChange("startDate", old, startDate);
    }

    public String getStoreCopyDate()
    {
        return storeCopyDate;
    }

    public String getStoreCopyTime()
    {
        return storeCopyTime;
    }

    public String getTerminalID()
    {
        return terminalID;
    }

    public void setTerminalID(String terminalID)
    {
        String old = this.terminalID;
        this.terminalID = terminalID;
        firePropertyChange("terminalID", old, terminalID);
    }

    public ICurrency getValueMinusCashback()
    {
        return valueMinusCashback;
    }

    public int getVoidCode()
    {
        return voidCode;
    }

    public void setVoidCode(int voidCode)
    {
        int old = this.voidCode;
        this.voidCode = voidCode;
        firePropertyChange("voidCode", new Integer(old), new Integer(voidCode));
    }

    public String getXID()
    {
        return xID;
    }
}
