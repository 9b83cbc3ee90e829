/*
 * Writes HTML status fragments for transaction-log devices to a PrintWriter. It has two views: one
 * summary row per device, printed under a separately printed header, or a detailed block of
 * connection, TLog, database and gap tables. renderDeviceSummaryLine and
 * renderDetailedDeviceStatus read a DeviceTransactionData, derive the pending and to-be-totalled
 * figures, and pass plain values to the protected print helpers. Each table is opened by
 * startTable and closed by endTable, which can add a paragraph spacer. The summary header and
 * every summary line are separate tables with matching 20% columns, so they line up as one grid.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.PrintWriter;
import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.server.NetworkConfig;

public class DeviceTransactionDataRenderer extends BasicSupport
{
    /**
     * Opening font tag placed inside the status cells so the ONLINE or OFFLINE text shows large
     * and white on the coloured background.
     */
    static final String BIG_WHITE_FONT = "<font size=\"4\" color=\"white\" face=\"Arial\">";
    /**
     * These are whole table cells, not rows; callers wrap them in a TR, or in the detailed offline
     * view inside a further TD.
     */
    static final String OFFLINE_STR = "<TD bgcolor=\"red\" align=\"center\">" +
                                       BIG_WHITE_FONT + "OFFLINE</TD>";
    static final String ONLINE_STR = "<TD bgcolor=\"green\" align=\"center\">" +
                                       BIG_WHITE_FONT + "ONLINE</TD>";
    static final String START_TABLE_STR = "<TABLE ALIGN=center WIDTH=100% BORDER=1>";
    static final String END_TABLE_STR = "</TABLE>";
    /**
     * Placeholders shown in the Pending column instead of a number.
     */
    static final String LOG_NOT_READY_STR = "Log Not Ready";
    static final String UNKNOWN_STATUS_STR = "Unknown";
   
    /**
     * Builds one summary row. Pending is the last number sent from the log minus the last number
     * on the database; for example, sent 120 and posted 115 gives "5". With no database rows the
     * whole last-sent number is pending, a last-sent of -1 shows Log Not Ready, and an offline
     * device shows Unknown.
     */
    public void renderDeviceSummaryLine(DeviceTransactionData deviceData, PrintWriter out)
    {
        String missing = "";
        int gapCount = 0;
        String onlineStatus = ONLINE_STR;
        
        // A null gap list counts as zero gaps.
        Vector gaps = deviceData.getDatabaseTransactionGaps();
        if (gaps != null)
        {
            gapCount = gaps.size();
        }        
        
        int lastSent = deviceData.getLogLastTxnSentToServer();
        int firstPosted = deviceData.getDatabaseFirstTxnNumber();
        int lastPosted = deviceData.getDatabaseLastTxnNumber();
        // Size of the posted range minus those already totalled; for example, first 101, last 150
        // and 30 totalled gives 150 + 1 - 101 - 30 = 20.
        int toBeTotalled = lastPosted + 1 - firstPosted - deviceData.getTotalledTransactions();
        
        // Integer.MIN_VALUE as the last number marks a device with no database rows, where the
        // figure above means nothing, so it is forced to 0.
        if (lastPosted == Integer.MIN_VALUE)
        {
            //no records for this device so make the totalled value 0
            toBeTotalled = 0;
        }
         
        if (deviceData.getDeviceOnline())
        {            
            
            if (lastSent == -1)
            {
                missing = LOG_NOT_READY_STR;
            }
            else
            {
                if (lastPosted == Integer.MIN_VALUE)
                {
                    // Concatenating onto the empty string turns the int into the text shown in the
                    // cell.
                    missing = missing + lastSent;
                }
                else
                {
                    missing = missing + (deviceData.getLogLastTxnSentToServer() -
                                               deviceData.getDatabaseLastTxnNumber());
                }
            }
        }
        else
        {
            onlineStatus = OFFLINE_STR;
            missing = UNKNOWN_STATUS_STR;
        }
                        
        printStatusSummaryLine(out, deviceData.getDeviceId(),deviceData.getDeviceHostName(),
                               deviceData.getStoreCode(), onlineStatus, missing,
                               gapCount, toBeTotalled);
        
    }
    
     /**
      * Prints the connection status first, then the TLog table only when online, the database
      * table always, and the gap table only when the gap list is non-null. Here pending is
      * computed without the Log Not Ready case, so a last-sent of -1 is subtracted like any other
      * number.
      */
     public void renderDetailedDeviceStatus(DeviceTransactionData deviceData, PrintWriter out)
    {   
        boolean online = deviceData.getDeviceOnline();
        int lastDbTxnNr = deviceData.getDatabaseLastTxnNumber();
        int lastLogSentTxnNr = deviceData.getLogLastTxnSentToServer();
        String missing = "";
        
        printDeviceConnectionStatus(out, deviceData.getDeviceId(), deviceData.getDeviceOnline(),
                                    deviceData.getExceptionMessage());

        if (online)
        {
            int nrTxnsInLog = 0;
            int[] txnList = deviceData.getLogTxnNumberList();
            if (txnList == null)
            {
                // A Count of -1 shows that the device returned no TLog number list at all, as
                // distinct from an empty one.
                nrTxnsInLog = -1;
            }
            else
            {
                nrTxnsInLog = txnList.length;
            }
            
            if (lastDbTxnNr == Integer.MIN_VALUE)
            {
                missing = missing + lastLogSentTxnNr;
            }
            else
            {
                missing = missing + (lastLogSentTxnNr - lastDbTxnNr);
            }
            
            printTLogDetails(out, deviceData.getLogLastTxnSentToServer(),
                             deviceData.getLogLastTxnNumber(), nrTxnsInLog);
        }
        else
        {
            missing = UNKNOWN_STATUS_STR;
        }
        
        printDatabaseDetails(out, deviceData.getDatabaseFirstTxnNumber(),
                             deviceData.getDatabaseLastTxnNumber(), missing);
                 
        Vector gaps = deviceData.getDatabaseTransactionGaps();
        if (gaps != null)
        {
            printGapDetails(out, gaps);
        }
    }
    
    /**
     * Prints a overview of the device status
     */
    protected void printDeviceConnectionStatus(PrintWriter out, String deviceName, boolean online, String exceptionMessage)
    {
        // The font tag and device name head the block that the following tables belong to.
        out.println("<font size=\"4\" color=\"green\" face=\"arial\"><br>Status for Device: " + deviceName + "<p>");
        startTable(out);
        
        if (online)
        {
            out.println("<TR>" + ONLINE_STR + "</TR>");
        }
        else
        {
            // When offline, the OFFLINE cell is nested inside another cell, with the device's
            // exception message beside it.
            out.println("<TR><TD>" + OFFLINE_STR + "</TD><TD>" + exceptionMessage + "</TD></TR>");            
        }
        
        endTable(out, true);
    }
    
    protected void printTLogDetails(PrintWriter out, int lastTxnSentToServer, int lastTxnNr, int count)
    {
        startTable(out);

        // The first column is left blank in the data row so the three figures line up under the
        // database table's First, Last and Pending columns.
        out.println("<TR><TH WIDTH=40%> TLog Status </TH><TH WIDTH=20%>Last Nr</TH><TH WIDTH=20%>Last Sent</TH><TH WIDTH=20%>Count</TH></TR>");                    
        out.println("<TR><TD></TD><TD><p align=\"center\">" + lastTxnNr +
                   "</p></TD><TD><p align=\"center\">" + lastTxnSentToServer +
                   "</p></TD><TD><p align=\"center\">" + count + "</p></TD></TR>");        
        
        endTable(out, true);
    }
    
    /**
     * Utility for printing database related details
     */
    protected void printDatabaseDetails(PrintWriter out, int firstDbTxnNr, int lastDbTxnNr,
                                         String missing)
    {
        startTable(out);
        out.println("<TR><TH WIDTH=40%> Database Status</TH><TH WIDTH=20%>First</TH><TH WIDTH=20%>Last</TH><TH WIDTH=20%>Pending</TH></TR>");
        // Integer.MAX_VALUE as the first number is taken to mean the device has no database
        // records, so dashes are shown, but Pending is still printed.
        if (firstDbTxnNr == Integer.MAX_VALUE)
        {
            out.println("<TR align=\"center\">" + "<TD>No records on database for device</TD>" +
                        "<TD>-</TD><TD>-</TD><TD>" + missing + "</TD></TR>");
        }
        else
        {
            out.println("<TR align=\"center\"><TD></TD><TD>" + firstDbTxnNr + "</TD><TD>" + 
                        lastDbTxnNr + "</TD><TD>" + missing + "</TD></TR>");
        }

        endTable(out, true);
    }
    
    /**
     * Each element must be a TransactionGap, or the cast throws ClassCastException. Gaps are
     * inclusive at both ends, so start 200 and end 204 gives a count of 204 + 1 - 200 = 5.
     */
    protected void printGapDetails(PrintWriter out, Vector gapData)
    {
        TransactionGap gap;

        startTable(out);
        
        out.println("<TR><TH WIDTH=40%> Gap Start </TH><TH WIDTH=40%> Gap End </TH><TH WIDTH=20%>Count</TH></TR>");

        for (int i=0; i < gapData.size(); i++)
        {
            gap = (TransactionGap)gapData.elementAt(i);
            out.println("<TR align=\"center\"><TD>" + gap.getGapStart() + "</TD><TD>" + gap.getGapEnd() +
                        "</TD><TD>" + (gap.getGapEnd() + 1 - gap.getGapStart()) + "</TD></TR>");
        }

        
       
        // No spacer here, since this is the last table of the detailed view.
        endTable(out, false);
    }
    
    /**
     * The header table is closed at once; each device row follows as its own table, with the same
     * five 20% columns.
     */
    public void printStatusSummaryHeader(PrintWriter out, String storeCode)
    {
        out.println("<font size=\"4\" color=\"green\" face=\"arial\"><br>Devices summary list for store:" + storeCode + "<p>");
        out.println("<TABLE ALIGN=center BORDER=1 WIDTH=100%>");
        out.println("<TR><TH WIDTH=20%>Device</TH><TH WIDTH=20%>Status</TH><TH WIDTH=20%>Pending</TH><TH WIDTH=20%>Gaps</TH><TH WIDTH=20%>To Be Totalled</TH></TR>");
        out.println("</TABLE>");
    }
    
    /**
     * Each line is a self-contained table whose empty header row fixes the column widths. The
     * device id links to the configured status URL, with storeCode and hostname concatenated into
     * the query string exactly as given.
     */
    protected void printStatusSummaryLine(PrintWriter out, String tillId,
                                       String hostname, String storeCode, 
                                       String online, String missing, int gaps,
                                       int unTotalled)
    {   
        out.println("<TABLE ALIGN=center BORDER=1 WIDTH=100%>");
        out.println("<TH WIDTH=20%></TH><TH WIDTH=20%></TH><TH WIDTH=20%></TH><TH WIDTH=20%></TH><TH WIDTH=20%></TH>");
        out.println("<TR><TD><a href=\"" + NetworkConfig.getString("beanstore.status.url", "http://status-host.example:8080/BeanstoreServer/transactionStatus") + "?storeCode=" + storeCode + "&deviceHwIdent=" + hostname + "\">" + tillId + "</a></TD>" + online + "<TD><p align=\"center\">" + missing + "</p></TD><TD><p align=\"center\">" + gaps + "</p></TD><TD><p align=\"center\">" + unTotalled + "</p></TD></TR>");
        out.println("</TABLE>");
    }
    
    protected void startTable(PrintWriter out)
    {
        out.println(START_TABLE_STR);   
    }
    
    /**
     * addSpacer adds a paragraph break after the table so consecutive tables in the detailed view
     * do not touch.
     */
    protected void endTable(PrintWriter out, boolean addSpacer)
    {
        out.println(END_TABLE_STR);
        
        if (addSpacer)
        {
            out.println("<p>");
        }
    }
}
