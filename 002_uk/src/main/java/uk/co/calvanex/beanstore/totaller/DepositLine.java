/*
 * Mutable holder for one synthetic deposit line, with no behaviour beyond its getters and setters.
 * It records sale and refund product group ids, quantity, unit price, total value, whether the
 * line was scanned or is a refund, and a transaction detail number. Nothing ties the fields
 * together: the total is not derived from quantity and price, and the refund flag does not choose
 * between the two group ids, so callers must set each field consistently themselves. Until they
 * are set, object fields are null, the flags are false and the detail number is 0.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Object that stores a single synthetic Deposit line
 */

public class DepositLine implements IDepositLine {

    /**
     * The id used when the line is a sale; getLineRefund reports whether this or the refund id
     * applies.
     */
    private BigDecimal productGroupSaleId;
    private BigDecimal productGroupRefundId;
    /**
     * The quantity is held as a BigDecimal, so fractional quantities are allowed.
     */
    private BigDecimal qtySold;
    /**
     * This field is exposed only through the getPriceSold and setPriceSold accessors.
     */
    private BigDecimal price;
    /**
     * This is stored as given and is never computed from qtySold and price.
     */
    private BigDecimal totalValue;
    private boolean lineScanned;
    private boolean lineRefund;
    private int txnDetailNumber;

    /**
     * Getter for property priceSold.
     * @return Value of property priceSold.
     */
    public BigDecimal getPriceSold() {

        // Returns null until setPriceSold is called. BigDecimal is immutable, so sharing the
        // reference cannot change the stored price.
        return this.price;
    }
    
    /**
     * Setter for property priceSold.
     * @param priceSold New value of property priceSold.
     */
    public void setPriceSold(java.math.BigDecimal priceSold) {

        this.price = priceSold;
    }

    /**
     * Getter for property productGroupRefundId.
     * @return Value of property productGroupRefundId.
     */
    public BigDecimal getProductGroupRefundId() {

        return this.productGroupRefundId;
    }
    
    /**
     * Setter for property productGroupRefundId.
     * @param productGroupRefundId New value of property productGroupRefundId.
     */
    public void setProductGroupRefundId(java.math.BigDecimal productGroupRefundId) {

        this.productGroupRefundId = productGroupRefundId;
    }

    /**
     * Getter for property productGroupSaleId.
     * @return Value of property productGroupSaleId.
     */
    public BigDecimal getProductGroupSaleId() {

        return this.productGroupSaleId;
    }

    /**
     * Setter for property productGroupSaleId.
     * @param productGroupId New value of property productGroupSaleId.
     */
    public void setProductGroupSaleId(java.math.BigDecimal productGroupId) {

        this.productGroupSaleId = productGroupId;
    }

    /**
     * Getter for property qtySold.
     * @return Value of property qtySold.
     */
    public BigDecimal getQtySold() {

        return this.qtySold;
    }
    
    /**
     * Setter for property qtySold.
     * @param quantity New value of property qtySold.
     */
    public void setQtySold(java.math.BigDecimal quantity) {

        this.qtySold = quantity;
    }

    /**
     * Getter for property totalValue.
     * @return Value of property totalValue.
     */
    public BigDecimal getTotalValue() {

        return this.totalValue;
    }
    
    /**
     * Setter for property totalValue.
     * @param totalValue New value of property totalValue.
     */
    public void setTotalValue(java.math.BigDecimal totalValue) {

        this.totalValue = totalValue;
    }

  /**
   * Getter for property lineScanned.
   * @return Value of property lineScanned.
   */
  public boolean getLineScanned() {
    return lineScanned;
  }

  /**
   * Setter for property lineScanned.
   * @param lineScanned New value of property lineScanned.
   */
  public void setLineScanned(boolean lineScanned) {
    this.lineScanned = lineScanned;
  }

  /**
   * Getter for property transaction detail number
   * @return Value of property transaction deatil number
   */

  public int getTxnDetailNumber() {
      // Returns 0 until setTxnDetailNumber is called.
      return txnDetailNumber;
  }

  /**
   * Setter for property txnDetailNumber
   * @param txnDetailNumber to set on the synthetic transaction lines
   */
  public void setTxnDetailNumber(int txnDetailNumber) {
       // The same number is meant for every synthetic line created from this deposit line.
       this.txnDetailNumber = txnDetailNumber;
  }

  /**
   * Getter for property lineRefund
   * @return Value of property lineRefund
   */
  public boolean getLineRefund() {
      return lineRefund;
  }

  /**
   * Setter for property lineRefund
   * @param lineRefund to set on the synthetic transaction lines
   */
  public void setLineRefund(boolean lineRefund) {
       // This flag is independent of lineScanned; a line can be both scanned and a refund.
       this.lineRefund = lineRefund;
  }
  

}
