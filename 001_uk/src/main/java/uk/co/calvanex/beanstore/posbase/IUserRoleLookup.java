/*
 * Declares user role access: an empty record, one record by BigDecimal id, or every record.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IUserRoleLookup extends ISupport {

    IUserRole fetchEmpty();

    IUserRole fetchEqual( BigDecimal id ) throws PosException;

    IUserRole[] fetchAll() throws PosException;

}
