/*
 * Looks up validation codes by their long constant, returning an array, and reads a record given a
 * cursor, a record and an array position.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

public interface IValidationCodeValcConstantLookup extends ISupport {

    IValidationCode[] fetchByValidationCodeConstant(long validationCodeConstant) throws VException;

    IValidationCode fetchRecord(int cursor, IValidationCode validationCode, int arrayPos ) throws VException;

}
