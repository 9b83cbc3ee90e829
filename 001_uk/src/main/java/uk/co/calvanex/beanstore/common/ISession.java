/*
 * Declares a session record keyed by an int sessionID, as ISessionLookup.fetchEqual shows. It ties
 * a till, an operator, a trading date, a start timestamp and an ISessionStatus together with
 * transaction and control numbers. It extends both ICloneable and IData, and ISessionEvent rows
 * point back to it through getSession.
 */
package uk.co.calvanex.beanstore.common;

public interface ISession extends uk.co.calvanex.util.ICloneable, uk.co.calvanex.system.iface.IData {

  /**
   * Query kind codes, each a distinct int from 1 to 4, so a caller can name one by number.
   */
  public static final int QUERY_DELETE = 1;
  public static final int QUERY_SESSIONS = 2;
  public static final int QUERY_LAST_SESSION = 3;
  public static final int QUERY_AUTORECONCILABLE_SESSION = 4;
  public int getSessionID();

  public void setSessionID(int sessionID);
  public uk.co.calvanex.beanstore.posbase.ITill getTill();

  public String keyTillTillNumber();
  public void setTill(uk.co.calvanex.beanstore.posbase.ITill till);
  public uk.co.calvanex.beanstore.posbase.IOperator getOperator();

  public void setOperator(uk.co.calvanex.beanstore.posbase.IOperator operator);
  public uk.co.calvanex.util.LocalDate getTradingDate();

  public void setTradingDate(uk.co.calvanex.util.LocalDate tradingDate);
  public ISessionStatus getStatus();

  public void setStatus(ISessionStatus status);
  public uk.co.calvanex.util.LocalTimestamp getStartDate();

  public void setStartDate(uk.co.calvanex.util.LocalTimestamp startDate);
  public String getImbalanceReason();

  public void setImbalanceReason(String imbalanceReason);
  public int getTransactionNumber();

  public void setTransactionNumber(int transactionNumber);
  public boolean getForced();

  public void setForced(boolean forced);
  /**
   * Returns a short, the same type as the status codes in ISessionStatus.
   */
  public short getSessionStatusKey();

  public int getSapControlNumber();

  public void setSapControlNumber(int sapControlNumber);
}
