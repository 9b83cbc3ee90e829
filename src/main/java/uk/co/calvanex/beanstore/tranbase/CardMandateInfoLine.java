/*
 * Holds the authorisation code and card details of a card mandate line; only the code has a bound
 * setter.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class CardMandateInfoLine extends InfoItem implements ICardMandateInfoLine
{
    private static final long serialVersionUID = 2L;

    protected String authorisationCode;
    protected ICardDetails cardDetails;

    public CardMandateInfoLine()
    {
    }

    public String getAuthorisationCode()
    {
        return authorisationCode;
    }

    public void setAuthorisationCode(String authorisationCode)
    {
        // The old value is kept so the property change event carries both the old and the new
        // code.
        String old = this.authorisationCode;
        this.authorisationCode = authorisationCode;
        firePropertyChange("authorisationCode", old, authorisationCode);
    }

    public ICardDetails getCardDetails()
    {
        return cardDetails;
    }
}
