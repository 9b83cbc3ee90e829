/*
 * A navigation card holds a rows-by-cols array of cells. Each placed cell's button is added as a
 * child, positioned by a VNavigationCardLayout, and painted over an optional stretched background
 * image. setCell places a cell, records this card on it, and adds its button. Resizing keeps the
 * cells in the overlap and detaches the buttons of the rest. updateCells is the redraw path: it
 * re-adds missing buttons, takes each cell's enabled state from the property source, then asks the
 * cell's renderer to set up its button. The card reaches the panel's property source and renderer
 * name through parentPanel.
 */
package com.cytelin.ui.navigation;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import com.cytelin.ui.grids.VLookupList;

/**
 * A card of a navigation panel: a grid of rows by columns of cells, laid out by its layout
 * manager, over an optional background image.
 */
public class VNavigationCard extends JPanel
{
    /**
     * rows and cols always equal the last sizes given to resizeGrid, and every loop and bounds
     * check uses them.
     */
    private int rows = 0;
    private int cols = 0;
    /**
     * Starts as a 0x0 array so that getCell and the loops work before any size is set.
     */
    private VNavigationCell[][] cells = new VNavigationCell[0][0];
    private String bgImage = null;
    private Image image = null;
    /**
     * Kept in a field so getLayoutManager can hand it to callers, such as for sidekeyReset.
     */
    private VNavigationCardLayout layoutManager = new VNavigationCardLayout();
    private String cellRendererName = null;
    private VNavigationPanel parentPanel = null;

    public VNavigationCard()
    {
        super();
        setLayout(layoutManager);
    }

    public int getRows()
    {
        return rows;
    }

    /**
     * The other dimension is kept, so setting rows and then cols resizes twice.
     */
    public void setRows(int rows)
    {
        resizeGrid(rows, cols);
    }

    public int getCols()
    {
        return cols;
    }

    public void setCols(int cols)
    {
        resizeGrid(rows, cols);
    }

    /**
     * Copies into a fresh array, so cells in the overlap keep their positions. Example: shrinking
     * 3x4 to 2x4 keeps rows 0 and 1, and the four buttons of row 2 are removed from the card.
     */
    private void resizeGrid(int newRows, int newCols)
    {
        VNavigationCell[][] old = cells;
        // The clamp stops a negative size from throwing NegativeArraySizeException.
        cells = new VNavigationCell[Math.max(newRows, 0)][Math.max(newCols, 0)];
        for (int r = 0; r < old.length; r++)
        {
            for (int c = 0; c < old[r].length; c++)
            {
                // The old array is walked, so only old positions still inside the new bounds are
                // copied; positions that are new stay null.
                if (r < newRows && c < newCols)
                {
                    cells[r][c] = old[r][c];
                }
                else if (old[r][c] != null && old[r][c].button.getParent() == this)
                {
                    remove(old[r][c].button);
                }
            }
        }
        rows = newRows;
        cols = newCols;
        // The grid changed, so the layout must run again.
        revalidate();
    }

    /** The cell at row, column; null when empty or outside the grid. */
    public VNavigationCell getCell(int row, int col)
    {
        // The bounds check comes first, so a bad position gives null instead of an array
        // exception.
        return row < 0 || col < 0 || row >= rows || col >= cols ? null : cells[row][col];
    }

    /** Puts the cell (null: none) at row, column; a position outside the grid is ignored. */
    public void setCell(int row, int col, VNavigationCell cell)
    {
        if (row < 0 || col < 0 || row >= rows || col >= cols)
        {
            return;
        }
        // The replaced cell's button is removed first, so it does not stay on screen after its
        // slot is reused.
        VNavigationCell old = cells[row][col];
        if (old != null && old.button.getParent() == this)
        {
            remove(old.button);
        }
        cells[row][col] = cell;
        if (cell != null)
        {
            // The back-reference is how the cell finds its panel when pressed and picks up the
            // card's renderer name.
            cell.card = this;
            add(cell.button);
        }
        revalidate();
    }

    public void setCellEnabled(int row, int col, boolean enabled)
    {
        VNavigationCell cell = getCell(row, col);
        if (cell != null)
        {
            cell.setEnabled(enabled);
        }
    }

    /** Makes every cell follow the source's property named like the cell's action. */
    public void setAllCellsPropertyValueSource(IPropertyValueSource source)
    {
        // Each cell moves its listener to the new source and takes its current enabled state, so
        // it follows later property changes.
        for (int r = 0; r < rows; r++)
        {
            for (int c = 0; c < cols; c++)
            {
                if (cells[r][c] != null)
                {
                    cells[r][c].setPropertyValueSource(source);
                }
            }
        }
    }

    /** The source that enables the cells: the panel's. */
    public IPropertyValueSource getPropertyValueSource()
    {
        // Returns null while the card is not attached to a panel.
        return parentPanel == null ? null : parentPanel.getPropertyValueSource();
    }

    /** Takes the cells' enabled states from the source and draws them. */
    void updateCells(IPropertyValueSource source)
    {
        for (int r = 0; r < rows; r++)
        {
            for (int c = 0; c < cols; c++)
            {
                VNavigationCell cell = cells[r][c];
                if (cell != null)
                {
                    // Re-adopts every cell, so a cell whose button is not a child of this card is
                    // attached before it is drawn.
                    cell.card = this;
                    if (cell.button.getParent() != this)
                    {
                        add(cell.button);
                    }
                    // The refresh must come before render, because render copies cell.isEnabled()
                    // onto the button.
                    cell.refresh(source);
                    cell.getRenderer().render(this, cell);
                }
            }
        }
        // Re-adding buttons and changing their text and icons can change the layout, so the card
        // is laid out and repainted.
        revalidate();
        repaint();
    }

    public String getBgImage()
    {
        return bgImage;
    }

    public void setBgImage(String bgImage)
    {
        this.bgImage = bgImage;
        // When no icon comes back, the image is cleared and nothing is drawn behind the cells.
        javax.swing.ImageIcon icon = VLookupList.icon(bgImage);
        image = icon == null ? null : icon.getImage();
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image != null)
        {
            // The image is stretched to the whole card. It is drawn in paintComponent, before
            // Swing paints the children, so the buttons appear on top of it.
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }

    public VNavigationCardLayout getLayoutManager()
    {
        return layoutManager;
    }

    public void setLayoutManager(VNavigationCardLayout layoutManager)
    {
        // null falls back to the default grid, so the card always has a VNavigationCardLayout.
        this.layoutManager = layoutManager == null ? new VNavigationCardLayout() : layoutManager;
        setLayout(this.layoutManager);
    }

    /** The layout by class name (a VNavigationCardLayout); an unknown name gives the grid. */
    public void setLayoutManager(String name)
    {
        setLayoutManager(VNavigationCardLayout.forName(name));
    }

    public String getCellRendererName()
    {
        return cellRendererName;
    }

    public void setCellRendererName(String cellRendererName)
    {
        // Used by cells that have no renderer name of their own, before the panel's name is tried.
        this.cellRendererName = cellRendererName;
    }

    public VNavigationPanel getParentPanel()
    {
        return parentPanel;
    }

    public void setParentPanel(VNavigationPanel parentPanel)
    {
        // Cells reach their panel through this when pressed; while it is null, pressing does
        // nothing.
        this.parentPanel = parentPanel;
    }
}
