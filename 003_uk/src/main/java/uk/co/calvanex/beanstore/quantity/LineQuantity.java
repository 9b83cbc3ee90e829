/*
 * Reads a line quantity and writes it into transaction values for later steps. doInteraction takes
 * the quantity from one of three places: a value stored in appData under appDataKey, the incoming
 * input, or a keyboard prompt loop in getNumber. It rejects zero or negative quantities, checks
 * the single or accumulated amount against maxQty, negates the quantity in refund state and prints
 * an echo form. When modifierLineQuantity is "true", quantities add up in totalModLineQuantity
 * across calls until a call with the reset flag clears the total.
 */
package uk.co.calvanex.beanstore.quantity;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IInitializeEx;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;

public class LineQuantity extends PosPPI implements IInitializeEx {

	private IServiceManager serviceManager = null;

	/**
	 * Upper bound for a single quantity or, in modifier mode, for the accumulated total; the
	 * MaxQty and MaxLineQuantity accessors both read and write this same field.
	 */
	protected double maxQty = 9;

	/**
	 * Input mask handed to the prompt in getNumber.
	 */
	protected String mask = "%4d";

	protected IMessageBox messageBox = null;

	/**
	 * These flags are held as text, and only the exact string "true" turns them on, so any other
	 * spelling counts as off.
	 */
	protected String modifierLineQuantity = "false";

	protected String modifierLineQuantityReset = "false";

    private String appDataKey;

	/**
	 * @see uk.co.calvanex.system.iface.IInitializeEx#initialize(IInstanceComponent)
	 */
	@Override
	public void initialize(IInstanceComponent instance) {
		// doInteraction later asks this service manager for the MessageBox service, so initialize
		// must run first.
		serviceManager = ServiceManagerFactory.findServiceManager(instance);
	}

	/*
	 * Adding additional Transaction specific check questions
	 */
	@Override
	protected boolean checkTransaction(ITransaction trans) throws PosException {
		return true;
	}

	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {

		double qty = 0;
		double curTotal = 0;
		// In modifier mode the running total is read first; if the reset flag is also on, the call
		// only zeroes the total and returns 1 without reading a quantity.
		if (getModifierLineQuantity().equals("true")) {
			curTotal = ((ITransactionBase) transaction).getDoubleValue("totalModLineQuantity");
			if (getModifierLineQuantityReset().equals("true")) {
				curTotal = 0;
				((ITransactionBase) transaction).setValue("totalModLineQuantity", curTotal);
				return 1;
			}
		}

        boolean quanSet = false;

        // Retrieves default quantity from appData if present
        if (appDataKey != null) {
            String posInputText = null;
            Object posInputObj = appData.getValue(appDataKey);

            if (posInputObj instanceof String) {
                posInputText = (String) posInputObj;
            }

            // Once QuantitySet is true on this transaction, the appData path stops here and
            // returns success.
            if (((ITransactionBase)transaction).getBooleanValue("QuantitySet")) {
            	log.logWarn("Quantity Already set.");
                return 1;
            }
            if (posInputText != null && !posInputText.equals("")) {
                try {
                    qty = Double.parseDouble(posInputText);
                    quanSet = true;
                } catch (Exception e) {
                    // An unparsable or empty appData value falls back to 1 and leaves quanSet
                    // false, so currentModLineQuantity is later written as 0.0.
                    qty = 1;
                }
            } else {
                qty = 1;
            }
        } else if (data != null && !data.stringValue().equals("")) {
            try {
                qty = Double.valueOf(data.stringValue()).doubleValue();
            } catch (Exception e) {
                // Non-numeric input text is turned into a PosException carrying the parser's
                // message.
                throw new PosException(e.getMessage());
            }
        } else {
            qty = getNumber();
        }

        this.messageBox = (IMessageBox) serviceManager.getServiceObject("MessageBox");

        if (qty <= 0) {
            throw new PosWarning("ZeroQuantity");
        }

		if (getModifierLineQuantity().equals("true")) {
			curTotal += qty;
		} else {
			curTotal = qty;
		}

		// Example with maxQty 9 in modifier mode: a stored total of 5 plus 3 gives 8, which is
		// accepted; another 3 gives 11, so the message is shown, 0 is returned and the stored
		// total stays at 8.
		if (curTotal > maxQty) {
			messageBox.showMessage("MaxQuantity", "ErrorTitle", 32);
			return 0;
		}

		// appState 2: refund, the quantity is negated
		if (((ITransactionBase) transaction).getIntValue("appState") == 2) {
			// Negation comes after the limit check, so the limit is compared against the positive
			// amount.
			qty = -qty;
		}

		// Modifier mode updates only the two modifier values and leaves QuantitySet alone;
		// otherwise currentLineQuantity is set and QuantitySet blocks a second appData read on
		// this transaction.
		if (getModifierLineQuantity().equals("true")) {
			((ITransactionBase) transaction).setValue("totalModLineQuantity", curTotal);
			((ITransactionBase) transaction).setValue("currentModLineQuantity", qty);

		} else {
			if (quanSet) {
				((ITransactionBase) transaction).setValue("currentModLineQuantity", qty);
			} else {
				((ITransactionBase) transaction).setValue("currentModLineQuantity", 0.0);
			}
			((ITransactionBase) transaction).setValue("currentLineQuantity", qty);

			((ITransactionBase) transaction).setValue("QuantitySet", true);
		}

		posEngine.printForm("EchoQuantity");

		return 1;
	}

	/**
	 * perform a loop until an enter on non empty value
	 * 
	 * @return the entered quantity
	 * @throws PosUserAbort
	 */
	protected double getNumber() throws PosUserAbort {

		boolean done = false;
		double qty = 0;
		IInput inNumber;

		// The prompt repeats until Enter arrives with non-empty text; Esc aborts with
		// PosUserAbort, and any other key prompts again.
		while (!done) {
			inNumber = posEngine.getInput("EnterQuantity", "Keyboard", mask, false, "");
			if (inNumber.sourceName().equals("Keyboard.Esc")) {
				throw new PosUserAbort();
			}
			if (inNumber.sourceName().equals("Keyboard.Enter") && !inNumber.stringValue().equals("")) {
				// The entry is read as a long, so any fraction is dropped before it is returned as
				// a double.
				qty = inNumber.longValue();
				done = true;
			}
		}
		return qty;

	}

	@Override
	public long getRevision() {
		return determineRevision("$Revision: 2$");
	}

	public double getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(double maxQty) {
		this.maxQty = maxQty;
	}

	public double getMaxLineQuantity() {
		return maxQty;
	}

	public void setMaxLineQuantity(double qty) {
		this.maxQty = qty;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getMask() {
		return mask;
	}

    public String getAppDataKey() {
        return appDataKey;
    }

    public void setAppDataKey(String appDataKey) {
        this.appDataKey = appDataKey;
    }

	public String getModifierLineQuantity() {
		return modifierLineQuantity;
	}

	public void setModifierLineQuantity(String modifierLineQuantity) {
		this.modifierLineQuantity = modifierLineQuantity;
	}

	public String getModifierLineQuantityReset() {
		return modifierLineQuantityReset;
	}

	public void setModifierLineQuantityReset(String modifierLineQuantityReset) {
		this.modifierLineQuantityReset = modifierLineQuantityReset;
	}

}
