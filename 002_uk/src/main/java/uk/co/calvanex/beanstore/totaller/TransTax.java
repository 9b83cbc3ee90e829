/*
 * Holds one tax entry of a transaction: the company and org unit codes, till, transaction and
 * detail numbers, taxable value, tax group, rate, a date kept as a string, and the tax amount. All
 * values come from the constructor. Only the amount has a setter, so it is the one value a holder
 * can change after creation. toString lists every field for logging.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Helper class used to store taxes on a transaction.
 */
public class TransTax implements ITransTax {

	private String m_orguCodeCmpy;
	private String m_orguCode;
	private String m_till;
	private int m_txnNumber;
	private int m_txnDetailNumber;

	private BigDecimal m_taxableValue;
	private String m_taxGroup;

	private BigDecimal m_taxRate;
	/**
	 * The transaction date is stored as the caller passes it, with no parsing or checking.
	 */
	private String m_txnDate;

	private BigDecimal m_amount;

	public TransTax(String orguCodeCmpy, String orguCode, String till,
			int txnNumber, int txnDetailNumber, BigDecimal taxableValue,
			String taxGroup, BigDecimal taxRate, String txnDate, BigDecimal amount) {

		m_orguCodeCmpy = orguCodeCmpy;
		m_orguCode = orguCode;
		m_till = till;
		m_txnNumber = txnNumber;
		m_txnDetailNumber = txnDetailNumber;
		m_taxableValue = taxableValue;

		m_taxGroup = taxGroup;
		m_taxRate = taxRate;
		
		m_txnDate = txnDate;

		m_amount = amount;
	}

	public String getOrguCodeCmpy() {
		return m_orguCodeCmpy;
	}

	public String getOrguCode() {
		return m_orguCode;
	}

	public String getTaxGroup() {
		return m_taxGroup;
	}

	public BigDecimal getTaxRate() {
		return m_taxRate;
	}

	public String getTill() {
		return m_till;
	}

	public int getTxnNumber() {
		return m_txnNumber;
	}

	public int getTxnDetailNumber() {
		return m_txnDetailNumber;
	}

	public BigDecimal getTaxableValue() {
		return m_taxableValue;
	}
	
	public String getTxnDate() {
		return m_txnDate;
	}
	
	@Override
	public String toString() {
		String toReturn;
		
		toReturn =
				"TransTax: orguCodeCmpy:" + this.getOrguCodeCmpy()
				+ " orguCode" + this.getOrguCode()
				+ " taxableValue:" + this.getTaxableValue()
				+ " taxGroup:" + this.getTaxGroup()
				+ " taxRate:" + this.getTaxRate()
				+ " till:" + this.getTill()
				+ " txnDate:" + this.getTxnDate()
				+ " txnDetailNumber:" + this.getTxnDetailNumber()
				+ " txnNumber:" + this.getTxnNumber();
		// The amount is read from the field directly rather than through getAmount; the result is
		// the same.
		toReturn = toReturn + " amount:" + m_amount;
		
		return toReturn;
	}

	public BigDecimal getAmount() {
		return m_amount;
	}

	/**
	 * The new amount is not checked, so a null is stored as given.
	 */
	public void setAmount(BigDecimal amount) {
		m_amount = amount;
	}

}
