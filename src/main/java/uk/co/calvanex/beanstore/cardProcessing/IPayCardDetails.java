package uk.co.calvanex.beanstore.cardProcessing;

/**
 * TODO
 */
public interface IPayCardDetails
{
}
