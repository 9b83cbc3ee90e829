/*
 * Payment-card form of CardDetails. setTrack2 splits a swiped track 2 into card number and expiry
 * and keeps the stripe as msrData, from which getServiceCode later takes the three service-code
 * digits. Card numbers set here must have 12 to 19 digits, a tighter rule than the parent's
 * digits-only check. The issuer media is fixed at construction, and the authorisation reply stays
 * null until it is set.
 */
package uk.co.calvanex.beanstore.cardProcessing;

import uk.co.calvanex.beanstore.cardTenderSupport.CardDetails;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;

/**
 * The details of a payment card read at the till ("CardDetails" of the transaction): swiped
 * (capture mode 0, its track 2 kept as MSR data), keyed (1) or read by the card terminal (2),
 * the media it pays with and the acquirer's answer.
 */
public class PayCardDetails extends CardDetails implements IPayCardDetails
{
    private String msrData;
    private IMedia issuerMedia;
    private IOnlineAuthorizationReply olaResponse;

    public PayCardDetails(IMedia issuerMedia)
    {
        this.issuerMedia = issuerMedia;
    }

    /** Takes the card from its track 2 (";PAN=YYMMsss...?"): number, expiry MMYY, MSR data. */
    public void setTrack2(String track2) throws PosException
    {
        // Example: ";4111111111111111=2512101?" becomes t = "4111111111111111=2512101?" and eq =
        // 16. Without an '=', or with fewer than four characters after it, PosException is thrown
        // before anything is stored.
        String t = track2.startsWith(";") ? track2.substring(1) : track2;
        int eq = t.indexOf('=');
        if (eq < 0 || t.length() < eq + 5)
            throw new PosException("InvalidCardNumber");
        setCardNumber(t.substring(0, eq));
        // Track 2 holds YYMM after the '=', and this swaps it to MMYY. In the example, '12' + '25'
        // gives "1225", and setExpiryDate then rejects any month outside 01–12.
        setExpiryDate(t.substring(eq + 3, eq + 5) + t.substring(eq + 1, eq + 3));
        // msrData is only set once number and expiry have both passed, so a bad track leaves
        // msrData unchanged, although the card number may already have been replaced.
        msrData = ";" + t;
    }

    /** The service code of the stripe (2xx, 6xx: a chip card), none for a keyed card. */
    public String getServiceCode()
    {
        // msrData still has its leading ';', so the '=' sits one place further on. In the example
        // eq is 17, YYMM runs from 18 to 21 and substring(22, 25) gives "101". Null is returned
        // when there is no stripe or it is shorter than eq + 8.
        int eq = msrData == null ? -1 : msrData.indexOf('=');
        return eq < 0 || msrData.length() < eq + 8 ? null : msrData.substring(eq + 5, eq + 8);
    }

    public short getCaptureMode()
    {
        // The inherited field that CardDetails.setCaptureMode stores.
        return captureMode;
    }

    /** A payment card's number has 12 to 19 digits. */
    public void setCardNumber(String number) throws PosException
    {
        if (number == null || !number.matches("[0-9]{12,19}"))
            throw new PosException("InvalidCardNumber");
        super.setCardNumber(number);
    }

    public IMedia getIssuerMedia()
    {
        return issuerMedia;
    }

    public String getMsrData()
    {
        return msrData;
    }

    public IOnlineAuthorizationReply getOLAResponse()
    {
        return olaResponse;
    }

    public void setOLAResponse(IOnlineAuthorizationReply reply)
    {
        olaResponse = reply;
    }

    public String getOrderNumber()
    {
        return null;
    }
}
