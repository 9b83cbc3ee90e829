/*
 * Wraps a touch-menu cell press as a "Keyboard.ACTION" input whose value is the event data, and
 * keeps the panel, cell and constant for toString.
 */
package uk.co.calvanex.system.engine;

/**
 * The input of a product selection cell of a touch menu: the cell's action as a keyboard
 * input, with the cell's event data (the item) as value.
 */
public class ProductSelectionInput extends Input
{
    private String where;

    public ProductSelectionInput(String action, String eventData, long constant, String panelName, int row, int col)
    {
        super("Keyboard." + action, eventData, true, false);
        where = panelName + "[" + row + "," + col + "] " + constant;
    }

    public String toString()
    {
        return super.toString() + " from " + where;
    }
}
