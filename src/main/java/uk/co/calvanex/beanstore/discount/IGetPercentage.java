/*
 * Contract for obtaining the discount percentage for a given sale line, e.g. 12.5 for twelve and a
 * half percent, or failing with a PosException.
 */
package uk.co.calvanex.beanstore.discount;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.error.PosException;

/**
 * The "GetPercentage" support object: the percentage of a discount on a line.
 */
public interface IGetPercentage
{
    public double getPercentageLine(ITransLineSaleBase line) throws PosException;
}
