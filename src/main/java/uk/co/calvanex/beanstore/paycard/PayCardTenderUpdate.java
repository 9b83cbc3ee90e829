/*
 * Sets the amount on the card tender kept in the transaction's CardTender value. Subclasses change
 * where the amount comes from by overriding getValue.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Sets the amount of the card payment being made ("CardTender"): by default the amount
 * keyed. Returns 1 (0 without a card payment or an amount).
 */
public class PayCardTenderUpdate extends PosPPI
{
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // A null transaction or a missing card tender means the input is never read and 0 is
        // returned.
        ITenderPayCard tender = transaction == null ? null : (ITenderPayCard)transaction.getValue("CardTender");
        ICurrency value = tender == null ? null : getValue(data, (ITransactionSaleCommon)transaction);
        if (value == null)
            return 0;
        tender.setValue(value);
        // The tender is stored again so that the CardTender value holds the updated amount.
        transaction.setValue("CardTender", tender);
        return 1;
    }

    /** The amount of the payment: the amount keyed. */
    protected ICurrency getValue(IInput data, ITransactionSaleCommon transaction) throws PosException
    {
        // Blank input means no amount, which makes doInteraction return 0.
        return data.stringValue().trim().length() == 0 ? null : data.currencyValue();
    }
}
