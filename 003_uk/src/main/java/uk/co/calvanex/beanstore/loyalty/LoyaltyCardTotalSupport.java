/*
 * Works out how much of a sale total loyalty may be applied to, by checking the customer's running
 * totals for the current time period against the loyalty parameters. initialize looks up the
 * engine, the card-total lookup, the message box and other lookups. Three of these go into static
 * fields shared by every instance, so initialize must run before calcDiscountableLoyaltyAmount.
 * That method reads the parameters from the transaction and gets the live period total through
 * fetchCurrentLoyaltyCardTotal. It then trims the amount against the period and per-transaction
 * limits, shows a warning message for each breach, and records the result on the transaction.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.util.LocalDate;

public  class  LoyaltyCardTotalSupport  extends PosSupport 
implements ILoyaltyCardTotalSupport {

	/**
	 * Look up the support objects used by this class.
	 * @param posEngine IPosEngine instance
	 * @exception Exception
	 */

	public void initialize(IPosEngine posEngine)
	throws Exception {

		super.initialize( posEngine);
		this.m_posEngine = posEngine;
		this.m_loyaltyCardTotalLookup = (ILoyaltyCardTotalLoyaltyCardNumberLookup)posEngine.getSupportObject("LoyaltyCardTotalLoyaltyCardNumberLookup");
		this.m_messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
		this.loyaltyCardTotalLookup = (ILoyaltyCardTotalLookup)posEngine.getSupportObject("LoyaltyCardTotalLookup");
		this.loyaltyCardLookup = (ICustomerLoyaltyCardLookup) posEngine.getSupportObject("CustomerLoyaltyCardLookup");
		this.loyaltyParamsLookup = (ILoyaltyParamsLookup) posEngine.getSupportObject("LoyaltyParamsLookup");
	}


	/**
	 * Calculate the amount loyalty may be applied to, limited by the loyalty parameters
	 * @param total ICurrency instance
	 * @param transaction ITransactionSale instance
	 * @return ICurrency instance
	 */
	public ICurrency calcDiscountableLoyaltyAmount(ICurrency total, ITransactionSale transaction) {		  
		// A null total goes straight to zero with no parameter checks, but zero is still recorded
		// on the transaction below.
		ICurrency zeroCurrency = m_posEngine.newCurrency(null, 0.0);
		if (null==total){ 
			total = zeroCurrency;	    			
		}
		else {
			ILoyaltyParams params = (ILoyaltyParams)transaction.getValue("loyaltyParams");
			this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount params="+params);
			ILoyaltyCardTotal cardTotal = null;
			ICurrency currentSpendInTp = zeroCurrency;
			int currentTransInTp = 0;
			// A failed lookup is logged, and the period spend and transaction count stay at zero,
			// so the limits are checked as if nothing had been spent.
			try{				
				cardTotal = fetchCurrentLoyaltyCardTotal(transaction, params);
				this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount cardTotal="+cardTotal);
				if (null!=cardTotal){
					currentSpendInTp = cardTotal.getSpendInTp() == null ? zeroCurrency : cardTotal.getSpendInTp();
					this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount currentSpendInTp="+currentSpendInTp);
					currentTransInTp = cardTotal.getTransactionsInTp();
					this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount currentTransInTp="+currentTransInTp);
				}
			}
			catch(PosException pe){
				this.log.logError("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount",pe);
			}

			// Without parameters the total passes through unchanged; of the three period checks,
			// only the first that matches applies.
			if (null!=params){
				//calc max new spend and compare to params
				ICurrency maxNewTotal = total.add(currentSpendInTp);
				this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount newMaxTotal="+maxNewTotal);
				if (params.getMaxTpTxn()>0 && currentTransInTp>=params.getMaxTpTxn()){
					//too many transactions in time period
					this.m_messageBox.showMessage("TooManyTransactionsInTimePeriod", "WARNING", 32);
					total = zeroCurrency;
				}
				else if (null!=params.getMinTpAmount() && params.getMinTpAmount().isGreaterThanZero() && params.getMinTpAmount().isGreaterThanOrEqualTo(currentSpendInTp)){
					//not enough spend in time period
					total = maxNewTotal.subtract(params.getMinTpAmount());
					if ( !total.isGreaterThanZero()){
					  this.m_messageBox.showMessage("NotEnoughSpentInTimePeriod", "WARNING", 32);
					}
				}
				else if (null!=params.getMaxTpAmount() && params.getMaxTpAmount().isGreaterThanZero() && maxNewTotal.isGreaterThan(params.getMaxTpAmount())){
					//spend on loyalty exceeds loyalty time period spend limit
					total = params.getMaxTpAmount().subtract(currentSpendInTp);	
					this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount total="+total);
					if ( !total.isGreaterThanZero()){
					  this.m_messageBox.showMessage("TooMuchSpentInTimePeriod", "WARNING", 32);
					}
				}

				// Per-transaction limits apply only to a positive amount: above the maximum it is
				// cut to the maximum, and below the minimum it becomes zero.
				if (total.isGreaterThanZero()){
					if (null!=params.getMaxTxnAmount() && params.getMaxTxnAmount().isGreaterThanZero() && total.isGreaterThan(params.getMaxTxnAmount())){
						this.m_messageBox.showMessage("TooMuchSpentInTransaction", "WARNING", 32);  		
						total = params.getMaxTxnAmount();
					}
					else if (null!=params.getMinTxnAmount() && params.getMinTxnAmount().isGreaterThan(total)){
						this.m_messageBox.showMessage("NotEnoughSpentInTransaction", "WARNING", 32);  		
						total = zeroCurrency;	    						
					}
				}
				else if (!allowNegativeBalance){
					// A zero or negative amount is forced to zero unless allowNegativeBalance is
					// set, in which case a negative result from the period checks is kept.
					this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount total not gt 0");
					total = zeroCurrency;
				}
			}
		}
		
		// Every path, including the null-total one, stores the final amount on the transaction
		// before returning it.
		transaction.setLoyaltyValue(total);
		this.log.logTrace("LoyaltyCardTotalSupport.calcDiscountableLoyaltyAmount total="+total);
				
		return total;
	}
	
	/**
	 * Picks the card total whose period end is after the trading date, scanning from the last
	 * entry back so that the latest such entry in the lookup's order wins; it returns null when no
	 * entry matches or the array is empty.
	 */
	protected ILoyaltyCardTotal fetchCurrentLoyaltyCardTotal(ITransactionSale transaction, ILoyaltyParams params)
	throws PosException{
		ICustomerLoyaltyCard card = (ICustomerLoyaltyCard)transaction.getValue("loyaltyCard");
		
		ILoyaltyCardTotal[] allCardTotals = this.m_loyaltyCardTotalLookup.fetchByLoyaltyCardNumber(card.getLoyaltyCardNumber());
		ILoyaltyCardTotal cardTotal = null;
		LocalDate tradingDate = this.m_posEngine.getSystemData().getLocalDate();

		for (int i=allCardTotals.length-1; i>-1;i--){//run backwards
			if (allCardTotals[i].getTimePeriodEnd().after(tradingDate)){
				cardTotal = allCardTotals[i];
				break;
			}
		}
	    	
	    return cardTotal;
	}
	
	public void setAllowNegativeBalance(boolean allowNegativeBalance) {
		this.allowNegativeBalance = allowNegativeBalance;
	}
	public boolean getAllowNegativeBalance(){
		return allowNegativeBalance;
	}

	/**
	 * Class properties
	 */

	protected static IPosEngine m_posEngine = null;
	/**
	 * Static, so every instance shares the engine, card-total lookup and message box set by the
	 * most recent initialize.
	 */
	protected static ILoyaltyCardTotalLoyaltyCardNumberLookup m_loyaltyCardTotalLookup = null;
	protected static IMessageBox m_messageBox = null;
	
	/**
	 * When false, amounts that work out to zero or less are clamped to zero.
	 */
	private boolean allowNegativeBalance = false;
	//additional properties declaration
	protected ILoyaltyCardTotalLookup loyaltyCardTotalLookup;
	protected ICustomerLoyaltyCardLookup loyaltyCardLookup;
	protected ILoyaltyParamsLookup loyaltyParamsLookup;
}
