package uk.co.calvanex.stub.paycard;

import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.paycard.IAuthorizationData;
import uk.co.calvanex.beanstore.paycard.ICardAuthorization;
import uk.co.calvanex.beanstore.paycard.IPayCardTransaction;
import uk.co.calvanex.beanstore.paycard.ISimpleOLA;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IOnlineAuthorization;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.util.InputQueue;
import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;

/**
 * Stand-in for the card terminal (PIN pad, "CardAuthorization") and the card acquirer it
 * reaches ("OnlineAuth"). Answers are computed from the request: a card starting with 9 is
 * declined (response "05"), an amount over <code>referralLimit</code> (default 500.00) is
 * referred (response "02", call the acquirer), anything else is approved with the next
 * authorisation number (6 characters, A10001 on, as the RTC and settlement records hold it).
 * With <code>online</code> false it does not answer (not communicated).
 * Each request is kept in its transaction log until the till deletes it at end of transaction.
 * As the terminal ("SimpleCardAuthorization") it completes a card payment: the till's answer
 * from the acquirer (or a referral's number, or an offline approval below the floor limit)
 * becomes its result, queued as the input "CardAuthorization.Complete" (a declined card is
 * voided, message "CardDeclined"); a chip card (service code 2xx or 6xx, or one it reads
 * itself: <code>insertedCard</code>) is verified by PIN and gives its EMV data, any other card
 * waits for the signature check ("CardAuthorization.Signature"; refused: voided, message
 * "SignatureDeclined").
 */
public class CardTerminalStandIn extends BasicSupport implements ICardAuthorization, IOnlineAuthorization, ISimpleOLA
{
    private Vector transactionLog = new Vector();
    private int next = 1;
    private int insertCount;
    private double referralLimit = 500.0;
    private boolean online = true;
    private boolean useLocalSequenceNumber = true;
    private String insertedCard = "4000000000000002=29122010000000";
    // one terminal, whatever support name the till reaches it by
    private static Result pending;

    public void setReferralLimit(double limit) { referralLimit = limit; }
    public void setOnline(boolean online) { this.online = online; }
    public void setUseLocalSequenceNumber(boolean b) { useLocalSequenceNumber = b; }
    /** The card in the PIN pad, as its track 2 ("PAN=YYMMsss..."). */
    public void setInsertedCard(String track2) { insertedCard = track2; }

    public synchronized void deleteTransactionLog() { transactionLog.clear(); }
    public boolean getCardAuthSystemInitializeFailure() { return false; }
    public int getInsertRetryCount() { return 3; }
    public void setInsertCount(int count) { insertCount = count; }
    public int getPinEntryStatus() { return 0; }
    public boolean getUseLocalSequenceNumber() { return useLocalSequenceNumber; }
    public synchronized void setSignatureStatus(boolean ok)
    {
        log.logInfo("CARD TERMINAL: signature " + (ok ? "accepted" : "refused"));
        if (pending == null)
            return;
        pending.signatureStatus = ok ? 1 : 0;
        if (!ok)
        {
            pending.result = 0;
            pending.voidReason = 7;
            pending.message = "SignatureDeclined";
        }
    }

    public synchronized int authorize(IPayCardDetails details, ITransaction transaction) throws PosException
    {
        ICurrency amount = ((ITenderPayCard)transaction.getValue("CardTender")).getValue();
        boolean read = details.getCardNumber() == null;
        if (read)
        {
            ((ICardDetails)details).setCardNumber(insertedCard.substring(0, insertedCard.indexOf('=')));
            ((ICardDetails)details).setExpiryDate(insertedCard.substring(insertedCard.indexOf('=') + 3, insertedCard.indexOf('=') + 5)
                + insertedCard.substring(insertedCard.indexOf('=') + 1, insertedCard.indexOf('=') + 3));
        }
        String card = details.getCardNumber();
        Hashtable extra = (Hashtable)transaction.getValue("additionalAuthData");
        String referral = extra == null ? null : (String)extra.get("authorizationNumber");
        IOnlineAuthorizationReply ola = read ? answer(String.valueOf(next), card, amount) : details.getOLAResponse();
        String sc = ((ICardDetails)details).getServiceCode();
        boolean chip = read || sc != null && (sc.startsWith("2") || sc.startsWith("6"));
        Result r = new Result();
        r.number = Integer.valueOf(next++);
        r.type = amount.isLessThanZero() ? 3 : 1;
        r.merchantID = "STANDIN";
        if (referral != null)
            r.code = referral;
        else if (ola != null && ola.isCommunicated())
        {
            r.online = true;
            r.code = ola.getAuthorizationNumber();
            r.merchantID = ola.getMerchantID();
            if (!ola.isAuthorized())
            {
                r.result = 0;
                r.authorized = 0;
                r.voidReason = 5;
                r.message = "CardDeclined";
            }
            else if (card.startsWith("4"))
                r.ps2000 = "A" + (card + r.number).hashCode() % 1000000000000000L;
        }
        r.cvm = chip ? 1 : 2;
        r.signatureStatus = chip ? 2 : 1;
        if (chip && r.authorized == 1)
        {
            boolean visa = card.startsWith("4");
            r.aid = visa ? "A0000000031010" : "A0000000041010";
            r.label = visa ? "VISA CREDIT" : "MASTERCARD";
            r.cryptogram = Long.toHexString(0x1000000000000000L | (card.hashCode() * 31L + r.number.intValue()) & 0xFFFFFFFFFFFFFFFL).toUpperCase();
            r.expiry = details.getExpiryDate().substring(2) + details.getExpiryDate().substring(0, 2) + "31";
            String date = new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
            r.icc = "4F07" + r.aid + "82021C00" + "950500000080009A03" + date + "9C01" + (r.type == 3 ? "20" : "00")
                + "5F2A020826" + "9F1A020826" + "9F2608" + r.cryptogram + "9F270140" + "9F34034103029F360200"
                + Integer.toHexString(0x10 + r.number.intValue() % 0xEF) + "9F3704" + Integer.toHexString(0x10000000 | r.number.intValue());
        }
        pending = r;
        transactionLog.addElement("complete " + card + " " + amount + " result " + r.result + " " + r.code);
        log.logInfo("CARD TERMINAL: " + transactionLog.lastElement());
        InputQueue.queueInput(new Answer(r, r.result == 1 && !chip ? "CardAuthorization.Signature" : "CardAuthorization.Complete"));
        return r.result;
    }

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
        final String number = "00".equals(code) ? "A" + (10000 + next++) : null;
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

    /** The terminal's answer: the input the till's card steps take. */
    static class Answer extends Input implements IAuthorizationData
    {
        private Result result;

        Answer(Result result, String source)
        {
            super(source, "", true, false);
            this.result = result;
        }

        public IPayCardTransaction getCardTransaction() { return result; }
    }

    /** A card payment as the terminal completed it. */
    static class Result implements IPayCardTransaction
    {
        int result = 1, authorized = 1, cvm, signatureStatus, type, voidReason;
        boolean online;
        Integer number, sequence;
        String code, message = "Approved", merchantID, ps2000, aid, label, cryptogram, expiry, icc;

        public String getAID() { return aid; }
        public String getApplicationEffectiveDate() { return aid == null ? null : "200101"; }
        public String getApplicationExpiryDate() { return expiry; }
        public String getApplicationLabel() { return label; }
        public String getAuthorizationCode() { return code; }
        public String getAuthorizationMessage() { return message; }
        public boolean getAuthorizationMethod() { return online; }
        public int getAuthorized() { return authorized; }
        public int getCVM() { return cvm; }
        public Integer getCryptogramType() { return aid == null ? null : Integer.valueOf(0x40); }
        public String getCryptogramValue() { return cryptogram; }
        public Integer getEFTSequenceNumber() { return sequence == null ? number : sequence; }
        public void setEFTSequenceNumber(Integer n) { sequence = n; }
        public String getIccData() { return icc; }
        public String getMerchantID() { return merchantID; }
        public String getPs2000Data() { return ps2000; }
        public int getResult() { return result; }
        public String getSettlementData() { return null; }
        public int getSignatureStatus() { return signatureStatus; }
        public String getTerminalID() { return "T0001"; }
        public Integer getTransactionNumber() { return number; }
        public void setTransactionNumber(Integer n) { number = n; }
        public int getTransactionType() { return type; }
        public int getVoidReason() { return voidReason; }
    }
}
