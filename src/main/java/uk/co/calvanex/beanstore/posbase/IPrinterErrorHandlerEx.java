package uk.co.calvanex.beanstore.posbase;

/**
 * The printer error handler as a support object.
 */
public interface IPrinterErrorHandlerEx
{
}
