package uk.co.calvanex.beanstore.posbase;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount;
import uk.co.calvanex.beanstore.discountSupport.TransValueDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTotalBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ItemValueCard;
import uk.co.calvanex.beanstore.tranbase.TransLineTotalTax;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;

/**
* Process total.
* Implements ITotal to:
* <UL>
*   <LI> determine if total can be executed on this transaction
*   <LI> create a total line and add it to the current transaction
*	<LI> handle any local media issues
*   <LI> report whether the transaction is a sale, a zero balance or a refund
* </UL>
*/

public class Total extends PosPPI
    implements IStateDataComputation, ITotal {

      
	protected IMediaSupport		mediaSupport; // ITransEngine.MediaSupport
	protected IMedia			localMedia;

    /**
     * These are the return codes of doInteraction. 0 means the total was not allowed.
     */
    static final int SALE = 1;
    static final int ZERO_CHANGE = 2;
    static final int REFUND = 3;
    
    private int refundLimitDays = 28;
    
	private boolean onlyOneTotalAndTaxLineOnEJ = false;
	private String managerAuthorisationAuditInfo = null;
	private boolean allowVoidedOnly = false;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		mediaSupport = (IMediaSupport) posEngine.getSupportObject("MediaSupport");
		
		// The configured value replaces the 28-day default.
		refundLimitDays = NetworkConfig.getInteger("beanstore.receipt.refundLimitDays", 28);
	}

	/**
	* Determine if this PPI can be activated for the given transaction.
	* @param data  input data
	* @param transaction  current transaction
	* @return false if the transaction is not a sale or the refund limit cannot be read,
	* otherwise the result of the superclass check
	*/
	public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException {
		if(!(transaction instanceof ITransactionSale)) return false;
		ICurrency value = ((ITransactionSale)transaction).getBalance();
		// A null balance means totals have not been calculated yet.
		if (value == null) {
			((ITransactionSale)transaction).updateTotals();
			value = ((ITransactionSale)transaction).getBalance();
		}
		
		// if transaction is a refund then check that the operator's refund limit can be read
		boolean refund = !value.isGreaterThanOrEqualToZero();
		if(refund) {
			ICurrency refundLimit = null;
			try {
				// Only whether the limit can be read matters here. A PosException blocks the
				// interaction, and the actual limit check happens in doInteraction.
				refundLimit = funcAccess.getRefundLimit((IOperator)	appData.getValue("operator") );
			} 
			catch (PosException pe) {
				return false;
			}
		}
		
		return super.allowInteraction(data, transaction);
	}

    /**
    * Compute a value for a given prompt
    * @param name the prompt name for which a value is expected
    * @return the value for the prompt
    */
	public int computeValue(String name, int prevValue, ITransaction transaction) throws PosException {
        if (transaction != null) {         	
        	if(transaction.isPosted())
        		return 0;       	
        	if(!(transaction instanceof ITransactionSale))
        		return 0;       	
        	Vector lines = null;
        	if(((ITransactionSale)transaction).getItemLines(true).size() == 0)
        		return 0;        	
    		// Any value or percent transaction discount disables the prompt. Value card items are
    		// checked only when there are no discount lines at all.
    		if (!(lines = ((ITransactionSale)transaction).getDiscountLines(true)).isEmpty()) {
    			Iterator iter = lines.iterator();
    			while (iter.hasNext()) {
    				Object element = iter.next();
    				if(element instanceof TransValueDiscount || element instanceof TransPercentDiscount)
    					return 0;
    			}
    		}
    		else {
	        	lines = ((ITransactionSale)transaction).getItemLines(true);
	        	Iterator iter = lines.iterator();	        
	    		while (iter.hasNext()) {
	    			Object element = iter.next();
	    			if(element instanceof ItemValueCard)
	    				return 0;			
	    		}	 
        	}
        	// 10 is returned only for an unposted sale that has item lines and passes both checks
        	// above. Every other case returns 0.
        	return 10;
        }
        return 0;
    }

	/**
	* Execute a Total request from the VirtualKeyboard.
	* @param trans  current transaction	on which totals are being executed
	* @return the result of doInteraction
	*/
	public int total(ITransaction trans) throws PosException {
		return doInteraction(null, trans);
	}

	/**
	* Execute the total.
	* @param transaction  current transaction	on which totals are being executed
	* @return SALE, ZERO_CHANGE or REFUND, or 0 if the total was not allowed
	*/
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// determine default media
		if(localMedia == null) {
			// The local media is looked up once and cached. A null result or any failure becomes
			// BadLocalCash.
			try {
				localMedia = mediaSupport.getLocalMedia();
				if (localMedia == null)
					throw new Exception();
			} 
			catch (Exception e) {
				throw new PosException("BadLocalCash");
			}
		}
		
        // locate the current transaction
		ITransactionSale trans;
		// The engine's current transaction is used rather than the parameter. A non-sale
		// transaction fails the cast and is reported as NotTransactionSale.
		try { trans = (ITransactionSale) posEngine.currentTransaction(false); } catch(Exception e) {
			e.printStackTrace(configInfo.getDebugWriter());
			throw new PosException("NotTransactionSale");
		}
        if (trans == null) {
            debug(4, "Unable to locate a transaction");
            throw new PosWarning("NoTransactionStarted");
        }
        
        // Reject if no items are sold on this trans
        if(!getAllowVoidedOnly()		// allow selling only voids if no items		
        && trans.getItemCount() == 0	// no active sales
        && trans.getLineRefundLines(true).size() == 0)	// no item refunds
		{
			Vector lines = trans.getItemLines(true);
			boolean found = false;
			for (int y = 0; y < lines.size(); y++) {
				if (lines.elementAt(y) instanceof ITransLineSaleBase) 
					if(!((ITransLineSaleBase)lines.elementAt(y)).getVoided())
						found = true;
			}
			if(!found)
				throw new PosWarning("NoItemsSold");
		}

        // set rounding policy
        ICurrency minUnit = localMedia.getMinimumAcceptableUnit();
        // Rounding to the local media's minimum unit must be set before the balance is read.
        trans.setRounding(true, minUnit);
		ICurrency value = trans.getBalance();
		// A null balance means totals have not been calculated yet.
		if (value == null) {
			trans.updateTotals();
			value = trans.getBalance();
		}
		
		// deduct any lottery prizes from the balance
		ICurrency lotteryPrizesValue = (ICurrency)transaction.getValue("lotteryPrizesValue");
		// The prize deduction only feeds the refund decision. The value is read again from the
		// transaction before the total line is built, so the line itself does not include it.
		if(lotteryPrizesValue != null) {
			value = value.subtract(lotteryPrizesValue);
		}
		
		// if transaction is a refund then check it against the operator's refund limit
		boolean refund = !value.isGreaterThanOrEqualToZero();
		
		if(refund) {
			ICurrency refundLimit = null;
			try {
				refundLimit = funcAccess.getRefundLimit((IOperator)	appData.getValue("operator") );		
			} 
			catch (PosException pe) {
				return 0;
			}
			
			ICurrency absValue = value.abs();
			
			// Check value exceeds refund limit
			if(refundLimit == null || refundLimit.isEqualToZero() || absValue.isGreaterThanOrEqualTo(refundLimit)) {
				ITransactionBase transactionBase = (ITransactionBase)transaction;
				if(!funcAccess.checkAmount(
					absValue, 
					"AmountOverride", 
					true,
					(short) 1,
					transactionBase, 
					null, 
					managerAuthorisationAuditInfo))
					return 0;
			}
		}
        
        posEngine.printSelectedDevices("ClearSLEJ",null,false,"SLEJ");
		configInfo.printBuffer(101);
		boolean includeTax = trans.getIncludeTax();
		// Tax is switched off so the total line records the balance without tax. The caller's
		// setting is restored after the line is built, before the tax line decision.
		trans.setIncludeTax(false);
		value = trans.getBalance();
		// in a euro environment also record the total in the secondary currency
        ITransLineTotalBase totalLine;
        // A euro base with a local national currency records the converted local amount. A
        // non-euro media in the euro zone records the euro equivalent instead.
        if(mediaSupport.isEuroBaseMedia() && mediaSupport.getLocalNcuMedia() != null) {
       	    IMedia localNcu = mediaSupport.getLocalNcuMedia();
            ICurrency localNcuAmount = localNcu.convertFromEuroMedia(value, 0);
			totalLine = postFactory.newTransLineTotal(value, localNcuAmount, localNcu);
        }
        else if(mediaSupport.isEuroland() && !mediaSupport.isEuroBaseMedia()) {
        	ICurrency euroValue = localMedia.convertToEuroMedia(value, 0);
			totalLine = postFactory.newTransLineTotal(value, euroValue, localMedia);
        }
        else { // euro or non-euro environment
			totalLine = postFactory.newTransLineTotal(value, null);
        }
        
        trans.setIncludeTax(includeTax);
        
        // Earlier total and tax lines are cleared from the journal, so repeated totals leave a
        // single pair.
        if(getOnlyOneTotalAndTaxLineOnEJ()) {
        	ITouchscreenEJ ej = (ITouchscreenEJ) posEngine.getSupportObject("EJ");
        	ej.removeTotalAndTaxLines();
        }
        
		posEngine.addTransLine((ITransLine) totalLine);
        posEngine.endOfTransLine();
        trans.addTotalLine(totalLine);
		// The balance is read again after the total line is added, so the tax line and the SALE,
		// ZERO_CHANGE or REFUND result use the post-total balance.
		value = trans.getBalance();
        if (trans.getIncludeTax()) {
        	TransLineTotalTax tax = postFactory.newTransLineTotalTax(value, null);
            posEngine.addTransLine(tax);
            posEngine.endOfTransLine();
        }
        // The tendering flag is set for every outcome, including refunds.
        if (transaction != null)
            transaction.setValue("tendering", true);
        // A positive balance still counts as a refund if the prize-adjusted value was negative. It
        // then ends in the REFUND branch.
        if (value.isGreaterThanZero() && !refund) {
            setRefundLimitDate(transaction);
            return SALE;
        }
        else if (value.isEqualToZero()) {
			configInfo.printBuffer(102); 
			setRefundLimitDate(transaction);
            return ZERO_CHANGE;
        }
        else {
            debug(2, "Refunding = " + value);
            clearRefundLimitDate(transaction);
            return REFUND;
        }
	}
	
	protected void setRefundLimitDate(ITransaction transaction) {
        if (transaction instanceof ITransactionBase) {
			Object tradingDate = appData.getValue("currTradingDate");
			if(tradingDate instanceof LocalDate) {
				// For example, a trading date of the 1st with the default 28 days gives a refund
				// limit date of the 29th.
				LocalDate refundLimitDate = ((LocalDate)tradingDate).add(refundLimitDays);
				log.logInfo("Total.setRefundLimitDate: Trading date is " + tradingDate + ", adding " + refundLimitDays + " days. RefundLimitDate is " + refundLimitDate );	
				transaction.setValue("refundLimitDate", refundLimitDate);
			}
			else {
				// A missing or wrongly typed trading date clears the limit date instead of leaving
				// a stale one.
				log.logWarn("Total.setRefundLimitDate: expected LocalDate got " + (tradingDate == null ? null : tradingDate.getClass()));
				clearRefundLimitDate(transaction);
			}
		}
		else {
			log.logWarn("Total.setRefundLimitDate: expected ITransactionBase got " + transaction.getClass());
			clearRefundLimitDate(transaction);
		}
	}
    
	protected void clearRefundLimitDate(ITransaction transaction) {
		transaction.setValue("refundLimitDate", null);
	}
	
	public void setManagerAuthorisationAuditInfo(String managerAuthorisationAuditInfo) {
		this.managerAuthorisationAuditInfo = managerAuthorisationAuditInfo;
	}

	public String getManagerAuthorisationAuditInfo() {
		return managerAuthorisationAuditInfo;
	}


	/**
	 * Get implementation dependent version info
	 */
	public long getRevision() {
		return determineRevision("$Revision: 1$");
	}
	
	
	public boolean getOnlyOneTotalAndTaxLineOnEJ() {
		return onlyOneTotalAndTaxLineOnEJ;
	}

	public void setOnlyOneTotalAndTaxLineOnEJ(boolean onlyOneTotalAndTaxLineOnEJ) {
		this.onlyOneTotalAndTaxLineOnEJ = onlyOneTotalAndTaxLineOnEJ;
	}

	public boolean getAllowVoidedOnly() {
		return allowVoidedOnly;
	}

	public void setAllowVoidedOnly(boolean allowVoidedOnly) {
		this.allowVoidedOnly = allowVoidedOnly;
	}

	
}
