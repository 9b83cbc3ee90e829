/*
 * Shows a single message box whenever the interaction runs, using the format name and title set
 * through the setters, which both start as null. The message box support object is fetched in
 * initialize, so initialize must run before doInteraction. Each run returns 1.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class DisplayMessageBox extends PosPPI
{
	protected String formatFileName = null;
	protected String messageBoxTitle = null;
	protected IMessageBox messageBox;

	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		
		messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
	}

	public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        debug(8, "doInteraction()");

        // The button code returned by showMessage is ignored, so the interaction goes on the same
        // way whichever button the operator presses.
        messageBox.showMessage(formatFileName, messageBoxTitle, 32);

        return 1;
    }
    
	public String getFormatFileName()
	{
		return formatFileName;
	}

	public String getMessageBoxTitle()
	{
		return messageBoxTitle;
	}
	
	public void setFormatFileName(String value)
	{
		this.formatFileName = value;
	}
	
	public void setMessageBoxTitle(String value)
	{
		this.messageBoxTitle = value;
	}

    public long getRevision()
    {
        return determineRevision("$Revision 1$");
    }
}
