package uk.co.calvanex.beanstore.iccpaycard;

import java.util.Vector;
import uk.co.calvanex.beanstore.cardProcessing.TenderPayCard;
import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransLineEndData;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ICCTenderPayCard extends TenderPayCard
{
    private static final long serialVersionUID = 2L;

    protected String aID;
    protected String aIP;
    protected int aTC;
    protected String aTSD;
    protected String accountName;
    protected ICurrency amountForeign;
    protected String appEffectiveDate;
    protected String appExpiryDate;
    protected int appPANSequenceNumber;
    protected String applicationLabel;
    protected String applicationUsageControl;
    protected int applicationVersion;
    protected int authMethod;
    protected String authText;
    protected String authorisationCode;
    protected String barcode;
    protected String cAV;
    protected int cVM;
    protected String cVMR;
    protected short captureMode;
    protected ICardDetails cardDetails;
    protected String cardNumber;
    protected String cardProductName;
    protected ICurrency cashbackValue;
    protected String countryCode;
    protected LocalTimestamp creationTimestamp;
    protected String cryptogram;
    protected String cryptogramInformationData;
    protected int cryptogramTransactionType;
    protected int cryptogramType;
    protected String currencyCode;
    protected String currencySymbol;
    protected String custInstructions;
    protected boolean dCCAccepted;
    protected String eCI;
    protected int eftSequenceNumber;
    protected ITransLineEndData endData;
    protected ICurrency euroValue;
    protected double exchangeRate;
    protected String expiryDate;
    protected String externalEncryptedPAN;
    protected boolean forcedRefund;
    protected boolean forcedSale;
    protected String formattedAuthCode;
    protected String formattedExpiryDate;
    protected String formattedPANSequenceNumber;
    protected String formattedStartDate;
    protected String hashedPAN;
    protected String iAD;
    protected String iccData;
    protected String internalEncryptedPAN;
    protected boolean isAuthorised;
    protected int issueNumber;
    protected String legalTenderNumericCode;
    protected Vector linkedTenders = new Vector();
    protected IMedia localMedia;
    protected int mDStatus;
    protected String maskedCardNumber;
    protected String maskedExpiryDate;
    protected String maskedIssueNumber;
    protected String maskedStartDate;
    protected IMedia media;
    protected String merchantID;
    protected int olaMethod;
    protected String orderNumber;
    protected String otherCardData;
    protected IOperator overrideOperator;
    protected ITransaction parentTransaction;
    protected String posEntryMode;
    protected boolean printMode;
    protected int processingFailureError;
    protected String ps2000Data;
    protected IReason reason;
    protected String receiptNumber;
    protected String receiptReference;
    protected String reference;
    protected String referralCode;
    protected String responseCode;
    protected String signature;
    protected String sortCode;
    protected String startDate;
    protected int state;
    protected String storeCopyDate;
    protected String storeCopyTime;
    protected String tVR;
    protected String terminalCapabilities;
    protected String terminalID;
    protected String terminalTransactionDate;
    protected String terminalType;
    protected String transactionStatusInformation;
    protected int type;
    protected long unpredictableNumber;
    protected ICurrency valueMinusCashback;
    protected int voidCode;
    protected boolean voided;
    protected String xID;

    public ICCTenderPayCard()
    {
    }

    public ICCTenderPayCard(String _mediaNumStr, String _mediaType, int _mode)
    {
        setValue("mediaNumStr", _mediaNumStr);
        setValue("mediaType", _mediaType);
        setValue("mode", new Integer(_mode));
    }

    public ICCTenderPayCard(short _state)
    {
        setValue("state", new Short(_state));
    }

    public String getAID()
    {
        return aID;
    }

    public void setAID(String aID)
    {
        String old = this.aID;
        this.aID = aID;
        firePropertyChange("aID", old, aID);
    }

    public String getAIP()
    {
        return aIP;
    }

    public int getATC()
    {
        return aTC;
    }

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

    public String getAppEffectiveDate()
    {
        return appEffectiveDate;
    }

    public void setAppEffectiveDate(String appEffectiveDate)
    {
        String old = this.appEffectiveDate;
        this.appEffectiveDate = appEffectiveDate;
        firePropertyChange("appEffectiveDate", old, appEffectiveDate);
    }

    public String getAppExpiryDate()
    {
        return appExpiryDate;
    }

    public void setAppExpiryDate(String appExpiryDate)
    {
        String old = this.appExpiryDate;
        this.appExpiryDate = appExpiryDate;
        firePropertyChange("appExpiryDate", old, appExpiryDate);
    }

    public int getAppPANSequenceNumber()
    {
        return appPANSequenceNumber;
    }

    public String getApplicationLabel()
    {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel)
    {
        String old = this.applicationLabel;
        this.applicationLabel = applicationLabel;
        firePropertyChange("applicationLabel", old, applicationLabel);
    }

    public String getApplicationUsageControl()
    {
        return applicationUsageControl;
    }

    public int getApplicationVersion()
    {
        return applicationVersion;
    }

    public int getAuthMethod()
    {
        return authMethod;
    }

    public void setAuthMethod(int authMethod)
    {
        int old = this.authMethod;
        this.authMethod = authMethod;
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

    public void setAuthorisationCode(String authorisationCode)
    {
        String old = this.authorisationCode;
        this.authorisationCode = authorisationCode;
        firePropertyChange("authorisationCode", old, authorisationCode);
    }

    public String getBarcode()
    {
        return barcode;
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

    public String getCVMR()
    {
        return cVMR;
    }

    public short getCaptureMode()
    {
        return captureMode;
    }

    public void setCaptureMode(short captureMode)
    {
        short old = this.captureMode;
        this.captureMode = captureMode;
        firePropertyChange("captureMode", new Short(old), new Short(captureMode));
    }

    public ICardDetails getCardDetails()
    {
        return cardDetails;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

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

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        String old = this.countryCode;
        this.countryCode = countryCode;
        firePropertyChange("countryCode", old, countryCode);
    }

    public LocalTimestamp getCreationTimestamp()
    {
        return creationTimestamp;
    }

    public void setCreationTimestamp(LocalTimestamp creationTimestamp)
    {
        LocalTimestamp old = this.creationTimestamp;
        this.creationTimestamp = creationTimestamp;
        firePropertyChange("creationTimestamp", old, creationTimestamp);
    }

    public String getCryptogram()
    {
        return cryptogram;
    }

    public void setCryptogram(String cryptogram)
    {
        String old = this.cryptogram;
        this.cryptogram = cryptogram;
        firePropertyChange("cryptogram", old, cryptogram);
    }

    public String getCryptogramInformationData()
    {
        return cryptogramInformationData;
    }

    public int getCryptogramTransactionType()
    {
        return cryptogramTransactionType;
    }

    public int getCryptogramType()
    {
        return cryptogramType;
    }

    public void setCryptogramType(int cryptogramType)
    {
        int old = this.cryptogramType;
        this.cryptogramType = cryptogramType;
        firePropertyChange("cryptogramType", new Integer(old), new Integer(cryptogramType));
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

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

    public void setEftSequenceNumber(int eftSequenceNumber)
    {
        int old = this.eftSequenceNumber;
        this.eftSequenceNumber = eftSequenceNumber;
        firePropertyChange("eftSequenceNumber", new Integer(old), new Integer(eftSequenceNumber));
    }

    public ITransLineEndData getEndData()
    {
        return endData;
    }

    public void setEndData(ITransLineEndData endData)
    {
        ITransLineEndData old = this.endData;
        this.endData = endData;
        firePropertyChange("endData", old, endData);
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
        firePropertyChange("forcedRefund", new Boolean(old), new Boolean(forcedRefund));
    }

    public boolean getForcedSale()
    {
        return forcedSale;
    }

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

    public String getFormattedPANSequenceNumber()
    {
        return formattedPANSequenceNumber;
    }

    public String getFormattedStartDate()
    {
        return formattedStartDate;
    }

    public String getHashedPAN()
    {
        return hashedPAN;
    }

    public String getIAD()
    {
        return iAD;
    }

    public String getIccData()
    {
        return iccData;
    }

    public void setIccData(String iccData)
    {
        String old = this.iccData;
        this.iccData = iccData;
        firePropertyChange("iccData", old, iccData);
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

    public Vector getLinkedTenders()
    {
        return linkedTenders;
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

    public IMedia getMedia()
    {
        return media;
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

    public IOperator getOverrideOperator()
    {
        return overrideOperator;
    }

    public ITransaction getParentTransaction()
    {
        return parentTransaction;
    }

    public void setParentTransaction(ITransaction parentTransaction)
    {
        ITransaction old = this.parentTransaction;
        this.parentTransaction = parentTransaction;
        firePropertyChange("parentTransaction", old, parentTransaction);
    }

    public String getPosEntryMode()
    {
        return posEntryMode;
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

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason reason)
    {
        IReason old = this.reason;
        this.reason = reason;
        firePropertyChange("reason", old, reason);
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

    public String getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode(String responseCode)
    {
        String old = this.responseCode;
        this.responseCode = responseCode;
        firePropertyChange("responseCode", old, responseCode);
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

    public void setStartDate(String startDate)
    {
        String old = this.startDate;
        this.startDate = startDate;
        firePropertyChange("startDate", old, startDate);
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        int old = this.state;
        this.state = state;
        firePropertyChange("state", new Integer(old), new Integer(state));
    }

    public String getStoreCopyDate()
    {
        return storeCopyDate;
    }

    public String getStoreCopyTime()
    {
        return storeCopyTime;
    }

    public String getTVR()
    {
        return tVR;
    }

    public String getTerminalCapabilities()
    {
        return terminalCapabilities;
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

    public String getTerminalTransactionDate()
    {
        return terminalTransactionDate;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public String getTransactionStatusInformation()
    {
        return transactionStatusInformation;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        int old = this.type;
        this.type = type;
        firePropertyChange("type", new Integer(old), new Integer(type));
    }

    public long getUnpredictableNumber()
    {
        return unpredictableNumber;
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

    public boolean getVoided()
    {
        return voided;
    }

    public void setVoided(boolean voided)
    {
        boolean old = this.voided;
        this.voided = voided;
        firePropertyChange("voided", new Boolean(old), new Boolean(voided));
    }

    public String getXID()
    {
        return xID;
    }
}
