/*
 * Carries one card authorisation exchange. The request and response fields share the olaData
 * table, which the getter returns as it was stored. The alive and healthCheckText fields report on
 * the host link.
 */
package uk.co.calvanex.beanstore.ola;

import java.util.Hashtable;

import uk.co.calvanex.system.common.GeneralRequest;

/**
 * A card authorisation request to OLAServlet: the request fields in olaData (tillID,
 * accountNumber, transactionType, transactionAmount, ...), answered in the same object
 * with the response fields put in olaData, and whether the host link is up.
 */
public class OLARequest extends GeneralRequest
{
    private static final long serialVersionUID = 1L;

    public boolean alive;
    public String healthCheckText;
    private Hashtable olaData;

    public Hashtable getOlaData()
    {
        return olaData;
    }

    public void setOlaData(Hashtable olaData)
    {
        this.olaData = olaData;
    }
}
