/*
 * Holds the details of a refused-sale stock movement as text codes and two int classifiers:
 * description, operator, reason codes, selling and SKU codes, stock category and condition, stop
 * code and supplier. Only description, operatorCode, skuCode, stockCategory and stockCondition
 * have setters. Each setter passes its old and new value to firePropertyChange under the field's
 * own name. The other fields have only getters, so they stay null or zero unless code in this
 * package or a subclass sets them.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISupplier;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineRefusedSaleStockMovement extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String operatorCode;
    protected String reason2;
    protected String reason3;
    protected String reason4;
    protected String reasonAction;
    protected String sellingCode;
    protected String skuCode;
    /**
     * stockCategory and stockCondition are plain ints with no range check; they are zero until
     * set, and their setters box them as Integer for the change event.
     */
    protected int stockCategory;
    protected int stockCondition;
    protected String stopCode;
    /**
     * supplier has no setter here, so only subclass or package code can set it.
     */
    protected ISupplier supplier;

    public TransLineRefusedSaleStockMovement()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        // The old value is read before the field is overwritten, so the event carries the true
        // prior value, which is null on the first set.
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public String getOperatorCode()
    {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode)
    {
        String old = this.operatorCode;
        this.operatorCode = operatorCode;
        firePropertyChange("operatorCode", old, operatorCode);
    }

    public String getReason2()
    {
        return reason2;
    }

    public String getReason3()
    {
        return reason3;
    }

    public String getReason4()
    {
        return reason4;
    }

    public String getReasonAction()
    {
        return reasonAction;
    }

    public String getSellingCode()
    {
        return sellingCode;
    }

    public String getSkuCode()
    {
        return skuCode;
    }

    public void setSkuCode(String skuCode)
    {
        String old = this.skuCode;
        this.skuCode = skuCode;
        firePropertyChange("skuCode", old, skuCode);
    }

    public int getStockCategory()
    {
        return stockCategory;
    }

    public void setStockCategory(int stockCategory)
    {
        int old = this.stockCategory;
        this.stockCategory = stockCategory;
        firePropertyChange("stockCategory", new Integer(old), new Integer(stockCategory));
    }

    public int getStockCondition()
    {
        return stockCondition;
    }

    public void setStockCondition(int stockCondition)
    {
        int old = this.stockCondition;
        this.stockCondition = stockCondition;
        firePropertyChange("stockCondition", new Integer(old), new Integer(stockCondition));
    }

    public String getStopCode()
    {
        return stopCode;
    }

    public ISupplier getSupplier()
    {
        return supplier;
    }
}
