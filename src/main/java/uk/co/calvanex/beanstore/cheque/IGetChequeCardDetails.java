/*
 * Gets the cheque guarantee card from the operator and checks whether its expiry has passed.
 */
package uk.co.calvanex.beanstore.cheque;

/**
 * Asks for the cheque guarantee card.
 */
public interface IGetChequeCardDetails
{
    public boolean checkValidDate(IChequeCardDetails details);

    public IChequeCardDetails getChequeCardDetails() throws uk.co.calvanex.system.error.PosException;
}
