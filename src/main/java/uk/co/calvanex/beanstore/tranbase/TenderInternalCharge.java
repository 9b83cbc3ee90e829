/*
 * Builds an internal charge tender whose company, cost centre and department numbers are readable
 * but have no setters here.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderInternalCharge extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected String companyNumber;
    protected String costCenterNumber;
    protected String departmentNumber;

    public TenderInternalCharge()
    {
    }

    public TenderInternalCharge(String barcode, String customerNo, String customerName, ICurrency value, IMedia media)
    {
        this.barcode = barcode;
        // The customer number and name have no fields in this class and are passed to setValue by
        // key. Barcode, value and media are inherited fields assigned directly.
        setValue("customerNo", customerNo);
        setValue("customerName", customerName);
        this.value = value;
        this.media = media;
    }

    public String getCompanyNumber()
    {
        return companyNumber;
    }

    public String getCostCenterNumber()
    {
        return costCenterNumber;
    }

    public String getDepartmentNumber()
    {
        return departmentNumber;
    }
}
