/*
 * Turns a currency amount into its wording, returned wrapped in a DataWrapper.
 */
package uk.co.calvanex.beanstore.util;

/**
 * Writes an amount in words (cheques).
 */
public interface IPrintAsWords
{
    public uk.co.calvanex.beanstore.posbase.DataWrapper asWords(uk.co.calvanex.system.iface.ICurrency value);
}
