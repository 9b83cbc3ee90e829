/*
 * Switches a navigation panel to a chosen card when run as a POS interaction. The panel is the
 * configured panelName or, when that is null, the one named by the app data key
 * "currentMenuPanel". The card is either the wrapper's initial card, when initialCard is set, or
 * cardName. The switch is skipped if the panel already shows that card, and the wrapper's panel
 * change stack is cleared afterwards either way.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.VNavigationPanel;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class DisplayCard extends PosPPI
{
   protected boolean initialCard = false;
   protected String cardName = null;
   protected String panelName = null;
   /**
    * Set on each doInteraction call so that displayAndUpdateCard, including an override in a
    * subclass, can reach the wrapper found for that call.
    */
   protected VNavigationPanelWrapper vnpw;

   /**
    * @param data The data to be received.
    * @param transaction The current transaction object.
    * @return 1 if the card was handled, 0 if the panel wrapper could not be found.
    */
   public int doInteraction(IInput data, ITransaction transaction) throws PosException
   {
      String panelToChange = null;
      if (panelName != null)
      {
         panelToChange = panelName;
      }
      else
      {
         panelToChange = (String) appData.getValue("currentMenuPanel");
      }

      // A panel name and something to show are both required. Without them a PosException is
      // thrown; the return value 0 is used only when the wrapper cannot be found.
      if (panelToChange != null && (initialCard || cardName != null))
      {
         log.logTrace("DisplayCard: VNavigationPanelWrapper = " + panelToChange + ", initialCard = " + initialCard
               + ", cardName = " + cardName);
         vnpw = (VNavigationPanelWrapper) getAppletContext().getApplet(panelToChange);
         if (vnpw == null)
         {
            log.logError("DisplayCard: Can't find VNavigationPanelWrapper \"" + panelToChange + "\"");
            return 0;
         }

         VNavigationPanel vnp = vnpw.getNavigationPanel();

         String currentCard = vnpw.getNavigationPanel().getCurrentCardName();
         // initialCard takes priority, so when both are set cardName is ignored.
         if (initialCard)
         {
            String initialCardName = vnpw.getInitialCard();

            if (initialCardName == null)
            {
               throw new PosException("Can't determine initialCardName from Panel:"
                     + vnpw.getNavigationPanel().getName());
            }

            if (currentCard == null || !currentCard.equals(initialCardName))
            {
               // The initial card goes straight to the wrapper, so an override of
               // displayAndUpdateCard only affects the cardName path.
               vnpw.displayAndUpdateCard(vnp, initialCardName);
            }
         }
         else if (currentCard == null || !currentCard.equals(cardName))
         {
            displayAndUpdateCard(vnp, cardName);
         }
         // The stack is cleared even when no card change was needed. A back key handled by
         // EscapableMenuKeyboardPlugin then finds it empty until new panel changes are pushed.
         vnpw.clearPanelChangeStack();
      }
      else
      {
         throw new PosException("DisplayCard: Can't determine card to display, navPanelName=" + panelToChange
               + ", initialCard=" + "initialCard=" + initialCard + ", cardName=" + cardName);
      }

      return 1;
   }

   /**
    * This is an overridable step for showing cardName; by default it delegates to the wrapper
    * found in doInteraction.
    */
   protected void displayAndUpdateCard(VNavigationPanel vnp, String cardName)
   {
      vnpw.displayAndUpdateCard(vnp, cardName);
   }

   public void setInitialCard(boolean initalCard)
   {
      this.initialCard = initalCard;
   }
   

   public boolean getInitialCard()
   {
      return initialCard;
   }

   public void setCardName(String cardName)
   {
      this.cardName = cardName;
   }
   
   public String getCardName()
   {
      return cardName;
   }
   
   public void setPanelName(String panelName)
   {
      this.panelName = panelName;
   }
   
   public String getPanelName()
   {
      return this.panelName;
   }
}
