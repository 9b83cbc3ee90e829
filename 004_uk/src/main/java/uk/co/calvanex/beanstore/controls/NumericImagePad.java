/*
 * Shows a fixed 254 by 208 grid of image buttons (ten digits, backspace, clear, decimal point and
 * enter) and turns clicks on them into key events for the point-of-sale input component. Buttons
 * are built once in init and kept in a hashtable keyed by name, and paint draws each one with its
 * normal or depressed image according to its depressed flag. A press marks and draws the button
 * under the pointer and remembers its name. The release redraws that button normal and queues
 * pressed, typed and released key events on the system event queue. The decimal point character
 * follows the "screen" language info.
 */
package uk.co.calvanex.beanstore.controls;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.system.base.BasicApplet;
import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.engine.BasicPosInput;
import uk.co.calvanex.system.event.LanguageEvent;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.ILangInfoListener;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.util.ConfigFile;

public class NumericImagePad extends BasicApplet implements MouseListener, ISupport, IKeypad, ILangInfoListener {
  /**
   * Last "screen" language info seen; langNotification compares the current one against it to
   * decide whether to reload the decimal point character.
   */
  protected ILangInfo langInfo;
  protected int index = -1;
  /**
   * Name of the button under the pointer at the last press, or null if that press hit no button;
   * mouseReleased looks it up and posts it.
   */
  protected String key = null;
  /**
   * Target component for posted key events, found by postEvent on first use and then cached.
   */
  protected Component inputSource = null;
  protected java.awt.EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

  /**
   * Image names come in normal/depressed pairs: digit n uses entries 2n and 2n+1, then 20-21
   * backspace, 22-23 clear, 24-25 decimal point and 26-27 enter.
   */
  protected String[] btnImageFiles = {
    "Keypad_0.gif", "KEYPAD_0-over.gif", // 0
    "Keypad_1.gif", "KEYPAD_1-over.gif", // 1
    "Keypad_2.gif", "KEYPAD_2-over.gif", // 2
    "Keypad_3.gif", "KEYPAD_3-over.gif", // 3
    "Keypad_4.gif", "KEYPAD_4-over.gif", // 4
    "Keypad_5.gif", "KEYPAD_5-over.gif", // 5
    "Keypad_6.gif", "KEYPAD_6-over.gif", // 6
    "Keypad_7.gif", "KEYPAD_7-over.gif", // 7
    "Keypad_8.gif", "KEYPAD_8-over.gif", // 8
    "Keypad_9.gif", "KEYPAD_9-over.gif", // 9
    "KEYPAD_back.gif", "KEYPAD_back-over.gif", // back space
    "KEYPAD_clear.gif", "KEYPAD_clear-over.gif", // clear
    "KEYPAD_dec.gif", "KEYPAD_dec-over.gif", // decimal point
    "KEYPAD_enter.gif", "KEYPAD_enter-over.gif" }; // enter

  /**
   * Maps button name to NumericButton; mousePressed stores a button's own name and mouseReleased
   * looks it up here again, so each name given to a constructor must match its map key.
   */
  protected Hashtable buttons = new Hashtable();
  /**
   * Keeps start from registering this applet as a language listener more than once.
   */
  private boolean listenerAdded = false;

  public NumericImagePad() {}

  public void start() {
    super.start();

    if (!listenerAdded) {
      listenerAdded = true;
      configInfo.addLangInfoListener(this);
    }

    // Called with null to pick up the current decimal separator before the pad is shown; it relies
    // on the buttons already built in init.
    langNotification(null);

    setVisible(true);
    addMouseListener(this);
  }

  public void stop() {
    super.stop();

    if (listenerAdded) {
      configInfo.removeLangInfoListener(this);
    }

    removeMouseListener(this);
  }

  public void init() {
    super.init();

    // Null layout because the buttons are not components; their rectangles are absolute pixel
    // positions inside this panel.
    setLayout(null);
    // Size fits the button grid with a 15 pixel margin: the right column ends at 180 + 59 = 239,
    // plus 15 gives 254; the bottom row ends at 153 + 40 = 193, plus 15 gives 208.
    setSize(254, 208);
    constructButtons();
  }

  public void setVisible(boolean value) {
    super.setVisible(value);
  }

  public java.awt.Image getImage(String name) {
    return new ConfigFile(name).getImage(getToolkit());
  }

  /**
   * Digit columns start at x 15, 70 and 125 and rows at y 15, 61, 107 and 153, each key 50 by 40;
   * 0 spans two columns with width 105, and the action keys sit in a 59 pixel wide column at x
   * 180.
   */
  public void constructButtons() {
    java.awt.Image im = getImage(btnImageFiles[0]);
    java.awt.Image imDepressed = getImage(btnImageFiles[1]);
    buttons.put("0", new NumericButton("0", im, imDepressed, new Rectangle(15, 153, 105, 40), "0".charAt(0), 0));

    im = getImage(btnImageFiles[2]);
    imDepressed = getImage(btnImageFiles[3]);
    buttons.put("1", new NumericButton("1", im, imDepressed, new Rectangle(15, 15, 50, 40), "1".charAt(0), 0));
    im = getImage(btnImageFiles[4]);
    imDepressed = getImage(btnImageFiles[5]);
    buttons.put("2", new NumericButton("2", im, imDepressed, new Rectangle(70, 15, 50, 40), "2".charAt(0), 0));
    im = getImage(btnImageFiles[6]);
    imDepressed = getImage(btnImageFiles[7]);
    buttons.put("3", new NumericButton("3", im, imDepressed, new Rectangle(125, 15, 50, 40), "3".charAt(0), 0));
    im = getImage(btnImageFiles[8]);
    imDepressed = getImage(btnImageFiles[9]);
    buttons.put("4", new NumericButton("4", im, imDepressed, new Rectangle(15, 61, 50, 40), "4".charAt(0), 0));
    im = getImage(btnImageFiles[10]);
    imDepressed = getImage(btnImageFiles[11]);
    buttons.put("5", new NumericButton("5", im, imDepressed, new Rectangle(70, 61, 50, 40), "5".charAt(0), 0));
    im = getImage(btnImageFiles[12]);
    imDepressed = getImage(btnImageFiles[13]);
    buttons.put("6", new NumericButton("6", im, imDepressed, new Rectangle(125, 61, 50, 40), "6".charAt(0), 0));
    im = getImage(btnImageFiles[14]);
    imDepressed = getImage(btnImageFiles[15]);
    buttons.put("7", new NumericButton("7", im, imDepressed, new Rectangle(15, 107, 50, 40), "7".charAt(0), 0));
    im = getImage(btnImageFiles[16]);
    imDepressed = getImage(btnImageFiles[17]);
    buttons.put("8", new NumericButton("8", im, imDepressed, new Rectangle(70, 107, 50, 40), "8".charAt(0), 0));
    im = getImage(btnImageFiles[18]);
    imDepressed = getImage(btnImageFiles[19]);
    buttons.put("9", new NumericButton("9", im, imDepressed, new Rectangle(125, 107, 50, 40), "9".charAt(0), 0));
    im = getImage(btnImageFiles[20]);
    imDepressed = getImage(btnImageFiles[21]);
    buttons.put("backSpace", new NumericButton("backSpace", im, imDepressed, new Rectangle(180, 15, 59, 40), '\b', 0));
    im = getImage(btnImageFiles[24]);
    imDepressed = getImage(btnImageFiles[25]);
    // The decimal point takes its character from the "screen" language info at build time;
    // langNotification replaces it later when that info changes.
    buttons.put("decimalPoint", new NumericButton("decimalPoint", im, imDepressed, new Rectangle(125, 153, 50, 40), configInfo.getLangInfo("screen").getDecimalPoint().charAt(0), 0));
    im = getImage(btnImageFiles[22]);
    imDepressed = getImage(btnImageFiles[23]);
    // Clear sends the DEL character, as enter sends a newline and backspace sends '\b'.
    buttons.put("clear", new NumericButton("clear", im, imDepressed, new Rectangle(180, 61, 59, 40), '\u007f', 0));
    im = getImage(btnImageFiles[26]);
    imDepressed = getImage(btnImageFiles[27]);
    buttons.put("enter", new NumericButton("enter", im, imDepressed, new Rectangle(180, 107, 59, 40), '\n', 0));
  }

  public void paint(Graphics g) {
    drawButtonImages(g);
  }

  private void drawButtonImages(Graphics g) {
    NumericButton nb;

    // go through the buttons and draw the corresponding image
    for (Enumeration e = buttons.elements() ; e.hasMoreElements() ;) {
      nb = (NumericButton)e.nextElement();
      // Hashtable order is arbitrary, which does not matter here because no two rectangles
      // overlap.
      g.drawImage(nb.depressed ? nb.getImageDepressed() : nb.getImage(), nb.getRect().x, nb.getRect().y,
                  nb.getRect().width, nb.getRect().height, this);

    }
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    // are we inside any of the buttons' requested rectangle
    Point p = new Point(e.getX(), e.getY());
    Enumeration en = buttons.elements();
    NumericButton nb;

    // loop through all buttons and draw depressed image when over
    for (index = -1, key = null ; en.hasMoreElements() ;) {
      nb = (NumericButton)en.nextElement();
      if (nb.getRect().contains(p)) {
        // draw the depressed version
        nb.depressed = true;
        key = nb.getKey();
        // Draws straight to the screen instead of calling repaint so the feedback appears at once.
        getGraphics().drawImage(nb.getImageDepressed(), nb.getRect().x, nb.getRect().y,
                                nb.getRect().width, nb.getRect().height, this);
      }
      else {
        nb.depressed = false;
      }
    }
  }

  /**
   * Posts the key remembered at press time wherever the release happens, after clearing every
   * depressed flag so the next paint shows all buttons normal.
   */
  public void mouseReleased(MouseEvent e) {
    NumericButton nb;
    Enumeration en = buttons.elements();

    // clear the depressed flags
    while (en.hasMoreElements()) {
      nb = (NumericButton)en.nextElement();
      nb.depressed = false;
    }

    // re-draw last key depressed ...
    if (key != null) {
      // Only the pressed button is redrawn, with its normal image.
      nb = (NumericButton)buttons.get(key);
      getGraphics().drawImage(nb.getImage(), nb.getRect().x, nb.getRect().y,
                              nb.getRect().width, nb.getRect().height, this);

      postEvent(key);
    }
  }

  /**
   * On the first call, or while no target has been found, scans the applet context for the first
   * BasicPosInput applet and caches its component; with none found the key is dropped. The three
   * events share one timestamp and carry no modifiers.
   */
  private void postEvent(String key) {
    if (inputSource == null) {
      Configuration.getConfigInfo();
      AppletContext ac = getAppletContext();
      for (Enumeration enum1 = ac.getApplets() ; enum1.hasMoreElements() ;) {
        Applet a = (Applet)enum1.nextElement();
        if (a instanceof BasicPosInput) {
          BasicComponent c = (BasicComponent)a;
          inputSource = c.component();
          break;
        }
      }
    }
    if (inputSource == null) return;
    char keyChar = 0;
    int keyCode = 0;
    long when = System.currentTimeMillis();
    keyChar = ((NumericButton)buttons.get(key)).getKeyChar();
    if ((keyCode >= '0' && keyCode <= '9') || (keyCode >= 'A' && keyCode <= 'Z') || ("".indexOf(keyCode) >= 0)) {
      keyChar = (char) keyCode;
    }
    else if ((keyChar >= '0' && keyChar <= '9') || (keyChar >= 'A' && keyChar <= 'Z') || ("\b\n".indexOf(keyChar) >= 0)) {
      keyCode = keyChar;
    }
    else if (keyChar >= 'a' && keyChar <= 'z') keyCode = keyChar + 'A' - 'a';
    eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_PRESSED, when, 0, keyCode, keyChar));
    // KEY_TYPED is left out only for CHAR_UNDEFINED, matching how AWT treats keys that have no
    // character.
    if (keyChar != KeyEvent.CHAR_UNDEFINED) {
      eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_TYPED, when, 0, 0, keyChar));
    }
    eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_RELEASED, when, 0, keyCode, keyChar));
  }

  /**
   * Reads the current "screen" info and, when it differs from the one held before, reloads the
   * decimal point key's character, the only button whose character depends on language.
   */
  public void langNotification(LanguageEvent e) {
    ILangInfo li = langInfo;
    langInfo = configInfo.getLangInfo("screen");
    if (langInfo == null || !langInfo.equals(li)) ((NumericButton)buttons.get("decimalPoint")).setKeyChar(configInfo.getLangInfo("screen").getDecimalPoint().charAt(0));
  }

  /**
   * One pad key: its name, normal and depressed images, hit rectangle and the character postEvent
   * sends for it.
   */
  public class NumericButton {
    private java.awt.Image image;
    private java.awt.Image imageDepressed;
    private Rectangle rect;
    private char keyChar;
    private int keyCode;
    private String key;
    /**
     * Set by the mouse handlers and read by paint to choose which image to draw.
     */
    public boolean depressed = false;

    /**
     * Leaves key null, so mousePressed would record null for such a button and its release would
     * post nothing.
     */
    public NumericButton(java.awt.Image image, java.awt.Image imageDepressed, Rectangle rect, char keyChar, int keyCode) {
      this.image = image;
      this.imageDepressed = imageDepressed;
      this.rect = rect;
      this.keyChar = keyChar;
      this.keyCode = keyCode;
    }

    public NumericButton(String key, java.awt.Image image, java.awt.Image imageDepressed, Rectangle rect, char keyChar, int keyCode) {
      this.key = key;
      this.image = image;
      this.imageDepressed = imageDepressed;
      this.rect = rect;
      this.keyChar = keyChar;
      this.keyCode = keyCode;
    }

    public void setImage(java.awt.Image image) {
      this.image = image;
    }

    public java.awt.Image getImage() {
      return image;
    }

    public void setImageDepressed(java.awt.Image image) {
      this.imageDepressed = image;
    }

    public java.awt.Image getImageDepressed() {
      return imageDepressed;
    }

    public void setRect(Rectangle rect) {
      this.rect = rect;
    }

    public Rectangle getRect() {
      return rect;
    }

    public void setKeyChar(char c) {
      this.keyChar = c;
    }

    public char getKeyChar() {
      return keyChar;
    }

    public void setKeyCode(int k) {
      this.keyCode = k;
    }

    public int getKeyCode() {
      return keyCode;
    }

    public void setKey(String s) {
      this.key = s;
    }

    public String getKey() {
      return key;
    }
  }
}
