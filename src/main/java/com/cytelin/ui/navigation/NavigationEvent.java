/*
 * An immutable event with the same action type, action and action data as a card event, sent to a
 * panel's navigation listeners. The fields are set once in the constructor and only read
 * afterwards.
 */
package com.cytelin.ui.navigation;

import java.util.EventObject;

/**
 * Tells the navigation listeners of a panel about a cell action.
 */
public class NavigationEvent extends EventObject
{
    /**
     * The action type as the cell gave it, 0 if the cell never set one.
     */
    private int actionType;
    private String action;
    private Object actionData;

    /**
     * source is whatever raised the notification; EventObject rejects a null source with
     * IllegalArgumentException.
     */
    public NavigationEvent(Object source, int actionType, String action, Object actionData)
    {
        super(source);
        this.actionType = actionType;
        this.action = action;
        this.actionData = actionData;
    }

    public int getActionType()
    {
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
