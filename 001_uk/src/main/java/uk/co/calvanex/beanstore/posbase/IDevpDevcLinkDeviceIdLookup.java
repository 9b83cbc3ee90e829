/*
 * Secondary lookup that finds link records by device id instead of by link id. It returns an
 * array, so a single device id may match several link records.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDevpDevcLinkDeviceIdLookup extends ISupport, IFetchRecord  {

	public IDevpDevcLink[] fetchByDeviceId(BigDecimal pDeviceId)
		 throws PosException;

}
