/*
 * Card swipe input: besides the plain input value, it exposes the account number, the expiry and
 * the raw track data.
 */
package uk.co.calvanex.system.iface;

/**
 * Input from a magnetic stripe reader: a swiped card.
 */
public interface IMSRInput extends IInput
{
    public String getAccountNumber();

    public String getExpirationDate();

    public String getTrack1Data();

    public String getTrack2Data();

    public String getTrack3Data();
}
