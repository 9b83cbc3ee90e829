/*
 * Exports sales and customer-count rows from the corporate database as fixed-width flat files, one
 * file per record type (M0, M1, M6, T2), branch and date, and copies each branch's transaction
 * processor session file as a CS file. process() first loads mrecords.properties and sends a stop
 * command to the queue reader servlet, then opens a JDBC connection and collects the branch codes
 * under the given company. For each branch, in sorted order, it writes each record type and then
 * deletes the rows it exported. Each output file gets a generation number from the MAINFRAME_FILES
 * table, and each finished file gets an empty companion ".rdy" file. A start command is sent to
 * the queue reader at the end whether or not processing failed.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.DateString;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Generate mainframe flat file records.
 * <p>
 * M0 Sales By Plu
 * <P>
 * M1 Item Sales Data
 * <P>
 * M6 Customer Counting
 * <P>
 * T2 Sales Data By Commodity
 * <p>
 * CS copies of the transaction processor session files
 */
public class MRecordProcessor
{
	/**
	 * Shared BigDecimal constants used for counting, comparisons and the keyed-percentage
	 * arithmetic.
	 */
	protected static final BigDecimal ZERO = new BigDecimal(0);
	protected static final BigDecimal ONE = new BigDecimal(1);
	protected static final BigDecimal ONE_HUNDRED = new BigDecimal(100);
	
	/**
	 * Price type codes from the BM1_PRICE_TYPE column that control the hour breakdown on M1
	 * records: 0 is normal, 1 to 199 inclusive is promotion, and 991, 999, 777 and 997 are single
	 * codes.
	 */
	protected static final BigDecimal PRICE_TYPE_NORMAL = ZERO;
	protected static final BigDecimal PRICE_TYPE_PROMOTION_LOW = ONE;
	protected static final BigDecimal PRICE_TYPE_PROMOTION_HIGH = new BigDecimal(199);
	protected static final BigDecimal PRICE_TYPE_VOID = new BigDecimal(991);
	protected static final BigDecimal PRICE_TYPE_DUMP = new BigDecimal(999);
	protected static final BigDecimal PRICE_TYPE_STAFF = new BigDecimal(777);
	protected static final BigDecimal PRICE_TYPE_STAFF_DUMP = new BigDecimal(997);
		
	/**
	 * Logger shared by every instance and used by the static main; the trace calls are guarded so
	 * their message strings are only built when tracing is on.
	 */
	protected static ILogHandler log = IDebug.debug.getLogHandler(MRecordProcessor.class.getName());
	
	/**
	 * Opened in process() and used by every query, update and commit. It is closed in process()'s
	 * finally block.
	 */
	protected Connection connection = null;
	/**
	 * Loaded from mrecords.properties at the start of process(); the other methods read it and
	 * must not run before process() has set it.
	 */
	protected Properties properties = null;
	/**
	 * Branch codes filled by the recursive getBranches and then sorted. It holds Strings only,
	 * since process() casts each element to String.
	 */
	protected Vector branches = new java.util.Vector();
	
	/**
	 * Each flag, read from an hourGroup.* property in setM1HourGroups, enables the 24-hour
	 * quantity breakdown on M1 records of the matching price type. Any value other than "true"
	 * (case-insensitive), or a missing property, leaves the flag false.
	 */
	protected boolean outputHourGroupNormal = false;
	protected boolean outputHourGroupPromotion = false;
	protected boolean outputHourGroupVoid = false;
	protected boolean outputHourGroupDump = false;
	protected boolean outputHourGroupStaff = false;
	protected boolean outputHourGroupStaffDump = false;
	
	/**
	 * Output directory, set lazily on the first getFilename call from mrecords.directory (default
	 * "mrecords"); it is created there if it does not exist.
	 */
	protected String directory = null;
	/**
	 * When true, the exports and deletes take every row for the branch; when false, they only take
	 * rows dated strictly before today.
	 */
	protected boolean processToday = false;
	/**
	 * Current date as a DateString string, compared as text with the BMx_DATE columns in the "date
	 * < ?" filters.
	 */
	protected String today;
	
	/**
	 * Command-line entry point; args[0] is the company org-unit code whose branches are exported.
	 * Any exception from process() is logged and reported on stderr, so main itself ends without
	 * throwing.
	 */
	public static void main(String args[])
	{
		// With no argument only an error is logged and nothing is processed.
		if (args.length == 0)
			log.logError("MRecordProcessor.run company code not specified. Exiting.");
		else
		{
			try
			{
				if (log.isLogTraceEnabled())
					log.logTrace("MRecordProcessor.main starting");
				
				// A fresh instance is used, so all instance state (properties, connection, branch
				// list, lazily set directory) starts empty.
				new MRecordProcessor().process(args[0]);
				
				if (log.isLogTraceEnabled())
					log.logTrace("MRecordProcessor.main finished");
				
				println("Finished - okay");
			}
			catch(Exception e)
			{
				log.logError("MRecordProcessor.main", e);
				println("Failed - see errlog." + args[0]);
			}
		}
	}
	
	/**
	 * Progress output goes to System.err without a newline, so a branch's per-type counts print on
	 * one line.
	 */
	protected static void print (String string)
	{
		System.err.print(string);
	}
	
	protected static void println (String string)
	{
		System.err.println(string);
	}

	/**
	 * Drives the whole run. Properties must be loaded first, because every later step reads them.
	 * The per-branch loop has no catch, so an exception from any branch stops the remaining
	 * branches, skips deleteOldSequenceRecords and propagates to main after the finally block has
	 * run.
	 */
	protected void process(String companyCode) throws Exception
	{
		println("Processing company " + companyCode);
		
		properties = getProperties();
		// The stop command is sent before any database work. queueReaderControlServlet logs and
		// swallows failures, so the run continues even if the servlet cannot be reached.
		queueReaderControlServlet("stop");
		setM1HourGroups();
		
		// Any value other than "true" (case-insensitive) means only rows dated before today are
		// exported and deleted.
		processToday = properties.getProperty("process.today", "false").equalsIgnoreCase("true");
		// Computed once, so every select and delete in this run uses the same cut-off even if the
		// run passes midnight.
		today = DateString.toString(now());
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.process processToday=" + processToday + " today=" + today);
		
		try
		{
			connection = getDatabaseConnection();
			getBranches(companyCode);
			// getBranches appends in tree traversal order; sorting gives a stable processing and
			// output order by branch code.
			Collections.sort(branches);
			
			for (Enumeration e = branches.elements(); e.hasMoreElements();)
			{
				String branch = (String) e.nextElement();
				if (log.isLogTraceEnabled())
					log.logTrace("MRecordProcessor.process processing branch " + branch);
				print("Processing branch " + branch);
				
				try
				{
					// Each type is deleted straight after it is exported, using the same branch
					// and date condition as the select. If the export throws, the delete is
					// skipped and the rows stay in the table.
					processM0(branch);
					deleteM0(branch);
					
					processM1(branch);
					deleteM1(branch);
					
					processM6(branch);
					deleteM6(branch);

					processT2(branch);
					deleteT2(branch);
					
					// Only the CS step has no matching delete; processCS removes its source
					// session file itself after copying it.
					processCS(branch);
				}
				finally
				{
					// Ends the branch's progress line even when a step throws.
					println("");
				}
			}
			
			// Runs only after every branch has finished without error.
			deleteOldSequenceRecords();
		}
		finally
		{
			// Start is attempted even after a failure. Any Throwable from it is logged, so it
			// cannot replace the original exception or stop the connection from closing.
			try
			{
				queueReaderControlServlet("start");
			}
			catch(java.lang.Throwable t)
			{
				log.logError("MRecordProcessor.process ignoring throwable", t);
			}
			
			if (connection!=null)
				connection.close();
		}
	}
	
	/**
	 * Reads all six hour-group flags from the loaded properties; processM1 uses them for every
	 * branch in the run.
	 */
	protected void setM1HourGroups()
	{
		outputHourGroupNormal = properties.getProperty("hourGroup.normal", "false").equalsIgnoreCase("true");
		outputHourGroupPromotion = properties.getProperty("hourGroup.promotion", "false").equalsIgnoreCase("true");
		outputHourGroupVoid = properties.getProperty("hourGroup.void", "false").equalsIgnoreCase("true");
		outputHourGroupDump = properties.getProperty("hourGroup.dump", "false").equalsIgnoreCase("true");
		outputHourGroupStaff = properties.getProperty("hourGroup.staff", "false").equalsIgnoreCase("true");
		outputHourGroupStaffDump = properties.getProperty("hourGroup.staffDump", "false").equalsIgnoreCase("true");
	}
	
	/**
	 * The file is read from the process's current working directory, and a missing file throws,
	 * which aborts the run before anything else happens.
	 */
	protected Properties getProperties() throws Exception
	{		
		Properties properties = new Properties();
		properties.load(new FileInputStream("mrecords.properties"));
		return properties;
	}
		
	/**
	 * Builds a JDBC URL of the form "jdbc:" + protocol + ":" + dbname from the
	 * beanstore.Corporate.* properties. For example, protocol p and dbname d give "jdbc:p:d". The
	 * driver class is loaded by name first so it can register with DriverManager.
	 */
	protected Connection getDatabaseConnection() throws Exception
	{
		String protocol = (String)properties.get("beanstore.Corporate.protocol");
		String driver = (String)properties.get("beanstore.Corporate.driver");
		String dbname = (String)properties.get("beanstore.Corporate.dbname");
		String user = (String)properties.get("beanstore.Corporate.user");
		String password = (String)properties.get("beanstore.Corporate.password");
		
		if (log.isLogTraceEnabled())
		{
			log.logTrace("MRecordProcessor.getDatabaseConnection protocol=" + protocol);
			log.logTrace("MRecordProcessor.getDatabaseConnection driver=" + driver);
			log.logTrace("MRecordProcessor.getDatabaseConnection dbname=" + dbname);
			log.logTrace("MRecordProcessor.getDatabaseConnection user=" + user);
			// Only whether a password is set is logged, never its value.
			log.logTrace("MRecordProcessor.getDatabaseConnection password=" + (password == null ? "null" : "********"));
		}
		
		Class.forName(driver);

		// Get a connection
		String url = "jdbc:" + protocol + ":" + dbname;
		
		Connection conn = DriverManager.getConnection(url, user, password);
		return conn;
	}
	
	/**
	 * Walks the org-unit tree from the given code: each child whose type constant is 2 is added to
	 * branches, and any other child is searched the same way. A company whose children are two
	 * areas, each with branches, therefore yields the branches of both areas. Nothing is removed,
	 * so a branch reachable by two paths would be added twice.
	 */
	protected void getBranches(String orguCode) throws java.sql.SQLException
	{
		String sql = "SELECT C.ORGU_CODE,T.ORGT_TYPE_CONST";
		sql += " FROM ORG_UNIT P,ORG_UNIT C,ORGU_OSTRUCT_LINK L,ORG_TYPE T";
		sql += " WHERE P.ORGU_CODE=?";
		sql += " AND P.ORGU_ID=L.ORGU_PARENT_ID";
		sql += " AND C.ORGU_ID=L.ORGU_ID";
		sql += " AND C.ORGT_TYPE_ID=T.ORGT_TYPE_ID";
		
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, orguCode);
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.getBranches sql=" + sql + " orguCode=" + orguCode);

		ResultSet rs = statement.executeQuery();
		while (rs.next())
		{
			String childOrguCode = rs.getString(1);
			int constant = rs.getInt(2);
			// type constant 2 is a branch; anything else is searched recursively
			if (constant == 2)
			{
				if (log.isLogTraceEnabled())
					log.logTrace("MRecordProcessor.getBranches childOrguCode=" + childOrguCode);
				branches.add(childOrguCode);
			}
			else
				getBranches(childOrguCode);
		}
		
		rs.close();
		statement.close();
	}
	
	/**
	 * Exports MAINFRAME_M0 rows for one branch, ordered by date, into one file for each distinct
	 * date. It prints the number of records written as a six-digit count on the progress line;
	 * with no matching rows, no file is created and the count is 000000.
	 */
	protected void processM0 (String branchCode) throws Exception
	{
		print(" M0=");
		
		String sql = "SELECT";
		sql += " BM0_ORGU_CODE_OUTL";
		sql += ",BM0_DATE";
		sql += ",BM0_SELLING_CODE";
		sql += ",BM0_TOTAL_VALUE";
		sql += ",BM0_TOTAL_QUANTITY";
		sql += ",BM0_TOTAL_WEIGHT";
		sql += ",BM0_PRGP_CODE_LVL3";
		sql += ",BM0_PRGP_CODE_LVL5";
		sql += ",BM0_PROD_SKU";
		sql += ",BM0_QTY_KEYED";
		sql += ",BM0_QTY_SCANNED";
		sql += ",BM0_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M0";
		sql += " WHERE BM0_ORGU_CODE_OUTL=?";
		// The date filter and its parameter are added under the same condition, so the placeholder
		// count always matches the parameters that are bound.
		if (!processToday)
			sql += " AND BM0_DATE < ?";
		sql += " ORDER BY BM0_DATE";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		String branch, date, plu, level3, level5, sku;
		BigDecimal value, quantity, weight, keyed, scanned, customers, lcount;
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.processM0 sql=" + sql + " branch=" + branchCode);

		ResultSet rs = statement.executeQuery();
	
		java.io.FileOutputStream s = null;
		java.io.PrintWriter w = null;
		// Kept as BigDecimal so that format() can print it as the zero-filled count.
		BigDecimal records = ZERO;
		java.io.File m0File = null;
		String fileDate = null;
	
		while (rs.next())
		{
			int i = 0;
			branch = rs.getString(++i);
			date = rs.getString(++i);
			plu = rs.getString(++i);
			value = rs.getBigDecimal(++i);
			quantity = rs.getBigDecimal(++i);
			weight = rs.getBigDecimal(++i);
			level3 = rs.getString(++i);
			level5 = rs.getString(++i);
			sku = rs.getString(++i);
			keyed = rs.getBigDecimal(++i);
			scanned = rs.getBigDecimal(++i);
			customers = rs.getBigDecimal(++i);
			lcount = rs.getBigDecimal(++i);
			
			if (log.isLogTraceEnabled())
			{
				log.logTrace("MRecordProcessor.processM0 branch=" + branch);
				log.logTrace("MRecordProcessor.processM0 date=" + date);
				log.logTrace("MRecordProcessor.processM0 plu=" + plu);
				log.logTrace("MRecordProcessor.processM0 value=" + value);
				log.logTrace("MRecordProcessor.processM0 quantity=" + quantity);
				log.logTrace("MRecordProcessor.processM0 weight=" + weight);
				log.logTrace("MRecordProcessor.processM0 level3=" + level3);
				log.logTrace("MRecordProcessor.processM0 level5=" + level5);
				log.logTrace("MRecordProcessor.processM0 sku=" + sku);
				log.logTrace("MRecordProcessor.processM0 keyedQty=" + keyed);
				log.logTrace("MRecordProcessor.processM0 scannedQty=" + scanned);
				log.logTrace("MRecordProcessor.processM0 customers=" + customers);
				log.logTrace("MRecordProcessor.processM0 lcount=" + lcount);
			}

			// The keyed share of keyed plus scanned items, as a percentage. divide(total, 4)
			// applies HALF_UP rounding at keyed's scale after the multiply. For example, keyed 3
			// and scanned 7 give 300/10 = 30, which prints as " 30.00". A zero total leaves the
			// share at zero instead of dividing.
			BigDecimal total = keyed.add(scanned);
			BigDecimal keyedPercent = ZERO;
			if (!total.equals(ZERO))
				keyedPercent = total.compareTo(ZERO)==0?ZERO:keyed.multiply(ONE_HUNDRED).divide(total, 4);

			// Rows arrive ordered by date, so a new date means the previous file is complete.
			// close() finishes that file and its .rdy marker, and getFilename then reserves the
			// next generation number for the new date.
			if (fileDate==null||!fileDate.equals(date))
			{
				close(m0File, s, w);
				
				fileDate = date;
				m0File = new File(getFilename("M0", branch, fileDate));
				s = new java.io.FileOutputStream(m0File);
				w = new java.io.PrintWriter(s);
			}

			// Fixed-width layout: type "M0", the literal "1", the date as stored, PLU (13), value
			// (9), quantity (6), weight (9), level 3 code (2), level 5 code (6), SKU (6), keyed
			// percent (6) and customers (5). Each numeric field is right-aligned to the length of
			// its pattern by format().
			w.print("M0");
			w.print("1");
			w.print(date);
			w.print(leadingPad(plu(plu), " ", 13));
			w.print(format("#####0.00", value));
			w.print(format("#####0", quantity));
			w.print(format("#####0.00", weight));
			w.print(leadingPad(level3(level3), " ", 2));
			w.print(leadingPad(level5(level5), " ", 6));
			w.print(leadingPad(sku(sku), " ", 6));
			w.print(format("##0.00", keyedPercent));
			w.print(format("####0", customers));
			w.println();	

			records = records.add(ONE);
		}

		// Closes the last date's file. The file variable is still null when there were no rows,
		// and close() then does nothing.
		close(m0File, s, w);

		rs.close();
		statement.close();

		// A count over six digits is cut to its first six characters by leadingPad; for example,
		// 1234567 prints as 123456.
		print(format("000000", records));
	}
	
	/**
	 * Finishes one output file: the writer is closed first so its buffer is flushed to the stream.
	 * PrintWriter does not throw on write errors, so checkError() is what turns a failed write
	 * into an IOException. The .rdy marker is only created when no error was reported. Nothing
	 * happens when the stream is null.
	 */
	protected void close(java.io.File file, java.io.FileOutputStream s, java.io.PrintWriter w) throws java.io.IOException
	{
		if (s!=null)
		{
			w.close();
			s.close();
			if (w.checkError())
				throw new java.io.IOException("Error writing " + file.getAbsolutePath());
			
			File rdy = new File(file.getAbsolutePath() + ".rdy");
			rdy.createNewFile();
		}
	}
	
	/**
	 * The value "dummy" marks an empty field, and it prints as blanks after padding. The same rule
	 * applies in sku, level3 and level5.
	 */
	protected String plu(String plu)
	{
		return plu.equals("dummy")?"":plu;
	}
	
	protected String sku(String sku)
	{
		return sku.equals("dummy")?"":sku;
	}
	
	/**
	 * Keeps the characters at positions 1 and 2, so "X34" becomes "34". A value other than "dummy"
	 * must be at least three characters long or substring throws.
	 */
	protected String level3(String level3)
	{
		return level3.equals("dummy")?"":level3.substring(1,3);
	}
	
	protected String level5(String level5)
	{
		return level5.equals("dummy")?"":level5;
	}
	
	/**
	 * Same per-date file handling as processM0 for MAINFRAME_M1, adding the price type, the sold
	 * and system prices, a weighed flag and, for enabled price types, a variable-length list of
	 * hourly quantities at the end of the record.
	 */
	protected void processM1 (String branchCode) throws Exception
	{
		print(" M1=");
		
		String sql = "SELECT";
		sql += " BM1_ORGU_CODE_OUTL";
		sql += ",BM1_DATE";
		sql += ",BM1_SELLING_CODE";
		sql += ",BM1_PRICE_TYPE";
		sql += ",BM1_PRICE_SOLD";
		sql += ",BM1_SYSTEM_PRICE";
		sql += ",BM1_TOTAL_QUANTITY";
		sql += ",BM1_TOTAL_WEIGHT";
		sql += ",BM1_PRGP_CODE_LVL3";
		sql += ",BM1_PRGP_CODE_LVL5";
		sql += ",BM1_PROD_SKU";
		sql += ",BM1_IS_WEIGHED";
		sql += ",BM1_QTY_KEYED";
		sql += ",BM1_QTY_SCANNED";
		sql += ",BM1_QTY_CUSTOMERS";
		sql += ",BM1_QTY_HOUR_00";
		sql += ",BM1_QTY_HOUR_01";
		sql += ",BM1_QTY_HOUR_02";
		sql += ",BM1_QTY_HOUR_03";
		sql += ",BM1_QTY_HOUR_04";
		sql += ",BM1_QTY_HOUR_05";
		sql += ",BM1_QTY_HOUR_06";
		sql += ",BM1_QTY_HOUR_07";
		sql += ",BM1_QTY_HOUR_08";
		sql += ",BM1_QTY_HOUR_09";
		sql += ",BM1_QTY_HOUR_10";
		sql += ",BM1_QTY_HOUR_11";
		sql += ",BM1_QTY_HOUR_12";
		sql += ",BM1_QTY_HOUR_13";
		sql += ",BM1_QTY_HOUR_14";
		sql += ",BM1_QTY_HOUR_15";
		sql += ",BM1_QTY_HOUR_16";
		sql += ",BM1_QTY_HOUR_17";
		sql += ",BM1_QTY_HOUR_18";
		sql += ",BM1_QTY_HOUR_19";
		sql += ",BM1_QTY_HOUR_20";
		sql += ",BM1_QTY_HOUR_21";
		sql += ",BM1_QTY_HOUR_22";
		sql += ",BM1_QTY_HOUR_23";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M1";
		sql += " WHERE BM1_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BM1_DATE < ?";
		sql += " ORDER BY BM1_DATE";
		
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		String branch, date, plu, level3, level5, sku;
		BigDecimal priceType, price, systemPrice, quantity, weight, keyed, scanned, customers, lcount;
		boolean isWeighed;
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.processM1 sql=" + sql + " branch=" + branchCode);
	
		ResultSet rs = statement.executeQuery();
	
		java.io.FileOutputStream s = null;
		java.io.PrintWriter w = null;
		BigDecimal records = ZERO;
		java.io.File m1File = null;
		String fileDate = null;
		
		while (rs.next())
		{
			int i = 0;
			branch = rs.getString(++i);
			date = rs.getString(++i);
			plu = rs.getString(++i);
			priceType = rs.getBigDecimal(++i);
			price = rs.getBigDecimal(++i);
			systemPrice = rs.getBigDecimal(++i);
			quantity = rs.getBigDecimal(++i);
			weight = rs.getBigDecimal(++i);
			level3 = rs.getString(++i);
			level5 = rs.getString(++i);
			sku = rs.getString(++i);
			isWeighed = rs.getBoolean(++i);
			keyed = rs.getBigDecimal(++i);
			scanned = rs.getBigDecimal(++i);
			customers = rs.getBigDecimal(++i);
			// Columns 16 to 39 are the hour 00 to 23 quantities in order; reading them in a loop
			// keeps the column index i in step for the LCOUNT column that follows.
			BigDecimal[] qtyHours = new BigDecimal[24];
			for (int hour=0; hour<qtyHours.length; hour++)
				qtyHours[hour] = rs.getBigDecimal(++i);
			lcount = rs.getBigDecimal(++i);

			if (log.isLogTraceEnabled())
			{
				log.logTrace("MRecordProcessor.processM1 branch=" + branch);
				log.logTrace("MRecordProcessor.processM1 date=" + date);
				log.logTrace("MRecordProcessor.processM1 plu=" + plu);
			  	log.logTrace("MRecordProcessor.processM1 priceType=" + priceType);
			  	log.logTrace("MRecordProcessor.processM1 price=" + price);
			  	log.logTrace("MRecordProcessor.processM1 systemPrice=" + systemPrice);
			  	log.logTrace("MRecordProcessor.processM1 quantity=" + quantity);
			  	log.logTrace("MRecordProcessor.processM1 weight=" + weight);
			  	log.logTrace("MRecordProcessor.processM1 level3=" + level3);
			  	log.logTrace("MRecordProcessor.processM1 level5=" + level5);
				log.logTrace("MRecordProcessor.processM1 isWeighed=" + isWeighed);
				log.logTrace("MRecordProcessor.processM1 sku=" + sku);		    
				log.logTrace("MRecordProcessor.processM1 keyedQty=" + keyed);
				log.logTrace("MRecordProcessor.processM1 scannedQty=" + scanned);
				log.logTrace("MRecordProcessor.processM1 customers=" + customers);
			    for (int hour=0; hour<qtyHours.length; hour++)
			    	log.logTrace("MRecordProcessor.processM1 qtyHours[" + hour + "]=" + qtyHours[hour]);
			    log.logTrace("MRecordProcessor.processM1 lcount=" + lcount);
			}
			
			BigDecimal total = keyed.add(scanned);
			BigDecimal keyedPercent = ZERO;
			// compareTo ignores scale, so a total such as 0.00 counts as zero here and no division
			// happens.
			if (total.compareTo(ZERO)!=0)
				keyedPercent = keyed.multiply(ONE_HUNDRED).divide(total, 4);
			
			if (fileDate==null||!fileDate.equals(date))
			{
				close(m1File, s, w);
				
				fileDate = date;
				m1File = new File(getFilename("M1", branch, fileDate));
				s = new java.io.FileOutputStream(m1File);
				w = new java.io.PrintWriter(s);
			}
			
			w.print("M1");
			w.print("1");
			w.print(date);
			w.print(leadingPad(plu(plu), " ", 13));
			// Before the hour data the record is fixed-width: price type (3), price (6), system
			// price (6), quantity (6), weight (9), the three codes, weighed flag (1), keyed
			// percent (6) and customers (5).
			w.print(format("##0", priceType));
			w.print(format("##0.00", price));
			w.print(format("##0.00", systemPrice));
			w.print(format("#####0", quantity));
			w.print(format("#####0.00", weight));
			w.print(leadingPad(level3(level3), " ", 2));
			w.print(leadingPad(level5(level5), " ", 6));
			w.print(leadingPad(sku(sku), " ", 6));
			w.print(isWeighed?"1":"0");
			w.print(format("##0.00", keyedPercent));
			w.print(format("####0", customers));
			
			// The hour list is written only when the row's price type falls in a category whose
			// hourGroup flag is on. equals() also compares scale, so the single codes only match
			// values read with scale zero; the promotion range 1 to 199 uses compareTo and accepts
			// any scale.
			if ((priceType.equals(PRICE_TYPE_NORMAL) && outputHourGroupNormal)
					|| ((priceType.compareTo(PRICE_TYPE_PROMOTION_LOW)>=0 && priceType.compareTo(PRICE_TYPE_PROMOTION_HIGH)<=0)
							&& outputHourGroupPromotion)
					|| (priceType.equals(PRICE_TYPE_VOID)&& outputHourGroupVoid)
					|| (priceType.equals(PRICE_TYPE_DUMP) && outputHourGroupDump)
					|| (priceType.equals(PRICE_TYPE_STAFF) && outputHourGroupStaff)
					|| (priceType.equals(PRICE_TYPE_STAFF_DUMP) && outputHourGroupStaffDump))
			{
				int j = 0;
				for (int hour=0; hour<qtyHours.length; hour++)
				{
					BigDecimal qtyHour = qtyHours[hour];
		
					if (log.isLogTraceEnabled())
						log.logTrace("MRecordProcessor.processM1 hour=" + hour + " qtyHour=" + qtyHour + " j=" + j);
	
					// Only non-zero hours are written, each as a two-digit hour and a four-wide
					// quantity. For example, 3 items in hour 9 and 12 in hour 14 give "09   3"
					// then "14  12".
					if (qtyHour.compareTo(ZERO)!=0)
					{
						j++;
						w.print(format("00", hour));
						w.print(format("###0", qtyHour));
					}
				}
				
				// If fewer than 24 hours were written, hour "25" with quantity 0 ends the list.
				// When all 24 hours have sales, the list stops after hour 23 with no end marker.
				if (j<24)
					w.print("25   0");
			}
			w.println();
			records = records.add(ONE);
		}

		close(m1File, s, w);

		rs.close();
		statement.close();

		print(format("000000", records));
	}
	
	/**
	 * Exports MAINFRAME_M6 customer counts for one branch, one record per row, with the same
	 * per-date file handling as the other record types. Each record has the type, date, the last
	 * character of the device description right-aligned in three characters, and the customer
	 * count (6).
	 */
	protected void processM6 (String branchCode) throws Exception
	{
		print(" M6=");
		
		String sql = "SELECT";
		sql += " BM6_ORGU_CODE_OUTL";
		sql += ",BM6_DATE";
		sql += ",BM6_DEVC_SHORT_DESC";
		sql += ",BM6_QTY_CUSTOMERS";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_M6";
		sql += " WHERE BM6_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BM6_DATE < ?";
		sql += " ORDER BY BM6_DATE";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		String branch, date, till;
		BigDecimal customers, lcount;
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.processM6 sql=" + sql + " branch=" + branchCode);
	
		ResultSet rs = statement.executeQuery();
	
		java.io.FileOutputStream s = null;
		java.io.PrintWriter w = null;
		BigDecimal records = ZERO;
		java.io.File m6File = null;
		String fileDate = null;

		while (rs.next())
		{
			int i = 0;
			branch = rs.getString(++i);
			date = rs.getString(++i);
			till = rs.getString(++i);
			customers = rs.getBigDecimal(++i);
			lcount = rs.getBigDecimal(++i);
			
			if (log.isLogTraceEnabled())
			{
				log.logTrace("MRecordProcessor.processM6 branch=" + branch);
				log.logTrace("MRecordProcessor.processM6 date=" + date);
				log.logTrace("MRecordProcessor.processM6 till=" + till);
			    log.logTrace("MRecordProcessor.processM6 customers=" + customers);
			    log.logTrace("MRecordProcessor.processM6 lcount=" + lcount);
			}
			    
			if (fileDate==null||!fileDate.equals(date))
			{
				close(m6File, s, w);
				
				fileDate = date;
				m6File = new File(getFilename("M6", branch, fileDate));
				s = new java.io.FileOutputStream(m6File);
				w = new java.io.PrintWriter(s);
			}
			
			w.print("M6");
			w.print("1");
			w.print(date);
			w.print(leadingPad(last1(till), " ", 3));
			w.print(format("#####0", customers));
			w.println();
				
			records = records.add(ONE);
		}

		close(m6File, s, w);
		
		rs.close();
		statement.close();

		print(format("000000", records));
	}

	/**
	 * Keeps only the last character, so "T12" becomes "2"; strings of zero or one characters are
	 * returned unchanged.
	 */
	protected String last1(String till)
	{
		if (till.length() > 1)
			return till.substring(till.length()-1, till.length());
		else
			return till;
	}
	
	/**
	 * Sales data by commodity, written to one file for each day that has data.
	 */
	protected void processT2(String branchCode) throws Exception
	{
		// Uses the same per-date file handling as processM0 for MAINFRAME_T2; every row gives one
		// record keyed by its level 3 commodity code.
		print(" T2=");
		
		String sql = "SELECT";
		sql += " BT2_ORGU_CODE_OUTL";
		sql += ",BT2_DATE";
		sql += ",BT2_PRGP_CODE_LVL3";
		sql += ",BT2_TOTAL_VALUE";
		sql += ",BT2_TOTAL_QUANTITY";
		sql += ",BT2_TOTAL_WEIGHT";
		sql += ",BT2_QTY_KEYED";
		sql += ",BT2_QTY_SCANNED";
		sql += ",BT2_QTY_DEPT_SALE";
		sql += ",BT2_VAL_DEPT_SALE";
		sql += ",BT2_VALUE_REFUNDED";
		sql += ",BT2_QTY_CUSTOMERS";
		sql += ",BT2_MULTILINK_DISC";
		sql += ",BT2_MARKDOWN_DISC";
		sql += ",BT2_STAFF_DISCOUNT";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_T2";
		sql += " WHERE BT2_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BT2_DATE < ?";
		sql += " ORDER BY BT2_DATE";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		String branch, date, level3;
		BigDecimal value, quantity, weight, keyed, scanned, byDepartmentQty, byDepartmentValue,
			refundedValue, customers, multilinkDiscountValue, markdownDiscountValue, staffDiscountValue,
			lcount;

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.processT2 sql=" + sql + " branch=" + branchCode);
		
		ResultSet rs = statement.executeQuery();
	
		java.io.FileOutputStream s = null;
		java.io.PrintWriter w = null;
		BigDecimal records = ZERO;
		java.io.File t2File = null;
		String fileDate = null;

		while (rs.next())
		{
			int i = 0;
			branch = rs.getString(++i);
			date = rs.getString(++i);
			level3 = rs.getString(++i);
			value = rs.getBigDecimal(++i);
			quantity = rs.getBigDecimal(++i);
			weight = rs.getBigDecimal(++i);
			keyed = rs.getBigDecimal(++i);
			scanned = rs.getBigDecimal(++i);
			byDepartmentQty = rs.getBigDecimal(++i);
			byDepartmentValue = rs.getBigDecimal(++i);
			refundedValue = rs.getBigDecimal(++i);
			customers = rs.getBigDecimal(++i);
			multilinkDiscountValue = rs.getBigDecimal(++i);
			markdownDiscountValue = rs.getBigDecimal(++i);
			staffDiscountValue = rs.getBigDecimal(++i);
			lcount = rs.getBigDecimal(++i);
			
			if (log.isLogTraceEnabled())
			{
				log.logTrace("MRecordProcessor.processT2 branch=" + branch);
				log.logTrace("MRecordProcessor.processT2 date=" + date);
				log.logTrace("MRecordProcessor.processT2 level3=" + level3);
				log.logTrace("MRecordProcessor.processT2 value=" + value);
				log.logTrace("MRecordProcessor.processT2 quantity=" + quantity);
				log.logTrace("MRecordProcessor.processT2 weight=" + weight);
				log.logTrace("MRecordProcessor.processT2 keyedQty=" + keyed);
				log.logTrace("MRecordProcessor.processT2 scannedQty=" + scanned);
				log.logTrace("MRecordProcessor.processT2 byDepartmentQty=" + byDepartmentQty);
				log.logTrace("MRecordProcessor.processT2 byDepartmentValue=" + byDepartmentValue);
				log.logTrace("MRecordProcessor.processT2 refundedValue=" + refundedValue);
				log.logTrace("MRecordProcessor.processT2 customers=" + customers);
				log.logTrace("MRecordProcessor.processT2 multilinkDiscountValue=" + multilinkDiscountValue);
				log.logTrace("MRecordProcessor.processT2 markdownDiscountValue=" + markdownDiscountValue);
				log.logTrace("MRecordProcessor.processT2 staffDiscountValue=" + staffDiscountValue);
				log.logTrace("MRecordProcessor.processT2 lcount=" + lcount);
			}
			    
			if (fileDate==null||!fileDate.equals(date))
			{
				close(t2File, s, w);
				
				fileDate = date;
				t2File = new File(getFilename("T2", branch, fileDate));
				s = new java.io.FileOutputStream(t2File);
				w = new java.io.PrintWriter(s);
			}
			
			w.print("T2");
			w.print("1");
			w.print(date);
			w.print(leadingPad(level3(level3), " ", 2));
			w.print(format("#####0.00", value));
			w.print(format("#####0", quantity));
			w.print(format("#####0.00", weight));
			w.print(format("#####0", keyed));
			w.print(format("#####0", scanned));
			w.print(format("#####0", byDepartmentQty));
			w.print(format("#####0.00", byDepartmentValue));
			w.print(format("#####0.00", refundedValue));
			w.print(format("#####0", customers));
			// In the record, staff discount comes before markdown discount, which differs from the
			// column order in the select.
			w.print(format("#####0.00", multilinkDiscountValue));
			w.print(format("#####0.00", staffDiscountValue));
			w.print(format("#####0.00", markdownDiscountValue));
			w.println();
				
			records = records.add(ONE);
		}

		close(t2File, s, w);

		rs.close();
		statement.close();

		print(format("000000", records));
	}

	/**
	 * Removes the M0 rows just exported, using the same branch and date condition as processM0. A
	 * commit is only issued when at least one row was deleted. deleteM1, deleteM6 and deleteT2
	 * follow the same pattern for their tables.
	 */
	protected void deleteM0(String branchCode) throws Exception
	{
		String sql = "DELETE ";
		sql += " FROM MAINFRAME_M0";
		sql += " WHERE BM0_ORGU_CODE_OUTL=?";
		// This condition must stay in step with processM0's select, or rows would be deleted
		// without having been written to a file.
		if (!processToday)
			sql += " AND BM0_DATE < ?";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM0 sql=" + sql + " branch=" + branchCode);
		
		int rows = statement.executeUpdate();
		statement.close();
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM0 rows deleted=" + rows);
		
		if (rows!=0)
		{
			connection.commit();	

			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.deleteM0 commited");
		}
	}

	/**
	 * Same as deleteM0 for MAINFRAME_M1, matching processM1's branch and date condition.
	 */
	protected void deleteM1(String branchCode) throws Exception
	{
		String sql = "DELETE ";
		sql += " FROM MAINFRAME_M1";
		sql += " WHERE BM1_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BM1_DATE < ?";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM1 sql=" + sql + " branch=" + branchCode);
		
		int rows = statement.executeUpdate();
		statement.close();

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM1 rows deleted=" + rows);
		
		if (rows!=0)
		{
			connection.commit();
			
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.deleteM1 commited");
		}
	}

	/**
	 * Same as deleteM0 for MAINFRAME_M6, matching processM6's branch and date condition.
	 */
	protected void deleteM6(String branchCode) throws Exception
	{
		String sql = "DELETE ";
		sql += " FROM MAINFRAME_M6";
		sql += " WHERE BM6_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BM6_DATE < ?";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM6 sql=" + sql + " branch=" + branchCode);
		
		int rows = statement.executeUpdate();
		statement.close();

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteM6 rows deleted=" + rows);
		
		if (rows!=0)
		{
			connection.commit();
			
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.deleteM6 commited");
		}
	}

	/**
	 * Same as deleteM0 for MAINFRAME_T2, matching processT2's branch and date condition.
	 */
	protected void deleteT2(String branchCode) throws Exception
	{
		String sql = "DELETE ";
		sql += " FROM MAINFRAME_T2";
		sql += " WHERE BT2_ORGU_CODE_OUTL=?";
		if (!processToday)
			sql += " AND BT2_DATE < ?";

		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, branchCode);
		if (!processToday)
			statement.setString(2, today);

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteT2 sql=" + sql + " branch=" + branchCode);
		
		int rows = statement.executeUpdate();
		statement.close();

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteT2 rows deleted=" + rows);
		
		if (rows!=0)
		{
			connection.commit();
			
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.deleteT2 commited");
		}
	}
	
	/**
	 * Copies the file "session.<branch>" from the configured sessions directory to a CS output
	 * file dated with the current date, then deletes the source and creates the .rdy marker. I/O
	 * failures are logged instead of thrown, so one branch's CS problem does not stop the run. The
	 * printed count is the number of newline bytes found after the first byte.
	 */
	protected void processCS(String branch) throws Exception
	{
		print(" CS=");
		
		int records = 0;
		
		// The default directory applies only when the property is absent; a missing directory is
		// logged as an error and gives a count of zero.
		String transactionProcessorSessionsDirectory = properties.getProperty("transactionProcessor.sessions.directory", "c:/Tomcat4.1/sessions");
		File directoryFile = new File(transactionProcessorSessionsDirectory);
		
		if (directoryFile.isDirectory())
		{
			File sessionFile = new File(directoryFile, "session." + branch);
			if (sessionFile.isFile())
			{
				// A new call to now() is made here instead of using today, so the file is dated
				// with the current date at the time of copying. Calling getFilename also reserves
				// a generation number in MAINFRAME_FILES before the copy starts.
				File dest = new File(getFilename("CS", branch, DateString.toString(now())));
				
				if (log.isLogTraceEnabled())
					log.logTrace("MRecordProcessor.processCS copying " + sessionFile + " to " + dest);
				
				try
				{
					java.io.BufferedInputStream bufferedInputStream = new java.io.BufferedInputStream(new java.io.FileInputStream(sessionFile));
					java.io.BufferedOutputStream bufferedOutputStream = new java.io.BufferedOutputStream(new java.io.FileOutputStream(dest));
					
					try
					{
						// Copies one byte at a time; the buffered streams keep this from becoming
						// one system call per byte.
						int ch = bufferedInputStream.read();
						while (ch != -1)
						{
							bufferedOutputStream.write(ch);
							ch = bufferedInputStream.read();
							
							//
							// Count the number of records.
							//
							if (ch==(int)'\n')
								records++;
						}
						
						// The source session file is deleted only after both streams close without
						// an IOException, so a failed copy leaves it in place.
						bufferedInputStream.close();
						bufferedOutputStream.close();
						
						sessionFile.delete();
						
						File rdy = new File(dest.getAbsolutePath() + ".rdy");
						rdy.createNewFile();
					}
					catch(java.io.IOException ioe)
					{
						log.logError("MRecordProcessor.processCS error : " + ioe.toString());
					}
				}
				catch(java.io.FileNotFoundException fnfe)
				{
					log.logError("MRecordProcessor.processCS file not found : " + fnfe.toString());
				}
			}
			else
				log.logInfo("MRecordProcessor.processCS no session file for branch " + branch);
		}
		else
		{
			log.logError("MRecordProcessor.processCS cannot find transactionProcessor.sessions.directory="
					+ transactionProcessorSessionsDirectory);
		}
		
		print(format("000000", records));
	}
	
	/**
	 * Cuts the string to max characters, or appends pad until its length reaches max. A pad longer
	 * than one character can overshoot max.
	 */
	protected String trailingPad(String string, String pad, int max)
	{
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.trailingPad string=" + string + " pad='" + pad + "' max=" + max);
		
		if (string.length() > max)
			string = string.substring(0, max);
		else
			while (string.length() < max)
				string += pad;
		
		return string;
	}
	
	/**
	 * Mirror of trailingPad: it cuts a string that is too long, keeping its leftmost max
	 * characters, or prepends pad until the length reaches max. For example, "42" with pad " " and
	 * max 5 gives "   42".
	 */
	protected String leadingPad(String string, String pad, int max)
	{
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.leadingPad string=" + string + " pad='" + pad + "' max=" + max);
		
		if (string.length() > max)
			string = string.substring(0, max);
		else
			while (string.length() < max)
				string = pad + string;
		
		return string;
	}
	
	/**
	 * Format a number such that it fits into a tight space.
	 */
	protected String format(String format, BigDecimal number)
	{
		// The value is converted to double before formatting, so the BigDecimal's exact value
		// passes through binary floating point.
		return format(format, number.doubleValue());
	}
	
	/**
	 * Format a number such that it fits into a tight space.
	 */
	protected String format(String format, double number)
	{
		// Uses the default locale's symbols, so the decimal separator and any grouping in the
		// output depend on the JVM's locale.
		NumberFormat n = NumberFormat.getInstance(Locale.getDefault());
		DecimalFormat d = (DecimalFormat) n;
		d.applyPattern(format);
		String formatted = d.format(number);
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.format format=" + format
					+ " number=" + number
					+ " formatted=" + formatted);
		
		// The pattern's own length sets the field width. For example, "#####0.00" with 12.5 gives
		// "12.50", padded to nine characters as "    12.50". A result longer than the pattern is
		// cut by leadingPad to its leftmost characters.
		return leadingPad(formatted, " ", format.length());
	}
	
	/**
	 * Reserves a generation number for a file type, branch and date in MAINFRAME_FILES, then
	 * builds the output path. The first request inserts sequence 1; a later request reads the
	 * stored sequence, adds one and updates the row. For example, a second M0 file for branch B
	 * and date D gives "mrecords/M0D.02.B".
	 */
	protected String getFilename (String fileType, String branch, String date) throws Exception
	{
		String sql = "SELECT";
		sql += " BMF_FILE_TYPE";
		sql += ",BMF_ORGU_CODE_OUTL";
		sql += ",BMF_DATE";
		sql += ",BMF_GENERATION_SEQ";
		sql += ",LCOUNT";
		sql += " FROM MAINFRAME_FILES";
		sql += " WHERE BMF_FILE_TYPE=?";
		sql += " AND BMF_ORGU_CODE_OUTL=?";
		sql += " AND BMF_DATE=?";

		PreparedStatement statement = connection.prepareStatement(sql);
		
		int i = 0;
		statement.setString(++i, fileType);
		statement.setString(++i, branch);
		statement.setString(++i, date);
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.getFile sql=" + sql + " fileType=" + fileType + " branch=" + branch + " date=" + date);
		
		ResultSet rs = statement.executeQuery();
		BigDecimal seq = ONE;
		// The stored LCOUNT is passed on so that updateFile only changes the row if it is still at
		// that count.
		if (rs.next())
		{
			seq = rs.getBigDecimal(4);
			BigDecimal lcount = rs.getBigDecimal(5);
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.getFile exists seq=" + seq + " lcount=" + lcount);
			seq = seq.add(ONE);
			updateFile(fileType, branch, date, seq, lcount);
		}
		else
		{
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.getFile not exists");
			// Both the sequence and LCOUNT start at 1 in insertFile, matching the sequence of 1
			// returned here.
			insertFile(fileType, branch, date);
		}
		
		rs.close();
		statement.close();
		
		// Resolved on first use and then reused for the rest of the run. mkdir creates only the
		// last directory level.
		if (directory==null)
		{
			directory = properties.getProperty("mrecords.directory", "mrecords");
			File f = new File(directory);
			if (!f.isDirectory())
				f.mkdir();
		}

		// format("00", seq) zero-fills the sequence to two digits; a sequence of 100 or more is
		// cut to its first two digits by leadingPad.
		return directory + "/" + fileType + date + "." + format("00", seq) + "." + branch;
	}
	
	/**
	 * Removes MAINFRAME_FILES rows dated on or before today minus delete.days, so generation
	 * numbering starts again at 1 for those dates. The statement is not followed by a commit in
	 * this method.
	 */
	protected void deleteOldSequenceRecords() throws java.sql.SQLException
	{
		String deleteDaysString = properties.getProperty("delete.days", "7");
		int deleteDays = 7;
		
		try
		{
			deleteDays = Integer.parseInt(deleteDaysString);
			
			// Zero is treated as unset and becomes 7. A value that does not parse also leaves 7,
			// because the assignment never happens.
			if (deleteDays==0)
				deleteDays = 7;
			
			if (log.isLogTraceEnabled())
				log.logTrace("MRecordProcessor.deleteOldSequenceRecords deleteDays=" + deleteDays);
		}
		catch(NumberFormatException nfe)
		{
			log.logError("MRecordProcessor.deleteOldSequenceRecords invalid delete.days=" + deleteDaysString
					+ " defaulting to " + deleteDays, nfe);
		}
		
		String sql = "DELETE FROM MAINFRAME_FILES";
		sql += " WHERE BMF_DATE<=?";
		
		PreparedStatement statement = connection.prepareStatement(sql);

		int i = 0;
		// now().add(-deleteDays) moves the current date back; for example, with the default 7 the
		// cut-off is seven steps before today, and every row dated on or before it is removed.
		String deleteDate = DateString.toString(now().add(-deleteDays));
		statement.setString(++i, deleteDate);

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteOldSequenceRecords sql=" + sql + " deleteDate=" + deleteDate);

		int rowsDeleted = statement.executeUpdate();
		statement.close();

		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.deleteOldSequenceRecords rowsDeleted=" + rowsDeleted);
	}
    
    /**
     * Stores the new generation sequence and increments LCOUNT. The row is only updated if LCOUNT
     * still holds the value that getFilename read. The update is committed whatever the row count.
     */
    protected void updateFile (String fileType, String branch, String date, BigDecimal sequence, BigDecimal lcount) throws Exception
    {
		String sql = "UPDATE MAINFRAME_FILES SET";
		sql += " BMF_GENERATION_SEQ=?";
		sql += ",LCOUNT=?";
		sql += " WHERE BMF_FILE_TYPE=?";
		sql += " AND BMF_ORGU_CODE_OUTL=?";
		sql += " AND BMF_DATE=?";
		sql += " AND LCOUNT=?";
		
		PreparedStatement statement = connection.prepareStatement(sql);
		
		int i = 0;
		statement.setBigDecimal(++i, sequence);
		// The new LCOUNT is the old one plus one, and the old value is bound as the last parameter
		// for the WHERE match; for example, a row read with LCOUNT 3 is updated to 4 only if it
		// still has 3.
		statement.setBigDecimal(++i, lcount.add(ONE));
		statement.setString(++i, fileType);
		statement.setString(++i, branch);
		statement.setString(++i, date);
		statement.setBigDecimal(++i, lcount);
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.updateFile sql=" + sql
					+ " sequence=" + sequence
					+ " lcount=" + lcount.add(ONE)
					+ " fileType=" + fileType
					+ " branch=" + branch
					+ " date=" + date
					+ " lcount=" + lcount);
	
		int rowsUpdated = statement.executeUpdate();
		statement.close();
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.updateFile rowsUpdated=" + rowsUpdated);
		
		connection.commit();
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.updateFile commited");
    }

    /**
     * Creates the tracking row for a type, branch and date that has no previous file, and commits
     * it at once.
     */
    protected void insertFile (String fileType, String branch, String date) throws Exception
    {
		String sql = "INSERT INTO MAINFRAME_FILES";
		sql += "(BMF_FILE_TYPE";
		sql += ",BMF_ORGU_CODE_OUTL";
		sql += ",BMF_DATE";
		sql += ",BMF_GENERATION_SEQ";
		sql += ",LCOUNT";
		sql += ")VALUES(?,?,?,?,?)";
		
		PreparedStatement statement = connection.prepareStatement(sql);
		
		int i = 0;
		statement.setString(++i, fileType);
		statement.setString(++i, branch);
		statement.setString(++i, date);
		// The generation sequence and LCOUNT both start at 1.
		statement.setBigDecimal(++i, ONE);
		statement.setBigDecimal(++i, ONE);
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.insertFile sql=" + sql
					+ " fileType=" + fileType
					+ " branch=" + branch
					+ " date=" + date);
	
		int rowsUpdated = statement.executeUpdate();
		statement.close();
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.insertFile rowsUpdated=" + rowsUpdated);
		
		connection.commit();
		
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.insertFile commited");
    }
	
	/**
	 * Sends a command to the queue reader control servlet of the transaction processor.
	 * 
	 * @param command ('stop' or 'start')
	 */
	protected void queueReaderControlServlet(String command)
	{
		// queueReader.host has no default; if it is missing, the URL's host part is the text
		// "null" and the request fails in the catch block.
		String host = properties.getProperty("queueReader.host");
		String port = properties.getProperty("queueReader.port", "8080");
		String context = properties.getProperty("queueReader.context", "BeanstoreServer");
		String service = properties.getProperty("queueReader.service", "queueReaderControlServlet");
		
		String s = "http://" + host + ":" + port + "/" + context + "/" + service + "?command=" + command;
		if (log.isLogTraceEnabled())
			log.logTrace("MRecordProcessor.queueReaderControlServlet sending " + s);
		
		print("Sending " + command + " to transaction processor - ");
		
		try
		{
			java.net.URL url = new java.net.URL(s);
			java.net.URLConnection con = url.openConnection();
			con.setDoOutput(false);
			con.setDoInput(true);
			// Opening the input stream is what sends the request; the response body is not read
			// before the reader is closed.
			java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(con.getInputStream()));
			in.close();	
			println ("okay");		
		}
		catch(java.lang.Exception ex)
		{
			log.logError("MRecordProcessor.queueReaderControlServlet ignoring", ex);
			println ("failed");
		}	
	}
	
	/**
	 * Get current local date.
	 */
	public LocalDate now()
	{
		// Builds a LocalDate from the year, month and day of the current system time, leaving out
		// the time of day.
		java.util.GregorianCalendar gc = new java.util.GregorianCalendar();
		LocalTimestamp ts = new LocalTimestamp(new java.sql.Timestamp(gc.getTime().getTime()));
		LocalDate date = new LocalDate(ts.getYear(), ts.getMonth(), ts.getDay());
		return date;
	}
}
