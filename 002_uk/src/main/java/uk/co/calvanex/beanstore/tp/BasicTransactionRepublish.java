/*
 * Republishes stored transactions, either for one till over a range of transaction numbers or for
 * every till of a store over a date range. Both process methods check their arguments, borrow an
 * instance from InstanceCache to reach the server, and read each transaction's header rows and any
 * queue entry through readTransactionData. Each resulting Vector is then handed to the subclass's
 * sendToRemoteServer. A failure returns false and leaves a message for getException, and the
 * borrowed instance is released in finally. The publish and getOrder overrides turn this class
 * into a no-op when it is used as an ordinary publisher.
 */
package uk.co.calvanex.beanstore.tp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.StoreData;
import uk.co.calvanex.beanstore.server.TillData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.query.QFields;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.util.InstanceCache;

//Base implemenation for transaction republishing
public abstract class BasicTransactionRepublish extends BasicTransactionPublishService
{
	/**
	 * Used only by validate to check that a date is an eight-digit yyyyMMdd string.
	 */
	private static DateFormat df = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Holds the message from the most recent failed process call; a successful call does not clear
	 * it.
	 */
	private String serviceException;

	//by transaction number range
	public boolean process(String companyCode, String storeCode, String tillNumber, int startTxn,int endTxn, String extraData)
	{
		if (blank(companyCode) || blank(storeCode) || blank(tillNumber))
		{
			serviceException = "Company code and Store code and Till number must be specified";
			return false;
		}
		// The loop includes both ends, so startTxn equal to endTxn processes exactly one
		// transaction.
		if (endTxn < startTxn)
		{
			serviceException = "End transaction must not be less than start transaction";
			return false;
		}
		IInstanceComponent instance = null;
		try
		{
			instance = InstanceCache.getInstance();
			ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instance);
			IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
			IServer server = serverFactoryManager.getServer();
            
			for(int i = startTxn;i <= endTxn;i++)
			{
				log.logInfo("Transaction Recovery company: "+companyCode+" store: "+storeCode+" processing till:"+tillNumber+" txn:"+i);
				// readTransactionData throws when a number has no header, and that stops the whole
				// range. For example, with 100..105 and 102 missing, 100 and 101 are sent and then
				// the method returns false.
				Vector transVector = readTransactionData(server,companyCode,  storeCode, tillNumber, i);
				if(transVector != null)
					sendToRemoteServer(transVector,extraData);
			}
		}
		catch(Exception e)
		{
			log.logError("Error processing transaction",e);
			serviceException = e.getMessage();
			return false;
		}
		finally
		{
			// Runs on success, on failure and on early return, so the borrowed instance always
			// goes back to the cache.
			if(instance != null)
				InstanceCache.releaseInstance(instance);
		}
		return true;
	}

	//by date range
	public boolean process(String companyCode, String storeCode, String startDate,String endDate, String extraData)
	{
		if (blank(companyCode) || blank(storeCode))
		{
			serviceException = "Company code and Store code must be specified";
			return false;
		}
		// Both dates are validated before compareTo, so comparing the yyyyMMdd strings as text
		// matches their date order.
		if (!validate(startDate) || !validate(endDate))
		{
			serviceException = "Start date and end date must be YYYYMMDD";
			return false;
		}
		if (endDate.compareTo(startDate) < 0)
		{
			serviceException = "End date must not be less than start date";
			return false;
		}
		IInstanceComponent instance = null;
		try
		{
			instance = InstanceCache.getInstance();
			ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instance);
			IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
			IServer server = serverFactoryManager.getServer();
			String p[] = new String[]{companyCode, storeCode};
			QQuery query = new QQuery(1, p);
			Vector storeVector = server.fetchQuery(".Store", query);
			if (storeVector.size() == 0)
			{
					serviceException = "Store not found";
					return false;
			}
			for(Enumeration enum1 = storeVector.elements(); enum1.hasMoreElements();)
			{
				StoreData store = (StoreData)enum1.nextElement();
				// Every till of every matching store is scanned, each over the same date window.
				Vector tillVector = server.fetchBy(".Till","storeParams",new Object[]{store.id});
				for(Enumeration enum2 = tillVector.elements(); enum2.hasMoreElements();)
				{
					TillData till = (TillData)enum2.nextElement();
					Object parameters[] = {
						companyCode,  //company code
						storeCode,  //store code
						till.tillNumber,	//till number
						(Object)cookDate(startDate,false), (Object)cookDate(endDate,true)
					};
					query = new QQuery(16, parameters);
					QFields fields = new QFields();
					// Fetching only transactionNumber is enough here, because readTransactionData
					// reads each transaction again, in full, by its number.
					fields.addQField("ITxnHeader","transactionNumber");
					query.setFields(fields);
					Vector transactionVector = server.fetchQuery(".TxnHeader", query);
					for(int j=0;j<transactionVector.size();j++)
					{
						TxnHeaderData txnHeader = (TxnHeaderData)transactionVector.elementAt(j);
						log.logInfo("Transaction Recovery company: "+companyCode+" store: "+storeCode+" processing till:"+till.tillNumber+" txn:"+txnHeader.transactionNumber);
						Vector transVector = readTransactionData(server,companyCode,  storeCode, till.tillNumber, txnHeader.transactionNumber);
						if(transVector != null)
							sendToRemoteServer(transVector,extraData);
					}
				}
			}
		}
		catch(Exception e)
		{
			log.logError("Error processing transaction",e);
			serviceException = e.getMessage();
			return false;
		}
		finally
		{
			if(instance != null)
				InstanceCache.releaseInstance(instance);
		}
		return true;
	}

	private boolean blank(String s)
	{
		if(s == null)
			return true;
		if(s.length() == 0)
			return true;
		return false;
	}

	private boolean validate(String date)
	{
		try
		{
			// Parsing and then formatting must give back the exact input. A day past the end of
			// its month rolls over and formats differently, so it is rejected, and null or
			// malformed input throws and returns false.
			return df.format(df.parse(date)).equals(date);
		}
		catch(Exception e)
		{
			return false;
		}
	}

	private String cookDate(String date,boolean end)
	{
		//yyyyMMdd padded to 16 digits, then +0000
		if(date.length() > 8)
			date = date.substring(0,8);
		while(date.length()<16)
			date+= (end?'9':'0');
		date += "+0000";
		return date;
	}

    private Vector readTransactionData(IServer server,String companyCode, String storeCode, String tillNumber, int transactionNumber)throws VException
    {
        Vector transactionVector = null;
        try
        {
			Object[] parameters = {companyCode, storeCode, tillNumber, new Integer(transactionNumber), null, null };
			QQuery query = new QQuery(15, parameters);
            transactionVector = server.fetchQuery(".TxnHeader", query);
            // A missing or empty header result is an error, so a Vector that is returned always
            // starts with at least one header.
            if (transactionVector == null || transactionVector.size() <= 0)
				throw new VException("No header for transaction");
			//see if transaction is in queue at all
			TransactionQueueData queueData = (TransactionQueueData)server.fetchEqual(".TransactionQueue",new Object[]{companyCode, storeCode, tillNumber, new Integer(transactionNumber)});
			if(queueData != null)
				transactionVector.add(queueData);
        }
        catch(Exception e)
        {
            // Every exception, including the VException just above, is rethrown as a new
            // VException that carries only the message.
            throw new VException(e.getMessage());
        }
        return transactionVector;
    }

	public String getException()
	{
		return serviceException;
	}
	protected abstract void sendToRemoteServer(Vector transVector, String extraData)throws Exception;

	/**
	 * The empty body means publishing through this service does nothing; all work goes through
	 * process.
	 */
	public void publish(Object object){}
	/**
	 * Always 0, whatever setOrder was given.
	 */
	public int getOrder(){return 0;}
}
