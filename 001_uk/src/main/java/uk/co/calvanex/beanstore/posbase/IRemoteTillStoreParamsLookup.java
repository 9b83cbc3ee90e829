/*
 * Reads IRemoteTill records by their store parameters as an array, throwing VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public abstract interface IRemoteTillStoreParamsLookup extends ISupport {
	/**
	 * Accepts any IStoreParams, including an IRemoteStoreParams.
	 */
	public abstract IRemoteTill[] fetchByStoreParams(IStoreParams storeParams) throws VException;
	public abstract IRemoteTill fetchRecord(int index, IRemoteTill remoteTill, int column) throws VException;
}
