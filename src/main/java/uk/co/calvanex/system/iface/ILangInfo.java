/*
 * Names a till language and gives the decimal point its numbers use.
 */
package uk.co.calvanex.system.iface;

/**
 * A language of the till.
 */
public interface ILangInfo
{
    public String getName();

    public String getLanguage();

    /** The decimal point of the language's numbers. */
    public String getDecimalPoint();
}
