package uk.co.calvanex.beanstore.ej;

import com.cytelin.v21.beanstore.selfscan.ISelfScanInfoItem;
import com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransLineStockAdjustment;
import com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransLineStockAdjustment;
import com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment;
import com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem;
import uk.co.calvanex.beanstore.voids.VoidAnyItem;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This class represents an action for voiding the stock adjustment line
 * selected in the EJ window. When run, this class will work out which line is
 * selected and remove it from the EJ and its transaction. This class
 * encapsulates exception handling for selecting the item and other book keeping
 * required when selecting the EJ item.
 * 
 */
public class VoidSelectedStockItem extends VoidAnyItem {
	/**
	 * Set by each EJ lookup and reused by later calls.
	 */
	protected ITouchscreenEJ ej = null;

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
			// A positive chain is returned unchanged.
			return chain;
		}
		
		try {
			// A ClassCastException here means the "EJ" support object is not an ITouchscreenEJ.
			// The selection is read only when jobs exist.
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
            // Returns 10 before the voided check, so these lines enable the button even when
            // voided.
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

		// selectItem returns only stock adjustment lines, so any other selection makes this false.
		ITransLine item = selectItem((ITransactionBase) transaction);
		
		if (item == null) {
			return false;
		}

		if (!item.isVoidable()) {
			return false;
		}
		return true;
	}

	public boolean allowInteraction(IInput data, ITransaction transaction)
			throws PosException {
		ITransLine item = null;

		// If there is no item to void then it is an illegal operation.
		try {
			item =selectItem((ITransactionBase) transaction);
		} catch (ClassCastException cce) {
			// The transaction is not an ITransactionBase
			return false;
		}

		// A missing or non-stock selection is reported as a warning rather than returning false.
		if (item == null)
			throw new PosWarning("NoSelectedLine");

		ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
		item = (ITransLine) ej.getSelectedData();

		// Always allow stock transaction lines to be voided
		// Let itemsToVoid handle whether line is voidable 
        
		return true;
	}

	/**
	 * <p>
	 * Locate the currently selected stock adjustment line in the EJ window.
	 * </p>
	 * 
	 * @param trans
	 *            the current transaction
	 * @return the line selected, or null if it is not a stock adjustment line
	 */
	protected ITransLine selectItem(ITransactionBase trans)
			throws PosException {
		try {

			ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
			ITransLine item = (ITransLine) ej.getSelectedData();

			// Every other line type, including a null selection, yields null.
			if (item instanceof ITransLineStockAdjustment) {
				return item;		
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Override implementation removes the line from the EJ window, clearing
	 * the EJ if this was the last line, and removes it from its stock
	 * adjustment transaction.
	 * 
	 * @param data the ITransLine to be voided
	 * @param trans the transaction
	 * @exception PosException if the EJ can't be located or cleared
	 */
	protected void voidItem(ITransLine data, ITransaction trans) throws PosException {
		// Lines that are not stock adjustments are left untouched.
		if (data instanceof ITransLineStockAdjustment) {
			ITouchscreenEJ ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");		
			ej.removeLine(data);
			// Blank the arrays if this is the last item...
			if (ej.getDataLines().size() == 0) {
				posEngine.printSelectedDevices("ClearEJ",null, false,"EJ");
			}
			if (data instanceof ITransLineStockAdjustment) {
				((TransStockAdjustment) ((TransLineStockAdjustment) data).getParentTransaction()).remove((TransLineStockAdjustment) data);
			}	
		}
		
	}	
	/**
	 * <p>
	 * This calls the super implementation then updates the line in the EJ
	 * touchscreen.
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
	}


	/**
	 * Voids the selected stock adjustment line, then resets the current line
	 * quantity and the SLEJ.
	 */
	public int doInteraction(IInput data, ITransaction transaction)
		throws PosException {
		
		int retVal;
		try {
		
			posEngine.printForm( "EchoVoidSLEJ");
	
			ITransLine item = selectItem((ITransactionBase)transaction);
	
			if (item instanceof ISelfScanInfoItem) {
				return 2;
			}
		
			try {			
				voidItem(item, transaction);
				// PosWarning and PosUserAbort pass through unchanged. Any other failure is logged
				// and replaced by the "UnableVoidLines" warning.
				retVal = 1;
			} catch (PosWarning pw) {
				throw pw;
			} catch (PosUserAbort pua) {
				throw pua;
			} catch (Exception e) {
				log.logError("VoidAnyItem.doInteraction", e);
				throw new PosWarning("UnableVoidLines");
			}
			
		} finally {
			// Runs on every exit, including the return of 2 and thrown warnings. appState 2 sets
			// the next quantity to -1.0, and any other state sets 1.0.
			if (transaction.getIntValue("appState") == 2) {
				transaction.setValue("currentLineQuantity" , -1.0);
			} else {
				transaction.setValue("currentLineQuantity", 1.0);
			}
			resetSlej();		
		}
		
		return retVal;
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

}
