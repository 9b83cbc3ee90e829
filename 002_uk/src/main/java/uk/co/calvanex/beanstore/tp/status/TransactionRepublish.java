/*
 * Gathers every stored record of one till transaction from the local server, stamps each record
 * with an action code, and posts the collection as a gzip-compressed serialized object to a remote
 * URL. process loops over a transaction range, calling readTransactionData and then, when
 * publishing, sendToRemoteServer. readTransactionData must run first because it sets the root
 * field whose mapping data the send needs. Failures in process are caught, and their message is
 * kept for getException instead of being thrown.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import uk.co.calvanex.beanstore.server.ETopUpData;
import uk.co.calvanex.beanstore.server.TillData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.server.TxnTaxesData;
import uk.co.calvanex.beanstore.tp.TransactionProcessor;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.util.InstanceCache;

/**
 * Utility class to read transaction data from the local server and publish to a
 * remote server
 * 
 */
public class TransactionRepublish extends BasicSupport
{
    /** Service exception message - set when processing fails */
    private String serviceException;

    /**
     * Borrowed from InstanceCache only while readTransactionData runs, then released and cleared
     * in its finally block.
     */
    protected IInstanceComponent instance = null;
    /**
     * Set by readTransactionData once a header is found and read by sendToRemoteServer. It is null
     * until then, so sending before any read fails with NullPointerException.
     */
    IRootData root = null;
    /** Action for transaction Data */
    int action =  3;
    
    /**
     * Constructor
     */
    public TransactionRepublish()
    {
        super();
    }
    
    /**
     * Convenience method to process and publish a range of transactions
     * 
     * @param companyCode
     * @param storeCode
     * @param deviceCode
     * @param startTxn
     * @param endTxn
     * @param serverUrl
     * @param testOnly
     * @param publish
     * @return boolean flag indicating success of process
     */
    public boolean process(String companyCode, String storeCode, String deviceCode, int startTxn, int endTxn, String serverUrl, boolean testOnly , boolean publish)
    {
        try 
        {
            // Action stamped on every record: 0 when testOnly, otherwise 3. The value stays in the
            // field after process returns and also applies to direct calls of readTransactionData.
            action = testOnly ? 0 : 3;
            // The range is inclusive: startTxn 10 and endTxn 12 handles 10, 11 and 12. If startTxn
            // exceeds endTxn, nothing runs and true is returned.
            for(int i=startTxn;i<=endTxn;i++)
            {
                log.logInfo("Transaction Recovery >> processing deviceCode:"+deviceCode+" txn:"+i);
                Vector transVector = readTransactionData(companyCode,storeCode,deviceCode,i);
                if(publish && transVector != null)
                {
                    sendToRemoteServer(transVector, serverUrl);
                }
            }
            return true;
        }
        catch(Exception e)
        {
            // The first failure ends the whole loop. Transactions already sent stay sent, later
            // ones are skipped, and only the message is kept for getException.
            log.logError("Error processing transaction",e);
            serviceException = e.getMessage();
            return false;
        }
    }

    /**
     * Method to read transaction data from the local server for a specified transaction.
     * 
     * @param companyCode
     * @param storeCode
     * @param deviceCode
     * @param transactionNumber
     * @return a Vector of TransactionData for the transaction.
     * 
     */
    public Vector readTransactionData(String companyCode, String storeCode, String deviceCode, int transactionNumber) throws VException
    {
        Vector transactionVector=null;
        // Builds the hardware identifier from the first three characters and the fourth character
        // of the device code, so "1234" gives "bud123till4". A code shorter than four characters
        // throws StringIndexOutOfBoundsException before the try, so that exception escapes
        // unwrapped.
        String hwIdent = "bud" + deviceCode.substring(0,3) + "till" + deviceCode.substring(3,4);
        log.logInfo("hwIdent:"+hwIdent);
        try
        {
            // The server is reached through the instance: transaction manager, then its server
            // factory manager, then the server. The same instance later supplies the data
            // manager's root data.
            instance = InstanceCache.getInstance();
            ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instance);
            IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
            IServer server = serverFactoryManager.getServer();
            
            Vector tills=server.fetchBy(".TillHwIdentifier", "hwIdentifier",hwIdent);
            if(tills != null)log.logInfo("Republish.Tills"+tills.size());
            
            if(log.isLogTraceEnabled())log.logTrace("Republish.reading transactions for store:"+storeCode+" device"+deviceCode+" transaction:"+transactionNumber);
            // The till number comes from the first till matched by hardware identifier. When none
            // matches, the device code itself is used as the till number.
            String till = tills != null && tills.size() > 0 ? ((TillData)tills.elementAt(0)).tillNumber : deviceCode;
            TxnHeaderData header=(TxnHeaderData)server.fetchEqual(".TxnHeader", new Object[]{companyCode, storeCode, till, new Integer(transactionNumber)});  
            if (log.isLogTraceEnabled()) log.logTrace("Republish header:"+header);
            // A missing header raises VException, so that transaction number produces no records
            // and, inside process, stops the loop.
            if (header == null)throw new VException("No header for transaction");
    
            root = DataManagerFactory.findDataManager(instance).getRootData();
    
            // Records are added in a fixed order: header, queue entry if any, each detail followed
            // by its detail discounts and e-top-up, then media, taxes and transaction-level
            // discounts.
            transactionVector = new Vector();
            header._action=action;
            transactionVector.add(header);
    
            // This lookup and the later ones key on the header's own store, till and transaction
            // number rather than on the caller's arguments.
            TransactionQueueData queueData = (TransactionQueueData)server.fetchEqual(".TransactionQueue", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(header.transactionNumber)});   
            if(queueData != null)
            {    
                queueData._action=action;
                transactionVector.add(queueData);
            }
    
            Vector details = server.fetchBy(".TxnDetail", "storeTillTrans", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(header.transactionNumber)});  
            if (log.isLogTraceEnabled())log.logTrace("Republish detail lines:"+details.size());
            for(int j=0; j<details.size(); j++)
            {    
                TxnDetailData detail = (TxnDetailData)details.elementAt(j);    
                detail._action=action;    
                transactionVector.add(detail);    
                if (log.isLogTraceEnabled())log.logTrace("Republish detail:"+detail);
    
                Vector detailDiscounts = server.fetchBy(".TxnDetailDiscount", "storeTillTransDetail", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(detail.transactionNumber), new Integer(detail.detailNumber)});
                if (log.isLogTraceEnabled())log.logTrace("Republish detail discounts count:"+detailDiscounts.size());
                for(int k=0; k<detailDiscounts.size(); k++)
                {    
                    TxnDetailDiscountData detailDiscount=(TxnDetailDiscountData)detailDiscounts.elementAt(k);    
                    detailDiscount._action=action;    
                    transactionVector.add(detailDiscount);    
                    if (log.isLogTraceEnabled())log.logTrace("Republish detail discount:"+detailDiscount);
                }

                // The e-top-up key puts company third, after store and till, unlike the other
                // keys, which start with company. At most one e-top-up is fetched per detail line.
                ETopUpData eTopUp = (ETopUpData)server.fetchEqual(".ETopUp", new Object[]{header.storeCode, header.tillNumber, companyCode, new Integer(detail.transactionNumber), new Integer(detail.detailNumber)});
                if (eTopUp != null)
                {
                    eTopUp._action=action;
                    transactionVector.add(eTopUp);
                    if (log.isLogTraceEnabled())log.logTrace("Republish e-top-up:"+eTopUp);
                }
            }
            
            Vector medias = server.fetchBy(".TxnMedia", "storeTillTrans", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(header.transactionNumber)}); 
            for(int j=0; j<medias.size(); j++)
            {    
                TxnMediaData media = (TxnMediaData)medias.elementAt(j);    
                media._action=action;    
                transactionVector.add(media);    
                if (log.isLogTraceEnabled())log.logTrace("Republish media:"+media);
            }
    
            Vector taxes = server.fetchBy(".TxnTaxes", "storeTillTrans", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(header.transactionNumber)});  
            for(int j=0; j<taxes.size(); j++)
            {    
                TxnTaxesData tax = (TxnTaxesData)taxes.elementAt(j);     
                tax._action=action;    
                transactionVector.add(tax);    
                if (log.isLogTraceEnabled())log.logTrace("Republish tax:"+tax);
            }
    
            // Transaction-level discounts are fetched through the "storeCode" index, with the
            // fifth key element left null.
            Vector discounts = server.fetchBy(".TxnDiscount", "storeCode", new Object[]{companyCode, header.storeCode, header.tillNumber, new Integer(header.transactionNumber), null}); 
            if (log.isLogTraceEnabled())log.logTrace("Republish discounts count:"+discounts.size());
            for(int m=0; m<discounts.size(); m++)
            {    
                TxnDiscountData discount = (TxnDiscountData)discounts.elementAt(m);
                discount._action=action;  
                transactionVector.add(discount);    
                if (log.isLogTraceEnabled())log.logTrace("Republish discount:"+discount); 
            }
            
        }
        catch(Exception e){throw new VException(e.getMessage());}
        finally
        { 
            // return instance to the pool
            InstanceCache.releaseInstance(instance);
            instance = null;
        }
        // Reached only when no exception occurred, so the returned Vector is never null. Any
        // failure above was rethrown as a new VException carrying only the original message, which
        // loses the original type and stack trace.
        return transactionVector;
    }


    /**
     * Method to send the transaction Vector to a remote server.
     */
    public void sendToRemoteServer(Vector v,String serverUrl) throws Exception
    {
        ClientHTTPServerData serverData = new ClientHTTPServerData();
        // The records travel together with the root's mapping data in one ClientHTTPServerData
        // object. Missing mapping data stops the send before any connection is opened.
        serverData.vector = v;
        
        IMappingData mappingData = root.getMappingData();
        if(mappingData==null)throw new Exception("No mapping data for transaction");
        serverData.mappingData = mappingData;
        log.logTrace("Republish.Mapping data:"+serverData.mappingData);
            
            
        URL url = new URL(serverUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();

        // These settings must come before connect, because HttpURLConnection refuses request
        // changes once connected. Enabling output and input lets a body be posted and a reply
        // read.
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setRequestProperty("Content-type", "application/x-gzip");
        con.setRequestMethod("POST");
        con.connect();

        OutputStream os = con.getOutputStream();
        try
        {
            // Write out the Vector over a compression stream, to the remote
            // server
            ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(os));
            // Closing the ObjectOutputStream writes the gzip trailer and closes the connection
            // stream, which must happen before the reply is read. The finally below still closes
            // os if writeObject throws.
            oos.writeObject(serverData);
            oos.flush();
            oos.close();
        }
        finally
        {
            // Ensure that the output stream is closed
            os.close();
        }

        // getInputStream throws IOException when the server answers with an HTTP error status, so
        // such replies surface as exceptions to the caller.
        InputStream is = con.getInputStream();
        try
        {
            // Read object returned by servlet over decompression stream
            Object response = new ObjectInputStream(new GZIPInputStream(is)) {
                // Every class named in the reply stream is checked with
                // TransactionProcessor.isAllowedClass before it is resolved. Any rejected name
                // aborts reading with InvalidClassException.
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!TransactionProcessor.isAllowedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "Unexpected class in server response");
                    return super.resolveClass(desc);
                }
            }.readObject();

            // If an exception is thrown remotely, then throw it here
            if (response instanceof Throwable)
            {
                // A Throwable sent back by the server is rethrown here, so process reports the
                // remote failure as its own.
                throw (Exception) response;
            }
        }
        finally
        {
            is.close();
        }
    }

    /**
     * Get the service exception
     * 
     * @return exception
     */
    public String getException()
    {
        // Holds the message of the last failure in process. A later successful run does not clear
        // it, so it can reflect an earlier call.
        return serviceException;
    }
}
