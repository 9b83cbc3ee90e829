package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Holds the details of one refund reason.
 */
public class RefundReason implements IRefundReason {

 private String reasonCode;

 private boolean resellable;

 private BigDecimal stockCondition;

 /**
  * Not set by the constructor, so it stays null until setStockCategory is called.
  */
 private BigDecimal stockCategory;

 /**
  * Sets every field except stockCategory.
  */
 public RefundReason(String reasonCode, boolean resellable, BigDecimal stockCondition) {
  super();
  this.reasonCode = reasonCode;
  this.resellable = resellable;
  this.stockCondition = stockCondition;
 }

 public String getReasonCode() {
  return reasonCode;
 }

 public void setReasonCode(String reasonCode) {
  this.reasonCode = reasonCode;
 }

 /**
  * Is the product resellable?
  */
 public boolean isResellable() {
  return resellable;
 }

 /**
  * Set whether the product is resellable or not.
  */
 public void setResellable(boolean resellable) {
  this.resellable = resellable;
 }

 /**
  * Get stock condition used for this product.
  */
 public BigDecimal getStockCondition() {
  return stockCondition;
 }

 /**
  * Set stock condition to use for this product
  */
 public void setStockCondition(BigDecimal stockCondition) {
  this.stockCondition = stockCondition;
 }

 /**
  * Get stock condition category used for this product.
  */
 public BigDecimal getStockCategory() {
  return stockCategory;
 }

 /**
  * Set stock condition category
  */
 public void setStockCategory(BigDecimal stockCategory) {
  this.stockCategory = stockCategory;
 }

}
