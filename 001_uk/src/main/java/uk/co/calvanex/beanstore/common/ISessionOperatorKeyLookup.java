package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Returns every session recorded against the given operator.
 */
public interface ISessionOperatorKeyLookup extends
    uk.co.calvanex.system.iface.ISupport {

  /**
   * @param operator
   * @return an array of ISession objects
   * @throws PosException 
   */
  public ISession[] fetchByOperator(
      uk.co.calvanex.beanstore.posbase.IOperator operator) throws PosException;
}
