/*
 * Carries one free-text information line, identified by company, store, till short description,
 * header and detail numbers and a sequence number.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A INFORMATION_LINE row as posted from the till (the post classes fill it in flatten).
 */
public class InformationLineData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public String information;
    public int sequenceNr;
    public String storeCode;
    public String tillShortDesc;
    public int txnDetailNr;
    public int txnHeaderNr;
    public int valcConst;

    public String serverClass()
    {
        return "InformationLine";
    }
}
