/*
 * Declares the setters that record a value card's authorisation number, merchant, amount and
 * transaction type on its sale line; the type is a plain int code.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;
/**
 * A sale or top-up of a value (gift) card.
 */
public interface IItemValueCard extends ITransLineSaleBase
{
    public void setAuthorizationNumber(String authorizationNumber);
    public void setMerchantID(String merchantID);
    public void setValueCardTransactionAmount(ICurrency amount);
    public void setValueCardTransactionType(int type);
}
