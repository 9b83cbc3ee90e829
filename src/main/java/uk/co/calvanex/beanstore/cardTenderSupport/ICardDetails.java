/*
 * Setter side of a captured card, through which number, expiry and capture mode are checked and
 * stored; it also exposes the stripe's service code.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

/**
 * The details of a card read or keyed.
 */
public interface ICardDetails
{
    public String getServiceCode();

    public void setCaptureMode(short mode) throws uk.co.calvanex.system.error.PosException;

    public void setCardHandler(uk.co.calvanex.beanstore.cardProcessing.ICardHandler handler);

    public void setCardNumber(String number) throws uk.co.calvanex.system.error.PosException;

    public void setExpiryDate(String date) throws uk.co.calvanex.system.error.PosException;
}
