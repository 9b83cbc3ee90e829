/*
 * Extends BasicSupport with the engine reference that initialize stores, and with a helper that
 * reads a number out of a revision string.
 */
package uk.co.calvanex.system.base;

import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * A support object that needs the engine: the engine initializes it once it is built.
 */
public class PosSupport extends BasicSupport implements IInitialize
{
    protected IPosEngine posEngine;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        this.posEngine = posEngine;
    }

    /** Reads the number of a "$Revision: n$" string. */
    protected long determineRevision(String revision)
    {
        // Keeps only the digits: "$Revision: 12$" gives "12" and so 12, and a string with no
        // digits gives 0; a null revision throws NullPointerException.
        String digits = revision.replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }
}
