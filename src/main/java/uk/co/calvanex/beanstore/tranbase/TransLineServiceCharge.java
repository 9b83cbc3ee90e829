/*
 * A service charge line: a PLU-based sale item that also holds a service description.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineServiceCharge extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected String serviceDesc;

    public TransLineServiceCharge()
    {
    }

    public TransLineServiceCharge(IPlu original)
    {
        // Assigned to the field directly, so no plu property change fires.
        this.plu = original;
    }

    public String getServiceDesc()
    {
        return serviceDesc;
    }
}
