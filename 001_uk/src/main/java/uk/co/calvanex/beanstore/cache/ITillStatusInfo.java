/*
 * Declares a till status data bean, extending IData, that holds one till's identity and state as
 * get/set pairs. These are its till number, hardware id and numeric till id, its active, training
 * and cache-active flags, its cache and schema version numbers, the operator code, and the last
 * and not-sent transactions.
 */
package uk.co.calvanex.beanstore.cache;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * interface to the Till Status Info Bean
 */

public interface ITillStatusInfo extends IData
{

 public abstract String getTillNumber();

 public abstract void setTillNumber(String tillNumber);

 public abstract String getTillHardwareId();

 public abstract void setTillHardwareId(String tillHardwareId);

 public abstract BigDecimal getTillId();

 public abstract void setTillId(BigDecimal tillId);

 public abstract boolean getTillActive();

 public abstract void setTillActive(boolean tillActive);

 public abstract boolean getInTraining();

 public abstract void setInTraining(boolean inTraining);

 public abstract boolean getCacheActive();

 public abstract void setCacheActive(boolean cacheActive);

 /**
  * The cache version is a BigDecimal while the schema version below is a String, so the two cannot
  * be compared as the same type.
  */
 public abstract BigDecimal getCacheVersionNo();

 public abstract void setCacheVersionNo(BigDecimal cacheVersion);

 public abstract String getSchemaVersionNo();

 public abstract void setSchemaVersionNo(String schemaVersion);

 public abstract void setOperatorCode(String operatorCode);

 public abstract String getOperatorCode();

 public abstract void setLastTransaction(String lastTransaction);

 public abstract String getLastTransaction();

 public abstract void setNotSentTransactions(String notSentTransactions);

 public abstract String getNotSentTransactions();
}
