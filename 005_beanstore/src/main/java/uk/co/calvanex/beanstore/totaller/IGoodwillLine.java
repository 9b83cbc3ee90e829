/*
 * Goodwill line record giving a BigDecimal value and an int reason type.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IGoodwillLine extends IRecord {

	public BigDecimal getValue();
	public int getReasonType();
}
