/*
 * Gives the instance's root data, the object through which its company, store and till mapping
 * data is reached.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.IRootData;

/**
 * The data of an instance: its root data (the mapping data of the company, store and till
 * that it works for).
 */
public interface IDataManager
{
    public IRootData getRootData();
}
