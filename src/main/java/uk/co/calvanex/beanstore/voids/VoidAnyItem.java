/*
 * Voids the newest item line that is neither voided already nor refusing to be voided.
 * computeValue and allowInteraction both ask itemsToVoid, which relies on selectItem.
 * doInteraction repeats the selection, marks the line voided, and adds a void line to the
 * transaction and the engine. selectItem and updateLine are the points a subclass changes to pick
 * a different line or echo it elsewhere.
 */
package uk.co.calvanex.beanstore.voids;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.tranbase.TransLineVoid;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Voids a line of the transaction (by default the last line not yet voided): the line is
 * marked voided and a void line for it is added. Returns 1 (0: nothing to void).
 */
public class VoidAnyItem extends PosPPI
{
    /** 10 while the transaction has a line to void, else 0. */
    public int computeValue(String name, int chain, ITransaction transaction) throws PosException
    {
        // A null transaction yields 0 without a lookup; no message is shown here because warn is
        // false.
        return transaction != null && itemsToVoid(transaction, false) ? 10 : 0;
    }

    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // This short-circuits, so the NothingToVoid message only appears when the base check has
        // already passed.
        return super.allowInteraction(data, transaction) && itemsToVoid(transaction, true);
    }

    /** True if there is a line to void (the operator is told otherwise when <code>warn</code>). */
    protected boolean itemsToVoid(ITransaction transaction, boolean warn) throws PosException
    {
        boolean any = transaction instanceof ITransactionCommon && selectItem((ITransactionCommon)transaction) != null;
        if (!any && warn)
            messageBox.showMessage("NothingToVoid", "ErrorTitle", IMessageBox.OK);
        return any;
    }

    /** The line to void: the last item line not yet voided. */
    protected ITransLine selectItem(ITransactionCommon trans) throws PosException
    {
        Vector lines = trans.getItemLines();
        // Walks from the end, so with lines A, B (voided) and C (not voidable) it returns A.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            Object line = lines.elementAt(i);
            if (line instanceof TransLineCommon && !((TransLineCommon)line).getVoided()
                && ((ITransLine)line).isVoidable())
                return (ITransLine)line;
        }
        return null;
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        if (!(transaction instanceof ITransactionCommon))
            throw new PosWarning("NothingToVoid");
        ITransLine item = selectItem((ITransactionCommon)transaction);
        // A null selection, meaning nothing is left to void, returns 0 without touching the
        // transaction.
        if (!(item instanceof TransLineCommon))
            return 0;
        // The void line is built before the flag is set, so it is made from the line in its
        // unvoided state.
        TransLineVoid voidLine = postFactory.newTransLineVoid((TransLineCommon)item);
        ((TransLineCommon)item).setVoided(true);
        ((ITransactionCommon)transaction).add(voidLine);
        // The transaction is updated first, then the engine is told of the new line, the voided
        // line is echoed, and endOfTransLine closes the step.
        posEngine.addTransLine(voidLine);
        updateLine(item);
        posEngine.endOfTransLine();
        return 1;
    }

    /** Shows the voided line again (the single-line EJ echoes the void). */
    protected void updateLine(ITransLine line)
    {
        // Prints through the "EchoVoid" format to the "SLEJ" device only.
        posEngine.printSelectedDevices("EchoVoid", line, false, "SLEJ");
    }
}
