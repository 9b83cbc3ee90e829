/*
 * Business cheque tender that adds an authorisation code to the common cheque fields.
 */
package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderBusinessCheque extends TransLineChequeTender
{
    private static final long serialVersionUID = 2L;

    protected String authorisationCode;

    public TenderBusinessCheque()
    {
    }

    /**
     * The constructors write the fields directly, so no property change fires while the line is
     * being built. Only setAuthorisationCode announces changes.
     */
    public TenderBusinessCheque(ICurrency currency, IMedia media, String accountName, String accountNumber, int issueNumber, String sortCode, String cardNumber, String authorisationCode)
    {
        this.value = currency;
        this.media = media;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.issueNumber = issueNumber;
        this.sortCode = sortCode;
        this.cardNumber = cardNumber;
        this.authorisationCode = authorisationCode;
    }

    public TenderBusinessCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia, String accountName, String accountNumber, int issueNumber, String sortCode, String cardNumber, String authorisationCode)
    {
        this.value = currency;
        // euroCurrency has no field in this class and is stored by name through setValue.
        setValue("euroCurrency", euroCurrency);
        this.media = media;
        this.media = euroMedia;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.issueNumber = issueNumber;
        this.sortCode = sortCode;
        this.cardNumber = cardNumber;
        this.authorisationCode = authorisationCode;
    }

    public String getAuthorisationCode()
    {
        return authorisationCode;
    }

    public void setAuthorisationCode(String authorisationCode)
    {
        // The old value is captured first so that listeners receive both the old and the new code.
        String old = this.authorisationCode;
        this.authorisationCode = authorisationCode;
        firePropertyChange("authorisationCode", old, authorisationCode);
    }
}
