package uk.co.calvanex.beanstore.valueCard;

/**
 * TODO
 */
public class ValueCardDetails
{
}
