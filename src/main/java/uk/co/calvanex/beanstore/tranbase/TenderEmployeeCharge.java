/*
 * Builds an employee charge tender from a barcode, an amount and a media, all written to inherited
 * fields. employeeNumber has only a getter and is set by neither constructor.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderEmployeeCharge extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected String employeeNumber;

    public TenderEmployeeCharge()
    {
    }

    public TenderEmployeeCharge(String barcode, ICurrency currency, IMedia media)
    {
        this.barcode = barcode;
        this.value = currency;
        this.media = media;
    }

    public String getEmployeeNumber()
    {
        return employeeNumber;
    }
}
