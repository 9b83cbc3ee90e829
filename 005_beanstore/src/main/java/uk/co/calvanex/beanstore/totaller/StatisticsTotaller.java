package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Adds each transaction to the till and operator totals for its trading date, then to the
 * per-media totals.
 */
public class StatisticsTotaller implements ITotaller
{
	private static final ILogHandler log = 
		IDebug.debug.getLogHandler(StatisticsTotaller.class.getName());

	// set the context
	private Context context;

	/**
	 * Constructor
	 */
	public StatisticsTotaller(Context context)
	{
		this.context = context;
	}

	/**
	 * compareTo against this ignores scale, so 0.00 counts as zero; equals would not.
	 */
	protected static final BigDecimal ZERO = new BigDecimal("0");

	public void process(ITransaction tran) throws SQLException
	{
		// Voided transactions add nothing to any total.
		if(tran.getVoided()){
			return;
		}
		
		int txnType = tran.getTxnType();

		// only sale, float, pay in, pay out, no sale, cash pickup, refund and post void types are totalled
		if(!(txnType == 3
				|| txnType == 9
				|| txnType == 8
				|| txnType == 10
				|| txnType == 7
				|| txnType == 25
				|| txnType == 4
				|| txnType == 20
				|| txnType == 22)){
			
			return;
		}

		// get total manager
		ITotalManager totalManager = context.getTotalManager();

		// total the transactions
		totalTransaction(tran, totalManager);
		
		// iterate over media lines and total per line on the transaction 
		totalMedia(tran, totalManager);
		
		// iterate over sales lines and total per line on the transaction
		totalLevel5(tran, totalManager);
	}

	public void totalTransaction(ITransaction tran, ITotalManager totalManager)
		throws SQLException
	{
		// access the till totals
		ITotalTill totalTill = totalManager.getTotalTill(tran.getTradingDate(), tran.getTillId());
		ITotalOperator totalOperator = null;
		try {
			// Any failure fetching operator totals is logged and thrown before either total
			// changes, so the media lines are not totalled either.
			totalOperator = totalManager.getTotalOperator(tran.getTradingDate(), tran.getOperatorCode());
		} catch (Exception e){
			if(log.isLogValuesEnabled()){
				log.logValues("Unprocessed transaction - error occured: " + tran, e);
			}
			throw e;
		}

		// figure out which type of transaction we have to process
		BigDecimal value = tran.getValue();
		int txnType = tran.getTxnType();
		
		// Float adds the value with no count, no sale adds a count with no value, and a cash
		// pickup with zero value changes nothing.
		if(txnType == 9){
			// float
			totalTill.addFloatValue(value);
			totalOperator.addFloatValue(value);
		}
		
		else if(txnType == 25){
			// cash pickup - update the totals type fields
			if (value.compareTo(ZERO) != 0) {
				totalTill.addCashPickupCount(1);
				totalTill.addCashPickupValue(value);
				totalOperator.addCashPickupCount(1);
				totalOperator.addCashPickupValue(value);
			}
		}
		
		else if(txnType == 3){
			// sale - update the totals type fields
			totalTill.addSaleCount(1);
			totalTill.addSaleValue(value);
			totalOperator.addSaleCount(1);
			totalOperator.addSaleValue(value);
		}
		
		else if(txnType == 4){
			// refund - update the totals type fields			
			totalTill.addRefundCount(1);
			totalTill.addRefundValue(value);
			totalOperator.addRefundCount(1);
			totalOperator.addRefundValue(value);
		}
		
		else if(txnType == 20){
			// post void sale - increment the void counters and value 
			totalTill.addSaleCount(-1);
			// A post void sale takes one off the sale count but adds the value as given, and also
			// counts as a post void; no sign change is made here.
			totalTill.addSaleValue(value);
			totalTill.addPostVoidCount(1);
			totalTill.addPostVoidValue(value);
			totalOperator.addSaleCount(-1);
			totalOperator.addSaleValue(value);
			totalOperator.addPostVoidCount(1);
			totalOperator.addPostVoidValue(value);
		}
		
		else if(txnType == 22){
			// post void refund - increment the void counters and value 
			totalTill.addRefundCount(-1);
			// Same pattern for refunds: refund count down by one, value added as given.
			totalTill.addRefundValue(value);
			totalTill.addPostVoidCount(1);
			totalTill.addPostVoidValue(value);
			totalOperator.addRefundCount(-1);
			totalOperator.addRefundValue(value);
			totalOperator.addPostVoidCount(1);
			totalOperator.addPostVoidValue(value);
		}
		
		else if(txnType == 7){
			// increment the nosale counter					
			totalTill.addNoSaleCount(1);
			totalOperator.addNoSaleCount(1);
		}
		
		else if(txnType == 8){
			// pay in - update the totals type fields
			totalTill.addPayInCount(1);
			totalTill.addPayInValue(value);
			totalOperator.addPayInCount(1);
			totalOperator.addPayInValue(value);
		}
					
		else if(txnType == 10){
			// pay out - update the totals type fields	
			totalTill.addPayOutCount(1);
			totalTill.addPayOutValue(value);
			totalOperator.addPayOutCount(1);
			totalOperator.addPayOutValue(value);
		}
		
		else if (log.isLogWarnEnabled()) {
			// Reached only for types outside the filter in process, that is when this method is
			// called directly.
			log.logWarn("Unprocessed transaction: " + tran, null);
		}
	}

	public void totalMedia(ITransaction tran, ITotalManager totalManager)
		throws SQLException
	{
		int txnType = tran.getTxnType();
		
		// loop through media lines
		IMediaLine[] mls = tran.getMediaLines();
		for (int i = 0; i < mls.length; i++) {
			IMediaLine ml = mls[i];

			// pull out values for the lookup
			BigDecimal medtId = ml.getMediaTypeId();
			BigDecimal paymId = ml.getPaymentMediaId();
			// Media totals are keyed by trading date, media type id and payment media id.
			ITotalTillMedia totalTillMedia = 
				totalManager.getTotalTillMedia(tran.getTradingDate(), medtId, paymId);
			ITotalOperatorMedia totalOperatorMedia = 
				totalManager.getTotalOperatorMedia(tran.getTradingDate(), medtId, paymId);
			
			// Foreign lines are totalled in their foreign amount, others in their local amount;
			// lines with a zero amount are skipped.
			BigDecimal value =
				ml.isForeign() ? ml.getForeignAmount() : ml.getLocalAmount();
			if (value.compareTo(ZERO) != 0) {
				// update the running totals fields
				if(txnType == 3){
					// update sale totals
					totalTillMedia.addSaleValue(value);
					totalTillMedia.addSaleCount(1);
					totalOperatorMedia.addSaleValue(value);
					totalOperatorMedia.addSaleCount(1);
				} 
				
				else if(txnType == 4){
					// update refund totals
					totalTillMedia.addRefundValue(value);
					totalTillMedia.addRefundCount(1);
					totalOperatorMedia.addRefundValue(value);
					totalOperatorMedia.addRefundCount(1);
				}
				
				else if(txnType == 20){
					// post void sale - update sale totals
					totalTillMedia.addSaleValue(value);
					// A post void takes one off the sale count and adds the value as given, as in
					// totalTransaction.
					totalTillMedia.addSaleCount(-1);
					totalOperatorMedia.addSaleValue(value);
					totalOperatorMedia.addSaleCount(-1);
				} 
				else {
					// Other types, such as float or pay in, log one warning per non-zero media
					// line; this call is not guarded by isLogWarnEnabled.
					log.logWarn("Didn't total media for transaction of type " + 
						txnType, null);
				}
			}
		}
	}

	public void totalLevel5(ITransaction tran, ITotalManager totalManager)
		throws SQLException
	{
		// loop through sales lines
		ISalesLine [] lines = tran.getSalesLines();
		for (int i = 0; i < lines.length; i++) {
			ISalesLine line = lines[i];
			
			// check to see if we perform a gen type total
			if(line.getVoided() || line.getLevel5() == null){
				continue;
			}
		}
	}
}
