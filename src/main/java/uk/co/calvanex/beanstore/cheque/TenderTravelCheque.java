/*
 * Travel cheque tender that adds a passport number, readable here but set by no constructor or
 * setter in this class. Its second constructor also keeps a local currency by name and a local
 * media in a field.
 */
package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderTravelCheque extends TransLineChequeTender
{
    private static final long serialVersionUID = 2L;

    /**
     * Null unless a subclass writes it, since it is protected and has no setter here.
     */
    protected String passportNumber;

    public TenderTravelCheque()
    {
    }

    public TenderTravelCheque(ICurrency pCurrency, IMedia pMedia, String pAccountName, String pAccountNumber, int pIssueNumber, String pSortCode, String pCardNumber, String pExpiryDate)
    {
        this.value = pCurrency;
        this.media = pMedia;
        this.accountName = pAccountName;
        this.accountNumber = pAccountNumber;
        this.issueNumber = pIssueNumber;
        this.sortCode = pSortCode;
        this.cardNumber = pCardNumber;
        this.expiryDate = pExpiryDate;
    }

    public TenderTravelCheque(ICurrency pCurrency, ICurrency pLocalCurrency, IMedia pMedia, IMedia pLocalMedia, String pAccountName, String pAccountNumber, int pIssueNumber, String pSortCode, String pCardNumber, String pExpiryDate)
    {
        this.value = pCurrency;
        // localCurrency is stored by name; it has no field in this class.
        setValue("localCurrency", pLocalCurrency);
        this.media = pMedia;
        this.localMedia = pLocalMedia;
        this.accountName = pAccountName;
        this.accountNumber = pAccountNumber;
        this.issueNumber = pIssueNumber;
        this.sortCode = pSortCode;
        this.cardNumber = pCardNumber;
        this.expiryDate = pExpiryDate;
    }

    public String getPassportNumber()
    {
        return passportNumber;
    }
}
