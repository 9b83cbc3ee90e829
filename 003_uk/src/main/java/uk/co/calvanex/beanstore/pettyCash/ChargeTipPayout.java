/*
 * Pays a secondary operator the tip charges still owed to them for the current trading day, as a
 * no-sale transaction. initialize resolves the payout reason from reason type "24", code "1", gets
 * the tip total lookup, and publishes a shared "RecentTipPayouts" table and a one-day length in
 * milliseconds through appData. doInteraction reads the operator from "SecondaryOperator", loads
 * their tip total for the store and trading date, works out the amount owed and passes control to
 * the inherited no-sale flow. createTransaction, getReason and getAmount are overridden so that
 * flow builds a charge tip paid-out transaction with the fixed reason and the owed amount. After a
 * successful payout, the receipt is printed, the payout is recorded and the transaction ends.
 */
package uk.co.calvanex.beanstore.pettyCash;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.noSale.NoSaleInteraction;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IOperatorLookup;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.posbase.IReasonType;
import uk.co.calvanex.beanstore.posbase.IReasonTypeLookup;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.tranbase.ITransactionChargeTipPaidOut;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;

/**
 * Pays out the outstanding charge tips of a secondary operator.
 * 
 */
public class ChargeTipPayout extends NoSaleInteraction{
	protected static String m_reasonTypeString = "24";
	protected static String m_reasonCodeString = "1";
	protected IReason m_chargeTipPayoutReason = null;
	protected IOperatorLookup m_operatorLookup = null;
	protected ITotalOperatorTipLookup m_totalOperatorTipLookup = null;
	/**
	 * Set on each doInteraction before the inherited flow runs, and read by createTransaction as
	 * the transaction's receiver.
	 */
	protected IOperator m_paidTo = null;		// careful, not the current operator
	protected ICurrency m_payAmount = null;
	protected Hashtable recentTipPayouts = null;

	@Override
	 public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		IReasonTypeLookup reasonTypeLookup = (IReasonTypeLookup)posEngine.getSupportObject("ReasonTypeLookup");
		IReasonType reasonType = reasonTypeLookup.fetchEqual(m_reasonTypeString);	
		IReasonLookup reasonLookup = (IReasonLookup)posEngine.getSupportObject("ReasonLookup");
		m_chargeTipPayoutReason = reasonLookup.fetchEqual(reasonType, m_reasonCodeString);
		m_totalOperatorTipLookup = (ITotalOperatorTipLookup)posEngine.getSupportObject("TotalOperatorTipLookup");
		
		recentTipPayouts = new Hashtable();
		appData.setValue("RecentTipPayouts",recentTipPayouts);
		// 24*60*60*1000 = 86,400,000 ms, the age limit updateRecentPayouts uses to drop old
		// entries.
		appData.setLongValue("OneDay", 24*60*60*1000);
	}

	@Override
	public int doInteraction( IInput data, ITransaction transaction ) throws PosException {
		int counter=0;
		oper = (IOperator)appData.getValue("operator");

		// get the operator we are paying into
		m_paidTo = (IOperator)transaction.getValue("SecondaryOperator");
		// With no secondary operator, or with no tip record below, an error is shown and 0 is
		// returned before the inherited flow runs.
		if (m_paidTo == null){
			messageBox.showMessage("ChargeTipNoSecondaryOperator",null,"Error",32);
			return 0;
		}
		else if (m_paidTo.equals(oper)){
		}
			
		// load the payout records for this operator
		ITotalOperatorTip totalOperatorTip = null;
		LocalDate currentTradingDate = (LocalDate)appData.getValue("currTradingDate");
		String storeId = ((IStore)appData.getValue("store")).getValue("id").toString();
		
		// Keyed by store id, receiving operator code and current trading date, so only that day's
		// tips are paid.
		totalOperatorTip = m_totalOperatorTipLookup.fetchEqual(((IStore)appData.getValue("store")).getId(), m_paidTo.getOperatorCode(), currentTradingDate);
		if (totalOperatorTip == null){
			messageBox.showMessage("ChargeTipNoRecord",null,"Error",32);
			return 0;
		}
		// For example, a charge of 50.00 with 20.00 already paid gives 30.00 owed; if the amount
		// paid out already equals or exceeds the charge, the interaction stops with 0.
		m_payAmount = totalOperatorTip.getTotalTipCharge().subtract(totalOperatorTip.getPaidOut());
		if (totalOperatorTip.getPaidOut().isGreaterThanOrEqualTo(totalOperatorTip.getTotalTipCharge())){
			messageBox.showMessage("ChargeTipAllPaid",null,"Error",32);
			return 0;
		}
		// Negated so the payout is handled as a negative amount, -30.00 in the example above;
		// getAmount returns this value.
		m_payAmount = m_payAmount.negative();
		int returnCode = super.doInteraction(data,transaction);

		// pick up the transaction the engine now holds
		transaction= posEngine.getTransaction();
		
		// print payment out message if required
		if ( transaction instanceof ITransactionChargeTipPaidOut &&  (returnCode == 1 )) {
			// The message shows the positive amount paid, for example 30.00.
			DataWrapper dataWrapper = new DataWrapper(m_payAmount.getCurrencyInfo().getSymbol(), m_payAmount.positive().toString());
			messageBox.showMessage("ChargeTipPay",dataWrapper,"EnterAmountTitle",32);
			ITransactionChargeTipPaidOut currentTrans = (ITransactionChargeTipPaidOut)transaction;
			currentTrans.setReceiver(m_paidTo);
			currentTrans.setValue("date", posEngine.getSystemData().getDate());
			currentTrans.setValue("timeFormattedHhMm", new SimpleDateFormat("HH:mm").format(posEngine.getSystemData().getDateTime()));
			currentTrans.setValue("TotalOperatorTip",totalOperatorTip);
			currentTrans.setSalesPersonCode(m_paidTo.getOperatorCode());
			
			// Receiver, date, time, tip record and sales person are set first so they are on the
			// transaction when it prints; the payout is recorded before endOfTransaction.
			currentTrans.printSelf("Receipt",true);
			updateRecentPayouts(currentTrans);
			posEngine.endOfTransaction();
			return 1;
		}
		return returnCode;
	}
	protected void updateRecentPayouts(ITransaction transaction) throws PosException{ // drops payouts older than one day, then records the new one
		Timestamp currentTime = posEngine.getSystemData().getDateTime();
		// For example, at 10:00 today the cut-off is 10:00 yesterday, so a payout that ended at
		// 09:00 yesterday is removed.
		Timestamp lagTime = new Timestamp(currentTime.getTime()-appData.getLongValue("OneDay"));

		Hashtable recentPayouts = (Hashtable)appData.getValue("RecentTipPayouts");
		
		ITransactionChargeTipPaidOut checkTrans;
		Timestamp transTime;
		Object currentKey;
		for (Enumeration e = recentPayouts.keys();e.hasMoreElements();){
			currentKey = e.nextElement();
			checkTrans = (ITransactionChargeTipPaidOut)recentPayouts.get(currentKey);
			transTime = checkTrans.getEndData().getDateTime().getSqlTimestamp();
			if (transTime.before(lagTime)){
				recentPayouts.remove(currentKey);
			}
		}
		if ((transaction != null) && (transaction instanceof ITransactionChargeTipPaidOut)){
			ITransactionChargeTipPaidOut newTrans = (ITransactionChargeTipPaidOut)transaction;
			// Keyed by receiving operator, so a new payout replaces any earlier entry for the same
			// operator.
			recentPayouts.put(newTrans.getReceiver(),newTrans);
		}
	}

	protected ITransactionSaleCommon createTransaction() throws PosException {
		// The current operator from appData is the one paying out, m_paidTo is the receiver, and
		// the reason is the one set by getReason.
		return postFactory.newTransactionChargeTipPaidOut((IOperator)appData.getValue("operator"), reason, "charge tip payout",m_paidTo);
	}
	protected ICurrency getAmount( IInput data ) {
		// the amount is the outstanding tip charge worked out in doInteraction
		return m_payAmount;
	}
	protected void getReason() throws PosException {
		reason =m_chargeTipPayoutReason;  
	}


	
	public long getRevision() {
		return determineRevision ("$Revision: 3$");
	}
	
}
