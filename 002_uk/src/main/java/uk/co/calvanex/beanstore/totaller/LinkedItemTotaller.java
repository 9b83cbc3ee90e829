/*
 * Adds the deposits of linked items to server sales summaries. For a non-voided transaction of
 * type 3, each sales line with a non-zero linked flag has its deposit lines looked up by detail
 * number. Each deposit line's refund and sale product group ids select summary beans through the
 * total manager. Those beans then receive the deposit's quantity and its price times quantity.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class LinkedItemTotaller implements ITotaller {
	private static final ILogHandler log = IDebug.debug
			.getLogHandler(SumSalesTotaller.class.getName());

	private Context context;
	
	private IServerSumSalesLookup lookup;
	private BigDecimal zero = new BigDecimal("0.00");
	
	
	
	public LinkedItemTotaller(Context context){
		this.context = context;
		this.lookup = context.getServerSumSalesLookup();
	}
	
	public void process(ITransaction tran) throws SQLException {
		
		
		int txnType = tran.getTxnType();
		if (!(txnType ==  3 ) || tran.getVoided()){
			return;
		}
		
		ISalesLine[] salesLines = tran.getSalesLines();
		ITotalManager totalManager = context.getTotalManager();
		
		for (int i = 0; i < salesLines.length; i++) {
			
			if( salesLines[i].getLinked() != 0 ) {
				IDepositLine[] depositLines = tran.getDepositLines(salesLines[i].getTxnDetailNumber());
				// One template line per linked sales line serves as the lookup key. The group id
				// and scanned flag are reset before every fetch, so no value from an earlier
				// deposit line carries into the key.
				SalesLine dummyFetchLine = this.createSalesLine(tran);
				for (int j = 0; j < depositLines.length; j++) {
					if( depositLines[j].getProductGroupRefundId() != null ) {
						dummyFetchLine.setPrgpId(depositLines[j].getProductGroupRefundId());
						dummyFetchLine.setLineScanned(depositLines[j].getLineScanned());
						IServerSumSales sumSalesLine = totalManager.getServerSumSales(tran
								.getTradingDate(), dummyFetchLine);
						
						if(!depositLines[j].getLineRefund() ){
							sumSalesLine.addToSusaQty(depositLines[j].getQtySold());
							// Value is price times quantity, so 3 at 0.10 adds 0.30, and the
							// refund branch adds -3 and -0.30 instead.
							sumSalesLine.addToSusaTotalValue(depositLines[j].getPriceSold().multiply(depositLines[j].getQtySold()));
						} else {
							sumSalesLine.addToSusaQty(depositLines[j].getQtySold().negate());
							sumSalesLine.addToSusaTotalValue(depositLines[j].getPriceSold().multiply(depositLines[j].getQtySold()).negate());
						}					
					}
					
					// A deposit line with both group ids set is counted twice, once in each
					// group's summary.
					if( depositLines[j].getProductGroupSaleId() != null ) {
						dummyFetchLine.setPrgpId(depositLines[j].getProductGroupSaleId());
						dummyFetchLine.setLineScanned(depositLines[j].getLineScanned());
						IServerSumSales sumSalesLine = totalManager.getServerSumSales(tran
								.getTradingDate(), dummyFetchLine);
						
						if(!depositLines[j].getLineRefund() ){
							sumSalesLine.addToSusaQty(depositLines[j].getQtySold());
							sumSalesLine.addToSusaTotalValue(depositLines[j].getPriceSold().multiply(depositLines[j].getQtySold()));
						} else {
							sumSalesLine.addToSusaQty(depositLines[j].getQtySold().negate());
							sumSalesLine.addToSusaTotalValue(depositLines[j].getPriceSold().multiply(depositLines[j].getQtySold()).negate());
						}					
					}
				}

				
			} 
			
			
		}		
		
	}
	
	/**
	 * Takes only the organisation id from the transaction and leaves SelcId, PuosId, ProdId and
	 * PromId null.
	 */
	public SalesLine createSalesLine(ITransaction tran){
		SalesLine toReturn = new SalesLine();
		
		toReturn.setOrguId(tran.getOrguId());
		toReturn.setSelcId(null);		
		toReturn.setPuosId(null);
		toReturn.setProdId(null);
		toReturn.setPromId(null);
		
		return toReturn;
	}	
}
