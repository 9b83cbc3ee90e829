/*
 * Six calls: a sale or a refund, each made with swiped stripe data, with a keyed card number and
 * expiry, or keyed with an issue number as well.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * The online authorisation host of card payments: sales and refunds of swiped or keyed
 * cards (keyed with the card's issue number for some debit cards).
 */
public interface IOnlineAuthorization
{
    /**
     * Every call takes a reference number, the amount and an offline flag, and either returns a
     * reply or throws PosException.
     */
    public IOnlineAuthorizationReply saleSwiped(String reference, String msrData, ICurrency amount, boolean offline) throws PosException;

    public IOnlineAuthorizationReply saleManual(String reference, String cardNumber, String expiry, ICurrency amount, boolean offline) throws PosException;

    public IOnlineAuthorizationReply saleManualIssue(String reference, String cardNumber, String expiry, String issue, ICurrency amount, boolean offline) throws PosException;

    /**
     * The return calls mirror the sale calls argument for argument.
     */
    public IOnlineAuthorizationReply returnSwiped(String reference, String msrData, ICurrency amount, boolean offline) throws PosException;

    public IOnlineAuthorizationReply returnManual(String reference, String cardNumber, String expiry, ICurrency amount, boolean offline) throws PosException;

    public IOnlineAuthorizationReply returnManualIssue(String reference, String cardNumber, String expiry, String issue, ICurrency amount, boolean offline) throws PosException;
}
