package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.beanstore.loyalty.ICustomerLoyaltyCard;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Transaction header. ITxnHeaderLookup.fetchEqual finds it by company, store, till and
 * transactionNumber. OriginalStoreCode, OriginalTillID and OriginalTransactionNumber mirror three
 * of those key parts, but there is no original company code. TradingDate and LoyaltyCardExpiryDate
 * are LocalDate; the start, finish, supervisor, total and original times are LocalTimestamp.
 * BonusPoints is int, while EarnedPoints and PromotionalPoints are long. Status and TillStatus are
 * separate int properties.
 */
public interface ITxnHeader extends IData, ICloneable {
	/**
	 * Values for getStatus and setStatus. They are declared short but those methods use int, so a
	 * constant widens to int without a cast. An int read from getStatus compares directly against
	 * these constants.
	 */
	public static final short NORMAL                     = 0;
	public static final short SUSPENDED                  = 1;
	public static final short RECALLED                   = 2;
	public static final short REKEYED                    = 3;
	public static final short QUICK_REFUNDED             = 4;
	public static final short POST_VOIDED                = 5;
	public static final short RECALLED_NOT_PRINTED       = 6;

	/**
	 * Query identifiers. The value 5 is not assigned, so the numbering has a gap. These are plain
	 * ints, so the type does not stop a caller from passing an undefined value.
	 */
	public static final int QUERY_ORIGINAL               = 1;
	public static final int QUERY_DELETE                 = 2;
	public static final int QUERY_SUSPENDED_TRANSACTION_CLEARDOWN = 3;
	public static final int QUERY_SESSION                = 4;
	public static final int QUERY_CREATE                 = 6;
	public static final int QUERY_DROP                   = 7;
	public static final int QUERY_SET_RECALLED_NOT_PRINTED   = 8;
	public static final int QUERY_RESET_RECALLED_NOT_PRINTED = 9;

	/**
	 * The fetch-style identifiers continue the same numbering, from 10 to 12.
	 */
	public static final int QUERY_FETCH_LAST_TXN_FOR_TILL  = 10;
	public static final int QUERY_FETCH_BY_RECEIPT_ID  = 11;
	public static final int QUERY_FETCH_LAST_TXN_WITH_RECEIPT_ID_FOR_TILL  = 12;

	/**
	 * Returns Object, so callers must cast the result to ITxnHeader.
	 */
	public abstract Object clone() ;

	/**
	 * @return StoreCode The value of the StoreCode property. 
	 */
	public abstract String getStoreCode() ;

	/**
	 * @param StoreCode The value of the StoreCode property to set.
	 */
	public abstract void setStoreCode(String StoreCode) ;

	/**
	 * @return TillNumber Get value of the TillNumber property.
	 */
	public abstract String getTillNumber() ;

	/**
	 * @param TillNumber The value of the TillNumber property to set.
	 */
	public abstract void setTillNumber(String TillNumber) ;

	/**
	 * @return The value of the TransactionNumber property.
	 */
	public abstract int getTransactionNumber() ;

	/**
	 * @param TransactionNumber The value of the TransactionNumber property to set.
	 */
	public abstract void setTransactionNumber(int TransactionNumber) ;

	/**
	 * @return SalesPersonCode Gets the value of the SalesPersonCode property.
	 */
	public abstract String getSalesPersonCode() ;

	/**
	 * @param SalesPersonCode The value of the SalesPersonCode property to set.
	 * 		         
	 */
	public abstract void setSalesPersonCode(String SalesPersonCode) ;

	/**
	 * @return TradingDate Gets the value of the TradingDate property.
	 */
	public abstract LocalDate getTradingDate() ;

	/**
	 * @param TradingDate The value of the TradingDate property to set.
	 */
	public abstract void setTradingDate(LocalDate TradingDate) ;

	/**
	 * @return TrainingMode The value of the TrainingMode property.
	 */
	public abstract boolean getTrainingMode() ;

	/**
	 * @param TrainingMode The value of the TrainingMode property to set.
	 * @see ITxnHeader#getTrainingMode()
	 */
	public abstract void setTrainingMode(boolean TrainingMode) ;

	/**
	 * @return Voided Gets the value of the Voided property.
	 */
	public abstract boolean getVoided() ;

	/**
	 * @param Voided The value of the Voided property to set.
	 */
	public abstract void setVoided(boolean Voided) ;

	/**
	 * @return ValueGross Gets the value of the ValueGross property.
	 * @see ITxnHeader#setValueGross(ICurrency ValueGross)
	 */
	public abstract ICurrency getValueGross() ;

	/**
	 * @param ValueGross The value of the ValueGross property to set.
	 * 		         
	 */
	public abstract void setValueGross(ICurrency ValueGross) ;

	/**
	 * @return ValueNett The value of the ValueNett property.
	 */
	public abstract ICurrency getValueNett() ;

	/**
	 * @param ValueNett The value of the ValueNett property to set.
	 * 		         
	 */
	public abstract void setValueNett(ICurrency ValueNett) ;

	/**
	 * @return ValueDue  The value of the ValueDue property.
	 */
	public abstract ICurrency getValueDue() ;

	/**
	 * @param ValueDue The value of the ValueDue property to set.
	 * 		         
	 */
	public abstract void setValueDue(ICurrency ValueDue) ;

	/**
	 * @return ValueRounding The value of the ValueRounding property.
	 */
	public abstract ICurrency getValueRounding() ;

	/**
	 * @param ValueRounding The value of the ValueRounding property to set.
	 * 		         
	 */
	public abstract void setValueRounding(ICurrency ValueRounding) ;

	/**
	 * @return FinishDateTime Gets the value of the FinishDateTime property.
	 */
	public abstract LocalTimestamp getFinishDateTime() ;

	/**
	 * @param FinishDateTime The value of the FinishDateTime property to set.
	 * 		         
	 */
	public abstract void setFinishDateTime(LocalTimestamp FinishDateTime) ;

	/**
	 * @return StartDateTime Gets the value of the StartDateTime property.
	 */
	public abstract LocalTimestamp getStartDateTime() ;

	/**
	 * @param StartDateTime The value of the StartDateTime property to set.
	 * 		         
	 */
	public abstract void setStartDateTime(LocalTimestamp StartDateTime) ;

	/**
	 * @return  Status Gets the value of the Status property.
	 *<pre>{@code   The values are as follows:
	 *   NORMAL                = 0
	 *   SUSPENDED             = 1
	 *   RECALLED              = 2
	 *   REKEYED               = 3
	 *   QUICK_REFUNDED        = 4
	 *   POST_VOIDED           = 5
	 *   RECALLED_NOT_PRINTED  = 6}</pre>
	 */
	public abstract int getStatus() ;

	/**
	 * @param Status The value of the Status property to set.
	 */
	public abstract void setStatus(int Status) ;

	/**
	 * @return OriginalStoreCode Gets the value of the OriginalStoreCode property.
	 */
	public abstract String getOriginalStoreCode() ;

	/**
	 * @param OriginalStoreCode The value of the OriginalStoreCode property to set.
	 * 		         
	 */
	public abstract void setOriginalStoreCode(String OriginalStoreCode) ;

	/**
	 * @return OriginalTillID Gets the value of the OriginalTillID property.
	 */
	public abstract String getOriginalTillID() ;

	/**
	 * @param OriginalTillID The value of the OriginalTillID property to set.
	 */
	public abstract void setOriginalTillID(String OriginalTillID) ;

	/**
	 * @return  OriginalTransactionNumber Gets the value of the OriginalTransactionNumber property.
	 */
	public abstract int getOriginalTransactionNumber() ;

	/**
	 * @param OriginalTransactionNumber The value of the OriginalTransactionNumber property to set.
	 * 		         
	 */
	public abstract void setOriginalTransactionNumber(int OriginalTransactionNumber) ;

	/**
	 * @return ValueTax    Gets the value of the ValueTax property.
	 */
	public abstract ICurrency getValueTax() ;

	/**
	 * @param ValueTax The value of the ValueTax property to set.
	 * 		         
	 */
	public abstract void setValueTax(ICurrency ValueTax) ;

	/**
	 * @return ReceiptNumber Gets the value of the ReceiptNumber property.
	 */
	public abstract String getReceiptNumber() ;

	/**
	 * @param ReceiptNumber The value of the ReceiptNumber property to set.
	 * 		         
	 */
	public abstract void setReceiptNumber(String ReceiptNumber) ;

	/**
	 * @return TransactionType Gets the value of the TransactionType property.
	 */
	public abstract ITransactionType getTransactionType() ;

	/**
	 * @param TransactionType The value of the TransactionType property to set.
	 */
	public abstract void setTransactionType(ITransactionType TransactionType) ;

	/**
	 * @return Operator Gets the value of the Operator property.
	 */
	public abstract IOperator getOperator() ;

	/**
	 * @param Operator The value of the Operator property to set.
	 * 		         
	 */
	public abstract void setOperator(IOperator Operator) ;

	/**
	 * Gets the value of the Reason property.
	 */
	public abstract IReason getReason() ;

	/**
	 * @param Reason The value of the Reason property to set.
	 */
	public abstract void setReason(IReason Reason) ;

	/**
	 * @return TaxExempt Gets the value of the TaxExempt property.
	 */
	public abstract boolean getTaxExempt() ;

	/**
	 * @param TaxExempt The value of the TaxExempt property to set.		         
	 */
	public abstract void setTaxExempt(boolean TaxExempt) ;

	/**
	 * @return TaxExemptCertificate Gets the value of the TaxExemptCertificate property.
	 */
	public abstract String getTaxExemptCertificate() ;

	/**
	 * @param TaxExemptCertificate The value of the TaxExemptCertificate property to set.
	 * 		         
	 */
	public abstract void setTaxExemptCertificate(String TaxExemptCertificate) ;

	/**
	 * @return CustomerID Gets the value of the CustomerID property.
	 */
	public abstract String getCustomerID() ;

	/**
	 * @param CustomerID The value of the CustomerID property to set.
	 * 		         
	 */
	public abstract void setCustomerID(String CustomerID) ;

	/**
	 * @return CustomerLoyaltyCard Gets the value of the CustomerLoyaltyCard property.
	 */
	public abstract ICustomerLoyaltyCard getCustomerLoyaltyCard() ;

	/**
	 * Returns a String, unlike getCustomerLoyaltyCard, which returns an ICustomerLoyaltyCard.
	 */
	public abstract String keyCustomerLoyaltyCardLoyaltyCardNumber();

	/**
	 * @param CustomerLoyaltyCard The value of the CustomerLoyaltyCard property to set.
	 * 		         
	 */
	public abstract void setCustomerLoyaltyCard(ICustomerLoyaltyCard CustomerLoyaltyCard) ;

	/**
	 * @return CustomerDesignatorID Gets the value of the CustomerDesignatorID property.
	 */
	public abstract String getCustomerDesignatorID() ;

	/**
	 * @param CustomerDesignatorID The value of the CustomerDesignatorID property to set.
	 * 		         
	 */
	public abstract void setCustomerDesignatorID(String CustomerDesignatorID) ;

	/**
	 * @return LogonString Gets the value of the LogonString property.
	 */
	public abstract String getLogonString() ;

	/**
	 * @param LogonString The value of the LogonString property to set.
	 * 		         
	 */
	public abstract void setLogonString(String LogonString) ;

	/**
	 * @return TotalTime Gets the value of the TotalTime property.
	 */
	public abstract LocalTimestamp getTotalTime() ;

	/**
	 * @param TotalTime The value of the TotalTime property to set.
	 * 		         
	 */
	public abstract void setTotalTime(LocalTimestamp TotalTime) ;

	/**
	 * @return ExternalRef Gets the value of the ExternalRef property.
	 */
	public abstract String getExternalRef() ;

	/**
	 * @param ExternalRef The value of the ExternalRef property to set.
	 * 		         
	 */
	public abstract void setExternalRef(String ExternalRef) ;

	/**
	 * @return SupervisorCode Gets the value of the SupervisorCode property.
	 */
	public abstract String getSupervisorCode() ;

	/**
	 * @param SupervisorCode The value of the SupervisorCode property to set.
	 * 		         
	 */
	public abstract void setSupervisorCode(String SupervisorCode) ;

	/**
	 * @return PublishID Gets the value of the PublishID property.
	 */
	public abstract int getPublishID() ;

	/**
	 * @param PublishID The value of the PublishID property to set.
	 * 		         
	 */
	public abstract void setPublishID(int PublishID) ;

	/**
	 * @return BonusPoints Gets the value of the BonusPoints property.
	 */
	public abstract int getBonusPoints() ;

	/**
	 * @param BonusPoints The value of the BonusPoints property to set.
	 * 		         
	 */
	public abstract void setBonusPoints(int BonusPoints) ;

	/**
	 * @return CompanyCode property. 
	 */
	public abstract String getCompanyCode() ;

	/**
	 * @param CompanyCode property to set.
	 * 		         
	 */
	public abstract void setCompanyCode(String CompanyCode) ;

	/**
	 * @param Description The value of the Description property to set.
	 * 		         
	 */
	public abstract void setDescription(String Description) ;

	/**
	 * @return Description
	 */
	public abstract String getDescription();

	/**
	 * @param PickupNumber The value of the PickupNumber property to set.
	 * 		         
	 */
	public abstract void setPickupNumber(short PickupNumber) ;

	/**
	 * @return PickupNumber Gets the value of the PickupNumber property.
	 */
	public abstract short getPickupNumber() ;

	/**
	 * @return TillStatus Gets the value of the TillStatus property.
	 */
	public abstract int getTillStatus() ;

	/**
	 * @param TillStatus The value of the TillStatus property to set.
	 */
	public abstract void setTillStatus(int TillStatus) ;

	/**
	 * @param SupervisorDateTime The value of the SupervisorDateTime property to set.
	 * 		         
	 */
	public abstract void setSupervisorDateTime(LocalTimestamp SupervisorDateTime) ;

	/**
	 * @return SupervisorDateTime Gets the value of the SupervisorDateTime property.
	 */
	public abstract LocalTimestamp getSupervisorDateTime() ;

	/**
	 * @param SourceSystem The value of the SourceSystem property to set.
	 */
	public abstract void setSourceSystem(String SourceSystem) ;

	/**
	 * @return SourceSystem Gets the value of the SourceSystem property.
	 */
	public abstract String getSourceSystem() ;

	/**
	 * @param SealNumber The value of the SealNumber property to set.
	 */
	public abstract void setSealNumber(String SealNumber) ;

	/**
	 * @return SealNumber Gets the value of the SealNumber property.
	 */
	public abstract String getSealNumber() ;

	/**
	 * @param EarnedPoints The value of the EarnedPoints property to set.
	 * 		         
	 */
	public abstract void setEarnedPoints(long EarnedPoints) ;

	/**
	 * @return EarnedPoints Gets the value of the EarnedPoints property.
	 */
	public abstract long getEarnedPoints();

	/**
	 * @param PromotionalPoints The value of the PromotionalPoints property to set.
	 * 		         
	 */
	public abstract void setPromotionalPoints(long PromotionalPoints) ;

	/**
	 * @return PromotionalPoints Gets the value of the PromotionalPoints property.
	 */
	public abstract long getPromotionalPoints();

	/**
	 * @param DeferredStaffDiscount The value of the DeferredStaffDiscount property to set.
	 * 		         
	 */
	public abstract void setDeferredStaffDiscount(boolean DeferredStaffDiscount) ;

	/**
	 * @return DeferredStaffDiscount Gets the value of the DeferredStaffDiscount property.
	 */
	public abstract boolean getDeferredStaffDiscount() ;

	/**
	 * @param LoyaltyCardExpiryDate The value of the LoyaltyCardExpiryDate property to set.
	 */
	public abstract void setLoyaltyCardExpiryDate(LocalDate LoyaltyCardExpiryDate) ;

	/**
	 * @return LoyaltyCardExpiryDate Gets the value of the LoyaltyCardExpiryDate property.
	 */
	public abstract LocalDate getLoyaltyCardExpiryDate() ;

	/**
	 * @param CardCheckOk The value of the CardCheckOk property to set.
	 * 		         
	 */
	public abstract void setCardCheckOk(boolean CardCheckOk) ;

	/**
	 * @return CardCheckOk Gets the value of the CardCheckOk property.
	 */
	public abstract boolean getCardCheckOk() ;

	/**
	 * @param ChargeCompanyCode The value of the ChargeCompanyCode property to set.
	 * 		         
	 */
	public abstract void setChargeCompanyCode(String ChargeCompanyCode) ;

	/**
	 * @return ChargeCompanyCode Gets the value of the ChargeCompanyCode property.
	 */
	public abstract String getChargeCompanyCode() ;

	/**
	 * @param ChargeStoreCode The value of the ChargeStoreCode property to set.
	 * 		         
	 */
	public abstract void setChargeStoreCode(String ChargeStoreCode) ;

	/**
	 * @return ChargeStoreCode Gets the value of the ChargeStoreCode property.
	 */
	public abstract String getChargeStoreCode();

	/**
	 * @param ChargeDept The value of the ChargeDept property to set.
	 * 		         
	 */
	public abstract void setChargeDept(String ChargeDept) ;

	/**
	 * @return ChargeDept Gets the value of the ChargeDept property.
	 */
	public abstract String getChargeDept() ;

	/**
	 * @param ChargeEmployee The value of the ChargeEmployee property to set.
	 * 		         
	 */
	public abstract void setChargeEmployee(String ChargeEmployee) ;

	/**
	 * @return ChargeEmployee Gets the value of the ChargeEmployee property.
	 */
	public abstract String getChargeEmployee() ;

	/**
	 * @param RecallRef The value of the RecallRef property to set.
	 * 		         
	 */
	public abstract void setRecallRef(String RecallRef) ;

	/**
	 * @return RecallRef Gets the value of the RecallRef property.
	 */
	public abstract String getRecallRef() ;

	/**
	 * @param ExternalAccount The value of the ExternalAccount property to set.
	 * 		         
	 */
	public abstract void setExternalAccount(String ExternalAccount) ;

	/**
	 * @return ExternalAccount Gets the value of the ExternalAccount property.
	 */
	public abstract String getExternalAccount() ;

	/**
	 * @param LoyaltyValue The value of the LoyaltyValue property to set.
	 * 		         
	 */
	public abstract void setLoyaltyValue(ICurrency LoyaltyValue) ;

	/**
	 * @return LoyaltyValue Gets the value of the LoyaltyValue property.
	 */
	public abstract ICurrency getLoyaltyValue();

	/**
	 * @param originalDate The value of the Original Date property to set.
	 * 		         
	 */
	public abstract void setOriginalDate(LocalTimestamp originalDate) ;

	/**
	 * @return the originalDate Gets the value of the originalDate property.
	 */
	public abstract LocalTimestamp getOriginalDate() ;

	/**
	 * @param LoyaltyCardTypeConst The value of the LoyaltyCardTypeConst property to set.
	 * 		         
	 */
	public abstract void setLoyaltyCardTypeConstant(int LoyaltyCardTypeConst) ;

	/**
	 * @return LoyaltyCardTypeConst Gets the value of the LoyaltyCardTypeConst property.
	 */
	public abstract int getLoyaltyCardTypeConstant() ;

	/**
	 * @param businessTransaction The businessTransaction property to set.
	 * @see ITxnHeader#getBusinessTransaction()
	 */
	public abstract void setBusinessTransaction(boolean businessTransaction) ;

	/**
	 * @return businessTransaction Gets the value of the businessTransaction property.
	 * This is a general flag used to indicate that a transaction is a business transaction.
	 */
	public abstract boolean getBusinessTransaction() ;

	/**
	 * @param ProcessingTypeValidationCodeConst The value of the ProcessingTypeValidationCodeConst property to set.
	 * 		         
	 */
	public abstract void setProcessingTypeValidationCodeConst(int ProcessingTypeValidationCodeConst) ;

	/**
	 * @return ProcessingTypeValidationCodeConst Gets the value of the ProcessingTypeValidationCodeConst property.
	 */
	public abstract int getProcessingTypeValidationCodeConst() ;

	/**
	 * @return Gets the value of the GuestCount property.
	 */
	public abstract int getGuestCount() ;

	/**
	 * @param GuestCount The value of the GuestCount property to set.
	 */
	public abstract void setGuestCount(int GuestCount) ;

	/**
	 * Gets the value of the DestCode property.
	 */
	public abstract String getDestCode() ;

	/**
	 * Sets the value of the DestCode property.
	 */
	public abstract void setDestCode(String DestCode) ;

	/**
	 * ValueDiscountable is an ICurrency, like the gross, nett, due, tax and rounding values.
	 */
	public abstract ICurrency getValueDiscountable();

	public abstract void setValueDiscountable(ICurrency valueDiscountable);

	public abstract String getTableName();

	public abstract void setTableName(String tableName);

	public abstract String getCustIdMethod();

	public abstract void setCustIdMethod(String custIdMethod);

	/**
	 * LoyaltySchemeName is a plain String, separate from the ICustomerLoyaltyCard object.
	 */
	public abstract String getLoyaltySchemeName();

	public abstract void setLoyaltySchemeName(String LoyaltySchemeName);


}
