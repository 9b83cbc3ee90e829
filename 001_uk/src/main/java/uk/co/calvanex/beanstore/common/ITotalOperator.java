package uk.co.calvanex.beanstore.common;

/** Total operator interface.
  */
public interface ITotalOperator extends ITotalTillOperator
{
  // Operator code property methods
  public String getOperatorCode();
  /**
   * Together with the trading date, the operator code is the key that fetchEqual on the lookup
   * takes.
   */
  public void setOperatorCode(String operatorCode);
}
