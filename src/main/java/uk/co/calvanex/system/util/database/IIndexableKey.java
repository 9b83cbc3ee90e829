package uk.co.calvanex.system.util.database;

/**
 * The key under which a lookup indexes the records it has read.
 */
public interface IIndexableKey
{
}
