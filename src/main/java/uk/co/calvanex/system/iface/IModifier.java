/*
 * Hooks called around transaction lines and around the transaction itself. Every hook may throw
 * PosException, which the caller receives.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * A modifier: the engine calls it as lines are added to the transaction and around the
 * end of the transaction.
 */
public interface IModifier
{
    /**
     * The first-line hooks sit alongside the per-line ones, so an implementation can act once per
     * transaction for sales or for tenders.
     */
    public void afterFirstSaleLine(ITransaction transaction, ITransLineSale transLine) throws PosException;

    public void afterSaleLine(ITransaction transaction, ITransLineSale transLine) throws PosException;

    public void afterFirstTenderLine(ITransaction transaction, ITransLineTender transLine) throws PosException;

    public void afterTenderLine(ITransaction transaction, ITransLineTender transLine) throws PosException;

    /**
     * The total line has hooks on both sides, so a modifier can act before the total line is added
     * and again after it.
     */
    public void beforeTotalLine(ITransaction transaction, ITransLineTotal transLine) throws PosException;

    public void afterTotalLine(ITransaction transaction, ITransLineTotal transLine) throws PosException;

    public void afterOtherLine(ITransaction transaction, ITransLine transLine) throws PosException;

    /**
     * These two bracket the whole transaction.
     */
    public void beforeTransaction(ITransaction transaction) throws PosException;

    public void afterTransaction(ITransaction transaction) throws PosException;
}
