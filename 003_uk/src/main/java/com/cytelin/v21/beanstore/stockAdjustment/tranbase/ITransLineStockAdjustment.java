package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ITransLineSale;

/**
 * Stock adjustment line: a sale line that also carries the adjusted sku and a free-text
 * description.
 */
public interface ITransLineStockAdjustment extends ITransLineSale {
	
	/**
	 * Returns the sku.
	 * @return ISku
	 */
	public ISku getSku();

	/**
	 * Sets the sku.
	 * @param sku The sku to set
	 */
	public void setSku(ISku sku);

	/**
	 * @return Returns the description.
	 */
    public String getDescription();
	
    /**
     * @param description The description to set.
     */
    public void setDescription(String description);
}
