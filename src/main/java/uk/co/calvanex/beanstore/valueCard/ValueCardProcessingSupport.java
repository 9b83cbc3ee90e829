/*
 * Builds the request for a value card line: the card number read from the item's "cardNumber"
 * value, the line's value as the amount, capture mode 1 and transaction type 1.
 */
package uk.co.calvanex.beanstore.valueCard;

import uk.co.calvanex.beanstore.tranbase.IItemValueCard;
import uk.co.calvanex.system.base.PosSupport;

/**
 * The "ValueCardProcessingSupport" support object: the details a value card item is authorised
 * with (its card, its value, type 1: the card is loaded; a caller reversing it changes the type).
 */
public class ValueCardProcessingSupport extends PosSupport implements IValueCardProcessingSupport
{
    public IValueCardDetails getDetailsFromLine(IItemValueCard item)
    {
        ValueCardDetails details = new ValueCardDetails();
        // The cast fails with ClassCastException if the item's "cardNumber" value is not a String.
        details.setCardNumber((String)item.getValue("cardNumber"));
        details.setTransactionAmount(item.getValue());
        details.setCaptureMode((short)1);
        details.setTransactionType(1);
        return details;
    }
}
