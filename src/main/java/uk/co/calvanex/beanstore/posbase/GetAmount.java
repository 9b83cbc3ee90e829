/*
 * Reads amounts through the engine's keyboard input and shows errors in message boxes from the
 * MessageBox support object. initialize fetches that object, so it must run first. The prompt-only
 * getAmount turns every cancel or bad entry into null, while the media form raises PosUserAbort
 * instead. validateAmount is a separate check that callers apply afterwards.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "GetAmount" support object: asks the operator for an amount on the keyboard (pence,
 * or pounds with a point; Esc cancels) and checks it against the media's minimum tender.
 */
public class GetAmount extends PosSupport implements IGetAmount
{
    private IMessageBox messageBox;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
    }

    public ICurrency getAmount(boolean allowZero, String prompt) throws PosException
    {
        IInput in = posEngine.getInput(prompt, "Keyboard", "%q", false, null);
        // Any key other than Keyboard.Enter, or blank text, returns null without a message.
        if (!in.sourceName().equals("Keyboard.Enter") || in.stringValue().trim().length() == 0)
            return null;
        try
        {
            ICurrency amount = in.currencyValue();
            // Zero counts as a cancel unless allowZero is set.
            return amount.isEqualToZero() && !allowZero ? null : amount;
        }
        catch (NumberFormatException e)
        {
            messageBox.showMessage("InvalidAmount", "ErrorTitle", IMessageBox.OK);
            return null;
        }
    }

    public ICurrency getAmount(IMedia media, String source, ICurrency amount) throws PosException
    {
        IInput in = posEngine.getInput("EnterAmount", "Keyboard", "%q", false, amount);
        if (in.sourceName().endsWith(".Esc"))
            throw new uk.co.calvanex.system.error.PosUserAbort();
        return in.currencyValue();
    }

    public boolean validateAmount(ICurrency amount, IMedia media) throws PosException
    {
        ICurrency min = media == null ? null : media.getMinimumTender();
        // The size of the amount is compared, so -0.50 against a 1.00 minimum fails. No media or
        // no minimum skips the limit, but a null amount always fails.
        if (amount == null || (min != null && amount.abs().isLessThan(min)))
        {
            messageBox.showMessage("AmountTooSmall", "ErrorTitle", IMessageBox.OK);
            return false;
        }
        return true;
    }
}
