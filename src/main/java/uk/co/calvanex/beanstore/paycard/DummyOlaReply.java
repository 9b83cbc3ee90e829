/*
 * Answers every authorisation question with fixed values: communicated, authorised, and a fixed
 * authorisation number, merchant, response code "00" and message. It keeps no state, so one
 * instance serves any number of requests.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;

/**
 * The answer used in training mode instead of asking the authorisation host: authorised.
 */
public class DummyOlaReply implements IOnlineAuthorizationReply
{
    public boolean isCommunicated()
    {
        return true;
    }

    public boolean isAuthorized()
    {
        return true;
    }

    public String getAuthorizationNumber()
    {
        return "TRAIN";
    }

    public String getMerchantID()
    {
        return "TRAINING";
    }

    public String getResponseCode()
    {
        return "00";
    }

    public String getResponseMessage()
    {
        return "Training mode";
    }
}
