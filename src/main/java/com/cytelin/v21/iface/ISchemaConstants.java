package com.cytelin.v21.iface;

/**
 * Constants of the corporate schema, for the classes that work on it.
 */
public interface ISchemaConstants
{
}
