/*
 * Reads the card number and expiry typed into the "panEntry" and "expDateEntry" fields and passes
 * them to the keyed top-up support object. It returns 1 when the details were accepted. It returns
 * 0 when the panel or either field is missing, or when setup fails; the last case also shows a
 * message box. initialize must run before doInteraction so that both support objects are looked
 * up.
 */
package uk.co.calvanex.beanstore.etopup.keyedentry;

import com.cytelin.ui.controls.VTextInputField;
import com.cytelin.ui.iface.IVInput;
import com.cytelin.ui.iface.IVPanel;
import com.cytelin.v21.base.BasePNP;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class KeyedETopUpDetailsForm extends BasePNP implements IInitialize {
	  IKeyedETopUpSupport keyedETopUpSupport;
	  IMessageBox messageBox;

	  public void initialize(IPosEngine posEngine) throws Exception {
	    this.keyedETopUpSupport = (IKeyedETopUpSupport) posEngine.getSupportObject("KeyedETopUpSupport");
	    this.messageBox = (IMessageBox) posEngine.getSupportObject("MessageBox");
	  }


	public int doInteraction(IInput data, ITransaction trans)throws PosException{

		IVInput input = (IVInput) data;
		IVPanel panel = (IVPanel) input.getPanel();
		if (panel == null){
			log.logError("Unable to find base details panel.");
			return 0;
		}
		boolean success;
		VTextInputField panField =(VTextInputField)panel.getComponentByName("panEntry");
		VTextInputField expDateField =(VTextInputField)panel.getComponentByName("expDateEntry");
		if (panField != null && expDateField != null){
			String pan = panField.getText();
			String expDate = expDateField.getText();
			// A false result means no card details were stored on the transaction.
			success=keyedETopUpSupport.setupCardDetails(pan, expDate);
			if(!success){
				//Couldn't create a card from the details entered.
				 messageBox.showMessage("UnableToCreateETopUpCard", "UnableToCreateETopUpCardTitle", 32 );
				 return 0;
			}
		} else {
			log.logError("Unable to locate correct details input field on the details form.");
			return 0;
		}

		return 1;
	}
}
