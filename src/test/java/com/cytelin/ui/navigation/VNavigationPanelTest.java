/*
 * Drives a VNavigationPanel without a display: a local data source supplies the cards, an
 * action-type handler turns type-2 cell actions into card switches, and a listener records each
 * event together with the card current when it arrived. The second test wires a map-backed
 * property value source to check how cell enabling follows values, change events and updateCells.
 */
package com.cytelin.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.junit.Test;

/**
 * Card switching, cell events and cell enabling of the touch-menu panel (no display needed).
 */
public class VNavigationPanelTest
{
    /**
     * Builds a one-row card in which each cell uses the same string as its label, action and
     * action data, all with the given action type.
     */
    private static VNavigationCard card(String name, String[] actions, int type)
    {
        VNavigationCard card = new VNavigationCard();
        card.setName(name);
        card.setRows(1);
        card.setCols(actions.length);
        for (int i = 0; i < actions.length; i++)
        {
            VNavigationCell cell = new VNavigationCell();
            cell.setLabel(actions[i]);
            cell.setAction(actions[i]);
            cell.setActionType(type);
            cell.setActionData(actions[i]);
            card.setCell(0, i, cell);
        }
        return card;
    }

    /** Builds the cards on demand, as the panel data sources do. */
    private static class Source implements INavigationPanelDataSource
    {
        /**
         * Counts loadCard calls so the test can check that a card was loaded on demand only once.
         */
        int loads = 0;

        public VNavigationCard loadCard(VNavigationPanel panel, String group, String name)
        {
            loads++;
            // Only Drinks can be loaded and any other name yields null; a card that is built is
            // also handed to the panel before it is returned.
            VNavigationCard card = "Drinks".equals(name) ? card("Drinks", new String[]{"Tea", "Coffee"}, 1) : null;
            if (card != null)
            {
                panel.loadCard(card);
            }
            return card;
        }

        public void preloadCards(VNavigationPanel panel)
        {
            // Main's cells are type 2, the type the test's handler claims, so pressing Drinks
            // switches cards.
            panel.loadCard(card("Main", new String[]{"Drinks", "Food"}, 2));
        }

        public String updateCells(VNavigationPanel panel)
        {
            return null;
        }

        public void clearCards()
        {
        }

        public int[] getActionsHandled()
        {
            return new int[0];
        }

        public void handleAction(VNavigationPanel panel, CardEvent event)
        {
        }
    }

    @Test
    public void cardsSwitchAndCellsSendTheirActions()
    {
        final Source source = new Source();
        final VNavigationPanel panel = new VNavigationPanel();
        panel.setName("TestMenu");
        panel.setNamedObjectSource(new INamedObjectSource()
        {
            public Object getNamedObject(String name)
            {
                // The panel looks its data source up by the name given to setPanelDataSource, so
                // only "src" resolves.
                return "src".equals(name) ? source : null;
            }
        });
        panel.setPanelDataSource("src");
        final Vector events = new Vector();
        panel.registerActionTypeHandler(new IActionTypeHandler()
        {
            public int[] getActionsHandled()
            {
                return new int[]{2};
            }

            public void handleAction(VNavigationPanel p, CardEvent e)
            {
                p.displayCard(e.getAction());
            }
        });
        panel.addNavigationListener(new INavigationListener()
        {
            public void navigationEventReceived(NavigationEvent e)
            {
                // Records type:action@current card, which shows whether the handler had already
                // switched cards when the listener ran.
                events.addElement(e.getActionType() + ":" + e.getAction() + "@" + panel.getCurrentCardName());
            }
        });
        panel.init();
        assertSame(panel, VNavigationPanel.getPanel("TestMenu"));
        assertEquals(null, panel.getCurrentCardName());
        // After init the panel is expected to be registered under its name and to hold only the
        // preloaded Main card, with no card shown yet.
        assertEquals(1, panel.getCards().length);

        panel.displayCard("Main");
        panel.getCurrentCard().getCell(0, 0).actionPerformed(null);
        // the handler switched (loading the card on demand) before the listener heard of it
        assertEquals("Drinks", panel.getCurrentCardName());
        assertEquals(1, source.loads);
        panel.getCurrentCard().setCellEnabled(0, 1, false);
        // Coffee is disabled, so pressing it must add no event; only Tea's press follows in the
        // expected list.
        panel.getCurrentCard().getCell(0, 1).actionPerformed(null);
        panel.getCurrentCard().getCell(0, 0).actionPerformed(null);
        assertEquals("[2:Drinks@Drinks, 1:Tea@Drinks]", events.toString());

        // an unknown card leaves the current one; a reloaded card replaces the old one
        panel.displayCard("Nothing");
        // Source returns null for "Nothing", so there is no card to switch to.
        assertEquals("Drinks", panel.getCurrentCardName());
        VNavigationCard again = card("Drinks", new String[]{"Milk"}, 1);
        panel.loadCard(again);
        assertSame(again, panel.getCurrentCard());
        // The count stays at two, Main and Drinks, because the new card replaces the one with the
        // same name.
        assertEquals(2, panel.getCards().length);
    }

    @Test
    public void cellsFollowThePropertyValueSource()
    {
        final java.util.Hashtable values = new java.util.Hashtable();
        final Vector listeners = new Vector();
        IPropertyValueSource props = new IPropertyValueSource()
        {
            public Object getDataValue(String name)
            {
                return values.get(name);
            }

            public boolean getEnabledDataValue(String name, Object data)
            {
                // A cell counts as enabled only when the value is Boolean.TRUE; an absent property
                // counts as disabled.
                Object v = data == null ? values.get(name) : data;
                return Boolean.TRUE.equals(v);
            }

            public void addPropertyChangeListener(String name, PropertyChangeListener l)
            {
                listeners.addElement(l);
            }

            public void removePropertyChangeListener(String name, PropertyChangeListener l)
            {
                listeners.removeElement(l);
            }
        };
        VNavigationPanel panel = new VNavigationPanel();
        panel.setPropertyValueSource(props);
        VNavigationCard card = card("Main", new String[]{"Total", "Void"}, 1);
        panel.loadCard(card);
        values.put("Total", Boolean.TRUE);
        // Total is put only after the card is loaded, and the assertions expect the enabled states
        // as they stand when the source is set on every cell.
        card.setAllCellsPropertyValueSource(card.getPropertyValueSource());
        assertTrue(card.getCell(0, 0).isEnabled());
        assertFalse(card.getCell(0, 1).isEnabled());
        assertEquals(2, listeners.size());

        // a property change reaches the cell; updateCells takes the current values again
        ((PropertyChangeListener)listeners.elementAt(1)).propertyChange(
            new java.beans.PropertyChangeEvent(this, "Void", null, Boolean.TRUE));
        assertTrue(card.getCell(0, 1).isEnabled());
        values.put("Total", Boolean.FALSE);
        // Void is made always active before its value turns false, so updateCells is expected to
        // keep it enabled while Total, now false, becomes disabled.
        card.getCell(0, 1).setAlwaysActive(true);
        values.put("Void", Boolean.FALSE);
        try
        {
            panel.updateCells();
        }
        catch (Exception e)
        {
            // updateCells can throw a checked exception; wrapping it keeps the test method free of
            // a throws clause.
            throw new AssertionError(e);
        }
        assertFalse(card.getCell(0, 0).isEnabled());
        assertTrue(card.getCell(0, 1).isEnabled());
    }
}
