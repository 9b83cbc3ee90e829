/*
 * Reply details: whether the host was reached, whether it authorised, and the host's numbers,
 * codes and messages.
 */
package uk.co.calvanex.system.iface;

/**
 * The answer of the online authorisation host.
 */
public interface IOnlineAuthorizationReply
{
    public boolean isCommunicated();

    public boolean isAuthorized();

    public String getAuthorizationNumber();

    public String getMerchantID();

    public String getResponseCode();

    public String getResponseMessage();
}
