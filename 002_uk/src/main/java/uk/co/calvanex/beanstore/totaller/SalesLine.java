package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * SalesLine. Detail line for a SalesTransaction.
 *
 */
public class SalesLine implements ISalesLine
{
    private int txnDetailNumber;
    private boolean lineScanned;
    /**
     * measureQty caches the measure-scaled quantity built on the first measured getQtySold call.
     * setQtySold and setMeasure clear it.
     */
    private BigDecimal qtySold, measureQty;
    private BigDecimal priceSold;
    private BigDecimal rwdQty;
    private BigDecimal rwdValue;
    private BigDecimal discAmtValue;
    private BigDecimal prgpId;
    private String prgpCode;
    private String prgpName;
    private Vector prgpHierarchy; // Vector to hold a Vector of productgroup codes and names forming the hierarchy to the product group of the product
    private BigDecimal selcId;
    private String selcCode;
    private BigDecimal puosId;
    private BigDecimal promId;
    private BigDecimal prodId;
    private String prodSku;
    private String prodName;
    private BigDecimal orguId;
    private boolean lineRefund, voided;
    private String taxCode, departmentCode;
    private String analysisCode;
    private BigDecimal taxRate, taxValue;
    private BigDecimal stockCondition, stockCategory;


    private BigDecimal otherTaxRate, otherTaxValue;
    private String otherTaxCode;

    private boolean splitPack;
    private BigDecimal packQuantity;
    private BigDecimal value;
    private int reasonGroupConst;
    private String level5;
    private String salesPerson;
    private short lineType;
    private BigDecimal costPrice;
    private boolean costPriceTaxIncluded;
    private String reasonCode;
    private BigDecimal promDiscValue;
    private BigDecimal productStatus;
    private BigDecimal etopUpId;
    private BigDecimal etopUpResponseCode;
    private String serialNumber;
    private String stockLocation;
    private String stockLocationDescription;
    private String unomCode;
    /**
     * @uml.property  name="unomDesc"
     */
    private String unomDesc;
    private String pumpNumber;

    private String fuelingPoint;

    private String dwProductGroupLvl1Code;
    private int linked;
    private BigDecimal parentLineIndex;
    /**
     * @uml.property  name="parentLine"
     * @uml.associationEnd  
     */
    private ISalesLine parentLine;
	/**
	 * Shared scale-0 constants. BigDecimal is immutable, so returning them from getters cannot
	 * alter them.
	 */
	private static final BigDecimal ZERO = new BigDecimal("0");
	private static final BigDecimal ONE = new BigDecimal("1");
	private BigDecimal unitOfMeasureValue;
	private BigDecimal unitOfMeasureId;
	private String unitOfMeasureCode;
	private String supplierCode;
	private String supplierName;
	/**
	 * @uml.property  name="promotionInfo"
	 */
	private Vector promotionInfo;
	/**
	 * @uml.property  name="highRisk"
	 */
	private boolean highRisk;
	private boolean priceOverriden;
	private String reasonType;
	private String reasonTypeDesc;
	private String reasonCodeDesc;

	private BigDecimal systemPrice;
	/**
	 * @uml.property  name="measure"
	 */
	private BigDecimal measure;
	/**
	 * @uml.property  name="saleDate"
	 */
	private String saleDate;


	/**
	 * @uml.property  name="byDepartment"
	 */
	private boolean byDepartment;

	
	// Gets/Sets
	/**
	 * @return Returns the txnDetailNumber.
	 */
	public int getTxnDetailNumber()
	{
		return txnDetailNumber;
	}

	public BigDecimal getValue()
	{
		return value;
	}

	public boolean getLineScanned()
	{
		return lineScanned;
	}


	public void setLineScanned(boolean lineScanned)
	{
		this.lineScanned = lineScanned;
	}

	
	/**
	 * @return Returns the prgpId.
	 */
	public BigDecimal getPrgpId()
	{
		return prgpId;
	}
	/**
	 * @return Returns the priceSold.
	 */
	public BigDecimal getPriceSold()
	{
		return priceSold;
	}
	/**
	 * @return Returns the prodId.
	 */
	public BigDecimal getProdId()
	{
		return prodId;
	}
	/**
	 * @return Returns the prodSku.
	 */
	public String getProdSku()
	{
		return prodSku;
	}
	/**
	 * @return Returns the prodName.
	 */
	public String getProdName()
	{
		return prodName;
	}

	/**
	 * @return Returns the promId.
	 */
	public BigDecimal getPromId()
	{
		return promId;
	}
	/**
	 * @return Returns the puosId.
	 */
	public BigDecimal getPuosId()
	{
		return puosId;
	}
	/**
	 * @return Returns the qtySold, multiplied by the measure when a measure and
	 *         unit of measure are set.
	 */
	public BigDecimal getQtySold()
	{
		// When both a measure and a unit of measure code are set, the quantity is measure ×
		// qtySold, floored to 3 decimals and cached. Otherwise the raw qtySold is returned,
		// possibly null. Example: measure 1.25 with qtySold 3 gives 3.750. ROUND_FLOOR goes toward
		// negative infinity, so measure 0.3333 with qtySold -2 gives -0.667, not -0.666. qtySold
		// must be set before the first measured call, or multiply throws NullPointerException.
		if(getMeasure()!=null&&getUnitOfMeasureCode()!=null){
			// Computed once and kept until setQtySold or setMeasure clears the cached value.
			if(measureQty==null)
				measureQty = getMeasure().multiply(qtySold).setScale(3,BigDecimal.ROUND_FLOOR);
		} else{
			return qtySold;
		}
		
		return measureQty;
	}


	/**
	 * @return Returns the selcId.
	 */
	public BigDecimal getSelcId()
	{
		return selcId;
	}
	/**
	 * @return Returns the selcCode.
	 */
	public String getSelcCode()
	{
		return selcCode;
	}
	/**
	 * @return Returns the rwdValue.
	 */
	public BigDecimal getRwdValue()
	{
		return rwdValue;
	}
	/**
	 * @return Returns the rwdQty.
	 */
	public BigDecimal getRwdQty()
	{
		return rwdQty;
	}
	
	/**
	 * @return Returns the discAmtValue.
	 */
	public BigDecimal getDiscAmtValue()
	{
		return discAmtValue;
	}

	public boolean getLineRefund()
	{
		return lineRefund;
	}

	public boolean getVoided()
	{
		return voided;
	}

	public int getReasonGroupConst()
	{
		return reasonGroupConst;
	}

	public void setPrgpId(BigDecimal prgpId)
	{
		this.prgpId = prgpId;
	}
	/**
	 * @param priceSold The priceSold to set.
	 */
	public void setPriceSold(BigDecimal priceSold)
	{
		this.priceSold = priceSold;
	}
	/**
	 * @param prodId The prodId to set.
	 */
	public void setProdId(BigDecimal prodId)
	{
		this.prodId = prodId;
	}
	/**
	 * @param prodSku The prodSku to set.
	 */
	public void setProdSku(String prodSku)
	{
		this.prodSku = prodSku;
	}
	/**
	 * @param prodName The prodName to set.
	 */
	public void setProdName(String prodName)
	{
		this.prodName = prodName;
	}
	/**
	 * @param promId The promId to set.
	 */
	public void setPromId(BigDecimal promId)
	{
		this.promId = promId;
	}
	/**
	 * @param puosId The puosId to set.
	 */
	public void setPuosId(BigDecimal puosId)
	{
		this.puosId = puosId;
	}
	/**
	 * @param qtySold The qtySold to set.
	 */
	public void setQtySold(BigDecimal qtySold)
	{
		// Resets measureQty so getQtySold recomputes the measured quantity.
		this.qtySold = qtySold;
		this.measureQty = null;
	}
	/**
	 * @param rwdQty The rwdQty to set.
	 */
	public void setRwdQty(BigDecimal rwdQty)
	{
		this.rwdQty = rwdQty;
	}
	/**
	 * @param rwdValue The rwdValue to set.
	 */
	public void setRwdValue(BigDecimal rwdValue)
	{
		this.rwdValue = rwdValue;
	}
	/**
	 * @param discAmtValue The discAmtValue to set.
	 */
	public void setDiscAmtValue(BigDecimal discAmtValue)
	{
		this.discAmtValue = discAmtValue;
	}

	/**
	 * @param selcId The selcId to set.
	 */
	public void setSelcId(BigDecimal selcId)
	{
		this.selcId = selcId;
	}
	/**
	 * @param selcCode The selcCode to set.
	 */
	public void setSelcCode(String selcCode)
	{
		this.selcCode = selcCode;
	}

	/**
	 * @param txnDetailNumber The txnDetailNumber to set.
	 */
	public void setTxnDetailNumber(int txnDetailNumber)
	{
		this.txnDetailNumber = txnDetailNumber;
	}
	

	/**
	 * @param value The value to set.
	 */
	public void setValue(BigDecimal value)
	{
		this.value = value;
	}

	/**
	 * @return Returns the orguId.
	 */
	public BigDecimal getOrguId()
	{
		return orguId;
	}

	/**
	 * @param orguId The orguId to set.
	 */
	public void setOrguId(BigDecimal orguId)
	{
		this.orguId = orguId;
	}

	public void setLineRefund(boolean lineRefund)
	{
		this.lineRefund = lineRefund;
	}

	public void setVoided(boolean voided)
	{
		this.voided = voided;
	}

	public void setReasonGroupConst(int reasonGroupConst)
	{
            this.reasonGroupConst = reasonGroupConst;
	}


	/**
	 * toString provides string representation of object
	 */
	public String toString()
	{
		// Lists a subset of fields, and null fields print as "null".
		String s =	"SalesLine";
					s+=" txnDetailNumber="+txnDetailNumber;
                    s += " lineType=" + lineType;
                    s += " lineScanned=" + lineScanned;
                    s += " qtySold=" + qtySold;
                    s += " priceSold=" + priceSold;
                    s += " rwdQty=" + rwdQty;
                    s += " rwdValue=" + rwdValue;
                    s += " prgpId=" + prgpId;
                    s += " selcId=" + selcId;
                    s += " puosId=" + puosId;
                    s += " promId=" + promId;
                    s += " prodId=" + prodId;
                    s += " prodSku=" + prodSku;
                    s += " orguId=" + orguId;
                    s += " lineRefund=" + lineRefund;
                    s += " voided=" + voided;
                    s += " analysisCode=" + analysisCode;
                    s += " departmentCode=" + departmentCode;
                    s += " taxCode=" + taxCode;
                    s += " taxRate=" + taxRate;
                    s += " discAmtValue=" + discAmtValue;
                    s += " reasonGroupConst=" + reasonGroupConst;
					s+=" level5="+level5;
					
		return s;
	}


	/**
	 * @return Returns the analysisCode.
	 */
	public String getAnalysisCode()
	{
		return analysisCode;
	}
	/**
	 * @param analysisCode The analysisCode to set.
	 */
	public void setAnalysisCode(String analysisCode)
	{
		this.analysisCode = analysisCode;
	}
	/**
	 * @return Returns the departmentCode.
	 */
	public String getDepartmentCode()
	{
		return departmentCode;
	}
	/**
	 * @param departmentCode The departmentCode to set.
	 */
	public void setDepartmentCode(String departmentCode)
	{
		this.departmentCode = departmentCode;
	}
	/**
	 * @return Returns the taxCode.
	 */
	public String getTaxCode()
	{
		return taxCode;
	}
	/**
	 * @param taxCode The taxCode to set.
	 */
	public void setTaxCode(String taxCode)
	{
		this.taxCode = taxCode;
	}
	/**
	 * @return Returns the taxRate.
	 */
	public BigDecimal getTaxRate()
	{
		return taxRate;
	}
	/**
	 * @param taxRate The taxRate to set.
	 */
	public void setTaxRate(BigDecimal taxRate)
	{
		this.taxRate = taxRate;
	}
	/**
	 * @return Returns the level5.
	 */
	public String getLevel5()
	{
		return level5;
	}
	/**
	 * @param level5 The level5 to set.
	 */
	public void setLevel5(String level5)
	{
		this.level5 = level5;
	}
	/**
	 * @param salesPerson sales person
	 */
	public void setSalesPerson(String salesPerson)
	{
		this.salesPerson = salesPerson;
	}
	/**
	 * @return sales person
	 */
	public String getSalesPerson()
	{
		return salesPerson;
	}



	/**
	 * @return Returns the taxValue.
	 */
	public BigDecimal getTaxValue()
	{
		return taxValue;
	}
	/**
	 * @param taxValue The taxValue to set.
	 */
	public void setTaxValue(BigDecimal taxValue)
	{
		this.taxValue = taxValue;
	}
	/**
	 * @param lineType The lineType to set.
	 */
	public void setLineType(short lineType)
	{
		this.lineType = lineType;
	}
	/**
	 * @return Returns the lineType.
	 */
	public short getLineType()
	{
		return lineType;
	}
	/**
	 * @return Returns the prgpCode.
	 */
	public String getPrgpCode()
	{
		return prgpCode;
	}
    /*
     * For split packs the cost price is divided by the pack quantity
     */
    public BigDecimal getCostPrice()
    {
        // For split packs the per-unit cost is costPrice ÷ packQuantity at 6 decimals, half up: a
        // cost of 10.00 over a pack of 6 gives 1.666667. A null pack quantity is replaced with ONE
        // and written back to the field, so this getter can change state. A zero pack quantity
        // makes divide throw ArithmeticException.
        if (splitPack&&costPrice!=null){
            if (getPackQuantity()==null)
            {
                setPackQuantity(ONE);
            }
            return costPrice.divide(getPackQuantity(),6,BigDecimal.ROUND_HALF_UP).setScale(6,BigDecimal.ROUND_HALF_UP);
        }else{
            return costPrice;
        }
    }
	public void setCostPrice(BigDecimal newCostPrice)
	{
		this.costPrice = newCostPrice;
	}
	public boolean getCostPriceTaxIncluded()
	{
		return costPriceTaxIncluded;
	}
	public void setCostPriceTaxIncluded(boolean newCostPriceTaxIncluded)
	{
		this.costPriceTaxIncluded = newCostPriceTaxIncluded;
	}
	/**
	 * @param prgpCode The prgpCode to set.
	 */
	public void setPrgpCode(String prgpCode)
	{
		this.prgpCode = prgpCode;
	}
	/**
	 * @return Returns the prgpName.
	 */
	public String getPrgpName()
	{
		return prgpName;
	}
	/**
	 * @param prgpName The prgpName to set.
	 */
	public void setPrgpName(String prgpName)
	{
		this.prgpName = prgpName;
	}
    
    /**
     * Return a vector of every productgroup in the product hierarchy of this
     * product, including the productgroup itself.
     */
    public Vector getPrgpHierarchy()
    {
        return prgpHierarchy;
    }
    
    /**
     * Set the Vector which should contain all the productgroups that are in the
     * product hierarchy of a product.
     */
    public void setPrgpHierarchy(Vector newPgroups)
    {
        // Keeps the given Vector itself, so later changes by the caller show through
        // getPrgpHierarchy.
        prgpHierarchy = newPgroups;
    }
    
	public BigDecimal getUnitOfMeasureValue()
	{
		return unitOfMeasureValue;
	}
	public void setUnitOfMeasureValue(BigDecimal unitOfMeasureValue)
	{
		this.unitOfMeasureValue = unitOfMeasureValue;
	}
	public BigDecimal getUnitOfMeasureId()
	{
		return unitOfMeasureId;
	}
	
	public void setUnitOfMeasureId(BigDecimal unitOfMeasureId)
	{
		this.unitOfMeasureId = unitOfMeasureId;
	}
	
	public String getUnitOfMeasureCode()
	{
		return unitOfMeasureCode;
	}
	
	public void setUnitOfMeasureCode(String unitOfMeasureCode)
	{
		// Setting a code while a measure is present switches getQtySold to the measured quantity.
		this.unitOfMeasureCode = unitOfMeasureCode;
	}

	/**
	 * Return supplier code.
	 *
	 * @return supplier code
	 */
	public String getSupplierCode() {
		return this.supplierCode;
		}

	/**
	 * Set the supplier code.
	 *
	 * @param code supplier code
	 */
	public void setSupplierCode(String code) {
		this.supplierCode = code;
		}

	/**
	 * Return supplier name.
	 *
	 * @return supplier name
	 */
	public String getSupplierName() {
		return this.supplierName;
		}

	/**
	 * Set the supplier name.
	 *
	 * @param name supplier name
	 */
	public void setSupplierName(String name) {
		this.supplierName = name;
		}	
    /**
	 * @return the promotionInfo
	 * @uml.property  name="promotionInfo"
	 */
	public Vector getPromotionInfo()
	{
		return promotionInfo;
	}
	/**
	 * @param promotionInfo the promotionInfo to set
	 * @uml.property  name="promotionInfo"
	 */
	public void setPromotionInfo(Vector promotionInfo)
	{
		this.promotionInfo = promotionInfo;
	}
	
	/**
     * @return the highRisk
     * @uml.property  name="highRisk"
     */
    public boolean isHighRisk(){
        return highRisk;
    }
    
    public void setHighRisk(boolean highRisk){
        this.highRisk=highRisk;
    }
	/**
	 * Uses getQtySold, so a measure-scaled quantity applies. A null system price yields ZERO at
	 * scale 0 rather than null.
	 */
	protected BigDecimal getValueSystem() {
	    return (getSystemPrice()!=null)?getSystemPrice().multiply(getQtySold()).setScale(6,BigDecimal.ROUND_HALF_UP):ZERO;
	}
	
	/**
	 * getCostPrice already divides by the pack size for split packs, so this is per-unit cost ×
	 * quantity at 6 decimals.
	 */
	protected BigDecimal getValueCost() {
	     return (getCostPrice()!=null)?getCostPrice().multiply(getQtySold()).setScale(6,BigDecimal.ROUND_HALF_UP):ZERO;
	}
	
	/**
	 * A missing tax rate counts as 0%, which makes nett and gross equal.
	 */
	protected BigDecimal getValueTaxRate() {
		return (getTaxRate()!=null)?getTaxRate():ZERO;
	}
	/**
	 * taxValue is a percentage here: gross 12.00 at 20 gives 12 / 1.20 = 10.000000. The division
	 * runs in double, so binary rounding may show in the 6th decimal. A rate of -100 divides by
	 * zero and gives Infinity, which the BigDecimal string constructor rejects with
	 * NumberFormatException.
	 */
	protected BigDecimal nettValue(BigDecimal grossValue, BigDecimal taxValue) {
		return new BigDecimal(""+((grossValue.doubleValue()/((taxValue.doubleValue()*0.01)+1)))).setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Inverse of nettValue, also computed in double: nett 10.00 at 20 gives 12.000000.
	 */
	protected BigDecimal grossValue(BigDecimal nettValue, BigDecimal taxValue) {
		return new BigDecimal(""+((nettValue.doubleValue()*((taxValue.doubleValue()*0.01)+1)))).setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	public BigDecimal getPromDiscValue() {
		return promDiscValue;
	}
	public void setPromDiscValue(BigDecimal promDiscValue) {
		this.promDiscValue = promDiscValue;
	}
	/**
	 * A stored value is returned, keeping its own scale, only when it equals priceSold × quantity
	 * numerically; compareTo ignores scale. Any other or missing value is replaced by the product.
	 * Example: price 2.50 with quantity 2.000 gives 5.00000, but a stored 5.00 is returned as
	 * 5.00. priceSold must not be null.
	 */
	public BigDecimal getValueDue(){
		BigDecimal value=(getValue()!=null)?getValue():ZERO;
		BigDecimal total=getPriceSold().multiply(getQtySold());
		if(value.compareTo(total)==0){
			return value;
		}
		return total;
	}
	
	/**
	 * Reads the raw qtySold field, not getQtySold, so no measure scaling applies here. Example:
	 * system 3.00, sold 2.50, quantity 4 gives 2.00. With the override flag set, systemPrice,
	 * priceSold and qtySold must all be non-null.
	 */
	public BigDecimal getPriceOverrideDiscount() {
		BigDecimal discount;
		
		if (isPriceOverriden())
		{
			discount=systemPrice.subtract(priceSold).multiply(qtySold);
		}
		else
		{
			discount=new BigDecimal(0);
		}
		
		return discount;
	}
	
	
	/**
	 * Defaults a null discount amount to ZERO. The gross and nett values instead read both
	 * discount fields directly, with no default.
	 */
	public BigDecimal getValueDiscounts() {
		return (getDiscAmtValue()!=null)?getDiscAmtValue():ZERO;
	}
	/**
	 * Due value less the chosen discount, with tax still included.
	 */
	public BigDecimal getValueGross() {
		return getValueDue().subtract(getCalculatedDiscountValue());
	}
	/**
	 * Tax is subtracted as an absolute value, so a negative stored tax still lowers the nett.
	 * Example: due 12.00, discount 0 and tax 2.00 give 10.00.
	 */
	public BigDecimal getValueNett() {
		return getValueDue().subtract(getCalculatedDiscountValue()).subtract(getValueTax());
	}
	/**
	 * abs() keeps tax positive whatever sign it was stored with.
	 */
	public BigDecimal getValueTax() {
		return (getTaxValue()!=null)?getTaxValue().abs():ZERO;
	}
	public BigDecimal getValueSystemGross() {
		return getValueSystem();
	}
	
	public BigDecimal getValueSystemNett() {
		return nettValue(getValueSystem(),getValueTaxRate());
	}
	
	/**
	 * Tax here is derived from the rate rather than read from taxValue: a system gross of
	 * 12.000000 at 20% leaves 2.000000.
	 */
	public BigDecimal getValueSystemTax() {
		return getValueSystemGross().subtract(getValueSystemNett());
	}
	
	/**
	 * costPriceTaxIncluded sets the direction. An inclusive cost is already the gross; an
	 * exclusive cost is the nett and is grossed up.
	 */
	public BigDecimal getValueCostGross() {
		return (getCostPriceTaxIncluded())?getValueCost():grossValue(getValueCost(),getValueTaxRate());
	}
	
	/**
	 * Mirror of getValueCostGross: an inclusive cost is stripped of tax, an exclusive one is
	 * returned as it is.
	 */
	public BigDecimal getValueCostNett() {
		return (getCostPriceTaxIncluded())?nettValue(getValueCost(),getValueTaxRate()):getValueCost();
	}
	
	public BigDecimal getValueCostTax() {
		return getValueCostGross().subtract(getValueCostNett());
	}


	/**
	 * Sales nett against cost nett, so tax is left out of both sides.
	 */
	public BigDecimal getValueProfit() {
		return getValueNett().subtract(getValueCostNett());
	}
        /**
         * @return Returns the reasonCode.
         */
        public String getReasonCode()
        {
                return reasonCode;
        }
        /**
         * @param reasonCode The reasonCode to set.
         */
        public void setReasonCode(String reasonCode)
        {
                this.reasonCode = reasonCode;
        }
        /**
         * @return Returns the stockCondition.
         */
        public BigDecimal getStockCondition() {
                return stockCondition;
        }
        /**
         * @param stockCondition The stockCondition to set.
         */
        public void setStockCondition(BigDecimal stockCondition) {
                this.stockCondition = stockCondition;
        }
        /**
         * @return Returns the stockCategory.
         */
        public BigDecimal getStockCategory() {
                return stockCategory;
        }
        /**
         * @param stockCategory The stockCategory to set.
         */
        public void setStockCategory(BigDecimal stockCategory) {
                this.stockCategory = stockCategory;
        }


	/**
	 * @return Returns the priceOverriden.
	 */
	public boolean isPriceOverriden() {
		return priceOverriden;
	}

	/**
	 * @param priceOverriden The priceOverriden to set.
	 */
	public void setPriceOverriden(boolean priceOverriden) {
		this.priceOverriden = priceOverriden;
	}


	/**
	 * @return Returns the reasonType.
	 */
	public String getReasonType() {
		return reasonType;
	}
	/**
	 * @param reasonType The reasonType to set.
	 */
	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}
	
	/**
	 * @return the reasonTypeDesc
	 */
	public String getReasonTypeDesc() {
		return reasonTypeDesc;
	}
	/**
	 * @param reasonTypeDesc the reasonTypeDesc to set
	 */
	public void setReasonTypeDesc(String reasonTypeDesc) {
		this.reasonTypeDesc = reasonTypeDesc;
	}	
	
	/**
	 * @return Returns the reasonCodeDesc.
	 */
	public String getReasonCodeDesc() {
		return reasonCodeDesc;
	}
	
	/**
	 * @param reasonCodeDesc The reasonCodeDesc to set.
	 */
	public void setReasonCodeDesc(String reasonCodeDesc) {
		this.reasonCodeDesc = reasonCodeDesc;
	}
	
	 
    /**
     * @return systemPrice
     * @uml.property  name="systemPrice"
     */
    public BigDecimal getSystemPrice()
	{
		return systemPrice;
	}
	/**
     * @param systemPrice
     * @uml.property  name="systemPrice"
     */
    public void setSystemPrice(BigDecimal systemPrice)
	{
		this.systemPrice = systemPrice;
	}
    
    
    /**
     * @return Returns the measure.
     * @uml.property  name="measure"
     */
    public BigDecimal getMeasure()
	{
		return measure;
	}
	/**
     * @param measure The measure to set.
     * @uml.property  name="measure"
     */
    public void setMeasure(BigDecimal measure)
	{
		// As with setQtySold, a cached measured quantity is cleared and recomputed.
		this.measure = measure;
		this.measureQty = null;
	}

	/**
     * @return saleDate
     * @uml.property  name="saleDate"
     */
    public String getSaleDate()
	{
		return saleDate;
	}
	/**
     * @param saleDate The saleDate to set.
     * @uml.property  name="saleDate"
     */
    public void setSaleDate(String saleDate)
	{
		this.saleDate = saleDate;
	}


    /**
     * @return byDepartment
     * @uml.property  name="byDepartment"
     */
    public boolean isByDepartment()
	{
		return byDepartment;
	}

	/**
     * @return otherTaxCode
     * @uml.property  name="otherTaxCode"
     */
    public String getOtherTaxCode()
	{
		return otherTaxCode;
	}
	/**
     * @return otherTaxRate
     * @uml.property  name="otherTaxRate"
     */
    public BigDecimal getOtherTaxRate()
	{
		return otherTaxRate;
	}
	/**
     * @return otherTaxValue
     * @uml.property  name="otherTaxValue"
     */
    public BigDecimal getOtherTaxValue()
	{
		return otherTaxValue;
	}
	/**
     * @param byDepartment The byDepartment to set.
     * @uml.property  name="byDepartment"
     */
    public void setByDepartment(boolean byDepartment)
	{
		this.byDepartment = byDepartment;
	}
	
	/**
     * @param otherTaxValue The otherTaxValue to set.
     * @uml.property  name="otherTaxValue"
     */
    public void setOtherTaxValue(BigDecimal otherTaxValue)
	{
		this.otherTaxValue = otherTaxValue;
	}
	
	/**
     * @param otherTaxRate The otherTaxRate to set.
     * @uml.property  name="otherTaxRate"
     */
    public void setOtherTaxRate(BigDecimal otherTaxRate)
	{
		this.otherTaxRate = otherTaxRate;
	}
	
	
	
	/**
     * @param otherTaxCode The otherTaxCode to set.
     * @uml.property  name="otherTaxCode"
     */
    public void setOtherTaxCode(String otherTaxCode)
	{
		this.otherTaxCode = otherTaxCode;
	}	
    
	
	    /**
     * Split pack flag getter
     * @return split pack flag
     */
    public boolean isSplitPack()
    {
        return splitPack;
    }

    /**
     * Split pack flag setter
     * @param splitPack
     */
    public void setSplitPack(boolean splitPack)
    {
        this.splitPack = splitPack;
    }

    /**
     * Split pack quantity getter
     * @return pack quantity
     */
    public BigDecimal getPackQuantity()
    {
       return packQuantity;
    }

    public BigDecimal getProductStatus()
    {
       return productStatus;
    }

    public BigDecimal getEtopUpResponseCode()
    {
       return etopUpResponseCode;
    }

    public BigDecimal getEtopUpId()
    {
       return etopUpId;
    }

    public String getSerialNumber()
    {
       return serialNumber;
    }


    /**
     * Split pack quantity setter
     * @param packQuantity
     */
    public void setPackQuantity(BigDecimal packQuantity)
    {
        // A null value leaves getCostPrice to substitute ONE on its next split-pack call. Zero
        // makes that call throw.
        this.packQuantity = packQuantity;
    }

    public void setProductStatus(BigDecimal productStatus)
    {
       this.productStatus = productStatus;
    }

    public void setEtopUpResponseCode(BigDecimal etopUpResponseCode)
    {
       this.etopUpResponseCode = etopUpResponseCode;
    }

    public void setEtopUpId(BigDecimal etopUpId)
    {
       this.etopUpId = etopUpId;
    }

    public void setSerialNumber(String serialNumber)
    {  
       this.serialNumber = serialNumber;
    }

    public String getStockLocation()
    {
       return stockLocation;
    }

    /**
     * @param stockLocation
     */
    public void setStockLocation(String stockLocation)
    {
       this.stockLocation = stockLocation;
    }
    
    public String getStockLocationDescription() 
    {
        return stockLocationDescription;
    }
   
    
    public String getPumpNumber()
    {
        return pumpNumber;
    }

    public String getFuelingPoint()
    {
        return fuelingPoint;
    }

    public String getDwProductGroupLvl1Code()
    {
        return dwProductGroupLvl1Code;
    }

    public void setStockLocationDescription(String stockLocationDescription)
    {
        this.stockLocationDescription = stockLocationDescription;
    }
    
    public void setPumpNumber(String pumpNumber)
    {
        this.pumpNumber = pumpNumber;
    }
    
    public void setFuelingPoint(String fuelingPoint)
    {
        this.fuelingPoint = fuelingPoint;
    }
    
    public void setDwProductGroupLvl1Code(String dwProductGroupLvl1Code)
    {
        this.dwProductGroupLvl1Code = dwProductGroupLvl1Code;
    }

    public String getSaleUnomCode()
    {
    	return unomCode;
    }
    
    public void setSaleUnomCode(String unomCode)
    {
    	this.unomCode = unomCode;
    }
    
    public String getSaleUnomDesc()
    {
    	return unomDesc;
    }
    
    public void setSaleUnomDesc(String unomDesc)
    {
    	this.unomDesc = unomDesc;
    }
    
    public void setLinked(int linked)
    {
    	this.linked = linked;
    }
    
    public int getLinked()
    {
    	return linked;
    }
    public BigDecimal getParentLineIndex()
    {
    	return parentLineIndex;
    }
    public void setParentLineIndex(BigDecimal pli)
    {
    	parentLineIndex = pli;
    }
    public ISalesLine getParentLine()
    {
    	return parentLine;
    }
    public void setParentLine(ISalesLine pl)
    {
    	parentLine = pl;
    }

    /**
     * The result is discAmtValue whenever it is nonzero, otherwise promDiscValue. Example: prom
     * 1.50 with amount 0 gives 1.50, and prom 1.50 with amount 2.00 gives 2.00. Both fields must
     * be non-null, or compareTo throws NullPointerException.
     */
    private BigDecimal getCalculatedDiscountValue(){
    	BigDecimal discountValue = getPromDiscValue();
    	
    	
    	// compareTo ignores scale, so 0.00 counts as zero here.
    	if(discountValue.compareTo(new BigDecimal(0))==0){
    		discountValue = getDiscAmtValue();
    	}else if(getDiscAmtValue().compareTo(new BigDecimal(0))!=0&&getDiscAmtValue().compareTo(getPromDiscValue())!=0){
    		/**
    		* If prom disc value is <> 0 AND discount value is <> 0 and differs from it
    		**/
    		discountValue = getDiscAmtValue();
    	}
    	
    	return discountValue;
    }
    
    
}
