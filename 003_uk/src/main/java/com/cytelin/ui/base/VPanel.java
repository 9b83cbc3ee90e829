/*
 * Builds a form panel whose content pane holds a top area and a bottom strip of command buttons.
 * It styles and wires each child component from values read out of application.properties, and
 * routes key presses, mouse clicks and popup menu picks to those buttons. init calls jbInit, which
 * loads the properties, lays out the panels and builds the buttons and popup; onLoaded then resets
 * the form and marks the default button. The button configuration arrays are read together by
 * index, and each setter rebuilds the whole strip. initialiseComponent and stopComponent attach
 * and detach the shared listeners, the data source and the mandatory list for each child, while
 * nested EnablingFieldGroup objects report when a set of named fields becomes filled or empty.
 */
package com.cytelin.ui.base;

import com.cytelin.ui.border.VEtchedBorder;
import com.cytelin.ui.controls.VButton;
import com.cytelin.ui.controls.VPopupMenu;
import com.cytelin.ui.grids.VEditableGridsScroller;
import com.cytelin.ui.iface.IDataField;
import com.cytelin.ui.iface.IDataSource;
import com.cytelin.ui.iface.IEnablingFieldGroup;
import com.cytelin.ui.iface.IExclusiveField;
import com.cytelin.ui.iface.IGridTable;
import com.cytelin.ui.iface.IHasEnablingFieldGroup;
import com.cytelin.ui.iface.IHasIndexedEnablingFieldGroup;
import com.cytelin.ui.iface.IHasValidationFieldGroup;
import com.cytelin.ui.iface.IIsEnablingField;
import com.cytelin.ui.iface.IIsValidationField;
import com.cytelin.ui.iface.IKeyboard;
import com.cytelin.ui.iface.IMandatoryAwareField;
import com.cytelin.ui.iface.IMandatoryField;
import com.cytelin.ui.iface.IMandatoryList;
import com.cytelin.ui.iface.IMessageBox;
import com.cytelin.ui.iface.INumericComponent;
import com.cytelin.ui.iface.ISecurityManaged;
import com.cytelin.ui.iface.ITranslatedField;
import com.cytelin.ui.iface.IVBaseInputField;
import com.cytelin.ui.iface.IVBaseTextField;
import com.cytelin.ui.iface.IVButton;
import com.cytelin.ui.iface.IVEditableGrid;
import com.cytelin.ui.iface.IVGroupBox;
import com.cytelin.ui.iface.IVLookupButton;
import com.cytelin.ui.iface.IVPanel;
import com.cytelin.ui.iface.IVPopupMenu;
import com.cytelin.ui.iface.IVTabbedPane;
import com.cytelin.ui.iface.IValidatable;
import com.cytelin.ui.iface.IValueField;
import com.cytelin.ui.listeners.IDataSourceElementListener;
import com.cytelin.ui.listeners.IEmptyTextListener;
import com.cytelin.ui.util.ColorName;
import com.cytelin.ui.util.VFocusRequester;
import com.cytelin.ui.util.VPopupControl;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.ConfigFileManagerFactory;
import uk.co.calvanex.system.factory2.DebugManagerFactory;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface2.IConfigFileManager;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.util.FontName;

/**
 * <p>
 * VPanel extends VBasePanel adding command button
 * controls, a standard popup menu, function key buttons
 * and a default command button.
 * </p><p>
 * This object contains command buttons -
 * Accept, Delete, Cancel and Missing by default.
 * </p><p>
 * Command buttons are configured through VPanel
 * such as the postion of buttons, initial enable state,
 * mandatory aware state, etc.
 * </p>
 */

public class VPanel extends VBasePanel implements IVPanel {

/**
 * Filled by loadApplicationProperties; stays an empty Properties object when the file is not
 * found, so every lookup in setupApplicationProperties then returns null and no setting is
 * applied.
 */
protected Properties applicationProperties;
/**
 * These boxed settings stay null when their property is absent, which lets initialiseComponent
 * tell "not configured" apart from false or zero and leave the component's own defaults alone.
 */
protected Boolean useTrailingMinus = null;
protected Boolean useEnterForNextRow = null;
protected Color mandatoryBorderColour = null;
protected Color disabledMandatoryBorderColour = null;
protected Color labelTextColour = null;
protected Font labelTextFont = null;
protected Color buttonTextColour = null;
protected Font buttonTextFont = null;
protected Color textFieldTextColour = null;
protected Font textFieldTextFont = null;
protected Color tableHeaderTextColour = null;
protected Font tableHeaderTextFont = null;
protected Color tableCellTextColour = null;
protected Font tableCellTextFont = null;
protected Font tabbedPaneFont = null;
protected Integer textFieldHeight = null;
protected Integer tableRowHeight = null;

// keep a reference to the control panels
private JPanel topPanel;
private JPanel bottomPanel;
private JPanel controlPanel;
private JPanel westPanel;
private JPanel centrePanel;
private JPanel eastPanel;

// holder for the command buttons
protected VButton[] buttons = new VButton[0];

/**
 * One data source is shared by every IDataField child: initialiseComponent hands this instance to
 * each field and subscribes it, so the children stay bound to whichever source was current when
 * they were initialised.
 */
private IDataSource dataSource = new VDataSource();
/**
 * Shared by every IMandatoryField (through setMandatoryList) and every IMandatoryAwareField (as a
 * listener), so mandatory buttons and fields react to the same state.
 */
private IMandatoryList mandatoryList = new VMandatoryList();
private IVPopupMenu popupMenu;
/**
 * Each monitor is a single instance added to every child, so stopComponent can remove exactly the
 * object that initialiseComponent added.
 */
private MouseListener mouseMonitor = new MouseMonitor();
private ActionListener actionMonitor = new ActionMonitor();
private KeyListener enterKeyMonitor = new EnterKeyMonitor();
private KeyListener cancelKeyMonitor = new CancelKeyMonitor();
private KeyListener deleteKeyMonitor = new DeleteKeyMonitor();
private KeyListener missingKeyMonitor = new MissingKeyMonitor();
/**
 * Set only in onLoaded; while it is null, doEnter queues an "Enter" input instead of clicking a
 * button.
 */
private IVButton defaultButton;
/**
 * Cleared in onUnloaded. Hashtable rejects null values, which is why putIntoDataHashtable removes
 * the key rather than storing null.
 */
private Hashtable dataHashtable = new Hashtable();
/**
 * Created only when the mandatory button is visible, so it can be null after setUpPopup.
 */
protected JCheckBoxMenuItem missingMenuItem = null;

/**
 * Parallel arrays in which index i describes button i. With these defaults Accept and Delete start
 * disabled, Cancel skips input verification, and Missing is mandatory aware with its behaviour
 * inverted. When an array is shorter than buttonNames, the later buttons fall back to no mandatory
 * awareness, enabled, verifying and centred.
 */
private String[] buttonNames = {"Accept","Delete","Cancel","Missing"};
private boolean[] mandatoryAwareButtons = {true,false,false,true};
private boolean[] mandatoryAwareBehaviourInvertedButtons = {false,false,false,true};
private boolean[] initiallyEnabledButtons = {false,false,true,true};
private boolean[] shouldVerifyInputWhenFocusTargetButtons = {true,true,false,true};
private String[] buttonPositions = {"Centre","Centre","Centre","Centre"};
/**
 * Held without the "btn" prefix; onLoaded adds the prefix, so "Accept" resolves to the component
 * named btnAccept.
 */
private String defaultButtonName = "Accept";

// if set to true, this form uses the pop up keyboard
private boolean usePopKeyboardForThisForm = false;
/**
 * Form-level flag kept only for the getter and setter pair below.
 */
private boolean usePopKeyboardNumericForThisForm = false;

private boolean anchorKeyboardToGrid = false;

private KeyListener functionKeyMonitor = new FunctionKeyMonitor();
/**
 * Parsed from fKeyNamesString by setFKeyNames; entry i is compared with the text of a released
 * key, and a match clicks buttons[i].
 */
private String[] fKeyNames = null;
private String fKeyNamesString = null;
/**
 * Makes start call sortOutPanelOrder only once, however many times the panel is started.
 */
private boolean started = false;

protected AppletContext appletContext = null;
protected URL codeBase = null;

/**
 * Fetched in init and used by MouseMonitor.checkSecurity to show the not-readable and not-writable
 * messages.
 */
protected IMessageBox messageBox;
/**
 * Stays null unless init finds this form's flag and the application flag both true and the
 * Keyboard service already loaded; while it is null, each keyboard step in focusGained, start and
 * stop is skipped.
 */
protected IKeyboard keyboard = null;
/**
 * Application-wide switch read from application.usePopKeyboard; a form uses the pop keyboard only
 * when this and usePopKeyboardForThisForm are both true.
 */
protected boolean usePopKeyboard = false;

/**
 * Read from application.mandatoryButtonVisible; it controls both the visibility of btnMissing and
 * whether the popup gets its showMandatoryButton item.
 */
private boolean mandatoryButtonVisible = true;


/**
 * VPanel default constructor
 */
public VPanel () {
  super();
}

/**
 * VPanel constructor
 * Takes LayoutManager
 */
public VPanel (final LayoutManager layoutManager) {
  setLayout(layoutManager);
}

/**
 * init prepares the layout and fetches the message box and keyboard services
 */
public void init () {
  // The superclass initialises first; jbInit then rebuilds the content pane before the services
  // are looked up.
  super.init();

  jbInit();
  try {
    // A VException from the service lookup is only logged, which leaves messageBox and keyboard
    // unset.
    IServiceManager serviceManager   = ServiceManagerFactory.findServiceManager(getContext());
    this.messageBox=(IMessageBox)serviceManager.getServiceObject("MessageBox");
    //  get the keyboard object, if it's been set up already.
    if  (usePopKeyboardForThisForm && usePopKeyboard && serviceManager.isServiceObjectLoaded("Keyboard"))
    {
      this.keyboard=(IKeyboard)serviceManager.getServiceObject("Keyboard");
    }
  } catch (VException ve) {
    DebugManagerFactory.findDebugManager(getContext()).getLogHandler(getName()).logError("Error occurred while fetching message box",ve);
  }
}

/**
 * jbInit prepares the layout for this component
 */
private void jbInit () {

  // Properties must be loaded and applied before any panel is built, because
  // setupApplicationProperties may change the background colour that each panel below copies.
  loadApplicationProperties();
  setupApplicationProperties();

  setImageBackground(getBackground());
  // The content pane is emptied first, so each run of jbInit replaces the earlier layout instead
  // of adding to it.
  getContentPane().removeAll();
  getContentPane().setLayout(new BorderLayout());

  topPanel = new JPanel();
  topPanel.setLayout(new BorderLayout());
  topPanel.setOpaque(isOpaque());
  topPanel.setBackground(getBackground());
  topPanel.setName("topPanel");
  getContentPane().add(topPanel, BorderLayout.NORTH);

  bottomPanel = new JPanel();
  bottomPanel.setOpaque(isOpaque());
  bottomPanel.setBackground(getBackground());
  bottomPanel.setLayout(new BorderLayout());
  bottomPanel.setName("bottomPanel");

  // add a dummy panel below the control panel
  JPanel dummyPanel = new JPanel();
  dummyPanel.setOpaque(isOpaque());
  dummyPanel.setBackground(getBackground());
  // The dummy panel fills the centre of bottomPanel, which keeps the control panel pinned to the
  // top of the bottom area.
  bottomPanel.add(dummyPanel, BorderLayout.CENTER);

  getContentPane().add(bottomPanel, BorderLayout.SOUTH);

  // controlPanel must exist before setUpControlPanel runs. Until this point that method returns
  // early, so button setters called before init store their settings without building any buttons.
  controlPanel = new JPanel();
  controlPanel.setOpaque(isOpaque());
  controlPanel.setBorder(new VEtchedBorder());
  controlPanel.setBackground(getBackground());
  setUpControlPanel();
  bottomPanel.add(controlPanel, BorderLayout.NORTH);
 
  // The popup is built last; unsetUpPopup, called from onUnloaded, expects it to exist.
  this.setUpPopup();
}

/**
 * loadApplicationProperties loads the application
 * properties
 */
protected void loadApplicationProperties() {
  try {

    //  create properties object
    applicationProperties = new Properties();
    // A FileNotFoundException is swallowed and leaves the empty Properties in place; other I/O
    // errors are printed. If load throws, the stream is not closed here.
    IConfigFileManager configFileManager   = ConfigFileManagerFactory.findConfigFileManager(getContext());
    InputStream inp = configFileManager.getBufferedInputStream("application.properties");
    applicationProperties.load(inp);
    inp.close();
  
  } catch (FileNotFoundException fnfe) {
  } catch (IOException ioe) {
    ioe.printStackTrace(System.out);
  }
}

/**
 * Each key is optional and is applied only when present. Colours and fonts are parsed by ColorName
 * and FontName, and the flags by new Boolean(String), which is true only for "true" in any case,
 * so a value of "yes" gives false.
 */
protected void setupApplicationProperties() {

  String trailingMinus = applicationProperties.getProperty("application.trailingMinus");
  if (trailingMinus != null) {
    useTrailingMinus = new Boolean(trailingMinus);
  }

  String useEnterForNextRowString = applicationProperties.getProperty("application.grid.useEnterForNextRow");
  if (useEnterForNextRowString != null) {
    useEnterForNextRow = new Boolean(useEnterForNextRowString);
  }

  String mandatoryBorderColourString = applicationProperties.getProperty("application.mandatoryBorderColour");
  if (mandatoryBorderColourString != null) {
    mandatoryBorderColour = ColorName.getColor(mandatoryBorderColourString);
  }

  String mandatoryButtonVisibleString = applicationProperties.getProperty("application.mandatoryButtonVisible");
  if (mandatoryButtonVisibleString != null) {
    mandatoryButtonVisible = (new Boolean(mandatoryButtonVisibleString)).booleanValue();
  }
  
  String disabledMandatoryBorderColourString = applicationProperties.getProperty("application.disabledMandatoryBorderColour");
  if (disabledMandatoryBorderColourString != null) {
    disabledMandatoryBorderColour = ColorName.getColor(disabledMandatoryBorderColourString);
  }

  String labelTextColourString = applicationProperties.getProperty("application.labelTextColour");
  if (labelTextColourString != null) {
    labelTextColour = ColorName.getColor(labelTextColourString);
  }

  String labelTextFontString = applicationProperties.getProperty("application.labelTextFont");
  if (labelTextFontString != null) {
    labelTextFont = FontName.getFont(labelTextFontString);
  }

  String buttonTextColourString = applicationProperties.getProperty("application.buttonTextColour");
  if (buttonTextColourString != null) {
    buttonTextColour = ColorName.getColor(buttonTextColourString);
  }

  String buttonTextFontString = applicationProperties.getProperty("application.buttonTextFont");
  if (buttonTextFontString != null) {
    buttonTextFont = FontName.getFont(buttonTextFontString);
  }

  String textFieldTextColourString = applicationProperties.getProperty("application.textFieldTextColour");
  if (textFieldTextColourString != null) {
    textFieldTextColour = ColorName.getColor(textFieldTextColourString);
  }

  String textFieldTextFontString = applicationProperties.getProperty("application.textFieldTextFont");
  if (textFieldTextFontString != null) {
    textFieldTextFont = FontName.getFont(textFieldTextFontString);
  }

  String textFieldHeightString = applicationProperties.getProperty("application.textFieldHeight");
  if (textFieldHeightString != null) {
    // A badly formed number is logged and textFieldHeight stays null, so fields keep their own
    // height.
    try {
      textFieldHeight = new Integer(textFieldHeightString);
    }
    catch (NumberFormatException nfe) {
      DebugManagerFactory.findDebugManager(getContext()).getLogHandler(getName()).
                           logError("application.textFieldHeight is not of correct format " +
                           textFieldHeightString);
    }
  }

  String tableHeaderTextColourString = applicationProperties.getProperty("application.tableHeaderTextColour");
  if (tableHeaderTextColourString != null) {
    tableHeaderTextColour = ColorName.getColor(tableHeaderTextColourString);
  }

  String tableHeaderTextFontString = applicationProperties.getProperty("application.tableHeaderTextFont");
  if (tableHeaderTextFontString != null) {
    tableHeaderTextFont = FontName.getFont(tableHeaderTextFontString);
  }

  String tableCellTextColourString = applicationProperties.getProperty("application.tableCellTextColour");
  if (tableCellTextColourString != null) {
    tableCellTextColour = ColorName.getColor(tableCellTextColourString);
  }

  String tableCellTextFontString = applicationProperties.getProperty("application.tableCellTextFont");
  if (tableCellTextFontString != null) {
    tableCellTextFont = FontName.getFont(tableCellTextFontString);
  }

  String tableRowHeightString = applicationProperties.getProperty("application.tableRowHeight");
  if (tableRowHeightString != null) {
    // As with textFieldHeight, a parse failure is logged and leaves tableRowHeight null.
    try {
      tableRowHeight = new Integer(tableRowHeightString);
    }
    catch (NumberFormatException nfe) {
      DebugManagerFactory.findDebugManager(getContext()).getLogHandler(getName()).
                           logError("application.tableRowHeight is not of correct format " +
                           tableRowHeightString);
    }
  }

  String backgroundColourString = applicationProperties.getProperty("application.backgroundColour");

  // don't set the default background colour if it has already been set
  if (backgroundColourString != null && !backgroundColourSet) {
    // backgroundColourSet comes from the superclass; a background set explicitly before this point
    // wins over the property.
    Color backgroundColour = ColorName.getColor(backgroundColourString);
    setBackgroundColour(backgroundColour);
  }

  String tabbedPaneFontString = applicationProperties.getProperty("application.tabbedPaneFont");
  if (tabbedPaneFontString != null) {
    tabbedPaneFont = FontName.getFont(tabbedPaneFontString);
  }

  // check if all forms are to be checked for pop keyboards
  String usePopKeyboardString = applicationProperties.getProperty("application.usePopKeyboard");
  if (usePopKeyboardString != null) {
    usePopKeyboard = (new Boolean(usePopKeyboardString)).booleanValue();
  }

}

/* (non-Javadoc)
 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
 */
public void focusGained(FocusEvent event) 
{
  // The superclass handles the event first; this method then moves focus into the inner text field
  // and refreshes the pop keyboard.
  super.focusGained(event);

  Component comp=event.getComponent();

  // Focus landing on a compound input field is passed on to its inner text component.
  if (comp instanceof IVBaseInputField) {
    VFocusRequester.requestFocus(((IVBaseInputField)comp).getTextFieldObject().getComponent());
  }

  if (keyboard != null) {
  
    // always get rid of any existing keyboard
    keyboard.dispose();
    
    // A lookup button inside an input field shows the keyboard for that field's text component
    // instead of for the button.
    if ((Object)comp instanceof IVLookupButton && (comp.getParent() instanceof IVBaseInputField))
    {
      comp=((IVBaseInputField)comp.getParent()).getTextFieldObject().getComponent();
    }

    // Only text fields already on screen get a keyboard; the showing check keeps it from attaching
    // to a hidden component.
    if ((comp instanceof IVBaseTextField) && comp.isShowing()) {
      keyboard.showKeyboard(comp);
    }

  }

}



/**
 * Rebuilds the whole button strip from the configuration arrays and replaces the buttons array
 * along with the west, centre and east panels, so references taken earlier go stale. It is called
 * from jbInit and from every button setter.
 */
protected void setUpControlPanel() {

  // controlPanel is null before jbInit, so setters called earlier only store their arrays.
  if (controlPanel==null) {
    return;
  }
  
  // ensure the name is correct as sometimes it's absent
  controlPanel.setName("controlPanel");

  controlPanel.removeAll();

  // With no names the strip is hidden; the buttons array keeps whatever it held before.
  if (buttonNames == null || buttonNames.length == 0) {
    // hide the control panel when there are no buttons
    controlPanel.setVisible(false);
    return;
  }

  // determine if all buttons are centred
  boolean allCentred = true;
  // The loop stops at the first position that is not a centre spelling, and an empty positions
  // array leaves allCentred true. For example, {"Centre","East"} gives false and switches to the
  // east, west and centre layout.
  for (int i=0; (i<buttonPositions.length) && allCentred; i++) {
    if ((!buttonPositions[i].equalsIgnoreCase("center")) &&
       (!buttonPositions[i].equalsIgnoreCase("centre"))) {
      allCentred = false;
    }
  }

  buttons=new VButton[buttonNames.length];
  eastPanel = new JPanel();
  westPanel = new JPanel();
  centrePanel = new JPanel();
  eastPanel.setName("eastPanel");
  westPanel.setName("westPanel");
  centrePanel.setName("centrePanel");
  controlPanel.setLayout(new BorderLayout());
  westPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
  eastPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

  // When every button is centred, a GridBagLayout with weightx 1.0 spreads the buttons evenly
  // across the strip instead of bunching them in a flow.
  if (allCentred) {
    centrePanel.setLayout(new GridBagLayout());    
    controlPanel.add(centrePanel, BorderLayout.CENTER);
  }
  else {
    controlPanel.add(eastPanel, BorderLayout.EAST);
    controlPanel.add(westPanel, BorderLayout.WEST);
    centrePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    controlPanel.add(centrePanel, BorderLayout.CENTER);
  }

  // generate the grid bag constraints
  GridBagConstraints gridBagConstraints = new GridBagConstraints();
  // Three pixels above and below each button and none at the sides.
  gridBagConstraints.insets = new Insets(3,0,3,0);
  gridBagConstraints.weightx = 1.0;

  westPanel.setOpaque(isOpaque());
  westPanel.setBackground(getBackground());
  eastPanel.setOpaque(isOpaque());
  eastPanel.setBackground(getBackground());
  centrePanel.setOpaque(isOpaque());
  centrePanel.setBackground(getBackground());
    
  for (int i=0; i<buttonNames.length; i++) {
    buttons[i]=new VButton();
    buttons[i].setText(buttonNames[i]);

    // Each lookup is bounds checked, so configuration arrays shorter than buttonNames do not
    // throw; missing entries take the defaults.
    if (i < mandatoryAwareButtons.length && mandatoryAwareButtons[i]) {
      buttons[i].setMandatoryAware(true);
    }

    if (i < mandatoryAwareBehaviourInvertedButtons.length && mandatoryAwareBehaviourInvertedButtons[i]) {
      buttons[i].setMandatoryAwareBehaviourInverted(true);
    }

    if (i<initiallyEnabledButtons.length && !initiallyEnabledButtons[i]) {
      buttons[i].setEnabled(false);
    }
    // Buttons that skip input verification are also marked as not needing focus, so buttonClick
    // clicks them without first moving focus off a field.
    if (i<shouldVerifyInputWhenFocusTargetButtons.length && !shouldVerifyInputWhenFocusTargetButtons[i]) {
      buttons[i].setVerifyInputOnClick(false);
      buttons[i].setRequiresFocus(false);
    }
    // The "btn" prefix is the naming rule that buttonClick, onLoaded, findMandatory and the key
    // monitors rely on, for example btnCancel.
    buttons[i].setName("btn" + buttonNames[i]);

    if (allCentred) {
      // REMAINDER on the last button ends the grid row.
      if (i == (buttonNames.length - 1)) {
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      }
      centrePanel.add(buttons[i].getComponent(), gridBagConstraints);      
    }
    else if (i<buttonPositions.length && buttonPositions[i].equalsIgnoreCase("east")) {
      eastPanel.add(buttons[i].getComponent());
    }
    else if (i<buttonPositions.length && buttonPositions[i].equalsIgnoreCase("west")) {
      westPanel.add(buttons[i].getComponent());
    }
    else {
      centrePanel.add(buttons[i].getComponent());
    }

    // the missing button is only shown if the mandatory button is visible
    if (buttons[i].getName().compareTo("btnMissing") == 0) {
      buttons[i].setVisible(getMandatoryButtonVisible());
    }
  }
}

/**
 *  Converts from a String of comma separated booleans to a boolean array.
 *
 *  @param text         a String of comma separated booleans
 *  @return             the corresponding boolean array
 */
private boolean[] getBooleanArray(String text) {
  // Splits on commas, trims each token and matches true or false in any case; anything else is
  // logged and stored as false. For example "true, no ,FALSE" gives {true,false,false}.
  // StringTokenizer skips empty tokens, so null or "" gives an empty array.
  if (text == null) {
    text = "";
  }
  StringTokenizer tokens = new StringTokenizer(text,",");
  boolean[] boo = new boolean[tokens.countTokens()];

  for(int i = 0; i < boo.length && tokens.hasMoreTokens(); i++) {
    String token = tokens.nextToken().trim();

    if (token.equalsIgnoreCase("true")) {
      boo[i] = true;
    } else if (token.equalsIgnoreCase("false")) {
      boo[i] = false;
    } else {
      //  in this case, bung out a message to the debugger and carry on
      DebugManagerFactory.findDebugManager(getContext()).debug(4, getName(), "Error occurred while processing element '" + token + "' of boolean comma delinated String '" + text + "'");
      boo[i] = false;
    }
  }
  return boo;
}

/**
 * Sorts out the panel order the first time the panel is started
 * and disposes of any keyboard.
 */
public void start () {

  // get the panel layout to work properly
  if (!started) {
    // Runs once, on the first start, after subclasses have added their own content.
    sortOutPanelOrder();
    started = true;
  }

  // Any open pop keyboard is closed every time the panel starts or stops.
  if (keyboard != null) {
    keyboard.dispose();
  }

  super.start();
}

public void stop () {

  if (keyboard != null) {
    keyboard.dispose();
  }

  super.stop();
}

/**
 * jbInit adds topPanel at index 0 and bottomPanel at index 1. Removing index 1 and adding it again
 * appends the bottom panel after anything added to the content pane since, with its SOUTH
 * constraint kept.
 */
protected void sortOutPanelOrder () {

  // move the bottom panel to the end of the content pane, placed south
  Component movedComponent = getContentPane().getComponent(1);
  getContentPane().remove(1);
  getContentPane().add(movedComponent, BorderLayout.SOUTH);
  movedComponent = getContentPane().getComponent(1);
}



/**
 * The form is reset with focus first, then the default button is found by the "btn" prefix,
 * flagged, and registered with the root pane. The root pane call casts to JButton, so the IVButton
 * must be a JButton to get there.
 */
public void onLoaded() throws VException
{
  super.onLoaded();
  reset(true);
  String buttonName = getDefaultButton();
  if (buttonName != null && buttonName.trim().length() != 0) {
    buttonName = "btn" + buttonName;
    Component button = getComponentByName(buttonName);
    if (button != null && button instanceof IVButton) {
      defaultButton = (IVButton)button;
      defaultButton.setDefaultButton(true);
      JRootPane root = SwingUtilities.getRootPane(defaultButton.getComponent());
      if (root != null) {
        root.setDefaultButton((JButton)defaultButton);
      }
    }
  }
}

/**
 * Undoes the setup done at load time: the panel's own mouse listener added in onInitialLoad, the
 * data object, the popup item listeners and the stored data.
 */
public void onUnloaded() throws VException
{
  super.onUnloaded();
  removeMouseListener(mouseMonitor);
  dataSource.setDataObject(null);
  unsetUpPopup();
  dataHashtable.clear();
}

// utility to convert String[] to a comma separated String
private String createDeliminatedReturnString(String[] stringArray) {
  if (stringArray == null || stringArray.length == 0) {
    return null;
  }
  String returnString =  stringArray[0].toString();
  for (int i = 1; i < stringArray.length; i++) {
    returnString += ", " + stringArray[i].toString();
  }
  return returnString;
}

// utility to convert boolean[] to a comma separated String
private String createDeliminatedReturnString(boolean[] booleanArray) {
  // Same joining for booleans, for example {true,false} gives "true, false"; reset relies on this
  // string parsing back through getBooleanArray.
  if (booleanArray == null || booleanArray.length == 0) {
    return null;
  }
  String returnString =  "" + booleanArray[0];
  for (int i = 1; i < booleanArray.length; i++) {
    returnString += ", " + booleanArray[i];
  }
  return returnString;
}

// button names
public String getButtonNames() {
  return(createDeliminatedReturnString(buttonNames));
}
/**
 * Empty tokens are skipped, so "Accept,,Cancel" gives two buttons, and null gives none, which
 * hides the strip. The other configuration arrays are not resized and are still applied by index.
 */
public void setButtonNames(String buttonNamesString) {
  if (buttonNamesString == null) {
    buttonNamesString = "";
  }
  StringTokenizer tokens = new StringTokenizer(buttonNamesString,",");
  buttonNames = new String[tokens.countTokens()];
  for(int i = 0; i < buttonNames.length && tokens.hasMoreTokens(); i++) {
    buttonNames[i] =  tokens.nextToken().trim();
  }
  setUpControlPanel();
}

// fKey names
public String getFKeyNames() {
  return(fKeyNamesString);
}
/**
 * A null argument is ignored and keeps the previous mapping. Each trimmed name is compared with
 * KeyEvent.getKeyText of a released key, so "F2,F3" makes F3 click buttons[1].
 */
public void setFKeyNames(String keyNames) {
  if (keyNames != null) {
    fKeyNamesString = keyNames;
    StringTokenizer tokens = new StringTokenizer(fKeyNamesString,",");
    fKeyNames = new String[tokens.countTokens()];
    for(int i = 0; i < fKeyNames.length && tokens.hasMoreTokens(); i++) {
      fKeyNames[i] =  tokens.nextToken().trim();
    }
  }
}

// mandatory aware buttons
public String getMandatoryAwareButtonsString() {
  return(createDeliminatedReturnString(mandatoryAwareButtons));
}
/**
 * Each of these configuration setters parses its string and then rebuilds the strip, so the change
 * shows at once once the panel is initialised.
 */
public void setMandatoryAwareButtonsString(String mandatoryAwareButtonsString) {
  mandatoryAwareButtons = getBooleanArray(mandatoryAwareButtonsString);
  setUpControlPanel();
}

// mandatory aware reverse behaviour  buttons
public String getMandatoryAwareBehaviourInvertedButtonsString() {
  return(createDeliminatedReturnString(mandatoryAwareBehaviourInvertedButtons));
}
public void setMandatoryAwareBehaviourInvertedButtonsString(String mandatoryAwareBehaviourInvertedButtonsString) {
  mandatoryAwareBehaviourInvertedButtons = getBooleanArray(mandatoryAwareBehaviourInvertedButtonsString);
  setUpControlPanel();
}


// should verify input when target buttons
public String getShouldVerifyInputWhenFocusTargetButtonsString() {
  return(createDeliminatedReturnString(shouldVerifyInputWhenFocusTargetButtons));
}
public void setShouldVerifyInputWhenFocusTargetButtonsString(String shouldVerifyInputWhenFocusTargetButtonsString) {
  shouldVerifyInputWhenFocusTargetButtons = getBooleanArray(shouldVerifyInputWhenFocusTargetButtonsString);
  setUpControlPanel();
}

// initially enabled buttons
public String getInitiallyEnabledButtonsString() {
  return(createDeliminatedReturnString(initiallyEnabledButtons));
}
public void setInitiallyEnabledButtonsString(String initiallyEnabledButtonsString) {
  initiallyEnabledButtons = getBooleanArray(initiallyEnabledButtonsString);
  setUpControlPanel();
}

// button positions
public String getButtonPositionsString() {
  return(createDeliminatedReturnString(buttonPositions));
}

/**
 * Accepted spellings are kept as typed; any other token is logged and becomes "Center", so "West,
 * middle" gives {"West","Center"}. Empty tokens are skipped, which shifts the later positions down
 * by one.
 */
public void setButtonPositionsString(String buttonPositionsString) {

  if (buttonPositionsString == null) {
    buttonPositionsString = "";
  }
  StringTokenizer tokens = new StringTokenizer(buttonPositionsString,",");
  buttonPositions = new String[tokens.countTokens()];

  for(int i = 0; i < buttonPositions.length && tokens.hasMoreTokens(); i++) {
    String token = tokens.nextToken().trim();

    if (token.equalsIgnoreCase("west") || token.equalsIgnoreCase("east") ||
       token.equalsIgnoreCase("center") || token.equalsIgnoreCase("centre")) {
      buttonPositions[i] = token;
    }
    else {
      //  in this case bung out a message to the debugger and carry on
      DebugManagerFactory.findDebugManager(getContext()).debug(4, getName(), "Error occurred while processing element '" + token + "' of button position comma delinated String '" + buttonPositionsString + "'");
      buttonPositions[i] = "Center";
    }
  }

  setUpControlPanel();
}

public String getDefaultButton() {
  return(defaultButtonName);
}

/**
 * Takes effect only at the next onLoaded, where the name is turned into a button.
 */
public void setDefaultButton(String defaultButtonName) {
  this.defaultButtonName = defaultButtonName;
}

// use the keyboard or not?
public boolean getUsePopKeyboardAtAll() {
  // The application-wide flag, unlike getUsePopKeyboard, which returns this form's flag.
  return(usePopKeyboard);
}

// use the keyboard or not?
public boolean getUsePopKeyboard() {
  return(usePopKeyboardForThisForm);
}
/**
 * Read by init, so changing it afterwards does not fetch or drop the keyboard.
 */
public void setUsePopKeyboard(boolean usePopKeyboard) {
  usePopKeyboardForThisForm = usePopKeyboard;
}

// use the numeric keyboard or not?
public boolean getUsePopKeyboardNumeric() {
  return(usePopKeyboardNumericForThisForm);
}
public void setUsePopKeyboardNumeric(boolean usePopKeyboardNumeric) {
  usePopKeyboardNumericForThisForm = usePopKeyboardNumeric;
}

// anchor keyboard to grid or not?
public boolean getAnchorKeyboardToGrid() {
  return (anchorKeyboardToGrid);
}
public void setAnchorKeyboardToGrid(boolean anchorKeyboardToGrid) {
  this.anchorKeyboardToGrid = anchorKeyboardToGrid;
}


/**
 * Each item's action command equals its label, and ActionMonitor passes that command to menuEvent.
 */
protected void setUpPopup() {
  popupMenu = new VPopupMenu(getContext());
  popupMenu.setLabel("Popup Menu");
  popupMenu.setName("popupMenu");
  JMenuItem item = new JMenuItem ("findMandatory");
  item.addActionListener (actionMonitor);
  item.setActionCommand("findMandatory");
  popupMenu.add(item);

  // The showMandatoryButton item is added only when the mandatory button may be shown, and it
  // starts checked.
  if (getMandatoryButtonVisible()) {
    missingMenuItem = new JCheckBoxMenuItem ("showMandatoryButton",true);
    missingMenuItem.addActionListener (actionMonitor);
    missingMenuItem.setActionCommand("showMandatoryButton");
    popupMenu.add(missingMenuItem);
  }
}

/**
 * Expects setUpPopup to have run. Only JMenuItem children lose the shared action listener; the
 * menu itself is left in place.
 */
protected void unsetUpPopup() {
 // remove all action listeners of items added to the popup menu
  Component[] comps = popupMenu.getComponents();
  for (int i=0; i<comps.length; i++) {
    if (comps[i] instanceof JMenuItem) {
      ((JMenuItem)comps[i]).removeActionListener(actionMonitor);
    }
  }
}

private void maybeShowPopup(MouseEvent e) {
  // Called on both press and release because platforms differ in which event reports the popup
  // trigger. An event already consumed is left alone.
  if (e.isPopupTrigger() && !e.isConsumed()) {
    // When popups are globally disabled the trigger is consumed, so no other handler shows a menu
    // for it.
    if(!VPopupControl.allowPopups) {
      e.consume();
      return;
    }
    IVButton missingButton = (IVButton)getComponentByName("btnMissing");
    // The menu appears only when btnMissing exists and the mandatory button may be shown, which
    // also guarantees missingMenuItem was created; otherwise the event is not consumed.
    if (missingButton != null && (popupMenu != null) && getMandatoryButtonVisible()) {
      // The check mark is synced with the button's current visibility before showing, since
      // showMandatoryButton toggles that visibility.
      missingMenuItem.setSelected(missingButton.isVisible());
      popupMenu.show(e.getComponent(), e.getX(), e.getY());
      e.consume();
    }
  }
}

/**
* Invoked on menu selection
*/
protected void menuEvent (String s) {

  // The commands match the action commands set in setUpPopup; unknown commands are ignored.
  if (s.equals("findMandatory")) {
    findMandatory();
  }
  else if (s.equals("showMandatoryButton")) {
    showMandatoryButton();
  }
}

/**
 * These panels are null until jbInit runs. The west, centre and east panels are replaced by each
 * setUpControlPanel, so callers should fetch them again after changing the button settings.
 */
protected Container getBottomPanel () {
  return (bottomPanel);
}

protected Container getTopPanel () {
  return (topPanel);
}

protected Container getControlPanel () {
  return (controlPanel);
}

protected JPanel getWestPanel() {
  return (westPanel);
}

protected JPanel getCentrePanel() {
  return (centrePanel);
}

protected JPanel getEastPanel() {
  return (eastPanel);
}



/**
 * Resets the panel to its initial settings on creation.
 * Any fields with values are cleared, and all grids are emptied.
 */
public void reset() {
  reset(true);
}

/**
 * Resets the panel as in reset() with optional setting
 * of focus to top left component.
 * @see #reset()
 */
public void reset(boolean resetFocus) {

  // Pending events are flushed first, then the data object is cleared, and only then is every
  // component reset recursively.
  flushEvents();
  setDataSourceObject(null);
  Component[] comps = getComponents();
  for (int i=0; i<comps.length; i++) {
    resetComponent(comps[i]);
  }

  // set the focus to the top left input field
  if (resetFocus) {
    Component focusField = findInitialFocusField();
  
    if (focusField != null) {
      // Focus is requested directly and again through VFocusRequester.
      focusField.requestFocus();
      VFocusRequester.requestFocus(focusField);
    }
  }
  // Enablement is re-read through the string form of initiallyEnabledButtons. With the defaults,
  // Accept and Delete are disabled and Cancel and Missing are enabled. An empty array becomes a
  // null string and then an empty array again, so every button ends up enabled.
  boolean[] initiallyEnabledButtons = getBooleanArray(getInitiallyEnabledButtonsString());
  for (int i=0; i<buttons.length; i++) {
    if (i<initiallyEnabledButtons.length && !initiallyEnabledButtons[i]) {
      buttons[i].setEnabled(false);
    }
    else {
      buttons[i].setEnabled(true);
    }
  }
  
  // force the mandatory list to check settings
  mandatoryList.checkMandatoryList(true);
}

  /**
   * Resets the contents of the specified component
   * @param c The component to reset
   */
  public void resetComponent(Component c) {

    // Children are reset depth first before the component itself is examined, so any nested fields
    // inside a grid or group box are reset as well.
    if (c instanceof Container) {

      Component[] comps = ((Container)c).getComponents();
      for (int i=0; i<comps.length; i++) {
        resetComponent(comps[i]);
      }
    }

    if (c instanceof IValueField) {
      ((IValueField)c).setValue(null);
    }

    // set the grid to be empty with no lines present
    if (c instanceof IVEditableGrid) {
      ((IVEditableGrid)c).clear();
    }
    
    // Each validatable field is returned to not using its add validator.
    if (c instanceof IValidatable) {
      ((IValidatable)c).setUseAddValidator(false);
    }
  }

  public void setDataSourceObject(IData dataSourceObject) {
    dataSource.setDataObject(dataSourceObject);
  }

  public IData getDataSourceObject() {
    return (dataSource.getDataObject());
  }

  public void setDataSource(IDataSource dataSource) {
    // Replaces the source used by later initialiseComponent and stopComponent calls; fields
    // already registered keep the source they were given.
    this.dataSource = dataSource;
  }

  public IDataSource getDataSource() {
    return (dataSource);
  }

  /**
   *  Removes the listeners and field groups set up in initialiseComponent.
   *
   */
  protected void stopComponent (Component comp, Hashtable nameTable) {

    // Mirrors initialiseComponent and removes the same shared listener instances it added, so the
    // pair must stay symmetrical when either is changed.
    super.stopComponent(comp,nameTable);

    comp.removeMouseListener(mouseMonitor);
    removeKeyListener(comp, enterKeyMonitor);
    removeKeyListener(comp, cancelKeyMonitor);
    removeKeyListener(comp, deleteKeyMonitor);
    removeKeyListener(comp, missingKeyMonitor);
    removeKeyListener(comp, functionKeyMonitor);

    // The exclusive pairing is undone in both directions, resolving the partner through the same
    // nameTable used to set it up.
    if (comp instanceof IExclusiveField) {
      IExclusiveField field = (IExclusiveField)comp;
      String name = field.getExclusiveField();
      if (name != null) {
        Component namedComp = (Component)nameTable.get(name);
        if (namedComp != null && (namedComp instanceof IExclusiveField)) {
          IExclusiveField exclusiveField = (IExclusiveField)namedComp;
          exclusiveField.removeEmptyTextListener(field.getExclusiveEmptyTextListener());
          field.removeEmptyTextListener(exclusiveField.getExclusiveEmptyTextListener());
        }
      }
    }
    
    if (comp instanceof IHasEnablingFieldGroup) {
      IHasEnablingFieldGroup field = (IHasEnablingFieldGroup) comp;
      unsetupEnablingFieldGroup(field);
    }

    if (comp instanceof IHasIndexedEnablingFieldGroup) {
      IHasIndexedEnablingFieldGroup field = (IHasIndexedEnablingFieldGroup) comp;
      unsetupIndexedEnablingFieldGroup(field);
    }

    if (comp instanceof IDataField) {
      IDataField field = (IDataField)comp;
      dataSource.removeDataSourceListener(field);
    }

    if ((Object)comp instanceof IMandatoryAwareField) {
      IMandatoryAwareField field = (IMandatoryAwareField)(Object)comp;
      mandatoryList.removeMandatoryListener(field);
    }
  }

  /**
   * Sets up listeners, appearance, data source and field groups for a component.
   */
  protected void initialiseComponent (Component comp, Hashtable nameTable) {

    // After the superclass, the same shared mouse and key monitors are added to every component,
    // so shortcuts work whichever child has focus.
    super.initialiseComponent(comp,nameTable);

    comp.addMouseListener(mouseMonitor);
    setupKeyListener(comp, enterKeyMonitor);
    setupKeyListener(comp, cancelKeyMonitor);
    setupKeyListener(comp, deleteKeyMonitor);
    setupKeyListener(comp, missingKeyMonitor);
    setupKeyListener(comp, functionKeyMonitor);

    // Plain numeric fields receive the trailing-minus setting only when it is configured, while
    // editable grids below receive the boxed values as they are, null included.
    if (comp instanceof INumericComponent) {
      INumericComponent field = (INumericComponent) comp;
      if (useTrailingMinus != null) {
        field.setTrailingMinus(useTrailingMinus);
      }
    }

    if (comp instanceof IVEditableGrid) {
      IVEditableGrid field = (IVEditableGrid) comp;
      field.setTrailingMinus(useTrailingMinus);
      field.setUseEnterForNextRow(useEnterForNextRow);
    }

    if ((Object)comp instanceof VEditableGridsScroller) {
      VEditableGridsScroller field = (VEditableGridsScroller)(Object) comp;
      field.setUseEnterForNextRow(useEnterForNextRow);
    }

    // set label colour and font
    if ((comp instanceof JLabel) || (comp instanceof Label)) {
      if (labelTextFont != null) {
        comp.setFont(labelTextFont);
      }
      if (labelTextColour != null) {
        comp.setForeground(labelTextColour);
      }
    }

    // set title colour and font
    if ((comp instanceof IVGroupBox)) {
      if (labelTextFont != null) {
        ((IVGroupBox)comp).setTitleFont(labelTextFont);
      }
      if (labelTextColour != null) {
        ((IVGroupBox)comp).setTitleColor(labelTextColour);
      }
    }
    
      
    // set checkbox colour and font
    if ((comp instanceof JCheckBox) || (comp instanceof Checkbox)) {
      if (labelTextFont != null) {
        comp.setFont(labelTextFont);
      }
      if (labelTextColour != null) {
        comp.setForeground(labelTextColour);
      }
    }
    
    // set radio button colour and font
    if ((comp instanceof JRadioButton)) {
      if (labelTextFont != null) {
        comp.setFont(labelTextFont);
      }
      if (labelTextColour != null) {
        comp.setForeground(labelTextColour);
      }
    }
    
    // set button colour and font
    if ((comp instanceof JButton) || (comp instanceof Button)) {
      if (buttonTextFont != null) {
        comp.setFont(buttonTextFont);
      }
      if (buttonTextColour != null) {
        comp.setForeground(buttonTextColour);
      }
    }

    // set text field colour and font
    if ((comp instanceof JTextField) || (comp instanceof JTextField)) {
      if (textFieldTextFont != null) {
        comp.setFont(textFieldTextFont);
      }
      if (textFieldTextColour != null) {
        comp.setForeground(textFieldTextColour);
      }
    }

    // set text grid header colour and font
    if (comp instanceof IVEditableGrid) {

      if (tableHeaderTextFont != null) {
        ((IVEditableGrid)comp).setHeaderFont(tableHeaderTextFont);
      }
      if (tableHeaderTextColour != null) {
        ((IVEditableGrid)comp).getTable().getTableHeader().setForeground(tableHeaderTextColour);
      }
      if (tableCellTextFont != null) {
        ((IVEditableGrid)comp).getTable().setFont(tableCellTextFont);
      }
      if (tableCellTextColour != null) {
        ((IVEditableGrid)comp).setFgColor(tableCellTextColour);
      }
      if (tableRowHeight != null) {
        ((IVEditableGrid)comp).getTable().setRowHeight(tableRowHeight.intValue());
      }
    }

    if (comp instanceof IVTabbedPane) {
      if (tabbedPaneFont != null) {
        ((IVTabbedPane)comp).setFont(tabbedPaneFont);
      }
    }

    // Input fields get a back reference to this panel and, when configured, the common text field
    // height.
    if (comp instanceof IVBaseInputField) {
      IVBaseInputField field = (IVBaseInputField)comp;
      if (textFieldHeight != null) {
        field.setComponentHeight(textFieldHeight);
      }
      field.setPanel(this);
    }

    // Element listeners subscribe to the shared data source; stopComponent does not remove them.
    if ((Object)comp instanceof IDataSourceElementListener) {
      IDataSourceElementListener field = (IDataSourceElementListener)(Object)comp;
      dataSource.addDataSourceElementListener(field);
    }

    // getValidationFields is a comma list of component names. Each name that resolves to an
    // IIsValidationField gets this field added, and names that do not resolve are skipped.
    if (comp instanceof IHasValidationFieldGroup) {
      IHasValidationFieldGroup field = (IHasValidationFieldGroup) comp;
      String names = field.getValidationFields();
      if (names != null) {
        StringTokenizer stringTokenizer = new StringTokenizer(names,",");
        while (stringTokenizer.hasMoreTokens()) {
          String fieldName = stringTokenizer.nextToken();
          if (fieldName != null) {
            Component namedComp = getComponentByName(fieldName.trim());
            if (namedComp != null && (namedComp instanceof IIsValidationField)) {
              IIsValidationField validationField = (IIsValidationField)namedComp;
              validationField.addValidationField(field);
            }
          }
        }
      }
    }

    // force the field to set itself up for getting translations
    if (comp instanceof ITranslatedField) {
      ITranslatedField field = (ITranslatedField)comp;
      field.setDeviceName(getName());
    }
 
    // The partner is found in nameTable, and each field listens to the other's empty-text state so
    // that the two can react to each other.
    if (comp instanceof IExclusiveField) {
      IExclusiveField field = (IExclusiveField)comp;
      String name = field.getExclusiveField();
      if (name != null) {
        Component namedComp = (Component)nameTable.get(name);
        if (namedComp != null && (namedComp instanceof IExclusiveField)) {
          IExclusiveField exclusiveField = (IExclusiveField)namedComp;
          exclusiveField.addEmptyTextListener(field.getExclusiveEmptyTextListener());
          field.addEmptyTextListener(exclusiveField.getExclusiveEmptyTextListener());
        }
      }
    }

    // The panel is set before the group is built, and the EnablingFieldGroup constructor reports
    // the group's state to the field straight away.
    if (comp instanceof IHasEnablingFieldGroup) {
      IHasEnablingFieldGroup field = (IHasEnablingFieldGroup) comp;
      field.setPanel(this);
      setupEnablingFieldGroup(field);
    }

    if (comp instanceof IHasIndexedEnablingFieldGroup) {
      IHasIndexedEnablingFieldGroup field = (IHasIndexedEnablingFieldGroup) comp;
      field.setPanel(this);
      setupIndexedEnablingFieldGroup(field);
    }

    // The field gets the source first and then subscribes to it.
    if (comp instanceof IDataField) {
      IDataField field = (IDataField)comp;
      field.setDataSource(dataSource);
      dataSource.addDataSourceListener(field);
    }

    // The border colours are applied only when the mandatory colour is configured; the disabled
    // colour is passed along even when it is null.
    if (comp instanceof IMandatoryField) {
      IMandatoryField field = (IMandatoryField)comp;
      field.setMandatoryList(mandatoryList);
      if (mandatoryBorderColour != null) {
        field.setMandatoryBorderColour(mandatoryBorderColour);
        field.setDisabledMandatoryBorderColour(disabledMandatoryBorderColour);
      }
    }

    if ((Object)comp instanceof IMandatoryAwareField) {
      IMandatoryAwareField field = (IMandatoryAwareField)(Object)comp;
      mandatoryList.addMandatoryListener(field);
    }

  }

  /**
   * The group stays attached to the field; only the listeners it placed on the enabling fields are
   * removed.
   */
  public void unsetupEnablingFieldGroup(IHasEnablingFieldGroup field) {
    IEnablingFieldGroup enablingFieldGroup = field.getEnablingFieldGroup();
    if (enablingFieldGroup != null) {
      enablingFieldGroup.removeListeners();
    }
  }

  public void setupEnablingFieldGroup(IHasEnablingFieldGroup field) {

    // A null list of names means no group is created and the field keeps whatever group it already
    // had.
    String names = field.getEnablingFields();
    boolean allFields = field.getAllEnablingFieldsRequired();
    if (names != null) {
      IEnablingFieldGroup enablingFieldGroup = new EnablingFieldGroup(names,
                                                    field.getEnablingEmptyTextListener(),
                                                    allFields);
      field.setEnablingFieldGroup(enablingFieldGroup);
    }
  }

  public void unsetupIndexedEnablingFieldGroup(IHasIndexedEnablingFieldGroup field) {

    // Each index from 0 to getNumIndexes minus 1 is handled separately, so each index owns its own
    // group.
    int num = field.getNumIndexes();
    for (int i=0; i<num; i++) {
      unsetupIndexedEnablingFieldGroup(i, field);
    }
  }

  public void unsetupIndexedEnablingFieldGroup(int index, IHasIndexedEnablingFieldGroup field) {
    IEnablingFieldGroup enablingFieldGroup = field.getEnablingFieldGroup(index);
    if (enablingFieldGroup != null) {
      enablingFieldGroup.removeListeners();
    }
  }

  public void setupIndexedEnablingFieldGroup(IHasIndexedEnablingFieldGroup field) {

    // Builds one EnablingFieldGroup per index, in the same way as setupEnablingFieldGroup does for
    // a single group.
    int num = field.getNumIndexes();
    for (int i=0; i<num; i++) {
      setupIndexedEnablingFieldGroup(i, field);
    }
  }

  public void setupIndexedEnablingFieldGroup(int index, IHasIndexedEnablingFieldGroup field) {

    String names = field.getEnablingFields(index);
    boolean allFields = field.getAllEnablingFieldsRequired(index);
    if (names != null) {
      IEnablingFieldGroup enablingFieldGroup = new EnablingFieldGroup(names,
                                                    field.getEnablingEmptyTextListener(index),
                                                    allFields);
      field.setEnablingFieldGroup(index,enablingFieldGroup);
    }
  }



  /**
   *  Adds the key listener to the component.
   *
   */
  protected void setupKeyListener(Component comp, KeyListener keyMonitor) {

    // Protected so subclasses can change how a monitor is attached; removeKeyListener must then be
    // changed to match.
    comp.addKeyListener(keyMonitor);
  }

  /**
   *  Removes the key listener from the component.
   *
   */
  protected void removeKeyListener(Component comp, KeyListener keyMonitor) {

    comp.removeKeyListener(keyMonitor);
  }

    public IMandatoryList getMandatoryList() {
      return (mandatoryList);
    }

    /**
     * Forces a mouse click on the mandatory button if it exists
     */
    public void findMandatory() {
      // Does nothing when btnMissing is absent or disabled; otherwise it focuses the button first
      // so input verification runs before the click.
      IVButton missingButton = (IVButton)getComponentByName("btnMissing");
      if (missingButton != null && missingButton.isEnabled()) {
        missingButton.requestFocus();
        missingButton.doClick();
      }
    }

    /**
     * Shows or hides the mandatory button if it exists
     */
    public void showMandatoryButton() {

      // Toggles visibility and then calls the saveMandatoryButtonState hook, which is empty here.
      IVButton missingButton = (IVButton)getComponentByName("btnMissing");
      if (missingButton != null) {
        missingButton.setVisible(!missingButton.isVisible());
        saveMandatoryButtonState(missingButton);
      }
    }

    protected void saveMandatoryButtonState(IVButton missingButton) {
    }

  /**
   * Invoked after the panel has been loaded
   */
  public void onInitialLoad() throws VException {
    // The panel's own mouse listener is added once, here, and removed in onUnloaded.
    super.onInitialLoad();
    addMouseListener(mouseMonitor);
  }

  /**
   * Emulates a button push by a mouse click
   *
   * @param   name  button name
   * @return  true if successful, false otherwise
   */
  protected boolean buttonClick(String name) {

    // Returns false when no component has the name or the button is disabled. The cast assumes the
    // named component is an IVButton. Buttons with requiresFocus off, such as Cancel by default,
    // are clicked without moving focus, so the current field is not verified.
    IVButton button = (IVButton)getComponentByName(name);
    if (button != null && button.isEnabled()) {
      if (button.getRequiresFocus()) {
        button.requestFocus();
      }
      button.doClick();
      return true;
    }
    return false;
  }

  private void doEnter() {

    // A disabled default button makes Enter do nothing; the Enter input is queued only when no
    // default button was found.
    if (defaultButton != null) {
      if (defaultButton.isEnabled()) {
        defaultButton.requestFocus();
        defaultButton.doClick();
      }
    }
    else { 
      queueInput("Enter", "");
    }
  }

	/**
	 * Stores the value under the key, or removes the key if the value is null.
	 */
	public Object putIntoDataHashtable(Object key, Object value) {
    // Returns the previous value for the key, or null. For example, putting null under a stored
    // key removes it and returns the old value.
    if(value==null)
    {
      return(dataHashtable.remove(key));
    }
    return(dataHashtable.put(key, value));
	}
  
	public Object getFromDataHashtable(Object key) {
		return(dataHashtable.get(key));
	}

	public Hashtable getDataHashtable() {
		return dataHashtable;
	}

  /**
   * These image getters always return null and the setters ignore their argument.
   */
  public void setControlPanelButtonUpImage(String controlPanelButtonUpImage) {
  }

  public String getControlPanelButtonUpImage() {
    return null;
  }
  
  public void setControlPanelButtonDownImage(String controlPanelButtonDownImage) {

  }

  public String getControlPanelButtonDownImage() {
    return null;
  }
  
  public void setControlPanelButtonUpFocusImage(String controlPanelButtonUpFocusImage) {

  }

  public String getControlPanelButtonUpFocusImage() {
    return null;
  }
  
  public void setControlPanelButtonUpDefaultImage(String controlPanelButtonUpDefaultImage) {

  }

  public String getControlPanelButtonUpDefaultImage() {
    return null;
  }
  
  public void setControlPanelButtonDownDefaultImage(String controlPanelButtonDownDefaultImage) {

  }

  public String getControlPanelButtonDownDefaultImage() {
    return null;
  }
  
  public void setControlPanelButtonUpFocusDefaultImage(String controlPanelButtonUpFocusDefaultImage) {

  }

  public String getControlPanelButtonUpFocusDefaultImage() {
    return null;
  }
  
  public void setControlPanelButtonDisabledImage(String controlPanelButtonDisabledImage) {

  }

  public String getControlPanelButtonDisabledImage() {
    return null;
  }
  
  public void setControlPanelButtonDisabledDefaultImage(String controlPanelButtonDisabledDefaultImage) {

  }

  public String getControlPanelButtonDisabledDefaultImage() {
    return null;
  }


  public void setAppletContext(AppletContext appletContext) {
    this.appletContext = appletContext;
  }

  public AppletContext getAppletContext() {
    return this.appletContext;
  }

  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }
  public URL getCodeBase() {
    return this.codeBase;
  }

  // Access to the application.properties
  public Properties getApplicationProperties() {
   // Returns the live object, so changes made by callers are seen by the panel.
   return applicationProperties;
  }

  public boolean getMandatoryButtonVisible() {
    return mandatoryButtonVisible;
  }

  /**
   * This class shows the popup menu and reports clicks on components with security applied.
   */
  class MouseMonitor extends MouseAdapter {

    public void mousePressed(MouseEvent e) {
      // Pressed and released both go through maybeShowPopup, which shows the menu only on the
      // event the platform reports as the popup trigger.
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
      checkSecurity(e);
    }

    protected void checkSecurity(MouseEvent e) {

      // Only a plain left click counts; any held modifier key makes the modifiers differ from
      // BUTTON1_MASK, so the check is skipped.
      if (e.getModifiers() == InputEvent.BUTTON1_MASK) {    
        Component comp = e.getComponent();
        boolean readable = true;
        boolean writable = true;
        // Security is taken from the component, else from its parent, else, for a grid table, from
        // the column under the pointer. A component matching none of these counts as readable and
        // writable.
        if (comp instanceof ISecurityManaged) {
          readable = ((ISecurityManaged)comp).isReadable();
          writable = ((ISecurityManaged)comp).isWritable();
        }
        else if (comp.getParent() instanceof ISecurityManaged) {
          readable = ((ISecurityManaged)comp.getParent()).isReadable();
          writable = ((ISecurityManaged)comp.getParent()).isWritable();
        }
        else if (comp instanceof IGridTable) {
          int column = ((IGridTable)comp).columnAtPoint(e.getPoint());
          // columnAtPoint gives -1 outside any column, and then the defaults of readable and
          // writable stay.
          if (column != -1) {
            // step up the tree till you find the grid
            while (!(comp instanceof IVEditableGrid) &&
                              (comp.getParent() != null)) {
              comp = comp.getParent();
            }
            if (comp instanceof IVEditableGrid) {
              Boolean readableObject = ((IVEditableGrid)comp).getColumnReadable(column);
              // A null column setting means the column is allowed.
              readable = (readableObject != null) ? readableObject.booleanValue() : true;
              Boolean writableObject = ((IVEditableGrid)comp).getColumnWritable(column);
              writable = (writableObject != null) ? writableObject.booleanValue() : true;
            }
          }
        }
        // Readability is checked before writability, so a component that is neither shows only the
        // not-readable message.
        if (!readable) {
          messageBox.showMessage("ComponentNotReadable",2,VPanel.this);
        }
        else if (!writable) {
          messageBox.showMessage("ComponentNotWritable",2,VPanel.this);
        }
      }      
    }
  }

  public class ActionMonitor implements ActionListener {
    public void actionPerformed (ActionEvent event) {
      String s = event.getActionCommand ();
      // The action command is passed to menuEvent unchanged.
      menuEvent (s);
    }
  }

  /**
   *  This class detects if enter key is pressed when it has not been consumed
   *
   */
  public class EnterKeyMonitor extends KeyAdapter {

    public void keyReleased(KeyEvent e) {

      // Acts on release and only if no earlier handler consumed the key.
      if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isConsumed()) {

        Component comp = e.getComponent();
        // A focused JButton is skipped, so Enter on a button does not also fire the default
        // button.
        if (!(comp instanceof JButton)) {
          doEnter();
        }
      }
    }
  }

  /**
   *  This class detects if cancel button or the equivalent
   *  key is pressed, when it is not consumed.
   *
   */
  public class CancelKeyMonitor extends KeyAdapter {

    public void keyReleased(KeyEvent e) {

      if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !e.isConsumed()) {
        // The event is consumed after the click, so FunctionKeyMonitor, added later to the same
        // component, skips this key.
        buttonClick("btnCancel");
        e.consume();
      }
    }
  }

  /**
   *  This class detects if delete button or the equivalent
   *  key is pressed, when it is not consumed.
   *
   */
  public class DeleteKeyMonitor extends KeyAdapter {

    public void keyReleased(KeyEvent e) {

      // F4 clicks btnDelete; the event is not consumed, so later key listeners still see it.
      if (e.getKeyCode() == KeyEvent.VK_F4 && !e.isConsumed()) {
        buttonClick("btnDelete");
      }
    }
  }

  /**
   *  This class detects if missing button or the equivalent
   *  key is pressed, when it is not consumed.
   *
   */
  public class MissingKeyMonitor extends KeyAdapter {

    public void keyReleased(KeyEvent e) {

      // F11 clicks btnMissing and, like F4, leaves the event unconsumed.
      if (e.getKeyCode() == KeyEvent.VK_F11 && !e.isConsumed()) {
        buttonClick("btnMissing");
      }
    }
  }

  /**
   *  This class detects if function keys listed in the panel properties setting of fkeynames are pressed, and
   *  invokes the corresponding button if so..
   *
   */
  public class FunctionKeyMonitor extends KeyAdapter {

    public void keyReleased(KeyEvent e) {
      // Every name is checked; entries beyond the number of buttons are ignored, and a match
      // consumes the event before clicking buttons[i] by its component name.
      if (fKeyNames != null && !e.isConsumed()) {
        for (int i=0; i<fKeyNames.length; i++) {
          if (i < buttons.length && KeyEvent.getKeyText(e.getKeyCode()).equals(fKeyNames[i])) {
            e.consume();
            buttonClick(buttons[i].getName());
          }
        }
      }
    }
  }

  /**
   *  This class will be given to fields which have a group of enabling fields.
   *
   */
  public class EnablingFieldGroup implements IEnablingFieldGroup {

    /**
     * The enabling fields found by name. allNonEmpty stays null until the first notification, so
     * the constructor's first check always reports to the listener.
     */
    private Vector enablingGroup = new Vector();
    private Boolean allNonEmpty = null;
    private IEmptyTextListener enablingTextListener = null;
    private boolean allFields = true;


    public EnablingFieldGroup(String fields, IEmptyTextListener enablingTextListener,
                                  boolean allFields) {

      // Names that do not resolve to an IIsEnablingField are skipped. This group registers as an
      // empty-text listener on each field found, and removeListeners undoes exactly that.
      this.enablingTextListener = enablingTextListener;
      this.allFields = allFields;
      StringTokenizer stringTokenizer = new StringTokenizer(fields,",");
      while (stringTokenizer.hasMoreTokens()) {
        String fieldName = stringTokenizer.nextToken();
        if (fieldName != null) {
          Component namedComp = getComponentByName(fieldName.trim());
          if (namedComp != null && (namedComp instanceof IIsEnablingField)) {
            IIsEnablingField enablingField = (IIsEnablingField)namedComp;
            enablingField.addEmptyTextListener(this);
            enablingGroup.addElement(enablingField);
          }
        }
      }
      // The state is computed once at construction so the owning field starts with the right
      // state.
      textStateChanged(true);
    }

    public void removeListeners() {

      Enumeration elements = enablingGroup.elements();
      while (elements.hasMoreElements()) {
        IIsEnablingField enablingField = (IIsEnablingField)elements.nextElement();
        enablingField.removeEmptyTextListener(this);
      }
    }

    /**
     *  Recomputes whether all (or any, if not all fields are required) of the enabling
     *  fields are non empty, and notifies the enabling listener when that changes.
     *
     */
    public void textStateChanged(boolean change) {

      // With allFields true the loop stops at the first empty field, giving false; with allFields
      // false it stops at the first non-empty field, giving true. An empty group gives allFields
      // itself. For example, with all fields required and A filled but B empty, the result is
      // false.
      boolean newAllNonEmpty = allFields;
      Enumeration elements = enablingGroup.elements();
      while (elements.hasMoreElements() && ((allFields && newAllNonEmpty) ||
                                            (!allFields && !newAllNonEmpty)) ) {
        IIsEnablingField enablingField = (IIsEnablingField)elements.nextElement();
        if (enablingField.isEmpty()) {
          newAllNonEmpty = false;
        }
        else {
          newAllNonEmpty = true;
        }
      }
      
      // The listener is told only when the result changes, and it receives the inverse: true means
      // the group counts as empty. The stored state changes only when a listener exists.
      if (allNonEmpty == null || newAllNonEmpty != allNonEmpty.booleanValue()) {
        if (enablingTextListener != null) {
          allNonEmpty = new Boolean(newAllNonEmpty);
          enablingTextListener.textStateChanged(!allNonEmpty.booleanValue());
        }
      }
    }
  }




   }
