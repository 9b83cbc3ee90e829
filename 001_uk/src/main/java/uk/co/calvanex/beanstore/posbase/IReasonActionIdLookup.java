/*
 * Returns the IReasonAction records for a BigDecimal id as an array.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IReasonActionIdLookup extends ISupport, IFetchRecord {
	/**
	 * Although it has no modifier, this interface method is implicitly public.
	 */
	abstract IReasonAction[] fetchById(BigDecimal id) throws PosException;
}
