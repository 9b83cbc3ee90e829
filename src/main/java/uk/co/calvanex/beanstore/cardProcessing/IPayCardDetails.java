/*
 * Read-only view of a captured payment card, plus one writable slot: the online authorisation
 * reply, which PayCardDetails keeps as given and hands back from getOLAResponse.
 */
package uk.co.calvanex.beanstore.cardProcessing;

/**
 * The details of a payment card.
 */
public interface IPayCardDetails
{
    public short getCaptureMode();

    public String getCardNumber();

    public String getExpiryDate();

    public int getIssueNumber();

    public uk.co.calvanex.beanstore.posbase.IMedia getIssuerMedia();

    public String getMsrData();

    public uk.co.calvanex.system.iface.IOnlineAuthorizationReply getOLAResponse();

    public void setOLAResponse(uk.co.calvanex.system.iface.IOnlineAuthorizationReply reply);

    public String getOrderNumber();
}
