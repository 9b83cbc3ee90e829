package uk.co.calvanex.beanstore.posbase;

/**
 * The validation types, cached.
 */
public interface IValidationTypeSupport
{
}
