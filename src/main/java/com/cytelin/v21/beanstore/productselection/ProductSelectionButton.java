package com.cytelin.v21.beanstore.productselection;

/**
 * TODO
 */
public class ProductSelectionButton
{
}
