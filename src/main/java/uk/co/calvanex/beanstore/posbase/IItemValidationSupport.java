/*
 * Declares one call that checks an item number and returns it normalised.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;

/**
 * Checks and formats keyed or scanned item numbers.
 */
public interface IItemValidationSupport
{
    public String formattedItemNumber(String itemNumber) throws PosException;
}
