/*
 * Implements an on-screen POS keypad drawn on a single lightweight canvas instead of real buttons:
 * init builds a table of button records, each with a rectangle, up and down images and a key
 * character, from the component's size and the layout flags. A mouse press hit-tests the
 * rectangles to mark one button depressed and remember its key. The release clears the marks and
 * turns that key into synthetic key events posted to the system event queue, aimed at the focus
 * owner or else at the first BasicPosInput applet found. Painting draws each button's image plus
 * an optional centred label, cached per key. A language listener, registered in start and removed
 * in stop, refreshes the decimal-point character and empties the label cache.
 */
package uk.co.calvanex.beanstore.controls;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.engine.BasicPosInput;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.event.LanguageEvent;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.ILangInfoListener;
import uk.co.calvanex.system.iface.IOutputJob;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.util.ConfigFile;
import uk.co.calvanex.system.util.FocusStack;
import uk.co.calvanex.system.util.FormatController;
import uk.co.calvanex.system.util.InputQueue;

/**********************************************************************
 *  Keypad that uses only a single canvas instead of a container
 *  and buttons.
 **********************************************************************/
public class LightWeightPosKeypad extends BasicComponent implements MouseListener,
                                              ISupport, IKeypad, ILangInfoListener {
    
    /**
     * The "screen" language info last seen by langNotification; it is used both to detect a
     * language change and to build button labels in getOutputJob.
     */
    protected ILangInfo langInfo;
    
    protected int index = -1;
    /**
     * Key of the button under the most recent press, or null when the press hit no button;
     * mouseReleased posts events only when this is non-null.
     */
    protected String key = null;
    
    /**
     * Synthetic key events are posted here rather than dispatched directly, so they reach the
     * target component later on the event dispatch thread, in posting order.
     */
    protected EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    /**
     * Image names come in pairs: the even entry is the normal image and the next entry is the
     * pressed image. A button built with imageIndex n uses entries n and n+1, so digit d uses 2*d;
     * for example "7" uses 14 and 15, and its pressed image resolves to "keypad7-down.gif" with
     * the default prefix and suffix.
     */
    protected String []  btnImageFiles = { ""        , "0-down"
                                         , ""        , "1-down"
                                         , ""        , "2-down"
                                         , ""        , "3-down"
                                         , ""        , "4-down"
                                         , ""        , "5-down"
                                         , ""        , "6-down"
                                         , ""        , "7-down"
                                         , ""        , "8-down"
                                         , ""        , "9-down"
                                         , "back-up" , "back-down"
                                         , "cancel-up" , "cancel-down"
                                         , "stop-up" , "stop-down"
                                         , "enter-up", "enter-down"
                                         , ""        , "00-down"
                                         };
    
    /**
     * Prefix and suffix wrapped around each image root name by createImage; change them before
     * init, because the images are loaded when the buttons are built.
     */
    private String  imagePrefix   = "keypad";
    private String  imageSuffix   = ".gif";
    private boolean displayVertical = false;
    private boolean numbersOnly = false;
    /**
     * Columns used only by the vertical numbers-only layout; it is a divisor there, so a value of
     * zero makes constructButtons throw ArithmeticException.
     */
    private int     columns = 1;
    /**
     * Maps each button's key string to its NumericButton; it is filled by constructButtons and
     * read by the mouse handlers, postEvent, langNotification and the painter. Because Hashtable
     * enumeration order is unspecified, both hit-testing and painting visit the buttons in no
     * fixed order.
     */
    protected Hashtable buttons = new Hashtable();
    /**
     * Per-key cache of label output jobs, holding either an IOutputJob or the noJob marker;
     * langNotification clears it when the language changes.
     */
    private Hashtable jobHash = new Hashtable();
    /**
     * Marker stored in jobHash for keys whose formatter lookup returned null, so the miss is
     * remembered and not looked up again on every paint.
     */
    private static Object noJob = new Object();
        
    public LightWeightPosKeypad() {
        super();
        // The canvas created here is the only AWT component; all buttons are drawn on it and mouse
        // input is taken from it.
        transparent = true;
        component = new MyComponent();
    }
    
    /**
     * Prevents the language listener from being registered twice when start is called again
     * without an intervening stop.
     */
    private boolean listenerAdded = false;
    /**
       <p>Initializes the applet and constructs the buttons.</p>
    */
    public void init() {
        super.init();
        // The buttons are sized from getSize() once, here; resizing the keypad later does not move
        // or rescale the existing rectangles.
        constructButtons();
    }
    
    public void start() {
        super.start();
        // The flag is set before the registration, and stop clears it and unregisters, so each
        // start/stop cycle adds exactly one listener.
        if (! listenerAdded) {
            listenerAdded = true;
            Configuration.getConfigInfo().addLangInfoListener(this);
        }
        // A null event forces an initial refresh, so langInfo is set and the decimal-point
        // character reflects the current language before the first paint.
        langNotification(null);
        component.setVisible(true);
        // The mouse listener is added on every start and removed on every stop, so presses are
        // ignored while the applet is stopped.
        this.component.addMouseListener(this);
    }

    public void stop() {
        super.stop();
        if (listenerAdded) {
            listenerAdded = false;
            Configuration.getConfigInfo().removeLangInfoListener(this);
        }
        // Removing the listener here balances the add in start, so a restarted keypad gets one
        // pressed/released callback per click, not two.
        this.component.removeMouseListener(this);
    }

    /**
     * <p>Set the visibility of this applet.</p>
     *
     * @param value control flag.
     */
    public void setVisible(boolean value) {
        // Only the drawing canvas is shown or hidden; the applet itself is left alone.
        this.component.setVisible(value);
    }
    
    /**
     * <p>Loads the image whose file name is made of the image prefix,
     * the given root name and the image suffix.</p>
     *
     * @param name String.
     *
     * @return theImage.
     */
    public Image createImage(String name) {
        // Builds the file name as prefix + root + suffix; for example, the defaults and root
        // "back-down" give "keypad back-down" without the space, i.e. "keypadback-down.gif", which
        // ConfigFile then loads through this component's toolkit.
        return new ConfigFile(this.imagePrefix + name + this.imageSuffix).getImage(this.getToolkit());
    }
    
    /**
     * <p>Construct the various keypad buttons.</p>
     */
    public void constructButtons() {
        // Three layouts follow: a digits-only grid of a chosen width, a digits-only 3 by 4
        // phone-style pad, and a full pad with an extra double-width function column.
        if (this.numbersOnly) {
            if (this.displayVertical) {
                int btnWidth  = getSize().width / columns;
                // The grid has 10/columns rows, so each button is columns*height/10 high. For
                // example, with columns 2 and a 100x250 size, buttons are 50x50, and i=3 lands in
                // column 1, row 1, giving Rectangle(50,50,50,50).
                int btnHeight = columns * getSize().height / 10;
                int column = 0;
                int row = 0;
                for (int i = 0; i < 10; i++) {
                    String s = "" + i;
                    buttons.put(s, new NumericButton( s
                                                    , 2*i
                                                    , new Rectangle( column * btnWidth
                                                                   , row    * btnHeight
                                                                   ,          btnWidth
                                                                   ,          btnHeight)
                                                    , s.charAt(0)
                                                    , 0));
                    column++;
                    if (column == columns) {
                        column = 0;
                        row++;
                    }
                }
            } else {
                // The phone-style pad divides the area into 3 columns and 4 rows, with 7-8-9 on
                // the top row and 0, 00 and the decimal point on the bottom row.
                int btnWidth  = getSize().width / 3;
                int btnHeight = getSize().height / 4;
                    
                buttons.put( "0"
                           , new NumericButton( "0"
                                              , 0
                                              , new Rectangle( 0
                                                             , 3*btnHeight
                                                             ,   btnWidth
                                                             ,   btnHeight)
                                              , "0".charAt(0)
                                              , 0));
                // Double zero sends the character '0'; postEvent sends its events twice because
                // the key is "doubleZero".
                buttons.put( "doubleZero"
                           , new NumericButton( "doubleZero"
                                              , 28
                                              , new Rectangle( 1*btnWidth
                                                             , 3*btnHeight
                                                             ,   btnWidth
                                                             ,   btnHeight)
                                              , "0".charAt(0)
                                              , 0));
                // The decimal character is taken from the "screen" language at build time;
                // langNotification updates it later when the language changes.
                buttons.put( "decimalPoint"
                           , new NumericButton( "decimalPoint"
                                              , 24
                                              , new Rectangle( 2*btnWidth
                                                             , 3*btnHeight
                                                             ,   btnWidth
                                                             ,   btnHeight)
                                              , Configuration.getConfigInfo().getLangInfo("screen").getDecimalPoint().charAt(0)
                                              , 0));
                buttons.put( "1"
                           , new NumericButton( "1"
                                              , 2
                                              , new Rectangle( 0
                                                             , 2*btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "1".charAt(0)
                                              , 0));
                buttons.put( "2"
                           , new NumericButton( "2"
                                              , 4
                                              , new Rectangle( 1*btnWidth
                                                             , 2*btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "2".charAt(0)
                                              , 0));
                buttons.put( "3"
                           , new NumericButton( "3"
                                              , 6
                                              , new Rectangle( 2*btnWidth
                                                             , 2*btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "3".charAt(0)
                                              , 0));
                buttons.put( "4"
                           , new NumericButton( "4"
                                              , 8
                                              , new Rectangle( 0
                                                             , btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "4".charAt(0)
                                              , 0));
                buttons.put( "5"
                           , new NumericButton( "5"
                                              , 10
                                              , new Rectangle( 1*btnWidth
                                                             , btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "5".charAt(0)
                                              , 0));
                buttons.put( "6"
                           , new NumericButton( "6"
                                              , 12
                                              , new Rectangle( 2*btnWidth
                                                             , btnHeight
                                                             , btnWidth
                                                             , btnHeight)
                                              , "6".charAt(0)
                                              , 0));
                buttons.put( "7"
                           , new NumericButton( "7"
                                              , 14
                                              , new Rectangle( 0
                                                             , 0
                                                             , btnWidth
                                                             , btnHeight)
                                              , "7".charAt(0)
                                              , 0));
                buttons.put( "8"
                           , new NumericButton( "8"
                                              , 16
                                              , new Rectangle( 1*btnWidth
                                                             , 0
                                                             , btnWidth
                                                             , btnHeight)
                                              , "8".charAt(0)
                                              , 0));
                buttons.put( "9"
                           , new NumericButton( "9"
                                              , 18
                                              , new Rectangle(  2*btnWidth
                                                             , 0
                                                             , btnWidth
                                                             , btnHeight)
                                              , "9".charAt(0)
                                              , 0));
            }
        } else {
            // The full pad uses 5 column units: the digits fill the left 3, and the function keys
            // span the right 2. For example, with a 250x200 size each unit is 50x50, so backspace
            // is Rectangle(150,0,100,50).
            int btnWidth  = getSize().width / 5;
            int btnHeight = getSize().height / 4;
            
            buttons.put( "0"
                       , new NumericButton( "0"
                                          , 0
                                          , new Rectangle( 0
                                                         , 3*btnHeight
                                                         ,   btnWidth
                                                         ,   btnHeight)
                                          , "0".charAt(0)
                                          , 0));
            buttons.put( "doubleZero"
                       , new NumericButton( "doubleZero"
                                          , 28
                                          , new Rectangle( 1*btnWidth
                                                         , 3*btnHeight
                                                         ,   btnWidth
                                                         ,   btnHeight)
                                          , "0".charAt(0)
                                          , 0));
            buttons.put( "decimalPoint"
                       , new NumericButton( "decimalPoint"
                                          , 24
                                          , new Rectangle( 2*btnWidth
                                                         , 3*btnHeight
                                                         ,   btnWidth
                                                         ,   btnHeight)
                                          , Configuration.getConfigInfo().getLangInfo("screen").getDecimalPoint().charAt(0)
                                          , 0));
            buttons.put( "1"
                       , new NumericButton( "1"
                                          , 2
                                          , new Rectangle( 0
                                                         , 2*btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "1".charAt(0)
                                          , 0));
            buttons.put( "2"
                       , new NumericButton( "2"
                                          , 4
                                          , new Rectangle( 1*btnWidth
                                                         , 2*btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "2".charAt(0)
                                          , 0));
            buttons.put( "3"
                       , new NumericButton( "3"
                                          , 6
                                          , new Rectangle( 2*btnWidth
                                                         , 2*btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "3".charAt(0)
                                          , 0));
            buttons.put( "4"
                       , new NumericButton( "4"
                                          , 8
                                          , new Rectangle( 0
                                                         , btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "4".charAt(0)
                                          , 0));
            buttons.put( "5"
                       , new NumericButton( "5"
                                          , 10
                                          , new Rectangle( 1*btnWidth
                                                         , btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "5".charAt(0)
                                          , 0));
            buttons.put( "6"
                       , new NumericButton( "6"
                                          , 12
                                          , new Rectangle( 2*btnWidth
                                                         , btnHeight
                                                         , btnWidth
                                                         , btnHeight)
                                          , "6".charAt(0)
                                          , 0));
            buttons.put( "7"
                       , new NumericButton( "7"
                                          , 14
                                          , new Rectangle( 0
                                                         , 0
                                                         , btnWidth
                                                         , btnHeight)
                                          , "7".charAt(0)
                                          , 0));
            buttons.put( "8"
                       , new NumericButton( "8"
                                          , 16
                                          , new Rectangle( 1*btnWidth
                                                         , 0
                                                         , btnWidth
                                                         , btnHeight)
                                          , "8".charAt(0)
                                          , 0));
            buttons.put( "9"
                       , new NumericButton( "9"
                                          , 18
                                          , new Rectangle( 2*btnWidth
                                                         , 0
                                                         , btnWidth
                                                         , btnHeight)
                                          , "9".charAt(0)
                                          , 0));
            // Backspace sends '\b'; postEvent gives it the key code of the same value, which
            // matches KeyEvent.VK_BACK_SPACE.
            buttons.put( "backSpace"
                       , new NumericButton( "backSpace"
                                          , 20
                                          , new Rectangle( 3*btnWidth
                                                         , 0
                                                         , 2*btnWidth
                                                         , btnHeight)
                                          , '\b'
                                          , 0));
            // Cancel sends character 27; that value falls outside every mapping branch in
            // postEvent, so its events carry key code 0.
            buttons.put( "cancel"
                       , new NumericButton( "cancel"
                                          , 22
                                          , new Rectangle( 3*btnWidth
                                                         , 1*btnHeight
                                                         , 2*btnWidth
                                                         , btnHeight)
                                          , (char)27
                                          , 0));
            // Enter covers two rows (height 2*btnHeight) at the bottom right, and it sends '\n',
            // which postEvent maps to the equal key code VK_ENTER.
            buttons.put( "enter"
                       , new NumericButton( "enter"
                                          , 26
                                          , new Rectangle( 3*btnWidth
                                                         , 2*btnHeight
                                                         , 2*btnWidth
                                                         , 2*btnHeight)
                                          , '\n'
                                          , 0));
        }
    }
        
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited( MouseEvent e) {}
    /**
     * Every button's pressed flag is recomputed on each press, so a button left pressed by an
     * earlier press is cleared here.
     */
    public void mousePressed(MouseEvent e) {
        Point p = new Point(e.getX(), e.getY());
        Enumeration elements = buttons.elements();
        // Resetting key first makes a press outside every rectangle leave key null, so the
        // following release posts nothing.
        index = -1;
        key = null;
        while (elements.hasMoreElements()) {
            NumericButton nb = (NumericButton) elements.nextElement();
            // If rectangles overlap, every containing button is marked pressed, and key ends up
            // holding whichever one the enumeration visits last.
            if (nb.getRect().contains(p)) {
                nb.depressed = true;
                key = nb.getKey();
                component.repaint();
            } else {
                nb.depressed = false;
            }
        }
    }
    /**
     * Clears every pressed flag before posting, so the repaint below shows all buttons up again.
     */
    public void mouseReleased(MouseEvent e) {
        Enumeration elements = buttons.elements();
        while (elements.hasMoreElements()) {
            NumericButton nb = (NumericButton) elements.nextElement();
            nb.depressed = false;
        }
        // key is not reset here; it stays until the next press overwrites it.
        if (key != null) {
            NumericButton nb = (NumericButton) buttons.get(key);
            component.repaint();
            postEvent(key);
        }
    }
        
    /**
     * <p>Posts the key events of the given button to the focus owner,
     * or to the first BasicPosInput applet if nothing has the focus.</p>
     */
    private void postEvent(String key) {
        // The keypad canvas never takes focus (see MyComponent), so the focus owner is still the
        // input field the user was working in.
        Component inputSource = FocusStack.getFocusOwner(); 
        // Fallback target: the first applet in the applet context's enumeration that is a
        // BasicPosInput; if several exist, which one is found depends on that order.
        if (inputSource == null) {
            Configuration.getConfigInfo();
            AppletContext appletContext = getAppletContext();
            Enumeration applets = appletContext.getApplets();
            while (applets.hasMoreElements()) {
                Applet applet = (Applet) applets.nextElement();
                if (applet instanceof BasicPosInput) {
                    BasicComponent c = (BasicComponent) applet;
                    inputSource = c.component();
                    break;
                }
            }
        }
            
        // With no focus owner and no BasicPosInput applet, the press is dropped silently.
        if (inputSource == null) return;
            
        // Every event posted for this press, including both rounds for double zero, shares this
        // one timestamp.
        long when = System.currentTimeMillis();
            
        // For a "total" key, a null keyEvent("total") from the display interface makes the press
        // go to InputQueue as a "Keyboard.total" input with no key events; otherwise it continues
        // into the key-event path below.
        if (key.equals("total")) {
            IDisplayInterface displayInterface = Configuration.getDisplayInterface();
            KeyEvent e = displayInterface.keyEvent("total");
            if (e == null) {
                InputQueue.queueKeyInput(new Input("Keyboard.total", "", true, false));
                return;
            }
        }  
        // The do-while posts one press/typed/release triple, or two triples for double zero,
        // producing "00" at the target.
        int again = key.equals("doubleZero")?2:1;
        do {
            int keyCode = 0;
            char keyChar = 0;
            keyChar = ((NumericButton)buttons.get(key)).getKeyChar();
            // keyCode starts at 0, so the first test does not match, and the code is derived from
            // the button's character. For example, '7' (55) equals VK_7 and is kept as its own
            // code, '\n' (10) becomes VK_ENTER, and a lowercase 'q' becomes VK_A+16, which is
            // VK_Q. A character outside these ranges, such as '.', keeps code 0.
            if (   (keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9)
                   || (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z)
                   || ("".indexOf(keyCode) >= 0)
                   ) {
                keyChar = (char) keyCode;
            } else if (   (keyChar >= KeyEvent.VK_0 && keyChar <= KeyEvent.VK_9)
                          || (keyChar >= KeyEvent.VK_A && keyChar <= KeyEvent.VK_Z)
                          || ("\b\n".indexOf(keyChar) >= 0)
                          ) {
                keyCode = (int) keyChar;
            } else if (keyChar >= 'a' && keyChar <= 'z') {
                keyCode = KeyEvent.VK_A + ((int) keyChar) - 'a';
            }
            eventQueue.postEvent(new KeyEvent( inputSource, KeyEvent.KEY_PRESSED
                                               , when, 0, keyCode, keyChar));
            // KEY_TYPED carries only the character, with key code 0, and is skipped when the
            // character is CHAR_UNDEFINED; the pressed and released events around it carry both
            // code and character.
            if (keyChar != KeyEvent.CHAR_UNDEFINED) {
                eventQueue.postEvent(new KeyEvent( inputSource, KeyEvent.KEY_TYPED
                                                   , when, 0, 0, keyChar));
            }
            eventQueue.postEvent(new KeyEvent( inputSource, KeyEvent.KEY_RELEASED
                                               , when, 0, keyCode, keyChar));
        } while (--again > 0);
    }
        
    /**
     * Runs both from start (with null) and on language-change notifications; it ignores the event
     * object and re-reads the current "screen" language.
     */
    public void langNotification(LanguageEvent e) {
        ILangInfo previous = langInfo;
        langInfo = Configuration.getConfigInfo().getLangInfo("screen");
        // Work is done only when the language object differs from the previous one, or when it is
        // null. On the first call previous is null, so any non-null language counts as a change.
        if (langInfo == null || !langInfo.equals(previous)) {
            // The decimal-point button exists only in the phone-style and full layouts, so in the
            // vertical digits-only layout only the cache is cleared.
            if (buttons.get("decimalPoint") != null) {
                ((NumericButton)buttons.get("decimalPoint")).setKeyChar(
                                       Configuration.getConfigInfo().getLangInfo("screen").getDecimalPoint().charAt(0));
            }
                
            // Emptying the cache forces every label to be rebuilt through getOutputJob with the
            // new langInfo at the next paint.
            jobHash.clear();
        }
    }
       
    public String getImagePrefix() {
        return imagePrefix;
    }
    public void setImagePrefix(String s) {
        imagePrefix = s;
    }
    public String getImageSuffix() {
        return imageSuffix;
    }
    public void setImageSuffix(String s) {
        imageSuffix = s;
    }
    public boolean getNumbersOnly() {
        return numbersOnly;
    }
    public void setNumbersOnly(boolean b) {
        numbersOnly = b;
    }
    public boolean getDisplayVertical() {
        return displayVertical;
    }
    public void setDisplayVertical(boolean b) {
        displayVertical = b;
    }
       
    public int getColumns() {
        return columns;
    }
    public void setColumns(int columns) {
        this.columns = columns;
    }
            
    /**
     * Returns the label job for a button key, asking FormatController at most once per key until
     * the next language change. The component name and the current langInfo select the job.
     */
    IOutputJob getOutputJob(String key) {
        Object job = jobHash.get(key);
        // A cached noJob means an earlier lookup returned null, so null is returned without asking
        // FormatController again.
        if (job == noJob) return null;
        if (job != null) return (IOutputJob) job;
            
        job = FormatController.getOutputJob( getName(), key, null,
                                             langInfo, false);
        if (job == null) {
            jobHash.put(key, noJob);
            return null;
        }
        jobHash.put(key, job);
        return (IOutputJob) job;
    }
        
    /**
     * One hit-testable region of the canvas: its rectangle, its normal and pressed images, its
     * pressed flag, and the key string and character that postEvent uses. The pressed flag is
     * public and is set directly by the mouse handlers.
     */
    public class NumericButton {
        private Image     image;
        private Image     imageDepressed;
        private Rectangle rect;
        private char      keyChar;
        private int       keyCode;
        private String    key;
        public  boolean   depressed = false;
            
        /**
         * Loads both images immediately through createImage, so the prefix and suffix must already
         * be set; imageIndex must be even and below btnImageFiles.length - 1.
         */
        public NumericButton( String key, int imageIndex, Rectangle rect
                            , char keyChar, int keyCode) {
            this.key = key;
            this.image = createImage(btnImageFiles[imageIndex]);
            this.imageDepressed = createImage(btnImageFiles[imageIndex+1]);
            this.rect = rect;
            this.keyChar = keyChar;
            this.keyCode = keyCode;
        }
        /**
         * This constructor leaves key null, so a button built with it draws no label and never
         * sets a key in mousePressed; pressing it therefore posts nothing.
         */
        public NumericButton( Image image, Image imageDepressed, Rectangle rect
                            , char keyChar, int keyCode) {
            this.image = image;
            this.imageDepressed = imageDepressed;
            this.rect = rect;
            this.keyChar = keyChar;
            this.keyCode = keyCode;
        }
        public NumericButton( String key, Image image, Image imageDepressed, Rectangle rect
                            , char keyChar, int keyCode) {
            this.key = key;
            this.image = image;
            this.imageDepressed = imageDepressed;
            this.rect = rect;
            this.keyChar = keyChar;
            this.keyCode = keyCode;
        }
        public void  setImage(Image image) {
            this.image = image;
        }
        public Image getImage() {
            return image;
        }
            
        public void  setImageDepressed(Image image) {
            imageDepressed = image;
        }
        public Image getImageDepressed() {
            return imageDepressed;
        }
            
        public void    setRect(Rectangle rect) {
            this.rect = rect;
        }
        public Rectangle getRect() {
            return this.rect;
        }
            
            
        public void setKeyChar(char c) {
            this.keyChar = c;
        }
        public char getKeyChar() {
            return this.keyChar;
        }
         
        public void setKeyCode(int k) {
            this.keyCode = k;
        }
        public int getKeyCode() {
            return this.keyCode;
        }
            
        public void setKey(String s) {
            this.key = s;
        }
        public String getKey() {
            return this.key;
        }
                
        /**
         * Draws the pressed or normal image scaled to fill the rectangle, then paints the label,
         * when there is one, on top of it.
         */
        void paint(Graphics g, Component comp) {
            g.drawImage( this.depressed?this.imageDepressed:this.image
                         , this.rect.x, this.rect.y
                         , this.rect.width, this.rect.height, comp);
            if (key != null) {
                IOutputJob label = getOutputJob(key);
                if (label != null) {
                    Dimension dim = label.getPreferredSize(comp);
                    // Centres the label at its preferred size. For example, a 20x10 label in
                    // Rectangle(50,0,50,50) is drawn at (65,20,20,10); a label larger than the
                    // button gets a negative offset and spills over its edges.
                    Rectangle r = new Rectangle(   rect.x + (rect.width - dim.width)/2
                                                   , rect.y + (rect.height - dim.height)/2
                                                   , dim.width, dim.height);
                    label.paint(g, comp, r);
                }
            }
        }
    }
    /** Inner class which is the main canvas covering the keypad
     */
    public class MyComponent extends java.awt.Component {
        
        /**
         * Deliberately empty, so requests to focus the canvas do nothing, and the input field that
         * postEvent targets keeps the focus.
         */
        public void requestFocus() {
        }
        
        /**
         * Keeps the canvas out of keyboard focus traversal, so tabbing skips the keypad.
         */
        public boolean isFocusTraversable() {
            return false;
        }
        
        /**
         * <p>Paints this canvas in the graphics context g. Overrides
         * paint in Component.</p>
         *
         * @param g Graphics context.
         */
        public void paint(Graphics g) {
            // The buttons are drawn first, and the superclass paint afterwards; every button is
            // redrawn on each repaint triggered by the mouse handlers.
            drawButtonImages(g);
            super.paint(g);
        }
        
        /**
         * <p>Draws all the button images into the graphics context g.
         * It actually works out which images are wanted from the
         * buttons hash table.</p>
         *
         * @param g Graphics context.
         */
        private void drawButtonImages(Graphics g) {
            // Reads the outer keypad's table directly, so the painted buttons always match
            // whatever constructButtons last stored.
            Enumeration elements = LightWeightPosKeypad.this.buttons.elements();
            while (elements.hasMoreElements()) {
                NumericButton nb = (NumericButton) elements.nextElement();
                nb.paint(g, this);
            }
        }
    }
}
