/*
 * Declares a lookup that returns every loyalty parameter record with a given scheme ID, as an
 * array. Failures raise VException.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ILoyaltyParamsLoyaltySchemeIDLookup extends ISupport, IFetchRecord {
    public ILoyaltyParams [] fetchByLoyaltySchemeID(BigDecimal key) throws VException;
}
