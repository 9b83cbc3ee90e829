package com.cytelin.v21.beanstore.forecourt;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;

/**
 * A fuel sale line.
 */
public interface IItemFuel extends ITransLineSaleBase
{
}
