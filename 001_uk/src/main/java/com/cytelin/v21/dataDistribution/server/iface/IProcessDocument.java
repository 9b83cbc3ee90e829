/*
 * A processing document is numbered by documentNo and linked to both an IProcessTrans and an
 * IProcessFileRef. It has submitted and modified timestamps, a document-type string, an int status
 * and a successful() method.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

public interface IProcessDocument {
	
	BigDecimal getId();
	
	void setId(BigDecimal id);
	
	int getDocumentNo();
	
	void setDocumentNo(int documentNo);
	
	void setProcessTrans(IProcessTrans processTrans);
	
	IProcessTrans getProcessTrans();
	
	IProcessFileRef getProcessFileRef();
	
	void setProcessFileRef(IProcessFileRef processFileRef);
	
	LocalTimestamp getSubmittedDateTime();
	
	void setSubmittedDateTime(LocalTimestamp submittedDateTime);
	
	LocalTimestamp getModifiedDateTime();
	
	void setModifiedDateTime(LocalTimestamp modifiedDateTime);
	
	String getDocType();
	
	/**
	 * The property is docType, though the setter's parameter is named documentType.
	 */
	void setDocType(String documentType);	
	
	int getStatus();
	
	void setStatus(int status);
	
	void successful();
	
}
