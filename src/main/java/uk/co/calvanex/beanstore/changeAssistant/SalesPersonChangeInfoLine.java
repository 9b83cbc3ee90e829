/*
 * Info line recording a change of sales person, whose one property announces its changes through
 * firePropertyChange with the old and new value.
 */
package uk.co.calvanex.beanstore.changeAssistant;

import uk.co.calvanex.beanstore.posbase.ISalesPerson;
import uk.co.calvanex.beanstore.tranbase.InfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class SalesPersonChangeInfoLine extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected ISalesPerson salesPerson;

    public SalesPersonChangeInfoLine()
    {
    }

    public SalesPersonChangeInfoLine(ISalesPerson salesPerson)
    {
        // Goes through the setter rather than the field, so building the line also fires a
        // "salesPerson" change from null to the given person.
        setSalesPerson(salesPerson);
    }

    public ISalesPerson getSalesPerson()
    {
        return salesPerson;
    }

    public void setSalesPerson(ISalesPerson salesPerson)
    {
        ISalesPerson old = this.salesPerson;
        this.salesPerson = salesPerson;
        firePropertyChange("salesPerson", old, salesPerson);
    }
}
