package uk.co.calvanex.beanstore.warranty;

import java.util.Date;

import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * WarrantyNumberSupport is a support class for other classes to build a warranty number.
*/
public class WarrantyNumberSupport extends PosSupport implements IWarrantyNumber, IInitialize
{
	private IPosEngine posEngine;
	private IPosAppData appData;
	
	/**
	 * Override this method to perform any initialization tasks upon creation
	 * in the correct order. This method is called as soon as 
	 * the object is created and attached to the running POS. The posEngine argument
	 * can be used to access other objects early in the start-up regime.
	 * @param posEngine The instance of the running Pos engine.
	 * @exception Exception if the initialization fails.
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		this.posEngine = posEngine;
		this.appData = (IPosAppData)posEngine.getAppData();
	}

	/**
	 * Build a warranty number from the store code, the current seconds and the
	 * transaction number, followed by a check digit.
	 */
	public String getWarrantyNumber() throws PosException
	{		
		IStore store = (IStore)(IStore)appData.getValue("store");
		// Zero-padded so the last four characters can always be taken, e.g. store "12" gives
		// "0012"; longer codes keep only their last four.
		String storeCode = "0000" + store.getStoreCode();
		
		// Obtain the current date
		Date date = new java.util.Date();

		// Extract the seconds element of the current date
		int secs = date.getSeconds();

		// Create a seconds String value to make a 2 digit length
		String seconds = "00" + secs;
		
		// Only the last three digits are kept, e.g. 12345 gives "345".
		int transNum = appData.getIntValue("transactionNumber");
		
		String transaction = "000" + transNum;
		
		// Nine digits: four for the store, two for the seconds, three for the transaction, e.g.
		// "0012" + "45" + "123" = "001245123".
		String warrantyNo = storeCode.substring(storeCode.length()-4, storeCode.length()) + seconds.substring(seconds.length()-2, seconds.length()) + 
							 transaction.substring(transaction.length()-3, transaction.length());
		
		int luhnNo = getLuhn(warrantyNo);
		
		String luhnNumber = "0" + luhnNo;
		
		// The base is already nine characters. The check digit is 0 to 9, so the last character of
		// the padded string is that digit.
		String warrantyNumber = warrantyNo.substring(warrantyNo.length()-9, warrantyNo.length()) + luhnNumber.substring(luhnNumber.length()-1, luhnNumber.length());
		
		return warrantyNumber;
	}
	
	/**
	 * Compute the check digit of the given number: digits at even positions are doubled,
	 * all resulting digits are summed, and the digit that brings the sum up to a multiple of ten is returned.
	 */
	public int getLuhn(String warrantyNo) throws PosException
	{
		// Every character must be a decimal digit, or parseInt throws NumberFormatException.
		char[] findCheck = warrantyNo.toCharArray();
		
		String one = "";
		String two = "";
		int i = 0;
		int w = 0;
		
		while(findCheck.length > i)
		{
			// Indices count from 0 at the left, and only the first nine characters can be doubled.
			if (i == 0 || i == 2 || i == 4 || i == 6 || i == 8)
			{
				one = one + String.valueOf(Integer.parseInt(String.valueOf(findCheck[i])) * 2);
				i++;
			}
			else
			{
				two = two + String.valueOf(findCheck[i]);
				i++;
			}
		}
		
		// Products are joined as text so each digit is summed alone, e.g. 7 doubled gives 14,
		// which adds 1 + 4.
		findCheck = (one + two).toCharArray();
		
		i = 0;
		int total = 0;
		while(findCheck.length > i)
		{
			total += Integer.parseInt(String.valueOf(findCheck[i]));
			i++;
		}
		
		// For "001245123" the doubled digits give 0,2,8,2,6 and the rest 0,2,5,2, totalling 27, so
		// the check digit is 10 - 7 = 3.
		findCheck = String.valueOf(total).toCharArray();
		int l = 0;
		
		if(findCheck.length == 1)
		{
			l = 10 - Integer.parseInt(String.valueOf(findCheck[0])); 
		}
		else if(findCheck.length == 2)
		{
			l = 10 - Integer.parseInt(String.valueOf(findCheck[1])); 
		}
		else if(findCheck.length == 3)
		{
			l = 10 - Integer.parseInt(String.valueOf(findCheck[2])); 
		}
		
		// A total ending in 0 gives a check digit of 0 rather than 10.
		if(l == 10)
		{
			l = 0;
		}
		
		return l;
	}
}
