/*
 * Flags a transaction that holds a card tender in CardTender for manual authorisation. A null
 * transaction, or one without a card tender, is left unchanged and gives 0.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Marks the card payment of the transaction ("CardTender") as a referral: authorised by
 * telephone ("cardManualAuthorization", which EndCardTransaction reads). Returns 1 (0 without a card payment).
 */
public class SetReferral extends PosPPI
{
    public int doInteraction(IInput data, ITransaction transaction)
    {
        if (transaction == null || transaction.getValue("CardTender") == null)
            return 0;
        transaction.setValue("cardManualAuthorization", Boolean.TRUE);
        return 1;
    }
}
