/*
 * Builds paged navigation cards for a POS menu from panel-group, panel and panel-item records,
 * which it fetches through lookup support objects from the POS engine and caches in hashtables
 * keyed by group name or panel id. The main path is loadPanelIntoCard. It fetches and sorts a
 * panel's items, puts the group's shared items in front, sizes each card as rows times columns,
 * asks the subclass how many cards are needed, creates them, lets the subclass add previous/next
 * cells and then places every item on its card. Subclasses decide the paging layout: card count,
 * item-to-card mapping, row and column positions and the continue cells. The load methods fetch
 * their lookup only once, calling loadPosEngine first, and clearCards drops the cached records so
 * the next build fetches them again.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.CardEvent;
import com.cytelin.ui.navigation.INavigationPanelDataSource;
import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelGroupLookup;
import uk.co.calvanex.beanstore.posbase.IPanelItem;
import uk.co.calvanex.beanstore.posbase.IPanelItemGroupIdLookup;
import uk.co.calvanex.beanstore.posbase.IPanelItemLookup;
import uk.co.calvanex.beanstore.posbase.IPanelItemPaneIdLookup;
import uk.co.calvanex.beanstore.posbase.IPanelPanelGroupIdLookup;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.beanstore.posbase.IValidationCodeLookup;
import uk.co.calvanex.system.base.PosApplet;
import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IPosEngine;

public abstract class AbstractNavigationPanelDataSource extends PosApplet implements INavigationPanelDataSource {

	/**
	 * Each lookup stays null until its load method runs; methods that use one call the matching
	 * load method first.
	 */
	protected IPanelPanelGroupIdLookup panelPanelGroupIdLookup = null;

	protected IPanelGroupLookup panelGroupLookup = null;

	protected IPanelItemLookup panelItemLookup = null;

	protected IPanelItemPaneIdLookup panelItemPaneLookup = null;

	protected IPanelItemGroupIdLookup panelItemGroupIdLookup = null;

	protected IValidationCodeLookup validationCodeLookup = null;
	
	/**
	 * Every cell built by loadPanelItemIntoCell is appended here, across all cards and builds;
	 * clearCards does not empty it.
	 */
	protected ArrayList cells = new ArrayList();

	protected IMenuNavigationSupport menuSupport;

	/**
	 * Cache of group name to IPanelGroup, filled by getPanelGroup.
	 */
	protected Hashtable panelGroups = new Hashtable();

	/**
	 * Cache of group name to that group's shared IPanelItem array; only non-empty results are
	 * stored.
	 */
	protected Hashtable panelGroupItems = new Hashtable();

	/**
	 * Cache of panel id (BigDecimal) to the panel's IPanelItem array; only non-empty results are
	 * stored.
	 */
	protected Hashtable panelItems = new Hashtable();

	/**
	 * Cache of group name to the IPanel array of that group; only non-empty results are stored.
	 */
	protected Hashtable panelGroupPanels = new Hashtable();

	/**
	 * Cache of validation code id to the Integer action type computed by getActionTypeFromValcId.
	 */
	protected Hashtable actionTypes = new Hashtable();

	protected IPosEngine posEngine = null;

	/**
	 * Set by loadPanelIntoCard to rows times columns; addContinueCells reads this field, so it
	 * holds the value of the last panel built.
	 */
	protected int ncells ;
	
	/**
	 * When true, getNRows and getNCols return the configured sizes and ignore the panel and group
	 * records.
	 */
	private boolean configureDim = false;

	private int configNRows;

	private int configNCols;

	protected String moreItemsActionString = "setMenuCard";
	
	protected String previousItemsActionString = "setMenuCard";


	public boolean getConfigureDim() {
		return configureDim;
	}

	public void setConfigureDim(boolean b) {
		configureDim = b;
	}

	public String getActionString() {
		return actionString;
	}

	public void setActionString(String actionString) {
		this.actionString = actionString;
	}

	/**
	 * When non-null, this replaces every item's own action string in getAction.
	 */
	protected String actionString = null;

	public boolean getConfigRowOrder() {
		return configRowOrder;
	}

	public void setConfigRowOrder(boolean b) {
		configRowOrder = b;
	}

	/**
	 * True places each item at the row and column computed by calcRow/calcCol; false uses the row
	 * and column stored on the item.
	 */
	private boolean configRowOrder = false;

	/**
	 * Comma- or space-separated group names read by parseGroupNames; must be set before
	 * isCellValid runs, since StringTokenizer throws NullPointerException on a null string.
	 */
	private String groupNames;

	private boolean disableInvalidCells = false;

	/**
	 * Cells with these labels (compared ignoring case) are always treated as valid by isCellValid.
	 */
	protected static final String LABEL_PREVIOUS = "MenuPrevious";

	protected static final String LABEL_NEXT = "MenuNext";

	protected void initLogger() {
		String name = this.getClass().getName();
		log = IDebug.debug.getLogHandler(name);
	}

	protected void loadPosEngine() {
		if (posEngine == null) {
			posEngine = PosEngineFactory
					.findPosEngine(InstanceThread.currentInstance());
		}
	}

	/**
	 * Uses posEngine without calling loadPosEngine, so the engine must already be loaded.
	 */
	protected IMenuNavigationSupport getMenuSupport() throws PosException {
		if (menuSupport == null) {
			menuSupport = (IMenuNavigationSupport) posEngine
					.getSupportObject("menuNavigationSupport");
		}
		return menuSupport;
	}

	/**
	 * Like getMenuSupport, this needs posEngine loaded beforehand; loadValidationCodeLookup is the
	 * variant that loads it.
	 */
	protected IValidationCodeLookup getValidationCodeLookup()
			throws PosException {
		if (validationCodeLookup == null) {
			validationCodeLookup = (IValidationCodeLookup) posEngine
					.getSupport("ValidationCodeLookup", getAppletContext());
		}
		return validationCodeLookup;
	}

	protected void loadPanelLookup() throws PosException {
		if (panelPanelGroupIdLookup == null) {
			loadPosEngine();
			panelPanelGroupIdLookup = (IPanelPanelGroupIdLookup) posEngine
					.getSupport("PanelPanelGroupIdLookup", getAppletContext());
		}
	}

	protected void loadPanelGroupLookup() throws PosException {
		if (panelGroupLookup == null) {
			loadPosEngine();
			panelGroupLookup = (IPanelGroupLookup) posEngine.getSupport(
					"PanelGroupLookup", getAppletContext());
		}
	}

	/**
	 * Both item lookups are fetched together, and only panelItemLookup is checked, so they are
	 * loaded or skipped as a pair.
	 */
	protected void loadPanelItemLookup() throws PosException {
		if (panelItemLookup == null) {
			loadPosEngine();
			panelItemLookup = (IPanelItemLookup) posEngine.getSupport(
					"PanelItemLookup", getAppletContext());
			panelItemPaneLookup = (IPanelItemPaneIdLookup) posEngine
					.getSupport("PanelItemPanelItemPaneIdLookup",
							getAppletContext());
		}
	}

	protected void loadValidationCodeLookup() throws PosException {
		if (validationCodeLookup == null) {
			loadPosEngine();
			validationCodeLookup = (IValidationCodeLookup) posEngine
					.getSupport("ValidationCodeLookup", getAppletContext());
		}
	}

	public void loadPanelItemGroupIdLookup() throws PosException {
		if (panelItemGroupIdLookup == null) {
			loadPosEngine();
			panelItemGroupIdLookup = (IPanelItemGroupIdLookup) posEngine
					.getSupport("PanelItemGroupIdLookup", getAppletContext());
		}
	}

	/**
	 * A null result is not cached, so a missing group is looked up again on each call.
	 */
	protected IPanelGroup getPanelGroup(String panelGroupName)
			throws PosException {

		IPanelGroup panelGroup = (IPanelGroup) panelGroups.get(panelGroupName);

		if (panelGroup == null) {
			loadPanelGroupLookup();
			panelGroup = panelGroupLookup.fetchEqual(panelGroupName);
			if (panelGroup != null) {
				panelGroups.put(panelGroupName, panelGroup);
			}
		}

		return panelGroup;
	}

	protected IPanelItem[] getGroupItems(IPanelGroup panelGroup)
			throws PosException {

		String panelGroupName = panelGroup.getName();
		IPanelItem[] groupPanelItems = (IPanelItem[]) panelGroupItems
				.get(panelGroupName);

		if (groupPanelItems == null) {
			loadPanelItemGroupIdLookup();
			groupPanelItems = panelItemGroupIdLookup
					.fetchByGroupId(panelGroup.getId());

			// A null or empty result is not stored, so a group without items is fetched again on
			// each call.
			if (groupPanelItems != null && groupPanelItems.length != 0)
				panelGroupItems.put(panelGroupName, groupPanelItems);
		}

		return groupPanelItems;
	}

	protected IPanelItem[] getPanelItems(BigDecimal panelID)
			throws PosException {

		IPanelItem[] items = (IPanelItem[]) panelItems.get(panelID);

		if (items == null) {
			loadPanelItemLookup();
			items = panelItemPaneLookup.fetchByPanelId(panelID);
			if (items != null && items.length != 0)
				panelItems.put(panelID, items);
		}

		return items;
	}

	protected IPanel[] getGroupPanels(IPanelGroup panelGroup)
			throws PosException {

		String panelGroupName = panelGroup.getName();
		IPanel[] groupPanels = (IPanel[]) panelGroupPanels.get(panelGroupName);

		if (groupPanels == null) {
			loadPanelLookup();
			groupPanels = panelPanelGroupIdLookup.fetchByGroupId(panelGroup
					.getId());

			if (groupPanels != null && groupPanels.length != 0)
				panelGroupPanels.put(panelGroupName, groupPanels);
		}

		return groupPanels;
	}

	/**
	 Create an array of cards for a panel.
	 */
	protected VNavigationCard[] loadPanelIntoCard(IPanel panel,
			IPanelItem[] groupPanelItems, IPanelGroup panelGroup)
			throws PosException {
		// get the items that belong to the panel
		IPanelItem[] panelItems = getPanelItems(panel.getId());

		// Orders items by row only; items in the same row compare equal, and since Arrays.sort on
		// objects is stable they keep the order the lookup returned.
		Comparator panelItemComparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				IPanelItem p1 = (IPanelItem) o1;
				IPanelItem p2 = (IPanelItem) o2;
				if (p1.getRow() < p2.getRow())
					return -1;
				if (p1.getRow() == p2.getRow())
					return 0;
				return 1;
			}
		};

		// sort the panel items so that they
		// are in the correct order
		if (panelItems != null) {
			Arrays.sort(panelItems, panelItemComparator);
		}

		// determine the number of cells per card
		ncells = getNRows(panelGroup, panel) * getNCols(panelGroup, panel);

		// combine the panel items with the group items
		ArrayList allPanelItems = new ArrayList();
		// Group items go first, so they take the lowest item indices and land on the first card or
		// cards; e.g. 2 group items and 9 panel items give 11 items, numbered 0 and 1 for the
		// group ones.
		if (groupPanelItems != null) {
			for (int i = 0; i < groupPanelItems.length; i++) {
				allPanelItems.add(groupPanelItems[i]);
			}
		}
		if (panelItems != null) {
			for (int i = 0; i < panelItems.length; i++) {
				allPanelItems.add(panelItems[i]);
			}
		}

		// based on the cell count work out
		// how many cards are required for
		// the panel items
		int noCards = getNumCards(allPanelItems.size(), ncells);

		// Every card is created before any item is placed, because addContinueCells and
		// addValuesToCards both index into the full array.
		VNavigationCard[] cards = new VNavigationCard[noCards];
		// Generate cards from the full count
		for (int i = 0; i < noCards; i++) {
			cards[i] = createCard(panelGroup, panel, i, noCards, ncells);
		}
		
		// Continue cells are added before the items; with configRowOrder false an item stored at
		// the same position goes through setCell after them.
		addContinueCells(panel.getName(), cards);
		
		// Position cells/items on cards
		addValuesToCards(allPanelItems, cards, ncells, panelGroup.getName());
		
		return cards;
	}

	/**
	 * A null card name matches any component name.
	 */
	protected boolean compareName(String componentName, String cardName) {
		if (cardName == null) {
			return true;
		}
		return componentName.equals(cardName);
	}

	/**
	 * Removes the page suffix added by the private getCardName, e.g. "Drinks_2" gives "Drinks"; a
	 * name with no underscore, or one starting with it, is returned whole.
	 */
	protected String getCardName(String currName) {
		int index = currName.indexOf("_");
		if (index > 0) {
			return currName.substring(0, index);
		} else {
			return currName;
		}
	}
	
	protected VNavigationCard createCard(IPanelGroup panelGroup, IPanel panel, int cardNumber, int numCards, int ncells) {
		VNavigationCard card = new VNavigationCard();
		card.setRows(getNRows(panelGroup, panel));
		card.setCols(getNCols(panelGroup, panel));
		// The panel's colour wins over the group's; Color.decode accepts forms like "#FF0000" or
		// "0xFF0000" and throws NumberFormatException on other text.
		if (panel.getBgColor() != null) {
			card.setBackground(Color.decode(panel.getBgColor()));
		} else if (panelGroup.getBgColor() != null) {
			card.setBackground(Color.decode(panelGroup.getBgColor()));
		}
		card.setBgImage(panel.getBgImage());
		card.setName(getCardName(panel.getName(), cardNumber));
		if (panel.getLayoutManager() != null) {
			card.setLayoutManager(panel.getLayoutManager());
		}
		if (panel.getRenderer() != null) {
			card.setCellRendererName(panel.getRenderer());
		}
		return card;
	}
	
	/**
	 * The first card gets only a more cell and the last only a previous cell, so a single card
	 * gets neither; for "Drinks" with 3 cards, card 0 links to "Drinks_1", card 1 to "Drinks" and
	 * "Drinks_2", and card 2 to "Drinks_1".
	 */
	public void addContinueCells (String panelName, VNavigationCard[] cards) {
		int numCards = cards.length;
		
		for (int i = 0; i < cards.length; i++) {
			VNavigationCard card = cards[i];

			if (i > 0) {
				addPreviousCell(card, getCardName(panelName, i-1));
			}
			if (i+1 < numCards) {
				addMoreCell(card, getCardName(panelName, i+1), ncells);
			}
		}
	}
	
	/**
	 * Card 0 keeps the bare panel name; card n gets "_n" appended, matching the names set in
	 * createCard.
	 */
	private String getCardName(String baseName, int cardNumber) {
		String append = cardNumber > 0 ? "_" + cardNumber : "";
		return baseName + append;
	}

	protected abstract void addPreviousCell(VNavigationCard card,
			String cardName);

	protected abstract void addMoreCell(VNavigationCard card, String cardName, int cellCount);
	
	protected abstract int calcRow(int cellNo, int numCards, int rows, int cols) throws PosException;
	
	protected abstract int calcCol(int cellNo, int numCards, int rows, int cols) throws PosException;
	
	/**
	 * The value passed as actionData becomes the cell's action string and Panel becomes its action
	 * data, with action type 1.
	 */
	protected void addNavigationCell(int row, int col, String label, String actionData, VNavigationCard card, String Panel) {
		VNavigationCell cell = createCell(label, actionData, 1, Panel);
		
		cell.setRow(row);
		cell.setCol(col);
		card.setCell(row, col, cell);
	}		
	
	/**
	 * The index j passed on is the item's index across all items, not its place on the card; the
	 * subclass maps it to a card, row and column.
	 */
	protected void addValuesToCards (ArrayList allPanelItems, VNavigationCard[] cards, int ncells, String panelName) throws PosException {
		VNavigationCard card = null;
		// put the items into the cards
		for (int j = 0; j < allPanelItems.size(); j++) {
			card = cards[getCardIndexForItemIndex(j, cards.length, ncells)];
			loadPanelItemIntoCell(panelName, card, cards.length, (IPanelItem) allPanelItems.get(j), j);
		}
	}
	
	protected abstract int getCardIndexForItemIndex(int itemIndex, int numCards, int cellCount) throws PosException;

	protected abstract int getNumCards(int numItems, int cellCount) throws PosException;

	public int getConfigNRows() {
		return configNRows;
	}

	public void setConfigNRows(int i) {
		configNRows = i;
	}

	public int getConfigNCols() {
		return configNCols;
	}

	public void setConfigNCols(int i) {
		configNCols = i;
	}
	
	public String getMoreItemsActionString() {
		return moreItemsActionString;
	}
	
	public void setMoreItemsActionString(String moreItemsActionString) {
		this.moreItemsActionString = moreItemsActionString;
	}
	
	public String getPreviousItemsActionString() {
		return previousItemsActionString;
	}
	
	public void setPreviousItemsActionString(String previousItemsActionString) {
		this.previousItemsActionString = previousItemsActionString;
	}
			
	/**
	 Load an item into a cell
	 */
	protected void loadPanelItemIntoCell(String panelName, VNavigationCard card, int nCards,
			IPanelItem panelItem, int cellNo) throws PosException {
		// Grid size is read from the card, which createCard set from getNRows and getNCols.
		int ncols = card.getCols();
		int nrows = card.getRows();
		int row = calcRow(cellNo, nCards, nrows, ncols);
		int col = calcCol(cellNo, nCards, nrows, ncols);
				
		row = configRowOrder ? row : panelItem.getRow();
		col = configRowOrder ? col : panelItem.getCol();
		String label = panelItem.getLabel();
		String action = getAction(panelItem);

		// The item's action type id is turned into a small integer, cached per id.
		int actionType = getActionTypeFromValcId(panelItem.getActionType());
		Object actionData = getActionData(panelItem,panelName,row,col);

		VNavigationCell cell = createCell(label, action, actionType, actionData);

		cell.setAlwaysActive(panelItem.getAlwaysActive());
		cell.setDisabledImage(panelItem.getImageDisable());
		cell.setDownImage(panelItem.getImageDown());
		cell.setUpImage(panelItem.getImageUp());
		
		cell.setRow(row);
		cell.setCol(col);

		// The cell is recorded in the shared list before being placed on the card.
		cells.add(cell);

		if (panelItem.getRenderer() != null)
			cell.setRenderer(panelItem.getRenderer());

		card.setCell(row, col, cell);

	}

	/**
	 * Does nothing unless disableInvalidCells is set; otherwise it visits each grid position,
	 * skips empty ones and sets each cell's enabled state from isCellValid.
	 */
	protected void disableInvalidCells(VNavigationCard card) throws PosException {
		if (!disableInvalidCells) {
			return;
		}

		int rows = card.getRows();
		int cols = card.getCols();

		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				VNavigationCell cell = card.getCell(row, col);
				if (cell != null) {
					cell.setEnabled(isCellValid(cell));
				}
			}
		}
	}

	/**
	 * The result is cached per id, except that an unknown constant returns 0 and is not cached, so
	 * it is looked up again; e.g. a code whose constant is 60202 yields 2 and stores Integer 2.
	 */
	protected int getActionTypeFromValcId(BigDecimal valcId)
			throws PosException {
		Integer stored = (Integer) actionTypes.get(valcId);
		int retVal;
		if (stored != null)
			return stored.intValue();

		loadValidationCodeLookup();

		IValidationCode code = validationCodeLookup.fetchEqual(valcId);
		long constant = code.getValidationCodeConstant();

		if (constant == 60201) {
			actionTypes.put(valcId, new Integer(1));
			retVal = 1;
		} else if (constant == 60202) {
			actionTypes.put(valcId, new Integer(2));
			retVal = 2;
		} else if (constant == 60203) {
			actionTypes.put(valcId, new Integer(1));
			retVal = 1;
		} else if (constant == 60223) {
			actionTypes.put(valcId, new Integer(1));
			retVal = 1;
		} else if (constant == 60204) {
			actionTypes.put(valcId, new Integer(3));
			retVal = 3;
		} else if (constant == 60216) {
			actionTypes.put(valcId, new Integer(4));
			retVal = 4;
		} else if (constant == 60205) {
			actionTypes.put(valcId, new Integer(1));
			retVal = 1;
		} else {
			retVal = 0;
		}

		return retVal;
	}

	
	/**
	 * By default no action types are handled and handleAction does nothing.
	 */
	public int[] getActionsHandled() {
		return new int[0];
	}

	
	public void handleAction(VNavigationPanel panel, CardEvent event) {
	}

	/**
	 * Precedence is configured size, then the panel's rows, then the group's; Integer.MIN_VALUE on
	 * the panel means unset, so a panel with MIN_VALUE in a 4-row group gives 4.
	 */
	public int getNRows(IPanelGroup pg, IPanel p) {
		if (configureDim) {
			return getConfigNRows();
		}
		if (p.getRows()!= Integer.MIN_VALUE) {
			return p.getRows();
		} else {
			return pg.getRows();
		}
	}

	protected String getAction(IPanelItem panelItem) {
		return getActionString() != null ? getActionString() : panelItem.getAction();
	}
	
	/**
	 * Null event data becomes an empty string, so the cell's action data is never null here.
	 */
	protected Object getActionData(IPanelItem panelItem, String panelName , int row, int col) throws PosException {
		return panelItem.getEventData() != null ? panelItem.getEventData() : "";
	}
	
	public int getNCols(IPanelGroup pg, IPanel p) {
		if (configureDim) {
			return getConfigNCols();
		}
		if (p.getCols()!= Integer.MIN_VALUE) {
			return p.getCols();
		} else {
			return pg.getCols();
		}
	}

	/**
	 * The cell's action data is treated as a panel name; the cell is valid if a panel of that name
	 * (ignoring case) in a listed group has items, and the search returns false at once if a group
	 * has no panels, without trying later groups.
	 */
	protected boolean isCellValid(VNavigationCell cell) throws PosException {
		String panelName = (String) cell.getActionData();
		Object[] groupnames = parseGroupNames();
		IPanel panel = null;

		if (!cell.getLabel().equalsIgnoreCase(LABEL_PREVIOUS) && !cell.getLabel().equalsIgnoreCase(LABEL_NEXT)) {
			for (int i = 0; i < groupnames.length; i++) {

				IPanel[] groupPanels = getGroupPanels(getPanelGroup((String) groupnames[i]));
				if (groupPanels == null) {

					return false;
				}
				panel = comparePanels(groupPanels, panelName);

				if (panel != null) {

					if (itemsInPanel(panel) != null) {

						return true;
					}

				}

			}
			return false;
		}
		// previous/next navigation cells are always valid
		return true;
	}

	/**
	 * Splits on commas and spaces and drops empty tokens, e.g. "Food, Drinks" gives ["Food",
	 * "Drinks"].
	 */
	protected Object[] parseGroupNames() {
		StringTokenizer st = new StringTokenizer(groupNames, ", ");
		Vector vec = new Vector();

		while (st.hasMoreTokens()) {
			vec.addElement(st.nextToken());
		}

		return vec.toArray();
	}

	/**
	 * Returns the first panel whose name matches ignoring case, or null.
	 */
	protected IPanel comparePanels(IPanel[] panels, String panelName) {
		for (int i = 0; i < panels.length; i++) {
			if (panels[i].getName().equalsIgnoreCase(panelName)) {

				return panels[i];

			}
		}
		return null;
	}

	/**
	 * An empty item array is returned as null, so callers test only for null.
	 */
	public IPanelItem[] itemsInPanel(IPanel panel) throws PosException {

		BigDecimal panelID = panel.getId();
		IPanelItem[] item = getPanelItems(panelID);

		if (item == null || item.length == 0) {
			return null;
		}
		return item;

	}

	public boolean getDisableInvalidCells() {
		return disableInvalidCells;
	}

	public void setDisableInvalidCells(boolean disableInvalidCells) {
		this.disableInvalidCells = disableInvalidCells;
	}

	public String getGroupNames() {
		return groupNames;
	}

	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
	}

	protected VNavigationCell createCell(String label, String action,
			int actionType, Object actionData) {
		VNavigationCell cell = new VNavigationCell();

		cell.setLabel(label);
		cell.setAction(action);
		cell.setActionType(actionType);
		cell.setActionData(actionData);

		return cell;
	}

	/**
	 * Each group setting is copied to the panel only when present; Integer.MIN_VALUE rows or
	 * columns mean unset.
	 */
	protected void setConfigParams(IPanelGroup panelGroup,
			VNavigationPanel navigationPanel) {

		if (panelGroup.getLayoutManager() != null) {
			navigationPanel.setLayoutManagerName(panelGroup.getLayoutManager());
		}

		if (panelGroup.getRenderer() != null) {
			navigationPanel.setCellRendererName(panelGroup.getRenderer());
		}

		if (panelGroup.getCols() != Integer.MIN_VALUE) {
			navigationPanel.setDefaultCols(panelGroup.getCols());

		}

		if (panelGroup.getRows() != Integer.MIN_VALUE) {
			navigationPanel.setDefaultRows(panelGroup.getRows());
		}

		if (panelGroup.getBgColor() != null) {
			navigationPanel.setBackground(Color.decode(panelGroup.getBgColor()));
		}
	}

	/**
	 * Clears the cached panel data so that new cards are generated
	 */
	public void clearCards() {
		if (log.isLogTraceEnabled()) {
			log.logTrace("AbstractNavigationPanelDataSource.clearCards()");
		}

		// Only the record caches are replaced; the lookups, the actionTypes cache and the cells
		// list are kept.
		panelGroups = new Hashtable();
		panelGroupItems = new Hashtable();
		panelItems = new Hashtable();
		panelGroupPanels = new Hashtable();

	}
}
