package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionInvalidLogon extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected String invalidData;

    public TransactionInvalidLogon()
    {
    }

    public TransactionInvalidLogon(String invalidData)
    {
        this.invalidData = invalidData;
    }

    public String getInvalidData()
    {
        return invalidData;
    }
}
