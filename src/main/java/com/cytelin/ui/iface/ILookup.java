package com.cytelin.ui.iface;

/**
 * The pick-list lookup service.
 */
public interface ILookup
{
}
