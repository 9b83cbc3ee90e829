/*
 * Cash drawer open step for Z reads that, when its forceCashDrawerOpenOnZRead property is set,
 * turns on the parent's force-open flag before running the parent's interaction.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class ZReadCashDrawerOpen extends CashDrawerOpen {

	private boolean forceCashDrawerOpenOnZRead;
	
	@Override
	public int doInteraction(IInput data, ITransaction transaction)
			throws PosException {
		
		// This code only ever sets force-open to true; a false property leaves the parent's
		// force-open state as it was.
		if (forceCashDrawerOpenOnZRead == true) {
			super.setForceOpen(true);
		}
		
		return super.doInteraction(data, transaction);
	}

	public boolean isForceCashDrawerOpenOnZRead() {
		return forceCashDrawerOpenOnZRead;
	}

	public void setForceCashDrawerOpenOnZRead(boolean forceCashDrawerOpenOnZRead) {
		this.forceCashDrawerOpenOnZRead = forceCashDrawerOpenOnZRead;
	}
}
