/*
 * Describes a store group as three String fields with getter and setter pairs. The id is the key
 * that IStoreGroupLookup.fetchEqual takes.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IStoreGroup extends IData
{
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getTerritoryId();

    public abstract void setTerritoryId(String territoryId);
}
