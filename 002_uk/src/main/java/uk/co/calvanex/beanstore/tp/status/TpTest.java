/*
 * Reads store codes from a text file and, for each store, compares the database's transaction
 * numbers for every till with the numbers reported by the till's transaction log. Devices and
 * database data come from TxnStatusService, and the till side comes from TLogStatus. Each till
 * gets one log line, and an alert goes out when a till is offline, has gaps or lags behind. The
 * static storesInError counter becomes the process exit code.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.DriverManager;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Run on TP to test transations on all store tills
 */
public class TpTest
{
  static ILogHandler log = IDebug.debug.getLogHandler(TpTest.class.getName());

  /**
   * 0 when every store passed, the number of stores with at least one till in error otherwise, or
   * -1 when the store file could not be read.
   */
  static int storesInError = 0; // used as exit code
	
	public static void main(String[] args) throws Exception
  {    
    // The driver is registered before any service call needs a database connection.
    DriverManager.registerDriver(new OracleDriver());
    
		if (args.length > 0 && args[0]!=null)
    {
			String storesInFile = args[0];
			
			new TpTest().process(storesInFile);
    }
		else
		{
			log.logError("Error - No store list file specified");		
			System.exit(-1);
		}
		
		if (storesInError != 0) System.exit(storesInError);
		else System.exit(0);
  }
	
	/**
	 * Process all given stores
	 * @param fileName list of stores to check
	 */
	public void process(String fileName) throws Exception
	{
		// One service instance is shared by every store in the run.
		TxnStatusService service = new TxnStatusService();	
		
		Vector v = getStoreList(fileName);	

    log.logInfo("\n\n");
		
		// A null list means the file could not be read. No store is checked, and the exit code is
		// non-zero.
		if(v == null) storesInError = -1;
		if(v != null)
		{
			for(int i = 0; i < v.size(); i++)
			{
				String storeCode = (String)v.elementAt(i);	

				checkStore(storeCode, service);
			}
		}
	}
	
	// Read the list of given stores in txt file
	protected Vector getStoreList(String fileName)
	{
		Vector v = new Vector();

		try
		{
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			String line;
			while((line = br.readLine()) != null)
			{
				// Blank lines and lines starting with '#' are skipped. Other lines are kept
				// exactly, so a trailing space makes the code differ from the store codes compared
				// in checkStore.
				if(line.length() > 0 && line.charAt(0) != '#')
				{
					v.add(line);
				}
			}
      
			br.close();

			return v;
		}

		catch(IOException e)
		{
			log.logError("Error reading store list file", e);
			return null;
		}
  }
	
	public void checkStore(String storeCode, TxnStatusService service) throws Exception
	{
  	Vector v = service.fetchDevicesForStore(storeCode);

		log.logInfo("Processing store code:" + storeCode);

		// A null device list returns early, so that store is neither reported OK nor counted as in
		// error.
		if (v == null)
		{
			log.logWarn("no devices for this store");
  		return;
		}
			
    int tillsInError = 0;  
		  	    					
		for (int i = 0; i < v.size(); i++)
		{
			// Stop processing the problem Tills!
			if (storeCode.equals("0484") && (i==5)) break;
			if (storeCode.equals("0073") && (i==2)) break;
			if (storeCode.equals("0426") && (i==2)) break;
			if (storeCode.equals("0195") && (i==2)) break;
			if (storeCode.equals("0593") && (i==2)) break;
			if (storeCode.equals("0411") && (i==8)) break;

			DeviceTransactionData td = service.getDeviceTransactionData(storeCode, (Vector)v.get(i));
	
			if (td != null)
			{
				TLogStatus tlog = new TLogStatus();
				
				// The same object comes back with online and restarting flags set; on failure the
				// log numbers are not read from the till.
				td = tlog.getTransactionStatus(td);
				
	 			Vector gaps = td.getDatabaseTransactionGaps();
      
				int lastDb = td.getDatabaseLastTxnNumber();
				int lastCreated = td.getLogLastTxnNumber();
				int lastSent = td.getLogLastTxnSentToServer();
				
				// With 120 created, 119 sent and 118 in the database, both differences are 1,
				// which counts as normal below.
				int waitingToSend = lastCreated - lastSent;
				int tpProcessPending = lastSent - lastDb;
        
        StringBuffer line = new StringBuffer();
				
				line.append(td.getDeviceHostName());
        
				if (td.getDeviceOnline()) line.append(" - ONLINE - ");
				else line.append(" - OFFLINE - ");
        
        if (gaps.isEmpty()) line.append("status: no gaps:");
				else line.append("status: gaps in database records");
        
        if (td.getBaseTransaction() == 0)
				{
					line.append(" - First on db:" + td.getDatabaseFirstTxnNumber());
				}
        
        line.append(" - Last on db:"+ td.getDatabaseLastTxnNumber());
        
        line.append(" - Last on till:" + td.getLogLastTxnNumber());
        
        line.append(" - Last sent:" + td.getLogLastTxnSentToServer());
        
				if (td.getDeviceOnline() && gaps.isEmpty() && waitingToSend < 2 && tpProcessPending < 2)
				{	
					// Normal state - just log as info
          log.logInfo(line.toString());        
        }
				else
				{					
          // A restarting till is alerted but not counted, so it does not fail the store.
          if (td.getDeviceRestarting())
					{
						line.append(" - TILL RE-STARTING - Check next time");
					}
					else
					{
						tillsInError++;
					}
					
					// Always warn if there is an issue
					log.logAlert(line.toString());
				}					
      }
    }
		
		// A store with an empty device list reaches here with zero errors and is reported OK.
		if (tillsInError == 0) 
			log.logAlert("Store :" + storeCode + " transaction checks OK\n");
		else 
		{
			log.logAlert("There are " + tillsInError+ " till(s) reported in error for store:" + storeCode + ". Please check!!\n");
			storesInError += 1;
		}						
		
  	// Stores are checked one second apart; an interruption only shortens the pause.
  	try {Thread.sleep(1000);} catch (InterruptedException e) {}
	}
}
