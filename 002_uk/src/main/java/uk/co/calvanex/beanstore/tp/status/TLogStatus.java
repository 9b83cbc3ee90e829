package uk.co.calvanex.beanstore.tp.status;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.server.RemoteDeviceSupport;
import uk.co.calvanex.system.error.ServerException;

/**
 * Reads the till's transaction-log MBean attributes into the given DeviceTransactionData.
 */
public class TLogStatus extends BasicSupport
{
	// Strings that are used for node names as the JMX output is parsed 
	private final static String JMX_NAME_NODE_STR							= "name";
	private final static String JMX_ELEMENT_NODE_STR						= "element";
	private final static String JMX_ATTRIBUTE_NODE_STR						= "attribute";
	// Strings to identify the relavent attributes that belong to the MBean and 
	// help identify which values are returned back
	private final static String JMX_TLOG_LAST_TXN_NUMBER_STR				= "LastTransactionNumber";
	private final static String	JMX_TLOG_LAST_TXN_SENT_STR					= "LastTransactionSentToServer";	
	private final static String JMX_TLOG_RESEND_STR							= "&method=resendTransactionsToServer";	
	private final static String JMX_TLOG_PARAM0_STR 						= "&param0=";
	private final static String JMX_TLOG_PARAM1_STR 						= "&param1=";

	/**
	 * The bean name is already URL-encoded (%20 for spaces) because it goes into a query string.
	 */
	private static final String transactionLogBean		= "TransactionLogManager(Instance%200):instance=Instance%200";
	
	public DeviceTransactionData getTransactionStatus(DeviceTransactionData deviceTxnData) throws ServerException
	{

		try
		{
			RemoteDeviceSupport tillSupport = new RemoteDeviceSupport();
			Document doc = tillSupport.fetchJmxBeanData(deviceTxnData.getDeviceHostName(), transactionLogBean);
			// Online is set only after the fetch returns. Any later exception sets it back to
			// false.
			deviceTxnData.setDeviceOnline(true);
			NodeList txnLogAttributes = doc.getElementsByTagName(JMX_ATTRIBUTE_NODE_STR);
			for (int i = 0; i < txnLogAttributes.getLength(); i++)
			{
				Node n = txnLogAttributes.item(i);
				if (n.hasAttributes())
				{
					Node nameAttribute = n.getAttributes().getNamedItem(JMX_NAME_NODE_STR);
					String name = nameAttribute.getNodeValue();
					if (name.equals(JMX_TLOG_LAST_TXN_NUMBER_STR))
					{
						deviceTxnData.setLogLastTxnNumber(nodeValueToInt(n));
					}
					else if (name.equals(JMX_TLOG_LAST_TXN_SENT_STR))
					{
						deviceTxnData.setLogLastTxnSentToServer(nodeValueToInt(n));
					}
				}
			}
		} 
		catch (SAXParseException xe)
		{
			//  Error in try block (SAX) -   Error parsing returned XML.				
			if (deviceTxnData != null) // Just in case.
			{
				deviceTxnData.setDeviceOnline(false);
				deviceTxnData.setDeviceRestarting(true);
				log.logWarn("XML error - probably Till restarting");
			}
		}
		catch (Exception e)
		{ 
			if (deviceTxnData != null) // Just in case.
			{
				deviceTxnData.setDeviceOnline(false);
				deviceTxnData.setExceptionMessage(e.getMessage());
			}
			log.logError("Error processing device data", e);
		}
		return deviceTxnData;
	}
	
	/*
	 * This method reads and returns an int value stored with an XML node
	 */
	private int nodeValueToInt(Node node) throws Exception
	{
		int result = 0;
		String s = null;
		Node valueNode = node.getFirstChild();
		if (valueNode != null)
		{
			s = valueNode.getNodeValue();
			if ((s == null) || (s.equals("")))
			{
				throw new Exception("Bad int value in transaction XML node:" + s + " " + valueNode); 
			}
			return Integer.parseInt(s);
		}
		return result;
	}
}
