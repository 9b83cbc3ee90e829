/*
 * Lets callers record the authorisation code on a card mandate line.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * A card mandate (signed authority) information line.
 */
public interface ICardMandateInfoLine extends IInfoItem
{
    public void setAuthorisationCode(String authorisationCode);
}
