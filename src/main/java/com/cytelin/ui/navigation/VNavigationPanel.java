/*
 * Registers every named panel in a static table that all instances share, and shows one card at a
 * time through a CardLayout keyed by card name, with a permanent empty card added first. loadCard
 * and clearCards keep the cards vector and the panel's components in step. currentCard is null
 * while the empty card stands in, and it is the card that showCurrentCard, updateCells and the
 * keyboard plugin work on. Set the named object source and the data source name before init,
 * because the data source is resolved by name on first use and is registered as an action type
 * handler at that point.
 */
package com.cytelin.ui.navigation;

import java.awt.CardLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The touch-menu control: a panel that shows one card of cells at a time. Cards come from the
 * panel data source (all at init when preloading, else each when first displayed). A pressed cell
 * sends a CardEvent: the action type handlers registered for its type handle it, then the
 * navigation listeners hear of it. While active, the keys go to the keyboard plugin. Panels are
 * found by name with getPanel.
 */
public class VNavigationPanel extends JPanel
{
    /**
     * Used both as the empty card's component name and as its CardLayout key.
     */
    private static final String EMPTY = " empty ";
    /**
     * Static and shared by all panels: name to panel. A panel stays in it until it is renamed or
     * its name is set to null.
     */
    private static Hashtable panels = new Hashtable();
    private static ILogHandler log = IDebug.debug.getLogHandler(VNavigationPanel.class.getName());

    private CardLayout cardLayout = new CardLayout();
    /**
     * Loaded cards in load order; each one is also a child component added under its own name, and
     * getCard searches this vector in order.
     */
    private Vector cards = new Vector();
    /**
     * Never held in cards, so clearCards and getCards leave it alone and it can always be shown.
     */
    private VNavigationCard emptyCard = new VNavigationCard();
    private VNavigationCard currentCard = null;
    private String panelGroup = null;
    private String initialCard = null;
    private String layoutManagerName = null;
    private String cellRendererName = null;
    private String keyboardPlugin = null;
    private String panelDataSourceName = null;
    /**
     * Cached once getPanelDataSource has resolved panelDataSourceName; setPanelDataSource clears
     * it.
     */
    private INavigationPanelDataSource panelDataSource = null;
    private INamedObjectSource namedObjectSource = null;
    private IPropertyValueSource propertyValueSource = null;
    private boolean removeDisabledCells = false;
    private boolean preloadCards = true;
    private boolean addEmptyCardToPanel = true;
    private boolean active = false;
    /**
     * Zero means a loaded card keeps its own row count; the same rule holds for defaultCols.
     */
    private int defaultRows = 0;
    private int defaultCols = 0;
    /**
     * Maps an Integer action type to a Vector of handlers, kept in registration order without
     * duplicates.
     */
    private Hashtable actionTypeHandlers = new Hashtable();
    private Vector navigationListeners = new Vector();
    private Object exclusiveListenerObject = null;
    /**
     * At most one dispatcher is installed at a time; setActive adds it and removes it.
     */
    private KeyEventDispatcher keyDispatcher = null;

    public VNavigationPanel()
    {
        super();
        // CardLayout shows the first child added, so the empty card is visible until another card
        // is shown.
        setLayout(cardLayout);
        emptyCard.setName(EMPTY);
        emptyCard.setOpaque(false);
        add(emptyCard, EMPTY);
    }

    /** The panel with this name, or null. */
    public static VNavigationPanel getPanel(String name)
    {
        // The null check is needed because a Hashtable lookup with a null key throws.
        return name == null ? null : (VNavigationPanel)panels.get(name);
    }

    public static String[] getPanelNames()
    {
        // Returns a sorted copy, so changing the array does not touch the registry.
        String[] names = (String[])panels.keySet().toArray(new String[0]);
        Arrays.sort(names);
        return names;
    }

    /** Names the panel; getPanel finds it under this name. */
    public void setName(String name)
    {
        // The old entry is removed only if it still points to this panel, so renaming never
        // unregisters another panel that has since taken that name. When two panels share a name,
        // the last one named wins.
        if (getName() != null && panels.get(getName()) == this)
        {
            panels.remove(getName());
        }
        super.setName(name);
        if (name != null)
        {
            panels.put(name, this);
        }
    }

    /**
     * Loads the cards (when preloading) and shows the initial card when it is loaded, else the
     * empty card (or the first card when no empty card is wanted).
     */
    public void init()
    {
        // preloadCards on the data source is expected to call back into loadCard; with no data
        // source, or with preloading off, no cards are loaded here.
        INavigationPanelDataSource source = getPanelDataSource();
        if (preloadCards && source != null)
        {
            source.preloadCards(this);
        }
        // Uses getCard rather than findCard, so an initial card that is not loaded yet is not
        // fetched on demand, and the empty or first card is shown instead.
        if (initialCard != null && getCard(initialCard) != null)
        {
            currentCard = getCard(initialCard);
            showCurrentCard();
        }
        else if (addEmptyCardToPanel || cards.isEmpty())
        {
            displayEmptyCard(true);
        }
        else
        {
            // Reached only when addEmptyCardToPanel is false and at least one card is loaded; it
            // takes the first card in load order.
            currentCard = (VNavigationCard)cards.firstElement();
            showCurrentCard();
        }
    }

    /** Adds the card, in place of a loaded card of the same name. */
    public void loadCard(VNavigationCard card)
    {
        // A default is applied only when the card has 0 rows and the default is positive. For
        // example, a card with 0 rows and defaultRows 4 gets 4 rows, and a card with 3 rows keeps
        // 3.
        if (card.getRows() == 0 && defaultRows > 0)
        {
            card.setRows(defaultRows);
        }
        if (card.getCols() == 0 && defaultCols > 0)
        {
            card.setCols(defaultCols);
        }
        // The exact-class test replaces only the plain VNavigationCardLayout, so a card that
        // already has another manager, even a subclass of that one, keeps it.
        if (layoutManagerName != null && card.getLayoutManager().getClass() == VNavigationCardLayout.class)
        {
            card.setLayoutManager(layoutManagerName);
        }
        // The card takes the panel's renderer name only when it has none, and that name may itself
        // be null.
        if (card.getCellRendererName() == null)
        {
            card.setCellRendererName(cellRendererName);
        }
        card.setParentPanel(this);
        // A card with the same name keeps the old card's place in cards, so firstElement and the
        // order returned by getCards stay the same. The old component is removed, and currentCard
        // moves to the new card.
        VNavigationCard old = getCard(card.getName());
        if (old != null)
        {
            cards.setElementAt(card, cards.indexOf(old));
            remove(old);
            if (currentCard == old)
            {
                currentCard = card;
            }
        }
        else
        {
            cards.addElement(card);
        }
        add(card, card.getName());
        revalidate();
    }

    private VNavigationCard getCard(String name)
    {
        // Returns the first card whose name matches; a null name stops the loop at once and gives
        // null.
        for (int i = 0; name != null && i < cards.size(); i++)
        {
            VNavigationCard card = (VNavigationCard)cards.elementAt(i);
            if (name.equals(card.getName()))
            {
                return card;
            }
        }
        return null;
    }

    /** The loaded card, else the card loaded now from the data source; null when there is none. */
    private VNavigationCard findCard(String name)
    {
        // On a miss, the card counts as found only if the data source loaded it into this panel,
        // through loadCard, during the call. Otherwise, including for a null name, an error is
        // logged and null is returned.
        VNavigationCard card = getCard(name);
        if (card == null && name != null && getPanelDataSource() != null)
        {
            getPanelDataSource().loadCard(this, panelGroup, name);
            card = getCard(name);
        }
        if (card == null)
        {
            log.logError("VNavigationPanel " + getName() + ": no card " + name);
        }
        return card;
    }

    /** Makes the named card the current one and shows it. */
    public void displayCard(String name)
    {
        // Only switches the card shown; unlike setCurrentCard it does not refresh any cells. An
        // unknown name leaves both currentCard and the display as they were.
        VNavigationCard card = findCard(name);
        if (card != null)
        {
            currentCard = card;
            cardLayout.show(this, card.getName());
        }
    }

    /** Makes the named card the current one, lays its cells out again and shows it. */
    public void setCurrentCard(String name)
    {
        VNavigationCard card = findCard(name);
        if (card != null)
        {
            currentCard = card;
            try
            {
                // If updateCells throws, the error is only logged, and currentCard has already
                // moved to the new card.
                updateCells();
            }
            catch (PosException pe)
            {
                log.logError("VNavigationPanel " + getName() + ": updating cells", pe);
            }
        }
    }

    public void showCurrentCard()
    {
        if (currentCard != null)
        {
            // Refreshes only the current card and passes no property value source, whereas
            // updateCells passes propertyValueSource to every card.
            currentCard.updateCells(null);
            cardLayout.show(this, currentCard.getName());
        }
        // Runs even when no card is current, so the empty card is laid out and repainted too.
        revalidate();
        repaint();
    }

    public void displayEmptyCard()
    {
        displayEmptyCard(true);
    }

    /** Shows the empty card; with <code>makeCurrent</code> false the current card is kept for later. */
    public void displayEmptyCard(boolean makeCurrent)
    {
        // For example, displayEmptyCard(false) followed by showCurrentCard() brings the previous
        // card back, because currentCard was not cleared.
        if (makeCurrent)
        {
            currentCard = null;
        }
        cardLayout.show(this, EMPTY);
    }

    /**
     * Takes the cells' enabled states from the property value source, lets the data source lay
     * out the enabled cells again (when disabled cells are removed) and shows the current card.
     */
    public void updateCells() throws PosException
    {
        // Refreshes every loaded card, not just the current one, so cards shown later already have
        // their states.
        for (int i = 0; i < cards.size(); i++)
        {
            ((VNavigationCard)cards.elementAt(i)).updateCells(propertyValueSource);
        }
        // The data source is asked only when disabled cells are removed, a data source exists and
        // a card is current. If it returns null or the name of a card that is not loaded, the
        // current card stays.
        if (removeDisabledCells && getPanelDataSource() != null && currentCard != null)
        {
            String name = getPanelDataSource().updateCells(this);
            if (name != null && getCard(name) != null)
            {
                currentCard = getCard(name);
            }
        }
        showCurrentCard();
    }

    public void clearCards()
    {
        // Removes only the loaded cards. The empty card remains as a child and is shown, and
        // currentCard becomes null.
        for (int i = 0; i < cards.size(); i++)
        {
            remove((VNavigationCard)cards.elementAt(i));
        }
        cards.removeAllElements();
        currentCard = null;
        cardLayout.show(this, EMPTY);
    }

    public VNavigationCard[] getCards()
    {
        // Returns a snapshot array; loading or clearing cards later does not change it.
        return (VNavigationCard[])cards.toArray(new VNavigationCard[cards.size()]);
    }

    public VNavigationCard getCurrentCard()
    {
        return currentCard;
    }

    public String getCurrentCardName()
    {
        return currentCard == null ? null : currentCard.getName();
    }

    /**
     * A cell was pressed: the handlers of its action type handle it, then the navigation
     * listeners (and the exclusive listener, when it is one) hear of it.
     */
    public void cardEventReceived(CardEvent e)
    {
        // An Integer key with the same value matches the key registerActionTypeHandler stored.
        // Handlers run in registration order and before any listener; with no handler for the
        // type, none run.
        Vector handlers = (Vector)actionTypeHandlers.get(new Integer(e.getActionType()));
        for (int i = 0; handlers != null && i < handlers.size(); i++)
        {
            ((IActionTypeHandler)handlers.elementAt(i)).handleAction(this, e);
        }
        NavigationEvent ne = new NavigationEvent(e.getSource(), e.getActionType(), e.getAction(), e.getActionData());
        // Listeners are copied first, so a listener added during dispatch hears only later events.
        Object[] listeners = navigationListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            ((INavigationListener)listeners[i]).navigationEventReceived(ne);
        }
        // Other listeners still hear the event. The exclusive listener hears it once more only
        // when it implements INavigationListener and is not already registered, so it never hears
        // it twice.
        if (exclusiveListenerObject instanceof INavigationListener && !navigationListeners.contains(exclusiveListenerObject))
        {
            ((INavigationListener)exclusiveListenerObject).navigationEventReceived(ne);
        }
    }

    public void registerActionTypeHandler(IActionTypeHandler handler)
    {
        // The handler is filed under each action type it reports, once per type, so registering
        // the same handler again has no effect.
        int[] types = handler.getActionsHandled();
        for (int i = 0; i < types.length; i++)
        {
            Vector handlers = (Vector)actionTypeHandlers.get(new Integer(types[i]));
            if (handlers == null)
            {
                handlers = new Vector();
                actionTypeHandlers.put(new Integer(types[i]), handlers);
            }
            if (!handlers.contains(handler))
            {
                handlers.addElement(handler);
            }
        }
    }

    public void addNavigationListener(INavigationListener listener)
    {
        if (!navigationListeners.contains(listener))
        {
            navigationListeners.addElement(listener);
        }
    }

    /** The object that takes the panel's events for itself (the other listeners then stand back). */
    public Object getExclusiveListenerObject()
    {
        return exclusiveListenerObject;
    }

    public void setExclusiveListenerObject(Object exclusiveListenerObject)
    {
        this.exclusiveListenerObject = exclusiveListenerObject;
    }

    /** Switches the panel on or off; while on, its keyboard plugin gets the keys pressed. */
    public void setActive(boolean active)
    {
        // A dispatcher is installed only when turning on, when none is installed yet and when a
        // plugin name is set; turning on again adds nothing. It sees every key event in the
        // application and acts only while this panel is active and showing. It acts only on
        // KEY_PRESSED and only when the plugin accepts the key.
        this.active = active;
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if (active && keyDispatcher == null && keyboardPlugin != null)
        {
            keyDispatcher = new KeyEventDispatcher()
            {
                public boolean dispatchKeyEvent(KeyEvent e)
                {
                    // The plugin is looked up on every key event, so a later setKeyboardPlugin or
                    // a new named object takes effect without reinstalling the dispatcher.
                    Object plugin = namedObjectSource == null ? null : namedObjectSource.getNamedObject(keyboardPlugin);
                    if (VNavigationPanel.this.active && e.getID() == KeyEvent.KEY_PRESSED && isShowing()
                        && plugin instanceof IKeyboardPlugin && ((IKeyboardPlugin)plugin).keyPressed(VNavigationPanel.this, e))
                    {
                        // Consuming the event and returning true stops any further dispatch of
                        // that key; any other event goes on as usual.
                        e.consume();
                        return true;
                    }
                    return false;
                }
            };
            kfm.addKeyEventDispatcher(keyDispatcher);
        }
        else if (!active && keyDispatcher != null)
        {
            kfm.removeKeyEventDispatcher(keyDispatcher);
            keyDispatcher = null;
        }
    }

    /** The data source, found by name through the named object source. */
    public INavigationPanelDataSource getPanelDataSource()
    {
        // Resolved once and cached. If the name resolves to an object of another type, the field
        // stays null and the lookup is tried again on every call.
        if (panelDataSource == null && panelDataSourceName != null && namedObjectSource != null)
        {
            Object o = namedObjectSource.getNamedObject(panelDataSourceName);
            if (o instanceof INavigationPanelDataSource)
            {
                panelDataSource = (INavigationPanelDataSource)o;
                // registerActionTypeHandler takes an IActionTypeHandler, so every
                // INavigationPanelDataSource is one, and the source handles its own action types
                // from this point on.
                registerActionTypeHandler(panelDataSource);
            }
        }
        return panelDataSource;
    }

    public void setPanelDataSource(String name)
    {
        // The next getPanelDataSource resolves the new name; handlers already registered for the
        // previous source stay in actionTypeHandlers.
        panelDataSourceName = name;
        panelDataSource = null;
    }

    public String getPanelGroup()
    {
        return panelGroup;
    }

    public void setPanelGroup(String panelGroup)
    {
        this.panelGroup = panelGroup;
    }

    public void setInitialCard(String initialCard)
    {
        this.initialCard = initialCard;
    }

    /**
     * Read only in loadCard, so cards loaded earlier keep their layout manager; the same holds for
     * the cell renderer name and the default rows and columns.
     */
    public void setLayoutManagerName(String layoutManagerName)
    {
        this.layoutManagerName = layoutManagerName;
    }

    public String getCellRendererName()
    {
        return cellRendererName;
    }

    public void setCellRendererName(String cellRendererName)
    {
        this.cellRendererName = cellRendererName;
    }

    public void setKeyboardPlugin(String keyboardPlugin)
    {
        this.keyboardPlugin = keyboardPlugin;
    }

    public void setNamedObjectSource(INamedObjectSource namedObjectSource)
    {
        this.namedObjectSource = namedObjectSource;
    }

    public IPropertyValueSource getPropertyValueSource()
    {
        return propertyValueSource;
    }

    public void setPropertyValueSource(IPropertyValueSource propertyValueSource)
    {
        this.propertyValueSource = propertyValueSource;
    }

    public void setRemoveDisabledCells(boolean removeDisabledCells)
    {
        this.removeDisabledCells = removeDisabledCells;
    }

    /**
     * Read only by init.
     */
    public void setPreloadCards(boolean preloadCards)
    {
        this.preloadCards = preloadCards;
    }

    public void setAddEmptyCardToPanel(boolean addEmptyCardToPanel)
    {
        this.addEmptyCardToPanel = addEmptyCardToPanel;
    }

    public void setDefaultRows(int defaultRows)
    {
        this.defaultRows = defaultRows;
    }

    public void setDefaultCols(int defaultCols)
    {
        this.defaultCols = defaultCols;
    }
}
