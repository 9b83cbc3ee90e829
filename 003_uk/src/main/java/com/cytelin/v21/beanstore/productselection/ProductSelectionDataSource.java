package com.cytelin.v21.beanstore.productselection;

import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationPanel;
import com.cytelin.v21.beanstore.controls.navigation.AbstractNavigationPanelDataSource;

import java.awt.Color;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelItem;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.engine.ProductSelectionInput;
import uk.co.calvanex.system.error.PosException;

/**
 * Builds navigation cards for product selection panels from the panel group named by the
 * navigation panel.
 */
public class ProductSelectionDataSource extends AbstractNavigationPanelDataSource {
	
	/**
	 * Optional background for the navigation panel and every loaded card. Null leaves the existing
	 * backgrounds unchanged.
	 */
	private Color bgColor=null;
	
	
	/* (non-Javadoc)
	 * @see com.cytelin.v21.beanstore.controls.navigation.AbstractNavigationPanelDataSource#preloadCards(com.cytelin.ui.navigation.VNavigationPanel)
	 */
	public void preloadCards(VNavigationPanel navigationPanel) throws IllegalArgumentException{
		// The null card name goes unchanged to the panel and card name comparisons, so what gets
		// preloaded depends on how compareName treats null.
		loadCard(navigationPanel, null);
	}
	
	/* (non-Javadoc)
	 * @see com.cytelin.v21.beanstore.controls.navigation.AbstractNavigationPanelDataSource#loadCard(com.cytelin.ui.navigation.VNavigationPanel, java.lang.String, java.lang.String)
	 */
	public VNavigationCard loadCard(VNavigationPanel navigationPanel, String panelGroupName, String cardName) throws IllegalArgumentException{
		
		// The panel group name argument is ignored. The group always comes from
		// navigationPanel.getPanelGroup().
		return loadCard(navigationPanel, cardName);
	}
	
	/**
	 * @param navigationPanel
	 * @param cardName
	 * @return
	 */
	private VNavigationCard loadCard(VNavigationPanel navigationPanel, String cardName) {
		
		// Holds the cards of the last matching panel, or null if no panel matched.
		VNavigationCard[] cards = null;
		VNavigationCard returnCard = null;
		
		try {
			String panelGroupName = navigationPanel.getPanelGroup();
			IPanelGroup panelGroup = getPanelGroup(panelGroupName);
			if (panelGroup == null) {
				return returnCard;
			}
			
			setConfigParams(panelGroup, navigationPanel);
			if (getBgColor() != null) {
				navigationPanel.setBackground(getBgColor());
			}
	
			IPanel[] panels = getGroupPanels(panelGroup);
			int index = -1;
			for (int i = 0; i < panels.length; i++) {
				IPanel panel = panels[i];
				
				if (comparePanelName(panel, cardName)) {
					cards = loadPanelIntoCard(panel, null, panelGroup);
	
					for (int j = 0; j < cards.length; j++) {
						if (getBgColor() != null) {
							cards[j].setBackground(getBgColor());
						}
	
						if (compareName(cards[j].getName(),cardName) || compareName(getCardName(cards[j].getName()),cardName)) {
							navigationPanel.loadCard(cards[j]);
							// Keeps the index of the first matching card, so later matches do not
							// overwrite it.
							index = index == -1 ? j :  index;
						}
					}
				}		
			}
			
			if (cards == null){
				return returnCard;
			} else if(index == -1) {
				return returnCard;
			} else {
				// Returns the first card of the matched panel whose name matched.
				returnCard = cards[index];
			}
			
		} catch (PosException pe) {
			// Checked lookup and parse failures are logged and rethrown as
			// IllegalArgumentException, the only type the public loadCard methods declare.
			log.logError("", pe);

			throw new IllegalArgumentException("Error occurred, see log for details.");
		} catch (NumberFormatException nfe) {
			log.logError("", nfe);

			throw new IllegalArgumentException("Number Format Error occurred, see log for details.");
		}
		
		return returnCard;
		
	}
	
	/**
	 * Checks whether the panel matches the given card name, ignoring the
	 * part of the card name from the underscore on.
	 * @param panel
	 * @param cardName
	 * @return
	 */
	private boolean comparePanelName(IPanel panel, String cardName) {
		// A null card name is not trimmed and is compared as it is.
		if(cardName != null){
			int index = cardName.indexOf("_");
			cardName = index != -1 ? cardName.substring(0, index) : cardName; 
		}
		
		return compareName(panel.getName(), cardName);
	}
	
	/**
	 * Get the color of the background
	 * @return
	 */
	public Color getBgColor() {
		return bgColor;
	}
	
	/**
	 * Set color of the background
	 * @param bgColor
	 */
	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}
	
	/* (non-Javadoc)
	 * @see com.cytelin.v21.beanstore.controls.navigation.AbstractNavigationPanelDataSource#updateCells(com.cytelin.ui.navigation.VNavigationPanel)
	 */
	public String updateCells(VNavigationPanel panel) throws PosException {
		return null;
	}
	
	/**
	 * Add Previous Cell
	 */
	protected void addPreviousCell(VNavigationCard card, String previousPanel) {
		// The previous cell always occupies row 0, column 0 of the card.
		addNavigationCell(0, 0, "MenuPrevious", getPreviousItemsActionString(), card, previousPanel);
	}
	
	/**
	 * Add More Cell
	 */
	protected void addMoreCell(VNavigationCard card, String nextPanel, int maxRows) {
		int ncols = card.getCols();
		int nrows = card.getRows();

		// The next cell takes slot maxRows - 1, wrapped to the card grid. On a 3x4 card, maxRows
		// 12 gives cell 11, row 2, col 3; maxRows 14 gives 13 % 12 = 1, row 0, col 1. A card with
		// zero rows or columns makes the modulo throw ArithmeticException.
		int cellNo = maxRows - 1;

		cellNo %= (nrows * ncols);
		int row = (int) Math.floor(cellNo / ncols);
		int col = cellNo % ncols;

		addNavigationCell(row, col, "MenuNext", getMoreItemsActionString(), card, nextPanel);
	}
	
	/**
	 * @param cellNo
	 * @param nCards
	 * @param nrows
	 * @param ncols
	 * @return
	 */
	protected int calcRow(int cellNo, int nCards, int nrows, int ncols)  throws PosException {
		return getMenuSupport().calcRow(cellNo, nCards, nrows, ncols);
	}
	
	/**
	 * @param cellNo
	 * @param nCards
	 * @param nrows
	 * @param ncols
	 * @return
	 * @throws PosException
	 */
	protected int calcCol(int cellNo, int nCards, int nrows, int ncols) throws PosException {
		
		return getMenuSupport().calcCol(cellNo, nCards, nrows, ncols);
	}
	
	/**
	 * @param itemIndex
	 * @param numCards
	 * @param ncells
	 * @return
	 */
	protected int getCardIndexForItemIndex(int itemIndex, int numCards, int ncells) throws PosException {
		return getMenuSupport().getCardIndexForItemIndex(itemIndex, numCards,ncells);
		
	}
	
	/**
	 * @param itemsCount
	 * @param nCells
	 * @return
	 */
	protected int getNumCards(int itemsCount, int nCells) throws PosException {
		return getMenuSupport().getNumCards(itemsCount, nCells); 
	}
	
	/**
	 * @param panelItem
	 * @return
	 */
	protected Object getActionData(IPanelItem panelItem, String panelName, int row, int col) throws PosException {
		// The action type's validation code constant decides the shape of the action data.
		IValidationCode code = getValidationCodeLookup().fetchEqual(panelItem.getActionType());
		long constant = code.getValidationCodeConstant();
		
		// product selection actions carry their position on the panel
		if(constant == 60203L || constant == 60223L){
			return new ProductSelectionInput(getAction(panelItem), panelItem.getEventData(), constant, panelName, row, col);
		} else {
			// Never returns null: missing event data becomes an empty string.
			return panelItem.getEventData() != null ? panelItem.getEventData() : ""; 
		}
	}

}
