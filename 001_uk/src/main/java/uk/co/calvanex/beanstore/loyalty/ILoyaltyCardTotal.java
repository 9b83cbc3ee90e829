/*
 * Describes a totals record for one loyalty card number over a dated period, with spend,
 * transaction count and points. It exposes getters only and supports cloning.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;

public interface ILoyaltyCardTotal extends IData, ICloneable {
	
	int getTotalId();

	String getLoyaltyCardNumber();

	LocalDate getTimePeriodStart();

	LocalDate getTimePeriodEnd();

	ICurrency getSpendInTp();

	int getTransactionsInTp();

	int getPointsInTp();

	int getLegtId();

}
