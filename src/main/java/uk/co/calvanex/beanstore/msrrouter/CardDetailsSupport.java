/*
 * Checks a number's form and its check digit, then returns a fresh CardDetails or null.
 */
package uk.co.calvanex.beanstore.msrrouter;

import uk.co.calvanex.beanstore.cardTenderSupport.CardDetails;
import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.system.base.BasicSupport;

/**
 * Makes the details of a card from its number ("CardDetailsSupport"): none for a number that
 * is not 12 to 19 digits or fails its check digit (Luhn), as a mistyped number does.
 */
public class CardDetailsSupport extends BasicSupport implements ICardDetailsSupport
{
    public ICardDetails getCardDetails(String cardNumber)
    {
        if (cardNumber == null || !cardNumber.matches("[0-9]{12,19}"))
            return null;
        int sum = 0;
        // i counts from the rightmost digit. Digits at even positions are added as they are, and
        // digits at odd positions are doubled, with 9 taken off any result above 9; for example, 7
        // becomes 14 and then 5. A total divisible by 10 passes.
        for (int i = 0; i < cardNumber.length(); i++)
        {
            int d = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0 ? new CardDetails() : null;
    }
}
