package uk.co.calvanex.beanstore.deptsale;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;

/**
 * A sale by department.
 */
public interface IItemDepartment extends ITransLineSaleBase
{
}
