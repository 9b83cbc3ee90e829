package uk.co.calvanex.beanstore.cheque;

/**
 * TODO
 */
public interface IGetChequeCardDetails
{
}
