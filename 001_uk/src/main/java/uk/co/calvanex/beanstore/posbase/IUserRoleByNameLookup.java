/*
 * Finds user roles by name, returning an array so several matches fit.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IUserRoleByNameLookup extends ISupport {

    IUserRole[] fetchByName( String name ) throws PosException;

}
