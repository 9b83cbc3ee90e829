package com.cytelin.v21.beanstore.subtotal;

import uk.co.calvanex.beanstore.tranbase.ITransLineOther;

/**
 * A subtotal line.
 */
public interface ITransLineSubTotal extends ITransLineOther
{
}
