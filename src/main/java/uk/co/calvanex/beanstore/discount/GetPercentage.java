/*
 * Reads a discount percentage from the operator's keyboard input through posEngine.getInput and
 * returns it as a double.
 */
package uk.co.calvanex.beanstore.discount;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;

/**
 * The "GetPercentage" support object: asks the operator for the percentage on the keyboard
 * (e.g. 10 or 12.5; Esc cancels).
 */
public class GetPercentage extends PosSupport implements IGetPercentage
{
    public double getPercentageLine(ITransLineSaleBase line) throws PosException
    {
        IInput in = posEngine.getInput("EnterPercentage", "Keyboard", "%q", false, null);
        // Any input that did not end with the keyboard's Enter source aborts with PosUserAbort
        // before any parsing.
        if (!in.sourceName().equals("Keyboard.Enter"))
            throw new PosUserAbort();
        try
        {
            // Trims and parses the text, so " 12.5 " gives 12.5. No range check happens here;
            // PercentLineDiscount.setRate rejects zero and negative values and, unless allowed,
            // values over 100.
            return Double.parseDouble(in.stringValue().trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number becomes a PosWarning keyed "InvalidPercentage" instead of
            // a raw NumberFormatException.
            throw new PosWarning("InvalidPercentage");
        }
    }
}
