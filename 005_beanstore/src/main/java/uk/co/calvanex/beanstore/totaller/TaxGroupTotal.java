/*
 * Keeps running tax totals for one tax group, organisation unit and trading date, starting from
 * the values given to the constructor. Each addToTaxTotalValue call adds to both sums, counts one
 * more transaction and writes the three totals through the supplied lookup; the getters return the
 * values held in memory.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

public class TaxGroupTotal implements ITaxGroupTotal
{
	/* tax group ID*/
	private String m_taxGroupId = null;
	/* total tax value*/
	private BigDecimal m_taxTotalValue = null;
	/* total taxed value*/
	private BigDecimal m_taxedTotalValue;
	/* total transaction quantity*/
	private int m_totalTransQty = 0;
	/* tax group total lookup*/
	private ITaxGroupTotalLookup m_taxGroupTotalLookup = null;
	/* organisation unit ID*/
	private String m_orguId = null;
	/* trading date*/
	private String m_tradingDate = null;
	/* an event cache*/
	private Hashtable m_eventCache = new Hashtable();
	
	/* Constructor */
	public TaxGroupTotal(ITaxGroupTotalLookup totalLookup, String orguId, String taxGroupId, String tradingDate, 
			BigDecimal valueTaxes, int totalTransQty, BigDecimal valueTaxed)
	{
		m_taxGroupTotalLookup = totalLookup;
		m_orguId = orguId;
		m_taxGroupId = taxGroupId;
		m_tradingDate = tradingDate;
		m_taxTotalValue = valueTaxes;
		m_totalTransQty = totalTransQty;
		m_taxedTotalValue = valueTaxed;
	}

	public void addToTaxTotalValue(BigDecimal taxIncValue, BigDecimal taxedIncValue)
		throws SQLException
	{
		// Both sums must already be non-null, as the constructor stores them unchanged; e.g. a tax
		// total of 2.00 plus 0.40 becomes 2.40, and a count of 3 becomes 4.
		m_taxTotalValue = m_taxTotalValue.add(taxIncValue);
		m_taxedTotalValue = m_taxedTotalValue.add(taxedIncValue);
		m_totalTransQty++;
		// The fields are updated before this call, so if it throws they keep the added values.
		m_taxGroupTotalLookup.updateTaxTotalValue(this, m_taxTotalValue, new BigDecimal(m_totalTransQty), m_taxedTotalValue);
	}

	public String getOrguId()
	{
		return m_orguId;
	}

	public String getTaxGroupId()
	{
		return m_taxGroupId;
	}

	public BigDecimal getTaxTotalValue()
	{
		return m_taxTotalValue;
	}

	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.totaller.ITaxGroupTotal#getTaxedTotalValue()
	 */
	public BigDecimal getTaxedTotalValue()
	{
		return m_taxedTotalValue;
	}

	public int getTotalTransQty()
	{
		return m_totalTransQty;
	}

	public String getTradingDate()
	{
		return m_tradingDate;
	}
}
