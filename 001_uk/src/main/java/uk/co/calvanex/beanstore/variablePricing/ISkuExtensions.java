/*
 * A cloneable per-SKU pricing record: a sell price held under an integer price indicator, plus a
 * flag saying whether the SKU can be sold.
 */
package uk.co.calvanex.beanstore.variablePricing;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ISkuExtensions extends IData, ICloneable{


    public abstract Object clone();

    public String getSkuCode();

    public int getPriceIndicator();

    public ICurrency getSellPrice();

    public boolean getCanSell();

    public void setSkuCode(String skuCode);

    public void setPriceIndicator(int priceIndicator);

    public void setSellPrice(ICurrency sellPrice);

    public void setCanSell(boolean canSell);
	
}
