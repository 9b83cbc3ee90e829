package uk.co.calvanex.beanstore.creditagreement;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/** CreditType lookup interface.
  */
public interface ICreditTypeCreditProviderLookup extends ISupport, IFetchRecord
{
  // fetchByCreditProvider method
  public ICreditType[] fetchByCreditProvider(ICreditProvider creditProvider)
    throws PosException;
}
