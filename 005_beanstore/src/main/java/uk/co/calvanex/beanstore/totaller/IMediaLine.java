/*
 * Media line record with local and foreign amounts, payment and media type ids, a foreign flag,
 * and two short constants. One line can add another to itself.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IMediaLine extends IRecord {

	/**
	 * Interface fields are implicitly static and final, so ZERO is a shared constant equal to
	 * BigDecimal zero.
	 */
	public static BigDecimal ZERO = BigDecimal.valueOf(0);
	
	public BigDecimal getLocalAmount();
	public BigDecimal getForeignAmount();
	public BigDecimal getPaymentMediaId();
	public BigDecimal getMediaTypeId();
	public boolean isForeign();
	public short getTypeConst();
	public short getPaymConst();
	public void addMediaLine(IMediaLine mediaLine);
}
