/*
 * Adds a configurable back key on top of the global keyboard handling of a navigation panel. When
 * the pressed key matches backKey, the last card name is popped from the wrapper's panel change
 * stack and displayed. If the stack is empty, the wrapper gets an "Esc" state engine input
 * instead. Any key not consumed this way falls through to GlobalKeyboardPlugin.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.VNavigationPanel;

import java.awt.event.KeyEvent;
import java.util.Stack;

import javax.swing.KeyStroke;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;

public class EscapableMenuKeyboardPlugin extends GlobalKeyboardPlugin implements IInitialize
{
   private KeyStroke backKeyStroke = null;
   private String wrapperName = null;
   private VNavigationPanelWrapper wrapper = null;

   /**
    * These fields are static, so every instance shares the engine and app data set by the latest
    * initialize call.
    */
   protected static IPosEngine posEngine;
   protected static IPosAppData appData = null;

   public void initialize(IPosEngine posEngine)
   {
      this.posEngine = posEngine;
      this.appData = (IPosAppData) posEngine.getAppData();
   }
   
   /**
    * The event's code and modifiers are turned into a KeyStroke so that both sides compare
    * modifiers in the same form.
    */
   public boolean keyPressed(VNavigationPanel vnp, KeyEvent ke) 
   {
      //Go back key stroke pressed.
      if (backKeyStroke != null && backKeyStroke.getKeyCode() == ke.getKeyCode()
            && backKeyStroke.getModifiers() == KeyStroke.getKeyStroke(ke.getKeyCode(), ke.getModifiers()).getModifiers())
      {
         // The key is consumed only when a card was popped. After the "Esc" input it still goes on
         // to the superclass.
         if (displayPreviousPanel(vnp))
            return true;
      }

      //Handled by the global plugin.
      if (super.keyPressed(vnp, ke))
         return true;
      
      //Key not handled.
      return false;
   }
   
   private boolean displayPreviousPanel(VNavigationPanel vnp)
   {
      // The wrapper is looked up once and cached. If it is not found, it stays null and the lookup
      // is retried on the next back key.
      if (wrapper == null && wrapperName != null)
         wrapper = (VNavigationPanelWrapper) getAppletContext().getApplet(wrapperName);
      
      if (wrapper != null)
      {
         Stack stack = wrapper.getPanelChangeStack();
         if (!stack.empty())
         {
            String newPanel = (String) stack.pop();
            // The popped name is shown directly on the panel rather than through the wrapper.
            vnp.displayCard(newPanel);  
            displayOtherPanel();           
            return true;
         }
         else
         {
            // If all else fails exit current panel
            wrapper.fireStateEngineInput("Esc", null);
         }
      }
      return false;
   }
   
   /**
    * This runs after a popped card is shown, so a subclass can update another panel; it does
    * nothing here.
    */
   protected void displayOtherPanel()
   {
      // do NOTHING
   }

   public void setBackKey(String backKey)
   {
      // KeyStroke.getKeyStroke returns null for a string it cannot parse, and a null stroke
      // disables the back key.
      backKeyStroke = KeyStroke.getKeyStroke(backKey);
   }
   
   public String getBackKey()
   {
      return backKeyStroke == null ? null : backKeyStroke.toString();
   }
   
   public String getWrapperName()
   {
      return wrapperName;
   }
   
   public void setWrapperName(String wrapperName)
   {
      this.wrapperName = wrapperName;
   }
}
