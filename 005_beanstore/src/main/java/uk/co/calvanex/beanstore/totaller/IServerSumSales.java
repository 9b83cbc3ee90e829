/*
 * Represents one summarised sales row. Its key is org unit, product group, product, promotion,
 * puos, selc, date, pump and fuelling point. It holds running quantity, reward and total-value
 * figures that change only through the addTo methods. Those methods declare SQLException, so an
 * implementation may write each increment through to the database.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerSumSales {

    public BigDecimal getOrgUnitId();

    public BigDecimal getProdGroupId();

    public BigDecimal getProductId();

    public BigDecimal getPromotionId();

    public BigDecimal getPuosId();

    public BigDecimal getSelcId();

    public String getSusaDate();

    public String getPumpNumber();

    public String getFuelingPoint();

    /**
     * The row's own id, separate from the key fields above.
     */
    public BigDecimal getSusaId();

    public BigDecimal getSusaPrice();

    public BigDecimal getSusaQty();

    public BigDecimal getSusaRwdQty();

    public BigDecimal getSusaRwdValue();

    public boolean isSusaScanned();

    public BigDecimal getSusaTotalValue();

    /**
     * Callers pass an amount to add, not a new total; there is no setter for the quantity in this
     * interface.
     */
    public void addToSusaQty(BigDecimal value)
            throws java.sql.SQLException;

    public void addToSusaRwdQty(BigDecimal value)
            throws java.sql.SQLException;

    public void addToSusaRwdValue(BigDecimal value)
            throws java.sql.SQLException;

    public void addToSusaTotalValue(BigDecimal value)
            throws java.sql.SQLException;
}
