/*
 * getReason first collects the reasons of the type through getReasons, which filters the whole
 * list from ReasonLookup. It then loops on keyboard input until a keyed code matches one of them.
 * initialize takes both support objects from the engine and must run before either method is used.
 */
package uk.co.calvanex.beanstore.getReason;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "GetReason" support object: the operator keys the code of one of the reasons of a
 * reason type (Esc cancels: PosUserAbort); an unknown code is refused and asked again.
 */
public class GetReason extends PosSupport implements IGetReason
{
    private IReasonLookup reasonLookup;
    private IMessageBox messageBox;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        reasonLookup = (IReasonLookup)posEngine.getSupportObject("ReasonLookup");
        messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
    }

    public IReason getReason(String reasonType) throws PosException
    {
        return getReason(reasonType, null);
    }

    public IReason getReason(String reasonType, String companyCode) throws PosException
    {
        IReason[] reasons = getReasons(reasonType, null);
        // With no reasons of the type it fails at once, instead of prompting for a code that can
        // never match.
        if (reasons.length == 0)
            throw new PosException("NoReasons");
        while (true)
        {
            IInput in = posEngine.getInput("EnterReason", "Keyboard", "%s", false, null);
            // Only input from an Esc source aborts; any other input is compared as a code.
            if (in.sourceName().endsWith(".Esc"))
                throw new PosUserAbort();
            // The input is trimmed but otherwise compared exactly, so " 12 " matches code 12 but a
            // code differing only in case does not.
            for (int i = 0; i < reasons.length; i++)
                if (reasons[i].getReasonCode().equals(in.stringValue().trim()))
                    return reasons[i];
            // After the message the loop prompts again, with no limit on the number of attempts.
            messageBox.showMessage("InvalidReason", "ErrorTitle", IMessageBox.OK);
        }
    }

    /** The reasons of the type (for any line). */
    public IReason[] getReasons(String reasonType, TransLineSale line) throws PosException
    {
        Vector reasons = new Vector();
        IReason[] all = reasonLookup.fetchAll();
        // A null list gives an empty array, and reasons with no reason type are skipped.
        for (int i = 0; all != null && i < all.length; i++)
            if (all[i].getReasonType() != null && reasonType.equals(all[i].getReasonType().getReasonType()))
                reasons.addElement(all[i]);
        return (IReason[])reasons.toArray(new IReason[reasons.size()]);
    }
}
