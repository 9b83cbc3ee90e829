/*
 * Holds one media entry of a session event: payment and media type ids and their short constants,
 * a running amount and count, and a legal tender code. addMedia adds to the amount and count
 * together and may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface ISessionMedia {

    /**
     * Add an amount and count of media.
     */
    public void addMedia(BigDecimal amount, int count) throws java.sql.SQLException;

    /**
     * Links back to the event this media belongs to.
     */
    public ISessionEvent getSessionEvent();

    public BigDecimal getPaymentId();

    public BigDecimal getMediaTypeId();

    /**
     * Payment and media type are identified both by a BigDecimal id and by a short constant.
     */
    public short getPaymentConstant();

    public short getMediaTypeConstant();

    public BigDecimal getAmount();

    public int getCount();

    public String getLegalTenderCode();

}
