/*
 * Reports what the host answered: authorisation number, merchant identifier and the amount
 * actually completed.
 */
package uk.co.calvanex.beanstore.valueCard;

/**
 * The answer of the value card host.
 */
public interface IValueCardOLAReply
{
    public String getAuthorizationNumber();

    public String getMerchantID();

    public uk.co.calvanex.system.iface.ICurrency getCompletedTransactionAmount();
}
