/*
 * Three setters, one for each kind of line a sequence number can resolve to: a sale line, a tender
 * line or a subtotal discount line. They are set on the request's data before it reaches the till.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

import com.cytelin.v21.beanstore.subtotal.discount.ITransLineSubTotalDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;

/**
 * The service side of the voidLine data: the line found for the sequence number is put on it
 * before the request goes to the till.
 */
public interface IVoidLineDataPI
{
    public void setSaleLine(ITransLineSaleBase line);

    public void setTenderLine(ITransLineTenderBase line);

    public void setSubTotalLine(ITransLineSubTotalDiscount line);
}
