/*
 * Carries the request for one value card transaction (type, capture mode, card number, amount) and
 * gives access to the host's reply.
 */
package uk.co.calvanex.beanstore.valueCard;

/**
 * The details of a value card transaction.
 */
public interface IValueCardDetails
{
    public int getTransactionType();

    public void setTransactionType(int type);

    public void setCaptureMode(short mode);

    public IValueCardOLAReply getValueCardOLAReply();

    public void setCardNumber(String cardNumber);

    public void setTransactionAmount(uk.co.calvanex.system.iface.ICurrency amount);
}
