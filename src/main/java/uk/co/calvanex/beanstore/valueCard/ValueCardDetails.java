/*
 * A plain holder for one value card request and the reply set back onto it. Its IData side exposes
 * three of its fields by name, through getValue for single lookups and toHashtable for the whole
 * set. The reply is null until setValueCardOLAReply is called, so callers of getValueCardOLAReply
 * must check for null.
 */
package uk.co.calvanex.beanstore.valueCard;

import java.util.Hashtable;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

/**
 * The details of a value card transaction sent to the value card host, and its reply. As data
 * (for messages) it gives "cardNumber", "transactionAmount" and "transactionType".
 */
public class ValueCardDetails implements IValueCardDetails, IData
{
    private int transactionType;
    private short captureMode;
    private String cardNumber;
    private ICurrency transactionAmount;
    private IValueCardOLAReply reply;

    public int getTransactionType()
    {
        return transactionType;
    }

    public void setTransactionType(int type)
    {
        transactionType = type;
    }

    public void setCaptureMode(short mode)
    {
        captureMode = mode;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public ICurrency getTransactionAmount()
    {
        return transactionAmount;
    }

    public void setTransactionAmount(ICurrency amount)
    {
        transactionAmount = amount;
    }

    public IValueCardOLAReply getValueCardOLAReply()
    {
        return reply;
    }

    /** Set by the host that authorised the card. */
    public void setValueCardOLAReply(IValueCardOLAReply reply)
    {
        this.reply = reply;
    }

    public Object getValue(String path)
    {
        // Any other path, including "reply" or "captureMode", yields null; the type is boxed
        // because the result is an Object.
        return path.equals("cardNumber") ? cardNumber : path.equals("transactionAmount") ? (Object)transactionAmount
            : path.equals("transactionType") ? new Integer(transactionType) : null;
    }

    public Hashtable toHashtable()
    {
        Hashtable h = new Hashtable();
        // Hashtable rejects null values, so a missing card number or amount is left out of the map
        // rather than stored.
        if (cardNumber != null)
            h.put("cardNumber", cardNumber);
        if (transactionAmount != null)
            h.put("transactionAmount", transactionAmount);
        // The type is always present and holds 0 when it was never set.
        h.put("transactionType", new Integer(transactionType));
        return h;
    }

    public void fromHashtable(Hashtable values)
    {
    }
}
