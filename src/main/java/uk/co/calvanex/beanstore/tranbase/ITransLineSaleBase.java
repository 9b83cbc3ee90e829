/*
 * The contract item lines offer: prices and values as ICurrency, end data, discounts and linked
 * items, parent links, a voided flag, and setters for price, reason, suffix and promotion
 * exclusion.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLine;
import java.math.BigDecimal;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IReason;
import java.util.Vector;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLineSale;

/**
 * An item line: price sold, quantity and the values that follow from them and the item's discounts.
 */
public interface ITransLineSaleBase extends ISaleLine
{
    public ITransLineEndData getEndData();
    /**
     * getParentSale returns the parent typed as an item line, while getParent returns any
     * ITransLine and setParent accepts any.
     */
    public ITransLineSaleBase getParentSale();
    public ITransLineSaleBase clone(boolean deep);

    public int getQuantity();

    public ICurrency getPriceSold();

    public ICurrency getValueNett();

    public void add(Vector lines);

    public void updateTotals();
    public void flip();
    public Vector getDiscounts();
    public Vector getDiscounts(boolean copy);
    public Vector getLinkedItems();
    public ITransLine getParent();
    public void setParent(ITransLine parent);
    /**
     * getSaleLineIndex is an int position, kept apart from the short detail number held in the end
     * data.
     */
    public int getSaleLineIndex();
    public boolean getVoided();
    public void setExcludedFromPromotions(boolean excluded);
    public void setFormatNameSuffix(String suffix);
    public void setPriceSold(ICurrency priceSold);
    public void setReason(IReason reason);
    public void setValcIDReason(BigDecimal valcIDReason);
    public ILevel5 getLevel5();
    public ICurrency getValue();
}
