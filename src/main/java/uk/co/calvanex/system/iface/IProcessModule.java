/*
 * A support object that takes the posted rows as a vector, returns a vector, and fails with
 * VException.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

/**
 * A process module, run after posting for the rows whose first row's class is named
 * "&lt;class&gt;ProcessModule"; it returns the rows to publish.
 */
public interface IProcessModule extends ISupport
{
    public Vector process(Vector data) throws VException;
}
