package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/** Total operator lookup interface.
  */
public interface ITotalOperatorOperatorLookup extends ISupport
{
  // fetchByOperatorCode method
  public ITotalOperator[] fetchByOperatorCode(String operatorCode)
    throws PosException;
}
