/*
 * Turns a hot-key action type into input for the state engine. Each handler setter records its
 * handler name in actionNames under the decimal string of one IHotKeyActionConstants value, so the
 * setters must be called before any action is processed. processHotKeyAction looks the type up,
 * reloads the input component and the system event queue, and passes the name to
 * fireStateEngineInput. That method either replays a configured key mapping as synthetic key
 * events on the input component or, if there is none, queues a HotKeyInput carrying the name, data
 * and action type.
 */
package com.cytelin.v21.beanstore.hotkeys;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.util.InputQueue;

/**
 * HotKeyActionSupport - This is called when one of the 'hot' keys is pressed
 */
public class HotKeyActionSupport extends BasicSupport implements IHotKeyActionSupport {

	/**
	 * Component that synthetic key events are addressed to; it is set on every processHotKeyAction
	 * call from the component of the applet named "posinput".
	 */
	protected Component inputSource;
	protected EventQueue eventQueue;
	/**
	 * Maps an action type, as a decimal string such as "1" for staff discount, to the handler name
	 * given to the matching setter; it is the only table processHotKeyAction consults.
	 */
	protected Hashtable actionNames = new Hashtable();

	protected String percentStaffDiscountHandler;
	protected String percentLineDiscountHandler;
	protected String promotionValueDiscountHandler;
	protected String percentTransactionDiscountHandler;
	protected String functionMobilePhonesHandler;
	protected String departmentSaleHandler;
	protected String itemNumberHandler;
	protected String hospitalityPluHandler;
	protected String voucherHandler;
	protected String warrantyRefundHandler;
	
	public HotKeyActionSupport() {
	}
	
	public String getPercentStaffDiscountHandler() {
		return percentStaffDiscountHandler;
	}
	public void setPercentStaffDiscountHandler(
			String percentStaffDiscountHandler) {
		// Hashtable rejects null values, so passing null here throws NullPointerException before
		// the field is assigned; the same holds for every handler setter below.
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_STAFF_DISCOUNT + "",
				percentStaffDiscountHandler);
		
		this.percentStaffDiscountHandler = percentStaffDiscountHandler;
	}
	public String getPercentLineDiscountHandler() {
		return percentLineDiscountHandler;
	}
	public void setPercentLineDiscountHandler(String percentLineDiscountHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_LINE_DISCOUNT + "",
				percentLineDiscountHandler);

		this.percentLineDiscountHandler = percentLineDiscountHandler;
	}
	public String getPromotionValueDiscountHandler() {
		return promotionValueDiscountHandler;
	}
	public void setPromotionValueDiscountHandler(
			String promotionValueDiscountHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_PROMOTION_VALUE_DISCOUNT + "",
				promotionValueDiscountHandler);

		this.promotionValueDiscountHandler = promotionValueDiscountHandler;
	}
	public String getPercentTransactionDiscountHandler() {
		return percentTransactionDiscountHandler;
	}
	public void setPercentTransactionDiscountHandler(
			String percentTransactionDiscountHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_TRANSACTION_DISCOUNT + "",
				percentTransactionDiscountHandler);

		this.percentTransactionDiscountHandler = percentTransactionDiscountHandler;
	}
	public String getFunctionMobilePhonesHandler() {
		return functionMobilePhonesHandler;
	}
	public void setFunctionMobilePhonesHandler(String functionMobilePhonesHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_FUNCTION_MOBILE_PHONES + "",
				functionMobilePhonesHandler);
		
		this.functionMobilePhonesHandler = functionMobilePhonesHandler;
	}
	public String getDepartmentSaleHandler() {
		return departmentSaleHandler;
	}
	public void setDepartmentSaleHandler(String departmentSaleHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_DEPARTMENT_SALE + "",
				departmentSaleHandler);
		
		this.departmentSaleHandler = departmentSaleHandler;
	}
	public String getItemNumberHandler() {
		return itemNumberHandler;
	}
	public void setItemNumberHandler(String itemNumberHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_ITEM_NUMBER + "",
				itemNumberHandler);
		
		this.itemNumberHandler = itemNumberHandler;
	}
	
	public String getHospitalityPluHandler() {
		return hospitalityPluHandler;
	}
	public void setHospitalityPluHandler(String hospitalityPluHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_HOSPITALITY_ITEM_NUMBER + "",
				hospitalityPluHandler);
		
		this.hospitalityPluHandler = hospitalityPluHandler;
	}
	public String getVoucherHandler() {
		return voucherHandler;
	}
	public void setVoucherHandler(String voucherHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_VOUCHER + "",
				voucherHandler);
		
		this.voucherHandler = voucherHandler;
	}
	public String getWarrantyRefundHandler() {
		return warrantyRefundHandler;
	}
	public void setWarrantyRefundHandler(String warrantyRefundHandler) {
		actionNames.put(IHotKeyActionConstants.HOTKEY_ACTION_WARRANTY_REFUND + "",
				warrantyRefundHandler);

		this.warrantyRefundHandler = warrantyRefundHandler;
	}
	
	public void processHotKeyAction(int actionType, Object actionData) {
		log.logError("HotKeyPanelWrapper.navigationEventReceived(): actionType = " + actionType);

		// Keys are strings, so the int is turned into the same decimal form the setters used; a
		// type that no setter registered yields null.
		String action = (String)actionNames.get("" + actionType);
		
		if (action == null) {
			log.logError("HotKeyPanelWrapper.navigationEventReceived(): no action, not firing event");
			return;
		}

		log.logError("HotKeyPanelWrapper.navigationEventReceived(): Firing \"" + action + "\" action event with data \"" + actionData + "\"");
		
		// Both fields are reloaded here because fireStateEngineInput reads them when it posts key
		// events; calling that method directly before any processHotKeyAction leaves them unset.
		inputSource = ((BasicComponent)getAppletContext().getApplet("posinput")).component();
		eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

		fireStateEngineInput(action, actionData, actionType);
	}

	public void fireStateEngineInput(String name, Object value, int actionType) {
		// A null value skips the key mapping and goes straight to the input queue.
		if (value != null) {
			// first try to find a specific keyboard mapping for the action name
			IDisplayInterface displayInterface = Configuration.getDisplayInterface();
			KeyEvent ke = displayInterface.keyEvent(name);
			if (ke != null) {
				long when = System.currentTimeMillis();

				char keyChar = ke.getKeyChar();
				int    keyCode  = ke.getKeyCode();
				int    modifiers = ke.getModifiers();

				// Makes keyCode and keyChar agree: a digit or A-Z key code also becomes the char
				// (VK_A, 65, gives 'A'); otherwise an uppercase or digit char becomes the code; a
				// lowercase char is shifted to its VK code, e.g. 'c' (99) + (65 - 97) = 67, which
				// is VK_C.
				if (((keyCode >= KeyEvent.VK_0) && (keyCode <= KeyEvent.VK_9)) ||
					((keyCode >= KeyEvent.VK_A) && (keyCode <= KeyEvent.VK_Z)) ||
					("".indexOf(keyCode) >= 0)) {
					keyChar = (char)keyCode;
				}
				else if (((keyChar >= KeyEvent.VK_0) && (keyChar <= KeyEvent.VK_9)) ||
					((keyChar >= KeyEvent.VK_A) && (keyChar <= KeyEvent.VK_Z)) ||
					("".indexOf(keyChar) >= 0)) {
					keyCode = (int)keyChar;
				}
				else if ((keyChar >= 'a') && (keyChar <= 'z')) {
					keyCode = (int)keyChar + (KeyEvent.VK_A - 'a');
				}
				// Posts pressed, typed and released events with one timestamp, so the input
				// component sees a complete keystroke.
				eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, keyChar));
				if (keyChar != KeyEvent.CHAR_UNDEFINED) {
					// AWT requires KEY_TYPED events to carry key code 0 (VK_UNDEFINED); no typed
					// event is sent when keyChar is undefined.
					eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_TYPED, when, modifiers, 0, keyChar));
				}
				eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, keyChar));
				return;
			}
		}
		// otherwise, don't fire a fake key event, but put it in the input queue anyway.
		InputQueue.queueKeyInput(new HotKeyInput("Keyboard." + name, value, true, false, actionType));
	}

}
