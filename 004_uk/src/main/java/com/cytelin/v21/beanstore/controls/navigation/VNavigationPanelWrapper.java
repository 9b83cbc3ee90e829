package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.CardEvent;
import com.cytelin.ui.navigation.IActionTypeHandler;
import com.cytelin.ui.navigation.INamedObjectSource;
import com.cytelin.ui.navigation.INavigationListener;
import com.cytelin.ui.navigation.INavigationPanelDataSource;
import com.cytelin.ui.navigation.IPropertyValueSource;
import com.cytelin.ui.navigation.NavigationEvent;
import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;
import com.cytelin.ui.wrappers.WidgetWrapper;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import uk.co.calvanex.beanstore.cache.ICacheChangedNotifier;
import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.engine.TestInput;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.event.StateInputRequiredEvent;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.StateManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICacheChangedListener;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IInputListener;
import uk.co.calvanex.system.iface.IPlugAndPlayInteraction;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IPosInputEx;
import uk.co.calvanex.system.iface.IStateInputRequiredListener;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IStateManager;
import uk.co.calvanex.system.iface2.NavigationPanelWrapperInterface;
import uk.co.calvanex.system.util.InputQueue;

/**
 * This class provides a wrapping mechanism for wrapping around a javabean.
 * The wrapped javabean is a navigation control that displays using a navigation system that
 * consists of Panels, Cards and Cells.
 * The wrapper initialises, starts and stops the javabean.
 */

public class VNavigationPanelWrapper
        extends WidgetWrapper
        implements ISupport, NavigationPanelWrapperInterface, IStateInputRequiredListener, INamedObjectSource
        , IPropertyValueSource, IInputListener, IPlugAndPlayInteraction, INavigationListener, ICacheChangedListener
{

    private Vector buttonsToAutomaticallyEnableOnFinishInputEvent = new Vector(); //buttons kept enabled when keyboard input disables the panel
    private String panelDataSource = null;
    private String initialCard = null;
    private String keyboardPlugin = null;
    private String defaultCellRenderer = null;
    private String defaultCardLayoutManager = null;
    private boolean initialiseOnStart = true;
    private Stack panelChangeStack = new Stack();
    private String sisterPanel = null;
    private boolean addEmptyCardToPanel = true;
    private boolean removeDisabledCells = false;
    private String panelGroup = null;
    private Hashtable propertyNames = new Hashtable();
    private boolean usePropertyChange = true;
    protected IPosEngine posEngine;
    protected IPosAppData appData = null;
    protected ILogHandler log = null;
    protected boolean ignorePosInputContents = true;
    private String visibleKeyEvents = "";
    private boolean opaque = true;
    private boolean initRequired = true;
    private boolean alwaysInit = false;
    protected EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    private boolean preloadCards = true;
    private IStateManager stateManager = null;
    ICacheChangedNotifier cacheChangedNotifier = null;
    private boolean noRegistration = false;

    /**
     * Constructs NavigationPanelWrapper and initializes widgetClass var with
     * VNavigationPanel class name.
     */
    public VNavigationPanelWrapper()
    {
        widgetClass = VNavigationPanel.class.getName();
        log = IDebug.debug.getLogHandler(VNavigationPanelWrapper.class.getName());
        posEngine = PosEngineFactory.findPosEngine(InstanceThread.currentInstance());
        this.appData = (IPosAppData) posEngine.getAppData();
    }

    /**
     * Retrieves the Navigation Panel associated with this wrapper.
     *
     * @return com.cytelin.ui.navigation.VNavigationPanel
     */
    public VNavigationPanel getNavigationPanel()
    {
        return (VNavigationPanel) widget;
    }

    /**
     * Initialises the Navigation Panel.
     */
    public void initWidget()
    {
        initNavigationPanel();
    }

    /**
     * Notification.
     */
    public void notification(Object data, boolean languageChange)
    {
    }

    /**
     * Return the value from the state data associated with the property specified by the propertyName parameter.
     *
     * @param propertyName String
     * @return java.lang.object
     */
    public Object getDataValue(String propertyName)
    {
        if (propertyName == null)
        {
            return null;
        }
        Object o = null;
        try
        {
            o = stateManager.getStateData().getValue(propertyName);
        }
        catch (Exception e)
        {
            log.logError("PropertyName " + propertyName + "DataValue: " + o, e);
            return new Integer(0);
        }

        return o;
    }

    /**
     * Returns the enabled state for a specified property. The property's name
     * is used to determine which property value is requested, if this is not
     * specified then 'true' will be returned. The data is optional, but if
     * supplied is used to determine the state, else the data value is retrieved
     * from the current state using the name of the property.
     *
     * @param propertyName The name of the property to be used to determine the
     *                     enabled state.
     * @param data         The new value to be used to determine the enabled
     *                     state.
     * @return boolean true if the property indicates that the button
     *         should be enabled, false otherwise.
     */
    public boolean getEnabledDataValue(String propertyName, Object data)
    {
        if (buttonsToAutomaticallyEnableOnFinishInputEvent.contains(propertyName))
        {
            return true;
        }
        boolean returnValue;
        // If the data isn't passed, then get the data from the state.
        if (data == null)
        {
            data = getDataValue(propertyName);
        }
        if (propertyName == null)
        {
            returnValue = true;
        }
        else if (data == null)
        {
            returnValue = false;
        }
        else if (data instanceof Number)
        {
            returnValue = ((Number) data).intValue() != 0;
        }
        else if (data instanceof Boolean)
        {
            returnValue = ((Boolean) data).booleanValue();
        }
        else
        {
            String s = data.toString();
            try
            {
                returnValue = Integer.parseInt(s) != 0;
            }
            catch (NumberFormatException e)
            {
                returnValue = Boolean.valueOf(s).booleanValue();
            }
        }
        return returnValue;
    }

    /**
     * Method inputEvent
     *
     * @param deviceNames java.util.Vector
     */
    public void inputEvent(Vector deviceNames)
    {
        if (deviceNames.contains("Keyboard"))
        {
            widget.setEnabled(false);
            VNavigationPanel panel = (VNavigationPanel) widget;
            INavigationPanelDataSource vnpds = panel.getPanelDataSource();
            if (vnpds instanceof BLSNavigationPanelDataSource)
            {
                ArrayList currentCards = ((BLSNavigationPanelDataSource) vnpds).getCurrentCards(panel.getCurrentCardName(), panel);
                for (int i = 0; i < currentCards.size(); i++)
                {
                    disableCard((VNavigationCard) currentCards.get(i));
                }
            }
            else
            {
                VNavigationCard[] currentCards = panel.getCards();
                for (int i = 0; i < currentCards.length; i++)
                {
                    if (currentCards[i].isVisible())
                    {
                        disableCard(currentCards[i]);
                    }
                }
            }
        }
    }

    private void disableCard(VNavigationCard card)
    {
        int rows = card.getRows();
        int cols = card.getCols();
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                VNavigationCell cell = card.getCell(i, j);
                if (cell != null && !buttonsToAutomaticallyEnableOnFinishInputEvent.contains(cell.getAction()))
                {
                    card.setCellEnabled(i, j, false);
                }
            }
        }

    }

    /**
     * Stops the panel and removes its listeners.
     */
    public void stop()
    {
        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.stop name=" + getName());
        }
        ((VNavigationPanel) widget).displayEmptyCard(false);
        ((VNavigationPanel) widget).setActive(false);
        stateManager.removeInputListener(this);
        stateManager.removeStateInputRequiredListener(this);
        // start adds it again (startNavigationPanel) when the panel initialises on start
        if (initialiseOnStart)
            stateManager.getStateData().removePropertyChangeListener(this);
        clearPropertyChangeListeners();
        super.stop();
    }

    /**
     * Starts the Widget
     */
    public void startWidget()
    {
    }

    /**
     * Initializes the Navigation Panel with the values defined in the properties.
     */
    protected void initNavigationPanel()
    {
        stateManager = StateManagerFactory.findStateManager(InstanceThread.currentInstance());
        widget.setBounds(0, 0, getSize().width, getSize().height);
        VNavigationPanel vnp = (VNavigationPanel) widget;
        vnp.setName(getName());
        vnp.setRemoveDisabledCells(removeDisabledCells);
        vnp.setNamedObjectSource(this);
        vnp.setPropertyValueSource(this);
        vnp.setPreloadCards(preloadCards);

        if (keyboardPlugin != null)
        {
            vnp.setKeyboardPlugin(keyboardPlugin);
        }

        vnp.setRequestFocusEnabled(false);
        vnp.setBackground(getBgColor());

        if (panelDataSource != null)
        {
            vnp.setPanelDataSource(panelDataSource);
        }

        String panelGroupName = getPanelGroup();
        if (panelGroup == null || "".equals(panelGroup))
        {
            panelGroupName = getName();
        }
        vnp.setPanelGroup(panelGroupName);
        vnp.setInitialCard(getInitialCard());

        if (defaultCardLayoutManager != null)
        {
            vnp.setLayoutManagerName(defaultCardLayoutManager);
        }

        if (defaultCellRenderer != null)
        {
            vnp.setCellRendererName(defaultCellRenderer);
        }
        vnp.registerActionTypeHandler(new PosActionTypeHandler());
        vnp.addNavigationListener(this);

        vnp.setOpaque(getOpaque());
    }

    /**
     * Clears the cards of the Navigation Panel and initialises it again.
     */
    private void initNavigationPanel2()
    {
        VNavigationPanel vnp = (VNavigationPanel) widget;
        vnp.setRemoveDisabledCells(removeDisabledCells);
        vnp.clearCards();
        vnp.getPanelDataSource().clearCards();
        try
        {
            vnp.setAddEmptyCardToPanel(addEmptyCardToPanel);
            vnp.init();
        }
        catch (IllegalArgumentException ila)
        {
            log.logError(ila);
        }
    }

    /**
     * Activates the panel, listens to the state data and displays the initial card.
     */
    private void startNavigationPanel()
   {
        IStateManager stateManager = StateManagerFactory.findStateManager(InstanceThread.currentInstance());
        // once only, however often the panel is started or reinitialised
        stateManager.getStateData().removePropertyChangeListener(this);
        stateManager.getStateData().addPropertyChangeListener(this);
        try
        {
            VNavigationPanel vnp = (VNavigationPanel) widget;
            vnp.setActive(true);
            VNavigationCard allcards[] = vnp.getCards();
            for (int i = 0; i < allcards.length; i++)
            {
                VNavigationCard card = allcards[i];
                if (card != null && usePropertyChange)
                {
                    card.setAllCellsPropertyValueSource(card.getPropertyValueSource());
                }
            }
            displayAndUpdateCard(vnp, getInitialCard());
        }
        catch (IllegalArgumentException ila)
        {
            log.logError(ila);
        }
    }

    /**
     * Displays the card given.
     * After displaying a card you might want to update the cells of this card.
     */
    public void displayCard(VNavigationPanel vnp, String card)
    {
        vnp.displayCard(card);
        vnp.showCurrentCard();
    }

    /**
     * Displays the card given in the card layout of panel with name equal to panelName.
     *
     * @param panelName java.lang.String
     * @param cardName  java.lang.String
     */
    public static void displayCard(String panelName, String cardName) throws PosException
    {
        VNavigationPanel panel = VNavigationPanel.getPanel(panelName);
        if (panel != null)
        {
            panel.displayCard(cardName);
            panel.updateCells();
        }
    }

    /**
     * Fires a cellEvent on the cell described by panel, row and column.
     *
     * @param panelName java.lang.String
     * @param row       java.lang.Integer
     * @param column    java.lang.Integer
     */
    public static void fireNavigationCellEvent(String panelName, Integer row, Integer column) throws PosException
    {
        VNavigationPanel panel = VNavigationPanel.getPanel(panelName);
        if (panel != null && row != null && column != null)
        {
            VNavigationCard card = panel.getCurrentCard();
            VNavigationCell cell = card.getCell(row.intValue(), column.intValue());
            cell.actionPerformed(new ActionEvent(cell, 0, ""));
        }
    }

    /**
     * Returns the text displayed in a specified Cell.
     *
     * @param panelName java.lang.String
     * @param row       int
     * @param col       int
     * @return java.lang.String
     */
    public static String getButtonText(String panelName, int row, int col)
    {
        VNavigationPanel panel = VNavigationPanel.getPanel(panelName);
        if (panel == null)
        {
            return null;
        }
        VNavigationCard card = panel.getCurrentCard();
        if (card == null)
        {
            return null;
        }
        if (card.getName().indexOf("MenuLookup") == -1)
        {
            try
            {
                panel.updateCells();
            }
            catch (PosException pe)
            {
            }
        }
        VNavigationCell cell = card.getCell(row, col);
        if (cell == null)
        {
            return null;
        }
        String buttonText = cell.getRenderer().getDisplayedText(card, new Point(row, col));
        if (buttonText == null)
        {
            panel.showCurrentCard();
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
            }
            buttonText = cell.getRenderer().getDisplayedText(card, new Point(row, col));
        }
        return buttonText;
    }

    /**
     * Method getButtonEnabled
     *
     * @param panel java.lang.String
     * @param row   int
     * @param col   int
     * @return boolean
     */
    public static boolean getButtonEnabled(String panel, int row, int col)
    {
        VNavigationPanel currentPanel = VNavigationPanel.getPanel(panel);
        if (currentPanel == null)
        {
            return false;
        }
        VNavigationCard card = currentPanel.getCurrentCard();
        if (card == null)
        {
            return false;
        }

        ILogHandler log = IDebug.debug.getLogHandler(VNavigationPanelWrapper.class.getName());
        if (log.isLogTraceEnabled())
        {
            log.logTrace("card=" + card);
        }

        VNavigationCell cell = card.getCell(row, col);
        return cell != null && cell.isEnabled();
    }

    /**
     * Method getPanelExists
     *
     * @param panel java.lang.String
     * @return boolean
     */
    public static boolean getPanelExists(String panel)
    {
        VNavigationPanel currentPanel = VNavigationPanel.getPanel(panel);
        return currentPanel != null;
    }

    /**
     * Method getPanelNames
     *
     * @return java.lang.String[]
     */
    public static String[] getPanelNames()
    {
        return VNavigationPanel.getPanelNames();
    }

    /**
     * Displays the Card given and resets the sidekeys of the current card.
     */
    public void displayAndUpdateCard(VNavigationPanel vnp, String card)
    {
        if (card == null)
        {
            return;
        }
        if (removeDisabledCells)
        {
            vnp.setCurrentCard(card);
        }
        else
        {
            vnp.displayCard(card);
        }
        VNavigationCard vnc = vnp.getCurrentCard();
        if (vnc != null)
        {
            vnc.getLayoutManager().sidekeyReset(vnc);
        }
    }

    /**
     * Register the Navigation Panel name with the IPosAppData interface.
     */
    private void registerNavigationPanel()
    {
        if (!noRegistration)
        {
            appData.setValue("currentMenuPanel", getName());        //nav panel reg
        }
    }

    /**
     * Starts the Navigation Panel.
     * The Navigation Panel name is registered and the current card updated.
     */
    public void start()
    {
        super.start();

        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.start name=" + getName() + " initRequired=" + initRequired);
        }

        stateManager.addInputListener(this);

        stateManager.addStateInputRequiredListener(this);

        if (initialiseOnStart)
        {
            if (initRequired)
            {
                initNavigationPanel2();
                initRequired = getAlwaysInit();
            }

            startNavigationPanel();
        }

        ((VNavigationPanel) widget).setActive(true);
        registerNavigationPanel();

// install the 'cache changed' listener so the panel can know when to reinitialise
        if (initialiseOnStart && cacheChangedNotifier == null)
        {
            try
            {
                cacheChangedNotifier = (ICacheChangedNotifier) posEngine.getSupport("CacheChangedNotifier", getAppletContext());
                cacheChangedNotifier.addCacheChangedListener(this);
            }
            catch (PosException pe)
            {
                log.logError("VNavigationPanelWrapper.start", pe);
            }
        }
    }

    /**
     * Method doInteraction
     *
     * @param data        IInput
     * @param transaction ITransaction
     * @return int
     * @throws PosException
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.doInteraction initRequired=" + initRequired);
        }
        if (initRequired)
        {
            initNavigationPanel2();
            startNavigationPanel();
            ((VNavigationPanel) widget).showCurrentCard();
            initRequired = getAlwaysInit();
        }

        registerNavigationPanel();

        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.doInteraction end");
        }

        return 1;
    }

    /**
     * Retrieves a named object from the Applet Context.
     *
     * @param name java.lang.String
     * @return java.lang.Object
     */
    public Object getNamedObject(String name)
    {
        return getAppletContext().getApplet(name);
    }

    /**
     * Returns the keyboard plugin of the Navigation Panel.
     *
     * @return java.lang.String
     */
    public String getKeyboardPlugin()
    {
        return keyboardPlugin;
    }

    /**
     * Modifies the keyboard plugin of the Navigation Panel.
     *
     * @param keyboardPlugin java.lang.String
     */
    public void setKeyboardPlugin(String keyboardPlugin)
    {
        this.keyboardPlugin = keyboardPlugin;
    }

    /**
     * Returns the Panel Data Source of the Navigation Panel.
     *
     * @return java.lang.String
     */
    public String getPanelDataSource()
    {
        return panelDataSource;
    }

    /**
     * Modifies the Panel Data Source of the Navigation Panel.
     *
     * @param panelDataSource java.lang.String
     */
    public void setPanelDataSource(String panelDataSource)
    {
        this.panelDataSource = panelDataSource;
    }

    /**
     * Returns the initial card of the Navigation Panel.
     */
    public String getInitialCard()
    {
        return initialCard == null ? (String) appData.getValue("INITIAL_CARD") : initialCard;
    }

    /**
     * Modifies the initial card of the Navigation Panel.
     *
     * @param initialCard java.lang.String
     */
    public void setInitialCard(String initialCard)
    {
        this.initialCard = initialCard;
    }

    /**
     * Displays an empty card.
     */
    public void displayEmptyCard()
    {
        VNavigationPanel vnp = (VNavigationPanel) widget;
        vnp.displayEmptyCard();
    }

    /**
     * Returns the Renderer of the Navigation Panel.
     *
     * @return java.lang.String
     */
    public String getDefaultCellRenderer()
    {
        return defaultCellRenderer;
    }

    /**
     * Modifies the renderer of the Navigation Panel.
     *
     * @param defaultCellRenderer java.lang.String
     */
    public void setDefaultCellRenderer(String defaultCellRenderer)
    {
        this.defaultCellRenderer = defaultCellRenderer;
    }

    /**
     * Returns the default card layout manager of the Navigation Panel.
     *
     * @return java.lang.String
     */
    public String getDefaultCardLayoutManager()
    {
        return defaultCardLayoutManager;
    }

    /**
     * Modifies the default card layout manager of the Navigation Panel.
     *
     * @param defaultCardLayoutManager java.lang.String
     */
    public void setDefaultCardLayoutManager(String defaultCardLayoutManager)
    {
        this.defaultCardLayoutManager = defaultCardLayoutManager;
    }

    /**
     * Returns wether the Navigation Panel is initialized when started.
     *
     * @return boolean
     */
    public boolean isInitialiseOnStart()
    {
        return initialiseOnStart;
    }

    /**
     * Modifies wether the Navigation Panel is initialized when started.
     *
     * @param initialiseOnStart boolean
     */
    public void setInitialiseOnStart(boolean initialiseOnStart)
    {
        this.initialiseOnStart = initialiseOnStart;
    }

    /**
     * Method getAddEmptyCardToPanel
     *
     * @return boolean
     */
    public boolean getAddEmptyCardToPanel()
    {
        return addEmptyCardToPanel;
    }

    /**
     * Method setAddEmptyCardToPanel
     *
     * @param addEmptyCardToPanel boolean
     */
    public void setAddEmptyCardToPanel(boolean addEmptyCardToPanel)
    {
        this.addEmptyCardToPanel = addEmptyCardToPanel;
    }

    /**
     * This class provides the implementation for handling the action types 2 and 3.
     * <p>
     * The following actions are handled by this class
     * ACTION_PANEL_CHANGE (2)
     * ACTION_PANEL_CHANGE_STATE_EVENT (3)
     */
    private class PosActionTypeHandler implements IActionTypeHandler
    {

        /**
         * Returns the Actions Handled by this ActionTypeHandler
         */
        public int[] getActionsHandled()
        {

            return new int[]{2, 3};

        }

        /**
         * Handles a CardEvent for an Action.
         *
         * @param panel com.cytelin.ui.navigation.VNavigationPanel
         * @param e     com.cytelin.ui.navigation.CardEvent
         */
        public void handleAction(VNavigationPanel panel, CardEvent e)
        {
            long start = System.currentTimeMillis();
            String DEBUG_ActionType;
            int actionType = e.getActionType();
            String action = e.getAction();

            VNavigationPanel vnp = (VNavigationPanel) widget;
            switch (actionType)
            {
                case 2:
                    DEBUG_ActionType = "ACTION_PANEL_CHANGE";
                    if (log.isLogTraceEnabled())
                    {
                        log.logTrace("PosActionTypeHandler.handleAction(): Action type: " + DEBUG_ActionType + ": " + action);
                    }
                    panelChangeStack.push(vnp.getCurrentCardName());
                    displayCard(vnp, action);
                    givePosInputFocus();
                    TestInput.writePanelCardChange(vnp.getName(), action);
                    break;

                case 3:
                    DEBUG_ActionType = "ACTION_PANEL_CHANGE_STATE_EVENT";
                    if (log.isLogTraceEnabled())
                    {
                        log.logTrace("PosActionTypeHandler.handleAction(): Action type: " + DEBUG_ActionType + ": " + action);
                    }
                    panelChangeStack.push(vnp.getCurrentCardName());
                    displayCard(vnp, action);
                    givePosInputFocus();
                    TestInput.writePanelCardChange(vnp.getName(), action);
                    break;

                default:
                    DEBUG_ActionType = actionType + "";
                    if (log.isLogTraceEnabled())
                    {
                        log.logTrace("PosActionTypeHandler.handleAction(): Action type: " + actionType + ": " + action);
                    }
                    break;
            }
            long end = System.currentTimeMillis();
            if (log.isLogTraceEnabled())
            {
                log.logTrace("PosActionTypeHandler.handleAction(): Action type: " + DEBUG_ActionType + ": " + action + ": " + (end - start) + "");
            }
        }

        // give the posInput component the focus.
        private void givePosInputFocus()
        {
            IPosInputEx posInput = (IPosInputEx) getAppletContext().getApplet("posinput");
            if (posInput != null)
            {
                posInput.getComponent().requestFocus();
            }
        }
    }

    /**
     * Method navigationEventReceived
     *
     * @param ne com.cytelin.ui.navigation.NavigationEvent
     */
    public void navigationEventReceived(NavigationEvent ne)
    {
        VNavigationPanel vnp = (VNavigationPanel) widget;
        int actionType = ne.getActionType();
        if (vnp.getExclusiveListenerObject() == null)
        {
            String action = ne.getAction();
            Object actionData = ne.getActionData();
            if (actionType == 1 || actionType == 3)
            {
                if (log.isLogTraceEnabled())
                {
                    log.logTrace("posInput=" + posEngine.getInputValue());
                }
                if (!ignorePosInputContents)
                {
                    String posInputText = posEngine.getInputValue();
                    if (posInputText != null && !posInputText.equals(""))
                    {
                        actionData = posInputText;
                    }
                }
                fireStateEngineInput(action, actionData);
            }
            else if (actionType == 4)
            {
                fireKeystrokeInput(action, actionData);
            }
            else
            {
                try
                {
                    vnp.updateCells();
                }
                catch (PosException pe)
                {
                    log.logError("error updating cells", pe);
                }
            }

            notifySisterPanel(ne);
        }
    }

    /**
     * Method notifySisterPanel
     *
     * @param ne com.cytelin.ui.navigation.NavigationEvent
     */
    public void notifySisterPanel(NavigationEvent ne)
    {
        if (sisterPanel == null)
        {
            return;
        }

        if (log.isLogTraceEnabled())
        {
            log.logTrace("Getting sister panel: " + sisterPanel);
        }
        VNavigationPanelWrapper sisterPanelWrapper = (VNavigationPanelWrapper) (Object) getAppletContext().
                getApplet(sisterPanel);
        if (sisterPanelWrapper == null)
        {
            log.logError(getName() + " failed to load sister panel even though one was specified: " + sisterPanel);
            sisterPanel = null;
            return;
        }

        CardEvent ce = new CardEvent(ne.getSource(), ne.getActionType(), (String) ne.getActionData(), "");
        try
        {
            sisterPanelWrapper.getNavigationPanel().cardEventReceived(ce);
        }
        catch (IllegalArgumentException ie)
        {
        }
    }

    /**
     * Method setSisterPanel
     *
     * @param sisterPanel String
     */
    public void setSisterPanel(String sisterPanel)
    {
        this.sisterPanel = sisterPanel;
    }

    /**
     * Method getSisterPanel
     *
     * @return String
     */
    public String getSisterPanel()
    {
        return sisterPanel;
    }

    /**
     * Method getPanelChangeStack
     *
     * @return Stack
     */
    public Stack getPanelChangeStack()
    {
        return panelChangeStack;
    }

    /**
     * Method clearPanelChangeStack
     *
     */
    public void clearPanelChangeStack()
    {
        panelChangeStack.clear();
    }

    /**
     * Method fireStateEngineInput
     * <p>
     * Fires an input event to the state engine
     * @param name String
     * @param value Object
     */
    public void fireStateEngineInput(String name, Object value)
    {
        if (value != null && !value.equals(""))
        {
            //
            // find input source (to be converted to view with 'keyPressed' method)
            //
            IDisplayInterface displayInterface = Configuration.getDisplayInterface();
            KeyEvent ke = displayInterface.keyEvent(name);
            if (ke != null)
            {
                if (inputSource == null)
                {
                    inputSource = ((BasicComponent) (Object) getAppletContext().getApplet("posinput")).component();
                }
                long when = System.currentTimeMillis();
                char keyChar = ke.getKeyChar();
                int keyCode = ke.getKeyCode();
                int modifiers = ke.getModifiers();
                if ((keyCode >= '0' && keyCode <= '9') || (keyCode >= 'A' && keyCode <= 'Z') || ("".indexOf(keyCode) >= 0))
                {
                    keyChar = (char) keyCode;
                }
                else if ((keyChar >= '0' && keyChar <= '9') || (keyChar >= 'A' && keyChar <= 'Z') || ("".indexOf(keyChar) >= 0))
                {
                    keyCode = keyChar;
                }
                else if (keyChar >= 'a' && keyChar <= 'z')
                {
                    keyCode = keyChar + 'A' - 'a';
                }
                // The KeyEvents are constructed with the key char explicitly,
                // so that pressed, typed and released all carry it.
                KeyEvent event = new KeyEvent(inputSource, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, keyChar);
                if (inputSource instanceof KeyListener)
                {
                    ((KeyListener) inputSource).keyPressed(event);
                }
                else
                {
                    eventQueue.postEvent(event);
                }
                if (keyChar != KeyEvent.CHAR_UNDEFINED)
                {
                    event = new KeyEvent(inputSource, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, keyChar);
                    if (inputSource instanceof KeyListener)
                    {
                        ((KeyListener) inputSource).keyTyped(event);
                    }
                    else
                    {
                        eventQueue.postEvent(event);
                    }
                }
                event = new KeyEvent(inputSource, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, keyChar);
                if (inputSource instanceof KeyListener)
                {
                    ((KeyListener) inputSource).keyReleased(event);
                }
                else
                {
                    eventQueue.postEvent(event);
                }
                return;
            }
        }
        StringTokenizer token = new StringTokenizer(this.visibleKeyEvents, ",", false);
        boolean visible = false;
        while (token.hasMoreTokens())
        {
            if (token.nextToken().equals(name))
            {
                visible = true;
                break;
            }
        }
        appData.setValue("posInputValue", posEngine.getInputValue());
        if (value instanceof IInput)
        {
            InputQueue.queueKeyInput((IInput) value);
        }
        else
        {
            InputQueue.queueKeyInput(new Input("Keyboard." + name, value, true, visible));
        }
    }

    /**
     * Method fireKeystrokeInput
     * <p>
     * Posts a keystroke to the pos input component
     *
     * @param name  String
     * @param actionData Object
     */
    public void fireKeystrokeInput(String name, Object actionData)
    {
        if (inputSource == null)
        {
            inputSource = ((BasicComponent) (Object) getAppletContext().getApplet("posinput")).component();
        }

        // "00" is sent as two keystrokes
        int again = name.equals("00") ? 2 : 1;
        do
        {
            char keyChar;
            if (name.equalsIgnoreCase("backspace"))
            {
                keyChar = KeyEvent.VK_BACK_SPACE;
            }
            else
            {
                if (name.equalsIgnoreCase("cancel"))
                {
                    keyChar = KeyEvent.VK_ESCAPE;
                }
                else
                {
                    if (name.equalsIgnoreCase("enter"))
                    {
                        keyChar = KeyEvent.VK_ENTER;
                    }
                    else
                    {
                        keyChar = name.charAt(0);
                    }
                }
            }
            int keyCode;
            if (keyChar >= 'a' && keyChar <= 'z')
            {
                keyCode = keyChar + 'A' - 'a';
            }
            else
            {
                keyCode = keyChar;
            }
            long when = System.currentTimeMillis();
            inputSource.requestFocus();
            eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_PRESSED, when, 0, keyCode, keyChar));
            if (keyChar != KeyEvent.CHAR_UNDEFINED)
            {
                eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, keyChar));
            }
            eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_RELEASED, when, 0, keyCode, keyChar));
        }
        while (--again > 0);
    }

    /**
     * Method getButtonsToAutomaticallyEnableOnFinishInputEvent
     *
     * @return String comma separated list of button actions
     */
    public String getButtonsToAutomaticallyEnableOnFinishInputEvent()
    {
        StringBuffer buffer = new StringBuffer();

        for (int i=0; i<this.buttonsToAutomaticallyEnableOnFinishInputEvent.size();i++)
        {
            if (i!=0)
            {
                buffer.append(",");
            }
            buffer.append(this.buttonsToAutomaticallyEnableOnFinishInputEvent.elementAt(i));
        }

        return buffer.toString();
    }

    /**
     * Method setButtonsToAutomaticallyEnableOnFinishInputEvent
     *
     * @param buttonsToAutomaticallyEnableOnFinishInputEvent String comma separated list of button actions
     */
    public void setButtonsToAutomaticallyEnableOnFinishInputEvent(String
                                                                  buttonsToAutomaticallyEnableOnFinishInputEvent)
    {
        StringTokenizer st = new StringTokenizer(buttonsToAutomaticallyEnableOnFinishInputEvent, ",");
        Vector v = new Vector();
        while (st.hasMoreTokens())
        {
            v.addElement(st.nextToken().trim());
        }
        this.buttonsToAutomaticallyEnableOnFinishInputEvent = v;
    }

    /**
     * Method getPanelGroup
     *
     * @return String
     */
    public String getPanelGroup()
    {
        return panelGroup;
    }

    /**
     * Method setPanelGroup
     *
     * @param string String
     */
    public void setPanelGroup(String string)
    {
        panelGroup = string;
    }

    /**
     * Method isPreloadCards
     *
     * @return boolean
     */
    public boolean isPreloadCards()
    {
        return preloadCards;
    }

    /**
     * Method setPreloadCards
     *
     * @param preloadCards boolean
     */
    public void setPreloadCards(boolean preloadCards)
    {
        this.preloadCards = preloadCards;
    }

    /**
     * Method addPropertyChangeListener
     *
     *
     * @param propertyName String
     * @param listener PropertyChangeListener
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        if (propertyName == null || listener == null)
        {
            return;
        }
        Vector propertyChangeListeners = (Vector) propertyNames.get(propertyName);
        if (propertyChangeListeners == null)
        {
            propertyChangeListeners = new Vector();
            propertyNames.put(propertyName, propertyChangeListeners);
        }

        if (propertyChangeListeners.contains(listener))
        {
            if (log.isLogTraceEnabled())
            {
                log.logTrace("addPropertyChangeListener " + propertyName + " PropertyChangeListener already added");
            }
        }
        else
        {
            propertyChangeListeners.add(listener);
            super.addPropertyChangeListener(propertyName, listener);
            if (log.isLogTraceEnabled())
            {
                log.logTrace("addPropertyChangeListener state data name = " + propertyName +
                        " no of listeners = " + propertyChangeListeners.size());
            }
        }
    }

    /**
     * Method removePropertyChangeListener
     *
     *
     * @param propertyName String
     * @param listener PropertyChangeListener
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        if (listener == null)
        {
            return;
        }
        Vector propertyChangeListeners = (Vector) propertyNames.get(propertyName);
        if (propertyChangeListeners == null)
        {
            return;
        }
        if (propertyChangeListeners.contains(listener))
        {
            if (log.isLogTraceEnabled())
            {
                log.logTrace("removePropertyChangeListener property = " + propertyName);
            }
            super.removePropertyChangeListener(propertyName, listener);
            propertyChangeListeners.remove(listener);
        }
    }

    /**
     * Method clearPropertyChangeListeners
     *
     */
    protected void clearPropertyChangeListeners()
    {
        Vector propertyChangeListeners;
        Enumeration names = propertyNames.keys();
        for (; names.hasMoreElements();)
        {
            Object key = names.nextElement();
            propertyChangeListeners = (Vector) propertyNames.get(key);
            for (int i = 0; i < propertyChangeListeners.size(); i++)
            {
                super.removePropertyChangeListener((String) key, (PropertyChangeListener) propertyChangeListeners.elementAt(
                        i));
            }
            propertyChangeListeners.removeAllElements();
        }
        propertyNames.clear();
        propertyNames = new Hashtable();
    }

    /**
     * Method propertyChange
     *
     *
     * @param pce PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        if (usePropertyChange)
        {
            super.propertyChange(pce);
            firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
        }
    }

    /**
     * Method getRemoveDisabledCells
     *
     * @return boolean
     */
    public boolean getRemoveDisabledCells()
    {
        return removeDisabledCells;
    }

    /**
     * Method setRemoveDisabledCells
     *
     * @param removeEnabledCells boolean
     */
    public void setRemoveDisabledCells(boolean removeEnabledCells)
    {
        this.removeDisabledCells = removeEnabledCells;
    }

    /**
     * Method getUsePropertyChange
     *
     * @return boolean
     */
    public boolean getUsePropertyChange()
    {
        return usePropertyChange;
    }

    /**
     * Method setUsePropertyChange
     *
     * @param usePropertyChange boolean
     */
    public void setUsePropertyChange(boolean usePropertyChange)
    {
        this.usePropertyChange = usePropertyChange;
    }

    /**
     * Method getIgnorePosInputContents
     *
     * @return boolean
     */
    public boolean getIgnorePosInputContents()
    {
        return ignorePosInputContents;
    }

    /**
     * Method setIgnorePosInputContents
     *
     * @param ignorePosInputContents boolean
     */
    public void setIgnorePosInputContents(boolean ignorePosInputContents)
    {
        this.ignorePosInputContents = ignorePosInputContents;
    }

    /**
     * Method getOpaque
     *
     * @return boolean
     */
    public boolean getOpaque()
    {
        return opaque;
    }

    /**
     * Method setOpaque
     *
     * @param opaque boolean
     */
    public void setOpaque(boolean opaque)
    {
        this.opaque = opaque;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  Start of Cache Changed related methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Method cacheChanged
     *
     * @param clientCacheName
     * @param dataNames
     */
    public void cacheChanged(String clientCacheName, Vector dataNames)
    {
        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.cacheChanged");
        }
        initRequired = true;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  End of Cache Changed related methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the alwaysInit property
     * <p>
     * @return boolean
     */
    public boolean getAlwaysInit()
        {
        return alwaysInit;
    }

    /**
     * Sets the alwaysInit property
     * <p>
     * @param alwaysInit boolean
     */
    public void setAlwaysInit(boolean alwaysInit)
    {
        if (log.isLogTraceEnabled())
        {
            log.logTrace("VNavigationPanelWrapper.setAlwaysInit alwaysInit=" + alwaysInit);
        }
        this.alwaysInit = alwaysInit;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // IStateInputRequiredListener methods
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Method stateInputRequired
     *
     * @param e StateInputRequiredEvent
     */
    public void stateInputRequired(StateInputRequiredEvent e)
    {
        try
        {
            ((VNavigationPanel) widget).updateCells();
        }
        catch (PosException pe)
        {
            log.logError(pe);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // IStateInputRequiredListener methods End
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // NavigationPanelWrapperInterface methods
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the engine
     * <p>
     * @see NavigationPanelWrapperInterface
     * @return IPosEngine
     */
    public IPosEngine getPosEngine()
    {
        return this.posEngine;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // NavigationPanelWrapperInterface methods End
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Method setNoRegistration
     *
     * @param value boolean
     */
    public void setNoRegistration(boolean value)
    {
        this.noRegistration = value;
    }

    /**
     * Method getNoRegistration
     *
     * @return boolean
     */
    public boolean getNoRegistration()
    {
        return noRegistration;
    }

    /**
     * Returns the <code>visibleKeyEvents</code>.
     *
     * @return Returns the <code>visibleKeyEvents</code>.
     */
    public String getVisibleKeyEvents()
    {
        return visibleKeyEvents;
    }

    /**
     * Sets the <code>visibleKeyEvents</code>.
     *
     * @param visibleKeyEvents The <code>visibleKeyEvents</code> to set.
     */
    public void setVisibleKeyEvents(String visibleKeyEvents)
    {
        this.visibleKeyEvents = visibleKeyEvents;
    }
}
