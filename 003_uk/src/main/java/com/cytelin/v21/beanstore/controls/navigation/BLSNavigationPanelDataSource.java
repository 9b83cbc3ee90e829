package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;

import java.util.ArrayList;

import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelItem;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;

/**
 * Navigation data source that builds cards from a panel group and keeps its own list of loaded
 * cards, so it can page enabled cells again later in updateCells.
 */
public class BLSNavigationPanelDataSource extends AbstractNavigationPanelDataSource
{
   /**
    * Holds at most one card per name, and the first card loaded under a name is the one kept. It
    * is replaced by a new list only in clearCards.
    */
   private ArrayList loadedCards = new ArrayList();
   private boolean isProductSelection = false;
   
   /**
    * Loads a card into a navigation panel.
    * @param   navigationPanel The panel that the card is to be loaded into.
    * @param   panelGroupName Unused; the panel group is taken from the navigation panel.
    * @param   name The name of the card in the panel group.
    * @return The VNavigationCard loaded, or null if no matching card was found.
    * @throws  illegalArgumentException "Error occurred, see log for details."
    */
   public VNavigationCard loadCard(VNavigationPanel navigationPanel,
                                   String panelGroupName,
                                   String name) throws IllegalArgumentException
   {
      int index = -1;
      VNavigationCard[] cards = null;

      // The requested name goes through getCardName so that it compares in the same form as the
      // card names at line 62.
      name = getCardName(name);

      initLogger();

      try
      {
         IPanelGroup panelGroup = getPanelGroup(navigationPanel.getPanelGroup());

         if (panelGroup == null)
         {
            return null;
         }

         setConfigParams(panelGroup, navigationPanel);

         IPanelItem[] groupPanelItems = getGroupItems(panelGroup);
         IPanel[] groupPanels = getGroupPanels(panelGroup);

         for(int i = 0; i < groupPanels.length; i++)
         {
            if ( groupPanels[i].getName().equals(name))
            {
               cards = loadPanelIntoCard(groupPanels[i], groupPanelItems, panelGroup);

               for(int j = 0; j < cards.length; j++)
               {
                  if (compareName(getCardName( cards[j].getName() ), name))
                  {
                     loadCard(navigationPanel, cards[j]);
                     // Every matching card is loaded into the panel, but only the first match is
                     // returned.
                     index = index == -1 ? j : index;
                  }
               }
            }
         }
         // Returns null when no panel has the requested name, or when none of its cards match.
         if (cards == null || index == -1)
            return null;
         else
            return cards[index];
      }
      
      //Handle any posExceptions thrown.
      catch (PosException pe)
      {
         pe.printStackTrace(System.out);
         throw new IllegalArgumentException("Error occurred, see log for details.");
      }
   }
   /**
    * Preloads the panel group.
    * @param   navigationPanel The panel to be preloaded.
    * @throws  illegalArgumentException  "Number Format Error occurred, see log for details."
    *          or "Error occurred, see log for details."
    */
   public void preloadCards(VNavigationPanel navigationPanel) throws IllegalArgumentException
   {
      initLogger();

      try
      {
         // Only preloading refreshes the panel group lookup. loadCard uses whatever lookup is
         // already there.
         loadPanelGroupLookup();

         //Get the panel group.
         IPanelGroup panelGroup = getPanelGroup(navigationPanel.getPanelGroup());
         if (panelGroup != null)
         {

            setConfigParams(panelGroup, navigationPanel);

            //Get all panel items for the panel group.
            IPanelItem[] groupPanelItems = getGroupItems(panelGroup);
            //Get all panels for the panel group.
            IPanel[] groupPanels = getGroupPanels(panelGroup);

            //Construct the cards from the panel group panels.
            VNavigationCard[] cards = null;

            for(int i = 0; i < groupPanels.length; i++)
            {
               //Convert the panel to a card.
               cards = loadPanelIntoCard(groupPanels[i], groupPanelItems, panelGroup);

               for(int j = 0; j < cards.length; j++)
                  loadCard(navigationPanel, cards[j]);
            }
         }
      }

      //Handle any numberFormatExceptions thrown.
      catch (NumberFormatException nfe)
      {
         log.logError(nfe);
         throw new IllegalArgumentException("Number Format Error occurred, see log for details.");
      }

      //Handle any posExceptions thrown.
      catch (PosException pe)
      {
         log.logError(pe);
         throw new IllegalArgumentException("Error occurred, see log for details.");
      }
   }
   
   /**
    * Records the card once per name, but still hands it to the panel and disables invalid cells on
    * every call.
    */
   private void loadCard(VNavigationPanel navigationPanel, VNavigationCard card) throws PosException
   {
      // do not add the same card name twice
      boolean contains = false;
      for (int i = 0; i < loadedCards.size(); i++)
      {
         VNavigationCard loadedCard = (VNavigationCard)loadedCards.get(i);
         if (loadedCard.getName().equals( card.getName() ) )
         {
            contains = true;
            break;
         }
      }
      // Only the bookkeeping list skips duplicates. The panel below still receives every card.
      if (!contains)
         loadedCards.add(card);
      
      navigationPanel.loadCard(card);
      disableInvalidCells(card);
   }
   
   protected int getCardIndexForItemIndex(int itemIndex, int numCards, int ncells) throws PosException
   {
      return getMenuSupport().getCardIndexForItemIndex(itemIndex, numCards, ncells);
   }
   
   /**
    * If the panel has not been preloaded this is a no-op since the cells would
    * already be handled in the loadCard method, if anything were required.
    * If the panel has been preloaded and there are cards previously loaded
    * the "previous" and "next" cells will be added to the cards.
    * If there is only one card no cells are added.
    * @param panel
    * @return the new current card
    * @throws PosException
    */
   public String updateCells(VNavigationPanel panel)
   throws PosException
   {
      initLogger();
//    Nothing loaded, do nothing
      if( loadedCards.size() < 1 )
         return null;

      String cardName = getCurrentCardName(panel);
      if( cardName == null)
         return null;

      ArrayList currentCards = getCurrentCards(cardName, panel);

      if( log.isLogTraceEnabled() )
      {
         log.logTrace("cardName=" + cardName );
         log.logTrace("number of cards=" + currentCards.size() );
      }

      // No cards, do nothing
      if (currentCards.size() == 0)
         return null;

      ArrayList tempCells = getEnabledCells(currentCards);
      if (log.isLogTraceEnabled())
         log.logTrace("updateCells(), number of enabled cells=" + tempCells.size() );
      // Null here means zero cards are needed, and the panel is left as it was.
      VNavigationCard[] updatedCards = updateCards(cardName, tempCells, currentCards);

      if(updatedCards == null)
         return null;

      for(int i = 0; i < updatedCards.length; i++)
         panel.loadCard(updatedCards[i]);

      // Keeps the card the user is on if it still exists after re-paging, otherwise falls back to
      // the base card name.
      return getNewCardName(cardName, panel, updatedCards);
   }
   
   private String getNewCardName(String baseCardName, VNavigationPanel panel, VNavigationCard[] updatedCards)
   {
      String currName = panel.getCurrentCardName();
      
      for(int i = 0; i < updatedCards.length; i++)
      {
         if (updatedCards[i].getName().equals(currName))
               return currName;
      }
      return baseCardName;
   }      
   
   private ArrayList getEnabledCells(ArrayList currentCards)
   {
      if (log.isLogTraceEnabled())
         log.logTrace("updateCells(), number of currently loaded cards =" + currentCards.size() );
      
      ArrayList tempCells = new ArrayList();
      
      for(int i = 0; i < currentCards.size(); i++)
      {
         VNavigationCard tempCard = (VNavigationCard)currentCards.get(i);

         int ncols = tempCard.getCols();
         int nrows = tempCard.getRows();

         for(int j = 0; j < nrows; j++)
         {
            for(int k = 0; k < ncols; k++)
            {
               VNavigationCell cell = tempCard.getCell(j, k);

               // Cells carrying the navigation action string (the previous and next cells) are
               // dropped so they are not paged again as items.
               if(cell != null && cell.isEnabled() && cell.getAction() != getActionString())
                  tempCells.add(cell);
               // Clears the copy's grid so updateCards can refill it. Cells are gathered before
               // clearing, so no cell is lost.
               tempCard.setCell(j, k, null);
            }
         }
      }
      return tempCells;
   }
   
   private String getCurrentCardName(VNavigationPanel panel)
   {
      // With several loaded cards the current name is normalized through getCardName. With one
      // card it is used as-is.
      if(loadedCards.size() > 1)
      {
         String currName = panel.getCurrentCardName();
         if( currName == null )
            return null;

         return getCardName(currName);
      }
      
      return panel.getCurrentCardName();
   }
   
   ArrayList getCurrentCards(String cardName, VNavigationPanel panel)
   {
      ArrayList currentCards = new ArrayList();
      if (log.isLogTraceEnabled())
         log.logTrace("getCurrentCards() loadedCards.size()=" + loadedCards.size() );
      
      if(loadedCards.size() >= 1)
      {
         for(int i = 0; i < loadedCards.size(); i++)
         {
            String str = ((VNavigationCard)loadedCards.get(i)).getName();
            if (log.isLogTraceEnabled())
               log.logTrace("str=" + str );
            // For example, with cardName "Main", both "Main" and "Main_2" match. "MainExtra" does
            // not match because it has no "_" and is not an exact, case-insensitive match.
            if(str.startsWith( cardName ))
            {
               if( str.indexOf("_") != -1 )
                  currentCards.add(createCardCopy((VNavigationCard)loadedCards.get(i)));
               else
               {
                  if( str.equalsIgnoreCase(cardName))
                     currentCards.add(createCardCopy((VNavigationCard)loadedCards.get(i)));
               }
            }
         }
      }
      else
         currentCards.add(createCardCopy(panel.getCurrentCard()));
      return currentCards;
   }
   
   /**
    * Creates a copy of a navigation card, including its layout manager.
    * @param   sourceCard The original card to be copied.
    * @return  The new VNavigationCard which is a copy of sourceCard.
    */
   protected VNavigationCard createCardCopy(VNavigationCard sourceCard)
   {
      // The copy gets a new grid, but the cells and the layout manager are shared with the source.
      // Changing a cell's row or column shows up in both cards.
      VNavigationCard destCard = new VNavigationCard();

      int nrows = sourceCard.getRows();
      int ncols = sourceCard.getCols();

      destCard.setRows(nrows);
      destCard.setCols(ncols);
      destCard.setBackground(sourceCard.getBackground());
      destCard.setBgImage(sourceCard.getBgImage());
      destCard.setName(sourceCard.getName());
      destCard.setLayoutManager(sourceCard.getLayoutManager());
      destCard.setCellRendererName(sourceCard.getCellRendererName());
      destCard.setParentPanel(sourceCard.getParentPanel());

      for(int i = 0; i < nrows; i++)
      {
         for(int j = 0; j < ncols; j++)
            destCard.setCell(i, j, sourceCard.getCell(i, j));
      }
      return destCard;
   }
   
   private VNavigationCard[] updateCards(String cardName, ArrayList tempCells, ArrayList currentCards)
   throws PosException
   {
      // ncells is the inherited cells-per-card setting.
      int noCards = getNumCards(tempCells.size(), ncells);

      //Validate number of cards.
      if(noCards == 0) return null;

      //Reuse the current cards for the new layout.
      VNavigationCard[] updatedCards = new VNavigationCard[noCards];

      // currentCards must hold at least noCards entries, otherwise get throws
      // IndexOutOfBoundsException.
      for(int i = 0; i < updatedCards.length; i++)
         updatedCards[i] = (VNavigationCard)currentCards.get(i);

      // The previous and next cells go in before the items. An item placed on the same position
      // would overwrite one.
      addContinueCells(cardName, updatedCards);

      // All cards are assumed to have the first card's dimensions.
      int ncols = updatedCards[0].getCols();
      int nrows = updatedCards[0].getRows();
      
      for(int cellNo = 0; cellNo < tempCells.size(); cellNo++)
      {
         int row = calcRow(cellNo, updatedCards.length, nrows, ncols);
         int col = calcCol(cellNo, updatedCards.length, nrows, ncols);
         VNavigationCard card = updatedCards[getCardIndexForItemIndex(cellNo, updatedCards.length, ncells)];
         
         VNavigationCell cell = (VNavigationCell)tempCells.get(cellNo);
         
         cell.setRow(row);
         cell.setCol(col);
         
         card.setCell (row,col,cell);
      }
      return updatedCards;
   }
   
   /**
    * Returns the number of cards required to display all panel items in the panel group.
    * @param   nitems The total number of panel items in the panel group.
    * @return  The number of cards required to display all panel items.
    */
   protected int getNumCards(int nitems, int ncells)
   throws PosException
   {
      return getMenuSupport().getNumCards(nitems, ncells);
   }

   /**
    * Adds a 'previous' cell to the current card.
    * @param   card The VNavigationCard to add the cell to.
    * @param   previousPanel The name of the previous panel.
    */
   protected void addPreviousCell(VNavigationCard card, String previousPanel)
   {
      // The previous cell always sits at the top-left, at row 0 and column 0.
      addNavigationCell(0, 0, "MenuPrevious", getActionString(), card, previousPanel);
   }

   /**
    * Adds a 'next' cell to the current card.
    * @param   card The VNavigationCard to add the cell to.
    * @param   nextPanel The name of the next panel.
    * @param   maxRows The number of rows; the cell is placed in the last row.
    */
   protected void addMoreCell(VNavigationCard card, String nextPanel, int maxRows)
   {
      // For example, maxRows 4 places the next cell at row 3, column 0.
      addNavigationCell(maxRows - 1, 0, "MenuNext", getActionString(), card, nextPanel);
   }

   /**
    * Returns the row number for the current card & cell.
    * @param   cellNo The cell number for the cell being displayed.
    * @param   nCards The total number of cards for the panel group.
    * @param   nrows The total number of rows for the current card.
    * @param   ncols The total number of cols for the current card.
    * @return  The row number for the current card & cell.
    */
   protected int calcRow(int cellNo, int nCards, int nrows, int ncols)
   throws PosException
   {
      return getMenuSupport().calcRow(cellNo, nCards, nrows, ncols);
   }

   /**
    * Returns the column number for the current card & cell.
    * @param   cellNo The cell number for the cell being displayed.
    * @param   nCards The total number of cards for the panel group.
    * @param   nrows The total number of rows for the current card.
    * @param   ncols The total number of cols for the current card.
    * @return  The col number for the current card & cell.
    */
   protected int calcCol(int cellNo, int nCards, int nrows, int ncols)
   throws PosException
   {
      return getMenuSupport().calcCol(cellNo, nCards, nrows, ncols);
   }

   /**
    * Creates or Inits the logger for error and statistics recording.
    */
   protected void initLogger()
   {
      String name = getClass().getName();

      // Fetched again on each public entry, keyed by the runtime class name so that subclasses log
      // under their own name.
      log = IDebug.debug.getLogHandler(name);
   }

   protected String getAction(IPanelItem panelItem)
   {
      if (!isProductSelection)
         return panelItem.getAction();
      
      // In product selection every item takes the action string, unless that string is null.
      return getActionString() == null ? panelItem.getAction() : getActionString();
   }
   
   /**
    * @return Returns the isProductSelection.
    */
   public boolean getIsProductSelection()
   {
      return isProductSelection;
   }
   /**
    * @param productSelection The isProductSelection to set.
    */
   public void setIsProductSelection(boolean productSelection)
   {
      isProductSelection = productSelection;
   }

   public void clearCards()
   {
      // A fresh list is assigned before the superclass clears its own state.
      loadedCards = new ArrayList();
      super.clearCards();
   }

}
