package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class CashTender extends BasicTender {

	protected boolean enterKeyPressed = false;
	// This specifies the app data value that the input should be replaced with on the fly.
	protected String appDataKey = null;

	/**
	 * @see uk.co.calvanex.beanstore.posbase.BasicTender#init()
	 */
	public void init() {
		// Default for this object is to allow zero value lines.
		setWarnZeroTender(false);
		super.init();
	}
	
	// Replaces the input with the app data value, if one is set, before tendering.
	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// Check for the enter key being pressed - want input to be null.

		if (enterKeyPressed && data.stringValue().equals("")) {
			// With enterKeyPressed set, empty input returns 0 here instead of being replaced by
			// the app data value.
			return 0; // Don't just keep using the other value.
		}

		IInput newData = null;
				
		// Check for app data key value override, eg. amount.
		if (appDataKey != null) {
			// Only non-empty String or currency values override the input.
			String posInputText = null;
			Object posInputObj = appData.getValue(appDataKey);
			
			// Only String or ICurrency values can override. Null or other types leave the input as
			// it was.
			if (posInputObj instanceof String || posInputObj instanceof ICurrency) {
				posInputText = posInputObj.toString();
			}
			
			if (posInputText != null && !posInputText.equals("")) {
			 	try {
					// The original object, not its text, is passed on, along with the source name
					// and flags of the old input. If building the Input fails, the old input is
					// used.
					newData = new Input(data.sourceName(), posInputObj, data.isChanged(), data.isVisible());
					data = newData;
			 	}
				catch(Exception e) { }
			}
		}
		
		return super.doInteraction(data, transaction);
	}	
	//-------------------------------------------------------------
	// Override 'computeValue' to look at Staff Discounts application
	//  data for Staff Discounts information
	//-------------------------------------------------------------
	public int computeValue(String name, int i, ITransaction transaction) throws PosException {
		// check not in refund state (appState 2)
		if ((transaction.getIntValue("appState") == 2)
			 	  && (!mediaSupport.getLocalMedia().getCanBeRefunded())){
			// In refund state (appState 2), cash is refused when the local media cannot be
			// refunded.
			return 0;
		}
		else {
			// Check for Staff Discounts
			if (transaction.getValue("loyaltyParamList") != null)  {
				// When a loyalty parameter list is present, cash is allowed only if the media
				// permits use with staff discount.
				if (mediaSupport.getLocalMedia().getMediaInfo().getUseWithStaffDiscount())  {
					return 10;
				}
				else {
					return 0;
				}
			}
			else return 10;
		}
	}

	
	/**
	 * @see uk.co.calvanex.beanstore.posbase.BasicTender#createMedia(IInput)
	 */
	protected void createMedia(IInput data) throws PosException{
		// The input is ignored. Cash media always comes from the local media.
		createMedia();
	}

	protected void createMedia() throws PosException {
		try {
			// fetch the cash media from the local media
			media = mediaSupport.getLocalMedia();
			if (media == null) {
				// A null media gets the same "BadLocalCash" error as a failed lookup.
				throw new Exception();
			}	
		}
		catch(Exception e) {
			throw new PosException("BadLocalCash");
		}
	}

	/**
	 * @see uk.co.calvanex.beanstore.posbase.BasicTender#createMediaLine()
	 */
	protected void createMediaLine() throws PosException{
		try {
			mediaLine = postFactory.newTenderCash(amount, media);
		}
		catch(Exception e) {
			// Any failure to build the line is reported with noTransLineText.
			throw new PosException(noTransLineText);
		}
	}
	public long getRevision() { return determineRevision("$Revision: 2$"); }

	public String getAppDataKey() {
		return appDataKey;
	}

	public void setAppDataKey(String appDataKey) {
		this.appDataKey = appDataKey;
	}

}
