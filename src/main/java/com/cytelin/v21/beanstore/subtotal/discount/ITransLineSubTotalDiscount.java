package com.cytelin.v21.beanstore.subtotal.discount;

import uk.co.calvanex.beanstore.tranbase.ITransLineOther;

/**
 * A discount given on a subtotal.
 */
public interface ITransLineSubTotalDiscount extends ITransLineOther
{
}
