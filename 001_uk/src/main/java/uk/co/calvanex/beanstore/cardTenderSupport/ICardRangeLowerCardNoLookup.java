/*
 * Declares one lookup that returns an ICardRange array for a String pan and declares PosException.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * interface to the lookup by lowerpan
 */

public interface ICardRangeLowerCardNoLookup extends ISupport
{
    public abstract ICardRange[] fetchByLowerCardNo(String pan)
            throws PosException;
}
