/*
 * Implemented by ETopUpServletRequest, whose public fields back these getters. A processor can
 * therefore read a till's request without depending on the servlet transport.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDateTime;

/**
 * A top-up request from a till, as the processors send it to the host.
 * Type 0 is a top-up; types 1 and 2 refer to an earlier transaction by its reference.
 */
public interface IETopUpRequest
{
    public int getType();
    public String getTerminalId();
    public int getMessageNumber();
    public String getMerchantNumber();
    public String getBranchNumber();
    public String getOperatorCode();

    /** Swiped track 2 data, or null when the card was keyed. */
    public String getTrack2Data();
    public String getCardNumber();
    /** MMYY */
    public String getExpiryDate();

    public ICurrency getAmount();
    public LocalDateTime getTimestamp();
    /**
     * ETopUpSaleByPlu sends its full transaction number as the reference.
     */
    public String getTransactionReference();
    public String getReferenceId();
}
