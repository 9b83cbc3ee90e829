package com.cytelin.v21.beanstore.hotkeys;

import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;
import com.cytelin.v21.beanstore.controls.navigation.GlobalKeyboardPlugin;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * HotKeyKeyboardPlugin - This takes keyboard actions and finds the correct buttons 
 * attached to that key and fires an action event
 */
public class HotKeyKeyboardPlugin extends GlobalKeyboardPlugin {

	/**
	 * This handles all keypresses for the hot key panel.
	 *
	 * @param vnp The Navigation panel that this keyboard action relates to
	 * @param ke The keyboard event that is to be processed
	 *
	 * @return whether the keyboard event should be consumed or not
	 */
	public boolean keyPressed(VNavigationPanel vnp, KeyEvent ke) {
		if (vnp.getCards() != null && vnp.getCards().length == 1) {
			// loop through the keys we're supposed to listen for
			for (int i = 0; i < keyStrokes.length; i++) {
				// get the key stroke from the keyboard event
				KeyStroke k1 = KeyStroke.getKeyStrokeForEvent(ke);
				// get the configured key stroke from the string of key stroke text
				KeyStroke k2 = KeyStroke.getKeyStroke(keyStrokes[i]);

				// if they are the same, then fire the matching cell
				if (k1.equals(k2)) {
					Point p = points[i];
					try {
						VNavigationCell cell = vnp.getCards()[0].getCell((int)p.getY(), (int)p.getX());
						if (log.isLogTraceEnabled()) {
							log.logTrace("HotKeyKeyboardPlugin: HotKey cell["+(int)p.getY()+","+(int)p.getX()+"] = " + cell);
						}
						if (cell != null) {
							// if there is a cell, then fire an action as though the user had pressed it with a mouse click
							cell.actionPerformed(new ActionEvent((Object)vnp, ActionEvent.ACTION_PERFORMED, keyStrokes[i]));
						}
					} catch(Throwable t) {
						t.printStackTrace(System.out);
					}
					return true; //and consume the event
				}
			}
			return false; // don't consume the event
		}
		if (log.isLogTraceEnabled()) {
			log.logTrace("HotKeyKeyboardPlugin: HotKey event received, but no hot key data specified in the DB. " + (vnp.getCards() != null ? "vnp.getCards().length = " + vnp.getCards().length : "vnp.getCards was null"));
		}
		return false;
	}
}
