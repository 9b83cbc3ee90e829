package uk.co.calvanex.beanstore.db;

/**
 * The transaction header lookup under the data layer's package name; the same lookup as
 * {@link uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup}.
 */
public interface ITxnHeaderLookup extends uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup
{
}
