/*
 * Clears the "panEntry" and "expDateEntry" fields on the input panel. It returns 0 and logs an
 * error when the input is not an IVInput, the panel is missing, or either field is missing;
 * otherwise it returns 1.
 */
package uk.co.calvanex.beanstore.etopup.keyedentry;

import com.cytelin.ui.controls.VTextInputField;
import com.cytelin.ui.iface.IVInput;
import com.cytelin.ui.iface.IVPanel;
import com.cytelin.v21.base.BasePNP;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class KeyedETopUpFormReset extends BasePNP {

	public int doInteraction(IInput data, ITransaction trans)throws PosException{

		if ( !(data instanceof IVInput)){
			log.logError("KeyedETopUpFormReset::doInteraction::data not panel reference");
			return 0;
		}
		IVInput input = (IVInput) data;
		IVPanel panel = (IVPanel) input.getPanel();
		if (panel == null){
			log.logError("Unable to find base details panel.");
			return 0;
		}
		VTextInputField panField =(VTextInputField)panel.getComponentByName("panEntry");
		VTextInputField expDateField =(VTextInputField)panel.getComponentByName("expDateEntry");
		if (panField != null && expDateField != null){
			panField.setText("");
			expDateField.setText("");
		} else {
			log.logError("Unable to locate correct details input field on the details form.");
			return 0;
		}
		return 1;
	}
}
