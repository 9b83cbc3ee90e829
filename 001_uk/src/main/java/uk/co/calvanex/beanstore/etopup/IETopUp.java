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
	public void setEtopupId(BigDecimal eTOPUP_ID);

    // Getter and Setter methods for 'StoreCode' field
	public void setStoreCode(String sTORE_CODE);
	public String getStoreCode();

    // Getter and Setter methods for 'TillNumber' field
	public void setTillNumber(String tILL_NUMBER);
	public String getTillNumber();

    // Getter and Setter methods for 'TransactionNumber' field
	public void setTransactionNumber(int tRANSACTION_NUMBER);
	public int getTransactionNumber();

    // Getter and Setter methods for 'DetailNumber' field
	public void setDetailNumber(short dETAIL_NUMBER);
	public short getDetailNumber();

    // Getter and Setter methods for 'EtopupConfirmed' field
	public boolean getEtopupConfirmed();
	public void setEtopupConfirmed(boolean eTOPUP_CONFIRMED);

    // Getter and Setter methods for 'EtopupCardNumber' field
	public String getEtopupCardNumber();
	public void setEtopupCardNumber(String eTOPUP_CARD_NUMBER);

    // Getter and Setter methods for 'EtopupExpiryDate' field
	public String getEtopupExpiryDate();
	public void setEtopupExpiryDate(String eTOPUP_EXPIRY_DATE);

    // Getter and Setter methods for 'EtopupIssueNumber' field
	public int getEtopupIssueNumber();
	public void setEtopupIssueNumber(int eTOPUP_ISSUE_NUMBER);

    // Getter and Setter methods for 'EtopupTransactionId' field
	public String getEtopupTransactionId();
	public void setEtopupTransactionId(String eTOPUP_TRANSACTION_ID);

    // Getter and Setter methods for 'ResponseCode' field
	public int getResponseCode();
	public void setResponseCode(int r_RESPONSE_CODE);

    // Getter and Setter methods for 'EtopupText' field
	public String getEtopupText();
	public void setEtopupText(String eTOPUP_TEXT);

    // Getter and Setter methods for 'EtopupStoreId' field
	public String getEtopupStoreId();
	public void setEtopupStoreId(String eTOPUP_STORE_ID);

    // Getter and Setter methods for 'EtopupServiceProviderName' field
	public String getEtopupServiceProviderName();
	public void setEtopupServiceProviderName(String eTOPUP_SERVICE_PROVIDER_NAME);

    // Getter and Setter methods for 'EtopupProductName' field
	public String getEtopupProductName();
	public void setEtopupProductName(String eTOPUP_PRODUCT_NAME);

    // Getter and Setter methods for 'EtopupMsIsdnNumber' field
	public String getEtopupMsIsdnNumber();
	public void setEtopupMsIsdnNumber(String eTOPUP_MS_I_SDN_NUMBER);

    // Getter and Setter methods for 'EtopupNewBalanceValue' field
	public ICurrency getEtopupNewBalanceValue();
	public void setEtopupNewBalanceValue(ICurrency eTOPUP_NEW_BALANCE_VALUE);

    // Getter and Setter methods for 'EtopupNewBalanceCurrCode' field
	public String getEtopupNewBalanceCurrCode();
	public void setEtopupNewBalanceCurrCode(String eTOPUP_NEW_BALANCE_CURR_CODE);

    // Getter and Setter methods for 'EtopupServiceBalance' field
	public int getEtopupServiceBalance();
	public void setEtopupServiceBalance(int eTOPUP_SERVICE_BALANCE);

    // Getter and Setter methods for 'EtopupHelpdeskNumber' field
	public String getEtopupHelpdeskNumber();
	public void setEtopupHelpdeskNumber(String eTOPUP_HELPDESK_NUMBER);

    // Getter and Setter methods for 'EtopupGenericMessage' field
	public String getEtopupGenericMessage();
	public void setEtopupGenericMessage(String eTOPUP_GENERIC_MESSAGE);

    // Getter and Setter methods for 'EtopupTillMessage' field
	public String getEtopupTillMessage();
	public void setEtopupTillMessage(String eTOPUP_TILL_MESSAGE);

    // Getter and Setter methods for 'EtopupCustomerMessage' field
	public String getEtopupCustomerMessage();
	public void setEtopupCustomerMessage(String eTOPUP_CUSTOMER_MESSAGE);

    // Getter and Setter methods for 'EtopupVoidTransactionId' field
	public String getEtopupVoidTransactionId();
	public void setEtopupVoidTransactionId(String eTOPUP_VOID_TRANSACTION_ID);

    // Getter and Setter methods for 'CompanyCode' field
	public String getCompanyCode();
	public void setCompanyCode(String cOMPANY_CODE);

}
