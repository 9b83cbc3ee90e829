/*
 * Holds one credit agreement line as plain public fields: bank account details, provider and
 * credit type keys, and a payment schedule of first, other and final values. It is tied to a till
 * transaction by store code, till number, transaction number and detail number, and has no logic
 * beyond naming itself.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A CREDIT_AGREEMENT row as posted from the till (the post classes fill it in flatten).
 */
public class CreditAgreementData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String agreementId;
    public String agreementNumber;
    public String authCode;
    public String bankAccountName;
    public String bankAccountNumber;
    public String bankAddressXML;
    public String bankSortCode;
    public BigDecimal creditProviderCreditProviderId;
    public BigDecimal creditTypeCreditTypeId;
    public short detailNumber;
    public ScaledNumber finalPaymentValue;
    public LocalDate firstPaymentDate;
    public ScaledNumber firstPaymentValue;
    public ScaledNumber otherPaymentValue;
    public int payments;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public ScaledNumber value;

    /**
     * Returns a constant, so every instance reports the same name whatever its field values hold.
     */
    public String serverClass()
    {
        return "CreditAgreement";
    }
}
