/*
 * Reads the expected cache version of each usable till from a database table, then asks each
 * till's HTTP JMX servlet for its cache adapter bean and prints the expected and actual versions
 * side by side. The constructor parses the command-line options into static settings, fills the
 * cacheversions table through getStoreCacheVersions, then walks that table in processDevices. The
 * order matters, because processDevices only visits tills the database lookup put into the table.
 * Each till's status comes from readCacheAdapter, which builds a URL, opens a GET connection
 * through openConnection and parses the XML reply.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Compares the cache version expected for each till in the database
 * with the cache version reported by the till over JMX.
 */
public class StoreCacheCheck 

{
	// JMX bean names
	private static String	cacheAdapterBean		= "CacheAdapterManager:instance=CacheAdapter";
	private String protocol = "http://";
	private String jmxSuffix ="/servlet/jmx?bean=";
	
	private static String	driver		= "oracle.jdbc.driver.OracleDriver";
	/**
	 * Set by -debug; it turns on the trace messages in readCacheAdapterStatus and openConnection.
	 */
	private static boolean debug = false;

	// Defaults - driver and protocol will be replaced based on what
	// is provided
	private static String	dbprotocol	= "oracle:thin";

	private static String	dbname		= "oracle10";

	private static String	user		= "pcms_data_manager";
	private static String	password	= "CHANGE_ME";
	/**
	 * Kept as a string because it is only ever joined into the URL; -jmxport replaces it.
	 */
	private static String   jmxPort     = "9876";

	/**
	 * Opened and closed inside getStoreCacheVersions; no other method uses it.
	 */
	private static Connection connection;
	/**
	 * Maps till hardware id to the expected cache version string. A duplicate id from the query
	 * overwrites the earlier row, and Hashtable refuses a null key or value.
	 */
	Hashtable cacheversions = new Hashtable();


	public static void main(String[] args)
		throws
			SQLException
	{
		new StoreCacheCheck(args);
	}


	StoreCacheCheck(String[] args)
	{
		System.err.println("Check for cache versions on tills");

		// With no arguments, only the usage text is printed and neither the database nor any till
		// is contacted.
		if (args.length == 0)
		{
			System.err.println("Syntax: java uk.co.calvanex.beanstore.tp.StoreCacheCheck [options]");
			System.err
					.println("  dbtype is: 'access' or 'oracle' or 'oraclelite' or 'simple' or 'mysql' or 'mssql' or'cloudscape' or 'postgres'");
			System.err
					.println("  If file option is used, database is not used for lookups and no other option is necessary");
			System.err.println();
			System.err.println("  options are:");
			System.err.println();
			System.err.println();
			System.err.println("Optional commands:");

			System.err.println("    -dbtype type");
			System.err.println("    -user user : Database username (not needed when -file is used");
			System.err
					.println("    -password password : Database password (not needed when -file is used");
			System.err.println("    -driver classname (not needed when -dbtype option is used)");
			System.err
					.println("    -protocol sub-protocol-name (not needed when -dbtype option is used)");
			System.err.println("    -dbname sub-name : JDBC URL string to the database");
			System.err.println("    -jmxport : The till's JMX port with XML (9876 by default)");
			System.err.println();
			System.err.println(" Sample commands");
			System.err.println("   For Oracle");
			System.err
					.println("    java uk.co.calvanex.beanstore.tp.StoreCacheCheck -user username -password password -dbtype oracle -dbname @dbhost.example:1521:oracle10");
			System.err.println("   or for SQL Server with PCMS drivers");
			System.err
					.println("    java uk.co.calvanex.beanstore.tp.StoreCacheCheck -user username -password password -dbtype mssql -server localhost -dbname //localhost -jmxport 9876");
			return;
		}

		// process arguments
		try
		{
			// An option reads its value from args[i + 1] but the loop does not skip it. The value
			// is then seen on the next pass and ignored because it lacks a leading "-". An option
			// given last with no value throws ArrayIndexOutOfBoundsException, which the Throwable
			// catch below reports.
			for (int i = 0; i < args.length; i++)
			{
				if (args[i].startsWith("-"))
				{
					// -dbtype sets driver, subprotocol and default dbname together, so it
					// overwrites any -driver, -protocol or -dbname given before it. For example,
					// "-dbname x -dbtype oracle" leaves dbname as "@".
					if (args[i].equals("-dbtype"))
					{
						if (args[i + 1].equals("access") || args[i + 1].equals("odbc"))
						{
							driver = "sun.jdbc.odbc.JdbcOdbcDriver";
							dbprotocol = "odbc";
							dbname = "Beanstore";
						}
						else if (args[i + 1].equals("oracle"))
						{
							driver = "oracle.jdbc.driver.OracleDriver";
							dbprotocol = "oracle:thin";
							dbname = "@"; // Fill in other details yourself
						}
						else if (args[i + 1].equals("simple"))
						{
							driver = "jdbc.SimpleText.SimpleTextDriver";
							dbprotocol = "SimpleText";
							dbname = "Beanstore";
						}
						else if (args[i + 1].equals("db2"))
						{
							driver = "COM.ibm.db2.jdbc.net.DB2Driver";
							dbprotocol = "db2";
							dbname = "Beanstore"; // Fill in other details yourself							
						}
						else if (args[i + 1].equals("mysql"))
						{
							driver = "com.mysql.jdbc.Driver";
							dbprotocol = "mysql";
							dbname = "Beanstore"; // Fill in other details yourself							
						}
						else if (args[i + 1].equals("postgres"))
						{
							driver = "org.postgresql.Driver";
							dbprotocol = "postgresql";
							dbname = "Beanstore"; // Fill in other details yourself							
						}
						else if (args[i + 1].equals("mssql"))
						{
							driver = "com.cytelin.v21.driver.PCMSSQLServerDriver";
							dbprotocol = "pcms:sqlserver";
							dbname = "//test:port1433;DatabaseName=test"; // Fill in other details yourself															
						}
						else
						{
							// An unknown type ends the run before any lookup.
							System.err.println("Unknown database type " + args[i + 1]);
							return;
						}
					}
					else if (args[i].equals("-user"))
					{
						user = args[i + 1];
					}
					else if (args[i].equals("-password"))
					{
						password = args[i + 1];
					}
					else if (args[i].equals("-driver"))
					{
						driver = args[i + 1];
					}
					else if (args[i].equals("-protocol"))
					{
						dbprotocol = args[i + 1];
					}
					else if (args[i].equals("-dbname"))
					{
						dbname = args[i + 1];
					}
					else if (args[i].equals("-jmxport"))
					{
						jmxPort = args[i + 1];
					}
					else if (args[i].equals("-debug"))
					{
						debug = true;
					}
					else
					{
						// An unknown option ends the run before any lookup, and the message goes
						// to standard output.
						System.out.println("Unknown option " + args[i]);
						return;
					}
				}
			}

			getStoreCacheVersions();
	
			processDevices();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return;
		}
	}

	/**
	 * Hashtable enumeration order is not defined, so tills are not reported in query order. A
	 * failure for one till is reported and the loop moves on to the next.
	 */
	public void processDevices()
	throws Exception
	{
		for (Enumeration keys = cacheversions.keys() ; keys.hasMoreElements() ;) 
		{
				String till = (String)keys.nextElement();

				try 
				{
	
				log("Till:" + till + " Expected cache version:"  + cacheversions.get(till) + " Actual:"  + readCacheAdapter(till).getCurrentCacheVersion());
				
				}
				catch(Exception e)
				{
					// The exception detail is dropped; only the till id is printed.
					System.out.println("Trouble connecting to the till " + till);
				}
				
		  }
	
		 
		
	}
	
	/**
	 * A null import status is treated as 0 and falls through to the default message, which then
	 * prints "null" as the status.
	 */
	private void writeLog(String till, ICacheAdapterStatus status)
	{
		
		Integer val = status.getLastImportStatus();
		int importStatus = 0;
		if (val != null)
		{ importStatus = val.intValue(); }
		switch (importStatus)
		{
			// Status 1 is labelled OK and -1 importing. Statuses 2 and 5 print the last import
			// exception instead of the cache version.
			case 1:
				log(
					"Till "
						+ till
						+ "    cache version:"
						+ status.getCurrentCacheVersion()
						+ "     status:"
						+ val
						+ "  OK");
				break;
			case (-1):
				log(
					"Till "
						+ till
						+ "    cache version:"
						+ status.getCurrentCacheVersion()
						+ "     status:"
						+ val
						+ "  importing");
				break;
			case (2):
			case (5):
				log(
					"Till "
						+ till
						+ "  last status:"
						+ val
						+ " exception:"
						+ status.getLastImportException());
				break;
			default :
				log(
					"Till "
						+ till
						+ "    cache version:"
						+ status.getCurrentCacheVersion()
						+ "     status:"
						+ val);
				break;
		}
	}



	public ICacheAdapterStatus readCacheAdapter(String deviceAddress)
		throws
			Exception
	{

		Document doc = readCacheAdapterStatus(deviceAddress);
		ICacheAdapterStatus cacheAdapterStatus = new CacheAdapterStatus(doc);
		return cacheAdapterStatus;

	}

	private Document readCacheAdapterStatus(String deviceAddress)
		throws
			Exception
	{
		// deviceAddress is used as given, so it must be a host name or IP address without a scheme
		// or port.
		String urlAddress = protocol + deviceAddress +":" + jmxPort + jmxSuffix + cacheAdapterBean;
			
		if (debug) log("connecting:"+urlAddress);
		
		HttpURLConnection connection = openConnection(new URL(urlAddress), false);
		
		if (debug) log("checking responsecode:" + connection.getResponseCode());
		// A non-200 reply becomes an IOException carrying the server's message, so processDevices
		// treats it like any other connection failure for that till.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			throw new IOException(connection.getResponseMessage());
		}
		
		if (debug) log("manufacturing the parser");
		// Create a document builder and parse DOM document; external entities are not resolved
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities and external DTD loading are switched off, so parsing a reply never
		// fetches further resources. setFeature throws ParserConfigurationException if the
		// factory's implementation lacks one of these features.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder parser = factory.newDocumentBuilder();
		Document doc = parser.parse(new InputSource(connection.getInputStream()));
		return doc;
	}


	/**
	 * Only GET is used here (httpPost false). connect() is called before returning, so the caller
	 * can read the response code straight away.
	 */
	private HttpURLConnection openConnection(URL serverURL, boolean httpPost) throws IOException
	{
		HttpURLConnection connection = null;
		
		connection = (HttpURLConnection) serverURL.openConnection();
		
		if (connection != null)
		{
			if (debug) log("setting the request property");
			connection.setRequestProperty("Content-type", "text/xml");
			if (debug) log("doing POST");
			if (httpPost)
			{
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
			}
			else
			{
				if (debug) log("doing GET");
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
			}
			connection.setDoInput(true);
			if (debug) log("returning connection");
			connection.connect();
		}
		else
		{
			log("Connection failed to device" + serverURL);
			throw new IOException("Connection failed to device HTTP server.");
		}
		return connection;
	}

	public void log(String message)
	{
		System.out.println(message);
	}

	public void getStoreCacheVersions()
	{
		String cacheVersion = "unknown";
		 String device="";
		try
		{
			Class.forName(driver);
			connection =
				DriverManager.getConnection(
					"jdbc:" + dbprotocol + ":" + dbname,
					user,
					password);
			connection.setAutoCommit(false);

			Statement stmt = connection.createStatement();

			// Only rows whose devc_usable is '1' and whose dvtp_id is '1' are read; column 1 is
			// the till id and column 2 the expected version.
			String sql = "select devc_hardware_id,devc_cache_version from device where devc_usable='1' and dvtp_id='1'";
	
			ResultSet rset = stmt.executeQuery(sql);
			while (rset.next())
			{
				device= rset.getString(1);
				cacheVersion = rset.getString(2);
				// Both SQL NULL and the literal text "null" are stored as "unknown".
				if (cacheVersion == null  || cacheVersion.equals("null"))
				{  cacheVersion ="unknown"; }
				cacheversions.put(device, String.valueOf(cacheVersion));
			}
			

			rset.close();
			stmt.close();

			connection.close();

		}
		catch (SQLException e)
		{
			cacheVersion = e.getMessage();
			e.printStackTrace();
		}
		catch (Throwable t)
		{
			System.out.println("Cannot get cache versions.");
			t.printStackTrace();
		}
	}
}
