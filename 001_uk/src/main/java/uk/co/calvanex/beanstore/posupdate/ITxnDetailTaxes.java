package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * One tax line of a transaction detail. ITxnDetailTaxesLookup.fetchEqual finds it by company,
 * store, till, transaction, detail and tax number. detailNumber and taxNumber are short (at most
 * 32767), while parentTaxNumber is int, so a parentTaxNumber above 32767 cannot equal any
 * taxNumber. rate is a primitive double and cannot be null, unlike the ICurrency and
 * LocalTimestamp fields.
 */
public interface ITxnDetailTaxes extends IData, ICloneable {

	/**
	 * Declared to return Object, so callers must cast the result back to ITxnDetailTaxes. This
	 * interface does not say whether the ICurrency and LocalTimestamp values are shared or copied.
	 */
	public abstract Object clone() ;

	/**
	 * @return the Gets the value of the storeCode property.
	 */
	public abstract String getStoreCode() ;

	/**
	 * Sets the value of the storeCode property.
	 */
	public abstract void setStoreCode(String value) ;

	/**
	 * Gets the value of the tillNumber property.
	 */
	public abstract String getTillNumber() ;

	/**
	 * Sets the value of the tillNumber property.
	 */
	public abstract void setTillNumber(String value) ;

	/**
	 * Gets the value of the transactionNumber property.
	 */
	public abstract int getTransactionNumber() ;

	/**
	 * Sets the value of the transactionNumber property.
	 */
	public abstract void setTransactionNumber(int value) ;

	/**
	 * Gets the value of the detailNumber property.
	 */
	public abstract short getDetailNumber() ;

	/**
	 * Sets the value of the detailNumber property.
	 */
	public abstract void setDetailNumber(short value) ;

	/**
	 * Gets the value of the taxNumber property.
	 */
	public abstract short getTaxNumber() ;

	/**
	 * Sets the value of the taxNumber property.
	 */
	public abstract void setTaxNumber(short value) ;

	/**
	 * Gets the value of the rate property.
	 */
	public abstract double getRate() ;

	/**
	 * Sets the value of the rate property.
	 */
	public abstract void setRate(double value) ;

	/**
	 * Gets the value of the taxCode property.
	 */
	public abstract String getTaxCode() ;

	/**
	 * Sets the value of the taxCode property.
	 */
	public abstract void setTaxCode(String value) ;

	/**
	 * Gets the value of the valueTaxable property.
	 */
	public abstract ICurrency getValueTaxable() ;

	/**
	 * Sets the value of the valueTaxable property.
	 */
	public abstract void setValueTaxable(ICurrency value) ;

	/**
	 * Gets the value of the amount property.
	 */
	public abstract ICurrency getAmount() ;

	/**
	 * Sets the value of the amount property.
	 */
	public abstract void setAmount(ICurrency value) ;

	/**
	 * Gets the value of the companyCode property.
	 */
	public abstract String getCompanyCode() ;

	/**
	 * Sets the value of the companyCode property.
	 */
	public abstract void setCompanyCode(String value) ;

	/**
	 * Gets the value of the voidingLine property.
	 */
	public abstract boolean getVoidingLine() ;

	/**
	 * Sets the value of the voidingLine property.
	 */
	public abstract void setVoidingLine(boolean value) ;

	/**
	 * Gets the value of the parentTaxNumber property.
	 */
	public abstract int getParentTaxNumber() ;

	/**
	 * Sets the value of the parentTaxNumber property.
	 */
	public abstract void setParentTaxNumber(int value) ;

	/**
	 * Gets the value of the taxDate property.
	 */
	public abstract LocalTimestamp getTaxDate() ;

	/**
	 * Sets the value of the taxDate property.
	 */
	public abstract void setTaxDate(LocalTimestamp value) ;

	/**
	 * Gets the value of the Voided property.
	 */
	public abstract boolean getVoided() ;

	/**
	 * Sets the value of the Voided property.
	 */
	public abstract void setVoided(boolean value) ;

	/**
	 * This is the tax rule code identifier.
	 */
	public abstract String getTaxRuleCode() ;

	/**
	 * This is the tax rule code identifier.
	 */
	public abstract void setTaxRuleCode(String value) ;

	/**
	 * This is the tax rule name property.
	 */
	public abstract String getTaxRuleName() ;

	/**
	 * This is the tax rule name property.
	 */
	public abstract void setTaxRuleName(String value) ;

}
