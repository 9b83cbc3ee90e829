package uk.co.calvanex.system.base.server;

/**
 * The key of a record held by a lookup.
 */
public interface ILookupKey
{
}
