/*
 * Number and MMYY expiry of a cheque guarantee card.
 */
package uk.co.calvanex.beanstore.cheque;

/**
 * The cheque guarantee card of a cheque.
 */
public interface IChequeCardDetails
{
    public String getCardNumber();

    public String getExpiryDate();
}
