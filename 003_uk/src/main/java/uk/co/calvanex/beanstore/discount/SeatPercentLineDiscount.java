package uk.co.calvanex.beanstore.discount;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.promotions.pos.tranbase.ITransLinePromotion;
import uk.co.calvanex.beanstore.tranbase.ITransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionRefund;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Applies this percent discount to every top-level dining line on one seat. The seat comes from
 * the input, or else from the selected line. Voided lines are skipped, as are lines that already
 * carry a non-voided discount with this bean's reason.
 */
public class SeatPercentLineDiscount extends PercentLineDiscount {
	
	Vector seatDataLines = new Vector();
	ITransLineSaleBase currentItem = null;
	ITouchscreenEJ ej = null;
	String passedSeat = null;
	
	/**
	 * Initializes the interaction. 
	 * 
	 * @param posEngine Instance of a PosEngine.
	 * @exception java.lang.Exception Thrown if an exception occurs.
	 */
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
	}
	
	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// Input that is null, the text "null" or empty leaves passedSeat unset, so the seat comes
		// from the selected line.
		if ( data.stringValue() != null && !data.stringValue().equals("null") && !data.stringValue().equals("")) {
			passedSeat = data.stringValue();
		}
		// For each food line in the seat create a discount line.
		seatDataLines = new Vector();
		//Check if refund and set the flag accordingly.
		if (transaction instanceof ITransactionRefund) {
			refund = true;
		} else {
			refund = false;
		}
		
		try {	
			selectItems((ITransactionSale)transaction);
			Iterator iter = seatDataLines.iterator();
			while (iter.hasNext()) {
				ITransLine element = (ITransLine) iter.next();
				boolean doItem = true;
				if ( element instanceof ITransLineSaleBase) {
					// selectItem returns currentItem, so this must be set before
					// super.doInteraction for the base class to discount this line.
					currentItem = (ITransLineSaleBase) element;
					//Check if the item has been voided. If so, it cannot be discounted
					//and the item is ignored.
					if (currentItem.getVoided()) {
						doItem = false;
					} else {
						//Check if the item already has a discount.
						if (currentItem.getDiscounts().size() > 0) {
							Iterator iter2 = currentItem.getDiscounts().iterator();
							while (iter2.hasNext()) {
								ITransLineOther discount = (ITransLineOther) iter2.next();
								//Is it a discount line?
								if (discount instanceof ITransLineDiscount) {
									//Ignore voided discounts; does the discount match
									//the properties of this bean?
									if (((ITransLineDiscount)discount).getVoided() == false) {
										// A discount without a reason compares as "" for both code
										// and type, so it matches only when this bean's reason
										// code and type are also "".
										if (discount instanceof ITransLineDiscount
												&& this.getReasonCode().equals(discount.getReason() == null?"":discount.getReason().getReasonCode()) 
												&& this.getReasonType().equals(discount.getReason() == null?"":discount.getReason().getReasonType().getReasonType()) ) {
											//Found a discount so ignore current item.
											doItem = false;
											break;
										}
									}
								} 
							}
						}
					}
					// A failure on one line is logged and the loop goes on. Lines already
					// discounted keep their discounts.
					try {
						if (doItem == true) {
							super.doInteraction(data, transaction);
						}
					} catch (Exception eLine) {
						log.logError("Error constructing discount for line in seat",eLine);
					}
				}
			}
		} 
		catch (PosException pe) {
			// Only PosException reaches the caller, after the auth operator is cleared. Other
			// failures, such as a non-numeric passed seat, are logged and 1 is still returned.
			funcAccess.clearAuthOperId();
			throw pe;
		}
		catch (Exception e) {
			log.logError("Error constructing discount",e);
		}
		return 1;
	}	

	
	protected void setRate() throws PosException, PosWarning {
		if (this.presetRate != 0) {
			rate = (float)presetRate;
		} else {
			rate = (float)this.getPercentageSupportObject.getPercentageLine(selLine);
		}
		// Zero or negative rates are refused. Above 100, e.g. 150, is refused unless
		// allowOverOneHundredPercentReduction is set.
		if (rate <= 0) {
			throw new PosWarning("ZeroPercentDiscount");
		}
		if (rate > 100 && allowOverOneHundredPercentReduction == false) {	
			throw new PosWarning("MoreThanOneHundredPercentDiscount");
		}
	}
	
	protected void selectItems(ITransactionSale trans) throws PosException {
		ITransLine item = super.selectITransLine();

		ej = (ITouchscreenEJ)posEngine.getSupportObject("EJ");
		
		// A selected discount line is resolved to its parent line, or a promotion to its trigger
		// line, so the seat number is read from the sale line.
		if (item instanceof ITransLineDiscount) {
			if (((ITransLineDiscount)item).getParentLine() != null) {
				item = ((ITransLineDiscount)item).getParentLine();
			}
			else if (item instanceof ITransLinePromotion) {
				item = ((ITransLinePromotion)item).getTriggerLine();
			}
		}
		
		if ((item instanceof ITransLineSaleDining) || (passedSeat != null)) {
			
			ITransLineSaleDining dineItem = (ITransLineSaleDining) item;
			int seatNum = 0;
		
			if (passedSeat != null) {
				seatNum = Integer.parseInt(passedSeat);
			} else if (dineItem != null) {
				seatNum = dineItem.getSeatNumber();
			} 

			// Collect the top level dining lines of the seat.
			Vector dataLines = ej.getDataLines();
			Iterator iter = dataLines.iterator();
			while (iter.hasNext()) {
				ITransLine element = (ITransLine) iter.next();
				// Lines with a parent are left out, so child lines are not discounted on their
				// own.
				if (element instanceof ITransLineSaleDining)
					if ( ((ITransLineSaleDining)element).getParent() == null
							&& ((ITransLineSaleDining)element).getSeatNumber() == seatNum) {
						seatDataLines.add(element);
					}
					

			}
		}	
		// Cleared so that a later interaction without seat input uses the selected line again.
		passedSeat = null;
	}
	
	protected ITransLineSaleBase selectItem(ITransactionSale trans) {
		return currentItem;
	}
	
	@Override
	protected void createDiscountLine() throws PosException {
		super.createDiscountLine();
		// The bean name stored here is what ToggleSeatPercentLineDiscount queues as input to
		// re-apply this discount.
		line.setSeatDiscount(this.getName());
	}
	
	
	
}
