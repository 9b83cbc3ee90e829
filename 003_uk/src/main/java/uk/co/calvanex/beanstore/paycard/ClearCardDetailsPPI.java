package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This PPI will clear the card details stored in a Transaction. THIS
 * SHOULD ONLY BE USED ONCE THE TRANSACTION IS COMPLETE!
 * <p>
 * <b>Usage:</b> Used to clear card details from a Transaction object.
 * </p>
 * <p>
 * <b>Parameters:</b> None.
 * </p>
 * <p>
 * <b>Configuration Properties:</b> None.
 * </p>
 */
public class ClearCardDetailsPPI extends PosPPI
  {
  /**
   * Executes the PPI.
   * <p>
   * @param data IInput object.
   * @param transaction ITransaction object.
   * @return 1
   * @throws PosException
   */
  public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
    // A null transaction is tolerated. The result is 1 either way.
    if (transaction != null)
      {
      // Clears the card details by setting them to null. The class doc says to do this only once
      // the transaction is complete.
      transaction.setValue("CardDetails", null);
      }
    return 1;
    }
  }
