/*
 * Reads one or more blocked transaction log files, prints a timestamp and a line per logged
 * transaction to standard error, and can republish each transaction's vector through a file
 * publish service. main builds an instance and calls process, which parses the arguments with
 * doArgs, loads an optional list of transaction numbers (expanding ranges with workOut), sets up
 * the publish service, then passes each log path to processFile. processFile deserialises every
 * record and hands its vector to dumpObject for display and to post for publishing. The flags are
 * mostly static so that the static dumpObject can read listAll, and a normal run ends with
 * terminate calling System.exit.
 */
package uk.co.calvanex.beanstore.util;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IHardTotalsTransactionIdentifier;
import uk.co.calvanex.beanstore.tp.FileTransactionPublishService;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IFlatten;
import uk.co.calvanex.system.util.BlockedFile;
import uk.co.calvanex.system.util.RandomAccessBlockedFile;

/**
 * <p>The class dumps out useful info on a transaction log</p>
 *
 */
public class ListTransactionLog
{
	private String[] args;

	/**
	 * Created in process only when publish is set, before any log is read; post returns early when
	 * publish is false, so it never reaches this while it is null.
	 */
	private static FileTransactionPublishService service = null;
	private static boolean publish = false;
	/**
	 * When set, post publishes only transaction numbers held in txns.
	 */
	private static boolean publishRange = false;
	private String publishDir = "/beanstore/xml3";
	private String tlog = null;
	private String tlogFiles = null;
	/**
	 * Static because the static dumpObject returns at once unless it is set.
	 */
	private static boolean listAll = false;
	private static String txnNoFile = null;
	/**
	 * Transaction numbers as strings, filled from the -txns file; post removes one matching entry
	 * each time it publishes, so a number listed once is published once even if it appears in
	 * several logs.
	 */
	private Vector txns = new Vector();

	/**
	 * Process
	 * @param args String[]
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		new ListTransactionLog(args).process();
	} 

	/**
	 * Constructor
	 * @param args String[]
	 */
	protected ListTransactionLog(String[] args)
	{
		this.args = args;
	}

	/** Help */
	private void help()
	{
		System.err.println("ListTransactionLog version 1");
		System.err.println("    -publish                 - publishes the XML3 to a directory");
		System.err.println("    -dir <publishDir>        - directory to publish to");
		System.err.println("    -tlog <tlog>             - A single tlog to process");
		System.err.println("    -file < file>             - A file containing a list of tlogs to process");
		System.err.println("    -listall                 - displays all info on the txn (default is txnNo and Date)");
		System.err.println("    -txns < file>             - A file containing a list of txn nos to republish");
		System.exit(0);
	}

	/**
	 * parse args
	 * @throws Exception
	 */
	protected void doArgs() throws Exception
	{
		if (args.length == 0) help();
		for (int x = 0; x < args.length; x++)
		{
			if (args[x].toLowerCase().equals("-dir"))
			{
				// args[++x] takes the next argument as the value and skips it in the loop; a value
				// flag given last throws ArrayIndexOutOfBoundsException.
				publishDir = args[++x];
			}
			else if (args[x].toLowerCase().equals("-tlog"))
			{
				tlog = args[++x];
			}
			else if (args[x].toLowerCase().equals("-txns"))
			{
				// -txns switches on both publishing and range filtering, so -publish is not needed
				// with it.
				txnNoFile = args[++x];
				publish = true;
				publishRange = true;
			}
			else if (args[x].toLowerCase().equals("-file"))
			{
				tlogFiles = args[++x];
			}
			else if (args[x].toLowerCase().equals("-listall"))
			{
				listAll = true;
			}
			else if (args[x].toLowerCase().equals("-publish"))
			{
				publish = true;
			}
			else
			{
				System.err.println("Invalid command " + args[x]);
				help();
			}
		}
		// If both are given, process uses the -file list and ignores -tlog.
		if (tlog == null && tlogFiles == null) { System.err.println("Must set either -file or -tlog"); System.exit(1); }
		if (publish == true) System.err.println("XML3 will be republished to " + publishDir);
	}

	/**
	 * Publish the transactions
	 * @throws Exception
	 */
	protected void process() throws Exception
	{
		doArgs();
		if (txnNoFile != null)
		{
			// Each line is either a range such as "1-33" or a single number; both end up as
			// strings compared against "" + tno in post.
			BufferedReader in = new BufferedReader(new FileReader(txnNoFile));
			String line = "";
			while (line != null)
			{
				line = in.readLine();
				if (line != null)
				{
					if (line.indexOf("-") > -1)     // a range of txn numbers
					{
						workOut(line);
					}
					else
					{
						txns.add(line.trim());
					}
				}
			}
			in.close();
		}

		// Puts the JavaBeans environment into design-time mode before any log objects are
		// deserialised.
		java.beans.Beans.setDesignTime(true);
		boolean zipped = false;

		if (publish == true)
		{
			service = new FileTransactionPublishService();
			service.setFilePerTxn(true);
			service.setFilename(".xml");
			service.setDirectory(publishDir);
		}
		if (tlogFiles != null)
		{
			// Each line of this file is taken as one log path and processed in order.
			BufferedReader in = new BufferedReader(new FileReader(tlogFiles));
			String line = "";
			while (line != null)
			{
				line = in.readLine();
				if (line != null)
				{
					System.err.println("Parsing Transaction Log : " + line);
					processFile(line);
				}
			}
			in.close();
		}
		else
		{
			System.err.println("Parsing Transaction Log : " + tlog);
			processFile(tlog);
		}
		terminate();
	}

	/**
	 * Parse "1-33" into start and end values and push to vector
	 * @param line String
	 */
	protected void workOut(String line)
	{
		int ptr1 = line.indexOf("-");
		String start = line.substring(0, ptr1);
		start = start.trim();
		String end = line.substring(ptr1 + 1);
		end = end.trim();
		// A line beginning with "-" leaves start empty, so parseInt throws NumberFormatException.
		int s = (Integer.parseInt(start));
		int e = (Integer.parseInt(end));
		// The post-increment prints the end as given and then raises e by one so the loop includes
		// it: "1-33" prints "1 to 33" and adds "1" to "33"; an end below the start adds nothing.
		System.err.println("Republish Range " + s + " to " + e++);
		for (int x = s ; x < e; x++)
		{
			txns.add("" + x);
		}
	}

	/**
	 * Process the log
	 * @param filename String
	 */
	protected void processFile(String filename)
	{
		try
		{
			BlockedFile file = new RandomAccessBlockedFile(filename);
			Enumeration entries = file.entries(0L);

			// read the date in
			if (entries.hasMoreElements())
			{
				ObjectInputStream inp = new ObjectInputStream((InputStream)entries.nextElement());
				Object dummy = inp.readObject(); // read the dummy in
				long l = inp.readLong(); // read the date
				System.err.println("Timestamp " + new Date(l));
				inp.close();
			}

			while (entries.hasMoreElements())
			{
				try
				{
					// Each record holds an identifier, a Vector and two booleans, and must be read
					// in exactly that order.
					ObjectInputStream inp = new ObjectInputStream((InputStream)entries.nextElement());
					IHardTotalsTransactionIdentifier id = (IHardTotalsTransactionIdentifier)inp.readObject();
					String till = id.getTill();
					int tno = id.getTransactionNumber();
					String receipt = id.getReceiptNumber();
					Vector vector = (Vector)inp.readObject();
					boolean notFlattened = inp.readBoolean();
					boolean upToDate = inp.readBoolean();
					String up = "false";
					// The trailing space pads "true " to the width of "false" so listed columns
					// line up.
					if (upToDate == true) up = "true ";

					// While publishing, the per-transaction line is not printed, but dumpObject
					// and post still run.
					if (publish == false)
					{
						if (!listAll)
						{
							System.err.println("Txn " + tno + ",till=" + till);
						}
						else
						{
							System.err.print("Txn" + tno + ",till=" + till + ",receipt=" + receipt + ", server up to date " + up + "  ");
						}
					}
					Enumeration e = vector.elements();
					while (e.hasMoreElements())
					{
						Object obj = e.nextElement();
						dumpObject(obj, "  ");
					}
					// The number is passed as a string so post can match it against the entries
					// read from the -txns file.
					this.post(vector, notFlattened, "" + tno);
				}
				catch(EOFException e)
				{
					System.err.println("Incomplete record in log: " + e.toString());
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace(System.err);
		}
	}

	/**
	 * Post the vector
	 * @param vector Vector
	 * @param notFlattened boolean
	 * @param txnNo String
	 * @throws PosException
	 */
	protected void post(Vector vector, boolean notFlattened, String txnNo) throws PosException
	{
		if (publish == false) return;

		if (publishRange == true)
		{
			// Matching is by exact string, so a listed number with leading zeros never matches.
			if (txns.contains(txnNo) == false) return;
			txns.remove(txnNo);
		}
		System.err.println("Publishing txn " + txnNo);
		ClientHTTPServerData data = new ClientHTTPServerData();
		data.method = "postData";
		data.vector = vector;
		data.callerId = "Republish";
		data.service = "LookupService";
		data.servlet = "txn";
		// The data is shaped as a postData call to the txn servlet, and the service, set up with
		// one file per transaction, writes it to publishDir.
		service.publish(data, false);
	}

	/**
	 * Exits with status 0 even when processFile caught and printed errors.
	 */
	protected void terminate()
	{
		System.exit(0);
	}

	/**
	* Dumps an object
	* @param obj Object
	* @param indent String
	* @throws IllegalAccessException
	*/
	private static void dumpObject(Object obj, String indent) throws IllegalAccessException
	{
		if (!listAll) return;

		// Objects of any other type that are not header records print nothing.
		if (obj instanceof IFlatten)
		{
			// Action codes 1 to 4 map to delete, update, insert and post; any other value prints
			// "Unknown operation".
			switch(((IFlatten)obj).action())
			{
				case 1:
					System.err.println(indent + "Records being deleted:");
					break;
				case 2:
					System.err.println(indent + "Records being updated:");
					break;
				case 3:
					System.err.println(indent + "Records being inserted:");
					break;
				case 4:
					System.err.println(indent + "Records being posted:");
					break;
				default:
					System.err.println(indent + "Unknown operation:");
			}
			Vector posts = new Vector();
			((IFlatten)obj).flatten(posts, Configuration.getConfigInfo().getSystemData());
			Enumeration e = posts.elements();
			while (e.hasMoreElements())
			{
				obj = e.nextElement();
				dumpObject(obj, indent + "  ");
			}
		}
		else if (obj.getClass().getName().indexOf("TxnHeaderData") > -1)
		{
			String transactionNumber = null;
			String transactionTypeTransactionType = null;
			String startDateTime = null;
			Object temp = null;
			Field[] fields = obj.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].getName().equals("transactionNumber"))
				{
					temp = fields[i].get(obj);
					transactionNumber = temp.toString();
				}
				if (fields[i].getName().equals("transactionTypeTransactionType"))
				{
					transactionTypeTransactionType = fields[i].get(obj).toString();
				}
				if (fields[i].getName().equals("startDateTime"))
				{
					temp = fields[i].get(obj);
					startDateTime = temp.toString();
				}
			}
			System.err.println("startDateTime=" + startDateTime + ", Type=" + transactionTypeTransactionType);
		}
	}
}
