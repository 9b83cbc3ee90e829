package uk.co.calvanex.stub.paycard;

import java.util.Vector;

import uk.co.calvanex.beanstore.paycard.ICardAuthorization;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IOnlineAuthorization;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;

/**
 * Stand-in for the card terminal (PIN pad, "CardAuthorization") and the card acquirer it
 * reaches ("OnlineAuth"). Answers are computed from the request: a card starting with 9 is
 * declined (response "05"), an amount over <code>referralLimit</code> (default 500.00) is
 * referred (response "02", call the acquirer), anything else is approved with the next
 * authorisation number. With <code>online</code> false it does not answer (not communicated).
 * Each request is kept in its transaction log until the till deletes it at end of transaction.
 */
public class CardTerminalStandIn extends BasicSupport implements ICardAuthorization, IOnlineAuthorization
{
    private Vector transactionLog = new Vector();
    private int next = 1;
    private int insertCount;
    private double referralLimit = 500.0;
    private boolean online = true;
    private boolean useLocalSequenceNumber = true;

    public void setReferralLimit(double limit) { referralLimit = limit; }
    public void setOnline(boolean online) { this.online = online; }
    public void setUseLocalSequenceNumber(boolean b) { useLocalSequenceNumber = b; }

    public synchronized void deleteTransactionLog() { transactionLog.clear(); }
    public boolean getCardAuthSystemInitializeFailure() { return false; }
    public int getInsertRetryCount() { return 3; }
    public void setInsertCount(int count) { insertCount = count; }
    public int getPinEntryStatus() { return 0; }
    public boolean getUseLocalSequenceNumber() { return useLocalSequenceNumber; }
    public void setSignatureStatus(boolean ok) { log.logInfo("CARD TERMINAL: signature " + (ok ? "accepted" : "refused")); }

    public IOnlineAuthorizationReply saleSwiped(String reference, String msrData, ICurrency amount, boolean offline)
    {
        return answer(reference, pan(msrData), amount);
    }

    public IOnlineAuthorizationReply saleManual(String reference, String cardNumber, String expiry, ICurrency amount, boolean offline)
    {
        return answer(reference, cardNumber, amount);
    }

    public IOnlineAuthorizationReply saleManualIssue(String reference, String cardNumber, String expiry, String issue, ICurrency amount, boolean offline)
    {
        return answer(reference, cardNumber, amount);
    }

    public IOnlineAuthorizationReply returnSwiped(String reference, String msrData, ICurrency amount, boolean offline)
    {
        return answer(reference, pan(msrData), amount);
    }

    public IOnlineAuthorizationReply returnManual(String reference, String cardNumber, String expiry, ICurrency amount, boolean offline)
    {
        return answer(reference, cardNumber, amount);
    }

    public IOnlineAuthorizationReply returnManualIssue(String reference, String cardNumber, String expiry, String issue, ICurrency amount, boolean offline)
    {
        return answer(reference, cardNumber, amount);
    }

    /** The card number of track 2 (";PAN=...") or track 1 ("%BPAN^..."). */
    private static String pan(String msr)
    {
        if (msr == null)
            return "";
        int i = msr.indexOf(';');
        String t = i >= 0 ? msr.substring(i + 1) : msr.startsWith("%B") ? msr.substring(2) : msr;
        int end = 0;
        while (end < t.length() && Character.isDigit(t.charAt(end)))
            end++;
        return t.substring(0, end);
    }

    private synchronized IOnlineAuthorizationReply answer(String reference, String card, ICurrency amount)
    {
        final boolean comm = online;
        final String code = card == null || card.startsWith("9") ? "05"
            : amount.abs().doubleValue() > referralLimit ? "02" : "00";
        final String number = "00".equals(code) ? "A" + (100000 + next++) : null;
        transactionLog.addElement(reference + " " + card + " " + amount + " " + (comm ? code : "offline"));
        log.logInfo("CARD TERMINAL: " + transactionLog.lastElement());
        return new IOnlineAuthorizationReply()
        {
            public boolean isCommunicated() { return comm; }
            public boolean isAuthorized() { return comm && number != null; }
            public String getAuthorizationNumber() { return number; }
            public String getMerchantID() { return "STANDIN"; }
            public String getResponseCode() { return code; }
            public String getResponseMessage() { return "00".equals(code) ? "Approved" : "02".equals(code) ? "Call acquirer" : "Declined"; }
        };
    }
}
