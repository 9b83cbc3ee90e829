/*
 * Defines a price record as a bean of five properties: a pluSkuCode string, an IPriceBand, an
 * effective LocalTimestamp, a price code string and a BigDecimal amount.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public abstract interface IPrice extends IData {
	abstract public String getPluSkuCode();
	abstract public void setPluSkuCode(String pluSkuCode);
	abstract public IPriceBand getPriceBand();
	abstract public void setPriceBand(IPriceBand priceBand);
	abstract public LocalTimestamp getEffDateTime();
	abstract public void setEffDateTime(LocalTimestamp effDateTime);
	abstract public String getPriceCode();
	abstract public void setPriceCode(String priceCode);
	/**
	 * Compare amounts with compareTo, because BigDecimal equals treats 2.5 and 2.50 as unequal.
	 */
	abstract public BigDecimal getPrice();
	abstract public void setPrice(BigDecimal price);
}
