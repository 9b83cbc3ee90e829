/*
 * Returns ITaxInfo records for a String tax code as an array, unlike ITaxInfoLookup, whose
 * fetchEqual takes the short tax number.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxInfoTaxCodeLookup extends ISupport, IFetchRecord
{

    public ITaxInfo [] fetchByTaxCode(String sTaxCode) throws PosException;
    public ITaxInfo fetchRecord(int liQuery, ITaxInfo rTaxInfo, int iRecord) throws PosException;

}// interface
