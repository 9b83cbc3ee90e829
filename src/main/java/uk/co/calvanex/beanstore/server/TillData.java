/*
 * Holds just a till number as a string, under the name Till.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TILL row as posted from the till (the post classes fill it in flatten).
 */
public class TillData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String tillNumber;

    public String serverClass()
    {
        return "Till";
    }
}
