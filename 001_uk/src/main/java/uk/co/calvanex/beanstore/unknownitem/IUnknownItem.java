/*
 * A cloneable record of an item sold under a PLU code, holding its sold price, store id, SKU code,
 * start time and a short change status.
 */
package uk.co.calvanex.beanstore.unknownitem;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public interface IUnknownItem extends IData, ICloneable {
	
	/**
	 * These status values are shorts, which matches getStatus and setStatus. The transaction queue
	 * uses String codes instead.
	 */
	public static final short NEW=0;
	public static final short UPDATED=1;
	public static final short DELETED=2;

	public String getPluCode();

	public void setPluCode(String pluCode);

	public ICurrency getPriceSold();

	public void setPriceSold(ICurrency priceSold);

	public BigDecimal getStoreId();

	public void setStoreId(BigDecimal storeId);

	public LocalTimestamp getStartDateTime();

	public void setStartDateTime(LocalTimestamp dateTimeCreated);

	public short getStatus();

	public void setStatus(short status);
	
	public String getSkuCode();

	public void setSkuCode(String skuCode);
	
}
