/*
 * Holds an instance's mapping and the listener to tell on logon. The mapping can be replaced with
 * setMappingData.
 */
package uk.co.calvanex.system.iface;

/**
 * The root of an instance's data: it holds the mapping (company, store, level) that data
 * of the instance is read and written under.
 */
public interface IRootData
{
    public IMappingData getMappingData();

    public void setMappingData(IMappingData mappingData);

    /** The listener told (logonNotify) when the instance logs on under a mapping. */
    public void setMappingLogonListener(IMappingLogonListener listener);
}
