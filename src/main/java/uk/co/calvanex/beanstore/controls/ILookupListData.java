package uk.co.calvanex.beanstore.controls;

/**
 * TODO
 */
public interface ILookupListData
{
}
