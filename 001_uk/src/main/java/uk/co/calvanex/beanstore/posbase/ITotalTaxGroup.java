/*
 * Defines a tax group total for an Orgu ID, trading date and tax group code. It holds ICurrency
 * tax and taxed value plus a double sales quantity, and does not extend IData.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

public interface ITotalTaxGroup
{
    BigDecimal getOrguID();
    void setOrguID(BigDecimal id);

    LocalDate  getTradingDate();
    void setTradingDate(LocalDate date);

    String     getTaxGroupCode();
    void setTaxGroupCode(String code);

    ICurrency  getTax();
    void setTax(ICurrency tax);

    double  getTotalSalesQty();
    void setTotalSalesQty(double qty);

    ICurrency  getTaxedValue();
    void setTaxedValue(ICurrency value);
}
