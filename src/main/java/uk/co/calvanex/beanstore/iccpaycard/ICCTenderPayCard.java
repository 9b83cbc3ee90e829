/*
 * Holds the EMV chip data of a card tender on top of TenderPayCard. Most values come from
 * setIccData, which keeps the raw hex string and copies known tags into fields, while the setters
 * here fire a property change with the old and new value. Fields filled by parsing change
 * silently, so listeners hear only the "iccData" event. Constructors pass their arguments through
 * the inherited setValue by property name, and creationTimestamp, endData and voided are inherited
 * fields that are exposed here with events.
 */
package uk.co.calvanex.beanstore.iccpaycard;

import uk.co.calvanex.beanstore.cardProcessing.TenderPayCard;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransLineEndData;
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
    /**
     * This field, cryptogramTransactionType and unpredictableNumber are parsed from hex by
     * setIccData; the other parsed fields keep the hex text as read.
     */
    protected int aTC;
    protected String appEffectiveDate;
    protected String appExpiryDate;
    /**
     * Not filled by setIccData; like formattedPANSequenceNumber, applicationUsageControl and
     * applicationVersion, it has a getter but no setter here.
     */
    protected int appPANSequenceNumber;
    protected String applicationLabel;
    protected String applicationUsageControl;
    protected int applicationVersion;
    protected String cVMR;
    protected String countryCode;
    protected String cryptogram;
    protected String cryptogramInformationData;
    protected int cryptogramTransactionType;
    protected int cryptogramType;
    protected String formattedPANSequenceNumber;
    protected String iAD;
    protected String iccData;
    protected IOperator overrideOperator;
    protected ITransaction parentTransaction;
    protected String posEntryMode;
    protected IReason reason;
    protected String responseCode;
    protected String tVR;
    protected String terminalCapabilities;
    /**
     * Stored as "20yy-mm-dd" text built from the tag value, not as raw hex.
     */
    protected String terminalTransactionDate;
    protected String terminalType;
    protected String transactionStatusInformation;
    /**
     * Parsed with Long.parseLong, so a value too large for a signed long throws
     * NumberFormatException.
     */
    protected long unpredictableNumber;

    public ICCTenderPayCard()
    {
    }

    /**
     * Arguments go through the inherited setValue by property name rather than into fields; mode
     * is boxed as an Integer.
     */
    public ICCTenderPayCard(String _mediaNumStr, String _mediaType, int _mode)
    {
        setValue("mediaNumStr", _mediaNumStr);
        setValue("mediaType", _mediaType);
        setValue("mode", new Integer(_mode));
    }

    public ICCTenderPayCard(short _state)
    {
        // The state is boxed as a Short before it is passed to setValue.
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
        // Each setter assigns the field first and then fires the change, so listeners already see
        // the new value stored.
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

    public String getCVMR()
    {
        return cVMR;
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

    /**
     * creationTimestamp, endData and voided are declared in a superclass; these accessors expose
     * them with change events.
     */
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
        // Primitive old and new values are boxed for the event.
        firePropertyChange("cryptogramType", new Integer(old), new Integer(cryptogramType));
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

    public String getFormattedPANSequenceNumber()
    {
        return formattedPANSequenceNumber;
    }

    public String getIAD()
    {
        return iAD;
    }

    public String getIccData()
    {
        return iccData;
    }

    /** Keeps the card terminal's EMV data (BER-TLV in hex) and takes the tags it knows into their properties. */
    public void setIccData(String iccData)
    {
        String old = this.iccData;
        this.iccData = iccData;
        // Walks the string as tag, one-byte length and value, in hex pairs. The loop needs at
        // least four characters left, enough for a one-byte tag and its length; null data skips
        // parsing but still fires the event.
        for (int i = 0; iccData != null && i + 4 <= iccData.length();)
        {
            // A first byte whose low five bits are all set starts a two-byte tag. For example,
            // "9F" & 0x1F is 0x1F, so the tag spans four hex characters, while "82" & 0x1F is
            // 0x02, so the tag spans two.
            int t = i + ((Integer.parseInt(iccData.substring(i, i + 2), 16) & 0x1F) == 0x1F ? 4 : 2);
            String tag = iccData.substring(i, t);
            // The length byte counts bytes, so it is doubled to give hex characters. For example,
            // "9F2701AB" gives tag "9F27", length 1 and value "AB", ending at position 8. Math.min
            // cuts off a value that runs past the end of the string.
            int end = Math.min(iccData.length(), t + 2 + 2 * Integer.parseInt(iccData.substring(t, t + 2), 16));
            String v = iccData.substring(t + 2, end);
            // The next element starts right after this value, so unlisted tags are stepped over by
            // their length.
            i = end;
            // Only the listed tags are kept. A tag absent from the new data leaves its field
            // holding the earlier value, and these assignments fire no events of their own.
            if (tag.equals("4F")) aID = v;
            else if (tag.equals("82")) aIP = v;
            else if (tag.equals("8A")) responseCode = v;
            else if (tag.equals("95")) tVR = v;
            else if (tag.equals("9A")) terminalTransactionDate = "20" + v.substring(0, 2) + "-" + v.substring(2, 4) + "-" + v.substring(4);
            else if (tag.equals("9B")) transactionStatusInformation = v;
            else if (tag.equals("9C")) cryptogramTransactionType = Integer.parseInt(v, 16);
            else if (tag.equals("9F10")) iAD = v;
            else if (tag.equals("9F1A")) countryCode = v;
            else if (tag.equals("9F26")) cryptogram = v;
            else if (tag.equals("9F27")) cryptogramInformationData = v;
            else if (tag.equals("9F33")) terminalCapabilities = v;
            else if (tag.equals("9F34")) cVMR = v;
            else if (tag.equals("9F35")) terminalType = v;
            else if (tag.equals("9F36")) aTC = Integer.parseInt(v, 16);
            else if (tag.equals("9F37")) unpredictableNumber = Long.parseLong(v, 16);
            else if (tag.equals("9F39")) posEntryMode = v;
        }
        // Fired last, after every parsed field is in place, with the old and new raw strings.
        firePropertyChange("iccData", old, iccData);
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

    public String getTVR()
    {
        return tVR;
    }

    public String getTerminalCapabilities()
    {
        return terminalCapabilities;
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

    public long getUnpredictableNumber()
    {
        return unpredictableNumber;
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
}
