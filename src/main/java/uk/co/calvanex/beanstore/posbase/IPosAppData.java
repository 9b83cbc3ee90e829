/*
 * Declares typed getters and setters over a named-value store that the till's steps share for the
 * whole run.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;

/**
 * The till's application data: named values (operator, store, till, trading date,
 * trainingMode, ...) that live as long as the till runs.
 */
public interface IPosAppData extends IData
{
    public void setValue(String name, Object value);

    public Object remove(String name);

    public String getStringValue(String name);

    /**
     * Unlike getBooleanValueEx, this can throw PosException, so use the Ex form where an unset
     * value may be read as false.
     */
    public boolean getBooleanValue(String name) throws PosException;

    /** As getBooleanValue; an unset value is false. */
    public boolean getBooleanValueEx(String name);

    public void setBooleanValue(String name, boolean value);

    public int getIntValue(String name);

    public long getLongValue(String name);

    public void setLongValue(String name, long value);
}
