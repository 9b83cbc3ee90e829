/*
 * Holds the value and reason type of a goodwill line, with plain accessors and a toString for
 * logging.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * An implementation of IGoodwillLine 
 */
public class GoodwillLine implements IGoodwillLine {

    private BigDecimal value;

    /**
     * Stays 0 until setReasonType is called.
     */
    private int reasonType;

    public BigDecimal getValue() {
        return (value);
    }

    public int getReasonType() {
        return (reasonType);
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Shows "value=null" when no value has been set.
     */
    public String toString() {
        String s = "GoodwillLine";
        s = s + " value=" + value;
        s = s + " reasonType=" + reasonType;
        return (s);
    }

}
