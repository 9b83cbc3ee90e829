/*
 * Adds the tax of each qualifying transaction into running tax group totals for its orgu id and
 * trading date. process filters the transaction first. When the transaction lookup reports
 * item-level taxation, it splits the tax by tax method into each method's own group; otherwise it
 * puts the whole transaction tax into a single DEFAULT group. Totals come from the context's total
 * manager through fetchOrCreateTaxGroupTotal and are changed by calling addToTaxTotalValue on
 * them.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TaxGroupTotaller implements ITotaller
{
    private static final BigDecimal ZERO = new BigDecimal(0).setScale(0);
    private static final ILogHandler log =
        IDebug.debug.getLogHandler(TaxGroupTotaller.class.getName());
    private Context context;
    
    public TaxGroupTotaller(Context context)
    {
	this.context = context;
    }
 
    /**
     * Refreshed from the context at the start of each processed transaction.
     */
    ITaxGroupTotalLookup m_taxGroupTotalLookup = null;
    
    /*-----------------------------------------------------------------------*/
    
    public void process(ITransaction txn) throws SQLException
    {      
	txn.getTradingDate();
        txn.getOperatorCode();

	// Only transaction types 3, 4 and 20 are totalled; voided and training mode transactions are skipped
        int txnType = txn.getTxnType();
	if((txnType != 3 &&
            txnType != 4 &&
            txnType != 20) ||
            txn.getVoided() ||
            txn.getTrainingMode())
	    return;
	
        	                   	
	if(txnType == -1) // Exception test
	    throw new SQLException("SQL Test Exception");

        m_taxGroupTotalLookup = 
	    context.getTaxGroupTotalLookup();
        
        ITransactionLookup tl = 
            context.getTransactionLookup();
        
        // Each non-null tax method is added to the total of its own tax group, so a transaction
        // with methods in groups A and B updates two totals.
        if (tl.getItemLevelTaxation())
        {
            ITransTax[] taxMethods = txn.getTaxMethods();
            ITransTax currentTaxMethod = null;
            ITaxGroupTotal currentTaxGroup = null;            
            ISalesLine [] salesLine = txn.getSalesLines();
            
	    for(int i = 0; i < taxMethods.length; i++)
            {
                currentTaxMethod = taxMethods[i];
                if (currentTaxMethod != null)
                {
                    // Do tax group
                    currentTaxGroup =
                       fetchOrCreateTaxGroupTotal (this.m_taxGroupTotalLookup, 
					    txn.getOrguId().toString(), 
					    currentTaxMethod.getTaxGroup(), 
					    txn.getTradingDate());
                    // If no sales line has the method's detail number, the amount is added
                    // unchanged; the break means only the first matching line is checked.
                    BigDecimal amount = currentTaxMethod.getAmount();
                    // Get matching sales line
                    for (int salesLineIndex = 0; salesLineIndex < salesLine.length; salesLineIndex++)
                    {
                        // Tax and sales line are matched by transaction detail number
                       if (match(salesLine[salesLineIndex], currentTaxMethod))
                       {
                           if ((salesLine[salesLineIndex]).getVoided())
                           {
                               // A voided line adds zero tax, while its taxable value is still
                               // added below.
                               amount = new BigDecimal(0).setScale(0);
                           }
                           else if ((salesLine[salesLineIndex]).getLineRefund())
                           {
                               // A refund reverses the sign, so a tax amount of 1.50 adds -1.50 to
                               // the group.
                               amount = amount.negate(); // Signed value
                           }
                            
                           break;
                       }
                    }
                    currentTaxGroup.addToTaxTotalValue(amount, currentTaxMethod.getTaxableValue());
                }
            }
        }
        else
        {
            ITaxGroupTotal currentTaxGroup =
                fetchOrCreateTaxGroupTotal (this.m_taxGroupTotalLookup, 
					    txn.getOrguId().toString(), 
					    "DEFAULT", 
					    txn.getTradingDate());

	ITransTax[] taxMethods = txn.getTaxMethods();
	// Taxable value is summed over all tax methods of the transaction
	BigDecimal sum = ZERO;
	for(int i = 0; i < taxMethods.length; i++)
	    sum = sum.add(taxMethods[i].getTaxableValue());
		    
	// The transaction's own tax value is added as it is, while the summed taxable value is rounded
	// to two places half up, so 1.005 plus 2.000 is added as 3.01.
	currentTaxGroup.addToTaxTotalValue(txn.getTaxValue(), sum.setScale(2, BigDecimal.ROUND_HALF_UP));
      }
    }
    
    private boolean match(ISalesLine line, ITransTax currentTaxMethod)
    {
        return line.getTxnDetailNumber() == currentTaxMethod.getTxnDetailNumber();
    }

    /*-----------------------------------------------------------------------*/
    
    public ITaxGroupTotal fetchOrCreateTaxGroupTotal(
                                        ITaxGroupTotalLookup taxGroupTotalLookup, 
                                        String orguId, 
                                        String taxGroupId, 
                                        String tradingDate) 
			      throws SQLException
    {
	// The result comes only from the total manager, looked up by orgu id, tax group and trading
	// date; process calls addToTaxTotalValue on it directly.
	ITotalManager totalManager = this.context.getTotalManager();
	ITaxGroupTotal data =
	    totalManager.getTaxGroup(orguId, taxGroupId, tradingDate);

	return data;
    }
}
