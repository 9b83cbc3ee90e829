/*
 * Holds the properties of a sale line that carries its own description, PLU number and original
 * barcode, plus an owner, owner type, scanned flag and a discountable price, on top of the price,
 * line index and level 5 inherited from TransLineSale. The constructors fill the inherited price,
 * line index, level 5 and discountable flag, plus whichever of description, PLU number and barcode
 * they take. The setters publish each change as a property change event carrying both the old and
 * the new value.
 */
package uk.co.calvanex.beanstore.unknownitem;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemUnknown extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String originalBarcode;
    protected String owner;
    protected int ownerType;
    protected String pluNumber;
    protected ICurrency priceDiscountable;
    protected boolean scanned;

    public ItemUnknown()
    {
    }

    /**
     * The price passed in becomes the inherited priceSold; originalBarcode is left null by this
     * form.
     */
    public ItemUnknown(ICurrency currency, int saleLineIndex, ILevel5 level5, String description, String pluNumber, boolean discountable)
    {
        this.priceSold = currency;
        this.saleLineIndex = saleLineIndex;
        this.level5 = level5;
        this.description = description;
        this.pluNumber = pluNumber;
        this.discountable = discountable;
    }

    /**
     * Leaves both pluNumber and originalBarcode null, so callers reading them must allow for null.
     */
    public ItemUnknown(ICurrency currency, int saleLineIndex, ILevel5 level5, String description, boolean discountable)
    {
        this.priceSold = currency;
        this.saleLineIndex = saleLineIndex;
        this.level5 = level5;
        this.description = description;
        this.discountable = discountable;
    }

    /**
     * The only form that records the original barcode; its argument order differs from the first
     * constructor, with discountable coming before the two strings.
     */
    public ItemUnknown(ICurrency currency, int saleLineIndex, ILevel5 level5, String description, boolean discountable, String originalBarcode, String pluNumber)
    {
        this.priceSold = currency;
        this.saleLineIndex = saleLineIndex;
        this.level5 = level5;
        this.description = description;
        this.discountable = discountable;
        this.originalBarcode = originalBarcode;
        this.pluNumber = pluNumber;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        // The old value is captured before the assignment so the event carries both; firing after
        // the write means listeners reading the bean see the new description.
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public String getOriginalBarcode()
    {
        return originalBarcode;
    }

    public String getOwner()
    {
        return owner;
    }

    public int getOwnerType()
    {
        return ownerType;
    }

    public String getPluNumber()
    {
        return pluNumber;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        // Same order as setDescription: keep the old value, assign, then fire, so the event never
        // reports a value the field does not yet hold.
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public boolean getScanned()
    {
        return scanned;
    }
}
