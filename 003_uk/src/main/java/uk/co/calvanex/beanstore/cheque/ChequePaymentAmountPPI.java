package uk.co.calvanex.beanstore.cheque;

import com.cytelin.ui.iface.IMessageBox;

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
 * ChequePaymentAmountPPI is for selecting how much of a transaction to pay by
 * check.  Normally used in cases where a (part-)payment by cheque is to be followed 
 * by a payment by a different media, but could also be for supervisor keying 
 * of cheques if necessary.  Not normally branched to directly, but can be if 
 * required.  Sets the value "Media" in the current transaction.
 * 
 * Is based upon PosPPI.
 * ******************************************************************************
 */
public class ChequePaymentAmountPPI extends PosPPI {

  /** The message box used to report invalid amounts */
  protected IMessageBox messageBox;

  /** Is overpayment permitted? Defaults to true */
  protected boolean  canOverPay    = true;
  
  // a media support object to obtain cheques
  IMediaSupport   mediaSupport;
  // this is the cheque media itself
  IMedia          media            = null;
  /** 
   *This is called when it is first created.  It is used to obtain a 
   * reference to the iPOS engine which may be required later.
   * Note that this method is in addition to the one defined in PosPPI
   * as we do not wish to re-lookup the MessageBox utility each time
   * the interaction is called.
   * @param posEngine	an IPosEngine type through which we can access the POS engine
   * @throws Exception	if one of the system level errors occurs
   */
  public void initialize(IPosEngine posEngine) throws Exception {
    super.initialize(posEngine);
   	// The MessageBox is looked up once here, not on every interaction.
   	messageBox = (IMessageBox) posEngine
   					.getSupportObject("MessageBox");
  }
  /** getAmount is called upon to extract the amount the customer wishes to pay.  
   * The amount is taken from the input. It is rejected if zero, or if it exceeds
   * the outstanding balance and overpayment is not allowed. 
   * Should well be overriden by application developers if the check obtains 
   * more details (cheque etc) than a simple amount.
   * @param data the current input object
   * @param trans the ITransactionSaleCommon object referencing the transaction
   * @return the amount of cheque, or null if the amount was rejected
   * @exception uk.co.calvanex.system.error.PosException if one of the system level errors occurs
   */
  public ICurrency getAmount(IInput data, ITransactionSaleCommon trans)
      throws PosException {
    ICurrency transBalance = trans.getBalance();
    // The keyed amount is rebuilt in the balance's currency, so the comparisons below use the same
    // currency.
    ICurrency value = posEngine
        .newCurrencyByType(transBalance.getCurrencyInfo(), data.currencyValue()
            .scaledNumberValue());
    // A zero amount is rejected with a message and a null return, and nothing is written to the
    // transaction.
    if (value.isEqualToZero()) {
    	messageBox.showMessage("EqualToZero", null, 32);
        return null;
    }
    // Magnitudes are compared so the check also works on a negative (refund) balance. For example,
    // with a balance of -20.00 and 25.00 keyed, the amount is rejected when canOverPay is false.
    if (value.abs().isGreaterThan(transBalance.abs()) && !canOverPay) {
      messageBox.showMessage("CannotOverpay", null, 32);
      return null;
    }
    // if is this a refund?
    boolean isTxRefund = !transBalance.isGreaterThanOrEqualToZero();
    // A balance below zero is a refund, so the amount takes the balance's sign. With a balance of
    // -20.00 and 15.00 keyed, the result is -15.00.
    if (isTxRefund) {
      value = value.negative();
    }
    return value;
  }
  /**
   * Obtains the amount to be paid and stores it into the transaction
   * areas "ChequeDescription" and "ChequeValue".  Fails if the amount 
   * cannot be validated.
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
    // The cheque media is looked up on the first interaction and then reused on later ones.
    if (media == null) {
    	mediaSupport = (IMediaSupport) posEngine.getSupportObject("MediaSupport");
        media = mediaSupport.getChequeMedia();
    }
    // Values go into the engine's current transaction; the passed transaction is only null-checked
    // and given ChequeDescription. A null current transaction fails the instanceof test and gives
    // 0.
    ITransactionSaleCommon trans = (ITransactionSaleCommon) posEngine
        .currentTransaction(false);
    if (trans instanceof ITransactionSaleCommon) {
      try {
        ICurrency value = getAmount(data, trans);
        // A null value means getAmount has already shown its message, so 0 is returned with no
        // values set.
        if (value == null || media == null) {
          return 0;
        }
        // now set the value found
        trans.setValue("Media", media);
        transaction.setValue("ChequeDescription", media.getDescription());
        trans.setValue("ChequeValue", value);
        return 1;
      } catch (PosUserAbort poa) {
        // An operator abort raised inside getAmount, for example by an override, is reported as 2.
        return 2;
      }
    }
    return 0;
  }
  /**
   * @return indicates whether this object is allowed to overpay (default true)
   */
  public boolean isCanOverPay() {
    return canOverPay;
  }
  /**
   * @param canOverPay indicates whether this object is allowed to overpay
   */
  public void setCanOverPay(boolean canOverPay) {
    this.canOverPay = canOverPay;
  }
}
