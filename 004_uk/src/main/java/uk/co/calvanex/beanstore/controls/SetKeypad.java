/*
 * A step that shows one of two keypads, registered as support objects under configurable names,
 * and hides the other, according to the numeric flag.
 */
package uk.co.calvanex.beanstore.controls;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class SetKeypad extends PosPPI {
  protected boolean numeric = true;
  protected String numericKeypad = "NumericKeypad";
  protected String alphaKeypad = "AlphaKeypad";

  public int doInteraction(IInput data, ITransaction transaction) throws PosException {
    IKeypad kbd = (IKeypad)posEngine.getSupportObject(alphaKeypad);
    IKeypad nbd = (IKeypad)posEngine.getSupportObject(numericKeypad);

    // A keypad missing from the engine is skipped; the step returns 1 whichever keypads were
    // found.
    if (kbd != null) kbd.setVisible(!numeric);
    if (nbd != null) nbd.setVisible(numeric);

    return 1;
  }

  public void setNumeric(boolean value) {
    numeric = value;
  }

  public boolean getNumeric() {
    return numeric;
  }

  public void setNumericKeypad(String value) {
    numericKeypad = value;
  }

  public String getNumericKeypad() {
    return numericKeypad;
  }

  public void setAlphaKeypad(String value) {
    alphaKeypad = value;
  }

  public String getAlphaKeypad() {
    return alphaKeypad;
  }

  public long getRevision() {
    return determineRevision("$Revision: 5$");
  }

}
