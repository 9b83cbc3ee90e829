package uk.co.calvanex.beanstore.posbase;

/**
 * The validation codes, cached.
 */
public interface IValidationCodeSupport
{
}
