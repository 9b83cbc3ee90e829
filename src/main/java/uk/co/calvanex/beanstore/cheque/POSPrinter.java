package uk.co.calvanex.beanstore.cheque;

/**
 * TODO
 */
public class POSPrinter
{
}
