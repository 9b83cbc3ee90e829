package com.cytelin.ui.navigation;

/**
 * Finds the named objects (data source, keyboard plugin) a navigation panel is configured with.
 */
public interface INamedObjectSource
{
    public Object getNamedObject(String name);
}
