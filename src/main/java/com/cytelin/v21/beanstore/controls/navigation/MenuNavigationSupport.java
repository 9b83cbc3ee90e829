/*
 * Places items row by row on cards of nRows by nCols cells; nCards is not used, and a zero nCols
 * or nCells divides by zero.
 */
package com.cytelin.v21.beanstore.controls.navigation;

import uk.co.calvanex.system.base.BasicSupport;

/**
 * The "menuNavigationSupport" support object: menu items fill the cells of a card row by
 * row, then the next card.
 */
public class MenuNavigationSupport extends BasicSupport implements IMenuNavigationSupport
{
    public int calcCol(int cellNo, int nCards, int nRows, int nCols)
    {
        return cellNo % nCols;
    }

    public int calcRow(int cellNo, int nCards, int nRows, int nCols)
    {
        // With 3 rows and 4 columns, cell 13 is on the second card at row 0, column 1.
        return (cellNo % (nRows * nCols)) / nCols;
    }

    public int getCardIndexForItemIndex(int itemIndex, int numCards, int nCells)
    {
        return Math.min(itemIndex / nCells, Math.max(numCards - 1, 0));
    }

    public int getNumCards(int nItems, int nCells)
    {
        // Rounds up and is at least one: 25 items in 12 cells need 3 cards, and 0 items still give
        // 1.
        return Math.max(1, (nItems + nCells - 1) / nCells);
    }
}
