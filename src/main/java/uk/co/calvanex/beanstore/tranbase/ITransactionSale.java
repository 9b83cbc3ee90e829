/*
 * The sale contract: item, tax, discount, refund and tender lines, plus tax inclusion, exemption,
 * rounding and loyalty settings and the start data.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.beanstore.posbase.IPosStartData;
import java.util.Vector;

/**
 * A sale: items, tenders, tax and transaction discounts.
 */
public interface ITransactionSale extends ITransactionSaleCommon
{
    public Vector getTaxLines();

    public Vector getTransactionDiscountLines();

    public void add(Vector lines);

    public void updateTotals();
    public void addTotalLine(ITransLineTotalBase line);
    public void clearBalance();
    public Vector getDiscountLines(boolean copy);
    public boolean getIncludeTax();
    public void setIncludeTax(boolean includeTax);
    public int getItemCount();
    public Vector getLineRefundLines(boolean copy);
    public IPosStartData getStartData();
    public boolean getTaxExempt();
    public String getTaxExemptCertificate();
    public int getTransactionNumber();
    public ICurrency getValueDiscountable();
    public ICurrency getValueTax();
    public void setLoyaltyValue(ICurrency loyaltyValue);
    /**
     * Rounding is switched on or off by the flag and given a minimum unit in the same call.
     */
    public void setRounding(boolean round, ICurrency minimumUnit);
    /**
     * Voiding a tender returns the void line that records it.
     */
    public ITransLineVoid voidTenderLine(ITransLineTenderBase tender);
}
