/*
 * Describes one sold line of a transaction as an IRecord. It exposes product, product group,
 * promotion, tax, unit of measure, supplier, stock, fuelling and linked-line data. Most fields
 * come with getters and setters. The derived value block (due, discounts, gross, nett, tax,
 * system, cost and profit) has getters only, so implementations decide how those figures are
 * produced. Other parts of the totaller read these lines: IServerSumSalesLookup, for example,
 * fetches and creates summary rows straight from an ISalesLine.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface ISalesLine extends IRecord {

    /**
     * The detail number is a primitive int, so it is always present, unlike the BigDecimal ids
     * below.
     */
    public int getTxnDetailNumber();

    public BigDecimal getValue();

    public boolean getLineScanned();

    public BigDecimal getPrgpId();

    public String getPrgpCode();

    public String getPrgpName();

    /**
     * Returns a raw Vector, so its element type is not fixed by this interface and callers must
     * cast what they read.
     */
    public java.util.Vector getPrgpHierarchy();

    public BigDecimal getPriceSold();

    public BigDecimal getProdId();

    public String getProdSku();

    public String getProdName();

    public BigDecimal getPromId();

    public BigDecimal getPuosId();

    public BigDecimal getQtySold();

    public BigDecimal getSelcId();

    public String getSelcCode();

    public BigDecimal getOrguId();

    public BigDecimal getRwdValue();

    public BigDecimal getRwdQty();

    public BigDecimal getDiscAmtValue();

    /**
     * getLineRefund and getVoided are primitive booleans, so they never return null.
     */
    public boolean getLineRefund();

    public boolean getVoided();

    public int getReasonGroupConst();

    public String getAnalysisCode();

    public String getDepartmentCode();

    public String getTaxCode();

    public BigDecimal getTaxRate();

    public String getLevel5();

    public String getSalesPerson();

    public BigDecimal getTaxValue();

    /**
     * The line type is held in a short, narrower than the int used elsewhere for constants such as
     * getReasonGroupConst.
     */
    public short getLineType();

    public BigDecimal getCostPrice();

    /**
     * Says whether getCostPrice includes tax; setCostPriceTaxIncluded below updates it, and its
     * parameter shares the name costPriceFromISalesLine with the cost price setter.
     */
    public boolean getCostPriceTaxIncluded();

    public BigDecimal getUnitOfMeasureValue();

    public void setUnitOfMeasureValue(BigDecimal unitOfMeasureValue);

    public BigDecimal getUnitOfMeasureId();

    public String getUnitOfMeasureCode();

    public void setUnitOfMeasureId(BigDecimal unitOfMeasureId);

    public void setUnitOfMeasureCode(String unitOfMeasureCode);

    public String getSupplierCode();

    public void setSupplierCode(String supplierCode);

    public String getSupplierName();

    public void setSupplierName(String supplierName);

    /**
     * A raw Vector with its own setter, so the collection can be replaced as a whole and its
     * elements are untyped.
     */
    public java.util.Vector getPromotionInfo();

    public void setPromotionInfo(java.util.Vector promotionInfo);

    public boolean isHighRisk();

    public void setHighRisk(boolean highRisk);

    public void setCostPrice(BigDecimal costPriceFromISalesLine);

    public void setCostPriceTaxIncluded(boolean costPriceFromISalesLine);

    public void setReasonCode(String reasonCode);

    public String getReasonCode();

    /**
     * Stock condition and category are BigDecimal values, each with a setter, so either may be
     * null.
     */
    public BigDecimal getStockCondition();
      public void setStockCondition(BigDecimal stockCondition);
    public BigDecimal getStockCategory();
      public void setStockCategory(BigDecimal stockCategory);

    /**
     * This flag is separate from getPriceOverrideDiscount further down, which returns an amount
     * rather than a yes/no.
     */
    public boolean isPriceOverriden();

    public void setPriceOverriden(boolean priceOverriden);

    public String getReasonType();

    public void setReasonType(String reasonType);

    public String getReasonTypeDesc();

    public void setReasonTypeDesc(String reasonTypeDesc);

    public String getReasonCodeDesc();

    public void setReasonCodeDesc(String reasontypeCodeDesc);

    /**
     * The system price sits alongside getPriceSold, and getValueSystemGross, Nett and Tax form a
     * matching family of figures based on system values.
     */
    public BigDecimal getSystemPrice();

    public void setSystemPrice(BigDecimal systempriceFromISalesLine);

  public BigDecimal getMeasure();
      public void setMeasure(BigDecimal measurePack);

  /**
   * The sale date is carried as a String, so its format is whatever the implementation and its
   * callers agree on.
   */
  public String getSaleDate();
      public void setSaleDate(String saleDate);

  public BigDecimal getPromDiscValue();
      public void setPromDiscValue(BigDecimal promDiscValue);

    /**
     * Any department-level meaning of this flag is left to implementations; the interface only
     * stores it.
     */
    public boolean isByDepartment();
      public void setByDepartment(boolean byDepartment);

    public String getOtherTaxCode();

    public BigDecimal getOtherTaxRate();

    public BigDecimal getOtherTaxValue();

    /**
     * From here to getValueProfit every value is read-only in this interface, with no matching
     * setter, so the figures are computed or loaded by the implementation.
     */
    public BigDecimal getValueDue();

    public BigDecimal getValueDiscounts();

    public BigDecimal getPriceOverrideDiscount();

    public BigDecimal getValueGross();

    public BigDecimal getValueNett();

    public BigDecimal getValueTax();

    /**
     * Gross, nett and tax figures come in three sets here: actual sale, system price and cost.
     */
    public BigDecimal getValueSystemGross();

    public BigDecimal getValueSystemNett();

    public BigDecimal getValueSystemTax();

    public BigDecimal getValueCostGross();

    public BigDecimal getValueCostNett();

    public BigDecimal getValueCostTax();

    public BigDecimal getValueProfit();

    /**
     * The tax code and rate can be set, but getTaxValue and getValueTax have no setters.
     */
    public void setTaxCode(String taxCode);

    public void setTaxRate(java.math.BigDecimal taxRate);

    /**
     * The split-pack setter names its parameter bDirect.
     */
    public boolean isSplitPack();

    public void setSplitPack(boolean bDirect);

  /**
   * Pack quantity and product status are BigDecimal values, each with a setter.
   */
  public BigDecimal getPackQuantity();
     public void setPackQuantity(BigDecimal packQuantity);
     public void setProductStatus(BigDecimal productStatus);
  public BigDecimal getProductStatus();

    /**
     * The e-top-up response code and id are both BigDecimal and both settable.
     */
    public void setEtopUpResponseCode(BigDecimal responseCode);

    public void setEtopUpId(BigDecimal etopUpId);

    public BigDecimal getEtopUpResponseCode();

    public BigDecimal getEtopUpId();

    public void setSerialNumber(String serialNumber);

    public String getSerialNumber();

    /////////////////////////////////////////////////
    // Stock location
    /////////////////////////////////////////////////
    public void setStockLocation(String stockLocation);
    /**
     * The description setter names its parameter stockLocation, the same name the location setter
     * uses.
     */
    public String getStockLocation();
    public void setStockLocationDescription(String stockLocation);
    public String getStockLocationDescription();

    /**
     * The sale unit-of-measure code and description are kept apart from getUnitOfMeasureCode
     * above.
     */
    public String getSaleUnomCode();
    public void setSaleUnomCode(String saleUnomCode);
    public String getSaleUnomDesc();
    public void setSaleUnomDesc(String saleUnomDesc);

    /////////////////////////////////////////////////
    // Fueling
    /////////////////////////////////////////////////
    public String getPumpNumber();
    /**
     * The pump number and fuelling point are Strings; IServerSumSales exposes the same two fields.
     */
    public void setPumpNumber(String pumpNumber);
    public String getFuelingPoint();
    public void setFuelingPoint(String fuelingPoint);

    /////////////////////////////////////////////////
    // Data Warehousing
    /////////////////////////////////////////////////
    public String getDwProductGroupLvl1Code();
    /**
     * The only data-warehouse field here: a String code with a setter.
     */
    public void setDwProductGroupLvl1Code(String dwProductGroupLvl1Code);

    /////////////////////////////////////////////////
    // Linked lines
    /////////////////////////////////////////////////
    public int getLinked();

    /**
     * A BigDecimal index, so a line with no parent can report null here.
     */
    public BigDecimal getParentLineIndex();

    /**
     * Returns another ISalesLine, so linked lines can reference their parent directly as well as
     * by index.
     */
    public ISalesLine getParentLine();

}
