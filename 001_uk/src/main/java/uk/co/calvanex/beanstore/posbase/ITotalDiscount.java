/*
 * Defines a discount total record that, unlike ITill or ITaxInfo, does not extend IData. It holds
 * a BigDecimal id, an Orgu ID and trading date, a discount code and type, promotion and reason
 * references, and a quantity and rate as doubles with an ICurrency value.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

public interface ITotalDiscount
{
    public BigDecimal getId(); 
    public void setId(BigDecimal id);

    public BigDecimal getOrguID();
    public void setOrguID(BigDecimal orguID);

    public LocalDate getTradingDate();
    public void setTradingDate(LocalDate tradingDate);

    public String getDiscountCode();
    public void setDiscountCode(String discountCode);

    public String getDiscountType();
    public void setDiscountType(String type);

    public BigDecimal getPromID();
    public void setPromID(BigDecimal promID);

    public BigDecimal getReasonID();
    public void setReasonID(BigDecimal id);

    public BigDecimal getReasonTypeID();
    public void setReasonTypeID(BigDecimal id);

    public double getQty();
    public void setQty(double qty);

    public double getRate();
    public void setRate(double rate);

    public ICurrency getValue();
    public void setValue(ICurrency value);
}
