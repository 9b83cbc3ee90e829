/*
 * Adds each non-voided transaction of type 3 or 20 to server sales summary records, which the
 * context's total manager supplies per trading date. Each sales line adds its quantity and value
 * to its record. Refund lines add both as negatives. Each non-voided promotion group discount
 * becomes a temporary sales line, so the total manager can find its record, and only its value is
 * added.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Totaller adding sales lines and promotion group discounts of a transaction
 * to the server sales summary totals.
 */
public class SumSalesTotaller implements ITotaller
{
	private static final ILogHandler log = IDebug.debug.getLogHandler( 
			SumSalesTotaller.class.getName() );

	/** context for the ITotaller implementation. */
	private Context context;

	private IServerSumSalesLookup lookup;
	/**
	 * Price with a scale of two, set as the sold price on the temporary discount lines.
	 */
	private BigDecimal zero = new BigDecimal( "0.00" );

	public SumSalesTotaller( Context context )
	{
		this.context = context;
		lookup = context.getServerSumSalesLookup();
	}

	/**
	 * Summarise sales lines in a sales transaction.
	 *
	 * @param tran the transaction to summarise.
	 */
	public void process( ITransaction tran )
		throws SQLException
	{
		int txnType = tran.getTxnType();
		// Voided transactions and all other types leave every total unchanged.
		if ( ( txnType == 3 || txnType == 20 ) && ! tran.getVoided() ) {
			ITotalManager totalManager = context.getTotalManager();
			String tradingDate = tran.getTradingDate();
			ISalesLine[] lines = tran.getSalesLines();
			for ( int i = 0; i < lines.length; i++ ) {
				ISalesLine line = lines[ i ];
				
				// skip line types 36 and 37 and voided lines.
				if( line.getLineType() != 36 &&
					line.getLineType() != 37 && ! line.getVoided() ) {

					IServerSumSales data = totalManager.getServerSumSales( tradingDate, line );
					if ( ! line.getLineRefund() ) {
						data.addToSusaQty( line.getQtySold() );
						// Value is price times quantity: price 2.50 and quantity 3 add 3 and 7.50.
						// The refund branch below adds -3 and -7.50.
						data.addToSusaTotalValue( line.getPriceSold().multiply( line.getQtySold() ) );
					} else {
						data.addToSusaQty( line.getQtySold().negate() );
						data.addToSusaTotalValue( line.getPriceSold().multiply( line.getQtySold() ).negate() );
					}
				}
			}

			ISalesDiscount[] discs = tran.getSalesDiscounts();
			for ( int i = 0; i < discs.length; i++ ) {
				// Discounts with no promotion group id are skipped, so only group discounts reach
				// the summary.
				if ( !discs[i].getVoided() && discs[i].getPrgpId() != null ) {
					ISalesDiscount disc = discs[i];
					SalesLine tempLine = new SalesLine();
					tempLine.setOrguId( disc.getOrguId() );
					tempLine.setPromId( disc.getPromId() );
					tempLine.setPrgpId( disc.getPrgpId() );
					// Negated so the discount lowers the total: a discount of 1.00 adds -1.00 to
					// the value and leaves the quantity as it was.
					tempLine.setValue( disc.getDiscountValue().negate() );
					tempLine.setPriceSold( zero );
					tempLine.setLineScanned( true );
					tempLine.setLineRefund( false );

					IServerSumSales data = totalManager.getServerSumSales( tradingDate, tempLine );
					data.addToSusaTotalValue( tempLine.getValue() );
				}
			}
		}
	}
}
