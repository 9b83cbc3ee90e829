package uk.co.calvanex.beanstore.posbase;

/**
 * TODO
 */
public interface IPrinterErrorHandlerEx
{
}
