/*
 * Supplies the number recorded on an extended warranty sale; AddWarrantyInfo asks for one per
 * warranty.
 */
package uk.co.calvanex.beanstore.warranty;

import uk.co.calvanex.system.error.PosException;

/**
 * Makes the number of an extended warranty sold.
 */
public interface IWarrantyNumber
{
    public String getWarrantyNumber() throws PosException;
}
