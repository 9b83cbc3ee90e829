package uk.co.calvanex.system.iface;

/**
 * Says which company and store (and level of the organisation) posted data belongs to.
 */
public interface IMappingData extends java.io.Serializable
{
}
