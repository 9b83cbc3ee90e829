/*
 * Tax lines expose their tax as ICurrency and can be flipped like other lines.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * A tax line: the tax on a taxable value.
 */
public interface ITransLineTax extends ITransLineOther
{
    public ICurrency getTax();
    public void flip();
}
