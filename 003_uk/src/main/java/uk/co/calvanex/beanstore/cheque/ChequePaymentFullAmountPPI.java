package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IMediaSupport;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/********************************************************************************
 * ChequePaymentFullAmountPPI is for paying the full outstanding balance of a
 * transaction by check.  Not normally branched to directly, but can be if 
 * required.  Sets the value "Media" in the current transaction.
 * 
 * Is based upon PosPPI.
 * ******************************************************************************
 */
public class ChequePaymentFullAmountPPI extends PosPPI {

  // a media support object to obtain cheques
  IMediaSupport   mediaSupport;
  // this is the cheque media itself
  IMedia          media            = null;
  /** 
   *This is called when it is first created.  It is used to obtain a 
   * reference to the iPOS engine which may be required later.
   * @param posEngine	an IPosEngine type through which we can access the POS engine
   * @throws Exception	if one of the system level errors occurs
   */
  public void initialize(IPosEngine posEngine) throws Exception {
    // No support objects are looked up here; the media is fetched during the interaction.
    super.initialize(posEngine);
  }
  /** getAmount is called upon to extract the amount the customer wishes to pay.  
   * It is the outstanding balance.
   * Should well be overriden by application developers if the check obtains 
   * more details (cheque etc) than a simple amount.
   * @param data the current input object
   * @param trans the ITransactionSaleCommon object referencing the transaction
   * @return the amount of cheque
   * @exception uk.co.calvanex.system.error.PosException if one of the system level errors occurs
   */
  public ICurrency getAmount(IInput data, ITransactionSaleCommon trans)
      throws PosException {
    ICurrency transBalance = trans.getBalance();
    // The balance is returned as it stands, sign included, so a refund gives a negative cheque
    // value. The same object is returned, not a copy.
    return transBalance;
  }
  /**
   * Obtains the amount to be paid and stores it into the transaction
   * areas "ChequeDescription" and "ChequeValue".  Fails if there is no 
   * amount or no cheque media.
   * @param data the current input object
   * @param transaction the current transaction object
   * @return 1 for success, 2 if the operator aborted, 0 otherwise
   * @exception uk.co.calvanex.system.error.PosException if one of the system level errors occurs
   */
  public int doInteraction(IInput data, ITransaction transaction)
      throws PosException {
    if (transaction == null) {
      return 0;
    }
    // This cached lookup is repeated after getAmount below, so the media fields hold what
    // MediaSupport returns at that interaction.
    if (media == null) {
    	mediaSupport = (IMediaSupport) posEngine.getSupportObject("MediaSupport");
        media = mediaSupport.getChequeMedia();
    }
    // Values go into the engine's current transaction; a null one fails the instanceof test and
    // gives 0.
    ITransactionSaleCommon trans = (ITransactionSaleCommon) posEngine.currentTransaction(false);
    if (trans instanceof ITransactionSaleCommon) {
      try {
        ICurrency value = getAmount(data, trans);
        mediaSupport = (IMediaSupport) posEngine.getSupportObject("MediaSupport");
        media = mediaSupport.getChequeMedia();
        // A null value is possible when getBalance returns null or an override of getAmount
        // returns null.
        if (value == null || media == null) {
          return 0;
        }
        // now set the value found
        trans.setValue("Media", media);
        transaction.setValue("ChequeDescription", media.getDescription());
        trans.setValue("ChequeValue", value);
        return 1;
      } catch (PosUserAbort poa) {
        // An operator abort raised inside an overridden getAmount is reported as 2.
        return 2;
      }
    }
    return 0;
 }
}
