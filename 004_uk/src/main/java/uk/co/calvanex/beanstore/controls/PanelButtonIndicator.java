/*
 * When the button fires, sends its key code, character, modifiers and event name to whichever
 * component FocusStack reports as focus owner, then has FocusStack refresh focus.
 */
package uk.co.calvanex.beanstore.controls;

import uk.co.calvanex.system.controls.ButtonIndicator;
import uk.co.calvanex.system.controls.EventHelper;
import uk.co.calvanex.system.util.FocusStack;

public class PanelButtonIndicator extends ButtonIndicator {

  protected void onActionPerformed() {
    inputSource = FocusStack.getFocusOwner();
    new EventHelper(inputSource).postEvent(getKeyCode(), getKeyChar(),
                                           modifiers, eventName);
    FocusStack.refreshFocus();
  }
}
