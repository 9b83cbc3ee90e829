package com.cytelin.v21.beanstore.controls.navigation;

/**
 * TODO
 */
public interface IMenuNavigationSupport
{
}
