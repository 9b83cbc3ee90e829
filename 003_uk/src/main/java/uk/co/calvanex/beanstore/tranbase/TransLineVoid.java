/*
 * Represents the voiding of another transaction line, holding that line and the linked discounts
 * shown beneath it. Its format name is the voided line's name plus "Voided". Printing defers to
 * the voided line's own check when it is a sale or refund line. For other voided lines, a
 * non-clean print is skipped when the voided line or a linked discount carries a SeatRemoveVoid
 * value. On non-clean prints, each linked discount then prints itself.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.promotions.pos.tranbase.ILinkedDiscount;
import uk.co.calvanex.system.iface.ITransLine;

public abstract class TransLineVoid extends TransLineOther
                                    implements ITransLineVoid, IDisplayParent
{
    private TransLineCommon voidedLine = null;
    /**
     * Created with capacity 1 and grows by 3; addLinkedDiscount appends to it.
     */
    private Vector linkedDiscounts = null;

    public TransLineVoid()
    {
        linkedDiscounts = new Vector(1,3);
    }

    public TransLineVoid(TransLineCommon voided)
    {
        voidedLine = voided;
        linkedDiscounts = new Vector(1,3);
    }

    public Object clone()
    {
        return (TransLineVoid)super.clone();
    }

    /**
     * A voided line must be set first, otherwise this throws NullPointerException.
     */
    public String formatName(boolean start)
    {
        return voidedLine.formatName(start) + "Voided";
    }

    public void printSelf(String deviceNames, boolean clean, boolean refund)
    {
        if (voidedLine instanceof uk.co.calvanex.beanstore.tranbase.TransLineSale)
        {
            uk.co.calvanex.beanstore.tranbase.TransLineSale saleLine =
                (uk.co.calvanex.beanstore.tranbase.TransLineSale)voidedLine;
            // Passing true tells the voided line's check that it is being asked on behalf of a
            // void line.
            if (saleLine.printSelf(clean, true))
                super.printSelf(deviceNames, clean, refund);
        } else if (voidedLine instanceof uk.co.calvanex.beanstore.tranbase.TransLineRefund) {
            uk.co.calvanex.beanstore.tranbase.TransLineRefund refundLine =
                (uk.co.calvanex.beanstore.tranbase.TransLineRefund)voidedLine;
            if (refundLine.printSelf(clean, true))
                super.printSelf(deviceNames, clean, refund);

        } else {
            // Returning early in this block also skips the linked-discount printing below.
            if (!clean)
            {
                Enumeration linked = fetchLinkedDiscounts().elements();
                while (linked.hasMoreElements())
                {
                    Object elem = null;
                    if ((elem = linked.nextElement()) instanceof ITransLineDiscount)
                    {
                        ITransLineDiscount transLine = (ITransLineDiscount)elem;
                        if (transLine.getValue("SeatRemoveVoid") != null)
                        {
                            return; //break the print cycle if any of the discounts has a SeatRemoveVoid value
                        }
                    }
                }
                if (getVoidedLine() != null && getVoidedLine().getValue("SeatRemoveVoid") != null)
                {
                    return;
                }
            }
            super.printSelf(deviceNames, clean, refund);
        }

        // Runs for the sale and refund branches even when their check suppressed this line's own
        // print.
        if (!clean)
        {
            Enumeration linked = fetchLinkedDiscounts().elements();
            while (linked.hasMoreElements())
            {
                // Every element must implement ILinkedDiscount, or this cast throws.
                ILinkedDiscount transLine = (ILinkedDiscount)linked.nextElement();
                transLine.printSelf(deviceNames, clean, refund);
            }
        }
    }

    public ITransLine getVoidedLine()
    {
        return voidedLine;
    }

    /**
     * Only TransLineCommon instances are stored. For any other type the change event has already
     * fired, the stack trace goes to standard output, and the previous voided line is kept.
     */
    public void setVoidedLine(ITransLine voidedLine)
    {
        try {
            firePropertyChange("voidedLine", this.voidedLine, voidedLine);
            this.voidedLine = (TransLineCommon)voidedLine;
        }
        catch (ClassCastException cce)
        {
            cce.printStackTrace(System.out);
        }
    }

    public void addLinkedDiscount(ILinkedDiscount discount)
    {
        // The discount is given this void line as its display parent before it is stored.
        discount.setDisplayParent(this);
        linkedDiscounts.addElement(discount);
    }

    public Vector fetchLinkedDiscounts()
    {
        return linkedDiscounts;
    }
}
