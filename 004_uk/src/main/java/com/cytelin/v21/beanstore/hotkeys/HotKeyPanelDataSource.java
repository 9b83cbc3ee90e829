/*
 * Builds the hot-key panel from stored panel data. loadPanelIntoCard fetches the panel's items,
 * orders them by row and places them on a single card, because the hot-key panel never pages. The
 * continue and previous-cell hooks are overridden to add nothing. getActionTypeFromValcId
 * translates an item's validation code into an IHotKeyActionConstants value and caches each result
 * in actionTypes by validation-code id.
 */
package com.cytelin.v21.beanstore.hotkeys;

import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.v21.beanstore.controls.navigation.BLSNavigationPanelDataSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelItem;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.error.PosException;

/**
 * HotKeyPanelDataSource - This loads the hot key buttons from the Designer database
 * into the EPOS system
 */
public class HotKeyPanelDataSource extends BLSNavigationPanelDataSource {

	/**
	 * Returns 0 for a null id or for a validation-code constant outside the ten checked values. A
	 * recognised id is fetched once and then answered from actionTypes, while an unrecognised id
	 * is fetched again on every call.
	 */
	protected int getActionTypeFromValcId(BigDecimal valcId) throws PosException {
		log.logTrace("JONINFO: HotKeyPanelDataSource: valcId = " + valcId);
		if (valcId == null)
			return 0;
		
		Integer stored = (Integer)actionTypes.get(valcId);
		if (stored != null)
			return stored.intValue();
		// Each branch below pairs one validation-code constant with one action type, in the same
		// order as IHotKeyActionConstants, and stores the result before returning.
		IValidationCode valc = getValidationCodeLookup().fetchEqual(valcId);
		long valcConstant = valc.getValidationCodeConstant();
		if (valcConstant == 60206L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_STAFF_DISCOUNT));
			return IHotKeyActionConstants.HOTKEY_ACTION_STAFF_DISCOUNT;
		}
		if (valcConstant == 60207L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_LINE_DISCOUNT));
			return IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_LINE_DISCOUNT;
		}
		if (valcConstant == 60208L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_PROMOTION_VALUE_DISCOUNT));
			return IHotKeyActionConstants.HOTKEY_ACTION_PROMOTION_VALUE_DISCOUNT;
		}
		if (valcConstant == 60209L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_TRANSACTION_DISCOUNT));
			return IHotKeyActionConstants.HOTKEY_ACTION_PERCENT_TRANSACTION_DISCOUNT;
		}
		if (valcConstant == 60210L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_FUNCTION_MOBILE_PHONES));
			return IHotKeyActionConstants.HOTKEY_ACTION_FUNCTION_MOBILE_PHONES;
		}
		if (valcConstant == 60211L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_DEPARTMENT_SALE));
			return IHotKeyActionConstants.HOTKEY_ACTION_DEPARTMENT_SALE;
		}
		if (valcConstant == 60212L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_ITEM_NUMBER));
			return IHotKeyActionConstants.HOTKEY_ACTION_ITEM_NUMBER;
		}
		if (valcConstant == 60213L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_HOSPITALITY_ITEM_NUMBER));
			return IHotKeyActionConstants.HOTKEY_ACTION_HOSPITALITY_ITEM_NUMBER;
		}
		if (valcConstant == 60214L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_VOUCHER));
			return IHotKeyActionConstants.HOTKEY_ACTION_VOUCHER;
		}
		if (valcConstant == 60215L) {
			actionTypes.put(valcId, new Integer(IHotKeyActionConstants.HOTKEY_ACTION_WARRANTY_REFUND));
			return IHotKeyActionConstants.HOTKEY_ACTION_WARRANTY_REFUND;
		}
		return 0;
	}

	protected VNavigationCard[] loadPanelIntoCard(IPanel panel, IPanelItem[] groupPanelItems, IPanelGroup panelGroup) throws PosException{

		//Get all the PanelItems for the panel.
		IPanelItem[] panelItems = getPanelItems(panel.getId()); 


		//Comparator used to order the PanelItems by row
		Comparator panelItemComparator = new Comparator() {
			// Compares on row only, so items in the same row compare equal; Arrays.sort on objects
			// is stable, so those items keep the order getPanelItems returned.
			public int compare(Object o1, Object o2) {
				IPanelItem p1 = (IPanelItem)o1;
				IPanelItem p2 = (IPanelItem)o2;
				if (p1.getRow() < p2.getRow()) {
					return -1;
				}
				else if (p1.getRow() == p2.getRow()) {
					return 0;
				}
				else {
					return 1;
				}
			}
		};

		Arrays.sort(panelItems, panelItemComparator);

		// Exactly one card is built; HotKeyKeyboardPlugin only fires cells when the panel has a
		// single card.
		VNavigationCard[] cards = new VNavigationCard[1];
		// create page 1
		cards[0] = createCard(panelGroup, panel, 0, 1, ncells);

		ArrayList allPanelItems   = new ArrayList();

		if(panelItems!= null){
			for(int i=0;i<panelItems.length;i++) {
				allPanelItems.add(panelItems[i]);
			}
		}

		// The cell count is the panel's rows times its columns, e.g. 2 rows by 5 columns gives 10
		// cells for addValuesToCards to fill.
		ncells = getNRows(panelGroup, panel) * getNCols(panelGroup, panel);
		addValuesToCards(allPanelItems, cards, ncells, panelGroup.getName());

		return cards;

	}

	/**
	 * Empty on purpose: the one card has no further pages to link to.
	 */
	public void addContinueCells(String panelName, VNavigationCard[] cards) {
		// the hot keys don't scroll, so do nothing
	}
	
	protected void addPreviousCell(VNavigationCard card, String previousPanel) {
		// the hot keys don't scroll, so do nothing
	}

}
