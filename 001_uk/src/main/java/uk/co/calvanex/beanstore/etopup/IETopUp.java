package uk.co.calvanex.beanstore.etopup;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

/**
 * A record is found by store code, till number, company code, transaction number and detail
 * number, the five arguments of IETopUpLookup.fetchEqual. EtopupId is a separate BigDecimal.
 */
public interface IETopUp extends IData {

    // Getter and Setter methods for 'EtopupId' field
	public BigDecimal getEtopupId();
	public void setEtopupId(BigDecimal etopupId);

    // Getter and Setter methods for 'StoreCode' field
	public void setStoreCode(String storeCode);
	public String getStoreCode();

    // Getter and Setter methods for 'TillNumber' field
	public void setTillNumber(String tillNumber);
	public String getTillNumber();

    // Getter and Setter methods for 'TransactionNumber' field
	public void setTransactionNumber(int transactionNumber);
	public int getTransactionNumber();

    // Getter and Setter methods for 'DetailNumber' field
	public void setDetailNumber(short detailNumber);
	public short getDetailNumber();

    // Getter and Setter methods for 'EtopupConfirmed' field
	public boolean getEtopupConfirmed();
	public void setEtopupConfirmed(boolean etopupConfirmed);

    // Getter and Setter methods for 'EtopupCardNumber' field
	public String getEtopupCardNumber();
	public void setEtopupCardNumber(String etopupCardNumber);

    // Getter and Setter methods for 'EtopupExpiryDate' field
	public String getEtopupExpiryDate();
	public void setEtopupExpiryDate(String etopupExpiryDate);

    // Getter and Setter methods for 'EtopupIssueNumber' field
	public int getEtopupIssueNumber();
	public void setEtopupIssueNumber(int etopupIssueNumber);

    // Getter and Setter methods for 'EtopupTransactionId' field
	public String getEtopupTransactionId();
	public void setEtopupTransactionId(String etopupTransactionId);

    // Getter and Setter methods for 'ResponseCode' field
	public int getResponseCode();
	public void setResponseCode(int r_RESPONSE_CODE);

    // Getter and Setter methods for 'EtopupText' field
	public String getEtopupText();
	public void setEtopupText(String etopupText);

    // Getter and Setter methods for 'EtopupStoreId' field
	public String getEtopupStoreId();
	public void setEtopupStoreId(String etopupStoreId);

    // Getter and Setter methods for 'EtopupServiceProviderName' field
	public String getEtopupServiceProviderName();
	public void setEtopupServiceProviderName(String etopupServiceProviderName);

    // Getter and Setter methods for 'EtopupProductName' field
	public String getEtopupProductName();
	public void setEtopupProductName(String etopupProductName);

    // Getter and Setter methods for 'EtopupMsIsdnNumber' field
	public String getEtopupMsIsdnNumber();
	public void setEtopupMsIsdnNumber(String etopupMsIsdnNumber);

    // Getter and Setter methods for 'EtopupNewBalanceValue' field
	public ICurrency getEtopupNewBalanceValue();
	public void setEtopupNewBalanceValue(ICurrency etopupNewBalanceValue);

    // Getter and Setter methods for 'EtopupNewBalanceCurrCode' field
	public String getEtopupNewBalanceCurrCode();
	public void setEtopupNewBalanceCurrCode(String etopupNewBalanceCurrCode);

    // Getter and Setter methods for 'EtopupServiceBalance' field
	public int getEtopupServiceBalance();
	public void setEtopupServiceBalance(int etopupServiceBalance);

    // Getter and Setter methods for 'EtopupHelpdeskNumber' field
	public String getEtopupHelpdeskNumber();
	public void setEtopupHelpdeskNumber(String etopupHelpdeskNumber);

    // Getter and Setter methods for 'EtopupGenericMessage' field
	public String getEtopupGenericMessage();
	public void setEtopupGenericMessage(String etopupGenericMessage);

    // Getter and Setter methods for 'EtopupTillMessage' field
	public String getEtopupTillMessage();
	public void setEtopupTillMessage(String etopupTillMessage);

    // Getter and Setter methods for 'EtopupCustomerMessage' field
	public String getEtopupCustomerMessage();
	public void setEtopupCustomerMessage(String etopupCustomerMessage);

    // Getter and Setter methods for 'EtopupVoidTransactionId' field
	public String getEtopupVoidTransactionId();
	public void setEtopupVoidTransactionId(String etopupVoidTransactionId);

    // Getter and Setter methods for 'CompanyCode' field
	public String getCompanyCode();
	public void setCompanyCode(String companyCode);

}
