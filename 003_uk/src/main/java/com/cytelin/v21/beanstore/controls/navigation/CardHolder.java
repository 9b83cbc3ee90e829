/*
 * Before a total line is added to a transaction, this records which card the current menu panel is
 * showing. The engine must be supplied through initialize first. beforeTotalLine reads the panel
 * name from the app data key "currentMenuPanel" and looks up that applet. Only when it is a
 * VNavigationPanelWrapper does it store that panel's current card name under "CardBeforeTotal".
 */
package com.cytelin.v21.beanstore.controls.navigation;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.base.BasicModifier;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;

public class CardHolder extends BasicModifier implements IInitialize
{

   private String currentCard;
   private IPosEngine posEngine;

   public void initialize(IPosEngine posEngine) throws Exception
   {
      this.posEngine = posEngine;
   }

   public void beforeTotalLine(ITransaction transaction, ITransLineTotal transLine) throws PosException
   {
      IPosAppData appData = (IPosAppData) posEngine.getAppData();
      String panelName = (String) appData.getValue("currentMenuPanel");
      Object o = getAppletContext().getApplet(panelName);

      // A null lookup or any other applet type fails this test, so "CardBeforeTotal" is left as it
      // was.
      if (o instanceof VNavigationPanelWrapper)
      {
         VNavigationPanelWrapper vnpw = (VNavigationPanelWrapper) getAppletContext().getApplet(panelName);
         vnpw.getNavigationPanel();
         String currentCard = vnpw.getNavigationPanel().getCurrentCardName();
         appData.setValue("CardBeforeTotal", currentCard);
      }
   }
}
