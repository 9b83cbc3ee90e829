/*
 * Numbers card authorisation requests with a counter kept in the engine's app data under
 * olaReferenceNumber. Everything that reads that app data therefore sees the same count.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.iface.IOLAReferenceNumberSupport;

/**
 * The reference numbers of the till's card authorisations ("OLAReferenceNumberSupport"): each
 * request to the acquirer takes the next one; the card terminal's answer is numbered with the
 * current one. Kept in the app data ("olaReferenceNumber") for the life of the till.
 */
public class OLAReferenceNumberSupport extends PosSupport implements IOLAReferenceNumberSupport
{
    public synchronized String getNewReferenceNumber()
    {
        IPosAppData appData = posEngine.getAppData();
        // The first call finds no value and stores 1, and each later call stores one more. Both
        // methods are synchronized, so two callers cannot take the same number.
        int n = appData.getValue("olaReferenceNumber") == null ? 1 : appData.getIntValue("olaReferenceNumber") + 1;
        appData.setValue("olaReferenceNumber", Integer.valueOf(n));
        return String.valueOf(n);
    }

    public synchronized String getCurrentReferenceNumber()
    {
        Object n = posEngine.getAppData().getValue("olaReferenceNumber");
        // Reads without changing the counter; before any new number it gives "0".
        return n == null ? "0" : n.toString();
    }
}
