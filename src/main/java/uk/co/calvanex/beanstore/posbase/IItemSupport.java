package uk.co.calvanex.beanstore.posbase;

/**
 * Item rules shared by the sale steps.
 */
public interface IItemSupport
{
}
