/*
 * Loyalty info line on InfoItem that holds a card, loyalty params and a format string, each read
 * through a getter with no setter here.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.beanstore.tranbase.InfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineCustomerLoyalty extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected ICustomerLoyaltyCard customerLoyaltyCard;
    protected String format;
    protected ILoyaltyParams loyaltyParams;

    public TransLineCustomerLoyalty()
    {
    }

    public TransLineCustomerLoyalty(String format)
    {
        this.format = format;
    }

    /**
     * The card, params and loyaltyValue pass through the inherited setValue under the names
     * "card", "params" and "loyaltyValue", which differ from the field names; only format is
     * assigned directly.
     */
    public TransLineCustomerLoyalty(ICustomerLoyaltyCard card)
    {
        setValue("card", card);
    }

    public TransLineCustomerLoyalty(ICustomerLoyaltyCard card, ILoyaltyParams params, String loyaltyValue)
    {
        setValue("card", card);
        setValue("params", params);
        setValue("loyaltyValue", loyaltyValue);
    }

    public ICustomerLoyaltyCard getCustomerLoyaltyCard()
    {
        return customerLoyaltyCard;
    }

    public String getFormat()
    {
        return format;
    }

    public ILoyaltyParams getLoyaltyParams()
    {
        return loyaltyParams;
    }
}
