/*
 * A file reference holds an id, a linked IProcessBatch, a file URL, an int status, a separate
 * file-reference string and a submission time. Like the other process records, it declares
 * successful().
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

public interface IProcessFileRef {

	BigDecimal getId();

	void setId(BigDecimal id);

	void setProcessBatch(IProcessBatch processBatch);

	IProcessBatch getProcessBatch();

	String getFileURL();

	void setFileURL(String fileUrl);

	int getStatus();

	void setStatus(int status);

	String getFileReference(); 

	void setFileReference( String fileReference ); 

	LocalTimestamp getSubmittedDateTime();

	void setSubmittedDateTime(LocalTimestamp submittedDateTime);

	void successful();

}
