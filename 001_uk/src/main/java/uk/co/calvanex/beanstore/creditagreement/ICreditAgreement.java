package uk.co.calvanex.beanstore.creditagreement;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;

/** CreditAgreement interface.
  */
public interface ICreditAgreement extends IData
{
  // AgreementNumber property methods
  public void setAgreementNumber(String agreementNumber);
  public String getAgreementNumber();

  // CreditProvider property methods
  public void setCreditProvider(ICreditProvider creditProvider);
  /**
   * The credit type also carries a provider of its own, set apart from this one.
   */
  public ICreditProvider getCreditProvider();

  // CreditType property methods
  public void setCreditType(ICreditType creditType);
  public ICreditType getCreditType();

  // CustomerId property methods
  public void setCustomerId(String customerId);
  public String getCustomerId();

  // Value property methods
  public void setValue(ICurrency value);
  public ICurrency getValue();

  // Payments property methods
  public void setPayments(int payments);
  /**
   * Payments is an int count, while each payment value is an ICurrency.
   */
  public int getPayments();

  // FirstPaymentDate property methods
  public void setFirstPaymentDate(LocalDate firstPaymentDate);
  public LocalDate getFirstPaymentDate();

  // FirstPaymentValue property methods
  public void setFirstPaymentValue(ICurrency firstPaymentValue);
  /**
   * The first, other and final payment values are held separately from the total in value.
   */
  public ICurrency getFirstPaymentValue();

  // OtherPaymentValue property methods
  public void setOtherPaymentValue(ICurrency otherPaymentValue);
  public ICurrency getOtherPaymentValue();

  // FinalPaymentValue property methods
  public void setFinalPaymentValue(ICurrency finalPaymentValue);
  public ICurrency getFinalPaymentValue();

  // AuthCode property methods
  public void setAuthCode(String authCode);
  public String getAuthCode();

  // BankAccountNumber property methods
  public void setBankAccountNumber(String bankAccountNumber);
  public String getBankAccountNumber();

  // BankAccountName property methods
  public void setBankAccountName(String bankAccountName);
  public String getBankAccountName();

  // BankSortCode property methods
  public void setBankSortCode(String bankSortCode);
  public String getBankSortCode();

  // BankAddressXML property methods
  public void setBankAddressXML(String bankAddressXML);
  public String getBankAddressXML();

  // StoreCode property methods
  public void setStoreCode(String storeCode);
  /**
   * Store code, till number, transaction number and detail number make up the four-part key that
   * fetchEqual on the lookup takes.
   */
  public String getStoreCode();

  // TillNumber property methods
  public void setTillNumber(String tillNumber);
  public String getTillNumber();

  // TransactionNumber property methods
  public void setTransactionNumber(int transactionNumber);
  public int getTransactionNumber();

  // DetailNumber property methods
  public void setDetailNumber(short detailNumber);
  /**
   * The detail number is short, so it is at most 32767.
   */
  public short getDetailNumber();

  // AgreementId property methods
  public void setAgreementId(BigDecimal agreementId);
  /**
   * AgreementId is a BigDecimal and is not part of the four-part fetchEqual key.
   */
  public BigDecimal getAgreementId();
}
