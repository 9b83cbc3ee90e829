package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * A tender line of a transaction. ITxnMediaLookup.fetchEqual finds it by company, store, till,
 * transaction and detailNumber. detailNumber and parentDetailNumber are short, with a maximum of
 * 32767. StartDate, ExpiryDate, AppExpiryDate and AppEffectiveDate are Strings, while
 * TerminalTransactionDate is a LocalDate and TenderDateTime is a LocalTimestamp. CaptureMode is
 * short here but boolean in ITxnDetailValueCard.
 */
public interface ITxnMedia extends IData, ICloneable {

	/**
	 * Returns Object, so callers must cast the result to ITxnMedia.
	 */
	public abstract Object clone() ;

	/**
	 * Gets the value of the storeCode property.
	 */
	public abstract String getStoreCode() ;

	/**
	 * Sets the value of the storeCode property.
	 */
	public abstract void setStoreCode(String Value) ;

	/**
	 * Gets the value of the tillNumber property.
	 */
	public abstract String getTillNumber() ;

	/**
	 * Sets the value of the tillNumber property.
	 */
	public abstract void setTillNumber(String Value) ;

	/**
	 * Gets the value of the transactionNumber property.
	 */
	public abstract int getTransactionNumber() ;

	/**
	 * Sets the value of the transactionNumber property.
	 */
	public abstract void setTransactionNumber(int Value) ;

	/**
	 * @return  The value of the DetailNumber property.
	 */
	public abstract short getDetailNumber() ;

	/**
	 * @param DetailNumber The value of the DetailNumber property to set.
	 * 		         
	 */
	public abstract void setDetailNumber(short DetailNumber) ;

	/**
	 * @return AmountLocal Gets the value of the AmountLocal property.
	 */
	public abstract ICurrency getAmountLocal() ;

	/**
	 * @param AmountLocal of the AmountLocal property to set.
	 */
	public abstract void setAmountLocal(ICurrency AmountLocal) ;

	/**
	 * @return AmountForeign Gets the value of the AmountForeign property.
	 */
	public abstract ICurrency getAmountForeign();

	/**
	 * @param AmountForeign The value of the AmountForeign property to set.
	 * 		         
	 */
	public abstract void setAmountForeign(ICurrency AmountForeign) ;

	/**
	 * @return MediaInfo Gets the value of the MediaInfo property.
	 */
	public abstract IMediaInfo getMediaInfo() ;

	/**
	 * @param MediaType The value of the MediaInfo property to set.
	 * 		         
	 */
	public abstract void setMediaInfo(IMediaInfo MediaType) ;

	/**
	 * @return  StartDate Gets the value of the StartDate property.
	 */
	public abstract String getStartDate() ;

	/**
	 * @param StartDate The value of the StartDate property to set.
	 * 		         
	 */
	public abstract void setStartDate(String StartDate) ;

	/**
	 * @return ExpiryDate Gets the value of the ExpiryDate property.
	 */
	public abstract String getExpiryDate() ;

	/**
	 * @param ExpiryDate The value of the ExpiryDate property to set.
	 */
	public abstract void setExpiryDate(String ExpiryDate) ;

	/**
	 * @return IssueNumber Gets the value of the IssueNumber property.
	 */
	public abstract int getIssueNumber() ;

	/**
	 * @param IssueNumber The value of the IssueNumber property to set.
	 */
	public abstract void setIssueNumber(int IssueNumber) ;

	/**
	 * @return AuthorisationCode Gets the value of the AuthorisationCode property.
	 */
	public abstract String getAuthorisationCode() ;

	/**
	 * @param AuthorisationCode The value of the AuthorisationCode property to set.
	 */
	public abstract void setAuthorisationCode(String AuthorisationCode) ;

	/**
	 * @return CaptureMode Gets the value of the CaptureMode property.
	 * @see ITxnMedia#setCaptureMode(short CaptureMode) 
	 */
	public abstract short getCaptureMode() ;

	/**
	 * @param CaptureMode The value of the CaptureMode property to set.
	 * Identifies how the account info was captured.
	 */
	public abstract void setCaptureMode(short CaptureMode) ;

	/**
	 * @return  AccountNumber Gets the value of the AccountNumber property.
	 */
	public abstract String getAccountNumber() ;

	/**
	 * @param AccountNumber The value of the AccountNumber property to set.
	 * 		         
	 */
	public abstract void setAccountNumber(String AccountNumber) ;

	/**
	 * @return  Voided Gets the value of the Voided property to set.
	 */
	public abstract boolean getVoided() ;

	/**
	 * @param Voided The value of the Voided property to set.
	 * 		         
	 */
	public abstract void setVoided(boolean Voided) ;

	/**
	 * @return SerialNumber Gets the value of the SerialNumber property.
	 */
	public abstract String getSerialNumber() ;

	/**
	 * @param SerialNumber The value of the SerialNumber property to set.
	 * 		         
	 */
	public abstract void setSerialNumber(String SerialNumber) ;

	/**
	 * @return NumberTendered Gets the value of the NumberTendered property.
	 */
	public abstract short getNumberTendered() ;

	/**
	 * @param NumberTendered The value of the NumberTendered property to set.
	 */
	public abstract void setNumberTendered(short NumberTendered) ;

	/**
	 * @return  SortCode Gets the value of the SortCode property.
	 */
	public abstract String getSortCode() ;

	/**
	 * @param SortCode The value of the SortCode property to set.
	 * 		         
	 */
	public abstract void setSortCode(String SortCode) ;

	/**
	 * @return ChequeAccountNumber Gets the value of the ChequeAccountNumber property.
	 */
	public abstract String getChequeAccountNumber() ;

	/**
	 * @param ChequeAccountNumber The value of the ChequeAccountNumber property to set.
	 * 		         
	 */
	public abstract void setChequeAccountNumber(String ChequeAccountNumber) ;

	/**
	 * @return  Mnemonic Gets the value of the Mnemonic property.
	 */
	public abstract String getMnemonic() ;

	/**
	 * @param Mnemonic The value of the Mnemonic property to set
	 */
	public abstract void setMnemonic(String Mnemonic) ;

	/**
	 * @return Type Gets the value of the Type property.
	 */
	public abstract int getType() ;

	/**
	 * @param Type The value of the Type property to set.
	 */
	public abstract void setType(int Type) ;

	/**
	 * @return  The value of the MerchantID property.
	 */
	public abstract String getMerchantID() ;

	/**
	 * @param value The value of the MerchantID property to set.
	 */
	public abstract void setMerchantID(String value) ;

	/**
	 * @return  TerminalID Gets the value of the TerminalID property.
	 */
	public abstract String getTerminalID() ;

	/**
	 * @param TerminalID The value of the TerminalID property to set.
	 */
	public abstract void setTerminalID(String TerminalID) ;

	/**
	 * @return  EftSequenceNumber Gets the value of the EftSequenceNumber property.
	 */
	public abstract int getEftSequenceNumber() ;

	/**
	 * @param EftSequenceNumber The value of the EftSequenceNumber property to set.
	 */
	public abstract void setEftSequenceNumber(int EftSequenceNumber) ;

	/**
	 * @return AuthMethod Gets the value of the AuthMethod property.
	 */
	public abstract int getAuthMethod() ;

	/**
	 * @param AuthMethod The value of the AuthMethod property to set.
	 */
	public abstract void setAuthMethod(int AuthMethod) ;

	/**
	 * @param CVM The value of the cardholder verification method (CVM) property to set.
	 */
	public abstract void setCVM(int CVM) ;

	/**
	 * @return CVM Gets the value of the CVM property.
	 * @see ITxnMedia#setCVM(int cvm)
	 */
	public abstract int getCVM() ;

	/**
	 * @param AID The value of the AID property to set.
	 */
	public abstract void setAID(String AID) ;

	/**
	 * @return AID Gets the value of the AID property.
	 */
	public abstract String getAID() ;

	/**
	 * @param Cryptogram The value of the Cryptogram property to set.
	 */
	public abstract void setCryptogram(String Cryptogram) ;

	/**
	 * @return Cryptogram Gets the value of the Cryptogram property.
	 */
	public abstract String getCryptogram() ;

	/**
	 * @param CryptogramType The value of the CryptogramType property to set.
	 */
	public abstract void setCryptogramType(int CryptogramType) ;

	/**
	 * @return CryptogramType Gets the value of the CryptogramType property.
	 */
	public abstract int getCryptogramType() ;

	/**
	 * This application primary account number sequence number used to identify a specific card when more than one has the same PAN
	 * @param appCryptoPANSequenceNumber The value of the EMV PAN Sequence Number property to set.
	 * <pre>{@code
	 * 5F34
	 * Application Primary Account Number (PAN) Sequence Number	Fixed length: 1 byte
	 * }</pre>
	 */
	public abstract void setAppPANSequenceNumber(int appCryptoPANSequenceNumber) ;

	/**
	 * This application primary account number sequence number used to identify a specific card when more than one has the same PAN
	 * @return Gets the value of the EMV PAN Sequence Number property.
	 */
	public abstract int getAppPANSequenceNumber() ;

	/**
	 * @param value The value of the chip EMV application Expiry Date property to set.
	 */
	public abstract void setAppExpiryDate(String value) ;

	/**
	 * A String, like the other card dates here, so the type enforces no date format.
	 */
	public abstract String getAppExpiryDate() ;

	/**
	 * @param value The value of the chip EMV application Effective Date property to set.
	 */
	public abstract void setAppEffectiveDate(String value) ;

	/**
	 * @return Gets the value of the chip EMV application Effective Date property.
	 */
	public abstract String getAppEffectiveDate() ;

	/**
	 * @param value set the EMV Service Code.
	 */
	public abstract void setServiceCode(String value) ;

	/**
	 * @return ServiceCode Gets the value of the EMV Service Code property.
	 */
	public abstract String getServiceCode() ;

	/**
	 * @return CompanyCode Gets the value of the CompanyCode property.
	 */
	public abstract String getCompanyCode() ;

	/**
	 * @param CompanyCode The value of the CompanyCode property to set.
	 */
	public abstract void setCompanyCode(String CompanyCode) ;

	/**
	 * @return TenderDateTime Gets the value of the TenderDateTime property.
	 */
	public abstract LocalTimestamp getTenderDateTime();

	/**
	 * @param TenderDateTime The value of the TenderDateTime property to set.
	 */
	public abstract void setTenderDateTime(LocalTimestamp TenderDateTime) ;

	/**
	 * @return ParentDetailNumber Gets the value of the ParentDetailNumber property.
	 */
	public abstract short getParentDetailNumber() ;

	/**
	 * @param ParentDetailNumber The value of the ParentDetailNumber property to set.
	 */
	public abstract void setParentDetailNumber(short ParentDetailNumber) ;

	/**
	 * @return The value of the VoidingLine property.
	 * @see ITxnMedia#setVoidingLine(boolean VoidingLine)
	 */
	public abstract boolean getVoidingLine() ;

	/**
	 * @param VoidingLine The value of the VoidingLine property to set to process a void.
	 */
	public abstract void setVoidingLine(boolean VoidingLine) ;

	/**
	 * @param value The value of the ResponseCode property to set.
	 */
	public abstract void setResponseCode(String value) ;

	/**
	 * ResponseCode is a String and is separate from the ReferralCode and AuthText properties.
	 */
	public abstract String getResponseCode() ;

	/**
	 * @param value The value of the TerminalTransactionDate property to set.
	 */
	public abstract void setTerminalTransactionDate(LocalDate value) ;

	/**
	 * A LocalDate, unlike the String card dates in this interface.
	 */
	public abstract LocalDate getTerminalTransactionDate() ;

	/**
	 * @param value The value of the CurrencyCode property to set.
	 * This indicates the currency code of the currency in which the amounts are specified.
	 * Its value is placed in Tag 5F2A
	 */
	public abstract void setCurrencyCode(String value) ;

	/**
	 * A String, so any leading zeros in the code are kept, which an int would drop.
	 */
	public abstract String getCurrencyCode() ;

	/**
	 * @param value The value of the CountryCode property to set.
	 * This describes "Terminal Country Code".  Its value is placed in Tag 9F1A
	 */
	public abstract void setCountryCode(String value) ;

	/**
	 * A String, for the same reason as CurrencyCode.
	 */
	public abstract String getCountryCode() ;

	/**
	 * @param value The value of the AIP (Application Interchange Profile) property to set.
	 */
	public abstract void setAIP(String value) ;

	public abstract String getAIP() ;

	/**
	 * @param value The value of the ATC property to set.
	 * This descibes "Application Transaction Counter".  Its value is placed in Tag 9F36
	 */
	public abstract void setATC(int value) ;

	/**
	 * The EMV application transaction counter is two bytes, so its maximum of 65535 fits in an
	 * int.
	 */
	public abstract int getATC() ;

	/**
	 * @param value The value of the UnpredictableNumber property to set.
	 * This descibes "4-byte random number used during cryptogram computation".  Its value is placed in Tag 9F37
	 */
	public abstract void setUnpredictableNumber(long value) ;

	/**
	 * A long rather than an int. A 4-byte value read as unsigned can reach 4294967295, which is
	 * above the int maximum of 2147483647.
	 */
	public abstract long getUnpredictableNumber() ;

	/**
	 * @param value The value of the TVR property to set.
	 * This descibes "5-byte Terminal Verification Results (TVR) value determined by the terminal".  Its value is placed in Tag 95
	 */
	public abstract void setTVR(String value) ;

	/**
	 * The 5-byte TVR is too wide for an int and is held as a String.
	 */
	public abstract String getTVR() ;

	/**
	 * @param value The value of the IAD property to set.
	 * This descibes "Issuer Application Data".  IAD contains proprietary application data for transmission to the issuer in an online transaction.
	 */
	public abstract void setIAD(String value) ;

	/**
	 * IAD is variable-length issuer data and is held as a String.
	 */
	public abstract String getIAD() ;

	/**
	 * @param value The value of the Application Usage Control property to set.
	 * Indicates the issuer's specified restrictions on the geographic usage and services allowed for the application.
	 */
	public abstract void setApplicationUsageControl(String value) ;

	public abstract String getApplicationUsageControl() ;

	/**
	 * @param CID The value of the Cryptogram Information Data property to set.
	 */
	public abstract void setCryptogramInformationData(String CID) ;

	/**
	 * Cryptogram Information Data is a String, whereas CryptogramType is a separate int property.
	 */
	public abstract String getCryptogramInformationData() ;

	/**
	 * @param CVM The value of the Cardholder Verification Method Results property to set.
	 */
	public abstract void setCVMR(String CVM) ;

	/**
	 * CVMR is a String of results, separate from the int returned by getCVM.
	 */
	public abstract String getCVMR() ;

	/**
	 * @param value The value of the EMV Application Version property to set.
	 */
	public abstract void setApplicationVersion(int value) ;

	/**
	 * Application version is an int, unlike most EMV fields here, which are Strings.
	 */
	public abstract int getApplicationVersion() ;

	/**
	 * @param TVMR The value of the EMV Transaction Status Information property to set.
	 */
	public abstract void setTransactionStatusInformation(String TVMR) ;

	public abstract String getTransactionStatusInformation() ;

	/**
	 * @param EMVTagTerminalType33 The value of the EMV Terminal Type property to set.
	 */
	public abstract void setTerminalType(String EMVTagTerminalType33) ;

	public abstract String getTerminalType() ;

	/**
	 * @param EMVTagTerminalCapabilities The value of the EMV Terminal Capabilities property to set.
	 */
	public abstract void setTerminalCapabilities(String EMVTagTerminalCapabilities) ;

	public abstract String getTerminalCapabilities() ;

	/**
	 * @param value The value of the PosEntryMode property to set.
	 */
	public abstract void setPosEntryMode(String value) ;

	public abstract String getPosEntryMode() ;

	/**
	 * @param value The value of the OtherCardData property to set.
	 */
	public abstract void setOtherCardData(String value) ;

	public abstract String getOtherCardData() ;

	/**
	 * @param value The value of the OlaMethod property to set.
	 */
	public abstract void setOlaMethod(int value) ;

	public abstract int getOlaMethod() ;

	/**
	 * The order number is a BigDecimal; the setter parameter is named orderID.
	 */
	public abstract void setOrderNumber(BigDecimal orderID) ;

	public abstract BigDecimal getOrderNumber() ;

	/**
	 * State is a plain int, with no named constants declared in this interface.
	 */
	public abstract int getState() ;

	public abstract void setState(int State) ;

	/**
	 * VoidCode is an int, separate from the boolean Voided and VoidingLine flags.
	 */
	public abstract int getVoidCode() ;

	public abstract void setVoidCode(int value) ;

	/**
	 * Holds an IReason object, like the reasons on the header and discount.
	 */
	public abstract void setReasonCardKeyed(IReason value) ;

	public abstract IReason getReasonCardKeyed() ;

	public abstract void setCustInstructions(String value) ;

	public abstract String getCustInstructions() ;

	public abstract void setApplicationLabel(String text) ;

	public abstract String getApplicationLabel() ;

	public abstract void setReference(String Reference);

	public abstract String getReference();

	public abstract void setReferralCode(String referralCodeFromPaymentResult);

	public abstract String getReferralCode();

	public abstract void setAuthSystem(int value);

	public abstract int getAuthSystem();

	public abstract void setAuthText(String text) ;

	public abstract String getAuthText() ;

	/**
	 * The card balance is an ICurrency, like AmountLocal and AmountForeign.
	 */
	public abstract void setCardBalance(ICurrency cardBalance) ;

	public abstract ICurrency getCardBalance() ;

	public abstract void setCardClass(String text) ;

	public abstract String getCardClass() ;

	public abstract void setSignature(String text);

	public abstract String getSignature();

}
