/*
 * Writes each transaction in a ClientHTTPServerData batch as text to files, using one shared file,
 * one file per till or one file per transaction, and can first check each transaction against the
 * xml3.xsd schema. publish walks the batch vector and skips items the base class rejects. For each
 * transaction it reads the till and header fields from the first TxnHeaderData or SessionData at
 * or after the current index, optionally writes and validates a temporary copy, and then writes
 * the transaction through the shared writer w. In single-file mode the stream s and writer w stay
 * open across calls; in per-till and per-transaction mode they are closed after each transaction.
 * The schema parser is built at most once, on the first publish that runs with validation switched
 * on.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.util.LocalTimestamp;

public class FileTransactionPublishService extends BasicTransactionPublishService
{
	/**
	 * Output stream that is kept between publish calls in single-file mode; null means the next
	 * transaction opens its target file afresh.
	 */
	FileOutputStream s	= null;
	
	PrintWriter w;
	/**
	 * Suffix of every output file name, and the whole name when neither per-till nor
	 * per-transaction mode is set, e.g. directory out/ gives out/publish.out.
	 */
	String filename = "publish.out";
	
	/**
	 * Prefixes the till number to the file name, e.g. till 12 gives 12publish.out; filePerTxn is
	 * checked first and wins when both are set.
	 */
	boolean filePerTill = false;

	boolean filePerTxn = false;

	/**
	 * Output directory; publish creates it and appends a separator if one is missing, so the value
	 * is joined directly to file names.
	 */
	String directory = "";
	
	/**
	 * When false, an existing per-transaction file is left untouched and the new one goes to the
	 * duplicate subdirectory; when true the existing file is deleted first.
	 */
	boolean overwrite = false;
	
	boolean validateAgainstXSD = false;
	
	/**
	 * Set only after the parser has been fully configured; until then validation is skipped even
	 * if requested.
	 */
	boolean validationReady = false;
	
	/**
	 * Set after initXSD has been attempted once, whether or not it succeeded, so a failed setup is
	 * not retried on later calls.
	 */
	boolean validationInitialised = false;

	XMLReader parser = null;
	
	/**
	 * Digit-only timestamp from year down to milliseconds, used in file names.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
	private SimpleDateFormat hrDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Finds xml3.xsd on the classpath and configures a Xerces SAX reader to validate against it as
	 * a schema with no target namespace; on any failure it logs and returns with validationReady
	 * still false.
	 */
	private void initXSD()
	{
		URL url = this.getClass().getResource("/xml3.xsd");
		if (url==null)
		{
			log.logError("initXSD::Couldn't find xml3.xsd on classpath. Is xml3.xsd (+PCMSSimpleTypes.xsd) included ?");
			return;
		}
		String xsdLocation = url.toString();
		if (log.isLogTraceEnabled()) log.logTrace("xsdLocation="+xsdLocation);
		// Spaces in the resource URL are escaped as %20 so the schema location is a valid URI.
		xsdLocation = replace(xsdLocation, " ", "%20");
		if (log.isLogTraceEnabled()) log.logTrace("xsdLocation="+xsdLocation);
		String parserName = "org.apache.xerces.parsers.SAXParser";
		try
		{
			parser = XMLReaderFactory.createXMLReader(parserName);
			parser.setFeature("http://xml.org/sax/features/validation", true);
		    parser.setFeature("http://apache.org/xml/features/validation/schema", true);
		    parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",xsdLocation);
		}
		catch (Exception e)
		{
			log.logError("initXSD::Error setting up parser: ", e);
			return;
		}
		validationReady = true;
	}

	/**
	 * Cuts the text after each match and appends the replacement, e.g. replace("a b c", " ",
	 * "%20") builds a%20, then b%20, then appends c.
	 */
	private String replace (String text, String from, String to) 
	{
		StringBuffer newText = new StringBuffer();
		
		//start the searching from the beginning of the text
		int index = 0;
		int fromLength = from.length();
		
		//find each occurrence of from and replace it with to
		while ((index=text.indexOf(from)) != -1 && index < text.length()) {
			newText.append(text.substring(0, index)).append(to);
			text = text.substring(index + fromLength);
		}

		//append the text after the last occurrence of from
		newText.append(text);
		return newText.toString();
	}    
	
	/**
	 * Returns at once for a possible duplicate unless publishPossibleDuplicate is set, and throws
	 * VException when posts is not ClientHTTPServerData.
	 */
	public void publish(Object posts, boolean possibleDuplicate) throws VException
	{
		// Check that we need to proceed with the recipient
		if ( (possibleDuplicate) && (!publishPossibleDuplicate) )
		{
			return;
		}
		
		// initXSD runs only on the first call made with validation on; the flag is set whatever
		// the outcome.
		if ( (!validationInitialised) && (validateAgainstXSD) )
		{
			initXSD();
			validationInitialised = true;
		}
	    if (!(posts instanceof ClientHTTPServerData))
	    {
	    	throw new VException("Object received is not of type ClientHTTPServerData "+posts.getClass().getName());
	    }
	    if (!directory.equals(""))
	    {
	     	File fDir = new File(directory);
	    	fDir.mkdirs();
	        // The separator is added to the field itself, so later calls find it already present.
	        if (directory.charAt(directory.length()-1)!=File.separatorChar)
	        {
	        	directory = directory+File.separatorChar;
	        }
	    }
	    if (!overwrite)
	    {
	    	// Created in advance so that a later redirect into the duplicate subdirectory can open
	    	// its file there.
	    	File dupFile = new File(directory+"duplicate");
	    	dupFile.mkdirs();
	    }

	    Object o;
	    Vector data = ((ClientHTTPServerData) posts).vector;
	    int index=0;
		// index advances either through incrementIndex for skipped items or through the value
		// returned by publishTransaction, which moves past the transaction just written.
		while (index<data.size())
		{
			if (!publishTransaction(data, index))
			{
				index = incrementIndex(data, index);
				continue;
			}
			String till = "";
			String companyCode = "";
			String storeCode = "";
			int txn = 0;
			LocalTimestamp timestamp = null;
			
			if (filePerTill)
			{
				// Scans forward from index for the first header or session record; setting i to
				// the size ends the scan after the first match.
				for (int i=index; i<data.size(); i++)
				{
					o = data.elementAt(i);
					if (o instanceof TxnHeaderData)
					{
						TxnHeaderData header = (TxnHeaderData) o;
						till = header.tillNumber;
						i = data.size();
					}
					else
					if (o instanceof SessionData)
					{
						SessionData sd = (SessionData) o;
						till = sd.tillTillNumber;
						i = data.size();
					}
				}
			}
			// The full header identity is also read when validating, because the failed-file name
			// uses company, store, till and transaction number; a session record supplies only the
			// till.
			if (filePerTxn || validateAgainstXSD)
			{
				for (int i=index; i<data.size(); i++)
				{
					o = data.elementAt(i);
					if (o instanceof TxnHeaderData)
					{
						TxnHeaderData header = (TxnHeaderData) o;
						companyCode = header.companyCode;
						storeCode = header.storeCode;
						till = header.tillNumber;
						txn = header.transactionNumber;
						timestamp = header.finishDateTime;
						i = data.size();
					}
					else
					if (o instanceof SessionData)
					{
						SessionData sd = (SessionData) o;
						till = sd.tillTillNumber;
						i = data.size();
					}
				}
				
			}

			o = null;
			try
			{
				// Any failure during validation is caught and logged, and the transaction is still
				// published below.
				if (validateAgainstXSD && validationInitialised && validationReady)
				{ // Test transaction against XSD
					log.logTrace("Validating transaction");

					try
					{
						// Generate XML3 file for this transaction
						String tempfile = "transaction" + workOutTransactionTag(data, index) + ".xml3";					
						// The temporary file is created in the working directory rather than in
						// directory, and is replaced if it already exists.
						FileOutputStream tempStream = new FileOutputStream(tempfile, false);
						PrintWriter tempWriter = new PrintWriter(tempStream);
						// Forces the root element on so the temporary file is a complete document
						// the schema can check, then restores the previous setting.
						boolean old_root = this.getRootElementRequired();
						this.setRootElementRequired(true);
						// The returned index is ignored here; only the real write further down
						// advances index.
						publishTransaction(data, null, index, tempWriter, possibleDuplicate);
						this.setRootElementRequired(old_root);
						tempWriter.close();
						tempWriter = null;
						tempStream.close();
						tempStream = null;
						
						// Validate against XSD ...
						String xml3FailedText = "\n" + "XSD Validation Failed, reasons given below:------------------------------------------------------";
						boolean parsedOkay = false;
						try
						{
							XMLErrorHandler errorHandler = new XMLErrorHandler();
							parser.setErrorHandler(errorHandler);
							parser.parse(new InputSource(new InputStreamReader(new FileInputStream(tempfile))));
							// The handler collects warnings as well as errors, so a single warning
							// marks the file as failed.
							int errors = errorHandler.getExceptions().size();
							log.logTrace("Validating XML3, errors returned = "+errors);
							parsedOkay = (errors == 0);
							
							if (!parsedOkay) // print error summary within XML3
							{
								// Opened in append mode so the error summary follows the XML
								// already written.
								PrintWriter pw = new PrintWriter(new FileWriter(tempfile, true));
								pw.println(xml3FailedText);
								errorHandler.summary(pw);
								pw.flush();
								pw.close();
								pw = null;
							}
						}
						catch(SAXParseException saxpe)
						{
							log.logError("Validation failed", saxpe);
							parsedOkay = false;
							
							// A parse exception that is thrown rather than reported to the handler
							// has its stack trace appended to the temporary file.
							PrintWriter pw = new PrintWriter(new FileWriter(tempfile, true));
							pw.println(xml3FailedText);
							saxpe.printStackTrace(pw);
							pw.flush();
							pw.close();
							pw = null;
						}
						
						// Save files found to have parsing errors
						if (!parsedOkay)
						{
							/* Move the failed transaction XML3 file to the failedXml3 directory */
							String failDirName = "failedXml3/";
							// Without a directory, failed files go to failedXml3/ under the
							// working directory.
							if (!directory.equals(""))
							{
								failDirName = directory + "/" + failDirName;
							}
							
							File dir = new File(failDirName);
							if (!dir.exists())
							{
								if (log.isLogTraceEnabled()) log.logTrace("failDirName=" + failDirName);
								dir.mkdir();
							}
							StringBuffer sb = new StringBuffer();
							// Company C1, store 5, till 12, transaction 34 gives
							// failedXml3/txnC151234-<timestamp>.XSD_PARSE_ERROR, using the finish
							// time or the current time when none is known.
							sb.append(failDirName).append("txn").append(companyCode).append(storeCode).append(till).append(txn).append("-").append(getTimestamp(timestamp)).append(".XSD_PARSE_ERROR");
							String pathname = sb.toString();
							if ( new File(tempfile).renameTo (  new File ( pathname ) ) )
							{
								log.logInfo("Renamed to " + pathname);
							}
							else
							{
								log.logError("Failed to rename to " + pathname);
							}
						}
					}
					catch(Exception e)
					{
						log.logError("Unexpected validation error", e);
					}
				}

				log.logTrace("Publishing transaction");
				// A stream is opened only when none is held, which happens for every transaction
				// in per-till or per-transaction mode but only once in single-file mode.
				if (s == null)
				{
					boolean append = true;
					String fName;
					// Per-transaction files are written fresh, while per-till and single files are
					// appended to.
					if (filePerTxn)
					{
						append = false;
						// Directory out/, company C1, store 5, till 12, transaction 34 gives
						// out/txnC151234-<timestamp>publish.out.
						fName = directory+"txn"+companyCode+storeCode+till+txn+"-"+getTimestamp(timestamp)+filename;
						File newFile = new File(fName);
						File duplicateFile = new File(directory+"duplicate"+File.separator+"txn"+companyCode+storeCode+till+txn+"-"+getTimestamp(timestamp)+filename);
						if (newFile.exists())
						{
							if (!overwrite)
							{
								newFile = duplicateFile;
								log.logAlert("Potential Duplicate Transaction Received "+newFile.getName()+", saving in duplicate directory");
							}
							else
							{
								log.logWarn("Duplicate File received - "+newFile.getName()+" overwriting...");
								// If the delete fails, the transaction is saved to the duplicate
								// subdirectory rather than lost.
								boolean deleted = newFile.delete();
								if (!deleted)
								{
									log.logAlert("Failed to delete file, prior to overwriting...Saving to duplicate directory instead");
									newFile = duplicateFile;
								}
							}
						}
						fName = newFile.getAbsolutePath();
					}
					else
					if (filePerTill)
					{
						fName = directory+till+filename;
					}
					else
					{
						fName = directory+filename;
					}
					log.logTrace("FileTransactionPublishService.publish open "+fName);
					s = new FileOutputStream(fName, append);
					// Buffered UTF-8 writer; UTF8 is Java's alias for that charset.
					w = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s, "UTF8")));
				}
				index = publishTransaction(data, null, index, w, possibleDuplicate);
				log.logTrace("Published transaction");
				// Flushed after each transaction so the output reaches the file even while the
				// stream stays open in single-file mode.
				w.flush();
				if (filePerTill || filePerTxn)
				{
					log.logTrace("FileTransactionPublishService.publish close");
					w.close();
					s.close();
					w = null;
					s = null;
				}
			}
			catch (Exception e)
			{
				// Any failure here abandons the rest of the batch and discards the per-till or
				// per-transaction stream; in single-file mode the open stream is kept for the next
				// call.
				log.logError("FileTransactionPublishService exception=", e);
				log.logError("FileTransactionPublishService obj:"+o);
				if (filePerTill || filePerTxn)
				{
					if (w != null)
					{
						w.close();
					}
					w = null;
					if (s != null)
					{
						try
						{
							s.close();
						}
						catch (Exception ce)
						{
							log.logError("FileTransactionPublishService close exception=", ce);
						}
					}
					s = null;
				}
				index = data.size();
			}
		}

	}

	/**
	 * Records every error, fatal error and warning instead of throwing, so all problems can be
	 * counted and listed after the parse.
	 */
	class XMLErrorHandler implements ErrorHandler 
	{
	  
		private Vector<SAXParseException> exceptions = new Vector<SAXParseException>();
		
		public Vector<SAXParseException> getExceptions()
		{
			return exceptions;
		}
		
	    public void error(SAXParseException sax) throws SAXException 
	    {
	    	exceptions.add(sax);
	    }
	
	    public void fatalError(SAXParseException sax) throws SAXException 
	    {
	    	exceptions.add(sax);
	    }
	
	    public void warning(SAXParseException sax) throws SAXException 
	    {
	    	exceptions.add(sax);
	    }

	    public void summary(PrintWriter pw)
	    {
	    	java.util.Iterator<SAXParseException> i = exceptions.iterator();
	    	while (i.hasNext())
	    	{
	    		SAXParseException sax = i.next();
	    		// One line per problem, e.g. [12,5] followed by the parser message.
	    		pw.println("["+sax.getLineNumber()+","+sax.getColumnNumber()+"]\t\t\t "+sax.getMessage());
	    	}
	    }
	    
	}
	
	/**
	 * @param filename The filename to set.
	 */
	public void setFilename(String filename)
	{
		this.filename = filename;
	}
	
	/**
	 * @return Returns the filename.
	 */
	public String getFilename()
	{
		return filename;
	}
	
	/**
	 * Uses the current time when the transaction has no finish time.
	 */
	protected String getTimestamp(LocalTimestamp timestamp)
	{
		if (timestamp!=null)
		{
			return dateFormat.format(timestamp.getSqlTimestamp());
		}
		return dateFormat.format(new Date());
		
	}
	
	protected String getTimestamp(LocalTimestamp timestamp, boolean humanReadable)
	{
		// The human-readable form uses dashes and colons; otherwise this gives the same compact
		// form used in file names.
		if (humanReadable)
		{
			return hrDateFormat.format(timestamp.getSqlTimestamp());
		}
		else
		{
			return dateFormat.format(timestamp.getSqlTimestamp());
		}
	}
	
	public boolean isFilePerTill()
	{
		return filePerTill;
	}

	public void setFilePerTill(boolean filePerTill)
	{
		this.filePerTill = filePerTill;
	}

	public boolean isFilePerTxn()
	{
		return filePerTxn;
	}

	public void setFilePerTxn(boolean filePerTxn)
	{
		this.filePerTxn = filePerTxn;
	}
	
	public String getDirectory()
	{
		return directory;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	public boolean getOverwrite()
	{
		return overwrite;
	}

	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	public boolean getValidateAgainstXSD()
	{
		return validateAgainstXSD;
	}

	public void setValidateAgainstXSD(boolean validateAgainstXSD)
	{
		this.validateAgainstXSD = validateAgainstXSD;
	}
	
}
