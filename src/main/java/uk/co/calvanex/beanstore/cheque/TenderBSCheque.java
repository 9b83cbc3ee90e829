/*
 * Building society cheque tender that keeps a supervisor ID and an auth code by name through
 * setValue, beside the business cheque fields that it sets directly.
 */
package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderBSCheque extends TenderBusinessCheque
{
    private static final long serialVersionUID = 2L;

    public TenderBSCheque()
    {
    }

    public TenderBSCheque(ICurrency currency, IMedia media, String accountName, String accountNumber, int issueNumber, String sortCode, String supervisorId, String authCode)
    {
        this.value = currency;
        this.media = media;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.issueNumber = issueNumber;
        this.sortCode = sortCode;
        setValue("supervisorId", supervisorId);
        // Stored under the name "authCode", separate from the inherited authorisationCode field,
        // which this constructor leaves null.
        setValue("authCode", authCode);
    }

    public TenderBSCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia, String accountName, String accountNumber, int issueNumber, String sortCode, String supervisorId, String authCode)
    {
        this.value = currency;
        // euroCurrency has no field here and is kept by name.
        setValue("euroCurrency", euroCurrency);
        this.media = media;
        this.media = euroMedia;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.issueNumber = issueNumber;
        this.sortCode = sortCode;
        setValue("supervisorId", supervisorId);
        setValue("authCode", authCode);
    }
}
