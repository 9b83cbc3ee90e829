/*
 * Keeps a button disabled until the input field holds text: it listens through InputQueue for key
 * presses and enables itself from the text length of each event's source.
 */
package uk.co.calvanex.beanstore.controls;

import com.cytelin.ui.iface.IVButton;

import java.awt.TextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

import uk.co.calvanex.system.iface.IPosInputComponent;
import uk.co.calvanex.system.util.InputQueue;

public class PosInputButton extends VButtonWrapper implements KeyListener {

  public void init() {
    super.init();
    // Starts disabled; only a key press with text in its source or a notification value of 5
    // enables it.
    InputQueue.addKeyListener(this);
    ((IVButton)widget).setEnabled(false);
  }

  public void inputEvent(Vector deviceNames) {}

  public void notification(Object data, boolean languageChange) {
    // Value 0 disables and 5 enables; any other value leaves the current state unchanged.
    if (calculateValue(data) == 0) ((IVButton)widget).setEnabled(false);
    else if (calculateValue(data) == 5) ((IVButton)widget).setEnabled(true);
  }

  // KeyListener implementation
  public void keyPressed(KeyEvent event) {
    // A null event, a source of another type or empty text all leave this false, so the button
    // ends up disabled.
    boolean available = false;
    IVButton button;

    if (event != null) {
      Object o = event.getSource();
      if (o != null) {
        if (o instanceof IPosInputComponent)
          available = ((IPosInputComponent)o).getText().length() > 0;
        else if (o instanceof TextComponent)
          available = ((TextComponent)o).getText().length() > 0;
        else if (o instanceof JTextField)
          available = ((JTextField)o).getText().length() > 0;
      }
    }

    if ((button = (IVButton)widget) != null)
      button.setEnabled(available);
  }

  public void keyTyped(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}
}
