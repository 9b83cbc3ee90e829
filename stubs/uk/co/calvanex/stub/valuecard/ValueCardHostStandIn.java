package uk.co.calvanex.stub.valuecard;

import uk.co.calvanex.beanstore.valueCard.IValueCardAuthorization;
import uk.co.calvanex.beanstore.valueCard.IValueCardDetails;
import uk.co.calvanex.beanstore.valueCard.IValueCardOLAReply;
import uk.co.calvanex.beanstore.valueCard.ValueCardDetails;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Stand-in for the value (gift) card host ("ValueCardAuthorization"): it approves (1) each
 * request with the next authorisation number, except cards starting with 9, which it declines (0).
 */
public class ValueCardHostStandIn extends BasicSupport implements IValueCardAuthorization
{
    private int next = 1000;

    public synchronized int authorize(IValueCardDetails details)
    {
        final ValueCardDetails d = (ValueCardDetails)details;
        log.logInfo("VALUE CARD HOST: type " + d.getTransactionType() + " card " + d.getCardNumber() + " amount " + d.getTransactionAmount());
        if (d.getCardNumber() != null && d.getCardNumber().startsWith("9"))
            return 0;
        final String number = "VC" + next++;
        d.setValueCardOLAReply(new IValueCardOLAReply()
        {
            public String getAuthorizationNumber() { return number; }
            public String getMerchantID() { return "STANDIN"; }
            public ICurrency getCompletedTransactionAmount() { return d.getTransactionAmount(); }
        });
        return 1;
    }
}
