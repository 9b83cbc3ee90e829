/*
 * Carries a top-up from the till to the server and back. The till fills the public fields, and the
 * servlet may overwrite messageNumber and merchantNumber. The processor reads the request through
 * the IETopUpRequest getters, and the servlet stores the processor's answer in response before
 * returning this object.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDateTime;

/**
 * A top-up request posted by a till to ETopUpServlet; the servlet answers with the same
 * object, the processor's response (null when the host failed) in <code>response</code>.
 */
public class ETopUpServletRequest extends GeneralRequest implements IETopUpRequest
{
    private static final long serialVersionUID = 1L;

    /**
     * ETopUpSaleByPlu always sends 0 here.
     */
    public int type;
    public String terminalId;
    public int messageNumber;
    public String merchantNumber;
    public String branchNumber;
    public String operatorCode;
    /**
     * ETopUpSaleByPlu leaves this null and sends the keyed card number and expiry instead.
     */
    public String track2Data;
    public String cardNumber;
    public String expiryDate;
    public ICurrency amount;
    public LocalDateTime timestamp;
    public String transactionReference;
    public String referenceId;

    /**
     * Empty when the till posts the request; the servlet sets it from the processor's result.
     */
    public IETopUpRequestResponse response;

    public int getType() { return type; }
    public String getTerminalId() { return terminalId; }
    public int getMessageNumber() { return messageNumber; }
    public String getMerchantNumber() { return merchantNumber; }
    public String getBranchNumber() { return branchNumber; }
    public String getOperatorCode() { return operatorCode; }
    public String getTrack2Data() { return track2Data; }
    public String getCardNumber() { return cardNumber; }
    public String getExpiryDate() { return expiryDate; }
    public ICurrency getAmount() { return amount; }
    public LocalDateTime getTimestamp() { return timestamp; }
    public String getTransactionReference() { return transactionReference; }
    public String getReferenceId() { return referenceId; }
}
