/*
 * Information line naming the bank account behind a direct debit: the account owner's name, the
 * bank's name, the bank's address and the sort code, kept on top of InfoItem.
 */
package uk.co.calvanex.beanstore.directdebit;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.tranbase.InfoItem;

/**
 * Base of the persistable bank information line: the bank account a direct debit is drawn on.
 */
public abstract class BankInfoLine extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String ownerName;
    protected String bankName;
    protected IAddress address;
    protected String sortCode;

    public BankInfoLine()
    {
    }

    /**
     * The only place in this class that sets these four fields. There are no setters and no change
     * events, so the values stay as constructed unless a subclass changes them.
     */
    public BankInfoLine(String ownerName, String bankName, IAddress address, String sortCode)
    {
        this.ownerName = ownerName;
        this.bankName = bankName;
        this.address = address;
        this.sortCode = sortCode;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public String getBankName()
    {
        return bankName;
    }

    public IAddress getAddress()
    {
        return address;
    }

    public String getSortCode()
    {
        return sortCode;
    }
}
