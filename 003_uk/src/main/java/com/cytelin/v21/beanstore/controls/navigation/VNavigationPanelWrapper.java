/*
 * Adapts a VNavigationPanel widget to the POS engine, so that the panel's cards, cell states and
 * button presses are driven by state data and turned into engine input. initWidget configures the
 * panel once and must run before start, stop or getDataValue, because it assigns the state manager
 * those methods use. start, or doInteraction, clears and rebuilds the cards while initRequired is
 * set, activates the panel and shows the initial card; cacheChanged only sets initRequired, so the
 * rebuild waits for the next start or interaction. Navigation events become synthetic key events
 * or queued engine inputs, are forwarded to an optional sister panel, and keyboard input events
 * disable the current card's cells.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import com.cytelin.ui.navigation.IActionTypeHandler;
import com.cytelin.ui.navigation.INamedObjectSource;
import com.cytelin.ui.navigation.INavigationListener;
import com.cytelin.ui.navigation.IPropertyValueSource;
import com.cytelin.ui.navigation.NavigationEvent;
import com.cytelin.ui.navigation.VNavigationCard;
import com.cytelin.ui.navigation.VNavigationCell;
import com.cytelin.ui.navigation.VNavigationPanel;
import com.cytelin.ui.wrappers.WidgetWrapper;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import uk.co.calvanex.system.util.InputQueue;

public class VNavigationPanelWrapper extends WidgetWrapper implements	ISupport, IStateInputRequiredListener, INamedObjectSource, IPropertyValueSource, IInputListener, IPlugAndPlayInteraction,INavigationListener,ICacheChangedListener {
	/**
	 * Action names that keyboard input never disables and that getEnabledDataValue always reports
	 * as enabled; filled from a comma-separated string by the setter.
	 */
	private Vector buttonsToAutomaticallyEnableOnFinishInputEvent = new Vector();
	private String panelDataSource = null;
	private String initialCard = null;
	private String keyboardPlugin = null;
	private String defaultCellRenderer = null;
	private String defaultCardLayoutManager = null;
	private boolean initialiseOnStart = true;
	/**
	 * Holds the name of the card being left, pushed before each panel change handled by
	 * PosActionTypeHandler; nothing in this class pops it, it is only exposed and cleared.
	 */
	private Stack panelChangeStack = new Stack();
	private String sisterPanel = null;
	/**
	 * Looked up again by name on every notifySisterPanel call, so this only keeps the last lookup.
	 */
	private VNavigationPanelWrapper sisterPanelWrapper = null;
	private boolean addEmptyCardToPanel = true;
	private boolean removeDisabledCells = false;
	private String panelGroup = null; // defaults to name
	/**
	 * Maps a property bean name to the Vector of listeners added for it, so the same listener is
	 * passed on to the base class once per name.
	 */
	private Hashtable propertyNames = new Hashtable();
	private boolean usePropertyChange = true;
	protected IPosEngine posEngine;
	protected IPosAppData appData;
	
	public VNavigationPanel getNavigationPanel() {
		return (VNavigationPanel)widget;
	}

	protected ILogHandler log = null;
	protected boolean ignorePosInputContents = true;

	private boolean opaque = true;

	/**
	 * True until the first build; after each build it is reset to alwaysInit, and cacheChanged
	 * sets it true again.
	 */
	private boolean initRequired = true;
	private boolean alwaysInit = false;

	/**
	 * Queue that receives the synthetic key events posted by the fire methods.
	 */
	protected EventQueue eventQueue = Toolkit.getDefaultToolkit()
	.getSystemEventQueue();

	private boolean preloadCards = true;

	private IStateManager stateManager = null;
	/**
	 * Stays null until start registers this wrapper with the engine's cache notifier, so
	 * registration happens at most once.
	 */
	ICacheChangedNotifier cacheChangedNotifier = null;

	/**
	 * getNavigationPanel casts the widget to VNavigationPanel, so widgetClass must keep naming
	 * that class or the cast fails.
	 */
	public VNavigationPanelWrapper() {
		super();
		// Set the default widget to be a VNavigationPanel
		widgetClass = VNavigationPanel.class.getName();

		log = IDebug.debug.getLogHandler(VNavigationPanelWrapper.class.getName());
		posEngine = PosEngineFactory.findPosEngine(InstanceThread.currentInstance());
	}

	
	@Override
	public void initWidget() {
		initNavigationPanel();
	}

	@Override
	public void notification(Object data, boolean languageLabel) {
	}

	/**
	 * Reads the named value from the state manager's state data; a null name gives null, and any
	 * exception is logged and turned into Integer 0, which getEnabledDataValue reads as disabled.
	 */
	public Object getDataValue(String propertybeanName) {
		if (propertybeanName == null) {
			return null;
		}
		Object o = null;
		try {
			o = stateManager.getStateData().getValue(propertybeanName);
			return o;
		} catch (Exception e) {
			log.logError("PropertyName " + propertybeanName + "DataValue: " + o,e);
			return new Integer(0);
		}
	}


	/**
	 * Decides whether a cell bound to a property is enabled, checking in order: listed auto-enable
	 * names give true, missing data is fetched from state data, a null name gives true, and null
	 * data gives false. Numbers are enabled when non-zero, Booleans as they are, and other values
	 * are parsed as an integer first and then as a boolean: "1" gives true, "0" false, "true"
	 * true, "yes" false.
	 */
	public boolean getEnabledDataValue(String propertybeanName, Object data) {
		// if buttons is contained in buttonsToAutomaticallyEnableOnFinishInputEvent vector,
		//then it shouldn't be disabled when keyboard input event is triggered.
		if(buttonsToAutomaticallyEnableOnFinishInputEvent.contains(propertybeanName)) return true;
		if (data == null) {
			data = getDataValue(propertybeanName);
		}
		boolean returnValue = false;
		if (propertybeanName == null) {
			return true;
		}
		if (data == null) {
			return false;
		} else if (data instanceof Number) {
			returnValue = (((Number)data).intValue() != 0);
		} else if (data instanceof Boolean) {
			returnValue = ((Boolean)data).booleanValue();
		} else {
			String s = data.toString();
			try {
				returnValue = (Integer.parseInt(s) != 0);
			} catch (NumberFormatException e) {
				returnValue = Boolean.valueOf(s).booleanValue();
			}
		}

		return returnValue;
	}


	public void inputEvent(Vector devices) {
		inputEvent(devices,false);
	}

	/**
	 * Reacts only when the device list holds "Keyboard": the whole widget is disabled before the
	 * card check, so it stays disabled even when there is no current card.
	 */
	public void inputEvent(Vector devices, boolean finished) {
		
		// Every cell of the current card is disabled unless its action name is in the auto-enable
		// list, walking all rows and columns and skipping empty positions.
		if(devices.contains("Keyboard")){
			widget.setEnabled(false);
			VNavigationCard currentCard = getNavigationPanel().getCurrentCard();
			if(currentCard==null) return;
			int rows = currentCard.getRows();
			int cols = currentCard.getCols();
			for(int i=0;i<rows;i++){
			   for(int j=0;j<cols;j++){
				   VNavigationCell cell = currentCard.getCell(i, j);
				   if(cell !=null && (!buttonsToAutomaticallyEnableOnFinishInputEvent.contains(cell.getAction())))
						   currentCard.setCellEnabled(i, j, false);						   
			    }
			}
		}
	}

	/**
	 * Removes the input listener that start added, after making the panel inactive, and then lets
	 * the base class stop.
	 */
	public void stop() {
		if (log.isLogTraceEnabled()) {
			log.logTrace("VNavigationPanelWrapper.stop name=" + getName());
		}
		((VNavigationPanel)widget).setActive(false);
		stateManager.removeInputListener(this);

		super.stop();
	}

	@Override
	public void startWidget() {

	}

	/**
	 * One-time configuration run from initWidget: it fetches the state manager, copies this
	 * wrapper's settings onto the panel and registers this wrapper as its named object source,
	 * property value source, state listener and navigation listener.
	 */
	private void initNavigationPanel(){
		stateManager = StateManagerFactory.findStateManager(InstanceThread
				.currentInstance());
		
		// Places the widget at the wrapper's origin and gives it the wrapper's full size.
		widget.setBounds(0,0,getSize().width,getSize().height);
		getNavigationPanel().setName(getName());
		getNavigationPanel().setRemoveDisabledCells(removeDisabledCells);
		getNavigationPanel().setNamedObjectSource(this);
		getNavigationPanel().setPropertyValueSource(this);
		getNavigationPanel().setPreloadCards(preloadCards);

		if (keyboardPlugin != null) 
			getNavigationPanel().setKeyboardPlugin(keyboardPlugin);
		
		getNavigationPanel().setRequestFocusEnabled(false);
		widget.setBackground(getBgColor());

		if (panelDataSource != null) 
			getNavigationPanel().setPanelDataSource(panelDataSource);

		stateManager.addStateInputRequiredListener(this);

		String panelGroupName = getPanelGroup();
		// An unset or empty panel group falls back to the panel name; for example a group of ""
		// with name "Main" passes "Main".
		if (panelGroup == null || "".equals(panelGroup)) { //Assume defaults to name if no panelgroup explicitly specified
			panelGroupName = getName();
		}
		getNavigationPanel().setPanelGroup(panelGroupName);
		getNavigationPanel().setInitialCard(getInitialCard());

		if (defaultCardLayoutManager != null) 
			getNavigationPanel().setLayoutManagerName(defaultCardLayoutManager);
		
		if (defaultCellRenderer != null) 
			getNavigationPanel().setCellRendererName(defaultCellRenderer);

		// The handler takes the panel change actions, while this wrapper receives the other
		// navigation events through navigationEventReceived.
		getNavigationPanel().registerActionTypeHandler(new PosActionTypeHandler());
		getNavigationPanel().addNavigationListener(this);

		getNavigationPanel().setOpaque(getOpaque());
	}

	/**
	 * Rebuilds the cards: both the panel and its data source are cleared before init builds them
	 * again, and the property listener map is reset once init succeeds.
	 */
	private void initNavigationPanel2(){
		getNavigationPanel().setRemoveDisabledCells(removeDisabledCells);
		getNavigationPanel().clearCards();
		getNavigationPanel().getPanelDataSource().clearCards();
		try {
			getNavigationPanel().setAddEmptyCardToPanel(addEmptyCardToPanel);
			getNavigationPanel().init();
			clearPropertyChangeListeners();
		} catch (IllegalArgumentException ila) {
			log.logError(ila);
		} 

	}
	/**
	 * Subscribes this wrapper to state data changes, activates the panel and shows the initial
	 * card, giving each card's cells that card's property value source when property changes are
	 * used.
	 */
	private void startNavigationPanel() {

		StateManagerFactory.findStateManager(InstanceThread.currentInstance()).getStateData().addPropertyChangeListener(this);
		try {
			getNavigationPanel().setActive(true);
			VNavigationCard[] allcards = getNavigationPanel().getCards();
			for (int i = 0; i < allcards.length; i++) {
				VNavigationCard card = allcards[i];
				if (card != null && usePropertyChange)
					card.setAllCellsPropertyValueSource(card.getPropertyValueSource());
			}
			
			displayAndUpdateCard(getNavigationPanel(), initialCard);
		} catch (IllegalArgumentException ila) {
			log.logError(ila);
		} 
	}
	
	public void displayCard(VNavigationPanel panel, String card) {
		panel.displayCard(card);
	}

	/**
	 * A null card leaves the display unchanged; with removeDisabledCells the card is made current
	 * through setCurrentCard, otherwise displayCard is used.
	 */
	public void displayAndUpdateCard(VNavigationPanel panel, String card) {
		if (card == null) {
			return;
		}		
		if (this.removeDisabledCells) {
			panel.setCurrentCard(card);
		} else {
			panel.displayCard(card);
		}

	}

	/**
	 * Presses a cell of a named panel's current card from outside, by calling the cell's
	 * actionPerformed with an ActionEvent whose source is the cell; an unknown panel name or a
	 * null row or column does nothing.
	 */
	public static void fireNavigationCellEvent(String panelName,Integer row,Integer column) throws PosException{
		VNavigationPanel panel = VNavigationPanel.getPanel(panelName);
		if(panel==null)return;
		if((row==null)||(column==null))return;
		VNavigationCard currentCard = panel.getCurrentCard();
		VNavigationCell cell = currentCard.getCell(row,column);
		cell.actionPerformed(new ActionEvent(cell, 0, ""));
	}

	// Records this panel's name in the app data as the current menu panel.
	private void registerNavigationPanel(){
		// appData is assigned only here, and fireStateEngineInput writes to it, so this must have
		// run through start or doInteraction before input is fired.
		if(PosEngineFactory.findPosEngine(InstanceThread.currentInstance()).getAppData()!=null){
			appData = (IPosAppData)PosEngineFactory.findPosEngine(InstanceThread.currentInstance()).getAppData();	
			appData.setValue("currentMenuPanel",getName());
		}
	}

	/**
	 * Runs in this order: base start, input listener, a rebuild if required, panel start,
	 * activation, menu registration, then the one-time cache listener. With initialiseOnStart
	 * false the panel is only activated and the rebuild waits for doInteraction.
	 */
	public void start() {
		super.start();
		if (log.isLogTraceEnabled()) {
			log.logTrace("VNavigationPanelWrapper.start name=" + getName() + " initRequired="+ initRequired);
		}
		stateManager.addInputListener(this);
		if (initialiseOnStart) {
			if(initRequired){
					initNavigationPanel2();
					// With alwaysInit false, the first start builds the cards and later starts
					// skip the rebuild until cacheChanged sets the flag again.
					initRequired = this.getAlwaysInit();
			}
			startNavigationPanel();
		}
		((VNavigationPanel)widget).setActive(true);
		registerNavigationPanel();
		// If the notifier lookup throws, the field stays null, so the next start tries to register
		// again.
		if (initialiseOnStart && cacheChangedNotifier == null) {
			try {
				cacheChangedNotifier = (ICacheChangedNotifier) posEngine.getSupportObject("CacheChangedNotifier");
				cacheChangedNotifier.addCacheChangedListener(this);
			} catch (PosException pe) {
				log.logError("VNavigationPanelWrapper.start", pe);
			}
		}
	}

	// Reinitialises the panel on interaction when an initialisation is pending.
	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		if(log.isLogTraceEnabled()){
			log.logTrace("VNavigationPanelWrapper.doInteraction"+" initRequired="+ initRequired);
		}
		// Unlike start, the panel is started here only together with a rebuild, and
		// initialiseOnStart is not checked.
		if(initRequired){
			initNavigationPanel2();
			startNavigationPanel();
			initRequired = this.getAlwaysInit();
		}

		registerNavigationPanel();
		if(log.isLogTraceEnabled()){
			log.logTrace("VNavigationPanelWrapper.doInteraction"+" end");
		}
		return 1;
	}

	/**
	 * Named objects used by the panel are resolved as applets of this wrapper's applet context.
	 */
	public Object getNamedObject(String name) {
		return getAppletContext().getApplet(name);
	}

	public String getKeyboardPlugin() {
		return keyboardPlugin;
	}

	public void setKeyboardPlugin(String keyboardPlugin) {
		this.keyboardPlugin = keyboardPlugin;
	}

	public String getPanelDataSource() {
		return panelDataSource;
	}

	public void setPanelDataSource(String panelDataSource) {
		this.panelDataSource = panelDataSource;
	}

	/**
	 * @return the initialCard
	 */
	public String getInitialCard() {
		return initialCard;
	}

	/**
	 * @param initialCard the initialCard to set
	 */
	public void setInitialCard(String initialCard) {
		this.initialCard = initialCard;
	}

	/**
	 * @return the defaultCellRenderer
	 */
	public String getDefaultCellRenderer() {
		return defaultCellRenderer;
	}

	/**
	 * @param defaultCellRenderer the defaultCellRenderer to set
	 */
	public void setDefaultCellRenderer(String defaultCellRenderer) {
		this.defaultCellRenderer = defaultCellRenderer;
	}

	/**
	 * @return the defaultCardLayoutManager
	 */
	public String getDefaultCardLayoutManager() {
		return defaultCardLayoutManager;
	}

	/**
	 * @param defaultCardLayoutManager the defaultCardLayoutManager to set
	 */
	public void setDefaultCardLayoutManager(String defaultCardLayoutManager) {
		this.defaultCardLayoutManager = defaultCardLayoutManager;
	}

	public boolean isInitialiseOnStart() {
		return initialiseOnStart;
	}

	/**
	 * If true, the panel is initialised (when required) and started when this wrapper starts. Defaults to true.
	 */
	public void setInitialiseOnStart(boolean initialiseOnStart) {
		this.initialiseOnStart = initialiseOnStart;
	}

	public boolean getAddEmptyCardToPanel() {
		return this.addEmptyCardToPanel;
	}

	/**
	 * Passed to the navigation panel when it is initialised. Defaults to true.
	 */
	public void setAddEmptyCardToPanel(boolean addEmptyCardToPanel) {
		this.addEmptyCardToPanel = addEmptyCardToPanel;
	}

	// Implementation classes
	private class PosActionTypeHandler implements IActionTypeHandler {

		/**
		 * These two action types are the ones the panel routes to handleAction once this handler
		 * is registered in initNavigationPanel.
		 */
		public int[] getActionsHandled() {
			return new int[] { 2, 3 };
		}

		/**
		 * Both handled types push the current card name, show the card named by the action and
		 * hand focus back to the POS input; any other type is only traced. The start and end times
		 * feed only the trace log.
		 */
		public void handleAction(VNavigationPanel panel,
				com.cytelin.ui.navigation.CardEvent event) {
			long start = System.currentTimeMillis();
			int actionType = event.getActionType();
			String action = event.getAction();//This returns mostly the card name
			VNavigationPanel vnp = (VNavigationPanel)widget;
			String debugActionType = null;
			switch (actionType) {
			case 2:
				debugActionType = "ACTION_PANEL_CHANGE";
				if (log.isLogTraceEnabled()) {
					log.logTrace("PosActionTypeHandler.handleAction(): Action type: "+ debugActionType + ": " + action);
				}
				// The card being left is pushed before the new card is shown, so the stack holds
				// previous cards in the order they were left.
				panelChangeStack.push(vnp.getCurrentCardName());
				
				displayCard(vnp, action);
				givePosInputFocus();
				break;
			case 3:
				debugActionType = "ACTION_PANEL_CHANGE_STATE_EVENT";
				if (log.isLogTraceEnabled()) {
					log.logTrace("PosActionTypeHandler.handleAction(): Action type: "+ debugActionType + ": " + action);
				}
				panelChangeStack.push(vnp.getCurrentCardName());
				displayCard(vnp, action);
				givePosInputFocus();
				break;
			default:
				debugActionType = actionType + "";
				if (log.isLogTraceEnabled()) {
					log.logTrace("PosActionTypeHandler.handleAction(): Action type: "+ actionType + ": " + action);
				}
			}
			long end = System.currentTimeMillis();
			if (log.isLogTraceEnabled()) {
				log.logTrace("PosActionTypeHandler.handleAction(): Action type: "+ debugActionType + ": " + action + ": " + (end - start) + "");
			}
		}

		/**
		 * Does nothing when no applet named "posinput" exists.
		 */
		private void givePosInputFocus() {
			IPosInputEx posInput = (IPosInputEx) getAppletContext().getApplet("posinput");
			if (posInput != null) {
				posInput.getComponent().requestFocus();
			}
		}
	}

	/**
	 * Routes a navigation event by type: 4 becomes keystrokes, 1 and 3 become state-engine input,
	 * and any other type refreshes the cells; afterwards every event that was not dropped is
	 * passed to the sister panel.
	 */
	public void navigationEventReceived(com.cytelin.ui.navigation.NavigationEvent ne) {
		VNavigationPanel vnp = getNavigationPanel();
		int actionType = ne.getActionType();
		// While the panel has an exclusive listener object, the event is dropped entirely, and the
		// sister panel is not notified either.
		if (vnp.getExclusiveListenerObject() != null) {
		    return;
        } 
		String action = ne.getAction();
		Object actionData = ne.getActionData();
		switch (actionType) {
		case 4:
		
			fireKeystrokeInput(action, actionData);
			break;
			
		case 1:
		case 3:
			// When the POS input is not ignored and holds text, that text replaces the action
			// data; for example typed "12" is sent instead of the cell's data.
			if (!ignorePosInputContents) {
				String posInputText = posEngine.getInputValue();
				if( (posInputText != null) && (!posInputText.equals("")) ) {
					actionData = posInputText;
				}
			}
			fireStateEngineInput(action, actionData);
			break;
		default:
			try {				
				vnp.updateCells();
				
			}catch ( PosException pe ) {
				log.logError("error updating cells", pe);
			}
			
			
		
		}
		
			notifySisterPanel(ne);
		
				
	}
	
	
	/**
	 * Forwards the event to the sister panel as a card event built from its source, type and
	 * action data; the action data is cast to String, so it must be a String or null.
	 */
	public void notifySisterPanel(NavigationEvent ne){
		if (sisterPanel==null) return;
		if (log.isLogTraceEnabled()){
			log.logTrace("Getting sister panel: "+sisterPanel);
		}
		sisterPanelWrapper = (VNavigationPanelWrapper)getAppletContext().getApplet(sisterPanel);
		if (sisterPanelWrapper==null){
			log.logError(getName()+" failed to load sister panel even though one was specified: "+sisterPanel);
			// Clearing the name stops later events from retrying the lookup until setSisterPanel
			// is called again.
			sisterPanel=null;
			return;
		}
		
		com.cytelin.ui.navigation.CardEvent ce = new com.cytelin.ui.navigation.CardEvent(ne.getSource(),ne.getActionType(),(String)ne.getActionData(),"");
		try {
			// An IllegalArgumentException from the sister panel is swallowed so it does not stop
			// this panel.
			sisterPanelWrapper.getNavigationPanel().cardEventReceived(ce);
		} catch (IllegalArgumentException ie){
			//not much one can do about this
		}
		
		
	}
	
	public void setSisterPanel (String panelName){
		this.sisterPanel=panelName;
	}
	
	public String getSisterPanel (){
		return this.sisterPanel;
	}

	public Stack getPanelChangeStack() {
		return panelChangeStack;
	}

	public void clearPanelChangeStack() {
		panelChangeStack.clear();
	}

	/**
	 * Sends a cell press to the engine. When the value is non-empty and the display interface maps
	 * the name to a key event, a press, typed and release sequence is delivered to the POS input
	 * and the method returns. Otherwise the current input value is stored in app data and an input
	 * is queued.
	 */
	public void fireStateEngineInput(String name, Object value) {

		//check if it is a special action
		if (value!=null && !value.equals("")){

			// The mapping is skipped when the value is null or empty, even if the name has a key
			// event.
			IDisplayInterface displayInterface = Configuration.getDisplayInterface();
			KeyEvent ke = displayInterface.keyEvent(name);

			if (ke != null) {
				// Resolved once from the "posinput" applet and reused by both fire methods.
				if (inputSource == null) {
					inputSource = ((BasicComponent)getAppletContext().getApplet("posinput"))
					.component();
				}
				long when = System.currentTimeMillis();

				//make key code and key char agree for digits and letters
				char keyChar = ke.getKeyChar();
				int keyCode = ke.getKeyCode();
				int modifiers = ke.getModifiers();


				// Makes key code and key character agree for digits and letters: a mapped code
				// such as VK_B, which is 66, becomes the character 'B', a digit or uppercase
				// character becomes its own code, and a lowercase 'b' gives the code 66.
				if ((keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) || (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) ||
						("".indexOf(keyCode) >= 0)	) {
					keyChar = (char) keyCode;
				} else if ((keyChar >= '0' && keyChar <= '9') || (keyChar >= 'A' && keyChar <= 'Z') ||
						("".indexOf(keyChar) >= 0) ) {
					keyCode = keyChar;
				} else if ((keyChar >= 'a' && keyChar <= 'z')) {
					keyCode = keyChar + 'A' - 'a';
				}

				KeyEvent event = new KeyEvent(inputSource,
						KeyEvent.KEY_PRESSED, when, modifiers,
						keyCode, keyChar);

				// A component that is a KeyListener gets the event synchronously, otherwise it
				// goes through the system event queue and arrives later.
				if (inputSource instanceof KeyListener) {
					((KeyListener) inputSource).keyPressed(event);
				} else {
					eventQueue.postEvent(event);
				}

				// The typed event is sent only for a defined character, and it carries
				// VK_UNDEFINED because AWT rejects a KEY_TYPED event with any other key code.
				if (keyChar != KeyEvent.CHAR_UNDEFINED) {
					event = new KeyEvent(inputSource, KeyEvent.KEY_TYPED,
							when, modifiers, KeyEvent.VK_UNDEFINED,
							keyChar);

					if (inputSource instanceof KeyListener) {
						((KeyListener) inputSource).keyTyped(event);
					} else {
						eventQueue.postEvent(event);
					}
				}

				event = new KeyEvent(inputSource, KeyEvent.KEY_RELEASED,
						when, modifiers, keyCode, keyChar);

				if (inputSource instanceof KeyListener) {
					((KeyListener) inputSource).keyReleased(event);
				} else {
					eventQueue.postEvent(event);
				}
				return;
			}			
		}
		// A non-IInput value is wrapped with the name prefixed by "Keyboard.", so a cell named
		// "ENTER" queues input named "Keyboard.ENTER".
		appData.setValue("posInputValue", posEngine.getInputValue());
		
		if(value instanceof IInput )			
			InputQueue.queueKeyInput((IInput)value);
        else			
			InputQueue.queueKeyInput(new Input("Keyboard."+name,value,true,false));

	}

	/**
	 * Types the cell's key into the POS input by always posting to the event queue after
	 * requesting focus, unlike fireStateEngineInput. The name must be non-empty, as its first
	 * character is used when it is not one of the three special words.
	 */
	public void fireKeystrokeInput(String name, Object value) {

		if (inputSource == null) {
			inputSource = ((BasicComponent)getAppletContext().getApplet("posinput"))	.component();
		}

		// Are we talking 00 key and therefore need an extra keypress?
		int again = name.equals("00") ? 2 : 1;

		// The "00" key runs this loop twice, so two '0' keystrokes are posted.
		do {

			int keyCode = 0;
			char keyChar = 0;
			// The special words match in any case and give control characters: backspace is 8,
			// cancel is 27 and enter is 10, which are also the AWT key codes for those keys.
			if (name.equalsIgnoreCase("backspace")) {
				keyChar = '\b';
			}else if (name.equalsIgnoreCase("cancel")) {
				keyChar = '\u001B';
			}else if (name.equalsIgnoreCase("enter")) {
				keyChar = '\n';
			}else{
				keyChar = name.charAt(0);
			}

			// Lowercase letters take the uppercase code, so "a" posts code 65 with character 'a',
			// and "7" posts code 55.
			if (keyChar >= 'a' && keyChar <= 'z') {
				keyCode = keyChar + 'A' - 'a';
			}else{
				keyCode = keyChar;
			}		

			long when = System.currentTimeMillis();

			inputSource.requestFocus();

			eventQueue.postEvent(new KeyEvent(inputSource,
					KeyEvent.KEY_PRESSED, when, 0, keyCode,
					keyChar));

			if (keyChar != KeyEvent.CHAR_UNDEFINED) {
				eventQueue.postEvent(new KeyEvent(inputSource,
						KeyEvent.KEY_TYPED, when, 0,
						KeyEvent.VK_UNDEFINED, keyChar));
			}

			eventQueue.postEvent(new KeyEvent(inputSource,
					KeyEvent.KEY_RELEASED, when, 0, keyCode,
					keyChar));

			again--;

		} while (again > 0);	


	}
	
	/**
	 * Rejoins the list with commas and no spaces, so a setting of " PAY , VOID" reads back as
	 * "PAY,VOID".
	 */
	public String getButtonsToAutomaticallyEnableOnFinishInputEvent(){
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i <buttonsToAutomaticallyEnableOnFinishInputEvent.size(); i++) {
			if (i != 0) 
				buffer.append(",");
			buffer.append(buttonsToAutomaticallyEnableOnFinishInputEvent.elementAt(i));
		}
		return buffer.toString();
	}
	
    public void setButtonsToAutomaticallyEnableOnFinishInputEvent (String buttonsToAutomaticallyEnableOnFinishInputEvent){
    	// The tokenizer drops empty tokens and each name is trimmed, so "PAY, VOID,,X" becomes the
    	// three names PAY, VOID and X, replacing the previous list.
    	StringTokenizer st = new StringTokenizer(buttonsToAutomaticallyEnableOnFinishInputEvent, ",");
		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken().trim());
		}
    	this.buttonsToAutomaticallyEnableOnFinishInputEvent=v;
    }

    public String getPanelGroup() {
		return panelGroup;
	}

    /**
     * Sets the panel group passed to the navigation panel.
     * Defaults to this panel's name when not set or empty.
     * @param groupName the panel group to use
     */
    public void setPanelGroup(String groupName) {
		this.panelGroup = groupName;
	}

	public boolean isPreloadCards() {
		return preloadCards;
	}

	/**
	 * Should cards be created at panel start for each card, or only created by demand the first time they are displayed?
	 * Default is preload.
	 * @param preloadCards true if cards are preloaded, false if created on demand.
	 */
	public void setPreloadCards(boolean preloadCards) {
		this.preloadCards = preloadCards;
	}

	/**
	 * Null arguments are ignored, and a listener already added for the same name is not passed to
	 * the base class a second time.
	 */
	public void addPropertyChangeListener(String propertyBeanName,PropertyChangeListener pcl) {
		if (propertyBeanName == null || pcl == null ) return;
		Vector propertyChangeListeners = (Vector) propertyNames.get(propertyBeanName);
		if (propertyChangeListeners == null) {
			propertyChangeListeners = new Vector();
			propertyNames.put(propertyBeanName, propertyChangeListeners);
		}
		if (propertyChangeListeners.contains(pcl)) {
			if (log.isLogTraceEnabled()) 
				log.logTrace("addPropertyChangeListener "+ propertyBeanName + " PropertyChangeListener already added");
		}else {
			propertyChangeListeners.add(pcl);
			super.addPropertyChangeListener(propertyBeanName,pcl);
			if (log.isLogTraceEnabled()) 
				log.logTrace("addPropertyChangeListener state data name = "+ propertyBeanName + " no of listeners = "	+ propertyChangeListeners.size());
		}

	}
	/**
	 * The listener is removed from every name it was added for, and the base class removal is
	 * called once per such name.
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		if (pcl == null) return;
		Enumeration e = propertyNames.elements();
		while (e.hasMoreElements()) {
			Vector listeners = (Vector) e.nextElement();
			if (listeners.contains(pcl)) {
				listeners.remove(pcl);
				super.removePropertyChangeListener(pcl);
			}
		}
	}

	/**
	 * Only the local map is replaced; nothing is removed from the base class, so adding the same
	 * listener later reaches the base class again.
	 */
	protected void clearPropertyChangeListeners() {
		propertyNames = new Hashtable();
	}

	/**
	 * Receives state data changes subscribed in startNavigationPanel; when property change is
	 * enabled the event goes to the base class and is fired again from this wrapper with the same
	 * name and values.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		if ( usePropertyChange ){
			super.propertyChange(pce);
			this.firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
		}
	}

	public boolean getRemoveDisabledCells() {
		return removeDisabledCells;
	}

	/**
	 * Set to true if disabled users actions are to be removed from the dynamic menu
	 * Set to false if disabled actions are to be left
	 * @param removeEnabledCells
	 */
	public void setRemoveDisabledCells(boolean removeEnabledCells) {
		removeDisabledCells = removeEnabledCells;
	}

	public boolean getUsePropertyChange() {
		return usePropertyChange;
	}
	
	/**
	 * Set to true if property change events are to be forwarded so the panel is refreshed.
	 * If set to false, property change events are ignored.
	 *
	 * @param usePropertyChange
	 */
	public void setUsePropertyChange(boolean usePropertyChange) {
		this.usePropertyChange = usePropertyChange;
	}


	public boolean getIgnorePosInputContents() {
		return this.ignorePosInputContents;
	}
	
	/**
	 * Set to true if the contents of the PosInput field are to be ignored when the user causes a response to state engine via a key response
	 * @param ignorePosInputContents
	 */
	public void setIgnorePosInputContents(boolean ignorePosInputContents) {
		this.ignorePosInputContents = ignorePosInputContents;
	}

	public boolean getOpaque() {
		return opaque;
	}

	public void setOpaque(boolean opaque) {
		this.opaque = opaque;
	}
	
	/**
	 * The changed data names are not used; any change to the cache counts.
	 */
	public void cacheChanged(String clientCacheName, Vector dataNames) {		
		cacheChanged(clientCacheName);
	}
	
	public void cacheChanged(String clientCacheName) {
		if(log.isLogTraceEnabled()){
			log.logTrace("VNavigationPanelWrapper.cacheChanged");
		}
		// Only marks a rebuild as needed; the cards are rebuilt at the next start or
		// doInteraction.
		initRequired = true;
	}
	public boolean getAlwaysInit() {
		return alwaysInit;
	}
	
	/**
	 * If true, the panel is reinitialised every time it is started or interacted with. Defaults to false.
	 * @param alwaysInit
	 */
	public void setAlwaysInit(boolean alwaysInit) {
		// A new value takes effect when initRequired is next recomputed, so switching it on does
		// not by itself cause a rebuild before the next cacheChanged.
		if(log.isLogTraceEnabled()){
			log.logTrace("VNavigationPanelWrapper.setAlwaysInit alwaysInit="+alwaysInit);
		}
		this.alwaysInit = alwaysInit;
	}
	/**
	 * Refreshes the cells each time the state manager requests input, so enabled states follow the
	 * current state data; a PosException is logged.
	 */
	public void stateInputRequired(StateInputRequiredEvent e) {
		try{
			((VNavigationPanel)widget).updateCells();
		}catch(PosException pe){
			log.logError(pe);
		}
		
		
	}

	
	
}
