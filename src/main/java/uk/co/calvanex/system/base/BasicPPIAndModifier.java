/*
 * Puts the modifier hooks on a PosPPI, so one object can act as a step and also be told of
 * transaction events; every hook is a no-op until a subclass overrides it.
 */
package uk.co.calvanex.system.base;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IModifier;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransLineSale;
import uk.co.calvanex.system.iface.ITransLineTender;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A step that is also a modifier.
 */
public class BasicPPIAndModifier extends PosPPI implements IModifier
{
    /**
     * Returns at once, as do all the hooks here; an overriding subclass can throw PosException to
     * report a failure to its caller.
     */
    public void afterFirstSaleLine(ITransaction transaction, ITransLineSale transLine) throws PosException
    {
    }

    public void afterSaleLine(ITransaction transaction, ITransLineSale transLine) throws PosException
    {
    }

    public void afterFirstTenderLine(ITransaction transaction, ITransLineTender transLine) throws PosException
    {
    }

    public void afterTenderLine(ITransaction transaction, ITransLineTender transLine) throws PosException
    {
    }

    public void beforeTotalLine(ITransaction transaction, ITransLineTotal transLine) throws PosException
    {
    }

    public void afterTotalLine(ITransaction transaction, ITransLineTotal transLine) throws PosException
    {
    }

    public void afterOtherLine(ITransaction transaction, ITransLine transLine) throws PosException
    {
    }

    /**
     * Together with afterTransaction it makes up the transaction-level pair; neither reads nor
     * changes the transaction here.
     */
    public void beforeTransaction(ITransaction transaction) throws PosException
    {
    }

    public void afterTransaction(ITransaction transaction) throws PosException
    {
    }
}
