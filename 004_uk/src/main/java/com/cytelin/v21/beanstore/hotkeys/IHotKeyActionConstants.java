/*
 * Integer action types for hot-key buttons, numbered 1 to 10; HotKeyPanelDataSource maps
 * validation codes onto them, with 0 meaning no action, and HotKeyActionSupport keys handler names
 * by their decimal strings.
 */
package com.cytelin.v21.beanstore.hotkeys;

/**
 * Action types for the hot key buttons.
 */
public interface IHotKeyActionConstants {
	
	public static final int HOTKEY_ACTION_STAFF_DISCOUNT = 1;
	public static final int HOTKEY_ACTION_PERCENT_LINE_DISCOUNT = 2;
	public static final int HOTKEY_ACTION_PROMOTION_VALUE_DISCOUNT = 3;
	public static final int HOTKEY_ACTION_PERCENT_TRANSACTION_DISCOUNT = 4;
	public static final int HOTKEY_ACTION_FUNCTION_MOBILE_PHONES = 5;
	public static final int HOTKEY_ACTION_DEPARTMENT_SALE = 6;
	public static final int HOTKEY_ACTION_ITEM_NUMBER = 7;
	public static final int HOTKEY_ACTION_HOSPITALITY_ITEM_NUMBER = 8;
	public static final int HOTKEY_ACTION_VOUCHER = 9;
	public static final int HOTKEY_ACTION_WARRANTY_REFUND = 10;

}
