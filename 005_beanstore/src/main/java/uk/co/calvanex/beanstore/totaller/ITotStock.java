/*
 * Declares a stock record holding ids for product, unit of measure, product group, selling code,
 * locations, consignment, owner and legal tender. It also holds the current quantity and value,
 * with start-of-day, start-of-period and start-of-year figures for each. Plain accessors carry no
 * SQLException; setLCount and updateStock are the only members declared to throw it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotStock {

    /**
     * Ids, coded fields such as stock condition, category and accounting method, and quantities
     * are all BigDecimal, so the type alone does not tell an id from an amount; only lastVerified
     * is a String.
     */
    public BigDecimal getStockId();
    public void setStockId(BigDecimal stockId);
    public BigDecimal getProductId();
    public void setProductId(BigDecimal productId);
    public BigDecimal getStockQuantity();
    public void setStockQuantity(BigDecimal stockQuantity);
    public BigDecimal getUnitOfMeasureId();
    public void setUnitOfMeasureId(BigDecimal unitOfMeasureId);
    public BigDecimal getStockCondition();
    public void setStockCondition(BigDecimal stockCondition);
    public BigDecimal getStockCategory();
    public void setStockCategory(BigDecimal stockCategory);
    public BigDecimal getOrgudIdResponsibility();
    public void setOrgudIdResponsibility(BigDecimal orgudIdResponsibility);
    public BigDecimal getProductGroupId();
    public void setProductGroupId(BigDecimal productGroupId);
    public BigDecimal getSellingCodeId();
    public void setSellingCodeId(BigDecimal sellingCodeId);
    public BigDecimal getOrguLocationId();
    public void setOrguLocationId(BigDecimal orguLocationId);
    public BigDecimal getAccountingMethod();
    public void setAccountingMethod(BigDecimal accountingMethod);
    public BigDecimal getLocationId();
    public void setLocationId(BigDecimal locationId);
    public BigDecimal getConsignmentId();
    public void setConsignmentId(BigDecimal consignmentId);
    /**
     * Day, period and year start figures exist for both quantity and value, six fields in all.
     */
    public BigDecimal getStartDayQty();
    public void setStartDayQty(BigDecimal startDayQty);
    public BigDecimal getStartPerQty();
    public void setStartPerQty(BigDecimal startPerQty);
    public BigDecimal getStartYrQty();
    public void setStartYrQty(BigDecimal startYrQty);
    public BigDecimal getStockValue();
    public void setStockValue(BigDecimal stockValue);
    public BigDecimal getStartDayVal();
    public void setStartDayVal(BigDecimal startDayVal);
    public BigDecimal getStartPerVal();
    public void setStartPerVal(BigDecimal startPerVal);
    public BigDecimal getStartYrVal();
    public void setStartYrVal(BigDecimal startYrVal);
    public String getLastVerified();
    public void setLastVerified(String lastVerified);
    public BigDecimal getOwnerKeyType();
    public void setOwnerKeyType(BigDecimal ownerKeyType);
    public BigDecimal getOwnerKey();
    public void setOwnerKey(BigDecimal ownerKey);
    public BigDecimal getLegalTenderId();
    public void setLegalTenderId(BigDecimal legalTenderId);
    /**
     * setLCount is the only setter declared to throw SQLException.
     */
    public void setLCount(BigDecimal lCount) throws SQLException;
    public BigDecimal getLCount();
    /**
     * Takes a single quantity and no value, so this call gives no way to adjust stockValue
     * alongside it.
     */
    public void updateStock(BigDecimal quantity) throws SQLException;

}
