package uk.co.calvanex.beanstore.ej;

import com.cytelin.v21.beanstore.selfscan.ISelfScanAdditionalInfoItem;
import com.cytelin.v21.beanstore.selfscan.ISelfScanInfoItem;
import com.cytelin.v21.beanstore.subtotal.ITransLineSubTotal;
import com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.etopup.IETopUpItem;
import uk.co.calvanex.beanstore.outfits.IItemOutfit;
import uk.co.calvanex.beanstore.tranbase.ITransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.IValueLine;
import uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.beanstore.voids.VoidAnyItem;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This class represents an action for voiding the item selected in the EJ
 * window. When run, this class will work out which line is selected and void
 * it. This class encapsulates exception handling for selecting the item and
 * other book keeping required when selecting the EJ item.
 * 
 */
public class VoidSelectedItem extends VoidAnyItem {
	protected ITouchscreenEJ ej = null;
	Vector seatDataLines = new Vector();
	ITransLine transLine = null;
	/**
	 * While true, selectItem returns currentItem instead of the EJ selection, so each
	 * super.doInteraction call in the seat and discount loops voids that line. doInteraction
	 * always clears it in its finally block.
	 */
	boolean voidingSeat =false;
    ITransLine currentItem = null;
    /**
     * Compared as text. "false" voids the selected line. Any other value skips that void, and only
     * "true" then voids the line's seat discounts.
     */
    String discountLinesOnly = "false";

	/**
	 * No input is required to void a line should the line have support for the
	 * void or not. If so, return chain, otherwise return the value to be
	 * checked.
	 * 
	 * @param name
	 *            the handle on the method being called
	 * @param chain
	 *            stores if the void has already been called
	 * @return chain, if called, or value to be checked
	 */
	public int computeValue(String name, int chain, ITransaction transaction)
			throws PosException {
		ITransLine item = null;
		
		// if chain we have been called already so just return chain..
		if (chain > 0) {
			// A positive chain is returned unchanged, without looking at the EJ.
			return chain;
		}
		
		try {
			// A ClassCastException here means the "EJ" support object is not an ITouchscreenEJ.
			// The selection is read only when the EJ holds at least one job.
			ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
			if (ej.getJobs().size() > 0) {
				item = (ITransLine) ej.getSelectedData();
			}
            
		} catch (ClassCastException cce) {
			// The EJ second level window has not been displayed
			// and so there is not much point checking the second level stuff
			return 0;
		}

		// we have no current item so return
		if (item == null) {
			return 0;
		}
		
		// if we have a current item
		// and is a selfscan item so 
		// enable the void button
		if (item instanceof SelfScanInfoItem) {
            // Self scan info and subtotal discount lines return 10 before the voided check below,
            // so they enable the button even when already voided.
            return 10;
        }
		
        // if we have a current item
        // and is a subtotal discount line so
        // enable the void button
        if (item instanceof TransLineSubTotalDiscount) {
            return 10;
        }
        
		// the selected line has been voided already.
		if (item instanceof ITransLineSaleBase
				&& ((ITransLineSaleBase) item).getVoided()) {
			if (log.isLogTraceEnabled()) {
				log.logTrace("VoidSelectedItem.computeValue already voided");
			}
			return 0;
		}
		
		// default behaviour
		return super.computeValue(name, chain, transaction);
	}

	protected boolean itemsToVoid(ITransaction transaction, boolean warn)
			throws PosException {
		// Subtotal lines count as voidable without the null, isVoidable, voided and quantity
		// checks below.
		if (selectItem((ITransactionCommon) transaction) instanceof ITransLineSubTotal){
	        return true;
		}

		ITransLine item = selectItem((ITransactionCommon) transaction);
		
		if (item == null) {
			return false;
		}

		
		if (!item.isVoidable()) {
			return false;
		}
        if (item instanceof ITransLineDiscount) {
            return true;
        } else if (item instanceof IValueLine) {
			// Self scan additional info lines skip the voided and zero-quantity checks and go
			// straight to the parent rules.
			if (item instanceof ISelfScanAdditionalInfoItem) {
				return super.itemsToVoid(transaction, warn);
			}
			if (((IValueLine) item).getVoided()) {
				return false;
			}
			// A zero-quantity value line has nothing left to void.
			if (((IValueLine) item).getQuantity() == 0) {
				return false;
			}
		}
		
		return super.itemsToVoid(transaction, warn);
	}

	/**
	 * Returns true if the selected item can be voided.
	 * 
	 * @param data
	 *            the input queue
	 * @param transaction
	 *            the transaction
	 * @return true if the item can be voided
	 */
	public boolean allowInteraction(IInput data, ITransaction transaction)
			throws PosException {
		ITransLine item = null;

		// If there is no item to void then it is an illegal operation.
		try {
			// The cast throws ClassCastException when the transaction is not an
			// ITransactionCommon.
			item =selectItem((ITransactionCommon) transaction);
		} catch (ClassCastException cce) {
			// The transaction is not an ITransactionCommon
			return false;
		}

		if (item == null)
			throw new PosWarning("NoSelectedLine");

        // Discount and self scan info lines skip super.allowInteraction and the voided, refund and
        // outfit checks.
        if (item instanceof ITransLineDiscount) {
            return true;
        }
        
		if (item instanceof ISelfScanInfoItem) {
			return true;
		}
		
		if (!super.allowInteraction(data, transaction)) {
			return false;
		}

		// can't void an already voided item
		if (item instanceof ITransLineSaleBase
				&& ((ITransLineSaleBase) item).getVoided()) {
			return false;
		}

		if (item instanceof ITransLineRefund
				&& ((ITransLineRefund) item).getRefundedItem() instanceof IETopUpItem) {
			showMessage("CannotVoidETopUpRefund", "etopup");
			return false;
		}
        
        // Outfit lines can't be voided on their own, even though
        // selectItem returns their parent
        ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
        // selectItem may have returned the outfit's parent, so the raw EJ selection is read again.
        item = (ITransLine)ej.getSelectedData();
        if (item instanceof IItemOutfit) {
            showMessage("VoidOutfitLineNotAllowed", "MessageBox");
            return false;
        }
        
		return true;
	}

	/**
	 * <p>
	 * Locate the currently selected line in the EJ window. While voiding
	 * seat or line discounts the current discount line is returned instead.
	 * </p>
	 * 
	 * @param trans
	 *            the current transaction
	 * @return the line selected, or null if it can't be voided
	 */
	protected ITransLine selectItem(ITransactionCommon trans)
			throws PosException {
		try {
			// During a seat or line-discount void the EJ selection is ignored.
			if (voidingSeat == true) {
				return currentItem;
			}
			ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
			ITransLine item = (ITransLine) ej.getSelectedData();
			// Recorded before any filtering, so doInteraction sees the raw selection even when
			// this returns null or a parent.
			transLine = item;

			// an unvoided item outfit line selects its parent line
			if (item instanceof IItemOutfit && ((IItemOutfit) item).getVoided()==false){
				ITransLine parent = ((IItemOutfit)item).getParent();
				return parent;
			}

			// if the item is a refund, the refund item must not be voided
			if ((item instanceof ITransLineRefund && !((ITransLineRefund) item)
					.getRefundedItem().getVoided())
					// else if the item is a sale line, the line must not be
					// voided
					|| (item instanceof ITransLineSaleBase && !((ITransLineSaleBase) item)
							.getVoided())
					// The line is a discount and has not been voided
					|| (item instanceof ITransLineDiscount && !((ITransLineDiscount) item)
							.getVoided())
					// an unvoided self scan additional info line
					|| (item instanceof ISelfScanAdditionalInfoItem && !((ISelfScanAdditionalInfoItem) item)
							.getVoided())
					||
					// an unvoided self scan info line
					(item instanceof ISelfScanInfoItem && !((ISelfScanInfoItem) item)
							.getVoided())
	                || (item instanceof ITransLineSubTotal )) {
				// A voided outfit line is not redirected and is tested by the rules below.
				return item;
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any failure, including a refund whose refunded item is null, makes the line
			// unselectable.
			return null;
		}
	}

	/**
	 * <p>
	 * This calls the super implementation then updates the line in the EJ
	 * touchscreen, together with the discounts of the parent line when the
	 * line is a discount.
	 * </p>
	 * 
	 * @param line
	 *            the selected item in the EJ touchscreen
	 */
	protected void updateLine(ITransLine line) {
		super.updateLine(line);

		// update EJ
		try {
			ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
			ej.updateLine(line);
		} catch (PosException pe) {
			log.logError("Unable to locate ej", pe);
		}

		if (line instanceof ITransLineDiscount) {
			// After a discount void, every discount of the parent sale line is redrawn so their
			// display stays consistent.
			ITransLineSaleBase saleLine = (ITransLineSaleBase) ((ITransLineDiscount) line).getParentLine();
			if(ej != null && saleLine != null){
				Enumeration discounts = saleLine.getDiscounts().elements();
				while (discounts.hasMoreElements()) {
					ITransLine tLine = (ITransLine) discounts.nextElement();
					ej.updateLine(tLine);
				}
			}
		}
	}

	/**
	 * Shows the appropriate warning message.
	 * 
	 * @param message
	 *            the message
	 * @param dir
	 *            The device directory.
	 */
	protected void showMessage(String message, String dir) {
		IMessageBox messageBox;
		String directory = dir;
		// A null or empty directory falls back to "MessageBox".
		if (directory == null || directory.equals(""))
			directory = "MessageBox";
		try {
			messageBox = (IMessageBox) posEngine.getSupportObject("MessageBox");
			messageBox.showMessage(message, null, "Error", 32, directory);
		} catch (PosException pe) {
			debug(1, "Error " + pe.getMessage());
			pe.printStackTrace();
		}
	}
	
    /**
     * Voids the selected item through VoidAnyItem, then voids the matching
     * discounts of the same seat when the selected line is a discount.
     *
     * For discount lines only, the selected line itself is not voided but
     * its seat discounts are.
     */
    public int doInteraction(IInput data, ITransaction transaction)
        throws PosException {
        int retVal = 1;

        try { 
        	// Cleared on each call so seat lines from an earlier void are not reused.
        	seatDataLines = new Vector();

        	if (discountLinesOnly.equals("false")) {
                //		Call parent implementation to void selected item
        		if (selectItem((ITransactionCommon)transaction)==null)
        			retVal = 0;
        		else	
        			retVal = super.doInteraction(data, transaction);
        	}else {
        		//	Call parent implementation to get transLine but do no void
        		selectItem((ITransactionCommon)transaction);
        	}

        	// Follow-up voids run only when the main void returned 1, or when only discounts are
        	// being removed.
        	if (retVal == 1 && (transLine instanceof ITransLineDiscount || discountLinesOnly.equals("true"))) {
        		if (discountLinesOnly.equals("true")) {
        			messageBox.showMessage("discountToBeRemoved", null, 32);
                    voidLineDiscounts(data, transaction);
        		}else {
        			voidSeatItems(data, transaction);
        		}
        	}
        } finally {
        	// Reset even on exceptions so the next selectItem reads the EJ selection again.
        	voidingSeat = false;
        }
        
        return retVal;
    }

    
    public void voidLineDiscounts(IInput data, ITransaction transaction) {
        // Skipped while a seat or line-discount void is already under way.
        if (voidingSeat == true)
            return;

        voidingSeat = true;

        if (transLine instanceof ITransLineSaleDining) {
            ITransLineSaleDining dineItem = (ITransLineSaleDining)transLine;
            if (dineItem.getDiscounts().size() > 0) {   
            	// Iterates an array snapshot so the discount list can change while each discount
            	// is voided.
            	Object [] thisArray =  dineItem.getDiscounts().toArray();
            	for(int i = 0; i < thisArray.length; i++) {
                	ITransLineOther discount = (ITransLineOther)thisArray[i];
                    // only unvoided seat discounts are voided
                    if ((discount instanceof ITransLineDiscount) && !((ITransLineDiscount)discount).getVoided()
                            && ((ITransLineDiscount)discount).getSeatDiscount() != null) {
                        currentItem = discount;
                        try {
                            if (currentItem != null) {
                                // A failure is logged and the remaining discounts are still
                                // voided.
                                super.doInteraction(data, transaction);
                            }
                        } catch (Exception eLine) {
                            log.logError("Error constructing discount for line in seat", eLine);
                        }
                    }
                }
            }
        }
    }
    
    public void voidSeatItems(IInput data, ITransaction transaction) throws PosException {
    	if (voidingSeat == true)
    		return;
    	
    	voidingSeat = true; 
    	ITransLine dineItem = null;
    	
    	if (transLine instanceof ITransLineDiscount) {
    			ITransLineDiscount item = (ITransLineDiscount)transLine;
    			dineItem = item.getParentLine();
    			
    			if (dineItem instanceof ITransLineSaleDining) {
    				// Every dining line on the same seat is collected, including the discount's
    				// own parent line.
    				int seatNum = ((ITransLineSaleDining)dineItem).getSeatNumber();
    				
    				Vector dataLines = ej.getDataLines();
    	            Iterator iter = dataLines.iterator();
    	          
    	            while (iter.hasNext()) {
    	            	ITransLine element = (ITransLine)iter.next();
    	            	if ((element instanceof ITransLineSaleDining) && ((ITransLineSaleDining)element).getSeatNumber() == seatNum) {
    	            		seatDataLines.add(element);
    	            	}
    	            }

    			}
    			
    	        Iterator iter = seatDataLines.iterator();
    	        while (iter.hasNext()) { 
    	        	ITransLine element = (ITransLine)iter.next(); 
    	        	
    	        	if (element instanceof ITransLineSaleBase ) {
    	        		ITransLineSaleBase thisItem = (ITransLineSaleBase)element;
    	                if (thisItem.getDiscounts().size() > 0) {
                            // Reset for each line. If several discounts on one line match, only
                            // the last one found is voided.
                            currentItem = null;
    	                    Iterator iter2 = thisItem.getDiscounts().iterator();

    	                    while (iter2.hasNext()) {
    	                    	ITransLineOther discount = (ITransLineOther)iter2.next();
    	                		// The selected discount was already voided by the main void, so it
    	                		// is skipped.
    	                		if (!discount.equals(transLine)) {
            	                    // A discount matches when its reason code and reason type both
            	                    // equal those of the selected discount.
            	                    if (discount instanceof TransLineDiscount && !((TransLineDiscount)discount).getVoided() && 
            	                    		discount.getReason().getReasonCode().equals(item.getReason().getReasonCode()) &&
            	                    		discount.getReason().getReasonType().equals(item.getReason().getReasonType())) { 
            	                    	currentItem = discount;
                                    }
    	                		}
    	                	}
                            
    	                    try {
    	                        // Null means no matching discount on this line.
    	                        if (currentItem != null) {
    	                            super.doInteraction(data, transaction);
    	                        }
    	                    } catch (Exception eLine) {
    	                        log.logError("Error constructing discount for line in seat", eLine);
    	                    }
    	                }
    		        }
     	        }
    	            
    	} 
    }
    
    public String getDiscountLinesOnly() {
        return discountLinesOnly;
    }

    public void setDiscountLinesOnly(String thisLineOnly) {
        this.discountLinesOnly = thisLineOnly;
    }

}
