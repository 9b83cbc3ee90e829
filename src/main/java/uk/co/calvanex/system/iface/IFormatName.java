/*
 * Picks the print format name, which may differ for refunds.
 */
package uk.co.calvanex.system.iface;

/**
 * An object that names the format it is printed with.
 */
public interface IFormatName
{
    public String formatName(boolean refund);
}
