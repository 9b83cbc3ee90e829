package uk.co.calvanex.beanstore.paycard;

/**
 * TODO
 */
public interface IPayCardTransaction
{
}
