/*
 * Bean contract for a transaction record, with paired getters and setters for its key, transaction
 * number, submit and resubmit timestamps, int status, linked process file reference and reason
 * text. IProcessTransLookup loads and stores these beans by their BigDecimal id.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

/**
 *  ESB Transaction BEAN interface
 */
public interface IProcessTrans {

        /**
         * This BigDecimal id is the key that IProcessTransLookup.fetchEqual and fetchById take.
         */
        public BigDecimal getId() ;
        public void  setId(BigDecimal pId) ;

        public long getTransactionNo() ;
        public void  setTransactionNo(long pTransactionNo) ;

        public LocalTimestamp getSubmittedDateTime() ;
        public void  setSubmittedDateTime(LocalTimestamp pSubmittedDateTime) ;

        public LocalTimestamp getReSubmittedDateTime() ;
        public void  setReSubmittedDateTime(LocalTimestamp pReSubmittedDateTime) ;

        public int getStatus() ;
        public void  setStatus(int pStatus) ;

        /**
         * Holds the linked process file reference object itself rather than its id.
         */
        public com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef getProcessFileRef() ;
        @SuppressWarnings({"rawtypes"})
        public void  setProcessFileRef(com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef) ;

        public String getReason() ;
        public void  setReason(String pReason) ;

        /**
         * Takes no arguments and returns nothing, so its effect is left entirely to the
         * implementation.
         */
        public void successful() ;
}
