/*
 * Declares the card terminal's controls: its transaction log, initialisation failure, card insert
 * retries and count, PIN entry status, local sequence numbering and signature status.
 */
package uk.co.calvanex.beanstore.paycard;

/**
 * The card terminal (PIN pad) that authorises card payments.
 */
public interface ICardAuthorization
{
    public void deleteTransactionLog();

    public boolean getCardAuthSystemInitializeFailure();

    public int getInsertRetryCount();

    public void setInsertCount(int count);

    public int getPinEntryStatus();

    public boolean getUseLocalSequenceNumber();

    public void setSignatureStatus(boolean ok);
}
