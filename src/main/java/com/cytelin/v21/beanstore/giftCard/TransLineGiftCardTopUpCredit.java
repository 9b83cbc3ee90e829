/*
 * Base for a gift card top-up credit line. Its constructors set the line value, where sale and
 * refund lines set the sold price, along with quantity, PLU, taxable and discountable flags. The
 * six-argument form also stores an op code by name through setValue.
 */
package com.cytelin.v21.beanstore.giftCard;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineGiftCardTopUpCredit extends TransLineGiftCard
{
    private static final long serialVersionUID = 2L;

    public TransLineGiftCardTopUpCredit()
    {
    }

    public TransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean taxable, boolean discountable)
    {
        this.value = value;
        this.quantity = quantity;
        this.plu = plu;
        this.taxable = taxable;
        this.discountable = discountable;
    }

    public TransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean taxable, boolean discountable, String opCode)
    {
        this.value = value;
        this.quantity = quantity;
        this.plu = plu;
        this.taxable = taxable;
        this.discountable = discountable;
        setValue("opCode", opCode);
    }
}
