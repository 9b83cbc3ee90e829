/*
 * Makes the seat of a touched journal entry the transaction's current seat. An ITransLineOther
 * entry is first resolved to its parent line, and if that is a dining line its seat is stored in
 * full as currentSeat and without the table prefix as currentSeatDisplay.
 */
package uk.co.calvanex.beanstore.hospitality;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class EJUpdateSeat extends PosPPI
{
    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
    }

	public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
    	// If a data reference has been passed then use as a base
    	if (data instanceof LightWeightTouchscreenEJ.Data)
    	{
    		LightWeightTouchscreenEJ.Data ejData = (LightWeightTouchscreenEJ.Data)data;
    		
    		IData ejRecord = ejData.getRecord();
    		if (ejRecord instanceof ITransLineOther)
    		{
    			ejRecord = ((ITransLineOther)ejRecord).getParentLine();
    		}
    		
    		if (ejRecord instanceof ITransLineSaleDining)
    		{
            	int seat = ((ITransLineSaleDining) ejRecord).getSeatNumber();
                if (transaction != null)
                {
                    transaction.setValue("currentSeat", String.valueOf(seat));
                    // Keeping the last two digits drops the table number that seat renumbering
                    // adds, e.g. seat 1503 is displayed as 3.
                    transaction.setValue("currentSeatDisplay", new Integer(seat%100).toString());
                }
    		}
    	}
        
        // Returns 1 even when the entry was not a dining line and nothing changed.
        return 1;
    }
}
