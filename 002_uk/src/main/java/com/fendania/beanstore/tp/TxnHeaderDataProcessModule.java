/*
 * Adds a step before the inherited processing of published data. It picks the first TxnHeaderData
 * in the vector and, for a non-training transaction of type 21 with status 0 that is not voided,
 * calls doAuthLog on the whole vector. The superclass process then runs on the same vector in
 * every case.
 */
package com.fendania.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.error.VException;

public class TxnHeaderDataProcessModule extends uk.co.calvanex.beanstore.tp.TxnHeaderDataProcessModule
{
	// processes published data objects
    public Vector process(Vector data) throws VException 
    {
    	if (log.isLogTraceEnabled()) 
    		log.logTrace("TxnHeaderDataProcessModule.process starting up...");
    	
    	TxnHeaderData header = null;
    	
    	// find the transaction header
    	for (int i = 0; i < data.size() && header == null; i++)
    	{
    		Object obj = data.elementAt(i);
    		if (obj instanceof TxnHeaderData)
    			header = (TxnHeaderData) obj;
    	}
    	
    	Vector extraData = new Vector();
    	
    	// Without a header, or in training mode, nothing extra is done.
    	if (header != null && header.transactionTypeTransactionType==21 && !header.trainingMode)
    		processMediaExchangeTransaction(header, data, extraData);
    	
    	return super.process(data);
    }
    
    private void processMediaExchangeTransaction(TxnHeaderData header, Vector data, Vector extraData) throws VException
    {
    	if(log.isLogTraceEnabled()) 
    		log.logTrace("TxnHeaderDataProcessModule.process dealing with media exchange");
    	
    	// Voided or non-zero-status transactions of this type skip the authorization log.
    	if(header.status==0 && !header.voided)
    	{
    		if(log.isLogTraceEnabled()) 
    			log.logTrace("TxnHeaderDataProcessModule.process updating authorization log...");

    		doAuthLog(data);
    	}
    }
}
