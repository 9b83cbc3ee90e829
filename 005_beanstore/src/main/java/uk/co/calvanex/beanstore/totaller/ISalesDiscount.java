/*
 * Defines one discount record within a transaction as an IRecord with paired getters and setters.
 * It carries the discount code and type, promotion, reason, rate, quantity and value fields, plus
 * a voided flag. Identifiers and money are BigDecimal, so arithmetic on them is exact decimal and
 * an unset one can be null.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface ISalesDiscount extends IRecord {

    /**
     * A primitive int, so unlike the BigDecimal identifiers it can never be null.
     */
    public int getDetailNumber();

    public String getDiscountCode();

    public String getDiscountType();

    public BigDecimal getOrguId();

    public BigDecimal getPromId();

    public BigDecimal getQuantity();

    public BigDecimal getRate();

    public String getPromCode();

    public String getPromDescription();

    public String getPcmpCode();

    public String getReasonCode();

    public String getReasonType();

    public String getPcmpName();

    public BigDecimal getPrgpId();

    public BigDecimal getDiscountValue();

    /**
     * A primitive boolean read through a get-prefixed accessor, with setVoided as its setter.
     */
    public boolean getVoided();

    /**
     * Paired with setReasonGroupConst, whose parameter is named discountReasonGroupConst.
     */
    public int getReasonGroupConst();

    public void setDiscountCode(String discountCode);

    public void setDiscountType(String discountType);

    public void setPrgpId(BigDecimal prgpId);

    public void setOrguId(BigDecimal orguId);

    public void setPromId(BigDecimal promId);

    public void setQuantity(BigDecimal quantity);

    public void setRate(BigDecimal rate);

    public void setPromCode(String promCode);

    public void setReasonCode(String reasonCode);

    public void setReasonType(String reasonType);

    public void setPromDescription(String promDsescription);

    public void setPcmpCode(String pcmpCode);

    public void setPcmpName(String pcmpName);

    public void setDiscountValue(BigDecimal discountValue);

    public void setDetailNumber(int detailNumber);

    public void setVoided(boolean voided);

    public void setReasonGroupConst(int discountReasonGroupConst);

    /**
     * The reason code and reason type descriptions sit beside the codes themselves, and each has
     * its own setter.
     */
    public String getReasonCodeDescription();

    public void setReasonCodeDescription(String reasonCodeDesc);

    public String getReasonTypeDescription();

    public void setReasonTypeDescription(String reasonTypeDesc);
}
