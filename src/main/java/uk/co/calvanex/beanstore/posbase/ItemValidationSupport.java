/*
 * Normalises an item number, raising PosWarning when it breaks the rules; the length limit is its
 * only setting.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;

/**
 * The "ItemValidationSupport" support object: an item number is letters and digits, at
 * most <code>maxLength</code> long; it is trimmed and upper-cased.
 */
public class ItemValidationSupport extends BasicSupport implements IItemValidationSupport
{
    private int maxLength = 20;

    public String formattedItemNumber(String itemNumber) throws PosException
    {
        String s = itemNumber.trim().toUpperCase();
        // The check runs after trimming and upper-casing, so " ab12 " passes as AB12 while AB-12
        // fails; an empty string passes.
        if (s.length() > maxLength || !s.matches("[A-Z0-9]*"))
            throw new PosWarning("InvalidItemNumber");
        return s;
    }

    /**
     * Read on each call; zero allows only an empty number.
     */
    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }
}
