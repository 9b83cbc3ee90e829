/*
 * Adds a format name and a gift-receipt-printed flag to an information line; both have getters
 * only in this class.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class GiftReceiptInfoItem extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String format;
    protected boolean giftReceiptPrinted;

    public GiftReceiptInfoItem()
    {
    }

    public String getFormat()
    {
        return format;
    }

    public boolean getGiftReceiptPrinted()
    {
        return giftReceiptPrinted;
    }
}
