/*
 * A processing batch holds an id, an org unit, a submission time, an int status and a string batch
 * reference, which IProcessBatchBatchRefLookup searches by. It also declares successful().
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

public interface IProcessBatch {

  BigDecimal getId();

  void setId(BigDecimal id);

  BigDecimal getOrgUnitId();

  void setOrgUnitId(BigDecimal orgUnitId);

  LocalTimestamp getSubmittedDateTime();

  void setSubmittedDateTime(LocalTimestamp submittedDateTime);

  int getStatus();

  void setStatus(int status);

  String getBatchRef();

  void setBatchRef(String batchRef);

  void successful();

}
