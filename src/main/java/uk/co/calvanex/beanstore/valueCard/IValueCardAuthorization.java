package uk.co.calvanex.beanstore.valueCard;

/**
 * TODO
 */
public interface IValueCardAuthorization
{
}
