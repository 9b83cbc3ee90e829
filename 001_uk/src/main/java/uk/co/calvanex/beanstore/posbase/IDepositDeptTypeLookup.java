/*
 * Declares a lookup of IDepositDept records by their int type, such as DEPOSIT_CHARGE_DEPT,
 * returned as an array. It also has fetchRecord, and both calls throw VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IDepositDeptTypeLookup extends ISupport, IFetchRecord {

    IDepositDept[] fetchByType(int _type) throws VException;

    IDepositDept fetchRecord(int _fetchId, IDepositDept _data, int _lockMode) throws VException;

}
