/*
 * Scans every prefix the "PrefixLookup" support object returns and hands back the first whose code
 * appears in the item number at that prefix's start position, or null when none does.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.embeddedPrice.IPrefix;
import uk.co.calvanex.beanstore.embeddedPrice.IPrefixLookup;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;

/**
 * The "PrefixSupport" support object: finds the item number prefix (price embedded, weighed,
 * ...) of the "PrefixLookup" whose code stands in the item number at its start position
 * (counted from 1).
 */
public class PrefixSupport extends PosSupport implements IPrefixSupport
{
    public Object findMatchingPrefix(String itemNumber) throws PosException
    {
        // All prefixes are fetched again on every call, and their array order decides which of two
        // matching prefixes wins.
        IPrefix[] prefixes = ((IPrefixLookup)posEngine.getSupportObject("PrefixLookup")).fetchAll();
        for (int i = 0; i < prefixes.length; i++)
        {
            String code = prefixes[i].getPrefixCode();
            // The 1-based start becomes a 0-based offset, with 0 or less treated as 1: code "21"
            // with start 3 matches "0021456" at offset 2. Null or empty codes are skipped, and a
            // start past the end of the number simply fails to match.
            if (code != null && code.length() > 0 && itemNumber.startsWith(code, Math.max(0, prefixes[i].getPrefixStart() - 1)))
                return prefixes[i];
        }
        return null;
    }
}
