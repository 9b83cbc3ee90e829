package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Asks the operator for an amount and checks it against a media.
 */
public interface IGetAmount
{
    /** Asks with <code>prompt</code>; null if the operator cancels (or keys zero when not allowed). */
    public ICurrency getAmount(boolean allowZero, String prompt) throws PosException;

    /** Asks for an amount of <code>media</code>, <code>amount</code> being the default. */
    public ICurrency getAmount(IMedia media, String source, ICurrency amount) throws PosException;

    /** True if the media accepts the amount (its limits); the operator is told otherwise. */
    public boolean validateAmount(ICurrency amount, IMedia media) throws PosException;
}
