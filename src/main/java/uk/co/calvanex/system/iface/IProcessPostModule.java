/*
 * Has the same shape as IProcessModule, but runs before posting. The returned vector is what gets
 * posted.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

/**
 * A post module, run on every posted transaction before it is posted; it returns the rows
 * to post (the given ones, plus any it adds).
 */
public interface IProcessPostModule extends ISupport
{
    public Vector process(Vector data) throws VException;
}
