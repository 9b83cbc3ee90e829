package uk.co.calvanex.system.iface;

/**
 * Told when a printer error has been dealt with.
 */
public interface IPrinterErrorListener
{
}
