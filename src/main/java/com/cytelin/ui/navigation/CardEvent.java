/*
 * An immutable event carrying the cell's action type, action and action data. A navigation cell
 * builds one as its source and passes it to its panel's cardEventReceived.
 */
package com.cytelin.ui.navigation;

import java.util.EventObject;

/**
 * A cell of a card was pressed: its action type, action and action data.
 */
public class CardEvent extends EventObject
{
    /**
     * Decides which IActionTypeHandler takes the event, matched against getActionsHandled.
     */
    private int actionType;
    private String action;
    private Object actionData;

    public CardEvent(Object source, int actionType, String action, Object actionData)
    {
        super(source);
        this.actionType = actionType;
        this.action = action;
        this.actionData = actionData;
    }

    public int getActionType()
    {
        // The type is set only through the constructor; there are no setters.
        return actionType;
    }

    public String getAction()
    {
        return action;
    }

    public Object getActionData()
    {
        return actionData;
    }
}
