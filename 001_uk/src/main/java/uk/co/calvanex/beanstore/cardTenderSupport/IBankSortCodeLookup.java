/*
 * Declares a bank lookup by a String code that returns an IBank array rather than one IBank, plus
 * a positional fetchRecord.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * interface to the Bank Sort Code - Lookup methods
 */

public interface IBankSortCodeLookup extends ISupport
{
    public abstract IBank[] fetchByCode(String code) throws VException;

    public abstract IBank fetchRecord(int position, IBank bank, int searchType)
        throws VException;
}
