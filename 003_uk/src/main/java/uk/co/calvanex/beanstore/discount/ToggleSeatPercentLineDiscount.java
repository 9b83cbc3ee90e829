/*
 * Queues one input per distinct seat discount on a table-service seat or, in check mode, only
 * reports whether the selected line carries one. The discountAppliedCheck property picks the mode:
 * the exact string "true" picks the check, and any other value picks the toggle. Both paths read
 * the EJ's selected line. The check saves the seat number in the transaction value
 * "toggleSeatDiscount", and the toggle uses that saved value before the selected line's seat, so a
 * toggle run after a check run acts on the seat the check found.
 */
package uk.co.calvanex.beanstore.discount;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.DeviceManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IEJ;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.IDeviceManager;

public class ToggleSeatPercentLineDiscount extends PosPPI {

	ITouchscreenEJ ej = null;
	String discountAppliedCheck ="false";
	private IDeviceManager deviceManager = null;
	
	/**
	 * Initializes the interaction. 
	 * 
	 * @param posEngine Instance of a PosEngine.
	 * @exception java.lang.Exception Thrown if an exception occurs.
	 */
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		
		// The device manager is looked up here, so initialize must run before toggleSeatDiscounts
		// queues any input.
		this.deviceManager = DeviceManagerFactory.findDeviceManager(InstanceThread.currentInstance());

	}
	
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// Only the exact lower-case value "true" selects the check path.
		if (this.discountAppliedCheck.equals("true")) {
			return this.isSeatDiscountApplied(transaction);
		} else {
			return this.toggleSeatDiscounts(transaction);
		}
	}
	
	
	protected int isSeatDiscountApplied(ITransaction trans)
	throws PosException {

		ITransLine item = null;
		try {
			IEJ ej = (IEJ)posEngine.getSupportObject("EJ");
			if (ej.getSelectedData() instanceof ITransLine)
				item = (ITransLine)ej.getSelectedData();
		}
		catch (PosException e) {
			log.logError("Could not get SelectedData from EJ", e);
		}
		
		// A null item, left by a failed EJ lookup or a selection that is not a line, fails this
		// test and the method returns 0.
		if ( item instanceof ITransLineSaleDining) {
			ITransLineSaleDining dineItem = (ITransLineSaleDining) item; 

			//Check if the item already has a discount.
			if (dineItem.getDiscounts().size() > 0) {
				Iterator iter2 = dineItem.getDiscounts().iterator();
				while (iter2.hasNext()) {
					ITransLineOther discount = (ITransLineOther) iter2.next();
					//Is it a discount line?
					if (discount instanceof ITransLineDiscount) {
						ITransLineDiscount seatDining = (ITransLineDiscount)discount;
						//Ignore voided discounts; is it a seat discount?
						if( seatDining.getVoided() == false) {
							if ( seatDining.getSeatDiscount() != null) {
								// The first non-voided seat discount found decides the result: its
								// seat number is saved for a later toggle run and 1 is returned at
								// once.
								trans.setValue("toggleSeatDiscount", String.valueOf(dineItem.getSeatNumber()));
								return 1;
							}
						}
					}
				}
			}

		}
		return 0;
	}
	
	
	
	protected int toggleSeatDiscounts(ITransaction trans)
	throws PosException {

		ITransLine item = null;
		ITouchscreenEJ ej = null;
		try {
			ej = (ITouchscreenEJ)posEngine.getSupportObject("EJ");
			if (ej.getSelectedData() instanceof ITransLine)
				item = (ITransLine)ej.getSelectedData();
		}
		catch (PosException e) {
			log.logError("Could not get SelectedData from EJ", e);
		}
		Vector appliedDiscounts = new Vector();
		
	// Runs when the selection is a dining line or a seat was saved earlier; otherwise nothing is
	// queued, but 1 is still returned.
	if ( item instanceof ITransLineSaleDining || (trans.getValue("toggleSeatDiscount") != null)) {
			
		int seatNum=0;
		
		if (trans.getValue("toggleSeatDiscount") == null) {
			ITransLineSaleDining dineItem = (ITransLineSaleDining) item;
			seatNum = dineItem.getSeatNumber(); 
		} else {
			// A saved value takes priority over the selected line's seat and is not cleared here,
			// so later runs keep using it.
			seatNum = Integer.parseInt((String)trans.getValue("toggleSeatDiscount"));
		}

		// Re-queue each distinct seat discount found on the seat's lines.
		Vector dataLines = ej.getDataLines();
		Iterator iter = dataLines.iterator();
		while (iter.hasNext()) {
			Object element = iter.next();

			if (element instanceof ITransLineSaleDining) {
				if ( ((ITransLineSaleDining)element).getSeatNumber() == seatNum)
					if (((ITransLineSaleDining)element).getDiscounts().size() > 0) {
						Iterator iter2 = ((ITransLineSaleDining)element).getDiscounts().iterator();
						while (iter2.hasNext()) {
							ITransLineOther discount1 = (ITransLineOther) iter2.next();
							//Is it a discount line?
							if (discount1 instanceof ITransLineDiscount) {
								ITransLineDiscount discount = (ITransLineDiscount)discount1;
								//Ignore voided discounts; is it a seat discount?
								if( discount.getVoided() == false) {
									if ( discount.getSeatDiscount() != null) {
										
										// The contains check removes duplicates across every line
										// of the seat: if seat 2 has three lines with discounts X,
										// X and Y, only X and then Y are queued.
										if ( ! appliedDiscounts.contains(discount.getSeatDiscount())) {
											// The input carries the seat number as text in its
											// second argument.
											this.deviceManager.queueInput(new Input(discount.getSeatDiscount(), String.valueOf(seatNum),true,false));
											appliedDiscounts.add(discount.getSeatDiscount());
										}
									}
								}
							}
						}
					}
			}
			
		}
	}
		
		
		// The result is 1 whether or not any discount was queued.
		return 1;
	}

	public String getDiscountAppliedCheck() {
		return discountAppliedCheck;
	}

	/**
	 * @param isDiscountAppliedCheck "true" to only check whether a seat discount is applied
	 */
	public void setDiscountAppliedCheck(String isDiscountAppliedCheck) {
		this.discountAppliedCheck = isDiscountAppliedCheck;
	}
}
