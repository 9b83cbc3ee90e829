package uk.co.calvanex.beanstore.cardTenderSupport;

/**
 * The details of a card read or keyed.
 */
public interface ICardDetails
{
    public String getServiceCode();

    public void setCaptureMode(short mode);

    public void setCardHandler(uk.co.calvanex.beanstore.cardProcessing.ICardHandler handler);

    public void setCardNumber(String number);

    public void setExpiryDate(String date);
}
