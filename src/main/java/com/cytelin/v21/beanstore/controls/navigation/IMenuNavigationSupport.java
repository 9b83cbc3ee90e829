/*
 * Declares how a cell number maps to a row and column, how an item index maps to a card, and how
 * many cards a number of items needs.
 */
package com.cytelin.v21.beanstore.controls.navigation;

/**
 * Lays menu items out on cards of rows and columns.
 */
public interface IMenuNavigationSupport
{
    public int calcCol(int cellNo, int nCards, int nRows, int nCols);

    public int calcRow(int cellNo, int nCards, int nRows, int nCols);

    public int getCardIndexForItemIndex(int itemIndex, int numCards, int nCells);

    public int getNumCards(int nItems, int nCells);
}
