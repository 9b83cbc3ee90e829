/*
 * Lookup for key members by BigDecimal id, with fetchEmpty for a blank record and fetchRecord for
 * cursor reads. fetchEqual throws PosException and fetchRecord throws VException.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IKeyMemberLookup extends ISupport, IFetchRecord {

	public IKeyMember fetchEmpty();

	public IKeyMember fetchEqual(BigDecimal pId)
		throws PosException;
	
	public IKeyMember fetchRecord(int cursor, IKeyMember prototype,
			int openType) throws VException;

}
