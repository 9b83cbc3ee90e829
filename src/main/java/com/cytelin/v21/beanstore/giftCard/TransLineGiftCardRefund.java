/*
 * Base for a gift card refund line. Its constructors fill the sold price, quantity, PLU and
 * discountable flag, and pass a tax flag to setValue by name. The six-argument form also records
 * the card number in the shared card state.
 */
package com.cytelin.v21.beanstore.giftCard;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineGiftCardRefund extends TransLineGiftCard
{
    private static final long serialVersionUID = 2L;

    public TransLineGiftCardRefund()
    {
    }

    public TransLineGiftCardRefund(ICurrency currency, int quantity, IPlu item, boolean tax, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = item;
        setValue("tax", new Boolean(tax));
        this.discountable = discountable;
    }

    public TransLineGiftCardRefund(ICurrency currency, int quantity, IPlu item, boolean tax, boolean discountable, String cardNumber)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = item;
        setValue("tax", new Boolean(tax));
        this.discountable = discountable;
        // Assigned directly, so no property change fires here, unlike a later call to
        // setCardNumber.
        this.cardNumber = cardNumber;
    }
}
